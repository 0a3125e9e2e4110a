/*
 * Colours the status bar with R.color.main_header_bg on Lollipop and later; on older versions the
 * status bar is left unchanged.
 */
package com.lantario.fine.utils;

import android.app.Activity;
import android.os.Build;
import android.view.WindowManager;

import com.lantario.fine.R;

public class StatusBarUtils {

    /**
     * Gives the status bar the header colour.
     */
    public static void setWindowStatusBarColor(Activity activity) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            // setStatusBarColor takes effect only once the window draws the system bar
            // backgrounds.
            activity.getWindow().addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
            activity.getWindow().setStatusBarColor(activity.getResources().getColor(R.color.main_header_bg));
        }
    }
}
