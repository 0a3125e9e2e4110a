package com.lantario.fine.house;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.lantario.fine.Env;
import com.lantario.fine.R;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.module.home.activity.MainActivity;
import com.lantario.fine.safe.MD5;
import com.lantario.fine.service.PublishHouse_UploadManyPicService;
import com.lantario.fine.ui.customview.wheelview.WheelView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Steps the house tests share: accounts, rooms stored through the API, the house tab, taps. */
final class HouseUi {
    static final String PWD = "abc123";
    private static int ids = 100;

    private HouseUi() {
    }

    /**
     * Signs in through the app; with realName the account is first verified on the server. Signs in
     * again while the session the app keeps is not (yet) the one the server bound: answers of an
     * earlier test's screens may still arrive and sign the app out.
     */
    static String signIn(String phone, boolean realName) {
        Env.server();
        if (realName) {
            if (!"1003".equals(Env.call("/User/checkPhone.html", "phone", phone, "access_token", Env.guestTokens()[0])
                    .getString("service_code"))) {
                Env.register(phone, PWD);
            }
            String[] t = Env.guestTokens();
            extra(Env.call("/User/signIn.html", "phone", phone, "pwd", MD5.encode32(PWD), "access_token", t[0], "refresh_token", t[1]));
            JSONObject a = Env.call("/user/certification.html", "access_token", t[0], "realName", "王房东", "idCard", idCard());
            assertTrue(a.toString(), "2000".equals(a.getString("service_code")));
        }
        for (int i = 0; i < 3; i++) {
            try {
                Env.signIn(phone, PWD);
            } catch (IllegalStateException e) {
                continue;
            }
            Env.waitFor(() -> false, 300);
            String token = ConfigUtils.getAccess_token();
            if (!ConfigUtils.hasNotSignin() && "2000".equals(Env.call("/House/getCountByStatus.html", "access_token", token)
                    .getString("service_code"))) {
                return token;
            }
        }
        throw new AssertionError("no session for " + phone);
    }

    /** A valid ID number not used before in this JVM. */
    static String idCard() {
        String s = "11010119900101" + (ids++);
        int[] w = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (s.charAt(i) - '0') * w[i];
        return s + "10X98765432".charAt(sum % 11);
    }

    static JSONObject extra(JSONObject answer) {
        assertTrue(answer.toString(), "2000".equals(answer.getString("service_code")));
        return answer.getJSONObject("service_extra");
    }

    /** Stores a building (reused by name) and a room in it; returns the room id. */
    static String room(String token, String building, String sn, String rent) {
        String sid = extra(Env.call("/House/addStoriedInfo.html", "access_token", token, "storied_name", building,
                "storied_address", "深圳市南山区" + building + "路8号", "storied_province", "广东省", "storied_city", "深圳市",
                "storied_district", "南山区", "storied_position_x", "113.93", "storied_position_y", "22.53"))
                .getString("storied_id");
        return extra(Env.call("/House/addRoom.html", "access_token", token, "storied_id", sid, "room_sn", sn,
                "room_rent", rent, "room_area", "35", "room_num", "2", "room_hall_num", "1", "room_toilet_num", "1",
                "room_face", "0", "room_fledge", "1", "room_pay", "3",
                "roomToll", "{\"toll_waterrate\":\"1\",\"toll_powerrate\":\"1\"}", "roomConfig", "{\"config_bed\":\"1\"}"))
                .getString("id");
    }

    /** The room as the server now holds it (a row of the vacant or rented list), or null. */
    static JSONObject serverRoom(String token, String roomId) {
        for (String status : new String[] {"1", "2"}) {
            JSONObject a = Env.call("/House/getRooms.html", "access_token", token, "room_status", status, "p", "1");
            if (a.getJSONArray("service_list") == null) continue;
            for (Object o : a.getJSONArray("service_list")) {
                if (roomId.equals(((JSONObject) o).getString("room_id"))) return (JSONObject) o;
            }
        }
        return null;
    }

