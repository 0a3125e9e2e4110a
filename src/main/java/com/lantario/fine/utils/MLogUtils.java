/*
 * Every method checks the static debug flag before calling android.util.Log, so turning the flag
 * off silences all output; the one-argument e uses the fixed tag.
 */
package com.lantario.fine.utils;

import android.util.Log;

/**
 * android.util.Log, silenced when isDebug() is false.
 */
public class MLogUtils {

    private static final String TAG = "MLogUtils";
    /**
     * Read only; nothing in this class changes it, so logging stays on.
     */
    private static boolean debug = true;

    public static boolean isDebug() {
        return debug;
    }

    public static void e(String msg) {
        if (debug) {
            // String.valueOf prints a null message as "null".
            Log.e(TAG, String.valueOf(msg));
        }
    }

    public static void e(String tag, String msg) {
        if (debug) {
            Log.e(tag, String.valueOf(msg));
        }
    }

    public static void e(String tag, int msg) {
        e(tag, String.valueOf(msg));
    }

    public static void e(String tag, String msg, String msg2) {
        if (debug) {
            // Concatenation prints a null part as "null" too.
            Log.e(tag, msg + msg2);
        }
    }

    public static void d(String tag, String msg) {
        if (debug) {
            Log.d(tag, String.valueOf(msg));
        }
    }

    public static void i(String tag, String msg) {
        if (debug) {
            Log.i(tag, String.valueOf(msg));
        }
    }
}
