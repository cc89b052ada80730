package backend;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.time.Instant;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.HexFormat;
import java.util.List;
import java.util.Map;

/**
 * Shop: products, the order form, orders priced from products, payment (balance, or the request
 * the WeChat and Alipay SDKs take), order lists and detail, cancelling, and delivery addresses.
 */
final class ShopRoutes {
    private ShopRoutes() {
    }

    static void register(Backend b) {
        Store s = b.store();
        b.on("shopmain", q -> {
            List<Object> rows = new ArrayList<>();
            for (Store.Product p : s.products.values()) {
                if (p.state == 1) rows.add(Store.o("id", p.id, "title", p.title, "price", Store.n(p.price), "times", p.times, "thumb", p.thumb));
            }
            return Store.o("errcode", 0, "info", s.page(rows, q.i("page", 1), "shopmain"));
        });

        b.on("shop/details", q -> {
            Store.Product p = s.products.get(q.i("id"));
            if (p == null) return Store.o("errcode", 1);
            return Store.o("errcode", 0, "info", Store.o("title", p.title, "price", Store.n(p.price), "thumb", p.thumb,
                    "times", p.times, "sort", p.sort, "state", p.state, "pics", p.pics));
        });

        b.on("shop/suborder", q -> {
            Store.User u = s.user(q);
            Store.Product p = s.products.get(q.i("pid"));
            int number = q.i("number");
            if (u == null || p == null || number < 1) {
                String why = u == null ? "用户不存在" : p == null ? "商品不存在" : "数量不正确";
                return Store.o("errcode", 1, "info", why, "pro", Store.o(), "number", 0, "order", Store.err(1, why));
            }
            Store.Address a = s.addressOf(u.id);
            return Store.o("errcode", 0, "info", "", "pro", pro(p, number), "address", a == null ? null : address(a),
                    "number", number, "order", Store.ok(Store.n(p.price * number)));
        });

        b.on("shop/subproduct", q -> {
            Store.User u = s.user(q);
            Store.Product p = s.products.get(q.i("pid"));
            if (u == null) return Store.err(1, "用户不存在");
            if (p == null || p.state != 1) return Store.err(1, "商品不存在");
            if (q.i("number") < 1) return Store.err(1, "数量不正确");
            if (u.card == null || u.card.name.isEmpty()) return Store.err(2, "请先完成实名认证");
            Store.Address a = null;
            for (Store.Address x : s.addresses) if (x.id == q.i("aid") && x.userid == u.id) a = x;
            if (a == null) return Store.err(1, "请选择收货地址");
            Store.Order o = s.newOrder(u, p, q.i("number"), a, q.s("ps"), LocalDateTime.now());
            return Store.ok(String.valueOf(o.id));
        });

        b.on("shop/subzf", q -> {
            Store.User u = s.user(q);
            s.expireOrders();
            Store.Order o = order(s, q);
            if (u == null || o == null) return pay(1, "订单不存在", "");
            if (o.state != 0) return pay(1, o.state == 3 ? "订单已关闭" : "订单已支付", "");
            switch (q.i("paytypes")) {
                case 4:
                    if (u.money < o.allprice) return pay(1, "余额不足", "");
                    u.money = Store.round(u.money - o.allprice);
                    s.pay(o, 4, LocalDateTime.now());
                    return pay(0, "支付成功", "");
                case 1: {
                    String nonce = Long.toHexString(s.random.nextLong() & Long.MAX_VALUE);
                    String stamp = String.valueOf(Instant.now().getEpochSecond());
                    String prepay = "wx" + o.sn;
                    String appId = Store.str(s.sys, "wxappid"), partner = Store.str(s.sys, "wxpartner");
                    // The paySign here is an uppercased hex SHA-256 of these fields with no
                    // merchant key, and the prepay id is built from the order number. WeChat Pay's
                    // app payment instead needs a prepay id returned by its own order API and a
                    // sign made with the merchant's API key, so the WeChat SDK would not accept
                    // this request.
                    String sign = sha256("appid=" + appId + "&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=" + partner
                            + "&prepayid=" + prepay + "&timestamp=" + stamp).toUpperCase();
                    String res = Backend.MOSHI.adapter(Object.class).toJson(Store.o("appId", appId, "partnerId", partner,
                            "prepayId", prepay, "package", "Sign=WXPay", "nonceStr", nonce, "timeStamp", stamp, "paySign", sign));
                    o.paytypes = 1;
                    return pay(0, "", res);
                }
                case 2: {
                    String biz = Backend.MOSHI.adapter(Object.class).toJson(Store.o("out_trade_no", o.sn,
                            "total_amount", Store.m2(o.allprice), "subject", s.products.get(o.pid).title, "product_code", "QUICK_MSECURITY_PAY"));
                    String body = "app_id=" + Store.str(s.sys, "alipayappid") + "&biz_content=" + enc(biz)
                            + "&charset=utf-8&method=alipay.trade.app.pay&sign_type=RSA2&timestamp="
                            + enc(Store.ts(LocalDateTime.now())) + "&version=1.0";
                    o.paytypes = 2;
                    // The sign added here is a hex SHA-256 digest of the body. Alipay, for
                    // sign_type RSA2, expects a Base64 SHA256withRSA signature made with the
                    // merchant's private key, so the Alipay SDK would reject this order string.
                    return pay(0, "", body + "&sign=" + sha256(body));
                }
                default:
                    return pay(1, "暂不支持该支付方式，请联系客服", "");
            }
        });

        b.on("shop/orderlist", q -> {
            Store.User u = s.user(q);
            if (u == null) return Store.err(1, "用户不存在");
            s.expireOrders();
            List<Object> rows = new ArrayList<>();
            for (int i = s.orders.size() - 1; i >= 0; i--) {
                Store.Order o = s.orders.get(i);
                if (o.userid == u.id && (!q.has("state") || o.state == q.i("state"))) rows.add(formInfo(s, o));
            }
            return Store.o("errcode", 0, "info", s.page(rows, q.i("page", 1), "shop/orderlist"));
        });

        b.on("shop/orderdetails", q -> {
            s.expireOrders();
            Store.Order o = order(s, q);
            if (o == null || o.userid != q.i("userid")) return Store.err(1, "订单不存在");
            return Store.o("errcode", 0, "order", formInfo(s, o));
        });

        b.on("shop/cancelorder", q -> {
            s.expireOrders();
            Store.Order o = order(s, q);
            if (o == null || o.userid != q.i("userid")) return Store.err(1, "订单不存在");
            if (o.state != 0) return Store.err(1, "只能取消未支付的订单");
            o.state = 3;
            o.finishTime = Store.ts(LocalDateTime.now());
            return Store.ok("订单已取消");
        });

        b.on("shop/myaddress", q -> {
            List<Object> rows = new ArrayList<>();
            String key = q.s("search");
            for (Store.Address a : s.addresses) {
                if (a.userid != q.i("userid")) continue;
                String all = a.name + a.mobile + a.province + a.city + a.area + a.address;
                if (key.isEmpty() || all.contains(key)) rows.add(a.def == 1 ? 0 : rows.size(), address(a));
            }
            return Store.o("errcode", 0, "info", rows);
        });

        b.on("shop/createaddress", q -> {
            if (s.user(q) == null) return Store.err(1, "用户不存在");
            String bad = checkAddress(q);
            if (bad != null) return Store.err(1, bad);
            Store.Address a = new Store.Address();
            a.id = s.id();
            a.userid = q.i("userid");
            a.def = s.addressOf(a.userid) == null ? 1 : 2;
            fill(a, q);
            s.addresses.add(a);
            return Store.ok("添加成功");
        });
        b.on("shop/editaddress", q -> {
            Store.Address a = address(s, q);
            if (a == null) return Store.err(1, "地址不存在");
            String bad = checkAddress(q);
            if (bad != null) return Store.err(1, bad);
            fill(a, q);
            return Store.ok("修改成功");
        });
        b.on("shop/mydefaultaddress", q -> {
            Store.Address a = address(s, q);
            if (a == null) return Store.err(1, "地址不存在");
            for (Store.Address x : s.addresses) if (x.userid == a.userid) x.def = 2;
            a.def = 1;
            return Store.ok("设置成功");
        });
        b.on("shop/mycanceldefaultaddress", q -> {
            Store.Address a = address(s, q);
            if (a == null) return Store.err(1, "地址不存在");
            a.def = 2;
            return Store.ok("取消成功");
        });
        b.on("shop/deladdress", q -> {
            Store.Address a = address(s, q);
            if (a == null) return Store.err(1, "地址不存在");
            s.addresses.remove(a);
            return Store.ok("删除成功");
        });
    }

