/*
 * Robolectric test that seeds one room with three leases through Lease helpers and server calls,
 * then checks how the contract screens show them. A past lease is ended and settled, a current
 * lease follows it, and that lease is renewed. The contracts screen is then read for the current
 * entry and the past row. The current contract's HTML document in a WebView and the settled
 * move-out screen reached from the past row are checked after that. Dates are all offsets from one
 * GMT+8 day, so the expected date strings follow the test's run date.
 */
package com.lantario.fine.lease;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.view.View;
import android.webkit.WebView;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.lantario.fine.Env;
import com.lantario.fine.R;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.module.resources.activity.ContractActivity;
import com.lantario.fine.module.resources.activity.ContractDetailsShowActivity;
import com.lantario.fine.module.resources.activity.HasAccountInfoActivity;

import java.time.LocalDate;
import java.time.ZoneId;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The contracts of a room (current, renewal, past and settled) and a contract's document. */
@RunWith(RobolectricTestRunner.class)
public class ContractTest {
    /**
     * Computed once in GMT+8 when the class loads; every lease date in the test is an offset from
     * it.
     */
    static final LocalDate TODAY = LocalDate.now(ZoneId.of("GMT+8"));

    @Test
    public void contractsOfRoomAndTheirDocuments() {
        Lease.server();
        Lease.landlord("13500000701", "胡房东", Lease.idCard("11010519800101701"));
        String t = ConfigUtils.getAccess_token();
        String room = Lease.room("梅林花园", "101", "1500", "1", "1");
        // The past lease ran three months up to this day, two months ago, and the current lease
        // starts on the same day.
        LocalDate moved = TODAY.minusMonths(2);
        String past = Lease.lease(room, "13500000702", "甲一", moved.minusMonths(3), moved, "1400", "1", "1");
        // Ends the past order at the move-out date with payType 0; the settled screen later shows
        // this as offline settlement.
        Lease.ok(Env.call("/House/exitOrderLine.html", "access_token", t, "order_id", past, "payType", "0",
                "order_exit_time", moved.toString()));
        String now = Lease.lease(room, "13500000703", "乙二", moved, moved.plusYears(1), "1500", "1", "1");
        // Renewing at 1600 up to two years after move-in is what makes getOrders return a
        // continueOrder next to the currentOrder.
        Lease.ok(Env.call("/House/continueOrder.html", "access_token", t, "order_id", now, "order_rent_money", "1600",
                "order_end_time", moved.plusYears(2).toString()));
        JSONObject orders = Lease.ok(Env.call("/House/getOrders.html", "access_token", t, "room_id", room));
        String nowSn = orders.getJSONObject("currentOrder").getString("order_sn");
        String nextSn = orders.getJSONObject("continueOrder").getString("order_sn");
        // The first entry of the orders array is taken as the past lease, the only one that has
        // ended.
        String pastSn = orders.getJSONArray("orders").getJSONObject(0).getString("order_sn");

        ContractActivity contracts = Lease.next(Lease.rentedDetails(now), R.id.heyue, ContractActivity.class);
        // The wait's result is not asserted; the screen is read again below so that a failure
        // prints what was shown.
        Env.waitFor(() -> Env.shown(contracts).contains(nowSn), 3000);
        String shown = Env.shown(contracts);
        // The header shows the current tenant but the renewal's contract number, as nextSn here.
        assertTrue(shown, shown.contains("租凭合同") && shown.contains("承租方:乙二") && shown.contains("合同编号:" + nextSn));
        assertTrue(shown, shown.contains("合同租期:" + Lease.dot(moved) + " - " + Lease.dot(moved.plusYears(1))));
        ListView list = contracts.findViewById(R.id.contract_listView);
        // Only the past lease appears as a row; the current and renewal entries are shown in the
        // header instead.
        assertEquals(1, Lease.rows(list).getCount());
        View row = Lease.rows(list).getView(0, null, list);
        assertTrue(Env.texts(row).contains("合同编号: " + pastSn) && Env.texts(row).contains("承租方:甲一"));
        // A visible isBalance marker on the row is what opens the settled screen further down.
        assertEquals(View.VISIBLE, row.findViewById(R.id.isBalance).getVisibility());

        contracts.findViewById(R.id.rl_currentOrder).performClick();
        ContractDetailsShowActivity doc = Lease.start(ContractDetailsShowActivity.class);
        WebView web = doc.findViewById(R.id.contract_details);
        // The document arrives through loadDataWithBaseURL, so the test waits until the WebView
        // shadow has recorded one.
        Env.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null, 3000);
        String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
        // 1500.00 is the current lease's original rent, not the renewed 1600.
        assertTrue(html, html.contains("房屋租赁合同") && html.contains(nowSn) && html.contains("乙二") && html.contains("1500.00"));

        row.findViewById(R.id.isBalance).performClick();
        HasAccountInfoActivity settled = Lease.start(HasAccountInfoActivity.class);
        Env.waitFor(() -> Env.shown(settled).contains("退款合计"), 3000);
        shown = Env.shown(settled);
        assertTrue(shown, shown.contains("已结退租单") && shown.contains("承租方 :甲一") && shown.contains("退租时间: " + moved));
        // The 4200.00 total matches three months at 1400, the past lease's length and rent.
        assertTrue(shown, shown.contains("线下结算") && shown.contains("订单编号:" + pastSn) && shown.contains("退款 1400.00") && shown.contains("退款合计 ￥4200.00"));
        ListView items = settled.findViewById(R.id.listView);
        assertTrue(Lease.rows(items).getCount() > 0);
    }
}
