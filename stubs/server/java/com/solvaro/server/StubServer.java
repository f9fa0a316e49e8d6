package com.solvaro.server;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * Replacement of the app's backend server, which is not part of this project: a small working server on the JDK's
 * HttpServer (127.0.0.1, any free port). It answers the GlobalConstants URLs ({@code /api.php?s=/Module/action})
 * from its own {@link Store}, seeded from the data files beside it, stores what the app sends, and serves uploads
 * and the placeholder files behind PHOTO_URL. Each area's endpoints live in a class of their own (AccountApi, ...).
 * Run on its own: {@code mvn -q -Pserver test [-Dport=8080]}; the app is pointed at it with
 * {@code -Dsolvaro.server=http://127.0.0.1:PORT/api.php?s=}.
 */
public class StubServer {

    /** An endpoint: computes the reply (a JSON-able object, or a String sent as an HTML page) from the request. */
    public interface Api {
        Object handle(Request r) throws Exception;
    }

    public final Store store = new Store();
    public final File uploads;
    private final HttpServer http;
    private final Map<String, Api> routes = new HashMap<>();
    private final Gson gson = new GsonBuilder().serializeNulls().create();

    public StubServer(int port) throws IOException {
        uploads = Files.createTempDirectory("solvaro-uploads").toFile();
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::serve);
        AccountApi.register(this);
        ChannelApi.register(this);
        PartyApi.register(this);
        ClassApi.register(this);
        VideoApi.register(this);
        MineApi.register(this);
        ShellApi.register(this);
        http.start();
    }

    /** The server's root, e.g. http://127.0.0.1:8080 */
    public String base() {
        return "http://127.0.0.1:" + http.getAddress().getPort();
    }

    /** The API base the app takes through -Dsolvaro.server */
    public String apiBase() {
        return base() + "/api.php?s=";
    }

    /** Registers an endpoint under its {@code s=} path, e.g. "/User/login". */
    public void route(String path, Api api) {
        routes.put(path, api);
    }

    public void stop() {
        http.stop(0);
    }

    /** The usual reply envelope. */
    public static Map<String, Object> reply(int status, String info, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("status", status);
        m.put("info", info);
        m.put("data", data);
        return m;
    }

    /** A stored value as text, "" when there is none. */
    public static String text(Object o) {
        return o == null ? "" : String.valueOf(o);
    }

    /** A stored number (a number or its text), 0 when there is none. */
    public static long num(Object o) {
        try {
            return Math.round(Double.parseDouble(String.valueOf(o)));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /** Now, in unix seconds, as the app's times are. */
    public static long now() {
        return System.currentTimeMillis() / 1000;
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            String query = ex.getRequestURI().getRawQuery();
            String s = null;
            if (query != null && query.startsWith("s=")) {
                s = URLDecoder.decode(query.substring(2), StandardCharsets.UTF_8);
            }
            Api api = s == null ? null : routes.get(path.endsWith("/mobile.php") ? "page:" + s : s);
            if (api != null) {
                Object out = api.handle(new Request(this, ex));
                if (out instanceof String) {
                    send(ex, 200, "text/html; charset=utf-8", ((String) out).getBytes(StandardCharsets.UTF_8));
                } else {
                    send(ex, 200, "application/json; charset=utf-8", gson.toJson(out).getBytes(StandardCharsets.UTF_8));
                }
                return;
            }
            byte[] file = file(path.substring(1));
            if (file != null) {
                String type = URLConnection.guessContentTypeFromName(path);
                send(ex, 200, type == null ? "application/octet-stream" : type, file);
            } else {
                send(ex, 404, "text/plain", ("no such page: " + ex.getRequestURI()).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** An uploaded file, or a placeholder file shipped beside the server (resources files/). */
    private byte[] file(String name) throws IOException {
        if (name.isEmpty() || name.contains("..")) {
            return null;
        }
        File f = new File(uploads, name);
        if (f.isFile()) {
            return Files.readAllBytes(f.toPath());
        }
        try (InputStream in = StubServer.class.getResourceAsStream("files/" + name)) {
            return in == null ? null : in.readAllBytes();
        }
    }

    private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(code, body.length);
        try (OutputStream o = ex.getResponseBody()) {
            o.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        StubServer server = new StubServer(Integer.getInteger("port", 8080));
        System.out.println("Replacement server on " + server.base());
        System.out.println("Point the app at it with -Dsolvaro.server=" + server.apiBase());
    }
}
