/*
 * Static helpers built on the application context held in MyApplication.context: string lookup,
 * and a no-network check that inverts BasicUtil.getNetworkState.
 */
package com.lantario.fine.utils;

import android.content.Context;

import com.lantario.fine.common.MyApplication;

public class AppUtils {

    public static Context getContext() {
        return MyApplication.context;
    }

    public static String getString(int resId) {
        return getContext().getString(resId);
    }

    /**
     * True when there is no network.
     */
    public static boolean netNull() {
        return !BasicUtil.getNetworkState();
    }
}
