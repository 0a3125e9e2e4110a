/*
 * Each test drives one account job through the app's real activities against the server
 * replacement, starting from the screen that leads to it. Crossing screens works by taking the
 * intent the previous screen started and building the next activity from it, so each open or next
 * call must follow the click that started that activity. Results are checked in three places: the
 * screens, the app's stored account state read through ConfigUtils, and the server, queried
 * directly with user-info and sign-in calls. In these calls a sign-in gives service_code 2000 for
 * the current password and 1001 for one that no longer works. Each test uses its own phone number.
 */
package com.lantario.fine.account;

import static com.lantario.fine.account.Steps.click;
import static com.lantario.fine.account.Steps.next;
import static com.lantario.fine.account.Steps.open;
import static com.lantario.fine.account.Steps.text;
import static com.lantario.fine.account.Steps.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ImageView;

import com.alibaba.fastjson.JSONObject;

import com.lantario.fine.Env;
import com.lantario.fine.R;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.module.home.activity.FindPasswordActivity0;
import com.lantario.fine.module.home.activity.FindPasswordActivity1;
import com.lantario.fine.module.home.activity.FindPasswordActivity2;
import com.lantario.fine.module.home.activity.FinishRegisterActivity;
import com.lantario.fine.module.home.activity.FinishRegisterOverActivity;
import com.lantario.fine.module.home.activity.MainActivity;
import com.lantario.fine.module.home.activity.RegisterActivity;
import com.lantario.fine.module.home.activity.XieYiActivity;
import com.lantario.fine.module.my.activity.BodyAuthSuccessActivity;
import com.lantario.fine.module.my.activity.BodyAuthenticationActivity;
import com.lantario.fine.module.my.activity.MyPocketActivity;
import com.lantario.fine.module.my.activity.NameApplyActivity;
import com.lantario.fine.module.my.activity.NameApplyActivity0;
import com.lantario.fine.module.my.activity.PersonalInfoActivity;
import com.lantario.fine.module.my.activity.SettingActivity;
import com.lantario.fine.module.my.activity.SignInActivity;
import com.lantario.fine.module.my.activity.UpdatePasswordActivity;
import com.lantario.fine.module.my.activity.UpdatePhoneActivity;
import com.lantario.fine.safe.MD5;
import com.lantario.fine.selectpicutils.PhotoAlbumChoosePictureActivity;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.utils.MemoryCacheUtils;

import java.io.File;
import java.io.InputStream;
import java.net.URL;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import server.FineServer;

/** One test a job of the account area, each from where the program starts it. */
@RunWith(RobolectricTestRunner.class)
public class AccountJobsTest {

    /** The open home and Me tabs show the signed-in account (LoginEvent(true) reached them). */
    private static void tabsSignedIn(MainActivity main, String phone) {
        // Polls for up to 10 seconds instead of asserting at once, because the tabs learn of the
        // sign-in only after the server answers.
        assertTrue("Me tab phone", Env.waitFor(() -> phone.equals(text(main, R.id.tv_mine_phone)), 10000));
        assertTrue("home guide row", Env.waitFor(() -> Steps.listTexts(main, "main").contains("实名引导"), 10000));
        // Once the guide row is present, the real-name row is expected in the same list without
        // further waiting.
        assertTrue(Steps.listTexts(main, "main").contains("实名认证"));
    }

