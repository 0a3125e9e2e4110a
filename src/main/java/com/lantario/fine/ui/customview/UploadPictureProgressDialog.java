/*
 * Shows the progress of a picture upload. It inflates a layout holding a progress view and a hint
 * text, starts the progress at 0 and blocks dismissal by outside touches. Callers then push
 * progress values and hint text while the dialog is shown.
 */
package com.lantario.fine.ui.customview;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import com.lantario.fine.R;

public class UploadPictureProgressDialog extends Dialog {
    private TextView tv_uploadhint;
    private PictureUploadProgressView tasks_view;

    public UploadPictureProgressDialog(Context context) {
        this(context, R.style.dialog_public_style);
        setCustomView();
    }

    public UploadPictureProgressDialog(Context context, boolean cancelable) {
        this(context, R.style.dialog_public_style);
        setCancelable(cancelable);
    }

    /**
     * Both public constructors pass through here, so the layout is always built with the shared
     * dialog style.
     */
    protected UploadPictureProgressDialog(Context context, int theme) {
        super(context, theme);
        setCustomView();
    }

    private void setCustomView() {
        View contentView = getLayoutInflater().inflate(R.layout.dialog_pictureuploadprogress, null);
        tasks_view = (PictureUploadProgressView) contentView.findViewById(R.id.tasks_view);
        tv_uploadhint = (TextView) contentView.findViewById(R.id.tv_uploadhint);
        setContentView(contentView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        if (tasks_view != null)
            tasks_view.setProgress(0);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
        // Tapping outside does not close the dialog; the back key cancels it unless it was built
        // not cancelable.
        this.setCanceledOnTouchOutside(false);
        super.setContentView(contentView);
    }

    /**
     * Any int is passed straight to the progress view. Only a value of exactly 100 also replaces
     * the hint with a wait message, so callers must report 100 to see it.
     */
    public void updataUploadProgress(int progress) {
        if (tasks_view != null)
            tasks_view.setProgress(progress);
        if (progress == 100 && tv_uploadhint != null) {
            tv_uploadhint.setText("请稍后...");
        }
    }

    /**
     * Null or empty text is ignored, and the current hint stays in place.
     */
    public void updataUploadProgressHintText(String hintText) {
        if (hintText != null && hintText.length() > 0)
            tv_uploadhint.setText(hintText);
    }
}
