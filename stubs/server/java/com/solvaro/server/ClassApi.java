package com.solvaro.server;

import static com.solvaro.server.StubServer.num;
import static com.solvaro.server.StubServer.reply;
import static com.solvaro.server.StubServer.text;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the replacement server (see StubServer): the endpoints of the app's class area (爱课堂). Reads the tables
 * courses, experts, tips (a matchmaker's uid and detail), guide_classes, articles and services, seeded from
 * data/class.json. Pictures and videos are paths under files/: absolute URLs where the app shows them as given
 * (pic, bgimg, avatar, img, url), relative to PHOTO_URL where it prefixes them (img_path, img_path_2).
 */
class ClassApi {

    static void register(StubServer s) {
        s.route("/Course/trainClass", ClassApi::trainClass);
        s.route("/Course/allClass", ClassApi::allClass);
        s.route("/Course/experts", ClassApi::experts);
        s.route("/Course/expertInfo", ClassApi::expertInfo);
        s.route("/Course/matchmakerTips", ClassApi::tips);
        s.route("/Course/guideClass", ClassApi::guideClass);
        s.route("/Course/guideList", ClassApi::guideList);
        s.route("/Course/guideInfo", ClassApi::guideInfo);
        s.route("/Course/services", ClassApi::services);
    }

    /** LOVE_CALSS_PEIXUNClASS_URL: the featured course, the newest one. */
    static Object trainClass(Request r) {
        List<Map<String, Object>> all = courses(r);
        return all.isEmpty() ? reply(0, "暂无课程", new LinkedHashMap<>()) : reply(1, "ok", all.get(0));
    }

    /** LOVE_CALSS_ALLClASS_URL (mun): every course, newest first. */
    static Object allClass(Request r) {
        return reply(1, "ok", limit(courses(r), r));
    }

    private static List<Map<String, Object>> courses(Request r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> c : r.server.store.table("courses")) {
            Map<String, Object> m = new LinkedHashMap<>(c);
            m.put("img", r.url(text(c.get("img"))));
            m.put("url", r.url(text(c.get("url"))));
            out.add(m);
        }
        out.sort(Comparator.comparingLong((Map<String, Object> m) -> num(m.get("time"))).reversed());
        return out;
    }

    /** LOVE_CALSS_ZHUANJIA_LB_URL (mun): the experts, most consultations first (the list order is the ranking). */
    static Object experts(Request r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> e : r.server.store.table("experts")) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", e.get("id"));
            m.put("name", e.get("name"));
            m.put("pic", r.url(text(e.get("pic"))));
            m.put("consul_number", text(e.get("consul_number")));
            out.add(m);
        }
        out.sort(Comparator.comparingLong((Map<String, Object> m) -> num(m.get("consul_number"))).reversed());
        return reply(1, "ok", limit(out, r));
    }

    /** LOVE_CALSS_ZHUANJIA_ZL_URL (mstid): one expert's profile. */
    static Object expertInfo(Request r) {
        Map<String, Object> e = r.server.store.find("experts", "id", r.p("mstid"));
        if (e == null) {
            return reply(0, "专家不存在", new LinkedHashMap<>());
        }
        Map<String, Object> m = new LinkedHashMap<>(e);
        m.put("pic", r.url(text(e.get("pic"))));
        m.put("bgimg", r.url(text(e.get("bgimg"))));
        return reply(1, "ok", m);
    }

    /** LOVE_CALSS_HONGNIANGZHIZHAO_URL (mun): the matchmakers' tips with their nickname and avatar. */
    static Object tips(Request r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> t : r.server.store.table("tips")) {
            Map<String, Object> u = r.server.store.find("users", "id", t.get("uid"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", t.get("id"));
            m.put("avatar", u == null ? "" : r.url(text(u.get("avatar"))));
            m.put("nickname", u == null ? "" : u.get("nickname"));
            m.put("detail", t.get("detail"));
            out.add(m);
        }
        return reply(1, "ok", limit(out, r));
    }

    /** LOVE_CALSS_LOVEGONGLUE_XS_URL (mun): the guide categories. */
    static Object guideClass(Request r) {
        return reply(1, "ok", limit(r.server.store.table("guide_classes"), r));
    }

    /** LOVE_CALSS_LOVEGONGLUE_FLXS_URL (mun, classid): the articles of that category only, without their content. */
    static Object guideList(Request r) {
        List<Map<String, Object>> out = new ArrayList<>();
        for (Map<String, Object> a : r.server.store.where("articles", "classid", r.s("classid"))) {
            Map<String, Object> m = new LinkedHashMap<>(a);
            m.remove("content");
            out.add(m);
        }
        return reply(1, "ok", limit(out, r));
    }

    /** LOVE_CALSS_LOVEGONGLUE_XQ_URL (love_id): one article with its HTML. */
    static Object guideInfo(Request r) {
        Map<String, Object> a = r.server.store.find("articles", "id", r.p("love_id"));
        return a == null ? reply(0, "文章不存在", new LinkedHashMap<>()) : reply(1, "ok", a);
    }

    /** LOVE_CALSS_XIANGMUFUWU_URL: the services with their HTML. */
    static Object services(Request r) {
        return reply(1, "ok", r.server.store.table("services"));
    }

    /** mun: empty means all, a number is a limit. */
    private static List<Map<String, Object>> limit(List<Map<String, Object>> rows, Request r) {
        String mun = r.s("mun");
        if (mun.matches("\\d+") && Integer.parseInt(mun) < rows.size()) {
            return new ArrayList<>(rows.subList(0, Integer.parseInt(mun)));
        }
        return rows;
    }
}
