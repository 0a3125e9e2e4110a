/*
 * Drives the landlord finance screens under Robolectric against a FineServer, covering the income
 * report's filters, the signed-out and late-answer paths, a comma-decimal locale, withdrawal fees
 * and checks, adding and deleting bank cards, coupons, and paying online when the wallet falls
 * short. Each test first calls Env.server() and sets up a user with Fin helpers before opening a
 * screen. Data is seeded through Fin.call requests to server paths. Results are read back from
 * view text, popups, dialogs, toasts and Fin.balance(). Two tests hold the server's lock so that,
 * as their comments note, its answer comes only after the screen has acted.
 */
package com.lantario.fine.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.lantario.fine.Env;
import com.lantario.fine.R;
import com.lantario.fine.module.home.activity.FinanceActivity;
import com.lantario.fine.module.home.activity.H5LifePayActivity;
import com.lantario.fine.module.my.activity.AddBankCardActivity;
import com.lantario.fine.module.my.activity.AddBankCardActivity2;
import com.lantario.fine.module.my.activity.BankCardActivity;
import com.lantario.fine.module.my.activity.CardCouponsActivity;
import com.lantario.fine.module.my.activity.GetCashActivity;
import com.lantario.fine.module.my.activity.NameApplyActivity;
import com.lantario.fine.module.my.activity.SignInActivity;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.Locale;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.FineServer;

