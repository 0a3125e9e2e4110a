/*
 * Robolectric tests drive the landlord's houses tab in MainActivity against the backend reached
 * through Env: browsing the rented and vacant lists, the building filter dialog, the room search
 * with its history, returning from the publish-complete screen, and taking a listing off the shelf
 * and back on. Each test signs in with its own phone number and seeds rooms, orders or listings on
 * the server before it builds any activity, so the screens load data that already exists. Lists
 * fill asynchronously, so each check on fresh content waits through Env.waitFor with a 5000 limit,
 * and follow-up assertions read the views directly. lease is shared with HouseDetailsTest.
 */
package com.lantario.fine.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.widget.AbsListView;
import android.widget.ListView;
import android.widget.TextView;

import com.lantario.fine.Env;
import com.lantario.fine.R;
import com.lantario.fine.bean.HouseResource;
import com.lantario.fine.bean.HouseResourceStorieds;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.module.home.activity.MainActivity;
import com.lantario.fine.module.my.activity.SettingActivity;
import com.lantario.fine.module.resources.houseresource.Landlord_HouseResouce_SearchHouseHistoryActivity;
import com.lantario.fine.module.resources.houseresource.Landlord_PublishHouse_CompleteActivity;
import com.lantario.fine.module.resources.houseresource.Landlord_PublishHouse_HouseDetailsActivity;
import com.lantario.fine.ui.customview.pullloadmoredata.LoadMoreListview;

import java.time.LocalDate;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Browse by building, search, take a listing off and put it back on the shelf. */
@RunWith(RobolectricTestRunner.class)
public class BrowseHouseTest {

    /**
     * Posts an order for roomId that began 20 days ago and ends eleven months ahead, so the lease
     * is current on any run date. The tenant name 李租客 and phone 13600000999 are the values the
     * rented-list and details assertions look for.
     */
    static void lease(String token, String roomId) {
        HouseUi.extra(Env.call("/House/addOrder.html", "access_token", token, "order_room_id", roomId,
                "order_tenant_name", "李租客", "order_tenant_phone", "13600000999",
                "order_start_time", LocalDate.now().minusDays(20).toString(),
                "order_end_time", LocalDate.now().plusMonths(11).toString(),
                "order_rent_money", "1800", "order_fledge_num", "1", "order_pay_num", "1", "rent_day", "1"));
    }

    /**
     * Looks the view up by id on every call, so lambdas passed to Env.waitFor always see the
     * list's current rows.
     */
    private static String texts(MainActivity main, int id) {
        return HouseUi.shown(main.findViewById(id));
    }

    @Test
    public void browseRentedAndVacantByBuilding() {
        // Three rooms in two buildings, one of them leased, give the expected labels: 空置 (2) for
        // 101 and 201, and 已租 (1) for 102.
        String token = HouseUi.signIn("13600000101", false);
        HouseUi.room(token, "阳光花园", "101", "1500");
        lease(token, HouseUi.room(token, "阳光花园", "102", "1800"));
        HouseUi.room(token, "海景苑", "201", "2200");
        MainActivity main = HouseUi.houseTab().get();
        TextView rented = main.findViewById(R.id.btn_rented), vacant = main.findViewById(R.id.btn_norent);
        // The vacant label is awaited first because the counts appear only after the load; the
        // rented label is then read without waiting.
        assertTrue(Env.waitFor(() -> "空置 (2)".equals(vacant.getText().toString()), 5000));
        assertEquals("已租 (1)", rented.getText().toString());
        assertTrue(Env.waitFor(() -> texts(main, R.id.lv_rented).contains("李租客"), 5000));
        assertTrue(texts(main, R.id.lv_rented).contains("阳光花园 102"));
        // None of these rooms went through /Publish/add.html, and the vacant rows show 待发布.
        vacant.performClick();
        assertTrue(Env.waitFor(() -> texts(main, R.id.lv_norent).contains("海景苑 201"), 5000));
        assertTrue(texts(main, R.id.lv_norent).contains("阳光花园 101"));
        assertTrue(texts(main, R.id.lv_norent).contains("待发布"));

        // Tapping the header opens the building filter; the dialog's list is awaited before use.
        main.findViewById(R.id.layout_top).performClick();
        assertTrue(Env.waitFor(() -> HouseUi.dialog().findViewById(R.id.lv_houseresourceFilter) != null, 5000));
        Dialog filter = HouseUi.dialog();
        ListView buildings = filter.findViewById(R.id.lv_houseresourceFilter);
        // Row 0 is 全部楼盘 and the buildings follow, so two buildings give 3 rows and index 2 is 海景苑.
        assertEquals(3, buildings.getAdapter().getCount());
        assertTrue(HouseUi.shown(buildings).matches("全部楼盘 .*阳光花园 .*海景苑.*"));
        HouseUi.clickRow(buildings, 2, R.id.layout_storied);
        assertEquals("海景苑", ((TextView) main.findViewById(R.id.tv_housereSourceName)).getText().toString());
        // With 海景苑 chosen, only 201 is vacant and nothing is rented, so the vacant label reads 空置
        // (1) and the rented label drops its count entirely: 已租, not 已租 (0).
        assertTrue(Env.waitFor(() -> "空置 (1)".equals(vacant.getText().toString())
                && "已租".equals(rented.getText().toString()), 5000));
        // The filtered reload is asynchronous, so the test waits until the 阳光花园 rows are gone.
        assertTrue(Env.waitFor(() -> !texts(main, R.id.lv_norent).contains("阳光花园"), 5000));
        assertTrue(texts(main, R.id.lv_norent).contains("海景苑 201"));
    }

