/*
 * Builds a one-button hint dialog with a title and a message that outside touches cannot cancel.
 * Its confirm button dismisses the dialog, and its text and color can be changed after
 * construction.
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
 * 房源模块对话框
 */
public class HouseResource_Hint_ConfirmDialog extends Dialog
{
	private TextView tv_dialogtitle, tv_dialogmessage;
	private Button btn_dialogconfirm;

	public HouseResource_Hint_ConfirmDialog(Context context)
	{
		this(context, R.style.dialog_public_style);
		setCustomView();
	}

	protected HouseResource_Hint_ConfirmDialog(Context context, int theme)
	{
		super(context, theme);
		setCustomView();
	}

	/**
	 * 销毁对话框
	 */
	private void disMissDialog()
	{
		dismiss();
	}

	/**
	 * 设置确认按钮的文本
	 *
	 * @param text
	 */
	public void setButtonNeutralText(String text)
	{
		btn_dialogconfirm.setText(text);
	}

	/**
	 * 设置中间按钮的文本颜色
	 *
	 * @param resId
	 *            资源颜色id
	 */
	public void setButtonNeutralTextColor(int resId)
	{
		btn_dialogconfirm.setTextColor(getContext().getResources().getColor(resId));
	}

	/**
	 * 设置自定义样式
	 */
	public void setCustomView()
	{
		View view = getLayoutInflater().inflate(R.layout.dialog_houseresoure_hint_confirm, null);
		// The confirm button's only action is to dismiss, and this class exposes no setter to
		// change that.
		btn_dialogconfirm = (Button) view.findViewById(R.id.btn_dialogconfirm);
		btn_dialogconfirm.setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View arg0)
			{
				disMissDialog();
			}
		});
		tv_dialogtitle = (TextView) view.findViewById(R.id.tv_dialogtitle);
		tv_dialogmessage = (TextView) view.findViewById(R.id.tv_dialogmessage);

		this.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);
		// Outside touches do not close it, which leaves the confirm button or the back key to
		// close it.
		setCanceledOnTouchOutside(false);

		super.setContentView(view);
	}

	/**
	 * 设置对话框的消息
	 *
	 * @param message
	 */
	public void setMessage(String message)
	{
		// Text longer than 40 characters drops to 14sp, and nothing restores the size for later,
		// shorter text.
		if (message != null && message.length() > 40)
			tv_dialogmessage.setTextSize(14);

		tv_dialogmessage.setText(BasicUtil.ToDBC(message));
	}

	/**
	 * 设置对话框的标题
	 *
	 * @param title
	 */
	public void setTitle(String title)
	{
		// This overloads Dialog.setTitle(CharSequence) and is reached only with a String argument.
		// It writes to the layout's title view, not the window title.
		tv_dialogtitle.setText(title);
	}
}