    @Test
    public void registerFromTheHomeGuide() {
        FineServer server = Env.server();
        String phone = "13900000201";
        // The controller is kept so MainActivity can be stopped while the register screens are on
        // top of it, and so the same instance can later be checked for signed-in state.
        ActivityController<MainActivity> c = Steps.main();
        MainActivity main = c.get();
        Steps.tab(main, R.id.main_footbar_user);
        assertTrue(Env.shown(main).contains("未登录"));
        Steps.tab(main, R.id.foot_bar_home);
        Steps.clickText(main, "开始使用");
        c.pause().stop();

        RegisterActivity register = open(RegisterActivity.class);
        type(register, R.id.et_phone, phone);
        click(register, R.id.register_next);
        // open takes the activity started by the previous click, so it only works right after
        // register_next.
        FinishRegisterActivity finish = open(FinishRegisterActivity.class);
        assertEquals(phone, text(finish, R.id.tv_phone));
        click(finish, R.id.btn_get_code);
        // The code is read from the server replacement under the "reg" purpose; polling is needed
        // because the code request is sent asynchronously.
        assertTrue(Env.waitFor(() -> server.lastSmsCode(phone, "reg") != null, 5000));
        type(finish, R.id.et_message, server.lastSmsCode(phone, "reg"));
        type(finish, R.id.et_password, Steps.PWD);
        click(finish, R.id.finish_register_next);
        assertTrue(Env.waitFor(() -> Steps.dialogText().contains("注册成功"), 5000));
        // Both the stored phone and the signed-in flag must change; either alone would pass a
        // partial sign-in.
        assertTrue(ConfigUtils.getUser_phonenum().equals(phone) && !ConfigUtils.hasNotSignin());
        // The stopped MainActivity from the start of the test must still have taken in the new
        // account.
        tabsSignedIn(main, phone);

        // The success screen is opened only after the clock moves on, so the clock advances 1500
        // before open looks for it.
        Env.advance(1500);
        FinishRegisterOverActivity over = open(FinishRegisterOverActivity.class);
        assertEquals("注册成功 | 回首页 | 实名认证", Env.shown(over));
        click(over, R.id.btn_goHome);
        // Home is built from the intent the go-home button started.
        MainActivity home = Robolectric.buildActivity(MainActivity.class, next(MainActivity.class)).setup().get();
        assertTrue(Steps.shownWhen(home, "实名引导").contains("实名认证"));
        // A direct sign-in with the MD5 of the password and the first guest token gives 2000, so
        // the account exists on the server with that password.
        assertEquals("2000", Env.call("/User/signIn.html", "phone", phone, "pwd", MD5.encode32(Steps.PWD),
                "access_token", Env.guestTokens()[0]).getString("service_code"));
        // The token the app stored is accepted by the server and belongs to the registered phone.
        assertEquals(phone, Steps.userInfo(ConfigUtils.getAccess_token()).getJSONObject("service_extra")
                .getJSONObject("user").getString("member_phone"));
    }

    @Test
    public void signInFromTheMeTab() {
        String phone = "13900000401";
        // The account is created directly on the server so this test starts at sign-in, not
        // registration.
        Env.register(phone, Steps.PWD);
        ActivityController<MainActivity> c = Steps.main();
        MainActivity main = c.get();
        Steps.tab(main, R.id.main_footbar_user);
        main.findViewById(R.id.tv_setting).performClick();
        // Opening settings while signed out shows a popup instead; its sure_pay button leads to
        // SignInActivity.
        assertTrue(Steps.popupText().contains("您还没有登录，请先登录"));
        Steps.popup().getContentView().findViewById(R.id.sure_pay).performClick();
        c.pause().stop();

        SignInActivity signIn = open(SignInActivity.class);
        type(signIn, R.id.et_phone, phone);
        type(signIn, R.id.password, Steps.PWD);
        click(signIn, R.id.btn_log);
        assertTrue(Env.waitFor(() -> Steps.dialogText().contains("登录成功"), 5000));
        // The stopped MainActivity receives the sign-in as well.
        tabsSignedIn(main, phone);
        Env.advance(1500);
        // Consumes the MainActivity start request; the test brings back the stopped instance
        // instead of building a new one.
        next(MainActivity.class);
        // restart then resume returns to the same MainActivity, as going back to it would.
        c.restart().resume();
        Env.waitFor(() -> false, 1000);
        assertTrue(Env.shown(main).contains("实名引导"));
        Steps.tab(main, R.id.main_footbar_user);
        assertTrue(Env.shown(main).contains(phone));
        // A fresh account has no real-name check, so the Me tab's prompt to start it is visible.
        assertEquals(View.VISIBLE, main.findViewById(R.id.go_name_apply_view).getVisibility());
    }

