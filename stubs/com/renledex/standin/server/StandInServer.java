package com.renledex.standin.server;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Stand-in for the app's backends, over plain HTTP on one port: the Retrofit API
 * (api.gamebox.example), the older client's API (gift-api.example, also api-server.example and
 * www.gameportal.example), the web pages (portal.example: agreement, privacy, register rules), the
 * mall captcha host (api.shop.example), the mini-game runtime download (cocosplay.example) and
 * the billing service (pay.example: the pay page and the payment plugin's server, which answer
 * unpaid unless a test marks the order paid). With the app's
 * setting dashou.server = this server's base URL, a host's URL scheme://host/rest becomes
 * base/host/rest, so each host keeps its own path space here. Images, APKs and videos named in
 * the replies are placeholders served from /files/. Captcha pictures show their own code, kept per
 * device until it is used.
 * <p>
 * Start it in the JVM with {@link #start(int)}, or on its own: {@code java -cp <class path>
 * com.renledex.standin.server.StandInServer [port]} (default 8089). Content comes from
 * standin.json beside this class (the class path, else stubs/com/renledex/standin/server/).
 */
public final class StandInServer {

    /** Raw bytes answered as they are (images). */
    static final class Raw {
        final byte[] data;
        final String type;

        Raw(byte[] data, String type) {
            this.data = data;
            this.type = type;
        }
    }

    /** The placeholder image: a 1x1 PNG. */
    static final byte[] PNG = Base64.getDecoder().decode(
            "iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAYAAAAfFcSJAAAADUlEQVR42mNkYPhfDwAChwGA60e6kgAAAABJRU5ErkJggg==");

    /** Segments (a b c d e f g as bits 0-6) of the digits 0-9 in the captcha pictures. */
    private static final int[] SEGMENTS = {0x3F, 0x06, 0x5B, 0x4F, 0x66, 0x6D, 0x7D, 0x07, 0x7F, 0x6F};

    private static final String DATA = "stubs/com/renledex/standin/server/standin.json";
    private static final Set<String> API_HOSTS = new HashSet<>(java.util.Arrays.asList(
            "api.gamebox.example", "gift-api.example", "api-server.example", "www.gameportal.example"));

    private static HttpServer server;
    private static String base;
    private static Api api;
    private static byte[] apk;
    private static final Set<String> paid = new HashSet<>();
    /** nowPayOrderNo -> mhtOrderNo of the payment plugin's orders. */
    private static final Map<String, String> payOrders = new HashMap<>();

    private StandInServer() {
    }

