/*
 * Collects a tenant's mobile number, name and ID card number, checks them with the server and then
 * hands them on to InputRentDateActivity. Typing an 11-character number triggers checkPhoneNumber,
 * and its reply goes through mhandler either to fill in and lock the name and a masked ID, or to
 * clear and unlock both fields. Pressing the next button calls CheckRealNameIsTrue. On success the
 * received intent is reused to start the date screen; on failure getErrNumber fetches the server's
 * error count, which decides whether an image code is shown by getGraphVerifyCode and sent with
 * the next attempt. The fields goType, IDcard and count carry state between these callbacks.
 */
package com.lantario.fine.module.resources.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lantario.fine.R;
import com.lantario.fine.common.BaseFragmentActivity;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.eventbus.EventBusUtil;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.interf.Apply;
import com.lantario.fine.module.home.activity.MainActivity;
import com.lantario.fine.ui.dialog.ShowInfoPopu;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.ViewEventUtils1;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

public class InputRentInfoActivity extends BaseFragmentActivity implements
		TextWatcher{
	/**
	 * The intent this activity was started with. CheckRealNameIsTrue later retargets and reuses
	 * it, so its extras travel on to the next screen.
	 */
	private Intent intent;
	private String mobileNumber;
	private String order_tenant_name;
	private String order_tenant_idcard;
	/**
	 * The full ID number sent for verification. When goType is 2 it holds the unmasked number from
	 * the phone lookup, while etIdCard shows only a masked copy.
	 */
	private String IDcard;
	/**
	 * A value of 2 makes both back paths return to MainActivity. Any other value, including the
	 * default 0 when the extra is absent, just finishes.
	 */
	private int back_type;
	/**
	 * 更新信息
	 */
	private static final int UPDATE = 2;
	private static final int NORESULT =3;
	/**
	 * The error count last reported by the server. From 3 upward the typed image code is sent
	 * instead of "0"; since it starts at 0, the first attempts never send a code.
	 */
	private int count = 0;
	@Bind(R.id.btnBack2)
	Button btnBack2;
	@Bind(R.id.textHeadTitle2)
	TextView textHeadTitle2;
	@Bind(R.id.layout_header)
	RelativeLayout layoutHeader;
	@Bind(R.id.et_mobileNumber)
	EditText etMobileNumber;
	@Bind(R.id.et_Name)
	EditText etName;
	@Bind(R.id.et_IdCard)
	EditText etIdCard;
	@Bind(R.id.next_inputTime)
	Button nextInputTime;
	@Bind(R.id.err_text)
	TextView errText;
	@Bind(R.id.llErr)
	LinearLayout llErr;
	@Bind(R.id.et_check_code)
	EditText etCheckCode;
	@Bind(R.id.iv_codeNumber)
	ImageView ivCodeNumber;
	@Bind(R.id.code_view)
	View codeView;
	@Bind(R.id.ll_checkcode)
	LinearLayout llCheckcode;
	/**
	 * 1 means the ID is read from etIdCard on submit. 2 means it was filled in from the phone
	 * lookup and IDcard already holds the full value.
	 */
	private int goType = 1;
	/**
	 * 更新对应的UI
	 */
	private Handler mhandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			Bundle bundle;
			switch (msg.what) {
			case UPDATE:
				bundle = msg.getData();
				String name = bundle.getString("name");
				goType = 2;
				IDcard = bundle.getString("id_card");
				// Keeps the first 6 characters and everything from the 15th on, and hides the 8 in
				// between. For example, "ABCDEFGHIJKLMNOPQR" is shown as "ABCDEF********OPQR".
				String idcard = IDcard.substring(0,6)
						+"********"+IDcard.substring(14);
				etIdCard.setText(idcard);
				etName.setText(name);
				break;
				// Clears both fields and goes back to reading the ID from the edit text on submit.
				case NORESULT:
					goType =1;
					etIdCard.setText("");
					etName.setText("");
					break;
			}

		}
	};


	/**
	 * 获取图形验证码
	 */
	public void getGraphVerifyCode(){
		// Queues the request, so the calling thread (the UI thread from the click listener and the
		// error-count callback) does not wait on the network; the image is set on the UI thread.
		String access_token = ConfigUtils.getAccess_token();
		//允许在主线程访问网络
		StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
		StrictMode.setThreadPolicy(policy);
		OkHttpClient okHttpClient = new OkHttpClient();
		FormBody body = new FormBody.Builder()
				.add("access_token", access_token)
				.build();
		Request request = new Request.Builder()
				.post(body)
				.url(NetUrlUtils.setUrl("/House/getVerify.html"))
				.build();
		// Kept here: onDestroy's unbind clears ivCodeNumber before a late reply.
		final ImageView image = ivCodeNumber;
		okHttpClient.newCall(request).enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				e.printStackTrace();
			}

			@Override
			public void onResponse(Call call, Response execute) throws IOException {
				// The body is decoded as an image on the callback's thread. Only the final
				// setImageBitmap is posted, so it runs on the UI thread.
				ResponseBody responseBody = execute.body();
				InputStream inputStream = responseBody.byteStream();
				final Bitmap bitmap = BitmapFactory.decodeStream(inputStream);
				image.post(new Runnable() {
					@Override
					public void run() {
						image.setImageBitmap(bitmap);
					}
				});
			}
		});

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_input_rent_info);
		// Binding must come before initData and initView, because both read the bound views.
		ButterKnife.bind(this);
		initData();
		initView();//初始化控件
	}

	/**
	 * 获取上一个Activity传递过来的数值
	 */
	private void initData() {
		intent = getIntent();
		String btitle = intent.getStringExtra("btitle");
		String broom_sn = intent.getStringExtra("broom_sn");
		back_type = intent.getIntExtra("back_type",0);
		// The title is the two extras joined with no separator.
		textHeadTitle2.setText(btitle + broom_sn);
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		ButterKnife.unbind(this);
	}

	/**
	 * 初始化控件和接听和事件
	 */
	private void initView() {
		etIdCard.setClickable(true);//设置可编辑
		llErr.setVisibility(View.GONE);
		btnBack2.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {

				// Uses the same logic as the back key in onKeyDown. With back_type 2 it posts
				// event Message(1,2) and opens MainActivity before finishing.
				if(back_type==2){
					Intent intent = new Intent(InputRentInfoActivity.this,MainActivity.class);
					EventBusUtil.post(new com.lantario.fine.eventbus.Message(1,2));
					startActivity(intent);
					finish();
				}else {
					finish();
				}
			}
		});
		//添加电话业务监听事件
		etMobileNumber.addTextChangedListener(this);
		//完成所有的输入后，才激活下一步
		Apply apply = new Apply() {
			@Override
			public boolean apply() {
				// Hides the error row each time this check runs. It returns true only when the
				// trimmed number has exactly 11 characters and both name and ID are non-empty; the
				// name is not trimmed, so spaces alone count.
				ViewEventUtils1.setVisibility(llErr, View.GONE);
				return etMobileNumber.getText().toString().trim().length()==11&&
						etName.getText().toString().length()!=0&&
						etIdCard.getText().toString().length()!=0;
			}
		};
		ViewEventUtils1.addTextViewEnableListener
				(nextInputTime,apply,etIdCard,etMobileNumber,etName);

		//执行下一步的操作函数
		nextInputTime.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// With goType 2 the field shows only a masked ID, so the full value kept in IDcard
				// from the lookup is sent instead.
				if(goType==1){
					IDcard =  etIdCard.getText().toString();
				}
				String rentName = etName.getText().toString();
				String checkCode = etCheckCode.getText().toString().trim();

				MLogUtils.e(TAG,"IDcard");
				// count is set by getErrNumber after a failed check. While it is below 3 the
				// server receives "0" as the code.
				if (count<3){
					//次数小于3的时候不验证验证码
					CheckRealNameIsTrue(rentName,IDcard,"0");
				}else{
					//验证验证码的正确
					CheckRealNameIsTrue(rentName,IDcard,checkCode);
				}
			}
		});
		//点击更换验证码
		ivCodeNumber.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				getGraphVerifyCode();
			}
		});
	}

	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {

	}

	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {

	}

	/**
	 * 对电话号码进行操作查询
	 */
	private void checkPhoneNumber() {
		String access_token = ConfigUtils.getAccess_token();
		FormBody body = new FormBody.Builder()
				.add("phone",mobileNumber)
				.add("access_token",access_token)
				.build();
		HttpClient.post(NetUrlUtils.setUrl("/House/getRental.html"), body, new HttpResponseHandler() {
			@Override
			public void onFailure(Request request, IOException e) {
				super.onFailure(request, e);
			}

			@Override
			public void onSuccess(int statusCode, String response) {
				super.onSuccess(statusCode, response);
				MLogUtils.e("-----核对手机信息------", "HOUSEN···weess: "+response.toString());

				// Non-200 replies change nothing, so the fields keep their current state.
				if(statusCode==200){
					JSONObject jsonObject = JSON.parseObject(response);
					String code = jsonObject.getString("service_code");
					String msg = jsonObject.getString("service_msg");
					// Only service_code "2000" counts as a lookup result. Any other code unlocks
					// and clears the fields, the same as an empty list.
					boolean equals = "2000".equals(code);
					if (equals){
						JSONArray service_list = jsonObject.getJSONArray("service_list");
						if (service_list.size()>0){
							// Each entry overwrites the tenant fields and sends its own message.
							// Because messages are handled in order, with several entries the last
							// one decides what the fields show.
							for (int i = 0; i < service_list.size(); i++) {
								JSONObject jsonObject1 = service_list.getJSONObject(i);
								order_tenant_name = jsonObject1.getString("order_tenant_name");
								order_tenant_idcard = jsonObject1.getString("order_tenant_idcard");
								// An entry without an ID number unlocks both fields and sends
								// NORESULT, which clears them.
								if (TextUtils.isEmpty(order_tenant_idcard)){
									etName.setClickable(true);
									etName.setEnabled(true);
									etName.setFocusable(true);
									etIdCard.setClickable(true);
									etIdCard.setEnabled(true);
									etIdCard.setFocusable(true);
									Message message = mhandler.obtainMessage();
									message.what =NORESULT;
									mhandler.sendMessage(message);
								}else {
									Message message = mhandler.obtainMessage();
									// Disabling stops edits to the filled-in name and masked ID.
									// UPDATE then sets goType to 2 so that the full ID is used on
									// submit.
									etName.setClickable(false);
									etName.setEnabled(false);
									etIdCard.setClickable(false);
									etIdCard.setEnabled(false);
									message.what = UPDATE;
									Bundle bundle = new Bundle();
									bundle.putString("name", order_tenant_name);
									bundle.putString("id_card", order_tenant_idcard);
									message.setData(bundle);
									mhandler.sendMessage(message);
								}
							}
						}else {
							etName.setClickable(true);
							etName.setEnabled(true);
							etName.setFocusable(true);
							etIdCard.setClickable(true);
							etIdCard.setEnabled(true);
							etIdCard.setFocusable(true);
							Message message = mhandler.obtainMessage();
							message.what =NORESULT;
							mhandler.sendMessage(message);
						}

					}else {
						etName.setClickable(true);
						etName.setEnabled(true);
						etName.setFocusable(true);
						etIdCard.setClickable(true);
						etIdCard.setEnabled(true);
						etIdCard.setFocusable(true);
						Message message = mhandler.obtainMessage();
						message.what =NORESULT;
						mhandler.sendMessage(message);
						MLogUtils.e("号码查询结果+++++",msg);
					}
				}

			}
		});
	}



	/**
	 * 核对实名信息接口,失败时获取验证的错误次数
	 */
	private void CheckRealNameIsTrue(final String rentName , final String IDcard , final String checkCode ){
		String access_token = ConfigUtils.getAccess_token();
		FormBody body = new FormBody.Builder()
				.add("real_name",rentName)
				.add("id_card",IDcard)
				.add("verify",checkCode)
				.add("access_token",access_token)
				.build();
		HttpClient.post(NetUrlUtils.setUrl("/House/rentalIdCardAuth.html"), body, new HttpResponseHandler() {
			@Override
			public void onFailure(Request request, IOException e) {
				super.onFailure(request, e);
			}

			@Override
			public void onSuccess(int statusCode, String response) {
				super.onSuccess(statusCode, response);
				MLogUtils.e("-----核对实名验证------", "HOUSEN···weess: "+response.toString());
				if(statusCode==200){
					JSONObject jsonObject = JSON.parseObject(response);
					String code = jsonObject.getString("service_code");
					boolean equals = "2000".equals(code);
					if (equals){
						String mobileNumber = etMobileNumber.getText().toString().trim();
						// This local check runs after the server accepts: the number must have 11
						// characters and start with "1", the ID exactly 18 characters, and the
						// name must be non-empty. IDcard here is the parameter passed from the
						// click handler, not the field.
						if(mobileNumber.length()==11&& mobileNumber.startsWith("1") && IDcard.length()==18 && rentName.length()>0){
							// The reused intent keeps the extras this activity received (title,
							// room number, back_type) alongside the three added here.
							intent.setClass(InputRentInfoActivity.this, InputRentDateActivity.class);
							intent.putExtra("mobileNumber",mobileNumber);
							intent.putExtra("rentName",rentName);
							intent.putExtra("IDcard",IDcard);
							startActivity(intent);
						}else {
							llErr.setVisibility(View.VISIBLE);
							errText.setText("请检查一下电话号码或者身份证是否正确\n身份证18位,电话11位");
						}
					}else {
						String message = jsonObject.getString("service_msg");
						// Shows the server's message, then fetches the error count to decide
						// whether the next attempt needs an image code.
						new ShowInfoPopu(InputRentInfoActivity.this).show(message);
						getErrNumber();
					}
				}

			}
		});
	}
	/**
	 * 根据失败次数，进行展示
	 */
	private void getErrNumber() {
		String access_token = ConfigUtils.getAccess_token();
		FormBody build = new FormBody.Builder()
				.add("access_token",access_token)
				.build();
		HttpClient.post(NetUrlUtils.setUrl("/House/countRentErr.html"),build,new HttpResponseHandler(){
			@Override
			public void onFailure(Request request, IOException e) {
				super.onFailure(request, e);
			}

			@Override
			public void onSuccess(int statusCode, String response) {
				super.onSuccess(statusCode, response);
				MLogUtils.e("-----失误次数------", "HOUSEN···weess: "+response.toString());
				if(statusCode==200){
					JSONObject jsonObject = JSON.parseObject(response);
					String code = jsonObject.getString("service_code");
					if("2000".equals(code)){
						JSONObject extra = jsonObject.getJSONObject("service_extra");
						// For example, a count of 2 keeps the code row hidden and the next submit
						// still sends "0"; a count of 3 shows the row and requests a fresh image.
						count = extra.getInteger("count");
						Log.e(TAG, " 次数显示onSuccess: +"+count);
						if(count<3){
							llCheckcode.setVisibility(View.GONE);
							codeView.setVisibility(View.GONE);
						}else {
							llCheckcode.setVisibility(View.VISIBLE);
							codeView.setVisibility(View.VISIBLE);
							getGraphVerifyCode();

						}
					}
				}
			}
		});
	}

	@Override
	public void afterTextChanged(Editable s) {
		// The lookup runs after any edit that leaves exactly 11 trimmed characters. Replacing one
		// digit of a full number therefore queries the server again.
		if (s.length()!=0) {
			mobileNumber = etMobileNumber.getText().toString().trim();
			if(mobileNumber.length()==11){
				checkPhoneNumber();
			}
		}
	}
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Mirrors the header back button. The key event is still passed to super.onKeyDown
		// afterwards.
		if (keyCode == KeyEvent.KEYCODE_BACK) {

			if(back_type==2){
				Intent intent = new Intent(InputRentInfoActivity.this,MainActivity.class);
				EventBusUtil.post(new com.lantario.fine.eventbus.Message(1,2));
				startActivity(intent);
				finish();
			}else {
				finish();
			}
		}
		return super.onKeyDown(keyCode, event);
	}

}
