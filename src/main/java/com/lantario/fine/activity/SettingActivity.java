/*
 * Shows the settings screen: on creation it inflates its layout, binds the header and two option
 * rows, sets the header title and wires click handlers. The back button closes the screen, and the
 * two option rows open the password and phone update screens through UIHelper, passing the
 * activity kept in context.
 */
package com.lantario.fine.activity;

import android.app.Activity;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lantario.fine.R;
import com.lantario.fine.ui.UIHelper;
import com.lantario.fine.ui.swipebacklayout.SwipeBackFragmentActivity;

public class SettingActivity extends SwipeBackFragmentActivity
{
	/**
	 * Holds this activity so the anonymous click listeners can hand it to UIHelper without naming
	 * the outer instance.
	 */
	Activity context;
	@Bind(R.id.btnBack)
	Button btnBack;
	@Bind(R.id.textHeadTitle)
	TextView textHeadTitle;
	@Bind(R.id.tv_update_phone)
	TextView tv_update_phone;
	@Bind(R.id.tv_update_password)
	TextView tv_update_password;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_setting);
		// Binding has to follow setContentView, since the lookups search the layout just inflated,
		// and precede initEvent, which uses the bound fields.
		ButterKnife.bind(this);
		context=this;
		textHeadTitle.setText("设置");
		initEvent();
		
	}
	
	
	
	@Override
	protected void onDestroy() {
		super.onDestroy();
	}



	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
	private void initEvent(){
		
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		
		tv_update_password.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UIHelper.showUpdatePasswordActivity(context);
			}
		});
		
		tv_update_phone.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UIHelper.showUpdatePhoneActivity(context);
			}
		});
	}

}
