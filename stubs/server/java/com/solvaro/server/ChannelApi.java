package com.solvaro.server;

import static com.solvaro.server.StubServer.now;
import static com.solvaro.server.StubServer.num;
import static com.solvaro.server.StubServer.reply;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the replacement server (see StubServer): the endpoints of the app's channel area. Tables: posts {id, uid,
 * title, content, time, imgs}, post_comments {id, sqid, uid, content, time}, friends {id, from_id, to_id}, visits
 * {id, from_id (visitor), to_id, time}, flowers {id, from_id, to_id, time}; read: users, locations (shell) and
 * parties (party; the banner shows the newest party whose flag is "1").
 */
class ChannelApi {

    /** Posts per feed page. */
    static final int PAGE = 10;

    static void register(StubServer s) {
        s.route("/Square/lists", ChannelApi::lists);
        s.route("/Square/publish", ChannelApi::publish);
        s.route("/Party/banner", ChannelApi::banner);
        s.route("/Square/comments", ChannelApi::comments);
        s.route("/Square/review", ChannelApi::review);
        s.route("/Chat/friends", ChannelApi::friends);
        s.route("/Chat/visitors", ChannelApi::visitors);
        s.route("/Chat/flowers", ChannelApi::flowers);
        s.route("/Chat/nearby", ChannelApi::nearby);
    }

