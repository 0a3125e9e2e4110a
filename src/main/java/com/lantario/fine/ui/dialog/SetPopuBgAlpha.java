/*
 * Dims or restores an activity by setting its window's alpha attribute; popups pass 0.5f when
 * shown and 1f on dismiss.
 */
package com.lantario.fine.ui.dialog;

import android.app.Activity;
import android.view.WindowManager;

/**
 * 弹窗打开时调暗界面（0.5f），关闭时恢复（1f）
 */
public class SetPopuBgAlpha {

    public static void set(float alpha, Activity activity) {
        WindowManager.LayoutParams lp = activity.getWindow().getAttributes();
        lp.alpha = alpha;
        activity.getWindow().setAttributes(lp);
    }
}
