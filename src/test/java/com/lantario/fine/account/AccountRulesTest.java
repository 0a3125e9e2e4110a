/*
 * Drives the account screens under Robolectric against the local FineServer reached through Env,
 * checking that forms keep their submit control disabled or show the server's refusal for bad
 * input. A test first registers or signs in a number through Env, builds a screen with screen() or
 * Steps.main(), fills fields with Steps.type and presses with Steps.click, which asserts the view
 * is enabled first. It then polls with Env.waitFor for an error text, toast or server record.
 * Several tests then ask the server directly, through Env.call, signInCode or Steps.userInfo,
 * whether the password, phone or certification is unchanged.
 */
package com.lantario.fine.account;

import static com.lantario.fine.account.Steps.click;
import static com.lantario.fine.account.Steps.text;
import static com.lantario.fine.account.Steps.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Environment;
import android.view.View;
import android.widget.GridView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;
import com.lantario.fine.Env;
import com.lantario.fine.R;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.module.home.activity.FindPasswordActivity0;
import com.lantario.fine.module.home.activity.FindPasswordActivity1;
import com.lantario.fine.module.home.activity.FinishRegisterActivity;
import com.lantario.fine.module.home.activity.MainActivity;
import com.lantario.fine.module.home.activity.RegisterActivity;
import com.lantario.fine.module.my.activity.BodyAuthenticationActivity;
import com.lantario.fine.module.my.activity.NameApplyActivity;
import com.lantario.fine.module.my.activity.NameApplyActivity0;
import com.lantario.fine.module.my.activity.SignInActivity;
import com.lantario.fine.module.my.activity.UpdatePasswordActivity;
import com.lantario.fine.module.my.activity.UpdatePhoneActivity;
import com.lantario.fine.safe.MD5;
import com.lantario.fine.selectpicutils.PhotoAlbumChoosePictureActivity;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.FineServer;

/** The input checks and server refusals the account jobs rest on, and the token refresh. */
@RunWith(RobolectricTestRunner.class)
public class AccountRulesTest {

    /**
     * Asserts the error panel is visible before reading tv_error, so a message left in a hidden
     * panel cannot pass. It reads at once with no waiting, so it suits refusals decided on the
     * device, such as the password mismatch.
     */
    private static String error(Activity a) {
        assertEquals(View.VISIBLE, a.findViewById(R.id.register_err_note).getVisibility());
        return text(a, R.id.tv_error);
    }

    /**
     * Signs in straight against the server, bypassing the screens: it sends the MD5 of the
     * password and the first guest token, and returns only service_code. The tests expect "2000"
     * here after a refused change to show the old password still works.
     */
    private static String signInCode(String phone, String pwd) {
        return Env.call("/User/signIn.html", "phone", phone, "pwd", MD5.encode32(pwd), "access_token",
                Env.guestTokens()[0]).getString("service_code");
    }

    /**
     * Builds the screen through create, start and resume with the given intent; null is passed for
     * screens that need no extras. A condition that is never true then lets the 800 ms run out, so
     * the screen's first requests can answer before the test types.
     */
    private static <T extends Activity> T screen(Class<T> cls, Intent intent) {
        T a = Robolectric.buildActivity(cls, intent).setup().get();
        Env.waitFor(() -> false, 800);
        return a;
    }

