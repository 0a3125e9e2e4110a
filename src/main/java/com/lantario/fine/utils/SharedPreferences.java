/*
 * Wraps one app-private preferences file behind a singleton and reopens it through AppUtils'
 * context on each call; writes use apply, so they are committed asynchronously.
 */
package com.lantario.fine.utils;

import android.content.Context;

/**
 * The app's settings flags (first use, guides shown...), file "settings".
 */
public class SharedPreferences {

    private static final SharedPreferences instance = new SharedPreferences();

    public static SharedPreferences getInstance() {
        return instance;
    }

    /**
     * The full type name is needed because this class takes the name SharedPreferences.
     */
    private android.content.SharedPreferences prefs() {
        return AppUtils.getContext().getSharedPreferences("settings", Context.MODE_PRIVATE);
    }

    public boolean getBoolean(String key, boolean defValue) {
        return prefs().getBoolean(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        prefs().edit().putBoolean(key, value).apply();
    }
}
