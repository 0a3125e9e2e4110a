/*
 * Builds a bottom dialog listing share targets, with an optional QR code area whose visibility
 * depends on showType. Both constructors store their arguments and then build the view, so the
 * fields must be set before setCustomView reads them. Tapping a target dismisses the dialog and
 * reports 1 for QQ, 2 for WeChat, 3 for WeChat moments or 4 for SMS to the listener, if one is
 * set. The cancel button only dismisses.
 */
package com.lantario.fine.ui.customview.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.net.Uri;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lantario.fine.R;

/**
 * 选择分享的方式列表
 */
public class UMengShareDialog extends Dialog implements View.OnClickListener{

	public interface OnSelectShareTypeOnClickListener {
		public abstract void chooseShareResult(int chooseResultCode);
	}

	private Context context;
	private OnSelectShareTypeOnClickListener impl;
	/**
	 * Any value other than 0, 1 or 2 leaves the QR and SMS areas as the layout file defines them.
	 */
	private int showType; // 0----正常布局 1----带二维码的布局 2----隐藏二维码布局和短信布局
	private String qrUrl;

	public UMengShareDialog(Context context, int showType) {
		super(context, R.style.dialog_public_style);
		this.context = context;
		this.showType = showType;
		setCustomView();
	}
	
	/**
	 * Forces showType 1, so the QR area is shown with the given image whenever qrUrl is non-null.
	 */
	public UMengShareDialog(Context context, String qrUrl) {
		super(context, R.style.dialog_public_style);
		this.context = context;
		this.showType = 1;
		// Must be assigned before setCustomView, which reads qrUrl to load the QR image.
		this.qrUrl = qrUrl;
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
		View layout = getLayoutInflater().inflate(R.layout.dialog_umengshare, null);
		setContentView(layout, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		layout.findViewById(R.id.layout_qq).setOnClickListener(this);
		layout.findViewById(R.id.layout_wechat).setOnClickListener(this);
		layout.findViewById(R.id.layout_wxcircle).setOnClickListener(this);
		layout.findViewById(R.id.layout_sms).setOnClickListener(this);
		layout.findViewById(R.id.btn_cancel).setOnClickListener(this);
		
		if(showType == 0){
			layout.findViewById(R.id.layout_QR).setVisibility(View.GONE);
		}else if(showType == 1){
			// With the int constructor and showType 1, qrUrl stays null, so this branch changes
			// nothing and the QR area keeps its layout default.
			if(qrUrl != null){
				layout.findViewById(R.id.layout_QR).setVisibility(View.VISIBLE);
				SimpleDraweeView colorSDV = (SimpleDraweeView) layout.findViewById(R.id.iv_pic);
				// Uri.parse does not validate the string, so whatever is passed is handed to the
				// image view as a URI to load.
				colorSDV.setImageURI(Uri.parse(qrUrl));
			}
		}else if(showType == 2){
			// Type 2 hides both the QR area and the SMS target, so code 4 can no longer be
			// reported.
			layout.findViewById(R.id.layout_QR).setVisibility(View.GONE);
			layout.findViewById(R.id.layout_sms).setVisibility(View.GONE);
		}
		
		windowDeploy();
		setCanceledOnTouchOutside(true);
	}

	@Override
	public void onClick(View v) {
		switch(v.getId()){
		case R.id.layout_qq:		// qq分享
			cancelDialog();
			if (impl != null) {
				impl.chooseShareResult(1);
			}
			break;
		case R.id.layout_wechat:		// 微信分享
			cancelDialog();
			if (impl != null) {
				impl.chooseShareResult(2);
			}
			break;
		case R.id.layout_wxcircle:		// 微信圈分享
			cancelDialog();
			if (impl != null) {
				impl.chooseShareResult(3);
			}
			break;
		case R.id.layout_sms:		// 短信分享
			cancelDialog();
			if (impl != null) {
				impl.chooseShareResult(4);
			}
			break;
		// Cancel dismisses without notifying the listener.
		case R.id.btn_cancel:		// 取消
			cancelDialog();
			break;
		}
	}

	/**
	 * <p> 说明:设置选择方式回调 </p>
	 */
	public void setOnSelectShareTypeOnClickListener(OnSelectShareTypeOnClickListener impl) {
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
		// Same placement as the other bottom dialogs: the y offset is set to the display height,
		// and the context must be an Activity for the cast.
		layoutParams.y = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight(); // 新位置Y坐标
		layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT; // 宽度
		layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT; // 高度
		dialogWindow.setAttributes(layoutParams);
	}
}
