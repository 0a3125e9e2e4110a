/*
 * Checks the tenant-info screen with its payment history, and the lease's bill list, both reached
 * from a rented room's details. The first test creates the lease directly through addOrder and
 * settles two bills, one online and one in cash. It then reads the totals, the masked phone and
 * ID, and the items of one payment on screen. The second test opens tenant info for an order id
 * the server does not hold and expects a retry view. The third counts a lease's bills, follows a
 * row to the bill detail, and follows the raise entry to the raise screen.
 */
package com.lantario.fine.lease;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.lantario.fine.Env;
import com.lantario.fine.R;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.module.home.receive_rent_bill.RentBillDetailActivity;
import com.lantario.fine.module.resources.houseresource.Landlord_HouseResouce_RaiseRentActivity;
import com.lantario.fine.module.resources.houseresource.Landlord_HouseResouce_ReceiveRentBillActivity;
import com.lantario.fine.module.resources.houseresource.Landlord_HouseResource_TenantInfoActivity;
import com.lantario.fine.module.resources.houseresource.Landlord_HouseResource_TenantRecodeDetailsActivity;

import java.time.LocalDate;
import java.time.ZoneId;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** Tenant info and payment history, a lease's rent bills: from the rented room's details. */
@RunWith(RobolectricTestRunner.class)
public class TenantAndBillsTest {
    /**
     * All lease dates in these tests count from today's date in GMT+8.
     */
    static final LocalDate TODAY = LocalDate.now(ZoneId.of("GMT+8"));

    @Test
    public void tenantInfoShowsPaymentsAndTheirItems() {
        server.FineServer server = Lease.server();
        Lease.landlord("13500000501", "马房东", Lease.idCard("11010519800101501"));
        String room = Lease.room("桃园小区", "101", "1800", "1", "1");
        String tenantId = Lease.idCard("44030519900101502");
        // Posted directly with a known tenant ID, which the masked-ID check below relies on. Rent
        // is 1800 with one month's deposit, monthly payment, and no extra room tolls.
        String order = Lease.ok(Env.call("/House/addOrder.html", "access_token", ConfigUtils.getAccess_token(),
                "order_room_id", room, "order_tenant_phone", "13500000502", "order_tenant_name", "杨八",
                "order_tenant_idcard", tenantId, "idcard_type", "1", "order_rent_money", "1800", "order_fledge_num", "1",
                "order_pay_num", "1", "order_start_time", TODAY.minusMonths(3).toString(),
                "order_end_time", TODAY.minusMonths(3).plusYears(1).toString(), "order_room_toll", "[]")).getString("id");
        List<JSONObject> bills = Lease.bills(order);
        // The first bill is paid online and the second is recorded as cash (payType 4), so the
        // history has one row of each kind.
        server.payOnline(bills.get(0).getString("period_id"));
        Lease.ok(Env.call("/finance/checkBill.html", "access_token", ConfigUtils.getAccess_token(), "periodId",
                bills.get(1).getString("period_id"), "orderId", order, "payType", "4", "date", "" + (System.currentTimeMillis() / 1000)));

        Landlord_HouseResource_TenantInfoActivity info =
                Lease.next(Lease.rentedDetails(order), R.id.tenant_info, Landlord_HouseResource_TenantInfoActivity.class);
        Env.waitFor(() -> Env.shown(info).contains("杨八"), 3000);
        String shown = Env.shown(info);
        // The two payments total 5400.00: the first period is 1800 rent plus 1800 deposit,
        // 3600.00, and the second is 1800.00. The phone shows only its first three and last four
        // digits.
        assertTrue(shown, shown.contains("历史收费(2)") && shown.contains("总计:  5400.00元") && shown.contains("135****0502"));
        // The ID is shown as sixteen asterisks followed by the number from position 16 onward.
        assertTrue(shown, shown.contains("身份证:") && shown.contains("****************" + tenantId.substring(16)));
        assertTrue(shown, shown.contains("平台支付") && shown.contains("现金") && shown.contains("3600.00元"));

        ListView rows = info.findViewById(R.id.history_list);
        // Row 0 is the first period's payment, so its detail shows 3600.00 split into rent and
        // deposit.
        Lease.tapRow(rows, 0);
        Landlord_HouseResource_TenantRecodeDetailsActivity detail = Lease.start(Landlord_HouseResource_TenantRecodeDetailsActivity.class);
        Env.waitFor(() -> Env.shown(detail).contains("收租日"), 3000);
        shown = Env.shown(detail);
        assertTrue(shown, shown.contains("第1期(") && shown.contains("3600.00") && shown.contains("平台支付"));
        assertTrue(shown, shown.contains("租金") && shown.contains("押金") && shown.contains("桃园小区  101  杨八"));
    }

