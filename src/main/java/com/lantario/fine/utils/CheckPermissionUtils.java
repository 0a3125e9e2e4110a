/*
 * Filters runtime permissions down to the ones not yet granted, each checked through
 * ContextCompat.checkSelfPermission; getNeededPermission calls isNeedAddPermission on every entry
 * and keeps the input order.
 */
package com.lantario.fine.utils;

import android.content.Context;
import android.content.pm.PackageManager;
import android.support.v4.content.ContextCompat;

import java.util.ArrayList;
import java.util.List;

public class CheckPermissionUtils {

    /**
     * True when the permission is not granted yet.
     */
    public static boolean isNeedAddPermission(Context context, String permission) {
        return ContextCompat.checkSelfPermission(context, permission) != PackageManager.PERMISSION_GRANTED;
    }

    /**
     * The ones of permissions that are not granted yet.
     */
    public static String[] getNeededPermission(Context context, String[] permissions) {
        List<String> needed = new ArrayList<String>();
        for (String permission : permissions) {
            if (isNeedAddPermission(context, permission)) {
                needed.add(permission);
            }
        }
        // The array is empty when every permission is already granted or the input is empty, so a
        // caller can test its length before asking for anything.
        return needed.toArray(new String[needed.size()]);
    }
}
