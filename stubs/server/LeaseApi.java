/* Server replacement: tenants and leases (orders), their bill periods, renewals, move-out settlement, payment records. */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

final class LeaseApi extends Api {
    static final String[] PAY_WAY = {"平台支付", "支付宝", "微信", "网银转账", "现金"};
    static final String[] ID_TYPE = {"身份证", "户口本", "护照", "军官证", "士兵证", "港澳通行证", "台湾通行证", "临时身份证", "外国人居留证", "警官证"};

    LeaseApi(FineServer s) {
        super(s);
        s.on("/House/getRental.html", this::getRental);
        s.on("/House/rentalIdCardAuth.html", this::rentalIdCardAuth);
        s.on("/House/countRentErr.html", r -> ok(o("count", errCount(user(r)))));
        s.on("/House/getVerify.html", this::getVerify);
        s.on("/House/addOrder.html", this::addOrder);
        s.on("/House/getOrders.html", this::getOrders);
        s.on("/House/getTheOrder.html", this::getTheOrder);
        s.on("/House/continueOrder.html", this::continueOrder);
        s.on("/House/exitOrderHtml.html", r -> ok(sheet(order(user(r), r.i("order_id")))));
        s.on("/House/addExitOrderItem.html", this::addExitOrderItem);
        s.on("/House/editExitOrderItem.html", this::editExitOrderItem);
        s.on("/House/exitOrderLine.html", this::exitOrderLine);
        s.on("/House/paidExitOrderOnLine.html", this::paidExitOrderOnLine);
        s.on("/House/haveExitOrder.html", this::haveExitOrder);
        s.on("/House/paymentRecode.html", this::paymentRecode);
        s.on("/House/paymentRecodeByPage.html", this::paymentRecodeByPage);
        s.on("/Bill/findHouse.html", this::findHouse);
    }

    // ---- periods

    static double months(LocalDate a, LocalDate b) {
        int m = 0;
        while (!a.plusMonths(m + 1).isAfter(b.plusDays(1))) m++;
        return m + ChronoUnit.DAYS.between(a.plusMonths(m), b.plusDays(1)) / 30.0;
    }

    static long times(long cents, double months) {
        return BigDecimal.valueOf(cents).multiply(BigDecimal.valueOf(months)).setScale(0, RoundingMode.HALF_UP).longValue();
    }

    Db.Item item(Db.Period p, String name, long amount, int type, int edit) {
        Db.Item i = new Db.Item();
        i.id = db().next();
        i.period = p;
        i.name = name;
        i.amount = amount;
        i.type = type;
        i.edit = edit;
        p.items.add(i);
        db().items.put(i.id, i);
        return i;
    }

    /** Splits the lease up to its last day into periods of order.pay months with rent, charges and (first period) deposits. */
    void makePeriods(Db.Order o, boolean deposits) {
        int k = 0;
        LocalDate last = lastDay(o);
        for (LocalDate a = o.start; !a.isAfter(last); k++) {
            LocalDate b = a.plusMonths(Math.max(1, o.pay)).minusDays(1);
            if (b.isAfter(last)) b = last;
            Db.Period p = new Db.Period();
            p.id = db().next();
            p.order = o;
            p.num = k + 1;
            p.start = a;
            p.end = b;
            p.rentDay = o.rentDay > 0 ? a.withDayOfMonth(Math.min(o.rentDay, a.lengthOfMonth())) : a;
            double m = months(a, b);
            item(p, "租金", times(o.rent, m), 1, 2);
            for (Object t : o.tolls) {
                JSONObject j = (JSONObject) t;
                if ("1".equals(j.getString("charge_type"))) {
                    // item_type 0: the bill screens let the landlord enter this period's readings only on such items
                    Db.Item i = item(p, j.getString("name"), 0, 0, 1);
                    i.charge = 1;
                    i.unit = j.getString("unit") == null ? "" : j.getString("unit");
                    i.price = j.getString("price") == null ? "0" : j.getString("price");
                    i.startNum = j.getString("start_num") == null ? "0" : j.getString("start_num");
                } else {
                    item(p, j.getString("name"), times(cents(j.getString("price")), m), 2, 1);
                }
            }
            if (k == 0 && deposits) {
                if (o.deposit > 0) item(p, "押金", o.deposit, 2, 2);
                for (Map.Entry<String, Object> e : o.otherFledge.entrySet()) item(p, e.getKey(), cents("" + e.getValue()), 2, 2);
            }
            o.periods.add(p);
            db().periods.put(p.id, p);
            a = b.plusDays(1);
        }
    }

