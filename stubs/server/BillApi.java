/* Server replacement: bills (periods and their items) computed from the leases, rent collection, reminders, reports. */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * Serves the bill and finance screens from the in-memory Db. Each handler registered in the
 * constructor reads the user's periods and items, filters them by storied, room and rent day,
 * pages them and answers JSON. changeBill, pullRent, billDetailAdd, billDetailEdit, checkBill and
 * payOnline change periods, items and trades in place, so later reads see the change at once.
 */
final class BillApi extends Api {
    BillApi(FineServer s) {
        super(s);
        s.on("/Bill/billHomePage.html", this::billHomePage);
        s.on("/Bill/billNoPay.html", this::billNoPay);
        s.on("/Bill/billNextDay.html", this::billNextDay);
        s.on("/Bill/rentItem.html", this::rentItem);
        s.on("/Bill/billDetail.html", this::billDetail);
        s.on("/Bill/changeBill.html", this::changeBill);
        s.on("/Bill/pullRentView.html", this::pullRentView);
        s.on("/Bill/pullRent.html", this::pullRent);
        s.on("/Bill/paymentDetail.html", this::paymentDetail);
        s.on("/finance/thisBill.html", this::thisBill);
        s.on("/finance/notclosing.html", this::notclosing);
        s.on("/finance/bill.html", this::financeBill);
        s.on("/finance/historyNotClosing.html", this::historyNotClosing);
        s.on("/finance/notClosingDetail.html", this::notClosingDetail);
        s.on("/finance/billDetail.html", this::financeBillDetail);
        s.on("/finance/billDetailAdd.html", this::billDetailAdd);
        s.on("/finance/billDetailEdit.html", this::billDetailEdit);
        s.on("/finance/checkBill.html", this::checkBill);
        s.on("/finance/userMessgeInFormFee.html", this::remind);
        s.on("/finance/report.html", this::report);
    }

    static LocalDate monthStart() {
        return today().withDayOfMonth(1);
    }

    Db.Room roomOf(Db.Period p) {
        return db().rooms.get(p.order.room);
    }

    private boolean match(Db.Period p, Req r) {
        Db.Room room = roomOf(p);
        int st = r.has("storied_id") ? r.i("storied_id") : r.i("storiedId"), rid = r.i("room_id");
        return (st == 0 || room.storied == st) && (rid == 0 || room.id == rid);
    }

    private JSONObject pageOf(List<Db.Period> all, Req r) {
        JSONArray l = new JSONArray();
        for (Db.Period p : page(all, r.i("p"), 10)) l.add(bill(p));
        return list(l, all.size()).fluentPut("service_extra", pageInfo(all.size(), 10, r.i("p")));
    }

    Object billHomePage(Req r) {
        long[] amount = new long[3], n = new long[3];
        for (Db.Period p : openPeriods(user(r))) {
            int d = num(theDay(p));
            amount[d] += unpaid(p);
            n[d]++;
        }
        JSONArray l = new JSONArray();
        for (int d = 1; d <= 2; d++) l.add(o("the_day", "" + d, "amount", money(amount[d]), "num", "" + n[d]));
        return list(l, 2);
    }

    Object billNoPay(Req r) {
        List<Db.Period> all = new ArrayList<>();
        for (Db.Period p : openPeriods(user(r))) {
            String d = theDay(p);
            if (!"0".equals(d) && match(p, r) && (r.s("the_day").isEmpty() || r.s("the_day").equals(d))) all.add(p);
        }
        return pageOf(all, r);
    }

    Object billNextDay(Req r) {
        List<Db.Period> all = new ArrayList<>();
        Set<Db.Order> seen = new HashSet<>();
        for (Db.Period p : openPeriods(user(r))) {
            if (p.rentDay.isAfter(today()) && match(p, r) && seen.add(p.order)) all.add(p);
        }
        return pageOf(all, r);
    }

    Object rentItem(Req r) {
        return pageOf(order(user(r), r.i("order_id")).periods, r);
    }