    @Test
    public void doneAfterPublishingShowsTheVacantPage() {
        String token = HouseUi.signIn("13600000105", false);
        HouseUi.room(token, "梧桐苑", "9", "2600");
        // MainActivity is built before the complete screen so it already exists when the done
        // action runs; the test then checks that this same instance refreshed.
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        HouseResource summary = new HouseResource();
        // The summary gets an empty HouseResourceStorieds so the extra carries a non-null storieds
        // object.
        summary.setStorieds(new HouseResourceStorieds());
        Landlord_PublishHouse_CompleteActivity done = Robolectric.buildActivity(Landlord_PublishHouse_CompleteActivity.class,
                new Intent().putExtra("house_resource", summary)).setup().get();
        done.findViewById(R.id.btn_topTitleRightAction).performClick();
        assertTrue(Env.waitFor(() -> texts(main, R.id.lv_norent).contains("梧桐苑 9"), 5000));
        // Pager item 1 is the vacant page, the one the assertion expects after tapping done.
        assertEquals(1, ((ViewPager) main.findViewById(R.id.vp_housereSource)).getCurrentItem());
    }

    @Test
    public void signedOutAndInAgainTheBuildingFilterStillFilters() {
        // Both buildings exist before sign-out, so after signing back in the filter has the same
        // rows and index 2 is still 海景苑.
        String token = HouseUi.signIn("13600000106", false);
        HouseUi.room(token, "阳光花园", "101", "1500");
        HouseUi.room(token, "海景苑", "201", "2200");
        ActivityController<MainActivity> c = HouseUi.houseTab();
        MainActivity main = c.get();
        main.findViewById(R.id.main_footbar_user).performClick();
        assertTrue(Env.waitFor(() -> main.findViewById(R.id.tv_setting) != null, 5000));
        main.findViewById(R.id.tv_setting).performClick();
        SettingActivity settings = HouseUi.next(SettingActivity.class);
        // Sign-out goes through the user tab, settings, exit_app and the confirm button of the
        // latest popup window, then waits until ConfigUtils reports no sign-in.
        settings.findViewById(R.id.exit_app).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.sure_pay).performClick();
        assertTrue(Env.waitFor(ConfigUtils::hasNotSignin, 5000));
        // Pausing and resuming the controller lets MainActivity react to the change in sign-in
        // state; this is repeated after signing back in with the same phone.
        c.pause().resume();
        HouseUi.signIn("13600000106", false);
        c.pause().resume();
        main.findViewById(R.id.foot_bar_im).performClick();
        main.findViewById(R.id.btn_norent).performClick();
        assertTrue(Env.waitFor(() -> texts(main, R.id.lv_norent).contains("阳光花园 101"), 5000));
        main.findViewById(R.id.layout_top).performClick();
        assertTrue(Env.waitFor(() -> HouseUi.dialog().findViewById(R.id.lv_houseresourceFilter) != null, 5000));
        HouseUi.clickRow(HouseUi.dialog().findViewById(R.id.lv_houseresourceFilter), 2, R.id.layout_storied);
        assertTrue(Env.waitFor(() -> !texts(main, R.id.lv_norent).contains("阳光花园"), 5000));
        assertTrue(texts(main, R.id.lv_norent).contains("海景苑 201"));
    }

    @Test
    public void takenOffTheShelfAfterTheSecondPageTheFirstPageShowsAgain() {
        String token = HouseUi.signIn("13600000107", false);
        String roomId = null;
        // Eleven vacant rooms, numbered 1 to 11, make the vacant list need a second page; only the
        // last room id is kept, and that room is the one published.
        for (int i = 1; i <= 11; i++) {
            roomId = HouseUi.room(token, "梧桐苑", "" + i, "3000");
        }
        HouseUi.extra(Env.call("/Publish/add.html", "access_token", token, "room_id", roomId, "house_name", "梧桐苑"));
        MainActivity main = HouseUi.houseTab().get();
        main.findViewById(R.id.btn_norent).performClick();
        LoadMoreListview list = main.findViewById(R.id.lv_norent);
        // The first page holds 10 rows.
        assertTrue(Env.waitFor(() -> HouseUi.rows(list) == 10, 5000));
        // Position 10 is the last row of the first page.
        list.setSelection(10); // the user scrolls to the last row
        // The list is laid out after the selection so the idle-scroll callback sees the scrolled
        // position.
        HouseUi.layout(list);
        // The listener is called directly, as lifting a finger after a scroll would; the next page
        // then brings the count to 11.
        list.onScrollStateChanged(list, AbsListView.OnScrollListener.SCROLL_STATE_IDLE);
        assertTrue(Env.waitFor(() -> HouseUi.rows(list) == 11, 5000));
        HouseUi.clickRow(list, 0, R.id.btn_down);
        HouseUi.dialog().findViewById(R.id.btn_dialogconfirm).performClick();
        // Taking off row 0's listing reloads the list; the wait ends when row 0 shows 已下架.
        assertTrue(Env.waitFor(() -> HouseUi.rows(list) > 0
                && HouseUi.shown(list.getAdapter().getView(0, null, list)).contains("已下架"), 5000));
        // After the reload only the first page's 10 rows remain, not the 11 shown before.
        assertEquals(10, HouseUi.rows(list));
    }

    @Test
    public void withoutBuildingsTheFilterSaysSo() {
        // A user with no rooms: the filter refuses with a toast, and the vacant list's empty
        // layout shows 暂无数据.
        HouseUi.signIn("13600000104", false);
        MainActivity main = HouseUi.houseTab().get();
        main.findViewById(R.id.layout_top).performClick();
        assertTrue(HouseUi.waitToast("你还没有楼盘信息！"));
        main.findViewById(R.id.btn_norent).performClick();
        assertTrue(Env.waitFor(() -> texts(main, R.id.easyLayout_norent).contains("暂无数据"), 5000));
    }

    @Test
    public void signedOutTheHousesTabAsksToSignIn() {
        // The server is started without signing in, so the houses tab offers tv_goToLogin and its
        // confirm popup.
        Env.server();
        MainActivity main = HouseUi.houseTab().get();
        main.findViewById(R.id.tv_goToLogin).performClick();
        assertTrue(HouseUi.popup().contains("您是否确认去登录？"));
    }

    @Test
    public void searchARoomThenOpenItFromHistory() {
        String token = HouseUi.signIn("13600000102", false);
        String roomId = HouseUi.room(token, "松林小区", "3-501", "1600");
        HouseUi.room(token, "海景苑", "202", "2000");
        MainActivity main = HouseUi.houseTab().get();
        main.findViewById(R.id.iv_topTitleRightbtn).performClick();
        Landlord_HouseResouce_SearchHouseHistoryActivity search = HouseUi.next(Landlord_HouseResouce_SearchHouseHistoryActivity.class);
        // A name that matches nothing; advancing the clock 1100 ms after typing lets the search
        // run.
        HouseUi.type(search, R.id.et_house_info, "无此楼");
        Env.advance(1100);
        assertTrue(Env.waitFor(() -> Env.shown(search).contains("没有找到相关房源"), 5000));
        // The empty result leaves the search box on screen.
        assertTrue(search.findViewById(R.id.et_house_info).isShown()); // the search box stays
        HouseUi.type(search, R.id.et_house_info, "松林");
        Env.advance(1100);
        ListView results = search.findViewById(R.id.lv_search_result);
        assertTrue(Env.waitFor(() -> results.getAdapter().getCount() == 1, 5000));
        // A result row shows the building and room number separated by three spaces.
        assertEquals("松林小区   3-501", HouseUi.shown(results));
        results.getAdapter().getView(0, null, results).performClick();
        // Tapping a result finishes the search screen and starts the details screen; its
        // houseResource extra carries the room id returned when the room was created, with
        // house_rent_status 1.
        assertTrue(Env.waitFor(search::isFinishing, 5000));
        Intent details = Env.nextStarted();
        assertEquals(Landlord_PublishHouse_HouseDetailsActivity.class.getName(), details.getComponent().getClassName());
        HouseResource house = (HouseResource) details.getSerializableExtra("houseResource");
        assertEquals(roomId, house.getRoom_id());
        assertEquals(1, house.getHouse_rent_status());

        // A fresh search activity lists the room opened before, so the history outlives the
        // activity; tapping that entry also finishes the screen.
        Landlord_HouseResouce_SearchHouseHistoryActivity again =
                Robolectric.buildActivity(Landlord_HouseResouce_SearchHouseHistoryActivity.class).setup().get();
        ListView history = again.findViewById(R.id.lv_search_history);
        assertEquals("松林小区   3-501", HouseUi.shown(history));
        history.getAdapter().getView(0, null, history).performClick();
        assertTrue(Env.waitFor(again::isFinishing, 5000));
        again.findViewById(R.id.btn_clear_searchHistory).performClick();
        // Clearing is checked on another fresh activity, so the empty history persists as well.
        Landlord_HouseResouce_SearchHouseHistoryActivity cleared =
                Robolectric.buildActivity(Landlord_HouseResouce_SearchHouseHistoryActivity.class).setup().get();
        assertEquals(0, ((ListView) cleared.findViewById(R.id.lv_search_history)).getAdapter().getCount());
    }

    @Test
    public void takeAListingOffTheShelfAndPutItBack() {
        String token = HouseUi.signIn("13600000103", false);
        String roomId = HouseUi.room(token, "梧桐苑", "8", "3000");
        // Publishing the room returns a house_id, which must survive the later take-off and
        // put-back.
        String houseId = HouseUi.extra(Env.call("/Publish/add.html", "access_token", token, "room_id", roomId,
                "house_name", "梧桐苑")).getString("house_id");
        MainActivity main = HouseUi.houseTab().get();
        main.findViewById(R.id.btn_norent).performClick();
        ListView list = main.findViewById(R.id.lv_norent);
        // The published room's row shows 可预订 before it is taken off.
        assertTrue(Env.waitFor(() -> texts(main, R.id.lv_norent).contains("可预订"), 5000));
        HouseUi.clickRow(list, 0, R.id.btn_down);
        // The dialog's texts, joined by " | ", are the message and both buttons.
        assertEquals("你确定要下架该房源吗? | 确定 | 取消", HouseUi.shown(HouseUi.dialog().getWindow().getDecorView()));
        HouseUi.dialog().findViewById(R.id.btn_dialogconfirm).performClick();
        assertTrue(Env.waitFor(() -> texts(main, R.id.lv_norent).contains("已下架"), 5000));
        // After take-off the server's house_status for the room is 4.
        assertEquals(4, HouseUi.serverRoom(token, roomId).getIntValue("house_status"));

        HouseUi.clickRow(list, 0, R.id.btn_up);
        assertEquals("你确定要上架该房源吗?", ((TextView) HouseUi.dialog().findViewById(R.id.tv_dialogmessage)).getText().toString());
        HouseUi.dialog().findViewById(R.id.btn_dialogconfirm).performClick();
        assertTrue(Env.waitFor(() -> texts(main, R.id.lv_norent).contains("可预订"), 5000));
        // Putting the listing back keeps the same house_id and sets house_status to 2.
        assertEquals(houseId, HouseUi.serverRoom(token, roomId).getString("house_id"));
        assertEquals(2, HouseUi.serverRoom(token, roomId).getIntValue("house_status"));
    }
}
