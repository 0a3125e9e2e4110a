/*
 * Opens the older add-house, edit and detail screens by intent under Robolectric, checks what they
 * show and what they store on the server. Each test signs in, prepares buildings or rooms through
 * HouseUi, pauses the choreographer, then clicks through the screens. Their loading dialogs spin
 * for ever, so waits go through shows or similar loops that move the clock one frame per poll so
 * posted and network work can run. open builds a screen from an intent the test makes; opened
 * builds the screen the app itself started last, skipping other started intents.
 */
package com.lantario.fine.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.lantario.fine.Env;
import com.lantario.fine.R;
import com.lantario.fine.module.resources.activity.AddHouseActivity;
import com.lantario.fine.module.resources.activity.AddHouseInfoActivity;
import com.lantario.fine.module.resources.activity.AddressActivity;
import com.lantario.fine.module.resources.activity.EditHouseInfoActivity;
import com.lantario.fine.module.resources.activity.HouseBlankDetailsActivity;
import com.lantario.fine.module.resources.activity.HouseDetailInfoActivity;
import com.lantario.fine.module.resources.activity.HouseInfoAddActivity;
import com.lantario.fine.module.resources.activity.HouseInfoChangeActivity;
import com.lantario.fine.module.resources.activity.MoreInfoActivity;
import com.lantario.fine.module.resources.activity.MoreInfoChangeActivity;
import com.lantario.fine.module.resources.activity.RentInfoActivity;
import com.lantario.fine.module.resources.activity.RentInfoChangeActivity;

import java.io.File;
import java.io.IOException;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;

/** The older add-house and detail screens open when started by intent, with their data. */
@RunWith(RobolectricTestRunner.class)
public class OlderHouseScreensTest {

    /** Waits with the clock moving a frame at a time (their loading dialogs spin for ever). */
    private static boolean shows(Activity a, String text) {
        // Each poll advances one frame before reading the screen's texts; the result is true on
        // the first match, false after 5 seconds.
        return Env.waitFor(() -> {
            Env.advance(16);
            return Env.shown(a).contains(text);
        }, 5000);
    }

    private static <T extends Activity> T open(Class<T> cls, Intent intent) {
        // setClass points the test's intent at cls, so any extras on it reach the screen; the
        // frame after setup lets its first posted work run.
        T a = Robolectric.buildActivity(cls, intent.setClass(RuntimeEnvironment.getApplication(), cls)).setup().get();
        Env.advance(16);
        return a;
    }

    private static <T extends Activity> T opened(Class<T> cls) {
        // Takes the latest started intent for cls from HouseUi.next, then advances one frame so
        // the new screen's posted work runs.
        T a = HouseUi.next(cls);
        Env.advance(16);
        return a;
    }

    @Test
    public void olderAddScreensOpenAndKeepTheRoomDraft() {
        String token = HouseUi.signIn("13600000801", false);
        HouseUi.room(token, "阳光花园", "101", "1500");
        // From here frames run only when the test advances the clock, so the endless loading
        // animations cannot block the looper.
        ShadowChoreographer.setPaused(true);
        AddHouseActivity add = open(AddHouseActivity.class, new Intent());
        // The add screen must list the building stored above, found by its name.
        assertTrue(shows(add, "阳光花园"));
        assertTrue(shows(open(AddressActivity.class, new Intent()), "地址"));

        // The building's name and address come in as extras, the way the add screen passes them
        // on.
        AddHouseInfoActivity info = open(AddHouseInfoActivity.class,
                new Intent().putExtra("storied_name", "新楼").putExtra("storied_address", "深圳新路1号"));
        assertTrue(shows(info, "新楼"));
        info.findViewById(R.id.house_information).performClick();
        HouseInfoAddActivity room = opened(HouseInfoAddActivity.class);
        HouseUi.type(room, R.id.et_house_info_house_id, "A1");
        HouseUi.type(room, R.id.et_house_info_house_area, "45");
        room.findViewById(R.id.Rl_inputHouseBuju).performClick();
        // The layout popup is confirmed with its preset choice and grid item 1 is picked as
        // orientation; saving yields the asserted summary with one room, one hall, one toilet and
        // 45 m2.
        org.robolectric.Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()
                .getContentView().findViewById(R.id.sureBtn).performClick();
        GridView faces = room.findViewById(R.id.gv);
        faces.performItemClick(faces.getAdapter().getView(1, null, faces), 1, 1);
        room.findViewById(R.id.btn_add_save).performClick();
        assertTrue(room.isFinishing());
        assertEquals("房号A1/1房1厅1卫/45M2/东", ((TextView) info.findViewById(R.id.tv_house_info)).getText().toString());
        info.findViewById(R.id.house_information).performClick();
        // Opening the room form again shows the saved draft, with the room number still filled in.
        HouseInfoAddActivity draft = opened(HouseInfoAddActivity.class);
        assertEquals("A1", ((TextView) draft.findViewById(R.id.et_house_info_house_id)).getText().toString());

        info.findViewById(R.id.rent_info).performClick();
        assertTrue(shows(opened(RentInfoActivity.class), "出租信息"));
        info.findViewById(R.id.more_info).performClick();
        assertTrue(shows(opened(MoreInfoActivity.class), "更多信息"));
    }