    /** MainActivity with the Houses tab open. */
    static ActivityController<MainActivity> houseTab() {
        ActivityController<MainActivity> c = Robolectric.buildActivity(MainActivity.class).setup();
        c.get().findViewById(R.id.foot_bar_im).performClick();
        Env.waitFor(() -> false, 300);
        return c;
    }

    /**
     * Android's part in binding the upload service: the service the app started answers bindService
     * with its own binder (Robolectric hands over no binder by itself).
     */
    static PublishHouse_UploadManyPicService uploadService() {
        PublishHouse_UploadManyPicService service =
                Robolectric.buildService(PublishHouse_UploadManyPicService.class).create().get();
        shadowOf(RuntimeEnvironment.getApplication()).setComponentNameAndServiceForBindService(
                new ComponentName(RuntimeEnvironment.getApplication(), PublishHouse_UploadManyPicService.class),
                service.onBind(new Intent()));
        return service;
    }

    /** Starts the screen the app asked for last (skipping others), checking its class. */
    static <T extends Activity> T next(Class<T> cls) {
        return nextController(cls).get();
    }

    static <T extends Activity> ActivityController<T> nextController(Class<T> cls) {
        Intent i = Env.nextStarted();
        while (i != null && !cls.getName().equals(i.getComponent().getClassName())) i = Env.nextStarted();
        assertNotNull("started " + cls.getSimpleName(), i);
        return Robolectric.buildActivity(cls, i).setup();
    }

    /** Hands the screen's result back to the screen that asked for it. */
    static void returnTo(Activity caller, Activity callee) {
        assertTrue(callee.isFinishing());
        shadowOf(caller).receiveResult(callee.getIntent(), shadowOf(callee).getResultCode(), shadowOf(callee).getResultIntent());
    }

    static void type(Activity a, int id, String text) {
        ((TextView) a.findViewById(id)).setText(text);
    }

    static String toast() {
        return ShadowToast.getTextOfLatestToast();
    }

    static boolean waitToast(String text) {
        return Env.waitFor(() -> text.equals(ShadowToast.getTextOfLatestToast()), 8000);
    }

    /** The texts of the popup window shown last. */
    static String popup() {
        android.widget.PopupWindow w = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        return w == null || !w.isShowing() ? "" : shown(w.getContentView());
    }

    static Dialog dialog() {
        return ShadowDialog.getLatestDialog();
    }

    static String shown(View root) {
        layout(root);
        return String.join(" | ", Env.texts(root));
    }

    static void layout(View root) {
        root.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1600, View.MeasureSpec.AT_MOST));
        root.layout(0, 0, 480, Math.max(root.getMeasuredHeight(), 1));
    }

    /** Taps rows of the wheel until it stands on the row showing text. */
    static void pick(WheelView wheel, String text) {
        for (int n = 0; n < 40; n++) {
            layout(wheel.getRootView());
            int mid = wheel.getChildCount() / 2;
            View target = null;
            for (int i = 0; i < wheel.getChildCount(); i++) {
                View c = wheel.getChildAt(i);
                if (c.getVisibility() == View.VISIBLE && text.equals(firstText(c))) target = c;
            }
            if (target == wheel.getChildAt(mid)) return;
            tap(wheel, target != null ? target : wheel.getChildAt(wheel.getChildCount() - 1));
        }
        throw new AssertionError("no row " + text);
    }

    private static void tap(View wheel, View child) {
        float y = (child.getTop() + child.getBottom()) / 2f;
        long t = SystemClock.uptimeMillis();
        MotionEvent down = MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, y, 0);
        MotionEvent up = MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 10, y, 0);
        wheel.dispatchTouchEvent(down);
        wheel.dispatchTouchEvent(up);
    }

    private static String firstText(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                String t = firstText(((ViewGroup) v).getChildAt(i));
                if (t != null) return t;
            }
        }
        return null;
    }

    /** The data rows of a list (without its header and footer rows). */
    static int rows(ListView list) {
        return list.getAdapter() == null ? 0
                : list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount();
    }

    /** Clicks the view with the given id inside row i of the list. */
    static void clickRow(android.widget.AbsListView list, int i, int id) {
        View row = list.getAdapter().getView(i, null, list);
        row.findViewById(id).performClick();
    }
}
