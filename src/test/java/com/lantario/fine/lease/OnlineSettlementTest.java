/*
 * Drives the move-out refund against the test server. onlinePay sets up a registered tenant, a
 * landlord, a room and a lease ending today, and settles that lease's first bill. It then walks
 * from the rented room's details through the move-out screen to the online-pay screen, and hands
 * the order id back through a one-slot array. The wallet test pays from the landlord's balance and
 * then checks the balances and the exit sheet. The other test takes the cash route, where the
 * screen offers the other payment methods and neither of them settles the lease. balance() reports
 * whichever account matches the access token ConfigUtils holds at the moment of the call.
 */
package com.lantario.fine.lease;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;

import com.alibaba.fastjson.JSONObject;
import com.lantario.fine.Env;
import com.lantario.fine.R;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.module.home.activity.MainActivity;
import com.lantario.fine.module.resources.activity.OnlinePayActivity;
import com.lantario.fine.module.resources.houseresource.Landlord_HouseResouce_UnRentActivity;
import com.lantario.fine.wxapi.WXPayEntryActivity;

import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/** The move-out refund paid online, from the landlord's wallet or through Alipay / WeChat (which answer unpaid). */
@RunWith(RobolectricTestRunner.class)
public class OnlineSettlementTest {
    /**
     * Taken in the GMT+8 zone, so "today" is the same calendar day whatever zone the test machine
     * runs in.
     */
    static final LocalDate TODAY = LocalDate.now(ZoneId.of("GMT+8"));

    /**
     * Sends the amount query with the current access token and returns the reply as text, so tests
     * can search it for member_valid_amount.
     */
    static String balance() {
        return Lease.ok(Env.call("/Finance/amount.html", "access_token", ConfigUtils.getAccess_token())).toString();
    }

    /** A registered tenant's lease that ends today with its one bill paid (how: "online" or "cash"); the online-pay screen. */
    static OnlinePayActivity onlinePay(String landlord, String tenant, String sn, String how, String[] orderOut) {
        Lease.server();
        Env.register(tenant, Lease.PWD);
        // The ID input is a fixed twelve-digit prefix plus the landlord phone without its first
        // six characters; an eleven-digit phone leaves five of them, so Lease.idCard receives
        // seventeen characters.
        Lease.landlord(landlord, "房东" + sn, Lease.idCard("110105198001" + landlord.substring(6)));
        String room = Lease.room("福田公寓", sn, "1000", "2", "1");
        // Rent 1000 with two months' deposit, so the move-out screen below is expected to show a
        // 2000.00 refund total.
        String order = Lease.lease(room, tenant, "曹三", TODAY.minusMonths(1), TODAY, "1000", "2", "1");
        // The order id leaves through the array because the method's return value is already the
        // pay screen.
        orderOut[0] = order;
        String period = Lease.bills(order).get(0).getString("period_id");
        // "online" settles the first bill through the server's online payment; any other value
        // records it with checkBill as payType 4, stamped with the current time in epoch seconds.
        if ("online".equals(how)) {
            Lease.server().payOnline(period);
        } else {
            Lease.ok(Env.call("/finance/checkBill.html", "access_token", ConfigUtils.getAccess_token(), "periodId", period,
                    "orderId", order, "payType", "4", "date", "" + (System.currentTimeMillis() / 1000)));
        }
        Landlord_HouseResouce_UnRentActivity unrent = Lease.next(Lease.rentedDetails(order), R.id.tuizu, Landlord_HouseResouce_UnRentActivity.class);
        // Waits for the tenant's name before asserting, because the text may not be present right
        // after the screen starts.
        Env.waitFor(() -> Env.shown(unrent).contains("曹三"), 3000);
        assertTrue(Env.shown(unrent), Env.shown(unrent).contains("需退款总计:") && Env.shown(unrent).contains("2000.00"));
        unrent.findViewById(R.id.btn_onLinePay).performClick();
        // Waits until the move-out screen has started its next activity; only after that is the
        // pay screen built with Lease.start.
        Env.waitFor(() -> org.robolectric.Shadows.shadowOf(unrent).peekNextStartedActivity() != null, 3000);
        return Lease.start(OnlinePayActivity.class);
    }

