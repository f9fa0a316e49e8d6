package com.solvaro.server;

import com.solvaro.httpurl.GlobalConstants;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.math.BigInteger;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.MessageDigest;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;

/** Part of the replacement server (see StubServer): one request's form fields (url-encoded or multipart) and files. */
public class Request {

    public final StubServer server;
    public final Map<String, String> params = new LinkedHashMap<>();
    /** Uploaded files: field name to its file name and bytes. */
    public final Map<String, Map.Entry<String, byte[]>> files = new LinkedHashMap<>();

    Request(StubServer server, HttpExchange ex) throws IOException {
        this.server = server;
        byte[] body = ex.getRequestBody().readAllBytes();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String query = ex.getRequestURI().getRawQuery();
        if (query != null) {
            form(query.replaceFirst("^s=[^&]*&?", ""));
        }
        if (type != null && type.startsWith("multipart/form-data")) {
            multipart(body, type.substring(type.indexOf("boundary=") + 9).replace("\"", ""));
        } else {
            form(new String(body, StandardCharsets.UTF_8));
        }
    }

    private void form(String text) {
        for (String pair : text.split("&")) {
            if (pair.isEmpty()) {
                continue;
            }
            int eq = pair.indexOf('=');
            String k = eq < 0 ? pair : pair.substring(0, eq);
            String v = eq < 0 ? "" : pair.substring(eq + 1);
            params.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
        }
    }

    private void multipart(byte[] body, String boundary) {
        // ISO-8859-1 maps each byte to one char, so indexes in the text are indexes in the body.
        String text = new String(body, StandardCharsets.ISO_8859_1);
        String delim = "--" + boundary;
        int pos = text.indexOf(delim);
        while (pos >= 0) {
            int start = pos + delim.length();
            if (text.startsWith("--", start)) {
                break;
            }
            int headEnd = text.indexOf("\r\n\r\n", start);
            int next = text.indexOf("\r\n" + delim, headEnd);
            if (headEnd < 0 || next < 0) {
                break;
            }
            String head = new String(text.substring(start, headEnd).getBytes(StandardCharsets.ISO_8859_1), StandardCharsets.UTF_8);
            String name = attr(head, "name");
            String fileName = attr(head, "filename");
            byte[] value = java.util.Arrays.copyOfRange(body, headEnd + 4, next);
            if (fileName != null) {
                files.put(name, Map.entry(fileName, value));
            } else if (name != null) {
                params.put(name, new String(value, StandardCharsets.UTF_8));
            }
            pos = next + 2;
        }
    }

    private static String attr(String head, String key) {
        int i = head.indexOf(" " + key + "=\"");
        if (i < 0) {
            i = head.indexOf(";" + key + "=\"");
        }
        if (i < 0) {
            return null;
        }
        int from = i + key.length() + 3;
        return head.substring(from, head.indexOf('"', from));
    }

    /** A form field, or null when it was not sent. */
    public String p(String name) {
        return params.get(name);
    }

    /** A form field, or "" when it was not sent. */
    public String s(String name) {
        String v = params.get(name);
        return v == null ? "" : v;
    }

    /** Stores the uploaded file of that field and returns its path relative to PHOTO_URL, or null if none came. */
    public String save(String field) throws IOException {
        Map.Entry<String, byte[]> f = files.get(field);
        if (f == null) {
            return null;
        }
        String name = "uploads/" + UUID.randomUUID().toString().substring(0, 8) + "_" + new File(f.getKey()).getName();
        File out = new File(server.uploads, name);
        out.getParentFile().mkdirs();
        Files.write(out.toPath(), f.getValue());
        return name;
    }

    /** An absolute URL for a path relative to the server's root. */
    public String url(String relative) {
        if (relative == null || relative.isEmpty() || relative.startsWith("http")) {
            return relative;
        }
        return server.base() + "/" + relative;
    }

    /** The user that uid names when key is that user's key, else null. */
    public Map<String, Object> user() {
        Map<String, Object> u = server.store.find("users", "id", p("uid"));
        return u != null && key(u).equals(p("key")) ? u : null;
    }

    /** The key the app computes at login: md5(md5(name or token) + md5(password) + KEY). */
    public static String key(Map<String, Object> user) {
        Object name = user.get("token") != null ? user.get("token") : user.get("username");
        return md5(md5(String.valueOf(name)) + user.get("password") + GlobalConstants.KEY);
    }

    /** Lower-case hex MD5 of the UTF-8 bytes, as the app's utils.md5 makes it. */
    public static String md5(String s) {
        try {
            byte[] d = MessageDigest.getInstance("MD5").digest(s.getBytes(StandardCharsets.UTF_8));
            return String.format("%032x", new BigInteger(1, d));
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
