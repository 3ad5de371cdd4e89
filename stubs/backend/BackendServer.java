// Stand-in for the app's backend server (not the real service): HTTP API, media files and the player's web socket on one port; test seam GET /debug/lastCode?account=.
package backend;
import com.google.gson.*;
import fi.iki.elonen.NanoHTTPD;
import fi.iki.elonen.NanoHTTPD.IHTTPSession;
import fi.iki.elonen.NanoHTTPD.Method;
import fi.iki.elonen.NanoHTTPD.Response;
import fi.iki.elonen.NanoWSD;
import fi.iki.elonen.NanoWSD.WebSocket;
import fi.iki.elonen.NanoWSD.WebSocketFrame;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.util.*;
import java.util.concurrent.*;
public final class BackendServer {
    final Gson gson = new Gson();
    final Http http;
    public Store store;
    Api api;
    private final Map<String, Set<Sock>> rooms = new ConcurrentHashMap<>();
    private BackendServer(int port) {
        http = new Http(port);
    }
    public static BackendServer start(int port) {
        BackendServer s = new BackendServer(port);
        try {
            s.http.start(0, true);
        } catch (IOException e) {
            throw new IllegalStateException("backend could not listen on port " + port, e);
        }
        s.store = new Store(s.baseUrl());
        s.api = new Api(s.store);
        return s;
    }
    public int port() { return http.getListeningPort(); }
    public String baseUrl() { return "http://127.0.0.1:" + port() + "/"; }
    public void stop() { http.stop(); }
    public static void main(String[] args) throws InterruptedException {
        BackendServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8360);
        System.out.println(s.baseUrl());
        Thread.currentThread().join();
    }
    final class Http extends NanoWSD {
        Http(int port) { super("127.0.0.1", port); }
        @Override
        protected boolean useGzipWhenAccepted(Response r) { return false; }
        @Override
        protected Response serveHttp(IHTTPSession session) { return BackendServer.this.serveHttp(session); }
        @Override
        protected WebSocket openWebSocket(IHTTPSession session) {
            return session.getUri().equals("/websocket") ? new Sock(session) : null;
        }
    }
    private Response serveHttp(IHTTPSession session) {
        String path = session.getUri();
        Map<String, String> files = new HashMap<>();
        try {
            String type = session.getHeaders().getOrDefault("content-type", "");
            if (type.startsWith("application/x-www-form-urlencoded") && !type.contains("charset"))
                session.getHeaders().put("content-type", type + "; charset=UTF-8");
            if (session.getMethod() == Method.POST || session.getMethod() == Method.PUT) session.parseBody(files);
        } catch (Exception e) {
            return json(Api.reply(500, "请求格式错误", null));
        }
        Map<String, String> p = new HashMap<>();
        for (Map.Entry<String, List<String>> e : session.getParameters().entrySet())
            if (!e.getValue().isEmpty()) p.put(e.getKey(), e.getValue().get(0));
        try {
            if (path.startsWith("/audio/")) {
                int id = Math.abs(path.hashCode());
                return bytes("audio/wav", Media.wav(id, 3));
            }
            if (path.startsWith("/img/")) return bytes("image/png", Media.png(90, 120, Media.colour(path)));
            if (path.startsWith("/srt/"))
                return text("text/plain", "1\n00:00:00,000 --> 00:00:01,500\n第一句字幕\n\n2\n00:00:01,500 --> 00:00:03,000\n第二句字幕\n");
            if (path.equals("/api/novel/download")) {
                String t;
                synchronized (store) { t = store.bookText(p.getOrDefault("bookId", "")); }
                return t == null ? notFound() : text("text/plain", t);
            }
            if (path.startsWith("/agreement/"))
                return text("text/html", "<html><body><h3>" + (path.contains("privacy") ? "隐私政策" : "用户协议")
                        + "</h3><p>本页为本地测试服务器提供的示例文本。</p></body></html>");
            if (path.equals("/lottery.html"))
                return text("text/html", "<html><body><h3>每日抽奖</h3><p>今日已签到</p></body></html>");
            // Answers the WeChat OAuth access_token exchange at its public path, but this stub
            // reads only code, ignores appid, secret and grant_type, and never fails: openid and
            // access_token are just hex hashes of the code, so the same code always yields the
            // same pair. WeChat instead checks the app credentials and that the code is valid and
            // not yet used, returns an errcode otherwise, and also sends expires_in, refresh_token
            // and scope.
            if (path.equals("/sns/oauth2/access_token")) {
                String code = p.getOrDefault("code", "");
                JsonObject o = new JsonObject();
                o.addProperty("openid", "wx_" + Integer.toHexString(code.hashCode()));
                o.addProperty("access_token", "at_" + Integer.toHexString(("t" + code).hashCode()));
                return text("application/json", o.toString());
            }
            if (path.equals("/debug/lastCode")) {
                String c;
                synchronized (store) { c = store.codes.get(p.getOrDefault("account", "")); }
                return json(Api.reply(c == null ? 404 : 200, c == null ? "没有验证码" : "", c));
            }
            return json(api.handle(path.substring(1), p, session.getHeaders().get("token")));
        } catch (RuntimeException e) {
            e.printStackTrace();
            return json(Api.reply(500, "服务器错误", null));
        }
    }
    private Response json(Object o) { return text("application/json", gson.toJson(o)); }
    private static Response text(String mime, String s) {
        return bytes(mime + "; charset=utf-8", s.getBytes(StandardCharsets.UTF_8));
    }
    private static Response bytes(String mime, byte[] b) {
        return NanoHTTPD.newFixedLengthResponse(Response.Status.OK, mime, new ByteArrayInputStream(b), b.length);
    }
    private static Response notFound() {
        return NanoHTTPD.newFixedLengthResponse(Response.Status.NOT_FOUND, "text/plain", "not found");
    }
    public int onlineNum(String dramaId) {
        Set<Sock> r = rooms.get(dramaId);
        return r == null ? 0 : r.size();
    }
    private void broadcast(String dramaId, String type, String userId) {
        Set<Sock> room = rooms.getOrDefault(dramaId, Set.of());
        JsonObject m = new JsonObject();
        m.addProperty("type", type);
        m.addProperty("onlineNum", room.size());
        JsonObject u;
        synchronized (store) { u = store.userById(userId); }
        m.addProperty("username", u != null ? Store.s(u, "userName") : "游客" + userId);
        m.addProperty("avatar", u != null ? Store.s(u, "avatar") : "");
        JsonArray users = new JsonArray();
        for (Sock s : room) {
            JsonObject o;
            synchronized (store) { o = store.userById(s.userId); }
            users.add(o != null ? Store.s(o, "avatar") : "");
        }
        m.add("onlineUsers", users);
        String text = m.toString();
        for (Sock s : room) s.sendQuietly(text);
    }
    final class Sock extends WebSocket {
        final String dramaId, userId;
        Sock(IHTTPSession session) {
            super(session);
            Map<String, String> q = session.getParms();
            dramaId = q.getOrDefault("dramaId", "");
            userId = q.getOrDefault("userId", "");
        }
        void sendQuietly(String text) {
            try { send(text); } catch (IOException ignored) { }
        }
        @Override
        protected void onOpen() {
            rooms.computeIfAbsent(dramaId, k -> new CopyOnWriteArraySet<>()).add(this);
            broadcast(dramaId, "join", userId);
        }
        @Override
        protected void onClose(WebSocketFrame.CloseCode code, String reason, boolean remote) {
            Set<Sock> r = rooms.get(dramaId);
            if (r != null && r.remove(this)) broadcast(dramaId, "leave", userId);
        }
        @Override
        protected void onMessage(WebSocketFrame frame) {
            if ("exit".equals(frame.getTextPayload())) {
                try { close(WebSocketFrame.CloseCode.NormalClosure, "exit", false); } catch (IOException ignored) { }
            } else {
                sendQuietly("hello");
            }
        }
        @Override
        protected void onPong(WebSocketFrame pong) { }
        @Override
        protected void onException(IOException e) {
            onClose(null, null, true);
        }
    }
}