    @Test
    public void tenantInfoOffersARetryWhenTheServerRefusesThePayments() {
        Lease.server();
        Lease.landlord("13500000521", "吕房东", Lease.idCard("11010519800101521"));
        // a lease the server no longer holds: it answers the first page with "租约不存在"
        Landlord_HouseResource_TenantInfoActivity info = Robolectric.buildActivity(
                Landlord_HouseResource_TenantInfoActivity.class, new Intent().putExtra("order_id", "999999")).setup().get();
        // The refusal arrives as a toast; the screen then shows the failed-to-load message with a
        // refresh button instead of the data.
        Env.waitFor(() -> "租约不存在".equals(ShadowToast.getTextOfLatestToast()), 3000);
        String shown = Env.shown(info);
        assertTrue(shown, shown.contains("获取数据失败") && shown.contains("刷新"));
    }

    @Test
    public void leaseBillsOpenTheBillAndTheRaise() {
        Lease.server();
        Lease.landlord("13500000511", "牛房东", Lease.idCard("11010519800101511"));
        String room = Lease.room("桃园小区", "102", "1600", "2", "3");
        // Payment every three months on a one-year lease gives 12 / 3 = 4 bill rows.
        String order = Lease.lease(room, "13500000512", "朱九", TODAY.minusMonths(1), TODAY.minusMonths(1).plusYears(1), "1600", "2", "3");
        Landlord_HouseResouce_ReceiveRentBillActivity list =
                Lease.next(Lease.rentedDetails(order), R.id.yaoqing, Landlord_HouseResouce_ReceiveRentBillActivity.class);
        ListView rows = list.findViewById(R.id.receive_rent_bill_lv);
        Env.waitFor(() -> Lease.rows(rows).getCount() > 0, 3000);
        assertEquals(4, Lease.rows(rows).getCount());
        String shown = Env.shown(list);
        // first period: 3 months' rent 4800 + 2 months' deposit 3200
        assertTrue(shown, shown.contains("朱九") && shown.contains("8000.00") && shown.contains("4800.00"));
        // Tapping the second row starts the bill detail with that bill's periodId and pay_tag "0";
        // the test only inspects the intent and does not build the screen.
        Lease.tapRow(rows, 1);
        Intent open = Env.nextStarted();
        assertEquals(RentBillDetailActivity.class.getName(), open.getComponent().getClassName());
        assertEquals(Lease.bills(order).get(1).getString("period_id"), open.getStringExtra("periodId"));
        assertEquals("0", open.getStringExtra("pay_tag"));

        // The raise entry on this list leads to the raise screen for the same room, which shows
        // the current rent of 1600.00.
        list.findViewById(R.id.arise_rent_view).performClick();
        Landlord_HouseResouce_RaiseRentActivity raise = Lease.start(Landlord_HouseResouce_RaiseRentActivity.class);
        Env.waitFor(() -> Env.shown(raise).contains("1600.00"), 3000);
        assertTrue(Env.shown(raise).contains("102"));
    }
}
