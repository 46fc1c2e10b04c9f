package com.renledex.standin.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The API hosts of the stand-in (the Retrofit host and the older client's host share one route
 * table, as their twin paths share one backend): replies computed from the content of
 * standin.json and from the state users build up (accounts, SMS codes, favourites, bookings, gift
 * codes taken, comments and likes, points, mall exchanges, messages). Every reply uses the
 * envelope its caller reads; read-only lists are paged by the page parameters the app sends.
 */
final class Api {

    interface Route {
        Object run(Req q);
    }

    /** An SMS code "sent" to a phone, found again through the s_key the app sends back. */
    static final class Sms {
        String mobile;
        String code;
        String type;
        String plain;
        boolean verified;
    }

    private final Map<String, Route> routes = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final JsonObject data;

    final List<JsonObject> users = new ArrayList<>();
    private final List<JsonObject> games;
    private final List<JsonObject> gifts;
    private final List<JsonObject> activities;
    private final List<JsonObject> topics;
    private final List<JsonObject> news;
    private final List<JsonObject> columns;
    private final List<JsonObject> themes;
    private final List<JsonObject> mall;
    private final List<JsonObject> comments;

    private final Map<String, LinkedList<String>> pools = new HashMap<>();
    private final Map<String, List<String>> issued = new HashMap<>();
    /** giftId|owner -> code, owner being a uid or "m:" + mobile. */
    private final Map<String, String> taken = new HashMap<>();
    private final List<JsonObject> box = new ArrayList<>();
    private final Map<String, Set<String>> favorites = new HashMap<>();
    private final Map<String, Set<String>> bookings = new HashMap<>();
    private final Map<String, Set<String>> reserves = new HashMap<>();
    private final Set<String> downloads = new HashSet<>();
    private final List<JsonObject> activityFavorites = new ArrayList<>();
    private final Set<String> likes = new HashSet<>();
    private final Map<String, List<JsonObject>> ledger = new HashMap<>();
    private final Map<String, String> signed = new HashMap<>();
    private final Set<String> shared = new HashSet<>();
    private final List<JsonObject> exchanges = new ArrayList<>();
    private final Set<String> readMessages = new HashSet<>();
    private final Set<String> deletedMessages = new HashSet<>();
    private final List<JsonObject> wishes = new ArrayList<>();
    private final Set<String> vouchersTaken = new HashSet<>();
    private final Map<String, Sms> sms = new LinkedHashMap<>();
    private final Map<String, String> lastSms = new HashMap<>();
    private final Map<String, String> cartGift = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    private int nextId = 5000;

    Api(JsonObject data) {
        this.data = data;
        for (JsonElement u : data.getAsJsonArray("users")) {
            users.add(u.getAsJsonObject().deepCopy());
        }
        games = list("games");
        gifts = list("gifts");
        activities = list("activities");
        topics = list("topics");
        news = list("news");
        columns = list("columns");
        themes = list("themes");
        mall = list("mall");
        comments = list("comments");
        for (JsonObject c : comments) {
            if (!c.has("p_id")) {
                c.addProperty("p_id", "0");
            }
        }
        for (JsonObject g : gifts) {
            LinkedList<String> pool = new LinkedList<>();
            for (JsonElement c : g.getAsJsonArray("codes")) {
                pool.add(c.getAsString());
            }
            pools.put(str(g, "id"), pool);
            issued.put(str(g, "id"), new ArrayList<String>());
        }
        startup();
        home();
        find();
        gameDetail();
        giftRoutes();
        huodong();
        circle();
        newsRoutes();
        mallRoutes();
        userRoutes();
        collect();
        messages();
        search();
    }

