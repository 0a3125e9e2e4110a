/*
 * Shows a dialog with two tappable layouts for picking which kind of listing to publish, reporting
 * 0 for layout_publishOldHouse and 1 for layout_publishNewHouse to the listener given to the
 * constructor. Either tap dismisses the dialog first and then reports; tapping outside only closes
 * it, with no report.
 */
package com.lantario.fine.ui.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.lantario.fine.R;

/**
 * 选择要发布的房源类型
 */
public class PublishHouser_SelectPublishTypeDialog extends Dialog {
    private Context context;
    private OnSelectPublishTypeListener impl;

    public PublishHouser_SelectPublishTypeDialog(Context context, OnSelectPublishTypeListener listener) {
        super(context, R.style.dialog_public_style);
        this.context = context;
        this.impl = listener;
        // Stored before the views are built, though the click handlers read it only when tapped.
        setCustomView();
    }

    /* 取消本对话框 */
    private void cancelDialog() {
        this.dismiss();
    }

    private void setCustomView() {
        View view = getLayoutInflater().inflate(R.layout.dialog_publishhouser_selectpublishtype, null);
        this.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        //二手房源
        view.findViewById(R.id.layout_publishOldHouse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Closes the dialog before the callback; with a null listener the tap only closes
                // it.
                cancelDialog();
                if (impl != null) {
                    impl.onSelectPublishTypeResult(0);
                }
            }
        });

        //新房源
        view.findViewById(R.id.layout_publishNewHouse).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                cancelDialog();
                if (impl != null) {
                    impl.onSelectPublishTypeResult(1);
                }
            }
        });

        this.setCanceledOnTouchOutside(true);
        super.setContentView(view);
    }

    public interface OnSelectPublishTypeListener {
        void onSelectPublishTypeResult(int type);
    }

}
