package backend;

import java.time.LocalDateTime;
import java.time.Period;
import java.util.ArrayList;
import java.util.List;

/**
 * The mine tab and profile: my info, wallet address, invite poster, avatar upload, real-name record
 * (form or multipart with photos), bank card, my team and my storage.
 */
final class MineRoutes {
    private MineRoutes() {
    }

    static void register(Backend b) {
        Store s = b.store();
        b.on("kjweb/myinfo", q -> {
            Store.User u = s.user(q);
            if (u == null) return Store.err(1, "用户不存在");
            return Store.o("errcode", 0, "user", Store.o("avatar", s.url(u.avatar), "id", u.id, "level", u.level,
                    "lname", s.levelName(u.level), "mobile", u.mobile, "name", u.name, "tnum", Store.n(s.tnum(u.id)),
                    "wxid", u.wxid, "yqm", u.yqm));
        });

        b.on("kjweb/myfirewallet", q -> {
            Store.User u = s.user(q);
            if (u == null) return Store.err(1, "用户不存在");
            return Store.o("errcode", 0, "user", Store.o("firewallet", u.firewallet));
        });

        b.on("kjweb/poster", q -> {
            Store.User u = s.user(q);
            if (u == null) return Store.o("errorcode", 1, "info", "用户不存在");
            return Store.o("errorcode", 0, "pic", s.base + "poster/" + u.id + ".png");
        });

        b.on("kjweb/info", q -> {
            Store.User u = s.user(q);
            if (u == null) return Store.err(1, "用户不存在");
            Store.User inviter = s.users.get(u.pid);
            return Store.o("errcode", 0, "user", Store.o("mobile", u.mobile, "shareid", inviter == null ? "" : String.valueOf(inviter.id)),
                    "sharename", inviter == null ? "" : inviter.name);
        });

        b.on("kjweb/updateavatar", q -> {
            Store.User u = s.user(q);
            if (u == null) return Store.err(1, "用户不存在");
            List<Backend.Upload> f = q.files("newavatar");
            if (f.isEmpty()) return Store.err(1, "请选择头像");
            u.avatar = s.save(f.get(0));
            return Store.ok(s.url(u.avatar));
        });

        b.on("kjweb/cards", q -> {
            Store.User u = s.user(q);
            if (u == null) return Store.err(1, "用户不存在");
            Store.Card c = u.card != null ? u.card : new Store.Card();
            return Store.o("errcode", 0, "user", Store.o("id", u.id, "name", c.name, "sfza", s.url(c.sfza), "sfzf", s.url(c.sfzf),
                    "sfznum", c.sfznum, "sfzsc", s.url(c.sfzsc), "sfztypes", c.sfztypes, "wxid", u.wxid));
        });

        b.on("kjweb/updatecard", q -> {
            Store.User u = s.user(q);
            if (u == null) return Store.err(1, "用户不存在");
            if (u.card != null && !u.card.name.isEmpty()) return Store.err(1, "实名信息修改，请联系客服");
            String type = q.s("sfztypes"), num = q.s("sfznum");
            if (q.s("name").isEmpty()) return Store.err(1, "请填写真实姓名");
            if (!type.equals("1") && !type.equals("2")) return Store.err(1, "请选择证件类型");
            if (type.equals("1") ? !num.matches("\\d{17}[\\dXx]") : num.length() < 5) return Store.err(1, "证件号码格式不正确");
            Store.Card c = u.card != null ? u.card : new Store.Card();
            for (String part : new String[]{"sfzf", "sfza", "sfzsc"}) {
                List<Backend.Upload> f = q.files(part);
                if (!f.isEmpty()) {
                    String path = s.save(f.get(0));
                    if (part.equals("sfzf")) c.sfzf = path;
                    else if (part.equals("sfza")) c.sfza = path;
                    else c.sfzsc = path;
                }
            }
            c.name = q.s("name");
            c.sfztypes = type;
            c.sfznum = num;
            c.area = q.s("area");
            u.card = c;
            return Store.ok("提交成功");
        });

        b.on("kjweb/yhcard", q -> {
            Store.User u = s.user(q);
            if (u == null) return Store.err(1, "用户不存在");
            Store.Bank k = u.bank != null ? u.bank : new Store.Bank();
            return Store.o("errcode", 0, "user", Store.o("khh", k.khh, "khnum", k.khnum, "khr", k.khr));
        });

        b.on("kjweb/updateyhcard", q -> {
            Store.User u = s.user(q);
            if (u == null) return Store.err(1, "用户不存在");
            if (q.s("khh").isEmpty()) return Store.err(1, "请填写银行卡开户行");
            if (q.s("khr").isEmpty()) return Store.err(1, "请填写开户人");
            if (!q.s("khnum").replace(" ", "").matches("\\d{12,19}")) return Store.err(1, "银行卡号格式不正确");
            Store.Bank k = new Store.Bank();
            k.khh = q.s("khh");
            k.khr = q.s("khr");
            k.khnum = q.s("khnum").replace(" ", "");
            u.bank = k;
            return Store.ok("绑定成功");
        });

        b.on("kjweb/myteam", q -> {
            Store.User u = s.user(q);
            if (u == null) return Store.err(1, "用户不存在");
            List<Object> rows = new ArrayList<>();
            for (Store.User m : s.users.values()) {
                if (m.pid != u.id) continue;
                rows.add(0, Store.o("created_at", m.created, "id", m.id, "level", m.level, "levelname", s.levelName(m.level),
                        "name", m.name, "pid", String.valueOf(m.pid), "shareid", m.pid, "teamall", Store.n(teamT(s, m)),
                        "updated_at", m.created, "userid", m.id));
            }
            return Store.o("errcode", 0, "team", s.page(rows, q.i("page", 1), "kjweb/myteam"));
        });

        b.on("kjweb/orderlist", q -> {
            Store.User u = s.user(q);
            if (u == null) return Store.o("errorcode", 1, "info", "用户不存在");
            List<Object> rows = new ArrayList<>();
            LocalDateTime now = LocalDateTime.now(), last = null;
            for (Store.Storage t : s.storage) {
                if (t.userid != u.id) continue;
                rows.add(0, Store.o("buy_time", Store.ts(t.buy), "end_time", Store.ts(t.end), "ccnum", Store.n(t.ccnum)));
                if (t.end.isAfter(now) && (last == null || t.end.isAfter(last))) last = t.end;
            }
            List<Integer> left = new ArrayList<>();
            if (last != null) {
                Period p = Period.between(now.toLocalDate(), last.toLocalDate());
                left.add(p.getYears());
                left.add(p.getMonths());
                left.add(p.getDays());
            }
            return Store.o("errorcode", 0, "info", "", "enddate", left, "orderlist", rows,
                    "user", Store.o("tnum", Store.n(s.tnum(u.id))));
        });
    }

    /** The storage T of a user and everyone below them. */
    static double teamT(Store s, Store.User u) {
        double t = s.tnum(u.id);
        for (Store.User m : s.users.values()) if (m.pid == u.id && m.id != u.id) t += teamT(s, m);
        return t;
    }
}
