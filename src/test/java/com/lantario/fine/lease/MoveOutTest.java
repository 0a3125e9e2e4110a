/*
 * Robolectric tests of a landlord ending a lease offline, both from the rented room's details and
 * through the older move-out screen opened by UIHelper. Each test signs in its own landlord,
 * builds a room and a lease through the API relative to TODAY, and drives the screen through
 * clicks, typed text, popups and the date picker. Each test asserts what the screen shows,
 * including totals, toasts and dialog messages. Where the move-out goes through, the test then
 * asks the server for the exit sheet, the room status and the number of remaining bills.
 */
package com.lantario.fine.lease;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lantario.fine.Env;
import com.lantario.fine.R;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.module.resources.activity.UnRentActivity;
import com.lantario.fine.module.resources.houseresource.Landlord_HouseResouce_UnRentActivity;
import com.lantario.fine.ui.UIHelper;

import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A tenant moved out and settled offline, from the rented room's details (and the older screen). */
@RunWith(RobolectricTestRunner.class)
public class MoveOutTest {
    /**
     * Today's date in the GMT+8 zone; lease dates are set relative to it, so it decides which
     * bills have fallen due.
     */
    static final LocalDate TODAY = LocalDate.now(ZoneId.of("GMT+8"));

    /**
     * Sets the text directly, with no key events, the same way for popups and screens.
     */
    static void typeIn(View root, int id, String text) {
        ((TextView) root.findViewById(id)).setText(text);
    }

    /** The row of the move-out list whose name is shown as given. */
    static View row(ListView list, String name) {
        // Searches the adapter's own rows, excluding headers, and matches a row when any of its
        // texts equals name exactly.
        for (int i = 0; i < Lease.rows(list).getCount(); i++) {
            View v = Lease.rows(list).getView(i, null, list);
            if (Env.texts(v).contains(name)) return v;
        }
        throw new AssertionError("no row " + name);
    }

    static String exitSheet(String order) {
        // Returns the whole answer as text, so the tests check it with substring matches.
        return Env.call("/House/haveExitOrder.html", "access_token", ConfigUtils.getAccess_token(), "order_id", order).toString();
    }

    @Test
    public void moveOutSettledOffline() {
        Lease.server();
        Lease.landlord("13500000801", "罗房东", Lease.idCard("11010519800101801"));
        String room = Lease.room("锦绣家园", "101", "1000", "1", "1");
        // four monthly bills by the lease end, the fourth starting today: moving out today owes the first three
        String order = Lease.lease(room, "13500000802", "郭十", TODAY.minusMonths(3), TODAY.plusDays(10), "1000", "1", "1");
        // Opens the move-out screen through the tuizu view of the rented room's details.
        Landlord_HouseResouce_UnRentActivity unrent = Lease.next(Lease.rentedDetails(order), R.id.tuizu, Landlord_HouseResouce_UnRentActivity.class);
        // Waits until the tenant's name appears, which shows that the sheet has loaded.
        Env.waitFor(() -> Env.shown(unrent).contains("郭十"), 3000);
        String shown = Env.shown(unrent);
        assertTrue(shown, shown.contains("锦绣家园101") && shown.contains("房源押金") && shown.contains("第1期账单"));
        // The tenant owes money, so the screen shows a total to collect and no deposit refund
        // line.
        assertTrue(shown, shown.contains("需收款总计:") && !shown.contains("| 押金 |") && !shown.contains("退还押金"));
        ListView list = unrent.findViewById(R.id.unRentListView);

        // Adds a 50 cleaning item through the add popup; the server's "新增成功" dialog confirms it.
        unrent.findViewById(R.id.add_item).performClick();
        View pop = Lease.popup().getContentView();
        typeIn(pop, R.id.et_itemName, "清洁费");
        typeIn(pop, R.id.et_itemMoney, "50");
        Lease.clickInPopup(R.id.sureBtn);
        Env.waitFor(() -> "新增成功".equals(Lease.dialogText()), 3000);
        Env.waitFor(() -> false, 500);
        row(list, "清洁费").findViewById(R.id.item_content).performClick();
        // When an existing item is edited, its name field is hidden and only the amount can be
        // changed.
        assertFalse("the name is shown, not edited", Lease.popup().getContentView().findViewById(R.id.et_itemName).isShown());
        typeIn(Lease.popup().getContentView(), R.id.et_itemMoney, "80");
        Lease.clickInPopup(R.id.sureBtn);
        Env.waitFor(() -> "修改成功".equals(Lease.dialogText()), 3000);
        Env.waitFor(() -> false, 500);
        // The row shows the edited amount with two decimals.
        assertTrue(Env.texts(row(list, "清洁费")).contains("80.00"));
        // three bills (the first with the 1000.00 deposit) 4000.00 + 80.00 cleaning - 1000.00 deposit back
        assertEquals("3080.00", ((TextView) unrent.findViewById(R.id.unRent_allMoney)).getText().toString());

        ((View) unrent.findViewById(R.id.rl_selectTime)).performClick();
        Lease.pickDate(TODAY);
        unrent.findViewById(R.id.btn_downLinePay).performClick();
        // The confirmation counts the three unpaid bills due by the chosen date.
        assertEquals("您还有3个账单未收,您确定线下已结算退租? | 取消 | 确定", Lease.popupText());
        Lease.clickInPopup(R.id.sureBtn);
        Env.waitFor(unrent::isFinishing, 5000);
        assertTrue(unrent.isFinishing());

        // The room reads "1" again, the value the vacant details screen also uses, where a rented
        // room reads "2".
        assertEquals("1", Lease.roomInfo(room).getString("room_status"));
        String sheet = exitSheet(order);
        assertTrue(sheet, sheet.contains("线下结算") && sheet.contains("清洁费") && sheet.contains("\"order_exit_time\":\"" + TODAY + "\"")
                && sheet.contains("\"sumMoney\":\"3080.00\""));
        // The fourth bill, which starts today, is gone after moving out today, so three bills
        // remain.
        assertEquals(3, Lease.billCount(order));
    }

