/*
 * Shows a short toast through the application-wide context from AppUtils.
 */
package com.lantario.fine.utils;

import android.widget.Toast;

public class OwerToastShow {

    public static void show(String message) {
        Toast.makeText(AppUtils.getContext(), message, Toast.LENGTH_SHORT).show();
    }
}
