/*
 * Builds a dialog that slides in from the bottom and offers two choices, camera or album. The
 * constructor inflates the layout and sets up the window, so the dialog is ready to show once
 * constructed. A tap on either button first dismisses the dialog and then reports 1 for camera or
 * 2 for album through the optional listener. With no listener set, a tap only dismisses.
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
 * 选择拍照或从相册中选择照片的对话框(不含取消选择按钮)
 */
public class SelectAndTakePhotoDialog_NoCancelView extends Dialog implements View.OnClickListener{

	/**
	 * Receives 1 when the camera button is tapped and 2 when the album button is tapped.
	 */
	public interface OnSelectPhotoFromOnClickListener {
		public abstract void choosePhotoFromResult(int chooseResultCode);
	}

	/**
	 * Kept for windowDeploy, which casts it to Activity, so the dialog must be built with an
	 * Activity or the cast throws.
	 */
	private Context context;
	private OnSelectPhotoFromOnClickListener impl;

	public SelectAndTakePhotoDialog_NoCancelView(Context context) {
		super(context, R.style.dialog_public_style);
		this.context = context;
		setCustomView();
	}

	/**
	 * <p> 说明:取消弹窗 </p>
	 */
	private void cancelDialog(){
		dismiss();
	}

	/**
	 * <p> 说明:设置自定义的弹窗 </p>
	 */
	private void setCustomView(){
		View layout = getLayoutInflater().inflate(R.layout.dialog_selectandtakephoto_nocancelview, null);
		setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		layout.findViewById(R.id.btn_selectCamera).setOnClickListener(this);
		layout.findViewById(R.id.btn_selectAlbum).setOnClickListener(this);
		windowDeploy();
		// A tap outside the dialog dismisses it without calling the listener.
		setCanceledOnTouchOutside(true);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.btn_selectCamera:		// 拍照
			// The dialog is dismissed before the listener runs, so the listener sees it already
			// closed.
			cancelDialog();
			if (impl != null) {
				impl.choosePhotoFromResult(1);
			}
			break;
		case R.id.btn_selectAlbum:		// 图库
			cancelDialog();
			if (impl != null) {
				impl.choosePhotoFromResult(2);
			}
			break;
		}
	}

	/**
	 * <p> 说明:设置选择拍照或从相册中选择照片回调 </p>
	 */
	public void setOnSelectPhotoFromListener(OnSelectPhotoFromOnClickListener impl) {
		this.impl = impl;
	}

	/**
	 * <p> 说明:设置弹窗的位置、宽、高和入场出场动画 </p>
	 */
	public void windowDeploy() {
		Window dialogWindow = getWindow();
		dialogWindow.setWindowAnimations(R.style.anim_dialogshow_bottom);
		WindowManager.LayoutParams layoutParams = dialogWindow.getAttributes();
		layoutParams.x = 0; // 新位置X坐标
		// Sets the y offset to the full display height while width is full and height wraps
		// content.
		layoutParams.y = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight(); // 新位置Y坐标
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
		dialogWindow.setAttributes(layoutParams);
	}
}
