package com.lantario.fine.finance;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.webkit.WebView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lantario.fine.Env;
import com.lantario.fine.R;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.module.home.activity.H5LifePayActivity;
import com.lantario.fine.module.home.activity.LifePayActivity;
import com.lantario.fine.module.my.activity.GetCashActivity;
import com.lantario.fine.module.my.activity.MyPocketActivity;

import java.time.LocalDate;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

/** Helpers of the finance tests: a landlord (verified, with a card), popups and dialogs, the next screen. */
final class Fin {
    static final String PWD = "abc123";
    static final String CARD = "6222020200112230"; // ICBC, passes the Luhn check

    private Fin() {
    }

    /** Signs a landlord in through the app. */
    static String landlord(String phone) {
        ShadowChoreographer.setPaused(false);
        Env.signIn(phone, PWD);
        // The screens' loading dialogs spin for ever: from here frames run only as Env.advance moves the clock.
        ShadowChoreographer.setPaused(true);
        while (Env.nextStarted() != null) {
            // the sign-in screen's MainActivity: not part of these jobs
        }
        return ConfigUtils.getAccess_token();
    }

    /** Signs in, then real-name certifies on the server (with a bank card when card is not null) and signs in again. */
    static String verified(String phone, String name, String card) {
        landlord(phone);
        String[] kv = card == null ? new String[0] : new String[] {"bankNum", card};
        JSONObject a = Env.call("/user/certification.html", join(new String[] {"access_token", ConfigUtils.getAccess_token(),
                "realName", name, "idCard", idCard("110105198102" + phone.substring(6))}, kv));
        assertEquals(a.toString(), "2000", a.getString("service_code"));
        return landlord(phone);
    }

    private static String[] join(String[] a, String[] b) {
        String[] r = new String[a.length + b.length];
        System.arraycopy(a, 0, r, 0, a.length);
        System.arraycopy(b, 0, r, a.length, b.length);
        return r;
    }

    static String idCard(String first17) {
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (first17.charAt(i) - '0') * w[i];
        return first17 + "10X98765432".charAt(sum % 11);
    }

    static JSONObject ok(JSONObject answer) {
        assertEquals(answer.toString(), "2000", answer.getString("service_code"));
        return answer.getJSONObject("service_extra");
    }

    /** The signed-in user's call to the server, as a client. */
    static JSONObject call(String path, String... kv) {
        return Env.call(path, join(new String[] {"access_token", ConfigUtils.getAccess_token()}, kv));
    }

    static String balance() {
        return ok(call("/Finance/amount.html")).getString("member_valid_amount");
    }

    /** A building with a room let from start (monthly rent), made through the API; returns the order id. */
    static String lease(String building, String sn, String rent, LocalDate start, String tolls) {
        String sid = ok(call("/House/addStoriedInfo.html", "storied_name", building, "storied_address", "科技路1号"))
                .getString("storied_id");
        String room = ok(call("/House/addRoom.html", "storied_id", sid, "room_sn", sn, "room_rent", rent, "room_area", "30",
                "room_num", "1", "room_hall_num", "1", "room_toilet_num", "1", "room_fledge", "0", "room_pay", "1"))
                .getString("id");
        return ok(call("/House/addOrder.html", "order_room_id", room, "order_tenant_phone", "13400009999",
                "order_tenant_name", "李四", "order_rent_money", rent, "order_fledge_num", "0", "order_pay_num", "1",
                "order_start_time", start.toString(), "order_end_time", start.plusYears(1).minusDays(1).toString(),
                "rent_day", "" + start.getDayOfMonth(), "order_room_toll", tolls)).getString("id");
    }

    /** Runs the main looper until the condition holds, moving the clock (and the frames) on with the real time. */
    static boolean until(BooleanSupplier condition, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Env.advance(16);
            if (condition.getAsBoolean()) return true;
            try {
                Thread.sleep(16);
            } catch (InterruptedException e) {
                return false;
            }
        }
        Env.advance(16);
        return condition.getAsBoolean();
    }

    static void pause(long millis) {
        until(() -> false, millis);
    }

    /** The wallet, opened as the Me tab opens it (UIHelper.showMyPocketActivity with the balance), its user info loaded. */
    static MyPocketActivity wallet() {
        Intent i = intent(MyPocketActivity.class);
        i.putExtra("validmoney", balance());
        MyPocketActivity a = open(MyPocketActivity.class, i);
        assertTrue(until(() -> text(a, R.id.tv_mine_money).length() > 0, 8000));
        return a;
    }

    /** Withdraw: the wallet's 提现 button, then the screen it starts, its card list loaded. */
    static GetCashActivity getCash() {
        wallet().findViewById(R.id.btn_get_cash).performClick();
        GetCashActivity g = start(GetCashActivity.class);
        assertTrue(until(() -> text(g, R.id.tv_bank_name).length() > 0, 8000));
        return g;
    }

    /** An H5 order paid from a service page: LifePayActivity's script bridge hgyApp.pay, then the screen it starts. */
    static H5LifePayActivity h5Pay(String orderSn, String total) throws Exception {
        Intent i = intent(LifePayActivity.class);
        i.putExtra("link_url", Env.server().base() + "/h5/life");
        LifePayActivity page = open(LifePayActivity.class, i);
        Object bridge = shadowOf((WebView) page.findViewById(R.id.webView)).getJavascriptInterface("hgyApp");
        bridge.getClass().getMethod("pay", String.class).invoke(bridge,
                "{\"order_sn\":\"" + orderSn + "\",\"total_money\":\"" + total + "\",\"plat_id\":\"2\",\"card_use_on\":\"0\"}");
        H5LifePayActivity h = start(H5LifePayActivity.class);
        assertTrue(until(() -> text(h, R.id.account_money).length() > 0, 8000));
        return h;
    }

    /** Starts the screen the app asked for last. */
    static <T extends Activity> T start(Class<T> cls) {
        Intent i = Env.nextStarted();
        assertNotNull("nothing started", i);
        assertEquals(cls.getName(), i.getComponent().getClassName());
        return open(cls, i);
    }

    static <T extends Activity> T open(Class<T> cls, Intent i) {
        T a = Robolectric.buildActivity(cls, i).setup().get();
        pause(600);
        return a;
    }

    static Intent intent(Class<?> cls) {
        return new Intent(RuntimeEnvironment.getApplication(), cls);
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static String popupText() {
        PopupWindow p = popup();
        return p == null || !p.isShowing() ? "" : String.join(" | ", Env.texts(p.getContentView()));
    }

    static void clickInPopup(int id) {
        View v = popup().getContentView().findViewById(id);
        assertNotNull("no view in popup", v);
        v.performClick();
        pause(200);
    }

    /** The message of the latest ShowInfoPopu dialog. */
    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null) return "";
        TextView t = d.findViewById(R.id.showText);
        return t == null ? "" : t.getText().toString();
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
        pause(50);
    }

    static String text(Activity a, int id) {
        return ((TextView) a.findViewById(id)).getText().toString();
    }

    static boolean waitText(Activity a, String part) {
        boolean ok = until(() -> Env.shown(a).contains(part), 8000);
        assertTrue("'" + part + "' not shown: " + Env.shown(a), ok);
        return ok;
    }
}
