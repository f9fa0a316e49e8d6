package com.solvaro.server;

import static com.solvaro.server.StubServer.now;
import static com.solvaro.server.StubServer.reply;
import static com.solvaro.server.StubServer.text;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

/**
 * Part of the replacement server (see StubServer): the endpoints of the app's video area. Tables: video_cats {id,
 * cat_name, type: "0" the parent entry, "1" a name, "2" a tag}, videos {id, uid, catid, brief, img, url, addtime,
 * count}, video_comments {id, video_id, uid, content, time}, video_flowers {id, video_id, uid, time}, shares {id,
 * uid, v_id, url, type, time}, reports {id, from_id, to_id, type, content, time}. Flower and comment counts are
 * counted from their tables; img and url are paths relative to the server's root.
 */
class VideoApi {

    static void register(StubServer s) {
        s.route("/Video/category", VideoApi::category);
        s.route("/Video/lists", VideoApi::lists);
        s.route("/Video/info", VideoApi::info);
        s.route("/Video/comments", VideoApi::comments);
        s.route("/Video/comment", VideoApi::comment);
        s.route("/Video/share", VideoApi::share);
        s.route("/Video/report", VideoApi::report);
        s.route("/Video/names", VideoApi::names);
        s.route("/Video/upload", VideoApi::upload);
        s.route("/Me/videos", VideoApi::myVideos);
        s.route("/Me/comments", VideoApi::myComments);
        s.route("/Me/flowers", VideoApi::myFlowers);
        s.route("/Me/shares", VideoApi::myShares);
    }

