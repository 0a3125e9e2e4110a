/*
 * Runs the second step of password recovery: it shows the phone number passed in, sends an SMS
 * code, rates the new password's strength and submits the code with the hashed password. onCreate
 * first starts getCode, which on success chains into getToken. Their results land in static
 * fields, and the send-code and submit requests later read access_token from there. A 60-second
 * CountDownTimer disables the send-code button between requests and is cancelled in onDestroy. A
 * successful submit shows a mask layer, waits a second on a worker thread, then opens the login
 * screen and closes this one.
 */
package com.lantario.fine.module.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.text.Editable;
import android.text.TextWatcher;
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

import com.umeng.analytics.MobclickAgent;
import com.lantario.fine.R;
import com.lantario.fine.common.BaseFragmentActivity;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponse;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.interf.Apply;
import com.lantario.fine.safe.MD5;
import com.lantario.fine.ui.UIHelper;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.ViewEventUtils1;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONObject;

/**
 * 找回密码第二步
 */
public class FindPasswordActivity2 extends BaseFragmentActivity {

	@Bind(R.id.btnBack)
	LinearLayout btnBack;

	@Bind(R.id.imgPhone)
	ImageView imgPhone;

	@Bind(R.id.tv_phone)
	TextView tvPhone;

	@Bind(R.id.btn_get_code)
	Button btnGetCode;

	@Bind(R.id.et_message)
	EditText etMessage;

	@Bind(R.id.et_password)
	EditText etPassword;

	@Bind(R.id.saveLevel)
	TextView saveLevel;

	@Bind(R.id.tv_error)
	TextView tvError;

	@Bind(R.id.register_err_note)
	LinearLayout registerErrNote;

	@Bind(R.id.finish_register_next)
	Button finishRegisterNext;

	@Bind(R.id.maskLayerView)
	RelativeLayout maskLayerView;

	@Bind(R.id.textHeadTitle)
	TextView textHeadTitle;

	@Bind(R.id.saveLevelview)
	LinearLayout saveLevelview;

	/**
	 * Phone number from the "phonenum" extra; it is shown in tvPhone and sent with both the
	 * send-code and submit requests.
	 */
	private String phonenumber = "";
	private static final String Tag = FindPasswordActivity2.class
			.getSimpleName();
	/**
	 * Value of the "graphcode" extra, sent as verifyCode when requesting the SMS code.
	 */
	String graphcode = "";
	/**
	 * The token and code fields are static, so every instance of this activity shares them and
	 * they keep their values after it is destroyed; the requests below send access_token.
	 */
	static String access_token = "";
	static String refresh_token = "";
	/**
	 * Set to System.currentTimeMillis() each time getToken stores a token; -1 until the first
	 * success.
	 */
	private static long access_token_time = -1;
	private static long refresh_token_time = -1;
	static String code = "";
	String yzm = "";
	Activity context;

	/**
	 * Counts down 60000 ms in 1000 ms steps. While it runs, the button is grey, disabled and
	 * labelled with the whole seconds left; onFinish restores the normal drawable, text and
	 * enabled state.
	 */
	private CountDownTimer timer = new CountDownTimer(60000, 1000) {
		@Override
		public void onTick(long millisUntilFinished) {
			btnGetCode
					.setBackgroundDrawable(getResources().getDrawable(
							R.drawable.register_get_code_grey_icon));
			// Integer division drops the remainder, e.g. 42700 ms left shows 42 before the suffix.
			btnGetCode.setText(millisUntilFinished / 1000 + "秒后重获");
			btnGetCode.setEnabled(false);
		}

		@Override
		public void onFinish() {
			// 时间到了进行的操作
			btnGetCode.setBackgroundDrawable(getResources().getDrawable(
					R.drawable.register_get_code_icon));
			btnGetCode.setEnabled(true);
			btnGetCode.setText("获取验证码");
		}
	};

