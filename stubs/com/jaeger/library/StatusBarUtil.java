// Stand-in for com.jaeger StatusBarUtil (not served): the status bar look is left as it is.
package com.jaeger.library;

import android.app.Activity;
import android.view.View;

public class StatusBarUtil {

    /** setTranslucentForImageView(activity, statusBarAlpha, needOffsetView) */
    public static void a(Activity activity, int statusBarAlpha, View needOffsetView) {
    }
}
