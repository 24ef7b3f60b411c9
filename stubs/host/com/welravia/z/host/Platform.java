/*
 * Stand-in for the supervision platform's HTTP API (the app's server): a plain in-memory server
 * seeded from platform.json beside this file, answering the paths ApiService declares in the
 * envelope the app's entities read. Started by the phone (Phone) and by tests in-process.
 */
package com.welravia.z.host;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.welravia.z.host.sip.SipPlatform;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

public class Platform {

    public static final String API = "/bright-kitchen-service/api/";

    public interface Handler {
        /** Returns the body of a successful answer, or a Reply. */
        Object handle(Call call) throws Exception;
    }

    /** A finished answer: an error envelope, or raw bytes with a content type. */
    public static class Reply {
        final int status;
        final String type;
        final byte[] bytes;

        Reply(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    public class Call {
        public final HttpExchange exchange;
        public final byte[] raw;
        private JsonObject json;

        Call(HttpExchange exchange, byte[] raw) {
            this.exchange = exchange;
            this.raw = raw;
        }

        public JsonObject json() {
            if (json == null) {
                String text = new String(raw, StandardCharsets.UTF_8).trim();
                json = text.startsWith("{") ? JsonParser.parseString(text).getAsJsonObject() : new JsonObject();
            }
            return json;
        }

        /** The request's paramMap, or the body itself when it has none. */
        public JsonObject params() {
            JsonObject body = json();
            return body.has("paramMap") && body.get("paramMap").isJsonObject() ? body.getAsJsonObject("paramMap") : body;
        }

        public String query(String name) {
            String q = exchange.getRequestURI().getRawQuery();
            if (q == null) {
                return null;
            }
            for (String pair : q.split("&")) {
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                if (key.equals(name)) {
                    try {
                        return eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                    } catch (IOException e) {
                        throw new IllegalStateException(e);
                    }
                }
            }
            return null;
        }

        /** The logged-in user of this call's session cookie, or null. */
        public JsonObject user() {
            String cookie = exchange.getRequestHeaders().getFirst("Cookie");
            if (cookie == null) {
                return null;
            }
            for (String part : cookie.split(";")) {
                String[] kv = part.trim().split("=", 2);
                if (kv.length == 2 && kv[0].equals("SESSION") && sessions.containsKey(kv[1])) {
                    return findBy("users", "phone", sessions.get(kv[1]));
                }
            }
            return null;
        }

        public void login(String phone) {
            String token = UUID.randomUUID().toString();
            sessions.put(token, phone);
            exchange.getResponseHeaders().add("Set-Cookie", "SESSION=" + token + "; Path=/");
        }
    }

    public final JsonObject data;
    private final HttpServer server;
    private final Map<String, Handler> routes = new HashMap<>();
    private final Map<String, String> sessions = new ConcurrentHashMap<>();
    /** Uploaded files by name, served under /files/. */
    public final Map<String, byte[]> files = new ConcurrentHashMap<>();
    /** The alarm WebSocket, at the port after this server's (App.getWebSocketURL). */
    public AlarmSocket alarms;
    /** The platform's SIP side, where the users' talk accounts register. */
    public SipPlatform sip;

    private Platform(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        try (InputStream in = Platform.class.getResourceAsStream("platform.json")) {
            // "{base}" in the seed stands for this server's own address, as picture urls need it.
            String seed = new String(readAll(in), StandardCharsets.UTF_8).replace("{base}", base());
            data = JsonParser.parseString(seed).getAsJsonObject();
        }
        server.setExecutor(Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "platform");
            t.setDaemon(true);
            return t;
        }));
        server.createContext("/", this::serve);
    }

    /** Starts the platform on 127.0.0.1 at the given port, 0 for a free one. */
    public static Platform start(int port) throws IOException {
        Platform p = new Platform(port == 0 ? freePorts() : port);
        UserApi.mount(p);
        ReportApi.mount(p);
        NewsApi.mount(p);
        StatsApi.mount(p);
        ComplaintApi.mount(p);
        VideoApi.mount(p);
        ShopApi.mount(p);
        TraceApi.mount(p);
        try {
            p.sip = SipPlatform.start(0);
        } catch (Exception e) {
            throw new IOException(e);
        }
        SelfApi.mount(p);
        p.alarms = AlarmSocket.open(p.port() + 1);
        p.server.start();
        return p;
    }

    /** A free port whose next one is free too, for the alarm WebSocket. */
    private static int freePorts() throws IOException {
        InetAddress loopback = InetAddress.getByName("127.0.0.1");
        while (true) {
            try (ServerSocket http = new ServerSocket(0, 0, loopback); ServerSocket ws = new ServerSocket(http.getLocalPort() + 1, 0, loopback)) {
                return http.getLocalPort();
            } catch (IOException busy) {
                // the next port is taken: try another pair
            }
        }
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** host:port, as the app's server address setting takes it. */
    public String address() {
        return "127.0.0.1:" + port();
    }

    /** http://host:port/ of this server. */
    public String base() {
        return "http://" + address() + "/";
    }

    public void stop() {
        server.stop(0);
        alarms.close();
        sip.stop();
    }

    /** Serves path (relative to API unless it starts with "/"). */
    public void route(String path, Handler handler) {
        routes.put(path.startsWith("/") ? path : API + path, handler);
    }

    /** Answers the next call on path with a server error (a body that is no envelope), then serves it as before. */
    public void failNext(String path) {
        failAfter(path, 0);
    }

    /** As failNext, after letting the given number of calls on path through. */
    public void failAfter(String path, int calls) {
        String key = path.startsWith("/") ? path : API + path;
        Handler h = routes.get(key);
        int[] left = {calls};
        routes.put(key, call -> {
            if (left[0]-- > 0) {
                return h.handle(call);
            }
            routes.put(key, h);
            throw new IOException("failed once");
        });
    }

    public static Reply fail(String msg) {
        JsonObject o = envelope(false, msg);
        return new Reply(200, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
    }

    public static Reply raw(String type, byte[] bytes) {
        return new Reply(200, type, bytes);
    }

    private static JsonObject envelope(boolean success, String msg) {
        JsonObject head = new JsonObject();
        head.addProperty("respCode", success ? 0 : 1);
        head.addProperty("respMsg", msg);
        JsonObject o = new JsonObject();
        o.add("head", head);
        o.addProperty("success", success);
        return o;
    }

    public JsonArray list(String name) {
        if (!data.has(name)) {
            data.add(name, new JsonArray());
        }
        return data.getAsJsonArray(name);
    }

    public synchronized JsonObject findBy(String list, String field, String value) {
        for (JsonElement e : list(list)) {
            JsonElement v = e.getAsJsonObject().get(field);
            if (v != null && !v.isJsonNull() && v.getAsString().equals(value)) {
                return e.getAsJsonObject();
            }
        }
        return null;
    }

    /** The next free id of a list's objects under field. */
    public synchronized int nextId(String list, String field) {
        int max = 0;
        for (JsonElement e : list(list)) {
            max = Math.max(max, e.getAsJsonObject().get(field).getAsInt());
        }
        return max + 1;
    }

    /** One page (pageNo from 1) of items. */
    public static JsonArray page(JsonArray items, int pageNo, int pageSize) {
        JsonArray out = new JsonArray();
        if (pageSize <= 0) {
            return items;
        }
        for (int i = (Math.max(pageNo, 1) - 1) * pageSize; i < items.size() && out.size() < pageSize; i++) {
            out.add(items.get(i));
        }
        return out;
    }

    private void serve(HttpExchange ex) throws IOException {
        Reply reply;
        try {
            byte[] raw = readAll(ex.getRequestBody());
            String path = ex.getRequestURI().getPath();
            Handler h = routes.get(path);
            if (h == null && path.startsWith("/files/")) {
                String name = path.substring("/files/".length());
                reply = raw("image/png", files.containsKey(name) ? files.get(name) : Placeholder.png(name));
            } else if (h == null) {
                reply = new Reply(404, "text/plain", "no such path".getBytes(StandardCharsets.UTF_8));
            } else {
                Object body;
                synchronized (this) {
                    body = h.handle(new Call(ex, raw));
                }
                if (body instanceof Reply) {
                    reply = (Reply) body;
                } else {
                    JsonObject o = envelope(true, "成功");
                    o.add("body", new Gson().toJsonTree(body));
                    reply = new Reply(200, "application/json; charset=utf-8", o.toString().getBytes(StandardCharsets.UTF_8));
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            reply = new Reply(500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        }
        ex.getResponseHeaders().set("Content-Type", reply.type);
        ex.sendResponseHeaders(reply.status, reply.bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(reply.bytes);
        }
    }

    static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) {
            out.write(buf, 0, n);
        }
        return out.toByteArray();
    }
}
