/*
 * A BaseDialog subclass with only a pass-through constructor; it adds no content or behavior of
 * its own.
 */
package com.lantario.fine.ui.takephotodialog;

import android.content.Context;

/**
 * 拍照/选图对话框（现在的界面只声明它，选图走SelectAndTakePhotoDialog_NoCancelView）
 */
public class TakePhotoDialog extends BaseDialog {

    public TakePhotoDialog(Context context) {
        super(context);
    }
}
