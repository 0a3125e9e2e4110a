/*
 * First password-recovery step: the user enters a phone number, which is posted to
 * NetUrlUtils.FINDPWD0. onCreate calls getCode, which posts to NetUrlUtils.AUTHORIZE and, on a
 * service_code of "2000", stores the returned code and calls getToken. getToken exchanges that
 * code at NetUrlUtils.TOKEN and stores the access and refresh tokens in static fields. The send
 * click reads access_token from that static state, and on success it opens FindPasswordActivity1
 * with the number under "phonenum".
 */
package com.lantario.fine.activity;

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

import com.lantario.fine.R;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponse;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.interf.Apply;
import com.lantario.fine.ui.swipebacklayout.SwipeBackFragmentActivity;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.ViewEventUtils1;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONObject;

public class FindPasswordActivity0 extends SwipeBackFragmentActivity {
    private static final String Tag = FindPasswordActivity0.class.getSimpleName();
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.btnBack)
    Button btnBack;
    @Bind(R.id.et_phone)
    EditText etPhone;
    @Bind(R.id.register_err_note)
    LinearLayout registerErrNote;
    @Bind(R.id.btn_log)
    Button btnLog;
    Activity context;
    /**
     * Static, so the tokens, their store times and the code are shared by every instance and
     * outlive the activity while the process lives; only getCode and getToken write them.
     */
    static long access_token_time = -1;
    static long refresh_token_time = -1;
    static String access_token = "";
    static String refresh_token = "";
    static String code = "";

    /**
     * The map is passed as HttpClient.post's header argument and the form carries authorized=yes;
     * results reach the static fields only from the callback.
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
                    // Only a service_code of exactly "2000" continues; any other code, or a
                    // JSONException from a missing key or malformed body (caught below), ends the
                    // chain without getToken.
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

    /**
     * Sends the stored code as an authorization_code grant via postWithBasic; it reads the static
     * code at call time, so it relies on getCode having stored it first.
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
                        // Milliseconds since the epoch; both time fields stay -1 until a token has
                        // been stored.
                        access_token_time = System.currentTimeMillis();
                        refresh_token = service_jsonObj.getString("refresh_token");
                        refresh_token_time = System.currentTimeMillis();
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
        setContentView(R.layout.activity_find_password0);
        ButterKnife.bind(this);
        context = this;

        textHeadTitle.setText("找回密码");
        // The chain starts before the listeners are set, and a click made before getToken succeeds
        // sends whatever access_token held then.
        getCode();
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        ViewEventUtils1.addTextViewEnableListener(btnLog, new Apply() {
            @Override
            public boolean apply() {
                // Each evaluation also hides the error area, so an error from the last send
                // disappears as soon as the text changes.
                ViewEventUtils1.setVisibility(registerErrNote, View.GONE);
                // Needs exactly 11 characters and a leading "1". Both the length and the prefix
                // test use the trimmed text.
                return etPhone.getText().toString().trim().length() == 11 && etPhone.getText().toString().trim().startsWith("1");
            }
        }, etPhone);
        btnLog.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Kept in a field so the success callback passes on the same trimmed number.
                phonenum = etPhone.getText().toString().trim();
                FormBody formBody = new FormBody.Builder()
                        .add("phone",phonenum)
                        .add("access_token",access_token)
                        .build();
                HttpClient.post(NetUrlUtils.FINDPWD0,formBody, new HttpResponse() {
                    @Override
                    public void onError(String message) {
                        // The server's message goes into tvError inside the area that apply()
                        // hides again.
                        registerErrNote.setVisibility(View.VISIBLE);
                        tvError.setText(message);
                    }

                    @Override
                    public void onSuccess(JSONObject jsonObject) {
                        Intent intent = new Intent(context,FindPasswordActivity1.class);
                        // FindPasswordActivity1 reads the number under this same key in its
                        // onCreate.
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

    /**
     * Bound by FindPasswordActivity0$$ViewBinder like the fields above, though declared down here.
     */
    @Bind(R.id.tv_error)
    TextView tvError;
    private String phonenum;
}
