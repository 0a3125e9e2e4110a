/*
 * Second recovery step: shows an image code for the phone number passed in as "phonenum" and, once
 * four characters are typed, posts them to NetUrlUtils.SENDMESSAGECODE. onCreate stores the number
 * and the image view in static fields and calls getCode, which chains to getToken, which on
 * success chains to getGraphVerifyCode; onResume and taps on the image also call
 * getGraphVerifyCode. That static state is shared by the static request methods and every
 * instance. On a "2000" reply the number and the typed code go to FindPasswordActivity2.
 */
package com.lantario.fine.activity;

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
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.interf.Apply;
import com.lantario.fine.ui.swipebacklayout.SwipeBackFragmentActivity;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.ViewEventUtils1;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.json.JSONObject;

public class FindPasswordActivity1 extends SwipeBackFragmentActivity {
    private static final String Tag = FindPasswordActivity1.class.getSimpleName();
    @Bind(R.id.btnBack)
    Button btnBack;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    Activity context;
    @Bind(R.id.et_code)
    EditText etCode;
    @Bind(R.id.btn_next)
    Button btnNext;
    /**
     * Static so the static getGraphVerifyCode can reach it; onCreate assigns it before any call
     * that uses it.
     */
    static ImageView ivShowCode;
    static long access_token_time = -1;
    static long refresh_token_time = -1;
    static String access_token = "";
    static String refresh_token = "";
    static String code = "";

    /**
     * Same authorize step as FindPasswordActivity0.getCode, but it writes this class's own static
     * code and calls this class's getToken, so the two screens keep separate tokens.
     */
    public static void getCode(){
        Map<String,String> headers = new HashMap<>();
        headers.put("response_type","code");
        headers.put("client_id","YOUR_CLIENT_ID");
        headers.put("state","hgy");

        FormBody formBody = new FormBody.Builder()
                .add("authorized","yes")
                .build();
        HttpClient.post(NetUrlUtils.AUTHORIZE, formBody, headers, new HttpResponseHandler() {
            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
            }

            @Override
            public void onSuccess(String body) {
                MLogUtils.e(Tag,"getCode success");
                super.onSuccess(body);
                try {
                    JSONObject jsonObj = new JSONObject(body);
                    String service_code = jsonObj.getString("service_code");
                    // Only "2000" leads to getToken; any other code or a JSON error ends the
                    // chain, and this path then requests no image.
                    if ("2000".equals(service_code)) {
                        JSONObject service_jsonObj = jsonObj.getJSONObject("service_extra");
                        code = service_jsonObj.getString("code");
                        getToken();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    //获取图形验证码
    public static void getGraphVerifyCode() {
        // The request below is queued with enqueue(), so the calling thread does not wait for it;
        // the image is set on the main thread when it arrives. The thread policy is set to
        // permitAll first.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder()
                .permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // A new OkHttpClient is made on each call; the form sends the current static access_token
        // and phonenumber with type getpwd.
        OkHttpClient client = new OkHttpClient();
        FormBody formBody  = new FormBody.Builder()
                .add("access_token",access_token)
                .add("type","getpwd")
                .add("phone", phonenumber)
                .build();
        client.newCall(new Request.Builder().post(formBody)
                .url(NetUrlUtils.GETGRAPHVERIFYCODE).build()).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                // decodeStream returns null when the body is not a decodable image, and the view
                // is then given null.
                final Bitmap bitmap = BitmapFactory.decodeStream(response.body().byteStream());
                ivShowCode.post(new Runnable() {
                    @Override
                    public void run() {
                        ivShowCode.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }

    /**
     * Exchanges the stored code for tokens as FindPasswordActivity0.getToken does, then requests
     * an image using the new access_token.
     */
    public static void getToken(){
        FormBody formBody = new FormBody.Builder()
                .add("grant_type","authorization_code")
                .add("code",code)
                .build();
        HttpClient.postWithBasic(NetUrlUtils.TOKEN, formBody, new HttpResponseHandler() {
            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
            }

            @Override
            public void onSuccess(String body) {
                super.onSuccess(body);
                MLogUtils.e(Tag,"TOKEN:success");
                try {
                    JSONObject jsonObj = new JSONObject(body);
                    String service_code = jsonObj.getString("service_code");
                    if ("2000".equals(service_code)) {
                        JSONObject service_jsonObj = jsonObj.getJSONObject("service_extra");
                        access_token = service_jsonObj.getString("access_token");
                        access_token_time = System.currentTimeMillis();
                        refresh_token = service_jsonObj.getString("refresh_token");
                        refresh_token_time = System.currentTimeMillis();
                        getGraphVerifyCode();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_find_password1);
        ButterKnife.bind(this);
        context = this;
        // Looked up by hand rather than by the binder, and before getCode, so no image callback
        // finds it unset.
        ivShowCode = (ImageView) findViewById(R.id.iv_showCode);
        // Null if the intent lacks the extra; FindPasswordActivity0 supplies it under this key.
        phonenumber = getIntent().getStringExtra("phonenum");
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
        ViewEventUtils1.addTextViewEnableListener(btnNext, new Apply() {
            @Override
            public boolean apply() {
                ViewEventUtils1.setVisibility(registerErrNote, View.GONE);
                // The trimmed length must be exactly 4, e.g. " a1b2 " passes while "a1b" or
                // "a1b2c" fails; apply() also hides the error area each time.
                return etCode.getText().toString().trim().length() == 4;
            }
        }, etCode);
        btnNext.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sent untrimmed, so spaces that passed the trimmed length check reach the server
                // as typed.
                final String graphcode = etCode.getText().toString();
                FormBody formBody = new FormBody.Builder()
                        .add("type","getpwd")
                        .add("verifyCode",graphcode)
                        .add("phone",phonenumber)
                        .add("access_token",access_token)
                        .build();
                HttpClient.post(NetUrlUtils.SENDMESSAGECODE, formBody, new HttpResponseHandler() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        super.onFailure(request, e);
                    }

                    @Override
                    public void onSuccess(String body) {
                        super.onSuccess(body);
                        MLogUtils.e(Tag,"SENDMESSAGECODE success:"+body.toString());
                        try {
                            JSONObject jsonObj = new JSONObject(body);
                            String service_code = jsonObj.getString("service_code");
                            // service_msg is read before service_code is compared, so a reply
                            // without it throws JSONException, which the catch prints, and neither
                            // branch runs.
                            String service_msg = jsonObj.getString("service_msg");
                            if ("2000".equals(service_code)) {
                                Intent intent = new Intent(context,FindPasswordActivity2.class);
                                intent.putExtra("phonenum",phonenumber);
                                intent.putExtra("graphcode",graphcode);
                                context.startActivity(intent);
                            }else{
                                // Any reply other than "2000" shows service_msg, trimmed, in the
                                // error area, and the screen stays open.
                                registerErrNote.setVisibility(View.VISIBLE);
                                tvError.setText(service_msg.toString().trim());
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        getGraphVerifyCode();
    }
    @Bind(R.id.register_err_note)
    LinearLayout registerErrNote;
    @Bind(R.id.tv_error)
    TextView tvError;
    /**
     * Static so the static getGraphVerifyCode can send it; onCreate sets it from the intent.
     */
    static String phonenumber = "";
}
