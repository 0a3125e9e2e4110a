/*
 * Tests the details screen opened from the houses tab for vacant and rented rooms, editing a room
 * through the publish form, and deleting a room with and without a current lease. Rooms are seeded
 * with only a building, number and rent; the type, area, facing, deposit terms and map position
 * the tests assert come from that seeding. Server state is read back through HouseUi.serverRoom.
 */
package com.lantario.fine.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.lantario.fine.Env;
import com.lantario.fine.R;
import com.lantario.fine.module.home.activity.MainActivity;
import com.lantario.fine.module.resources.houseresource.Landlord_PublishHouse_AddAndUpdateHouse_TwoStep_AddDetails_MainActivity;
import com.lantario.fine.module.resources.houseresource.Landlord_PublishHouse_AddHouse_TwoStep_AddDetails_LendMessageActivity;
import com.lantario.fine.module.resources.houseresource.Landlord_PublishHouse_HouseDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** View details, edit a house, delete a house. */
@RunWith(RobolectricTestRunner.class)
public class HouseDetailsTest {

    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /** The vacant list's first row opened by tapping it. */
    private static Landlord_PublishHouse_HouseDetailsActivity openVacant(MainActivity main, int button) {
        // Opens the details of the vacant list's first row by tapping the given child view.
        main.findViewById(R.id.btn_norent).performClick();
        ListView list = main.findViewById(R.id.lv_norent);
        assertTrue(Env.waitFor(() -> HouseUi.rows(list) > 0, 5000));
        HouseUi.clickRow(list, 0, button);
        Landlord_PublishHouse_HouseDetailsActivity d = HouseUi.next(Landlord_PublishHouse_HouseDetailsActivity.class);
        // Details load asynchronously; a non-empty house_no marks the screen as filled.
        assertTrue(Env.waitFor(() -> text(d, R.id.house_no).length() > 0, 5000));
        return d;
    }

    @Test
    public void vacantDetailsWithTheMapMarker() {
        String token = HouseUi.signIn("13600000401", false);
        HouseUi.room(token, "阳光花园", "101", "1500");
        Landlord_PublishHouse_HouseDetailsActivity d = openVacant(HouseUi.houseTab().get(), R.id.layout_noRent);
        // The title joins building and room number with no space.
        assertEquals("阳光花园101", text(d, R.id.tv_topTitle));
        assertEquals("2房1厅1卫", text(d, R.id.house_type));
        assertEquals("1500元/月", text(d, R.id.house_rentMoney));
        assertEquals("35平方米", text(d, R.id.house_area));
        assertEquals("南", text(d, R.id.house_face));
        assertEquals("押1付3", text(d, R.id.house_yafu));
        assertTrue(HouseUi.shown(d.findViewById(R.id.gv_fixed_charge_item)).contains("水费"));
        assertTrue(HouseUi.shown(d.findViewById(R.id.gv_house_building_item)).contains("床"));
        // The first map overlay is the room's marker, and its position matches the seeded
        // coordinates to within 1e-9.
        MarkerOptions marker = (MarkerOptions) ((MapView) d.findViewById(R.id.mapView)).getMap().overlays.get(0);
        assertEquals(22.53, marker.position.latitude, 1e-9);
        assertEquals(113.93, marker.position.longitude, 1e-9);
        assertTrue(d.findViewById(R.id.btn_no_houseJpg_addTenant).isShown());
        String shown = Env.shown(d);   // no pictures: one 添加租客, no tenant block; each value under its label
        assertTrue(shown, shown.contains("暂无房源图片 | 添加租客 | 阳光花园 101 | 合约 | 续租 | 退租 | 收租 | 涨租 | 租金 | 1500元/月"));
        // 添加租客 must appear exactly once and no tenant block may show.
        assertTrue(shown, shown.indexOf("添加租客") == shown.lastIndexOf("添加租客") && !shown.contains("租客信息"));
    }

    @Test
    public void rentedDetailsShowTheTenant() {
        String token = HouseUi.signIn("13600000402", false);
        // The lease gives the tenant name and phone asserted on the details screen.
        BrowseHouseTest.lease(token, HouseUi.room(token, "阳光花园", "102", "1800"));
        MainActivity main = HouseUi.houseTab().get();
        ListView list = main.findViewById(R.id.lv_rented);
        assertTrue(Env.waitFor(() -> HouseUi.rows(list) > 0, 5000));
        HouseUi.clickRow(list, 0, R.id.layout_rented);
        Landlord_PublishHouse_HouseDetailsActivity d = HouseUi.next(Landlord_PublishHouse_HouseDetailsActivity.class);
        assertTrue(Env.waitFor(() -> "李租客".equals(text(d, R.id.tenantName)), 5000));
        assertEquals("13600000999", text(d, R.id.tenantPhone));
        assertTrue(text(d, R.id.rentTime).startsWith("租期: "));
        assertEquals("2房1厅1卫", text(d, R.id.house_type));
        assertTrue(d.findViewById(R.id.hasRent_tenantInfo).isShown());
        String shown = Env.shown(d);   // a rented room offers no 添加租客 and no edit/delete menu
        assertTrue(shown, shown.contains("李租客 | 13600000999") && !shown.contains("添加租客"));
        // A rented room's details also hide the edit/delete menu button.
        assertTrue(!d.findViewById(R.id.iv_rightPoint).isShown());
    }

