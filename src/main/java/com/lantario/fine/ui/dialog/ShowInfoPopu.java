/*
 * Shows a short text message in a dialog that closes itself after 1500 ms, by posting a shared
 * runnable on a Handler. While the message shows, the activity is dimmed. Both show methods write
 * the single `dialog` field, and dissPopu and the runnable act on it. show replaces any earlier
 * message first. showSuccessOrFailureNote leaves earlier dialogs and pending timers as they are.
 */
package com.lantario.fine.ui.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import com.lantario.fine.R;

/**
 * 自动消失的Toast
 */

public class ShowInfoPopu {

    private Activity context;
    private Dialog dialog;
    /**
     * Created on the thread that builds this object, so that thread needs a Looper; the delayed
     * close then runs on it.
     */
    private Handler handler = new Handler();
    public ShowInfoPopu(Activity context) {
        this.context = context;
    }
    /**
     * Dismisses only a dialog that is showing, and restores full alpha when it does.
     */
    public void dissPopu() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
            SetPopuBgAlpha.set(1.0f,context);
        }
    }
    public void show(String s){
        // Each call first closes the previous message and drops its pending runnable, so the new
        // message gets its full 1500 ms. The old dialog's listener is cleared first, because it
        // runs after this call returns and would dismiss whatever the field then holds.
        handler.removeCallbacks(runnable);
        if (dialog != null) {
            dialog.setOnDismissListener(null);
        }
        dissPopu();
        dialog = new Dialog(context,R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.show_info_popu, null);
        TextView showText = (TextView) view.findViewById(R.id.showText);
        showText.setText(s);

        SetPopuBgAlpha.set(0.5f, context);
        handler.postDelayed(runnable, 1500);

        dialog.setCancelable(true);
        // Restores full alpha on every close path: the timer, Back, or a touch outside.
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                SetPopuBgAlpha.set(1.0f,context);
                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        dialog.show();
    }
    public void showSuccessOrFailureNote(String s){
        // Unlike show, earlier messages and their pending timer are left in place; when a timer
        // fires, it acts on whichever dialog the field holds at that moment.
        dialog = new Dialog(context,R.style.dialog);
        View view = LayoutInflater.from(context).inflate(R.layout.show_info_popu, null);
        TextView showText = (TextView) view.findViewById(R.id.showText);
        showText.setText(s);

        SetPopuBgAlpha.set(0.5f, context);
        handler.postDelayed(runnable, 1500);

        dialog.setCancelable(true);
        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialogInterface) {
                SetPopuBgAlpha.set(1.0f, context);
                dialog.dismiss();
            }
        });

        dialog.setCanceledOnTouchOutside(true);
        dialog.setContentView(view);
        dialog.show();
    }
    // 要执行的操作
    Runnable runnable = new Runnable() {
        public void run()
        {
            try
            {
                dissPopu();
            }catch (Exception e){
                e.printStackTrace();
                System.out.println("exception...");
            }
        }
    };
}
