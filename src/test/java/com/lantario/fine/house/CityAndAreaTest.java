/*
 * Tests the address step of publishing a house: the building search screen, the city list with its
 * location result, suggestion search results and the hand-picked area dialog. Location and
 * suggestion results are fed in through LocationClient.setNextLocation and
 * SuggestionSearch.addPlace before any activity is built; a null next location makes locating
 * fail. Timeouts are reached by moving the clock with Env.advance, and each failure is checked
 * through its toast and the text left on screen.
 */
package com.lantario.fine.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.ListView;
import android.widget.TextView;

import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.lantario.fine.Env;
import com.lantario.fine.R;
import com.lantario.fine.module.resources.houseresource.Landlord_PublishHouse_AddAndUpdateHouse_TwoStep_AddDetails_MainActivity;
import com.lantario.fine.module.resources.houseresource.Landlord_PublishHouse_AddHouse_OneStep_AddressActivity;
import com.lantario.fine.module.resources.houseresource.Landlord_PublishHouse_LocationActivity;
import com.lantario.fine.module.resources.houseresource.Landlord_PublishHouse_SearchHousesActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Pick the service city and locate; the area picker; the address step's checks. */
@RunWith(RobolectricTestRunner.class)
public class CityAndAreaTest {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Opens the building search from the address step and waits for the no-buildings notice, so it
     * suits only users without rooms.
     */
    private static Landlord_PublishHouse_SearchHousesActivity search(Landlord_PublishHouse_AddHouse_OneStep_AddressActivity address) {
        address.findViewById(R.id.layout_housesName).performClick();
        Landlord_PublishHouse_SearchHousesActivity search = HouseUi.next(Landlord_PublishHouse_SearchHousesActivity.class);
        assertTrue(Env.waitFor(() -> Env.shown(search).contains("你还没有楼盘信息"), 5000));
        return search;
    }

    @Test
    public void locateThenPickTheServiceCity() {
        HouseUi.signIn("13600000701", false);
        // The first location is in 广州市, so the search screen's city button shows 广州市.
        LocationClient.setNextLocation(new BDLocation(23.13, 113.26, "广东省", "广州市", "天河区"));
        // Two places share one name in different cities; once the city is 广州, only the 广州 one may
        // appear, which is why the result count is 1.
        SuggestionSearch.addPlace("天河公寓", "广东省", "深圳市", "南山区", "深圳市南山区天河街1号", 22.52, 113.93);
        SuggestionSearch.addPlace("天河公寓", "广东省", "广州市", "天河区", "广州市天河区天河路3号", 23.13, 113.32);
        Landlord_PublishHouse_AddHouse_OneStep_AddressActivity address =
                Robolectric.buildActivity(Landlord_PublishHouse_AddHouse_OneStep_AddressActivity.class).setup().get();
        Landlord_PublishHouse_SearchHousesActivity search = search(address);
        assertEquals("广州市", text(search, R.id.btn_topTitleRightAction));

        // The city screen locates again and shows 深圳市 as its result.
        LocationClient.setNextLocation(new BDLocation(22.54, 114.05, "广东省", "深圳市", "福田区"));
        search.findViewById(R.id.btn_topTitleRightAction).performClick();
        Landlord_PublishHouse_LocationActivity cities = HouseUi.next(Landlord_PublishHouse_LocationActivity.class);
        assertTrue(Env.waitFor(() -> "深圳市".equals(text(cities, R.id.tv_locationResult)), 3000));
        ListView list = cities.findViewById(R.id.lv_city);
        // The city list runs 深圳, 广州, 北京, 上海, so row 1 picks 广州; the button then takes the list's
        // label 广州 without 市.
        assertTrue(HouseUi.shown(list).matches(".*深圳 .*广州 .*北京 .*上海"));
        HouseUi.clickRow(list, 1, R.id.layout_city);
        HouseUi.returnTo(search, cities);
        assertEquals("广州", text(search, R.id.btn_topTitleRightAction));

        HouseUi.type(search, R.id.et_search, "天河");
        ListView results = search.findViewById(R.id.lv_search);
        assertTrue(Env.waitFor(() -> results.getAdapter().getCount() == 1, 3000));
        assertTrue(HouseUi.shown(results).contains("广州市天河区天河路3号"));
        HouseUi.clickRow(results, 0, R.id.layout_storied);
        HouseUi.returnTo(address, search);
        // The area field joins province, city and district of the chosen suggestion.
        assertEquals("广东省广州市天河区", text(address, R.id.tv_housesCity));
        address.findViewById(R.id.layout_housesCity).performClick();
        // With a building picked from a suggestion, the area cannot be changed on its own.
        assertEquals("更改地区需先更改楼盘!", HouseUi.toast());
    }

