package com.solvaro.server;

import com.google.gson.GsonBuilder;
import com.google.gson.ToNumberPolicy;
import com.google.gson.reflect.TypeToken;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.stream.Collectors;

/**
 * Part of the replacement server (see StubServer): its store, tables of rows (field maps) with numeric ids,
 * seeded from the data files data/*.json beside the server (one per area: {"table": [rows], ...}).
 */
public class Store {

    static final String[] SEEDS = {"account", "channel", "party", "class", "video", "mine", "shell"};

    private final Map<String, List<Map<String, Object>>> tables = new HashMap<>();

    Store() {
        reset();
    }

    /** Forgets all that was stored and seeds the tables again from the data files. */
    public synchronized void reset() {
        tables.clear();
        for (String seed : SEEDS) {
            try (InputStream in = Store.class.getResourceAsStream("data/" + seed + ".json")) {
                if (in == null) {
                    continue;
                }
                Map<String, List<Map<String, Object>>> data = new GsonBuilder()
                        .setObjectToNumberStrategy(ToNumberPolicy.LONG_OR_DOUBLE).create()
                        .fromJson(new InputStreamReader(in, StandardCharsets.UTF_8),
                                new TypeToken<Map<String, List<Map<String, Object>>>>() { }.getType());
                data.forEach((name, rows) -> rows.forEach(row -> insert(name, row)));
            } catch (java.io.IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    /** All rows of a table, in insertion order (a new table is empty). */
    public List<Map<String, Object>> table(String name) {
        return tables.computeIfAbsent(name, k -> new ArrayList<>());
    }

    /** Adds a row, giving it the next numeric "id" unless it has one. */
    public Map<String, Object> insert(String table, Map<String, Object> row) {
        Map<String, Object> r = new LinkedHashMap<>(row);
        List<Map<String, Object>> rows = table(table);
        if (r.get("id") == null) {
            long max = rows.stream().mapToLong(x -> Long.parseLong(String.valueOf(x.get("id")))).max().orElse(0);
            r.put("id", max + 1);
        }
        rows.add(r);
        return r;
    }

    /** The rows whose field equals the value (compared as text, so 7 matches "7"). */
    public List<Map<String, Object>> where(String table, String field, Object value) {
        return table(table).stream().filter(r -> same(r.get(field), value)).collect(Collectors.toList());
    }

    /** The first row whose field equals the value, or null. */
    public Map<String, Object> find(String table, String field, Object value) {
        return table(table).stream().filter(r -> same(r.get(field), value)).findFirst().orElse(null);
    }

    public boolean delete(String table, Map<String, Object> row) {
        return table(table).remove(row);
    }

    static boolean same(Object a, Object b) {
        return a != null && b != null && Objects.equals(String.valueOf(a), String.valueOf(b));
    }
}
