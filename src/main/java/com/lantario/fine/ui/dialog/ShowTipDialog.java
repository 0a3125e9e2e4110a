/*
 * Shows a centred popup with the given text and cancel and confirm buttons as soon as it is
 * constructed. Cancel only closes the popup. Confirm closes it and then calls the listener, which
 * is read only at click time, so it can be set after construction. The activity is dimmed while
 * the popup is open.
 */
package com.lantario.fine.ui.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lantario.fine.R;

public class ShowTipDialog implements View.OnClickListener {
    private PopupWindow popupWindow;
    private Activity activity;
    private String text;
    private SureBtnSetClickListener impl;
    public ShowTipDialog(Activity activity,String text) {
        this.activity = activity;
        this.text = text;
        showPopu();
    }
    /**
     * Acts only while the popup is showing, so repeated calls do not restore the alpha twice.
     */
    private void dissPopu() {
        if (popupWindow != null && popupWindow.isShowing()) {
            popupWindow.dismiss();
            SetPopuBgAlpha.set(1.0f,activity);
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.cancelBtn:
                dissPopu();
                break;
            case R.id.sureBtn:
                // The popup is closed before the listener runs, so the listener starts with full
                // alpha restored.
                dissPopu();
                if (impl != null){
                    impl.btnClickListener();
                }
                break;
        }
    }

    public void setSureBtnListener(SureBtnSetClickListener impl){
        this.impl = impl;
    }
    public interface SureBtnSetClickListener{
        void btnClickListener();
    }
    public void showPopu() {
        View pwView = LayoutInflater.from(activity).inflate(R.layout.show_tip_layout, null);
        TextView tipText = (TextView) pwView.findViewById(R.id.tip_text);
        Button cancelBtn = (Button) pwView.findViewById(R.id.cancelBtn);
        Button sureBtn = (Button) pwView.findViewById(R.id.sureBtn);
        // The window is created only when none exists yet; the text and button handlers are set on
        // the views inflated in this call.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(pwView,
                    ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
        }
        tipText.setText(text);
        popupWindow.setFocusable(true);
        popupWindow.setTouchable(true);
        popupWindow.setBackgroundDrawable(new BitmapDrawable());
        popupWindow.setOutsideTouchable(true);
        SetPopuBgAlpha.set(0.5f, activity);
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                // By the time this listener runs the popup has already closed, so dissPopu skips
                // its body and the next line restores the alpha for Back or outside-touch closes.
                dissPopu();
                SetPopuBgAlpha.set(1.0f, activity);
            }
        });
        cancelBtn.setOnClickListener(this);
        sureBtn.setOnClickListener(this);
        popupWindow.showAtLocation(pwView, Gravity.CENTER, 0, 0);
    }
}
