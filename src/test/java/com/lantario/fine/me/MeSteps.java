package com.lantario.fine.me;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.widget.GridView;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.lantario.fine.Env;
import com.lantario.fine.R;
import com.lantario.fine.module.home.activity.MainActivity;
import com.lantario.fine.safe.MD5;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;

/** Steps the Me-area tests share: the main screen on a tab, popups and dialogs, a landlord's lease made through the API. */
final class MeSteps {
    static final String PWD = "abc12345";

    private MeSteps() {
    }

    /** MainActivity as the program opens it, home tab loaded, then the Me tab clicked. */
    static MainActivity meTab() {
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment home = main.getSupportFragmentManager().findFragmentByTag("main");
        GridView services = home.getView().findViewById(R.id.home_service_bar_gv);
        assertTrue(Env.waitFor(() -> services.getAdapter() != null && services.getAdapter().getCount() > 0, 10000));
        main.findViewById(R.id.main_footbar_user).performClick();
        Env.waitFor(() -> false, 300);
        return main;
    }

    /** The next started screen, which must be of the given class. */
    static Intent next(Class<?> screen) {
        Intent next = Env.nextStarted();
        assertTrue("nothing started, expected " + screen.getSimpleName(), next != null);
        assertEquals(screen.getName(), next.getComponent().getClassName());
        return next;
    }

    static PopupWindow popup() {
        return Shadows.shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    static String popupText() {
        PopupWindow pw = popup();
        return pw == null || !pw.isShowing() ? "" : String.join(" | ", Env.texts(pw.getContentView()));
    }

    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        return d == null || !d.isShowing() ? "" : String.join(" | ", Env.texts(d.getWindow().getDecorView()));
    }

    static String shownWhen(Activity a, String text) {
        Env.waitFor(() -> Env.shown(a).contains(text), 10000);
        return Env.shown(a);
    }

    /** Signs a landlord in through the API (registering him first) and returns his access token. */
    static String landlordToken(String phone) {
        Env.register(phone, PWD);
        String token = Env.guestTokens()[0];
        ok(Env.call("/User/signIn.html", "phone", phone, "pwd", MD5.encode32(PWD), "access_token", token));
        return token;
    }

    /** The landlord lets a new room to the tenant from today, one month paid at a time, no deposit. */
    static void lease(String landlord, String tenantPhone, String rent) {
        String t = landlordToken(landlord);
        String storied = ok(Env.call("/House/addStoriedInfo.html", "access_token", t, "storied_name", "花园小区"))
                .getJSONObject("service_extra").getString("storied_id");
        String room = ok(Env.call("/House/addRoom.html", "access_token", t, "storied_id", storied, "room_sn", "301",
                "room_rent", rent)).getJSONObject("service_extra").getString("id");
        LocalDate today = LocalDate.now(java.time.ZoneId.of("GMT+8"));
        ok(Env.call("/House/addOrder.html", "access_token", t, "order_room_id", room, "order_tenant_name", "租客",
                "order_tenant_phone", tenantPhone, "order_rent_money", rent, "order_pay_num", "1",
                "order_start_time", today.toString(), "order_end_time", today.plusYears(1).minusDays(1).toString()));
    }

    static JSONObject ok(JSONObject answer) {
        assertEquals(answer.toString(), "2000", answer.getString("service_code"));
        return answer;
    }
}
