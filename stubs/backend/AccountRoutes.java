package backend;

import java.time.LocalDateTime;
import java.util.Map;

/**
 * Accounts: password and SMS-code login, registration with an invite code, password reset and
 * change, and the system texts of the about page.
 */
final class AccountRoutes {
    private AccountRoutes() {
    }

    static void register(Backend b) {
        Store s = b.store();
        b.on("kjweb/sysinfo", q -> Store.o("errorcode", 0, "sys", Store.o("webbottom", Store.str(s.sys, "webbottom"))));

        b.on("kjweb/passlogin", q -> {
            Store.User u = s.byPhone(q.s("mobile"));
            if (u == null) return login(1, "该手机号未注册", 0);
            if (!u.pass.equals(q.s("pass"))) return login(1, "密码错误", 0);
            return login(0, "登录成功", u.id);
        });

        b.on("kjweb/loginyzm", q -> {
            if (s.byPhone(q.s("mobile")) == null) return code("该手机号未注册", null);
            return code("ok", s.sendCode(q.s("mobile")));
        });
        b.on("kjweb/yzmlogin", q -> {
            Store.User u = s.byPhone(q.s("mobile"));
            if (u == null) return login(1, "该手机号未注册", 0);
            String bad = s.checkCode(q.s("mdyzm"), q.s("yzm"), q.s("mobile"));
            if (bad != null) return login(1, bad, 0);
            s.codes.remove(q.s("mdyzm"));
            return login(0, "登录成功", u.id);
        });

        b.on("kjweb/forgetyzm", q -> {
            if (s.byPhone(q.s("mobile")) == null) return code("该手机号未注册", null);
            return code("ok", s.sendCode(q.s("mobile")));
        });
        b.on("kjweb/checkyzm", q -> {
            Store.User u = s.byPhone(q.s("mobile"));
            if (u == null) return login(1, "该手机号未注册", 0);
            String bad = s.checkCode(q.s("mdyzm"), q.s("yzm"), q.s("mobile"));
            if (bad != null) return login(1, bad, 0);
            s.codes.remove(q.s("mdyzm"));
            return login(0, "验证成功", u.id);
        });
        b.on("kjweb/updatepass", q -> {
            Store.User u = s.user(q);
            if (u == null) return Store.err(1, "用户不存在");
            if (!Store.goodPassword(q.s("newpass"))) return Store.err(1, "密码请输入6~16位的数字加字母");
            u.pass = q.s("newpass");
            return Store.ok("修改成功");
        });

        b.on("kjweb/regyzm", q -> {
            if (!q.s("mobile").matches("1\\d{10}")) return code("手机号格式不正确", null);
            if (s.byPhone(q.s("mobile")) != null) return code("该手机号已注册", null);
            return code("ok", s.sendCode(q.s("mobile")));
        });
        b.on("kjweb/reg", q -> {
            String phone = q.s("mobile");
            if (!phone.matches("1\\d{10}")) return login(1, "手机号格式不正确", 0);
            if (s.byPhone(phone) != null) return login(1, "该手机号已注册", 0);
            String bad = s.checkCode(q.s("mdyzm"), q.s("yzm"), phone);
            if (bad != null) return login(1, bad, 0);
            Store.User inviter = s.byInvite(q.s("yqm"));
            if (inviter == null) return login(1, "邀请码不存在", 0);
            if (!Store.goodPassword(q.s("pass"))) return login(1, "密码请输入6~16位的数字加字母", 0);
            s.codes.remove(q.s("mdyzm"));
            Store.User u = new Store.User();
            u.id = s.id();
            u.pid = inviter.id;
            u.mobile = phone;
            u.pass = q.s("pass");
            u.name = "用户" + phone.substring(7);
            u.created = Store.ts(LocalDateTime.now());
            do {
                u.yqm = Long.toString(Math.abs(s.random.nextLong()), 36).substring(0, 6).toUpperCase();
            } while (s.byInvite(u.yqm) != null);
            s.users.put(u.id, u);
            return login(0, "注册成功", u.id);
        });

        b.on("kjweb/editpass", q -> {
            Store.User u = s.user(q);
            if (u == null) return Store.err(1, "用户不存在");
            if (!u.pass.equals(q.s("oldpass"))) return Store.err(1, "原密码错误");
            if (!Store.goodPassword(q.s("newpass"))) return Store.err(1, "密码请输入6~16位的数字加字母");
            if (q.s("newpass").equals(q.s("oldpass"))) return Store.err(1, "新密码不能与原密码相同");
            u.pass = q.s("newpass");
            return Store.ok("修改成功");
        });
    }

    static Map<String, Object> login(int errcode, String info, int userid) {
        return Store.o("errcode", errcode, "info", info, "userid", userid);
    }

    /** A VerificationBean: sub_msg "ok" with the token, or the reason and no token. */
    static Map<String, Object> code(String subMsg, String ycode) {
        return Store.o("sub_msg", subMsg, "ycode", ycode == null ? "" : ycode);
    }
}
