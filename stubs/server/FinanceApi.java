/* Server replacement: wallet, withdrawals, bank cards, payments (the wallet; online ones only signed) and coupons. */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Handles wallet records, withdrawals, bank cards, payments and coupons against the shared Db.
 * Withdrawals and wallet payments only change balances and add records. A card number is accepted
 * only if it passes the Luhn check and starts with a prefix from BANKS.
 */
final class FinanceApi extends Api {
    /** Card number prefixes of the banks this server knows: prefix, name, short name, colour, letter. */
    static final String[][] BANKS = {
            {"622202,621226", "中国工商银行", "ICBC", "#e84c3d", "G"},
            {"622700,621700", "中国建设银行", "CCB", "#2a6ebb", "J"},
            {"622848", "中国农业银行", "ABC", "#1a9a7b", "N"},
            {"621661,621660", "中国银行", "BOC", "#c0392b", "Z"},
            {"622588,621483,621485", "招商银行", "CMB", "#d35400", "Z"}};
    static final String RATE = "0.5";
    static final long LOWEST_COST = 200, MINIMUM = 1000;

    FinanceApi(FineServer s) {
        super(s);
        s.on("/Finance/amount.html", r -> ok(o("member_valid_amount", money(user(r).balance))));
        s.on("/finance/walletIn.html", r -> wallet(r, true));
        s.on("/finance/walletOut.html", r -> wallet(r, false));
        s.on("/finance/withdraw.html", this::withdraw);
        s.on("/User/getBankCardList.html", this::getBankCardList);
        s.on("/User/checkBankNum.html", this::checkBankNum);
        s.on("/User/getBanksList.html", this::getBanksList);
        s.on("/User/addBankCard.html", this::addBankCard);
        s.on("/User/delBankCard.html", this::delBankCard);
        s.on("/Finance/payType.html", r -> ok(o("paytype", o("ZfbPay", "1", "WxPay", "1"))));
        s.on("/Finance/h5Pay.html", r -> reply("4000", "暂不支持在线支付"));
        s.on("/Pay/payOrder", this::payOrder);
        s.on("/Card/memberCard.html", this::memberCard);
        s.on("/Card/cardInfo.html", this::cardInfo);
    }

    static JSONObject wallet(Db.User u) {
        return o("rate", RATE, "lowest_cost", money(LOWEST_COST), "minimum_amount", money(MINIMUM),
                "total_credit", money(u.credit), "is_charge_fees", "1");
    }

    Object wallet(Req r, boolean in) {
        Db.User u = user(r);
        List<JSONObject> rows = new ArrayList<>();
        for (Db.Rec x : db().records) {
            if (x.user == u.id && x.in == in) {
                rows.add(o("funds_name", x.name, "funds_money", money(x.money), "detail", x.detail, "funds_time", time(x.time)));
            }
        }
        if (rows.isEmpty()) return reply("5100", "暂无数据");
        Collections.reverse(rows);
        int size = r.i("size") > 0 ? r.i("size") : 10;
        JSONObject extra = o("data", page(rows, r.i("p"), size), "page", pageInfo(rows.size(), size, r.i("p")));
        if (in) extra.put("wallet", o("rate", RATE));
        return ok(extra);
    }

    static long fee(Db.User u, long cash) {
        long charged = u.credit > 0 ? Math.max(0, cash - u.credit) : cash;
        return charged == 0 ? 0 : Math.max(LOWEST_COST, Math.round(charged * Double.parseDouble(RATE) / 100));
    }

    Object withdraw(Req r) {
        Db.User u = user(r);
        Db.Card c = db().cards.get(r.i("cardId"));
        if (c == null || c.user != u.id) throw new Fail("1001", "银行卡不存在");
        if (u.realname != 1) throw new Fail("1001", "请先实名认证");
        long cash = cents(r.s("cash"));
        if (cash < MINIMUM) throw new Fail("1001", "提现金额不能低于" + money(MINIMUM) + "元");
        if (cash > u.balance) throw new Fail("1001", "余额不足");
        long fee = fee(u, cash);
        u.credit = Math.max(0, u.credit - cash);
        u.balance -= cash;
        String detail = c.name + "(" + c.num + ")，手续费" + money(fee) + "元，到账" + money(cash - fee) + "元";
        // Nothing is sent to a bank: in this stub the withdrawal only lowers the balance and
        // credit and adds a record and a notice.
        record(db(), u.id, false, "提现", cash, detail);
        notice(db(), u.id, 1, "notice_zj", "提现申请已提交", "提现 " + money(cash) + " 元到 " + detail, "");
        return reply("2000", "提现提交成功");
    }

    static String[] bank(String num) {
        if (!num.matches("\\d{15,19}")) return null;
        int sum = 0;
        for (int i = 0; i < num.length(); i++) {
            int d = num.charAt(num.length() - 1 - i) - '0';
            if (i % 2 == 1) d = d * 2 > 9 ? d * 2 - 9 : d * 2;
            sum += d;
        }
        if (sum % 10 != 0) return null;
        for (String[] b : BANKS) for (String p : b[0].split(",")) if (num.startsWith(p)) return b;
        return null;
    }

    /** Binds a card number to the user (checked: number, known bank, not bound yet). */
    static Db.Card addCard(Db db, Db.User u, String num) {
        String[] b = bank(num);
        if (b == null) throw new Fail("1001", "暂不支持该银行卡，请检查卡号");
        for (Db.Card c : db.cards.values()) if (c.user == u.id && c.full.equals(num)) throw new Fail("1001", "该银行卡已绑定");
        Db.Card c = new Db.Card();
        c.id = db.next();
        c.user = u.id;
        c.full = num;
        c.num = num.substring(num.length() - 4);
        c.name = b[1];
        c.shortName = b[2];
        c.color = b[3];
        db.cards.put(c.id, c);
        return c;
    }

