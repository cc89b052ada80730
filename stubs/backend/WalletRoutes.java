/*
 * Registers the wallet and money routes on the Backend, all working on the Backend's shared Store.
 * Each handler first looks up the user from the request and answers an error map when there is
 * none. A FIL withdrawal, a cash withdrawal or a renewal then takes the amount off the user's
 * balance and adds a record through the Store. A renewal also adds a storage entry. The list
 * routes filter the user's records by the month given in sdate and page the rows.
 */
package backend;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;

/**
 * Wallet and money: the FIL wallet with its withdrawal prerequisites, SMS codes for the trade
 * password and wallet address, FIL withdrawal, cash balance withdrawal, renewal purchases, the
 * account statement and gas-fee records.
 */
final class WalletRoutes {
    private WalletRoutes() {
    }

    static void register(Backend b) {
        Store s = b.store();
        b.on("kjweb/mywallet", q -> {
            Store.User u = s.user(q);
            if (u == null) return Store.err(1, "用户不存在");
            s.matureLocks();
            LocalDate today = Store.today();
            return Store.o("errcode", 0, "tbpass", u.tbpass.isEmpty() ? 0 : 1,
                    "smrz", u.card != null && !u.card.name.isEmpty() ? 1 : 0,
                    "sys", Store.o("mintbnum", Store.str(s.sys, "mintbnum")),
                    "user", Store.o("walletmoney", Store.n(u.walletmoney)),
                    "firewallet", u.firewallet.isEmpty() ? 0 : 1,
                    "todaynum", Store.n(s.sum(s.recs(u.id, "wallet", r -> r.type == 1 && r.t.toLocalDate().equals(today)))),
                    "allnum", Store.n(s.sum(s.recs(u.id, "wallet", r -> r.type == 1))));
        });

        Backend.Route sendToUser = q -> {
            Store.User u = s.user(q);
            if (u == null) return AccountRoutes.code("用户不存在", null);
            return AccountRoutes.code("ok", s.sendCode(u.mobile, 6));
        };
        b.on("kjweb/tbyzm", sendToUser);
        b.on("kjweb/walletyzm", sendToUser);
        b.on("kjweb/qyzm", q -> {
            String bad = s.checkCode(q.s("mdyzm"), q.s("yzm"), null);
            if (bad != null) return Store.err(1, bad);
            s.codes.remove(q.s("mdyzm"));
            return Store.ok("验证成功");
        });

        b.on("kjweb/setcardpass", q -> {
            Store.User u = s.user(q);
            if (u == null) return Store.err(1, "用户不存在");
            if (!q.s("newpass").equals(q.s("againpass"))) return Store.err(1, "密码不一致");
            if (!q.s("newpass").matches("[A-Za-z0-9]{6,16}")) return Store.err(1, "提币密码请输入6~16位的数字或字母");
            u.tbpass = q.s("newpass");
            return Store.ok("设置成功");
        });

        b.on("kjweb/updatewallet", q -> {
            Store.User u = s.user(q);
            if (u == null) return Store.err(1, "用户不存在");
            String w = q.s("firewallet");
            if (w.isEmpty()) return Store.err(1, "钱包地址不能为空！");
            boolean first = u.firewallet.isEmpty();
            u.firewallet = w;
            return Store.ok(first ? "钱包地址添加成功" : "钱包地址修改成功");
        });

        b.on("kjweb/tbfil", q -> {
            Store.User u = s.user(q);
            if (u == null) return Store.err(1, "用户不存在");
            if (u.tbpass.isEmpty()) return Store.err(3, "请先设置提币密码");
            if (u.firewallet.isEmpty()) return Store.err(2, "请先绑定钱包地址");
            if (!u.tbpass.equals(q.s("tbpass"))) return Store.err(1, "提币密码错误");
            double amount = q.d("tbmoney"), min = Double.parseDouble(Store.str(s.sys, "mintbnum"));
            if (!(amount > 0)) return Store.err(1, "请输入数额");
            if (amount < min) return Store.err(1, "最小提币金额为 " + Store.n(min) + " FIL");
            if (amount > u.walletmoney) return Store.err(1, "余额不足");
            u.walletmoney = Store.round(u.walletmoney - amount);
            s.rec(u.id, "wallet", 4, amount, 0, LocalDateTime.now());
            return Store.ok("提币成功");
        });

        b.on("kjweb/mymoney", q -> {
            Store.User u = s.user(q);
            if (u == null) return Store.err(1, "用户不存在");
            return Store.o("errcode", 0, "user", Store.o("money", Store.m2(u.money)), "sys", Store.o("txper", Store.str(s.sys, "txper")));
        });

        b.on("kjweb/txmoney", q -> {
            Store.User u = s.user(q);
            if (u == null) return Store.err(1, "用户不存在");
            double amount = q.d("money"), min = Double.parseDouble(Store.str(s.sys, "txper"));
            if (!(amount > 0)) return Store.err(1, "请输入提现金额");
            if (amount < min) return Store.err(1, "最小提现金额为" + Store.n(min));
            if (amount > u.money) return Store.err(1, "余额不足");
            if (u.bank == null || u.bank.khnum.isEmpty()) return Store.err(1, "请先绑定银行卡");
            u.money = Store.round(u.money - amount);
            s.rec(u.id, "cash", 0, amount, 0, LocalDateTime.now());
            return Store.ok("提现成功");
        });

        b.on("kjweb/xgorder", q -> {
            Store.User u = s.user(q);
            if (u == null) return Store.err(1, "用户不存在");
            Store.Product p = s.byType(q.i("types"));
            int num = q.i("num");
            if (p == null) return Store.err(1, "请选择续购类型");
            if (num < 1) return Store.err(1, "请选择续购数量");
            double cost = Store.round(p.price * num);
            if (cost > u.money) return Store.err(1, "余额不足");
            LocalDateTime now = LocalDateTime.now();
            u.money = Store.round(u.money - cost);
            Store.Rec r = s.rec(u.id, "renew", p.protype, cost, 0, now);
            r.sub = p.tnum * num;
            r.state = 1;
            Store.Storage t = new Store.Storage();
            t.userid = u.id;
            t.ccnum = p.tnum * num;
            t.buy = now;
            t.end = now.plusYears(p.times);
            s.storage.add(t);
            return Store.ok("续购成功");
        });

        b.on("kjweb/walletlist", q -> {
            Store.User u = s.user(q);
            if (u == null) return Store.err(1, "用户不存在");
            String sdate = q.s("sdate"), types = q.s("types");
            int type = types.isEmpty() ? 0 : q.i("types");
            List<Store.Rec> rs = s.recs(u.id, "wallet", r -> Store.inMonth(r.t, sdate) && (type == 0 || r.type == type));
            double in = 0, out = 0;
            List<Object> rows = new ArrayList<>();
            for (Store.Rec r : rs) {
                if (r.type == 4 || r.type == 10) out += r.a;
                else in += r.a;
                rows.add(Store.o("created_time", Store.ts(r.t), "types", r.type, "litttypes", r.sub, "number", Store.n(r.a), "state", r.state));
            }
            return Store.o("errcode", 0, "allincome", Store.n(in), "allpay", Store.n(out),
                    "lists", s.page(rows, q.i("page", 1), "kjweb/walletlist"));
        });

        b.on("kjweb/gas", q -> {
            Store.User u = s.user(q);
            if (u == null) return Store.err(1, "用户不存在");
            List<Object> rows = new ArrayList<>();
            for (Store.Rec r : s.recs(u.id, "gas", r -> Store.inMonth(r.t, q.s("sdate"))))
                rows.add(Store.o("fknum", Store.n(r.a), "allfiles", Store.n(r.b), "created_time", Store.ts(r.t)));
            return Store.o("errcode", 0, "info", s.page(rows, q.i("page", 1), "kjweb/gas"));
        });
    }
}
