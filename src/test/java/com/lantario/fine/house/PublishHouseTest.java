/*
 * Robolectric tests for the landlord's flow of publishing a vacant room as a listing, plus sharing
 * and the check-in date picker. The form helper signs in, creates a room, and walks from the
 * vacant-rooms list through the address step and the details step to the publish form, which it
 * returns for each test to fill. Tests then drive popups, wheels and toasts on that form and
 * follow the preview and completion screens. Afterwards they read the saved listing back from the
 * server with Env.call. Two tests skip the walk and build a screen straight from an Intent
 * carrying a HouseResource.
 */
package com.lantario.fine.house;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lantario.fine.Env;
import com.lantario.fine.R;
import com.lantario.fine.bean.HouseResource;
import com.lantario.fine.bean.HouseResourceStorieds;
import com.lantario.fine.module.home.activity.MainActivity;
import com.lantario.fine.module.resources.houseresource.Landlord_PublishHouse_AddAndUpdateHouse_TwoStep_AddDetails_MainActivity;
import com.lantario.fine.module.resources.houseresource.Landlord_PublishHouse_AddHouse_OneStep_AddressActivity;
import com.lantario.fine.module.resources.houseresource.Landlord_PublishHouse_CompleteActivity;
import com.lantario.fine.module.resources.houseresource.Landlord_PublishHouse_PreviewActivity;
import com.lantario.fine.module.resources.houseresource.Landlord_PublishHouse_PublishHouseActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** Publish a listing (with its form checks), share a published listing. */
@RunWith(RobolectricTestRunner.class)
public class PublishHouseTest {

