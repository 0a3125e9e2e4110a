/*
 * Covers renewing a lease and raising its rent from a rented room's details, plus an older renewal
 * screen opened through UIHelper. rented() sets up each test's lease: monthly, one month's
 * deposit, started two months ago, running one year. typeRent fills the rent popup that both
 * renewal screens open. clickByText and find reach a view by its label where the test uses no id.
 * After each flow, the tests read the server's order and bill data to confirm what the screens
 * sent: the renewal order with its start date and bill count, and the per-period rent after a
 * raise.
 */
package com.lantario.fine.lease;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lantario.fine.Env;
import com.lantario.fine.R;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.module.resources.activity.ContractActivity;
import com.lantario.fine.module.resources.activity.ReletActivity;
import com.lantario.fine.ui.UIHelper;
import com.lantario.fine.module.resources.houseresource.Landlord_HouseResouce_RaiseRentActivity;
import com.lantario.fine.module.resources.houseresource.Landlord_HouseResouce_RaiseSuccessActivity;
import com.lantario.fine.module.resources.houseresource.Landlord_HouseResource_ReletActivity;
import com.lantario.fine.module.resources.houseresource.Landlord_PublishHouse_HouseDetailsActivity;
import com.lantario.fine.ui.dialog.AriseRentWheel;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** Renew a lease, raise the rent: from the rented room's details. */
@RunWith(RobolectricTestRunner.class)
public class RenewRaiseTest {
    /**
     * Taken in the GMT+8 zone, so every date below counts from the same calendar day.
     */
    static final LocalDate TODAY = LocalDate.now(ZoneId.of("GMT+8"));

    /** A landlord with a monthly lease that started two months ago and runs a year; its order id. */
    static String rented(String landlordPhone, String sn, String tenantPhone) {
        Lease.server();
        Lease.landlord(landlordPhone, "房东" + sn, Lease.idCard("110105198001" + landlordPhone.substring(6)));
        String room = Lease.room("北湖公寓", sn, "2000", "1", "1");
        // The arguments after the dates are rent 2000, one month's deposit and monthly payment, so
        // a one-year lease has twelve bills.
        return Lease.lease(room, tenantPhone, "刘一", TODAY.minusMonths(2), TODAY.minusMonths(2).plusYears(1), "2000", "1", "1");
    }

    /** Types into the rent popup (ChangeSingleItemPopu) and confirms. */
    static void typeRent(String money) {
        // Reaches the popup's parts by position: child 1 is the amount field, and child 1 of child
        // 2 is the confirm button. Any reordering of the popup layout breaks this.
        ViewGroup root = (ViewGroup) Lease.popup().getContentView();
        ((TextView) root.getChildAt(1)).setText(money);
        ((ViewGroup) root.getChildAt(2)).getChildAt(1).performClick();
    }

    @Test
    public void renewLeaseFromDetails() {
        String order = rented("13500000301", "101", "13500000302");
        // The current lease's end date, which the relet screen shows and which is the base for
        // each new end date.
        LocalDate end = TODAY.minusMonths(2).plusYears(1);
        Landlord_PublishHouse_HouseDetailsActivity details = Lease.rentedDetails(order);
        Landlord_HouseResource_ReletActivity relet = Lease.next(details, R.id.xuzu, Landlord_HouseResource_ReletActivity.class);
        String shown = Env.shown(relet);
        assertTrue(shown, shown.contains("刘一") && shown.contains("当前租金: 2000") && shown.contains(Lease.dot(end)));
        relet.findViewById(R.id.rl_change_rentMoney).performClick();
        typeRent("2200");
        relet.findViewById(R.id.rl_choose_endTime).performClick();
        // Picks an end one year past the current end; together with rent 2200, this is what the
        // success screen must show.
        Lease.pickDate(end.plusYears(1));
        relet.findViewById(R.id.sureRelet).performClick();
        // The relet screen finishes once the renewal goes through; up to 5000 ms is allowed.
        Env.waitFor(() -> relet.isFinishing(), 5000);
        Landlord_HouseResouce_RaiseSuccessActivity done = Lease.start(Landlord_HouseResouce_RaiseSuccessActivity.class);
        Env.waitFor(() -> Env.shown(done).contains("刘一"), 3000);
        // the renewal's rent and term
        assertTrue(Env.shown(done), Env.shown(done).contains("续租成功") && Env.shown(done).contains("房源续租成功")
                && Env.shown(done).contains("2200.00") && Env.shown(done).contains(Lease.dot(end.plusYears(1))));

        JSONObject orders = Lease.ok(Env.call("/House/getOrders.html", "access_token", ConfigUtils.getAccess_token(),
                "room_id", Lease.orderInfo(order).getString("room_id")));
        JSONObject next = orders.getJSONObject("continueOrder");
        assertEquals("2200.00", next.getString("rent_money"));
        // The renewal starts where the current lease ends, and a one-year monthly renewal yields
        // 12 bills.
        assertEquals(Lease.orderInfo(order).getString("end_time"), next.getString("start_time"));
        assertEquals(12, Lease.billCount(next.getString("order_id")));
        // The current order's order_action holds the renewal's order id, which links the two; the
        // refusal test expects it to stay "0".
        assertEquals(next.getString("order_id"), orders.getJSONObject("currentOrder").getString("order_action"));
    }