    /**
     * Starts the server on the port (0: any free port) unless it runs already, and returns its base
     * URL, the value for the dashou.server property.
     */
    public static synchronized String start(int port) {
        if (server != null) {
            return base;
        }
        try {
            api = new Api(load());
            server = HttpServer.create(new InetSocketAddress(port), 0);
            server.createContext("/", StandInServer::serve);
            server.start();
            base = "http://127.0.0.1:" + server.getAddress().getPort();
            return base;
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }

    public static synchronized void stop() {
        if (server != null) {
            server.stop(0);
            server = null;
            api = null;
            paid.clear();
            payOrders.clear();
        }
    }

    /** The last SMS code "sent" to the phone, or null. */
    public static String smsCode(String mobile) {
        return api == null ? null : api.smsCode(mobile);
    }

    /** The code of the captcha picture drawn last, or null. */
    public static String captcha() {
        return api == null ? null : api.lastCaptcha();
    }

    /** A captcha picture: the code's digits drawn in segments, dark on light, with a few noise lines. */
    static byte[] captchaPng(String code) {
        java.awt.image.BufferedImage img = new java.awt.image.BufferedImage(100, 40, java.awt.image.BufferedImage.TYPE_INT_RGB);
        java.awt.Graphics2D g = img.createGraphics();
        g.setColor(new java.awt.Color(0xF2F6FA));
        g.fillRect(0, 0, 100, 40);
        g.setColor(new java.awt.Color(0xB0BEC5));
        for (int i = 0; i < 4; i++) {
            g.drawLine(0, 6 + i * 9, 100, 34 - i * 7);
        }
        g.setColor(new java.awt.Color(0x1A237E));
        for (int i = 0; i < code.length(); i++) {
            int bits = SEGMENTS[code.charAt(i) - '0'];
            int x = 10 + i * 22;
            int[][] rects = {{x + 3, 6, 12, 3}, {x + 14, 6, 3, 14}, {x + 14, 20, 3, 14}, {x + 3, 31, 12, 3},
                    {x, 20, 3, 14}, {x, 6, 3, 14}, {x + 3, 19, 12, 3}};
            for (int s = 0; s < 7; s++) {
                if ((bits >> s & 1) == 1) {
                    g.fillRect(rects[s][0], rects[s][1], rects[s][2], rects[s][3]);
                }
            }
        }
        g.dispose();
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            javax.imageio.ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    /**
     * Marks a payment paid: the pay page's ordernum, a plugin trade (nowPayOrderNo), or the trade
     * of an mhtOrderNo (made now, or the one trade made with it later).
     */
    public static synchronized void setPaid(String orderNo) {
        paid.add(orderNo);
        for (Map.Entry<String, String> e : payOrders.entrySet()) {
            if (e.getValue().equals(orderNo)) {
                paid.add(e.getKey());
            }
        }
    }

    public static void main(String[] args) {
        String url = start(args.length > 0 ? Integer.parseInt(args[0]) : 8089);
        System.out.println("Stand-in server at " + url + " (run the app with -Ddashou.server=" + url + ")");
    }

    private static JsonObject load() throws IOException {
        InputStream in = StandInServer.class.getResourceAsStream("standin.json");
        if (in == null) {
            in = new FileInputStream(new File(DATA));
        }
        try {
            return new JsonParser().parse(new String(Req.read(in), StandardCharsets.UTF_8)).getAsJsonObject();
        } finally {
            in.close();
        }
    }

    private static void serve(HttpExchange ex) {
        try {
            String path = ex.getRequestURI().getPath().replaceAll("^/+|/+$", "");
            int slash = path.indexOf('/');
            String host = slash < 0 ? path : path.substring(0, slash);
            Req q = new Req(ex, slash < 0 ? "" : path.substring(slash + 1));
            String self = "http://" + (q.headers.containsKey("host") ? q.headers.get("host") : base.substring(7));
            Object reply;
            if (host.equals("files")) {
                reply = file(q.path);
            } else if (API_HOSTS.contains(host)) {
                reply = api.handle(q);
            } else if (host.equals("portal.example")) {
                reply = q.path.equals("invite") ? api.invitePage(q) : page(q.path);
            } else if (host.equals("api.shop.example")) {
                reply = q.path.equalsIgnoreCase("api/appscoregoods/captchas") ? api.captcha(q) : null;
            } else if (host.equals("pay.example")) {
                reply = pay(q);
            } else if (host.equals("cocosplay.example")) {
                reply = q.path.matches("tiny/sdk/[^/]+/libcocosplay\\.jar") ? new Raw(runtime(), "application/java-archive") : null;
            } else {
                reply = null;
            }
            if (reply == null) {
                System.out.println("[stand-in] no route: " + ex.getRequestMethod() + " " + ex.getRequestURI());
                send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            } else if (reply instanceof Raw) {
                send(ex, 200, ((Raw) reply).type, ((Raw) reply).data);
            } else if (reply instanceof String) {
                send(ex, 200, "text/html; charset=utf-8", ((String) reply).replace("$S", self).getBytes(StandardCharsets.UTF_8));
            } else {
                String json = Api.el(reply).toString().replace("$S", self);
                send(ex, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
            }
        } catch (Throwable t) {
            t.printStackTrace();
            try {
                send(ex, 500, "text/plain", String.valueOf(t).getBytes(StandardCharsets.UTF_8));
            } catch (IOException ignored) {
                // the client is gone
            }
        } finally {
            ex.close();
        }
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        OutputStream out = ex.getResponseBody();
        out.write(body);
        out.close();
    }

    /** Placeholder files: img/*, apk/*, video/*, h5/* and the uploads users made. */
    private static Object file(String path) throws IOException {
        if (path.startsWith("img/")) {
            return new Raw(PNG, "image/png");
        } else if (path.startsWith("apk/")) {
            return new Raw(apk(), "application/vnd.android.package-archive");
        } else if (path.startsWith("video/")) {
            return new Raw(new byte[0], "video/mp4");
        } else if (path.startsWith("h5/")) {
            return "<html><head><meta charset='utf-8'><title>" + path.substring(3)
                    + "</title></head><body><p>网页游戏（占位页）</p></body></html>";
        } else if (path.startsWith("upload/")) {
            byte[] data = api.uploads.get(path.substring(7));
            return data == null ? null : new Raw(data, "image/jpeg");
        }
        return null;
    }

    /** The placeholder APK: a zip holding one note, made once. */
    private static synchronized byte[] apk() throws IOException {
        if (apk == null) {
            apk = zip("Placeholder APK served by the stand-in server.");
        }
        return apk;
    }

    /**
     * The mini-game runtime jar of the shell's download (cocosplay.example/tiny/sdk/<version>/):
     * a jar holding one note; its entry class is the engine stand-in the app carries.
     */
    private static byte[] runtime() throws IOException {
        return zip("Placeholder CocosPlay runtime served by the stand-in server.");
    }

    private static byte[] zip(String note) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        ZipOutputStream zip = new ZipOutputStream(bytes);
        zip.putNextEntry(new ZipEntry("README.txt"));
        zip.write(note.getBytes(StandardCharsets.UTF_8));
        zip.closeEntry();
        zip.close();
        return bytes.toByteArray();
    }

    /** The web pages of portal.example, from the "pages" of the content. */
    private static Object page(String path) {
        JsonObject pages = api.pages();
        JsonObject p = pages.has(path) ? pages.getAsJsonObject(path) : null;
        if (p == null) {
            return null;
        }
        return "<html><head><meta charset='utf-8'><title>" + Api.str(p, "title") + "</title></head><body><h3>"
                + Api.str(p, "title") + "</h3><p>" + Api.str(p, "body") + "</p></body></html>";
    }

    /**
     * The billing service. threefs/recharge/index is the pay page the app posts to (uid, key,
     * username, pay_method, amount, ordernum); it reports the order unpaid, or paid once a test
     * marked it. Any other path is the payment plugin's server (k=v requests and replies): the
     * order init opens one trade an mhtOrderNo (a number used before is refused, A002), the security
     * scan (funcode B002) succeeds, the query answers the trade's transStatus: A004 (awaiting
     * payment) unless a test marked that trade paid (A001).
     */
    private static synchronized Object pay(Req q) {
        if (q.path.equalsIgnoreCase("threefs/recharge/index")) {
            boolean done = paid.contains(q.s("ordernum"));
            return "<html><head><meta charset='utf-8'><title>支付</title></head><body>"
                    + "<p>订单 " + q.s("ordernum") + "，金额 " + q.s("amount") + "</p>"
                    + "<p>" + (done ? "已支付" : "未支付") + "</p>"
                    + "<button onclick='window.paytoandroid.payCancel()'>取消</button>"
                    + (done ? "<script>window.paytoandroid.paySuccess();</script>" : "")
                    + "</body></html>";
        }
        String funcode = q.s("funcode");
        String reply;
        if (funcode.equals("B002")) {
            reply = "funcode=B002&responseCode=A001&responseMsg=ok";
        } else if (q.has("mhtOrderName")) {
            // one trade an order number: a number already used is refused
            if (!q.has("mhtOrderNo") || payOrders.containsValue(q.s("mhtOrderNo"))) {
                reply = "funcode=" + funcode + "&responseCode=A002&responseMsg=订单号重复";
            } else {
                String order = "NP" + System.nanoTime();
                payOrders.put(order, q.s("mhtOrderNo"));
                if (paid.contains(q.s("mhtOrderNo"))) {
                    paid.add(order);
                }
                reply = "funcode=" + funcode + "&responseCode=A001&responseMsg=ok&appId=" + q.s("appId")
                        + "&nowPayOrderNo=" + order + "&orderSysReserveSign=standin&payChannelType=" + q.s("payChannelType");
            }
        } else {
            String trade = q.has("nowPayOrderNo") ? q.s("nowPayOrderNo") : null;
            for (Map.Entry<String, String> e : payOrders.entrySet()) {
                if (trade == null && e.getValue().equals(q.s("mhtOrderNo"))) {
                    trade = e.getKey();
                }
            }
            reply = !payOrders.containsKey(trade) ? "funcode=" + funcode + "&responseCode=A002&responseMsg=交易不存在"
                    : "funcode=" + funcode + "&responseCode=A001&responseMsg=ok&mhtOrderNo=" + payOrders.get(trade)
                    + "&transStatus=" + (paid.contains(trade) ? "A001" : "A004");
        }
        return new Raw(reply.getBytes(StandardCharsets.UTF_8), "text/plain; charset=utf-8");
    }
}
