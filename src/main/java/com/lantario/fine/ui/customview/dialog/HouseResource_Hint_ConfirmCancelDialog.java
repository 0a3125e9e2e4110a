/*
 * Builds a hint dialog with a title, a message and two buttons; outside touches do not cancel it.
 * The cancel button dismisses by default. The confirm button starts with no click listener, so
 * callers must supply one through setButtonNeutralOnClick. Both buttons' text and the confirm
 * color can be changed after construction.
 */
package com.lantario.fine.ui.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.lantario.fine.R;
import com.lantario.fine.utils.BasicUtil;

/**
 * 带有取消操作确认对话框
 */
public class HouseResource_Hint_ConfirmCancelDialog extends Dialog {
	private TextView tv_dialogtitle, tv_dialogmessage;
	private Button btn_dialogcancel, btn_dialogconfirm;

	public HouseResource_Hint_ConfirmCancelDialog(Context context) {
		this(context, R.style.dialog_public_style);
		setCustomView();
	}

	protected HouseResource_Hint_ConfirmCancelDialog(Context context, int theme) {
		super(context, theme);
		setCustomView();
	}

	/**
	 * 设置取消按钮的点击监听器
	 *
	 * @param listener
	 */
	public void setButtonNegativeOnClick(View.OnClickListener listener) {
		// A null listener is ignored, which keeps the default dismiss. A non-null one replaces it,
		// so it must dismiss the dialog itself if the dialog should close.
		if (listener != null) {
			btn_dialogcancel.setOnClickListener(listener);
		}
	}

	/**
	 * 设置取消按钮的文本
	 *
	 * @param text
	 */
	public void setButtonNegativeText(String text) {
		btn_dialogcancel.setText(text);
	}

	/**
	 * 设置确认按钮的点击监听器
	 *
	 * @param listener
	 */
	public void setButtonNeutralOnClick(View.OnClickListener listener) {
		// There is no null check here, and the confirm button has no default action to preserve.
		btn_dialogconfirm.setOnClickListener(listener);
	}

	/**
	 * 设置确认按钮的文本
	 *
	 * @param text
	 */
	public void setButtonNeutralText(String text) {
		btn_dialogconfirm.setText(text);
	}

	/**
	 * 设置中间按钮的文本颜色
	 *
	 * @param resId
	 *            资源颜色id
	 */
	public void setButtonNeutralTextColor(int resId) {
		btn_dialogconfirm.setTextColor(getContext().getResources().getColor(resId));
	}

	/**
	 * 设置自定义样式
	 */
	public void setCustomView() {
		View view = getLayoutInflater().inflate(R.layout.dialog_houseresoure_hint_confirmcancel, null);
		btn_dialogconfirm = (Button) view.findViewById(R.id.btn_dialogconfirm);
		// 注意添加按钮操作
		btn_dialogcancel = (Button) view.findViewById(R.id.btn_dialogcancel);

		btn_dialogcancel.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				dismiss();
			}
		});

		tv_dialogtitle = (TextView) view.findViewById(R.id.tv_dialogtitle);
		tv_dialogmessage = (TextView) view.findViewById(R.id.tv_dialogmessage);

		this.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		setCanceledOnTouchOutside(false);

		super.setContentView(view);
	}

	/**
	 * 设置对话框的消息
	 *
	 * @param message
	 */
	public void setMessage(String message) {
		// Messages over 40 characters switch to 14sp; for example, 41 characters shrinks and 40
		// keeps the layout size. The size is not reset, so a later short message on the same
		// dialog stays at 14sp.
		if (message != null && message.length() > 40)
			tv_dialogmessage.setTextSize(14);

		tv_dialogmessage.setText(BasicUtil.ToDBC(message));
	}

	/**
	 * 设置对话框的标题
	 *
	 * @param title
	 */
	public void setTitle(String title) {
		// This overloads Dialog.setTitle(CharSequence) rather than overriding it, so only calls
		// with a String argument reach this TextView.
		tv_dialogtitle.setText(title);
	}
}