    @Test
    public void aPickedSuggestionGivesItsAddressUntilTheNameIsEdited() {
        HouseUi.signIn("13600000805", false);
        // Two suggestions for the search to return: the first has no district, the second has one.
        SuggestionSearch.addPlace("梧桐苑", "广东省", "深圳市", null, "深圳市梧桐路1号", 22.56, 114.13);
        SuggestionSearch.addPlace("梧桐花园", "广东省", "深圳市", "罗湖区", "深圳市罗湖区梧桐路12号", 22.56, 114.13);
        ShadowChoreographer.setPaused(true);
        AddHouseActivity add = open(AddHouseActivity.class, new Intent());
        // Typing the shared prefix and advancing 100 ms lets the suggestion search answer, so the
        // list holds both places.
        HouseUi.type(add, R.id.etHouseName, "梧桐");
        Env.advance(100);
        ListView suggestions = add.findViewById(R.id.listView);
        assertEquals(2, suggestions.getAdapter().getCount());
        // Picks row 1, the place with a district; the next screen's intent carries its name and an
        // address joining a city prefix, its address and its name, as asserted.
        suggestions.performItemClick(suggestions.getAdapter().getView(1, null, suggestions), 1, 1);
        Env.advance(100);
        add.findViewById(R.id.search_quan).performClick();
        Intent next = Env.nextStarted();
        assertEquals("梧桐花园", next.getStringExtra("storied_name"));
        assertEquals("深圳深圳市罗湖区梧桐路12号梧桐花园", next.getStringExtra("storied_address"));

        // Editing the name after a pick drops the picked address, so the following intent carries
        // none.
        HouseUi.type(add, R.id.etHouseName, "梧桐新村");
        add.findViewById(R.id.search_quan).performClick();
        assertNull(Env.nextStarted().getStringExtra("storied_address"));
    }

