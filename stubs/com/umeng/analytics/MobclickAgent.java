// Stand-in for Umeng analytics (not used from a registry): records the events in EVENTS.
package com.umeng.analytics;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class MobclickAgent {
    /** Each event as "id" or "id {key=value, ...}". */
    public static final List<String> EVENTS = new ArrayList<>();

    public static void onEvent(Context context, String eventId) {
        EVENTS.add(eventId);
    }

    public static void onEvent(Context context, String eventId, Map<String, String> map) {
        EVENTS.add(eventId + " " + map);
    }

    public static void onEventValue(Context context, String eventId, Map<String, String> map, int value) {
        EVENTS.add(eventId + " " + map + " " + value);
    }

    public static void onResume(Context context) {
    }

    public static void onPause(Context context) {
    }
}