    static Store.Order order(Store s, Backend.Req q) {
        int id = q.has("orderid") ? q.i("orderid") : q.i("id");
        for (Store.Order o : s.orders) if (o.id == id) return o;
        return null;
    }

    static Store.Address address(Store s, Backend.Req q) {
        for (Store.Address a : s.addresses) if (a.id == q.i("id") && a.userid == q.i("userid")) return a;
        return null;
    }

    static String checkAddress(Backend.Req q) {
        if (q.s("name").isEmpty()) return "请填写收货人";
        if (!q.s("mobile").matches("1\\d{10}")) return "手机号格式不正确";
        if (q.s("province").isEmpty() || q.s("city").isEmpty()) return "请选择所在地区";
        if (q.s("address").isEmpty()) return "请填写详细地址";
        return null;
    }

    static void fill(Store.Address a, Backend.Req q) {
        a.name = q.s("name");
        a.mobile = q.s("mobile");
        a.province = q.s("province");
        a.city = q.s("city");
        a.area = q.s("area");
        a.address = q.s("address");
    }

    static Map<String, Object> address(Store.Address a) {
        return Store.o("id", a.id, "userid", a.userid, "name", a.name, "mobile", a.mobile, "province", a.province,
                "city", a.city, "area", a.area, "address", a.address, "default", a.def);
    }

