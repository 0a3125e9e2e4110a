/*
 * Collects a tenant's mobile number, name and ID card number, checks them with the server, and
 * then opens InputRentDateActivity with those values. When the phone field reaches 11 characters,
 * a server lookup runs, and its results are handed to a Handler that fills in the name and ID
 * fields. The next button sends the name and ID for a real-name check. If that check fails, the
 * server's error count is fetched, and from three errors on a graphic code row is shown, its image
 * is loaded, and the typed code replaces the "0" verify value. The field count links these steps,
 * and intent is taken from getIntent in initData and reused as the launch intent, so onCreate must
 * run setContentView, bind, initData and initView in that order.
 */
package com.lantario.fine.activity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.StrictMode;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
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
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.interf.Apply;
import com.lantario.fine.ui.dialog.ShowInfoPopu;
import com.lantario.fine.ui.swipebacklayout.SwipeBackFragmentActivity;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.TokenUtils;
import com.lantario.fine.utils.ViewEventUtils1;

import java.io.IOException;
import java.io.InputStream;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

/**
 * 请租人输入租客信息（一）
 */
public class InputRentInfoActivity extends SwipeBackFragmentActivity implements TextWatcher {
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
    private static final int UPDATE = 2;
    /**
     * Built during activity construction, so its messages run on that thread's looper, whatever
     * thread the HTTP callback that sends UPDATE uses. The EditTexts are therefore written only on
     * that looper.
     */
    private Handler mhandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            // Only UPDATE is acted on; a message with any other what value is ignored.
            switch (msg.what) {
                case UPDATE:
                    Bundle bundle = msg.getData();
                    String name = bundle.getString("name");
                    String id_card = bundle.getString("id_card");
                    etIdCard.setText(id_card);
                    etName.setText(name);
                    break;
            }
        }
    };
    /**
     * Last trimmed phone text, set in afterTextChanged and sent as "phone" by checkPhoneNumber.
     */
    private String mobileNumber;
    /**
     * The launching intent, reused to start the next screen, so its extras such as btitle and
     * broom_sn go along with the new ones.
     */
    private Intent intent;
    private String order_tenant_name;
    private String order_tenant_idcard;
    /**
     * Server-reported count of failed checks. It starts at 0, so the first submit sends verify
     * "0", and it changes only when getErrNumber succeeds.
     */
    private int count = 0;


    /**
     * Posts name, ID, verify value and token. A service_code other than "2000" shows service_msg
     * in a popup and refreshes the error count. A non-200 status or a network failure changes
     * nothing on screen.
     */
    private void CheckRealNameIsTrue(final String realName, final String idCard, String verify) {

        String access_token = ConfigUtils.getAccess_token();
        FormBody body = new FormBody.Builder()
                .add("real_name", realName)
                .add("id_card", idCard)
                .add("verify", verify)
                .add("access_token", access_token)
                .build();
        HttpClient.post(NetUrlUtils.CHECKNAMEID, body, new HttpResponseHandler() {
            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);

            }

            @Override
            public void onSuccess(int statusCode, String responseBody) {
                super.onSuccess(statusCode, responseBody);
                MLogUtils.e("-----核对实名验证------", "HOUSEN···weess: " + responseBody.toString());
                if (statusCode == 200) {
                    JSONObject jsonObject = JSON.parseObject(responseBody);
                    String service_code = jsonObject.getString("service_code");
                    if ("2000".equals(service_code)) {
                        String mobileNumber = etMobileNumber.getText().toString().trim();
                        // The phone is reread from the field here. For example, "13800000000" (11
                        // characters, leading 1) with an 18-character ID and a non-empty name
                        // opens the next screen. A 15-character ID that the server accepted shows
                        // the error row instead.
                        if (mobileNumber.length() == 11 && mobileNumber.startsWith("1") && idCard.length() == 18 && realName.length() > 0) {
                            // setClass retargets the reused intent; the extras it already holds
                            // are kept.
                            intent.setClass(InputRentInfoActivity.this, InputRentDateActivity.class);
                            intent.putExtra("mobileNumber", mobileNumber);
                            intent.putExtra("rentName", realName);
                            intent.putExtra("IDcard", idCard);
                            startActivity(intent);
                        } else {
                            llErr.setVisibility(View.VISIBLE);
                            errText.setText("请检查一下电话号码或者身份证是否正确\n身份证18位,电话11位");
                        }
                    } else {
                        String service_msg = jsonObject.getString("service_msg");
                        ShowInfoPopu popu = new ShowInfoPopu(InputRentInfoActivity.this);
                        popu.show(service_msg);
                        // Refreshing the count after each failure is what makes the code row
                        // appear once the server reports 3.
                        getErrNumber();
                    }
                }
            }
        });
    }

    /**
     * Posts the current mobileNumber with the token. On "2000", each service_list entry overwrites
     * order_tenant_name and order_tenant_idcard and queues its own UPDATE. Messages are handled in
     * order, so the last entry's values remain in the fields, and an empty list changes nothing.
     * Any other code is only logged.
     */
    private void checkPhoneNumber() {
        String access_token = ConfigUtils.getAccess_token();
        FormBody body = new FormBody.Builder()
                .add("phone", mobileNumber)
                .add("access_token", access_token)
                .build();
        HttpClient.post(NetUrlUtils.PHONEMUNBERCHECK, body, new HttpResponseHandler() {
            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
            }

            @Override
            public void onSuccess(int statusCode, String responseBody) {
                super.onSuccess(statusCode, responseBody);
                MLogUtils.e("-----核对手机信息------", "HOUSEN···weess: " + responseBody.toString());
                if (statusCode == 200) {
                    JSONObject jsonObject = JSON.parseObject(responseBody);
                    String service_code = jsonObject.getString("service_code");
                    String service_msg = jsonObject.getString("service_msg");
                    if ("2000".equals(service_code)) {
                        JSONArray jsonArray = jsonObject.getJSONArray("service_list");
                        for (int i = 0; i < jsonArray.size(); i++) {
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);

                            order_tenant_name = jsonObject1.getString("order_tenant_name");
                            order_tenant_idcard = jsonObject1.getString("order_tenant_idcard");
                            //----更新UI---------
                            Message message = mhandler.obtainMessage();
                            message.what = UPDATE;
                            Bundle bundle = new Bundle();
                            bundle.putString("name", order_tenant_name);
                            bundle.putString("id_card", order_tenant_idcard);
                            message.setData(bundle);
                            mhandler.sendMessage(message);
                        }
                    } else {
                        MLogUtils.e("号码查询结果+++++", service_msg);
                    }
                }
            }
        });
    }

    /**
     * 获取多少次信息错误
     */
    private void getErrNumber() {
        // Posts only the token. On "2000", the count is read from service_extra. With a count of
        // 2, the code row and divider are hidden and the next submit sends "0". With a count of 3
        // or more, both are shown and a fresh image is requested.
        String access_token = ConfigUtils.getAccess_token();
        FormBody body = new FormBody.Builder()
                .add("access_token", access_token)
                .build();
        HttpClient.post(NetUrlUtils.GETERRNUMBER, body, new HttpResponseHandler() {
            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
            }

            @Override
            public void onSuccess(int statusCode, String responseBody) {
                super.onSuccess(statusCode, responseBody);
                MLogUtils.e("-----失误次数------", "HOUSEN···weess: " + responseBody.toString());
                if (statusCode == 200) {
                    JSONObject jsonObject = JSON.parseObject(responseBody);
                    String service_code = jsonObject.getString("service_code");
                    if ("2000".equals(service_code)) {
                        JSONObject service_extra = jsonObject.getJSONObject("service_extra");
                        count = service_extra.getInteger("count");
                        Log.e(TAG, " 次数显示onSuccess: +" + count);
                        if (count < 3) {
                            llCheckcode.setVisibility(View.GONE);
                            codeView.setVisibility(View.GONE);
                        } else {
                            llCheckcode.setVisibility(View.VISIBLE);
                            codeView.setVisibility(View.VISIBLE);
                            getGraphVerifyCode();
                        }
                    }
                }
            }
        });
    }

    /**
     * The header title is the two extras joined as strings; a missing extra appears as the text
     * "null".
     */
    private void initData() {
        intent = getIntent();
        String btitle = intent.getStringExtra("btitle");
        String broom_sn = intent.getStringExtra("broom_sn");
        textHeadTitle2.setText(btitle + broom_sn);
    }

    private void initView() {
// 隐藏错误信息
        llErr.setVisibility(View.GONE);
        btnBack2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // The activity is its own watcher; of the three callbacks, only afterTextChanged does any
        // work.
        etMobileNumber.addTextChangedListener(this);

        // The condition reads all three fields: the trimmed phone must be exactly 11 characters,
        // and the name and ID must be non-empty. It also hides the error row each time it is
        // evaluated. The leading-1 and 18-character rules are checked only after the server
        // accepts the name and ID.
        ViewEventUtils1.addTextViewEnableListener(nextInputTime, new Apply() {

            @Override
            public boolean apply() {
                ViewEventUtils1.setVisibility(llErr, View.GONE);
                return etMobileNumber.getText().toString().trim().length() == 11 && etName.getText().toString().length() != 0 && etIdCard.getText().toString().length() != 0;
            }
        }, etIdCard, etMobileNumber, etName);
        nextInputTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final String name = etName.getText().toString();
                final String IDcard = etIdCard.getText().toString();
                String checkCode = etCheckCode.getText().toString().trim();
                MLogUtils.e(TAG, "IDcard");
                // Below three errors the code row is hidden, so "0" is sent in place of any typed
                // code. Name and ID are sent untrimmed.
                if (count < 3) {
                    CheckRealNameIsTrue(name, IDcard, "0");
                } else {
                    CheckRealNameIsTrue(name, IDcard, checkCode);

                }
            }
        });

        // Tapping the image requests a new code image.
        ivCodeNumber.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getGraphVerifyCode();
            }
        });

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // setContentView must come before bind so the ids resolve, and bind must come before
        // initData and initView, which use the bound views.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_input_rent_info);
        ButterKnife.bind(this);
        //判断是否已经登录，有无accessToken
        TokenUtils.judgeIfAccesstokenIsAvailable();
        initData();
        initView();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // After this call, every bound view field is null.
        ButterKnife.unbind(this);
    }

    @Override
    public void afterTextChanged(Editable s) {
        // The check uses the untrimmed length, so blank text is skipped. Each edit that leaves
        // exactly 11 trimmed characters starts a lookup: typing the 11th digit triggers one, and
        // deleting back to 10 does not.
        if (s.length() != 0) {
            mobileNumber = etMobileNumber.getText().toString().trim();
            if (mobileNumber.length() == 11) {
                checkPhoneNumber();
            }
        }
    }

    //============================显示验证码============
    public void getGraphVerifyCode() {
        String access_token = ConfigUtils.getAccess_token();
        // This lifts the calling thread's StrictMode limits. The relaxed policy stays in force on
        // that thread after this method returns.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);
        // A new client is built on every call, separate from the HttpClient used by the other
        // requests.
        OkHttpClient okHttpClient = new OkHttpClient();

        FormBody body = new FormBody.Builder()
                .add("access_token", access_token)
                .build();
        Request request = new Request.Builder()
                .post(body)
                .url(NetUrlUtils.GETCHECKCODEIV)
                .build();
        // The request is queued, so the calling thread does not wait for the image; it is set on
        // the main thread when it arrives. On IOException the old image stays and the error is
        // only printed.
        // Kept here: onDestroy's unbind clears ivCodeNumber before a late reply.
        final ImageView image = ivCodeNumber;
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                e.printStackTrace();
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                InputStream in = response.body().byteStream();
                // If the body does not decode as an image, bitmap is null, and setting it clears
                // the ImageView.
                final Bitmap bitmap = BitmapFactory.decodeStream(in);
                // post hands the Runnable to the view's UI thread, since this callback runs on an
                // OkHttp worker thread.
                image.post(new Runnable() {
                    @Override
                    public void run() {
                        image.setImageBitmap(bitmap);
                    }
                });
            }
        });
    }
}
