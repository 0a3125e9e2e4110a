/*
 * Builds a bottom popup in code for editing one amount: a title, a decimal number field, and
 * cancel and confirm buttons. While the popup is open the activity window is dimmed, and it is
 * restored on any dismiss. On confirm the trimmed input is written into the target TextView, but
 * only when it is not empty.
 */
package com.lantario.fine.ui.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.text.InputType;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

/**
 * 修改单项金额的弹窗：确定后把输入的金额写入TextView，没有输入时不改
 */
public class ChangeSingleItemPopu {
    private Activity context;
    private TextView textView;

    public ChangeSingleItemPopu(Activity context, TextView textView) {
        this.context = context;
        this.textView = textView;
    }

    public void showRentPopu(String title) {
        // Converts 16dp to pixels for the padding; at a density of 3 this gives 48px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(18);
        titleView.setTextColor(Color.parseColor("#303132"));
        root.addView(titleView);
        final EditText input = new EditText(context);
        // The decimal flag lets the keyboard accept a point, so a value like "1200.50" can be
        // typed.
        input.setInputType(InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL);
        input.setHint("请输入" + title);
        root.addView(input, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        LinearLayout buttons = new LinearLayout(context);
        Button cancelBtn = new Button(context);
        cancelBtn.setText("取消");
        Button sureBtn = new Button(context);
        sureBtn.setText("确定");
        buttons.addView(cancelBtn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(sureBtn, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);

        // The last argument makes the popup focusable, so the EditText inside it can receive
        // keyboard input.
        final PopupWindow pw = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pw.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        // Together with the background drawable set just above, this lets a touch outside the
        // popup dismiss it.
        pw.setOutsideTouchable(true);
        // The window is dimmed before showing. The dismiss listener restores it for every way the
        // popup can close: cancel, confirm, outside touch or back.
        SetPopuBgAlpha.set(0.5f, context);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                SetPopuBgAlpha.set(1f, context);
            }
        });
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                String money = input.getText().toString().trim();
                // Empty or whitespace-only input leaves the TextView's current text unchanged, but
                // the popup still closes.
                if (money.length() > 0) {
                    textView.setText(money);
                }
                pw.dismiss();
            }
        });
        // The TextView only supplies the window to attach to; Gravity.BOTTOM places the popup at
        // the bottom of the screen.
        pw.showAtLocation(textView, Gravity.BOTTOM, 0, 0);
    }
}