    @Test
    public void editARoomFromItsRow() {
        String token = HouseUi.signIn("13600000403", false);
        String roomId = HouseUi.room(token, "阳光花园", "103", "1500");
        HouseUi.uploadService();
        MainActivity main = HouseUi.houseTab().get();
        main.findViewById(R.id.btn_norent).performClick();
        ListView list = main.findViewById(R.id.lv_norent);
        assertTrue(Env.waitFor(() -> HouseUi.rows(list) > 0, 5000));
        // The row's update button opens the form already filled: the lend message is marked 已填,
        // the button reads 保存, and the summary joins number, layout, area and facing with slashes.
        HouseUi.clickRow(list, 0, R.id.btn_update);
        Landlord_PublishHouse_AddAndUpdateHouse_TwoStep_AddDetails_MainActivity edit =
                HouseUi.next(Landlord_PublishHouse_AddAndUpdateHouse_TwoStep_AddDetails_MainActivity.class);
        assertTrue(Env.waitFor(() -> "已填".equals(text(edit, R.id.tv_lendMessageFillHint)), 5000));
        assertEquals("保存", text(edit, R.id.btn_nextStep));
        assertEquals("103/二房一厅一卫/35M/朝南", text(edit, R.id.tv_housesMessageContent));

        edit.findViewById(R.id.layout_lendMessage).performClick();
        Landlord_PublishHouse_AddHouse_TwoStep_AddDetails_LendMessageActivity lend =
                HouseUi.next(Landlord_PublishHouse_AddHouse_TwoStep_AddDetails_LendMessageActivity.class);
        assertEquals("1500", text(lend, R.id.et_rent));
        // Only the rent is changed, from 1500 to 1650; the other fields are left as loaded.
        HouseUi.type(lend, R.id.et_rent, "1650");
        lend.findViewById(R.id.btn_save).performClick();
        HouseUi.returnTo(edit, lend);
        edit.findViewById(R.id.btn_nextStep).performClick();
        // Saving ends with a dialog whose text contains 发布房源; then the server holds the rent with
        // two decimals while the room type and deposit terms stay unchanged.
        assertTrue(Env.waitFor(() -> HouseUi.dialog().isShowing()
                && HouseUi.shown(HouseUi.dialog().getWindow().getDecorView()).contains("发布房源"), 5000));
        assertEquals("1650.00", HouseUi.serverRoom(token, roomId).getString("rent_money"));
        JSONObject room = HouseUi.serverRoom(token, roomId);
        assertEquals("2房1厅1卫 35㎡", room.getString("room_type"));
        assertEquals("押1付3", room.getString("pay_num"));
    }

    @Test
    public void deleteAVacantRoom() {
        String token = HouseUi.signIn("13600000404", false);
        String roomId = HouseUi.room(token, "阳光花园", "104", "1500");
        // This time the row's btn_look button opens the details.
        Landlord_PublishHouse_HouseDetailsActivity d = openVacant(HouseUi.houseTab().get(), R.id.btn_look);
        d.findViewById(R.id.iv_rightPoint).performClick();
        assertTrue(HouseUi.popup().contains("删除"));
        // Deletion takes two popups, the menu's delete item and then the confirm button; on
        // success the toast shows, the screen finishes and the server no longer returns the room.
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.delete_house).performClick();
        assertTrue(HouseUi.popup().contains("您确认删除该房源吗?"));
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.sureBtn).performClick();
        assertTrue(HouseUi.waitToast("房源删除成功!"));
        assertTrue(d.isFinishing());
        assertNull(HouseUi.serverRoom(token, roomId));
    }

    @Test
    public void deleteRefusedOnceTheRoomIsLet() {
        String token = HouseUi.signIn("13600000405", false);
        String roomId = HouseUi.room(token, "阳光花园", "105", "1500");
        Landlord_PublishHouse_HouseDetailsActivity d = openVacant(HouseUi.houseTab().get(), R.id.btn_look);
        // The lease is created after the vacant details screen has opened, so the delete menu is
        // still offered, but the server refuses and the room remains.
        BrowseHouseTest.lease(token, roomId);
        d.findViewById(R.id.iv_rightPoint).performClick();
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.delete_house).performClick();
        org.robolectric.Shadows.shadowOf(org.robolectric.RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.sureBtn).performClick();
        assertTrue(HouseUi.waitToast("该房间有未结束的租约，不能删除"));
        assertNotNull(HouseUi.serverRoom(token, roomId));
    }
}
