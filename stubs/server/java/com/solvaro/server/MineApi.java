package com.solvaro.server;

import static com.solvaro.server.StubServer.num;
import static com.solvaro.server.StubServer.reply;
import static com.solvaro.server.StubServer.text;

import java.time.Instant;
import java.time.LocalDate;
import java.time.MonthDay;
import java.time.Period;
import java.time.ZoneId;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the replacement server (see StubServer): the endpoints of the app's mine area — the profile and its editor,
 * the avatar, friend requests, the blacklist, the wallet and the user's own posts. The profile's dictionary fields are
 * stored as the codes the editor sends ("1".."N", keys of the dictionaries in data/mine.json) and answered as labels.
 */
class MineApi {

    /** Profile fields the editor sends; "mylabel" is kept in the users' "signature". */
    static final String[] FIELDS = {"nickname", "birthday", "gender", "job", "mylabel", "height", "house", "nation",
            "belief", "income", "children", "province", "city", "county", "edu", "marry", "cars"};
    static final String[] DICTS = {"nation", "belief", "edu", "job", "income", "house", "marry"};
    static final String[] CARS = {"未知", "无车", "有车"};
    /** Birthdays are calendar dates in China, stored as unix seconds. */
    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    static final String[] ANIMALS = {"鼠", "牛", "虎", "兔", "龙", "蛇", "马", "羊", "猴", "鸡", "狗", "猪"};
    /** Each sign with the day it starts on (month*100+day), from 摩羯座 on 1 Jan. */
    static final String[] SIGNS = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座",
            "天秤座", "天蝎座", "射手座", "摩羯座"};
    static final int[] SIGN_STARTS = {101, 120, 219, 321, 420, 521, 622, 723, 823, 923, 1024, 1123, 1222};

    static void register(StubServer s) {
        s.route("/Me/info", MineApi::info);
        s.route("/Me/images", MineApi::images);
        s.route("/Me/update", MineApi::update);
        s.route("/Me/avatar", MineApi::avatar);
        for (String name : DICTS) {
            s.route("/Dict/" + name, r -> reply(1, "", dict(r, name)));
        }
        s.route("/Friends/agreeList", MineApi::requests);
        s.route("/Friends/agree", MineApi::agree);
        s.route("/Friends/blacklist", MineApi::blacklist);
        s.route("/Wallet/index", MineApi::wallet);
        s.route("/Me/teasing", MineApi::posts);
        s.route("/Me/teasingInfo", MineApi::post);
        s.route("/Me/teasingComments", MineApi::comments);
    }

    /** A dictionary as the sheets read it: {"1": label, "2": label, ...}. */
    @SuppressWarnings("unchecked")
    static Map<String, String> dict(Request r, String name) {
        Map<String, String> data = new LinkedHashMap<>();
        Map<String, Object> row = r.server.store.find("dictionaries", "name", name);
        List<Object> labels = row == null ? List.of() : (List<Object>) row.get("labels");
        for (int i = 0; i < labels.size(); i++) {
            data.put(String.valueOf(i + 1), String.valueOf(labels.get(i)));
        }
        return data;
    }

    /** M_MEZILIAO_URL: the profile of uid, dictionary codes as labels, age and signs derived from the birthday. */
    static Object info(Request r) {
        Map<String, Object> u = r.server.store.find("users", "id", r.p("uid"));
        if (u == null) {
            return reply(0, "用户不存在", null);
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("nickname", text(u.get("nickname")));
        d.put("gender", text(u.get("gender")).isEmpty() ? "0" : text(u.get("gender")));
        d.put("birthday", text(u.get("birthday")));
        d.put("mylabel", text(u.get("signature")));
        d.put("height", text(u.get("height")));
        for (String f : new String[] {"province", "city", "county"}) {
            d.put(f, text(u.get(f)));
        }
        for (String name : DICTS) {
            d.put(name, dict(r, name).get(text(u.get(name))));
        }
        // the children sheet sends 1 (无小孩) or 2 (有小孩); the editor reads 0 or 1
        d.put("children", "2".equals(text(u.get("children"))) ? "1" : "0");
        int cars = (int) num(u.get("cars"));
        d.put("cars", cars >= 1 && cars <= CARS.length ? CARS[cars - 1] : null);
        d.put("avatar", text(u.get("avatar")));
        LocalDate birth = birthDate(text(u.get("birthday")));
        d.put("age", birth == null ? "" : String.valueOf(Period.between(birth, LocalDate.now(ZONE)).getYears()));
        d.put("constellation", birth == null ? "" : sign(birth));
        d.put("zodia", birth == null ? "" : animal(birth));
        return reply(1, "", d);
    }

    static LocalDate birthDate(String seconds) {
        try {
            return Instant.ofEpochSecond(Long.parseLong(seconds)).atZone(ZONE).toLocalDate();
        } catch (NumberFormatException e) {
            return null;
        }
    }

    /** The animal of the birth year (by the year alone, not the lunar new year). */
    static String animal(LocalDate d) {
        return ANIMALS[Math.floorMod(d.getYear() - 1900, 12)];
    }

    static String sign(LocalDate d) {
        int md = MonthDay.from(d).getMonthValue() * 100 + d.getDayOfMonth();
        int i = SIGN_STARTS.length - 1;
        while (md < SIGN_STARTS[i]) {
            i--;
        }
        return SIGNS[i];
    }

    /** M_MEZILIAO_GETIMG_URL: the avatar (img_id) and its background, or the default picture of the gender. */
    static Object images(Request r) {
        String img = r.s("img_id");
        if (img.isEmpty()) {
            img = "avatars/default_" + ("0".equals(r.p("gander")) ? "0" : "1") + ".png";
        }
        Map<String, Object> d = new LinkedHashMap<>();
        d.put("image", r.url(img));
        d.put("thunimg", r.url(img));
        return reply(1, "", d);
    }

    /** ME_MEZILIAO_UPOAD_URL: stores the fields sent (uid and key checked); empty ones are left as they were. */
    static Object update(Request r) {
        Map<String, Object> u = r.user();
        if (u == null) {
            return reply(0, "请重新登录", null);
        }
        for (String f : FIELDS) {
            String v = r.s(f);
            if (!v.isEmpty()) {
                u.put(f.equals("mylabel") ? "signature" : f, v);
            }
        }
        return reply(1, "修改成功", null);
    }

    /** ME_UPLOAD_AVATAR_XQPL_URL: stores the picture (field "name") as the user's avatar. */
    static Object avatar(Request r) throws Exception {
        Map<String, Object> u = r.user();
        if (u == null) {
            return reply(0, "请重新登录", null);
        }
        String path = r.save("name");
        if (path == null) {
            return reply(0, "没有图片", null);
        }
        u.put("avatar", path);
        return reply(1, "上传成功", Map.of("avatar", r.url(path)));
    }

    /** A person as the friend lists show them. */
    static Map<String, Object> person(Request r, Object id) {
        Map<String, Object> u = r.server.store.find("users", "id", id);
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("nickname", u == null ? "" : text(u.get("nickname")));
        m.put("avatar", u == null ? "" : r.url(text(u.get("avatar"))));
        m.put("gender", u == null || text(u.get("gender")).isEmpty() ? "0" : text(u.get("gender")));
        return m;
    }

    /** COMMON_FRIENDS_AGREE_LIST: the unanswered requests to uid, with the requester; id is answered as fid. */
    static Object requests(Request r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> q : r.server.store.where("friend_requests", "to_id", r.p("uid"))) {
            if ("0".equals(text(q.get("state")))) {
                Map<String, Object> m = person(r, q.get("from_id"));
                m.put("id", text(q.get("id")));
                list.add(m);
            }
        }
        return list.isEmpty() ? reply(0, "暂无好友请求", null) : reply(1, "", list);
    }

    /** COMMON_FRIENDS_AGREE: state "1" agrees (a friendship row), "0" refuses; only by the one asked, only once. */
    static Object agree(Request r) {
        Map<String, Object> q = r.server.store.find("friend_requests", "id", r.p("fid"));
        if (r.user() == null || q == null || !Store.same(q.get("to_id"), r.p("uid")) || !"0".equals(text(q.get("state")))) {
            return reply(0, "操作有误", null);
        }
        if ("1".equals(r.p("state"))) {
            q.put("state", "1");
            Map<String, Object> f = new LinkedHashMap<>();
            f.put("from_id", q.get("from_id"));
            f.put("to_id", q.get("to_id"));
            r.server.store.insert("friends", f);
            return reply(1, "同意添加", null);
        }
        if ("0".equals(r.p("state"))) {
            q.put("state", "2");
            return reply(2, "拒绝添加", null);
        }
        return reply(0, "操作有误", null);
    }

    /** COMMON_FRIENDS_BLACKLIST: the people uid has blocked, shaped as the friend list. */
    static Object blacklist(Request r) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> b : r.server.store.where("blacklist", "uid", r.p("uid"))) {
            Map<String, Object> m = person(r, b.get("black_id"));
            m.put("from_id", text(b.get("uid")));
            m.put("to_id", text(b.get("black_id")));
            list.add(m);
        }
        return list.isEmpty() ? reply(0, "暂无黑名单", null) : reply(1, "", list);
    }

    /** WALLE_MYWALLE: balance and points of uid (key checked), at the top level of the answer. */
    static Object wallet(Request r) {
        Map<String, Object> u = r.user();
        if (u == null) {
            return reply(0, "请重新登录", null);
        }
        Map<String, Object> w = r.server.store.find("wallets", "uid", u.get("id"));
        Map<String, Object> m = reply(1, "", null);
        m.remove("data");
        m.put("money", w == null ? "0" : text(w.get("money")));
        m.put("integral", w == null ? "0" : text(w.get("integral")));
        return m;
    }

    static List<String> imgs(Map<String, Object> post) {
        List<String> list = new ArrayList<>();
        if (post.get("imgs") instanceof List) {
            ((List<?>) post.get("imgs")).forEach(i -> list.add(String.valueOf(i)));
        }
        return list;
    }

    /** The comments of a post, oldest first, each with its author. */
    static List<Map<String, Object>> commentsOf(Request r, Object sqid) {
        List<Map<String, Object>> list = new ArrayList<>();
        List<Map<String, Object>> rows = r.server.store.where("post_comments", "sqid", sqid);
        rows.sort(Comparator.comparingLong(c -> num(c.get("time"))));
        for (Map<String, Object> c : rows) {
            Map<String, Object> m = person(r, c.get("uid"));
            m.put("content", text(c.get("content")));
            m.put("time", text(c.get("time")));
            list.add(m);
        }
        return list;
    }

    /** ME_MEZILIAO_MYTEASING_URL: the posts uid published, newest first, with their comments; none: data null. */
    static Object posts(Request r) {
        List<Map<String, Object>> rows = r.server.store.where("posts", "uid", r.p("uid"));
        rows.sort(Comparator.comparingLong((Map<String, Object> p) -> num(p.get("time"))).reversed());
        List<Map<String, Object>> list = new ArrayList<>();
        for (Map<String, Object> p : rows) {
            Map<String, Object> m = new LinkedHashMap<>();
            m.put("id", text(p.get("id")));
            m.put("title", text(p.get("title")));
            m.put("content", text(p.get("content")));
            m.put("time", text(p.get("time")));
            m.put("imgs", imgs(p));
            m.put("review", commentsOf(r, p.get("id")));
            m.put("coment_men", String.valueOf(((List<?>) m.get("review")).size()));
            list.add(m);
        }
        return list.isEmpty() ? reply(0, "快去吐槽吧！", null) : reply(1, "", list);
    }

    /** ME_MEZILIAO_MYTEASING_XQ_URL: one post (sqid) with its comment count. */
    static Object post(Request r) {
        Map<String, Object> p = r.server.store.find("posts", "id", r.p("sqid"));
        if (p == null) {
            return reply(0, "吐槽不存在", null);
        }
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("title", text(p.get("title")));
        m.put("content", text(p.get("content")));
        m.put("count", String.valueOf(r.server.store.where("post_comments", "sqid", p.get("id")).size()));
        m.put("time", text(p.get("time")));
        m.put("img", imgs(p));
        return reply(1, "", m);
    }

    /** ME_MEZILIAO_MYTEASING_XQPL_URL: with sqid the post's comments; with sid its author deletes the post. */
    static Object comments(Request r) {
        if (r.p("sid") == null) {
            return reply(1, "", commentsOf(r, r.p("sqid")));
        }
        Map<String, Object> p = r.server.store.find("posts", "id", r.p("sid"));
        if (p == null || r.user() == null || !Store.same(p.get("uid"), r.p("uid"))) {
            return reply(0, "删除失败", null);
        }
        r.server.store.delete("posts", p);
        r.server.store.where("post_comments", "sqid", p.get("id")).forEach(c -> r.server.store.delete("post_comments", c));
        return reply(1, "删除成功", null);
    }
}
