/*
 * Test helpers for the lease screens that sign a landlord in through the app and build buildings,
 * rooms and leases with server API calls. They read the server's view of rooms, orders and bills,
 * open the house-details screen, follow each newly started screen, and read or click the latest
 * popup, dialog and date picker. `drain` empties the queue of started intents before a screen is
 * opened, so `start` only sees intents triggered after that point. Every API helper except `bills`
 * goes through `ok`, so a refused call fails the test with the whole answer as its message.
 */
package com.lantario.fine.lease;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lantario.fine.Env;
import com.lantario.fine.R;
import com.lantario.fine.bean.HouseResource;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.module.resources.houseresource.Landlord_PublishHouse_HouseDetailsActivity;
import com.lantario.fine.ui.dialog.KCalendar;

import java.time.LocalDate;
import java.util.List;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import server.FineServer;

/** Helpers of the lease tests: a landlord, a room and a lease made through the API, popups and the date picker. */
final class Lease {
    /**
     * Password used for every sign-in made by these helpers.
     */
    static final String PWD = "abc123";

    private Lease() {
    }

    static FineServer server() {
        return Env.server();
    }

    /** An ID-card number with its check character, from 17 digits. */
    static String idCard(String first17) {
        // Each of the 17 digits is multiplied by its weight, and the sum mod 11 picks the check
        // character from the string below. For example, a remainder of 2 gives 'X' and a remainder
        // of 0 gives '1'.
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (first17.charAt(i) - '0') * w[i];
        return first17 + "10X98765432".charAt(sum % 11);
    }

    /** Signs a landlord in through the app; when verified, real-name certified on the server first. */
    static String landlord(String phone, String realName, String idCard) {
        // Signs out first, so the sign-in that follows starts from a signed-out state even if an
        // earlier test left a session.
        ConfigUtils.setIsSignOut();
        Env.signIn(phone, PWD);
        // With a null realName, the idCard argument is ignored and the landlord stays uncertified.
        if (realName != null) {
            Env.call("/user/certification.html", "access_token", ConfigUtils.getAccess_token(), "realName", realName, "idCard", idCard);
            // Signs out and back in so the app reloads the account; the wait then allows up to
            // 5000 ms for `hasNotShiMingRenZheng` to turn false.
            ConfigUtils.setIsSignOut();
            Env.signIn(phone, PWD);
            assertTrue(Env.waitFor(() -> !ConfigUtils.hasNotShiMingRenZheng(), 5000));
        }
        // Clears the screens that signing in started before the token is returned.
        drain();
        return ConfigUtils.getAccess_token();
    }

    /** Forgets the screens started so far (the sign-in screen's MainActivity). */
    static void drain() {
        // Advances 2000 ms first so screens started by pending work are queued before the loop
        // empties the queue.
        Env.advance(2000);
        while (Env.nextStarted() != null) {
            // dropped
        }
    }

    static JSONObject ok(JSONObject answer) {
        // Fails unless service_code is "2000" and shows the whole answer in the message; on
        // success only service_extra is returned.
        assertEquals(answer.toString(), "2000", answer.getString("service_code"));
        return answer.getJSONObject("service_extra");
    }

    /** A vacant room (rent, deposit months, pay months) in a building, made through the API. */
    static String room(String building, String sn, String rent, String fledge, String pay) {
        String t = ConfigUtils.getAccess_token();
        // Creates a new building on each call, then adds the room to it with a fixed area, layout
        // and two tolls; the new room's id is returned.
        String sid = ok(Env.call("/House/addStoriedInfo.html", "access_token", t, "storied_name", building,
                "storied_address", "科技路1号")).getString("storied_id");
        return ok(Env.call("/House/addRoom.html", "access_token", t, "storied_id", sid, "room_sn", sn, "room_rent", rent,
                "room_area", "30", "room_num", "1", "room_hall_num", "1", "room_toilet_num", "1", "room_fledge", fledge,
                "room_pay", pay, "roomToll", "{\"toll_waterrate\":\"1\",\"toll_property\":\"1\"}")).getString("id");
    }

