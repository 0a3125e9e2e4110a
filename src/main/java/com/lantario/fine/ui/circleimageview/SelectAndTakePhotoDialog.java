/*
 * A dialog offering camera, album and cancel buttons, with its window placed by windowDeploy. The
 * constructor inflates the layout, wires all three buttons to onClick, positions the window and
 * lets a touch outside close it. Each button first dismisses the dialog. Camera then reports 1 and
 * album reports 2 to the listener given to setOnSelectPhotoFromListener. If no listener has been
 * set, a tap only closes the dialog.
 */
package com.lantario.fine.ui.circleimageview;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.lantario.fine.R;

public class SelectAndTakePhotoDialog extends Dialog implements View.OnClickListener {

	private Context context;

	public SelectAndTakePhotoDialog(Context context) {
		super(context, R.style.dialog_public_style);
		this.context = context;
		// setCustomView runs inside the constructor, so context must already be stored:
		// windowDeploy reads it to get the display height.
		setCustomView();
	}

	private void cancelDialog() {
		dismiss();
	}

	private void setCustomView() {
		LayoutInflater inflater = getLayoutInflater();
		View view = inflater.inflate(R.layout.dialog_selectandtakephoto, null);
		setContentView(view, new ViewGroup.LayoutParams(
				ViewGroup.LayoutParams.MATCH_PARENT,
				ViewGroup.LayoutParams.MATCH_PARENT));
		view.findViewById(R.id.btn_selectCamera).setOnClickListener(this);
		view.findViewById(R.id.btn_selectAlbum).setOnClickListener(this);
		view.findViewById(R.id.btn_cancel).setOnClickListener(this);

		windowDeploy();
		// Cancel is the only button that just closes; touching outside does the same.
		setCanceledOnTouchOutside(true); // 设置点击Dialog外部任意区域关闭Dialog
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_cancel: {
			cancelDialog();
		}
			break;
		case R.id.btn_selectCamera: {
			// Dismissal comes before the callback, so the listener runs while the dialog is
			// already closing.
			cancelDialog();
			if (impl != null) {
				// 相机选取
				impl.choosePhotoFromResult(1);
			}
		}
			break;
		case R.id.btn_selectAlbum: {
			cancelDialog();
			if (impl != null) {
				// 相册选取
				impl.choosePhotoFromResult(2);
			}
		}
			break;
		}
	}

	public interface OnSelectPhotoFromOnClickListener {
		/**
		 * 通过选取的方式来获取所要的图片
		 * 
		 * @param flag
		 *            1代表拍照，2代表选择相册
		 */
		public void choosePhotoFromResult(int flag);
	}

	/**
	 * Stays null until the setter is called; the null checks in onClick turn a choice made without
	 * a listener into a plain dismissal.
	 */
	private OnSelectPhotoFromOnClickListener impl;

	/**
	 * 设置接口实现对象 对象
	 * 
	 * @param impl
	 */
	public void setOnSelectPhotoFromListener(
			OnSelectPhotoFromOnClickListener impl) {
		this.impl = impl;
	}

	public void windowDeploy() {
		Window window = getWindow(); // 得到对话框
		window.setWindowAnimations(R.style.anim_dialogshow_bottom); // 设置窗口弹出动画
		WindowManager.LayoutParams wl = window.getAttributes();
		wl.x = 0; // 这两句设置了对话框的位置
		// The y offset is the full display height in pixels; the cast means context must be an
		// Activity, or construction throws ClassCastException.
		wl.y = ((Activity) context).getWindowManager().getDefaultDisplay()
				.getHeight();
		wl.width = ViewGroup.LayoutParams.MATCH_PARENT;
		// Full width with wrap-content height, so the dialog spans the screen but is only as tall
		// as its buttons.
		wl.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		window.setAttributes(wl);
	}
}