    static String actual(Db.Item i) {
        if (i.charge != 1) return "0";
        BigDecimal d = new BigDecimal(nz(i.endNum)).subtract(new BigDecimal(nz(i.startNum)));
        return d.signum() < 0 ? "0" : d.stripTrailingZeros().toPlainString();
    }

    private static String nz(String s) {
        return s == null || s.trim().isEmpty() ? "0" : s.trim();
    }

    static JSONObject itemJson(Db.Item i) {
        return o("item_id", "" + i.id, "item_name", i.name, "item_amount", money(i.amount), "item_status", "" + i.status,
                "item_is_edit", "" + i.edit, "charge_type", "" + i.charge, "charge_unit", i.unit, "start_num", i.startNum,
                "end_num", i.endNum, "item_type", "" + i.type, "price", i.price, "actual_num", actual(i));
    }

    private Db.Period neighbour(Db.Period p, int d) {
        int i = p.order.periods.indexOf(p) + d;
        return i >= 0 && i < p.order.periods.size() ? p.order.periods.get(i) : null;
    }

    /** Allowed range of the period's dates: {start min, start max, end min, end max}. */
    LocalDate[] bounds(Db.Period p) {
        Db.Period a = neighbour(p, -1), b = neighbour(p, 1);
        LocalDate s1 = a == null ? p.order.start : open(a) ? a.start.plusDays(1) : a.end.plusDays(1);
        LocalDate e2 = b == null ? p.order.end : open(b) ? b.end.minusDays(1) : b.start.minusDays(1);
        return new LocalDate[]{s1, p.end, p.start, e2};
    }

    Object billDetail(Req r) {
        Db.Period p = period(user(r), r.i("periodId"));
        Db.Order o = p.order;
        Db.Room room = roomOf(p);
        LocalDate[] b = bounds(p);
        JSONArray l = new JSONArray();
        for (Db.Item i : p.items) l.add(itemJson(i));
        return list(l, l.size()).fluentPut("service_extra", o("order_id", "" + o.id, "order_landlord_id", "" + o.user,
                "order_storied_name", storied(room).name, "order_room_sn", room.sn, "order_tenant_name", o.name,
                "period_id", "" + p.id, "period_num", "" + p.num, "period_rent_day", sec(p.rentDay),
                "period_start_time", sec(p.start), "period_end_time", sec(p.end), "period_edit", open(p) ? "1" : "2",
                "partner_id", "0", "noPay", unpaid(p) == 0 ? "0" : money(unpaid(p)), "havePay", money(total(p) - unpaid(p)),
                "pay_tag", open(p) ? 0 : 1, "start_a", sec(b[0]), "start_b", sec(b[1]), "end_a", sec(b[2]), "end_b", sec(b[3])));
    }

    private static void metered(Db.Item i) {
        i.amount = new BigDecimal(actual(i)).multiply(new BigDecimal(nz(i.price))).movePointRight(2).setScale(0, RoundingMode.HALF_UP).longValue();
    }

    private static void fill(Db.Item i, JSONObject j) {
        i.name = j.getString("item_name") == null ? i.name : j.getString("item_name");
        i.charge = "1".equals(j.getString("charge_type")) ? 1 : 2;
        i.unit = nz(j.getString("charge_unit")).equals("0") ? "" : j.getString("charge_unit");
        i.startNum = nz(j.getString("start_num"));
        i.endNum = nz(j.getString("end_num"));
        i.price = nz(j.getString("price"));
        if (i.charge == 1) metered(i);
        else i.amount = cents(j.getString("item_amount"));
    }

