package com.lantario.fine.utils;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;

/**
 * Runs work on the main thread after a delay.
 */
public class UiThreadExecutor {

    public static void runTask(Runnable task, long delayMillis) {
        new Handler(Looper.getMainLooper()).postDelayed(task, delayMillis);
    }

    /**
     * Dismisses the dialog after the delay if it is still showing.
     */
    public static void runTask(final Dialog dialog, long delayMillis) {
        runTask(new Runnable() {
            @Override
            public void run() {
                if (dialog != null && dialog.isShowing()) {
                    dialog.dismiss();
                }
            }
        }, delayMillis);
    }
}
