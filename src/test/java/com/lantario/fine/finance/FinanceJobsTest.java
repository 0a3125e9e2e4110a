/*
 * Robolectric tests of the finance screens, each starting with Env.server() and a landlord signed
 * in through Fin. Each test sets data up on the server through the API or the server's helpers. It
 * then opens the screen with the Intent the app would use and polls with Fin.until, which moves
 * the paused frame clock on in 16 ms steps, until the expected text shows. Where the app starts a
 * further screen, Fin.start takes the last started Intent, checks its class and builds that
 * activity. Several tests then ask the server whether the balance, the cards or the coupons
 * changed as the screen showed.
 */
package com.lantario.fine.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.webkit.WebView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.lantario.fine.Env;
import com.lantario.fine.R;
import com.lantario.fine.module.home.activity.ChooseCardCouponsActivity;
import com.lantario.fine.module.home.activity.FinanceActivity;
import com.lantario.fine.module.home.activity.H5LifePayActivity;
import com.lantario.fine.module.home.activity.LifePayActivity;
import com.lantario.fine.module.my.activity.AddBankCardActivity;
import com.lantario.fine.module.my.activity.AddBankCardActivity2;
import com.lantario.fine.module.my.activity.BankCardActivity;
import com.lantario.fine.module.my.activity.CardCouponsActivity;
import com.lantario.fine.module.my.activity.CardCouponsInfoActivity;
import com.lantario.fine.module.my.activity.GetCashActivity;
import com.lantario.fine.module.my.activity.GetCashExplainActivity;
import com.lantario.fine.module.my.activity.MyPocketActivity;
import com.lantario.fine.ui.pulltorefresh.PullToRefreshListView;

import java.lang.reflect.Method;
import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import server.FineServer;

/** One test a job, started as the program starts each screen, against the server replacement. */
@RunWith(RobolectricTestRunner.class)
public class FinanceJobsTest {

    /** Rent and water collected on a lease show as totals, pie and list on the finance screen (tile "finance"). */
    @Test
    public void financeReport() {
        Env.server();
        Fin.landlord("13400000101");
        // The lease starts five days ago at 1500 a month with a water toll of 30. The report below
        // totals these as 1500 + 30 = 1530.00.
        String order = Fin.lease("财务楼", "101", "1500", LocalDate.now().minusDays(5),
                "[{\"name\":\"水费\",\"price\":\"30\",\"charge_type\":\"2\"}]");
        // Takes the first bill on page 1 of the order's rent items; its amount and period_id are
        // what checkBill needs.
        JSONObject bill = Fin.call("/Bill/rentItem.html", "order_id", order, "p", "1").getJSONArray("service_list").getJSONObject(0);
        // Records that bill as paid with payType 4, dated now in Unix seconds; the report's list
        // shows the entry as 现金.
        Fin.ok(Fin.call("/finance/checkBill.html", "amount", bill.getString("amount"), "payType", "4",
                "date", "" + System.currentTimeMillis() / 1000, "periodId", bill.getString("period_id"), "orderId", order));

        FinanceActivity a = Fin.open(FinanceActivity.class, Fin.intent(FinanceActivity.class));
        RecyclerView list = a.findViewById(R.id.rccView);
        // The report fills only once the server replies, so a list count of three is awaited
        // before any text is read.
        assertTrue(Fin.until(() -> list.getAdapter().getItemCount() == 3, 8000));
        assertEquals("1530.00", Fin.text(a, R.id.allMoney));
        assertEquals("￥1500.00", Fin.text(a, R.id.rentMoney));
        assertEquals("￥30.00", Fin.text(a, R.id.waterMoney));
        String shown = Env.shown(a);
        assertTrue(shown, shown.contains(LocalDate.now().getYear() + "年") && shown.contains("李四-财务楼-101 | 现金"));
        // The entry shows under the default filters, and neither a 去登录 prompt nor a 确定 button
        // appears.
        assertTrue(shown, shown.contains("近一个月 | 全部楼盘") && !shown.contains("去登录") && !shown.contains("确定"));
    }