    Object changeBill(Req r) {
        Db.Period p = period(user(r), r.i("period_id"));
        if (!open(p)) throw new Fail("1001", "已结清的账单不能修改");
        LocalDate start = r.s("period_start_time").isEmpty() ? p.start : day(r.s("period_start_time"));
        LocalDate end = r.s("period_end_time").isEmpty() ? p.end : day(r.s("period_end_time"));
        if (!start.equals(p.start) || !end.equals(p.end)) {
            LocalDate[] b = bounds(p);
            if (start.isBefore(b[0]) || end.isAfter(b[3]) || end.isBefore(start)) throw new Fail("1001", "账期日期超出范围");
            Db.Period a = neighbour(p, -1), n = neighbour(p, 1);
            if (a != null && open(a)) a.end = start.minusDays(1);
            if (n != null && open(n)) n.start = end.plusDays(1);
            p.start = start;
            p.end = end;
            p.rentDay = p.order.rentDay > 0 ? start.withDayOfMonth(Math.min(p.order.rentDay, start.lengthOfMonth())) : start;
        }
        if (r.s("items").startsWith("[")) {
            Set<Db.Item> kept = new HashSet<>();
            for (Object x : JSON.parseArray(r.s("items"))) {
                JSONObject j = (JSONObject) x;
                Db.Item i = db().items.get(num(j.getString("item_id")));
                if (i != null && i.period == p) {
                    kept.add(i);
                    if (i.status == 1 && i.edit == 1) fill(i, j);
                } else if (i == null) {
                    i = new Db.Item();
                    i.id = db().next();
                    i.period = p;
                    fill(i, j);
                    p.items.add(i);
                    db().items.put(i.id, i);
                    kept.add(i);
                }
            }
            for (Db.Item i : new ArrayList<>(p.items)) {
                if (!kept.contains(i) && i.status == 1 && i.edit == 1) {
                    p.items.remove(i);
                    db().items.remove(i.id);
                }
            }
            Db.Period n = neighbour(p, 1);
            for (Db.Item i : p.items) {
                if (i.charge != 1 || n == null) continue;
                for (Db.Item k : n.items) {
                    if (k.charge == 1 && k.status == 1 && k.name.equals(i.name) && !"0".equals(i.endNum)) {
                        k.startNum = i.endNum;
                        metered(k);
                    }
                }
            }
        }
        return reply("2000", "修改成功");
    }

    Object pullRentView(Req r) {
        Db.Order o = order(user(r), r.i("order_id"));
        Db.Room room = db().rooms.get(o.room);
        Db.Order n = o.action > 0 ? db().orders.get(o.action) : o;   // a renewed lease: the renewal's rent and term
        JSONArray l = new JSONArray();
        for (Db.Period p : o.periods) {
            if (p.start.isAfter(today()) && p.items.get(0).status == 1) {
                l.add(o("period_num", "" + p.num, "period_start_time", sec(p.start), "period_end_time", sec(p.end)));
            }
        }
        return list(l, l.size()).fluentPut("service_extra", o("order_storied_name", storied(room).name, "order_room_sn", room.sn,
                "order_tenant_name", o.name, "order_start_time", sec(n.start), "order_end_time", sec(n.end),
                "order_rent_money", money(n.rent), "order_status", action(o),
                "remind_ch", "调整后的租金从所选账期起生效，已收取的账期不受影响"));
    }

    Object pullRent(Req r) {
        Db.User u = user(r);
        Db.Order o = order(u, r.i("order_id"));
        long rent = cents(r.s("rent_money"));
        if (rent <= 0) throw new Fail("1001", "请输入租金");
        boolean any = false;
        for (Db.Period p : o.periods) {
            Db.Item i = p.items.get(0);
            if (p.num >= r.i("period_num") && p.start.isAfter(today()) && i.status == 1) {
                i.amount = LeaseApi.times(rent, LeaseApi.months(p.start, p.end));
                any = true;
            }
        }
        if (!any) throw new Fail("1001", "没有可调整的账期");
        o.rent = rent;
        return ok(o("identity_type", "" + u.identityType));
    }

