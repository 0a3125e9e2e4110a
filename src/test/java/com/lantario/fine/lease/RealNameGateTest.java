/*
 * Checks the real-name gate that stands between an unverified landlord and importing a tenant or
 * publishing a room. Each test sets up a landlord with no name or ID, then opens a check screen,
 * either from a vacant room's details or from a hand-built intent. It types a name and an ID and
 * follows wherever the screen goes next. The intent extras set the prompt and the next screen, and
 * the houseResource extra is passed on to that next screen. Success is read from
 * ConfigUtils.hasNotShiMingRenZheng turning false and from the server's realname field.
 */
package com.lantario.fine.lease;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lantario.fine.Env;
import com.lantario.fine.R;
import com.lantario.fine.bean.HouseResource;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.module.resources.activity.InputRentInfoActivity;
import com.lantario.fine.module.resources.activity.RealNameCheckActivity;
import com.lantario.fine.module.resources.houseresource.Landlord_HouseResouce_ImportTenantInfo_OneStepActivity;
import com.lantario.fine.module.resources.houseresource.Landlord_HouseResource_ImportTenant_CheckRealNameActivity;
import com.lantario.fine.module.resources.houseresource.Landlord_PublishHouse_AddHouse_OneStep_AddressActivity;
import com.lantario.fine.module.resources.houseresource.Landlord_PublishHouse_HouseDetailsActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** An unverified landlord adding a tenant is verified first, then goes on where the flow was heading. */
@RunWith(RobolectricTestRunner.class)
public class RealNameGateTest {

    @Test
    public void verifyThenContinueToImport() {
        Lease.server();
        // With no name or ID this landlord starts unverified, so the add-tenant button leads to
        // the check screen rather than the import screen.
        Lease.landlord("13500000201", null, null);
        String room = Lease.room("南山公寓", "101", "2000", "1", "1");
        Landlord_PublishHouse_HouseDetailsActivity details = Lease.vacantDetails(room);
        Landlord_HouseResource_ImportTenant_CheckRealNameActivity check = Lease.next(details,
                R.id.btn_no_houseJpg_addTenant, Landlord_HouseResource_ImportTenant_CheckRealNameActivity.class);
        assertTrue(Env.shown(check).contains("导入租客需要实名认证"));
        ImportTenantTest.type(check, R.id.inputName, "陈房东");
        ImportTenantTest.type(check, R.id.inputIdCard, Lease.idCard("11010519800101201"));
        check.findViewById(R.id.btn_checkName).performClick();
        Env.waitFor(() -> "实名认证成功！".equals(Lease.dialogText()), 5000);
        assertEquals("实名认证成功！", Lease.dialogText());
        // The local flag is already cleared when the success dialog shows, before the 1100 ms
        // advance below.
        assertTrue(!ConfigUtils.hasNotShiMingRenZheng());
        // Moves the clock past the success dialog so the check screen goes on to the import step
        // it was heading for.
        Env.advance(1100);
        Landlord_HouseResouce_ImportTenantInfo_OneStepActivity one = Lease.start(Landlord_HouseResouce_ImportTenantInfo_OneStepActivity.class);
        // The import screen receives the same houseResource the check screen was given, identified
        // here by its room id.
        assertEquals(room, ((HouseResource) one.getIntent().getSerializableExtra("houseResource")).getRoom_id());
        assertTrue(check.isFinishing());
        // The server agrees: userInfo's realname is now "1".
        assertEquals("1", Lease.ok(Env.call("/User/userInfo.html", "access_token", ConfigUtils.getAccess_token())).getString("realname"));
    }