    /** A move-out sheet the server refuses leaves the loading view for the error view and its retry. */
    @Test
    public void aRefusedSheetShowsTheErrorView() {
        Lease.server();
        Lease.landlord("13500000831", "冯房东", Lease.idCard("11010519800101831"));
        android.content.Intent i = new android.content.Intent(org.robolectric.RuntimeEnvironment.getApplication(), Landlord_HouseResouce_UnRentActivity.class);
        // Opens the move-out screen with an order id that no test lease has, so the server refuses
        // the sheet.
        Landlord_HouseResouce_UnRentActivity unrent = Robolectric.buildActivity(Landlord_HouseResouce_UnRentActivity.class, i.putExtra("order_id", "999999")).setup().get();
        // The wait's result is asserted, with the screen's texts as the failure message.
        assertTrue(Env.shown(unrent), Env.waitFor(() -> Env.shown(unrent).contains("获取数据失败"), 3000));
    }

    /** A tenant who owes is not refunded online, and an amount the server refuses leaves the sheet as it was. */
    @Test
    public void aTenantWhoOwesGetsNoOnlineRefundAndRefusedAmountsGoBack() {
        Lease.server();
        Lease.landlord("13500000841", "韦房东", Lease.idCard("11010519800101841"));
        String room = Lease.room("锦绣家园", "104", "1000", "1", "1");
        LocalDate start = TODAY.minusMonths(2);
        // The lease started two months ago and runs a year, so the tenant owes bills and the
        // online refund button starts disabled.
        String order = Lease.lease(room, "13500000842", "卫一", start, start.plusYears(1), "1000", "1", "1");
        Landlord_HouseResouce_UnRentActivity unrent = Lease.next(Lease.rentedDetails(order), R.id.tuizu, Landlord_HouseResouce_UnRentActivity.class);
        Env.waitFor(() -> Env.shown(unrent).contains("卫一"), 3000);
        assertTrue(Env.shown(unrent), Env.shown(unrent).contains("需收款总计:"));
        assertFalse(unrent.findViewById(R.id.btn_onLinePay).isEnabled());

        ListView list = unrent.findViewById(R.id.unRentListView);
        String before = Env.texts(row(list, "第1期账单")).toString();
        // Tries to change the first bill's amount to 1; the server refuses it and the row must
        // show its earlier texts again.
        row(list, "第1期账单").findViewById(R.id.item_content).performClick();
        typeIn(Lease.popup().getContentView(), R.id.et_itemMoney, "1");
        Lease.clickInPopup(R.id.sureBtn);
        Env.waitFor(() -> before.equals(Env.texts(row(list, "第1期账单")).toString()), 3000);
        assertEquals(before, Env.texts(row(list, "第1期账单")).toString());
    }

