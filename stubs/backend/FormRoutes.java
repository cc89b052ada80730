package backend;

import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Declaration forms (filed by a user for a customer in their team, with payment screenshots) and
 * lock-ups (FIL locked from the wallet for six months, cancelled back or paid out with income).
 */
final class FormRoutes {
    private FormRoutes() {
    }

    static void register(Backend b) {
        Store s = b.store();
        b.on("kjweb/bdlists", q -> {
            if (s.user(q) == null) return Store.err(1, "用户不存在");
            List<Object> rows = new ArrayList<>();
            for (Store.Form f : s.forms) {
                if (f.tjuserid != q.i("userid")) continue;
                Store.User c = s.users.get(f.userid);
                rows.add(0, Store.o("money", f.money, "name", c.name, "pronum", f.pronums * s.tsize(f.protype), "id", f.id,
                        "protype", f.protype, "state", f.state, "userid", f.userid, "shareid", String.valueOf(c.pid)));
            }
            return Store.o("errcode", 0, "info", "", "bdlists", s.page(rows, 1, "kjweb/bdlists", Math.max(1, rows.size())));
        });

        b.on("kjweb/bduser", q -> {
            Store.User c = s.users.get(q.i("userid"));
            String bad = customer(s, c, q.i("tjuserid"));
            if (bad != null) return Store.o("info", bad);
            return Store.o("user", Store.o("id", c.id, "shareid", String.valueOf(c.pid), "name", c.name, "mobile", c.mobile), "info", "");
        });

        b.on("kjweb/bdinfo", q -> {
            String bad = checkForm(s, q, null);
            if (bad != null) return Store.err(1, bad);
            Store.Form f = new Store.Form();
            f.id = s.id();
            f.tjuserid = q.i("userid");
            f.created = Store.ts(LocalDateTime.now());
            fill(s, f, q, new ArrayList<>());
            s.forms.add(f);
            return Store.ok("提交成功");
        });

        b.on("kjweb/bdone", q -> {
            Store.Form f = form(s, q.i("id"), q.i("userid"));
            if (f == null) return Store.err(1, "报单不存在");
            Store.User c = s.users.get(f.userid), me = s.users.get(f.tjuserid);
            List<String> thumbs = new ArrayList<>();
            for (String t : f.thumbs) thumbs.add("/" + t);
            return Store.o("errcode", 0, "bdone", Store.o("address", f.address, "bd_time", f.created, "buy_time", f.created, "bz", "",
                    "created_at", f.created, "fkthumb", String.join(",", thumbs), "fpname", f.fpname, "fpnum", f.fpnum, "id", f.id,
                    "is_address", String.valueOf(f.isAddress), "is_fp", String.valueOf(f.isFp), "is_qun", 0, "mobile", c.mobile,
                    "money", f.money, "name", c.name, "pronum", String.valueOf(f.pronums * s.tsize(f.protype)),
                    "protype", String.valueOf(f.protype), "qunnum", "", "rmoney", f.money, "shareid", c.pid, "skr", f.skr,
                    "state", f.state, "tjuser", me.name, "updated_at", f.updated, "userid", f.userid, "wtnum", "", "zjnum", "",
                    "zjtype", 0));
        });

        b.on("kjweb/bdupdate", q -> {
            Store.Form f = form(s, q.i("id"), q.i("userid"));
            if (f == null) return Store.err(1, "报单不存在");
            if (f.state != 0) return Store.err(1, "报单已审核，不能修改");
            List<String> kept = new ArrayList<>();
            for (String old : q.all("fkoldthumb[]")) {
                String p = old.replaceFirst("^/+", "");
                if (f.thumbs.contains(p)) kept.add(p);
            }
            String bad = checkForm(s, q, kept);
            if (bad != null) return Store.err(1, bad);
            fill(s, f, q, kept);
            return Store.ok("修改成功");
        });

        b.on("kjweb/lockslist", q -> {
            Store.User u = s.user(q);
            if (u == null) return Store.err(1, "用户不存在");
            s.matureLocks();
            double all = 0;
            List<Object> rows = new ArrayList<>();
            for (Store.Lock l : s.locks) {
                if (l.userid != u.id || l.state != 0) continue;
                all += l.allnumber;
                rows.add(0, lock(l));
            }
            return Store.o("errcode", 0, "alllocksnum", Store.n(all), "lists", s.page(rows, q.i("page", 1), "kjweb/lockslist"));
        });

        b.on("kjweb/createlocks", q -> {
            Store.User u = s.user(q);
            if (u == null) return Store.err(1, "用户不存在");
            double amount = q.d("allnumber");
            if (!(amount >= 1)) return Store.err(1, "锁仓金额必须≥1FIL");
            if (amount > u.walletmoney) return Store.err(1, "可用额度不足");
            Store.Lock l = new Store.Lock();
            l.id = s.id();
            l.userid = u.id;
            l.allnumber = Store.round(amount);
            l.percent = Store.dbl(s.sys, "lockpercent");
            l.start = LocalDateTime.now();
            l.end = l.start.plusMonths(l.months);
            s.locks.add(l);
            u.walletmoney = Store.round(u.walletmoney - l.allnumber);
            s.rec(u.id, "wallet", 10, l.allnumber, 0, l.start);
            return Store.o("errcode", 0, "info", "创建锁仓成功", "locks", lock(l));
        });

        b.on("kjweb/locksdetails", q -> {
            Store.Lock l = lockOf(s, q);
            if (l == null) return Store.err(1, "锁仓不存在");
            return Store.o("errcode", 0, "locks", lock(l));
        });

        b.on("kjweb/cancellocks", q -> {
            Store.Lock l = lockOf(s, q);
            if (l == null) return Store.err(1, "锁仓不存在");
            if (l.state != 0) return Store.err(1, "该锁仓已结束");
            Store.User u = s.users.get(l.userid);
            l.state = 2;
            l.finish = LocalDateTime.now();
            u.walletmoney = Store.round(u.walletmoney + l.allnumber);
            s.rec(u.id, "wallet", 11, l.allnumber, 0, l.finish);
            return Store.o("errcode", 0, "info", "解除锁仓成功", "locks", lock(l));
        });

        b.on("kjweb/finishlocks", q -> {
            Store.User u = s.user(q);
            if (u == null) return Store.err(1, "用户不存在");
            s.matureLocks();
            List<Store.Lock> done = new ArrayList<>();
            for (Store.Lock l : s.locks)
                if (l.userid == u.id && l.state == 1 && Store.inMonth(l.finish, q.s("sdate"))) done.add(l);
            done.sort((x, y) -> y.finish.compareTo(x.finish));
            List<Object> rows = new ArrayList<>();
            for (Store.Lock l : done) rows.add(lock(l));
            return Store.o("errcode", 0, "lists", s.page(rows, q.i("page", 1), "kjweb/finishlocks"));
        });
    }

