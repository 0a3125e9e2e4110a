/*
 * Shows a bottom popup with three wheel pickers that each list the digits 0 to 5 and start on
 * index 1. On confirm, each wheel's chosen entry is written into one of three TextViews. Closing
 * by an outside touch or back writes nothing, but the dismiss listener still passes 1 to
 * SetPopuBgAlpha.set to undo the 0.5 passed on open.
 */
package com.lantario.fine.ui.dialog;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.lantario.fine.R;

import java.util.Arrays;

/**
 * 列表选择
 */
public class HouseTypePopu {
    /**
     * The three wheels share this array, and confirm reuses it to turn each selected index back
     * into text, so every wheel index must stay within these six entries.
     */
    private static String [] strings={"0","1","2","3","4","5"};
    public static void show(final Activity context, final TextView tv, final TextView ting, final TextView wei) {
        View view = LayoutInflater.from(context).inflate(R.layout.popu_fangtingwei, null);
        final PopupWindow pw = new PopupWindow(view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT, true);
        final WheelView yaWheel=(WheelView) view.findViewById(R.id.ya_Wl);
        final WheelView fuWheel=(WheelView) view.findViewById(R.id.fu_Wl);
        final WheelView weiWheel=(WheelView) view.findViewById(R.id.wei_wl);
       Button sureBtn=(Button)view.findViewById(R.id.sureBtn);

        yaWheel.setOffset(2);
        yaWheel.setItems(Arrays.asList(strings));
        yaWheel.setSeletion(1);
        fuWheel.setOffset(2);
        fuWheel.setItems(Arrays.asList(strings));
        fuWheel.setSeletion(1);
        weiWheel.setOffset(2);
        weiWheel.setItems(Arrays.asList(strings));
        weiWheel.setSeletion(1);

        pw.setFocusable(true);
        pw.setTouchable(true);
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setOutsideTouchable(true);

        SetPopuBgAlpha.set(0.5f, context);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                SetPopuBgAlpha.set(1f, context);
                pw.dismiss();
            }
        });
        sureBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The initial index 1 maps to "1"; the first, second and third wheels feed tv,
                // ting and wei in that order.
                tv.setText(strings[yaWheel.getSeletedIndex()]);
                ting.setText(strings[fuWheel.getSeletedIndex()]);
                wei.setText(strings[weiWheel.getSeletedIndex()]);

                SetPopuBgAlpha.set(1f, context);
                pw.dismiss();

            }
        });
        // tv only supplies the window token; the popup sits at the bottom of the window.
        pw.showAtLocation(tv, Gravity.BOTTOM, 0, 0);
    }
}