    @Test
    public void renewRefusesZeroRentMissingOrFarEndDate() {
        String order = rented("13500000311", "102", "13500000312");
        LocalDate end = TODAY.minusMonths(2).plusYears(1);
        Landlord_HouseResource_ReletActivity relet = Lease.next(Lease.rentedDetails(order), R.id.xuzu, Landlord_HouseResource_ReletActivity.class);
        // The first confirm happens with no end date picked.
        relet.findViewById(R.id.sureRelet).performClick();
        assertEquals("续租至时间未填！", ShadowToast.getTextOfLatestToast());
        relet.findViewById(R.id.rl_choose_endTime).performClick();
        // An end ten years and one day past the current end is refused as too long.
        Lease.pickDate(end.plusYears(10).plusDays(1));
        relet.findViewById(R.id.sureRelet).performClick();
        assertEquals("租期时间过长，请重新选择租期时间", ShadowToast.getTextOfLatestToast());
        relet.findViewById(R.id.rl_choose_endTime).performClick();
        Lease.pickDate(end.plusMonths(6));
        relet.findViewById(R.id.rl_change_rentMoney).performClick();
        // A valid end six months on with rent 0 is refused; none of the three confirms starts a
        // screen or changes the order.
        typeRent("0");
        relet.findViewById(R.id.sureRelet).performClick();
        assertEquals("租金不能为0！", ShadowToast.getTextOfLatestToast());
        // The never-true condition only lets 500 ms pass before the test checks that nothing was
        // started.
        Env.waitFor(() -> false, 500);
        assertNull(Env.nextStarted());
        assertEquals("0", Lease.orderInfo(order).getString("order_action"));
    }

    @Test
    public void olderRenewThroughUIHelper() {
        String order = rented("13500000321", "103", "13500000322");
        LocalDate end = TODAY.minusMonths(2).plusYears(1);
        JSONObject info = Lease.orderInfo(order);
        // as the older rented details give it: rent, order, "building/room", tenant, room, the renewal start
        android.app.Activity caller = Robolectric.buildActivity(android.app.Activity.class).setup().get();
        Lease.drain();
        UIHelper.showReletActivity(caller, info.getString("rent_money"), order, "北湖公寓/103", "刘一",
                info.getString("room_id"), Lease.dot(end.plusDays(1)));
        ReletActivity relet = Lease.start(ReletActivity.class);
        assertTrue(Env.shown(relet), Env.shown(relet).contains("承租方:刘一"));
        relet.findViewById(R.id.rl_endTime).performClick();
        Lease.pickDate(end.plusYears(2));
        relet.findViewById(R.id.rl_rent_name).performClick();
        typeRent("2100");
        // This screen's confirm button is found by its label through clickByText.
        clickByText(relet, "确认续租");
        Env.waitFor(() -> "续租成功".equals(Lease.dialogText()), 5000);
        assertEquals("续租成功", Lease.dialogText());
        // After 1300 ms the success dialog has led to the contract list, which must show the
        // renewal's order_sn.
        Env.advance(1300);
        ContractActivity contracts = Lease.start(ContractActivity.class);
        Env.waitFor(() -> Env.shown(contracts).contains("合同编号"), 3000);
        JSONObject next = Lease.ok(Env.call("/House/getOrders.html", "access_token", ConfigUtils.getAccess_token(),
                "room_id", Lease.orderInfo(order).getString("room_id"))).getJSONObject("continueOrder");
        assertEquals("2100.00", next.getString("rent_money"));
        assertTrue(Env.shown(contracts).contains(next.getString("order_sn")));
    }