    static Map<String, Object> pro(Store.Product p, int number) {
        return Store.o("title", p.title, "price", Store.n(p.price), "times", p.times, "number", number, "thumb", p.thumb);
    }

    /** An order as the bean FormInfo, with its product's fields flattened in. */
    static Map<String, Object> formInfo(Store s, Store.Order o) {
        Store.Product p = s.products.get(o.pid);
        Store.User u = s.users.get(o.userid);
        return Store.o("id", o.id, "order_sn", o.sn, "allprice", Store.n(o.allprice), "proorderid", o.id, "name", o.name,
                "mobile", o.mobile, "state", o.state, "pay_time", o.payTime, "finish_time", o.finishTime,
                "shareid", u == null ? 0 : u.pid, "userid", o.userid, "ps", o.ps, "is_del", 0, "created_at", o.created,
                "updated_at", o.payTime != null ? o.payTime : o.created, "is_admindel", "0", "paytypes", o.paytypes,
                "userlevel", u == null ? 0 : Integer.parseInt(u.level), "pro", List.of(pro(p, o.number)), "title", p.title,
                "price", Store.n(o.price), "number", o.number, "pid", o.pid, "sx_time", o.sxTime, "address", o.address,
                "thumb", p.thumb, "rule", 0, "times", p.times, "money", Store.n(o.allprice), "bz", "", "orderid", o.id);
    }

    static Map<String, Object> pay(int errcode, String info, String res) {
        return Store.o("errcode", errcode, "res", res, "info", info);
    }

    static String enc(String v) {
        return java.net.URLEncoder.encode(v, StandardCharsets.UTF_8);
    }

    static String sha256(String v) {
        try {
            return HexFormat.of().formatHex(MessageDigest.getInstance("SHA-256").digest(v.getBytes(StandardCharsets.UTF_8)));
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