    @Test
    public void wrongIdOrServerRefusalKeepsTheGate() {
        Lease.server();
        // The first landlord is verified with the number built from the ...211 input; the second,
        // unverified landlord is refused that same number below.
        Lease.landlord("13500000211", "林房东", Lease.idCard("11010519800101211"));
        Lease.landlord("13500000212", null, null);
        // Built by hand with type import_tenant and an empty HouseResource, because this test
        // never reaches the import step.
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Landlord_HouseResource_ImportTenant_CheckRealNameActivity.class);
        i.putExtra("type", "import_tenant");
        i.putExtra("houseResource", new HouseResource());
        Landlord_HouseResource_ImportTenant_CheckRealNameActivity check =
                Robolectric.buildActivity(Landlord_HouseResource_ImportTenant_CheckRealNameActivity.class, i).setup().get();
        ImportTenantTest.type(check, R.id.inputName, "黄房东");
        // An eighteen-digit number is typed raw, not passed through Lease.idCard. The toast is
        // asserted straight after the click with no wait, so the rejection comes from the screen
        // itself.
        ImportTenantTest.type(check, R.id.inputIdCard, "110105198001012110");
        check.findViewById(R.id.btn_checkName).performClick();
        assertEquals("您输入的身份证错误！", ShadowToast.getTextOfLatestToast());
        // the number another account has already verified: the server refuses, shown in the red note
        ImportTenantTest.type(check, R.id.inputIdCard, Lease.idCard("11010519800101211"));
        check.findViewById(R.id.btn_checkName).performClick();
        // Waits for the red note to fill, which on this path happens after the server refuses.
        Env.waitFor(() -> ((TextView) check.findViewById(R.id.errText)).getText().length() > 0, 5000);
        assertEquals(View.VISIBLE, check.findViewById(R.id.err_tip).getVisibility());
        assertEquals("该身份证已被认证", ((TextView) check.findViewById(R.id.errText)).getText().toString());
        // Even after 1500 ms nothing has started and the flag still reads unverified, so a refusal
        // leaves the gate closed.
        Env.advance(1500);
        assertNull(Env.nextStarted());
        assertTrue(ConfigUtils.hasNotShiMingRenZheng());
    }

    @Test
    public void olderCheckGoesOnToOlderImport() {
        Lease.server();
        Lease.landlord("13500000221", null, null);
        Lease.drain();
        Intent i = new Intent(RuntimeEnvironment.getApplication(), RealNameCheckActivity.class);
        i.putExtra("btitle", "南山公寓");
        i.putExtra("broom_sn", "102");
        // The older check screen takes the building title and room number as extras; they reappear
        // joined together on the next screen.
        RealNameCheckActivity check = Robolectric.buildActivity(RealNameCheckActivity.class, i).setup().get();
        ImportTenantTest.type(check, R.id.inputName, "何房东");
        // A fourteen-digit number is refused with the enter-a-correct-ID note in errText.
        ImportTenantTest.type(check, R.id.inputIdCard, "11010519800101");
        check.findViewById(R.id.checkName).performClick();
        assertEquals("请填写正确的身份证号", ((TextView) check.findViewById(R.id.errText)).getText().toString());
        ImportTenantTest.type(check, R.id.inputIdCard, Lease.idCard("11010519800101221"));
        check.findViewById(R.id.checkName).performClick();
        // Here success is watched through the flag instead of a dialog; 1600 ms then pass so the
        // screen can move on.
        Env.waitFor(() -> !ConfigUtils.hasNotShiMingRenZheng(), 5000);
        Env.advance(1600);
        InputRentInfoActivity next = Lease.start(InputRentInfoActivity.class);
        // The rent-info screen receives back_type 2 and shows the title and room number together,
        // both taken from the check screen's extras.
        assertEquals(2, next.getIntent().getIntExtra("back_type", 0));
        assertTrue(Env.shown(next).contains("南山公寓102"));
    }

    @Test
    public void publishGateGoesOnToTheAddressStep() {
        Lease.server();
        Lease.landlord("13500000231", null, null);
        String room = Lease.room("南山公寓", "103", "2000", "1", "1");
        HouseResource h = new HouseResource();
        h.setRoom_id(room);
        // Rent status 1 and actionDivision 1 go in with type publish_house; both actionDivision
        // and the room id are expected to come out unchanged on the address step's intent.
        h.setHouse_rent_status(1);
        Intent i = new Intent(RuntimeEnvironment.getApplication(), Landlord_HouseResource_ImportTenant_CheckRealNameActivity.class);
        i.putExtra("actionDivision", 1);
        i.putExtra("houseResource", h);
        i.putExtra("type", "publish_house");
        i.putExtra("skipType", 1);
        Landlord_HouseResource_ImportTenant_CheckRealNameActivity check =
                Robolectric.buildActivity(Landlord_HouseResource_ImportTenant_CheckRealNameActivity.class, i).setup().get();
        // The publish_house type switches the prompt to the wording about publishing a room.
        assertTrue(Env.shown(check).contains("发布房源需要实名认证,请先实名认证!"));
        ImportTenantTest.type(check, R.id.inputName, "邓房东");
        ImportTenantTest.type(check, R.id.inputIdCard, Lease.idCard("11010519800101231"));
        check.findViewById(R.id.btn_checkName).performClick();
        Env.waitFor(() -> "实名认证成功！".equals(Lease.dialogText()), 5000);
        Env.advance(1100);
        // After the 1100 ms advance, the next started intent is the publishing address step, not
        // the import step.
        Intent next = Env.nextStarted();
        assertEquals(Landlord_PublishHouse_AddHouse_OneStep_AddressActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(1, next.getIntExtra("actionDivision", 0));
        assertEquals(room, ((HouseResource) next.getSerializableExtra("houseResource")).getRoom_id());
    }
}