    Object paymentDetail(Req r) {
        Db.Period p = period(user(r), r.i("period_id"));
        Db.Room room = roomOf(p);
        JSONArray l = new JSONArray();
        for (Db.Item i : p.items) {
            if (i.trade != null && i.trade.sn.equals(r.s("trade_sn"))) {
                l.add(o("item_name", i.name, "charge_type", "" + i.charge, "charge_unit", i.unit, "start_num", i.startNum,
                        "end_num", i.endNum, "price", i.price, "item_amount", money(i.amount), "item_type", "" + i.type));
            }
        }
        return list(l, l.size()).fluentPut("service_extra", o("rent_day", sec(p.rentDay), "room_sn", room.sn,
                "storied_name", storied(room).name, "tenant_name", p.order.name, "rent_money", money(p.order.rent)));
    }

    // ---- the finance screens

    List<Db.Period> thisMonth(Db.User u) {
        List<Db.Period> l = new ArrayList<>();
        for (Db.Period p : db().periods.values()) {
            if (p.order.user == u.id && !p.rentDay.isBefore(monthStart()) && p.rentDay.isBefore(monthStart().plusMonths(1))) l.add(p);
        }
        l.sort((a, b) -> a.rentDay.compareTo(b.rentDay));
        return l;
    }

    List<Db.Period> earlier(Db.User u) {
        List<Db.Period> l = new ArrayList<>();
        for (Db.Period p : openPeriods(u)) if (p.rentDay.isBefore(monthStart())) l.add(p);
        return l;
    }

    Object thisBill(Req r) {
        long amount = 0, unamount = 0;
        Set<Integer> all = new HashSet<>(), open = new HashSet<>();
        for (Db.Period p : thisMonth(user(r))) {
            amount += total(p);
            unamount += unpaid(p);
            all.add(p.order.room);
            if (open(p)) open.add(p.order.room);
        }
        return ok(o("amount", money(amount), "unamount", money(unamount), "stime", sec(monthStart()),
                "etime", "" + (Long.parseLong(sec(monthStart().plusMonths(1))) - 1), "payhouse", all.size() - open.size(), "allhouse", all.size()));
    }

    Object notclosing(Req r) {
        long amount = 0;
        Set<Integer> rooms = new HashSet<>();
        List<Db.Period> l = earlier(user(r));
        for (Db.Period p : l) {
            amount += unpaid(p);
            rooms.add(p.order.room);
        }
        return ok(o("amount", money(amount), "townum", "" + l.size(), "unnum", "" + rooms.size()));
    }

    private int size(Req r) {
        return r.i("size") > 0 ? r.i("size") : 10;
    }

    Object financeBill(Req r) {
        List<Db.Period> all = new ArrayList<>();
        for (Db.Period p : thisMonth(user(r))) if (match(p, r)) all.add(p);
        JSONArray l = new JSONArray();
        for (Db.Period p : page(all, r.i("p"), size(r))) {
            Db.Room room = roomOf(p);
            l.add(o("order_id", "" + p.order.id, "period_id", "" + p.id, "order_storied_name", storied(room).name,
                    "order_room_sn", room.sn, "order_tenant_name", p.order.name, "amount", money(total(p)),
                    "paid", money(total(p) - unpaid(p)), "period_start_time", sec(p.start), "period_end_time", sec(p.end)));
        }
        JSONObject extra = o("count", all.size(), "page", o("curpage", Math.max(1, r.i("p")), "count", all.size(), "size", size(r)));
        return list(l, all.size()).fluentPut("service_extra", extra).fluentPut("service_msg", l.isEmpty() ? "无数据" : "成功");
    }

