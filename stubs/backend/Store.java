// Stand-in for the app's backend server (not the real service): in-memory state seeded from backend/data.json.
package backend;
import com.google.gson.*;
import java.io.*;
import java.nio.charset.StandardCharsets;
import java.nio.file.*;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.util.*;
public final class Store {
    final String base;
    final JsonObject seed;
    final List<JsonObject> users, dramas, classes, novels, novelCats, sections, subjects, menus, coupons, comments,
            barrages, feedback = new ArrayList<>();
    final Map<String, JsonObject> episodes = new LinkedHashMap<>();
    final Map<String, String> tokens = new HashMap<>(), codes = new HashMap<>();
    final Map<String, Set<String>> likes = new HashMap<>(), commentLikes = new HashMap<>();
    final Map<String, Map<String, Long>> collects = new HashMap<>();
    final List<JsonObject> records = new ArrayList<>();
    private int seq = 1000;
    Store(String base) {
        this.base = base;
        seed = JsonParser.parseString(read().replace("{base}", base)).getAsJsonObject();
        users = list("users"); dramas = list("dramas"); classes = list("classes"); novels = list("novels");
        novelCats = list("novelCategories"); sections = list("sections"); subjects = list("subjects");
        menus = list("menus"); coupons = list("coupons"); comments = list("comments"); barrages = list("barrages");
        String yesterday = LocalDate.now().minusDays(1).toString();
        for (JsonObject u : users) {
            u.addProperty("memberId", s(u, "userId"));
            u.addProperty("inviteCode", "INV" + s(u, "userId"));
            if (!u.has("avatar")) u.addProperty("avatar", base + "img/avatar_" + s(u, "userId") + ".png");
            if (u.has("signDays")) u.addProperty("lastSign", yesterday);
            defaults(u);
        }
        for (JsonObject d : dramas) {
            String id = s(d, "dramaId");
            d.addProperty("coverImgUrl", base + "img/cover_" + id + ".png");
            d.addProperty("thumbnailUrl", base + "img/thumb_" + id + ".png");
            d.addProperty("stateFlag", "1".equals(s(d, "state")) ? "完结" : "连载");
            d.addProperty("dramaLikeNum", 0);
            d.addProperty("collectNum", 0);
            d.addProperty("playNum", d.get("hot").getAsInt() * 100);
            d.addProperty("updateTime", System.currentTimeMillis() - Long.parseLong(id) * 60000L);
            int eps = d.get("eps").getAsInt(), free = d.get("freeEps").getAsInt();
            d.addProperty("dramaSeriesTotal", eps);
            d.addProperty("total", eps);
            for (int i = 1; i <= eps; i++) {
                String sid = id + (i < 10 ? "0" : "") + i;
                JsonObject e = new JsonObject();
                e.addProperty("dramaSeriesId", sid);
                e.addProperty("dramaId", id);
                boolean comic = "1".equals(s(d, "type"));
                e.addProperty("name", (comic ? "第" + i + "话" : "第" + i + "集"));
                e.addProperty("coverImgUrl", s(d, "coverImgUrl"));
                e.addProperty("url", comic ? "" : base + "audio/" + sid + ".wav");
                e.addProperty("spareUrl", comic ? "" : base + "audio/" + sid + ".wav");
                e.addProperty("m3u8", comic ? "" : base + "audio/" + sid + ".wav");
                e.addProperty("listenPermission", i <= free ? 0 : d.get("listenPermission").getAsInt());
                if (i > free && d.has("seriesPrice")) e.add("price", d.get("seriesPrice"));
                e.addProperty("orderNum", i);
                if (i == 1 && d.has("subtitle")) e.addProperty("subtitleFileUrl", base + "srt/" + sid + ".srt");
                JsonArray imgs = new JsonArray();
                for (int k = 0; comic && k < d.get("pages").getAsInt(); k++) {
                    JsonObject img = new JsonObject();
                    img.addProperty("orderNum", k);
                    img.addProperty("imgName", base + "img/page_" + sid + "_" + k + ".png");
                    imgs.add(img);
                }
                e.add("dramaSeriesImgVos", imgs);
                JsonObject info = new JsonObject();
                info.addProperty("dramaId", id);
                info.addProperty("name", s(d, "name"));
                info.addProperty("coverImgUrl", s(d, "coverImgUrl"));
                e.add("dramaInfoVo", info);
                episodes.put(sid, e);
            }
        }
        for (JsonObject n : novels) n.addProperty("picUrl", base + "img/book_" + s(n, "bookId") + ".png");
        for (JsonObject m : menus) m.addProperty("iconUrl", base + "img/menu_" + s(m, "id") + ".png");
        for (JsonObject b : subjects) {
            b.addProperty("coverImgUrl", base + "img/banner_" + s(b, "subjectId") + ".png");
            b.addProperty("clickNum", 0);
        }
        long now = System.currentTimeMillis();
        for (JsonObject c : coupons) c.addProperty("endTime", time(now + c.get("hours").getAsLong() * 3600_000L));
        for (JsonObject c : comments) initComment(c, null);
        for (JsonObject b : barrages) b.addProperty("barrageId", nextId());
    }
    private static String read() {
        try (InputStream in = Store.class.getResourceAsStream("/backend/data.json")) {
            if (in != null) return new String(in.readAllBytes(), StandardCharsets.UTF_8);
            return Files.readString(Path.of("stubs/backend/data.json"));
        } catch (IOException e) {
            throw new IllegalStateException("backend/data.json not found", e);
        }
    }
    private List<JsonObject> list(String key) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonElement e : seed.getAsJsonArray(key)) out.add(e.getAsJsonObject());
        return out;
    }
    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.getAsString();
    }
    static int i(JsonObject o, String k) {
        JsonElement e = o.get(k);
        return e == null || e.isJsonNull() ? 0 : e.getAsInt();
    }
    static String time(long millis) { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date(millis)); }
    String nextId() { return String.valueOf(++seq); }
    private void defaults(JsonObject u) {
        for (String k : new String[]{"bambooBeanBalance", "integral", "isReceiveGold", "isStarPromoter", "isForeverVip", "signDays"})
            if (!u.has(k)) u.addProperty(k, 0);
        if (!u.has("memberIdentity")) u.addProperty("memberIdentity", 1);
    }
    void initComment(JsonObject c, String parentId) {
        JsonObject u = userById(s(c, "userId"));
        c.addProperty("commentId", nextId());
        c.addProperty("userName", s(u, "userName"));
        c.addProperty("avatar", s(u, "avatar"));
        c.addProperty("createTime", time(System.currentTimeMillis()));
        c.addProperty("createMillis", System.currentTimeMillis() + seq);
        if (!c.has("likeCount")) c.addProperty("likeCount", 0);
        c.addProperty("replyCount", 0);
        if (parentId != null) c.addProperty("parentId", parentId);
    }
    JsonObject userById(String id) {
        for (JsonObject u : users) if (s(u, "userId").equals(id)) return u;
        return null;
    }
    JsonObject userByAccount(String account) {
        for (JsonObject u : users)
            if (!account.isEmpty() && (s(u, "account").equals(account) || s(u, "email").equals(account))) return u;
        return null;
    }
    /** Test seam, called in-process by tests only (no route, setting or data file reaches it): the account holds
     *  membership tier {@code memberIdentity} (2 VIP, 3 SVIP) until {@code validTime}. */
    public synchronized void grantMembership(String account, int memberIdentity, String validTime) {
        JsonObject u = userByAccount(account);
        u.addProperty("memberIdentity", memberIdentity);
        u.addProperty(memberIdentity == 3 ? "svipValidTime" : "validTime", validTime);
    }
    JsonObject userByToken(String token) { return token == null ? null : userById(tokens.get(token)); }
    JsonObject register(String account, String password) {
        JsonObject u = new JsonObject();
        String id = nextId();
        u.addProperty("userId", id);
        u.addProperty(account.contains("@") ? "email" : "account", account);
        u.addProperty("password", password);
        u.addProperty("userName", "");
        u.addProperty("avatar", "");
        u.addProperty("memberId", id);
        u.addProperty("inviteCode", "INV" + id);
        defaults(u);
        users.add(u);
        return u;
    }
    String login(JsonObject u) {
        String t = "tk" + s(u, "userId") + "x" + Long.toHexString(Double.doubleToLongBits(Math.random()));
        tokens.put(t, s(u, "userId"));
        return t;
    }
    // Permission: listenPermission 0 (free) plays for all, 1 (VIP) needs memberIdentity >= 2, 2 (SVIP) needs 3; logged out = 1; orders/payments never unlock.
    static int maxPermission(JsonObject user) { return user == null ? 0 : Math.max(0, i(user, "memberIdentity") - 1); }
    static boolean allowed(JsonObject item, JsonObject user) { return i(item, "listenPermission") <= maxPermission(user); }
    JsonObject drama(String id) {
        for (JsonObject d : dramas) if (s(d, "dramaId").equals(id)) return d;
        return null;
    }
    static final Set<String> INTERNAL = Set.of("eps", "freeEps", "pages", "subtitle", "hot", "hours", "ids", "ranks",
            "password", "createMillis", "lastSign", "qqOpenid", "wxOpenid", "chapters", "seriesPrice");
    static JsonObject pub(JsonObject o) {
        JsonObject c = new JsonObject();
        for (Map.Entry<String, JsonElement> e : o.entrySet()) if (!INTERNAL.contains(e.getKey())) c.add(e.getKey(), e.getValue());
        return c;
    }
    JsonObject episodeView(JsonObject e, JsonObject user) {
        JsonObject c = pub(e);
        c.addProperty("isAllowPlay", allowed(e, user));
        return c;
    }
    JsonObject dramaView(JsonObject d, JsonObject user, boolean full) {
        JsonObject c = pub(d);
        JsonArray eps = new JsonArray();
        if (full)
            for (JsonObject e : episodes.values()) if (s(e, "dramaId").equals(s(d, "dramaId"))) eps.add(episodeView(e, user));
        c.add("dramaSeriesList", eps);
        c.add("dramaSeries", eps);
        return c;
    }
    int hot(JsonObject d) { return i(d, "playNum") + i(d, "dramaLikeNum") * 10 + i(d, "collectNum") * 10; }
    JsonObject novel(String id) {
        for (JsonObject n : novels) if (s(n, "bookId").equals(id)) return n;
        return null;
    }
    String bookText(String bookId) {
        JsonObject n = novel(bookId);
        if (n == null) return null;
        StringBuilder sb = new StringBuilder();
        for (JsonElement el : n.getAsJsonArray("chapters")) {
            JsonObject ch = el.getAsJsonObject();
            sb.append(s(ch, "indexName")).append("\n");
            for (int p = 1; p <= 6; p++) sb.append("　　").append(s(ch, "text")).append("（").append(p).append("）\n");
        }
        return sb.toString();
    }
    Set<String> set(Map<String, Set<String>> m, String userId) { return m.computeIfAbsent(userId, k -> new HashSet<>()); }
}
