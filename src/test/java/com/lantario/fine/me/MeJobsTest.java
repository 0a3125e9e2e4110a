/*
 * Robolectric tests that each run one Me-area job the way the app reaches it. A test seeds a local
 * FineServer from Env.server(), signs in through Env, and opens the first screen. It clicks, reads
 * the Intent that was started with MeSteps.next, and builds the next screen from that same Intent.
 * Texts are read with Env.shown or MeSteps.shownWhen, which polls up to ten seconds for the
 * awaited text. Server answers arrive asynchronously, so waitFor calls with an always-false
 * condition only let time pass. Every test that signs in uses its own phone number, so the
 * accounts it seeds stay apart.
 */
package com.lantario.fine.me;

import static com.lantario.fine.me.MeSteps.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lantario.fine.Env;
import com.lantario.fine.R;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.module.home.activity.MainActivity;
import com.lantario.fine.module.home.activity.PayRentActivity;
import com.lantario.fine.module.home.activity.SelectHttpActivity;
import com.lantario.fine.module.home.activity.SplashActivity;
import com.lantario.fine.module.my.activity.AboutActivity;
import com.lantario.fine.module.my.activity.FeedBackActivity;
import com.lantario.fine.module.my.activity.HelpCenterActivity;
import com.lantario.fine.module.my.activity.HistoricalFeedBackActivity;
import com.lantario.fine.module.my.activity.InviteAwardActivity;
import com.lantario.fine.module.my.activity.SettingActivity;
import com.umeng.socialize.ShareAction;
import com.umeng.socialize.bean.SHARE_MEDIA;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowToast;

import server.FineServer;

/** One test a job of the Me area, each from where the program starts it. */
@RunWith(RobolectricTestRunner.class)
public class MeJobsTest {

    @Test
    public void meTabShowsTheAccountFromTheServer() {
        FineServer server = Env.server();
        String phone = "13300000101";
        Env.signIn(phone, MeSteps.PWD);
        // Credit, coupon and real-name certification are all set up on the server before the Me
        // tab opens, so one load of the account must carry every value checked below.
        server.credit(phone, "12.50");
        server.addCoupon(phone, "满100减10", "10", "100", 30);
        MeSteps.ok(Env.call("/user/certification.html", "access_token", ConfigUtils.getAccess_token(), "realName", "钱多多",
                "idCard", "110101198001010133"));
        MainActivity main = MeSteps.meTab();
        // 12.50 is awaited because the balance is among the last values filled in from the account
        // answer. The returned text is then checked for all the other values.
        String shown = MeSteps.shownWhen(main, "12.50");
        // The name line keeps three spaces before its note. "1张" is the count of the single coupon
        // added above. No bank card was bound, so the card row shows its empty text.
        for (String s : new String[] {"钱多多   已实名保护", phone, "12.50", "还未绑定银行卡", "1张", "去认证", "邀请奖励"}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
        // No partner was set for this account, so the organisation row stays hidden.
        // organisationRowOpensItsInfo shows the visible case.
        assertEquals(View.GONE, main.findViewById(R.id.mine_organization).getVisibility());
    }

    @Test
    public void meTabClosedBeforeTheAccountArrives() {
        FineServer server = Env.server();
        String phone = "13300000102";
        Env.signIn(phone, MeSteps.PWD);
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        // The condition is never true, so the call waits out the full 1500 ms and the home tab's
        // own requests can finish first.
        Env.waitFor(() -> false, 1500);
        synchronized (server) { // the server answers only once the user has left
            c.get().findViewById(R.id.main_footbar_user).performClick();
            Env.waitFor(() -> false, 200);
            // The Me tab's request is still held by the lock, so the activity is torn down before
            // any reply exists. Leaving the block releases the lock, and the reply then lands on a
            // destroyed screen.
            c.pause().stop().destroy();
        }
        Env.waitFor(() -> false, 1000);
        // The test passes only if that late reply did not crash the app, and a fresh Me tab can
        // still load the same account.
        assertTrue(MeSteps.shownWhen(MeSteps.meTab(), phone).contains(phone));
    }

    @Test
    public void settingsShowVersionAndDialTheHotline() {
        Env.signIn("13300000201", MeSteps.PWD);
        MainActivity main = MeSteps.meTab();
        main.findViewById(R.id.tv_setting).performClick();
        // The activity is built from the Intent the click started rather than from a new one, so
        // any extras the Me tab passes reach it as they would in the app.
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class, next(SettingActivity.class)).setup().get();
        String shown = Env.shown(settings);
        for (String s : new String[] {"帮助中心", "意见反馈", "客服热线 | 555 010 0199", "V1.2.18"}) {
            assertTrue(s + " in " + shown, shown.contains(s));
        }
        settings.findViewById(R.id.pay_hot_line).performClick();
        Intent dial = Env.nextStarted();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        // The dial URI uses the hotline exactly as the settings screen shows it, spaces included.
        assertEquals("tel:555 010 0199", dial.getData().toString());
    }

