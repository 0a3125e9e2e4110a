/*
 * Runs the sign-in screen and the token exchange it depends on. Opening the screen calls getCode,
 * whose success handler calls getToken, which stores the access and refresh tokens and their
 * refresh times in static fields shared by every instance. A check given to ViewEventUtils1 ties
 * btnLog to both inputs holding text. On click the phone, hashed password and stored tokens are
 * posted; success saves user state and tokens through ConfigUtils, passes the user id to mHandler
 * to register a push alias, and opens the home screen after a delay. With no access token yet, the
 * click restarts getCode instead.
 */
package com.lantario.fine.activity;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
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

import com.lantario.fine.R;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.eventbus.EventBusUtil;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponse;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.interf.Apply;
import com.lantario.fine.jpush.ExampleUtil;
import com.lantario.fine.safe.MD5;
import com.lantario.fine.ui.UIHelper;
import com.lantario.fine.ui.dialog.ShowInfoPopu;
import com.lantario.fine.ui.swipebacklayout.SwipeBackFragmentActivity;
import com.lantario.fine.utils.AppUtils;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.ToastUtils;
import com.lantario.fine.utils.UiThreadExecutor;
import com.lantario.fine.utils.ViewEventUtils1;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;
import java.util.Set;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class SignInActivity extends SwipeBackFragmentActivity {

	private static final String TAG="SignInActivity";
	
	/**
	 * Token state is static, so it outlives this activity and is read by the login click; these
	 * stay at zero or empty until getToken succeeds.
	 */
	static long access_token_time = 0;
	static long refresh_token_time = 0;
	static long expires_in = 0;
	static String access_token = "";
	static String refresh_token = "";
	static String code = "";
	/**
	 * Holds the same simple class name as TAG; both are used only as log tags.
	 */
	private static final String Tag = SignInActivity.class.getSimpleName();

	Activity context;
	@Bind(R.id.textHeadTitle)
	TextView textHeadTitle;
	@Bind(R.id.btnBack)
	Button btnBack;

	@Bind(R.id.et_phone)
	EditText etPhone;
	@Bind(R.id.password)
	EditText etpassword;

	@Bind(R.id.register_err_note)
	LinearLayout registerErrNote;
	@Bind(R.id.btn_log)
	Button btnLog;
	@Bind(R.id.btn_register)
	Button btnRegister;
	@Bind(R.id.tv_forget_password)
	TextView forgetPassword;
	@Bind(R.id.tv_error)
	TextView tvError;

	/*
	 * 请求授权
	 */
	public static void getCode() {
		// Query parameters travel in map while the form body carries only the authorized flag; the
		// result is only available inside the handler below.
		Map<String, String> map = new HashMap<String, String>();

		map.put("response_type", "code");
		map.put("client_id", "YOUR_CLIENT_ID");

		map.put("state", "hgy");
		FormBody formBody = new FormBody.Builder().add("authorized", "yes")
				.build();

		HttpClient.post(NetUrlUtils.AUTHORIZE, formBody, map,
				new HttpResponseHandler() {
					@Override
					public void onFailure(Request request, IOException ioe) {
						super.onFailure(request, ioe);
					}

					@Override
					public void onSuccess(String message) {
						
						MLogUtils.e(Tag, "getCode success");
						super.onSuccess(message);
						try {
							JSONObject result = new JSONObject(message);
							// Only a service_code of "2000" stores the code and chains into
							// getToken; any other code ends without a message, while a parse error
							// or missing key reaches the catch and shows a toast.
							if ("2000".equals(result.getString("service_code"))) {
								code = result.getJSONObject("service_extra")
										.getString("code");
								// 获得 code 后马上去取 token
								getToken();
							}
						} catch (Exception e) {
							e.printStackTrace();
							ToastUtils.tip("授权失败，请稍后重试");
						}
					}
				});

	}

	/*
	 * 获得 token 及刷新时间
	 */
	public static void getToken() {
		// Needs code from getCode, which is why getCode's success handler is what calls it; this
		// request goes through postWithBasic rather than post.
		FormBody formBody = new FormBody.Builder().add("grant_type",
				"authorization_code").add("code", code).build();

		HttpClient.postWithBasic(NetUrlUtils.TOKEN, formBody,
				new HttpResponseHandler() {
					@Override
					public void onFailure(Request request, IOException ioe) {
						super.onFailure(request, ioe);
					}

					@Override
					public void onSuccess(String message) {
						super.onSuccess(message);
						MLogUtils.e(Tag, "TOKEN:success");
						try {
							JSONObject result = new JSONObject(message);
							if ("2000".equals(result.getString("service_code"))) {
								JSONObject service_extra = result
										.getJSONObject("service_extra");
								// expires_in is treated as seconds, hence the multiply by 1000;
								// for expires_in 7200 the refresh time becomes now + 7,200,000 −
								// 60,000 = now + 7,140,000 ms.
								expires_in = service_extra
										.getLong("expires_in");
								access_token = service_extra
										.getString("access_token");
								// 设置 token 刷新时间
								access_token_time = System.currentTimeMillis()
										+ expires_in * 1000 - 60 * 1000; // 提前
																			// 1
																			// 分钟刷新
								refresh_token = service_extra
										.getString("refresh_token");
								// The refresh token's time is now minus one minute plus a fixed
								// millisecond offset, independent of expires_in.
								refresh_token_time = System
										.currentTimeMillis()
										- 60 * 1000 + 889032704L;
							}
						} catch (Exception e) {
							e.printStackTrace();
							ToastUtils.tip("授权失败，请稍后重试");
						}

					}
				});
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_log);
		ButterKnife.bind(this);
		context = this;
		// Starts the code-then-token chain at creation; a login click before it finishes finds
		// access_token empty and takes the retry branch.
		getCode();
		textHeadTitle.setText("登录");
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				finish();
			}
		});

		btnRegister.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UIHelper.showRegisterActivity(context);
			}
		});

		// The check hides the error note on every call and returns true only when both fields hold
		// at least one character; etPhone and etpassword are the inputs passed with it.
		ViewEventUtils1.addTextViewEnableListener(btnLog, new Apply() {

			@Override
			public boolean apply() {
				ViewEventUtils1.setVisibility(registerErrNote, View.GONE);
				return (etPhone.getText().length() > 0 && etpassword.getText()
						.length() > 0);
			}
		}, etPhone, etpassword);

		btnLog.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Stops before any request when AppUtils reports no network.
				if (AppUtils.netNull()) {//检查网络
					ToastUtils.tip("网络异常");
					return;
				}
				final String et_phonenum = etPhone.getText().toString().trim();
				// The password is trimmed and then passed through MD5.encode32, so only the hash
				// is posted.
				String et_password = MD5.encode32(etpassword.getText()
						.toString().trim());
				// access_token is empty until getToken succeeds; in that case the else branch
				// shows a retry toast and calls getCode again instead of posting.
				if (!TextUtils.isEmpty(access_token)) {
					FormBody formBody = new FormBody.Builder()
							.add("phone", et_phonenum)
							.add("pwd", et_password)
							.add("access_token", access_token)
							.add("refresh_token", refresh_token)
							.build();
					HttpClient.post(NetUrlUtils.SIGNIN, formBody,
							new HttpResponse() {

								@Override
								public void onError(String errorMsg) {
									registerErrNote.setVisibility(View.VISIBLE);
									tvError.setText(errorMsg);

								}

								@Override
								public void onSuccess(JSONObject result) {
									registerErrNote.setVisibility(View.GONE);//取消提示
									// Posted before any parsing, so the event goes out even if a
									// key below turns out to be missing.
									EventBusUtil.post(new com.lantario.fine.eventbus.Message(0, Integer.valueOf(1)));
									try {
										int user_id = result.getInt("user_id");

										MLogUtils.e(TAG, "SIGNIN user_id"+user_id);
										// The user id goes to mHandler as a string under
										// MSG_SET_ALIAS, which hands it to JPush as the alias.
										mHandler.sendMessage(mHandler.obtainMessage(MSG_SET_ALIAS,""+user_id));
										
										// is_auth of 1 sets the flag and any other value clears
										// it, whereas have_room only ever sets its flag, so an
										// earlier set value is left unchanged when have_room is
										// not 1.
										if(result.getInt("is_auth")==1){
											//已认证
											ConfigUtils.setShiMingRenZheng();
										}else{
											ConfigUtils.setHasNotShiMingRenZheng();
										}
										result.getString("member_type");
										if(result.getInt("have_room")==1){
											ConfigUtils.setRecordHouse();
										}
										MLogUtils.e(Tag, "hasNotRecordHouse:"+ConfigUtils.hasNotRecordHouse());

										// The static tokens and their refresh times are copied
										// into ConfigUtils here, after a successful login
										// response.
										ConfigUtils
												.setUser_phonenum(et_phonenum);
										ConfigUtils.setUser_id(user_id);

										ConfigUtils.setAccess_token(access_token);
										ConfigUtils
												.setRefresh_token(refresh_token);
										ConfigUtils
												.setAccess_tokenTime(access_token_time);
										ConfigUtils
												.setRefresh_tokenTime(refresh_token_time);

										ConfigUtils.setIsSignin();
										
										new ShowInfoPopu(context)
												.showSuccessOrFailureNote("登录成功");
										// Delays opening the home screen by 1500 ms, leaving the
										// success note on screen meanwhile.
										UiThreadExecutor
												.runTask(new Runnable() {

													@Override
													public void run() {
														UIHelper.showHome(context);
													}
												}, 1500);

									} catch (JSONException e) {
										// A missing or mistyped key shows the error note, though
										// the event, alias and flag steps before the failing key
										// have already run.
										e.printStackTrace();
										registerErrNote.setVisibility(View.VISIBLE);
										tvError.setText("登录失败，请重试");
									}

								}
							});
				} else {
					ToastUtils.tip("请稍后重试");
					getCode();
				}

			}
		});
		forgetPassword.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				UIHelper.showFindPasswordActivity(context);
			}
		});

	}

	@Override
	protected void onDestroy() {
		// Removes pending messages, including a delayed alias retry, so none reach the handler
		// after the activity is destroyed.
		mHandler.removeCallbacksAndMessages(null);
		super.onDestroy();
	}
	
	/**
	 * These are the what values mHandler dispatches on; only MSG_SET_ALIAS is sent from this
	 * class.
	 */
	private static final int MSG_SET_ALIAS = 1001;
	private static final int MSG_SET_TAGS = 1002;

	private final TagAliasCallback mTagsCallback = new TagAliasCallback() {

		@Override
		public void gotResult(int code, String alias, Set<String> tags) {
			// Code 0 only logs; 6002 re-queues the same alias on mHandler after 60,000 ms when
			// ExampleUtil reports a connection, otherwise it just logs; any other code logs an
			// error with no retry.
			switch (code) {
			case 0:
				MLogUtils.i(TAG, "Set tag and alias success");
				break;

			case 6002:
				MLogUtils.i(TAG,
						"Failed to set alias and tags due to timeout. Try again after 60s.");
				// 延迟 60 秒后通过 Handler 重新设置别名
				if (ExampleUtil.isConnected(getApplicationContext())) {
					mHandler.sendMessageDelayed(
							mHandler.obtainMessage(MSG_SET_ALIAS, alias),
							1000 * 60);
				} else {
					MLogUtils.i(TAG, "No network");
				}
				break;

			default:
				MLogUtils.e(TAG, "Failed with errorCode = " + code);
			}
		}

	};

	private final Handler mHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			super.handleMessage(msg);
			switch (msg.what) {
			case MSG_SET_ALIAS:
				MLogUtils.d(TAG, "Set alias in handler.");
				// Sets the alias with null tags, while the tags case passes a null alias; both
				// report to mTagsCallback, which is what lets a 6002 result loop back here.
				JPushInterface.setAliasAndTags(getApplicationContext(),
						(String) msg.obj, null, mTagsCallback);
				break;
			case MSG_SET_TAGS:
				MLogUtils.d(TAG, "Set tags in handler.");
				JPushInterface.setAliasAndTags(getApplicationContext(), null,
						(Set<String>) msg.obj, mTagsCallback);
				break;
			default:
				MLogUtils.i(TAG, "Unhandled msg - " + msg.what);
			}
		}
	};

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
}