    Object getBankCardList(Req r) {
        Db.User u = user(r);
        JSONArray l = new JSONArray();
        for (Db.Card c : db().cards.values()) {
            if (c.user == u.id) {
                l.add(o("card_id", "" + c.id, "card_type", c.type, "member_id", "" + u.id, "card_num", c.num,
                        "card_name", c.name, "bank_color", c.color, "card_short", c.shortName));
            }
        }
        return list(l, l.size()).fluentPut("service_extra", o("identity_type", u.identityType));
    }

    Object checkBankNum(Req r) {
        user(r);
        String[] b = bank(r.s("cardNum").replace(" ", ""));
        if (b == null) throw new Fail("1001", "暂不支持该银行卡，请检查卡号");
        return ok(o("bank_name", b[1], "bank_color", b[3], "bank_short_name", b[2]));
    }

    Object getBanksList(Req r) {
        user(r);
        JSONArray l = new JSONArray();
        for (String[] b : BANKS) l.add(o("bank_short_name", b[2], "bank_name", b[1], "bank_letter", b[4]));
        return list(l, l.size());
    }

    Object addBankCard(Req r) {
        Db.User u = user(r);
        if (u.realname != 1) throw new Fail("1001", "请先实名认证");
        if (!r.s("bindName").equals(u.realName)) throw new Fail("1001", "持卡人姓名与实名信息不一致");
        checkSms(u.phone, "addbank", r.s("yzm"));
        addCard(db(), u, r.s("bankNum").replace(" ", ""));
        return reply("2000", "添加成功");
    }

    Object delBankCard(Req r) {
        Db.User u = user(r);
        Db.Card c = db().cards.get(r.i("cardId"));
        if (c == null || c.user != u.id) throw new Fail("1002", "操作失败");
        db().cards.remove(c.id);
        return ok();
    }

    Object payOrder(Req r) {
        Db.User u = user(r);
        long amount = cents(r.s("balance"));
        if (amount > u.balance) throw new Fail("1001", "余额不足");
        // Online part: the signed order for the payment app; the wallet moves only when a payment is confirmed.
        if (r.i("pay_way") == 2) {
            // The order string and both signatures are random hex from hex(), not signed with any
            // payment provider's key, so a real payment app would not accept them.
            return ok(o("orderEncodeString", "out_trade_no=" + r.s("order_sn") + "&total_amount=" + money(cents(r.s("amount"))), "signString", hex()));
        }
        if (r.i("pay_way") == 3) {
            return ok(o("appid", "wxfine", "sign", hex(), "noncestr", hex(), "timestamp", "" + now(), "prepayid", "wx" + hex(),
                    "partnerid", "1000", "package", "Sign=WXPay"));
        }
        if (r.i("pay_way") != 1) throw new Fail("4000", "暂不支持该支付方式");
        if (amount <= 0) throw new Fail("1001", "支付金额错误");
        Db.Coupon c = db().coupons.get(r.i("voucher_id"));
        if (c != null && c.user == u.id && !c.used) c.used = true;
        u.balance -= amount;
        record(db(), u.id, false, "生活缴费", amount, "生活缴费 " + r.s("order_sn"));
        return reply("2000", "支付成功");
    }

    static String addCoupon(Db db, int user, String name, String money, String limit, int days) {
        Db.Coupon c = new Db.Coupon();
        c.id = db.next();
        c.user = user;
        long m = cents(money), l = cents(limit);
        c.f = o("card_id", "" + c.id, "voucher_id", "" + c.id, "voucher_sn", "V" + c.id, "voucher_money", money(m),
                "card_type", "1", "card_type_ch", "满减券", "card_front_name", name, "card_back_name", name,
                "card_money", money(m), "card_money_ch", "¥" + money(m), "card_limit_money", money(l),
                "card_limit_money_ch", "满" + money(l) + "元可用", "card_limit_times", "1", "card_budget", "0",
                "card_rate", "0", "card_worth", money(m), "card_use_on", "0", "card_use_on_ch", "全部",
                "card_use_rule", "", "card_use_limit", "", "card_start_time", "" + now(),
                "card_end_time", "" + (now() + days * 86400L), "card_status", "1", "card_send_action", "0",
                "card_send_total", "1", "card_used_total", "0", "card_auto_times", "0", "card_fsjz_times", "0", "card_fssz_times", "0");
        db.coupons.put(c.id, c);
        return "" + c.id;
    }

    /** Usable coupons of the user; with total, only those whose threshold it reaches; none for scope "-1". */
    static JSONArray coupons(Db db, Db.User u, String total, String useOn) {
        JSONArray l = new JSONArray();
        if ("-1".equals(useOn)) return l;
        for (Db.Coupon c : db.coupons.values()) {
            if (c.user != u.id || c.used || Long.parseLong(c.f.getString("card_end_time")) < now()) continue;
            if (total != null && cents(c.f.getString("card_limit_money")) > cents(total)) continue;
            l.add(c.f);
        }
        return l;
    }

    Object memberCard(Req r) {
        JSONArray l = coupons(db(), user(r), r.has("totalMoney") ? r.s("totalMoney") : null, r.s("card_use_on"));
        return list(l, l.size()).fluentPut("service_extra", o("open_code", db().couponCentre ? "1" : "2",
                "url", s.base + "/h5/coupons.html", "title", "领券中心"));
    }

    Object cardInfo(Req r) {
        Db.Coupon c = db().coupons.get(r.i("card_id"));
        if (c == null || c.user != user(r).id) throw new Fail("1001", "卡券不存在");
        return ok(c.f);
    }
}
