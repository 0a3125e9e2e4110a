/*
 * Base for fragment screens: it gives each one a log tag from its class name and a context field.
 */
package com.lantario.fine.common;

import android.app.Activity;
import android.content.Context;
import android.support.v4.app.FragmentActivity;

public class BaseFragmentActivity extends FragmentActivity {

    protected String TAG = getClass().getSimpleName();
    protected Context mContext = this;

    /**
     * Closes the listed screens and this one.
     */
    protected void exitApp() {
        for (Activity activity : MyApplication.activityListManage) {
            activity.finish();
        }
        // The list is cleared after the loop so that finished screens are neither kept nor
        // finished again.
        MyApplication.activityListManage.clear();
        finish();
    }
}
