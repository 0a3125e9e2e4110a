/*
 * Second step of registration: the user enters an SMS verification code and a password for a phone
 * number passed in by the previous screen. On creation, an authorization code is requested and
 * exchanged for access and refresh tokens, which are kept in static fields. The code button first
 * checks the phone with the server, then asks for an SMS and runs a 60-second countdown. The
 * submit button posts the phone, the MD5 of the password and the code. On success it stores the
 * login state, sets a push alias through mHandler and opens the next screen. Every request reads
 * the static tokens at click time, so it depends on getToken having finished by then.
 */
package com.lantario.fine.module.home.activity;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.umeng.analytics.MobclickAgent;
import com.lantario.fine.R;
import com.lantario.fine.common.BaseFragmentActivity;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.eventbus.EventBusUtil;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponse;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.interf.Apply;
import com.lantario.fine.jpush.ExampleUtil;
import com.lantario.fine.safe.MD5;
import com.lantario.fine.ui.customview.dialog.ActionWaitDialog;
import com.lantario.fine.ui.dialog.ShowInfoPopu;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.UiThreadExecutor;
import com.lantario.fine.utils.ViewEventUtils1;

import java.io.IOException;
import java.util.HashMap;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 输入手机验证码
 */
@SuppressLint("HandlerLeak")
public class FinishRegisterActivity extends BaseFragmentActivity {
	private static final String Tag = FinishRegisterActivity.class.getSimpleName();
	
	/**
	 * Holds this activity so that the inner callbacks can pass it to analytics, popups and
	 * startActivity.
	 */
	Activity context;
	/**
	 * Shown when submit is tapped, and dismissed in both the error and success callbacks of the
	 * register request.
	 */
	ActionWaitDialog dialog;
	String yzm = "";
	/**
	 * et_yzm and password are overwritten from the inputs on every submit tap.
	 */
	String et_yzm = "";
	String password = "";

	/**
	 * These fields stay null until ButterKnife.bind runs in onCreate, so nothing may touch them
	 * earlier.
	 */
	@Bind(R.id.textHeadTitle)
	TextView textHeadTitle;
	@Bind(R.id.btnBack)
	LinearLayout btnBack;
	@Bind(R.id.tv_phone)
	TextView tvPhone;
	@Bind(R.id.et_message)
	EditText etMessage;
	@Bind(R.id.et_password)
	EditText etPassword;
	@Bind(R.id.register_err_note)
	LinearLayout registerErrNote;
	@Bind(R.id.finish_register_next)
	Button finishRegisterNext;
	@Bind(R.id.btn_get_code)
	Button getCode;
	@Bind(R.id.saveLevel)
	TextView saveLevel;
	@Bind(R.id.tv_error)
	TextView tvError;
	@Bind(R.id.saveLevelview)
	LinearLayout saveLevelview;

	/**
	 * Filled from the intent in onCreate. It is sent in the check, SMS and register requests, and
	 * saved as the user's phone on success.
	 */
	private String phonenumber = "";