    /** S_UPVIDEO_FENEI_URL: the parent entry first, then every category (the app makes a tab of each after the first). */
    static Object category(Request r) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> c : r.server.store.table("video_cats")) {
            data.add(Map.of("cat_id", c.get("id"), "cat_name", c.get("cat_name")));
        }
        return reply(1, "", data);
    }

    /** S_UPVIDEO_URL with catid: that category's videos, newest first, with their uploaders. */
    static Object lists(Request r) {
        if (r.server.store.find("video_cats", "id", r.p("catid")) == null) {
            return reply(0, "没有这个分类", null);
        }
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> v : newest(r.server.store.where("videos", "catid", r.p("catid")), "addtime")) {
            Map<String, Object> m = uploader(r, v);
            m.put("img", r.url(text(v.get("img"))));
            m.put("brief", text(v.get("brief")));
            m.put("flower", String.valueOf(count(r, "video_flowers", v)));
            data.add(m);
        }
        return reply(1, "", data);
    }

    /** S_UPVIDEO_XQ_URL with video_id: the video's details; each request counts a view. */
    static Object info(Request r) {
        Map<String, Object> v = r.server.store.find("videos", "id", r.p("video_id"));
        if (v == null) {
            return reply(0, "视频不存在", null);
        }
        v.put("count", Long.parseLong(text(v.get("count"))) + 1);
        return reply(1, "", details(r, v));
    }

    /** S_UPVIDEO_PLXS_URL with video_id: its comments, newest first, with their writers. */
    static Object comments(Request r) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> c : newest(r.server.store.where("video_comments", "video_id", r.p("video_id")), "time")) {
            Map<String, Object> u = user(r, c.get("uid"));
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("px_id", text(c.get("id")));
            m.put("px_uid", text(c.get("uid")));
            m.put("px_nickname", text(u.get("nickname")));
            m.put("px_avatar", r.url(text(u.get("avatar"))));
            m.put("px_gander", text(u.get("gender")));
            m.put("px_content", text(c.get("content")));
            m.put("px_time", text(c.get("time")));
            data.add(m);
        }
        return reply(1, "", data);
    }

    /** VIDEO_COMMENT with px_uid, key, v_uid (the video's id) and content. */
    static Object comment(Request r) {
        Map<String, Object> u = r.server.store.find("users", "id", r.p("px_uid"));
        if (u == null || !Request.key(u).equals(r.p("key"))) {
            return reply(0, "请先登录", null);
        }
        if (r.server.store.find("videos", "id", r.p("v_uid")) == null) {
            return reply(0, "视频不存在", null);
        }
        if (r.s("content").trim().isEmpty()) {
            return reply(0, "内容不能为空", null);
        }
        r.server.store.insert("video_comments", Map.of("video_id", r.p("v_uid"), "uid", u.get("id"),
                "content", r.s("content").trim(), "time", now()));
        return reply(1, "评论成功", null);
    }

    /** SHARE_CALL with uid, key, v_id, url and type: records the share. */
    static Object share(Request r) {
        Map<String, Object> u = r.user();
        if (u == null) {
            return reply(0, "请先登录", null);
        }
        if (r.server.store.find("videos", "id", r.p("v_id")) == null) {
            return reply(0, "视频不存在", null);
        }
        r.server.store.insert("shares", Map.of("uid", u.get("id"), "v_id", r.p("v_id"), "url", r.s("url"),
                "type", r.s("type"), "time", now()));
        return reply(1, "分享成功", null);
    }

    /** REPORTS with from_id, to_id (the video's id), type and content: stores the report. */
    static Object report(Request r) {
        if (r.server.store.find("videos", "id", r.p("to_id")) == null) {
            return reply(0, "视频不存在", null);
        }
        r.server.store.insert("reports", Map.of("from_id", r.s("from_id"), "to_id", r.p("to_id"), "type", r.s("type"),
                "content", r.s("content"), "time", now()));
        return reply(1, "举报成功", null);
    }

    /** SETVIDEONAME_URL with type: "1" the names, "2" the tags (categories, so an upload shows in that tab). */
    static Object names(Request r) {
        List<Map<String, Object>> data = new ArrayList<>();
        if ("1".equals(r.p("type")) || "2".equals(r.p("type"))) {
            for (Map<String, Object> c : r.server.store.where("video_cats", "type", r.p("type"))) {
                data.add(Map.of("cat_id", text(c.get("id")), "cat_name", c.get("cat_name")));
            }
        }
        return reply(data.isEmpty() ? 0 : 1, "", data);
    }

    /** UPLOAD_VIDEO_URL (multipart): uid, key, brief, cat_id, videoname (the video), imgname (the cover, optional). */
    static Object upload(Request r) throws Exception {
        Map<String, Object> u = r.user();
        if (u == null) {
            return reply(0, "请先登录", null);
        }
        Map<String, Object> cat = r.server.store.find("video_cats", "id", r.p("cat_id"));
        if (cat == null || "0".equals(text(cat.get("type")))) {
            return reply(0, "给视频冠名或者加个标签", null);
        }
        if (r.s("brief").isEmpty()) {
            return reply(0, "介绍不能为空", null);
        }
        if (!r.files.containsKey("videoname")) {
            return reply(0, "视频不能为空", null);
        }
        String video = r.save("videoname");
        String cover = r.save("imgname");
        Map<String, Object> row = new LinkedHashMap<>();
        row.put("uid", u.get("id"));
        row.put("catid", cat.get("id"));
        row.put("brief", r.s("brief"));
        row.put("img", cover == null ? "videos/cover.png" : cover);
        row.put("url", video);
        row.put("addtime", now());
        row.put("count", 0L);
        Map<String, Object> v = r.server.store.insert("videos", row);
        return reply(1, "上传成功", Map.of("id", text(v.get("id"))));
    }

    /** MY_VIDEO_URL with uid: that user's videos, newest first. */
    static Object myVideos(Request r) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> v : newest(r.server.store.where("videos", "uid", r.p("uid")), "addtime")) {
            data.add(details(r, v));
        }
        return reply(1, "", data);
    }

    /** MY_PL_URL with uid: the comments on that user's videos, newest first, with their writers. */
    static Object myComments(Request r) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> c : newest(onVideosOf(r, "video_comments", "video_id"), "time")) {
            Map<String, Object> m = profile(r, c.get("uid"));
            m.put("content", text(c.get("content")));
            m.put("time", text(c.get("time")));
            data.add(m);
        }
        return reply(1, "", data);
    }

    /** MY_HH_URL with uid: the flowers given to that user's videos, newest first, with the giver and the video's brief. */
    static Object myFlowers(Request r) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> f : newest(onVideosOf(r, "video_flowers", "video_id"), "time")) {
            Map<String, Object> m = profile(r, f.get("uid"));
            m.put("brief", text(r.server.store.find("videos", "id", f.get("video_id")).get("brief")));
            data.add(m);
        }
        return reply(1, "", data);
    }

    /** MY_SHAR_URL with uid: the shares of that user's videos, newest first, with the sharer. */
    static Object myShares(Request r) {
        List<Map<String, Object>> data = new ArrayList<>();
        for (Map<String, Object> s : newest(onVideosOf(r, "shares", "v_id"), "time")) {
            Map<String, Object> m = profile(r, s.get("uid"));
            m.put("time", text(s.get("time")));
            data.add(m);
        }
        return reply(1, "", data);
    }

    /** The rows of a table whose video field names a video of the user that uid names. */
    private static List<Map<String, Object>> onVideosOf(Request r, String table, String videoField) {
        List<String> mine = r.server.store.where("videos", "uid", r.p("uid")).stream()
                .map(v -> text(v.get("id"))).collect(Collectors.toList());
        return r.server.store.table(table).stream().filter(x -> mine.contains(text(x.get(videoField))))
                .collect(Collectors.toList());
    }

    /** A video with its uploader, category and counts, as the detail screens and my videos read it. */
    private static Map<String, Object> details(Request r, Map<String, Object> v) {
        Map<String, Object> m = uploader(r, v);
        Map<String, Object> cat = r.server.store.find("video_cats", "id", v.get("catid"));
        m.put("flower", String.valueOf(count(r, "video_flowers", v)));
        m.put("comment_count", String.valueOf(count(r, "video_comments", v)));
        m.put("addtime", text(v.get("addtime")));
        m.put("count", text(v.get("count")));
        m.put("brief", text(v.get("brief")));
        m.put("catname", cat == null ? "" : text(cat.get("cat_name")));
        m.put("url", r.url(text(v.get("url"))));
        m.put("img", r.url(text(v.get("img"))));
        return m;
    }

    private static Map<String, Object> uploader(Request r, Map<String, Object> v) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("id", text(v.get("id")));
        m.put("uid", text(v.get("uid")));
        m.putAll(profile(r, v.get("uid")));
        return m;
    }

    private static Map<String, Object> profile(Request r, Object uid) {
        Map<String, Object> u = user(r, uid);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("nickname", text(u.get("nickname")));
        m.put("avatar", r.url(text(u.get("avatar"))));
        m.put("gender", u.get("gender") == null ? "0" : text(u.get("gender")));
        return m;
    }

    private static Map<String, Object> user(Request r, Object uid) {
        Map<String, Object> u = r.server.store.find("users", "id", uid);
        return u == null ? Map.of() : u;
    }

    static int count(Request r, String table, Map<String, Object> video) {
        return r.server.store.where(table, "video_id", video.get("id")).size();
    }

    private static List<Map<String, Object>> newest(List<Map<String, Object>> rows, String timeField) {
        rows.sort(Comparator.comparingLong((Map<String, Object> x) -> Long.parseLong(text(x.get(timeField))))
                .thenComparingLong(x -> Long.parseLong(text(x.get("id")))).reversed());
        return rows;
    }
}