	/**
	 * Posts an authorized=yes form to the authorize endpoint. When the JSON reply has service_code
	 * "2000", it copies service_extra.code into the static code field and only then calls
	 * getToken, which sends that code. Any other service_code or a parse error leaves code and the
	 * tokens unchanged.
	 */
	public static void getCode() {
		FormBody formBody = new FormBody.Builder()
				.add("authorized", "yes")
				.build();
		HttpClient.post(NetUrlUtils
				.setUrl("/Authorize.html"
						+ "?response_type=code&client_id=YOUR_CLIENT_ID&state=hgy"), formBody, new HttpResponseHandler() {
			@Override
			public void onFailure(Request request, IOException e) {
				super.onFailure(request, e);
			}

			@Override
			public void onSuccess(String response) {
				MLogUtils.e(Tag, "getCode success");
				super.onSuccess(response);
				try {
					JSONObject jsonObj = new JSONObject(response);
					String service_code = jsonObj.getString("service_code");
					if ("2000".equals(service_code)) {
						JSONObject extraobj = jsonObj.getJSONObject(
								"service_extra");
						code = extraobj.getString("code");
						getToken();
					}

				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Exchanges the stored code for tokens via postWithBasic. On service_code "2000" it saves
	 * access_token and refresh_token from service_extra, each with the current time.
	 */
	public static void getToken() {
		FormBody formBody = new FormBody.Builder()
				.add("grant_type","authorization_code")
				.add("code",code)
				.build();
		HttpClient.postWithBasic(NetUrlUtils.setUrl("/Token.html"), formBody, new HttpResponseHandler() {
			@Override
			public void onFailure(Request request, IOException e) {
				super.onFailure(request, e);
			}

			@Override
			public void onSuccess(String response) {
				super.onSuccess(response);
				MLogUtils.e(Tag, "TOKEN success");
				try {
					JSONObject jsonObj = new JSONObject(response);
					String service_code = jsonObj.getString("service_code");
					if ("2000".equals(service_code)) {
						JSONObject extraobj = jsonObj.getJSONObject(
								"service_extra");
						access_token = extraobj.getString("access_token");
						access_token_time = System.currentTimeMillis();
						refresh_token = extraobj.getString("refresh_token");
						refresh_token_time = System.currentTimeMillis();
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * ButterKnife.bind must run before any bound field is touched, since those fields are null
	 * until then.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		this.setContentView(R.layout.activity_find_password2);
		ButterKnife.bind(this);
		context = this;
		// Asynchronous and returns at once; access_token keeps its previous value until getToken's
		// reply is handled.
		getCode();
		Intent intent = getIntent();
		// Starts the countdown on entry, so the send-code button begins disabled and counting
		// down.
		new Thread(new Runnable() {

			@Override
			public void run() {
				timer.start();
			}
		}).start();
		graphcode = intent.getStringExtra("graphcode");
		phonenumber = intent.getStringExtra("phonenum");
		tvPhone.setText(phonenumber);
		textHeadTitle.setText("找回密码");
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				finish();
			}
		});

		// Sends the SMS code request with the picture code, phone and current access_token; the
		// label reads 发送中... until a reply arrives.
		btnGetCode.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View arg0) {
				btnGetCode.setText("发送中...");
				FormBody formBody = new FormBody.Builder()
						.add("type", "getpwd")
						.add("verifyCode", graphcode)
						.add("phone", phonenumber)
						.add("access_token",access_token)
						.build();
				HttpClient.post(NetUrlUtils.setUrl("/User/sendMsgCode.html"), formBody, new HttpResponseHandler() {
					@Override
					public void onFailure(Request request, IOException e) {
						// A network failure restores the button label and shows a retry message in
						// the error strip.
						super.onFailure(request, e);
						btnGetCode.setText("获取验证码");
						registerErrNote.setVisibility(View.VISIBLE);
						tvError.setText("网络异常，请重试");
					}

					@Override
					public void onSuccess(String response) {
						super.onSuccess(response);
						MLogUtils.e(Tag, "SENDMESSAGECODE success");
						try {
							JSONObject jsonObject = new JSONObject(response);
							String service_code = jsonObject.getString("service_code");
							String service_msg = jsonObject.getString("service_msg");
							// On "2000" the countdown restarts and the returned yzm is stored; any
							// other service_code shows the server's service_msg in the error
							// strip.
							if ("2000".equals(service_code)) {
								timer.start();
								JSONObject json = jsonObject
										.getJSONObject("service_extra");
								yzm = json.getString("yzm");
							} else {
								registerErrNote.setVisibility(View.VISIBLE);
								tvError.setText(service_msg);
							}
						} catch (Exception e) {
							e.printStackTrace();
						}
					}
				});
			}
		});
		// Decides whether the submit button is usable. The trimmed SMS code must be non-empty, and
		// the trimmed password must be 6 to 20 characters, because lengths up to 5 and from 21
		// return false. Each evaluation hides the error strip first. Example: with code 1234, the
		// password abc12 (5 chars) gives false and abc123 gives true.
		ViewEventUtils1.addTextViewEnableListener(finishRegisterNext, new Apply() {
			@Override
			public boolean apply() {
				ViewEventUtils1.setVisibility(registerErrNote, View.GONE);
				if (etMessage.getText().toString().trim().length() == 0) {
					return false;
				}
				if (etPassword.getText().toString().trim().length() <= 5) {
					return false;
				}
				if (etPassword.getText().toString().trim().length() >= 21) {
					return false;
				}
				return true;
			}
		}, etPassword, etMessage);

		etPassword.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
									  int count) {
				// beforeTextChanged hides the strength row on every edit; this re-shows it unless
				// the text is now empty.
				if (s.length() > 0) {
					saveLevelview.setVisibility(View.VISIBLE);
				} else {
					saveLevelview.setVisibility(View.GONE);
				}
				int small_character = 0;
				int capital_characters = 0;
				int number_characters = 0;
				Drawable strongdrawable = getResources().getDrawable(
						R.drawable.register_password_strong_icon);
				Drawable generaldrawable = getResources().getDrawable(
						R.drawable.register_password_strong_icon1);
				Drawable weakdrawable = getResources().getDrawable(
						R.drawable.register_password_strong_icon2);
				// Counts ASCII lowercase letters, uppercase letters and digits by code range.
				// Every other character, including spaces and non-ASCII letters, becomes special
				// through the subtraction below.
				for (int i = 0; i < s.length(); i++) {

					char item = s.charAt(i);

					// lowercase letters
					if (item >= 97 && item <= 122) {
						small_character++;
					}

					// uppercase letters
					else if (item >= 65 && item <= 90) {
						capital_characters++;
					}

					// digits
					else if (item >= 48 && item <= 57) {
						number_characters++;
					}
				}
				int special_character = s.length() - small_character - capital_characters - number_characters;

				// the level depends on how many character classes are used
				if (number_characters > 0 && small_character == 0 && special_character == 0 && capital_characters == 0) {
					saveLevel.setText("弱");
					saveLevelview.setBackgroundDrawable(weakdrawable);
				} else if (number_characters == 0 && small_character > 0 && special_character == 0 && capital_characters == 0) {
					saveLevel.setText("弱");
					saveLevelview.setBackgroundDrawable(weakdrawable);
				} else if (number_characters == 0 && small_character == 0 && special_character > 0 && capital_characters == 0) {
					saveLevel.setText("弱");
					saveLevelview.setBackgroundDrawable(weakdrawable);
				} else if (number_characters == 0 && small_character == 0 && special_character == 0 && capital_characters > 0) {
					saveLevel.setText("弱");
					saveLevelview.setBackgroundDrawable(weakdrawable);
				} else if (number_characters > 0 && small_character > 0 && special_character == 0 && capital_characters == 0) {
					saveLevel.setText("中");
					saveLevelview.setBackgroundDrawable(generaldrawable);
				} else if (number_characters > 0 && small_character == 0 && special_character > 0 && capital_characters == 0) {
					saveLevel.setText("中");
					saveLevelview.setBackgroundDrawable(generaldrawable);
				} else if (number_characters > 0 && small_character == 0 && special_character == 0 && capital_characters > 0) {
					saveLevel.setText("中");
					saveLevelview.setBackgroundDrawable(generaldrawable);
				} else if (number_characters == 0 && small_character > 0 && special_character > 0 && capital_characters == 0) {
					saveLevel.setText("中");
					saveLevelview.setBackgroundDrawable(generaldrawable);
				} else if (number_characters == 0 && small_character > 0 && special_character == 0 && capital_characters > 0) {
					saveLevel.setText("中");
					saveLevelview.setBackgroundDrawable(generaldrawable);
				} else if (number_characters == 0 && small_character == 0 && special_character > 0 && capital_characters > 0) {
					saveLevel.setText("中");
					saveLevelview.setBackgroundDrawable(generaldrawable);
				} else if (number_characters > 0 && small_character > 0 && special_character > 0 && capital_characters == 0) {
					saveLevel.setText("强");
					saveLevelview.setBackgroundDrawable(strongdrawable);
				} else if (number_characters > 0 && small_character > 0 && special_character == 0 && capital_characters > 0) {
					saveLevel.setText("强");
					saveLevelview.setBackgroundDrawable(strongdrawable);
				} else if (number_characters == 0 && small_character > 0 && special_character > 0 && capital_characters > 0) {
					saveLevel.setText("强");
					saveLevelview.setBackgroundDrawable(strongdrawable);
				} else if (number_characters > 0 && small_character == 0 && special_character > 0 && capital_characters > 0) {
					saveLevel.setText("强");
					saveLevelview.setBackgroundDrawable(strongdrawable);
				} else if (number_characters > 0 && special_character > 0 && small_character > 0 && capital_characters > 0) {
					saveLevel.setText("强");
					saveLevelview.setBackgroundDrawable(strongdrawable);
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
										  int after) {
				saveLevelview.setVisibility(View.GONE);
			}

			@Override
			public void afterTextChanged(Editable s) {

			}
		});
		// Sends the trimmed SMS code with phone and access_token, and sends the password only as
		// the MD5.encode32 hash of its trimmed text.
		finishRegisterNext.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				String message = etMessage.getText().toString().trim();
				String password = etPassword.getText().toString().trim();
				String s_npwd = MD5.encode32(password);
					FormBody formBody = new FormBody.Builder()
							.add("type", "getpwd")
							.add("phone", phonenumber)
							.add("yzm", message)
							.add("access_token", access_token)
							.add("npwd", s_npwd)
							.build();
					HttpClient.post(NetUrlUtils.setUrl("/User/getPwdOk.html"), formBody, new HttpResponse() {
						@Override
						public void onError(String error) {
							// The error text from HttpResponse appears in the same strip as the
							// other errors.
							registerErrNote.setVisibility(View.VISIBLE);
							tvError.setText(error);
						}

						@Override
						public void onSuccess(JSONObject response) {
							// Success hides any error, covers the screen with the mask layer and
							// records the fpwResult event before leaving.
							registerErrNote.setVisibility(View.GONE);
							maskLayerView.setVisibility(View.VISIBLE);
							MobclickAgent.onEvent(context, "fpwResult");
							// The one-second wait runs on a new thread, so the main thread is not
							// blocked while the mask shows. After the wait, the login screen opens
							// and this activity finishes; an interrupt skips both.
							new Thread(new Runnable() {

								@Override
								public void run() {
									try {
										Thread.sleep(1000);
										UIHelper.showLogActivity(context);
										finish();
									} catch (InterruptedException e) {
										e.printStackTrace();
									}
								}
							}).start();
						}
					});
			}
		});

	}

	@Override
	protected void onDestroy() {
		// Stops pending ticks so the timer no longer updates btnGetCode once the activity is
		// destroyed.
		timer.cancel();
		super.onDestroy();
	}

	/**
	 * Adds no key handling; every key goes straight to the base class.
	 */
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {

		return super.onKeyDown(keyCode, event);
	}

}
