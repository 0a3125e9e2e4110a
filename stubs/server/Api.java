/* Server replacement: request parsing, the answer envelope and the helpers shared by FineServer's endpoint groups. */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.UnsupportedEncodingException;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.time.Instant;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * Gives each endpoint group the request reader, the reply envelope and shared lookups over the
 * FineServer's Db. Req reads the whole body and splits a multipart body into files (parts whose
 * header has filename=) and text fields; any other body is decoded as urlencoded. Errors are
 * thrown as Fail, carrying a business code and an HTTP status. Money is kept as whole cents, and
 * dates are taken in GMT+8. user resolves the access_token to its account, and room, order and
 * period reject records of another user. An item with status 1 is unpaid, and settle turns it to 2
 * under one trade.
 */
abstract class Api {
    static final ZoneId ZONE = ZoneId.of("GMT+8");
    static final SecureRandom RANDOM = new SecureRandom();
    static final String[] HOUSE_STATUS = {"待发布", "租客已交定", "可预订", "系统下线", "已下架"};
    final FineServer s;

    Api(FineServer s) {
        this.s = s;
    }

    Db db() {
        return s.db;
    }

    /** A business error: answered with the envelope, HTTP 200 unless said otherwise. */
    static final class Fail extends RuntimeException {
        final String code;
        final int http;

        Fail(String code, String msg) {
            this(code, msg, 200);
        }

        Fail(String code, String msg, int http) {
            super(msg);
            this.code = code;
            this.http = http;
        }
    }

    /** The request's fields, from an urlencoded or a multipart body. */
    static final class Req {
        final Map<String, String> p = new HashMap<>();
        final Map<String, byte[]> files = new HashMap<>();

        Req(HttpExchange ex) throws IOException {
            ByteArrayOutputStream bo = new ByteArrayOutputStream();
            InputStream in = ex.getRequestBody();
            byte[] buf = new byte[8192];
            for (int n; (n = in.read(buf)) > 0; ) bo.write(buf, 0, n);
            byte[] b = bo.toByteArray();
            String ct = ex.getRequestHeaders().getFirst("Content-Type");
            ct = ct == null ? "" : ct;
            int bi = ct.indexOf("boundary=");
            if (ct.toLowerCase().startsWith("multipart/") && bi > 0) {
                multipart(b, ct.substring(bi + 9).split(";")[0].replace("\"", "").trim());
            } else {
                for (String kv : new String(b, StandardCharsets.UTF_8).split("&")) {
                    int e = kv.indexOf('=');
                    if (e > 0) p.put(dec(kv.substring(0, e)), dec(kv.substring(e + 1)));
                }
            }
        }

        private static String dec(String s) throws UnsupportedEncodingException {
            return URLDecoder.decode(s, "UTF-8");
        }

        private void multipart(byte[] b, String boundary) {
            byte[] d = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
            Pattern name = Pattern.compile("[; ]name=\"([^\"]*)\""), file = Pattern.compile("filename=\"");
            int i = find(b, d, 0);
            while (i >= 0) {
                int start = i + d.length + 2, next = find(b, d, start);
                int head = find(b, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
                if (next < 0 || head < 0 || head > next) break;
                String h = new String(b, start, head - start, StandardCharsets.UTF_8);
                byte[] v = Arrays.copyOfRange(b, head + 4, Math.max(head + 4, next - 2));
                Matcher m = name.matcher(h);
                if (m.find()) {
                    if (file.matcher(h).find()) files.put(m.group(1), v);
                    else p.put(m.group(1), new String(v, StandardCharsets.UTF_8));
                }
                i = next;
            }
        }

        private static int find(byte[] b, byte[] d, int from) {
            outer:
            for (int i = from; i <= b.length - d.length; i++) {
                for (int j = 0; j < d.length; j++) if (b[i + j] != d[j]) continue outer;
                return i;
            }
            return -1;
        }

        String s(String k) {
            String v = p.get(k);
            return v == null ? "" : v.trim();
        }

        boolean has(String k) {
            return p.containsKey(k);
        }

        int i(String k) {
            return num(s(k));
        }

        String need(String k, String msg) {
            if (s(k).isEmpty()) throw new Fail("1001", msg);
            return s(k);
        }
    }

    static JSONObject reply(String code, String msg) {
        JSONObject j = new JSONObject(true);
        j.put("service_code", code);
        j.put("service_msg", msg);
        j.put("service_extra", new JSONObject());
        j.put("service_list", new JSONArray());
        j.put("service_total", 0);
        return j;
    }

    static JSONObject ok() {
        return reply("2000", "成功");
    }

    static JSONObject ok(Object extra) {
        return ok().fluentPut("service_extra", extra);
    }