    @Test
    public void registerRefusesBadPhonesTakenPhonesShortPasswordsAndWrongCodes() {
        FineServer server = Env.server();
        // The number is registered beforehand so that the register screen must report it as taken.
        Env.register("13900002001", Steps.PWD);
        RegisterActivity register = screen(RegisterActivity.class, null);
        // Ten digits, then eleven digits starting with 2: neither enables Next, so both are
        // refused on the device without asking the server.
        type(register, R.id.et_phone, "1390000200");
        assertFalse(register.findViewById(R.id.register_next).isEnabled());
        type(register, R.id.et_phone, "23900002001");
        assertFalse(register.findViewById(R.id.register_next).isEnabled());
        type(register, R.id.et_phone, "13900002001");
        click(register, R.id.register_next);
        assertTrue(Env.waitFor(() -> "该手机号已注册".equals(text(register, R.id.tv_error)), 5000));
        // The refusal must start no next screen.
        assertNull(Env.nextStarted());

        String phone = "13900002002";
        // A fresh number enters the second step directly, carried in the phonenum extra, as the
        // first step would hand it over.
        FinishRegisterActivity finish = screen(FinishRegisterActivity.class,
                new Intent().setClassName("com.lantario.fine", FinishRegisterActivity.class.getName()).putExtra("phonenum", phone));
        click(finish, R.id.btn_get_code);
        // The fake server keeps the last SMS code by phone and purpose, so the test reads the code
        // that was sent instead of receiving a message.
        assertTrue(Env.waitFor(() -> server.lastSmsCode(phone, "reg") != null, 5000));
        type(finish, R.id.et_message, server.lastSmsCode(phone, "reg"));
        // Five characters keep the button disabled even with a code entered; Steps.PWD has six and
        // enables it.
        type(finish, R.id.et_password, "abc12");
        assertFalse(finish.findViewById(R.id.finish_register_next).isEnabled());
        type(finish, R.id.et_password, Steps.PWD);
        // Picks a code sure to differ from the one sent: if the server sent 000000 the test types
        // 111111, otherwise 000000.
        type(finish, R.id.et_message, "000000".equals(server.lastSmsCode(phone, "reg")) ? "111111" : "000000");
        click(finish, R.id.finish_register_next);
        assertTrue(Env.waitFor(() -> "验证码错误或已过期".equals(text(finish, R.id.tv_error)), 5000));
        // After the refused code the client must still have no signed-in user.
        assertTrue(ConfigUtils.hasNotSignin());
        assertEquals("2000", Env.call("/User/checkPhone.html", "phone", phone).getString("service_code"));
    }

    @Test
    public void signInNeedsBothFieldsAndShowsTheServersRefusal() {
        Env.register("13900002101", Steps.PWD);
        SignInActivity signIn = screen(SignInActivity.class, null);
        type(signIn, R.id.et_phone, "13900002101");
        // With only the phone typed, the sign-in button stays disabled.
        assertFalse(signIn.findViewById(R.id.btn_log).isEnabled());
        // wrong1 has the same length as Steps.PWD, so no length rule on the device can refuse it
        // and the refusal shown must come from the server.
        type(signIn, R.id.password, "wrong1");
        click(signIn, R.id.btn_log);
        assertTrue(Env.waitFor(() -> "手机号或密码错误".equals(text(signIn, R.id.tv_error)), 5000));
        assertEquals(View.VISIBLE, signIn.findViewById(R.id.register_err_note).getVisibility());
        assertTrue(ConfigUtils.hasNotSignin());
    }

    @Test
    public void recoveryRefusesUnknownPhonesAndWrongCaptchas() {
        FineServer server = Env.server();
        String phone = "13900002201";
        Env.register(phone, Steps.PWD);
        FindPasswordActivity0 step0 = screen(FindPasswordActivity0.class, null);
        // Differs from the registered number in its last two digits, so the server reports it
        // unknown.
        type(step0, R.id.et_phone, "13900002299");
        click(step0, R.id.btn_log);
        assertTrue(Env.waitFor(() -> "该手机号未注册".equals(text(step0, R.id.tv_error)), 5000));

        FindPasswordActivity1 step1 = screen(FindPasswordActivity1.class,
                new Intent().setClassName("com.lantario.fine", FindPasswordActivity1.class.getName()).putExtra("phonenum", phone));
        // Reads the picture captcha the server issued for this phone and the getpwd purpose when
        // the screen loaded, so the test can type one that is surely wrong.
        String captcha = server.lastCaptcha(phone, "getpwd");
        // Three characters keep Next disabled, so the captcha field needs four before the request
        // can be made.
        type(step1, R.id.et_code, captcha.substring(0, 3));
        assertFalse(step1.findViewById(R.id.btn_next).isEnabled());
        // Same choice as for SMS codes: 1111 if the real captcha starts with 0, otherwise 0000, so
        // the first character already differs.
        type(step1, R.id.et_code, captcha.startsWith("0") ? "1111" : "0000");
        click(step1, R.id.btn_next);
        assertTrue(Env.waitFor(() -> "图形验证码错误".equals(text(step1, R.id.tv_error)), 5000));
        // A wrong captcha must stop the flow before any getpwd SMS code is sent, and the old
        // password must still sign in.
        assertNull(server.lastSmsCode(phone, "getpwd"));
        assertEquals("2000", signInCode(phone, Steps.PWD));
    }

