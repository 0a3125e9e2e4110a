/*
 * Server replacement for the app's backend (see server-api.md): the JDK's HttpServer on 127.0.0.1,
 * data in memory, one log line per request; SMS and captcha codes are written to the log.
 */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import javax.imageio.ImageIO;

public final class FineServer {
    interface Handler {
        Object run(Api.Req r) throws Exception;
    }

    private static final Map<Integer, FineServer> RUNNING = new HashMap<>();

    final int port;
    final String base;
    final Map<String, Handler> routes = new HashMap<>();
    Db db = new Db();
    private final HttpServer http;
    private final BillApi bills;

    public static synchronized FineServer start(int port) {
        FineServer s = RUNNING.get(port);
        if (s == null) {
            try {
                s = new FineServer(port);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
            RUNNING.put(port, s);
        }
        return s;
    }

    public static void main(String[] args) {
        start(args.length > 0 ? Integer.parseInt(args[0]) : 8092);
        System.out.println("[server] listening on http://127.0.0.1:" + (args.length > 0 ? args[0] : "8092"));
    }

    private FineServer(int port) throws IOException {
        this.port = port;
        base = "http://127.0.0.1:" + port;
        new AuthApi(this);
        new HouseApi(this);
        new LeaseApi(this);
        bills = new BillApi(this);
        new FinanceApi(this);
        new MiscApi(this);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        http.createContext("/", this::serve);
        http.start();
    }

    void on(String path, Handler h) {
        routes.put(path.toLowerCase(), h);
    }

    public void stop() {
        synchronized (FineServer.class) {
            RUNNING.remove(port);
        }
        http.stop(0);
    }

    public synchronized void reset() {
        db = new Db();
    }

    /** The root that the app's NetUrlUtils.HTTP_SERVICE_PIC_PREFIX should hold. */
    public String base() {
        return base;
    }

    public synchronized String lastSmsCode(String phone, String type) {
        String[] c = db.sms.get(phone + "|" + type);
        return c == null ? null : c[0];
    }

    /** Picture captcha: type "getpwd" for /User/verify.html; type "rent" (landlord's phone) for /House/getVerify.html. */
    public synchronized String lastCaptcha(String phone, String type) {
        return db.captcha.get(phone + "|" + type);
    }

    /** Puts money into a user's wallet (an income record), as a tenant's online payment would. */
    public synchronized void credit(String phone, String amount) {
        Db.User u = db.byPhone(phone);
        long c = Api.cents(amount);
        u.balance += c;
        Api.record(db, u.id, true, "钱包入账", c, "充值");
    }

    /** Identity-document check made by staff: 2 rejected, 3 approved. */
    public synchronized void setIdentityType(String phone, int state) {
        Db.User u = db.byPhone(phone);
        u.identityType = state;
        Api.notice(db, u.id, 3, "notice_identity", "认证结果", state == 3 ? "您的认证资料已通过审核" : "您的认证资料未通过审核", "");
    }

    /** Staff reply to the user's latest unanswered feedback. */
    public synchronized void replyFeedback(String phone, String text) {
        Db.User u = db.byPhone(phone);
        for (int i = db.feedback.size() - 1; i >= 0; i--) {
            Db.Feedback f = db.feedback.get(i);
            if (f.user == u.id && f.reply.isEmpty()) {
                f.reply = text;
                f.replyTime = Api.now();
                Api.notice(db, u.id, 4, "reply_feedback", "意见反馈回复", text, "");
                return;
            }
        }
    }

    /** Staff put the landlord under a property-management organisation (the landlord still collects). */
    public synchronized void setPartner(String phone, String name, String info) {
        Db.User u = db.byPhone(phone);
        u.partnerName = name;
        u.partnerInfo = info;
    }

    /** A landlord signed up through the user's invite page (a web page outside the app): the award goes to the user's wallet. */
    public synchronized void inviteJoined(String phone, String inviteePhone) {
        MiscApi.inviteJoined(db, db.byPhone(phone), inviteePhone);
    }

    /** Issues a coupon (满 limit 减 money, valid for days); returns its card_id. */
    public synchronized String addCoupon(String phone, String name, String money, String limit, int days) {
        return FinanceApi.addCoupon(db, db.byPhone(phone).id, name, money, limit, days);
    }

    /** An operator's push to the user's messages (activity, advert, a tenant's viewing request...); type 1..5. */
    public synchronized void pushNotice(String phone, int type, String noticeType, String title, String content, String url) {
        Api.notice(db, db.byPhone(phone).id, type, noticeType, title, content, url);
    }

    /** Offers a new app version (its APK stored under /apk/); must: a forced update. */
    public synchronized void publishVersion(String version, boolean must) {
        db.version = version;
        db.mustUpdate = must ? "1" : "0";
        db.files.put(apk(version), ("APK " + version).getBytes(StandardCharsets.UTF_8));
    }

    /** Shows (or hides) the banner to the coupon centre above the user's coupon list. */
    public synchronized void couponCentre(boolean on) {
        db.couponCentre = on;
    }

    static String apk(String version) {
        return "/apk/fine-" + version + ".apk";
    }

    /** A tenant's online payment of a whole bill (period): trade paid way 0, money into the landlord's wallet. */
    public synchronized void payOnline(String periodId) {
        bills.payOnline(Integer.parseInt(periodId));
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String p = path.replaceFirst("^/[Vv]\\d+(?=/)", "");
        int status = 200;
        String type = "application/json; charset=utf-8", code = "-";
        byte[] body;
        try {
            Api.Req req = new Api.Req(ex);
            synchronized (this) {
                byte[] file = db.files.get(p);
                Handler h = routes.get(p.toLowerCase());
                if (file != null || p.startsWith("/img/")) {
                    body = file != null ? file : png(p.replaceAll("\\D", ""));
                    type = p.endsWith(".png") ? "image/png" : "image/jpeg";
                    code = "file";
                } else if (h == null) {
                    status = 404;
                    body = "not found".getBytes(StandardCharsets.UTF_8);
                } else {
                    Object out;
                    try {
                        out = h.run(req);
                    } catch (Api.Fail f) {
                        out = Api.reply(f.code, f.getMessage());
                        status = f.http;
                    }
                    if (out instanceof byte[]) {
                        body = (byte[]) out;
                        type = "image/png";
                        code = "image";
                    } else {
                        code = ((JSONObject) out).getString("service_code");
                        body = JSON.toJSONString(out).getBytes(StandardCharsets.UTF_8);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            status = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        System.out.println("[server] " + ex.getRequestMethod() + " " + path + " " + (status == 200 ? code : status + " " + code));
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        OutputStream os = ex.getResponseBody();
        os.write(body);
        os.close();
    }

    private static final int[] DIGITS = {0x7b6f, 0x2c97, 0x73e7, 0x73cf, 0x5bc9, 0x79cf, 0x79ef, 0x7249, 0x7bef, 0x7bcf};

    /** A PNG showing the given digits in a 3x5 dot font (captchas, the invite picture, plain tiles). */
    static byte[] png(String digits) {
        System.setProperty("java.awt.headless", "true");
        int s = 6, w = Math.max(4, digits.length() * 4 + 1) * s, h = 7 * s;
        BufferedImage img = new BufferedImage(w, h, BufferedImage.TYPE_INT_RGB);
        for (int x = 0; x < w; x++) for (int y = 0; y < h; y++) img.setRGB(x, y, 0xe8eef5);
        for (int i = 0; i < digits.length(); i++) {
            int bits = DIGITS[digits.charAt(i) - '0'];
            for (int d = 0; d < 15; d++) {
                if ((bits >> (14 - d) & 1) == 0) continue;
                int x0 = (i * 4 + 1 + d % 3) * s, y0 = (1 + d / 3) * s;
                for (int x = x0; x < x0 + s; x++) for (int y = y0; y < y0 + s; y++) img.setRGB(x, y, 0x1f3a5f);
            }
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }
}