    /** A lease made through the API (another job's result), its order id. */
    static String lease(String roomId, String phone, String name, LocalDate start, LocalDate end, String rent,
                        String fledge, String pay) {
        // Dates are sent as ISO text, for example "2024-03-05", and rent_day is the start's day of
        // month, "5" in that example.
        return ok(Env.call("/House/addOrder.html", "access_token", ConfigUtils.getAccess_token(), "order_room_id", roomId,
                "order_tenant_phone", phone, "order_tenant_name", name, "order_rent_money", rent,
                "order_fledge_num", fledge, "order_pay_num", pay, "order_start_time", start.toString(),
                "order_end_time", end.toString(), "rent_day", "" + start.getDayOfMonth(), "order_room_toll", "[]"))
                .getString("id");
    }

    static JSONObject roomInfo(String roomId) {
        return ok(Env.call("/House/getRoomInfo.html", "access_token", ConfigUtils.getAccess_token(), "room_id", roomId));
    }

    static JSONObject orderInfo(String orderId) {
        // Uses the same endpoint as `roomInfo`, keyed by order_id instead of room_id.
        return ok(Env.call("/House/getRoomInfo.html", "access_token", ConfigUtils.getAccess_token(), "order_id", orderId));
    }

    /** The periods of a lease as the server holds them. */
    static List<JSONObject> bills(String orderId) {
        // Reads service_list from the top level of the answer for page "1" only, without passing
        // through `ok`.
        return Env.call("/Bill/rentItem.html", "access_token", ConfigUtils.getAccess_token(), "order_id", orderId, "p", "1")
                .getJSONArray("service_list").toJavaList(JSONObject.class);
    }

    static int billCount(String orderId) {
        // Takes the count field from service_extra and parses it; a non-numeric count throws
        // NumberFormatException.
        return Integer.parseInt(ok(Env.call("/Bill/rentItem.html", "access_token", ConfigUtils.getAccess_token(),
                "order_id", orderId, "p", "1")).getString("count"));
    }

    /** The details screen of a vacant room, opened as a vacant row opens it. */
    static Landlord_PublishHouse_HouseDetailsActivity vacantDetails(String roomId) {
        HouseResource h = new HouseResource();
        // Marks the row as vacant with house_rent_status 1, house_status 0 and an empty house_id.
        h.setHouse_id("");
        h.setRoom_id(roomId);
        h.setHouse_rent_status(1);
        h.setHouse_status(0);
        return details(h);
    }

    /** The details screen of a rented room, opened as a rented row opens it. */
    static Landlord_PublishHouse_HouseDetailsActivity rentedDetails(String orderId) {
        HouseResource h = new HouseResource();
        h.setOrder_id(orderId);
        h.setHouse_id("");
        // A rented row has house_rent_status 2 and backType "2", and is keyed by order id, not
        // room id.
        h.setHouse_rent_status(2);
        h.setBackType("2");
        return details(h);
    }

