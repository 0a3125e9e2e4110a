/*
 * First screen of password recovery. On create it requests an authorization code, and getCode then
 * passes it to getToken, which keeps the access and refresh tokens and their times in static
 * fields. The confirm button is governed by a check that the trimmed phone number has 11
 * characters and starts with "1". Tapping it posts the phone number and the current access_token
 * to /User/getPwd.html. On success it opens FindPasswordActivity1 with the number; on error it
 * shows the message under the error note. A tap before the token reply arrives sends
 * access_token's starting value.
 */
package com.lantario.fine.module.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.umeng.analytics.MobclickAgent;
import com.lantario.fine.R;
import com.lantario.fine.common.BaseFragmentActivity;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponse;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.interf.Apply;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.ViewEventUtils1;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONObject;

public class FindPasswordActivity0 extends BaseFragmentActivity {
	Activity context;
	private static final String Tag = FindPasswordActivity0.class.getSimpleName();

	/**
	 * Times are milliseconds from System.currentTimeMillis, and stay -1 until a token reply with
	 * code "2000" arrives.
	 */
	static long access_token_time = -1L,refresh_token_time = -1L;
	static String access_token = "",refresh_token = "";

	@Bind(R.id.textHeadTitle)
	TextView textHeadTitle;
	@Bind(R.id.btnBack)
	LinearLayout btnBack;
	@Bind(R.id.et_phone)
	EditText etPhone;

	@Bind(R.id.register_err_note)
	LinearLayout registerErrNote;
	@Bind(R.id.btn_log)
	Button btnLog;
	@Bind(R.id.tv_error)
	TextView tvError;

	private String phonenum;
	/**
	 * Written by getCode and read by getToken; it is static, so every instance of this screen
	 * shares it.
	 */
	static String code = "";
	/**
	 * Sends authorized=yes. On code "2000" it reads service_extra.code and chains to getToken. Any
	 * other code, a failure or a parse error leaves code and the tokens unchanged.
	 */
	public static void getCode(){
		FormBody requestBody = new FormBody.Builder().add("authorized","yes").build();
		HttpClient.post(NetUrlUtils.setUrl("/Authorize.html?response_type=code&client_id=YOUR_CLIENT_ID&state=hgy"),requestBody,new HttpResponseHandler(){
			@Override
			public void onFailure(Request request, IOException e) {
				super.onFailure(request, e);
			}
			@Override
			public void onSuccess(String resultMsg) {
				MLogUtils.e(Tag,"getCode success");
				super.onSuccess(resultMsg);
				try{
					JSONObject json = new JSONObject(resultMsg);
					String service_code = json.getString("service_code");
					if("2000".equals(service_code)){
						JSONObject json_extra = json.getJSONObject("service_extra");
						code = json_extra.getString("code");
						// getToken reads code, so it is called only after code has been assigned.
						getToken();//直接请求token
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
	}
	public static void getToken(){
		FormBody requestBody = new FormBody.Builder().add("grant_type","authorization_code").add("code",code).build();
		HttpClient.postWithBasic(NetUrlUtils.setUrl("/Token.html"),requestBody,new HttpResponseHandler() {
			@Override
			public void onFailure(Request request, IOException e) {
				super.onFailure(request, e);
			}
			@Override
			public void onSuccess(String str) {
				super.onSuccess(str);
				MLogUtils.e(Tag,"TOKEN"+":success");
				try{
					JSONObject json = new JSONObject(str);
					String service_code = json.getString("service_code");
					if ("2000".equals(service_code)) {
						JSONObject service_extra_toen = json.getJSONObject("service_extra");
						//将令牌和申请时间保存起来
						access_token = service_extra_toen.getString("access_token");//	令牌
						// Both timestamps take the moment the reply was handled, not the moment
						// the request was sent.
						access_token_time = System.currentTimeMillis();
						refresh_token = service_extra_toen.getString("refresh_token");//	用于刷新access_token
						refresh_token_time = System.currentTimeMillis();
					}
				}catch(Exception e){
					e.printStackTrace();
				}
			}
		});
	}




	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_password0);
		ButterKnife.bind(this);
		context = this;
		textHeadTitle.setText("找回密码");
		// Starts the code-then-token chain as soon as the screen opens, so a token is in place
		// before the user submits.
		getCode();
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				finish();
			}
		});
		ViewEventUtils1.addTextViewEnableListener(btnLog, new Apply() {
			@Override
			public boolean apply() {
				// The error note is hidden each time this check runs, clearing the previous server
				// message.
				ViewEventUtils1.setVisibility(registerErrNote,View.GONE);
				// Both the length check and the prefix check use the trimmed text.
				if (etPhone.getText().toString().trim().length() == 11 && etPhone.getText().toString().trim().startsWith("1")) {//手机号合法性校验
					return true;
				}
				return false;
			}
		},etPhone);

		btnLog.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Kept in a field so the success callback sends on the same number that was
				// posted.
				phonenum = etPhone.getText().toString().trim();
				FormBody requestBody = new FormBody.Builder()
								.add("phone", phonenum)
								.add("access_token", access_token)
								.build();
						HttpClient.post(NetUrlUtils.setUrl("/User/getPwd.html"),requestBody,new HttpResponse(){
							@Override
							public void onError(String resultMsg) {
								// Shows the server's message inside the error note that the input
								// check hides again.
								registerErrNote.setVisibility(View.VISIBLE);
								tvError.setText(resultMsg);
							}

							@Override
							public void onSuccess(JSONObject json) {
									Intent intent = new Intent(context,FindPasswordActivity1.class);
									intent.putExtra("phonenum",phonenum);
									context.startActivity(intent);
							}
						});
			}
		});

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}


	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	@Override
	protected void onResume() {
		super.onResume();
		// Records an "fpwView" analytics event each time the screen resumes, not only on first
		// display.
		MobclickAgent.onEvent(context,"fpwView");

	}
}
