package com.solvaro.server;

import static com.solvaro.server.StubServer.reply;

import java.security.SecureRandom;
import java.util.LinkedHashMap;
import java.util.Map;

/** Part of the replacement server (see StubServer): the endpoints of the app's account area. */
class AccountApi {

    private static final SecureRandom RANDOM = new SecureRandom();

    static void register(StubServer s) {
        s.route("/User/login", AccountApi::login);
        s.route("/User/getCode", AccountApi::getCode);
        s.route("/User/register", AccountApi::register);
        s.route("/User/pwdCode", AccountApi::pwdCode);
        s.route("page:/Index/xieyi", AccountApi::agreement);
    }

    /** LOGIN_URL with username and md5 password, or (third-party) with token and type. */
    static Object login(Request r) {
        if (r.p("token") != null) {
            return thirdParty(r);
        }
        Map<String, Object> u = r.server.store.find("users", "username", r.p("username"));
        if (u == null) {
            return reply(0, "用户不存在", null);
        }
        if (!String.valueOf(u.get("password")).equals(r.p("password"))) {
            return reply(0, "用户名或密码错误", null);
        }
        return reply(1, "登录成功", Map.of("uid", String.valueOf(u.get("id"))));
    }

    /** The user of that platform (type) and token; made on the first sign-in from the profile sent. */
    private static Object thirdParty(Request r) {
        Map<String, Object> u = r.server.store.table("users").stream()
                .filter(x -> Store.same(x.get("type"), r.p("type")) && Store.same(x.get("token"), r.p("token")))
                .findFirst().orElse(null);
        if (u == null) {
            Map<String, Object> row = new LinkedHashMap<>();
            row.put("type", r.s("type"));
            row.put("token", r.s("token"));
            row.put("password", r.s("password"));
            row.put("nickname", r.s("nickname"));
            row.put("gender", r.s("gender"));
            row.put("avatar", "0".equals(r.s("image")) ? "" : r.s("image"));
            u = r.server.store.insert("users", row);
        }
        return reply(1, "登录成功", Map.of("uid", String.valueOf(u.get("id"))));
    }

    /** A new random code for that phone, kept (one per phone) and printed in place of the SMS. */
    private static String newCode(Request r, String tel) {
        String code = String.format("%06d", RANDOM.nextInt(1000000));
        r.server.store.table("codes").removeIf(c -> Store.same(c.get("tel"), tel));
        r.server.store.insert("codes", Map.of("tel", tel, "code", code));
        System.out.println("SMS to " + tel + ": 验证码 " + code);
        return code;
    }

    /** Whether code is the one kept for that phone; a matching code is used up. */
    private static boolean useCode(Request r, String tel, String code) {
        Map<String, Object> c = r.server.store.find("codes", "tel", tel);
        if (c == null || !Store.same(c.get("code"), code)) {
            return false;
        }
        r.server.store.delete("codes", c);
        return true;
    }

    /** GETCODE_URL: a registration code for tel, sent to that phone alone (REGISTER_URL checks it). */
    static Object getCode(Request r) {
        String tel = r.s("tel");
        newCode(r, tel);
        return reply(1, "发送成功", Map.of("tel", tel));
    }

    /** REGISTER_URL: a new user for a phone not taken, with the code sent to that phone. */
    static Object register(Request r) {
        String tel = r.s("username");
        if (r.server.store.find("users", "username", tel) != null) {
            return reply(0, "该手机号已注册", null);
        }
        if (!useCode(r, tel, r.p("verify_code"))) {
            return reply(0, "验证码错误", null);
        }
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("username", tel);
        row.put("password", r.s("password"));
        row.put("nickname", r.s("nikename"));
        row.put("gender", r.s("gender"));
        row.put("birthday", r.s("time"));
        row.put("marry", r.s("marry"));
        row.put("avatar", "");
        return reply(1, "注册成功", r.server.store.insert("users", row).get("id"));
    }

    /** LOGIN_PWD_CODE: with username alone a code sent to that user's phone; with that code (v_code) and pwd the new password. */
    static Object pwdCode(Request r) {
        Map<String, Object> u = r.server.store.find("users", "username", r.p("username"));
        if (u == null) {
            return reply(0, "该手机号未注册", null);
        }
        if (r.p("v_code") == null) {
            newCode(r, r.s("username"));
            return reply(1, "验证码已发送", null);
        }
        if (!useCode(r, r.s("username"), r.p("v_code"))) {
            return reply(0, "验证码错误", null);
        }
        u.put("password", Request.md5(r.s("pwd")));
        return reply(1, "密码修改成功", null);
    }

    /** The user agreement page (mobile.php?s=/Index/xieyi) that MyUserAgreement shows. */
    static Object agreement(Request r) {
        return "<html><head><meta charset=\"utf-8\"><title>用户协议</title></head><body>"
                + "<h3>用户协议</h3>"
                + "<p>1. 注册用户须提供真实的手机号，并妥善保管自己的密码。</p>"
                + "<p>2. 用户发布的文字、图片和视频须真实合法，不得侵犯他人权利。</p>"
                + "<p>3. 请尊重其他用户，文明交友；发现不当内容可以举报。</p>"
                + "<p>4. 我们只在提供服务所需的范围内使用您的资料。</p>"
                + "</body></html>";
    }
}
