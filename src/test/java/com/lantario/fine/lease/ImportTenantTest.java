/*
 * Robolectric tests for importing a tenant into a vacant room. They cover the newer two-step
 * screens with their sub-screens for fixed charges and extra deposits, and the older info, date
 * and confirm screens. Setup goes through Lease helpers, and checks end on the room, order and
 * bills read back from the server. Sub-screens opened for a result are driven by subScreen: it
 * peeks the started intent, starts the screen, fills it, and hands the result back to the caller.
 * Several tests only check the order of validation toasts and that no next screen starts. Others
 * follow captcha checks, including a tap made while the server is slow.
 */
package com.lantario.fine.lease;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lantario.fine.Env;
import com.lantario.fine.R;
import com.lantario.fine.module.resources.activity.InputRentDateActivity;
import com.lantario.fine.module.resources.activity.InputRentInfoActivity;
import com.lantario.fine.module.resources.activity.SureRentInfoActivity;
import com.lantario.fine.module.resources.houseresource.Landlord_HouseResouce_ImportTenantInfo_OneStepActivity;
import com.lantario.fine.module.resources.houseresource.Landlord_HouseResouce_ImportTenantInfo_TwoStepActivity;
import com.lantario.fine.module.resources.houseresource.Landlord_HouseResouce_ImportTenant_AddFixedChargesItemActivity;
import com.lantario.fine.module.resources.houseresource.Landlord_HouseResouce_ImportTenant_AddOtherDespointActivity;
import com.lantario.fine.module.resources.houseresource.Landlord_HouseResouce_RaiseSuccessActivity;
import com.lantario.fine.module.resources.houseresource.Landlord_PublishHouse_HouseDetailsActivity;

import java.time.LocalDate;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** A tenant imported from the vacant room's details, a lease created, its bills made by the server. */
@RunWith(RobolectricTestRunner.class)
public class ImportTenantTest {

    /**
     * Sets text directly, so any TextWatcher on the field runs as on real typing; some tests rely
     * on that for refusals made while typing.
     */
    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    /** Opens a sub-screen with startActivityForResult, fills it with the given action and hands its result back. */
    static void subScreen(Activity from, Class<? extends Activity> cls, java.util.function.Consumer<Activity> fill) {
        // Peeks the for-result intent before the sub-screen starts, so it is still available as
        // the request to answer in receiveResult.
        Intent started = shadowOf(from).peekNextStartedActivityForResult().intent;
        Activity sub = Lease.start(cls);
        fill.accept(sub);
        // The fill action must end with the sub-screen finishing itself; otherwise there is no
        // result to pass back.
        assertTrue(sub.isFinishing());
        // Hands the sub-screen's result code and data to the caller, as the framework would on
        // finish.
        shadowOf(from).receiveResult(started, shadowOf(sub).getResultCode(), shadowOf(sub).getResultIntent());
    }

