/*
 * Shows toasts through AppUtils' context; tip(message) uses the short duration, and the
 * two-argument form takes a Toast.LENGTH_ value.
 */
package com.lantario.fine.utils;

import android.widget.Toast;

public class ToastUtils {

    public static void tip(String message) {
        tip(message, Toast.LENGTH_SHORT);
    }

    public static void tip(String message, int duration) {
        Toast.makeText(AppUtils.getContext(), message, duration).show();
    }
}
