/*
 * Drives the first step of password recovery: it gets an authorization code, exchanges it for
 * tokens, loads a captcha image for the phone number passed in, and sends the typed captcha to
 * request an SMS code. getCode, getToken and getGraphVerifyCode chain through success callbacks,
 * each starting only after the previous reply carried service_code "2000". These static methods
 * share state through static fields. A successful SMS request opens FindPasswordActivity2 with the
 * phone number and the captcha.
 */
package com.lantario.fine.module.home.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lantario.fine.R;
import com.lantario.fine.common.BaseFragmentActivity;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.interf.Apply;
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

import org.json.JSONObject;

public class FindPasswordActivity1 extends BaseFragmentActivity{

	private static final String Tag=FindPasswordActivity1.class.getSimpleName();
	/**
	 * Static so that the static captcha loader can reach it. onCreate reassigns it, so it refers
	 * to the view of the most recently created instance.
	 */
	static ImageView ivShowCode;
	static String phonenumber="";
	@Bind(R.id.btnBack)
	LinearLayout btnBack;
	@Bind(R.id.textHeadTitle)
	TextView textHeadTitle;
	@Bind(R.id.et_code)
	EditText etCode;
	@Bind(R.id.btn_next)
	Button btnNext;
	@Bind(R.id.register_err_note)
	LinearLayout registerErrNote;
	@Bind(R.id.tv_error)
	TextView tvError;

	Activity context;