    @Test
    public void importTenantCreatesLeaseAndBills() {
        Lease.server();
        Lease.landlord("13500000101", "王房东", Lease.idCard("11010519800101101"));
        String room = Lease.room("东湖花园", "201", "1500", "1", "3");
        Landlord_PublishHouse_HouseDetailsActivity details = Lease.vacantDetails(room);
        Landlord_HouseResouce_ImportTenantInfo_OneStepActivity one =
                Lease.next(details, R.id.btn_no_houseJpg_addTenant, Landlord_HouseResouce_ImportTenantInfo_OneStepActivity.class);
        // Step one shows the building and room number together.
        assertTrue(Env.shown(one), Env.shown(one).contains("东湖花园201"));
        type(one, R.id.et_tenant_name, "李四");
        type(one, R.id.et_tenant_phone, "13500000102");
        one.findViewById(R.id.go_choose_cardType).performClick();
        // The card-type popup must be confirmed with sureBtn; picking a row alone does not set the
        // type, as stepOneCancelledCardTypeIsNotTaken shows.
        ListView cards = Lease.popup().getContentView().findViewById(R.id.cardListView);
        cards.getAdapter().getView(0, null, cards).performClick();
        Lease.clickInPopup(R.id.sureBtn);
        assertEquals("身份证", ((TextView) one.findViewById(R.id.choose_card_type)).getText().toString());
        String tenantId = Lease.idCard("44030519900101102");
        type(one, R.id.et_card_num, tenantId);
        one.findViewById(R.id.import_tenant_next).performClick();

        Landlord_HouseResouce_ImportTenantInfo_TwoStepActivity two = Lease.start(Landlord_HouseResouce_ImportTenantInfo_TwoStepActivity.class);
        String shown = Env.shown(two);
        // "押1付3" means one month's deposit and three months paid per period, matching the room's
        // last two creation arguments "1" and "3".
        assertTrue(shown, shown.contains("押1付3") && shown.contains("1500元") && shown.contains("请设置水费费用"));
        // 水费 priced as a fixed charge on its own screen, 物业费 removed, a key-card deposit added
        ListView fixed = two.findViewById(R.id.fixedChargesList);
        // Row 0 of the fixed charges is the water fee, which has no price yet and gets 30 on its
        // own screen.
        fixed.getAdapter().getView(0, null, fixed).findViewById(R.id.item_layout).performClick();
        subScreen(two, Landlord_HouseResouce_ImportTenant_AddFixedChargesItemActivity.class, a -> {
            type(a, R.id.inputMoney, "30");
            a.findViewById(R.id.keep_sure).performClick();
        });
        // The iv icon of row 1 asks before deleting, and after sureBtn only one fixed charge is
        // left.
        fixed.getAdapter().getView(1, null, fixed).findViewById(R.id.iv).performClick();
        Lease.clickInPopup(R.id.sureBtn);
        assertEquals(1, fixed.getAdapter().getCount());
        two.findViewById(R.id.btn_otherDeposit).performClick();
        subScreen(two, Landlord_HouseResouce_ImportTenant_AddOtherDespointActivity.class, a -> {
            a.findViewById(R.id.add_hasItem).performClick();
            // The popup lists the card and key deposits, then cancel and confirm.
            assertTrue(Lease.popupText(), Lease.popupText().contains("门卡押金 | 钥匙押金 | 取消 | 确定"));
            Lease.clickInPopup(R.id.sureBtn);
            type(a, R.id.input_itemMoney, "100");
            a.findViewById(R.id.keep_sure).performClick();
        });
        LocalDate start = LocalDate.now(java.time.ZoneId.of("GMT+8"));
        two.findViewById(R.id.rl_chooseStartRentTime).performClick();
        Lease.pickDate(start);
        // The six-month box sets the end date to six months after the start, shown in dot format.
        two.findViewById(R.id.check_sixMonth).performClick();
        assertEquals(Lease.dot(start.plusMonths(6)), ((TextView) two.findViewById(R.id.endRentTime)).getText().toString());
        two.findViewById(R.id.rl_setCollectMoneyTime).performClick();
        ((TextView) Lease.popup().getContentView().findViewById(R.id.input_collect_date)).setText("5");
        Lease.clickInPopup(R.id.sure_pay);
        type(two, R.id.et_advanceDateNum, "3");
        two.findViewById(R.id.rl_chooseRemindTime).performClick();
        // Confirming the remind-time dialog without turning it keeps its default of 09:00.
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertEquals("09时", ((TextView) two.findViewById(R.id.tv_remindTime)).getText().toString());
        two.findViewById(R.id.btn_sureImport).performClick();

        // Either the success screen starts or step two finishes, whichever comes first, within 5
        // s.
        Env.waitFor(() -> shadowOf(two).peekNextStartedActivity() != null || two.isFinishing(), 5000);
        Landlord_HouseResouce_RaiseSuccessActivity done = Lease.start(Landlord_HouseResouce_RaiseSuccessActivity.class);
        Env.waitFor(() -> Env.shown(done).contains("李四"), 3000);
        shown = Env.shown(done);
        assertTrue(shown, shown.contains("录入租客成功") && shown.contains("东湖花园") && shown.contains("1500.00"));
        // A finished import closes the details screen and step one along with step two.
        assertTrue(details.isFinishing() && one.isFinishing());
        done.findViewById(R.id.go_receive_rent).performClick();
        Intent toBills = Env.nextStarted();
        assertEquals(com.lantario.fine.module.resources.houseresource.Landlord_HouseResouce_ReceiveRentBillActivity.class.getName(),
                toBills.getComponent().getClassName());

        JSONObject info = Lease.roomInfo(room);
        // Status "2" marks the room as let; in stepTwoRefusesBadLeaseTerms, where nothing is
        // imported, it stays "1".
        assertEquals("2", info.getString("room_status"));
        assertEquals("李四", info.getString("tenant_name"));
        List<JSONObject> bills = Lease.bills(info.getString("order_id"));
        // Six months paid three at a time gives two bills.
        assertEquals(2, bills.size());
        // first period: 3 months' rent 4500 + 水费 90 + deposit 1500 + key-card deposit 100
        assertEquals("6190.00", bills.get(0).getString("amount"));
        // Second period: 3 × 1500 rent + 3 × 30 water = 4590, with no deposits.
        assertEquals("4590.00", bills.get(1).getString("amount"));
        JSONObject current = Lease.ok(Env.call("/House/getOrders.html", "access_token",
                com.lantario.fine.config.ConfigUtils.getAccess_token(), "room_id", room)).getJSONObject("currentOrder");
        assertEquals(tenantId, current.getString("tenant_idcard"));
        assertEquals(info.getString("order_id"), toBills.getStringExtra("order_id"));
    }

