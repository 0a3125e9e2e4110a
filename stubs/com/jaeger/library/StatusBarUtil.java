// Stand-in for com.jaeger StatusBarUtil (not served): the status bar look is left as it is.
package com.jaeger.library;

import android.app.Activity;
import android.view.View;

public class StatusBarUtil {

    public static void setTranslucentForImageView(Activity activity, int statusBarAlpha, View needOffsetView) {
    }
}