    /** The wallet shows the balance, the money put in and the money paid out, as the server holds them. */
    @Test
    public void walletAndRecords() {
        FineServer server = Env.server();
        Fin.landlord("13400000201");
        server.credit("13400000201", "300");
        // Paying order SH201 with 20 from the balance leaves 300 − 20 = 280, the figure the wallet
        // must show.
        Fin.ok(Fin.call("/Pay/payOrder", "order_sn", "SH201", "balance", "20", "pay_way", "1", "is_app", "1", "plat_id", "1"));

        MyPocketActivity a = Fin.wallet();
        assertEquals("280.00", Fin.text(a, R.id.tv_mine_money));
        assertTrue(Env.shown(a), Env.shown(a).contains("可用余额(元) | 280.00 | 提现"));
        // The records load after the balance, so the entry and the credit of 300.00 are awaited.
        // The payRecord tab then lists the payment.
        Fin.waitText(a, "钱包入账");
        Fin.waitText(a, "300.00");
        a.findViewById(R.id.payRecord).performClick();
        Fin.waitText(a, "生活缴费 SH201");
    }

    /** The wallet closed before its records arrive: the late replies find no list, and the wallet opens again. */
    @Test
    public void walletClosedBeforeItsRecordsArrive() {
        FineServer server = Env.server();
        Fin.landlord("13400000211");
        server.credit("13400000211", "300");
        // The wallet is set up, laid out and then paused, stopped and destroyed inside the block,
        // so each of its record requests is still pending when it is torn down.
        synchronized (server) { // the server answers only once the user has left
            ActivityController<MyPocketActivity> c = Robolectric.buildActivity(MyPocketActivity.class, Fin.intent(MyPocketActivity.class)).setup();
            Fin.pause(200); // the pages lay out and ask for their records
            c.pause().stop().destroy();
        }
        // After the block ends, one second lets the delayed replies reach the destroyed wallet. A
        // crash there would fail the test before a new wallet opens.
        Fin.pause(1000);
        Fin.waitText(Fin.wallet(), "钱包入账");
    }

    /** Withdrawing 50 of 100 to the bound card: no fee within the free quota, the wallet goes down on the server. */
    @Test
    public void withdrawCash() {
        FineServer server = Env.server();
        // Certified with Fin.CARD, so the card is bound on the server and the withdraw screen can
        // load it.
        Fin.verified("13400000301", "王五", Fin.CARD);
        server.credit("13400000301", "100");
        GetCashActivity g = Fin.getCash();
        assertEquals("中国工商银行", Fin.text(g, R.id.tv_bank_name));
        assertEquals("￥100.00", Fin.text(g, R.id.account_balance));
        // Fifty of a hundred: 实际到账 shows 50.00元, the full amount, so no fee is taken off.
        Fin.type(g, R.id.input_money, "50");
        assertEquals("50.00元", Fin.text(g, R.id.fact_account));
        assertTrue(Env.shown(g), Env.shown(g).contains("实际到账 | 50.00元"));
        assertTrue(g.findViewById(R.id.do_Withdrawals).isEnabled());
        g.findViewById(R.id.do_Withdrawals).performClick();
        // After success, the balance on screen drops to ￥50.00 and the server's balance to 100 −
        // 50 = 50.00. The screen then closes itself within three seconds.
        assertTrue(Fin.until(() -> "提现提交成功".equals(Fin.dialogText()), 8000));
        assertEquals("￥50.00", Fin.text(g, R.id.account_balance));
        assertEquals("50.00", Fin.balance());
        assertTrue(Fin.until(g::isFinishing, 3000));
    }

