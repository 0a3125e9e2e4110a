/*
 * Bottom-anchored dialog offering camera, album and cancel buttons. Every button dismisses the
 * dialog. Camera then reports 1 and album reports 2 to the listener set with
 * setOnSelectPhotoFromListener. Cancel, or a touch outside the dialog, reports nothing.
 */
package com.lantario.fine.ui.customview.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.lantario.fine.R;

/**
 * 功能：相册拍照选择
 */
public class SelectAndTakePhotoDialog extends Dialog implements View.OnClickListener {
    /**
     * Must be an Activity, because windowDeploy casts it to read the display height.
     */
    private Context context;
    private OnSelectPhotoFromOnClickListener impl;

    public SelectAndTakePhotoDialog(Context context) {
        super(context, R.style.dialog_public_style);
        this.context = context;
        setCustomView();
    }


    private void cancelDialog() {
        dismiss();
    }


    private void setCustomView() {
        setContentView(getLayoutInflater().inflate(R.layout.dialog_selectandtakephoto, null), new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));

        findViewById(R.id.btn_selectCamera).setOnClickListener(this);
        findViewById(R.id.btn_selectAlbum).setOnClickListener(this);
        findViewById(R.id.btn_cancel).setOnClickListener(this);


        windowDeploy();
        setCanceledOnTouchOutside(true);
    }

    /**
     * Replaces any earlier listener; with none set, camera and album only close the dialog.
     */
    public void setOnSelectPhotoFromListener(OnSelectPhotoFromOnClickListener impl) {
        this.impl = impl;
    }

    /**
     * Dismissal comes before the callback, so the listener runs with the dialog already closing.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_selectCamera:
                cancelDialog();
                if (impl != null) {
                    impl.choosePhotoFromResult(1);
                }
                break;
            case R.id.btn_selectAlbum:
                cancelDialog();
                if (impl != null) {
                    impl.choosePhotoFromResult(2);
                }
                break;
            case R.id.btn_cancel:
                cancelDialog();
                break;
        }
    }


    //屏幕底部弹出的动画
    public void windowDeploy() {
        Window window = this.getWindow();
        window.setWindowAnimations(R.style.anim_dialogshow_bottom);
        WindowManager.LayoutParams wl = window.getAttributes();

        wl.x = 0;
        // The y offset is the full display height; the width fills the screen and the height wraps
        // the layout.
        wl.y = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        wl.height = WindowManager.LayoutParams.WRAP_CONTENT;
        window.setAttributes(wl);
    }

    /**
     * result is 1 for the camera button and 2 for the album button.
     */
    public interface OnSelectPhotoFromOnClickListener {
        public void choosePhotoFromResult(int result);
    }
}
