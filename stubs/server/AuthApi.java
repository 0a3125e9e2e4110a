/* Server replacement: tokens, sign-up and sign-in, passwords, phone, user info, real name and identity documents. */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Iterator;
import java.util.List;

/**
 * Registers the sign-in and account endpoints and carries them out against the Db. An Authorize
 * code, valid for ten minutes, is exchanged at Token for a guest token with user 0; register and
 * signIn then bind that token to the account, and a refresh_token exchanges a token for a new one.
 * SMS codes are stored per phone and type, printed to the console rather than sent, and accepted
 * once within ten minutes; the getpwd type also needs the captcha from verify. Passwords must
 * arrive as 32 hex digits and are stored as a salted SHA-256 of their lower-case form.
 */
final class AuthApi extends Api {
    static final long DAY_MS = 86400000L;
    static final String[] IDENTITY = {"room_rent_img", "rent_img", "room_img", "idcard_img"};

    AuthApi(FineServer s) {
        super(s);
        s.on("/Authorize.html", this::authorize);
        s.on("/Token.html", this::token);
        s.on("/User/checkPhone.html", this::checkPhone);
        s.on("/User/sendMsgCode.html", this::sendMsgCode);
        s.on("/User/verify.html", this::verify);
        s.on("/User/register.html", this::register);
        s.on("/User/signIn.html", this::signIn);
        s.on("/User/signOut.html", this::signOut);
        s.on("/User/getPwd.html", this::getPwd);
        s.on("/User/getPwdOk.html", this::getPwdOk);
        s.on("/User/changePwd.html", this::changePwd);
        s.on("/User/changePhone.html", this::changePhone);
        s.on("/User/userInfo.html", this::userInfo);
        s.on("/User/upUserImg.html", this::upUserImg);
        s.on("/user/certification.html", this::certification);
        s.on("/Bill/identityAddView.html", this::identityAddView);
        s.on("/Bill/identityAdd.html", this::identityAdd);
        s.on("/AutoPay/upImg.html", this::upImg);
    }

