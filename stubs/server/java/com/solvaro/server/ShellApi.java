package com.solvaro.server;

import static com.solvaro.server.StubServer.now;
import static com.solvaro.server.StubServer.num;
import static com.solvaro.server.StubServer.reply;
import static com.solvaro.server.StubServer.text;

import java.time.LocalDate;
import java.time.Period;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the replacement server (see StubServer): the endpoints of the app's shell area: the filter menu's bar
 * lists (data/shell.json), its search over the stored users, and the location the app reports at start.
 */
class ShellApi {

    /** Profile fields that hold the dictionary codes the profile editor sends; the filter sends the same codes. */
    static final String[] CODES = {"job", "house", "nation", "belief", "edu", "income", "cars"};

    static void register(StubServer s) {
        s.route("/Left/age", r -> names(r, "left_ages"));
        s.route("/Left/height", r -> names(r, "left_heights"));
        s.route("/Left/zodia", r -> names(r, "left_zodiacs"));
        s.route("/Left/constellation", r -> reply(1, "", r.server.store.table("constellations")));
        s.route("/Left/search", ShellApi::search);
        s.route("/Ceshi/index/", ShellApi::location);
    }

    /** A bar list as the filter reads it: {"1": name, "2": name, ...}. */
    static Object names(Request r, String table) {
        Map<String, String> data = new LinkedHashMap<>();
        for (Map<String, Object> row : r.server.store.table(table)) {
            data.put(String.valueOf(row.get("id")), String.valueOf(row.get("name")));
        }
        return reply(1, "", data);
    }

    /** LEFT_SEARCH_URL: the videos of the users matching every given filter, newest first, as the 秀自己 grid rows. */
    static Object search(Request r) {
        Store st = r.server.store;
        List<Map<String, Object>> rows = new ArrayList<>();
        int people = 0;
        for (Map<String, Object> u : st.table("users")) {
            if (!matches(r, u)) {
                continue;
            }
            people++;
            for (Map<String, Object> v : st.where("videos", "uid", u.get("id"))) {
                Map<String, Object> row = new LinkedHashMap<>();
                row.put("id", String.valueOf(v.get("id")));
                row.put("uid", String.valueOf(u.get("id")));
                row.put("nickname", u.get("nickname"));
                row.put("avatar", r.url((String) u.get("avatar")));
                row.put("img", r.url((String) v.get("img")));
                row.put("gender", u.get("gender") == null ? "0" : String.valueOf(u.get("gender")));
                row.put("brief", v.get("brief"));
                row.put("flower", String.valueOf(VideoApi.count(r, "video_flowers", v)));
                rows.add(row);
            }
        }
        rows.sort(Comparator.comparingLong((Map<String, Object> m) -> Long.parseLong((String) m.get("id"))).reversed());
        return reply(1, people == 0 ? "没有找到符合条件的人" : "找到" + people + "人", Map.of("list", rows));
    }

    static boolean matches(Request r, Map<String, Object> u) {
        Store st = r.server.store;
        if (given(r, "gender") && !Store.same(u.get("gender"), r.p("gender"))) {
            return false;
        }
        for (String code : CODES) {
            if (given(r, code) && !Store.same(u.get(code), r.p(code))) {
                return false;
            }
        }
        String address = r.s("address").replace("null", "");
        String place = "" + text(u.get("province")) + text(u.get("city")) + text(u.get("county"));
        if (!address.isEmpty() && !place.contains(address)) {
            return false;
        }
        // Bar positions: "0" (the left end) and unknown positions filter nothing.
        LocalDate birthday = MineApi.birthDate(text(u.get("birthday")));
        Map<String, Object> age = given(r, "age") ? st.find("left_ages", "id", r.p("age")) : null;
        if (age != null) {
            int years = birthday == null ? -1 : Period.between(birthday, LocalDate.now(MineApi.ZONE)).getYears();
            if (years < num(age.get("min")) || years > num(age.get("max"))) {
                return false;
            }
        }
        Map<String, Object> height = given(r, "height") ? st.find("left_heights", "id", r.p("height")) : null;
        if (height != null && num(u.get("height")) < num(height.get("name"))) {
            return false; // at least that tall
        }
        Map<String, Object> zodia = given(r, "zodia") ? st.find("left_zodiacs", "id", r.p("zodia")) : null;
        if (zodia != null && (birthday == null || !zodia.get("name").equals(MineApi.animal(birthday)))) {
            return false;
        }
        Map<String, Object> sign = given(r, "constellation") ? st.find("constellations", "id", r.p("constellation")) : null;
        if (sign != null && (birthday == null || !sign.get("constellation_name").equals(MineApi.sign(birthday)))) {
            return false;
        }
        return true;
    }

    static boolean given(Request r, String name) {
        return r.p(name) != null && !r.p(name).isEmpty();
    }

    /**
     * NetApiConfig.LOCATION_SERVICE, posted by LocationService at start: uid, longitude, latitude. The user's last
     * location is kept in "locations". NetWorkCall takes status 0 as success and hands on "result".
     */
    static Object location(Request r) {
        Map<String, Object> u = r.server.store.find("users", "id", r.p("uid"));
        if (u == null) {
            return reply(1, "请先登录", null);
        }
        double lng;
        double lat;
        try {
            lng = Double.parseDouble(r.s("longitude"));
            lat = Double.parseDouble(r.s("latitude"));
        } catch (NumberFormatException e) {
            return reply(1, "位置有误", null);
        }
        Map<String, Object> row = r.server.store.find("locations", "uid", u.get("id"));
        if (row == null) {
            row = r.server.store.insert("locations", Map.of("uid", u.get("id")));
        }
        row.put("longitude", lng);
        row.put("latitude", lat);
        row.put("time", now());
        Map<String, Object> out = reply(0, "位置已保存", null);
        out.put("result", lng + "," + lat);
        return out;
    }
}
