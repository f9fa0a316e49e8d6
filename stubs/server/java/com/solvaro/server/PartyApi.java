package com.solvaro.server;

import static com.solvaro.server.StubServer.now;
import static com.solvaro.server.StubServer.reply;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the replacement server (see StubServer): the endpoints of the app's party area. Tables: parties (flag "0"
 * ongoing, "1" highlights, "2" past), goods (a party's sponsors, by pat_id), party_comments, events (the one with
 * active 1 is shown), event_codes (each event's verification codes) and event_entries (who entered with which code).
 */
class PartyApi {

    static final String[] PARTY_FIELDS = {"id", "title", "kind", "hdtime", "address", "jtlx", "num_n", "num_r",
            "rmb_n", "rmb_r", "tbsm", "content", "flag", "jzbmtime", "click", "addtime", "img_path", "checkinfo"};

    static void register(StubServer s) {
        s.route("/Party/lists", PartyApi::lists);
        s.route("/Party/info", PartyApi::info);
        s.route("/Party/goods", PartyApi::goods);
        s.route("/Party/comments", PartyApi::comments);
        s.route("/Party/comment", PartyApi::comment);
        s.route("/Shows/index", PartyApi::shows);
        s.route("/Shows/submit", PartyApi::submit);
        s.route("page:Course/partys", PartyApi::thematic);
    }

    /** PARTY_LIS: the parties of one section (flag), their pictures relative to the server root; none: data null. */
    static Object lists(Request r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> p : r.server.store.where("parties", "flag", r.s("flag"))) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", String.valueOf(p.get("id")));
            m.put("title", p.get("title"));
            m.put("img_path", p.get("img_path"));
            out.add(m);
        }
        return out.isEmpty() ? reply(0, "暂无活动", null) : reply(1, "获取成功", out);
    }

    /** PARTY_INFO: one party by partyid, its clicks counted; the content is an HTML page titled by the party. */
    static Object info(Request r) {
        Map<String, Object> p = r.server.store.find("parties", "id", r.p("partyid"));
        if (p == null) {
            return reply(0, "活动不存在", null);
        }
        p.put("click", String.valueOf(Long.parseLong(String.valueOf(p.get("click"))) + 1));
        Map<String, Object> m = new LinkedHashMap<>();
        for (String f : PARTY_FIELDS) {
            m.put(f, p.get(f) == null ? "" : String.valueOf(p.get(f)));
        }
        m.put("img_path", r.url(String.valueOf(p.get("img_path"))));
        m.put("content", "<html><head><meta charset=\"utf-8\"><title>" + p.get("title") + "</title></head><body>"
                + p.get("content") + "<p>地址：" + p.get("address") + "</p><p>交通：" + p.get("jtlx")
                + "</p><p>费用：男 " + p.get("rmb_n") + " 元，女 " + p.get("rmb_r") + " 元</p><p>" + p.get("tbsm")
                + "</p></body></html>");
        return reply(1, "获取成功", m);
    }

    /** PARTY_LIST: a party's header and background pictures and its sponsors' goods (absolute URLs). */
    static Object goods(Request r) {
        Map<String, Object> p = r.server.store.find("parties", "id", r.p("pat_id"));
        if (p == null) {
            return reply(0, "活动不存在", null);
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> g : r.server.store.where("goods", "pat_id", p.get("id"))) {
            Map<String, Object> item = new LinkedHashMap<>();
            item.put("id", String.valueOf(g.get("id")));
            item.put("image", r.url(String.valueOf(g.get("image"))));
            item.put("keyword", g.get("keyword"));
            item.put("des", g.get("des"));
            item.put("goods", Map.of("addr", g.get("addr"), "tel", g.get("tel"), "shop_price", g.get("shop_price")));
            list.add(item);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("img_path", r.url(String.valueOf(p.get("img_path"))));
        m.put("bg_path", r.url(String.valueOf(p.get("bg_path"))));
        m.put("goods_list", list);
        return reply(1, "获取成功", m);
    }

    /** PARTY_COMMENTS: a party's comments, newest first, with the writer's nickname, avatar and gender icon. */
    static Object comments(Request r) {
        List<Map<String, Object>> rows = new ArrayList<>(r.server.store.where("party_comments", "p_id", r.s("p_id")));
        rows.sort(Comparator.comparing((Map<String, Object> c) -> Long.parseLong(String.valueOf(c.get("addtime"))))
                .thenComparing(c -> Long.parseLong(String.valueOf(c.get("id")))).reversed());
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : rows) {
            Map<String, Object> u = r.server.store.find("users", "id", c.get("uid"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("nickname", u == null ? "" : u.get("nickname"));
            m.put("content", c.get("content"));
            m.put("addtime", String.valueOf(c.get("addtime")));
            // The app shows the gender as a picture, so it gets the icon of the user's gender.
            m.put("gender", u == null ? "" : r.url("icons/sex_" + u.get("gender") + ".png"));
            m.put("avatar", u == null ? "" : r.url(String.valueOf(u.get("avatar"))));
            out.add(m);
        }
        return out.isEmpty() ? reply(0, "暂无评论", null) : reply(1, "获取成功", out);
    }

    /** SUBMIT_COMMENTS: stores a signed-in user's comment on a party. */
    static Object comment(Request r) {
        Map<String, Object> u = r.user();
        if (u == null) {
            return reply(0, "请先登录", null);
        }
        if (r.server.store.find("parties", "id", r.p("p_id")) == null) {
            return reply(0, "活动不存在", null);
        }
        if (r.s("content").trim().isEmpty()) {
            return reply(0, "内容不能为空", null);
        }
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("p_id", r.p("p_id"));
        c.put("uid", u.get("id"));
        c.put("content", r.s("content").trim());
        c.put("addtime", String.valueOf(now()));
        r.server.store.insert("party_comments", c);
        return reply(1, "评论成功", null);
    }

    /** H_SHOWS_URL: the active event; head and body are the HTML of its two pages. */
    static Object shows(Request r) {
        Map<String, Object> e = r.server.store.find("events", "active", 1);
        if (e == null) {
            return reply(0, "暂无活动", null);
        }
        String id = String.valueOf(e.get("id"));
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", id);
        m.put("name", e.get("name"));
        m.put("head", eventPage(r, id, "head"));
        m.put("body", eventPage(r, id, "body"));
        m.put("bg_color", e.get("bg_color"));
        m.put("buttoncolor", e.get("buttoncolor"));
        m.put("mobile_path", r.url(String.valueOf(e.get("mobile_path"))));
        return reply(1, "获取成功", m);
    }

    /** One of an event's two pages (head: its name, cover and call; body: its rules), from the event's row. */
    static Object eventPage(Request r, String id, String part) {
        Map<String, Object> e = r.server.store.find("events", "id", id);
        String cover = "head".equals(part) ? "<img style=\"width:100%\" src=\"" + r.url(String.valueOf(e.get("mobile_path"))) + "\">" : "";
        return "<html><head><meta charset=\"utf-8\"><title>" + e.get("name") + "</title></head><body style=\"background:transparent\">"
                + cover + e.get(part) + "</body></html>";
    }

    /**
     * H_SUBMIT_URL: enters a signed-in user in an event with one of its unused codes; one entry per user and per
     * device (mobile_sign) for each event.
     */
    static Object submit(Request r) {
        Map<String, Object> u = r.user();
        if (u == null) {
            return reply(0, "请先登录", null);
        }
        Map<String, Object> e = r.server.store.find("events", "id", r.p("p_id"));
        if (e == null) {
            return reply(0, "活动不存在", null);
        }
        boolean valid = r.server.store.where("event_codes", "event_id", e.get("id")).stream()
                .anyMatch(c -> Store.same(c.get("code"), r.s("code").trim()));
        if (!valid) {
            return reply(0, "验证码错误", null);
        }
        for (Map<String, Object> entry : r.server.store.where("event_entries", "p_id", e.get("id"))) {
            if (Store.same(entry.get("uid"), u.get("id")) || Store.same(entry.get("mobile_sign"), r.p("mobile_sign"))) {
                return reply(0, "您已参与过该活动", null);
            }
            if (Store.same(entry.get("code"), r.s("code").trim())) {
                return reply(0, "验证码已被使用", null);
            }
        }
        Map<String, Object> entry = new LinkedHashMap<>();
        entry.put("p_id", e.get("id"));
        entry.put("uid", u.get("id"));
        entry.put("code", r.s("code").trim());
        entry.put("mobile_sign", r.p("mobile_sign"));
        entry.put("time", now());
        r.server.store.insert("event_entries", entry);
        return reply(1, "验证成功，欢迎参加" + e.get("name"), null);
    }

    /** The thematic page (ThematicActivity): the ongoing and then the highlighted parties, each with its picture. */
    static Object thematic(Request r) {
        StringBuilder html = new StringBuilder("<html><head><meta charset=\"utf-8\"><title>女神计划</title></head><body>");
        html.append("<h2>女神计划 · 专题活动</h2>");
        for (String flag : new String[] {"0", "1"}) {
            for (Map<String, Object> p : r.server.store.where("parties", "flag", flag)) {
                html.append("<div><img style=\"width:100%\" src=\"").append(r.url(String.valueOf(p.get("img_path"))))
                        .append("\"><h4>").append(p.get("title")).append("</h4><p>").append(p.get("address"))
                        .append("</p></div>");
            }
        }
        return html.append("</body></html>").toString();
    }
}
