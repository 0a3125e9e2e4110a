/* Server replacement: app configuration, home-screen services, version, messages, feedback, articles, invites. */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class MiscApi extends Api {
    /** Services: alias, title, needs sign-in, page (H5 services). */
    static final String[][] SERVICES = {{"bill", "收租", "1", ""}, {"finance", "财务", "1", ""}, {"pub_house", "发布房源", "1", ""},
            {"h5", "生活缴费", "0", "/h5/life.html"}, {"all", "全部", "0", ""}, {"other_h5", "房屋维修", "0", "/h5/fix.html"}};
    /** Award credited to a landlord for each landlord who signed up through his invite page. */
    static final long INVITE_AWARD = 1000;

    MiscApi(FineServer s) {
        super(s);
        s.on("/AppConf/index", r -> ok(o("switch", o("msg_center", "1", "msg_center_url", s.base + "/h5/chat.html", "book", "1",
                "book_url", s.base + "/h5/book.html",
                "share_url", s.base + "/house/share"))));
        s.on("/user/homepageService.html", r -> list(icons(false, 0, 1, 2, 3, 4), 5));
        s.on("/user/fullService.html", this::fullService);
        s.on("/AutoPay/mark.html", this::mark);
        s.on("/User/getVersion.html", r -> ok(o("version_sn", db().version, "version_num", db().version.replace(".", ""),
                "version_hrf", s.base + FineServer.apk(db().version), "must_update", db().mustUpdate)));
        s.on("/User/userNotice.html", this::userNotice);
        s.on("/User/deleteNotice.html", this::deleteNotice);
        s.on("/User/Opinion.html", this::opinion);
        s.on("/User/replyLog.html", this::replyLog);
        s.on("/User/articleDetail.html", this::articleDetail);
        s.on("/User/getQRCode.html", r -> ok(o("QRCodeUrl", s.base + "/img/qr/" + user(r).inviteCode + ".png")));
        s.on("/User/inviteShow.html", this::inviteShow);
        s.on("/Finance/ToBePaid.html", this::toBePaid);
        s.on("/AutoPay/listDisplay.html", r -> ok(o("landlordlist", rented(user(r)).isEmpty() ? "0" : "1")));
        s.on("/AutoPay/autoList.html", this::autoList);
        s.on("/House/getMsgReward.html", r -> ok(o("info", "<p>每邀请一位房东通过您的邀请链接注册，奖励"
                + money(INVITE_AWARD) + "元，奖励直接存入钱包。</p>")));
    }

    JSONArray icons(boolean client, int... which) {
        JSONArray l = new JSONArray();
        for (int i : which) {
            String[] v = SERVICES[i];
            JSONObject j = o("link_title", v[1], "link_alias", v[0], "link_tag", v[0], "link_url", v[3].isEmpty() ? "" : s.base + v[3],
                    "link_icon2", s.base + "/img/icon" + (i + 1) + ".png", "link_icon_gray2", s.base + "/img/icon" + (i + 1) + ".png",
                    "link_is_click", "1", "link_is_hot", "0", "link_display", "1", "link_is_login", v[2], "link_ym_alias", v[0]);
            if (client) j.put("link_client", "1");
            l.add(j);
        }
        return l;
    }

    Object fullService(Req r) {
        JSONArray l = new JSONArray();
        l.add(o("title", "我的服务", "cue", "", "item", icons(true, 0, 1, 2)));
        l.add(o("title", "更多服务", "cue", "", "item", icons(true, 3, 5)));
        return list(l, 2);
    }

    Object mark(Req r) {
        Db.User u = maybeUser(r);
        String bill = "1";
        if (u != null) for (Db.Period p : openPeriods(u)) if (!"0".equals(theDay(p))) bill = "2";
        return ok(o("auto_pay", "1", "bill", bill, "chats", "1", "is_new_ad", "0", "pop_up_img", "", "ad_url", "", "pop_up_id", "0"));
    }

    Object userNotice(Req r) {
        Db.User u = user(r);
        List<Db.Notice> all = new ArrayList<>();
        for (Db.Notice n : db().notices.values()) if (n.user == u.id) all.add(0, n);
        if (all.isEmpty()) return reply("5100", "暂无消息");
        JSONArray res = new JSONArray();
        for (Db.Notice n : page(all, r.i("p"), r.i("size") > 0 ? r.i("size") : 10)) {
            res.add(o("notice_id", "" + n.id, "notice_title", n.title, "notice_content", n.content, "notice_detail", n.detail,
                    "notice_type", n.noticeType, "notice_push_time", "" + n.time, "notice_read", "" + n.read,
                    "notice_url", n.url, "type", "" + n.type));
            n.read = 1;
        }
        return ok(o("page", o("count", "" + all.size()), "res", res));
    }

    Object deleteNotice(Req r) {
        Db.Notice n = db().notices.get(r.i("notice_id"));
        if (n == null || n.user != user(r).id) throw new Fail("1001", "消息不存在");
        db().notices.remove(n.id);
        return ok();
    }

    Object opinion(Req r) {
        Db.User u = user(r);
        Db.Feedback f = new Db.Feedback();
        f.id = db().next();
        f.user = u.id;
        f.content = r.need("content", "请输入反馈内容");
        f.source = r.s("reply_source").isEmpty() ? "4" : r.s("reply_source");
        f.time = now();
        db().feedback.add(f);
        return reply("2000", "提交成功，感谢您的反馈");
    }

    Object replyLog(Req r) {
        Db.User u = user(r);
        Map<String, JSONArray> months = new LinkedHashMap<>();
        for (int i = db().feedback.size() - 1; i >= 0; i--) {
            Db.Feedback f = db().feedback.get(i);
            if (f.user != u.id) continue;
            String month = DateTimeFormatter.ofPattern("yyyy-MM").format(fromSec(f.time).atStartOfDay());
            if (!months.containsKey(month)) months.put(month, new JSONArray());
            months.get(month).add(o("reply_id", "" + f.id, "reply_content", f.content, "reply_time", time(f.time),
                    "reply_source", f.source, "member_id", "" + u.id, "month", month, "admin_content", f.reply,
                    "admin_member_id", f.reply.isEmpty() ? "0" : "1", "admin_time", f.reply.isEmpty() ? "" : time(f.replyTime)));
        }
        return list(new ArrayList<>(months.values()), months.size());
    }

    Object articleDetail(Req r) {
        if (r.i("article_id") != 11) throw new Fail("1001", "文章不存在");
        return ok(o("article_title", "提现规则", "article_content",
                "<p>1. 单笔提现金额不低于" + money(FinanceApi.MINIMUM) + "元，且不超过钱包余额。</p>"
                        + "<p>2. 免费额度内提现不收手续费；超出部分按" + FinanceApi.RATE + "%收取手续费，最低"
                        + money(FinanceApi.LOWEST_COST) + "元。</p><p>3. 提现需先完成实名认证并绑定本人银行卡。</p>"));
    }

    Object inviteShow(Req r) {
        Db.User u = user(r);
        List<JSONObject> rows = new ArrayList<>();
        long sum = 0;
        for (Db.Rec x : db().records) {
            if (x.user == u.id && x.in && "邀请奖励".equals(x.name)) {
                rows.add(0, o("funds_name", x.name, "funds_money", money(x.money), "funds_time", time(x.time),
                        "member_phone", x.detail, "funds_in_out", "1"));
                sum += x.money;
            }
        }
        return list(page(rows, r.i("p"), 10), rows.size()).fluentPut("service_extra", o("moneySum", yuan(sum), "numPerPage", 10));
    }

    /** Award for a landlord who signed up through the inviter's invite page (a web page outside the app). */
    static void inviteJoined(Db db, Db.User inviter, String inviteePhone) {
        inviter.balance += INVITE_AWARD;
        record(db, inviter.id, true, "邀请奖励", INVITE_AWARD, inviteePhone.substring(0, 3) + "****" + inviteePhone.substring(7));
    }

    /** Leases in which the user is the tenant. */
    List<Db.Order> rented(Db.User u) {
        List<Db.Order> l = new ArrayList<>();
        for (Db.Order o : db().orders.values()) if (o.tenant == u.id) l.add(o);
        return l;
    }

    /** The tenant's side: bills due by today on the user's rented leases, and whether any bill was paid. */
    Object toBePaid(Req r) {
        Db.User u = user(r);
        int count = 0;
        long amount = 0;
        String history = "0";
        for (Db.Order o : rented(u)) {
            for (Db.Period p : o.periods) {
                if (!"0".equals(theDay(p))) {
                    count++;
                    amount += unpaid(p);
                }
                if (total(p) > unpaid(p)) history = "1";
            }
        }
        String house = "0";
        for (Db.Room room : db().rooms.values()) if (room.user == u.id && !room.del) house = "1";
        return ok(o("count", "" + count, "amount", amount == 0 ? "0" : money(amount), "house", house, "history", history));
    }

    /** Online payments of the user's rented leases. */
    Object autoList(Req r) {
        JSONArray l = new JSONArray();
        for (Db.Order o : rented(user(r))) {
            for (Db.Trade t : db().trades) {
                if (t.order == o.id && t.way == 0) l.add(o("trade_sn", t.sn, "money", money(t.money), "time", time(t.time)));
            }
        }
        return list(l, l.size());
    }
}