    static String hash(String salt, String pwd) {
        try {
            byte[] d = MessageDigest.getInstance("SHA-256").digest((salt + pwd.toLowerCase()).getBytes(StandardCharsets.UTF_8));
            StringBuilder b = new StringBuilder();
            for (byte x : d) b.append(String.format("%02x", x));
            return b.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }

    static boolean idCardOk(String id) {
        if (!id.matches("\\d{17}[\\dXx]")) return false;
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * w[i];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    private Db.Token issue(int user) {
        Db.Token t = new Db.Token();
        t.access = hex();
        t.refresh = hex();
        t.user = user;
        t.accessExp = System.currentTimeMillis() + 7 * DAY_MS;
        t.refreshExp = System.currentTimeMillis() + 30 * DAY_MS;
        db().tokens.put(t.access, t);
        return t;
    }

    private static JSONObject tokenJson(Db.Token t) {
        return o("access_token", t.access, "refresh_token", t.refresh, "expires_in", 7 * 86400);
    }

    private Db.User registered(String phone) {
        Db.User u = db().byPhone(phone);
        if (u == null) throw new Fail("1001", "该手机号未注册");
        return u;
    }

    private void checkPwd(Db.User u, String pwd) {
        if (!hash(u.salt, pwd).equals(u.hash)) throw new Fail("1003", "密码错误");
    }

    private void setPwd(Db.User u, String pwd) {
        if (!pwd.matches("[0-9a-fA-F]{32}")) throw new Fail("1001", "密码格式错误");
        u.salt = hex();
        u.hash = hash(u.salt, pwd);
    }

    private void bind(Req r, Db.User u) {
        Db.Token t = db().tokens.get(r.s("access_token"));
        if (t == null) throw new Fail("1000", "token丢失");
        t.user = u.id;
    }

    private void revokeAll(Db.User u) {
        for (Iterator<Db.Token> i = db().tokens.values().iterator(); i.hasNext(); ) if (i.next().user == u.id) i.remove();
    }

    private static void checkPhoneFormat(String phone) {
        if (!phone.matches("1\\d{10}")) throw new Fail("5200", "手机号格式不正确");
    }

    Object authorize(Req r) {
        String code = hex();
        db().authCodes.put(code, now() + 600);
        return ok(o("code", code));
    }

    Object token(Req r) {
        if ("refresh_token".equals(r.s("grant_type"))) {
            for (Iterator<Db.Token> i = db().tokens.values().iterator(); i.hasNext(); ) {
                Db.Token t = i.next();
                if (t.refresh.equals(r.s("refresh_token")) && t.refreshExp > System.currentTimeMillis()) {
                    i.remove();
                    return ok(tokenJson(issue(t.user)));
                }
            }
            throw new Fail("0800", "refresh_token无效");
        }
        Long exp = db().authCodes.remove(r.s("code"));
        if (exp == null || exp < now()) throw new Fail("0800", "code无效");
        return ok(tokenJson(issue(0)));
    }

    Object checkPhone(Req r) {
        checkPhoneFormat(r.s("phone"));
        if (db().byPhone(r.s("phone")) != null) throw new Fail("1003", "该手机号已注册");
        return ok();
    }

    Object sendMsgCode(Req r) {
        String phone = r.s("phone"), type = r.s("type");
        checkPhoneFormat(phone);
        if ("reg".equals(type) || "changephone".equals(type)) {
            if ("changephone".equals(type)) user(r);
            if (db().byPhone(phone) != null) throw new Fail("1003", "该手机号已注册");
        } else if ("getpwd".equals(type)) {
            registered(phone);
            if (!r.s("verifyCode").equalsIgnoreCase(db().captcha.get(phone + "|getpwd"))) throw new Fail("1001", "图形验证码错误");
        } else if ("addbank".equals(type)) {
            if (!user(r).phone.equals(phone)) throw new Fail("1001", "请使用本账号的手机号");
        } else {
            throw new Fail("1001", "类型错误");
        }
        String code = code(6);
        db().sms.put(phone + "|" + type, new String[]{code, "" + now()});
        System.out.println("[server] SMS to " + phone + ": " + code + " (type=" + type + ")");
        return ok();
    }

    Object verify(Req r) {
        String code = code(4), key = r.s("phone") + "|" + (r.s("type").isEmpty() ? "getpwd" : r.s("type"));
        db().captcha.put(key, code);
        System.out.println("[server] captcha for " + key + ": " + code);
        return FineServer.png(code);
    }

    Object register(Req r) {
        String phone = r.s("phone");
        checkPhoneFormat(phone);
        if (db().byPhone(phone) != null) throw new Fail("1003", "该手机号已注册");
        if (!db().tokens.containsKey(r.s("access_token"))) throw new Fail("1000", "token丢失");
        checkSms(phone, "reg", r.s("yzm"));
        Db.User u = new Db.User();
        u.id = db().next();
        u.phone = phone;
        setPwd(u, r.s("pwd"));
        u.regTime = now();
        u.inviteCode = code(6);
        bind(r, u);
        db().users.put(u.id, u);
        return ok(o("user_id", u.id, "partner_id", "0", "partner_name", "", "partner_manage_status", 0));
    }

    Object signIn(Req r) {
        Db.User u = db().byPhone(r.s("phone"));
        if (u == null || !hash(u.salt, r.s("pwd")).equals(u.hash)) throw new Fail("1001", "手机号或密码错误");
        bind(r, u);
        return ok(o("user_id", u.id, "identity_type", u.identityType, "is_auth", u.realname, "member_type", "3",
                "have_room", haveRoom(u), "partner_id", "0", "partner_name", "", "partner_manage_status", 0));
    }

    Object signOut(Req r) {
        user(r);
        db().tokens.remove(r.s("access_token"));
        return ok();
    }

    Object getPwd(Req r) {
        registered(r.s("phone"));
        return ok();
    }

    Object getPwdOk(Req r) {
        Db.User u = registered(r.s("phone"));
        checkSms(u.phone, "getpwd", r.s("yzm"));
        setPwd(u, r.s("npwd"));
        revokeAll(u);
        return ok();
    }

    Object changePwd(Req r) {
        Db.User u = user(r);
        checkPwd(u, r.s("oPwd"));
        if (!r.s("nPwd").equals(r.s("checkPwd"))) throw new Fail("1001", "两次输入的密码不一致");
        setPwd(u, r.s("nPwd"));
        return ok();
    }

    Object changePhone(Req r) {
        Db.User u = user(r);
        String phone = r.s("phone");
        checkPwd(u, r.s("pwd"));
        checkPhoneFormat(phone);
        if (db().byPhone(phone) != null) throw new Fail("1003", "该手机号已注册");
        checkSms(phone, "changephone", r.s("yzm"));
        u.phone = phone;
        return ok();
    }

    int haveRoom(Db.User u) {
        for (Db.Room room : db().rooms.values()) if (room.user == u.id && !room.del) return 1;
        return 0;
    }

    Object userInfo(Req r) {
        Db.User u = user(r);
        int card = 0;
        for (Db.Card c : db().cards.values()) if (c.user == u.id) card = 1;
        JSONObject user = o("member_id", "" + u.id, "member_name", u.name, "member_real_name", u.realName,
                "member_phone", u.phone, "member_avatar", url(u.avatar), "member_idcard", u.idcard, "member_sex", "0",
                "member_birthday", "", "member_reg_time", "" + u.regTime, "member_auth_time", "" + u.authTime,
                "member_type", "3", "member_invite_code", u.inviteCode, "member_valid_amount", money(u.balance),
                "member_freeze_amount", "0.00", "auto_pay_poundage", "0");
        return ok(o("card", card, "have_room", haveRoom(u), "identity_type", u.identityType, "realname", u.realname,
                "partner_id", u.partnerName.isEmpty() ? "0" : "1", "partner_name", u.partnerName, "partner_info", u.partnerInfo,
                "partner_manage_status", u.partnerName.isEmpty() ? 0 : 2, "user", user,
                "wallet", FinanceApi.wallet(u), "card_channel", FinanceApi.coupons(db(), u, null, "")));
    }

    Object upUserImg(Req r) {
        Db.User u = user(r);
        u.avatar = saveFile(r.files.get("file"));
        return ok(o("imgPath", u.avatar, "imgPathView", url(u.avatar)));
    }

    Object certification(Req r) {
        Db.User u = user(r);
        String name = r.s("realName"), id = r.s("idCard").toUpperCase();
        if (name.length() < 2) throw new Fail("1001", "请输入真实姓名");
        if (!idCardOk(id)) throw new Fail("1001", "身份证号码不正确");
        for (Db.User o : db().users.values()) {
            if (o != u && o.realname == 1 && o.idcard.equals(id)) throw new Fail("1001", "该身份证已被认证");
        }
        if (!r.s("bankNum").isEmpty()) FinanceApi.addCard(db(), u, r.s("bankNum"));
        u.realname = 1;
        u.name = u.realName = name;
        u.idcard = id;
        u.authTime = now();
        return ok();
    }

    Object identityAddView(Req r) {
        Db.User u = user(r);
        JSONObject x = o("sample_img", s.base + "/img/sample.png");
        for (String k : IDENTITY) {
            List<String> l = u.identity.containsKey(k) ? u.identity.get(k) : new ArrayList<String>();
            JSONArray views = new JSONArray();
            for (String p : l) views.add(url(p));
            x.put(k, l);
            x.put(k + "_ch", views);
        }
        return ok(x);
    }

    Object identityAdd(Req r) {
        Db.User u = user(r);
        for (String k : IDENTITY) {
            List<String> l = new ArrayList<>();
            for (String p : Arrays.asList(r.s(k).split(","))) if (!p.trim().isEmpty()) l.add(p.trim());
            u.identity.put(k, l);
        }
        u.identityType = 1;
        return ok(o("identity_type", u.identityType));
    }

    Object upImg(Req r) {
        user(r);
        String path = saveFile(r.files.get("file"));
        return ok(o("imgName", path.substring(path.lastIndexOf('/') + 1), "imgPath", path, "imgPathView", url(path)));
    }
}
