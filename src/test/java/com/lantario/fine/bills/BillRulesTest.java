/*
 * Checks the failure paths of the bill screens under Robolectric. Each test seeds its own landlord
 * and leases on the Env test server under a phone number no other test uses. It then drives the
 * screens by clicking views and judges the outcome by the text of the latest dialog, popup or
 * toast, read through BillSteps. Where a refusal must leave data untouched, the test reads the
 * bill back through the API after the click. The network switch in online() changes state the
 * whole application sees, so a test that turns it off turns it back on before its next server
 * call.
 */
package com.lantario.fine.bills;

import static com.lantario.fine.bills.BillSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.lantario.fine.Env;
import com.lantario.fine.R;
import com.lantario.fine.module.home.activity.ThisMonthAdminMoneyActivity;
import com.lantario.fine.module.home.receive_rent_bill.HomeReceiveRentFragment;
import com.lantario.fine.module.home.receive_rent_bill.ReceiveRentActivity;
import com.lantario.fine.module.home.receive_rent_bill.RentBillAddBillItemActivity;
import com.lantario.fine.module.home.receive_rent_bill.RentBillDetailActivity;
import com.lantario.fine.module.home.receive_rent_bill.RentBillUpdateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.Arrays;

/** The rules and error paths the bill jobs rest on: input checks, server refusals, filters. */
@RunWith(RobolectricTestRunner.class)
public class BillRulesTest {