    /** The rules link of the withdraw screen opens the article the server keeps. */
    @Test
    public void withdrawalRules() {
        Env.server();
        Fin.verified("13400000401", "赵六", Fin.CARD);
        GetCashActivity g = Fin.getCash();
        // The view with id nextStepToAddHouse is the rules link on this screen.
        g.findViewById(R.id.nextStepToAddHouse).performClick();
        GetCashExplainActivity e = Fin.start(GetCashExplainActivity.class);
        Fin.waitText(e, "提现规则说明");
        Fin.waitText(e, "单笔提现金额不低于10.00元");
    }

    /** The card list from the server; a long press and 删除 remove the card there too. */
    @Test
    public void bankCardsListAndDelete() {
        Env.server();
        Fin.verified("13400000501", "钱七", Fin.CARD);
        BankCardActivity b = Fin.open(BankCardActivity.class, Fin.intent(BankCardActivity.class));
        Fin.waitText(b, "中国工商银行");
        Fin.waitText(b, "2230");
        Fin.waitText(b, "储蓄卡");
        assertTrue(Env.shown(b), Env.shown(b).contains("中国工商银行 | 储蓄卡 | 2230 | 添加银行卡"));
        ListView lv = b.findViewById(R.id.add_bank_card_lv);
        // Calls the long-press listener directly for row 0, the bound card, which opens the popup
        // holding btn_delete.
        lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getChildAt(0), 0, 0);
        Fin.pause(100);
        Fin.clickInPopup(R.id.btn_delete);
        assertTrue(Fin.until(() -> lv.getAdapter().getCount() == 1, 8000)); // the footer only
        // The server's service_total confirms that the card is gone there too, not only from the
        // list.
        assertEquals(0, (int) Fin.call("/User/getBankCardList.html").getInteger("service_total"));
    }

    /** From the wallet's 去绑卡: the card number is recognised, the SMS code confirms, the card is bound. */
    @Test
    public void addBankCard() {
        FineServer server = Env.server();
        // Certified with no card, so bankNum is not sent, and tapping withdraw first asks for a
        // card to be bound.
        Fin.verified("13400000601", "孙八", null);
        Fin.wallet().findViewById(R.id.btn_get_cash).performClick();
        Fin.pause(100);
        assertTrue(Fin.popupText(), Fin.popupText().contains("您还没有绑定银行卡，请先绑定银行卡"));
        Fin.clickInPopup(R.id.sure_pay);
        AddBankCardActivity a = Fin.start(AddBankCardActivity.class);
        assertEquals("孙八", Fin.text(a, R.id.et_card_owner));
        Fin.type(a, R.id.et_card_num, Fin.CARD);
        // Gives the card-number field time after typing before polling for the recognised bank
        // name.
        Fin.pause(1300);
        assertTrue(Fin.until(() -> "中国工商银行".equals(Fin.text(a, R.id.bankName)), 8000));
        a.findViewById(R.id.add_bank_next).performClick();
        AddBankCardActivity2 b = Fin.start(AddBankCardActivity2.class);
        assertEquals("13400000601", Fin.text(b, R.id.tv_phone));
        b.findViewById(R.id.btn_get_code).performClick();
        // The server keeps the last SMS code per phone and purpose, and the test types that code
        // rather than a fixed one.
        assertTrue(Fin.until(() -> server.lastSmsCode("13400000601", "addbank") != null, 8000));
        Fin.type(b, R.id.et_phone_code, server.lastSmsCode("13400000601", "addbank"));
        b.findViewById(R.id.add_bank_finish).performClick();
        assertTrue(Fin.until(() -> "添加成功".equals(Fin.dialogText()), 8000));
        // After the success dialog the app starts the card list; the pause lets that start happen
        // before Fin.start takes its Intent.
        Fin.pause(1100);
        BankCardActivity list = Fin.start(BankCardActivity.class);
        Fin.waitText(list, "2230");
        // Exactly one card is bound on the server afterwards.
        assertEquals(1, (int) Fin.call("/User/getBankCardList.html").getInteger("service_total"));
    }

    /** A coupon issued to the user is listed; a tap opens its detail from the server; the banner opens the coupon centre. */
    @Test
    public void coupons() {
        FineServer server = Env.server();
        Fin.landlord("13400000701");
        // A coupon worth 5 and usable from 20, shown as 满20.00元可用. couponCentre(true) makes the
        // banner card_view visible.
        server.addCoupon("13400000701", "水电券", "5", "20", 30);
        server.couponCentre(true);
        CardCouponsActivity c = Fin.open(CardCouponsActivity.class, Fin.intent(CardCouponsActivity.class));
        Fin.waitText(c, "水电券");
        Fin.waitText(c, "满20.00元可用");
        assertEquals(android.view.View.VISIBLE, c.findViewById(R.id.card_view).getVisibility());
        c.findViewById(R.id.card_view).performClick();
        // The banner opens the life-pay web screen with the coupon centre's URL and title rather
        // than a coupon screen of its own.
        Intent centre = Env.nextStarted();
        assertEquals(LifePayActivity.class.getName(), centre.getComponent().getClassName());
        assertEquals(server.base() + "/h5/coupons.html", centre.getStringExtra("link_url"));
        assertEquals("领券中心", centre.getStringExtra("link_title"));
        ListView lv = ((PullToRefreshListView) c.findViewById(R.id.card_listView)).getRefreshableView();
        // Skips the list's header rows, so the tap lands on the first coupon.
        lv.getChildAt(lv.getHeaderViewsCount()).performClick();
        CardCouponsInfoActivity i = Fin.start(CardCouponsInfoActivity.class);
        Fin.waitText(i, "水电券满减券");
        Fin.waitText(i, "使用期限: ");
    }

    /** The page's pay() opens the payment; a coupon chosen, the wallet pays the rest on the server. */
    @Test
    public void payH5OrderFromWallet() throws Exception {
        FineServer server = Env.server();
        Fin.landlord("13400000801");
        server.credit("13400000801", "100");
        server.addCoupon("13400000801", "缴费券", "5", "20", 30);
        // Calls the bridge's pay by reflection for order SH801 totalling 30, as the web page
        // would.
        H5LifePayActivity h = Fin.h5Pay("SH801", "30");
        Fin.waitText(h, "剩余 100.00");
        Fin.waitText(h, "1张可用");
        assertTrue(Env.shown(h), Env.shown(h).contains("卡券 | 1张可用 | 未使用"));
        assertEquals(android.view.View.GONE, h.findViewById(R.id.isChoose_OtherPayWay).getVisibility()); // the wallet covers it
        assertTrue(!h.findViewById(R.id.zfb_pay).isShown() && !h.findViewById(R.id.weChat_pay).isShown());
        h.findViewById(R.id.usrCardCkeck).performClick();
        ChooseCardCouponsActivity c = Fin.start(ChooseCardCouponsActivity.class);
        Fin.waitText(c, "缴费券");
        ListView lv = ((PullToRefreshListView) c.findViewById(R.id.chooseListView)).getRefreshableView();
        // Choosing the coupon at list position 1 returns to the payment screen with the discount
        // applied.
        lv.performItemClick(lv.getChildAt(1), 1, 0);
        Fin.pause(100);
        assertEquals("- 5.00元", Fin.text(h, R.id.cardMoney));
        // 30 − 5 = 25 remains, to be taken from the wallet.
        assertEquals("25.00", Fin.text(h, R.id.yu_e_payMoney));
        h.findViewById(R.id.surePay).performClick();
        Fin.pause(100);
        assertEquals("支付25.00元 | 取消 | 确定", Fin.popupText());
        Fin.clickInPopup(R.id.sure_pay);
        assertTrue(Fin.until(() -> "支付成功".equals(Fin.dialogText()), 8000));
        // The server balance falls by 100 − 25 = 75.00, and the used coupon no longer appears
        // among the member's cards.
        assertEquals("75.00", Fin.balance());
        assertEquals(0, Fin.call("/Card/memberCard.html").getJSONArray("service_list").size());
    }
}