    @Test
    public void publishedHouseAsksBeforeItIsLetAndDelisted() {
        Lease.server();
        Lease.landlord("13500000151", "蒋房东", Lease.idCard("11010519800101151"));
        String room = Lease.room("东湖花园", "204", "1000", "1", "1");
        String house = Lease.ok(Env.call("/Publish/add.html", "access_token", com.lantario.fine.config.ConfigUtils.getAccess_token(),
                "room_id", room, "house_name", "东湖花园", "house_price", "1000")).getString("house_id");
        // Status 1 and status 2 mark the listing as published, which makes step two ask before
        // letting the room.
        com.lantario.fine.bean.HouseResource h = new com.lantario.fine.bean.HouseResource();
        h.setHouse_id(house);
        h.setRoom_id(room);
        h.setHouse_rent_status(1);
        h.setHouse_status(2);
        Lease.drain();
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), Landlord_HouseResouce_ImportTenantInfo_OneStepActivity.class);
        i.putExtra("houseResource", h);
        // Step one is built straight from the Intent rather than reached from the details screen.
        Landlord_HouseResouce_ImportTenantInfo_OneStepActivity one =
                org.robolectric.Robolectric.buildActivity(Landlord_HouseResouce_ImportTenantInfo_OneStepActivity.class, i).setup().get();
        Env.waitFor(() -> Env.shown(one).contains("东湖花园204"), 3000);
        type(one, R.id.et_tenant_name, "沈四");
        type(one, R.id.et_tenant_phone, "13500000152");
        one.findViewById(R.id.import_tenant_next).performClick();
        Landlord_HouseResouce_ImportTenantInfo_TwoStepActivity two = Lease.start(Landlord_HouseResouce_ImportTenantInfo_TwoStepActivity.class);
        ListView fixed = two.findViewById(R.id.fixedChargesList);
        // Deletes every fixed charge, each with its own confirm, so that the empty-amount check
        // cannot block the import.
        while (fixed.getAdapter().getCount() > 0) {
            fixed.getAdapter().getView(0, null, fixed).findViewById(R.id.iv).performClick();
            Lease.clickInPopup(R.id.sureBtn);
        }
        two.findViewById(R.id.rl_chooseStartRentTime).performClick();
        Lease.pickDate(LocalDate.now(java.time.ZoneId.of("GMT+8")));
        two.findViewById(R.id.rl_setCollectMoneyTime).performClick();
        ((TextView) Lease.popup().getContentView().findViewById(R.id.input_collect_date)).setText("1");
        Lease.clickInPopup(R.id.sure_pay);
        type(two, R.id.et_advanceDateNum, "2");
        two.findViewById(R.id.btn_sureImport).performClick();
        // The confirm popup warns that letting the room takes the listing down from the platform.
        assertEquals("房源出租后,该房源将从好公寓平台下架,您确认出租吗? | 取消 | 确定", Lease.popupText());
        Lease.clickInPopup(R.id.sureBtn);
        Env.waitFor(() -> shadowOf(two).peekNextStartedActivity() != null, 5000);
        assertEquals(Landlord_HouseResouce_RaiseSuccessActivity.class.getName(), Env.nextStarted().getComponent().getClassName());
        JSONObject listing = Lease.ok(Env.call("/Publish/info.html", "access_token", com.lantario.fine.config.ConfigUtils.getAccess_token(),
                "house_id", house));
        assertEquals("2", Lease.roomInfo(room).getString("room_status"));
        // After letting, the room no longer reports house_status "2".
        assertTrue(listing.toString(), !"2".equals(Lease.roomInfo(room).getString("house_status")));
    }

    @Test
    public void stepOneRefusesBadTenantInput() {
        Lease.server();
        Lease.landlord("13500000111", "赵房东", Lease.idCard("11010519800101111"));
        String room = Lease.room("东湖花园", "202", "1200", "1", "1");
        Landlord_PublishHouse_HouseDetailsActivity details = Lease.vacantDetails(room);
        Landlord_HouseResouce_ImportTenantInfo_OneStepActivity one =
                Lease.next(details, R.id.btn_no_houseJpg_addTenant, Landlord_HouseResouce_ImportTenantInfo_OneStepActivity.class);
        // Each row holds name, phone, card number and the expected toast. The checks run phone
        // first, then name, then card type, so each row breaks only one of them.
        String[][] cases = {
                {"李四", "1350000", "", "请输入正确的手机号码！"},
                {"Li4", "13500000112", "", "真实姓名不能有特殊字符字母和数字！"},
                {"李四", "13500000112", "123456", "您还没有选择证件类型！"},
        };
        for (String[] c : cases) {
            type(one, R.id.et_tenant_name, c[0]);
            type(one, R.id.et_tenant_phone, c[1]);
            type(one, R.id.et_card_num, c[2]);
            one.findViewById(R.id.import_tenant_next).performClick();
            assertEquals(c[3], ShadowToast.getTextOfLatestToast());
        }
        one.findViewById(R.id.go_choose_cardType).performClick();
        ListView cards = Lease.popup().getContentView().findViewById(R.id.cardListView);
        cards.getAdapter().getView(0, null, cards).performClick();
        Lease.clickInPopup(R.id.sureBtn);
        // With the ID card type chosen, this 18-digit number is refused by the ID check.
        type(one, R.id.et_card_num, "110105198001011110");
        one.findViewById(R.id.import_tenant_next).performClick();
        assertEquals("请输入正确的身份证号！", ShadowToast.getTextOfLatestToast());
        // No next screen was started by any of the refused clicks.
        assertEquals(null, Env.nextStarted());
    }

    @Test
    public void stepOneCancelledCardTypeIsNotTaken() {
        Lease.server();
        Lease.landlord("13500000161", "韩房东", Lease.idCard("11010519800101161"));
        String room = Lease.room("东湖花园", "205", "1200", "1", "1");
        Landlord_HouseResouce_ImportTenantInfo_OneStepActivity one =
                Lease.next(Lease.vacantDetails(room), R.id.btn_no_houseJpg_addTenant, Landlord_HouseResouce_ImportTenantInfo_OneStepActivity.class);
        one.findViewById(R.id.go_choose_cardType).performClick();
        ListView cards = Lease.popup().getContentView().findViewById(R.id.cardListView);
        cards.getAdapter().getView(0, null, cards).performClick();
        // Cancelling drops the row picked before it, so reopening and confirming with nothing
        // picked keeps the placeholder text.
        Lease.clickInPopup(R.id.cancelBtn);
        one.findViewById(R.id.go_choose_cardType).performClick();
        Lease.clickInPopup(R.id.sureBtn);
        assertEquals("请选择证件类型", ((TextView) one.findViewById(R.id.choose_card_type)).getText().toString());
    }

    /** Step one filled with a tenant, the second step opened. */
    static Landlord_HouseResouce_ImportTenantInfo_TwoStepActivity stepTwo(String room, String tenantPhone) {
        Landlord_PublishHouse_HouseDetailsActivity details = Lease.vacantDetails(room);
        Landlord_HouseResouce_ImportTenantInfo_OneStepActivity one =
                Lease.next(details, R.id.btn_no_houseJpg_addTenant, Landlord_HouseResouce_ImportTenantInfo_OneStepActivity.class);
        type(one, R.id.et_tenant_name, "钱五");
        type(one, R.id.et_tenant_phone, tenantPhone);
        one.findViewById(R.id.import_tenant_next).performClick();
        return Lease.start(Landlord_HouseResouce_ImportTenantInfo_TwoStepActivity.class);
    }

    @Test
    public void stepTwoRefusesBadLeaseTerms() {
        Lease.server();
        Lease.landlord("13500000121", "孙房东", Lease.idCard("11010519800101121"));
        String room = Lease.room("东湖花园", "203", "1000", "1", "1");
        Landlord_HouseResouce_ImportTenantInfo_TwoStepActivity two = stepTwo(room, "13500000122");
        LocalDate start = LocalDate.now(java.time.ZoneId.of("GMT+8")).plusMonths(1);
        // The import button stays unclickable until dates have been chosen.
        assertFalse("no dates yet", two.findViewById(R.id.btn_sureImport).isClickable());
        two.findViewById(R.id.rl_chooseStartRentTime).performClick();
        Lease.pickDate(start);
        two.findViewById(R.id.rl_chooseEndRentTime).performClick();
        // An end date three days before the start is accepted by the picker and refused only on
        // import.
        Lease.pickDate(start.minusDays(3));
        two.findViewById(R.id.rl_setCollectMoneyTime).performClick();
        TextView day = Lease.popup().getContentView().findViewById(R.id.input_collect_date);
        // Typing 40 is refused at once with a toast and the field is cleared, so 8 is typed
        // afterwards.
        day.setText("40");
        assertEquals("输入的日期在31号内", ShadowToast.getTextOfLatestToast());
        assertEquals("", day.getText().toString());
        day.setText("8");
        Lease.clickInPopup(R.id.sure_pay);
        two.findViewById(R.id.btn_sureImport).performClick();
        assertEquals("出租时间不能大于退组时间！", ShadowToast.getTextOfLatestToast());

        two.findViewById(R.id.rl_chooseEndRentTime).performClick();
        // An end eleven years after the start passes the date-order check but fails the length
        // check, which runs last.
        Lease.pickDate(start.plusYears(11));
        two.findViewById(R.id.btn_sureImport).performClick();
        assertEquals("收租提醒提前天数未填写！", ShadowToast.getTextOfLatestToast());
        type(two, R.id.et_advanceDateNum, "35");
        // 35 is refused while typing and the field is left holding "3".
        assertEquals("提前天数在30天以内！", ShadowToast.getTextOfLatestToast());
        assertEquals("3", ((TextView) two.findViewById(R.id.et_advanceDateNum)).getText().toString());
        two.findViewById(R.id.btn_sureImport).performClick();
        // The default fixed charges still have no amounts, which blocks the import before the
        // length check.
        assertEquals("固定收费存在金额未填项！", ShadowToast.getTextOfLatestToast());
        ListView fixed = two.findViewById(R.id.fixedChargesList);
        while (fixed.getAdapter().getCount() > 0) {
            fixed.getAdapter().getView(0, null, fixed).findViewById(R.id.iv).performClick();
            Lease.clickInPopup(R.id.sureBtn);
        }
        two.findViewById(R.id.btn_sureImport).performClick();
        assertEquals("租期时间过长，请重新选择租期时间", ShadowToast.getTextOfLatestToast());
        // the same deposit twice
        for (int k = 0; k < 2; k++) {
            two.findViewById(R.id.btn_otherDeposit).performClick();
            Intent started = shadowOf(two).peekNextStartedActivityForResult().intent;
            Activity add = Lease.start(Landlord_HouseResouce_ImportTenant_AddOtherDespointActivity.class);
            add.findViewById(R.id.add_hasItem).performClick();
            Lease.clickInPopup(R.id.sureBtn);
            type(add, R.id.input_itemMoney, "100");
            add.findViewById(R.id.keep_sure).performClick();
            if (k == 1) {
                assertEquals("该费用已存在,不能重复添加！", ShadowToast.getTextOfLatestToast());
                assertFalse(add.isFinishing());
            } else {
                shadowOf(two).receiveResult(started, shadowOf(add).getResultCode(), shadowOf(add).getResultIntent());
            }
        }
        // A condition that is never true just waits the full 500 ms so that late work can finish.
        Env.waitFor(() -> false, 500);
        assertEquals(null, Env.nextStarted());
        // The room is still vacant, status "1", after all the refused attempts.
        assertEquals("1", Lease.roomInfo(room).getString("room_status"));
    }

    /** The older screens, as the vacant room's older details screen starts them. */
    static Intent olderImport(String room, String sn, String rent) {
        // Extras carry the room's building, rent, number, deposit months, pay months, id and
        // address under b-prefixed keys.
        Intent i = new Intent(org.robolectric.RuntimeEnvironment.getApplication(), InputRentInfoActivity.class);
        i.putExtra("btitle", "西湖小区");
        i.putExtra("broom_rent", rent);
        i.putExtra("broom_sn", sn);
        i.putExtra("broom_fledge", "2");
        i.putExtra("broom_pay", "1");
        i.putExtra("broom_id", room);
        i.putExtra("baddress", "湖滨路2号");
        i.putExtra("bstartcantime", "0");
        i.putExtra("back_type", 1);
        return i;
    }

    @Test
    public void olderScreensLookUpTenantAndCreateLease() {
        Lease.server();
        Lease.landlord("13500000131", "周房东", Lease.idCard("11010519800101131"));
        String first = Lease.room("西湖小区", "301", "900", "1", "1");
        String tenantId = Lease.idCard("44030519900101132");
        // Gives the tenant's phone an earlier lease on another room so that the server already
        // knows their name and ID.
        Lease.ok(Env.call("/House/addOrder.html", "access_token", com.lantario.fine.config.ConfigUtils.getAccess_token(),
                "order_room_id", first, "order_tenant_phone", "13500000132", "order_tenant_name", "吴六",
                "order_tenant_idcard", tenantId, "order_rent_money", "900", "order_fledge_num", "1", "order_pay_num", "1",
                "order_start_time", "2026-01-01", "order_end_time", "2027-01-01"));
        String room = Lease.room("西湖小区", "302", "1300", "2", "1");
        Lease.drain();
        InputRentInfoActivity info = org.robolectric.Robolectric.buildActivity(InputRentInfoActivity.class, olderImport(room, "302", "1300")).setup().get();
        type(info, R.id.et_mobileNumber, "13500000132");
        // Typing the phone makes the screen look up the tenant and fill in the name, so the test
        // waits for it.
        Env.waitFor(() -> "吴六".equals(((TextView) info.findViewById(R.id.et_Name)).getText().toString()), 3000);
        // The ID is masked as its first 6 characters, 8 asterisks, then everything from index 14;
        // an 18-character ID shows 6 + 8 + 4.
        assertEquals(tenantId.substring(0, 6) + "********" + tenantId.substring(14),
                ((TextView) info.findViewById(R.id.et_IdCard)).getText().toString());
        info.findViewById(R.id.next_inputTime).performClick();
        Env.waitFor(() -> shadowOf(info).peekNextStartedActivity() != null, 3000);
        InputRentDateActivity date = Lease.start(InputRentDateActivity.class);
        LocalDate start = LocalDate.of(2027, 1, 1);
        date.findViewById(R.id.rl_rentStart_time).performClick();
        Lease.pickDate(start);
        // The end date is filled one year after the chosen start.
        assertEquals("2028.01.01", ((TextView) date.findViewById(R.id.end_time)).getText().toString());
        date.findViewById(R.id.nextSureInfo).performClick();
        SureRentInfoActivity sure = Lease.start(SureRentInfoActivity.class);
        String shown = Env.shown(sure);
        // Deposit 2 × 1300 = 2600, plus one month's rent 1300, gives 3900 to collect.
        assertTrue(shown, shown.contains("吴六") && shown.contains("￥2600.00") && shown.contains("合计收缴 ￥3900.00"));
        sure.findViewById(R.id.sure_chuzu).performClick();
        Env.waitFor(() -> org.robolectric.shadows.ShadowDialog.getLatestDialog() != null
                && org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.back_househome) != null, 5000);
        org.robolectric.shadows.ShadowDialog.getLatestDialog().findViewById(R.id.back_househome).performClick();
        Intent back = Env.nextStarted();
        assertEquals(Landlord_PublishHouse_HouseDetailsActivity.class.getName(), back.getComponent().getClassName());

        JSONObject current = Lease.ok(Env.call("/House/getOrders.html", "access_token",
                com.lantario.fine.config.ConfigUtils.getAccess_token(), "room_id", room)).getJSONObject("currentOrder");
        assertEquals(tenantId, current.getString("tenant_idcard"));
        assertEquals("1300.00", current.getString("rent_money"));
        assertEquals("2", current.getString("fledge_num"));
        // A one-year lease paid one month at a time gives 12 bills.
        assertEquals(12, Lease.billCount(current.getString("order_id")));
    }

    @Test
    public void confirmingTheCalendarWithoutADayKeepsTheStartDate() {
        Lease.server();
        InputRentDateActivity date = org.robolectric.Robolectric.buildActivity(InputRentDateActivity.class, new Intent()
                .putExtra("btitle", "西湖小区").putExtra("broom_sn", "304").putExtra("bstartcantime", "0")).setup().get();
        date.findViewById(R.id.rl_rentStart_time).performClick();
        Lease.pickDate(LocalDate.of(2027, 1, 1));
        date.findViewById(R.id.rl_rentStart_time).performClick();
        // Confirming again without clicking a day must keep the earlier start date and its derived
        // end date.
        Lease.clickInPopup(R.id.sure_pay);                      // no day clicked this time
        assertEquals("2027.01.01", ((TextView) date.findViewById(R.id.start_time)).getText().toString());
        assertEquals("2028.01.01", ((TextView) date.findViewById(R.id.end_time)).getText().toString());
    }

    @Test
    public void olderIdCheckAsksForCaptchaAfterThreeFailures() {
        server.FineServer server = Lease.server();
        Lease.landlord("13500000141", "郑房东", Lease.idCard("11010519800101141"));
        String room = Lease.room("西湖小区", "303", "1100", "1", "1");
        Lease.drain();
        InputRentInfoActivity info = org.robolectric.Robolectric.buildActivity(InputRentInfoActivity.class, olderImport(room, "303", "1100")).setup().get();
        type(info, R.id.et_mobileNumber, "13500000142");
        Env.waitFor(() -> false, 500);
        type(info, R.id.et_Name, "冯七");
        type(info, R.id.et_IdCard, "440305199001011420");
        // Three failed checks of the same ID number are needed before the captcha row appears.
        for (int i = 0; i < 3; i++) {
            info.findViewById(R.id.next_inputTime).performClick();
            Env.waitFor(() -> false, 800);
            assertEquals("身份证号码不正确", Lease.dialogText());
        }
        assertEquals(android.view.View.VISIBLE, info.findViewById(R.id.ll_checkcode).getVisibility());
        String code = server.lastCaptcha("13500000141", "rent");
        type(info, R.id.et_IdCard, Lease.idCard("44030519900101142"));
        // Chooses a code that is sure to differ from the real one: "1111" if the real code is
        // "0000", else "0000".
        type(info, R.id.et_check_code, "0000".equals(code) ? "1111" : "0000");
        info.findViewById(R.id.next_inputTime).performClick();
        Env.waitFor(() -> false, 800);
        assertEquals("验证码错误", Lease.dialogText());
        // A wrong captcha starts no next screen.
        assertEquals(null, Env.nextStarted());
        // The code is read from the server again instead of reusing the one read before the failed
        // try.
        type(info, R.id.et_check_code, server.lastCaptcha("13500000141", "rent"));
        info.findViewById(R.id.next_inputTime).performClick();
        Env.waitFor(() -> shadowOf(info).peekNextStartedActivity() != null, 3000);
        assertEquals(InputRentDateActivity.class.getName(), Env.nextStarted().getComponent().getClassName());
    }

    @Test
    public void aSlowCaptchaLeavesTheOlderIdCheckFree() {
        Lease.server();
        Lease.landlord("13500000171", "王房东", Lease.idCard("11010519800101171"));
        String room = Lease.room("西湖小区", "305", "1000", "1", "1");
        Lease.drain();
        InputRentInfoActivity info = org.robolectric.Robolectric.buildActivity(InputRentInfoActivity.class, olderImport(room, "305", "1000")).setup().get();
        type(info, R.id.et_mobileNumber, "13500000172");
        Env.waitFor(() -> false, 500);
        type(info, R.id.et_Name, "陈八");
        type(info, R.id.et_IdCard, "440305199001011720");
        for (int i = 0; i < 3; i++) {
            info.findViewById(R.id.next_inputTime).performClick();
            Env.waitFor(() -> false, 800);
        }
        assertEquals(android.view.View.VISIBLE, info.findViewById(R.id.ll_checkcode).getVisibility());
        android.widget.ImageView captcha = info.findViewById(R.id.iv_codeNumber);
        android.graphics.drawable.Drawable before = captcha.getDrawable();
        // Taps the captcha image while the test server is kept busy and returns how long the tap
        // took in ms.
        long took = Env.tapWhileServerBusy(captcha);
        // The tap must return in under 2000 ms even though the server is slow to answer.
        assertTrue("the tap waited " + took + " ms", took < 2000);
        // A new image must still arrive later, different from the one shown before the tap.
        assertTrue(Env.waitFor(() -> captcha.getDrawable() != null && captcha.getDrawable() != before, 5000));
    }
}
