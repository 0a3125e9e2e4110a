/*
 * Walks a landlord through adding a house under Robolectric: first the address step with its
 * building search, then step two, whose room and rent screens each save back to it before
 * publishing. One test runs from the houses tab all the way to the server and reads the stored
 * room and building back through Env.call. The others start step two directly through stepTwo,
 * which builds the HouseResource the address step would hand over. The search suggestion and the
 * location fix are seeded through SuggestionSearch and LocationClient before the screens ask for
 * them, while HouseUi signs in, opens screens, types, picks wheel values and waits for toasts and
 * dialogs.
 */
package com.lantario.fine.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.lantario.fine.Env;
import com.lantario.fine.R;
import com.lantario.fine.bean.HouseResource;
import com.lantario.fine.bean.HouseResourceStorieds;
import com.lantario.fine.module.home.activity.MainActivity;
import com.lantario.fine.module.resources.houseresource.Landlord_PublishHouse_AddAndUpdateHouse_TwoStep_AddDetails_MainActivity;
import com.lantario.fine.module.resources.houseresource.Landlord_PublishHouse_AddHouse_OneStep_AddressActivity;
import com.lantario.fine.module.resources.houseresource.Landlord_PublishHouse_AddHouse_TwoStep_AddDetails_LendMessageActivity;
import com.lantario.fine.module.resources.houseresource.Landlord_PublishHouse_AddHouse_TwoStep_AddDetails_RoomMessageActivity;
import com.lantario.fine.module.resources.houseresource.Landlord_PublishHouse_SearchHousesActivity;
import com.lantario.fine.ui.customview.wheelview.WheelView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Add a house: address step, building search, step 2 with its room and rent screens. */
@RunWith(RobolectricTestRunner.class)
public class AddHouseTest {