    @Test
    public void feedbackSentFromSettingsIsKeptByTheServer() {
        Env.signIn("13300000301", MeSteps.PWD);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.about_feedback).performClick();
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class, next(FeedBackActivity.class)).setup().get();
        ((EditText) feedback.findViewById(R.id.feedback_opinion)).setText("三楼的热水器坏了");
        // Send is enabled as soon as the opinion field holds non-blank text.
        // feedbackNeedsTextAndASignedInUser checks the blank case.
        assertTrue(feedback.findViewById(R.id.btn_send).isEnabled());
        feedback.findViewById(R.id.btn_send).performClick();
        assertTrue(Env.waitFor(() -> MeSteps.dialogText().contains("提交成功，感谢您的反馈"), 10000));
        // Advancing the clock 2000 ms lets the delayed close after the success dialog run. Without
        // this step, isFinishing would still be false.
        Env.advance(2000);
        assertTrue(feedback.isFinishing());
        // The feedback is read back from the server's reply log with reply_source 4. This proves
        // it was stored, not just acknowledged.
        JSONObject log = Env.call("/User/replyLog.html", "access_token", ConfigUtils.getAccess_token(), "reply_source", "4");
        assertTrue(log.toString(), log.toString().contains("三楼的热水器坏了"));
    }

    @Test
    public void historyShowsWhatWasSentAndTheStaffReply() {
        FineServer server = Env.server();
        Env.signIn("13300000401", MeSteps.PWD);
        // The feedback goes in through the API, not the screen, so this test covers only how the
        // history shows it.
        MeSteps.ok(Env.call("/User/Opinion.html", "access_token", ConfigUtils.getAccess_token(), "content", "门锁不好用", "reply_source", "4"));
        server.replyFeedback("13300000401", "已安排师傅上门");
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        feedback.findViewById(R.id.historcialFeedback).performClick();
        HistoricalFeedBackActivity history = Robolectric.buildActivity(HistoricalFeedBackActivity.class,
                next(HistoricalFeedBackActivity.class)).setup().get();
        String shown = MeSteps.shownWhen(history, "已安排师傅上门");
        assertTrue(shown, shown.contains("门锁不好用"));
        // The staff reply is shown after a full-width colon, so the check includes that character.
        assertTrue(shown, shown.contains("：已安排师傅上门"));
    }

    @Test
    public void helpOpensTheFaqPage() {
        Env.signIn("13300000501", MeSteps.PWD);
        SettingActivity settings = Robolectric.buildActivity(SettingActivity.class).setup().get();
        settings.findViewById(R.id.about_help_center).performClick();
        ShadowChoreographer.setPaused(true); // the page never loads here, so its loading dialog spins on
        HelpCenterActivity help = Robolectric.buildActivity(HelpCenterActivity.class, next(HelpCenterActivity.class)).setup().get();
        assertEquals("常见问题", ((TextView) help.findViewById(R.id.textHeadTitle)).getText().toString());
        WebView web = help.findViewById(R.id.webView);
        // The WebView loads nothing under Robolectric. Its shadow only records the last URL
        // requested, and that is what is compared here.
        assertEquals("http://m.app.example/#public_fqa", shadowOf(web).getLastLoadedUrl());
    }

    @Test
    public void inviteShowsRewardsQrAndSharesTheLink() {
        FineServer server = Env.server();
        String phone = "13300000601";
        Env.signIn(phone, MeSteps.PWD);
        server.inviteJoined(phone, "13300000699");
        MainActivity main = MeSteps.meTab();
        // The Me tab must finish loading the account before tv_award is clicked.
        MeSteps.shownWhen(main, phone);
        main.findViewById(R.id.tv_award).performClick();
        InviteAwardActivity invite = Robolectric.buildActivity(InviteAwardActivity.class, next(InviteAwardActivity.class)).setup().get();
        // The invited number 13300000699 is shown masked as 133****0699: the first three and last
        // four digits are kept. It is the awaited text because the invite list arrives after the
        // screen opens.
        String shown = MeSteps.shownWhen(invite, "133****0699");
        assertTrue(shown, shown.contains("10.00"));
        // One joined invitee gives a reward sum of 10.00, in both the overall text and the
        // award_sum field.
        assertEquals("10.00", ((TextView) invite.findViewById(R.id.award_sum)).getText().toString());

        invite.findViewById(R.id.invite_view).performClick();
        ImageView qr = MeSteps.popup().getContentView().findViewById(R.id.erWeiMa);
        // The QR picture is fetched from the server, so the ImageView stays empty until that
        // answer arrives.
        assertTrue("QR picture from the server", Env.waitFor(() -> qr.getDrawable() != null, 10000));
        View qq = MeSteps.popup().getContentView().findViewById(R.id.qqButton);
        qq.performClick();
        // The invite code is read from the account's userInfo answer. The shared link must end
        // with that code after invite=.
        String code = Env.call("/User/userInfo.html", "access_token", ConfigUtils.getAccess_token())
                .getJSONObject("service_extra").getJSONObject("user").getString("member_invite_code");
        // ShareAction.last holds the most recent share request, so it reflects the QQ button just
        // clicked.
        assertEquals(SHARE_MEDIA.QQ, ShareAction.last.platform);
        assertEquals("http://m.invite-land.example/activity/land/index.html?invite=" + code, ShareAction.last.media.url);
    }

    @Test
    public void organisationRowOpensItsInfo() {
        FineServer server = Env.server();
        String phone = "13300000701";
        Env.signIn(phone, MeSteps.PWD);
        // The partner text uses a full-width comma, colon and digits.
        server.setPartner(phone, "阳光物业", "阳光物业管理有限公司，电话：８８８８");
        MainActivity main = MeSteps.meTab();
        MeSteps.shownWhen(main, "阳光物业");
        assertEquals(View.VISIBLE, main.findViewById(R.id.mine_organization).getVisibility());
        main.findViewById(R.id.mine_organization).performClick();
        // The popup must show the partner text with half-width characters: "，" becomes ",", "："
        // becomes ":" and "８８８８" becomes "8888".
        assertTrue(MeSteps.popupText(), MeSteps.popupText().contains("阳光物业管理有限公司,电话:8888"));
    }

    @Test
    public void aboutOpensByIntentAndLeadsToFeedbackAndHelp() {
        // About is opened by an explicit Intent, with no sign-in and no server.
        AboutActivity about = Robolectric.buildActivity(AboutActivity.class, new Intent(RuntimeEnvironment.getApplication(),
                AboutActivity.class)).setup().get();
        String shown = Env.shown(about);
        assertTrue(shown, shown.contains("关于 | 意见反馈 | 帮助中心 | V1.0.2"));
        about.findViewById(R.id.about_feedback).performClick();
        // Each click must start exactly the named screen. next fails if nothing was started or
        // another class was.
        next(FeedBackActivity.class);
        about.findViewById(R.id.about_help_center).performClick();
        next(HelpCenterActivity.class);
    }

    @Test
    public void secondBackExitsTheApp() {
        // The server is started even though nobody signs in, so the main screen's requests have
        // something to answer them.
        Env.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("亲，再按一次返回键退出！", MeSteps.dialogText());
        assertFalse(main.isFinishing());
        // The second press comes right after the first, well inside the window that
        // backAfterTenSecondsOnlyWarnsAgain shows to end before 10.5 s.
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
    }

    @Test
    public void openedPushOpensItsScreen() {
        Env.signIn("13300000801", MeSteps.PWD);
        // An opened notification of type notice_jl must lead to the invite reward screen.
        JPushInterface.deliver(RuntimeEnvironment.getApplication(), JPushInterface.ACTION_NOTIFICATION_OPENED,
                "邀请奖励到账", "您邀请的房东已注册", "{\"type\":\"notice_jl\"}");
        Env.waitFor(() -> false, 200);
        Intent open = next(InviteAwardActivity.class);
        // The push is handled outside any activity. Android needs FLAG_ACTIVITY_NEW_TASK to start
        // a screen from such a context, so the flag must be set.
        assertTrue((open.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);
        InviteAwardActivity invite = Robolectric.buildActivity(InviteAwardActivity.class, open).setup().get();
        // No one has joined through this account's invites, so the reward reads 0.00.
        assertTrue(MeSteps.shownWhen(invite, "0.00").contains("邀请奖励"));
    }

    @Test
    public void selectedHostBecomesTheServerThenSplash() {
        Env.server();
        try {
            SelectHttpActivity select = Robolectric.buildActivity(SelectHttpActivity.class,
                    new Intent(RuntimeEnvironment.getApplication(), SelectHttpActivity.class)).setup().get();
            Env.waitFor(() -> false, 200);
            // Confirming without choosing another entry keeps the host the screen starts with. The
            // check below expects that host to be the local test server.
            select.findViewById(R.id.confirm).performClick();
            assertEquals("http://127.0.0.1:8092/V131", NetUrlUtils.HTTP_SERVICE);
            assertEquals("您选择的环境是http://127.0.0.1:8092/V131", ShadowToast.getTextOfLatestToast());
            next(SplashActivity.class);
        } finally {
            // NetUrlUtils fields are static and would carry the chosen host into later tests. The
            // finally block puts ENV_TYPE back to 2 and calls Env.server() again, even when an
            // assertion above fails.
            NetUrlUtils.ENV_TYPE = 2;
            Env.server();
        }
    }

    @Test
    public void payRentShowsWhatTheTenantOwes() {
        Env.signIn("13300000901", MeSteps.PWD);
        // Landlord 13300000902 lets a room to the signed-in tenant 13300000901 at a rent of 1500,
        // so the tenant owes one bill.
        MeSteps.lease("13300000902", "13300000901", "1500");
        PayRentActivity pay = Robolectric.buildActivity(PayRentActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), PayRentActivity.class)).setup().get();
        // The rent of 1500 is shown with two decimals as 1500.00. pay_rent_item_tv counts the
        // single unpaid bill.
        MeSteps.shownWhen(pay, "1500.00");
        assertEquals("1", ((TextView) pay.findViewById(R.id.pay_rent_item_tv)).getText().toString());
        assertEquals(View.VISIBLE, pay.findViewById(R.id.pay_rent_old_view).getVisibility());
        assertEquals(View.GONE, pay.findViewById(R.id.pay_rent_invite_view).getVisibility());
        assertTrue(pay.findViewById(R.id.pay_rent_pay_btn).isClickable());
        String shown = Env.shown(pay);   // only the amount-owed group, with its labels
        assertTrue(shown, shown.contains("待付房租(元) | 1500.00 | 待付账单(笔) | 1 | 历史账单 | 支付房租"));
        assertFalse(shown, shown.contains("邀请房东") || shown.contains("暂无待付房租"));
    }
}