	/**
	 * Written only on getToken's success path and read by getGraphVerifyCode and the SMS request.
	 * The initial values remain until a token reply succeeds.
	 */
	static long access_token_time = -1;
	static long refresh_token_time = -1;
	static String access_token = "";
	static String refresh_token = "";
	static String code = "";

	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_find_password1);
		ButterKnife.bind(this);
		context=this;
		ivShowCode = (ImageView)findViewById(R.id.iv_showCode);
		// Kept static because the static getGraphVerifyCode posts it as the phone parameter.
		phonenumber=getIntent().getStringExtra("phonenum");
		// Starts the asynchronous token chain. The onResume call to getGraphVerifyCode does not
		// wait for this chain, so it uses whatever token is current at that moment.
		getCode();
		textHeadTitle.setText("填写验证码");
		btnBack.setVisibility(View.VISIBLE);
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				finish();
			}
		});
		ivShowCode.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				getGraphVerifyCode();
			}
		});
		// The predicate hides the error note and returns true only when the trimmed text has
		// exactly four characters. For example, " ab12 " passes and "ab1" does not.
		ViewEventUtils1.addTextViewEnableListener(btnNext, new Apply() {
			@Override
			public boolean apply() {
				ViewEventUtils1.setVisibility(registerErrNote, View.GONE);
				return etCode.getText().toString().trim().length() == 4;
			}
		}, etCode);
		btnNext.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				// Final so that the response callback can forward this same captcha to
				// FindPasswordActivity2.
				final String graphcode=etCode.getText().toString();
				FormBody body=new FormBody.Builder()
						.add("type","getpwd")
						.add("verifyCode",graphcode)
						.add("phone",phonenumber)
						.add("access_token",access_token).build();
				HttpClient.post(NetUrlUtils.setUrl("/User/sendMsgCode.html"), body, new HttpResponseHandler() {
					@Override
					public void onFailure(Request request, IOException e) {
						super.onFailure(request, e);
					}
					@Override
					public void onSuccess(String response) {
						super.onSuccess(response);
						MLogUtils.e(Tag,"SENDMESSAGECODE success:"+response.toString());
						try{
							JSONObject json=new JSONObject(response);
							String code = json.getString("service_code");
							String msg = json.getString("service_msg");
							// Only "2000" moves on. Any other code puts service_msg into tvError
							// and shows the error note until the enable predicate next hides it.
							if ("2000".equals(code)) {
								Intent intent=new Intent(context, FindPasswordActivity2.class);
								intent.putExtra("phonenum",phonenumber);
								intent.putExtra("graphcode",graphcode);
                                context.startActivity(intent);
							} else {
								registerErrNote.setVisibility(View.VISIBLE);
								tvError.setText(msg.toString().trim());
							}
						}catch (Exception e){
							e.printStackTrace();
						}
					}
				});
			}
		});
	}

	/**
	 * Posts authorized=yes. On "2000" it stores service_extra.code in the static code field and
	 * calls getToken; any other code ends the chain without feedback.
	 */
	public static void getCode() {
		FormBody body=new FormBody.Builder()
				.add("authorized","yes").build();
		HttpClient.post(NetUrlUtils.setUrl("/Authorize.html?response_type=code&client_id=YOUR_CLIENT_ID&state=hgy"), body, new HttpResponseHandler() {
			@Override
			public void onFailure(Request request, IOException e) {
				super.onFailure(request, e);
			}

			@Override
			public void onSuccess(String response) {
				MLogUtils.e(Tag,"getCode success");
				super.onSuccess(response);
				try {
					JSONObject json=new JSONObject(response);
					String code = json.getString("service_code");
					if ("2000".equals(code)) {
						JSONObject json_extra = json.getJSONObject("service_extra");
						// The class name is needed because a local variable named code shadows
						// this field.
						FindPasswordActivity1.code=json_extra.getString("code");
						getToken();
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Sends the stored authorization code through HttpClient.postWithBasic, unlike the plain post
	 * used in getCode.
	 */
	public static void getToken() {
		FormBody body=new FormBody.Builder()
				.add("grant_type","authorization_code")
				.add("code",code).build();
		HttpClient.postWithBasic(NetUrlUtils.setUrl("/Token.html"), body, new HttpResponseHandler() {


			@Override
			public void onFailure(Request request, IOException e) {
				super.onFailure(request, e);
			}

			@Override
			public void onSuccess(String response) {
				super.onSuccess(response);
				MLogUtils.e(Tag,"TOKEN:success");
				try{
					JSONObject json=new JSONObject(response);
					String code = json.getString("service_code");
					if ("2000".equals(code)) {
						JSONObject json_extra = json.getJSONObject("service_extra");
						FindPasswordActivity1.access_token=json_extra.getString("access_token");
						// Both timestamps are in milliseconds since the epoch, taken from the
						// local clock when the reply is received.
						access_token_time = System.currentTimeMillis();
						FindPasswordActivity1.refresh_token=json_extra.getString("refresh_token");
						refresh_token_time=System.currentTimeMillis();
						// Calling from here makes the captcha request carry the token that was
						// just received.
						getGraphVerifyCode();
					}
				}catch (Exception e){
					e.printStackTrace();
				}
			}

		});
	}


	// Loads the captcha image in the background and shows it on the main thread when it arrives.
	public static void getGraphVerifyCode() {
		// Applies a permit-all thread policy to whichever thread calls this method.
		StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
				.permitAll().build());
		// Unlike the other requests, this one goes straight through OkHttp and reads the response
		// body as a byte stream instead of a string.
		OkHttpClient okHttpClient=new OkHttpClient();
		FormBody body=new FormBody.Builder()
				.add("access_token",access_token)
				.add("type","getpwd")
				.add("phone",phonenumber).build();
		final Request request=new Request.Builder()
				.post(body)
				.header("API-VERSION",NetUrlUtils.HEADER)
				.url(NetUrlUtils.setUrl("/User/verify.html")).build();
		Call call=okHttpClient.newCall(request);
		// Returns at once; the response is read on OkHttp's own thread, not the calling one.
		call.enqueue(new Callback() {
			@Override
			public void onFailure(Call call, IOException e) {
				e.printStackTrace();
			}

			@Override
			public void onResponse(Call call, Response response) throws IOException {
				InputStream inputStream=response.body().byteStream();
				// decodeStream returns null for bytes it cannot decode, and that null is then
				// passed to setImageBitmap.
				final Bitmap bitmap= BitmapFactory.decodeStream(inputStream);
				// View.post moves the bitmap onto the UI thread, which is the only thread allowed
				// to change the view.
				ivShowCode.post(new Runnable() {
					@Override
					public void run() {
						ivShowCode.setImageBitmap(bitmap);
					}
				});
			}
		});
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Loads a new captcha each time the screen returns to the foreground, replacing the image
		// that was shown before.
		getGraphVerifyCode();
	}
}