    /**
     * This is the full path. The suggestion seeded here is what the search lists, and its
     * coordinates, not those of the location fix, end up on the building.
     */
    @Test
    public void addHouseFromTheHousesTab() {
        // signIn returns the access token that is later passed to Env.call to read back what was
        // saved.
        String token = HouseUi.signIn("13600000301", false);
        SuggestionSearch.addPlace("翠竹花园", "广东省", "深圳市", "福田区", "深圳市福田区翠竹路12号", 22.55, 114.12);
        LocationClient.setNextLocation(new BDLocation(22.54, 114.05, "广东省", "深圳市", "福田区"));
        HouseUi.uploadService();
        MainActivity main = HouseUi.houseTab().get();
        main.findViewById(R.id.btn_addHousereSource).performClick();
        Landlord_PublishHouse_AddHouse_OneStep_AddressActivity address =
                HouseUi.next(Landlord_PublishHouse_AddHouse_OneStep_AddressActivity.class);
        assertEquals("添加房源", ((TextView) address.findViewById(R.id.tv_topTitle)).getText().toString());

        address.findViewById(R.id.layout_housesName).performClick();
        Landlord_PublishHouse_SearchHousesActivity search = HouseUi.next(Landlord_PublishHouse_SearchHousesActivity.class);
        // The condition is always false, so this only waits 500 ms before typing into the search.
        Env.waitFor(() -> false, 500);
        HouseUi.type(search, R.id.et_search, "翠竹");
        ListView results = search.findViewById(R.id.lv_search);
        // Searching for 翠竹 should list the one seeded place.
        assertTrue(Env.waitFor(() -> results.getAdapter().getCount() == 1, 3000));
        // Clicking the row's layout_storied picks the building, and the search screen then returns
        // to the address step.
        HouseUi.clickRow(results, 0, R.id.layout_storied);
        HouseUi.returnTo(address, search);
        assertEquals("翠竹花园", ((TextView) address.findViewById(R.id.tv_housesName)).getText().toString());
        // The area line joins province, city and district with no separator.
        assertEquals("广东省深圳市福田区", ((TextView) address.findViewById(R.id.tv_housesCity)).getText().toString());
        assertEquals("深圳市福田区翠竹路12号", ((TextView) address.findViewById(R.id.et_housesAddress)).getText().toString());
        String shown = Env.shown(address);
        assertTrue(shown, shown.contains("楼盘名称 | 翠竹花园 | 所在地区 | 广东省深圳市福田区"));

        address.findViewById(R.id.btn_nextStep).performClick();
        Landlord_PublishHouse_AddAndUpdateHouse_TwoStep_AddDetails_MainActivity details =
                HouseUi.next(Landlord_PublishHouse_AddAndUpdateHouse_TwoStep_AddDetails_MainActivity.class);
        shown = Env.shown(details);   // no pictures yet: only the add-picture group, then the three rows
        assertTrue(shown, shown.contains("添加房源图片 | 房源信息 | 必填 | 出租信息 | 必填 | 更多信息"));
        assertTrue(shown, !shown.contains("编辑图片") && !shown.contains("查看图片"));

        details.findViewById(R.id.layout_housesMessage).performClick();
        Landlord_PublishHouse_AddHouse_TwoStep_AddDetails_RoomMessageActivity room =
                HouseUi.next(Landlord_PublishHouse_AddHouse_TwoStep_AddDetails_RoomMessageActivity.class);
        HouseUi.type(room, R.id.et_roomNumber, "A302");
        HouseUi.type(room, R.id.et_area, "48.5");
        room.findViewById(R.id.layout_depositPayType).performClick();
        // The room type is set on three wheels, 2 rooms, 1 hall and 1 toilet, which the server
        // later gives back as 2房1厅1卫.
        HouseUi.pick(HouseUi.dialog().findViewById(R.id.wv_selectRoomNum), "2");
        HouseUi.pick(HouseUi.dialog().findViewById(R.id.wv_selectRoomHallNum), "1");
        HouseUi.pick(HouseUi.dialog().findViewById(R.id.wv_selectRoomToiletNum), "1");
        HouseUi.dialog().findViewById(R.id.btn_confirm).performClick();
        android.widget.GridView faces = room.findViewById(R.id.sv_direction);
        // Picks the fifth entry in the direction grid (index 4).
        HouseUi.clickRow(faces, 4, R.id.btn_direction);
        room.findViewById(R.id.btn_save).performClick();
        HouseUi.returnTo(details, room);
        // 已填 on the step-two row confirms that the room screen saved back to it.
        assertEquals("已填", ((TextView) details.findViewById(R.id.tv_housesMessageFillHint)).getText().toString());

        details.findViewById(R.id.layout_lendMessage).performClick();
        Landlord_PublishHouse_AddHouse_TwoStep_AddDetails_LendMessageActivity lend =
                HouseUi.next(Landlord_PublishHouse_AddHouse_TwoStep_AddDetails_LendMessageActivity.class);
        HouseUi.type(lend, R.id.et_rent, "2600");
        lend.findViewById(R.id.btn_save).performClick();
        HouseUi.returnTo(details, lend);
        assertEquals("已填", ((TextView) details.findViewById(R.id.tv_lendMessageFillHint)).getText().toString());

        // Publishing shows a dialog containing 发布房源, which is awaited for up to 8 s before the
        // server is read.
        details.findViewById(R.id.btn_nextStep).performClick();
        assertTrue(Env.waitFor(() -> HouseUi.dialog() != null && HouseUi.dialog().isShowing()
                && HouseUi.shown(HouseUi.dialog().getWindow().getDecorView()).contains("发布房源"), 8000));

        JSONObject row = Env.call("/House/getRooms.html", "access_token", token, "room_status", "1", "p", "1")
                .getJSONArray("service_list").getJSONObject(0);
        // The server names the room by building and room number, and keeps the 48.5 area and the
        // 2600 rent with two decimals.
        assertEquals("翠竹花园 A302", row.getString("room_name"));
        assertEquals("2房1厅1卫 48.5㎡", row.getString("room_type"));
        assertEquals("2600.00", row.getString("rent_money"));
        JSONObject building = Env.call("/House/showStorieds.html", "access_token", token)
                .getJSONArray("service_list").getJSONObject(0);
        assertEquals("深圳市福田区翠竹路12号", building.getString("storied_address"));
        assertEquals("福田区", building.getString("storied_district"));
        // 114.12 is the longitude seeded with the suggestion, not the 114.05 of the location fix,
        // so the building keeps the searched place's position.
        assertEquals("114.12", building.getString("storied_position_x"));
    }

    /** Step 2 as the address step starts it: a building picked, nothing else yet. */
    private static Landlord_PublishHouse_AddAndUpdateHouse_TwoStep_AddDetails_MainActivity stepTwo(String building) {
        // Builds what the address step would pass on: a house named after the building, located in
        // 南山区, with no room or rent set yet.
        HouseResource house = new HouseResource();
        HouseResourceStorieds st = new HouseResourceStorieds();
        st.setStoried_name(building);
        st.setStoried_address("深圳市南山区" + building + "路8号");
        st.setProvince("广东省");
        st.setCity("深圳市");
        st.setDistrict("南山区");
        house.setHouse_name(building);
        house.setStorieds(st);
        HouseUi.uploadService();
        // setup() takes the screen through create, start and resume so its views can be clicked
        // right away.
        return Robolectric.buildActivity(Landlord_PublishHouse_AddAndUpdateHouse_TwoStep_AddDetails_MainActivity.class,
                new Intent().putExtra("actionDivision", 0).putExtra("houseResource", house)).setup().get();
    }

