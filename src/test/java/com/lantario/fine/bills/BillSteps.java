package com.lantario.fine.bills;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.widget.PopupWindow;

import com.alibaba.fastjson.JSONObject;
import com.lantario.fine.Env;
import com.lantario.fine.R;
import com.lantario.fine.config.ConfigUtils;

import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowDialog;

import java.time.LocalDate;
import java.time.ZoneId;

/** Steps the bill tests share: a signed-in landlord, houses and leases stored through the API, popups and dialogs. */
final class BillSteps {
    static final String PWD = "abc12345";
    static final LocalDate TODAY = LocalDate.now(ZoneId.of("GMT+8"));

    private BillSteps() {
    }

    /** The access token the steps below store with: the app's, or one from {@link #landlord}. */
    static String token;

    /** Signs the landlord in through the app's sign-in screen; returns his access token. */
    static String signIn(String phone) {
        Env.signIn(phone, PWD);
        return token = ConfigUtils.getAccess_token();
    }

    /** Registers the landlord and signs him in through the API only (the app stays signed out). */
    static String landlord(String phone) {
        Env.register(phone, PWD);
        token = Env.guestTokens()[0];
        ok(Env.call("/User/signIn.html", "phone", phone, "pwd", com.lantario.fine.safe.MD5.encode32(PWD), "access_token", token));
        return token;
    }

    static JSONObject ok(JSONObject answer) {
        assertEquals(answer.toString(), "2000", answer.getString("service_code"));
        return answer;
    }

    /** A room in the named building, stored as the signed-in landlord; returns room_id. */
    static String room(String storiedName, String sn) {
        String t = token;
        String storied = ok(Env.call("/House/addStoriedInfo.html", "access_token", t, "storied_name", storiedName))
                .getJSONObject("service_extra").getString("storied_id");
        return ok(Env.call("/House/addRoom.html", "access_token", t, "storied_id", storied, "room_sn", sn, "room_rent", "1000"))
                .getJSONObject("service_extra").getString("id");
    }

    /** A one-year lease of the room from start, paid monthly, no deposit, with the given charges (JSON array text). */
    static String lease(String roomId, String tenant, String phone, LocalDate start, String rent, String tolls) {
        return ok(Env.call("/House/addOrder.html", "access_token", token, "order_room_id", roomId,
                "order_tenant_name", tenant, "order_tenant_phone", phone, "order_rent_money", rent, "order_pay_num", "1",
                "order_fledge_num", "0", "order_start_time", start.toString(),
                "order_end_time", start.plusYears(1).minusDays(1).toString(), "order_room_toll", tolls))
                .getJSONObject("service_extra").getString("id");
    }

    /** The bills of a lease as the server holds them (rentItem: all periods). */
    static com.alibaba.fastjson.JSONArray periods(String orderId) {
        return ok(Env.call("/Bill/rentItem.html", "access_token", token, "order_id", orderId, "p", "1"))
                .getJSONArray("service_list");
    }

    static JSONObject detail(String periodId) {
        return ok(Env.call("/Bill/billDetail.html", "access_token", token, "periodId", periodId));
    }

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

    /** Clicks today's cell in the calendar of the latest popup (DataSelectPopu), then its 确定. */
    static void pickToday() {
        android.view.View content = popup().getContentView();
        com.lantario.fine.ui.dialog.KCalendar cal = content.findViewById(R.id.kCalendar);
        for (android.view.View v : all(cal)) {
            if (v instanceof android.widget.TextView && ((android.widget.TextView) v).getCurrentTextColor() == android.graphics.Color.BLACK
                    && ("" + TODAY.getDayOfMonth()).equals(((android.widget.TextView) v).getText().toString())) {
                v.performClick();
                break;
            }
        }
        content.findViewById(R.id.sure_pay).performClick();
    }

    static java.util.List<android.view.View> all(android.view.View root) {
        java.util.List<android.view.View> out = new java.util.ArrayList<>();
        out.add(root);
        if (root instanceof android.view.ViewGroup) {
            android.view.ViewGroup g = (android.view.ViewGroup) root;
            for (int i = 0; i < g.getChildCount(); i++) out.addAll(all(g.getChildAt(i)));
        }
        return out;
    }

    /** The row views of a list (adapter views, header and footer rows left out). */
    static android.view.View row(android.widget.ListView lv, int position) {
        int at = position + lv.getHeaderViewsCount();
        return lv.getAdapter().getView(at, null, lv);
    }

    static int rows(android.widget.ListView lv) {
        return lv.getAdapter().getCount() - lv.getHeaderViewsCount() - lv.getFooterViewsCount();
    }

    /** The bill list (R.id.receive_rent_lv) of the page fragment of the given class. */
    static android.widget.ListView list(android.support.v4.app.FragmentActivity a, Class<?> page) {
        for (android.support.v4.app.Fragment f : a.getSupportFragmentManager().getFragments()) {
            if (page.isInstance(f)) return f.getView().findViewById(R.id.receive_rent_lv);
        }
        throw new AssertionError("no page " + page.getSimpleName());
    }

    /**
     * Frames of the main window wait for the clock (or run at once again, Robolectric's default, reset
     * after each test). An endless loading animation (LoadingDialog) drawn at once keeps the main
     * looper busy for ever; while one is up, pause the frames and wait with {@link #tick}.
     */
    static void frames(boolean on) {
        org.robolectric.shadows.ShadowChoreographer.setPaused(!on);
    }

    /** Waits for the condition as Env.waitFor does, the clock moving a frame (16 ms) each turn. */
    static boolean tick(java.util.function.BooleanSupplier cond, long millis) {
        long end = System.currentTimeMillis() + millis;
        while (System.currentTimeMillis() < end) {
            Env.advance(16);
            if (cond.getAsBoolean()) return true;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                return false;
            }
        }
        return cond.getAsBoolean();
    }
}
