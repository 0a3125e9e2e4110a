/*
 * Shows a centred popup with a warning text and a button that opens the login screen through
 * UIHelper. Both buttons close the popup. Each call builds a new view and PopupWindow into `pw`,
 * dims the activity to 0.5 alpha, and restores it to 1.0 on every close.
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
import com.lantario.fine.ui.UIHelper;

/**
 * 登录提示弹窗
 */

public class ShowSignPopu {

    private Activity context;
    private PopupWindow pw;

    public ShowSignPopu(Activity context) {
        this.context = context;
    }
    public void showSignInDialog(String warnText){
        View view = LayoutInflater.from(context).inflate(R.layout.exit_layout,null);
        pw = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        Button cancel = (Button) view.findViewById(R.id.cancel_pay);
        Button sure = (Button) view.findViewById(R.id.sure_pay);
        TextView tv1 = (TextView) view.findViewById(R.id.tv1);
        tv1.setText(warnText);
        sure.setText("去登录");
        // With a background drawable and outside-touchable set, a touch outside the popup or the
        // Back key closes it and triggers the dismiss listener.
        pw.setFocusable(true);
        pw.setTouchable(true);
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setOutsideTouchable(true);
        SetPopuBgAlpha.set(0.5f, context);
        // Restores full alpha when the popup closes without a button tap.
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                SetPopuBgAlpha.set(1.0f,context);
                pw.dismiss();
            }
        });
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SetPopuBgAlpha.set(1.0f,context);
                pw.dismiss();
            }
        });
        sure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The login screen is started first, then the popup is closed and the background
                // restored.
                UIHelper.showLogActivity(context);
                SetPopuBgAlpha.set(1.0f, context);
                pw.dismiss();
            }
        });
        // tv1 serves only as the anchor that provides the window; CENTER places the popup in the
        // middle of that window.
        pw.showAtLocation(tv1, Gravity.CENTER, 0, 0);
    }
}