    /** S_TOCAO_LIST_URL: the page of posts, newest first, from offset mun ("0" with type "0"). */
    static Object lists(Request r) {
        List<Map<String, Object>> posts = new ArrayList<>(r.server.store.table("posts"));
        posts.sort(Comparator.comparingLong((Map<String, Object> p) -> num(p.get("time")))
                .thenComparingLong(p -> num(p.get("id"))).reversed());
        int from = "0".equals(r.s("type")) ? 0 : (int) Math.min(num(r.p("mun")), posts.size());
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> p : posts.subList(from, Math.min(from + PAGE, posts.size()))) {
            Map<String, Object> row = person(r, p.get("uid"));
            row.put("id", p.get("id"));
            row.put("uid", p.get("uid"));
            row.put("title", p.get("title"));
            row.put("content", p.get("content"));
            row.put("time", String.valueOf(p.get("time")));
            row.put("images", p.get("imgs") == null ? new ArrayList<>() : p.get("imgs"));
            data.add(row);
        }
        return reply(1, "", data);
    }

    /** S_TOCAO_FABU_URL: stores the post of uid (key checked) and its files file, file1, file2, ... */
    static Object publish(Request r) throws Exception {
        if (r.user() == null) {
            return reply(0, "请先登录", new ArrayList<>());
        }
        if (r.s("title").trim().isEmpty() && r.s("content").trim().isEmpty()) {
            return reply(0, "标题或者内容不能为空", new ArrayList<>());
        }
        List<String> imgs = new ArrayList<>();
        for (String field : r.files.keySet()) {
            if (field.matches("file\\d*")) {
                imgs.add(r.save(field));
            }
        }
        Map<String, Object> post = new LinkedHashMap<>();
        post.put("uid", r.p("uid"));
        post.put("title", r.s("title"));
        post.put("content", r.s("content"));
        post.put("time", now());
        post.put("imgs", imgs);
        r.server.store.insert("posts", post);
        return reply(1, "发布成功", new ArrayList<>());
    }

    /** PARTY_BANDER: the featured party (the newest with flag "1"), its picture as an absolute URL. */
    static Object banner(Request r) {
        List<Object> data = new ArrayList<>();
        r.server.store.where("parties", "flag", "1").stream().max(Comparator.comparingLong(p -> num(p.get("id"))))
                .ifPresent(p -> {
                    Map<String, Object> row = new LinkedHashMap<>();
                    row.put("id", String.valueOf(p.get("id")));
                    row.put("title", p.get("title"));
                    row.put("img_path", r.url(String.valueOf(p.get("img_path"))));
                    data.add(row);
                });
        return reply(1, "", data);
    }

    /** SQUARE_SQUARE_COMMENTS: the comments of post sqid, oldest first, with each commenter. */
    static Object comments(Request r) {
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> c : r.server.store.where("post_comments", "sqid", r.s("sqid"))) {
            Map<String, Object> row = person(r, c.get("uid"));
            row.put("id", c.get("id"));
            row.put("uid", c.get("uid"));
            row.put("content", c.get("content"));
            row.put("time", String.valueOf(c.get("time")));
            data.add(row);
        }
        return reply(1, "", data);
    }

    /** SQUARE_SQUARE_REVIEW: stores the comment of uid (key checked) on post c_id. */
    static Object review(Request r) {
        if (r.user() == null) {
            return reply(0, "请先登录", new ArrayList<>());
        }
        if (r.s("content").trim().isEmpty()) {
            return reply(0, "内容不能为空", new ArrayList<>());
        }
        if (r.server.store.find("posts", "id", r.s("c_id")) == null) {
            return reply(0, "吐槽不存在", new ArrayList<>());
        }
        Map<String, Object> c = new LinkedHashMap<>();
        c.put("sqid", r.p("c_id"));
        c.put("uid", r.p("uid"));
        c.put("content", r.s("content"));
        c.put("time", now());
        r.server.store.insert("post_comments", c);
        return reply(1, "评论成功", new ArrayList<>());
    }

    /** S_MFRIEND_URL: the friendships of uid, each with the other side's profile. */
    static Object friends(Request r) {
        String uid = r.s("uid");
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> f : r.server.store.table("friends")) {
            boolean from = Store.same(f.get("from_id"), uid);
            if (from || Store.same(f.get("to_id"), uid)) {
                data.add(pair(r, f, from ? f.get("to_id") : f.get("from_id")));
            }
        }
        return data.isEmpty() ? reply(0, "暂无好友", data) : reply(1, "", data);
    }

    /** S_SKGW_URL: who viewed uid, newest visit first, each visitor once. */
    static Object visitors(Request r) {
        List<Map<String, Object>> visits = new ArrayList<>(r.server.store.where("visits", "to_id", r.s("uid")));
        visits.sort(Comparator.comparingLong((Map<String, Object> v) -> num(v.get("time"))).reversed());
        List<Object> data = new ArrayList<>();
        List<String> seen = new ArrayList<>();
        for (Map<String, Object> v : visits) {
            if (!seen.contains(String.valueOf(v.get("from_id")))) {
                seen.add(String.valueOf(v.get("from_id")));
                data.add(pair(r, v, v.get("from_id")));
            }
        }
        return data.isEmpty() ? reply(0, "无人观光", data) : reply(1, "", data);
    }

    /** S_BCSH_URL: the users uid sent flowers to who sent flowers back. */
    static Object flowers(Request r) {
        String uid = r.s("uid");
        List<Object> data = new ArrayList<>();
        for (Map<String, Object> f : r.server.store.where("flowers", "from_id", uid)) {
            boolean back = r.server.store.where("flowers", "from_id", f.get("to_id")).stream()
                    .anyMatch(g -> Store.same(g.get("to_id"), uid));
            if (back) {
                Map<String, Object> row = person(r, f.get("to_id"));
                row.put("uid", String.valueOf(f.get("to_id")));
                data.add(row);
            }
        }
        return data.isEmpty() ? reply(0, "暂无送花", data) : reply(1, "", data);
    }

    /** S_SBKK_URL: the other users, nearest first, jl the metres between their reported locations ("?" unknown). */
    static Object nearby(Request r) {
        double[] me = location(r, r.s("uid"));
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> u : r.server.store.table("users")) {
            if (Store.same(u.get("id"), r.s("uid"))) {
                continue;
            }
            double[] other = location(r, u.get("id"));
            Map<String, Object> row = person(r, u.get("id"));
            row.put("uid", String.valueOf(u.get("id")));
            row.put("jl", me == null || other == null ? "?" : String.valueOf(Math.round(metres(me, other))));
            row.put("province", u.get("province"));
            row.put("city", u.get("city"));
            data.add(row);
        }
        data.sort(Comparator.comparingDouble(m -> "?".equals(m.get("jl")) ? Double.MAX_VALUE
                : Double.parseDouble(String.valueOf(m.get("jl")))));
        return reply(1, "", data);
    }

    /** A friendship or visit row as the chat room reads it: from_id, to_id and the other side's profile. */
    private static Map<String, Object> pair(Request r, Map<String, Object> row, Object other) {
        Map<String, Object> m = person(r, other);
        m.put("from_id", String.valueOf(row.get("from_id")));
        m.put("to_id", String.valueOf(row.get("to_id")));
        return m;
    }

    /** nickname, avatar (absolute URL, never null) and gender of a user. */
    private static Map<String, Object> person(Request r, Object uid) {
        Map<String, Object> u = r.server.store.find("users", "id", uid);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("nickname", u == null ? "" : u.get("nickname"));
        m.put("avatar", u == null || u.get("avatar") == null ? "" : r.url(String.valueOf(u.get("avatar"))));
        m.put("gender", u == null || u.get("gender") == null ? "0" : String.valueOf(u.get("gender")));
        return m;
    }

    /** The latest location {longitude, latitude} the user reported, or null. */
    private static double[] location(Request r, Object uid) {
        List<Map<String, Object>> rows = r.server.store.where("locations", "uid", uid);
        if (rows.isEmpty()) {
            return null;
        }
        Map<String, Object> l = rows.get(rows.size() - 1);
        return new double[] {Double.parseDouble(String.valueOf(l.get("longitude"))),
                Double.parseDouble(String.valueOf(l.get("latitude")))};
    }

    /** Great-circle distance in metres between two {longitude, latitude} points. */
    private static double metres(double[] a, double[] b) {
        double dLat = Math.toRadians(b[1] - a[1]);
        double dLng = Math.toRadians(b[0] - a[0]);
        double h = Math.pow(Math.sin(dLat / 2), 2)
                + Math.cos(Math.toRadians(a[1])) * Math.cos(Math.toRadians(b[1])) * Math.pow(Math.sin(dLng / 2), 2);
        return 2 * 6371000 * Math.asin(Math.sqrt(h));
    }
}
