/*
 * Provides two separate loading indicators. One is an instance dialog whose inflated layout spins
 * a refresh icon and closes when either icon is tapped. The other is a single static progress
 * dialog managed through showLoadingDialog, isDialogShowing and cancelLoadingDialog. The static
 * helpers share one field, so only one such dialog is tracked at a time. The user cannot dismiss
 * it, so every show needs a matching cancelLoadingDialog call.
 */
package com.lantario.fine.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.ImageView;

import com.lantario.fine.R;
import com.lantario.fine.t3.SweetAlertDialog;

/**
 * 网络通讯数据加载时显示的Dialog
 *
 */
public class LoadingDialog extends Dialog implements View.OnClickListener {

	/**
	 * 当前Activity
	 */
	private Activity mActivity = null;
	/**
	 * 布局填充器
	 */
	private LayoutInflater mLayoutInfInflater = null;
	/**
	 * Dialog内容布局
	 */
	private View mContentView = null;

	/**
	 * Shared by all the static helpers. It keeps pointing at the last dialog created even after
	 * that dialog is cancelled, and the next show replaces it.
	 */
	public static SweetAlertDialog mLoadingDialog;

	/**
	 * LoadingDialog构造方法
	 * 
	 * @param context
	 *            当前Activity
	 * @param cancelable
	 *            设置取消属性(是否能被取消)
	 * @param theme
	 *            主题
	 */
	public LoadingDialog(Activity context, boolean cancelable, int theme) {
		super(context, theme);

		// Cancelable governs the back key only; touches outside the window never dismiss this
		// dialog.
		setCancelable(cancelable);
		setCanceledOnTouchOutside(false);
		mActivity = context;
		mLayoutInfInflater = (LayoutInflater) mActivity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

		mContentView = mLayoutInfInflater.inflate(R.layout.dialog_loading, null);

		setContentView(mContentView);

		ImageView refreshImageView = (ImageView) mContentView.findViewById(R.id.loadingRefreshImageView);
		refreshImageView.setOnClickListener(this);
		// Rotates from -1 to 360 degrees about the icon's centre, one turn per 750 ms at constant
		// speed, restarting each time for Integer.MAX_VALUE repeats.
		RotateAnimation animation = new RotateAnimation(-1, 360, Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF, 0.5f);
		animation.setDuration(750);
		animation.setInterpolator(context, android.R.anim.linear_interpolator);
		animation.setRepeatCount(Integer.MAX_VALUE);
		animation.setRepeatMode(Animation.RESTART);
		refreshImageView.startAnimation(animation);

		ImageView closeImageView = (ImageView) mContentView.findViewById(R.id.loadingCloseImageView);
		closeImageView.setOnClickListener(this);
		// 设置Dialog尺寸
		Window dialogWindow = this.getWindow();
		// Wrap-content size and centre gravity make the window take the layout's own size rather
		// than the theme's.
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.width = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
		lp.gravity = Gravity.CENTER;
		dialogWindow.setAttributes(lp);
	}

	public LoadingDialog(Activity context) {
		// Defaults to cancelable with the loading style.
		this(context, true, R.style.loadingDialogStyle);
		setCanceledOnTouchOutside(false);
	}

	@Override
	public void onClick(View view) {
		// Both icons only cancel the dialog, so tapping the spinning refresh icon dismisses it as
		// well.
		switch (view.getId()) {
		case R.id.loadingRefreshImageView:
			cancel();
			break;
		case R.id.loadingCloseImageView:
			cancel();
			break;
		default:
			break;
		}
	}

	@Override
	public void show() {
		// Shows nothing once the activity is finishing, since adding a window to such an activity
		// fails.
		if (mActivity == null) {
			return;
		}
		if (mActivity == null || !mActivity.isFinishing()) {
			super.show();
		}
	}

	/**
	 * Reports only the static progress dialog, not instances of this class.
	 */
	public static boolean isDialogShowing() {
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			return true;
		}

		return false;
	}

	public static void showLoadingDialog(final Context context) {
		// Creates a new dialog only when none is visible, so repeated calls while one is showing
		// do not stack dialogs.
		if (mLoadingDialog == null || !mLoadingDialog.isShowing()) {
			// Any exception from building or showing is swallowed, leaving no dialog and no signal
			// to the caller.
			try {
				mLoadingDialog = new SweetAlertDialog(context, SweetAlertDialog.PROGRESS_TYPE);
				mLoadingDialog.getProgressHelper().setBarColor(Color.parseColor("#A5DC86"));
				mLoadingDialog.setTitleText("数据加载中。。。");
				mLoadingDialog.setCancelable(false);
				mLoadingDialog.show();
			} catch (Exception e) {
			}
		}

	}

	public static void cancelLoadingDialog() {
		// Does nothing when no dialog is showing, so calling it more than once has no further
		// effect.
		if (mLoadingDialog != null && mLoadingDialog.isShowing()) {
			try {
				mLoadingDialog.cancel();
			} catch (Exception e) {
			}
		}

	}
}