    @Test
    public void moveOutRefusesEmptyItemsAndEarlyDate() {
        Lease.server();
        Lease.landlord("13500000811", "梁房东", Lease.idCard("11010519800101811"));
        String room = Lease.room("锦绣家园", "102", "1000", "1", "1");
        LocalDate start = TODAY.minusMonths(1);
        String order = Lease.lease(room, "13500000812", "宋一", start, start.plusYears(1), "1000", "1", "1");
        Landlord_HouseResouce_UnRentActivity unrent = Lease.next(Lease.rentedDetails(order), R.id.tuizu, Landlord_HouseResouce_UnRentActivity.class);
        Env.waitFor(() -> Env.shown(unrent).contains("宋一"), 3000);
        unrent.findViewById(R.id.add_item).performClick();
        typeIn(Lease.popup().getContentView(), R.id.et_itemName, "维修费");
        Lease.clickInPopup(R.id.sureBtn);
        // The missing amount is checked before the name; neither check closes the popup, so the
        // next typing reuses it.
        assertEquals("没有输入金额", ShadowToast.getTextOfLatestToast());
        typeIn(Lease.popup().getContentView(), R.id.et_itemName, "");
        typeIn(Lease.popup().getContentView(), R.id.et_itemMoney, "30");
        Lease.clickInPopup(R.id.sureBtn);
        assertEquals("没有输入名称", ShadowToast.getTextOfLatestToast());
        typeIn(Lease.popup().getContentView(), R.id.et_itemName, "维修费");
        Lease.clickInPopup(R.id.sureBtn);
        Env.waitFor(() -> "新增成功".equals(Lease.dialogText()), 3000);
        Env.waitFor(() -> false, 500);
        ListView list = unrent.findViewById(R.id.unRentListView);
        row(list, "维修费").findViewById(R.id.item_content).performClick();
        typeIn(Lease.popup().getContentView(), R.id.et_itemMoney, "");
        Lease.clickInPopup(R.id.sureBtn);
        // Editing with an empty amount gives its own toast, which differs from the add popup's
        // message.
        assertEquals("金额未填写！", ShadowToast.getTextOfLatestToast());
        // online settlement: the tenant has no account
        unrent.findViewById(R.id.btn_onLinePay).performClick();
        // The online refund is refused because the lease's tenant phone has no account.
        assertEquals("租客还未注册,您还不能使用线上支付\n退款给您的租客.", Lease.dialogText());

        unrent.findViewById(R.id.rl_selectTime).performClick();
        // A move-out date one day before the lease start is refused by the server; the screen
        // stays open and the room stays rented ("2").
        Lease.pickDate(start.minusDays(1));
        unrent.findViewById(R.id.btn_downLinePay).performClick();
        Lease.clickInPopup(R.id.sureBtn);
        Env.waitFor(() -> ShadowToast.getTextOfLatestToast() != null && ShadowToast.getTextOfLatestToast().contains("退租日期"), 3000);
        assertEquals("退租日期不能早于起租日期", ShadowToast.getTextOfLatestToast());
        assertFalse(unrent.isFinishing());
        assertEquals("2", Lease.roomInfo(room).getString("room_status"));
    }