    static JSONObject list(List<?> list, int total) {
        return ok().fluentPut("service_list", list).fluentPut("service_total", total);
    }

    static JSONObject o(Object... kv) {
        JSONObject j = new JSONObject(true);
        for (int i = 0; i < kv.length; i += 2) j.put((String) kv[i], kv[i + 1]);
        return j;
    }

    static <T> List<T> page(List<T> all, int p, int size) {
        int from = Math.max(0, (Math.max(p, 1) - 1) * size);
        return from >= all.size() ? new ArrayList<T>() : new ArrayList<>(all.subList(from, Math.min(all.size(), from + size)));
    }

    static JSONObject pageInfo(int count, int size, int p) {
        return o("count", "" + count, "size", "" + size, "curpage", "" + Math.max(p, 1));
    }

    static int num(String s) {
        if (s == null || s.trim().isEmpty()) return 0;
        try {
            return new BigDecimal(s.trim()).intValue();
        } catch (NumberFormatException e) {
            throw new Fail("1001", "参数格式错误");
        }
    }

    static long cents(String s) {
        if (s == null || s.trim().isEmpty()) return 0;
        try {
            return new BigDecimal(s.trim()).movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValue();
        } catch (NumberFormatException e) {
            throw new Fail("1001", "金额格式错误");
        }
    }

    static String money(long cents) {
        return BigDecimal.valueOf(cents, 2).toPlainString();
    }

    static double yuan(long cents) {
        return cents / 100.0;
    }

    static long now() {
        return System.currentTimeMillis() / 1000;
    }

    static LocalDate today() {
        return LocalDate.now(ZONE);
    }

    static String sec(LocalDate d) {
        return d == null ? "0" : "" + d.atStartOfDay(ZONE).toEpochSecond();
    }

    static LocalDate fromSec(long s) {
        return Instant.ofEpochSecond(s).atZone(ZONE).toLocalDate();
    }

    static String ymd(LocalDate d) {
        return d == null ? "" : d.toString();
    }

    static String time(long s) {
        return DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm").format(Instant.ofEpochSecond(s).atZone(ZONE));
    }

    /** A date sent as yyyy-MM-dd (or with dots), or as epoch seconds. */
    static LocalDate day(String s) {
        s = s == null ? "" : s.trim();
        try {
            if (s.matches("\\d{9,}")) return fromSec(Long.parseLong(s));
            return LocalDate.parse(s.replace('.', '-').replace('/', '-'), DateTimeFormatter.ofPattern("yyyy-M-d"));
        } catch (RuntimeException e) {
            throw new Fail("1001", "日期格式错误");
        }
    }

    static String code(int n) {
        StringBuilder b = new StringBuilder();
        for (int i = 0; i < n; i++) b.append(RANDOM.nextInt(10));
        return b.toString();
    }

    static String hex() {
        return Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE) + Long.toHexString(RANDOM.nextLong() & Long.MAX_VALUE);
    }

    static void record(Db db, int user, boolean in, String name, long money, String detail) {
        Db.Rec r = new Db.Rec();
        r.user = user;
        r.in = in;
        r.name = name;
        r.money = money;
        r.detail = detail;
        r.time = now();
        db.records.add(r);
    }

    static void notice(Db db, int user, int type, String noticeType, String title, String content, String url) {
        Db.Notice n = new Db.Notice();
        n.id = db.next();
        n.user = user;
        n.type = type;
        n.noticeType = noticeType;
        n.title = title;
        n.content = content;
        n.url = url;
        n.time = now();
        db.notices.put(n.id, n);
    }

    // ---- users and ownership

    Db.User user(Req r) {
        Db.Token t = db().tokens.get(r.s("access_token"));
        if (t == null || t.user == 0) throw new Fail("1000", "token丢失");
        if (t.accessExp < System.currentTimeMillis()) throw new Fail("1000", "token已过期", 401);
        Db.User u = db().users.get(t.user);
        if (u == null) throw new Fail("5500", "账号异常");
        return u;
    }

    /** The token's user, or null for a guest (or no) token. */
    Db.User maybeUser(Req r) {
        Db.Token t = db().tokens.get(r.s("access_token"));
        return t == null ? null : db().users.get(t.user);
    }

    void checkSms(String phone, String type, String code) {
        String[] c = db().sms.get(phone + "|" + type);
        if (c == null || !c[0].equals(code) || now() - Long.parseLong(c[1]) > 600) throw new Fail("1001", "验证码错误或已过期");
        db().sms.remove(phone + "|" + type);
    }

    Db.Room room(Db.User u, int id) {
        Db.Room r = db().rooms.get(id);
        if (r == null || r.user != u.id || r.del) throw new Fail("1001", "房间不存在");
        return r;
    }

