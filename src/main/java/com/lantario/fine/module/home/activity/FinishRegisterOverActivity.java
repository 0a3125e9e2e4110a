/*
 * Shows the registration-success screen, titled 注册成功 with the back button hidden, and offers two
 * exits: the main screen or the real-name application. Both exits finish this activity. The path
 * to the main screen, from the button or the back key, also posts Message(0, 1) through
 * EventBusUtil before starting MainActivity. Each onResume records a regStep3View analytics event.
 */
package com.lantario.fine.module.home.activity;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.lantario.fine.R;
import com.lantario.fine.common.BaseFragmentActivity;
import com.lantario.fine.eventbus.EventBusUtil;
import com.lantario.fine.eventbus.Message;
import com.lantario.fine.module.my.activity.NameApplyActivity0;

import java.util.HashMap;

public class FinishRegisterOverActivity extends BaseFragmentActivity {

	@Bind(R.id.btnBack)
	LinearLayout btnBack;

	@Bind(R.id.textHeadTitle)
	TextView textHeadTitle;

	@Bind(R.id.btn_goHome)
	Button btnGoHome;

	@Bind(R.id.btn_checkRealName)
	Button btnCheckRealName;

	/**
	 * Must run after ButterKnife.bind, since both listeners are set on bound fields.
	 */
	private void initView() {
		btnGoHome.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FinishRegisterOverActivity.this,
						MainActivity.class);
				EventBusUtil.post(new Message(0, 1));
				startActivity(intent);
				finish();
			}
		});

		btnCheckRealName.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent(FinishRegisterOverActivity.this,
						NameApplyActivity0.class);
				intent.putExtra("appType",0);
				startActivity(intent);
				finish();
			}
		});

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_finish_register_over);
		ButterKnife.bind(this);
		textHeadTitle.setText("注册成功");
		btnBack.setVisibility(View.GONE);
		initView();
	}

	/**
	 * Back is handled the same way as btnGoHome: post the message, open MainActivity and finish.
	 * The key event is still passed to the base class afterwards.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			Intent intent = new Intent(this, MainActivity.class);
			EventBusUtil.post(new Message(0, 1));
			startActivity(intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}

	@Override
	protected void onResume() {
		super.onResume();
		// A fresh map is built on every resume, so each return to this screen logs the event
		// again.
		HashMap<String, String> map = new HashMap<String, String>();
		map.put("phone", "注册第三步");
		map.put("do", "查看");
		MobclickAgent.onEvent(this, "regStep3View", map);
	}

}
