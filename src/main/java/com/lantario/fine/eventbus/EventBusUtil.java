/*
 * Wraps one shared greenrobot EventBus instance behind static post, register and unregister calls,
 * each of which logs its argument at debug level before passing it to the bus.
 */
package com.lantario.fine.eventbus;

import android.util.Log;

import de.greenrobot.event.EventBus;

public class EventBusUtil {
    private static final String TAG = "EventBusUtil";
    /**
     * A separate instance from EventBus.getDefault(), so only subscribers registered through this
     * class receive events posted through it.
     */
    private static EventBus eventBus = EventBus.builder().build();

    public static void post(Object event) {
        Log.d(TAG, "post() called with: " + "event = [" + event + "]");
        eventBus.post(event);
    }

    public static void register(Object subscriber) {
        Log.d(TAG, "register() called with: " + "subscriber = [" + subscriber + "]");
         eventBus.register(subscriber);
    }

    public static void unregister(Object subscriber) {
        Log.d(TAG, "unregister() called with: " + "subscriber = [" + subscriber + "]");
        eventBus.unregister(subscriber);
    }


}