    private List<JsonObject> list(String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(name)) {
            list.add(e.getAsJsonObject().deepCopy());
        }
        return list;
    }

    private void on(String paths, Route route) {
        for (String p : paths.split(" ")) {
            routes.put(p.toLowerCase(), route);
        }
    }

    /** Null when no route answers the path. */
    synchronized Object handle(Req q) {
        String path = q.path.toLowerCase();
        if (path.startsWith("test/")) {
            path = path.substring(5);
        }
        Route route = routes.get(path);
        int slash = path.lastIndexOf('/');
        if (route == null && slash > 0 && path.substring(slash + 1).matches("\\d+")) {
            // big/list/p/{page}: the page is a path segment
            q.params.put("p", path.substring(slash + 1));
            route = routes.get(path.substring(0, slash));
        }
        return route == null ? null : route.run(q);
    }

    synchronized String smsCode(String mobile) {
        return lastSms.get(mobile);
    }

    // ---------------------------------------------------------------- json helpers

    static JsonObject o(Object... kv) {
        JsonObject j = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            j.add((String) kv[i], el(kv[i + 1]));
        }
        return j;
    }

    static JsonElement el(Object v) {
        if (v == null) {
            return JsonNull.INSTANCE;
        } else if (v instanceof JsonElement) {
            return (JsonElement) v;
        } else if (v instanceof String) {
            return new JsonPrimitive((String) v);
        } else if (v instanceof Number) {
            return new JsonPrimitive((Number) v);
        } else if (v instanceof Boolean) {
            return new JsonPrimitive((Boolean) v);
        } else if (v instanceof Collection) {
            JsonArray a = new JsonArray();
            for (Object x : (Collection<?>) v) {
                a.add(el(x));
            }
            return a;
        }
        return new JsonPrimitive(String.valueOf(v));
    }

    static String str(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int num(JsonObject o, String k) {
        try {
            return (int) Double.parseDouble(str(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    private static JsonObject json(String text) {
        try {
            JsonElement e = text == null ? null : new JsonParser().parse(text);
            return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            return null;
        }
    }

    private static List<String> strings(JsonObject o, String k) {
        List<String> list = new ArrayList<>();
        if (o.has(k)) {
            for (JsonElement e : o.getAsJsonArray(k)) {
                list.add(e.getAsString());
            }
        }
        return list;
    }

    private static JsonObject find(List<JsonObject> list, String key, String value) {
        for (JsonObject o : list) {
            if (str(o, key).equals(value)) {
                return o;
            }
        }
        return null;
    }

    /** The page of items the page parameters ask for (page / p / page_index from 1, or offset). */
    private static <T> List<T> page(List<T> all, Req q) {
        int size = q.i("page_size", q.i("limit", 10));
        int page = q.i("page", q.i("p", q.i("page_index", 1)));
        int from = q.has("offset") ? q.i("offset", 0) : (Math.max(page, 1) - 1) * size;
        if (size <= 0 || from >= all.size()) {
            return new ArrayList<>();
        }
        return new ArrayList<>(all.subList(Math.max(from, 0), Math.min(all.size(), from + size)));
    }

    /** Envelope A: error 0 is success. */
    private static JsonObject ok(Object data) {
        return o("error", 0, "msg", "", "data", data);
    }

    private static JsonObject okMsg(String msg) {
        return o("error", 0, "msg", msg);
    }

    private static JsonObject fail(int error, String msg) {
        return o("error", error, "msg", msg);
    }

    /** Envelope A with a paged list and the full count. */
    private static <T> JsonObject okPage(List<T> all, Req q) {
        JsonObject r = ok(page(all, q));
        r.addProperty("total", all.size());
        return r;
    }

    /** Envelope B: err_code 1 is success. */
    private static JsonObject e1(Object data) {
        return o("err_code", 1, "err_msg", "", "data", data);
    }

    /** Envelope of the SMS flows: code 1 is success. */
    private static JsonObject code(int code, String msg) {
        return o("code", code, "msg", msg);
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date());
    }

    private static String today() {
        return new SimpleDateFormat("yyyy-MM-dd").format(new Date());
    }

    private String newId() {
        return String.valueOf(++nextId);
    }

    private String token(int length) {
        String chars = "abcdefghijkmnpqrstuvwxyz23456789";
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < length; i++) {
            b.append(chars.charAt(random.nextInt(chars.length())));
        }
        return b.toString();
    }

    private static String img(String name) {
        return "$S/files/img/" + name + ".png";
    }

    // ---------------------------------------------------------------- users and points

    private JsonObject byUid(String uid) {
        return uid.isEmpty() ? null : find(users, "uid", uid);
    }

    /** The caller: the uid the app adds to its requests, else the one inside the encrypted code. */
    private JsonObject user(Req q) {
        JsonObject u = byUid(q.s("uid"));
        if (u == null) {
            JsonObject code = json(Rsa.decrypt(q.s("code")));
            u = byUid(str(code, "uid"));
        }
        return u;
    }

    private JsonObject byName(String name) {
        for (JsonObject u : users) {
            if (!name.isEmpty() && (name.equals(str(u, "username")) || name.equals(str(u, "mobile")))) {
                return u;
            }
        }
        return null;
    }

    private JsonObject newUser(String mobile, String password, String nickname) {
        String uid;
        do {
            uid = String.valueOf(10001 + users.size() + random.nextInt(1000));
        } while (byUid(uid) != null);
        JsonObject u = o("uid", uid, "username", mobile.isEmpty() ? "u" + uid : mobile, "mobile", mobile,
                "password", password, "nickname", nickname.isEmpty() ? "玩家" + uid : nickname,
                "headimg", img("avatar0"), "u_score", 0, "qq_key", "", "weibo_key", "", "weixin_key", "");
        users.add(u);
        // codes taken by phone before the account existed
        for (JsonObject b : box) {
            if (!mobile.isEmpty() && str(b, "owner").equals("m:" + mobile)) {
                b.addProperty("owner", uid);
            }
        }
        return u;
    }

    /** Issues a fresh login key; the app gets it encrypted with the private key. */
    private String issueKey(JsonObject u) {
        String plain = str(u, "uid") + ":" + token(16);
        u.addProperty("key", plain);
        return Rsa.encrypt(plain);
    }

    private JsonObject loginData(JsonObject u) {
        return o("uid", str(u, "uid"), "key", issueKey(u), "u_score", num(u, "u_score"),
                "headimg", str(u, "headimg"), "username", str(u, "username"), "nickname", str(u, "nickname"));
    }

    /** Password fields come encrypted with the public key (the older login sends them plain). */
    private static String password(Req q, String name) {
        String plain = Rsa.decrypt(q.s(name));
        return plain != null ? plain : q.s(name);
    }

    private void points(JsonObject u, int score, String name) {
        u.addProperty("u_score", num(u, "u_score") + score);
        List<JsonObject> l = ledger.get(str(u, "uid"));
        if (l == null) {
            ledger.put(str(u, "uid"), l = new ArrayList<>());
        }
        l.add(0, o("name", name, "score", (score > 0 ? "+" : "") + score, "create_time", now(),
                "type", score >= 0 ? 1 : 2));
    }

    private static Set<String> set(Map<String, Set<String>> map, String key) {
        Set<String> s = map.get(key);
        if (s == null) {
            map.put(key, s = new HashSet<>());
        }
        return s;
    }

    // ---------------------------------------------------------------- SMS codes

    private static String sorted(String s) {
        char[] c = s.replaceAll("\\s", "").toCharArray();
        java.util.Arrays.sort(c);
        return new String(c);
    }

    /** "Sends" a code to the phone and returns the s_key that stands for it (encrypted). */
    private String sendSms(String mobile, String type) {
        Sms s = new Sms();
        s.mobile = mobile;
        s.type = type;
        s.code = String.valueOf(100000 + random.nextInt(900000));
        // two words: the app swaps them (StringReverse) before sending the key back
        s.plain = token(8) + " " + token(8);
        sms.put(sorted(s.plain), s);
        lastSms.put(mobile, s.code);
        System.out.println("[stand-in] SMS code for " + mobile + ": " + s.code);
        return Rsa.encrypt(s.plain);
    }

    /**
     * The SMS session the s_key names: the app sends the key back decrypted, its words swapped and
     * encrypted again, so it is matched whatever the order of its characters.
     */
    private Sms session(Req q) {
        String plain = Rsa.decrypt(q.s("s_key"));
        Sms s = plain == null ? null : sms.get(sorted(plain));
        if (s == null && q.has("vercode")) {
            for (Sms t : sms.values()) {
                if (t.code.equals(q.s("vercode"))) {
                    s = t;
                }
            }
        }
        return s;
    }

    // ---------------------------------------------------------------- views of the content

    private JsonObject gameById(String id) {
        return find(games, "game_id", id);
    }

    private List<JsonObject> gifts(String gameId) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : gifts) {
            if (str(g, "game_id").equals(gameId)) {
                list.add(g);
            }
        }
        return list;
    }

    private List<JsonObject> gameComments(String target) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : comments) {
            if (str(c, "target").equals(target) && str(c, "p_id").equals("0")) {
                list.add(0, c);
            }
        }
        return list;
    }

    private JsonObject download(JsonObject g) {
        String id = str(g, "game_id");
        String apk = g.get("book").getAsBoolean() ? "" : "$S/files/apk/game" + id + ".apk";
        return o("down_url", "$S/gift-api.example/api/game/downcount?game_id=" + id, "real_down_url", apk,
                "size", str(g, "size"), "flag", "1", "flag_id", 1, "integral", 0,
                "package_name", str(g, "package_name"), "version", str(g, "version"),
                "version_code", num(g, "version_code"), "version_id", num(g, "version_code"),
                "count", str(g, "game_visits"), "download_num", str(g, "game_visits"),
                "descript", str(g, "short_introduce"), "channel_logo", "", "developers", str(g, "developers"));
    }

    /** One game, with every field the game-shaped models read (each takes the keys it knows). */
    private JsonObject game(JsonObject g, JsonObject u) {
        String id = str(g, "game_id");
        String uid = str(u, "uid");
        List<JsonObject> tags = new ArrayList<>();
        int n = 0;
        for (String t : strings(g, "tags")) {
            tags.add(o("id", String.valueOf(++n), "name", t));
        }
        List<String> album = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            album.add(img("game" + id + "_shot" + i));
        }
        boolean booked = set(bookings, uid).contains(id);
        JsonObject dl = download(g);
        return o("game_id", id, "id", id, "game_name", str(g, "game_name"), "name", str(g, "game_name"),
                "game_logo", img("game" + id), "logo", img("game" + id), "img", img("game" + id + "_big"),
                "img_url", img("game" + id + "_big"), "video_url", "$S/files/video/game" + id + ".mp4",
                "game_album", album, "game_type", str(g, "game_type"), "type_name", str(g, "game_type"),
                "game_type_name", str(g, "game_type"), "state_name", str(g, "state_name"),
                "score", g.get("score"), "game_score", str(g, "score"), "game_visits", str(g, "game_visits"),
                "game_downclick", str(g, "game_visits"), "size", str(g, "size"),
                "short_introduce", str(g, "short_introduce"), "descript", str(g, "descript"),
                "desc", str(g, "short_introduce"), "desc1", str(g, "short_introduce"), "desc2", str(g, "welfare"),
                "welfare_desc", str(g, "welfare"), "kaifu_time", str(g, "kaifu_time"),
                "qq_name", str(g, "qq_name"), "qq_key", str(g, "qq_key"), "taglist", tags,
                "label", tags.isEmpty() ? "" : str(tags.get(0), "name"), "game_url", str(g, "game_url"),
                "detail_url", "", "style", "0", "egretruntime", "0", "cocosplay", "0", "gamekey", id,
                "isdownbackmusic", "0", "gametype", str(g, "game_url").isEmpty() ? 0 : 1,
                "fahao_count", String.valueOf(gifts(id).size()),
                "commend_count", String.valueOf(gameComments("game:" + id).size()),
                "is_old", "0", "type", 1, "is_book", booked ? 1 : 0, "book_status", booked,
                "favorite", set(favorites, uid).contains(id), "download_data", dl,
                "game_down", o("version_size", str(g, "size"), "game_down_url", str(dl, "real_down_url")));
    }

    private List<JsonObject> games(Collection<String> ids, JsonObject u) {
        List<JsonObject> list = new ArrayList<>();
        for (String id : ids) {
            JsonObject g = gameById(id);
            if (g != null) {
                list.add(game(g, u));
            }
        }
        return list;
    }

    private List<JsonObject> allGames(JsonObject u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : games) {
            list.add(game(g, u));
        }
        return list;
    }

    /** Status of a gift: 3 take a code, 4 take a leftover (pool empty), else as the content says. */
    private int status(JsonObject gf) {
        int status = num(gf, "status");
        if (status == 3 && pools.get(str(gf, "id")).isEmpty()) {
            return issued.get(str(gf, "id")).isEmpty() ? 0 : 4;
        }
        return status;
    }

    private JsonObject gift(JsonObject gf, JsonObject u) {
        String id = str(gf, "id");
        JsonObject g = gameById(str(gf, "game_id"));
        int total = gf.getAsJsonArray("codes").size();
        int left = pools.get(id).size();
        int remain = total == 0 ? 0 : left * 100 / total;
        JsonObject dl = download(g);
        return o("id", id, "ft_id", id, "game_id", str(g, "game_id"), "game_name", str(g, "game_name"),
                "game_logo", img("game" + str(g, "game_id")), "game_type", str(g, "game_type"),
                "title", str(gf, "title"), "name", str(gf, "title"), "description", str(gf, "description"),
                "img", img("gift" + id), "soft_url", str(dl, "real_down_url"),
                "real_down_url", str(dl, "real_down_url"), "url", "", "number", String.valueOf(total),
                "num", String.valueOf(left), "card_number", String.valueOf(left), "remain", remain,
                "remain_num", left, "per", remain, "card_remain2", String.valueOf(left),
                "card_total2", String.valueOf(total), "card_type", "1", "status", status(gf),
                "is_get_card", u != null && taken.containsKey(id + "|" + str(u, "uid")) ? 1 : 0,
                "star_level", num(gf, "star_level"), "type", num(gf, "type"),
                "expiry_date", str(gf, "expiry_date"), "share_title", str(gf, "title"),
                "share_url", "$S/portal.example/gift/" + id, "video_url", "", "flag", "0", "top", "0",
                "u_score", 0, "card", "");
    }

    private List<JsonObject> giftList(List<JsonObject> list, JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject gf : list) {
            out.add(gift(gf, u));
        }
        return out;
    }

    private List<JsonObject> giftsWhere(String flag) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject gf : gifts) {
            if (flag == null || gf.get(flag).getAsBoolean()) {
                list.add(gf);
            }
        }
        return list;
    }

    private JsonObject activity(JsonObject a) {
        String sn = str(a, "sn");
        JsonObject v = a.deepCopy();
        v.remove("games");
        v.remove("prizes");
        v.addProperty("supports", num(a, "supports"));
        v.addProperty("comments", gameComments("activity:" + sn).size());
        v.addProperty("is_show", true);
        v.addProperty("class_icon_s", "");
        return v;
    }

    private JsonObject activityBySn(String sn) {
        JsonObject a = find(activities, "sn", sn);
        return a != null ? a : find(activities, "id", sn);
    }

    private JsonObject topic(JsonObject t) {
        JsonObject v = t.deepCopy();
        JsonObject col = find(columns, "id", str(t, "group_id"));
        v.addProperty("group_name", str(col, "name"));
        v.addProperty("group_pic", str(col, "pic"));
        v.addProperty("thumb_num", num(t, "thumb_num"));
        v.addProperty("img_url", str(t, "logo"));
        v.add("img_o", new JsonArray());
        v.add("img_s", new JsonArray());
        return v;
    }

    private List<JsonObject> topics(int type) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject t : topics) {
            if (type == 0 || num(t, "type") == type) {
                list.add(topic(t));
            }
        }
        return list;
    }

    private JsonObject newsItem(JsonObject n) {
        JsonObject v = n.deepCopy();
        JsonObject g = gameById(str(n, "game_id"));
        v.addProperty("title_img", img("news" + str(n, "id")));
        v.addProperty("game_logo", img("game" + str(g, "game_id")));
        v.addProperty("game_name", str(g, "game_name"));
        v.addProperty("comment_count", gameComments("news:" + str(n, "id")).size());
        return v;
    }

    private JsonObject goods(JsonObject m, JsonObject u) {
        JsonObject v = m.deepCopy();
        v.addProperty("score", str(m, "score"));
        v.addProperty("img", str(m, "cover"));
        v.addProperty("pic", str(m, "cover"));
        boolean done = false;
        for (JsonObject e : exchanges) {
            done |= str(e, "uid").equals(str(u, "uid")) && str(e, "goods_id").equals(str(m, "id"));
        }
        v.addProperty("exchange_status", done ? 1 : num(m, "stock") <= 0 ? 3 : 0);
        JsonObject g = gameById(str(m, "game_id"));
        if (g != null) {
            v.addProperty("game_name", str(g, "game_name"));
            v.addProperty("game_logo", img("game" + str(g, "game_id")));
            v.add("download_data", download(g));
        }
        return v;
    }

    // ---------------------------------------------------------------- comments

    /** A comment in the shape of XTopicDetailCommentModel.DataBean, replies nested. */
    private JsonObject comment(JsonObject c, JsonObject viewer) {
        JsonObject author = byUid(str(c, "uid"));
        JsonObject to = byUid(str(c, "to_uid"));
        String id = str(c, "id");
        List<JsonObject> replies = new ArrayList<>();
        for (JsonObject r : comments) {
            if (str(r, "p_id").equals(id)) {
                replies.add(comment(r, viewer));
            }
        }
        String target = str(c, "target");
        String on = target.substring(target.indexOf(':') + 1);
        return o("id", id, "content", str(c, "content"), "article_id", on, "a_id", on, "sn", on,
                "p_id", str(c, "p_id"), "reply_id", str(c, "reply_id"), "to_uid", str(c, "to_uid"),
                "uid", str(c, "uid"), "is_ding", likes.contains(str(viewer, "uid") + "|c" + id) ? 1 : 0,
                "ding", num(c, "ding"), "comments", replies.size(), "create_time", str(c, "create_time"),
                "update_time", str(c, "create_time"), "status", "1", "is_top", "0", "is_delete", "0",
                "delete_time", "", "is_user", "1", "username", str(author, "nickname"), "is_j", "0",
                "userlogo", str(author, "headimg"), "to_username", str(to, "nickname"),
                "to_userlogo", str(to, "headimg"), "is_old", "0", "reply", replies,
                "img_o", c.has("img_o") ? c.get("img_o") : new JsonArray(),
                "img_s", c.has("img_o") ? c.get("img_o") : new JsonArray(),
                "score", c.has("score") ? c.get("score").getAsDouble() : 0, "floor", comments.indexOf(c) + 1,
                "comment_video_url", "", "comment_video_url_s", "");
    }

    private List<JsonObject> commentList(String target, JsonObject viewer) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject c : gameComments(target)) {
            list.add(comment(c, viewer));
        }
        return list;
    }

    private JsonObject commentById(String id) {
        return id.isEmpty() ? null : find(comments, "id", id);
    }

    /**
     * Adds a comment or a reply. Callers fill the reply fields in differing orders, so the parent
     * is the first of p_id / reply_id that names a comment.
     */
    private JsonObject addComment(String target, JsonObject u, Req q) {
        JsonObject parent = commentById(q.s("p_id"));
        if (parent == null) {
            parent = commentById(q.s("reply_id"));
        }
        JsonObject c = o("id", newId(), "target", target, "uid", str(u, "uid"), "content", q.s("content"),
                "score", q.i("score", 0), "create_time", now(), "ding", 0,
                "p_id", parent == null ? "0" : str(parent, "p_id").equals("0") ? str(parent, "id") : str(parent, "p_id"),
                "reply_id", parent == null ? "" : str(parent, "id"), "to_uid", parent == null ? "" : str(parent, "uid"));
        comments.add(c);
        return c;
    }

    /** Likes a comment once per user; false when already liked. */
    private boolean like(String kind, String id, JsonObject u, JsonObject counter, String field) {
        if (!likes.add(str(u, "uid") + "|" + kind + id)) {
            return false;
        }
        if (counter != null) {
            counter.addProperty(field, num(counter, field) + 1);
        }
        return true;
    }

    private JsonObject likeComment(Req q, String idParam) {
        JsonObject u = user(q);
        JsonObject c = commentById(q.s(idParam));
        if (u == null) {
            return fail(-100, "请先登录");
        } else if (c == null) {
            return fail(1, "评论不存在");
        }
        return like("c", str(c, "id"), u, c, "ding") ? okMsg("点赞成功") : fail(1, "您已经点过赞了");
    }

@@ROUTES@@
}
