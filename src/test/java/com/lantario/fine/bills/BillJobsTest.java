/*
 * Drives the rent-bill screens under Robolectric against the local server. twoLeases or
 * editFirstBill sign in and store leases through BillSteps. Each test then opens a screen from an
 * intent, waits with Env.waitFor or shownWhen for the server's answer, and follows taps through
 * next() to the started screen. Lists are checked through adapter rows, popups and dialogs through
 * popupText and dialogText. After collecting, editing or adding a charge, the test asks the server
 * directly, through detail, periods or Env.call, whether the stored amounts changed as the screen
 * showed.
 */
package com.lantario.fine.bills;

import static com.lantario.fine.bills.BillSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.ListView;

import com.alibaba.fastjson.JSONObject;
import com.lantario.fine.Env;
import com.lantario.fine.R;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.module.home.activity.ApplySuccessActivity;
import com.lantario.fine.module.home.activity.CollectRecodeActivity;
import com.lantario.fine.module.home.activity.LastMonthAdminMoneyActivity;
import com.lantario.fine.module.home.activity.LastTimeNoCollectActivity;
import com.lantario.fine.module.home.activity.MainActivity;
import com.lantario.fine.module.home.activity.ThisMonthAdminMoneyActivity;
import com.lantario.fine.module.home.fragment.CurrentBillFragment;
import com.lantario.fine.module.home.fragment.PastBillFragment;
import com.lantario.fine.module.home.entity.ReceiveRentSearchHouseBean;
import com.lantario.fine.module.home.receive_rent_bill.CannotReceiveRentFragment;
import com.lantario.fine.module.home.receive_rent_bill.HomeCannotReceiveRentFragment;
import com.lantario.fine.module.home.receive_rent_bill.ReceiveRentFragment;
import com.lantario.fine.module.home.receive_rent_bill.HomeReceiveRentFragment;
import com.lantario.fine.module.home.receive_rent_bill.ReceiveRentActivity;
import com.lantario.fine.module.home.receive_rent_bill.ReceiveRentSearchActivity;
import com.lantario.fine.module.home.receive_rent_bill.ReceiveRentSearchBillActivity;
import com.lantario.fine.module.home.receive_rent_bill.RentBillAddBillItemActivity;
import com.lantario.fine.module.home.receive_rent_bill.RentBillDetailActivity;
import com.lantario.fine.module.home.receive_rent_bill.RentBillUpdateActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The bills of stored leases, browsed, searched, collected, reminded, edited. */
@RunWith(RobolectricTestRunner.class)
public class BillJobsTest {

    /** Lease A from 40 days ago (two overdue months, then monthly), lease B from today (due today). */
    static String[] twoLeases(String phone) {
        signIn(phone);
        // Lease A starts 40 days before TODAY at 1000 with no extra charges (the empty "[]" list),
        // and lease B starts today at 1500. The tests below count rows and totals from these two
        // amounts.
        String a = lease(room("东湖花园", "101"), "张三", "13711110001", TODAY.minusDays(40), "1000", "[]");
        String b = lease(room("西山公寓", "202"), "李四", "13711110002", TODAY, "1500", "[]");
        return new String[] {a, b};
    }