    @Test
    public void aSlowCaptchaLeavesTheRecoveryScreenFree() {
        String phone = "13900002901";
        Env.register(phone, Steps.PWD);
        FindPasswordActivity1 step1 = screen(FindPasswordActivity1.class,
                new Intent().setClassName("com.lantario.fine", FindPasswordActivity1.class.getName()).putExtra("phonenum", phone));
        ImageView captcha = step1.findViewById(R.id.iv_showCode);
        // Kept so that a newly loaded picture can be told apart by identity rather than by
        // content.
        Drawable before = captcha.getDrawable();
        long took = Env.tapWhileServerBusy(captcha);
        // The tap must return within 2000 ms while the server is busy, and a different drawable
        // must still arrive afterwards, so loading the captcha does not hold up the click.
        assertTrue("the tap waited " + took + " ms", took < 2000);
        assertTrue(Env.waitFor(() -> captcha.getDrawable() != null && captcha.getDrawable() != before, 5000));
    }

    @Test
    public void changePasswordRefusesAMismatchAndAWrongOldPassword() {
        String phone = "13900002301";
        Env.signIn(phone, Steps.PWD);
        UpdatePasswordActivity update = screen(UpdatePasswordActivity.class, null);
        type(update, R.id.et_old_password, Steps.PWD);
        type(update, R.id.et_new_password_input, "new123");
        // new124 differs from new123 in one digit; the mismatch is found on the device, which is
        // why error() can read it straight after the click.
        type(update, R.id.et_new_password_confirm, "new124");
        click(update, R.id.btn_update_password_confirm);
        assertEquals("您两次输入新密码不一致", error(update));
        type(update, R.id.et_old_password, "wrong1");
        // The confirmation now matches, leaving only the wrong old password for the server to
        // refuse.
        type(update, R.id.et_new_password_confirm, "new123");
        click(update, R.id.btn_update_password_confirm);
        assertTrue(Env.waitFor(() -> "您输入的原密码错误".equals(text(update, R.id.tv_error)), 5000));
        // The refused change must leave the original password working.
        assertEquals("2000", signInCode(phone, Steps.PWD));
    }

    @Test
    public void changePhoneRefusesATakenPhoneAndAWrongCode() {
        FineServer server = Env.server();
        String phone = "13900002401", taken = "13900002402", fresh = "13900002403";
        Env.register(taken, Steps.PWD);
        Env.signIn(phone, Steps.PWD);
        UpdatePhoneActivity update = screen(UpdatePhoneActivity.class, null);
        // Asking for a code for a taken number must be refused before any changephone SMS code is
        // recorded for it.
        type(update, R.id.et_new_phone, taken);
        click(update, R.id.btn_get_code);
        assertTrue(Env.waitFor(() -> "该手机号已注册".equals(text(update, R.id.tv_error)), 5000));
        assertNull(server.lastSmsCode(taken, "changephone"));

        type(update, R.id.et_new_phone, fresh);
        click(update, R.id.btn_get_code);
        assertTrue(Env.waitFor(() -> server.lastSmsCode(fresh, "changephone") != null, 5000));
        // The same rule as above picks an SMS code that differs from the one sent to the fresh
        // number.
        type(update, R.id.et_phone_code, "000000".equals(server.lastSmsCode(fresh, "changephone")) ? "111111" : "000000");
        type(update, R.id.et_log_password, Steps.PWD);
        click(update, R.id.btn_update_phone_confirm);
        assertTrue(Env.waitFor(() -> "验证码错误或已过期".equals(text(update, R.id.tv_error)), 5000));
        // After the refused code, both the stored phone number and the password are unchanged.
        assertEquals(phone, ConfigUtils.getUser_phonenum());
        assertEquals("2000", signInCode(phone, Steps.PWD));
    }

