/*
 * Robolectric tests for the rules and failure paths behind the Me-area jobs. They cover gates on a
 * signed-out user, blank input, server refusals, screens left before their reply, invite paging,
 * the back-press window, how each push type is routed, and the empty rent state. They share the
 * Env and MeSteps helpers and the FineServer used by MeJobsTest. Tests that start the server
 * without signing in run signed out on purpose.
 */
package com.lantario.fine.me;

import static com.lantario.fine.me.MeSteps.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;

import com.lantario.fine.Env;
import com.lantario.fine.R;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.module.home.activity.LifePayActivity;
import com.lantario.fine.module.home.activity.MainActivity;
import com.lantario.fine.module.home.activity.NoticeActivity;
import com.lantario.fine.module.home.activity.PayRentActivity;
import com.lantario.fine.module.home.receive_rent_bill.ReceiveRentActivity;
import com.lantario.fine.module.my.activity.CardCouponsInfoActivity;
import com.lantario.fine.module.my.activity.FeedBackActivity;
import com.lantario.fine.module.my.activity.HistoricalFeedBackActivity;
import com.lantario.fine.module.my.activity.InviteAwardActivity;
import com.lantario.fine.module.my.activity.MyPocketActivity;
import com.lantario.fine.module.my.activity.SignInActivity;
import com.lantario.fine.module.resources.activity.RealNameCheckActivity;
import com.lantario.fine.ui.pulltorefresh.PullToRefreshListView;

import cn.jpush.android.api.JPushInterface;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import server.FineServer;

/** The rules and error paths the Me-area jobs rest on. */
@RunWith(RobolectricTestRunner.class)
public class MeRulesTest {

    @Test
    public void signedOutEveryMeEntryAsksToSignIn() {
        // The server is started but nobody signs in, so every Me entry below meets the signed-out
        // state.
        Env.server();
        MainActivity main = MeSteps.meTab();
        int[] entries = {R.id.mine_pocket, R.id.mine_head_view, R.id.card_coupons, R.id.mine_bankcard, R.id.tv_setting,
                R.id.go_name_apply_view, R.id.go_body_apply_view};
        for (int id : entries) {
            main.findViewById(id).performClick();
            // Each of the seven entries must show the sign-in popup instead of opening its screen.
            assertTrue(MeSteps.popupText(), MeSteps.popupText().contains("您还没有登录，请先登录"));
            // Until the user confirms the popup, nothing is started.
            assertNull(Env.nextStarted());
            // Cancelling closes the popup. popupText only reads a showing popup, so each later
            // check sees the popup that its own click opened.
            MeSteps.popup().getContentView().findViewById(R.id.cancel_pay).performClick();
        }
        // The invite reward row is hidden for a signed-out user.
        assertEquals(View.GONE, main.findViewById(R.id.tv_award).getVisibility());
        main.findViewById(R.id.mine_pocket).performClick();
        // Confirming the popup is what opens the sign-in screen.
        MeSteps.popup().getContentView().findViewById(R.id.sure_pay).performClick();
        next(SignInActivity.class);
    }

    @Test
    public void feedbackNeedsTextAndASignedInUser() {
        Env.server();
        FeedBackActivity feedback = Robolectric.buildActivity(FeedBackActivity.class).setup().get();
        EditText text = feedback.findViewById(R.id.feedback_opinion);
        View send = feedback.findViewById(R.id.btn_send);
        // Text made only of spaces counts as empty, so send stays disabled.
        text.setText("   ");
        assertTrue(!send.isEnabled());
        text.setText("楼道灯不亮");
        assertTrue(send.isEnabled());
        // Send is enabled while signed out. The sign-in check happens only on the click.
        send.performClick();
        assertTrue(MeSteps.popupText(), MeSteps.popupText().contains("您还没有登录，请先登录"));
        assertTrue(!feedback.isFinishing());
        MeSteps.popup().getContentView().findViewById(R.id.sure_pay).performClick();
        next(SignInActivity.class);
    }

    @Test
    public void feedbackHistoryShowsTheServersRefusal() {
        Env.server();
        HistoricalFeedBackActivity history = Robolectric.buildActivity(HistoricalFeedBackActivity.class).setup().get();
        // With no sign-in, the history request is refused and the server's message is shown as a
        // toast.
        assertTrue(Env.waitFor(() -> "token丢失".equals(ShadowToast.getTextOfLatestToast()), 10000));
        // After the refusal, the blank placeholder is shown in place of the list.
        assertEquals(View.VISIBLE, history.findViewById(R.id.blankViewFeedback).getVisibility());
    }