    private void dropPeriod(Db.Period p) {
        p.order.periods.remove(p);
        db().periods.remove(p.id);
        for (Db.Item i : p.items) db().items.remove(i.id);
    }

    // ---- tenants

    Object getRental(Req r) {
        user(r);
        JSONArray l = new JSONArray();
        for (Db.Order o : db().orders.values()) {
            if (o.phone.equals(r.s("phone"))) l.add(o("order_tenant_name", o.name, "order_tenant_idcard", o.idcard));
        }
        Db.User t = db().byPhone(r.s("phone"));
        if (t != null && t.realname == 1) l.add(o("order_tenant_name", t.realName, "order_tenant_idcard", t.idcard));
        return list(l, l.size());
    }

    int errCount(Db.User u) {
        if (!today().equals(u.errDay)) {
            u.errDay = today();
            u.errCount = 0;
        }
        return u.errCount;
    }

    Object rentalIdCardAuth(Req r) {
        Db.User u = user(r);
        if (errCount(u) >= 3 && !r.s("verify").equalsIgnoreCase(db().captcha.get(u.phone + "|rent"))) throw new Fail("1001", "验证码错误");
        String name = r.s("real_name"), id = r.s("id_card").toUpperCase(), msg = null;
        if (name.isEmpty()) msg = "请输入租客姓名";
        else if (!AuthApi.idCardOk(id)) msg = "身份证号码不正确";
        for (Db.Order o : db().orders.values()) if (msg == null && o.idcard.equalsIgnoreCase(id) && !o.name.equals(name)) msg = "姓名与身份证号不符";
        for (Db.User x : db().users.values()) if (msg == null && x.realname == 1 && x.idcard.equals(id) && !x.realName.equals(name)) msg = "姓名与身份证号不符";
        if (msg != null) {
            u.errCount++;
            throw new Fail("1001", msg);
        }
        return ok();
    }

    Object getVerify(Req r) {
        Db.User u = user(r);
        String code = code(4);
        db().captcha.put(u.phone + "|rent", code);
        System.out.println("[server] captcha for " + u.phone + "|rent: " + code);
        return FineServer.png(code);
    }

    // ---- leases

    Object addOrder(Req r) {
        Db.User u = user(r);
        Db.Room room = room(u, r.i("order_room_id"));
        if (current(room) != null) throw new Fail("1001", "该房间已出租");
        Db.Order o = new Db.Order();
        o.start = day(r.s("order_start_time"));
        o.end = day(r.s("order_end_time"));
        if (!o.end.isAfter(o.start) || o.end.isAfter(o.start.plusYears(10))) throw new Fail("1001", "租期不正确");
        for (Db.Order x : ordersOf(room)) {
            if (o.start.isBefore(x.exit != null ? x.exit : x.end)) throw new Fail("1001", "起租日期不能早于上一租约的退租日期");
        }
        o.name = r.need("order_tenant_name", "请输入租客姓名");
        o.phone = r.s("order_tenant_phone");
        if (!o.phone.matches("1\\d{10}")) throw new Fail("1001", "租客手机号不正确");
        o.rent = cents(r.s("order_rent_money"));
        if (o.rent <= 0) throw new Fail("1001", "请输入租金");
        o.id = db().next();
        o.sn = "ZY" + o.id + code(4);
        o.user = u.id;
        o.room = room.id;
        Db.User t = db().byPhone(o.phone);
        o.tenant = t == null ? 0 : t.id;
        o.idcard = r.s("order_tenant_idcard").toUpperCase();
        o.sex = r.s("order_tenant_sex").isEmpty() ? "1" : r.s("order_tenant_sex");
        o.fledge = r.i("order_fledge_num");
        o.pay = Math.max(1, r.i("order_pay_num"));
        o.deposit = o.rent * o.fledge;
        o.rentDay = r.i("rent_day");
        if (r.has("remind_type")) o.remindType = r.i("remind_type");
        o.remindDay = r.s("remind_day");
        o.remindHours = r.s("remind_hours");
        o.idcardImg = r.s("idcard_img");
        if (r.has("idcard_type")) o.idcardType = r.s("idcard_type");
        if (r.s("order_room_toll").startsWith("[")) o.tolls = JSON.parseArray(r.s("order_room_toll"));
        if (r.s("other_fledge").startsWith("{")) o.otherFledge = JSON.parseObject(r.s("other_fledge"));
        o.addTime = now();
        db().orders.put(o.id, o);
        makePeriods(o, true);
        room.status = 2;
        room.statusTime = now();
        Db.Listing l = listing(room);
        if (l != null && l.status != 4) l.status = 3;
        notice(db(), u.id, 3, "notice_order", "租约已创建", storied(room).name + room.sn + " 与 " + o.name + " 的租约已创建", "");
        return ok(o("id", "" + o.id, "identity_type", u.identityType));
    }