    /**
     * Sets or clears the active network seen through the ConnectivityManager shadow. True installs
     * a connected Wi-Fi NetworkInfo and false leaves none, so the app's requests fail as they
     * would offline.
     */
    static void online(boolean on) {
        android.net.ConnectivityManager cm = (android.net.ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(android.content.Context.CONNECTIVITY_SERVICE);
        shadowOf(cm).setActiveNetworkInfo(on ? org.robolectric.shadows.ShadowNetworkInfo.newInstance(
                android.net.NetworkInfo.DetailedState.CONNECTED, android.net.ConnectivityManager.TYPE_WIFI, 0, true,
                android.net.NetworkInfo.State.CONNECTED) : null);
    }

    /**
     * Keeps the pay popup's view before the date picker opens, because popup() returns the latest
     * popup window. Once pickToday has opened the picker, only this captured view still reaches
     * the pay popup's own confirm button.
     */
    static void collectToday(View check) {
        check.performClick();
        View pay = popup().getContentView();
        pay.findViewById(R.id.rl_selectTime).performClick();
        pickToday();
        pay.findViewById(R.id.sure_pay).performClick();
    }

    @Test
    public void collectNeedsADateAndShowsWhyItFailed() {
        String[] l = BillJobsTest.twoLeases("13700000301");
        String first = periods(l[0]).getJSONObject(0).getString("period_id");
        RentBillDetailActivity screen = BillJobsTest.detailOf(first);
        View check = screen.findViewById(R.id.check_view);

        // Confirming with no date picked shows the missing-date warning. Reading the bill back
        // shows noPay still at 1000.00, so nothing was recorded.
        check.performClick();                                   // no date picked
        popup().getContentView().findViewById(R.id.sure_pay).performClick();
        assertTrue(dialogText().contains("未选收款时间"));
        assertEquals("1000.00", detail(first).getJSONObject("service_extra").getString("noPay"));

        // With the network cleared, the request fails and the retry message arrives
        // asynchronously, hence waitFor. The network is restored right after so the following
        // server calls work.
        online(false);                                          // no network
        collectToday(check);
        assertTrue(Env.waitFor(() -> dialogText().contains("请求失败，请重试!"), 10000));
        online(true);

        // settled meanwhile (a tenant's online payment): the server's refusal is shown
        Env.server().payOnline(first);
        // The server now holds the period as paid, so the app's collect request is refused. The
        // server's settled message is shown while the detail screen stays open.
        collectToday(check);
        assertTrue(Env.waitFor(() -> dialogText().contains("账单已结清"), 10000));
        assertFalse(screen.isFinishing());
    }

    @Test
    public void settleTappedBeforeTheBillHasLoadedShowsNoTotalYet() {
        String[] l = BillJobsTest.twoLeases("13700000305");
        android.os.Bundle ids = new android.os.Bundle();
        ids.putString("orderId", l[0]);
        ids.putString("periodId", periods(l[0]).getJSONObject(0).getString("period_id"));
        Intent i = new Intent(RuntimeEnvironment.getApplication(), ThisMonthAdminMoneyActivity.class).putExtra("bundle", ids);
        // Holding the server object's lock while the screen is built and tapped keeps the bill
        // details from arriving, as the step comment says. The settle popup therefore shows a
        // total of 0 rather than the bill's amount.
        synchronized (Env.server()) {                            // the bill's details are not in yet
            ThisMonthAdminMoneyActivity bill = Robolectric.buildActivity(ThisMonthAdminMoneyActivity.class, i).setup().get();
            bill.findViewById(R.id.goPay_iv).performClick();
            popup().getContentView().findViewById(R.id.go_pay_dialog).performClick();
            assertEquals("0", ((TextView) popup().getContentView().findViewById(R.id.money_check)).getText().toString());
        }
    }

    @Test
    public void remindersAreLimitedToThreeADay() {
        String[] l = BillJobsTest.twoLeases("13700000302");
        RentBillDetailActivity screen = BillJobsTest.detailOf(periods(l[0]).getJSONObject(0).getString("period_id"));
        View tell = screen.findViewById(R.id.message_tell);
        // Each of the three reminders must succeed and the button must be enabled again before the
        // next tap. The clock moves 1.6 s between rounds, past the 1.5 s a warning stays up in the
        // warning test below, so each round reads a dialog raised by its own send.
        for (int k = 1; k <= 3; k++) {
            tell.performClick();
            assertTrue(Env.waitFor(() -> tell.isEnabled() && dialogText().contains("短信发送成功"), 10000));
            Env.advance(1600);
        }
        // A fourth send on the same day is refused with the limit message.
        tell.performClick();
        assertTrue(Env.waitFor(() -> dialogText().contains("短信已超过限制"), 10000));
    }

    @Test
    public void billsFilterByBuilding() {
        BillJobsTest.twoLeases("13700000303");
        ReceiveRentActivity screen = BillJobsTest.fromHomeHeader();
        ListView due = list(screen, HomeReceiveRentFragment.class);
        // The due list fills asynchronously; three rows are expected from the two leases before
        // any filter is applied.
        assertTrue(Env.waitFor(() -> due.getAdapter() != null && rows(due) == 3, 10000));
        screen.findViewById(R.id.floor_select_view).performClick();
        ListView buildings = popup().getContentView().findViewById(R.id.listView);
        ArrayList<String> names = new ArrayList<>();
        for (int k = 0; k < buildings.getAdapter().getCount(); k++) names.addAll(Env.texts(buildings.getAdapter().getView(k, null, buildings)));
        // Entry 0 is the all-buildings choice, followed by the two building names in list order.
        assertEquals(Arrays.asList("全部楼盘", "东湖花园", "西山公寓"), names);
        // Position 2 is the second building, so one due row remains, the one for its tenant. The
        // room list then loads that building's rooms: the all-rooms entry plus room 202, two
        // entries in all.
        buildings.performItemClick(null, 2, 2);
        assertTrue(Env.waitFor(() -> rows(due) == 1, 10000));
        assertTrue(Env.texts(row(due, 0)).contains("李四"));
        ListView rooms = popup().getContentView().findViewById(R.id.listView_room);
        assertTrue(Env.waitFor(() -> rooms.getAdapter().getCount() == 2, 10000));   // 全部, 202
    }

    @Test
    public void meterReadingsMustBeCompleteAndNotGoBack() {
        String[] ids = new String[3];
        RentBillUpdateActivity screen = BillJobsTest.editFirstBill("13700000304", ids);
        ListView items = screen.findViewById(R.id.bill_listView);
        // Row 1 of the editor is the water charge; its popup holds the readings and the confirm
        // button.
        row(items, 1).findViewById(R.id.item_view).performClick();
        View table = popup().getContentView();
        EditText end = table.findViewById(R.id.end_num);
        // An empty end reading is refused with the incomplete-input warning.
        end.setText("");
        table.findViewById(R.id.btn_confirm).performClick();
        assertTrue(dialogText().contains("账单信息填写不完整!"));
        // 90 is below the previous reading, so confirm is refused and the popup stays open. The
        // server's water item keeps end_num 0, so nothing was saved.
        end.setText("90");
        Env.advance(10);
        table.findViewById(R.id.btn_confirm).performClick();
        assertTrue(dialogText().contains("本期读数不能小于上期读数!"));
        assertTrue(popup().isShowing());
        assertEquals("0", BillJobsTest.item(ids[1], "水费").getString("end_num"));
    }

    @Test
    public void aSecondWarningReplacesTheFirstForItsFullTime() {
        String[] ids = new String[3];
        RentBillUpdateActivity screen = BillJobsTest.editFirstBill("13700000317", ids);
        row(screen.findViewById(R.id.bill_listView), 1).findViewById(R.id.item_view).performClick();
        View table = popup().getContentView();
        ((EditText) table.findViewById(R.id.end_num)).setText("");
        table.findViewById(R.id.btn_confirm).performClick();
        // Timeline: the first warning appears at 0 s, and the second confirm at 1 s raises a new
        // one that replaces it. At 2 s the first, whose 1.5 s ended at 1.5 s, is gone while the
        // second, up until 2.5 s, still shows. At 2.6 s neither shows and dialogText returns the
        // empty string.
        android.app.Dialog first = org.robolectric.shadows.ShadowDialog.getLatestDialog();
        Env.advance(1000);
        table.findViewById(R.id.btn_confirm).performClick();
        Env.advance(1000);                                      // the first warning's 1.5 s are over
        assertFalse(first.isShowing());
        assertTrue(dialogText().contains("账单信息填写不完整!"));
        Env.advance(600);
        assertEquals("", dialogText());
    }

    @Test
    public void billEditorShowsReadingsInPlaceAndAsksBeforeBack() {
        String[] ids = new String[3];
        RentBillUpdateActivity screen = BillJobsTest.editFirstBill("13700000305", ids);
        View water = row(screen.findViewById(R.id.bill_listView), 1);
        // The list row itself shows the water readings, start 100 and end 0, without the popup
        // being opened.
        assertEquals("100", ((TextView) water.findViewById(R.id.start_num)).getText().toString());
        assertEquals("0", ((TextView) water.findViewById(R.id.end_num)).getText().toString());

        // The back key is sent as a down and up pair through dispatchKeyEvent, as a real press
        // would arrive. The unsaved-changes dialog appears and the editor does not finish.
        screen.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_DOWN, android.view.KeyEvent.KEYCODE_BACK));
        screen.dispatchKeyEvent(new android.view.KeyEvent(android.view.KeyEvent.ACTION_UP, android.view.KeyEvent.KEYCODE_BACK));
        assertTrue(dialogText().contains("您的账单修改还未保存"));
        assertFalse(screen.isFinishing());
    }

    /**
     * Opens the add-charge screen with the given names passed in item_names as the charges the
     * bill already has.
     */
    static RentBillAddBillItemActivity addItem(String... onTheBill) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), RentBillAddBillItemActivity.class)
                .putStringArrayListExtra("item_names", new ArrayList<>(Arrays.asList(onTheBill)));
        return Robolectric.buildActivity(RentBillAddBillItemActivity.class, i).setup().get();
    }

    @Test
    public void newChargeItemChecks() {
        Env.server();
        RentBillAddBillItemActivity add = addItem("租金");
        add.findViewById(R.id.add_hasItem).performClick();
        // With only rent on the bill the preset popup opens. Confirming it with nothing picked
        // gives a toast, not a dialog.
        popup().getContentView().findViewById(R.id.sureBtn).performClick();      // no preset picked
        assertEquals("您还没选择收费项", ShadowToast.getTextOfLatestToast());
        View save = add.findViewById(R.id.keep_sure);
        // Saving with every field empty gives the incomplete warning. Once a name and an amount of
        // 0 are filled in, saving gives the zero-amount warning instead.
        save.performClick();
        assertTrue(dialogText().contains("您的新增信息填写不完整！"));
        ((EditText) add.findViewById(R.id.input_itemName)).setText("卫生费");
        ((EditText) add.findViewById(R.id.inputMoney)).setText("0");
        save.performClick();
        assertTrue(dialogText().contains("金额不能为0"));

        add.findViewById(R.id.choose_chargesType).performClick();
        assertTrue(popupText().contains("请选择收费方式"));
        // Picking doorCard in the charge-type popup sets the meter-reading type, which then needs
        // a unit price and both readings.
        popup().getContentView().findViewById(R.id.doorCard).performClick();
        popup().getContentView().findViewById(R.id.sureBtn).performClick();
        assertEquals("抄表收费", ((TextView) add.findViewById(R.id.tv_chargeType)).getText().toString());
        ((EditText) add.findViewById(R.id.input_unitNum)).setText("5");
        ((EditText) add.findViewById(R.id.inputLastMonthNum)).setText("120");
        ((EditText) add.findViewById(R.id.inputThisMonthNum)).setText("100");
        Env.advance(10);
        // A this-month reading of 100 under last month's 120 is refused first.
        save.performClick();
        assertTrue(dialogText().contains("本期读数不能小于上期读数！"));
        ((EditText) add.findViewById(R.id.inputThisMonthNum)).setText("130");
        ((EditText) add.findViewById(R.id.input_unitNum)).setText("0");
        Env.advance(10);
        // With the reading corrected to 130, the unit price of 0 is what gets refused; after both
        // refusals the screen is still open.
        save.performClick();
        assertTrue(dialogText().contains("单价不能为0！"));
        assertFalse(add.isFinishing());

        // every preset already on the bill
        RentBillAddBillItemActivity full = addItem("租金", "水费", "电费", "物业费", "卫生费", "电视费", "宽带费", "车位费", "空调费", "供暖费", "燃气费");
        // With eleven names already on the bill, the preset popup does not open and the screen
        // asks for a typed name instead.
        full.findViewById(R.id.add_hasItem).performClick();
        assertTrue(dialogText().contains("请直接输入费用名称!"));
    }

    @Test
    public void aLonePointInANumberIsNoCrash() {
        Env.server();
        RentBillAddBillItemActivity add = addItem("租金");
        ((EditText) add.findViewById(R.id.input_itemName)).setText("卫生费");
        ((EditText) add.findViewById(R.id.inputMoney)).setText(".");
        // A lone decimal point as the amount counts as zero: the zero-amount warning shows and
        // nothing crashes.
        add.findViewById(R.id.keep_sure).performClick();
        assertTrue(dialogText().contains("金额不能为0"));
        add.findViewById(R.id.choose_chargesType).performClick();
        popup().getContentView().findViewById(R.id.doorCard).performClick();
        popup().getContentView().findViewById(R.id.sureBtn).performClick();
        ((EditText) add.findViewById(R.id.input_unitNum)).setText("5");
        ((EditText) add.findViewById(R.id.inputLastMonthNum)).setText("120");
        ((EditText) add.findViewById(R.id.inputThisMonthNum)).setText(".");
        Env.advance(10);
        ((EditText) add.findViewById(R.id.inputThisMonthNum)).setText("130");
        Env.advance(10);
        // The this-month reading passes through a lone point before 130 is typed. The computed
        // charge is then 5 × (130 − 120) = 50.0.
        assertEquals("50.0", ((TextView) add.findViewById(R.id.actual_useMoney)).getText().toString());

        String[] ids = new String[3];
        RentBillUpdateActivity screen = BillJobsTest.editFirstBill("13700000306", ids);
        row(screen.findViewById(R.id.bill_listView), 1).findViewById(R.id.item_view).performClick();
        View table = popup().getContentView();
        ((EditText) table.findViewById(R.id.end_num)).setText(".");
        Env.advance(10);
        ((EditText) table.findViewById(R.id.end_num)).setText("112");
        Env.advance(10);
        assertEquals("60.0", ((TextView) table.findViewById(R.id.actual_mount)).getText().toString());
    }
}