    /**
     * Fails with "no" plus the label when no view carries exactly this text, rather than failing
     * on a null click.
     */
    static void clickByText(android.app.Activity a, String text) {
        android.view.View v = find(a.getWindow().getDecorView(), text);
        assertTrue("no " + text, v != null);
        v.performClick();
    }

    /**
     * Searches depth-first in child order and returns the first TextView whose whole text equals
     * the label, or null. Buttons count because they extend TextView; partial matches do not
     * count.
     */
    private static android.view.View find(android.view.View v, String text) {
        if (v instanceof TextView && text.equals(((TextView) v).getText().toString())) return v;
        if (v instanceof ViewGroup) {
            for (int k = 0; k < ((ViewGroup) v).getChildCount(); k++) {
                android.view.View f = find(((ViewGroup) v).getChildAt(k), text);
                if (f != null) return f;
            }
        }
        return null;
    }

    @Test
    public void raiseRentFromChosenPeriod() {
        String order = rented("13500000331", "104", "13500000332");
        Landlord_HouseResouce_RaiseRentActivity raise = Lease.next(Lease.rentedDetails(order), R.id.zhangzu, Landlord_HouseResouce_RaiseRentActivity.class);
        Env.waitFor(() -> Env.shown(raise).contains("北湖公寓"), 3000);
        String shown = Env.shown(raise);
        assertTrue(shown, shown.contains("104") && shown.contains("2000.00"));
        raise.findViewById(R.id.confirm_raise).performClick();
        assertEquals("请输入涨租金额", Lease.dialogText());
        raise.findViewById(R.id.select_rent_period_view).performClick();
        AriseRentWheel wheel = Lease.popup().getContentView().findViewById(R.id.wheelview);
        // Selects wheel item 3; the period it stands for is read back from the screen below, not
        // derived from the index.
        wheel.setSeletion(3);
        Lease.clickInPopup(R.id.btn_confirm);
        // Reads period_num after the wheel is confirmed; it is the period from which the raise
        // applies.
        String num = ((TextView) raise.findViewById(R.id.period_num)).getText().toString();
        ImportTenantTest.type(raise, R.id.arise_rent_amount, "2500");
        raise.findViewById(R.id.confirm_raise).performClick();
        Env.waitFor(() -> raise.isFinishing(), 5000);
        Landlord_HouseResouce_RaiseSuccessActivity done = Lease.start(Landlord_HouseResouce_RaiseSuccessActivity.class);
        Env.waitFor(() -> Env.shown(done).contains("2500.00"), 3000);
        assertTrue(Env.shown(done), Env.shown(done).contains("涨租成功") && Env.shown(done).contains("涨租后租金:"));

        int from = Integer.parseInt(num);
        // The chosen period must come after period 4.
        assertTrue("a later period was chosen", from > 4);
        List<JSONObject> bills = Lease.bills(order);
        // Each bill's first service item carries the rent: 2500.00 from the chosen period on and
        // 2000.00 before it. For example, with from = 6, periods 1 to 5 keep 2000.00 and periods 6
        // to 12 show 2500.00.
        for (JSONObject b : bills) {
            int n = b.getIntValue("period_num");
            JSONObject first = Env.call("/Bill/billDetail.html", "access_token", ConfigUtils.getAccess_token(),
                    "periodId", b.getString("period_id")).getJSONArray("service_list").getJSONObject(0);
            assertEquals("period " + n, n >= from ? "2500.00" : "2000.00", first.getString("item_amount"));
        }
    }
}