	/**
	 * A 60-second countdown with 1-second ticks. It is started only after the SMS request
	 * succeeds, and it keeps the code button disabled until it finishes.
	 */
	private CountDownTimer timer = new CountDownTimer(60000, 1000) {

		@SuppressLint("NewApi")
		@SuppressWarnings("deprecation")
		@Override
		public void onTick(long millisUntilFinished) {
			// Integer division of the remaining time gives the label; for example, 59400 ms left
			// shows "59秒后重获".
			getCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.register_get_code_grey_icon));;
			getCode.setText((millisUntilFinished / 1000) + "秒后重获");
			getCode.setEnabled(false);
		}

		@SuppressLint("NewApi")
		@SuppressWarnings("deprecation")
		@Override
		public void onFinish() {
			// Re-enables the button and restores its normal label and background so that a new
			// code can be requested.
			getCode.setBackgroundDrawable(getResources().getDrawable(R.drawable.register_get_code_icon));;
			getCode.setEnabled(true);
			getCode.setText("获取验证码");
		}
	};

	/**
	 * The what values that mHandler dispatches to JPush alias or tag setting.
	 */
	private static final int MSG_SET_ALIAS = 1001;
	private static final int MSG_SET_TAGS = 1002;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_finish_register);
		// Binding must come before any listener wiring below, because every view field is used
		// there.
		ButterKnife.bind(this);
		context = this;
		dialog = new ActionWaitDialog(FinishRegisterActivity.this);
		
		// Starts the asynchronous token chain (getCode, then getToken) before the screen is set
		// up. The tokens arrive later through the static fields.
		getCode();
		
		// 获取输入的手机号
		phonenumber = getIntent().getStringExtra("phonenum");
		// Shows the phone number taken from the "phonenum" extra.
		tvPhone.setText(phonenumber);

		// 标题栏
		textHeadTitle.setText("完成注册");
		// 返回按钮
		btnBack.setVisibility(View.VISIBLE);
		// The back button only closes this screen; it does not cancel pending requests.
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		// The predicate decides whether the submit button is enabled. Each evaluation also hides
		// the error note.
		ViewEventUtils1.addTextViewEnableListener(finishRegisterNext,
				new Apply() {

					@Override
					public boolean apply() {
						ViewEventUtils1.setVisibility(registerErrNote,
								View.GONE);
						// The code must be non-empty and the trimmed password must be 6 to 20
						// characters. For example, "abc12" (5) fails, "abc123" (6) passes, and 21
						// characters fails.
						if (etMessage.getText().length() > 0
								&& etPassword.getText().toString().trim()
										.length() > 5
								&& etPassword.getText().toString().trim()
										.length() < 21) {
							return true;
						} else {
							return false;
						}
					}
				}, etMessage, etPassword);

		// 获取验证码
		getCode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Disables the button at once so that repeated taps cannot start parallel
				// requests. Every failure path below re-enables it.
				getCode.setText("发送中...");
				getCode.setEnabled(false);
				// 验证手机号是否已经注册
				FormBody bodyParams = new FormBody.Builder().add("phone", phonenumber).add("access_token", access_token).build();
				// The phone is checked first. The SMS request is sent only if this check answers
				// "2000".
				HttpClient.post(NetUrlUtils.setUrl("/User/checkPhone.html"), bodyParams, new HttpResponseHandler() {

					@Override
					public void onFailure(Request request, IOException e) {
						// On network failure the button is simply restored. No error note is
						// shown.
						super.onFailure(request, e);
						MLogUtils.e("CHECKPHONE error", e.toString());
						getCode.setText("获取验证码");
						getCode.setEnabled(true);
					}

					@Override
					public void onSuccess(String result) {
						super.onSuccess(result);
						MLogUtils.e(Tag, "CHECKPHONE success:" + result.toString());
						JSONObject json;
						try {
							json = new JSONObject(result);
							String service_code = json.getString("service_code");
							String service_msg = json.getString("service_msg");
							// 验证成功，可以获取验证码
							if ("2000".equals(service_code)) {
								// This request uses type "reg" and the same phone and access token
								// as the check.
								FormBody bodyParams = new FormBody.Builder().add("phone", phonenumber).add("type", "reg").add("access_token", access_token).build();
								HttpClient.post(NetUrlUtils.setUrl("/user/sendMsgCode.html"), bodyParams, new HttpResponseHandler() {

									@Override
									public void onFailure(Request request, IOException e) {
										super.onFailure(request, e);
										getCode.setText("获取验证码");
										getCode.setEnabled(true);
									}

									@Override
									public void onSuccess(String result) {
										super.onSuccess(result);
										MLogUtils.e(Tag, "getphonecode success" + result.toString());
										JSONObject json;
										try {
											json = new JSONObject(result);
											String service_code = json.getString("service_code");
											String service_msg = json.getString("service_msg");
											// 获取验证码成功
											if (service_code.equals("2000")) {
												// The countdown begins only here, so the button
												// stays disabled only after a confirmed send.
												timer.start();
												json.getJSONObject("service_extra");
												
											// 获取验证码失败
											} else {
												// The server's message is shown in the error note
												// and the button is restored for another try.
												registerErrNote.setVisibility(View.VISIBLE);
												tvError.setText(service_msg);
												getCode.setText("获取验证码");
												getCode.setEnabled(true);
											}
										} catch (Exception e) {
											e.printStackTrace();
											getCode.setText("获取验证码");
											getCode.setEnabled(true);
										}

									}
								});

							} else if ("5200".equals(service_code)) {
								// The codes "5200", "1003" and any other non-"2000" code all show
								// service_msg and restore the button. "1003" also appends a note
								// saying that the code cannot be fetched.
								registerErrNote.setVisibility(View.VISIBLE);
								tvError.setText(service_msg);
								getCode.setText("获取验证码");
								getCode.setEnabled(true);
							} else if ("1003".equals(service_code)) {
								getCode.setText("获取验证码");
								registerErrNote.setVisibility(View.VISIBLE);
								tvError.setText(service_msg + ",不能获取验证码");
								getCode.setEnabled(true);
							} else {
								registerErrNote.setVisibility(View.VISIBLE);
								tvError.setText(service_msg);
								getCode.setText("获取验证码");
								getCode.setEnabled(true);
							}
						} catch (Exception e) {
							// A response that is not JSON, or lacks service_code or service_msg,
							// lands here. It only restores the button.
							e.printStackTrace();
							getCode.setText("获取验证码");
							getCode.setEnabled(true);
						}

					}
				});
			}
		});

		// 提交-->注册
		finishRegisterNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				//start loading..
				dialog.setDiaLogMessage("请稍等...");
				// The wait dialog stays up until the register callback dismisses it.
				dialog.show();
				
				HashMap<String, String> regStep2View = new HashMap<String, String>();
				regStep2View.put("key", "输入短信验证码和密码");
				regStep2View.put("quantity", "操作");
				// Records an analytics event for reaching the code-and-password step each time
				// submit is tapped.
				MobclickAgent.onEvent(context, "regStep2View", regStep2View);
				// The raw text is hashed, not the trimmed text used by the enable check, so
				// surrounding spaces change the hash that is sent.
				password = etPassword.getText().toString();
				// 密码取MD5
				String password_md5 = MD5.encode32(password);

				et_yzm = etMessage.getText().toString();
				// 提交手机号和验证码
				FormBody bodyParams = new FormBody.Builder().add("phone", phonenumber).add("pwd", password_md5).add("access_token", access_token)
						.add("type", "reg").add("yzm", et_yzm).add("refresh_token", refresh_token).build();
				// Uses the HttpResponse variant, which delivers an error message or a parsed
				// JSONObject instead of a raw string.
				HttpClient.post(NetUrlUtils.setUrl("/User/register.html"), bodyParams, new HttpResponse() {

					@Override
					public void onError(String msg) {
						// Shows the message in tv_error, looked up again by id instead of through
						// the bound tvError field.
						dialog.dismiss();
						
						registerErrNote.setVisibility(View.VISIBLE);
						((TextView) findViewById(R.id.tv_error)).setText(msg);
					}

					@Override
					public void onSuccess(JSONObject obj) {
						//stop loading..
						dialog.dismiss();
						
						// The event is posted before any field is parsed, so it goes out even if
						// user_id is missing later.
						EventBusUtil.post(new com.lantario.fine.eventbus.Message(0, 1));

						try {
							// partner_id
							if (obj.has("partner_id")) {
								// The partner fields are optional and stored only when present.
								// user_id below is required.
								ConfigUtils.setPartner_id(obj.getString("partner_id"));
							}
							// partner_name
							if (obj.has("partner_name")) {
								ConfigUtils.setPartner_name(obj.getString("partner_name"));
							}
							// partner_manage_status
							if (obj.has("partner_manage_status")) {
								ConfigUtils.setPartner_manage_status(obj.getInt("partner_manage_status"));
							}
							// If user_id is absent or not an int, a JSONException skips all the
							// saving, the alias and the navigation, and leaves the user on this
							// screen.
							int user_id = obj.getInt("user_id");
							MLogUtils.e(Tag, "SIGNIN user_id" + user_id);
							
							// Builds the push alias from the environment. For example, ENV_TYPE 0
							// with user_id 42 gives "dev42", ENV_TYPE 1 gives "test42", and any
							// other value gives "42".
							String prefix_alias = "";
							// 开发环境
							if (NetUrlUtils.ENV_TYPE == 0) {
								prefix_alias = "dev";
								// 测试环境
							} else if (NetUrlUtils.ENV_TYPE == 1) {
								prefix_alias = "test";
							}
							
							// The alias is sent through mHandler so that a retry after a timeout
							// can be posted to the same queue.
							MLogUtils.e(Tag, "SIGNIN user_id" + user_id);
							// 设置极光推送别名
							mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS, prefix_alias + user_id));
							MLogUtils.e(TAG, "alias + user_id：" + (prefix_alias + user_id));
							
							new ShowInfoPopu(context).showSuccessOrFailureNote("注册成功");
							
							
							// Saves the signed-in state with no bank card and no real-name
							// verification, and copies the tokens and expiry times fetched by
							// getToken.
							ConfigUtils.setIsSignin();
							ConfigUtils.setUser_phonenum(phonenumber);
							ConfigUtils.setUser_id(user_id);
							ConfigUtils.setHasNotBandCard();
							ConfigUtils.setHasNotShiMingRenZheng();
							//access_token;access_token_time;refresh_token;refresh_token_time
							ConfigUtils.setAccess_token(access_token);
							ConfigUtils.setAccess_tokenTime(access_token_time);
							ConfigUtils.setRefresh_token(refresh_token);
							ConfigUtils.setRefresh_tokenTime(refresh_token_time);
							// Announces the login after the configuration is saved, so listeners
							// read the new values.
							EventBusUtil.post(new com.lantario.fine.eventbus.event.LoginEvent(true));
							
							registerErrNote.setVisibility(View.GONE);
							
							HashMap<String, String> regResult = new HashMap<String, String>();
							regResult.put("phone", phonenumber);
							regResult.put("value", "4");
							MobclickAgent.onEvent(context,"regResult", regResult);
							
							// Waits 1500 ms, which leaves the success popup visible before the
							// final screen opens and this one closes.
							UiThreadExecutor.runTask(new Runnable() {
								@Override
								public void run() {
									Intent intent = new Intent(context, FinishRegisterOverActivity.class);
									context.startActivity(intent);
									finish();
								}
							}, 1500);

						} catch (JSONException e) {
							e.printStackTrace();
						}

					}
				});

			}
		});

		// Rates password strength on every edit and shows the result in saveLevel and the
		// background of saveLevelview.
		etPassword.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				// For empty text the row is hidden. No branch below matches, so the label keeps
				// its last value.
				if (s.length() > 0) {
					saveLevelview.setVisibility(View.VISIBLE);
				} else {
					saveLevelview.setVisibility(View.GONE);
				}
				Drawable strongdrawable = getResources().getDrawable(R.drawable.register_password_strong_icon);
				Drawable generaldrawable = getResources().getDrawable(R.drawable.register_password_strong_icon1);
				Drawable weakdrawable = getResources().getDrawable(R.drawable.register_password_strong_icon2);
				int number_characters = 0;
				int small_character = 0;
				int capital_characters = 0;
				int special_character = 0;
				int length = s.length();
				// Counts ASCII lowercase letters, uppercase letters and digits. Anything else,
				// including non-ASCII letters, is counted as special below.
				for (int l = 0; l < length; l++) {
					char cha = s.charAt(l);
					if (cha >= 'a' && cha <= 'z') {
						small_character++;
					} else if (cha >= 'A' && cha <= 'Z') {
						capital_characters++;
					} else if (cha >= '0' && cha <= '9') {
						number_characters++;
					}
				}
				// For example, "Ab1!x" gives 2 lowercase, 1 uppercase and 1 digit, so special = 5
				// - 4 = 1.
				special_character = length - (small_character + capital_characters + number_characters);

				// The branches rate by how many of the four classes occur: one class gives 弱, two
				// give 中, and three or four give 强. "abc123" has two classes and gives 中; "Ab1!x"
				// has four and gives 强.
				if (number_characters > 0 && capital_characters == 0 && special_character == 0 && small_character == 0) {
					saveLevel.setText("弱");
					saveLevelview.setBackgroundDrawable(weakdrawable);;
				}else if(number_characters == 0 && capital_characters > 0 && special_character == 0 && small_character == 0){
					saveLevel.setText("弱");
					saveLevelview.setBackgroundDrawable(weakdrawable);
				}else if(number_characters == 0 && capital_characters == 0 && special_character > 0 && small_character == 0){
					saveLevel.setText("弱");
					saveLevelview.setBackgroundDrawable(weakdrawable);
				}else if(number_characters == 0 && capital_characters == 0 && special_character == 0 && small_character > 0){
					saveLevel.setText("弱");
					saveLevelview.setBackgroundDrawable(weakdrawable);
				}else if(number_characters > 0 && capital_characters > 0 && special_character == 0 && small_character == 0 ){
					saveLevel.setText("中");
					saveLevelview.setBackgroundDrawable(generaldrawable);
				}else if(number_characters > 0 && capital_characters == 0 && special_character > 0 && small_character == 0 ){
					saveLevel.setText("中");
					saveLevelview.setBackgroundDrawable(generaldrawable);
				}else if(number_characters > 0 && capital_characters == 0 && special_character == 0 && small_character > 0 ){
					saveLevel.setText("中");
					saveLevelview.setBackgroundDrawable(generaldrawable);
				}
				else if(number_characters == 0 && capital_characters > 0 && special_character > 0 && small_character == 0 ){
					saveLevel.setText("中");
					saveLevelview.setBackgroundDrawable(generaldrawable);
				}
				else if(number_characters == 0 && capital_characters > 0 && special_character == 0 && small_character > 0 ){
					saveLevel.setText("中");
					saveLevelview.setBackgroundDrawable(generaldrawable);
				}
				else if(number_characters == 0 && capital_characters == 0 && special_character > 0 && small_character > 0 ){
					saveLevel.setText("中");
					saveLevelview.setBackgroundDrawable(generaldrawable);
				}
				else if(number_characters > 0 && capital_characters > 0 && special_character > 0 && small_character == 0 ){
					saveLevel.setText("强");
					saveLevelview.setBackgroundDrawable(strongdrawable);
				}
				else if(number_characters > 0 && capital_characters > 0 && special_character == 0 && small_character > 0 ){
					saveLevel.setText("强");
					saveLevelview.setBackgroundDrawable(strongdrawable);
				}
				else if(number_characters == 0 && capital_characters > 0 && special_character > 0 && small_character > 0 ){
					saveLevel.setText("强");
					saveLevelview.setBackgroundDrawable(strongdrawable);
				}
				else if(number_characters > 0 && capital_characters == 0 && special_character > 0 && small_character > 0 ){
					saveLevel.setText("强");
					saveLevelview.setBackgroundDrawable(strongdrawable);
				}
				
				else if(number_characters > 0 && capital_characters > 0 && special_character > 0 && small_character > 0 ){
					saveLevel.setText("强");
					saveLevelview.setBackgroundDrawable(strongdrawable);
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
			
		});
	}
	/**
	 * The tokens and their expiry times are static, so they are shared by every instance and
	 * survive this activity. Only getToken writes them.
	 */
	static String access_token = "";
	static String refresh_token = "";
	private static long access_token_time = 0;
	private static long refresh_token_time = 0;
	/**
	 * Asks the authorize endpoint for a code. On "2000" it stores service_extra.code in the static
	 * code field and then calls getToken. Failures and other codes are only logged or ignored, and
	 * the tokens stay as they were.
	 */
	public static void getCode(){
		FormBody body = new FormBody.Builder()
		              .add("authorized", "yes")
		              .build();
		HttpClient.post(NetUrlUtils.setUrl("/Authorize.html?response_type=code&client_id=YOUR_CLIENT_ID&state=hgy"), body, new HttpResponseHandler() {
			
			@Override
			public void onFailure(Request request, IOException e) {
				super.onFailure(request, e);
			}
			
			@Override
			public void onSuccess(String result) {
				MLogUtils.e(Tag, "getCode success");
				super.onSuccess(result);
				JSONObject json;
				try {
					json = new JSONObject(result);
					String service_code = json.getString("service_code");
					if("2000".equals(service_code)){
						JSONObject service_extra = json.getJSONObject("service_extra");
						code = service_extra.getString("code");
						getToken();
					}
					
				} catch (Exception e) {
					e.printStackTrace();
				}
				
			}
		});
	}
	static String code = "";
	/**
	 * Exchanges the stored code for tokens through postWithBasic. It reads the static code at call
	 * time, so it must follow a successful getCode.
	 */
	public static void getToken(){
		FormBody body = new FormBody.Builder()
		              .add("grant_type", "authorization_code")
		              .add("code",code)
		              .build();
		HttpClient.postWithBasic(NetUrlUtils.setUrl("/Token.html"), body, new HttpResponseHandler() {
			
			
			
			@Override
			public void onFailure(Request request, IOException e) {
				super.onFailure(request, e);
			}
			
			@Override
			public void onSuccess(String result) {
				super.onSuccess(result);
				MLogUtils.e(Tag, "TOKEN success");
				JSONObject json;
				try {
					json = new JSONObject(result);
					// This local code holds service_code and hides the static code field, which
					// stays unchanged here.
					String code = json.getString("service_code");
					if("2000".equals(code)){
						JSONObject service_extra = json.getJSONObject("service_extra");
						// expires_in is in seconds. For example, 3600 gives an expiry of now +
						// 3,600,000 - 60,000 = now + 3,540,000 ms.
						long time = service_extra.getLong("expires_in");
						access_token = service_extra.getString("access_token");
						// 过期时间提前一分钟
						access_token_time = time * 1000 + System.currentTimeMillis() - 60000;
						refresh_token = service_extra.getString("refresh_token");
						// The refresh expiry ignores the server values and uses the current time
						// minus one minute plus a fixed offset.
						refresh_token_time = System.currentTimeMillis() - 60000 + 889032704;
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}
	
	/**
	 * Handles JPush alias results. Only result 6002 triggers a retry.
	 */
	private final TagAliasCallback mTagsCallback = new TagAliasCallback() {

        @Override
        public void gotResult(int code, String alias, Set<String> tags) {
            String logs ;
            switch (code) {
            case 0:
                logs = "Set tag and alias success";
                MLogUtils.i(TAG, logs);
                break;
                
            // If a network connection exists, the same alias is re-queued on mHandler after 60,000
            // ms. Without a connection it is only logged and not retried.
            case 6002:
                logs = "Failed to set alias and tags due to timeout. Try again after 60s.";
                MLogUtils.i(TAG, logs);
                if (ExampleUtil.isConnected(getApplicationContext())) {
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(MSG_SET_ALIAS, alias), 1000 * 60);
                } else {
                	MLogUtils.i(TAG, "No network");
                }
                break;
            
            default:
                logs = "Failed with errorCode = " + code;
                MLogUtils.e(TAG, logs);
            }
        }
        
    };
	/**
	 * Runs on the thread that created the activity. It turns queued alias or tag messages into
	 * JPush calls with mTagsCallback, so results and retries come back through here.
	 */
	private final Handler mHandler = new Handler() {
        @Override
        public void handleMessage(android.os.Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
            case MSG_SET_ALIAS:
            	MLogUtils.d(TAG, "Set alias in handler.");
                // Passes a null tag set so that only the alias from msg.obj is applied.
                JPushInterface.setAliasAndTags(getApplicationContext(), (String) msg.obj, null, mTagsCallback);
                break;
                
            case MSG_SET_TAGS:
            	MLogUtils.d(TAG, "Set tags in handler.");
                // msg.obj must hold a Set of strings here, or the cast fails.
                JPushInterface.setAliasAndTags(getApplicationContext(), null, (Set<String>) msg.obj, mTagsCallback);
                break;
                
            default:
            	MLogUtils.i(TAG, "Unhandled msg - " + msg.what);
            }
        }
    };

	

	@Override
	protected void onDestroy() {
		// Stops the countdown and drops queued or delayed alias messages, such as a pending
		// 60-second retry, so none of them runs after this activity is gone.
		timer.cancel();
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }
	 
}
