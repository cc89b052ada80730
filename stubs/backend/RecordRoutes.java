package backend;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Records: rewards, cash withdrawals, renewals, shop orders, pledge and space-race records of the
 * user, each filtered by month (sdate "yyyy-MM", empty = all) and type, newest first, paged.
 */
final class RecordRoutes {
    private RecordRoutes() {
    }

    static void register(Backend b) {
        Store s = b.store();
        b.on("kjweb/recordlist", q -> {
            int type = q.i("type", 0);
            List<Object> rows = new ArrayList<>();
            for (Store.Rec r : s.recs(q.i("userid"), "reward", r -> Store.inMonth(r.t, q.s("sdate")) && (type == 0 || r.type == type)))
                rows.add(Store.o("type", r.type, "money", Store.m2(r.a), "created_at", Store.ts(r.t)));
            return lists(s, rows, q, "kjweb/recordlist");
        });

        b.on("kjweb/txrecordlist", q -> {
            List<Object> rows = new ArrayList<>();
            for (Store.Rec r : s.recs(q.i("userid"), "cash", r -> Store.inMonth(r.t, q.s("sdate"))))
                rows.add(Store.o("state", r.state, "money", Store.m2(r.a), "created_at", Store.ts(r.t)));
            return lists(s, rows, q, "kjweb/txrecordlist");
        });

        b.on("kjweb/xglist", q -> {
            List<Object> rows = new ArrayList<>();
            for (Store.Rec r : s.recs(q.i("userid"), "renew", r -> Store.inMonth(r.t, q.s("sdate"))))
                rows.add(Store.o("state", r.state, "allmoney", Store.m2(r.a), "num", String.valueOf(r.sub), "created_at", Store.ts(r.t)));
            return lists(s, rows, q, "kjweb/xglist");
        });

        b.on("kjweb/myorderlist", q -> {
            s.expireOrders();
            List<Object> rows = new ArrayList<>();
            for (int i = s.orders.size() - 1; i >= 0; i--) {
                Store.Order o = s.orders.get(i);
                if (o.userid != q.i("userid") || !Store.inMonth(o.created, q.s("sdate"))) continue;
                Map<String, Object> row = ShopRoutes.formInfo(s, o);
                row.put("name", s.products.get(o.pid).title);
                rows.add(row);
            }
            return lists(s, rows, q, "kjweb/myorderlist");
        });

        b.on("kjweb/zybdetails", q -> {
            List<Object> rows = new ArrayList<>();
            for (Store.Rec r : s.recs(q.i("userid"), "pledge", r -> r.type == q.i("types") && Store.inMonth(r.t, q.s("sdate"))))
                rows.add(Store.o("created_at", Store.ts(r.t), "number", Store.n(r.a), "synumber", Store.n(r.b)));
            return lists(s, rows, q, "kjweb/zybdetails");
        });

        b.on("kjweb/skydetails", q -> {
            List<Object> rows = new ArrayList<>();
            for (Store.Rec r : s.recs(q.i("userid"), "sky", r -> r.type == q.i("types") && Store.inMonth(r.t, q.s("sdate"))))
                rows.add(Store.o("created_time", Store.ts(r.t), "number", Store.n(r.a), "synumber", Store.n(r.b)));
            return lists(s, rows, q, "kjweb/skydetails");
        });
    }

    static Object lists(Store s, List<Object> rows, Backend.Req q, String path) {
        if (!s.users.containsKey(q.i("userid"))) return Store.err(1, "用户不存在");
        return Store.o("errcode", 0, "lists", s.page(rows, q.i("page", 1), path));
    }
}
