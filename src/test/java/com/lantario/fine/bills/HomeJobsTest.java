/*
 * Covers the landlord home screen and the screens it opens, run under Robolectric against the Env
 * test server. Data is stored through the API with the BillSteps helpers before the app signs in
 * or before a screen is built, because home() builds a fresh MainActivity and waits until its
 * service bar has loaded. Helpers find a tile or notice row by its visible text in adapter views
 * and click it, then read the started intent through next() or Env.nextStarted(). Web screens are
 * judged by the last URL their WebView loaded. Screens whose loading dialog animates without end
 * are built only after frames(false).
 */
package com.lantario.fine.bills;

import static com.lantario.fine.bills.BillSteps.*;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.webkit.WebView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TextView;

import com.lantario.fine.Env;
import com.lantario.fine.R;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.module.home.activity.AllServiceActivity;
import com.lantario.fine.module.home.activity.FixActivity;
import com.lantario.fine.module.home.activity.LifePayActivity;
import com.lantario.fine.module.home.activity.MainActivity;
import com.lantario.fine.module.home.activity.NoticeActivity;
import com.lantario.fine.module.home.fragment.MainPagerFragment;
import com.lantario.fine.module.home.receive_rent_bill.ReceiveRentActivity;
import com.lantario.fine.module.my.activity.HistoricalFeedBackActivity;
import com.lantario.fine.module.my.activity.NameApplyActivity0;
import com.lantario.fine.ui.pulltorefresh.PullToRefreshListView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import cn.jpush.android.api.JPushInterface;

import server.FineServer;

/** The home dashboard, its notices, the update check, the service hub and the H5 pages. */
@RunWith(RobolectricTestRunner.class)
public class HomeJobsTest {