    @Test
    public void locatingFailsWhenNoPlaceIsFound() {
        HouseUi.signIn("13600000702", false);
        // With no location the city button keeps 深圳.
        LocationClient.setNextLocation(null);
        Landlord_PublishHouse_AddHouse_OneStep_AddressActivity address =
                Robolectric.buildActivity(Landlord_PublishHouse_AddHouse_OneStep_AddressActivity.class).setup().get();
        Landlord_PublishHouse_SearchHousesActivity search = search(address);
        assertEquals("深圳", text(search, R.id.btn_topTitleRightAction));
        search.findViewById(R.id.btn_topTitleRightAction).performClick();
        Landlord_PublishHouse_LocationActivity cities = HouseUi.next(Landlord_PublishHouse_LocationActivity.class);
        // The clock moves past 20 seconds; only then are the failure toast and 定位失败 ! checked on
        // the city screen.
        Env.advance(20100);
        assertEquals("定位失败,请检查是否禁止应用获取定位权限！", HouseUi.toast());
        assertEquals("定位失败 !", text(cities, R.id.tv_locationResult));
    }

    @Test
    public void aSearchWithNoSuggestionEndsBesideTheOwnBuildings() {
        String token = HouseUi.signIn("13600000704", false);
        HouseUi.room(token, "阳光花园", "101", "1500");
        LocationClient.setNextLocation(null);
        Landlord_PublishHouse_AddHouse_OneStep_AddressActivity address =
                Robolectric.buildActivity(Landlord_PublishHouse_AddHouse_OneStep_AddressActivity.class).setup().get();
        address.findViewById(R.id.layout_housesName).performClick();
        Landlord_PublishHouse_SearchHousesActivity search = HouseUi.next(Landlord_PublishHouse_SearchHousesActivity.class);
        ListView results = search.findViewById(R.id.lv_search);
        // This user owns 阳光花园, so the search list shows it before anything is typed.
        assertTrue(Env.waitFor(() -> HouseUi.shown(results).contains("阳光花园"), 5000));
        HouseUi.type(search, R.id.et_search, "无名小楼");
        // After 15100 ms with no suggestion, the failure toast appears and the list shows 暂无数据.
        Env.advance(15100);
        assertEquals("搜索失败,请检查是否禁止了应用获取权限！", HouseUi.toast());
        assertTrue(Env.shown(search).contains("暂无数据"));
    }

    @Test
    public void typedBuildingNeedsAnAreaPickedByHand() {
        HouseUi.signIn("13600000703", false);
        LocationClient.setNextLocation(null);
        HouseUi.uploadService();
        Landlord_PublishHouse_AddHouse_OneStep_AddressActivity address =
                Robolectric.buildActivity(Landlord_PublishHouse_AddHouse_OneStep_AddressActivity.class).setup().get();
        Landlord_PublishHouse_SearchHousesActivity search = search(address);
        // Confirming an empty search field is refused with a toast.
        search.findViewById(R.id.btn_confirm).performClick();
        assertEquals("请输入楼盘名称!", HouseUi.toast());
        HouseUi.type(search, R.id.et_search, "无名小楼");
        Env.advance(15100);
        assertEquals("搜索失败,请检查是否禁止了应用获取权限！", HouseUi.toast());
        // After a failed search, confirming takes the typed name as the building, but the area
        // stays empty, so the next step is refused until the area is picked in the dialog.
        search.findViewById(R.id.btn_confirm).performClick();
        HouseUi.returnTo(address, search);
        assertEquals("无名小楼", text(address, R.id.tv_housesName));
        HouseUi.type(address, R.id.et_housesAddress, "西湖路9号");
        address.findViewById(R.id.btn_nextStep).performClick();
        assertEquals("请选择房源所在的地区!", HouseUi.toast());

        address.findViewById(R.id.layout_housesCity).performClick();
        Dialog area = HouseUi.dialog();
        // Province, city and district are chosen on three wheels; confirming fills the area field
        // and next then opens step two.
        HouseUi.pick(area.findViewById(R.id.wv_selectCity_provinces), "浙江省");
        HouseUi.pick(area.findViewById(R.id.wv_selectCity_city), "杭州市");
        HouseUi.pick(area.findViewById(R.id.wv_selectDistrict_district), "西湖区");
        area.findViewById(R.id.btn_dialog_confirm).performClick();
        assertEquals("浙江省杭州市西湖区", text(address, R.id.tv_housesCity));
        address.findViewById(R.id.btn_nextStep).performClick();
        HouseUi.next(Landlord_PublishHouse_AddAndUpdateHouse_TwoStep_AddDetails_MainActivity.class);
    }
}