    @Test
    public void aPhotoPickLeftUnfinishedKeepsTheCroppedPhoto() throws IOException {
        // One device picture, so the album result points at a real file.
        HousePhotoTest.devicePictures(1);
        String token = HouseUi.signIn("13600000803", false);
        ShadowChoreographer.setPaused(true);
        AddHouseInfoActivity info = open(AddHouseInfoActivity.class,
                new Intent().putExtra("storied_name", "新楼").putExtra("storied_address", "深圳新路1号"));
        info.findViewById(R.id.takePhone).performClick();
        HouseUi.dialog().findViewById(R.id.btn_selectAlbum).performClick();
        File picture = new File(HousePhotoTest.Media.FILES.get(0));
        // The album result carries the picture's file uri; the screen then starts a crop, whose
        // output file the test fills by copying the picture.
        shadowOf(info).receiveResult(Env.nextStarted(), Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picture)));
        Intent crop = Env.nextStarted();
        Files.copy(picture.toPath(), new File(((Uri) crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT)).getPath()).toPath());
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, null);
        // A second pick through the other photo button is cancelled; the cropped photo from the
        // first pick must remain.
        info.findViewById(R.id.takePhoneLater).performClick();
        HouseUi.dialog().findViewById(R.id.btn_selectAlbum).performClick();
        shadowOf(info).receiveResult(Env.nextStarted(), Activity.RESULT_CANCELED, null);

        info.findViewById(R.id.house_information).performClick();
        HouseInfoAddActivity room = opened(HouseInfoAddActivity.class);
        HouseUi.type(room, R.id.et_house_info_house_id, "A2");
        HouseUi.type(room, R.id.et_house_info_house_area, "30");
        room.findViewById(R.id.Rl_inputHouseBuju).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.sureBtn).performClick();
        GridView faces = room.findViewById(R.id.gv);
        faces.performItemClick(faces.getAdapter().getView(0, null, faces), 0, 0);
        room.findViewById(R.id.btn_add_save).performClick();
        info.findViewById(R.id.rent_info).performClick();
        RentInfoActivity rent = opened(RentInfoActivity.class);
        rent.findViewById(R.id.Ll_rentWay).performClick();
        ((ViewGroup) shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView()).getChildAt(0).performClick();
        HouseUi.type(rent, R.id.et_input_rentMoney, "1800");
        rent.findViewById(R.id.bt_baocun).performClick();

        info.findViewById(R.id.btn_add_info_finish).performClick();
        // Finishing shows a popup offering to enter a tenant once the room is saved.
        assertTrue(Env.waitFor(() -> {
            Env.advance(16);
            return HouseUi.popup().contains("录入租客");
        }, 5000));
        // The first vacant-room row must be the new room, named from building and room number,
        // with an image stored, which shows the cropped photo was uploaded despite the cancelled
        // second pick.
        JSONObject row = Env.call("/House/getRooms.html", "access_token", token, "room_status", "1", "p", "1")
                .getJSONArray("service_list").getJSONObject(0);
        assertEquals("新楼 A2", row.getString("room_name"));
        assertTrue(row.getString("room_img").length() > 0);
    }

    @Test
    public void olderDetailScreensShowTheRoom() {
        String token = HouseUi.signIn("13600000802", false);
        String vacant = HouseUi.room(token, "阳光花园", "101", "1500");
        String rented = HouseUi.room(token, "阳光花园", "102", "1800");
        // Leasing the second room gives it an order, whose id the rented-room detail screen needs.
        BrowseHouseTest.lease(token, rented);
        String orderId = HouseUi.serverRoom(token, rented).getString("order_id");
        ShadowChoreographer.setPaused(true);

        // Vacant details open by room_id, rented details by order_id.
        HouseBlankDetailsActivity blank = open(HouseBlankDetailsActivity.class, new Intent().putExtra("room_id", vacant));
        assertTrue(shows(blank, "每月租金 ￥1500.00"));
        assertTrue(Env.shown(blank).contains("2 室 1 厅 1 卫"));
        HouseDetailInfoActivity let = open(HouseDetailInfoActivity.class, new Intent().putExtra("order_id", orderId));
        assertTrue(shows(let, "李租客"));
        assertTrue(Env.shown(let).contains("每月租金 ￥1800.00"));

        EditHouseInfoActivity edit = open(EditHouseInfoActivity.class,
                new Intent().putExtra("room_id", vacant).putExtra("storied_name", "阳光花园"));
        // The summary is built from what HouseUi.room stored: room_num 2, 35 m2 and room_face 0
        // shown as the last part.
        assertTrue(shows(edit, "房号101/2房1厅1卫/35M2/南"));
        edit.findViewById(R.id.house_information).performClick();
        assertTrue(shows(opened(HouseInfoChangeActivity.class), "101"));
        edit.findViewById(R.id.rent_info).performClick();
        assertTrue(shows(opened(RentInfoChangeActivity.class), "1500"));
        edit.findViewById(R.id.more_info).performClick();
        // The more-info edit screen shows the bed from the stored roomConfig.
        assertTrue(shows(opened(MoreInfoChangeActivity.class), "床"));
    }

    @Test
    public void moreInfoSavedOnTheEditScreenKeepsOrSetsTheDecoration() {
        String token = HouseUi.signIn("13600000804", false);
        String roomId = HouseUi.room(token, "阳光花园", "101", "1500");
        ShadowChoreographer.setPaused(true);
        EditHouseInfoActivity edit = open(EditHouseInfoActivity.class,
                new Intent().putExtra("room_id", roomId).putExtra("storied_name", "阳光花园"));
        // The stored room has no decoration, shown after the semicolon.
        assertTrue(shows(edit, "房屋配置床;无"));
        edit.findViewById(R.id.more_info).performClick();
        // Saving more info unchanged and finishing must store room_fit as "0".
        opened(MoreInfoChangeActivity.class).findViewById(R.id.bt_baocun).performClick();
        edit.findViewById(R.id.btn_add_info_finish).performClick();
        assertTrue(Env.waitFor(() -> {
            Env.advance(16);
            return HouseUi.dialog().isShowing() && HouseUi.shown(HouseUi.dialog().getWindow().getDecorView()).contains("修改成功");
        }, 5000));
        assertEquals("0", HouseUi.serverRoom(token, roomId).getString("room_fit"));

        edit.findViewById(R.id.more_info).performClick();
        MoreInfoChangeActivity more = opened(MoreInfoChangeActivity.class);
        GridView fits = more.findViewById(R.id.gd_houseMake);
        // Grid item 2 sets the decoration; the server then stores room_fit "3", so the stored
        // value is not the grid position.
        fits.performItemClick(fits.getAdapter().getView(2, null, fits), 2, 2);
        more.findViewById(R.id.bt_baocun).performClick();
        assertEquals("房屋配置床;精装修", ((TextView) edit.findViewById(R.id.tv_more_info)).getText().toString());
        edit.findViewById(R.id.btn_add_info_finish).performClick();
        assertTrue(Env.waitFor(() -> "3".equals(HouseUi.serverRoom(token, roomId).getString("room_fit")), 5000));
    }
}