    @Test
    public void realNameRefusesBadIdsShortNamesAndAnIdVerifiedByAnother() {
        // Steps.idCard appends the weighted mod 11 check character to the 17 digits, giving a
        // well-formed 18-character ID.
        String id = Steps.idCard("11010119800101250");
        Env.signIn("13900002501", Steps.PWD);
        // The first account certifies this ID directly on the server, so the second account meets
        // it as already verified.
        assertEquals("2000", Env.call("/user/certification.html", "access_token", ConfigUtils.getAccess_token(),
                "realName", "赵一", "idCard", id).getString("service_code"));
        Env.signIn("13900002502", Steps.PWD);
        NameApplyActivity0 apply = screen(NameApplyActivity0.class, null);
        ShadowChoreographer.setPaused(true); // the loading dialog spins for ever: frames run only as the clock moves
        type(apply, R.id.et_realyName, "钱二");
        // Replaces the last character with 1 if it was 0, otherwise with 0, so the check character
        // no longer matches and the device shows a toast without a request.
        String bad = id.substring(0, 17) + (id.charAt(17) == '0' ? "1" : "0");
        type(apply, R.id.et_IDCard, bad);
        click(apply, R.id.btn_submit);
        assertEquals("您输入的身份证错误！", ShadowToast.getTextOfLatestToast());
        // A one-character name with a valid ID is refused on screen through err_text and the
        // visible err_note, not by a toast.
        type(apply, R.id.et_realyName, "钱");
        type(apply, R.id.et_IDCard, Steps.idCard("11010119800101251"));
        click(apply, R.id.btn_submit);
        assertEquals("您输入的信息有误", text(apply, R.id.err_text));
        assertEquals(View.VISIBLE, apply.findViewById(R.id.err_note).getVisibility());
        type(apply, R.id.et_realyName, "钱二");
        type(apply, R.id.et_IDCard, id);
        click(apply, R.id.btn_submit);
        // Frames are stepped here because the Choreographer stays paused from above; the duplicate
        // ID is refused by the server.
        assertTrue(Steps.waitFrames(() -> "该身份证已被认证".equals(text(apply, R.id.err_text)), 5000));
        assertNull(Env.nextStarted());
        assertTrue(ConfigUtils.hasNotShiMingRenZheng());
        // The server's userInfo still reports realname as 0 for the second account.
        assertEquals(0, Steps.userInfo(ConfigUtils.getAccess_token()).getJSONObject("service_extra").getIntValue("realname"));
    }

    @Test
    public void bankCardOfAnUnknownBankKeepsSubmitDisabled() {
        Env.signIn("13900002601", Steps.PWD);
        NameApplyActivity apply = screen(NameApplyActivity.class, null);
        type(apply, R.id.et_realyName, "孙三");
        type(apply, R.id.et_IDCard, Steps.idCard("11010119800101260"));
        // Steps.cardNumber adds a Luhn check digit, so the number is well formed and only the bank
        // lookup can reject it.
        type(apply, R.id.et_bankCard, Steps.cardNumber("999999100100100100"));
        // Submit is enabled once all three fields are filled; the clock then moves 1500 ms before
        // the test waits for the bank note.
        assertTrue(apply.findViewById(R.id.btn_submit).isEnabled());
        Env.advance(1500);
        assertTrue(Env.waitFor(() -> "暂不支持该银行卡，请检查卡号".equals(text(apply, R.id.bank_note)), 5000));
        assertFalse(apply.findViewById(R.id.btn_submit).isEnabled());
        // The refused card leaves the server's card flag at 0.
        assertEquals(0, Steps.userInfo(ConfigUtils.getAccess_token()).getJSONObject("service_extra").getIntValue("card"));
    }

    @Test
    public void identityNeedsPicturesAndTheMeTabShowsTheStaffsDecision() {
        FineServer server = Env.server();
        String phone = "13900002701";
        Env.signIn(phone, Steps.PWD);
        BodyAuthenticationActivity auth = screen(BodyAuthenticationActivity.class, null);
        // Pressing submit with no pictures added shows a toast and must start no screen.
        auth.findViewById(R.id.submit_view).performClick();
        assertEquals("您还没添加图片", ShadowToast.getTextOfLatestToast());
        assertNull(Env.nextStarted());

        // Submits the identity pictures directly to the server, with two of the four paths empty,
        // which puts the account under review without going through the upload steps.
        assertEquals("2000", Env.call("/Bill/identityAdd.html", "access_token", ConfigUtils.getAccess_token(),
                "room_rent_img", "/uploads/a.jpg", "rent_img", "", "room_img", "", "idcard_img", "/uploads/b.jpg")
                .getString("service_code"));
        // After each change of the server's identity state, a new MainActivity is built and its
        // user tab tapped; shownWhen waits up to 10 s for the expected status text.
        MainActivity main = Steps.main().get();
        Steps.tab(main, R.id.main_footbar_user);
        assertTrue(Steps.shownWhen(main, "身份认证正在审核中...").contains("身份认证正在审核中..."));
        // State 2 must show as failed with an offer to retry, and state 3 as passed with the
        // success tag visible.
        server.setIdentityType(phone, 2);
        main = Steps.main().get();
        Steps.tab(main, R.id.main_footbar_user);
        String shown = Steps.shownWhen(main, "身份认证失败");
        assertTrue(shown, shown.contains("身份认证失败") && shown.contains("重新认证"));
        server.setIdentityType(phone, 3);
        main = Steps.main().get();
        Steps.tab(main, R.id.main_footbar_user);
        assertTrue(Steps.shownWhen(main, "身份认证审核通过").contains("身份认证审核通过"));
        assertEquals(View.VISIBLE, main.findViewById(R.id.auth_body_success_tag_iv).getVisibility());
    }