    static Map<String, Object> lock(Store.Lock l) {
        return Store.o("id", l.id, "allnumber", Store.n(l.allnumber), "percent", Store.n(l.percent), "start_time", Store.ts(l.start),
                "end_time", Store.ts(l.end), "scdates", l.months + "个月", "number", Store.n(l.income), "finish_time", Store.ts(l.finish));
    }

    static Store.Lock lockOf(Store s, Backend.Req q) {
        for (Store.Lock l : s.locks) if (l.id == q.i("locksid") && l.userid == q.i("userid")) return l;
        return null;
    }

    static Store.Form form(Store s, int id, int tjuserid) {
        for (Store.Form f : s.forms) if (f.id == id && f.tjuserid == tjuserid) return f;
        return null;
    }

    /** Null when c is a member of tjuserid's team (invited by them or below), else the reason. */
    static String customer(Store s, Store.User c, int tjuserid) {
        if (c == null) return "客户不存在";
        if (c.id == tjuserid) return "不能为自己报单";
        for (Store.User up = s.users.get(c.pid); up != null; up = up.pid == up.id ? null : s.users.get(up.pid))
            if (up.id == tjuserid) return null;
        return "该客户不是您的团队成员";
    }

    static String checkForm(Store s, Backend.Req q, List<String> kept) {
        if (s.user(q) == null) return "用户不存在";
        String bad = customer(s, s.users.get(q.i("bdid")), q.i("userid"));
        if (bad != null) return bad;
        if (s.tsize(q.i("protype")) == 0 || q.i("pronums") < 1) return "购买T数不符合标准，请重新填写";
        if (q.i("is_address") == 1 && q.s("address").isEmpty()) return "请填写合同邮寄地址";
        if (!(q.d("money") > 0)) return "请填写实付金额";
        if (q.files("fkthumb[]").isEmpty() && (kept == null || kept.isEmpty())) return "请选择付款凭证截图";
        if (q.s("skr").isEmpty()) return "请填写收款人";
        if (q.i("is_fp") == 2 && q.s("fpname").isEmpty()) return "请填写发票抬头";
        return null;
    }

    static void fill(Store s, Store.Form f, Backend.Req q, List<String> kept) {
        f.userid = q.i("bdid");
        f.protype = q.i("protype");
        f.pronums = q.i("pronums");
        f.isAddress = q.i("is_address");
        f.isFp = q.i("is_fp");
        f.address = q.s("address");
        f.money = q.s("money");
        f.skr = q.s("skr");
        f.fpname = q.s("fpname");
        f.fpnum = q.s("fpnum");
        f.updated = Store.ts(LocalDateTime.now());
        f.thumbs = kept;
        for (Backend.Upload u : q.files("fkthumb[]")) f.thumbs.add(s.save(u));
    }
}