    @Test
    public void olderMoveOutThroughUIHelper() {
        Lease.server();
        Lease.landlord("13500000821", "谢房东", Lease.idCard("11010519800101821"));
        // The deposit months are "3" at a rent of 1000, so the deposit is 3000.
        String room = Lease.room("锦绣家园", "103", "1000", "3", "1");
        String order = Lease.lease(room, "13500000822", "韩二", TODAY.minusDays(10), TODAY.minusDays(10).plusMonths(1), "1000", "3", "1");
        // Pays the first period on the server, so nothing is owed and the full deposit is
        // refunded.
        Lease.server().payOnline(Lease.bills(order).get(0).getString("period_id"));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        // Drains the intents left from creating the caller activity, so `start` receives the one
        // UIHelper starts.
        Lease.drain();
        UIHelper.showUnRentActivity(caller, order);
        UnRentActivity unrent = Lease.start(UnRentActivity.class);
        Env.waitFor(() -> Env.shown(unrent).contains("韩二"), 3000);
        String shown = Env.shown(unrent);
        // the first bill paid: the 3000 deposit goes back
        assertTrue(shown, shown.contains("承租方:韩二") && shown.contains("退还押金 | ￥3000.00") && shown.contains("需退款总计: ￥3000.00"));

        unrent.findViewById(R.id.add_item).performClick();
        View pop = Lease.popup().getContentView();
        typeIn(pop, R.id.et_item_name, "钥匙押金");
        // The item is added without picking a type, and the refund total then rises by 100, from
        // 3000 to 3100.
        typeIn(pop, R.id.et_item_money, "100");
        Lease.clickInPopup(R.id.sure_pay);
        Env.waitFor(() -> Env.shown(unrent).contains("钥匙押金"), 3000);
        assertTrue(Env.shown(unrent), Env.shown(unrent).contains("需退款总计: ￥3100.00"));

        unrent.findViewById(R.id.downlinePay).performClick();
        assertTrue(Lease.popupText().contains("您是否已在线下结账?"));
        Lease.clickInPopup(R.id.sure_pay);
        Env.waitFor(() -> "退租成功".equals(Lease.dialogText()), 3000);
        // Advances 1100 ms after the success dialog, by which point the screen is finishing.
        Env.advance(1100);
        assertTrue(unrent.isFinishing());
        String sheet = exitSheet(order);
        assertTrue(sheet, sheet.contains("线下结算") && sheet.contains("钥匙押金"));
        assertEquals("1", Lease.roomInfo(room).getString("room_status"));
        // Finishing this screen starts no other screen.
        assertNull(Env.nextStarted());
    }

    @Test
    public void olderMoveOutEditKeepsTheItemType() {
        Lease.server();
        Lease.landlord("13500000831", "邓房东", Lease.idCard("11010519800101831"));
        String room = Lease.room("锦绣家园", "104", "1000", "1", "1");
        String order = Lease.lease(room, "13500000832", "许三", TODAY.minusDays(10), TODAY.minusDays(10).plusMonths(1), "1000", "1", "1");
        Lease.server().payOnline(Lease.bills(order).get(0).getString("period_id"));
        Activity caller = Robolectric.buildActivity(Activity.class).setup().get();
        Lease.drain();
        UIHelper.showUnRentActivity(caller, order);
        UnRentActivity unrent = Lease.start(UnRentActivity.class);
        Env.waitFor(() -> Env.shown(unrent).contains("许三"), 3000);
        unrent.findViewById(R.id.add_item).performClick();
        View pop = Lease.popup().getContentView();
        // The collect type is chosen before typing, so the item is added as a receipt.
        pop.findViewById(R.id.collect_money).performClick();
        typeIn(pop, R.id.et_item_name, "清洁费");
        typeIn(pop, R.id.et_item_money, "50");
        Lease.clickInPopup(R.id.sure_pay);
        ListView list = unrent.findViewById(R.id.listView_backrent);
        Env.waitFor(() -> Lease.rows(list).getCount() == 1, 3000);
        // Position 0 of the full adapter is the header, and clicking it must open no popup.
        list.performItemClick(list.getAdapter().getView(0, null, list), 0, 0);
        assertFalse("the header row opens nothing", Lease.popup().isShowing());
        // only the amount is changed: the receipt stays a receipt
        Lease.tapRow(list, 0);
        typeIn(Lease.popup().getContentView(), R.id.et_item_money, "80");
        Lease.clickInPopup(R.id.sure_pay);
        assertTrue(Lease.dialogText(), Env.waitFor(() -> "修改成功".equals(Lease.dialogText()), 3000));
        Env.waitFor(() -> Env.texts(Lease.rows(list).getView(0, null, list)).contains("￥80.00"), 3000);
        // The row still begins with its receipt type after the edit and shows the new amount.
        assertEquals("[收款, 清洁费, ￥80.00]", Env.texts(Lease.rows(list).getView(0, null, list)).toString());
    }
}
