/*
 * Shows a bottom popup with two text wheels, deposit months from 0 to 12 and payment months from 1
 * to 12. Confirm writes the two selected values into the given TextViews and closes. The activity
 * window is dimmed while the popup is open and restored on any dismiss.
 */
package com.lantario.fine.ui.dialog;

import android.app.Activity;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择押几付几的弹窗：押0到12个月，付1到12个月，确定后写入两个TextView
 */
public class YaFuPopu {
    private Activity context;

    public YaFuPopu(Activity context) {
        this.context = context;
    }

    public void show(final TextView yaText, final TextView fuText) {
        final List<String> yas = new ArrayList<String>();
        final List<String> fus = new ArrayList<String>();
        // yas gets 13 entries ("0" to "12") and fus gets 12 ("1" to "12"). The same wheel index
        // therefore means different numbers: index 0 is "0" for 押 but "1" for 付.
        for (int i = 0; i <= 12; i++) {
            yas.add("" + i);
            if (i > 0) {
                fus.add("" + i);
            }
        }
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.WHITE);
        root.setPadding(pad, pad, pad, pad);
        Button sureBtn = new Button(context);
        sureBtn.setText("确定");
        LinearLayout.LayoutParams btnParams = new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        btnParams.gravity = Gravity.RIGHT;
        root.addView(sureBtn, btnParams);
        LinearLayout wheels = new LinearLayout(context);
        wheels.setGravity(Gravity.CENTER_VERTICAL);
        // Labels and wheels are added left to right in pairs, 押 first, so the row reads 押 [wheel]
        // 付 [wheel].
        final WheelView yaWheel = addWheel(wheels, "押", yas);
        final WheelView fuWheel = addWheel(wheels, "付", fus);
        root.addView(wheels);

        final PopupWindow pw = new PopupWindow(root, ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        pw.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        pw.setOutsideTouchable(true);
        // Dims the activity window before showing; the dismiss listener sets it back to 1f.
        SetPopuBgAlpha.set(0.5f, context);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                SetPopuBgAlpha.set(1f, context);
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each wheel's index is looked up in the same list that filled it, so the text
                // written is exactly the row shown.
                yaText.setText(yas.get(yaWheel.getSeletedIndex()));
                fuText.setText(fus.get(fuWheel.getSeletedIndex()));
                pw.dismiss();
            }
        });
        // yaText only supplies the window to attach to; the popup sits at the bottom of the
        // screen.
        pw.showAtLocation(yaText, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Adds a label and then a wheel with weight 1, so the two wheels share the width left over by
     * the labels.
     */
    private WheelView addWheel(LinearLayout parent, String label, List<String> items) {
        TextView tv = new TextView(context);
        tv.setText(label);
        tv.setTextSize(18);
        tv.setTextColor(Color.parseColor("#303132"));
        parent.addView(tv);
        WheelView wheel = new WheelView(context);
        wheel.setOffset(2);
        wheel.setItems(items);
        // Every popup starts at index 0 (押0, 付1) whatever the TextViews currently show.
        wheel.setSeletion(0);
        parent.addView(wheel, new LinearLayout.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT, 1));
        return wheel;
    }
}