    Object historyNotClosing(Req r) {
        Map<Db.Order, List<Db.Period>> by = new LinkedHashMap<>();
        for (Db.Period p : earlier(user(r))) {
            if (!match(p, r)) continue;
            if (!by.containsKey(p.order)) by.put(p.order, new ArrayList<Db.Period>());
            by.get(p.order).add(p);
        }
        JSONArray data = new JSONArray();
        for (Db.Order o : page(new ArrayList<>(by.keySet()), r.i("p"), size(r))) {
            StringBuilder ids = new StringBuilder();
            long amount = 0;
            for (Db.Period p : by.get(o)) {
                ids.append(ids.length() > 0 ? "," : "").append(p.id);
                amount += unpaid(p);
            }
            Db.Room room = db().rooms.get(o.room);
            data.add(o("order_id", "" + o.id, "period_id", ids.toString(), "num", "" + by.get(o).size(), "amount", money(amount),
                    "order_storied_name", storied(room).name, "order_room_sn", room.sn, "order_tenant_name", o.name));
        }
        JSONObject extra = o("page", o("count", by.size(), "size", size(r), "curpage", Math.max(1, r.i("p"))), "data", data);
        return ok(extra).fluentPut("service_total", by.size()).fluentPut("service_msg", data.isEmpty() ? "无数据" : "成功");
    }

    List<Db.Period> periods(Db.User u, String ids, int order) {
        List<Db.Period> l = new ArrayList<>();
        for (String id : ids.split(",")) {
            if (id.trim().isEmpty()) continue;
            Db.Period p = period(u, num(id));
            if (order > 0 && p.order.id != order) throw new Fail("1001", "账单不存在");
            l.add(p);
        }
        if (l.isEmpty()) throw new Fail("1001", "请选择账单");
        return l;
    }

    Object notClosingDetail(Req r) {
        JSONArray l = new JSONArray();
        for (Db.Period p : periods(user(r), r.s("periodId"), r.i("orderId"))) {
            JSONObject items = new JSONObject(true);
            for (Db.Item i : p.items) {
                if (i.status == 1) items.put(i.name, items.getDoubleValue(i.name) + yuan(i.amount));
            }
            l.add(o("period_id", "" + p.id, "period_num", p.num, "period_start_time", sec(p.start), "period_end_time", sec(p.end), "item", items));
        }
        return ok(l);
    }

    Object financeBillDetail(Req r) {
        Db.Period p = periods(user(r), r.s("periodId"), r.i("orderId")).get(0);
        Db.Room room = roomOf(p);
        JSONArray l = new JSONArray();
        for (Db.Item i : p.items) {
            l.add(o("item_id", "" + i.id, "item_name", i.name, "item_amount", money(i.amount), "item_status", "" + i.status, "item_is_edit", "" + i.edit));
        }
        return list(l, l.size()).fluentPut("service_extra", o("detail", o("order_storied_name", storied(room).name,
                "order_room_sn", room.sn, "order_tenant_name", p.order.name, "period_start_time", sec(p.start), "period_end_time", sec(p.end))));
    }

    Object billDetailAdd(Req r) {
        Db.Period p = periods(user(r), r.s("periodId"), r.i("orderId")).get(0);
        Db.Item i = new Db.Item();
        i.id = db().next();
        i.period = p;
        i.name = r.need("newName", "请输入费用名称");
        i.amount = cents(r.s("newValue"));
        p.items.add(i);
        db().items.put(i.id, i);
        return reply("2000", "添加成功");
    }

    Object billDetailEdit(Req r) {
        Db.User u = user(r);
        Db.Item i = db().items.get(r.i("itemId"));
        if (i == null || i.period == null || i.period.order.user != u.id) throw new Fail("1001", "费用不存在");
        if (i.status != 1 || i.edit != 1) throw new Fail("1001", "该费用不能修改");
        i.name = r.need("newName", "请输入费用名称");
        i.amount = cents(r.s("newVal"));
        return reply("2000", "修改成功");
    }

    Object checkBill(Req r) {
        Db.User u = user(r);
        long date = Long.parseLong("0" + r.s("date").replaceAll("\\D", ""));
        if (date <= 0) throw new Fail("1002", "收款日期为空");
        int way = r.i("payType");
        if (way < 1 || way > 4) throw new Fail("1001", "请选择收款方式");
        List<Db.Period> ps = new ArrayList<>();
        for (Db.Period p : periods(u, r.s("periodId"), r.i("orderId"))) if (open(p)) ps.add(p);
        if (ps.isEmpty()) throw new Fail("1001", "账单已结清");
        Db.Trade t = settle(ps.get(0).order, ps, date, way);
        notice(db(), u.id, 1, "notice_sz", "收租成功", ps.get(0).order.name + " 的账单已结清，金额 " + money(t.money) + " 元", "");
        return reply("2000", "结账成功");
    }

