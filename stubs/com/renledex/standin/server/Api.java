/*
 * Answers app API requests from one in-memory route table. The constructor copies the users and
 * the content lists, fills each gift's code pool, and registers the routes through on(), which
 * lower-cases each space-separated path so one handler can serve several paths. handle()
 * lower-cases the request path and drops a leading "test/"; if nothing matches and the last
 * segment is a number, it moves that number into the "p" parameter and retries the shorter path.
 * Routes find the caller through user(), build replies with o() and el(), and change the shared
 * maps in place; handle, captcha, smsCode, lastCaptcha and invitePage are synchronized on the
 * instance.
 */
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
 * standin.json and from the state users build up (accounts and their login keys, SMS codes,
 * picture captchas, favourites, bookings, gift codes taken, comments and likes, points, mall
 * exchanges, messages read, invited friends). Every reply uses the envelope its caller reads;
 * read-only lists are paged by the page parameters the app sends.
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

    private final List<JsonObject> users = new ArrayList<>();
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
    private final List<JsonObject> feedback = new ArrayList<>();
    private final Set<String> vouchersTaken = new HashSet<>();
    private final Map<String, Sms> sms = new LinkedHashMap<>();
    private final Map<String, String> lastSms = new HashMap<>();
    private final Map<String, String> cartGift = new HashMap<>();
    final Map<String, byte[]> uploads = new HashMap<>();
    /** device -> the code of its last captcha picture, until used. */
    private final Map<String, String> captchas = new HashMap<>();
    /** uid|day -> codes taken that day. */
    private final Map<String, Integer> takes = new HashMap<>();
    /** device -> the circle feed rows it holds: the feed as its last first page found it, and the fresh rows since. */
    private final Map<String, Set<String>> circleHeld = new HashMap<>();
    String lastCaptcha;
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

    JsonObject pages() {
        return data.getAsJsonObject("pages");
    }

    synchronized String smsCode(String mobile) {
        return lastSms.get(mobile);
    }

    synchronized String lastCaptcha() {
        return lastCaptcha;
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

    /**
     * The caller: the uid the app adds to its requests, else the one inside the encrypted code.
     * A request that carries a key must carry the one issued to that user at the last login; the
     * older client (DasHttp.post, DasHttp.upload) sends none and is taken by its uid.
     */
    private JsonObject user(Req q) {
        JsonObject u = byUid(q.s("uid"));
        if (u == null) {
            JsonObject code = json(Rsa.decrypt(q.s("code")));
            u = byUid(str(code, "uid"));
        }
        return keyed(u, q);
    }

    private static JsonObject keyed(JsonObject u, Req q) {
        if (!q.has("key")) {
            return u;
        }
        String key = Rsa.decrypt(q.s("key"));
        return u != null && key != null && key.equals(str(u, "key")) ? u : null;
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

    // ---------------------------------------------------------------- picture captchas

    /** The caller's device: the token in the XHL header both clients send, else DEVICE_ID, else the uid. */
    private static String device(Req q) {
        String key = str(json(Rsa.decrypt(q.headers.get("xhl"))), "key");
        if (key.isEmpty()) {
            key = q.headers.containsKey("device_id") ? q.headers.get("device_id") : q.s("uid");
        }
        return key;
    }

    /** A new picture captcha for the caller's device. */
    synchronized StandInServer.Raw captcha(Req q) {
        lastCaptcha = String.valueOf(1000 + random.nextInt(9000));
        captchas.put(device(q), lastCaptcha);
        return new StandInServer.Raw(StandInServer.captchaPng(lastCaptcha), "image/png");
    }

    /** Whether the parameter holds the code of the device's captcha; a right code is used up. */
    private boolean captchaOk(Req q, String name) {
        String code = captchas.get(device(q));
        if (code == null || !code.equals(q.s(name).trim())) {
            return false;
        }
        captchas.remove(device(q));
        return true;
    }

    /** A take beyond the day's free ones (captcha_after in the content) asks for a captcha. */
    private boolean needsCaptcha(JsonObject u) {
        Integer n = takes.get(str(u, "uid") + "|" + today());
        return n != null && n >= data.get("captcha_after").getAsInt();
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
                "count", String.valueOf(gifts(id).size()), "download_num", str(g, "game_visits"),
                "descript", str(g, "short_introduce"), "channel_logo", "", "developers", str(g, "developers"));
    }

    /**
     * One game, with every field the game-shaped models read (each takes the keys it knows):
     * is_book 1 for a game that can be booked, book_status the caller's booking, type 2 for a
     * video header, gametype 0 APK, 1 web game, 2 mini game (cocos shell).
     */
    private JsonObject game(JsonObject g, JsonObject u) {
        String id = str(g, "game_id");
        String uid = str(u, "uid");
        List<JsonObject> tags = new ArrayList<>();
        for (String t : strings(g, "tags")) {
            tags.add(o("id", tagId(t), "name", t));
        }
        List<String> album = new ArrayList<>();
        for (int i = 1; i <= 3; i++) {
            album.add(img("game" + id + "_shot" + i));
        }
        boolean booked = set(bookings, uid).contains(id);
        JsonObject dl = download(g);
        JsonObject v = o("game_id", id, "id", id, "game_name", str(g, "game_name"), "name", str(g, "game_name"),
                "game_logo", img("game" + id), "logo", img("game" + id), "img", img("game" + id + "_big"),
                "img_url", img("game" + id + "_big"), "video_url", "$S/files/video/game" + id + ".mp4",
                "game_album", album, "game_type", str(g, "game_type"), "type_name", str(g, "game_type"),
                "game_type_name", str(g, "game_type"), "state_name", str(g, "state_name"),
                "score", g.get("score"), "game_score", str(g, "game_score"), "game_visits", str(g, "game_visits"),
                "game_downclick", str(g, "game_visits"), "size", str(g, "size"),
                "short_introduce", str(g, "short_introduce"), "descript", str(g, "descript"),
                "desc", str(g, "short_introduce"), "desc1", str(g, "short_introduce"), "desc2", str(g, "welfare"),
                "welfare_desc", str(g, "welfare"), "kaifu_time", str(g, "kaifu_time"),
                "qq_name", str(g, "qq_name"), "qq_key", str(g, "qq_key"), "taglist", tags,
                "label", tags.isEmpty() ? "" : str(tags.get(0), "name"), "game_url", str(g, "game_url"),
                "detail_url", "", "style", "0", "egretruntime", "0", "cocosplay", num(g, "gametype") == 2 ? "1" : "0",
                "gamekey", g.has("gamekey") ? str(g, "gamekey") : id,
                "isdownbackmusic", "0", "gametype", num(g, "gametype"),
                "fahao_count", String.valueOf(gifts(id).size()),
                "commend_count", String.valueOf(gameComments("game:" + id).size()),
                "is_old", "0", "type", num(g, "type"), "is_book", g.get("book").getAsBoolean() ? 1 : 0, "book_status", booked,
                "favorite", set(favorites, uid).contains(id), "download_data", dl,
                "game_down", o("version_size", str(g, "size"), "game_down_url", str(dl, "real_down_url")));
        if (g.get("book").getAsBoolean() || num(g, "gametype") != 0) {
            // a game to book is not out yet, a web or mini game is played, not installed: nothing to download
            v.remove("download_data");
            v.remove("game_down");
        }
        return v;
    }

    /** A tag's own id: 100 + its place among the tags of all games. */
    private String tagId(String name) {
        List<String> all = new ArrayList<>();
        for (JsonObject g : games) {
            for (String t : strings(g, "tags")) {
                if (!all.contains(t)) {
                    all.add(t);
                }
            }
        }
        return String.valueOf(101 + all.indexOf(name));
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
                "share_url", "$S/portal.example/gift/" + id, "video_url", "", "flag", str(gf, "flag"), "top", "0",
                "u_score", 0, "card", u == null || taken.get(id + "|" + str(u, "uid")) == null ? "" : taken.get(id + "|" + str(u, "uid")));
    }

    private List<JsonObject> giftList(List<JsonObject> list, JsonObject u) {
        List<JsonObject> out = new ArrayList<>();
        for (JsonObject gf : list) {
            out.add(gift(gf, u));
        }
        return out;
    }

    /** The gifts, the last added first. */
    private List<JsonObject> newest() {
        List<JsonObject> list = new ArrayList<>(gifts);
        list.sort((a, b) -> str(b, "add_time").compareTo(str(a, "add_time")));
        return list;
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
        v.addProperty("is_end", ended(a) ? 1 : 0);
        v.addProperty("supports", num(a, "supports"));
        v.addProperty("comments", gameComments("activity:" + sn).size());
        v.addProperty("is_show", true);
        v.addProperty("class_icon_s", "");
        return v;
    }

    /** Whether the activity's end_time ("yyyy-MM-dd HH:mm:ss") has passed. */
    private static boolean ended(JsonObject a) {
        return str(a, "end_time").compareTo(new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date())) < 0;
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
     * Adds a comment or a reply. Callers send reply_id = the comment answered, p_id = the thread's
     * first comment (or "0"), so the parent is reply_id, else p_id; the reply is addressed to the
     * parent's author, with the thread's first comment as its p_id.
     */
    private JsonObject addComment(String target, JsonObject u, Req q) {
        JsonObject parent = commentById(q.s("reply_id"));
        if (parent == null) {
            parent = commentById(q.s("p_id"));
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

    // ---------------------------------------------------------------- routes: start-up

    private List<JsonObject> objects(String name) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonElement e : data.getAsJsonArray(name)) {
            list.add(e.getAsJsonObject());
        }
        return list;
    }

    private void startup() {
        on("threefs/sys/screen", q -> e1(o("second", 3, "list", objects("splash"))));
        on("api/index/screen", q -> {
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject s : objects("splash")) {
                items.add(o("pic", str(s, "pic"), "link", str(s, "url"), "type", num(s, "type")));
            }
            long expired = System.currentTimeMillis() / 1000 + 86400;
            return ok(o("expired", expired, "second", 3, "items", items));
        });
        on("apinew/tee/gettoken threefs/chushouapp/gettoken", q -> {
            String t = token(32);
            return o("error", 0, "err_code", 1, "msg", "", "token", t, "data", o("token", t));
        });
        // a channel under store review (review_channels) gets show_ppzs 0: the app opens its store mode
        on("thrfour/jegame/game/config", q -> {
            JsonObject c = data.getAsJsonObject("config").deepCopy();
            if (strings(c, "review_channels").contains(String.valueOf(q.headers.get("umeng_channel")))) {
                c.addProperty("show_ppzs", "0");
            }
            c.remove("review_channels");
            return c;
        });
        on("api/znnet/createicon", q -> data.getAsJsonArray("shortcuts"));
        on("gm.php", q -> ok(new JsonArray()));
        on("threefs/sys/changetheme", q -> ok(o("type", data.get("theme"))));
        on("system/index app/api/version", q -> {
            JsonObject u = data.getAsJsonObject("update");
            return o("msg", str(u, "msg"), "url", str(u, "url"), "forceTips", u.get("forceTips"), "data", u);
        });
        on("threefs/sys/newpup", q -> e1(data.get("popup")));
        // download-count ping named by download_data.down_url
        on("api/game/downcount", q -> {
            JsonObject g = gameById(q.s("game_id"));
            return g == null ? fail(1, "游戏不存在") : o("error", 0, "msg", "", "url", str(download(g), "real_down_url"));
        });
        // the game block of the older activity page: the bare game (HotData) as the older screens read it;
        // none for an unknown id or a game to book
        on("api/znnet/activegame", q -> {
            JsonObject g = gameById(q.s("game_id"));
            List<JsonObject> one = new ArrayList<>();
            if (g != null) {
                one.add(game(g, user(q)));
            }
            return older(one).isEmpty() ? null : one.get(0);
        });
    }

    // ---------------------------------------------------------------- routes: home

    /** Games ordered by a field, highest first. */
    private List<JsonObject> gamesBy(String field, JsonObject u) {
        List<JsonObject> list = allGames(u);
        list.sort((a, b) -> {
            String x = str(a, field);
            String y = str(b, field);
            try {
                return Double.compare(Double.parseDouble(y), Double.parseDouble(x));
            } catch (NumberFormatException e) {
                return y.compareTo(x);
            }
        });
        return list;
    }

    private List<JsonObject> hotGames(JsonObject u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : gamesBy("game_visits", u)) {
            if (gameById(str(g, "game_id")).get("hot").getAsBoolean()) {
                list.add(g);
            }
        }
        return list;
    }

    /**
     * Games for the older screens, which read game_type "10" as an APK game, else one played in the app.
     * They have no booking state, so games to book (is_book 1, no download) are left out.
     */
    private static List<JsonObject> older(List<JsonObject> list) {
        list.removeIf(g -> num(g, "is_book") == 1);
        for (JsonObject g : list) {
            g.addProperty("game_type", num(g, "gametype") == 0 ? "10" : "1");
        }
        return list;
    }

    /** The home feed: the editorial rows of the content, filled from the items they name. */
    private List<JsonObject> homeFeed(JsonObject u) {
        List<JsonObject> feed = new ArrayList<>();
        int n = 0;
        for (JsonObject h : objects("home")) {
            JsonObject v = o("id", String.valueOf(++n), "show_type", num(h, "show_type"), "name", str(h, "name"),
                    "title", str(h, "title"), "tag", str(h, "tag"), "type", num(h, "type"),
                    "introduce", str(h, "introduce"), "comment_count", str(h, "comment_count"), "group_id", str(h, "group_id"),
                    "is_ad", false, "is_book", false, "is_show", true, "score", 0, "img_url", "", "larger_url", "");
            List<JsonObject> list = new ArrayList<>();
            String ref = str(h, "ref");
            String id = ref.substring(ref.indexOf(':') + 1);
            if (ref.startsWith("game:")) {
                JsonObject g = game(gameById(id), u);
                for (String k : new String[]{"game_id", "game_name", "game_logo", "img_url", "score", "video_url"}) {
                    v.add(k, g.get(k));
                }
                v.addProperty("url", str(g, "game_url"));
                v.addProperty("is_book", g.get("book_status").getAsBoolean());
                if (str(v, "title").isEmpty()) {
                    v.addProperty("title", str(g, "game_name"));
                }
            } else if (ref.startsWith("activity:")) {
                JsonObject a = activity(activityBySn(id));
                for (String k : new String[]{"id", "sn", "title", "url", "start_time", "end_time", "is_end"}) {
                    v.add(k, a.get(k));
                }
                v.addProperty("img_url", str(a, "logo"));
                v.addProperty("comment_count", str(a, "comments"));
            } else if (ref.startsWith("topic:")) {
                JsonObject t = topic(find(topics, "id", id));
                for (String k : new String[]{"id", "title", "visit_num", "video_url", "video_time", "group_id"}) {
                    v.add(k, t.get(k));
                }
                v.addProperty("img_url", str(t, "logo"));
                v.addProperty("url", id);
            } else if (ref.startsWith("theme:")) {
                JsonObject th = find(themes, "id", id);
                v.addProperty("id", id);
                v.addProperty("title", str(th, "title"));
                v.addProperty("img_url", str(th, "img"));
                for (JsonObject g : games(strings(th, "games"), u)) {
                    list.add(sub(g));
                }
            } else if (ref.startsWith("column:")) {
                JsonObject col = find(columns, "id", id);
                v.addProperty("group_id", id);
                v.addProperty("title", str(col, "name"));
                v.addProperty("img_url", str(col, "background"));
                for (JsonObject t : topics(0)) {
                    if (str(t, "group_id").equals(id)) {
                        list.add(o("id", str(t, "id"), "title", str(t, "title"), "img", str(t, "logo"),
                                "pic", str(t, "logo"), "img_url", str(t, "logo"), "descript", str(t, "abstract"),
                                "video_url", str(t, "video_url"), "type", num(t, "type") == 3 ? 9 : 8, "url", str(t, "id")));
                    }
                }
            }
            for (JsonObject g : games(strings(h, "games"), u)) {
                list.add(sub(g));
            }
            for (String gid : strings(h, "goods")) {
                JsonObject m = find(mall, "id", gid);
                list.add(o("id", gid, "title", str(m, "title"), "img", str(m, "cover"), "pic", str(m, "cover"),
                        "img_url", str(m, "cover"), "score", num(m, "score"), "type", 11, "url", gid));
            }
            if (h.has("comments")) {
                for (JsonObject c : comments) {
                    JsonObject g = str(c, "target").startsWith("game:") && str(c, "p_id").equals("0")
                            ? gameById(str(c, "target").substring(5)) : null;
                    if (g != null) {
                        JsonObject a = byUid(str(c, "uid"));
                        list.add(0, o("id", str(g, "game_id"), "comment_id", str(c, "id"), "avatar", str(a, "headimg"),
                                "nickname", str(a, "nickname"), "content", str(c, "content"),
                                "game_id", str(g, "game_id"), "game_name", str(g, "game_name"),
                                "game_logo", img("game" + str(g, "game_id")), "score", num(c, "score"),
                                "title", str(g, "game_name"), "type", 1, "url", str(g, "game_id")));
                    }
                }
            }
            v.add("list", el(list));
            feed.add(v);
        }
        return feed;
    }

    /** A game as an item of a home row. */
    private static JsonObject sub(JsonObject g) {
        return o("id", str(g, "game_id"), "game_id", str(g, "game_id"), "game_name", str(g, "game_name"),
                "game_logo", str(g, "game_logo"), "title", str(g, "game_name"), "img", str(g, "img_url"),
                "pic", str(g, "img_url"), "img_url", str(g, "img_url"), "score", g.get("score"),
                "descript", str(g, "short_introduce"), "type", 1, "url", str(g, "game_id"));
    }

    private void home() {
        on("big/gamebannernew", q -> data.getAsJsonArray("banners"));
        on("big/gamebanner", q -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject b : objects("banners")) {
                if (num(b, "type") == 1) {
                    list.add(o("game_id", str(b, "game_id"), "img", str(b, "img"), "title", str(b, "title")));
                }
            }
            return list;
        });
        on("api/appad/newindex", q -> ok(page(objects("top_ads"), q)));
        on("big/todaypub", q -> page(older(gamesBy("kaifu_time", user(q))), q));
        on("big/indexgethot big/gethot", q -> older("1".equals(q.s("type")) ? hotGames(user(q)) : gamesBy("score", user(q))));
        on("big/gamelist", q -> {
            String by = q.i("type", 1) == 2 ? "kaifu_time" : q.i("type", 1) == 3 ? "game_visits" : "score";
            return el(page(gamesBy(by, user(q)), q));
        });
        // type 1: the home tab's refresh (page counts the refreshes); XHomeFragment puts the answer
        // in place of its list and then pages on from page 2 at 10 rows a page, so the answer is
        // the feed's first page of 10 rows
        on("api/gamecommend/newshomelist", q -> {
            List<JsonObject> feed = homeFeed(user(q));
            if (q.i("type", 0) == 1) {
                JsonObject r = ok(feed.subList(0, Math.min(10, feed.size())));
                r.addProperty("total", feed.size());
                return r;
            }
            return okPage(feed, q);
        });
        // games with a first-pay benefit ("firstpay") or with gifts ("gift")
        on("api/game/indexlist api/game/list", q -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject g : allGames(user(q))) {
                if ("gift".equals(q.s("type")) ? !str(g, "fahao_count").equals("0") : !str(g, "desc2").isEmpty()) {
                    list.add(g);
                }
            }
            return el(page(older(list), q));
        });
    }

    // ---------------------------------------------------------------- routes: find, themes, ranks, categories

    private List<JsonObject> category(String id, JsonObject u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : games) {
            List<String> tagIds = new ArrayList<>();
            for (String t : strings(g, "tags")) {
                tagIds.add(tagId(t));
            }
            // the app's own list ids: 49 newest games, 60 games open for booking; tags from 101
            if (id.isEmpty() || str(g, "category").equals(id) || id.equals("49") || tagIds.contains(id)
                    || id.equals("60") && g.get("book").getAsBoolean()) {
                list.add(game(g, u));
            }
        }
        return list;
    }

    /** A category's or tag's games in the order type asks: 1 推荐 (score), 2 最新, 3 最热. */
    private List<JsonObject> category(Req q) {
        int type = q.i("type", 1);
        String by = type == 2 ? "kaifu_time" : type == 3 ? "game_visits" : "score";
        List<JsonObject> list = category(q.s("id"), user(q));
        list.sort((a, b) -> {
            try {
                return Double.compare(Double.parseDouble(str(b, by)), Double.parseDouble(str(a, by)));
            } catch (NumberFormatException e) {
                return str(b, by).compareTo(str(a, by));
            }
        });
        return list;
    }

    private static JsonObject findItem(JsonObject g) {
        return o("id", str(g, "game_id"), "game_id", str(g, "game_id"), "game_name", str(g, "game_name"),
                "game_logo", str(g, "game_logo"), "game_url", str(g, "game_url"), "logo", str(g, "game_logo"),
                "name", str(g, "game_name"), "title", str(g, "game_name"), "type", 1);
    }

    private void find() {
        on("big/gamebannerfind circle/circlebannerfind", q -> ok(data.getAsJsonArray("banners")));
        // sections: 1 games of a category, 2 themes, 4 online games
        on("find/newindex", q -> {
            JsonObject u = user(q);
            List<JsonObject> sections = new ArrayList<>();
            for (JsonObject c : objects("categories")) {
                List<JsonObject> items = new ArrayList<>();
                for (JsonObject g : category(str(c, "id"), u)) {
                    items.add(findItem(g));
                }
                sections.add(o("type", 1, "type_id", str(c, "id"), "title", str(c, "name"), "data", items));
            }
            List<JsonObject> items = new ArrayList<>();
            for (JsonObject th : themes) {
                items.add(o("id", str(th, "id"), "title", str(th, "title"), "name", str(th, "title"),
                        "logo", str(th, "img"), "game_logo", str(th, "img"), "type", 2));
            }
            sections.add(1, o("type", 2, "type_id", "", "title", "专题", "data", items));
            items = new ArrayList<>();
            for (JsonObject g : allGames(u)) {
                if (!str(g, "game_url").isEmpty()) {
                    items.add(findItem(g));
                }
            }
            sections.add(o("type", 4, "type_id", "", "title", "在线玩", "data", items));
            // type 3: the header row (search box, rank / theme / activity entries)
            sections.add(0, o("type", 3, "type_id", "", "title", "", "data", new JsonArray()));
            return okPage(sections, q);
        });
        on("api/apppress", q -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject th : themes) {
                JsonObject v = th.deepCopy();
                v.remove("games");
                v.addProperty("logo", str(th, "img"));
                list.add(v);
            }
            return okPage(list, q);
        });
        on("api/apppress/get", q -> {
            JsonObject th = find(themes, "id", q.s("id"));
            if (th == null) {
                return fail(1, "专题不存在");
            }
            JsonObject u = user(q);
            List<JsonObject> detail = new ArrayList<>();
            for (JsonObject g : games(strings(th, "games"), u)) {
                List<JsonObject> gs = gifts(str(g, "game_id"));
                JsonObject gf = gs.isEmpty() ? null : gift(gs.get(0), u);
                detail.add(o("id", str(gf, "id"), "game_id", str(g, "game_id"), "game_name", str(g, "game_name"),
                        "game_logo", str(g, "game_logo"), "img", str(g, "img_url"), "descript", str(g, "short_introduce"),
                        "real_down_url", str(g.getAsJsonObject("download_data"), "real_down_url"),
                        "download_data", g.get("download_data"), "remain", gf == null ? 0 : num(gf, "remain"),
                        "status", gf == null ? 0 : num(gf, "status"), "score", g.get("score"), "video_url", str(g, "video_url")));
            }
            JsonObject v = o("big_img", str(th, "big_img"), "descript", str(th, "descript"),
                    "descript_color", str(th, "descript_color"), "line_color", str(th, "line_color"),
                    "detail_type", num(th, "detail_type"), "detail", page(detail, q), "title", str(th, "title"));
            return ok(v);
        });
        on("api/znnet/gettype", q -> objects("categories"));
        on("thrfour/jegame/game/typelist", q -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : objects("categories")) {
                list.add(o("type_id", str(c, "id"), "type_name", str(c, "name")));
            }
            return list;
        });
        on("api/znnet/gettypegame api/znnet/getgamelist", q -> el(page(category(q), q)));
        // BT list: (type_id, order_type, page, keyword)
        on("thrfour/jegame/game/list", q -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject g : category(q.s("type_id"), user(q))) {
                // only games with a download: a row's 下载 acts with game_down alone
                if (g.has("game_down") && str(g, "game_name").contains(q.s("keyword"))) {
                    // one [text, colour] pair a tag
                    List<List<String>> tag = new ArrayList<>();
                    for (JsonElement t : g.getAsJsonArray("taglist")) {
                        tag.add(java.util.Arrays.asList(str(t.getAsJsonObject(), "name"), "#ff7e00"));
                    }
                    g.add("tag", el(tag));
                    list.add(g);
                }
            }
            return el(page(list, q));
        });
        on("thrfour/jegame/game/detail", q -> {
            JsonObject g = gameById(q.s("game_id"));
            if (g == null) {
                return new JsonObject();
            }
            JsonObject v = game(g, user(q));
            List<JsonObject> hot = new ArrayList<>();
            for (JsonObject h : hotGames(user(q))) {
                hot.add(o("game_id", str(h, "game_id"), "game_name", str(h, "game_name"),
                        "game_logo", str(h, "game_logo"), "game_down", h.get("game_down")));
            }
            return o("game", v, "game_down", v.get("game_down"), "game_hot", hot);
        });
        on("find/ranktablist", q -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject r : objects("ranks")) {
                list.add(o("id", str(r, "id"), "name", str(r, "name")));
            }
            return ok(list);
        });
        on("find/ranklist", q -> {
            JsonObject r = find(objects("ranks"), "id", q.s("id"));
            List<JsonObject> list = r == null ? new ArrayList<JsonObject>() : games(strings(r, "games"), user(q));
            for (JsonObject g : list) {
                JsonArray names = new JsonArray();
                for (JsonElement t : g.getAsJsonArray("taglist")) {
                    names.add(str(t.getAsJsonObject(), "name"));
                }
                g.add("taglist", names);
            }
            return okPage(list, q);
        });
    }

    // ---------------------------------------------------------------- routes: game detail

    private void gameDetail() {
        on("api/game/gamedetail", q -> {
            JsonObject g = gameById(q.s("game_id"));
            return g == null ? fail(1, "游戏不存在") : ok(game(g, user(q)));
        });
        // gamedownlist (GameChannel) reads the channels of "list" too
        on("big/gamedownlistnew big/gamedownlist", q -> {
            JsonObject g = gameById(q.s("game_id"));
            if (g == null) {
                return new JsonObject();
            }
            JsonObject v = game(g, user(q));
            List<JsonObject> acts = new ArrayList<>();
            for (JsonObject a : activities) {
                if (strings(a, "games").contains(str(g, "game_id"))) {
                    acts.add(o("sn", str(a, "sn"), "title", str(a, "title")));
                }
            }
            return o("game", v, "download_data", v.get("download_data"), "activity", acts,
                    "welfare", str(g, "welfare"), "welfare_concat", str(g, "welfare"),
                    "list", java.util.Collections.singletonList(v.get("download_data")));
        });
        on("api/game/getsimilargame", q -> {
            JsonObject g = gameById(q.s("gid"));
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject s : category(str(g, "category"), user(q))) {
                if (!str(s, "game_id").equals(q.s("gid"))) {
                    list.add(s);
                }
            }
            return list;
        });
        // POST (Retrofit) reads {data:[...]}, GET (older client) a bare array
        on("api/game/getgamenewgift", q -> {
            List<JsonObject> list = giftList(gifts(q.s("gid")), user(q));
            return "POST".equals(q.method) ? ok(list) : el(list);
        });
        on("api/game/kflist", q -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject s : objects("servers")) {
                if (str(s, "game_id").equals(q.s("game_id"))) {
                    list.add(s);
                }
            }
            return okPage(list, q);
        });
        on("api/game/libaolist", q -> okPage(giftList(gifts(q.s("game_id")), user(q)), q));
        on("api/game/newcommentlist api/game/commentlist", q -> okPage(commentList("game:" + q.s("game_id"), user(q)), q));
        // groups of the game's comments: the one the page was opened for (comment_id), then the
        // hot ones (marked hot in the data), most liked first; no group without comments
        on("api/game/thumbscomment", q -> {
            JsonObject u = user(q);
            List<JsonObject> groups = new ArrayList<>();
            JsonObject asked = commentById(q.s("comment_id"));
            if (asked != null && str(asked, "target").equals("game:" + q.s("game_id"))) {
                groups.add(o("title", "当前评论", "list", java.util.Collections.singletonList(comment(asked, u))));
            }
            List<JsonObject> hot = new ArrayList<>();
            for (JsonObject c : gameComments("game:" + q.s("game_id"))) {
                if (c.has("hot") && c.get("hot").getAsBoolean()) {
                    hot.add(comment(c, u));
                }
            }
            hot.sort((a, b) -> num(b, "ding") - num(a, "ding"));
            if (!page(hot, q).isEmpty()) {
                groups.add(o("title", "热门评论", "list", page(hot, q)));
            }
            return ok(groups);
        });
        on("api/game/commentdetail", q -> {
            JsonObject c = commentById(q.s("comment_id").isEmpty() ? q.s("id") : q.s("comment_id"));
            if (c == null) {
                return fail(1, "评论不存在");
            }
            JsonObject v = comment(c, user(q));
            JsonObject g = gameById(str(c, "target").substring(str(c, "target").indexOf(':') + 1));
            v.addProperty("title", str(g, "game_name"));
            v.addProperty("logo", img("game" + str(g, "game_id")));
            v.addProperty("type", 10);
            v.add("comment_data", new JsonArray());
            if (g != null) {
                v.add("game_info", game(g, user(q)));
            }
            return ok(v);
        });
        on("api/game/commentreplylist", q -> {
            JsonObject c = commentById(q.s("id"));
            return okPage(c == null ? new ArrayList<JsonElement>() : toList(comment(c, user(q)).getAsJsonArray("reply")), q);
        });
        on("api/game/commentcreate api/game/replycomment", q -> {
            JsonObject u = user(q);
            if (u == null) {
                return fail(-100, "请先登录");
            } else if (gameById(q.s("game_id")) == null) {
                return fail(1, "游戏不存在");
            } else if (q.s("content").trim().isEmpty()) {
                return fail(1, "请输入评论内容");
            }
            JsonObject c = addComment("game:" + q.s("game_id"), u, q);
            JsonObject r = ok(comment(c, u));
            r.addProperty("msg", "评论成功");
            return r;
        });
        on("api/game/addcommentsimg api/article/addcommentsimg", q -> attach(q, q.s("id")));
        on("api/game/commentthumb api/activities/commentthumb", q -> likeComment(q, "id"));
        on("api/article/commentding", q -> likeComment(q, "id"));
        on("api/gamecommend/commentdefault", q -> ok(data.getAsJsonArray("comment_hints")));
    }

    private static List<JsonElement> toList(JsonArray a) {
        List<JsonElement> list = new ArrayList<>();
        for (JsonElement e : a) {
            list.add(e);
        }
        return list;
    }

    /** Image parts added to an existing comment: stored and served from the stand-in. */
    private JsonObject attach(Req q, String commentId) {
        JsonObject c = commentById(commentId);
        if (c == null) {
            return fail(1, "评论不存在");
        }
        JsonArray imgs = c.has("img_o") ? c.getAsJsonArray("img_o") : new JsonArray();
        for (byte[] file : q.files.values()) {
            String name = newId() + ".jpg";
            uploads.put(name, file);
            imgs.add("$S/files/upload/" + name);
        }
        c.add("img_o", imgs);
        return ok(o("id", commentId, "img_o", imgs));
    }

    // ---------------------------------------------------------------- routes: gifts

    private JsonObject giftById(String id) {
        return id == null || id.isEmpty() ? null : find(gifts, "id", id);
    }

    /** The next unused code of the gift's pool, once per owner (a uid, or "m:" + phone). */
    private String takeCode(JsonObject gf, String owner) {
        String id = str(gf, "id");
        if (status(gf) != 3) {
            return null;
        }
        String code = pools.get(id).poll();
        issued.get(id).add(code);
        taken.put(id + "|" + owner, code);
        addToBox(gf, owner, "qiang", code);
        return code;
    }

    /** A leftover take: one of the codes already given out, the same one on a second take. */
    private String taoCode(JsonObject gf, String owner) {
        String id = str(gf, "id");
        String code = taken.get("tao|" + id + "|" + owner);
        List<String> given = issued.get(id);
        if (code == null && !given.isEmpty()) {
            code = given.get(random.nextInt(given.size()));
            taken.put("tao|" + id + "|" + owner, code);
            addToBox(gf, owner, "tao", code);
        }
        return code;
    }

    private void addToBox(JsonObject gf, String owner, String kind, String code) {
        box.add(0, o("id", newId(), "owner", owner, "kind", kind, "ft_id", str(gf, "id"),
                "game_id", str(gf, "game_id"), "title", str(gf, "title"),
                "game_logo", img("game" + str(gf, "game_id")), "code", code, "expiry_date", str(gf, "expiry_date")));
    }

    /** Takes a code for the caller (3 抢号, or 4 淘号); the code goes back encrypted in msg. */
    private JsonObject take(Req q, boolean tao) {
        JsonObject enc = json(Rsa.decrypt(q.s("encrypt")));
        JsonObject u = user(q);
        if (u == null) {
            u = keyed(byUid(str(enc, "uid")), q);
        }
        if (u == null) {
            return fail(-100, "请先登录");
        }
        String uid = str(u, "uid");
        JsonObject gf = giftById(str(enc, "id"));
        if (gf == null) {
            gf = giftById(q.has("id") ? q.s("id") : cartGift.get(uid));
        }
        if (gf == null) {
            return fail(1, "礼包不存在");
        } else if (str(u, "mobile").isEmpty()) {
            return fail(2, "请先绑定手机号");
        } else if (!tao && taken.containsKey(str(gf, "id") + "|" + uid)) {
            return fail(3, "您已经领取过该礼包，可在卡箱中查看");
        } else if (!tao && needsCaptcha(u) && !captchaOk(q, "verify_code")) {
            return fail(-1, q.has("verify_code") ? "验证码错误" : "请输入验证码");
        }
        String code = tao ? taoCode(gf, uid) : takeCode(gf, uid);
        if (!tao && code != null) {
            takes.merge(uid + "|" + today(), 1, Integer::sum);
        }
        if (code == null) {
            return fail(4, tao ? (status(gf) == 3 ? "礼包还有剩余，请直接领取" : "暂时没有可淘的号")
                    : status(gf) == 4 ? "礼包已领完，去淘号试试" : "当前礼包不可领取");
        }
        JsonObject r = okMsg(Rsa.encrypt(code));
        r.addProperty("expiry_date", str(gf, "expiry_date"));
        return r;
    }

    /** A code claimed by SMS without an account (the phone answered -704 on the login check). */
    private JsonObject claimBySms(Req q) {
        Sms s = session(q);
        if (s == null) {
            return fail(1, "验证码已失效，请重新获取");
        } else if (!s.code.equals(q.s("vercode"))) {
            return fail(1, "验证码错误");
        }
        s.verified = true;
        JsonObject gf = giftById(str(json(Rsa.decrypt(q.s("encrypt"))), "id"));
        if (gf == null) {
            gf = giftById(cartGift.get(""));
        }
        JsonObject u = byName(s.mobile);
        String owner = u != null ? str(u, "uid") : "m:" + s.mobile;
        if (gf == null) {
            return fail(1, "礼包不存在");
        } else if (taken.containsKey(str(gf, "id") + "|" + owner)) {
            return fail(3, "该手机号已领取过该礼包");
        }
        String code = takeCode(gf, owner);
        if (code == null) {
            return fail(4, "礼包已领完");
        }
        return o("error", 0, "msg", "领取成功，兑换码：" + code + "，注册后可在卡箱中查看",
                "expiry_date", str(gf, "expiry_date"), "s_key", Rsa.encrypt(s.plain));
    }

    /** The caller's box of codes taken (qiang) or leftovers taken (tao). */
    private List<JsonObject> boxOf(JsonObject u, String kind, boolean encrypted, Req q) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : box) {
            if (u != null && str(b, "owner").equals(str(u, "uid")) && str(b, "kind").equals(kind)) {
                list.add(o("id", str(b, "id"), "ft_id", str(b, "ft_id"), "game_id", str(b, "game_id"),
                        "title", str(b, "title"), "game_logo", str(b, "game_logo"),
                        "card", encrypted ? Rsa.encrypt(str(b, "code")) : str(b, "code"),
                        "expiry_date", str(b, "expiry_date"), "past", str(b, "expiry_date").compareTo(today()) < 0));
            }
        }
        return page(list, q);
    }

    private List<JsonObject> images() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject b : objects("banners")) {
            list.add(o("id", str(b, "id"), "img", str(b, "img"), "title", str(b, "title"),
                    "type", num(b, "type"), "url", str(b, "url"), "game_id", str(b, "game_id"), "ft_id", str(b, "game_id")));
        }
        return list;
    }

    /**
     * The banners as the gift tab reads them: its own type table (1 gift, 2 game, 3 web page,
     * 4 activity, 5 theme) and the target in "url".
     */
    private List<JsonObject> giftImages() {
        List<JsonObject> list = images();
        for (JsonObject b : list) {
            int type = num(b, "type");
            if (type != 100) {
                b.addProperty("url", str(b, "game_id"));
            }
            b.addProperty("type", type == 5 ? 1 : type == 1 ? 2 : type == 100 ? 3 : type == 10 ? 4 : type == 7 ? 5 : type);
        }
        return list;
    }

    private List<JsonObject> giftGames(JsonObject u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : allGames(u)) {
            if (!str(g, "fahao_count").equals("0")) {
                g.addProperty("num", str(g, "fahao_count"));
                g.addProperty("title", str(g, "game_name"));
                list.add(g);
            }
        }
        return list;
    }

    private void giftRoutes() {
        // sections: 1 banners, 2 guess, 3 luxury, 4 one picture, 5 hot
        on("threefs/gift/indexnew", q -> {
            JsonObject u = user(q);
            List<JsonObject> sections = new ArrayList<>();
            sections.add(o("type", 1, "title", "", "data", giftImages()));
            sections.add(o("type", 2, "title", "猜你想要", "data", giftGames(u)));
            sections.add(o("type", 3, "title", "豪华礼包", "data", giftList(giftsWhere("luxury"), u)));
            sections.add(o("type", 4, "title", "", "data", giftImages().subList(0, 1)));
            sections.add(o("type", 5, "title", "热门礼包", "data", giftList(giftsWhere("hot"), u)));
            return o("error", 0, "msg", "", "data", sections);
        });
        on("threefs/gift/index", q -> {
            JsonObject u = user(q);
            return ok(o("banner_list", images(), "header_list", images(), "guess_list", giftGames(u),
                    "luxury_list", giftList(giftsWhere("luxury"), u), "hot_list", giftList(giftsWhere("hot"), u)));
        });
        on("threefs/gift/list", q -> okPage(giftList(newest(), user(q)), q));
        on("threefs/gift/guesslist", q -> okPage(giftGames(user(q)), q));
        on("apinew/newgift/guesswant", q -> ok(giftGames(user(q))));
        on("apinew/newgift/banner", q -> ok(images().get(0)));
        on("apinew/newgift/getindex", q -> ok(images()));
        on("apinew/newgift/hot", q -> ok(giftList(giftsWhere("hot"), user(q))));
        on("apinew/newgift/luxury", q -> ok(giftList(giftsWhere("luxury"), user(q))));
        on("apinew/newgift/today", q -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject gf : gifts) {
                if (str(gf, "add_time").equals(today())) {
                    list.add(gf);
                }
            }
            return ok(giftList(list, user(q)));
        });
        on("apinew/newgift/new", q -> ok(page(giftList(newest(), user(q)), q)));
        on("apinew/user/putgame", q -> {
            wishes.add(o("id", newId(), "uid", q.s("im"), "content", q.s("game_name"), "create_time", now()));
            return okMsg("提交成功");
        });
        on("big/fahaodetail", q -> {
            JsonObject gf = giftById(q.s("id"));
            return gf == null ? fail(1, "礼包不存在") : ok(gift(gf, user(q)));
        });
        on("big/glist", q -> {
            JsonObject u = user(q);
            JsonObject g = gameById(q.s("id"));
            if (g == null) {
                return o("header", null, "list", new JsonArray(), "count", "0");
            }
            JsonObject v = game(g, u);
            String sn = "";
            for (JsonObject a : activities) {
                if (sn.isEmpty() && strings(a, "games").contains(str(g, "game_id"))) {
                    sn = str(a, "sn");
                }
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject gf : giftList(gifts(str(g, "game_id")), u)) {
                String code = u == null ? null : taken.get(str(gf, "id") + "|" + str(u, "uid"));
                gf.addProperty("card", code == null ? "" : code);
                list.add(gf);
            }
            JsonObject header = o("game_logo", str(v, "game_logo"), "game_name", str(v, "game_name"),
                    "game_id", str(v, "game_id"), "real_down_url", str(v.getAsJsonObject("download_data"), "real_down_url"),
                    "count", String.valueOf(list.size()), "version_size", str(v, "size"), "game_type", str(v, "game_type"),
                    "reserve", set(reserves, str(u, "uid")).contains(str(g, "game_id")) ? "1" : "0", "sn", sn);
            return o("header", header, "list", page(list, q), "flag", o("key", "", "val", ""),
                    "count", String.valueOf(list.size()));
        });
        on("big/banner", q -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject gf : giftList(giftsWhere("luxury"), user(q))) {
                list.add(o("ad_type", "1", "ft_id", str(gf, "id"), "game_type", str(gf, "game_type"),
                        "gamekey", str(gf, "game_id"), "img", str(gf, "img"), "isdownbackmusic", "0",
                        "style", "0", "title", str(gf, "title")));
            }
            return list;
        });
        on("big/my", q -> giftGames(user(q)));
        on("big/list/p", q -> {
            List<JsonObject> list = giftList(gifts, user(q));
            for (JsonObject gf : list) {
                gf.addProperty("per", str(gf, "remain"));
            }
            return el(page(list, q));
        });
        // cart token: header key/value pairs for the take, encrypted with the private key
        on("threefs/sys/getcarttoken", q -> {
            if (giftById(q.s("id")) == null) {
                return o("err_code", 0, "err_msg", "礼包不存在");
            }
            cartGift.put(str(user(q), "uid"), q.s("id"));
            List<JsonObject> kv = new ArrayList<>();
            kv.add(o("k", "CART-TOKEN", "v", token(16)));
            kv.add(o("k", "RAND", "v", "0"));
            kv.add(o("k", "EXP_TIME", "v", String.valueOf(System.currentTimeMillis() / 1000 + 600)));
            return e1(Rsa.encrypt(el(kv).toString()));
        });
        // error 1: the take asks for a captcha first (the caller took its free codes today)
        on("threefs/gift/ischeckverify", q -> {
            JsonObject u = user(q);
            return u != null && needsCaptcha(u) ? fail(1, "请输入验证码") : okMsg("");
        });
        on("threefs/gift/qianghao", q -> take(q, false));
        on("user/taohao", q -> take(q, true));
        on("threefs/gift/yuyueqianghao", q -> claimBySms(q));
        // the app decrypts the cards of taken codes and shows leftover cards as they come
        on("threefs/user/myboxqiang", q -> el(boxOf(user(q), "qiang", true, q)));
        on("user/myboxtao", q -> el(boxOf(user(q), "tao", false, q)));
        on("bigac/delqianghao bigac/deltaohao", q -> {
            JsonObject u = user(q);
            if (u == null) {
                return fail(-100, "请先登录");
            }
            JsonObject b = find(box, "id", q.s("id"));
            if (b == null || !str(b, "owner").equals(str(u, "uid"))) {
                return fail(1, "记录不存在");
            }
            box.remove(b);
            return okMsg("删除成功");
        });
        on("user/myreserve", q -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject g : games(set(reserves, str(user(q), "uid")), user(q))) {
                list.add(o("game_id", str(g, "game_id"), "game_name", str(g, "game_name"),
                        "game_logo", str(g, "game_logo"), "game_type", str(g, "game_type"),
                        "game_size", str(g, "size"), "count", str(g, "fahao_count")));
            }
            return el(page(list, q));
        });
        on("bigac/ydlb bigac/ydlbcut", q -> {
            JsonObject u = user(q);
            if (u == null) {
                return fail(-100, "请先登录");
            } else if (gameById(q.s("game_id")) == null) {
                return fail(1, "游戏不存在");
            }
            boolean add = q.path.toLowerCase().endsWith("ydlb");
            if (add) {
                set(reserves, str(u, "uid")).add(q.s("game_id"));
            } else {
                set(reserves, str(u, "uid")).remove(q.s("game_id"));
            }
            return okMsg(add ? "订阅成功" : "已取消订阅");
        });
        on("big/wish", q -> {
            wishes.add(0, o("id", newId(), "uid", q.s("uid"), "content", q.s("content") + " " + q.s("search"),
                    "create_time", now()));
            return okMsg("感谢您的许愿");
        });
        on("big/wishlist", q -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject w : wishes) {
                if (str(w, "uid").equals(q.s("uid"))) {
                    list.add(w);
                }
            }
            return el(page(list, q));
        });
        on("big/feedback", q -> {
            feedback.add(o("id", newId(), "uid", q.s("uid"), "content", q.s("content"), "create_time", now()));
            return okMsg("感谢您的反馈");
        });
        on("big/wishdel", q -> {
            JsonObject w = find(wishes, "id", q.s("id"));
            if (w == null) {
                return fail(1, "记录不存在");
            }
            wishes.remove(w);
            return okMsg("删除成功");
        });
        on("threefs/gift/captchas api/appscoregoods/captchas", this::captcha);
    }

    // ---------------------------------------------------------------- routes: activities

    private List<JsonObject> activityList(Req q) {
        String keyword = q.s("keyword");
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject a : activities) {
            if (str(a, "title").contains(keyword)) {
                list.add(activity(a));
            }
        }
        return list;
    }

    /** A comment in the shape of HuodongDetail.comments_info. */
    private JsonObject activityComment(JsonObject c) {
        JsonObject a = byUid(str(c, "uid"));
        JsonObject to = byUid(str(c, "to_uid"));
        List<JsonObject> subs = new ArrayList<>();
        for (JsonObject r : comments) {
            if (str(r, "p_id").equals(str(c, "id"))) {
                JsonObject ra = byUid(str(r, "uid"));
                JsonObject rt = byUid(str(r, "to_uid"));
                subs.add(o("answer", str(r, "content"), "cid", str(r, "id"), "uname", str(ra, "nickname"),
                        "create_time", str(r, "create_time"), "uid", str(r, "uid"), "avatar", str(ra, "headimg"),
                        "to_uid", str(r, "to_uid"), "to_uname", str(rt, "nickname"), "sub_comments", new JsonArray()));
            }
        }
        return o("answer", str(c, "content"), "cid", num(c, "id"), "uname", str(a, "nickname"),
                "create_time", str(c, "create_time"), "uid", num(c, "uid"),
                "pics", c.has("img_o") ? c.get("img_o") : new JsonArray(), "avatar", str(a, "headimg"),
                "to_uid", num(c, "to_uid"), "to_uname", str(to, "nickname"), "sub_comments", subs,
                "thumbs", new JsonArray(), "floor", comments.indexOf(c) + 1, "supports", num(c, "ding"),
                "sn", str(c, "target").substring(9));
    }

    /** A new comment on an activity; the activity is whichever of the fields names one. */
    private JsonObject activityPost(Req q, String... fields) {
        JsonObject u = user(q);
        if (u == null) {
            return fail(-100, "请先登录");
        }
        JsonObject a = null;
        String text = "";
        for (String f : fields) {
            JsonObject found = activityBySn(q.s(f));
            if (a == null && found != null) {
                a = found;
            } else if (text.isEmpty()) {
                text = q.s(f);
            }
        }
        if (a == null) {
            return fail(1, "活动不存在");
        }
        q.params.put("content", text);
        JsonObject c = addComment("activity:" + str(a, "sn"), u, q);
        attach(q, str(c, "id"));
        points(u, num(a, "score"), "参与活动：" + str(a, "title"));
        JsonObject r = ok(comment(c, u));
        r.addProperty("msg", "发表成功");
        return r;
    }

    private void huodong() {
        on("api/activities/userindex", q -> {
            JsonObject r = okPage(activityList(q), q);
            r.add("ad_info", o("img", img("hd_ad"), "title", "精彩活动", "ft_id", ""));
            return r;
        });
        on("api/activities/detail", q -> {
            JsonObject a = activityBySn(q.s("sn"));
            if (a == null) {
                return fail(1, "活动不存在");
            }
            JsonObject u = user(q);
            JsonObject info = activity(a);
            info.addProperty("is_support", likes.contains(str(u, "uid") + "|a" + str(a, "sn")) ? 1 : 0);
            info.add("time_left", o("hour", 0, "minute", 0, "second", 0));
            info.addProperty("people", gameComments("activity:" + str(a, "sn")).size());
            info.addProperty("status", 1);
            info.addProperty("hide_reply", 0);
            info.addProperty("class_n", 0);
            info.addProperty("channelid", "");
            info.add("related_thumbs", new JsonArray());
            info.add("related_images", new JsonArray());
            List<JsonObject> gamesInfo = new ArrayList<>();
            for (JsonObject g : games(strings(a, "games"), u)) {
                JsonObject dl = g.getAsJsonObject("download_data");
                gamesInfo.add(o("game_logo", str(g, "game_logo"), "game_name", str(g, "game_name"),
                        "channel_logo", "", "size", str(g, "size"), "state_name", str(g, "state_name"),
                        "down_url", str(dl, "down_url"), "game_type", str(g, "game_type"),
                        "short_introduce", str(g, "short_introduce"), "is_yd", num(g, "is_book"),
                        "game_id", str(g, "game_id"), "real_down_url", str(dl, "real_down_url")));
            }
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : gameComments("activity:" + str(a, "sn"))) {
                if (!q.has("see_uid") || str(c, "uid").equals(q.s("see_uid"))) {
                    list.add(activityComment(c));
                }
            }
            if ("1".equals(q.s("reverse"))) {
                java.util.Collections.reverse(list);
            }
            return ok(o("activity_info", info, "games_info", gamesInfo, "comments_info", page(list, q)));
        });
        on("api/activities/prizelist", q -> {
            JsonObject a = activityBySn(q.s("sn"));
            return a == null ? fail(1, "活动不存在") : ok(o("title", str(a, "title") + " 获奖名单",
                    "notice", str(a, "active_notice"), "data", a.get("prizes")));
        });
        on("api/activities/thumbscomment", q -> {
            List<JsonObject> list = commentList("activity:" + q.s("sn"), user(q));
            list.sort((x, y) -> num(y, "ding") - num(x, "ding"));
            return ok(el(java.util.Collections.singletonList(o("title", "热门评论", "list", list.subList(0, Math.min(3, list.size()))))));
        });
        on("api/activities/newcommentlist", q -> okPage(commentList("activity:" + q.s("sn"), user(q)), q));
        on("api/activities/replycomment", q -> {
            JsonObject u = user(q);
            JsonObject parent = commentById(q.s("p_id"));
            if (parent == null) {
                parent = commentById(q.s("reply_id"));
            }
            JsonObject a = activityBySn(q.s("sn"));
            if (u == null) {
                return fail(-100, "请先登录");
            } else if (a == null && parent == null) {
                return fail(1, "活动不存在");
            }
            JsonObject c = addComment(parent != null ? str(parent, "target") : "activity:" + str(a, "sn"), u, q);
            JsonObject r = ok(comment(c, u));
            r.addProperty("msg", "回复成功");
            return r;
        });
        // the text and the activity come in sn / answer (in either order) or sn / cid
        on("api/comments/create", q -> activityPost(q, "answer", "sn"));
        on("api/comments/addcommentsimg api/comments/addcommentsvideo", q -> activityPost(q, "cid", "sn"));
        // E3: error 1 is success here
        on("api/comments/addsupports", q -> {
            JsonObject r = likeComment(q, "cid");
            r.addProperty("error", num(r, "error") == 0 ? 1 : num(r, "error"));
            return r;
        });
        on("api/comments/delete", q -> {
            JsonObject u = user(q);
            JsonObject c = commentById(q.s("cid"));
            if (u == null || c == null || !str(c, "uid").equals(str(u, "uid"))) {
                return fail(1, "不能删除该评论");
            }
            comments.remove(c);
            return okMsg("删除成功");
        });
        on("api/supports/optin", q -> {
            JsonObject u = user(q);
            JsonObject a = activityBySn(q.s("sn"));
            if (u == null) {
                return fail(-100, "请先登录");
            } else if (a == null) {
                return fail(1, "活动不存在");
            } else if (!like("a", str(a, "sn"), u, a, "supports")) {
                return o("error", 1, "msg", "您已经赞过了", "data", num(a, "supports"));
            }
            return o("error", 0, "msg", "点赞成功", "data", num(a, "supports"));
        });
    }

    // ---------------------------------------------------------------- routes: circle, topics, columns

    /** Circle feed: 11 activities row, 1 topic or article, 10 a player's game comment, 2 video. */
    private List<JsonObject> circleFeed(JsonObject u) {
        List<JsonObject> feed = new ArrayList<>();
        List<JsonObject> acts = new ArrayList<>();
        for (JsonObject a : activities) {
            // show_type 5: an activity card of the tag row (other values open a topic)
            acts.add(o("id", str(a, "id"), "is_end", ended(a) ? 1 : 0, "remain", "", "show_type", 5,
                    "sn", str(a, "sn"), "title", str(a, "title"), "url", str(a, "url"), "visit_num", str(a, "supports")));
        }
        feed.add(o("id", "0", "type", 11, "title", "精彩活动", "list", acts));
        for (JsonObject t : topics(0)) {
            t.addProperty("type", num(t, "type") == 3 ? 2 : 1);
            t.addProperty("avatar", str(t, "userlogo"));
            t.addProperty("nickname", str(t, "username"));
            t.addProperty("comment_id", "");
            feed.add(t);
        }
        for (JsonObject c : comments) {
            if (str(c, "target").startsWith("game:") && str(c, "p_id").equals("0")) {
                JsonObject g = gameById(str(c, "target").substring(5));
                JsonObject a = byUid(str(c, "uid"));
                JsonArray imgs = c.has("img_o") ? c.getAsJsonArray("img_o") : new JsonArray();
                feed.add(o("id", str(g, "game_id"), "type", 10, "comment_id", str(c, "id"), "content", str(c, "content"),
                        "avatar", str(a, "headimg"), "nickname", str(a, "nickname"), "create_time", str(c, "create_time"),
                        "thumb_num", str(c, "ding"), "img_o", imgs, "img_s", imgs, "game_logo", img("game" + str(g, "game_id")),
                        "game_name", str(g, "game_name"), "title", str(g, "game_name"), "logo", img("game" + str(g, "game_id")),
                        "score", num(c, "score"), "visit_num", "0"));
            }
        }
        return feed;
    }

    private static String circleKey(JsonObject row) {
        return num(row, "type") + "|" + str(row, "id") + "|" + str(row, "comment_id");
    }

    private JsonObject topicDetail(JsonObject t, JsonObject u) {
        JsonObject v = topic(t);
        String id = str(t, "id");
        t.addProperty("visit_num", String.valueOf(num(t, "visit_num") + 1));
        v.addProperty("is_ding", likes.contains(str(u, "uid") + "|t" + id) ? 1 : 0);
        v.addProperty("ding", num(t, "thumb_num"));
        List<JsonObject> list = commentList("topic:" + id, u);
        List<String> heads = new ArrayList<>();
        for (JsonObject c : list) {
            heads.add(str(c, "userlogo"));
        }
        v.add("head_img", el(heads));
        list.sort((x, y) -> num(y, "ding") - num(x, "ding"));
        v.add("comment_data", el(java.util.Collections.singletonList(
                o("title", "热门评论", "list", list.subList(0, Math.min(3, list.size()))))));
        JsonObject g = gameById(str(t, "game_id"));
        if (g != null) {
            JsonObject game = game(g, u);
            v.add("game_info", game);
            v.add("gamelist", el(java.util.Collections.singletonList(findItem(game))));
        }
        List<JsonObject> recommend = new ArrayList<>();
        JsonObject next = null;
        for (JsonObject other : topics) {
            if (!str(other, "id").equals(id)) {
                recommend.add(o("id", str(other, "id"), "logo", str(other, "logo"), "title", str(other, "title"),
                        "type", num(other, "type"), "video_time", str(other, "video_time"), "video_url", str(other, "video_url"),
                        "visit_num", str(other, "visit_num")));
                if (next == null && topics.indexOf(other) > topics.indexOf(t)) {
                    next = o("id", str(other, "id"), "title", str(other, "title"));
                }
            }
        }
        v.add("recomend_topic", el(recommend.subList(0, Math.min(3, recommend.size()))));
        if (next != null) {
            v.add("next_topic", next);
        }
        return v;
    }

    private void circle() {
        // type 1 pages the feed, its first page handing the caller the feed as it stands; type 2, a pull for
        // fresh posts, answers a page of the rows the caller does not hold yet, newest (last posted) first
        on("circle/indexnew", q -> {
            List<JsonObject> feed = circleFeed(user(q)), fresh = new ArrayList<>();
            Set<String> held = circleHeld.computeIfAbsent(device(q), k -> new HashSet<>());
            if (q.i("type", 1) != 2) {
                if (q.i("page", 1) <= 1) {
                    held.clear();
                    feed.forEach(f -> held.add(circleKey(f)));
                }
                return okPage(feed, q);
            }
            for (int i = feed.size() - 1; i >= 0 && fresh.size() < q.i("page_size", 10); i--) {
                if (held.add(circleKey(feed.get(i)))) {
                    fresh.add(feed.get(i));
                }
            }
            return ok(fresh);
        });
        on("api/article/topiclist", q -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject t : topics(1)) {
                list.add(o("id", str(t, "id"), "title", str(t, "title"), "logo", str(t, "logo"),
                        "visit_num", str(t, "visit_num")));
            }
            return okPage(list, q);
        });
        on("api/article/topicdetail", q -> {
            // opened from a comment (my comments / replies) the app sends only comment_id
            JsonObject c = q.has("id") ? null : commentById(q.s("comment_id"));
            JsonObject t = find(topics, "id", c != null ? str(c, "target").replace("topic:", "") : q.s("id"));
            return t == null ? fail(1, "内容不存在") : ok(topicDetail(t, user(q)));
        });
        on("api/article/commendlist", q -> okPage(commentList("topic:" + q.s("article_id"), user(q)), q));
        on("api/article/commendcreate", q -> {
            JsonObject u = user(q);
            JsonObject parent = commentById(q.s("p_id"));
            if (parent == null) {
                parent = commentById(q.s("reply_id"));
            }
            JsonObject t = find(topics, "id", q.s("article_id"));
            if (u == null) {
                return fail(-100, "请先登录");
            } else if (t == null && parent == null) {
                return fail(1, "内容不存在");
            } else if (q.s("content").trim().isEmpty()) {
                return fail(1, "请输入评论内容");
            }
            JsonObject c = addComment(parent != null ? str(parent, "target") : "topic:" + str(t, "id"), u, q);
            JsonObject r = ok(comment(c, u));
            r.addProperty("msg", "评论成功");
            return r;
        });
        on("api/article/ding", q -> {
            JsonObject u = user(q);
            JsonObject t = find(topics, "id", q.s("id"));
            if (u == null) {
                return fail(-100, "请先登录");
            } else if (t == null) {
                return fail(1, "内容不存在");
            }
            return like("t", str(t, "id"), u, t, "thumb_num") ? okMsg("点赞成功") : fail(1, "您已经点过赞了");
        });
        on("api/articlegroup/getlist", q -> okPage(columnList(), q));
        on("api/articlegroup/get", q -> {
            JsonObject col = find(columnList(), "id", q.s("id"));
            return col == null ? fail(1, "专栏不存在") : ok(col);
        });
        // type 3: videos, 2: articles
        on("api/article/grouptypelist", q -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject t : topics(q.i("type", 3) == 3 ? 3 : 2)) {
                if (str(t, "group_id").equals(q.s("group_id"))) {
                    list.add(t);
                }
            }
            return okPage(list, q);
        });
    }

    private List<JsonObject> columnList() {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject col : columns) {
            int videos = 0;
            int articles = 0;
            int videoVisits = 0;
            int articleVisits = 0;
            for (JsonObject t : topics) {
                if (str(t, "group_id").equals(str(col, "id"))) {
                    if (num(t, "type") == 3) {
                        videos++;
                        videoVisits += num(t, "visit_num");
                    } else {
                        articles++;
                        articleVisits += num(t, "visit_num");
                    }
                }
            }
            JsonObject v = col.deepCopy();
            v.addProperty("video_num", String.valueOf(videos));
            v.addProperty("zhuanlan_num", String.valueOf(articles));
            v.addProperty("video_visit_num", String.valueOf(videoVisits));
            v.addProperty("article_visit_num", String.valueOf(articleVisits));
            list.add(v);
        }
        return list;
    }

    // ---------------------------------------------------------------- routes: news and articles

    private List<JsonObject> newsWhere(Req q) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject n : news) {
            // cat_id 0: every category
            if ((!q.has("cat_id") || q.s("cat_id").equals("0") || str(n, "cat_id").equals(q.s("cat_id")))
                    && (!q.has("game_id") || str(n, "game_id").equals(q.s("game_id")))
                    && (str(n, "title") + str(n, "description")).contains(q.s("keyword"))) {
                list.add(newsItem(n));
            }
        }
        return list;
    }

    private void newsRoutes() {
        on("threefs/news/index", q -> e1(o("ad_info", o("img", img("news_ad"), "url", "", "ad_type", 0),
                "cat_list", data.get("news_cats"))));
        on("threefs/news/list threefs/search/newslist", q -> e1(page(newsWhere(q), q)));
        on("threefs/news/newsdetail", q -> {
            JsonObject n = find(news, "id", q.s("id"));
            if (n == null) {
                return o("err_code", 0, "err_msg", "文章不存在", "error", 1, "msg", "文章不存在");
            }
            n.addProperty("visits", String.valueOf(num(n, "visits") + 1));
            JsonObject r = e1(newsItem(n));
            r.addProperty("error", 0);
            return r;
        });
        on("threefs/comment/list", q -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : gameComments("news:" + q.s("id"))) {
                JsonObject a = byUid(str(c, "uid"));
                list.add(o("id", str(c, "id"), "content", str(c, "content"), "create_time", str(c, "create_time"),
                        "ding", num(c, "ding"), "nickname", str(a, "nickname"), "u_logo", str(a, "headimg")));
            }
            JsonObject r = e1(page(list, q));
            r.addProperty("error", 0);
            return r;
        });
        on("threefs/comment/ding", q -> {
            JsonObject c = commentById(q.s("id"));
            JsonObject u = user(q);
            if (c == null) {
                return o("err_code", 0, "err_msg", "评论不存在", "error", 1, "msg", "评论不存在");
            }
            like("c", str(c, "id"), u != null ? u : o("uid", "anonymous-" + token(6)), c, "ding");
            return o("err_code", 1, "err_msg", "", "error", 0, "msg", "点赞成功", "data", o("ding", num(c, "ding")));
        });
        on("threefs/comment/add", q -> {
            JsonObject u = user(q);
            if (u == null) {
                return o("err_code", 0, "err_msg", "请先登录", "error", -100, "msg", "请先登录");
            } else if (find(news, "id", q.s("id")) == null) {
                return o("err_code", 0, "err_msg", "文章不存在", "error", 1, "msg", "文章不存在");
            }
            q.params.remove("p_id");
            q.params.remove("reply_id");
            JsonObject c = addComment("news:" + q.s("id"), u, q);
            return o("err_code", 1, "err_msg", "评论成功", "error", 0, "msg", "评论成功",
                    "data", o("id", str(c, "id"), "content", str(c, "content"), "create_time", str(c, "create_time"),
                            "ding", 0, "nickname", str(u, "nickname"), "u_logo", str(u, "headimg")));
        });
        on("api/game/strategy", q -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject g : allGames(user(q))) {
                list.add(o("game_id", str(g, "game_id"), "game_name", str(g, "game_name"), "img", str(g, "img_url")));
            }
            return el(page(list, q));
        });
    }

    // ---------------------------------------------------------------- routes: points and mall

    private JsonObject signIn(JsonObject u) {
        if (today().equals(signed.get(str(u, "uid")))) {
            return null;
        }
        signed.put(str(u, "uid"), today());
        points(u, data.get("sign_score").getAsInt(), "每日签到");
        return u;
    }

    private void mallRoutes() {
        on("threefs/sys/signin", q -> {
            JsonObject u = user(q);
            if (u == null) {
                return o("err_code", 0, "err_msg", "请先登录");
            }
            boolean ok = signIn(u) != null;
            return e1(o("code", ok ? 1 : 0, "score", data.get("sign_score").getAsString(),
                    "msg", ok ? "签到成功" : "今天已经签到过了"));
        });
        on("api/user/signin", q -> {
            JsonObject u = user(q);
            if (u == null) {
                return fail(-100, "请先登录");
            } else if (signIn(u) == null) {
                return o("error", 1, "msg", "今天已经签到过了", "data", str(u, "u_score"));
            }
            return o("error", 0, "msg", "签到成功", "data", str(u, "u_score"));
        });
        on("api/user/userinfo", q -> {
            JsonObject u = user(q);
            return u == null ? fail(-100, "请先登录") : ok(o("u_score", num(u, "u_score"),
                    "sign_in", today().equals(signed.get(str(u, "uid"))) ? 1 : 0));
        });
        on("user/integral", q -> {
            JsonObject u = user(q);
            return u == null ? fail(-100, "请先登录") : ok(o("u_score", num(u, "u_score")));
        });
        // value: the points (api/user/task, MissionActivity) or the task's title (user/integralnew)
        on("api/user/task user/integralnew", q -> {
            JsonObject u = user(q);
            String uid = str(u, "uid");
            boolean titles = q.path.toLowerCase().endsWith("integralnew");
            List<JsonObject> everyday = new ArrayList<>();
            everyday.add(o("key", "sign_in", "value", (titles ? "每日签到 +" : "") + data.get("sign_score").getAsString(),
                    "status", today().equals(signed.get(uid)) ? 1 : 0));
            everyday.add(o("key", "share", "value", (titles ? "每日分享 +" : "") + data.get("share_score").getAsString(),
                    "status", shared.contains(uid + "|" + today()) ? 1 : 0));
            List<JsonObject> special = new ArrayList<>();
            special.add(o("key", "bind_mobile", "value", "绑定手机", "status", str(u, "mobile").isEmpty() ? 0 : 1));
            special.add(o("key", "invite", "value", (titles ? "邀请好友 +" : "") + data.get("invite_score").getAsString(),
                    "status", invited(u).isEmpty() ? 0 : 1));
            JsonObject r = ok(o("everyday", everyday, "special", special));
            r.addProperty("u_score", num(u, "u_score"));
            return r;
        });
        on("api/user/sysinfo", q -> o("error", 0, "msg", "",
                "data", "签到、分享、参与活动均可获得积分，积分可在积分商城兑换礼品。"));
        on("api/user/share", q -> {
            JsonObject u = user(q);
            if (u == null) {
                return fail(-100, "请先登录");
            } else if (!shared.add(str(u, "uid") + "|" + today())) {
                return fail(1, "今天已经领取过分享积分");
            }
            points(u, data.get("share_score").getAsInt(), "每日分享");
            return okMsg("分享成功，获得" + data.get("share_score").getAsString() + "积分");
        });
        // type 1: points earned, 2: points spent
        on("api/user/scorelist", q -> {
            JsonObject u = user(q);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject e : ledger.containsKey(str(u, "uid")) ? ledger.get(str(u, "uid")) : new ArrayList<JsonObject>()) {
                if (num(e, "type") == q.i("type", 1)) {
                    list.add(e);
                }
            }
            return okPage(list, q);
        });
        on("api/appscoregoods/way", q -> ok(o("type", 1, "url", "$S/portal.example/mall")));
        on("api/appscoregoods/index", q -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject m : mall) {
                list.add(goods(m, user(q)));
            }
            return ok(el(java.util.Collections.singletonList(o("title", "积分兑换", "data", page(list, q)))));
        });
        on("api/appscoregoods/notice", q -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject e : exchanges) {
                list.add(o("id", str(e, "id"), "name", str(byUid(str(e, "uid")), "nickname") + " 兑换了 " + str(e, "title")));
            }
            return ok(list);
        });
        on("api/appscoregoods/get", q -> {
            JsonObject m = find(mall, "id", q.s("id"));
            return m == null ? fail(1, "商品不存在") : ok(goods(m, user(q)));
        });
        on("api/appscoregoods/exchange", q -> {
            JsonObject u = user(q);
            JsonObject m = find(mall, "id", q.s("id"));
            if (u == null) {
                return fail(-100, "请先登录");
            } else if (m == null) {
                return fail(1, "商品不存在");
            } else if (!captchaOk(q, "verify_code")) {
                return fail(-101, "验证码错误");
            } else if (num(goods(m, u), "exchange_status") != 0) {
                return fail(1, num(m, "stock") <= 0 ? "商品已兑完" : "您已经兑换过该商品");
            } else if (str(u, "mobile").isEmpty()) {
                return fail(-907, "请先绑定手机号");
            } else if (num(u, "u_score") < num(m, "score")) {
                return fail(-903, "积分不足");
            }
            m.addProperty("stock", num(m, "stock") - 1);
            m.addProperty("exchage", String.valueOf(num(m, "exchage") + 1));
            points(u, -num(m, "score"), "兑换：" + str(m, "title"));
            exchanges.add(0, o("id", newId(), "uid", str(u, "uid"), "goods_id", str(m, "id"), "title", str(m, "title"),
                    "create_time", now()));
            return okMsg("兑换成功");
        });
        on("api/appscoregoods/exchangelist", q -> {
            JsonObject u = user(q);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject e : exchanges) {
                if (str(e, "uid").equals(str(u, "uid"))) {
                    // a record keeps its goods' id (the row opens the goods)
                    JsonObject m = goods(find(mall, "id", str(e, "goods_id")), u);
                    m.addProperty("exchange_id", str(e, "id"));
                    m.addProperty("enchange_time", str(e, "create_time"));
                    list.add(m);
                }
            }
            return okPage(list, q);
        });
        on("threefs/applottery/winrecord", q -> {
            JsonObject r = e1(new JsonArray());
            r.addProperty("error", 0);
            return r;
        });
        on("api/voucher/list", q -> el(page(vouchers(user(q)), q)));
        on("api/voucher/detail", q -> {
            JsonObject v = find(vouchers(user(q)), "id", q.s("id"));
            return v == null ? new JsonObject() : v;
        });
        on("api/voucher/get", q -> {
            JsonObject u = user(q);
            JsonObject v = find(vouchers(u), "id", q.s("id"));
            if (u == null) {
                return o("errCode", -100, "errMsg", "请先登录");
            } else if (v == null || num(v, "remains") <= 0) {
                return o("errCode", 1, "errMsg", "代金券已领完");
            } else if (num(v, "is_get") == 0) {
                return o("errCode", 1, "errMsg", "您已经领取过了");
            } else if (num(u, "u_score") < num(v, "jf")) {
                return o("errCode", 1, "errMsg", "积分不足");
            }
            points(u, -num(v, "jf"), "领取：" + str(v, "title"));
            vouchersTaken.add(str(u, "uid") + "|" + str(v, "id"));
            // count: how many more the caller may take, as the page shows qty_per
            return o("errCode", 0, "errMsg", "领取成功", "jf", num(u, "u_score"),
                    "count", str(find(vouchers(u), "id", str(v, "id")), "qty_per"));
        });
        on("api/voucher/mylist", q -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject v : vouchers(user(q))) {
                if (vouchersTaken.contains(str(user(q), "uid") + "|" + str(v, "id"))) {
                    // create_time: valid until (epoch seconds), as the list shows it
                    list.add(o("voucher_id", str(v, "id"), "title", str(v, "title"), "money", str(v, "money"),
                            "is_use", "0", "create_time", str(v, "end_time")));
                }
            }
            return el(page(list, q));
        });
    }

    private List<JsonObject> vouchers(JsonObject u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject v : objects("vouchers")) {
            int given = 0;
            for (String t : vouchersTaken) {
                given += t.endsWith("|" + str(v, "id")) ? 1 : 0;
            }
            JsonObject g = gameById(str(v, "game_id"));
            JsonObject x = v.deepCopy();
            // qty_per: how many more the caller may take; is_get 1: the caller can take one now
            int mine = vouchersTaken.contains(str(u, "uid") + "|" + str(v, "id")) ? 1 : 0;
            x.addProperty("remains", String.valueOf(num(v, "qty") - given));
            x.addProperty("qty_per", String.valueOf(Math.max(0, num(v, "qty_per") - mine)));
            x.addProperty("is_get", mine == 0 && num(v, "qty") > given ? 1 : 0);
            x.addProperty("game_name", str(g, "game_name"));
            x.addProperty("game_logo", img("game" + str(g, "game_id")));
            x.addProperty("version_size", str(g, "size"));
            x.addProperty("download_url", str(download(g), "real_down_url"));
            list.add(x);
        }
        return list;
    }

    // ---------------------------------------------------------------- routes: accounts

    private JsonObject login(JsonObject u) {
        JsonObject r = o("error", 0, "code", 1, "msg", "登录成功", "data", loginData(u));
        r.addProperty("uid", str(u, "uid"));
        return r;
    }

    /** Reply of the SMS checks, read as CheckMobileCodeModel and as ResultUserLogin. */
    private static JsonObject codeFail(String msg) {
        return o("code", 0, "error", 1, "msg", msg);
    }

    private void userRoutes() {
        on("user/login user/newlogin", q -> {
            JsonObject u = byName(q.s("username"));
            if (u == null || str(u, "password").isEmpty() || !str(u, "password").equals(password(q, "password"))) {
                return o("error", 1, "code", 0, "msg", "用户名或密码错误");
            }
            return login(u);
        });
        // third-party login: openid = RSA({"code": the platform's user id}); type 0 QQ, 1 Weibo, 2 WeChat
        on("threefs/user/oauth", q -> {
            JsonObject openid = json(Rsa.decrypt(q.s("openid")));
            String platformId = openid != null ? str(openid, "code") : q.s("openid");
            if (platformId.isEmpty()) {
                return fail(1, "授权失败");
            }
            String field = new String[]{"qq_key", "weibo_key", "weixin_key"}[Math.min(2, Math.max(0, q.i("type", 0)))];
            JsonObject u = find(users, field, platformId);
            if (u == null) {
                u = newUser("", "", q.s("nickname"));
                u.addProperty(field, platformId);
                if (q.has("img")) {
                    u.addProperty("headimg", q.s("img"));
                }
            }
            return o("error", 0, "msg", "登录成功", "uid", str(u, "uid"), "key", issueKey(u),
                    "u_score", num(u, "u_score"), "user_info", o("username", str(u, "nickname"), "headimg", str(u, "headimg")));
        });
        // the older register: plain username (a phone) and password
        on("api/user/register", q -> {
            if (byName(q.s("username")) != null) {
                return fail(1, "该用户名已注册");
            } else if (password(q, "password").length() < 6) {
                return fail(1, "密码至少6位");
            }
            JsonObject u = newUser(q.s("username").matches("1\\d{10}") ? q.s("username") : "", password(q, "password"), "");
            u.addProperty("username", q.s("username"));
            return okMsg("注册成功");
        });
        // send an SMS code: type 3 find password, 4 register, 5 unbind, 6 set password, 7 bind phone, 8 gift login
        on("thrfour/user/code thrfour/user/mobilecode user/getbangdingcode", q -> {
            String mobile = q.s("mobile");
            String type = q.has("type") ? q.s("type") : "7";
            if (!mobile.matches("1\\d{10}")) {
                return o("code", 0, "error", 1, "msg", "请输入正确的手机号");
            } else if (q.path.toLowerCase().contains("thrfour/") && !captchaOk(q, "captcha_code")) {
                return o("code", 0, "error", 1, "msg", "图片验证码错误");
            } else if (("4".equals(type) || "7".equals(type)) && byName(mobile) != null) {
                return o("code", 0, "error", 1, "msg", "该手机号已注册");
            } else if ("3".equals(type) && byName(mobile) == null) {
                return o("code", 0, "error", 1, "msg", "该手机号尚未注册");
            } else if ("5".equals(type) && (user(q) == null || !mobile.equals(str(user(q), "mobile")))) {
                return o("code", 0, "error", 1, "msg", "请输入当前绑定的手机号");
            }
            return o("code", 1, "error", 0, "msg", "验证码已发送", "s_key", sendSms(mobile, type));
        });
        on("thrfour/user/sendmsgcode", q -> {
            Sms s = session(q);
            if (s == null) {
                return codeFail("请重新获取验证码");
            }
            sms.remove(sorted(s.plain));
            return o("code", 1, "error", 0, "msg", "验证码已发送", "s_key", sendSms(s.mobile, s.type));
        });
        on("thrfour/user/chkcode thrfour/user/chkregistercode", q -> {
            Sms s = session(q);
            if (s == null) {
                return codeFail("验证码已失效，请重新获取");
            } else if (!s.code.equals(q.s("vercode"))) {
                return codeFail("验证码错误");
            }
            s.verified = true;
            JsonObject u = byName(s.mobile);
            JsonObject me = user(q);
            if ("7".equals(s.type) && me != null && u == null) {
                // binding a phone: the checked phone becomes the caller's
                me.addProperty("mobile", s.mobile);
                return o("code", 1, "error", 0, "msg", "绑定成功", "s_key", Rsa.encrypt(s.plain), "username", s.mobile);
            }
            if ("8".equals(q.s("type")) || "8".equals(s.type)) {
                // SMS login while taking a gift; an unknown phone goes on to claim by SMS
                return u != null ? login(u) : o("code", -704, "error", 0, "msg", "", "s_key", Rsa.encrypt(s.plain));
            }
            return o("code", 1, "error", 0, "msg", "验证成功", "s_key", Rsa.encrypt(s.plain), "username", s.mobile);
        });
        on("user/newregister", q -> {
            Sms s = session(q);
            String pwd = password(q, "password");
            if (s == null || !s.verified) {
                return codeFail("请先验证手机号");
            } else if (byName(s.mobile) != null) {
                return codeFail("该手机号已注册");
            } else if (pwd.length() < 6) {
                return codeFail("密码至少6位");
            }
            JsonObject r = login(newUser(s.mobile, pwd, q.s("nickname")));
            r.addProperty("msg", "注册成功");
            return r;
        });
        on("thrfour/user/resetpassword", q -> {
            Sms s = session(q);
            JsonObject u = s == null || !s.verified ? null : byName(s.mobile);
            String pwd = password(q, "password");
            if (u == null) {
                return codeFail("请先验证手机号");
            } else if (pwd.length() < 6 || !pwd.equals(password(q, "re_password"))) {
                return codeFail("两次输入的密码不一致或少于6位");
            }
            u.addProperty("password", pwd);
            return o("code", 1, "error", 0, "msg", "密码已重置", "username", s.mobile);
        });
        // set a password (and the verified phone) on an account made by third-party login
        on("thrfour/user/resetpwd", q -> {
            Sms s = session(q);
            JsonObject u = user(q);
            String pwd = password(q, "password");
            if (u == null) {
                return codeFail("请先登录");
            } else if (s == null || !s.verified) {
                return codeFail("请先验证手机号");
            } else if (pwd.length() < 6) {
                return codeFail("密码至少6位");
            }
            u.addProperty("password", pwd);
            u.addProperty("mobile", s.mobile);
            return o("code", 1, "error", 0, "msg", "设置成功");
        });
        on("threefs/user/editpwd", q -> {
            JsonObject u = user(q);
            String pwd = password(q, "password");
            if (u == null) {
                return codeFail("请先登录");
            } else if (!str(u, "password").equals(password(q, "pre_pwd"))) {
                return codeFail("原密码错误");
            } else if (pwd.length() < 6) {
                return codeFail("密码至少6位");
            }
            u.addProperty("password", pwd);
            return o("code", 1, "error", 0, "msg", "修改成功");
        });
        // older reset: checks the last code sent to the username's phone
        on("threefs/user/resetpassword user/setpwd user/findpwd", q -> {
            JsonObject u = byName(q.s("username"));
            String code = u == null ? null : lastSms.get(str(u, "mobile"));
            String vercode = q.has("vercode") ? q.s("vercode") : q.has("code") ? q.s("code") : q.s("key_code");
            if (u == null || code == null || !code.equals(vercode)) {
                return o("err_code", 1, "err_msg", "", "error", 1, "msg", "验证码错误", "data", o("code", 0, "msg", "验证码错误"));
            }
            if (q.has("password")) {
                u.addProperty("password", password(q, "password"));
            }
            return o("err_code", 1, "err_msg", "", "error", 0, "msg", "密码已重置", "data", o("code", 1, "msg", "密码已重置"));
        });
        on("user/bingding", q -> {
            JsonObject u = user(q);
            String code = lastSms.get(q.s("mobile"));
            if (u == null) {
                return fail(-100, "请先登录");
            } else if (code == null || !code.equals(q.s("code"))) {
                return fail(1, "验证码错误");
            }
            u.addProperty("mobile", q.s("mobile"));
            return okMsg("绑定成功");
        });
        on("threefs/user/unbinding", q -> {
            JsonObject u = user(q);
            Sms s = session(q);
            if (u == null) {
                return codeFail("请先登录");
            } else if (s == null || !s.code.equals(q.s("vercode"))) {
                return codeFail("验证码错误");
            } else if (!"5".equals(s.type) || !s.mobile.equals(str(u, "mobile"))) {
                return codeFail("请用当前绑定的手机号获取验证码");
            }
            sms.remove(sorted(s.plain));
            u.addProperty("mobile", "");
            return o("code", 1, "error", 0, "msg", "解绑成功");
        });
        // E3: error 1 is success
        on("api/user/getuserinfo", q -> {
            JsonObject u = user(q);
            if (u == null) {
                return fail(-100, "请先登录");
            }
            return o("error", 1, "msg", "", "user_info", o("username", str(u, "username"), "nickname", str(u, "nickname"),
                    "headimg", str(u, "headimg"), "mobile", str(u, "mobile"), "qq_key", str(u, "qq_key"),
                    "weibo_key", str(u, "weibo_key"), "weixin_key", str(u, "weixin_key"),
                    "password", !str(u, "password").isEmpty(), "user_score", num(u, "u_score")));
        });
        // multipart: img (optional avatar file), code = RSA({uid, time[, nickname]}); E3
        on("api/user/edituserinfo", q -> {
            JsonObject u = user(q);
            if (u == null) {
                return fail(-100, "请先登录");
            }
            String nickname = str(json(Rsa.decrypt(q.s("code"))), "nickname");
            if (!nickname.isEmpty()) {
                u.addProperty("nickname", nickname);
            }
            byte[] file = q.files.get("img");
            if (file != null) {
                String name = "avatar" + newId() + ".jpg";
                uploads.put(name, file);
                u.addProperty("headimg", "$S/files/upload/" + name);
            }
            return o("error", 1, "msg", "修改成功", "img", str(u, "headimg"), "nickname", str(u, "nickname"));
        });
        on("api/user/uidbind api/user/removeuidbind", q -> {
            JsonObject u = user(q);
            if (u == null) {
                return fail(-100, "请先登录");
            }
            String field = q.s("bindType") + "_key";
            if (!u.has(field)) {
                return fail(1, "不支持的绑定类型");
            }
            boolean bind = q.path.toLowerCase().endsWith("api/user/uidbind");
            JsonObject content = json(Rsa.decrypt(q.s("bindContent")));
            u.addProperty(field, bind ? (content != null ? str(content, "code") : q.s("bindContent")) : "");
            return okMsg(bind ? "绑定成功" : "解绑成功");
        });
        // the app appends its encrypted {uid, time} to share_url: the link opens the invite page
        on("api/user/invite", q -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject f : invited(user(q))) {
                String m = str(f, "mobile");
                list.add(o("status", "已注册", "user", m.substring(0, 3) + "****" + m.substring(7)));
            }
            return ok(o("background_color", "#2bbbc1", "font_color", "#ffffff", "head_img", img("invite"),
                    "notice", "邀请好友注册，双方各得积分", "share_content", "快来示例网领礼包",
                    "share_url", "$S/portal.example/invite?code=", "user_info", page(list, q)));
        });
        // download reward (E3): code = RSA({uid?, device, time, version_id, game_id}), once per game
        on("api/user/gamesouceadd", q -> {
            JsonObject u = user(q);
            JsonObject code = json(Rsa.decrypt(q.s("code")));
            String gameId = code != null ? str(code, "game_id") : q.s("goods_id");
            if (u == null || gameById(gameId) == null) {
                return fail(0, "");
            } else if (!downloads.add(str(u, "uid") + "|" + gameId)) {
                return fail(0, "已领取过下载奖励");
            }
            points(u, 10, "下载游戏：" + str(gameById(gameId), "game_name"));
            return o("error", 1, "msg", "下载成功，获得10积分");
        });
    }

    private List<JsonObject> invited(JsonObject u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject f : users) {
            if (u != null && str(f, "inviter").equals(str(u, "uid"))) {
                list.add(0, f);
            }
        }
        return list;
    }

    /**
     * The invite page a shared link opens (code: the inviter's encrypted {uid, time}): a phone
     * registered there is the inviter's friend, and the inviter earns invite_score points.
     */
    synchronized String invitePage(Req q) {
        JsonObject inviter = byUid(str(json(Rsa.decrypt(q.s("code"))), "uid"));
        if (inviter == null) {
            return null;
        }
        JsonObject p = pages().getAsJsonObject("invite");
        String msg = "";
        if (q.has("mobile")) {
            if (!q.s("mobile").matches("1\\d{10}") || q.s("password").length() < 6) {
                msg = str(p, "bad");
            } else if (byName(q.s("mobile")) != null) {
                msg = str(p, "taken");
            } else {
                newUser(q.s("mobile"), q.s("password"), "").addProperty("inviter", str(inviter, "uid"));
                points(inviter, data.get("invite_score").getAsInt(), str(p, "title"));
                msg = str(p, "done");
            }
        }
        return "<html><head><meta charset='utf-8'><title>" + str(p, "title") + "</title></head><body><h3>"
                + String.format(str(p, "body"), str(inviter, "nickname")) + "</h3><p>" + msg + "</p><form method='post'>"
                + "<input type='hidden' name='code' value='" + q.s("code") + "'>"
                + "<input name='mobile' placeholder='" + str(p, "mobile") + "'><input name='password' type='password' placeholder='"
                + str(p, "password") + "'><button>" + str(p, "button") + "</button></form></body></html>";
    }

    // ---------------------------------------------------------------- routes: favourites and bookings

    private void collect() {
        on("api/game/favorite api/game/book", q -> {
            JsonObject u = user(q);
            if (u == null) {
                return fail(-100, "请先登录");
            } else if (gameById(q.s("game_id")) == null) {
                return fail(1, "游戏不存在");
            }
            boolean fav = q.path.toLowerCase().endsWith("favorite");
            Set<String> s = set(fav ? favorites : bookings, str(u, "uid"));
            boolean add = "1".equals(fav ? q.s("favorite") : q.s("book"));
            if (add) {
                s.add(q.s("game_id"));
            } else {
                s.remove(q.s("game_id"));
            }
            return okMsg(fav ? (add ? "收藏成功" : "已取消收藏") : (add ? "预约成功" : "已取消预约"));
        });
        on("api/game/favoritelist", q -> okPage(games(set(favorites, str(user(q), "uid")), user(q)), q));
        // type 0: bookings, 1: downloaded games
        on("api/game/booklist", q -> {
            JsonObject u = user(q);
            if (q.i("type", 0) == 0) {
                return okPage(games(set(bookings, str(u, "uid")), u), q);
            }
            List<String> ids = new ArrayList<>();
            for (String d : downloads) {
                if (d.startsWith(str(u, "uid") + "|")) {
                    ids.add(d.substring(d.indexOf('|') + 1));
                }
            }
            return okPage(games(ids, u), q);
        });
        on("api/favorites/favoriteslist", q -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject f : activityFavorites) {
                if (str(f, "uid").equals(str(user(q), "uid"))) {
                    list.add(o("favid", num(f, "favid"), "sn", str(f, "sn"), "title", str(f, "title"),
                            "create_time", str(f, "create_time")));
                }
            }
            return okPage(list, q);
        });
        on("api/favorites/add", q -> {
            JsonObject u = user(q);
            JsonObject a = activityBySn(q.s("sn"));
            if (u == null) {
                return fail(-100, "请先登录");
            } else if (a == null) {
                return fail(1, "活动不存在");
            }
            for (JsonObject f : activityFavorites) {
                if (str(f, "uid").equals(str(u, "uid")) && str(f, "sn").equals(str(a, "sn"))) {
                    return fail(1, "已经收藏过了");
                }
            }
            activityFavorites.add(0, o("favid", Integer.parseInt(newId()), "uid", str(u, "uid"), "sn", str(a, "sn"),
                    "title", str(a, "title"), "create_time", now()));
            return okMsg("收藏成功");
        });
        on("api/favorites/delete", q -> {
            JsonObject u = user(q);
            JsonObject f = find(activityFavorites, "favid", q.s("favid"));
            if (u == null) {
                return fail(-100, "请先登录");
            } else if (f == null || !str(f, "uid").equals(str(u, "uid"))) {
                return fail(1, "收藏不存在");
            }
            activityFavorites.remove(f);
            return okMsg("已取消收藏");
        });
    }

    // ---------------------------------------------------------------- routes: messages, my comments

    /** type of a comment's target as the "my comments" lists read it: 2 game, 4 topic, 6 article or video, 8 activity. */
    private JsonObject myComment(JsonObject c, JsonObject mine) {
        String target = str(c, "target");
        String id = target.substring(target.indexOf(':') + 1);
        JsonObject author = byUid(str(c, "uid"));
        JsonObject v = o("id", str(c, "id"), "comment_id", str(c, "id"), "pid", str(c, "p_id"), "uid", str(c, "uid"),
                "username", str(author, "nickname"), "userlogo", str(author, "headimg"), "create_time", str(c, "create_time"),
                "my_content", str(mine, "content"), "reply_content", str(c, "content"), "ding_num", str(c, "ding"),
                "ding_or_reply", mine == c ? 1 : 2, "reply_num", 0, "is_old", "0", "is_delete", false,
                "push_value", str(c, "id"), "score", num(c, "score"), "desc", str(c, "content"), "sn", "", "article_id", "",
                "game_id", "", "img_o", c.has("img_o") ? c.get("img_o") : new JsonArray(),
                "img_s", c.has("img_o") ? c.get("img_o") : new JsonArray());
        if (target.startsWith("game:")) {
            JsonObject g = gameById(id);
            v.addProperty("type", 2);
            v.addProperty("game_id", id);
            v.addProperty("game_name", str(g, "game_name"));
            v.addProperty("game_logo", img("game" + id));
            v.addProperty("title", str(g, "game_name"));
            v.addProperty("logo", img("game" + id));
        } else if (target.startsWith("topic:")) {
            JsonObject t = find(topics, "id", id);
            v.addProperty("type", num(t, "type") == 1 ? 4 : 6);
            v.addProperty("article_id", id);
            v.addProperty("title", str(t, "title"));
            v.addProperty("logo", str(t, "logo"));
            v.addProperty("video_url", str(t, "video_url"));
        } else if (target.startsWith("activity:")) {
            JsonObject a = activityBySn(id);
            v.addProperty("type", 8);
            v.addProperty("sn", id);
            v.addProperty("title", str(a, "title"));
            v.addProperty("logo", str(a, "logo"));
        } else {
            v.addProperty("type", 6);
            v.addProperty("article_id", id);
            v.addProperty("title", str(find(news, "id", id), "title"));
        }
        return v;
    }

    private List<JsonObject> messages(JsonObject u) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject m : objects("messages")) {
            String key = str(u, "uid") + "|" + str(m, "msgid");
            if (!deletedMessages.contains(key)) {
                JsonObject v = m.deepCopy();
                v.addProperty("is_read", readMessages.contains(key) ? 1 : 0);
                v.addProperty("to_uid", num(u, "uid"));
                list.add(v);
            }
        }
        return list;
    }

    private void messages() {
        // replies others made to the caller's comments
        on("user/mycomments", q -> {
            JsonObject u = user(q);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : comments) {
                if (u != null && str(c, "to_uid").equals(str(u, "uid")) && !str(c, "uid").equals(str(u, "uid"))) {
                    list.add(0, myComment(c, commentById(str(c, "reply_id"))));
                }
            }
            return okPage(list, q);
        });
        on("user/mycommentlist", q -> {
            JsonObject u = user(q);
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject c : comments) {
                if (u != null && str(c, "uid").equals(str(u, "uid"))) {
                    JsonObject v = myComment(c, c);
                    int replies = 0;
                    for (JsonObject r : comments) {
                        replies += str(r, "reply_id").equals(str(c, "id")) ? 1 : 0;
                    }
                    v.addProperty("reply_num", replies);
                    list.add(0, v);
                }
            }
            return okPage(list, q);
        });
        on("user/delcomments", q -> {
            JsonObject u = user(q);
            JsonObject c = commentById(q.s("id"));
            if (u == null) {
                return fail(-100, "请先登录");
            } else if (c == null || !(str(c, "uid").equals(str(u, "uid")) || str(c, "to_uid").equals(str(u, "uid")))) {
                return fail(1, "记录不存在");
            }
            comments.remove(c);
            return okMsg("删除成功");
        });
        on("api/apppushinfo", q -> okPage(objects("notices"), q));
        // the list shows whether each message was read, and the page shown is read from then on
        on("api/messages/messageslist", q -> {
            JsonObject u = user(q);
            JsonObject r = okPage(messages(u), q);
            for (JsonElement m : r.getAsJsonArray("data")) {
                if (u != null) {
                    readMessages.add(str(u, "uid") + "|" + str(m.getAsJsonObject(), "msgid"));
                }
            }
            return r;
        });
        on("api/messages/detail", q -> {
            JsonObject u = user(q);
            JsonObject m = find(messages(u), "msgid", q.s("msgid"));
            if (m == null) {
                return fail(1, "消息不存在");
            }
            readMessages.add(str(u, "uid") + "|" + q.s("msgid"));
            m.addProperty("is_read", 1);
            return ok(m);
        });
        on("api/messages/messagecount", q -> {
            int unread = 0;
            for (JsonObject m : messages(user(q))) {
                unread += num(m, "is_read") == 0 ? 1 : 0;
            }
            return o("error", 0, "msg", "", "data", unread);
        });
        on("api/messages/delete", q -> {
            JsonObject u = user(q);
            if (u == null) {
                return fail(-100, "请先登录");
            } else if (find(messages(u), "msgid", q.s("msgid")) == null) {
                return fail(1, "消息不存在");
            }
            deletedMessages.add(str(u, "uid") + "|" + q.s("msgid"));
            return okMsg("删除成功");
        });
    }

    // ---------------------------------------------------------------- routes: search, online games

    private List<JsonObject> gamesMatching(Req q) {
        List<JsonObject> list = new ArrayList<>();
        for (JsonObject g : allGames(user(q))) {
            if ((str(g, "game_name") + str(g, "game_type")).contains(q.s("keyword"))) {
                list.add(g);
            }
        }
        return list;
    }

    private void search() {
        on("big/allgame", q -> {
            StringBuilder names = new StringBuilder();
            for (JsonObject g : games) {
                names.append(names.length() > 0 ? "," : "").append(str(g, "game_name"));
            }
            return okMsg(names.toString());
        });
        on("threefs/search/index", q -> {
            List<JsonObject> hot = new ArrayList<>();
            for (JsonElement e : data.getAsJsonArray("search_hot")) {
                hot.add(o("game_name", e.getAsString()));
            }
            return e1(o("hot_game", hot, "default_game", hot.subList(0, 1), "page_size", 10));
        });
        on("threefs/search/gamelist", q -> {
            List<JsonObject> list = gamesMatching(q);
            for (JsonObject g : list) {
                // a number here (SearchGameModel.game_type is an int): 1 for a web game, whose 开始玩 opens
                // game_url; else 10: an APK game downloads, a mini game (no download) opens its page
                g.addProperty("game_type", str(g, "game_url").isEmpty() ? 10 : 1);
            }
            JsonObject r = e1(page(list, q));
            r.addProperty("error", 0);
            return r;
        });
        on("threefs/search/giftlist", q -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject gf : giftList(gifts, user(q))) {
                if ((str(gf, "title") + str(gf, "game_name")).contains(q.s("keyword"))) {
                    list.add(gf);
                }
            }
            JsonObject r = e1(page(list, q));
            r.addProperty("error", 0);
            return r;
        });
        on("threefs/search/videolist", q -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject t : topics(3)) {
                if (str(t, "title").contains(q.s("keyword"))) {
                    list.add(t);
                }
            }
            return okPage(list, q);
        });
        on("api/game/searchgame big/gamesearch", q -> {
            List<JsonObject> all = gamesMatching(q);
            if (q.path.toLowerCase().endsWith("searchgame")) {
                return el(page(all, q));
            }
            return o("count", String.valueOf(all.size()), "pageCount", (all.size() + 9) / 10, "list", page(all, q));
        });
        on("big/fahaosearch", q -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject gf : giftList(gifts, user(q))) {
                if ((str(gf, "title") + str(gf, "game_name")).contains(q.s("keyword"))) {
                    list.add(gf);
                }
            }
            return o("list", page(list, q));
        });
        // online games (web and mini games): sort "ph" by popularity, "new" by date
        on("api/game/qqesgame api/game/qqesgame1 api/game/qqesgame2", q -> {
            List<JsonObject> list = new ArrayList<>();
            for (JsonObject g : "new".equals(q.s("sort")) ? gamesBy("kaifu_time", user(q)) : gamesMatching(q)) {
                if (num(g, "gametype") != 0 && str(g, "game_name").contains(q.s("keyword"))) {
                    list.add(g);
                }
            }
            return el(page(list, q));
        });
        on("thrfour/user/captcha", q -> q.has("refresh") || q.params.containsKey("refresh") ? captcha(q) : new JsonObject());
    }
}
