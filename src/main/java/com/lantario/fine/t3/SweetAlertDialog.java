/*
 * Builds a small dialog entirely in code: a spinner, a title, an optional content line and a row
 * with cancel and confirm buttons, stacked in a vertical layout. The type passed to the
 * constructor only decides whether the spinner shows and the confirm button hides, which happens
 * for PROGRESS_TYPE alone. Setters return the dialog so calls can be chained before show(), and
 * both buttons report to the dialog's own onClick, which hands the click to the matching listener.
 */
package com.lantario.fine.t3;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

/**
 * 提示对话框：标题、内容、取消和确定按钮；PROGRESS_TYPE只显示转圈和标题。
 * 按钮没有设置监听器时点击即关闭。
 */
public class SweetAlertDialog extends Dialog implements View.OnClickListener {
    public static final int PROGRESS_TYPE = 5;

    private TextView mTitleView;
    private TextView mContentView;
    private Button mCancelButton;
    private Button mConfirmButton;
    private ProgressHelper mProgressHelper;
    private OnSweetClickListener mCancelClickListener;
    private OnSweetClickListener mConfirmClickListener;

    public SweetAlertDialog(Context context, int alertType) {
        super(context);
        // Converts 20 dp to pixels for the padding, e.g. 40 px at density 2.
        int pad = (int) (20 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);
        ProgressBar progressBar = new ProgressBar(context);
        mProgressHelper = new ProgressHelper(progressBar);
        progressBar.setVisibility(alertType == PROGRESS_TYPE ? View.VISIBLE : View.GONE);
        root.addView(progressBar);
        mTitleView = new TextView(context);
        mTitleView.setTextSize(18);
        mTitleView.setTextColor(Color.parseColor("#303132"));
        root.addView(mTitleView);
        mContentView = new TextView(context);
        mContentView.setTextColor(Color.parseColor("#858689"));
        // The content line stays hidden until setContentText is called, so a dialog with only a
        // title has no empty gap.
        mContentView.setVisibility(View.GONE);
        root.addView(mContentView);
        LinearLayout buttons = new LinearLayout(context);
        mCancelButton = new Button(context);
        mCancelButton.setText("取消");
        // Cancel starts hidden for every type; only showCancelButton(true) makes it visible.
        mCancelButton.setVisibility(View.GONE);
        mCancelButton.setOnClickListener(this);
        mConfirmButton = new Button(context);
        mConfirmButton.setText("确定");
        mConfirmButton.setVisibility(alertType == PROGRESS_TYPE ? View.GONE : View.VISIBLE);
        mConfirmButton.setOnClickListener(this);
        // Zero width with weight 1 splits the row evenly between the visible buttons, and a hidden
        // one takes no space.
        buttons.addView(mCancelButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(mConfirmButton, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        // Android requires window features to be requested before content is set, so this call
        // must stay ahead of setContentView.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(root);
    }

    public ProgressHelper getProgressHelper() {
        return mProgressHelper;
    }

    public SweetAlertDialog setTitleText(String text) {
        mTitleView.setText(text);
        return this;
    }

    public SweetAlertDialog setContentText(String text) {
        mContentView.setText(text);
        mContentView.setVisibility(View.VISIBLE);
        return this;
    }

    public SweetAlertDialog setCancelText(String text) {
        mCancelButton.setText(text);
        return this;
    }

    public SweetAlertDialog setConfirmText(String text) {
        mConfirmButton.setText(text);
        return this;
    }

    public SweetAlertDialog showCancelButton(boolean show) {
        mCancelButton.setVisibility(show ? View.VISIBLE : View.GONE);
        return this;
    }

    public SweetAlertDialog setCancelClickListener(OnSweetClickListener listener) {
        mCancelClickListener = listener;
        return this;
    }

    public SweetAlertDialog setConfirmClickListener(OnSweetClickListener listener) {
        mConfirmClickListener = listener;
        return this;
    }

    @Override
    public void onClick(View v) {
        // Any view other than the cancel button is handled as confirm.
        OnSweetClickListener listener = v == mCancelButton ? mCancelClickListener : mConfirmClickListener;
        if (listener != null) {
            // When a listener is set, the dialog stays open, and the listener must dismiss it if
            // it should close.
            listener.onClick(this);
        } else {
            dismiss();
        }
    }

    public interface OnSweetClickListener {
        void onClick(SweetAlertDialog sweetAlertDialog);
    }

    /** 转圈的颜色 */
    public static class ProgressHelper {
        private ProgressBar mProgressBar;

        ProgressHelper(ProgressBar progressBar) {
            mProgressBar = progressBar;
        }

        public void setBarColor(int color) {
            // SRC_IN paints the spinner's drawable in the given colour while keeping its shape.
            mProgressBar.getIndeterminateDrawable().setColorFilter(color, PorterDuff.Mode.SRC_IN);
        }
    }
}
