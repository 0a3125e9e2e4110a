/*
 * Shows a choice dialog of three actions that outside touches cannot cancel, and reports the
 * picked action to a listener as an integer index; index 3 means the dialog was left by a key
 * press. Each click handler dismisses first and then notifies the listener if one is set, so
 * callers should register it before the user can interact.
 */
package com.lantario.fine.ui.customview.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;

import com.lantario.fine.R;

/**
 * 添加房源成功后对话框中，其他更多操作选择
 * 自动根据内容自适应大小
 */
public class HouseResource_AddHouseSucceed_MoreActionDialog extends Dialog
{
	private HouseResource_AddHouseSucceed_MoreActionSelectResultListener impl;

	public HouseResource_AddHouseSucceed_MoreActionDialog(Context context)
	{
		this(context, R.style.dialog_public_style);
		setCustomView();
	}

	protected HouseResource_AddHouseSucceed_MoreActionDialog(Context context, int theme)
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
	 * Any key press, not only back, dismisses the dialog and reports index 3. The event is still
	 * passed on to Dialog's default handling.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		disMissDialog();
		if (impl != null)
			impl.moreActionSelectResult(3);
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 设置自定义样式
	 */
	public void setCustomView()
	{
		View view = getLayoutInflater().inflate(R.layout.dialog_houseresoure_addhousesucceed_moreaction, null);
		// Width fills the window and height wraps the content, so the dialog is only as tall as
		// its layout needs.
		this.setContentView(view, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
		this.getWindow().setFlags(WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM, WindowManager.LayoutParams.FLAG_ALT_FOCUSABLE_IM);

		view.findViewById(R.id.layout_intoRenter).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				disMissDialog();
				if (impl != null)
					impl.moreActionSelectResult(0);
			}
		});
		view.findViewById(R.id.layout_lookHouseResouce).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				disMissDialog();
				if (impl != null)
					impl.moreActionSelectResult(1);
			}
		});
		view.findViewById(R.id.layout_publishHouseResouce).setOnClickListener(new View.OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				disMissDialog();
				if (impl != null)
					impl.moreActionSelectResult(2);
			}
		});
		// With outside touches disabled, the three click handlers and the key handler are the only
		// paths in this class that close the dialog and notify the listener.
		setCanceledOnTouchOutside(false);// 外部不可取消

		super.setContentView(view);
	}

	/**
	 * 设置对话框选择结果监听器接口，
	 * index=0：录入租客信息；index=1：查看房源；index=2：发布房源；index=3：退出
	 */
	public static interface HouseResource_AddHouseSucceed_MoreActionSelectResultListener
	{
		public void moreActionSelectResult(int index);
	}

	public void setHouseResource_AddHouseSucceed_MoreActionSelectResultListener(
			HouseResource_AddHouseSucceed_MoreActionSelectResultListener impl)
	{
		this.impl = impl;
	}
}
