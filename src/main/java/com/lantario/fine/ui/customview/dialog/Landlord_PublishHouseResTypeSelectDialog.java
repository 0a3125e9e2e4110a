/*
 * Shows a dialog with two buttons and reports 0 for btn_oldHouseRes or 1 for btn_newHouseRes to a
 * listener. Neither button dismisses the dialog, so it stays open after a choice until it is
 * dismissed elsewhere or touched outside.
 */
package com.lantario.fine.ui.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.lantario.fine.R;

public class Landlord_PublishHouseResTypeSelectDialog extends Dialog {
    private Context context;
    private PublishHouseResTypeSelectListener impl;

    protected Landlord_PublishHouseResTypeSelectDialog(Context context, int theme) {
        super(context, theme);
        this.context = context;
        setCustomView();
    }

    public Landlord_PublishHouseResTypeSelectDialog(Context context, PublishHouseResTypeSelectListener listener) {
        // Delegates to the theme constructor, which builds the views before impl is set; this
        // still works because each click handler reads impl only when clicked.
        this(context, R.style.customProgressDialog);
        this.context = context;
        this.impl = listener;
        setCustomView();
    }

    public Landlord_PublishHouseResTypeSelectDialog(Context context, boolean cancelable, DialogInterface.OnCancelListener cancelListener) {
        super(context, R.style.customProgressDialog);
        setCancelable(cancelable);
        setOnCancelListener(cancelListener);
        this.context = context;
        // Views are built here only when a cancel listener is supplied, and impl is never set by
        // this constructor, so the buttons report nothing in this case.
        if (cancelListener != null) {
            setCustomView();
        }
    }

    private void setCustomView() {
        View view = getLayoutInflater().inflate(R.layout.dialog_landlord_publishhouserestypeselect, null);
        this.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        view.findViewById(R.id.btn_oldHouseRes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // A null impl makes the click do nothing; 0 marks the old-house choice and 1 the
                // new-house choice.
                if (impl != null) {
                    impl.publishHouseResTypeSelectResult(0);
                }
            }
        });

        view.findViewById(R.id.btn_newHouseRes).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (impl != null) {
                    impl.publishHouseResTypeSelectResult(1);
                }
            }
        });

        Window window = this.getWindow(); // 得到对话框
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.gravity = Gravity.CENTER; // 设置重力
        this.setCanceledOnTouchOutside(true);
        super.setContentView(view);
    }

    public interface PublishHouseResTypeSelectListener {
        void publishHouseResTypeSelectResult(int selectType);
    }
}
