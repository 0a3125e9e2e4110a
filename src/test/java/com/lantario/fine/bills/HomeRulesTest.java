/*
 * Robolectric tests of the home screen's rules, run against the test server from Env.server(): the
 * sign-in gates on buttons, tiles and the chat view when signed out, the host check before the
 * life-pay page's script bridge may replace the stored sign-in, the new-or-old-house popup for a
 * verified landlord, the house guide coming back once the last room is deleted, and which
 * published versions raise an update dialog. Each test drives the screens by taps, then waits on a
 * condition with Env.waitFor, since server replies arrive later.
 */
package com.lantario.fine.bills;

import static com.lantario.fine.bills.BillSteps.*;
import static com.lantario.fine.bills.HomeJobsTest.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;

import com.lantario.fine.Env;
import com.lantario.fine.R;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.module.home.activity.LifePayActivity;
import com.lantario.fine.module.home.activity.MainActivity;
import com.lantario.fine.module.home.fragment.MainPagerFragment;
import com.lantario.fine.module.my.activity.SignInActivity;
import com.lantario.fine.module.resources.houseresource.Landlord_PublishHouse_AddHouse_OneStep_AddressActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.FineServer;

/** The rules the home jobs rest on: the sign-in and real-name gates, no network, the guide row, which version updates. */
@RunWith(RobolectricTestRunner.class)
public class HomeRulesTest {

    @Test
    public void signedOutTheGatesLeadToSignInAndNoNetworkIsSaid() {
        Env.server();
        // The main screen is built while offline, so the latest toast is the network-error
        // message. Going online again before the tile grid is awaited lets the grid load from the
        // server.
        BillRulesTest.online(false);
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        assertEquals("网络异常", ShadowToast.getTextOfLatestToast());
        BillRulesTest.online(true);
        GridView tiles = homeFragment(main).getView().findViewById(R.id.home_service_bar_gv);
        // Waits up to ten seconds for the grid's adapter to exist and hold five tiles, the set the
        // later taps look up by label.
        assertTrue(Env.waitFor(() -> tiles.getAdapter() != null && tiles.getAdapter().getCount() == 5, 10000));

        main.findViewById(R.id.current_receive_rent_btn).performClick();   // 去收租
        next(SignInActivity.class);
        tile(main, "收租");                                                 // link_is_login 1
        next(SignInActivity.class);
        tile(main, "生活缴费");                                             // open to all
        next(LifePayActivity.class);
        View chat = homeFragment(main).getView().findViewById(R.id.chat_view);
        // The chat view may not be visible yet when the screen is built, so its visibility is
        // awaited before the click.
        assertTrue(Env.waitFor(() -> chat.getVisibility() == View.VISIBLE, 10000));
        chat.performClick();
        next(SignInActivity.class);
        Fragment tab = servicesTab(main);
        tap((GridView) tab.getView().findViewById(R.id.allService_my_gv), "财务");
        next(SignInActivity.class);
    }

    @Test
    public void onlyTheServicesOwnPageMayRefreshTheSignIn() {
        String t = signIn("13700000403");
        tile(home(), "生活缴费");
        LifePayActivity life = Robolectric.buildActivity(LifePayActivity.class, next(LifePayActivity.class)).setup().get();
        WebView web = life.findViewById(R.id.webView);
        LifePayActivity.JsOperator js = (LifePayActivity.JsOperator) shadowOf(web).getJavascriptInterface("hgyApp");
        String user = "{\"accessToken\":\"a403\",\"refreshToken\":\"r403\",\"phone\":\"13700000404\"}";
        // With a page from another host loaded, the bridge call on the next line must leave the
        // stored phone and token unchanged.
        web.loadUrl("http://other.example/life.html");   // a page on another host
        js.updateLoginStatic(user);
        // The condition is never true, so this only waits 100 ms for any work the bridge call
        // posted.
        Env.waitFor(() -> false, 100);
        assertEquals("13700000403", ConfigUtils.getUser_phonenum());
        assertEquals(t, ConfigUtils.getAccess_token());
        // With the server's own page loaded, the same call takes effect: phone 13700000404 and
        // token a403 replace the old ones.
        web.loadUrl(page("/h5/life.html"));
        js.updateLoginStatic(user);
        Env.waitFor(() -> false, 100);
        assertEquals("13700000404", ConfigUtils.getUser_phonenum());
        assertEquals("a403", ConfigUtils.getAccess_token());
    }

    @Test
    public void withARealNamePublishingOffersOldOrNewHouse() {
        verifiedLandlord("13700000401", 401);
        signIn("13700000401");
        MainActivity main = home();
        tile(main, "发布房源");
        assertTrue(popup().isShowing());
        popup().getContentView().findViewById(R.id.pub_new_house).performClick();
        // Choosing a new house starts the address screen with actionDivision 2; the default of -1
        // would show that the extra was not set.
        assertEquals(2, next(Landlord_PublishHouse_AddHouse_OneStep_AddressActivity.class).getIntExtra("actionDivision", -1));

        Fragment tab = servicesTab(main);
        tap((GridView) tab.getView().findViewById(R.id.allService_my_gv), "发布房源");
        assertTrue(popup().isShowing() && popup().getContentView().findViewById(R.id.pub_older_house) != null);
    }

    @Test
    public void theLastHouseDeletedPutsTheHouseGuideBackAboveTheNotices() {
        FineServer server = Env.server();
        verifiedLandlord("13700000402", 402);
        signIn("13700000402");
        String room = room("南苑", "301");
        server.pushNotice("13700000402", 3, "notice_system", "系统消息", "南苑的系统消息", "");
        MainActivity main = home();
        assertTrue(Env.waitFor(() -> Env.shown(main).contains("南苑的系统消息"), 10000));
        assertFalse(Env.shown(main).contains("房源发布引导"));
        // Deleting the only room through the API and then reloading the user info brings the guide
        // back, while the notice stays shown.
        ok(Env.call("/House/delRoom.html", "access_token", token, "id", room));
        ((MainPagerFragment) homeFragment(main)).getUserInfos();
        assertTrue(Env.waitFor(() -> Env.shown(main).contains("房源发布引导"), 10000));
        assertTrue(Env.shown(main).contains("南苑的系统消息"));
    }

    @Test
    public void onlyANewerVersionIsOfferedAndAForcedOneStays() {
        FineServer server = Env.server();
        try {
            server.publishVersion("1.2.9", false);   // 9 < 18: older
            home();
            // A fixed 500 ms wait, because the absence of a popup cannot be waited for as a
            // condition.
            Env.waitFor(() -> false, 500);
            assertFalse(popupText().contains("V1.2.9"));

            server.publishVersion("2.0.0", true);
            home();
            assertTrue(Env.waitFor(() -> dialogText().contains("由于新增重要功能，为了更好体验，敬请您务必更新！"), 10000));
            Dialog forced = ShadowDialog.getLatestDialog();
            // A forced update cannot be dismissed: the dialog is not cancelable, and tapping its
            // confirm button only shows the download toast while the dialog stays shown.
            assertFalse(shadowOf(forced).isCancelable());
            forced.findViewById(R.id.sure_pay).performClick();
            assertEquals("正在后台下载中,请稍等", ShadowToast.getTextOfLatestToast());
            assertTrue(forced.isShowing());
        } finally {
            // Runs even when an assertion fails, so a non-forced 1.2.18 replaces the forced 2.0.0
            // as the published version.
            server.publishVersion("1.2.18", false);
        }
    }
}