    @Test
    public void refundPaidFromWallet() {
        String[] order = new String[1];
        OnlinePayActivity pay = onlinePay("13500000901", "13500000902", "101", "online", order);
        String shown = Env.shown(pay);
        // The wallet shows 3000.00 left; after the 2000.00 refund this drops to the 1000.00
        // checked below. The payment sheet number begins with ZY.
        assertTrue(shown, shown.contains("2000.00") && shown.contains("剩余 3000.00") && shown.contains("付款单号: ZY"));
        pay.findViewById(R.id.surePay).performClick();
        assertEquals("支付2000.00元 | 取消 | 确定", Lease.popupText());
        Lease.clickInPopup(R.id.sure_pay);
        Env.waitFor(() -> "结算成功".equals(Lease.dialogText()), 3000);
        assertEquals("结算成功", Lease.dialogText());
        // Moves the clock 1300 ms past the success dialog, so the step that opens MainActivity and
        // finishes the pay screen has already run.
        Env.advance(1300);
        Intent home = Env.nextStarted();
        assertEquals(MainActivity.class.getName(), home.getComponent().getClassName());
        assertTrue(pay.isFinishing());

        assertTrue(balance(), balance().contains("\"member_valid_amount\":\"1000.00\""));
        String sheet = Env.call("/House/haveExitOrder.html", "access_token", ConfigUtils.getAccess_token(), "order_id", order[0]).toString();
        // The exit sheet for the order records the balance payment and an order_action of -2.
        assertTrue(sheet, sheet.contains("余额支付") && sheet.contains("\"order_action\":\"-2\""));
        // After Lease.landlord is called with the tenant's phone, balance() is expected to show
        // 2000.00, which is the refund amount.
        Lease.landlord("13500000902", null, null);
        assertTrue(balance(), balance().contains("\"member_valid_amount\":\"2000.00\""));
    }

    @Test
    public void shortWalletOffersAlipayAndWechatWhichAnswerUnpaid() {
        String[] order = new String[1];
        // Because the bill was settled in cash, the screen shows the Alipay and WeChat choices.
        OnlinePayActivity pay = onlinePay("13500000911", "13500000912", "102", "cash", order);
        assertEquals(View.VISIBLE, pay.findViewById(R.id.isChoose_OtherPayWay).getVisibility());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.zfb_pay).getVisibility());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.weChat_pay).getVisibility());
        // Confirming with no method chosen only raises the choose-a-payment-method dialog.
        pay.findViewById(R.id.surePay).performClick();
        assertEquals("请选择支付方式", Lease.dialogText());

        pay.findViewById(R.id.zfb_pay).performClick();
        assertTrue(Env.shown(pay).contains("支付 ￥2000.00"));
        pay.findViewById(R.id.surePay).performClick();
        assertTrue(Lease.popupText(), Lease.popupText().contains("支付宝 支付2000.00元"));
        Lease.clickInPopup(R.id.sure_pay);
        // Alipay answers unpaid, so the failure dialog appears; the test allows up to 5000 ms for
        // it.
        Env.waitFor(() -> "支付失败".equals(Lease.dialogText()), 5000);
        assertEquals("支付失败", Lease.dialogText());

        // WeChat: its loading dialog spins until the answer comes; frames only as the clock moves
        ShadowChoreographer.setPaused(true);
        pay.findViewById(R.id.weChat_pay).performClick();
        pay.findViewById(R.id.surePay).performClick();
        assertTrue(Lease.popupText(), Lease.popupText().contains("微信 支付2000.00元"));
        Lease.clickInPopup(R.id.sure_pay);
        // The condition never holds, so this call only lets 1500 ms of waiting pass before the
        // clock is moved.
        Env.waitFor(() -> false, 1500);
        Env.advance(1300);
        // With no answer yet, the pay screen stays open, the sheet still reports the lease
        // unsettled, and the room keeps status 2.
        assertTrue(!pay.isFinishing());
        String sheet = Env.call("/House/haveExitOrder.html", "access_token", ConfigUtils.getAccess_token(), "order_id", order[0]).toString();
        assertTrue(sheet, sheet.contains("该租约未结算"));
        assertEquals("2", Lease.roomInfo(Lease.orderInfo(order[0]).getString("room_id")).getString("room_status"));

        // WeChat calls the app back on its entry screen: the stand-in reports the payment cancelled
        WXPayEntryActivity back = Robolectric.buildActivity(WXPayEntryActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), WXPayEntryActivity.class)).setup().get();
        assertEquals("已取消支付!", Lease.dialogText());
        assertTrue(back.isFinishing());
    }
}
