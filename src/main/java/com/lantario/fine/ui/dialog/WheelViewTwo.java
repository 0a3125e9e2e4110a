/*
 * A text wheel that inherits everything from the dialog WheelView; its constructors only pass
 * through.
 */
package com.lantario.fine.ui.dialog;

import android.content.Context;
import android.util.AttributeSet;

/**
 * 弹窗里的文字滚轮（银行卡选择用）
 */
public class WheelViewTwo extends WheelView {

    public WheelViewTwo(Context context) {
        super(context);
    }

    public WheelViewTwo(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