    Object remind(Req r) {
        Db.User u = user(r);
        Db.Period p = periods(u, r.s("periodId"), r.i("orderId")).get(0);
        if (!p.order.phone.matches("1\\d{10}")) throw new Fail("1002", "租客手机号错误");
        if (!today().equals(p.reminderDay)) {
            p.reminderDay = today();
            p.reminders = 0;
        }
        if (p.reminders >= 3) throw new Fail("1004", "短信已超过限制");
        p.reminders++;
        // In this stub the reminder is only printed to the console and no SMS is sent, although
        // the reply reports it as sent. The per-period daily count still allows at most three a
        // day.
        System.out.println("[server] SMS to " + p.order.phone + ": 您的第" + p.num + "期账单待支付，金额 " + money(unpaid(p)) + " 元");
        return reply("2000", "短信发送成功");
    }

    Object report(Req r) {
        Db.User u = user(r);
        int range = r.i("date");
        LocalDate from = range == 1 ? today().minusMonths(1) : range == 2 ? today().minusMonths(3) : range == 3 ? today().minusYears(1) : null;
        List<Db.Item> paid = new ArrayList<>();
        for (Db.Item i : db().items.values()) {
            if (i.trade == null || i.period == null || i.period.order.user != u.id || !match(i.period, r)) continue;
            if (from == null || !fromSec(i.trade.time).isBefore(from)) paid.add(i);
        }
        paid.sort((a, b) -> Long.compare(b.trade.time, a.trade.time));
        double[] sum = new double[4];
        for (Db.Item i : paid) sum[i.type == 1 ? 0 : i.name.contains("水") ? 1 : i.name.contains("电") ? 2 : 3] += yuan(i.amount);
        Map<String, JSONArray> groups = new LinkedHashMap<>();
        for (Db.Item i : page(paid, r.i("p"), size(r))) {
            String month = DateTimeFormatter.ofPattern("yyyy年MM月").format(fromSec(i.trade.time));
            if (!groups.containsKey(month)) groups.put(month, new JSONArray());
            Db.Room room = roomOf(i.period);
            groups.get(month).add(o("item_name", i.name, "item_amount", money(i.amount), "order_tenant_name", i.period.order.name,
                    "order_storied_name", storied(room).name, "order_room_sn", room.sn, "trade_pay_time", "" + i.trade.time,
                    "trade_pay_way", "" + i.trade.way));
        }
        JSONArray res = new JSONArray();
        for (Map.Entry<String, JSONArray> e : groups.entrySet()) res.add(o("time", e.getKey(), "item", e.getValue()));
        return ok(o("sum", o("租金", sum[0], "水费", sum[1], "电费", sum[2], "其他费", sum[3]),
                "page", pageInfo(paid.size(), size(r), r.i("p")), "res", res));
    }

    /** A tenant's online payment of a whole period (the dev action of FineServer). */
    void payOnline(int periodId) {
        Db.Period p = db().periods.get(periodId);
        if (p == null || !open(p)) return;
        List<Db.Period> ps = new ArrayList<>();
        ps.add(p);
        Db.Trade t = settle(p.order, ps, now(), 0);
        Db.User u = db().users.get(p.order.user);
        u.balance += t.money;
        record(db(), u.id, true, "租金收入", t.money, p.order.name + " 第" + p.num + "期账单");
        notice(db(), u.id, 1, "notice_sz", "收到租金", p.order.name + " 在线支付了第" + p.num + "期账单 " + money(t.money) + " 元", "");
    }
}
