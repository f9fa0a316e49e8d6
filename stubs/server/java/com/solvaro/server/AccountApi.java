package com.solvaro.server;

import static com.solvaro.server.StubServer.reply;

import java.util.Map;

/** Part of the replacement server (see StubServer): the endpoints of the app's account area. */
class AccountApi {

    static void register(StubServer s) {
        s.route("/User/login", AccountApi::login);
    }

    /** LOGIN_URL with username and md5 password. */
    static Object login(Request r) {
        Map<String, Object> u = r.server.store.find("users", "username", r.p("username"));
        if (u == null) {
            return reply(0, "用户不存在", null);
        }
        if (!String.valueOf(u.get("password")).equals(r.p("password"))) {
            return reply(0, "用户名或密码错误", null);
        }
        return reply(1, "登录成功", Map.of("uid", String.valueOf(u.get("id"))));
    }
}