    @Test
    public void feedbackHistoryLeftBeforeItsReplyCloses() {
        FineServer server = Env.server();
        Env.signIn("13300001001", MeSteps.PWD);
        ActivityController<HistoricalFeedBackActivity> history = Robolectric.buildActivity(HistoricalFeedBackActivity.class);
        synchronized (server) { // the reply comes only after the screen is gone
            // setup and teardown both run while the lock is held, so the history reply can only
            // arrive once the screen is destroyed.
            history.setup().pause().stop().destroy();
        }
        Env.waitFor(() -> false, 1000);
        // The test passes only if the late reply neither crashed the app nor revived the screen.
        assertTrue(history.get().isDestroyed());
    }

    @Test
    public void inviteWithARevokedSessionGoesBackToSignIn() {
        Env.signIn("13300001101", MeSteps.PWD);
        // Signing out through the API revokes the token while the app still holds it as signed in.
        MeSteps.ok(Env.call("/User/signOut.html", "access_token", ConfigUtils.getAccess_token()));
        Robolectric.buildActivity(InviteAwardActivity.class).setup();
        // The invite request fails on the revoked token. The app then drops its sign-in, which
        // hasNotSignin reports, and opens the sign-in screen.
        assertTrue(Env.waitFor(ConfigUtils::hasNotSignin, 10000));
        next(SignInActivity.class);
    }

    @Test
    public void inviteListLoadsThePartPageAtItsEnd() {
        FineServer server = Env.server();
        String phone = "13300001601";
        Env.signIn(phone, MeSteps.PWD);
        // i runs from 10 to 34, which adds 25 invitees numbered 13300001610 to 13300001634.
        for (int i = 10; i < 35; i++) {
            server.inviteJoined(phone, "133000016" + i);
        }
        InviteAwardActivity invite = Robolectric.buildActivity(InviteAwardActivity.class).setup().get();
        ListView rows = ((PullToRefreshListView) invite.findViewById(R.id.listView)).getRefreshableView();
        Env.waitFor(() -> {
            // getCount includes the list's header and footer rows, so count - 2 selects the last
            // data row. This is repeated on each poll, so each newly loaded page is scrolled to
            // its end.
            rows.setSelection(rows.getCount() - 2); // the user scrolls to the last row
            return Env.shown(invite).contains("没有更多数据了");
        }, 10000);
        // The wrapped adapter counts only invitee rows. All 25 are present, so the final page that
        // was partly full was loaded as well.
        assertEquals(25, ((HeaderViewListAdapter) rows.getAdapter()).getWrappedAdapter().getCount());
    }

    @Test
    public void backAfterTenSecondsOnlyWarnsAgain() throws InterruptedException {
        Env.server();
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        // This is a real 10.5 s sleep, not Env.advance, so wall-clock time passes between the two
        // presses.
        Thread.sleep(10500);
        main.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertFalse(main.isFinishing());
        assertEquals("亲，再按一次返回键退出！", MeSteps.dialogText());
    }

    @Test
    public void eachOpenedPushTypeOpensItsScreen() {
        FineServer server = Env.server();
        String phone = "13300001201";
        Env.signIn(phone, MeSteps.PWD);
        // addCoupon returns the new card's id, which the coupon push below must carry through to
        // the screen it opens.
        String card = server.addCoupon(phone, "满500减20", "20", "500", 7);
        // notice_sz and notice_txsz open the same kind of screen, told apart by recode_type 0 and
        // 1. The default of -1 shows when the extra is missing.
        assertEquals(0, opened("notice_sz", null).getIntExtra("recode_type", -1));
        assertEquals(1, opened("notice_txsz", null).getIntExtra("recode_type", -1));
        assertEquals(ReceiveRentActivity.class.getName(), opened("notice_qf", null).getComponent().getClassName());
        // The extra is passed as a JSON text, so notice_url holds the string {"card_id":"…"}. The
        // app must parse it and hand the id on as card_id.
        Intent coupon = opened("notice_overtime_card", "{\"card_id\":\"" + card + "\"}");
        assertEquals(CardCouponsInfoActivity.class.getName(), coupon.getComponent().getClassName());
        assertEquals(card, coupon.getStringExtra("card_id"));
        assertEquals(MyPocketActivity.class.getName(), opened("notice_zj", null).getComponent().getClassName());
        // The same nested form carries the URL. The app passes only the inner url value on as
        // notice_url.
        Intent notice = opened("notice_cunweiactive", "{\"url\":\"http://m.app.example/notice/1\"}");
        assertEquals(NoticeActivity.class.getName(), notice.getComponent().getClassName());
        assertEquals("http://m.app.example/notice/1", notice.getStringExtra("notice_url"));
        assertEquals(LifePayActivity.class.getName(), opened("notice_bespeak_ask", null).getComponent().getClassName());
        // A type with no route of its own opens the main screen.
        assertEquals(MainActivity.class.getName(), opened("notice_other", null).getComponent().getClassName());
        // When the coupon notice has no card_id, nothing is started, so nextStarted gives null.
        assertNull("a coupon notice without its card opens nothing", opened("notice_overtime_card", "{}"));
    }

