// Stand-in for the app's backend server (not the real service): the JSON API of com.ixvolix.network.ApiService.
package backend;
import com.google.gson.*;
import java.time.LocalDate;
import java.util.*;
import static backend.Store.i;
import static backend.Store.s;
import java.util.function.Function;
final class Api {
    static final class Fail extends RuntimeException {
        final int code;
        Fail(int code, String msg) { super(msg); this.code = code; }
    }
    static final class Req {
        final Map<String, String> p;
        final JsonObject user;
        Req(Map<String, String> p, JsonObject user) { this.p = p; this.user = user; }
        String s(String k) { String v = p.get(k); return v == null ? "" : v; }
        int i(String k, int def) { try { return Integer.parseInt(s(k)); } catch (NumberFormatException e) { return def; } }
        JsonObject user() { if (user == null) throw new Fail(401, "请先登录"); return user; }
    }
    private final Store st;
    private final Random random = new Random();
    private final Map<String, Function<Req, Object>> routes = new HashMap<>();
    static Map<String, Object> reply(int code, String msg, Object data) {
        Map<String, Object> m = new LinkedHashMap<>();
        m.put("code", code);
        m.put("msg", msg);
        m.put("data", data);
        return m;
    }
    Object handle(String path, Map<String, String> p, String token) {
        Function<Req, Object> h = routes.get(path);
        if (h == null) {
            System.out.println("[backend] no route: " + path);
            return reply(404, "接口不存在: " + path, null);
        }
        synchronized (st) {
            try {
                return reply(200, "", h.apply(new Req(p, st.userByToken(token))));
            } catch (Fail f) {
                System.out.println("[backend] " + path + " " + p.keySet() + " -> " + f.code + " " + f.getMessage());
                return reply(f.code, f.getMessage(), null);
            }
        }
    }
    private static <T> List<T> page(List<T> all, Req r, int defSize) {
        int page = Math.max(1, r.i("page", 1)), size = Math.max(1, r.i("pageSize", defSize));
        int from = Math.min(all.size(), (page - 1) * size);
        return new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }
    private static boolean eq(String filter, String value) { return filter.isEmpty() || filter.equals(value); }
    private JsonObject dramaOr404(String id) {
        JsonObject d = st.drama(id);
        if (d == null) throw new Fail(500, "作品不存在");
        return d;
    }
    private static JsonArray pubs(List<JsonObject> l) {
        JsonArray a = new JsonArray();
        l.forEach(o -> a.add(Store.pub(o)));
        return a;
    }
    private JsonArray views(List<JsonObject> ds, JsonObject user) {
        JsonArray a = new JsonArray();
        for (JsonObject d : ds) a.add(st.dramaView(d, user, false));
        return a;
    }
    private static JsonObject state(boolean on) {
        JsonObject o = new JsonObject();
        o.addProperty("state", on ? 1 : 0);
        return o;
    }
    private JsonObject token(JsonObject u) {
        JsonObject o = new JsonObject();
        o.addProperty("token", st.login(u));
        return o;
    }
    private String issueCode(String account) {
        if (account.isEmpty()) throw new Fail(500, "请输入账号");
        String c = String.format("%06d", random.nextInt(1_000_000));
        st.codes.put(account, c);
        System.out.println("[backend] code for " + account + ": " + c);
        return c;
    }
    private void checkCode(String account, String code) {
        if (code.isEmpty() || !code.equals(st.codes.get(account))) throw new Fail(500, "验证码错误");
        st.codes.remove(account);
    }
    private JsonObject comment(String id) {
        for (JsonObject c : st.comments) if (s(c, "commentId").equals(id)) return c;
        throw new Fail(500, "评论不存在");
    }
    private JsonObject commentView(JsonObject c, JsonObject user) {
        JsonObject v = Store.pub(c);
        v.addProperty("isLike", user != null && st.set(st.commentLikes, s(user, "userId")).contains(s(c, "commentId")));
        return v;
    }
    private JsonObject addComment(Req r, String seriesId, String parentId) {
        if (r.s("content").isBlank()) throw new Fail(500, "内容不能为空");
        JsonObject c = new JsonObject();
        c.addProperty("dramaSeriesId", seriesId);
        c.addProperty("userId", s(r.user(), "userId"));
        c.addProperty("content", r.s("content"));
        st.initComment(c, parentId);
        st.comments.add(c);
        return commentView(c, r.user);
    }
    private JsonArray episodesOf(String dramaId, JsonObject user) {
        JsonArray a = new JsonArray();
        for (JsonObject e : st.episodes.values()) if (s(e, "dramaId").equals(dramaId)) a.add(st.episodeView(e, user));
        return a;
    }
    Api(Store st) {
        this.st = st;
        routes.put("api/drama/list", r -> {
            List<JsonObject> out = new ArrayList<>();
            String kw = r.s("keyWord"), search = r.s("search");
            for (JsonObject d : st.dramas) {
                if (!kw.isEmpty() && !s(d, "name").contains(kw) && !s(d, "author").contains(kw)) continue;
                if (!search.isEmpty() && !s(d, "name").contains(search)) continue;
                if ("0".equals(r.s("isPay")) && i(d, "listenPermission") != 0) continue;
                if (eq(r.s("state"), s(d, "state")) && eq(r.s("classId"), s(d, "classId"))
                        && eq(r.s("listenPermission"), s(d, "listenPermission")) && eq(r.s("type"), s(d, "type")))
                    out.add(d);
            }
            if ("true".equals(r.s("isRandom"))) Collections.shuffle(out, random);
            else out.sort(Comparator.comparingLong((JsonObject d) -> d.get("updateTime").getAsLong()).reversed());
            return views(page(out, r, 20), r.user);
        });
        routes.put("api/drama/more", r -> {
            for (JsonObject sec : st.sections)
                if (s(sec, "param").equals(r.s("param"))) {
                    List<JsonObject> ds = new ArrayList<>();
                    for (JsonElement id : sec.getAsJsonArray("ids")) ds.add(st.drama(id.getAsString()));
                    if (ds.isEmpty()) ds.addAll(st.dramas);
                    return views(page(ds, r, 20), r.user);
                }
            return new JsonArray();
        });
        routes.put("api/drama/detail", r -> st.dramaView(dramaOr404(r.s("dramaId")), r.user, true));
        routes.put("api/drama/series/detail", r -> {
            JsonObject e = st.episodes.get(r.s("dramaSeriesId"));
            if (e == null) throw new Fail(500, "剧集不存在");
            return st.episodeView(e, r.user);
        });
        routes.put("api/drama/class/list", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject c : st.classes)
                if (s(c, "type").equals(r.s("type").isEmpty() ? "0" : r.s("type"))) a.add(Store.pub(c));
            return a;
        });
        routes.put("api/drama/state/list", r -> {
            Map<String, Map<String, String>> m = new TreeMap<>();
            for (JsonObject d : st.dramas) m.put(s(d, "state"), Map.of("classId", s(d, "state"), "name", s(d, "stateFlag")));
            return new ArrayList<>(m.values());
        });
        routes.put("api/home/data", r -> {
            JsonArray a = new JsonArray();
            for (JsonObject sec : st.sections) {
                JsonObject o = new JsonObject();
                o.addProperty("title", s(sec, "title"));
                o.addProperty("param", s(sec, "param"));
                List<JsonObject> ds = new ArrayList<>();
                for (JsonElement id : sec.getAsJsonArray("ids")) ds.add(st.drama(id.getAsString()));
                if (ds.isEmpty()) { ds.addAll(st.dramas); Collections.shuffle(ds, random); ds = ds.subList(0, Math.min(9, ds.size())); }
                if (sec.has("ranks")) {
                    JsonArray ranks = new JsonArray();
                    for (JsonElement n : sec.getAsJsonArray("ranks")) {
                        JsonObject rk = new JsonObject();
                        rk.addProperty("rankId", String.valueOf(ranks.size() + 1));
                        rk.addProperty("name", n.getAsString());
                        rk.addProperty("choose", false);
                        ranks.add(rk);
                    }
                    o.add("ranksVos", ranks);
                }
                o.add("data", views(ds, r.user));
                a.add(o);
            }
            return a;
        });
        routes.put("api/subject/list", r -> pubs(page(st.subjects, r, 20)));
        routes.put("api/subject/click", r -> {
            for (JsonObject b : st.subjects)
                if (s(b, "subjectId").equals(r.s("subjectId"))) b.addProperty("clickNum", i(b, "clickNum") + 1);
            return null;
        });
        routes.put("api/search/hot", r -> {
            JsonArray a = new JsonArray();
            for (JsonElement k : st.seed.getAsJsonArray("hotSearch")) {
                JsonObject o = new JsonObject();
                o.addProperty("keyword", k.getAsString());
                a.add(o);
            }
            return a;
        });
        routes.put("api/search/hotDrama", r -> {
            List<JsonObject> ds = new ArrayList<>(st.dramas);
            ds.sort(Comparator.comparingInt(st::hot).reversed());
            return views(ds.subList(0, Math.min(10, ds.size())), r.user);
        });
        routes.put("api/drama/bottomPlayList", r -> {
            String dramaId = s(st.dramas.get(0), "dramaId");
            for (JsonObject rec : st.records)
                if (r.user != null && s(rec, "userId").equals(s(r.user, "userId"))) dramaId = s(rec, "dramaId");
            return episodesOf(dramaId, r.user);
        });
        routes.put("api/record/add", r -> {
            JsonObject e = st.episodes.get(r.s("dramaSeriesId"));
            if (e == null) throw new Fail(500, "剧集不存在");
            JsonObject rec = new JsonObject();
            rec.addProperty("userId", s(r.user(), "userId"));
            rec.addProperty("dramaSeriesId", r.s("dramaSeriesId"));
            rec.addProperty("dramaId", s(e, "dramaId"));
            rec.addProperty("time", System.currentTimeMillis());
            st.records.add(rec);
            JsonObject d = st.drama(s(e, "dramaId"));
            d.addProperty("playNum", i(d, "playNum") + 1);
            return null;
        });
        routes.put("api/drama/collect/query", r -> state(r.user != null
                && st.collects.getOrDefault(s(r.user, "userId"), Map.of()).containsKey(r.s("dramaId"))));
        routes.put("api/drama/like/query", r -> state(r.user != null
                && st.set(st.likes, s(r.user, "userId")).contains(r.s("dramaId"))));
        routes.put("api/drama/collect", r -> {
            JsonObject d = dramaOr404(r.s("dramaId"));
            Map<String, Long> mine = st.collects.computeIfAbsent(s(r.user(), "userId"), k -> new LinkedHashMap<>());
            boolean had = mine.containsKey(r.s("dramaId"));
            boolean now = !"true".equals(r.s("isCancel")) && !had;
            if (now) mine.put(r.s("dramaId"), System.currentTimeMillis()); else mine.remove(r.s("dramaId"));
            if (now != had) d.addProperty("collectNum", i(d, "collectNum") + (now ? 1 : -1));
            return state(now);
        });
        routes.put("api/drama/like", r -> {
            JsonObject d = dramaOr404(r.s("dramaId"));
            Set<String> mine = st.set(st.likes, s(r.user(), "userId"));
            boolean now = mine.add(r.s("dramaId"));
            if (!now) mine.remove(r.s("dramaId"));
            d.addProperty("dramaLikeNum", i(d, "dramaLikeNum") + (now ? 1 : -1));
            return now ? 1 : 0;
        });
        routes.put("api/drama/collect/list", r -> {
            List<Map.Entry<String, Long>> es = new ArrayList<>(st.collects.getOrDefault(s(r.user(), "userId"), Map.of()).entrySet());
            es.sort(Map.Entry.<String, Long>comparingByValue().reversed());
            List<JsonObject> ds = new ArrayList<>();
            for (Map.Entry<String, Long> e : es) {
                JsonObject d = st.drama(e.getKey());
                if (eq(r.s("type"), s(d, "type"))) ds.add(d);
            }
            return views(page(ds, r, 20), r.user);
        });
        routes.put("api/barrage/list", r -> {
            List<JsonObject> bs = new ArrayList<>();
            for (JsonObject b : st.barrages) if (s(b, "dramaSeriesId").equals(r.s("dramaSeriesId"))) bs.add(b);
            bs.sort(Comparator.comparingInt(b -> i(b, "bulletScreenTime")));
            return pubs(bs);
        });
        routes.put("api/barrage/send", r -> {
            if (r.s("content").isBlank()) throw new Fail(500, "弹幕内容不能为空");
            JsonObject b = new JsonObject();
            b.addProperty("barrageId", st.nextId());
            b.addProperty("dramaSeriesId", r.s("dramaSeriesId"));
            b.addProperty("content", r.s("content"));
            b.addProperty("bulletScreenTime", r.i("playTime", 0));
            b.addProperty("memberIdentity", i(r.user(), "memberIdentity"));
            b.addProperty("userId", s(r.user, "userId"));
            st.barrages.add(b);
            return true;
        });
        routes.put("api/comment/list", r -> {
            List<JsonObject> cs = new ArrayList<>();
            for (JsonObject c : st.comments)
                if (!c.has("parentId") && s(c, "dramaSeriesId").equals(r.s("dramaSeriesId"))) cs.add(c);
            Comparator<JsonObject> newest = Comparator.comparingLong((JsonObject c) -> c.get("createMillis").getAsLong()).reversed();
            cs.sort("0".equals(r.s("type")) ? Comparator.comparingInt((JsonObject c) -> i(c, "likeCount")).reversed().thenComparing(newest) : newest);
            JsonArray list = new JsonArray();
            for (JsonObject c : page(cs, r, 20)) list.add(commentView(c, r.user));
            JsonObject o = new JsonObject();
            o.addProperty("total", cs.size());
            o.add("list", list);
            return o;
        });
        routes.put("api/comment/add", r -> {
            if (!st.episodes.containsKey(r.s("dramaSeriesId"))) throw new Fail(500, "剧集不存在");
            return addComment(r, r.s("dramaSeriesId"), null);
        });
        routes.put("api/comment/reply", r -> {
            JsonObject parent = comment(r.s("commentId"));
            JsonObject reply = addComment(r, s(parent, "dramaSeriesId"), r.s("commentId"));
            parent.addProperty("replyCount", i(parent, "replyCount") + 1);
            return reply;
        });
        routes.put("api/comment/replyList", r -> {
            comment(r.s("commentId"));
            List<JsonObject> cs = new ArrayList<>();
            for (JsonObject c : st.comments) if (s(c, "parentId").equals(r.s("commentId"))) cs.add(c);
            cs.sort(Comparator.comparingLong((JsonObject c) -> c.get("createMillis").getAsLong()).reversed());
            JsonArray a = new JsonArray();
            for (JsonObject c : page(cs, r, 20)) a.add(commentView(c, r.user));
            return a;
        });
        routes.put("api/comment/like", r -> {
            JsonObject c = comment(r.s("commentId"));
            Set<String> mine = st.set(st.commentLikes, s(r.user(), "userId"));
            boolean now = mine.add(r.s("commentId"));
            if (!now) mine.remove(r.s("commentId"));
            c.addProperty("likeCount", i(c, "likeCount") + (now ? 1 : -1));
            JsonObject o = new JsonObject();
            o.addProperty("isLike", now);
            o.addProperty("likeCount", i(c, "likeCount"));
            return o;
        });
        routes.put("api/user/badge", r -> {
            int n = 0;
            for (JsonObject f : st.feedback) if (s(f, "userId").equals(s(r.user(), "userId"))) n++;
            JsonObject o = new JsonObject();
            o.addProperty("problemCount", n);
            return o;
        });
        routes.put("api/mine/menu", r -> pubs(st.menus));
        routes.put("api/app/update", r -> st.seed.get("update"));
        routes.put("api/config/qq", r -> s(st.seed, "qq"));
        routes.put("api/config/qqEwm", r -> s(st.seed, "qqEwm"));
        routes.put("api/user/beInvitedMemberDuration", r -> {
            r.user().addProperty("inviteRewardChecked", true); // no member days are granted by this stand-in
            return null;
        });
        routes.put("api/user/qqLogin", r -> openidLogin("qqOpenid", r.s("openid")));
        routes.put("api/user/wxLogin", r -> openidLogin("wxOpenid", r.s("wxOpenid")));
        routes.put("api/user/smsLogin", r -> {
            JsonObject u = st.userByAccount(r.s("account"));
            if (u == null) throw new Fail(500, "该手机号未注册");
            checkCode(r.s("account"), r.s("code"));
            return token(u);
        });
        routes.put("api/user/passwordLogin", r -> passwordLogin(r.s("account"), r.s("password")));
        routes.put("api/user/register", r -> register(r.s("account"), r.s("code"), r.s("password"), false));
        routes.put("api/user/bindPhone", r -> {
            String field = r.s("openid").isEmpty() ? "wxOpenid" : "qqOpenid", openid = r.s(r.s("openid").isEmpty() ? "wxOpenid" : "openid");
            if (openid.isEmpty()) throw new Fail(500, "缺少第三方账号");
            if (!r.s("phone").matches("1\\d{10}")) throw new Fail(500, "手机号格式不正确");
            checkCode(r.s("phone"), r.s("code"));
            JsonObject u = st.userByAccount(r.s("phone"));
            if (u == null) u = st.register(r.s("phone"), "");
            u.addProperty(field, openid);
            return token(u);
        });
        routes.put("api/user/resetPassword", r -> {
            JsonObject u = st.userByAccount(r.s("account"));
            if (u == null) throw new Fail(500, "该账号未注册");
            if (r.s("password").length() < 6) throw new Fail(500, "密码至少6位");
            checkCode(r.s("account"), r.s("code"));
            u.addProperty("password", r.s("password"));
            return null;
        });
        routes.put("api/user/emailRegister", r -> register(r.s("email"), "", r.s("password"), true));
        routes.put("api/user/emailLogin", r -> {
            String email = r.s("email");
            if (r.s("code").isEmpty()) return passwordLogin(email, r.s("password"));
            checkCode(email, r.s("code"));
            JsonObject u = st.userByAccount(email);
            return token(u != null ? u : st.register(email, ""));
        });
        routes.put("api/user/verifyCode", r -> {
            for (String k : new String[]{"captchaId", "lotNumber", "passToken", "genTime", "captchaOutput"})
                if (r.s(k).isEmpty()) throw new Fail(500, "请先完成人机验证");
            if (!r.s("account").matches("1\\d{10}")) throw new Fail(500, "手机号格式不正确");
            issueCode(r.s("account"));
            return true;
        });
        routes.put("api/user/emailCode", r -> {
            if (!r.s("account").contains("@")) throw new Fail(500, "邮箱格式不正确");
            issueCode(r.s("account"));
            return true;
        });
        routes.put("api/user/info", r -> {
            JsonObject o = Store.pub(r.user());
            o.addProperty("phone", s(r.user, "account"));
            o.addProperty("empiricValue", i(r.user, "integral"));
            return o;
        });
        routes.put("api/user/checkMemberInfo", r -> !s(r.user(), "userName").isEmpty() && !s(r.user, "avatar").isEmpty());
        routes.put("api/user/freeDuration", r -> {
            JsonObject o = new JsonObject();
            o.addProperty("memberIdentity", i(r.user(), "memberIdentity"));
            o.addProperty("listenPermission", Store.maxPermission(r.user));
            o.addProperty("freeDuration", 0);
            return o;
        });
        routes.put("api/coupon/list", r -> {
            r.user();
            List<JsonObject> cs = new ArrayList<>();
            long now = System.currentTimeMillis();
            for (JsonObject c : st.coupons) {
                String state = s(c, "endTime").compareTo(Store.time(now)) < 0 ? "2" : "0";
                c.addProperty("state", state);
                if (eq(r.s("state"), state) && eq(r.s("type"), s(c, "type"))) cs.add(c);
            }
            if (!r.s("orderBy").isEmpty()) {
                Comparator<JsonObject> cmp = "price".equals(r.s("orderBy"))
                        ? Comparator.comparingDouble(c -> Double.parseDouble(s(c, "price")))
                        : Comparator.comparing(c -> s(c, r.s("orderBy")));
                cs.sort("desc".equals(r.s("sort")) ? cmp.reversed() : cmp);
            }
            return pubs(page(cs, r, 20));
        });
        routes.put("api/novel/category", r -> pubs(st.novelCats));
        routes.put("api/novel/list", r -> {
            List<JsonObject> ns = new ArrayList<>();
            for (JsonObject n : st.novels)
                if (eq(r.s("categoryId"), s(n, "categoryId")) && eq(r.s("listenPermission"), s(n, "listenPermission"))
                        && eq(r.s("state"), s(n, "state"))) ns.add(n);
            return pubs(page(ns, r, 20));
        });
        routes.put("api/novel/detail", r -> {
            JsonObject n = st.novel(r.s("bookId"));
            if (n == null) throw new Fail(500, "书籍不存在");
            return Store.pub(n);
        });
        routes.put("api/novel/index", r -> {
            JsonObject n = st.novel(r.s("bookId"));
            if (n == null) throw new Fail(500, "书籍不存在");
            JsonArray a = new JsonArray();
            int k = 0;
            for (JsonElement el : n.getAsJsonArray("chapters")) {
                JsonObject ch = el.getAsJsonObject(), o = new JsonObject();
                o.addProperty("indexId", indexId(n, ++k));
                o.addProperty("indexName", s(ch, "indexName"));
                o.addProperty("listenPermission", i(ch, "listenPermission"));
                o.addProperty("isAllowPlay", Store.allowed(ch, r.user));
                if (ch.has("price")) o.add("price", ch.get("price"));
                a.add(o);
            }
            return a;
        });
        routes.put("api/order/place", r -> {
            r.user();
            JsonObject item = st.episodes.get(r.s("dramaSeriesId"));
            for (JsonObject n : st.novels) {
                int k = 0;
                for (JsonElement el : n.getAsJsonArray("chapters"))
                    if (indexId(n, ++k).equals(r.s("dramaSeriesId"))) item = el.getAsJsonObject();
            }
            if (item == null || !item.has("price")) throw new Fail(500, "该内容无需购买");
            // Payments are not available: the order stays unpaid and nothing is unlocked or charged.
            throw new Fail(402, "订单未支付（" + s(item, "price") + "竹豆），支付功能暂不可用");
        });
        routes.put("api/welfare/sign", r -> {
            JsonObject u = r.user(), o = new JsonObject();
            String today = LocalDate.now().toString();
            boolean first = !today.equals(s(u, "lastSign"));
            if (first) {
                boolean streak = LocalDate.now().minusDays(1).toString().equals(s(u, "lastSign"));
                u.addProperty("signDays", streak ? i(u, "signDays") + 1 : 1);
                u.addProperty("lastSign", today);
                u.addProperty("integral", i(u, "integral") + 10);
            }
            o.addProperty("isSuccess", first);
            o.addProperty("integralAmount", first ? 10 : 0);
            o.addProperty("signDays", i(u, "signDays"));
            boolean lottery = first && i(u, "signDays") % 7 == 0;
            o.addProperty("lottery", lottery);
            o.addProperty("lotteryUrl", lottery ? st.base + "lottery.html" : "");
            return o;
        });
        routes.put("api/feedback/add", r -> {
            JsonObject f = new JsonObject();
            f.addProperty("userId", s(r.user(), "userId"));
            r.p.forEach(f::addProperty);
            if (r.s("detailContent").isBlank() && r.s("problemClass").isBlank()) throw new Fail(500, "请填写反馈内容");
            st.feedback.add(f);
            return true;
        });
    }
    /** A novel chapter's id: its book's id and its number (from 1), two digits. */
    private static String indexId(JsonObject book, int number) { return s(book, "bookId") + String.format("%02d", number); }
    private JsonObject openidLogin(String field, String openid) {
        for (JsonObject u : st.users) if (!openid.isEmpty() && s(u, field).equals(openid)) return token(u);
        throw new Fail(500, "该账号未绑定");
    }
    private JsonObject passwordLogin(String account, String password) {
        JsonObject u = st.userByAccount(account);
        if (u == null) throw new Fail(500, "该账号未注册");
        if (s(u, "password").isEmpty()) throw new Fail(500, "该账号未设置密码，请用验证码登录");
        if (!s(u, "password").equals(password)) throw new Fail(500, "密码错误");
        return token(u);
    }
    private JsonObject register(String account, String code, String password, boolean email) {
        if (email ? !account.contains("@") : account.isEmpty()) throw new Fail(500, "账号格式不正确");
        if (password.length() < 6) throw new Fail(500, "密码至少6位");
        if (st.userByAccount(account) != null) throw new Fail(500, "该账号已注册");
        if (!code.isEmpty()) checkCode(account, code);
        return token(st.register(account, password));
    }
}
