/*
 * A plain Dialog subclass that adds nothing; its constructor passes the context through.
 */
package com.lantario.fine.ui.takephotodialog;

import android.app.Dialog;
import android.content.Context;

/**
 * 由DialogManager按界面管理的对话框的基类
 */
public class BaseDialog extends Dialog {

    public BaseDialog(Context context) {
        super(context);
    }
}