    Db.Order order(Db.User u, int id) {
        Db.Order o = db().orders.get(id);
        if (o == null || o.user != u.id) throw new Fail("1001", "租约不存在");
        return o;
    }

    Db.Period period(Db.User u, int id) {
        Db.Period p = db().periods.get(id);
        if (p == null || p.order.user != u.id) throw new Fail("1001", "账单不存在");
        return p;
    }

    Db.Storied storied(Db.Room r) {
        return db().storieds.get(r.storied);
    }

    Db.Listing listing(Db.Room r) {
        for (Db.Listing l : db().listings.values()) if (l.room == r.id) return l;
        return null;
    }

    String url(String path) {
        if (path == null || path.isEmpty() || "0".equals(path)) return "";
        return path.startsWith("http") ? path : s.base + path;
    }

    String saveFile(byte[] b) {
        if (b == null || b.length == 0) throw new Fail("1001", "请选择图片");
        String path = "/uploads/" + db().next() + ".jpg";
        db().files.put(path, b);
        return path;
    }

    // ---- leases and bills

    List<Db.Order> ordersOf(Db.Room room) {
        List<Db.Order> l = new ArrayList<>();
        for (Db.Order o : db().orders.values()) if (o.room == room.id) l.add(o);
        return l;
    }

    /** The lease in force: not settled, and not an ended lease that was renewed. */
    Db.Order current(Db.Room room) {
        for (Db.Order o : ordersOf(room)) {
            if (!o.settled && !(o.action > 0 && lastDay(o).isBefore(today()))) return o;
        }
        return null;
    }

    /** The last rented day: a lease ending on its start's day of the month (whole months) moves out that day. */
    static LocalDate lastDay(Db.Order o) {
        return o.end.getDayOfMonth() == o.start.getDayOfMonth() ? o.end.minusDays(1) : o.end;
    }

    /** order_action as the app reads it: -1 when an exit date is set or the lease ends within 30 days. */
    static String action(Db.Order o) {
        if (o.action > 0 && o.exitSheet == null) return "" + o.action;
        if (o.settled) return "-2";
        return o.exit != null || !o.end.isAfter(today().plusDays(30)) ? "-1" : "0";
    }

    static long unpaid(Db.Period p) {
        long a = 0;
        for (Db.Item i : p.items) if (i.status == 1) a += i.amount;
        return a;
    }

    static long total(Db.Period p) {
        long a = 0;
        for (Db.Item i : p.items) a += i.amount;
        return a;
    }

    static boolean open(Db.Period p) {
        for (Db.Item i : p.items) if (i.status == 1) return true;
        return false;
    }

    static String theDay(Db.Period p) {
        if (!open(p)) return "0";
        int c = p.rentDay.compareTo(today());
        return c < 0 ? "1" : c == 0 ? "2" : "0";
    }

    /** Open periods of the user's leases, by rent day. */
    List<Db.Period> openPeriods(Db.User u) {
        List<Db.Period> l = new ArrayList<>();
        for (Db.Period p : db().periods.values()) if (p.order.user == u.id && !p.order.settled && open(p)) l.add(p);
        l.sort((a, b) -> a.rentDay.compareTo(b.rentDay));
        return l;
    }

    JSONObject bill(Db.Period p) {
        Db.Order o = p.order;
        Db.Room r = db().rooms.get(o.room);
        return o("period_id", "" + p.id, "order_id", "" + o.id, "order_room_id", "" + r.id,
                "order_storied_name", storied(r).name, "order_room_sn", r.sn, "order_tenant_name", o.name,
                "period_num", "" + p.num, "period_rent_day", sec(p.rentDay), "period_start_time", sec(p.start),
                "period_end_time", sec(p.end), "have_pay", money(total(p) - unpaid(p)), "amount", money(unpaid(p)),
                "the_day", theDay(p), "pay_tag", open(p) ? 0 : 1);
    }

    Db.Trade trade(Db.Order o, long money, long time, int way) {
        Db.Trade t = new Db.Trade();
        t.id = db().next();
        t.sn = "T" + t.id + code(6);
        t.order = o.id;
        t.money = money;
        t.time = time;
        t.way = way;
        db().trades.add(t);
        return t;
    }

    /** Marks the open items of the periods paid by one trade. */
    Db.Trade settle(Db.Order o, List<Db.Period> ps, long time, int way) {
        long sum = 0;
        for (Db.Period p : ps) sum += unpaid(p);
        Db.Trade t = trade(o, sum, time, way);
        for (Db.Period p : ps) {
            t.periods.add(p);
            for (Db.Item i : p.items) {
                if (i.status == 1) {
                    i.status = 2;
                    i.trade = t;
                }
            }
        }
        return t;
    }
}