    @Test
    public void agreementFromRegister() {
        Env.server();
        RegisterActivity register = Robolectric.buildActivity(RegisterActivity.class).setup().get();
        register.findViewById(R.id.tv_xieyi).performClick();
        // XieYiActivity is built from the intent the agreement link started.
        XieYiActivity xieyi = Robolectric.buildActivity(XieYiActivity.class, next(XieYiActivity.class)).setup().get();
        assertEquals("用户协议", text(xieyi, R.id.textHeadTitle));
        WebView web = xieyi.findViewById(R.id.webView);
        // The agreement page comes from the app's assets, not the server; the WebView shadow
        // records the last URL it was asked to load.
        assertEquals("file:///android_asset/xieyi.html", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void recoverPasswordFromSignIn() throws Exception {
        FineServer server = Env.server();
        String phone = "13900000501";
        Env.register(phone, Steps.PWD);
        SignInActivity signIn = Robolectric.buildActivity(SignInActivity.class).setup().get();
        signIn.findViewById(R.id.tv_forget_password).performClick();
        FindPasswordActivity0 step0 = open(FindPasswordActivity0.class);
        type(step0, R.id.et_phone, phone);
        click(step0, R.id.btn_log);
        FindPasswordActivity1 step1 = open(FindPasswordActivity1.class);
        ImageView captcha = step1.findViewById(R.id.iv_showCode);
        // The captcha picture must already be set when step 1 is open, before anything is typed.
        assertTrue("captcha picture from the server", captcha.getDrawable() != null);
        // The server replacement keeps the captcha text by phone and "getpwd" purpose, so the test
        // types what a user would read from the picture.
        type(step1, R.id.et_code, server.lastCaptcha(phone, "getpwd"));
        click(step1, R.id.btn_next);
        FindPasswordActivity2 step2 = open(FindPasswordActivity2.class);
        assertEquals(phone, text(step2, R.id.tv_phone));
        // No wait is needed here: the SMS code for "getpwd" is expected to exist by the time step
        // 2 is open.
        type(step2, R.id.et_message, server.lastSmsCode(phone, "getpwd"));
        type(step2, R.id.et_password, "new456");
        click(step2, R.id.finish_register_next);
        // On this screen success is shown by the mask layer becoming visible.
        assertTrue(Env.waitFor(() -> step2.findViewById(R.id.maskLayerView).getVisibility() == View.VISIBLE, 5000));
        next(SignInActivity.class);
        // The old password is refused with 1001 and the new one accepted with 2000, so the reset
        // reached the server.
        assertEquals("1001", signInCode(phone, Steps.PWD));
        assertEquals("2000", signInCode(phone, "new456"));
    }

    private static String signInCode(String phone, String pwd) {
        // Signs in directly against the server with the MD5 of pwd and the first guest token,
        // returning only the service_code.
        return Env.call("/User/signIn.html", "phone", phone, "pwd", MD5.encode32(pwd), "access_token",
                Env.guestTokens()[0]).getString("service_code");
    }

    /** Signed in, the Me tab open, then Settings from it. */
    private static SettingActivity settings(String phone) {
        // Signing in before MainActivity is built means the Me tab shows the account and the
        // settings link opens SettingActivity rather than the sign-in popup.
        Env.signIn(phone, Steps.PWD);
        MainActivity main = Steps.main().get();
        Steps.tab(main, R.id.main_footbar_user);
        main.findViewById(R.id.tv_setting).performClick();
        return Robolectric.buildActivity(SettingActivity.class, next(SettingActivity.class)).setup().get();
    }

    @Test
    public void signOutFromSettings() {
        String phone = "13900000601";
        Env.signIn(phone, Steps.PWD);
        MainActivity main = Steps.main().get();
        Steps.tab(main, R.id.main_footbar_user);
        // The token is saved before signing out so the server can be asked about it afterwards.
        String token = ConfigUtils.getAccess_token();
        main.findViewById(R.id.tv_setting).performClick();
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, next(SettingActivity.class)).setup().get();
        settings.findViewById(R.id.exit_app).performClick();
        // The popup's texts, as the helper joins them: the question, then cancel and confirm.
        assertEquals("您确定要退出登录吗？ | 取消 | 确定", Steps.popupText());
        Steps.popup().getContentView().findViewById(R.id.sure_pay).performClick();
        next(SignInActivity.class);
        // Confirming starts SignInActivity and finishes SettingActivity.
        assertTrue(settings.isFinishing());
        assertTrue(ConfigUtils.hasNotSignin());
        // The Me tab text changes back on the MainActivity still alive underneath.
        assertEquals("还未登录", text(main, R.id.tv_mine_phone));
        // After sign-out the server answers a user-info call with the old token with 1000 instead
        // of the account.
        assertEquals("1000", Steps.userInfo(token).getString("service_code"));
    }

    @Test
    public void changePasswordFromSettings() {
        SettingActivity settings = settings("13900000701");
        settings.findViewById(R.id.tv_update_password).performClick();
        UpdatePasswordActivity update = open(UpdatePasswordActivity.class);
        type(update, R.id.et_old_password, Steps.PWD);
        type(update, R.id.et_new_password_input, "new789");
        type(update, R.id.et_new_password_confirm, "new789");
        click(update, R.id.btn_update_password_confirm);
        // Success on this screen shows in the tv_toast view, polled for up to 5 seconds.
        assertTrue(Env.waitFor(() -> "修改成功".equals(text(update, R.id.tv_toast)), 5000));
        // After success the app starts MainActivity; next consumes that start request.
        next(MainActivity.class);
        // The old password now gives 1001 and the new one 2000.
        assertEquals("1001", signInCode("13900000701", Steps.PWD));
        assertEquals("2000", signInCode("13900000701", "new789"));
    }

    @Test
    public void changePhoneFromSettings() {
        FineServer server = Env.server();
        String old = "13900000801", phone = "13900000802";
        SettingActivity settings = settings(old);
        settings.findViewById(R.id.tv_update_phone).performClick();
        UpdatePhoneActivity update = open(UpdatePhoneActivity.class);
        type(update, R.id.et_new_phone, phone);
        click(update, R.id.btn_get_code);
        // The SMS code is sent to the new number under the "changephone" purpose, not to the old
        // one.
        assertTrue(Env.waitFor(() -> server.lastSmsCode(phone, "changephone") != null, 5000));
        // The code button switching to a countdown label shows the resend timer has started.
        assertTrue(Env.waitFor(() -> text(update, R.id.btn_get_code).endsWith("秒重获"), 3000));
        type(update, R.id.et_phone_code, server.lastSmsCode(phone, "changephone"));
        type(update, R.id.et_log_password, Steps.PWD);
        click(update, R.id.btn_update_phone_confirm);
        assertTrue(Env.waitFor(() -> Steps.dialogText().contains("修改成功"), 5000));
        // The stored phone follows the change without signing in again.
        assertEquals(phone, ConfigUtils.getUser_phonenum());
        Env.advance(1000);
        next(MainActivity.class);
        assertEquals("2000", signInCode(phone, Steps.PWD));
        // The account now signs in only with the new number; the old one gets 1001.
        assertEquals("1001", signInCode(old, Steps.PWD));
    }

    @Test
    public void realNameFromTheMeTab() {
        // The id number is derived by Steps.idCard from the 17-digit stem shown.
        String phone = "13900000901", id = Steps.idCard("11010119800101090");
        Env.signIn(phone, Steps.PWD);
        MainActivity main = Steps.main().get();
        Steps.tab(main, R.id.main_footbar_user);
        assertTrue(Env.shown(main).contains("亲，您还没有实名认证"));
        main.findViewById(R.id.go_name_apply_view).performClick();
        NameApplyActivity0 apply = open(NameApplyActivity0.class);
        type(apply, R.id.et_realyName, "王小明");
        type(apply, R.id.et_IDCard, id);
        // While paused, the test has to move frames itself, which Steps.waitFrames does.
        ShadowChoreographer.setPaused(true); // the loading dialog spins for ever: frames run only as the clock moves
        click(apply, R.id.btn_submit);
        // A one-cell array lets the lambda keep the intent that made the condition true, since a
        // lambda can only capture effectively final locals.
        Intent[] started = new Intent[1];
        assertTrue(Steps.waitFrames(() -> (started[0] = Env.nextStarted()) != null, 5000));
        assertEquals(MainActivity.class.getName(), started[0].getComponent().getClassName());
        // The confirmed name is passed on to MainActivity as the "name" extra.
        assertEquals("王小明", started[0].getStringExtra("name"));
        // The local real-name flag is cleared, and the server side is checked below.
        assertFalse(ConfigUtils.hasNotShiMingRenZheng());
        JSONObject info = Steps.userInfo(ConfigUtils.getAccess_token()).getJSONObject("service_extra");
        assertEquals(1, info.getIntValue("realname"));
        assertEquals("王小明", info.getJSONObject("user").getString("member_real_name"));
        assertEquals(id, info.getJSONObject("user").getString("member_idcard"));
    }

    @Test
    public void realNameWithBankCard() {
        // The card number is derived by Steps.cardNumber from the stem shown.
        String phone = "13900001001", card = Steps.cardNumber("622202100100100100");
        Env.signIn(phone, Steps.PWD);
        NameApplyActivity apply = Robolectric.buildActivity(NameApplyActivity.class).setup().get();
        type(apply, R.id.et_realyName, "李大海");
        type(apply, R.id.et_IDCard, Steps.idCard("11010119800101100"));
        type(apply, R.id.et_bankCard, card);
        // The bank name is filled in only after the clock moves on; the wait then polls for the
        // looked-up name.
        Env.advance(1500);
        assertTrue(Env.waitFor(() -> "中国工商银行".equals(text(apply, R.id.bank_note)), 5000));
        ShadowChoreographer.setPaused(true); // the loading dialog spins for ever: frames run only as the clock moves
        click(apply, R.id.btn_submit);
        // With frames paused, waitFrames moves them while checking for the success dialog.
        assertTrue(Steps.waitFrames(() -> Steps.dialogText().contains("实名绑卡成功"), 5000));
        Env.advance(1500);
        // After success the app starts MyPocketActivity; next consumes that start request.
        next(MyPocketActivity.class);
        JSONObject info = Steps.userInfo(ConfigUtils.getAccess_token()).getJSONObject("service_extra");
        assertEquals(1, info.getIntValue("realname"));
        // The server records both the real-name check and the bound card.
        assertEquals(1, info.getIntValue("card"));
    }

    @Test
    public void identityDocumentsFromTheMeTab() throws Exception {
        String phone = "13900001101";
        File camera = new File(Environment.getExternalStorageDirectory(), "DCIM/Camera");
        File deed = Steps.picture(camera, "deed.png", 64), idCard = Steps.picture(camera, "id.png", 48);
        // Both files are registered in the media store so the album picker lists exactly these
        // two; pickFromAlbum waits for a count of 2.
        Steps.mediaStore(deed, idCard);
        // Camera and storage permissions are granted before the screen opens, so no permission
        // prompt interrupts the flow.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        Env.signIn(phone, Steps.PWD);
        MainActivity main = Steps.main().get();
        Steps.tab(main, R.id.main_footbar_user);
        assertTrue(Env.shown(main).contains("去认证"));
        main.findViewById(R.id.go_body_apply_view).performClick();
        BodyAuthenticationActivity auth = open(BodyAuthenticationActivity.class);

        // the first group's add tile, then the album, pick the deed picture
        GridView deeds = auth.findViewById(R.id.rv_addPic_zheng);
        // At first the deed group holds a single cell, the add tile.
        assertTrue(Env.waitFor(() -> deeds.getAdapter().getCount() == 1, 5000));
        pickFromAlbum(auth, deeds, deed);
        // The second group, rv_addPic_body, receives the id picture in the same way.
        pickFromAlbum(auth, auth.findViewById(R.id.rv_addPic_body), idCard);
        // Two cells in the deed group: the picked picture plus the add tile, which stays last.
        assertEquals(2, deeds.getAdapter().getCount());

        auth.findViewById(R.id.submit_view).performClick();
        // Submitting starts BodyAuthSuccessActivity; next consumes that start request.
        next(BodyAuthSuccessActivity.class);
        JSONObject info = Steps.userInfo(ConfigUtils.getAccess_token()).getJSONObject("service_extra");
        assertEquals(1, info.getIntValue("identity_type"));
        // The identity type is 1 both on the server and in the app's stored state.
        assertEquals(1, ConfigUtils.getIdentity_type());
        JSONObject saved = Env.call("/Bill/identityAddView.html", "access_token", ConfigUtils.getAccess_token())
                .getJSONObject("service_extra");
        // Each picked picture is saved in its own server list, and the list for the untouched
        // group stays empty.
        assertEquals(1, saved.getJSONArray("room_rent_img").size());
        assertEquals(1, saved.getJSONArray("idcard_img").size());
        assertEquals(0, saved.getJSONArray("rent_img").size());
    }

    /** Taps the group's add tile, chooses the album and picks one picture in the picker. */
    private static void pickFromAlbum(BodyAuthenticationActivity auth, GridView group, File picture) {
        Env.shown(auth);
        // The add tile is the last cell; getView with a null convertView builds a fresh cell for
        // that position, and clicking its picture view runs the tile's handler.
        int last = group.getAdapter().getCount() - 1;
        group.getAdapter().getView(last, null, group).findViewById(R.id.iv_pic).performClick();
        // The add tile opens a chooser dialog, the latest one shown, with an album button.
        Dialog choose = ShadowDialog.getLatestDialog();
        choose.findViewById(R.id.btn_selectAlbum).performClick();
        Intent request = next(PhotoAlbumChoosePictureActivity.class);
        PhotoAlbumChoosePictureActivity album = Robolectric.buildActivity(PhotoAlbumChoosePictureActivity.class, request)
                .setup().get();
        GridView grid = album.findViewById(R.id.gv_choosepicture);
        // Exactly the two pictures put in the media store must be listed.
        assertTrue(Env.waitFor(() -> grid.getAdapter() != null && grid.getAdapter().getCount() == 2, 5000));
        int at = -1;
        // Items are compared with the picture's path string, so it must be listed under the same
        // path it was written to; at stays -1 when no item matches.
        for (int i = 0; i < grid.getAdapter().getCount(); i++) {
            if (picture.getPath().equals(grid.getAdapter().getItem(i))) {
                at = i;
            }
        }
        grid.getAdapter().getView(at, null, grid).findViewById(R.id.ibtn_selectbtn).performClick();
        Env.waitFor(() -> false, 100);
        // The counter reads "(1/max)", where max is the maxPicNum extra from the request, 0 when
        // absent.
        assertEquals("(1/" + request.getIntExtra("maxPicNum", 0) + ")", text(album, R.id.tv_selectnum));
        album.findViewById(R.id.btn_phtoalbumsubmit).performClick();
        assertTrue(album.isFinishing());
        // The picker was built separately, so its result is handed back to the authentication
        // screen by hand with the same request intent.
        shadowOf(auth).receiveResult(request, shadowOf(album).getResultCode(), shadowOf(album).getResultIntent());
    }

    @Test
    public void avatarFromTheMeTab() throws Exception {
        String phone = "13900001201";
        File pictures = new File(Environment.getExternalStorageDirectory(), "Pictures");
        File chosen = Steps.picture(pictures, "me.png", 120);
        Env.signIn(phone, Steps.PWD);
        MainActivity main = Steps.main().get();
        Steps.tab(main, R.id.main_footbar_user);
        main.findViewById(R.id.mine_head_view).performClick();
        PersonalInfoActivity info = open(PersonalInfoActivity.class);
        assertEquals(phone, text(info, R.id.tv_personal_phone));
        info.findViewById(R.id.llTochangeImage).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_selectAlbum).performClick();
        // the gallery (the host) answers with the picked picture, the crop app writes the 180x180 copy
        Intent pick = Env.nextStarted();
        assertEquals(Intent.ACTION_PICK, pick.getAction());
        shadowOf(info).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(chosen)));
        Intent crop = Env.nextStarted();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        assertEquals(Uri.fromFile(chosen), crop.getData());
        // The crop output location is chosen by the app; the test writes a 180-pixel picture
        // there, as the crop app would.
        Uri out = crop.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File cropped = Steps.picture(new File(out.getPath()).getParentFile(), new File(out.getPath()).getName(), 180);
        // The crop result carries no data, so the app has to read the file at its own output Uri.
        shadowOf(info).receiveResult(crop, Activity.RESULT_OK, new Intent());

        String[] avatar = new String[1];
        // Polls the server until member_avatar is non-empty; the one-cell array keeps the URL
        // found by the lambda.
        assertTrue(Env.waitFor(() -> !(avatar[0] = Steps.userInfo(ConfigUtils.getAccess_token())
                .getJSONObject("service_extra").getJSONObject("user").getString("member_avatar")).isEmpty(), 5000));
        try (InputStream in = new URL(avatar[0]).openStream()) {
            // The uploaded bytes must equal the cropped file, so the app uploads it unchanged.
            assertArrayEquals(Files.readAllBytes(cropped.toPath()), in.readAllBytes());
        }
        ImageView head = info.findViewById(R.id.iv_update_head);
        // The view's bitmap must be one the image loader cached for the avatar URL, so the picture
        // shown came from the server.
        assertTrue("avatar shown from " + avatar[0], Env.waitFor(() -> head.getDrawable() instanceof BitmapDrawable
                && MemoryCacheUtils.findCachedBitmapsForImageUri(avatar[0], ImageLoader.getInstance().getMemoryCache())
                .contains(((BitmapDrawable) head.getDrawable()).getBitmap()), 10000));
    }

    @Test
    public void cameraPictureAfterTheScreenWasRecreated() throws Exception {
        Env.signIn("13900001202", Steps.PWD);
        ActivityController<PersonalInfoActivity> c = Robolectric.buildActivity(PersonalInfoActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PersonalInfoActivity.class)).setup();
        c.get().findViewById(R.id.llTochangeImage).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_selectCamera).performClick();
        Intent camera = Env.nextStarted();
        assertEquals(MediaStore.ACTION_IMAGE_CAPTURE, camera.getAction());
        // the system takes the screen down while the camera is open, and the camera writes its picture
        c.recreate();
        Uri shot = camera.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        File photo = Steps.picture(new File(shot.getPath()).getParentFile(), new File(shot.getPath()).getName(), 120);
        // The camera result goes to the recreated instance, not the one that started the camera.
        shadowOf(c.get()).receiveResult(camera, Activity.RESULT_OK, new Intent());
        Intent crop = Env.nextStarted();
        assertEquals("com.android.camera.action.CROP", crop.getAction());
        // The crop request pointing at the camera's file shows the output location survived the
        // recreation.
        assertEquals(Uri.fromFile(photo), crop.getData());
    }
}
