package backend;

import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Home and news: the dashboard of kjweb/main (balances, cards and chart series computed from the
 * user's records), the paged article list and the view counter.
 */
final class HomeRoutes {
    private HomeRoutes() {
    }

    static void register(Backend b) {
        Store s = b.store();
        b.on("kjweb/main", q -> {
            Store.User u = s.user(q);
            if (u == null) return Store.err(1, "用户不存在");
            s.matureLocks();
            int id = u.id;
            LocalDate today = Store.today(), yesterday = today.minusDays(1);
            List<String> dates = new ArrayList<>();
            for (int d = 6; d >= 0; d--) dates.add(Store.DAY.format(today.minusDays(d)));
            double wknum = s.sum(s.recs(id, "wallet", r -> r.type == 1));
            double sytotal = s.sum(s.recs(id, "sky", r -> r.type == 1));
            double skyOut = s.sum(s.recs(id, "sky", r -> r.type == 2));
            double zyball = s.sum(s.recs(id, "pledge", r -> r.type == 1));
            double zybsy = s.sum(s.recs(id, "pledge", r -> r.type == 2));
            double locked = 0;
            for (Store.Lock l : s.locks) if (l.userid == id && l.state == 0) locked += l.allnumber;
            // 待线性释放: each linear-release record (mining, sub-kind 2) is paid out evenly over 180
            // days from its day; what is still to come of each is summed.
            double unreleased = 0;
            for (Store.Rec r : s.recs(id, "wallet", r -> r.type == 1 && r.sub == 2))
                unreleased += r.a * Math.max(0, 180 - ChronoUnit.DAYS.between(r.t.toLocalDate(), today)) / 180;
            double maxfil = 0, maxmoney = 0;
            for (String day : dates) {
                maxfil = Math.max(maxfil, s.sum(s.recs(id, "wallet", r -> r.type == 1 && day(r).equals(day))));
                maxmoney = Math.max(maxmoney, s.sum(s.recs(id, "reward", r -> day(r).equals(day))));
            }
            Map<String, Object> out = Store.o("errcode", 0,
                    "user", user(s, u),
                    "sys", Store.o("notice", Store.str(s.sys, "notice"), "servernum", Store.str(s.sys, "servernum"),
                            "servertell", Store.str(s.sys, "servertell")),
                    "banner", s.banners,
                    "dates", dates,
                    "money", series(s, id, "reward", 0, dates, true),
                    "allfil", series(s, id, "wallet", 1, dates, true),
                    "wkfil", series(s, id, "wallet", 1, dates, false),
                    "fhfil", series(s, id, "wallet", 2, dates, false),
                    "kcfil", series(s, id, "wallet", 3, dates, false),
                    "fhres", series(s, id, "wallet", 2, dates, true),
                    "wknum", Store.n(wknum),
                    "wkres", Store.n(s.sum(s.recs(id, "wallet", r -> r.type == 1 && r.t.toLocalDate().equals(yesterday)))),
                    "kcnum", Store.n(s.sum(s.recs(id, "wallet", r -> r.type == 3))),
                    "kcres", Store.n(s.sum(s.recs(id, "wallet", r -> r.type == 3 && r.t.toLocalDate().equals(yesterday)))),
                    "fhnum", Store.n(s.sum(s.recs(id, "wallet", r -> r.type == 2))),
                    "fhres_num", Store.n(s.sum(s.recs(id, "wallet", r -> r.type == 2 && r.t.toLocalDate().equals(yesterday)))),
                    "fhres_tnum", Store.n(s.tnum(id)),
                    "maxfil", Store.n(maxfil),
                    "maxmoney", maxmoney,
                    "allwalletmoney", Store.n(u.walletmoney + locked + zyball - zybsy),
                    "jrsf", Store.n(s.sum(s.recs(id, "wallet", r -> r.type == 1 && r.t.toLocalDate().equals(today)))),
                    "jrsfall", Store.n(wknum),
                    "dy", Store.n(zyball),
                    "dxxsf", Store.n(unreleased),
                    "allfb", Store.n(s.sum(s.recs(id, "wallet", r -> r.type == 1 && r.sub == 2))),
                    "fb", Store.o("ctotalnum", Store.n(wknum), "tgnum", Store.n(s.sum(s.recs(id, "reward", r -> true))),
                            "wknum", Store.n(s.sum(s.recs(id, "wallet", r -> r.type == 1 && r.sub == 1)))),
                    "sytotal", Store.n(sytotal),
                    "todaysky", Store.n(s.sum(s.recs(id, "sky", r -> r.type == 2 && r.t.toLocalDate().equals(today)))),
                    "zyball", Store.n(zyball),
                    "zybsy", Store.n(zybsy),
                    "zybjrsf", Store.n(s.sum(s.recs(id, "pledge", r -> r.type == 2 && r.t.toLocalDate().equals(today)))),
                    "gasfknum", Store.n(s.sum(s.recs(id, "gas", r -> true))),
                    "gasallfiles", Store.n(sumB(s.recs(id, "gas", r -> true))));
            return out;
        });

        b.on("articlemain", q -> {
            List<Object> rows = new ArrayList<>();
            for (Store.Article a : s.articles) {
                if (a.states != 1) continue;
                rows.add(Store.o("id", a.id, "title", a.title, "created_ats", a.created, "thumb", a.thumb, "views", a.views,
                        "des", a.des, "states", a.states, "types", a.types, "videos", a.videos));
            }
            return Store.o("errcode", 0, "lists", s.page(rows, q.i("page", 1), "articlemain"), "banner", s.banners);
        });

        b.on("article/addview", q -> {
            for (Store.Article a : s.articles) {
                if (a.id == q.i("id")) {
                    a.views++;
                    return Store.ok(String.valueOf(a.views));
                }
            }
            return Store.err(1, "文章不存在");
        });
    }

    /** The user object of the dashboard (bean User). */
    static Map<String, Object> user(Store s, Store.User u) {
        double sky = s.sum(s.recs(u.id, "sky", r -> r.type == 1)) - s.sum(s.recs(u.id, "sky", r -> r.type == 2));
        return Store.o("avatar", s.url(u.avatar), "id", u.id, "level", u.level, "lname", s.levelName(u.level),
                "mobile", u.mobile, "money", Store.m2(u.money), "name", u.name, "tnum", Store.n(s.tnum(u.id)),
                "walletmoney", Store.n(u.walletmoney), "wxid", u.wxid, "yqm", u.yqm, "skyfile", Store.n(Math.max(0, sky)));
    }

    static String day(Store.Rec r) {
        return Store.DAY.format(r.t);
    }

    static double sumB(List<Store.Rec> rs) {
        double t = 0;
        for (Store.Rec r : rs) t += r.b;
        return Store.round(t);
    }

    /**
     * One chart series over dates: the day's sum of the user's records of that kind (type 0 = any),
     * as Allfil (allmoney, allnumber) or as Wkfil (number); days without records are left out.
     */
    static List<Object> series(Store s, int id, String kind, int type, List<String> dates, boolean allfil) {
        List<Object> out = new ArrayList<>();
        for (String day : dates) {
            List<Store.Rec> rs = s.recs(id, kind, r -> (type == 0 || r.type == type) && day(r).equals(day));
            if (rs.isEmpty()) continue;
            String sum = Store.n(s.sum(rs));
            out.add(allfil ? Store.o("created_time", day, "allmoney", sum, "allnumber", sum)
                    : Store.o("created_time", day, "number", sum));
        }
        return out;
    }
}