    @Test
    public void identityExamplePictureWaitsForThePagesAnswer() {
        FineServer server = Env.server();
        Env.signIn("13900002751", Steps.PWD);
        BodyAuthenticationActivity auth;
        synchronized (server) { // the answer that carries the example picture is still on its way
            auth = Robolectric.buildActivity(BodyAuthenticationActivity.class).setup().get();
            auth.findViewById(R.id.example_pic).performClick();
        }
        // After the lock is released, 800 ms pass; the tap made before the answer arrived must not
        // have closed the screen.
        Env.waitFor(() -> false, 800);
        assertFalse(auth.isFinishing());
    }

    @Test
    public void anExpiredAccessTokenIsRefreshedAndTheOldOneRevoked() {
        String phone = "13900002801";
        Env.signIn(phone, Steps.PWD);
        String old = ConfigUtils.getAccess_token();
        // Putting the expiry one second in the past makes the stored token expired before the next
        // screen opens.
        ConfigUtils.setAccess_tokenTime(System.currentTimeMillis() - 1000);
        UpdatePasswordActivity update = screen(UpdatePasswordActivity.class, null);
        // Opening a screen must replace the stored token, and the new token's expiry must lie in
        // the future.
        assertTrue(Env.waitFor(() -> !old.equals(ConfigUtils.getAccess_token()), 5000));
        assertTrue(ConfigUtils.getAccess_tokenTime() > System.currentTimeMillis());
        // The server refuses the old token with 1000, while the new one returns this account's
        // phone, so the old token was revoked and not merely left unused.
        assertEquals("1000", Steps.userInfo(old).getString("service_code"));
        JSONObject info = Steps.userInfo(ConfigUtils.getAccess_token());
        assertEquals(phone, info.getJSONObject("service_extra").getJSONObject("user").getString("member_phone"));
        type(update, R.id.et_old_password, Steps.PWD);
        type(update, R.id.et_new_password_input, "new321");
        type(update, R.id.et_new_password_confirm, "new321");
        // The screen keeps working with the refreshed token: the password change succeeds and the
        // new password signs in.
        click(update, R.id.btn_update_password_confirm);
        assertTrue(Env.waitFor(() -> "修改成功".equals(text(update, R.id.tv_toast)), 5000));
        assertEquals("2000", signInCode(phone, "new321"));
    }

    @Test
    public void theAlbumListsThePicturesBesideAStoreRowWithoutAPath() throws Exception {
        File deed = Steps.picture(new File(Environment.getExternalStorageDirectory(), "DCIM/Deeds"), "deed.png", 64);
        File noPath = new File("") {   // a row of the picture store that has no file path
            @Override
            public String getPath() {
                return null;
            }
        };
        // The fake store lists the pathless row before the real picture; the album must skip it
        // and show exactly one item.
        Steps.mediaStore(noPath, deed);
        // Storage permissions are granted up front, so querying the store runs without a
        // permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Env.signIn("13900002851", Steps.PWD);
        BodyAuthenticationActivity auth = screen(BodyAuthenticationActivity.class, null);
        GridView deeds = auth.findViewById(R.id.rv_addPic_zheng);
        // Waits for the grid's single cell; its picture view opens the source dialog, whose album
        // button then starts the album screen.
        assertTrue(Env.waitFor(() -> deeds.getAdapter().getCount() == 1, 5000));
        deeds.getAdapter().getView(0, null, deeds).findViewById(R.id.iv_pic).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_selectAlbum).performClick();
        PhotoAlbumChoosePictureActivity album = Steps.open(PhotoAlbumChoosePictureActivity.class);
        GridView grid = album.findViewById(R.id.gv_choosepicture);
        assertTrue(Env.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 1, 5000));
        // The album's one item is the PNG's path, so the row without a path was left out rather
        // than listed as null.
        assertEquals(deed.getPath(), grid.getAdapter().getItem(0));
    }
}