    /**
     * Missing fields are refused one at a time with their toasts, in the order room number, area,
     * room type.
     */
    @Test
    public void roomAndRentChecksAndTheUnsavedWarning() {
        HouseUi.signIn("13600000302", false);
        Landlord_PublishHouse_AddAndUpdateHouse_TwoStep_AddDetails_MainActivity details = stepTwo("海景苑");
        details.findViewById(R.id.layout_housesMessage).performClick();
        Landlord_PublishHouse_AddHouse_TwoStep_AddDetails_RoomMessageActivity room =
                HouseUi.next(Landlord_PublishHouse_AddHouse_TwoStep_AddDetails_RoomMessageActivity.class);
        room.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入房号！", HouseUi.toast());
        HouseUi.type(room, R.id.et_roomNumber, "1");
        room.findViewById(R.id.btn_save).performClick();
        assertEquals("请输入面积！", HouseUi.toast());
        // A third decimal is dropped as it is typed: 12.345 becomes 12.34.
        HouseUi.type(room, R.id.et_area, "12.345");
        assertEquals("12.34", ((TextView) room.findViewById(R.id.et_area)).getText().toString());
        room.findViewById(R.id.btn_save).performClick();
        assertEquals("请选择房型！", HouseUi.toast());

        details.findViewById(R.id.layout_lendMessage).performClick();
        Landlord_PublishHouse_AddHouse_TwoStep_AddDetails_LendMessageActivity lend =
                HouseUi.next(Landlord_PublishHouse_AddHouse_TwoStep_AddDetails_LendMessageActivity.class);
        // A rent of 1200.5 is refused, and the rent screen stays open.
        HouseUi.type(lend, R.id.et_rent, "1200.5");
        lend.findViewById(R.id.btn_save).performClick();
        assertEquals("租金输入有误", HouseUi.toast());
        assertTrue(!lend.isFinishing());

        // Leaving step two with unsaved data asks first, and confirming finishes it.
        details.findViewById(R.id.iv_topTitleBack).performClick();
        assertTrue(HouseUi.shown(HouseUi.dialog().getWindow().getDecorView()).contains("你的房源信息还未保存"));
        HouseUi.dialog().findViewById(R.id.btn_dialogconfirm).performClick();
        assertTrue(details.isFinishing());
    }

    @Test
    public void theServerRefusesARoomNumberTakenInTheBuilding() {
        String token = HouseUi.signIn("13600000303", false);
        // A room 301 already exists in 海景苑, so publishing another 301 in the same building is
        // refused.
        HouseUi.room(token, "海景苑", "301", "2000");
        Landlord_PublishHouse_AddAndUpdateHouse_TwoStep_AddDetails_MainActivity details = stepTwo("海景苑");
        details.findViewById(R.id.layout_housesMessage).performClick();
        Landlord_PublishHouse_AddHouse_TwoStep_AddDetails_RoomMessageActivity room =
                HouseUi.next(Landlord_PublishHouse_AddHouse_TwoStep_AddDetails_RoomMessageActivity.class);
        HouseUi.type(room, R.id.et_roomNumber, "301");
        HouseUi.type(room, R.id.et_area, "30");
        room.findViewById(R.id.layout_depositPayType).performClick();
        // Only the room-count wheel is set here, to 1.
        HouseUi.pick(HouseUi.dialog().findViewById(R.id.wv_selectRoomNum), "1");
        HouseUi.dialog().findViewById(R.id.btn_confirm).performClick();
        HouseUi.clickRow((android.widget.GridView) room.findViewById(R.id.sv_direction), 0, R.id.btn_direction);
        room.findViewById(R.id.btn_save).performClick();
        HouseUi.returnTo(details, room);
        details.findViewById(R.id.layout_lendMessage).performClick();
        Landlord_PublishHouse_AddHouse_TwoStep_AddDetails_LendMessageActivity lend =
                HouseUi.next(Landlord_PublishHouse_AddHouse_TwoStep_AddDetails_LendMessageActivity.class);
        HouseUi.type(lend, R.id.et_rent, "2100");
        lend.findViewById(R.id.btn_save).performClick();
        HouseUi.returnTo(details, lend);
        details.findViewById(R.id.btn_nextStep).performClick();
        // The refusal comes from the server at publish time, after both sub-screens had saved.
        assertTrue(HouseUi.waitToast("该房间号已存在"));
        // service_total stays 1, counting only the first 301.
        assertEquals(1, Env.call("/House/getRooms.html", "access_token", token, "room_status", "1", "p", "1").getIntValue("service_total"));
    }
}