    private static Landlord_PublishHouse_HouseDetailsActivity details(HouseResource h) {
        // Drains earlier intents so that a later `start` or `next` only sees intents started from
        // this screen.
        drain();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Landlord_PublishHouse_HouseDetailsActivity.class);
        intent.putExtra("houseResource", h);
        Landlord_PublishHouse_HouseDetailsActivity a =
                Robolectric.buildActivity(Landlord_PublishHouse_HouseDetailsActivity.class, intent).setup().get();
        // The condition never holds, so the wait runs its full 800 ms and gives the screen's
        // loading time to finish.
        Env.waitFor(() -> false, 800);
        return a;
    }

    /** Clicks a view and starts the screen it asks for. */
    static <T extends Activity> T next(Activity from, int viewId, Class<T> cls) {
        from.findViewById(viewId).performClick();
        // The click must start an intent for cls, otherwise `start` fails the test.
        return start(cls);
    }

    static <T extends Activity> T start(Class<T> cls) {
        Intent i = Env.nextStarted();
        assertNotNull("nothing started", i);
        // Takes the oldest queued intent and fails unless it targets cls.
        assertEquals(cls.getName(), i.getComponent().getClassName());
        T a = Robolectric.buildActivity(cls, i).setup().get();
        Env.waitFor(() -> false, 500);
        return a;
    }

    /** A list's own rows (without the header and footer views). */
    static android.widget.Adapter rows(android.widget.ListView lv) {
        android.widget.Adapter a = lv.getAdapter();
        // Unwraps HeaderViewListAdapter so that row index 0 is the list's first own row, not a
        // header.
        return a instanceof android.widget.HeaderViewListAdapter ? ((android.widget.HeaderViewListAdapter) a).getWrappedAdapter() : a;
    }

    /** Clicks a list row as the user taps it. */
    static void tapRow(android.widget.ListView lv, int i) {
        // Builds a fresh row view for the row; with no click handler of its own, `performClick`
        // returns false and the list's item click is used instead.
        View row = rows(lv).getView(i, null, lv);
        if (!row.performClick()) {
            // The position is shifted past the headers while the id stays i; with one header, row
            // 0 is clicked at position 1.
            lv.performItemClick(row, i + lv.getHeaderViewsCount(), i);
        }
    }

    static PopupWindow popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
    }

    /** Texts of the latest popup window. */
    static String popupText() {
        PopupWindow p = popup();
        // Returns "" when there is no popup or it is hidden; otherwise the popup's texts are
        // joined with " | ".
        return p == null || !p.isShowing() ? "" : String.join(" | ", Env.texts(p.getContentView()));
    }

    static void clickInPopup(int id) {
        View v = popup().getContentView().findViewById(id);
        assertNotNull("no view in popup", v);
        v.performClick();
        // The 100 ms wait gives the click's work time to run before the caller checks its result.
        Env.waitFor(() -> false, 100);
    }

    /** The message of the latest ShowInfoPopu dialog. */
    static String dialogText() {
        Dialog d = ShadowDialog.getLatestDialog();
        if (d == null) return "";
        TextView t = d.findViewById(R.id.showText);
        // Returns "" when no dialog exists or it has no showText view.
        return t == null ? "" : t.getText().toString();
    }

    /** Picks a day in the open date popup and confirms it. */
    static void pickDate(LocalDate day) {
        View root = popup().getContentView();
        KCalendar cal = root.findViewById(R.id.kCalendar);
        // The year arrow is clicked until the shown year is at most one below the target; it is
        // never clicked backwards.
        while (cal.getCalendarYear() < day.getYear() - 1) {
            root.findViewById(R.id.year_right_iv).performClick();
        }
        // Months are compared as year*12+month. For example, a calendar at 2024-11 and a target of
        // 2025-02 give 24299 against 24302, so three right clicks follow.
        while (cal.getCalendarYear() * 12 + cal.getCalendarMonth() < day.getYear() * 12 + day.getMonthValue()) {
            root.findViewById(R.id.month_right_iv).performClick();
        }
        // Steps back when the calendar already shows a later month than the target.
        while (cal.getCalendarYear() * 12 + cal.getCalendarMonth() > day.getYear() * 12 + day.getMonthValue()) {
            root.findViewById(R.id.month_left_iv).performClick();
        }
        clickDay(cal, day.getDayOfMonth());
        root.findViewById(R.id.sure_pay).performClick();
        Env.waitFor(() -> false, 100);
    }

    private static void clickDay(ViewGroup cal, int day) {
        // Starts from child 1, so the calendar's first child is never searched for days.
        for (int r = 1; r < cal.getChildCount(); r++) {
            ViewGroup line = (ViewGroup) cal.getChildAt(r);
            for (int c = 0; c < line.getChildCount(); c++) {
                TextView cell = (TextView) line.getChildAt(c);
                // Only black cells are considered, so a matching number shown in another colour is
                // never clicked.
                if (cell.getCurrentTextColor() == Color.BLACK && cell.getText().toString().equals("" + day)) {
                    cell.performClick();
                    return;
                }
            }
        }
        // Fails the test when no black cell shows the day.
        throw new AssertionError("day " + day + " not shown");
    }

    static String dot(LocalDate d) {
        // Zero-pads the month and day, for example 2024-03-05 becomes "2024.03.05".
        return String.format("%d.%02d.%02d", d.getYear(), d.getMonthValue(), d.getDayOfMonth());
    }
}