    JSONObject orderJson(Db.Order o) {
        Db.Room room = db().rooms.get(o.room);
        long total = 0;
        for (Db.Period p : o.periods) total += total(p);
        return o("order_id", "" + o.id, "order_sn", o.sn, "storied_name", storied(room).name,
                "storied_address", storied(room).address, "status", action(o), "start_time", sec(o.start), "end_time", sec(o.end),
                "total_money", money(total), "pay_num", "" + o.pay, "deposit_money", money(o.deposit), "rent_money", money(o.rent),
                "fledge_num", "" + o.fledge, "tenant_name", o.name, "tenant_sex", o.sex, "tenant_phone", o.phone,
                "tenant_idcard", o.idcard, "tenant_id", "" + o.tenant, "order_action", action(o));
    }

    Object getOrders(Req r) {
        Db.Room room = room(user(r), r.i("room_id"));
        Db.Order cur = current(room), next = cur != null && cur.action > 0 ? db().orders.get(cur.action) : null;
        JSONArray past = new JSONArray();
        for (Db.Order o : ordersOf(room)) if (o != cur && o != next) past.add(orderJson(o));
        return ok(o("currentOrder", cur == null ? null : orderJson(cur), "continueOrder", next == null ? null : orderJson(next), "orders", past));
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    Object getTheOrder(Req r) {
        Db.User u = user(r);
        Db.Order o = order(u, r.i("order_id"));
        Db.Room room = db().rooms.get(o.room);
        Db.Storied st = storied(room);
        String html = "<html><head><meta charset=\"utf-8\"></head><body style=\"font-family:sans-serif;padding:12px;line-height:1.8\">"
                + "<h3 style=\"text-align:center\">房屋租赁合同</h3><p>合同编号：" + o.sn + "</p>"
                + "<p>出租方（甲方）：" + esc(u.realName.isEmpty() ? u.phone : u.realName) + "</p>"
                + "<p>承租方（乙方）：" + esc(o.name) + "，证件号码：" + esc(o.idcard) + "，电话：" + esc(o.phone) + "</p>"
                + "<p>房屋：" + esc(st.name + " " + st.address + " " + room.sn) + "</p>"
                + "<p>租期：" + ymd(o.start) + " 至 " + ymd(o.end) + "</p>"
                + "<p>月租金：" + money(o.rent) + " 元，押" + o.fledge + "付" + o.pay + "，押金：" + money(o.deposit) + " 元"
                + (o.rentDay > 0 ? "，每期第一个月" + o.rentDay + "号收租" : "") + "。</p></body></html>";
        return ok(o("order", html));
    }

    Object continueOrder(Req r) {
        Db.User u = user(r);
        Db.Order o = order(u, r.i("order_id"));
        if (o.settled || o.action > 0 || o.exit != null) throw new Fail("1001", "该租约不能续租");
        Db.Order n = new Db.Order();
        n.start = lastDay(o).plusDays(1);
        if (!r.s("order_start_time").isEmpty() && day(r.s("order_start_time")).isAfter(n.start)) n.start = day(r.s("order_start_time"));
        n.end = day(r.s("order_end_time"));
        if (!n.end.isAfter(n.start) || n.end.isAfter(n.start.plusYears(10))) throw new Fail("1001", "续租日期不正确");
        n.rent = r.has("order_rent_money") ? cents(r.s("order_rent_money")) : o.rent;
        if (n.rent <= 0) throw new Fail("1001", "请输入租金");
        n.id = db().next();
        n.sn = "ZY" + n.id + code(4);
        n.user = o.user;
        n.room = o.room;
        n.tenant = o.tenant;
        n.name = o.name;
        n.phone = o.phone;
        n.idcard = o.idcard;
        n.sex = o.sex;
        n.idcardType = o.idcardType;
        n.idcardImg = o.idcardImg;
        n.fledge = o.fledge;
        n.pay = o.pay;
        n.deposit = o.deposit;
        n.rentDay = o.rentDay;
        n.tolls = o.tolls;
        n.otherFledge = o.otherFledge;
        n.prev = o.id;
        n.addTime = now();
        db().orders.put(n.id, n);
        makePeriods(n, false);
        o.action = n.id;
        notice(db(), u.id, 3, "notice_order", "续租成功", o.name + " 的租约已续租至 " + ymd(n.end), "");
        return ok(o("identity_type", "" + u.identityType));
    }

    // ---- move-out

    /** The leases of the room not settled yet (a lease and its renewals). */
    List<Db.Order> live(Db.Order o) {
        List<Db.Order> l = new ArrayList<>();
        for (Db.Order x : ordersOf(db().rooms.get(o.room))) if (!x.settled) l.add(x);
        return l;
    }

    /** Open periods that start before the move-out day (today while none is set: what moving out today settles). */
    List<Db.Period> due(Db.Order o) {
        LocalDate ref = o.exit != null ? o.exit : today();
        List<Db.Period> l = new ArrayList<>();
        for (Db.Order x : live(o)) for (Db.Period p : x.periods) if (open(p) && p.start.isBefore(ref)) l.add(p);
        return l;
    }

    JSONObject sheet(Db.Order o) {
        if (o.exitSheet != null) return o.exitSheet;
        JSONArray in = new JSONArray(), out = new JSONArray();
        long sumIn = 0, sumOut = o.deposit;
        for (Db.Period p : due(o)) {
            in.add(exitItem("" + p.id, "第" + p.num + "期账单", unpaid(p), "收款", 1, 2));
            sumIn += unpaid(p);
        }
        for (Map.Entry<String, Object> e : o.otherFledge.entrySet()) {
            out.add(exitItem("0", e.getKey(), cents("" + e.getValue()), "退款", 2, 2));
            sumOut += cents("" + e.getValue());
        }
        for (Db.Item i : o.exitItems) {
            (i.status == 3 ? out : in).add(exitItem("" + i.id, i.name, i.amount, i.status == 3 ? "退款" : "收款", 0, 1));
            if (i.status == 3) sumOut += i.amount;
            else sumIn += i.amount;
        }
        in.addAll(out);
        Db.Room room = db().rooms.get(o.room);
        return o("order_id", "" + o.id, "order_action", action(o), "order_deposit_money", money(o.deposit),
                "order_start_time", sec(o.start), "order_end_time", sec(o.end), "order_exit_time", sec(o.exit),
                "order_landlord_id", "" + o.user, "order_room_id", "" + room.id, "order_room_sn", room.sn,
                "order_room_num", "" + room.num, "order_room_hall_num", "" + room.hall, "order_room_toilet_num", "" + room.toilet,
                "order_storied_name", storied(room).name, "order_tenant_id", "" + o.tenant, "order_tenant_name", o.name,
                "order_tenant_phone", o.phone, "order_sn", o.sn, "payType", "0", "sumType", sumIn >= sumOut ? "收款" : "退款",
                "sumMoney", money(Math.abs(sumIn - sumOut)), "no_pay_num", due(o).size(), "item", in);
    }

    private static JSONObject exitItem(String id, String name, long amount, String status, int type, int edit) {
        return o("item_id", id, "item_name", name, "item_amount", money(amount), "item_status", status,
                "item_type", "" + type, "item_is_edit", "" + edit, "water_sn", "");
    }

    private Db.Order unsettled(Db.User u, int id) {
        Db.Order o = order(u, id);
        if (o.settled) throw new Fail("1001", "该租约已结算");
        return o;
    }

    Object addExitOrderItem(Req r) {
        Db.Order o = unsettled(user(r), r.i("order_id"));
        Db.Item i = new Db.Item();
        i.id = db().next();
        i.order = o;
        i.name = r.need("item_name", "请输入项目名称");
        i.amount = cents(r.s("item_amount"));
        i.status = r.i("status") == 3 ? 3 : 1;
        o.exitItems.add(i);
        db().items.put(i.id, i);
        return reply("2000", "添加成功");
    }

    Object editExitOrderItem(Req r) {
        Db.User u = user(r);
        Db.Item i = db().items.get(r.i("item_id"));
        if (i == null || i.order == null) throw new Fail("1001", "项目不存在");
        unsettled(u, i.order.id);
        i.name = r.need("item_name", "请输入项目名称");
        i.amount = cents(r.s("item_amount"));
        if (r.has("status")) i.status = r.i("status") == 3 ? 3 : 1;
        return reply("2000", "修改成功");
    }

    Object exitOrderLine(Req r) {
        Db.User u = user(r);
        Db.Order o = unsettled(u, r.i("order_id"));
        LocalDate exit = day(r.s("order_exit_time"));
        if (exit.isBefore(o.start)) throw new Fail("1001", "退租日期不能早于起租日期");
        o.exit = exit;
        if (r.i("payType") != 1) {
            close(o, "线下结算", 4, 0);
            return reply("2000", "退租成功");
        }
        JSONObject sh = sheet(o);
        if (o.settleId == 0) o.settleId = db().next();
        long refund = "退款".equals(sh.getString("sumType")) ? cents(sh.getString("sumMoney")) : 0;
        return ok(o("exitMoney", yuan(refund), "memberMoney", yuan(u.balance), "period_id", "" + o.settleId,
                "order_sn", o.sn, "ZfbPay", "1", "WxPay", "1"));
    }

    Object paidExitOrderOnLine(Req r) {
        Db.User u = user(r);
        Db.Order o = null;
        for (Db.Order x : db().orders.values()) if (x.user == u.id && x.settleId == r.i("period_id") && x.settleId > 0) o = x;
        if (o == null || o.settled) throw new Fail("1001", "结算单不存在");
        JSONObject sh = sheet(o);
        long refund = "退款".equals(sh.getString("sumType")) ? cents(sh.getString("sumMoney")) : 0;
        long online = refund - Math.min(u.balance, refund);
        // The order string carries only the trade number, amount and subject as plain pairs.
        // Alipay's app payment order string also needs fields this one lacks, such as app_id,
        // method, and the signed biz_content that holds those values.
        if (r.i("payType") == 2) {
            // an order for the Alipay app: nothing moves until Alipay reports it paid
            return ok(o("orderEncodeString", "out_trade_no=" + o.sn + "&total_amount=" + money(online) + "&subject=" + o.sn,
                    "signString", hex()));
        }
        // The app id here is a fixed placeholder and the partner id a fixed value. The prepay id
        // is built locally. In WeChat Pay, the app id and merchant id are the merchant's
        // registered ones, and the prepay id comes back from WeChat's unified order call.
        if (r.i("payType") == 3) {
            // a prepaid order for the WeChat app: nothing moves until WeChat reports it paid
            return ok(o("appid", "YOUR_WX_APP_ID", "partnerid", "1900000109", "prepayid", "wx" + hex(), "package", "Sign=WXPay",
                    "noncestr", hex(), "timestamp", "" + now(), "sign", hex()));
        }
        if (u.balance < refund) throw new Fail("1001", "余额不足");
        u.balance -= refund;
        record(db(), u.id, false, "退租退款", refund, o.name + " 退租");
        Db.User t = db().users.get(o.tenant);
        if (t != null && refund > 0) {
            t.balance += refund;
            record(db(), t.id, true, "退租退款", refund, storied(db().rooms.get(o.room)).name + " 退租");
        }
        close(o, "余额支付", 0, refund);
        return reply("2000", "结算成功");
    }

    /** Settles the move-out: due bills closed by one trade, later periods dropped, room vacant. */
    void close(Db.Order o, String payText, int way, long wallet) {
        JSONObject sh = sheet(o);
        List<Db.Period> due = due(o);
        Db.Trade t = due.isEmpty() ? null : settle(o, due, now(), way);
        for (Db.Order x : live(o)) {
            if (x != o && !x.start.isBefore(o.exit)) {
                for (Db.Period p : new ArrayList<>(x.periods)) dropPeriod(p);
                db().orders.remove(x.id);
                if (db().orders.containsKey(x.prev)) db().orders.get(x.prev).action = 0;
                continue;
            }
            for (Db.Period p : new ArrayList<>(x.periods)) if (!p.start.isBefore(o.exit) && open(p)) dropPeriod(p);
            x.settled = true;
        }
        Db.Room room = db().rooms.get(o.room);
        room.status = 1;
        room.statusTime = now();
        if (o.settleId == 0) o.settleId = db().next();
        JSONArray items = new JSONArray();
        for (Object x : sh.getJSONArray("item")) {
            JSONObject i = (JSONObject) x;
            items.add(o("water_sn", t == null ? "" : t.sn, "item_name", i.get("item_name"), "item_status", i.get("item_status"),
                    "item_amount", i.get("item_amount")));
        }
        o.exitSheet = sh;
        sh.putAll(o("order_action", "-2", "order_exit_time", ymd(o.exit), "period_id", "" + o.settleId,
                "memberMoney", money(wallet), "payType", payText, "item", items));
        notice(db(), o.user, 2, "notice_ef_tfitem", "退租结算", o.name + " 已退租，结算金额 " + sh.getString("sumMoney") + " 元",
                o("order_id", "" + o.id).toJSONString());
    }

    Object haveExitOrder(Req r) {
        Db.Order o = order(user(r), r.i("order_id"));
        if (o.exitSheet == null) throw new Fail("1001", "该租约未结算");
        return ok(o.exitSheet);
    }

    // ---- payment records

    List<Db.Trade> trades(Db.Order o) {
        List<Db.Trade> l = new ArrayList<>();
        for (Db.Trade t : db().trades) if (t.order == o.id) l.add(t);
        return l;
    }

    static JSONObject tradeJson(Db.Trade t) {
        return o("trade_id", "" + t.id, "trade_sn", t.sn, "trade_money", money(t.money), "trade_pay_time", "" + t.time,
                "trade_pay_way", "" + t.way, "trade_pay_type", "" + t.way, "trade_pay_method", PAY_WAY[t.way], "trade_status", "1");
    }

    Object paymentRecode(Req r) {
        Db.Order o = order(user(r), r.i("order_id"));
        Db.Room room = db().rooms.get(o.room);
        JSONArray l = new JSONArray();
        long sum = 0;
        for (Db.Trade t : trades(o)) {
            StringBuilder nums = new StringBuilder();
            for (Db.Period p : t.periods) nums.append(nums.length() > 0 ? "," : "").append(p.num);
            l.add(tradeJson(t).fluentPut("period_num", nums.toString()));
            sum += t.money;
        }
        return ok(o("order_id", "" + o.id, "sum_money", money(sum), "start_time", sec(o.start), "room_sn", room.sn,
                "storied_name", storied(room).name, "tenant_name", o.name, "tenant_idcard", o.idcard, "tenant_phone", o.phone,
                "tenant_sex", o.sex, "recode", l));
    }

    Object paymentRecodeByPage(Req r) {
        Db.Order o = order(user(r), r.i("order_id"));
        Db.Room room = db().rooms.get(o.room);
        List<JSONObject> rows = new ArrayList<>();
        long sum = 0;
        for (Db.Trade t : trades(o)) {
            sum += t.money;
            for (Db.Period p : t.periods) {
                rows.add(tradeJson(t).fluentPut("period_id", "" + p.id).fluentPut("period_num", "" + p.num)
                        .fluentPut("period_start_time", sec(p.start)).fluentPut("period_end_time", sec(p.end)));
            }
        }
        Db.User t = db().users.get(o.tenant);
        int type = num(o.idcardType);
        return ok(o("tenant_name", o.name, "tenant_phone", o.phone, "tenant_idcard", o.idcard,
                "idcard_type_ch", type >= 1 && type <= ID_TYPE.length ? ID_TYPE[type - 1] : "", "member_avatar", t == null ? "" : url(t.avatar),
                "room_sn", room.sn, "storied_name", storied(room).name, "sum_money", money(sum),
                "page", o("count", rows.size(), "size", 10, "curpage", Math.max(1, r.i("p")))))
                .fluentPut("service_list", page(rows, r.i("p"), 10)).fluentPut("service_total", rows.size());
    }

    Object findHouse(Req r) {
        Db.User u = user(r);
        String q = r.s("str");
        JSONArray l = new JSONArray();
        for (Db.Room room : db().rooms.values()) {
            Db.Order o = room.user == u.id && !room.del ? current(room) : null;
            if (o == null) continue;
            String name = storied(room).name;
            if (name.contains(q) || room.sn.contains(q) || o.name.contains(q) || o.phone.contains(q)) {
                l.add(o("order_room_id", "" + room.id, "order_room_sn", room.sn, "order_tenant_name", o.name,
                        "order_storied_name", name, "order_tenant_phone", o.phone));
            }
        }
        return list(l, l.size());
    }
}