    private static Intent opened(String type, String noticeUrl) {
        // For opened("notice_sz", null) the extras are {"type":"notice_sz"}. With a second
        // argument, toJSONString quotes and escapes it, so the text is added as a JSON string
        // value.
        String extras = "{\"type\":\"" + type + "\"" + (noticeUrl == null ? "" : ",\"notice_url\":" + com.alibaba.fastjson.JSON.toJSONString(noticeUrl)) + "}";
        JPushInterface.deliver(RuntimeEnvironment.getApplication(), JPushInterface.ACTION_NOTIFICATION_OPENED, "通知", "内容", extras);
        // This 100 ms gives the broadcast time to be handled before the started screen is read.
        Env.waitFor(() -> false, 100);
        // The result is null when the push started nothing, which the last assertion above relies
        // on.
        return Env.nextStarted();
    }

    @Test
    public void arrivingPushReloadsTheHomeMessages() {
        FineServer server = Env.server();
        String phone = "13300001301";
        Env.signIn(phone, MeSteps.PWD);
        MainActivity main = MeSteps.meTab();
        // The home tab is shown before the push, since the push must refresh that tab.
        main.findViewById(R.id.foot_bar_home).performClick();
        Env.waitFor(() -> false, 500);
        server.setIdentityType(phone, 3);
        // The push is received but not opened. The home messages must update on the screen as it
        // is, without any click.
        JPushInterface.deliver(RuntimeEnvironment.getApplication(), JPushInterface.ACTION_NOTIFICATION_RECEIVED, "认证结果", "您的认证资料已通过审核", "{\"type\":\"notice_identity\"}");
        String shown = MeSteps.shownWhen(main, "您的认证资料已通过审核");
        assertTrue(shown, shown.contains("您的认证资料已通过审核"));
    }

    @Test
    public void payRentWithNothingOwedOffersTheInviteAndItsRules() {
        Env.signIn("13300001401", MeSteps.PWD);
        PayRentActivity pay = Robolectric.buildActivity(PayRentActivity.class).setup().get();
        // The rent group hiding means the data has arrived with nothing owed.
        Env.waitFor(() -> pay.findViewById(R.id.pay_rent_old_view).getVisibility() == View.GONE, 10000);
        assertEquals(View.VISIBLE, pay.findViewById(R.id.pay_rent_invite_view).getVisibility());
        assertTrue(!pay.findViewById(R.id.pay_rent_pay_btn).isClickable());
        String shown = Env.shown(pay);   // only the invite group: no amount owed, no pay button
        assertTrue(shown, shown.contains("邀请房东使用悦居管家") && shown.contains("活动规则 | 邀请房东"));
        assertTrue(shown, !shown.contains("支付房租") && !shown.contains("待付房租"));
        // This pause lets the rule text load before the popup is opened.
        Env.waitFor(() -> false, 500);
        pay.findViewById(R.id.pay_rent_award_rule).performClick();
        WebView rule = MeSteps.popup().getContentView().findViewById(R.id.rule_text);
        // The rule is given to the WebView as data, not a URL. The shadow keeps the last
        // loadDataWithBaseURL call, so its data can be searched.
        assertTrue(shadowOf(rule).getLastLoadDataWithBaseURL().data.contains("奖励10.00元"));
    }

    @Test
    public void autoPayAsksForTheRealNameFirst() {
        Env.signIn("13300001501", MeSteps.PWD);
        PayRentActivity pay = Robolectric.buildActivity(PayRentActivity.class).setup().get();
        // This 1000 ms wait lets the page data, including the real-name state, arrive before auto
        // pay is clicked.
        Env.waitFor(() -> false, 1000);
        pay.findViewById(R.id.pay_rent_auto_pay_btn).performClick();
        // The account never passed real-name certification, so auto pay asks for it first.
        assertEquals("为确保您的账户资金安全，请先实名认证。 | 取消 | 去实名", MeSteps.popupText());
        MeSteps.popup().getContentView().findViewById(R.id.cancelBtn).performClick();
        // After cancelling, no popup is showing, so popupText gives an empty string.
        assertEquals("", MeSteps.popupText());
        assertNull(Env.nextStarted());
        pay.findViewById(R.id.pay_rent_auto_pay_btn).performClick();
        MeSteps.popup().getContentView().findViewById(R.id.sureBtn).performClick();
        next(RealNameCheckActivity.class);
    }
}
