package com.lantario.fine.utils;

/**
 * Debug print of the request helpers; goes through MLogUtils.
 */
public class LogTools {

    private static final String TAG = "LogTools";

    public static void println(String msg) {
        println(TAG, msg);
    }

    public static void println(String tag, String msg) {
        MLogUtils.d(tag == null ? TAG : tag, msg);
    }
}