    /**
     * Casts the view to TextView, so an id that is missing or not a TextView fails with an
     * exception rather than returning empty text.
     */
    private static String text(android.app.Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    /**
     * Reads the latest PopupWindow Robolectric recorded for the application, so it must run right
     * after the click that opened the popup; otherwise it would click inside an older one.
     */
    private static void popupButton(int id) {
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(id).performClick();
    }

    /** Vacant row "发布" -> address step -> step 2 "下一步" -> the publish form. */
    private static Landlord_PublishHouse_PublishHouseActivity form(String phone, String sn) {
        String token = HouseUi.signIn(phone, true);
        // The address step below waits for this building name, and the completion hints expect the
        // name joined to the room number given here.
        HouseUi.room(token, "阳光花园", sn, "1500");
        HouseUi.uploadService();
        MainActivity main = HouseUi.houseTab().get();
        // Switches the house tab to the vacant list before reading lv_norent; the publish button
        // clicked next lives on those rows.
        main.findViewById(R.id.btn_norent).performClick();
        ListView list = main.findViewById(R.id.lv_norent);
        // Polls for up to 5000 ms; if no row appears the assert fails instead of clickRow hitting
        // an empty list.
        assertTrue(Env.waitFor(() -> HouseUi.rows(list) > 0, 5000));
        HouseUi.clickRow(list, 0, R.id.btn_publish);
        Landlord_PublishHouse_AddHouse_OneStep_AddressActivity address =
                HouseUi.next(Landlord_PublishHouse_AddHouse_OneStep_AddressActivity.class);
        assertEquals("发布房源", text(address, R.id.tv_topTitle));
        // The address screen fills the building name after it opens, so the test waits for it
        // before moving on.
        assertTrue(Env.waitFor(() -> "阳光花园".equals(text(address, R.id.tv_housesName)), 5000));
        address.findViewById(R.id.btn_nextStep).performClick();
        Landlord_PublishHouse_AddAndUpdateHouse_TwoStep_AddDetails_MainActivity details =
                HouseUi.next(Landlord_PublishHouse_AddAndUpdateHouse_TwoStep_AddDetails_MainActivity.class);
        assertEquals("下一步", text(details, R.id.btn_nextStep));
        details.findViewById(R.id.btn_nextStep).performClick();
        Landlord_PublishHouse_PublishHouseActivity form = HouseUi.next(Landlord_PublishHouse_PublishHouseActivity.class);
        // The wait's result is not asserted, so the helper can return after 5 s with an empty
        // service grid; publishPreviewAndShare clicks item 0 of that grid and relies on it having
        // loaded.
        Env.waitFor(() -> ((GridView) form.findViewById(R.id.gv_service_list)).getAdapter().getCount() > 0, 5000);
        return form;
    }

    @Test
    public void publishPreviewAndShare() {
        Landlord_PublishHouse_PublishHouseActivity form = form("13600000501", "101");
        // Each chooser opens a popup, and popupButton picks from it at once, so the click and the
        // pick must stay paired in this order.
        form.findViewById(R.id.choose_houseResource_type).performClick();
        popupButton(R.id.pinPai_btn);
        form.findViewById(R.id.choose_rentHouse_type).performClick();
        popupButton(R.id.sangPing_btn);
        assertEquals("品牌公寓", text(form, R.id.tv_houseResource_type));
        HouseUi.type(form, R.id.input_landlord_name, "王房东");
        HouseUi.type(form, R.id.input_atFloor, "6");
        HouseUi.type(form, R.id.input_allFloor, "18");
        HouseUi.type(form, R.id.input_self_desc, "南向两房，近地铁");
        // The three-month box is what the server later reports as house_min_month "3".
        form.findViewById(R.id.check_threeMonth).performClick();
        GridView services = form.findViewById(R.id.gv_service_list);
        // Clicks grid position 0 through the adapter's own view; the saved info_service_item of
        // ["保洁"] shows which service sits first.
        services.performItemClick(services.getAdapter().getView(0, null, services), 0, 0);

        // The top-right title action opens the preview instead of publishing straight from the
        // form.
        form.findViewById(R.id.btn_topTitleRightAction).performClick();
        Landlord_PublishHouse_PreviewActivity preview = HouseUi.next(Landlord_PublishHouse_PreviewActivity.class);
        assertTrue(Env.shown(preview).contains("南向两房，近地铁"));
        preview.findViewById(R.id.btn_publish).performClick();
        // Publishing from the preview finishes it once the server replies, so the wait allows up
        // to 8000 ms.
        assertTrue(Env.waitFor(preview::isFinishing, 8000));
        Landlord_PublishHouse_CompleteActivity done = HouseUi.next(Landlord_PublishHouse_CompleteActivity.class);
        // The hint joins the building name and room number with no space: "阳光花园" + "101".
        assertEquals("你的房源阳光花园101的信息已提交成功", text(done, R.id.tv_houseCompleteHint));

        String token = com.lantario.fine.config.ConfigUtils.getAccess_token();
        // Asks for rooms with room_status 1, page 1, and takes the first entry of service_list as
        // the room just published.
        JSONObject row = Env.call("/House/getRooms.html", "access_token", token, "room_status", "1", "p", "1")
                .getJSONArray("service_list").getJSONObject(0);
        assertEquals("可预订", row.getString("house_status_name"));
        JSONObject listing = HouseUi.extra(Env.call("/Publish/info.html", "access_token", token, "house_id", row.getString("house_id")));
        // Each field maps to a form input: 18 from the total floors box, 3 from the three-month
        // box, the contact from the landlord name.
        assertEquals("18", listing.getString("house_floor_total"));
        assertEquals("3", listing.getString("house_min_month"));
        assertEquals("王房东", listing.getString("house_contact_person"));
        assertEquals("[\"保洁\"]", listing.getJSONArray("info_service_item").toJSONString());
        // No bed was chosen in this test, so config_bed 1 comes from the earlier steps or the
        // server, not from this form.
        assertEquals(1, listing.getJSONObject("info_config_item").getIntValue("config_bed"));
    }

    @Test
    public void aLongDescriptionOpensInThePreviewWithLookMore() {
        Landlord_PublishHouse_PublishHouseActivity form = form("13600000505", "105");
        form.findViewById(R.id.choose_houseResource_type).performClick();
        popupButton(R.id.pinPai_btn);
        HouseUi.type(form, R.id.input_landlord_name, "王房东");
        HouseUi.type(form, R.id.input_atFloor, "6");
        HouseUi.type(form, R.id.input_allFloor, "18");
        // Six lines joined by \n make the description long enough that the preview shows the
        // look_more toggle.
        HouseUi.type(form, R.id.input_self_desc, "南向两房\n近地铁\n家电齐全\n拎包入住\n可养宠物\n随时看房");
        form.findViewById(R.id.btn_topTitleRightAction).performClick();
        Landlord_PublishHouse_PreviewActivity preview = HouseUi.next(Landlord_PublishHouse_PreviewActivity.class);
        assertTrue(Env.waitFor(() -> preview.findViewById(R.id.look_more).isShown(), 5000));
        preview.findViewById(R.id.look_more).performClick();
        // After expanding, the toggle's label switches to the collapse text.
        assertEquals("[ 收起 ]", text(preview, R.id.look_type));
    }

    @Test
    public void checkInDayFollowsTheWheelAfterTheMonthChanges() {
        Landlord_PublishHouse_PublishHouseActivity form = form("13600000504", "104");
        form.findViewById(R.id.choose_canCheckIn_time).performClick();
        android.app.Dialog picker = HouseUi.dialog();
        // Picks day 31 first so that the later month change has a high day to reset.
        HouseUi.pick(picker.findViewById(R.id.wv_selectDayNum), "31");
        java.util.Calendar now = java.util.Calendar.getInstance();
        // Calendar.MONTH counts from 0, so its value is last month's 1-based number; in May it is
        // 4, so April is picked. In January it is 0, and 2 is used instead.
        int month = now.get(java.util.Calendar.MONTH) == 0 ? 2 : now.get(java.util.Calendar.MONTH);  // last month
        HouseUi.pick(picker.findViewById(R.id.wv_selectMonthNum), "" + month);   // the day wheel goes back to 1
        picker.findViewById(R.id.btn_confirm).performClick();
        // Expects the day reset to 1 and the current year, in the 年/月/日 format.
        assertEquals(now.get(java.util.Calendar.YEAR) + "年" + month + "月1日", text(form, R.id.liveInTimeText));
    }

    @Test
    public void shareAPublishedListing() {
        String token = HouseUi.signIn("13600000503", false);
        String roomId = HouseUi.room(token, "阳光花园", "103", "1500");
        // Creates the listing directly through /Publish/add.html, so only the completion screen's
        // share buttons are exercised.
        String houseId = HouseUi.extra(Env.call("/Publish/add.html", "access_token", token, "room_id", roomId,
                "house_name", "阳光花园")).getString("house_id");
        HouseUi.houseTab();
        // The completion screen takes its text from this HouseResource under the "house_resource"
        // extra, not from the server.
        HouseResource summary = new HouseResource();
        HouseResourceStorieds st = new HouseResourceStorieds();
        st.setStoried_name("阳光花园");
        summary.setStorieds(st);
        summary.setHouse_id(houseId);
        summary.setHouse_number("103");
        summary.setHouse_room_num(2);
        summary.setHouse_hall_num(1);
        summary.setHouse_toilet_num(1);
        summary.setHouse_price(1500);
        summary.setInfo_description("近地铁");
        Landlord_PublishHouse_CompleteActivity done = Robolectric.buildActivity(Landlord_PublishHouse_CompleteActivity.class,
                new Intent().putExtra("house_resource", summary)).setup().get();
        // buttons and to are parallel arrays: clicking buttons[i] must record to[i] as the target
        // platform.
        int[] buttons = {R.id.layout_qq, R.id.layout_wechat, R.id.layout_wxcircle, R.id.layout_sms};
        SHARE_MEDIA[] to = {SHARE_MEDIA.QQ, SHARE_MEDIA.WEIXIN, SHARE_MEDIA.WEIXIN_CIRCLE, SHARE_MEDIA.SMS};
        for (int i = 0; i < buttons.length; i++) {
            done.findViewById(buttons[i]).performClick();
            assertEquals(to[i], ShareAction.last.platform);
            // The title is built as building + number, then room/hall/toilet counts (2, 1, 1 as
            // "2房1厅1卫"), then price 1500 as "1500元/月".
            assertEquals("阳光花园103 2房1厅1卫 1500元/月", ShareAction.last.media.title);
            assertEquals("近地铁", ShareAction.last.media.description);
            // The link is the test server's base URL, then "/house/share$", then the listing id.
            assertEquals(Env.server().base() + "/house/share$" + houseId, ShareAction.last.media.url);
        }
    }

    @Test
    public void checkInPickerOfAListingOpensOnItsStoredDate() {
        HouseUi.signIn("13600000504", false);
        // Picks 15 March of next year in GMT+8, a fixed month and day the picker must reproduce.
        java.time.LocalDate day = java.time.LocalDate.now(java.time.ZoneId.of("GMT+8")).plusYears(1).withMonth(3).withDayOfMonth(15);
        HouseResource listing = new HouseResource();
        // Stored as epoch seconds of that day's midnight in GMT+8, written as a string, as the
        // form reads it from the "houseResource" extra.
        listing.setHouse_checkin_time("" + day.atStartOfDay(java.time.ZoneId.of("GMT+8")).toEpochSecond());
        Landlord_PublishHouse_PublishHouseActivity form = Robolectric.buildActivity(Landlord_PublishHouse_PublishHouseActivity.class,
                new Intent().putExtra("houseResource", listing)).setup().get();
        form.findViewById(R.id.choose_canCheckIn_time).performClick();
        // Confirms without turning any wheel, so the shown date proves the picker opened on the
        // stored one.
        HouseUi.dialog().findViewById(R.id.btn_confirm).performClick();
        assertEquals(day.getYear() + "年3月15日", text(form, R.id.liveInTimeText));
    }

    @Test
    public void publishFormChecksTheFloorsAndType() {
        Landlord_PublishHouse_PublishHouseActivity form = form("13600000502", "102");
        // The checks run in a fixed order, listing type first, then phone, then floor, so each
        // toast appears only after the earlier fields pass.
        form.findViewById(R.id.btn_publish).performClick();
        assertEquals("您还没有选择房源类型！", HouseUi.toast());
        form.findViewById(R.id.choose_houseResource_type).performClick();
        popupButton(R.id.sangPing_btn);
        HouseUi.type(form, R.id.input_landlord_name, "王房东");
        HouseUi.type(form, R.id.input_landlord_phone, "12345");
        form.findViewById(R.id.btn_publish).performClick();
        assertEquals("您输入的电话号码错误！", HouseUi.toast());
        HouseUi.type(form, R.id.input_landlord_phone, "13600000502");
        form.findViewById(R.id.btn_publish).performClick();
        assertEquals("您还没有输入所在楼层！", HouseUi.toast());
        HouseUi.type(form, R.id.input_atFloor, "9");
        // A total above the limit is refused while typing, without a publish click; the toast
        // shows and the field is cleared.
        HouseUi.type(form, R.id.input_allFloor, "130");
        assertEquals("您输入的楼层过高！", HouseUi.toast());
        assertEquals("", text(form, R.id.input_allFloor));
        HouseUi.type(form, R.id.input_allFloor, "8");
        form.findViewById(R.id.btn_publish).performClick();
        // The current floor 9 is above the total 8, so publishing is refused.
        assertEquals("所在楼层高于总楼层,请确认！", HouseUi.toast());
        HouseUi.type(form, R.id.input_allFloor, "12");
        form.findViewById(R.id.btn_publish).performClick();
        // With total 12 every check passes, and publishing from the form itself, without the
        // preview, finishes it.
        assertTrue(Env.waitFor(form::isFinishing, 8000));
        Landlord_PublishHouse_CompleteActivity done = HouseUi.next(Landlord_PublishHouse_CompleteActivity.class);
        assertTrue(text(done, R.id.tv_houseCompleteHint).contains("阳光花园102"));
    }
}