/** The rules and error paths the finance jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class FinanceRulesTest {

    /**
     * Turns a day into the epoch second of its midnight in GMT+8, as a string to sit among the
     * other string arguments of Fin.call. Midnight in GMT+8 is 16:00 UTC of the day before, so the
     * value is 28800 seconds less than the UTC midnight of the same day.
     */
    private static String sec(LocalDate d) {
        return "" + d.atStartOfDay(ZoneId.of("GMT+8")).toEpochSecond();
    }

    /**
     * Opens the filter popup behind the anchor view, then clicks the row at the given zero-based
     * position in its list. The 100 ms pauses leave room for the popup to show and for the click's
     * reaction to run before the caller reads the screen. Positions count rows in the popup's own
     * order, so callers note which label they hit.
     */
    private static void pick(int anchor, FinanceActivity a, int position) {
        a.findViewById(anchor).performClick();
        Fin.pause(100);
        ListView lv = Fin.popup().getContentView().findViewById(R.id.fince_popuListView);
        // The row is clicked through the ListView itself, which calls its item click listener with
        // this position.
        lv.performItemClick(null, position, 0);
        Fin.pause(100);
    }

    /** The report follows the period and building chosen; with nothing collected the list gives way to the blank view. */
    @Test
    public void reportFollowsFiltersAndIsBlankWhenNothingCollected() {
        Env.server();
        Fin.landlord("13400001101");
        // Today is taken in GMT+8, the same zone sec() uses, so near midnight the two cannot name
        // different days.
        LocalDate today = LocalDate.now(ZoneId.of("GMT+8"));
        // Two leases in different buildings: the first started five days back, the second seventy.
        String a = Fin.lease("东楼", "101", "1000", today.minusDays(5), "[]");
        String b = Fin.lease("西楼", "201", "800", today.minusDays(70), "[]");
        // Records 1000 collected today on the first lease, against the period id of the first rent
        // item on page 1 of /Bill/rentItem.html.
        Fin.ok(Fin.call("/finance/checkBill.html", "amount", "1000", "payType", "1", "date", sec(today), "orderId", a,
                "periodId", Fin.call("/Bill/rentItem.html", "order_id", a, "p", "1").getJSONArray("service_list").getJSONObject(0).getString("period_id")));
        // Records 800 collected 65 days ago on the second lease with payType "2", which its report
        // row later shows as 微信.
        Fin.ok(Fin.call("/finance/checkBill.html", "amount", "800", "payType", "2", "date", sec(today.minusDays(65)), "orderId", b,
                "periodId", Fin.call("/Bill/rentItem.html", "order_id", b, "p", "1").getJSONArray("service_list").getJSONObject(0).getString("period_id")));

        FinanceActivity f = Fin.open(FinanceActivity.class, Fin.intent(FinanceActivity.class));
        // The default period counts only today's 1000; the 800 from 65 days ago is outside it.
        assertTrue(Fin.until(() -> "1000.00".equals(Fin.text(f, R.id.allMoney)), 8000));
        pick(R.id.compound1, f, 3); // 全部
        // With 全部 both bills count: 1000 + 800 = 1800.00.
        assertTrue(Fin.until(() -> "1800.00".equals(Fin.text(f, R.id.allMoney)), 8000));
        assertEquals("全部", Fin.text(f, R.id.tv_time));
        pick(R.id.compound2, f, 2); // the second building, 西楼
        // Narrowed to 西楼, only the second lease's 800 remains, and its row carries building, room
        // and pay method.
        assertTrue(Fin.until(() -> "800.00".equals(Fin.text(f, R.id.allMoney)), 8000));
        assertTrue(Env.shown(f).contains("李四-西楼-201 | 微信"));
        pick(R.id.compound1, f, 0); // 近一个月: nothing from 西楼
        // A month back from today does not reach the 800 paid 65 days ago, so nothing is left. The
        // blank view then replaces both the list and the pie layout.
        assertTrue(Fin.until(() -> f.findViewById(R.id.blankListView2).getVisibility() == View.VISIBLE, 8000));
        assertEquals(View.GONE, f.findViewById(R.id.rccView).getVisibility());
        assertEquals(View.GONE, f.findViewById(R.id.pie_llayout).getVisibility());
    }

    /** Signed out: the screen asks to sign in instead of asking the server. */
    @Test
    public void reportSignedOutAsksToSignIn() {
        // There is no Fin.landlord call here, so no user is signed in when the screen opens.
        Env.server();
        FinanceActivity f = Fin.open(FinanceActivity.class, Fin.intent(FinanceActivity.class));
        assertEquals(View.VISIBLE, f.findViewById(R.id.notsignview).getVisibility());
        assertTrue(Env.shown(f), Env.shown(f).contains("去登录"));
        // The sign-in link first asks for confirmation in a popup; its sure_pay button is what
        // starts SignInActivity.
        f.findViewById(R.id.tv_regist).performClick();
        Fin.pause(100);
        assertTrue(Fin.popupText().contains("您是否确认去登录？"));
        Fin.clickInPopup(R.id.sure_pay);
        assertEquals(SignInActivity.class.getName(), Env.nextStarted().getComponent().getClassName());
    }

    /** Left early: a report that lands after the screen has closed is dropped, not shown on its unbound views. */
    @Test
    public void reportLandingAfterTheScreenClosedIsDropped() {
        FineServer server = Env.server();
        Fin.landlord("13400001201");
        ActivityController<FinanceActivity> screen;
        // While this thread holds the server's lock, setup() takes the screen through create,
        // start and resume, and pause, stop and destroy then tear it down, all before its request
        // is answered.
        synchronized (server) { // the server answers only once the screen is gone
            screen = Robolectric.buildActivity(FinanceActivity.class, Fin.intent(FinanceActivity.class)).setup();
            screen.pause().stop().destroy();
        }
        // The 1500 ms wait gives the held answer time to land after the lock is released.
        Fin.pause(1500);
        assertTrue(screen.get().isDestroyed());
    }

    /** Where decimals are written with a comma, the report's shares still give its rows, and a wallet payment still reaches the server. */
    @Test
    public void aCommaLocaleStillReportsAndPays() throws Exception {
        // The default locale is saved and put back in finally, because Locale.setDefault is
        // process-wide and would otherwise carry into later tests.
        Locale before = Locale.getDefault();
        // GERMANY writes decimals with a comma, 0,5 for 0.5, which is the case under test.
        Locale.setDefault(Locale.GERMANY);
        try {
            FineServer server = Env.server();
            Fin.landlord("13400001901");
            LocalDate today = LocalDate.now(ZoneId.of("GMT+8"));
            String a = Fin.lease("东楼", "101", "1000", today.minusDays(5), "[]");
            Fin.ok(Fin.call("/finance/checkBill.html", "amount", "1000", "payType", "1", "date", sec(today), "orderId", a,
                    "periodId", Fin.call("/Bill/rentItem.html", "order_id", a, "p", "1").getJSONArray("service_list").getJSONObject(0).getString("period_id")));
            FinanceActivity f = Fin.open(FinanceActivity.class, Fin.intent(FinanceActivity.class));
            // The row for the first lease appearing is the check that the report was still read
            // into rows under the comma locale.
            assertTrue(Env.shown(f), Fin.until(() -> Env.shown(f).contains("李四-东楼-101"), 8000));

            // The wallet holds 100; paying the 30 order from it leaves 100 - 30 = 70.00, which
            // Fin.balance() still reads with a dot.
            server.credit("13400001901", "100");
            H5LifePayActivity h = Fin.h5Pay("SH1901", "30");
            Fin.waitText(h, "剩余 100.00");
            // surePay opens a confirm popup, and its sure_pay button sends the payment.
            h.findViewById(R.id.surePay).performClick();
            Fin.pause(100);
            Fin.clickInPopup(R.id.sure_pay);
            assertTrue(Fin.dialogText(), Fin.until(() -> "支付成功".equals(Fin.dialogText()), 8000));
            assertEquals("70.00", Fin.balance());
        } finally {
            Locale.setDefault(before);
        }
    }

    /** The fee above the free quota, the amount checks, and the server refusing more than the balance it holds. */
    @Test
    public void withdrawFeeChecksAndRefusal() {
        FineServer server = Env.server();
        // A verified user with a card, who is then credited 2000.
        Fin.verified("13400001301", "周九", Fin.CARD);
        server.credit("13400001301", "2000");
        GetCashActivity g = Fin.getCash();
        // Before any amount is typed, withdrawals_rate shows the rate rule and most_free_money the
        // 1000.00 quota.
        assertEquals("费率0.5% 最低手续费2.00元/笔", Fin.text(g, R.id.withdrawals_rate));
        assertEquals("1000.00", Fin.text(g, R.id.most_free_money));
        View go = g.findViewById(R.id.do_Withdrawals);
        Fin.type(g, R.id.input_money, "1500");
        // The fee is charged on the part above the free 1000: 0.5% of 500 is 2.50, which is above
        // the 2.00 minimum. 1500 - 2.50 = 1497.50 is the amount that arrives.
        assertEquals("2.50元", Fin.text(g, R.id.withdrawals_rate));
        assertEquals("1497.50元", Fin.text(g, R.id.fact_account));
        // 2500 exceeds the 2000 balance, so the error shows and the button is disabled.
        Fin.type(g, R.id.input_money, "2500");
        assertEquals("输入金额大于余额!", Fin.text(g, R.id.errNote));
        assertFalse(go.isEnabled());
        Fin.type(g, R.id.input_money, "5");
        assertEquals("输入金额小于最低提现金额!", Fin.text(g, R.id.errNote));
        assertFalse(go.isEnabled());
        // The message for the empty case is checked after a click.
        Fin.type(g, R.id.input_money, "");
        go.performClick();
        assertEquals("您还没输入提现金额", Fin.text(g, R.id.errNote));

        // An order paid from 1900 of the balance leaves the server holding 100, while the screen
        // still counts 2000 and so enables the button for 1500.
        Fin.ok(Fin.call("/Pay/payOrder", "order_sn", "SH1301", "balance", "1900", "pay_way", "1", "is_app", "1", "plat_id", "1"));
        Fin.type(g, R.id.input_money, "1500");
        assertTrue(go.isEnabled());
        go.performClick();
        // The server refuses 1500 against its 100, the screen shows the failure, and the balance
        // stays 100.00.
        assertTrue(Fin.until(() -> "提现申请提交失败".equals(Fin.text(g, R.id.errNote)), 8000));
        assertEquals("100.00", Fin.balance());
    }

    /** Once tapped, 提现 takes no second tap while the request is on its way. */
    @Test
    public void withdrawTakesOneTap() {
        FineServer server = Env.server();
        Fin.verified("13400001351", "冯二", Fin.CARD);
        server.credit("13400001351", "100");
        GetCashActivity g = Fin.getCash();
        Fin.type(g, R.id.input_money, "50");
        View go = g.findViewById(R.id.do_Withdrawals);
        go.performClick();
        // The click disables the button at once, before any answer comes back.
        assertFalse(go.isEnabled());
        assertTrue(Fin.until(() -> "提现提交成功".equals(Fin.dialogText()), 8000));
        // One withdrawal of 50 from 100 leaves 50.00, so only one request went through.
        assertEquals("50.00", Fin.balance());
    }

    /** The card chooser confirmed before the card list has come changes nothing. */
    @Test
    public void withdrawCardChosenBeforeTheListCame() {
        FineServer server = Env.server();
        Fin.verified("13400001361", "陈三", Fin.CARD);
        // The wallet's 提现 button starts the withdrawal screen, and that intent is reused so the
        // screen opens with the extras the wallet gave it.
        Fin.wallet().findViewById(R.id.btn_get_cash).performClick();
        Intent start = Env.nextStarted();
        GetCashActivity g;
        synchronized (server) { // the card list is still on its way
            g = Fin.open(GetCashActivity.class, start);
            g.findViewById(R.id.view_select_bank).performClick();
            Fin.clickInPopup(R.id.tv_get_cash_confirm);
        }
        // After the lock is released, the card list arrives and the bank name is still set from
        // it.
        assertTrue(Fin.until(() -> "中国工商银行".equals(Fin.text(g, R.id.tv_bank_name)), 8000));
    }

    /** Without real-name verification the wallet's 提现 and the card list's footer send the user to verify first. */
    @Test
    public void unverifiedUserIsSentToRealName() {
        Env.server();
        // A landlord who has not done real-name verification.
        Fin.landlord("13400001401");
        Fin.wallet().findViewById(R.id.btn_get_cash).performClick();
        Fin.pause(100);
        assertTrue(Fin.popupText(), Fin.popupText().contains("为确保您的账户资金安全,请先\n实名绑卡"));
        Fin.clickInPopup(R.id.sure_pay);
        Intent next = Env.nextStarted();
        assertEquals(NameApplyActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("from"));

        // The card list, opened with no cards, offers the add-card empty view. For this user,
        // tapping it leads to a popup about 实名认证 and then to NameApplyActivity.
        BankCardActivity b = Fin.open(BankCardActivity.class, Fin.intent(BankCardActivity.class));
        b.findViewById(R.id.add_bank_empty_view).performClick();
        Fin.pause(100);
        assertTrue(Fin.popupText(), Fin.popupText().contains("实名认证"));
        Fin.clickInPopup(R.id.sure_pay);
        assertEquals(NameApplyActivity.class.getName(), Env.nextStarted().getComponent().getClassName());
    }

    /** Deleting a card the server no longer has is refused: "操作失败". */
    @Test
    public void deletingAGoneCardFails() {
        Env.server();
        Fin.verified("13400001501", "吴十", Fin.CARD);
        BankCardActivity b = Fin.open(BankCardActivity.class, Fin.intent(BankCardActivity.class));
        // Waits until the card's row is drawn, so the list holds the card before the server loses
        // it.
        Fin.waitText(b, "2230");
        JSONObject card = Fin.call("/User/getBankCardList.html").getJSONArray("service_list").getJSONObject(0);
        // The card is deleted straight on the server, so the screen's list still shows it.
        Fin.ok(Fin.call("/User/delBankCard.html", "cardId", card.getString("card_id")));
        ListView lv = b.findViewById(R.id.add_bank_card_lv);
        // The item long-click listener is called directly for row 0, as a long press on that row
        // would.
        lv.getOnItemLongClickListener().onItemLongClick(lv, lv.getChildAt(0), 0, 0);
        Fin.pause(100);
        Fin.clickInPopup(R.id.btn_delete);
        // Deleting the card id that is already gone is refused, and the screen reports it in a
        // toast.
        assertTrue(Fin.until(() -> "操作失败".equals(ShadowToast.getTextOfLatestToast()), 8000));
    }

    /** The checks of both steps: a bank the server does not know, no code, a wrong code. */
    @Test
    public void addCardChecks() {
        FineServer server = Env.server();
        // Verified with a real name but with no card (null).
        Fin.verified("13400001601", "郑一", null);
        Fin.wallet(); // loads the real name
        AddBankCardActivity c = Fin.open(AddBankCardActivity.class, Fin.intent(AddBankCardActivity.class));
        Fin.type(c, R.id.et_card_num, "6212340000000001");
        Fin.pause(1300);
        // An unknown number shows the error note, and next is then blocked with a dialog.
        assertTrue(Fin.until(() -> "暂不支持该银行卡，请检查卡号".equals(Fin.text(c, R.id.tv_error)), 8000));
        assertTrue(c.findViewById(R.id.tv_error).isShown());
        c.findViewById(R.id.add_bank_next).performClick();
        assertEquals("请在银行卡验证成功后进行下一步", Fin.dialogText());

        Fin.type(c, R.id.et_card_num, Fin.CARD);
        Fin.pause(1300);
        assertTrue(Fin.until(() -> "中国工商银行".equals(Fin.text(c, R.id.bankName)), 8000));
        assertFalse(c.findViewById(R.id.tv_error).isShown()); // the note hides with its group
        c.findViewById(R.id.add_bank_next).performClick();
        // Once the bank is found, next starts the second step.
        AddBankCardActivity2 d = Fin.start(AddBankCardActivity2.class);
        assertFalse(d.findViewById(R.id.add_bank_finish).isEnabled());
        d.findViewById(R.id.btn_get_code).performClick();
        assertTrue(Fin.until(() -> server.lastSmsCode("13400001601", "addbank") != null, 8000));
        // Types a code sure to differ from the one sent: 111111 when the server sent 000000,
        // otherwise 000000.
        Fin.type(d, R.id.et_phone_code, "000000".equals(server.lastSmsCode("13400001601", "addbank")) ? "111111" : "000000");
        d.findViewById(R.id.add_bank_finish).performClick();
        assertTrue(Fin.until(() -> "验证码错误或已过期".equals(Fin.text(d, R.id.tv_error)), 8000));
        // A service_total of 0 shows that the wrong code added no card.
        assertEquals(0, (int) Fin.call("/User/getBankCardList.html").getInteger("service_total"));
    }

    /** A number edited after its bank was found goes on only once it is checked itself. */
    @Test
    public void addCardNumberEditedAfterItsCheckIsCheckedAgain() {
        Env.server();
        Fin.verified("13400001651", "王二", null);
        Fin.wallet(); // loads the real name
        AddBankCardActivity c = Fin.open(AddBankCardActivity.class, Fin.intent(AddBankCardActivity.class));
        Fin.type(c, R.id.et_card_num, Fin.CARD);
        Fin.pause(1300);
        assertTrue(Fin.until(() -> "中国工商银行".equals(Fin.text(c, R.id.bankName)), 8000));
        // The number is changed after its bank was found, so next must wait for a fresh check.
        Fin.type(c, R.id.et_card_num, "6222020200112248");
        c.findViewById(R.id.add_bank_next).performClick();
        // Next refuses at once with the dialog, and no further screen is started.
        assertEquals("请在银行卡验证成功后进行下一步", Fin.dialogText());
        assertNull(Env.nextStarted());
    }

    /** An expired coupon is not listed; with none the blank view shows. */
    @Test
    public void expiredCouponsAreNotListed() {
        FineServer server = Env.server();
        Fin.landlord("13400001701");
        // The coupon added here is the expired one the test name refers to.
        server.addCoupon("13400001701", "过期券", "5", "20", -1);
        CardCouponsActivity c = Fin.open(CardCouponsActivity.class, Fin.intent(CardCouponsActivity.class));
        // This is a fixed pause rather than a wait for a condition, because the check is for
        // something that must not appear.
        Fin.pause(500);
        assertFalse(Env.shown(c).contains("过期券"));
        assertEquals(View.VISIBLE, c.findViewById(R.id.nocardbg).getVisibility());
    }

    /** When the wallet falls short a method must be chosen; Alipay's stand-in answers unpaid, WeChat's order is only prepared: no money moves. */
    @Test
    public void h5PayShortOfBalanceGoesOnline() throws Exception {
        FineServer server = Env.server();
        Fin.landlord("13400001801");
        server.credit("13400001801", "10");
        H5LifePayActivity h = Fin.h5Pay("SH1801", "30");
        // With 10 in the wallet against an order of 30, the online methods appear.
        assertTrue(Fin.until(() -> h.findViewById(R.id.zfb_pay).isShown(), 8000));
        // The wallet part is the whole 10.00 balance; the rest, 30 - 10 = 20.00, must be paid
        // online.
        assertEquals("10.00", Fin.text(h, R.id.yu_e_payMoney));
        h.findViewById(R.id.surePay).performClick();
        // With no method chosen, surePay only shows this dialog.
        assertEquals("请选择支付方式", Fin.dialogText());
        h.findViewById(R.id.zfb_pay).performClick();
        h.findViewById(R.id.surePay).performClick();
        Fin.pause(100);
        assertTrue(Fin.popupText(), Fin.popupText().contains("支付宝 支付20.00元"));
        Fin.clickInPopup(R.id.sure_pay);
        // The Alipay attempt ends unpaid and the wallet still holds 10.00, so its part was not
        // taken either.
        assertTrue(Fin.until(() -> "支付失败".equals(Fin.dialogText()), 8000));
        assertEquals("10.00", Fin.balance());

        h.findViewById(R.id.weChat_pay).performClick(); // WeChat: the server's pay parameters arrive, the wait closes
        h.findViewById(R.id.surePay).performClick();
        Fin.pause(100);
        assertTrue(Fin.popupText(), Fin.popupText().contains("微信 支付20.00元"));
        Fin.clickInPopup(R.id.sure_pay);
        // Right after confirming, a waiting dialog is showing; it must close once the pay
        // parameters arrive, with the balance still 10.00.
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(Fin.until(() -> !ShadowDialog.getLatestDialog().isShowing(), 8000));
        assertEquals("10.00", Fin.balance());
    }
}