    /**
     * Waits until the service bar's adapter is set and holds five tiles, since it fills only after
     * setup. Each test here starts from this screen.
     */
    static MainActivity home() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        GridView tiles = homeFragment(main).getView().findViewById(R.id.home_service_bar_gv);
        assertTrue(Env.waitFor(() -> tiles.getAdapter() != null && tiles.getAdapter().getCount() == 5, 10000));
        return main;
    }

    static Fragment homeFragment(MainActivity main) {
        return main.getSupportFragmentManager().findFragmentByTag("main");
    }

    /**
     * The notice list sits inside a pull-to-refresh wrapper. The inner ListView is returned
     * because its header and footer counts are what rows() and notice() subtract.
     */
    static ListView notices(MainActivity main) {
        return ((PullToRefreshListView) homeFragment(main).getView().findViewById(R.id.listView)).getRefreshableView();
    }

    /** The notice row (a fresh view bound by the adapter) whose texts hold the given text. */
    static View notice(MainActivity main, String text) {
        // Walks only the data positions, skipping header and footer rows. Null as convertView
        // makes the adapter bind a new view, so a click on it fires the listeners the adapter set
        // for that row. Returns null when no row matches.
        ListView lv = notices(main);
        for (int k = lv.getHeaderViewsCount(); k < lv.getAdapter().getCount() - lv.getFooterViewsCount(); k++) {
            View v = lv.getAdapter().getView(k, null, lv);
            if (Env.texts(v).contains(text)) return v;
        }
        return null;
    }

    /**
     * Clicks the first tile whose texts contain the title, passing a null view and the position as
     * id; the test fails if no tile matches.
     */
    static void tile(MainActivity main, String title) {
        GridView tiles = homeFragment(main).getView().findViewById(R.id.home_service_bar_gv);
        for (int k = 0; k < tiles.getAdapter().getCount(); k++) {
            if (Env.texts(tiles.getAdapter().getView(k, null, tiles)).contains(title)) {
                tiles.performItemClick(null, k, k);
                return;
            }
        }
        throw new AssertionError("no tile " + title);
    }

    /**
     * A landlord verified by real name, stored through the API. Signed in afterwards with a house, no
     * guide takes the first notice row.
     */
    static String verifiedLandlord(String phone, int n) {
        // Registers through the API, then certifies with a fixed real name and the number
        // idCard(n) builds, so each test passes its own n.
        String t = landlord(phone);
        ok(Env.call("/user/certification.html", "access_token", t, "realName", "赵六", "idCard", idCard(n)));
        return t;
    }

    /** A valid ID card number (check digit computed), distinct for each n. */
    static String idCard(int n) {
        // The body is 13 fixed digits plus n padded to four, giving 17 digits for n from 0 to
        // 9999. Each digit is multiplied by its weight, and the sum modulo 11 indexes the
        // check-character string: remainder 0 gives '1', 2 gives 'X' and 10 gives '2'.
        String body = "1101051990010" + String.format("%04d", n);
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (body.charAt(i) - '0') * w[i];
        return body + "10X98765432".charAt(sum % 11);
    }

    @Test
    public void homeDashboardSignedOutThenIn() {
        FineServer server = Env.server();
        MainActivity out = home();
        String shown = Env.shown(out);
        // Signed out, the dashboard offers the start button and the five tiles in this order.
        assertTrue(shown, shown.contains("开始使用"));
        assertTrue(shown, shown.contains("收租 | 财务 | 发布房源 | 生活缴费 | 全部"));

        String phone = "13700000201";
        verifiedLandlord(phone, 201);
        // The landlord is verified but has no house yet, so the house guide heads the notices.
        signIn(phone);   // no house yet: the house guide heads the notices
        MainActivity first = home();
        assertTrue(Env.waitFor(() -> Env.shown(first).contains("房源发布引导"), 10000));
        // the first houses, added while signed in; a push reloads the notices before the user info answers
        lease(room("东湖花园", "101"), "张三", "13711110001", TODAY.minusDays(40), "1000", "[]");
        // The leases are stored while this screen is open: one begun 40 days ago at 1000, one
        // starting today at 1500.
        lease(room("西山公寓", "202"), "李四", "13711110002", TODAY, "1500", "[]");
        // Nine notices are stored on the server, then a single push broadcast makes the screen
        // reload its notices. The list grows to eleven rows while the user info it holds still
        // says there is no house.
        for (int k = 1; k <= 9; k++) server.pushNotice(phone, 3, "notice_system", "系统消息", "第" + k + "条系统消息", "");
        JPushInterface.deliver(RuntimeEnvironment.getApplication(), JPushInterface.ACTION_NOTIFICATION_RECEIVED, "系统消息", "第9条系统消息", "{}");
        assertTrue(Env.waitFor(() -> rows(notices(first)) == 11, 10000));   // the guide entry and 10 notices
        ((MainPagerFragment) homeFragment(first)).getUserInfos();
        // Fetching the user info by hand now reports a house, so the guide row goes while the
        // pushed notices stay.
        assertTrue(Env.waitFor(() -> !Env.shown(first).contains("房源发布引导"), 10000));
        assertTrue(Env.shown(first).contains("第9条系统消息"));
        MainActivity main = home();
        View head = homeFragment(main).getView();
        // The figures fit the two leases: 1500.00 due today from the lease starting today, and
        // 2000.00 overdue over two bills from the 1000 lease begun 40 days back.
        assertTrue(Env.waitFor(() -> Env.shown(main).contains("今日应收(元) | 1500.00 | 1 | 逾期未收(元) | 2000.00 | 2"), 10000));
        GridView tiles = head.findViewById(R.id.home_service_bar_gv);   // red dot: bills to collect
        // Only the first tile, collecting rent, shows the red dot while bills are due; the second
        // keeps it hidden.
        assertEquals(View.VISIBLE, tiles.getAdapter().getView(0, null, tiles).findViewById(R.id.home_service_bar_dot_iv).getVisibility());
        assertEquals(View.GONE, tiles.getAdapter().getView(1, null, tiles).findViewById(R.id.home_service_bar_dot_iv).getVisibility());
        ListView lv = notices(main);
        assertTrue(Env.waitFor(() -> rows(lv) >= 10, 10000));
        assertTrue(Env.shown(main).contains("第9条系统消息"));
        PullToRefreshListView ptr = head.findViewById(R.id.listView);
        // Reporting the whole adapter as visible from position 0 makes the list count as scrolled
        // to its end, which loads the next page. Row 10 is then the first lease's creation notice,
        // and the footer says there is no more data.
        ptr.onScroll(lv, 0, lv.getAdapter().getCount(), lv.getAdapter().getCount());   // scrolled to the end
        assertTrue(Env.waitFor(() -> rows(lv) == 11, 10000));
        assertTrue(Env.texts(lv.getAdapter().getView(lv.getAdapter().getCount() - 1, null, lv)).contains("没有更多数据了"));
        assertTrue(Env.texts(row(lv, 10)).contains("东湖花园101 与 张三 的租约已创建"));
    }

    /** Taps 查看 on the notice row that shows the text; returns what it started. */
    static Intent look(MainActivity main, String text) {
        View row = notice(main, text);
        // Fails if no row shows the text. The intent returned is whatever the view button started,
        // and may be null.
        assertTrue("no notice " + text, row != null);
        row.findViewById(R.id.home_message_click_two_look_btn).performClick();
        return Env.nextStarted();
    }

    static String page(String path) {
        // Absolute page URL on the test server, in the form the app receives and loads.
        return Env.server().base() + path;
    }

    static String loaded(android.app.Activity screen) {
        // Last URL the WebView shadow recorded. This includes javascript: URLs the app evaluates,
        // which h5ServicePages relies on.
        return shadowOf((WebView) screen.findViewById(R.id.webView)).getLastLoadedUrl();
    }

    @Test
    public void readOrDeleteNoticesAndOpenWhatTheyLeadTo() {
        FineServer server = Env.server();
        String phone = "13700000202";
        String t = verifiedLandlord(phone, 202);
        String order = lease(room("北苑", "501"), "钱七", "13711110005", TODAY.minusDays(40), "1000", "[]");
        // Settles the lease's first period through the finance API, with the date in Unix seconds,
        // so a bill-settled notice exists.
        ok(Env.call("/finance/checkBill.html", "access_token", t, "amount", "1000", "payType", "4",
                "date", "" + System.currentTimeMillis() / 1000, "periodId", periods(order).getJSONObject(0).getString("period_id"), "orderId", order));
        ok(Env.call("/User/Opinion.html", "access_token", t, "content", "账单页面打不开", "reply_source", "4"));
        server.replyFeedback(phone, "已修复请重试");
        // The activity notice carries a JSON payload holding the URL; the ad notice carries the
        // bare URL.
        String activity = "{\"url\":\"" + page("/h5/act.html") + "\"}";
        server.pushNotice(phone, 5, "notice_cunweiactive", "社区活动", "周末社区义诊", activity);
        server.pushNotice(phone, 5, "notice_push_ad", "广告", "春季家电清洗优惠", page("/h5/ad.html"));
        server.pushNotice(phone, 4, "notice_bespeak_ask", "约看", "租客预约看房", "");
        signIn(phone);
        MainActivity main = home();
        ListView lv = notices(main);
        // Six rows: the three pushed notices, the feedback reply, the settled bill and the lease
        // creation, each opened or deleted below.
        assertTrue(Env.waitFor(() -> rows(lv) == 6, 10000));

        // Each notice kind goes to its own screen. The activity screen gets the whole JSON payload
        // as notice_url and the ad screen the bare URL. The viewing request opens the book page
        // under url, and feedback opens its history. The settled bill opens the rent screen with
        // recode_type 0, where the -1 default tells a missing extra from 0.
        Intent i = look(main, "周末社区义诊");
        assertEquals(NoticeActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(activity, i.getStringExtra("notice_url"));
        i = look(main, "春季家电清洗优惠");
        assertEquals(FixActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(page("/h5/ad.html"), i.getStringExtra("notice_url"));
        i = look(main, "租客预约看房");
        assertEquals(LifePayActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(page("/h5/book.html"), i.getStringExtra("url"));
        assertEquals(HistoricalFeedBackActivity.class.getName(), look(main, "已修复请重试").getComponent().getClassName());
        i = look(main, "钱七 的账单已结清,金额 1000.00 元");
        assertEquals(ReceiveRentActivity.class.getName(), i.getComponent().getClassName());
        assertEquals(0, i.getIntExtra("recode_type", -1));

        // a plain notice only offers 删除消息: confirmed, it leaves the list and the server
        View plain = notice(main, "北苑501 与 钱七 的租约已创建");
        TextView delete = plain.findViewById(R.id.home_message_click_one_btn);
        assertEquals("删除消息", delete.getText().toString());
        // Deleting asks first, and the popup text shows exactly one prompt with one cancel and one
        // confirm. Confirming removes the row, and the server's own notice count drops to 5.
        delete.performClick();
        assertEquals("确定删除该消息？ | 取消 | 确定", popupText()); // one pair, both wired
        popup().getContentView().findViewById(R.id.sureBtn).performClick();
        assertTrue(Env.waitFor(() -> rows(lv) == 5, 10000));
        assertTrue(notice(main, "北苑501 与 钱七 的租约已创建") == null);
        assertEquals("5", ok(Env.call("/User/userNotice.html", "access_token", t, "p", "1", "size", "10"))
                .getJSONObject("service_extra").getJSONObject("page").getString("count"));

        // the activity notice's page (its loading dialog turns for ever: frames wait for the clock)
        frames(false);
        // Frames are paused just before this screen is built. The screen unwraps the URL from the
        // JSON payload and loads that page.
        NoticeActivity page = Robolectric.buildActivity(NoticeActivity.class,
                new Intent(main, NoticeActivity.class).putExtra("notice_url", activity)).setup().get();
        assertEquals(page("/h5/act.html"), loaded(page));
    }

    @Test
    public void updateTheApp() {
        FineServer server = Env.server();
        android.app.Application app = org.robolectric.RuntimeEnvironment.getApplication();
        android.content.pm.PackageInfo downloads = new android.content.pm.PackageInfo();
        downloads.packageName = "com.android.providers.downloads";
        downloads.applicationInfo = new android.content.pm.ApplicationInfo();
        downloads.applicationInfo.packageName = downloads.packageName;
        // A package record under the downloads provider's name makes the app see the host's
        // download service as present.
        shadowOf(app.getPackageManager()).installPackage(downloads);   // the host's download service
        // Publishing 1.3.0 on the server makes the home screen's version check show the update
        // popup.
        server.publishVersion("1.3.0", false);
        try {
            MainActivity main = home();
            assertTrue(Env.waitFor(() -> popupText().contains("V1.3.0"), 10000));
            popup().getContentView().findViewById(R.id.sure_pay).performClick();
            assertEquals("正在下载中,请稍等", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
            assertFalse(popup().isShowing());
            Intent service = shadowOf(app).getNextStartedService();
            assertEquals(com.lantario.fine.service.DownApkServer.class.getName(), service.getComponent().getClassName());
            // Robolectric only records started services, so the download service is built and
            // started by hand with the recorded intent. The download id it stores in the
            // downloadApk preferences then names the request holding the apk URL.
            Robolectric.buildService(com.lantario.fine.service.DownApkServer.class, service).create().startCommand(0, 1);
            android.app.DownloadManager dm = (android.app.DownloadManager) app.getSystemService(android.content.Context.DOWNLOAD_SERVICE);
            long id = app.getSharedPreferences("downloadApk", 0).getLong("downloadId", -1);
            assertEquals(page("/apk/fine-1.3.0.apk"), shadowOf(shadowOf(dm).getRequest(id)).getUri().toString());
            assertEquals("好公寓.apk", app.getSharedPreferences("downloadApk", 0).getString("apkName", ""));
        } finally {
            // Runs even when an assertion fails, putting the published version back so later home
            // screens are not offered this update.
            server.publishVersion("1.2.18", false);
        }
    }

    static Fragment servicesTab(MainActivity main) {
        // Switches to the services tab and waits for its fragment and both grids: three of the
        // user's services and two more.
        main.findViewById(R.id.foot_bar_interest).performClick();
        assertTrue(Env.waitFor(() -> main.getSupportFragmentManager().findFragmentByTag("service") != null, 5000));
        Fragment tab = main.getSupportFragmentManager().findFragmentByTag("service");
        GridView my = tab.getView().findViewById(R.id.allService_my_gv), more = tab.getView().findViewById(R.id.allService_hot_gv);
        assertTrue(Env.waitFor(() -> my.getAdapter().getCount() == 3 && more.getAdapter().getCount() == 2, 10000));
        return tab;
    }

    static void tap(GridView grid, String title) {
        // The same text search as tile(), for any grid.
        for (int k = 0; k < grid.getAdapter().getCount(); k++) {
            if (Env.texts(grid.getAdapter().getView(k, null, grid)).contains(title)) {
                grid.performItemClick(null, k, k);
                return;
            }
        }
        throw new AssertionError("no tile " + title);
    }

    @Test
    public void serviceHub() {
        signIn("13700000204");
        MainActivity main = home();
        Fragment tab = servicesTab(main);
        String shown = Env.shown(main);
        assertTrue(shown, shown.contains("全部服务 | 我的服务 | 收租 | 财务 | 发布房源 | 更多服务 | 生活缴费 | 房屋维修"));
        GridView my = tab.getView().findViewById(R.id.allService_my_gv);
        tap(my, "收租");
        next(ReceiveRentActivity.class);
        tap(my, "发布房源");
        // This landlord is not verified, so publishing a house leads to the real-name screen
        // first.
        next(NameApplyActivity0.class);   // real name first

        // home tile 全部: the same hub as a screen (its loading dialog turns: frames wait for the clock)
        main.findViewById(R.id.foot_bar_home).performClick();
        tile(main, "全部");
        Intent all = next(AllServiceActivity.class);
        // The hub screen's loading dialog animates without end, so frames are paused before it is
        // built. tick then moves the clock a frame at a time while waiting for the grid.
        frames(false);
        AllServiceActivity hub = Robolectric.buildActivity(AllServiceActivity.class, all).setup().get();
        GridView hubMy = hub.findViewById(R.id.allService_my_gv);
        assertTrue(tick(() -> hubMy.getAdapter().getCount() == 3, 10000));
        tap(hubMy, "财务");
        next(com.lantario.fine.module.home.activity.FinanceActivity.class);
    }

    @Test
    public void h5ServicePages() {
        String t = signIn("13700000205");
        MainActivity main = home();
        tile(main, "生活缴费");
        Intent i = next(LifePayActivity.class);
        // The tile hands the page over as link_url, and the built screen loads exactly that URL.
        assertEquals(page("/h5/life.html"), i.getStringExtra("link_url"));
        LifePayActivity life = Robolectric.buildActivity(LifePayActivity.class, i).setup().get();
        assertEquals(page("/h5/life.html"), loaded(life));
        // the page asks the app for the user's token (hgyApp.getToken) and gets it back
        Object js = shadowOf((WebView) life.findViewById(R.id.webView)).getJavascriptInterface("hgyApp");
        ((com.lantario.fine.module.home.activity.LifePayActivity.JsOperator) js).getToken();
        // The JS interface registered as hgyApp was called directly, as the page would call it. A
        // condition that is never true makes this a plain 100 ms wait so the posted answer runs.
        Env.waitFor(() -> false, 100);
        // The answer is evaluated as a javascript: URL calling hgyApp.callback for getToken,
        // carrying the token from signIn.
        assertTrue(loaded(life), loaded(life).startsWith("javascript:hgyApp.callback(\"getToken\"") && loaded(life).contains(t));

        Fragment tab = servicesTab(main);
        // The repair tile in the second grid opens the repair page with its title in the header.
        tap((GridView) tab.getView().findViewById(R.id.allService_hot_gv), "房屋维修");
        FixActivity fix = Robolectric.buildActivity(FixActivity.class, next(FixActivity.class)).setup().get();
        assertEquals(page("/h5/fix.html"), loaded(fix));
        assertEquals("房屋维修", ((TextView) fix.findViewById(R.id.textHeadTitle)).getText().toString());
    }

    @Test
    public void customerServiceChat() {
        signIn("13700000206");
        MainActivity main = home();
        View chat = homeFragment(main).getView().findViewById(R.id.chat_view);
        // The chat entry becomes visible only once it has loaded; tapping it opens the chat page
        // in the web screen.
        assertTrue(Env.waitFor(() -> chat.getVisibility() == View.VISIBLE, 10000));
        chat.performClick();
        Intent i = next(LifePayActivity.class);
        LifePayActivity page = Robolectric.buildActivity(LifePayActivity.class, i).setup().get();
        assertEquals(page("/h5/chat.html"), loaded(page));
    }

    @Test
    public void myLedger() {
        signIn("13700000207");
        MainActivity main = home();
        View chat = homeFragment(main).getView().findViewById(R.id.chat_view);
        assertTrue(Env.waitFor(() -> chat.getVisibility() == View.VISIBLE, 10000));   // /AppConf/index kept
        main.findViewById(R.id.main_footbar_user).performClick();
        // A condition that is never true makes this a plain 300 ms wait, so the user tab is shown
        // before the ledger entry is checked.
        Env.waitFor(() -> false, 300);
        View book = main.findViewById(R.id.book_view);
        assertEquals(View.VISIBLE, book.getVisibility());
        book.performClick();
        Intent i = next(LifePayActivity.class);
        // The ledger entry passes the book page under the url extra, and the web screen loads it.
        assertEquals(page("/h5/book.html"), i.getStringExtra("url"));
        assertEquals(page("/h5/book.html"), loaded(Robolectric.buildActivity(LifePayActivity.class, i).setup().get()));
    }
}
