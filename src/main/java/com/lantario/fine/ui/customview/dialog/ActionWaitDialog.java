/*
 * Shows a centered wait dialog in the customProgressDialog theme, with one message line that
 * starts on a default loading text. Each constructor ends by building the view through
 * setCustomView. setDiaLogMessage can then replace the text. The boolean constructors let the
 * caller decide whether a touch outside cancels the dialog, and one of them also installs a cancel
 * listener.
 */
package com.lantario.fine.ui.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lantario.fine.R;

public class ActionWaitDialog extends Dialog {
    private TextView tvMsg;
    private Context context;

    public ActionWaitDialog(Context context) {
        this(context, R.style.customProgressDialog);
        this.context = context;
        setCustomView(true);
    }

    protected ActionWaitDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        setCustomView(true);
    }

    /**
     * The delegated constructor already applies true, but this setCustomView call runs after it,
     * so the caller's canceledOnTouchOutside is the value that stays.
     */
    public ActionWaitDialog(Context context, boolean canceledOnTouchOutside) {
        this(context, R.style.customProgressDialog);
        this.context = context;
        setCustomView(canceledOnTouchOutside);
    }

    public ActionWaitDialog(Context context, boolean canceledOnTouchOutside, DialogInterface.OnCancelListener cancelListener) {
        super(context, R.style.customProgressDialog);
        setOnCancelListener(cancelListener);
        this.context = context;
        setCustomView(canceledOnTouchOutside);
    }

    private void setCustomView(boolean canceledOnTouchOutside) {

        View view = getLayoutInflater().inflate(
                R.layout.dialog_actionwait_progress, null);
        this.setContentView(view, new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        this.getWindow().getAttributes().gravity = Gravity.CENTER;
        tvMsg = (TextView) findViewById(R.id.id_tv_loadingmsg);
        tvMsg.setText("正在加载中");
        setCanceledOnTouchOutside(canceledOnTouchOutside);

        super.setContentView(view);
    }

    public void setDiaLogMessage(String message) {
        // Null or empty messages are ignored, so the previous text stays shown; before any call,
        // that is the default loading text.
        if (message != null && message.length() > 0) {
            tvMsg.setText(message);
        }
    }

    @Override
    public void setOnCancelListener(DialogInterface.OnCancelListener cancelListener) {
        super.setOnCancelListener(cancelListener);
    }
}