    /**
     * Opens the bills the way the home header does. It waits for the header's button text, taps it
     * and checks that the started intent carries recode_type 0. It then builds ReceiveRentActivity
     * from that same intent, so the screen sees exactly what the tap sent.
     */
    static ReceiveRentActivity fromHomeHeader() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        shownWhen(main, "去收租");
        main.findViewById(R.id.current_receive_rent_btn).performClick();
        Intent i = next(ReceiveRentActivity.class);
        assertEquals(0, i.getIntExtra("recode_type", -1));
        return Robolectric.buildActivity(ReceiveRentActivity.class, i).setup().get();
    }

    @Test
    public void browseBillsToCollect() {
        String[] l = twoLeases("13700000101");
        ReceiveRentActivity screen = fromHomeHeader();
        ListView due = list(screen, HomeReceiveRentFragment.class);
        // Three rows are due: lease A's two overdue periods and lease B's bill for today.
        assertTrue(Env.waitFor(() -> due.getAdapter() != null && rows(due) == 3, 10000));
        String shown = Env.shown(screen);
        assertTrue(shown, shown.contains("逾期未收 | 东湖花园 | 101 | 张三"));
        assertTrue(shown, shown.contains("今日收租 | 西山公寓 | 202 | 李四"));

        // 选择状态 -> 今日收租: only the bill due today is left
        screen.findViewById(R.id.state_select_view).performClick();
        // The state list lives in the latest popup; position 2 is the due-today filter, which
        // leaves only lease B's row.
        ListView states = popup().getContentView().findViewById(R.id.listView);
        states.performItemClick(states.getChildAt(2), 2, 2);
        assertTrue(Env.waitFor(() -> rows(due) == 1, 10000));
        assertTrue(Env.texts(row(due, 0)).contains("李四"));

        // the second page: bills not yet due, the next one of each lease
        ((ViewPager) screen.findViewById(R.id.receive_rent_vp)).setCurrentItem(1);
        ListView later = list(screen, HomeCannotReceiveRentFragment.class);
        // Two rows, one per lease, and the first is labelled as not yet due.
        assertTrue(Env.waitFor(() -> later.getAdapter() != null && rows(later) == 2, 10000));
        assertTrue(Env.texts(row(later, 0)).contains("未到收租日"));

        // After filtering, the first due row is lease B's, so the detail must be started with
        // lease B's first period_id as periods() reports it.
        row(due, 0).performClick();
        Intent detail = next(RentBillDetailActivity.class);
        assertEquals(periods(l[1]).getJSONObject(0).getString("period_id"), detail.getStringExtra("periodId"));
    }

    @Test
    public void searchBillsByHouse() {
        String[] l = twoLeases("13700000102");
        ReceiveRentActivity bills = fromHomeHeader();
        bills.findViewById(R.id.search_view).performClick();
        ReceiveRentSearchActivity search = Robolectric.buildActivity(ReceiveRentSearchActivity.class,
                next(ReceiveRentSearchActivity.class)).setup().get();
        ((EditText) search.findViewById(R.id.search_et)).setText("南山");
        // The clock moves 1500 ms after each text change before the test waits for results; a
        // house name no lease has gives the empty text.
        Env.advance(1500);
        assertTrue(Env.waitFor(() -> Env.shown(search).contains("暂无数据"), 10000));
        assertTrue(search.findViewById(R.id.search_et).isShown());   // the search bar stays after an empty search
        ((EditText) search.findViewById(R.id.search_et)).setText("西山");
        Env.advance(1500);
        ListView found = search.findViewById(R.id.search_lv);
        // Searching 西山 must find one house, lease B's.
        assertTrue(Env.waitFor(() -> found.getAdapter().getCount() == 1, 10000));
        assertTrue(Env.shown(search), Env.shown(search).contains("李四"));

        row(found, 0).performClick();
        Intent i = next(ReceiveRentSearchBillActivity.class);
        // The chosen house travels to the next screen as a serializable bean under
        // search_house_bill.
        assertEquals("西山公寓", ((ReceiveRentSearchHouseBean) i.getSerializableExtra("search_house_bill")).getOrder_storied_name());
        ReceiveRentSearchBillActivity house = Robolectric.buildActivity(ReceiveRentSearchBillActivity.class, i).setup().get();
        ListView due = list(house, ReceiveRentFragment.class), later = list(house, CannotReceiveRentFragment.class);
        // For that house, lease B's bill for today sits in the due list and its next period in the
        // later list, one row each.
        assertTrue(Env.waitFor(() -> due.getAdapter() != null && rows(due) == 1 && later.getAdapter() != null && rows(later) == 1, 10000));
        assertTrue(Env.texts(row(due, 0)).contains("今日收租"));
        assertTrue(Env.texts(row(later, 0)).contains("未到收租日"));

        row(later, 0).performClick();
        // The later row opens lease B's second period.
        assertEquals(periods(l[1]).getJSONObject(1).getString("period_id"), next(RentBillDetailActivity.class).getStringExtra("periodId"));
    }

    /**
     * Builds the bill detail for a period straight from an intent, skipping the lists, and returns
     * once the rent label is shown, which means the server's answer has been drawn.
     */
    static RentBillDetailActivity detailOf(String periodId) {
        Intent i = new Intent(RuntimeEnvironment.getApplication(), RentBillDetailActivity.class).putExtra("periodId", periodId);
        RentBillDetailActivity screen = Robolectric.buildActivity(RentBillDetailActivity.class, i).setup().get();
        shownWhen(screen, "租金");
        return screen;
    }

    @Test
    public void collectRent() {
        String[] l = twoLeases("13700000103");
        // Lease A's first period, one of its overdue bills.
        String first = periods(l[0]).getJSONObject(0).getString("period_id");
        RentBillDetailActivity screen = detailOf(first);
        assertTrue(Env.shown(screen), Env.shown(screen).contains("1000.00元 | 0.00元"));

        screen.findViewById(R.id.check_view).performClick();
        assertTrue(popupText(), popupText().contains("1000"));
        android.view.View pay = popup().getContentView();
        ((android.widget.RadioButton) pay.findViewById(R.id.zhuanzhang)).setChecked(true);
        pay.findViewById(R.id.rl_selectTime).performClick();
        assertTrue(popupText().contains("选择收款时间"));
        pickToday();
        // The pay-time field shows TODAY's ISO form with its dashes turned into dots.
        String day = TODAY.toString().replace('-', '.');
        assertEquals(day, ((android.widget.TextView) pay.findViewById(R.id.et_pay_time)).getText().toString());
        pay.findViewById(R.id.sure_pay).performClick();

        assertTrue(Env.waitFor(() -> dialogText().contains("结账成功"), 10000));
        // The server now records 0 unpaid and the full 1000.00 paid for the period.
        JSONObject bill = detail(first).getJSONObject("service_extra");
        assertEquals("0", bill.getString("noPay"));
        assertEquals("1000.00", bill.getString("havePay"));
        // After 1600 ms the detail screen has finished, and the period no longer appears on the
        // first page of unpaid bills.
        Env.advance(1600);
        assertTrue(screen.isFinishing());
        JSONObject due = ok(Env.call("/Bill/billNoPay.html", "access_token", ConfigUtils.getAccess_token(), "p", "1"));
        assertFalse(due.getJSONArray("service_list").toString().contains("\"period_id\":\"" + first + "\""));
    }

    @Test
    public void smsReminder() {
        String[] l = twoLeases("13700000104");
        RentBillDetailActivity screen = detailOf(periods(l[0]).getJSONObject(0).getString("period_id"));
        android.view.View tell = screen.findViewById(R.id.message_tell);
        // The reminder button disables while the request is out and enables again once the success
        // dialog appears, so a second send cannot start meanwhile.
        assertTrue(tell.isEnabled());
        tell.performClick();
        assertFalse(tell.isEnabled());
        assertTrue(Env.waitFor(() -> dialogText().contains("短信发送成功"), 10000));
        assertTrue(tell.isEnabled());
    }

    /**
     * Two extra charges: water at 5 per unit from a start reading of 100 with charge_type 1, and a
     * property fee of 50 with charge_type 2. The edit tests use the first to enter a reading and
     * the second as a charge without readings.
     */
    static final String CHARGES = "[{\"name\":\"水费\",\"price\":\"5\",\"unit\":\"元/吨\",\"charge_type\":\"1\",\"start_num\":\"100\"},"
            + "{\"name\":\"物业费\",\"price\":\"50\",\"charge_type\":\"2\"}]";

    /** A lease with a water meter and a fixed charge; its first bill opened in 修改账单 from the bill's 修改. */
    static RentBillUpdateActivity editFirstBill(String phone, String[] ids) {
        signIn(phone);
        // ids is filled as an out parameter: the lease id, its first period and its second period,
        // so the tests can check both periods after saving.
        ids[0] = lease(room("南湖小区", "301"), "王五", "13711110003", TODAY.minusDays(40), "1000", CHARGES);
        ids[1] = periods(ids[0]).getJSONObject(0).getString("period_id");
        ids[2] = periods(ids[0]).getJSONObject(1).getString("period_id");
        RentBillDetailActivity bill = detailOf(ids[1]);
        bill.findViewById(R.id.update_view).performClick();
        Intent i = next(RentBillUpdateActivity.class);
        // The update screen must be started for the same period whose detail was shown.
        assertEquals(ids[1], i.getStringExtra("periodId"));
        RentBillUpdateActivity screen = Robolectric.buildActivity(RentBillUpdateActivity.class, i).setup().get();
        shownWhen(screen, "物业费");
        return screen;
    }

    /**
     * Finds a bill line by item_name in the server's detail for the period, and returns null when
     * the bill has no such line.
     */
    static JSONObject item(String periodId, String name) {
        for (Object o : detail(periodId).getJSONArray("service_list")) {
            if (name.equals(((JSONObject) o).getString("item_name"))) return (JSONObject) o;
        }
        return null;
    }

    @Test
    public void editBillMeterReading() {
        String[] ids = new String[3];
        RentBillUpdateActivity screen = editFirstBill("13700000105", ids);
        ListView items = screen.findViewById(R.id.bill_listView);
        // Row 1 of the item list must be the water charge: its tap view is enabled and prompts for
        // a reading, while the fixed charge in row 2 offers no reading.
        android.view.View water = row(items, 1);
        assertTrue(Env.texts(water).contains("水费"));
        android.view.View tap = water.findViewById(R.id.item_view);
        assertTrue("the reading can be entered", tap.isEnabled());
        assertTrue(Env.texts(water).contains("录入读数"));
        java.util.List<String> fixed = Env.texts(row(items, 2));
        assertTrue("a fixed charge has no readings: " + fixed, fixed.contains("物业费") && !fixed.contains("录入读数"));
        tap.performClick();
        android.view.View table = popup().getContentView();
        ((EditText) table.findViewById(R.id.end_num)).setText("112");
        Env.advance(10);
        // The end reading 112 against the start of 100 is 12 units at 5 each, so 60.0 is shown
        // once the clock has moved 10 ms.
        assertEquals("60.0", ((android.widget.TextView) table.findViewById(R.id.actual_mount)).getText().toString());
        table.findViewById(R.id.btn_confirm).performClick();
        screen.findViewById(R.id.save_view).performClick();

        assertTrue(dialogText(), Env.waitFor(() -> dialogText().contains("修改成功"), 10000));
        // After saving, the first period's water line is 60.00 for 12 units. The second period's
        // water start reading carries over as 112.
        assertEquals("60.00", item(ids[1], "水费").getString("item_amount"));
        assertEquals("12", item(ids[1], "水费").getString("actual_num"));
        assertEquals("112", item(ids[2], "水费").getString("start_num"));
        Env.advance(1600);
        assertTrue(screen.isFinishing());
    }

    @Test
    public void addChargeItem() {
        String[] ids = new String[3];
        RentBillUpdateActivity screen = editFirstBill("13700000106", ids);
        ListView items = screen.findViewById(R.id.bill_listView);
        // The add button is in the last adapter row, so that row is built from the adapter whether
        // or not it is on screen.
        items.getAdapter().getView(items.getAdapter().getCount() - 1, null, items).findViewById(R.id.add_item).performClick();
        Intent i = next(RentBillAddBillItemActivity.class);
        // The names already on the bill travel in item_names; the preset picker then leaves water
        // out.
        assertTrue(i.getStringArrayListExtra("item_names").contains("水费"));
        RentBillAddBillItemActivity add = Robolectric.buildActivity(RentBillAddBillItemActivity.class, i).setup().get();

        add.findViewById(R.id.add_hasItem).performClick();
        android.widget.GridView presets = popup().getContentView().findViewById(R.id.gv_item);
        assertFalse("items already on the bill are not offered", popupText().contains("水费"));
        int at = -1;
        // Scans the preset cells for 卫生费 and keeps its position for the item click.
        for (int k = 0; k < presets.getAdapter().getCount(); k++) {
            if (Env.texts(presets.getAdapter().getView(k, null, presets)).contains("卫生费")) at = k;
        }
        presets.performItemClick(null, at, at);
        popup().getContentView().findViewById(R.id.sureBtn).performClick();
        assertEquals("卫生费", ((EditText) add.findViewById(R.id.input_itemName)).getText().toString());
        ((EditText) add.findViewById(R.id.inputMoney)).setText("30");
        add.findViewById(R.id.keep_sure).performClick();
        assertTrue(add.isFinishing());
        org.robolectric.shadows.ShadowActivity done = org.robolectric.Shadows.shadowOf(add);
        // The add screen finishes with result code 2; the test hands that result and its intent to
        // the editing screen itself with receiveResult.
        assertEquals(2, done.getResultCode());

        org.robolectric.Shadows.shadowOf(screen).receiveResult(i, done.getResultCode(), done.getResultIntent());
        assertTrue(Env.shown(screen).contains("卫生费"));
        screen.findViewById(R.id.save_view).performClick();
        assertTrue(dialogText(), Env.waitFor(() -> dialogText().contains("修改成功"), 10000));
        JSONObject added = item(ids[1], "卫生费");
        assertEquals("30.00", added.getString("item_amount"));
        assertEquals("1", added.getString("item_status"));
        // The unpaid total is 1080.00: rent 1000, plus the property fee 50, plus the new 30. The
        // water line has no reading yet and adds nothing.
        assertEquals("1080.00", detail(ids[1]).getJSONObject("service_extra").getString("noPay"));
    }

    /**
     * Checks that the intent names the expected screen before building that screen from it.
     */
    static <T extends android.app.Activity> T open(Class<T> screen, Intent i) {
        assertEquals(screen.getName(), i.getComponent().getClassName());
        return Robolectric.buildActivity(screen, i).setup().get();
    }

    @Test
    public void olderBillDashboards() {
        twoLeases("13700000107");
        android.content.Context app = RuntimeEnvironment.getApplication();

        // this month's bills (what CurrentBillFragment's button opens), a row opens its bill
        CollectRecodeActivity thisMonth = open(CollectRecodeActivity.class,
                new Intent(app, CollectRecodeActivity.class).putExtra("recode_type", 1));
        // recode_type 1 lists this month's bills; lease B's row, found by its tenant text, is
        // built from the adapter and clicked, and its bill shows 1500.00.
        assertTrue(Env.waitFor(() -> Env.shown(thisMonth).contains("租客 李四"), 10000));
        ListView rows = ((com.lantario.fine.ui.pulltorefresh.PullToRefreshListView) thisMonth.findViewById(R.id.listView_this)).getRefreshableView();
        for (int k = 0; k < rows.getAdapter().getCount(); k++) {
            android.view.View v = rows.getAdapter().getView(k, null, rows);
            if (Env.texts(v).contains("租客 李四")) v.performClick();
        }
        ThisMonthAdminMoneyActivity bill = open(ThisMonthAdminMoneyActivity.class, Env.nextStarted());
        assertTrue(shownWhen(bill, "1500.00"), Env.shown(bill).contains("李四"));

        // earlier unpaid bills, one row per lease (what PastBillFragment's button opens), and their detail
        CollectRecodeActivity earlier = open(CollectRecodeActivity.class,
                new Intent(app, CollectRecodeActivity.class).putExtra("recode_type", 0));
        // recode_type 0 opens on the pager's second page, which lists earlier unpaid bills.
        assertEquals(1, ((ViewPager) earlier.findViewById(R.id.viewPage)).getCurrentItem());
        assertTrue(Env.waitFor(() -> Env.shown(earlier).contains("期未收"), 10000));
        LastTimeNoCollectActivity list = Robolectric.buildActivity(LastTimeNoCollectActivity.class).setup().get();
        assertTrue(shownWhen(list, "张三"), Env.shown(list).contains("张三"));
        ListView lv = ((com.lantario.fine.ui.pulltorefresh.PullToRefreshListView) list.findViewById(R.id.listViewLast)).getRefreshableView();
        lv.performItemClick(null, 1, 1);
        LastMonthAdminMoneyActivity old = open(LastMonthAdminMoneyActivity.class, Env.nextStarted());
        // The earlier bill is lease A's first period, shown at 1000.00.
        assertTrue(shownWhen(old, "第1期"), Env.shown(old).contains("张三"));
        assertTrue(Env.shown(old).contains("1000.00"));

        ApplySuccessActivity done = Robolectric.buildActivity(ApplySuccessActivity.class,
                new Intent(app, ApplySuccessActivity.class).putExtra("name", "王五")).setup().get();
        // The success screen greets the name passed as an extra and offers its two actions.
        assertTrue(Env.shown(done), Env.shown(done).contains("尊敬的王五先生/女士， | 录入房源 | 返回首页"));

        // the two cards, hosted by the screen they were made for
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        CurrentBillFragment card = new CurrentBillFragment();
        PastBillFragment past = new PastBillFragment();
        frames(false); // PastBillFragment shows a LoadingDialog until its answer has been shown for 0.5 s
        main.getSupportFragmentManager().beginTransaction().add(R.id.fragment_container, card, "card")
                .add(R.id.fragment_container, past, "past").commitNow();
        // The current card must show 2500.00, lease A's 1000 plus lease B's 1500, and the past
        // card a count of one house.
        boolean shown = tick(() -> Env.texts(card.getView()).contains("2500.00") && Env.texts(past.getView()).contains("共1套房源"), 10000);
        assertTrue(Env.texts(card.getView()) + " " + Env.texts(past.getView()), shown);
        card.getView().findViewById(R.id.current_receive_rent_btn).performClick();
        // The two card buttons start CollectRecodeActivity with recode_type 1 and 0, the same
        // values used above for this month's bills and the earlier ones.
        assertEquals(1, next(CollectRecodeActivity.class).getIntExtra("recode_type", -1));
        past.getView().findViewById(R.id.past_receive_rent_btn).performClick();
        assertEquals(0, next(CollectRecodeActivity.class).getIntExtra("recode_type", -1));
    }
}
