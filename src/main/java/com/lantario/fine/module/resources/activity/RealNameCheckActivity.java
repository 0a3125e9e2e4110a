/*
 * Lets the user enter a real name and an ID card number, checks them on the device, then posts
 * them with the stored access token to the certification endpoint. Both input fields share this
 * activity as their TextWatcher, which turns on the submit button and attaches its click handler
 * once text appears. The click handler trims and validates the input, then calls checkRealNameApi.
 * On service code "2000" the result is saved through ConfigUtils, a popup shows the server
 * message, and runnable runs 1500 ms later to open the next screen picked by the "type" and
 * "skipType" extras. Any other code shows the server message in the error row.
 */
package com.lantario.fine.module.resources.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lantario.fine.R;
import com.lantario.fine.common.BaseFragmentActivity;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.eventbus.EventBusUtil;
import com.lantario.fine.eventbus.Message;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.module.home.activity.MainActivity;
import com.lantario.fine.module.resources.houseresource.Landlord_PublishHouse_AddHouse_OneStep_AddressActivity;
import com.lantario.fine.module.resources.houseresource.Landlord_PublishHouse_PublishHouseActivity;
import com.lantario.fine.ui.dialog.ShowInfoPopu;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.OwerToastShow;
import com.lantario.fine.utils.RegularUtils;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * Describe: 实名认证
 */
public class RealNameCheckActivity extends BaseFragmentActivity implements TextWatcher {

    @Bind(R.id.btnBack2)
    Button btnBack2;
    @Bind(R.id.textHeadTitle2)
    TextView textHeadTitle2;
    @Bind(R.id.inputName)
    EditText inputName;
    @Bind(R.id.inputIdCard)
    EditText inputIdCard;
    @Bind(R.id.checkName)
    Button checkName;
    @Bind(R.id.errText)
    TextView errText;
    @Bind(R.id.err_tip)
    LinearLayout errTip;
    @Bind(R.id.realName_title)
    TextView realName_title;


    /**
     * Shows the server message after a successful check, before the delayed jump.
     */
    private ShowInfoPopu popu;// 提示信息
    /**
     * realName and idCard are filled only by the submit click handler, then read by
     * checkRealNameApi and its success callback.
     */
    private String realName;
    private String idCard;
    /**
     * Stays null when the launching intent has no "type" extra. Every comparison puts
     * "publish_house" first, so a null type just takes the non-publish path.
     */
    private String type;
    /**
     * Defaults to 0 when the extra is absent; only the value 1 leads to the add-address step.
     */
    private int skipType;
    /**
     * Holds the launching intent. runnable later retargets it with setClass, so its original
     * extras travel on to the next screen.
     */
    private Intent intent;
    /**
     * Created while the activity is constructed, so the delayed runnable is posted back to that
     * thread.
     */
    private Handler mHandler = new Handler();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_real_name_check);
        ButterKnife.bind(this);
        initView();
    }

    @Override
    protected void onDestroy() {
        // Drops a jump still pending from a successful check, so runnable cannot start a screen
        // after this one is destroyed.
        mHandler.removeCallbacks(runnable);
        super.onDestroy();
    }


    private void initView() {
        textHeadTitle2.setText("实名认证");
        intent = getIntent();
        if (intent.getStringExtra("type") != null) {
            type = intent.getStringExtra("type");
        }
        skipType = intent.getIntExtra("skipType", 0);
        popu = new ShowInfoPopu(RealNameCheckActivity.this);// 一些提示
        //监听输入框状态变化
        inputName.addTextChangedListener(this);
        inputIdCard.addTextChangedListener(this);

        //返回
        btnBack2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(RealNameCheckActivity.this, MainActivity.class);
                // Posts Message(1, 2) before returning to MainActivity, the same as the
                // non-publish branch of the back key.
                EventBusUtil.post(new Message(1, 2));
                startActivity(intent);
                finish();
            }
        });

        //如果是发布房源界面，显示对应的提示文字
        if ("publish_house".equals(type)) {
            realName_title.setText("发布房源需要实名认证,请先实名认证!");
        }


    }

    /**
     * From the publish flow the back key only finishes this screen; from any other flow it returns
     * to MainActivity like the header button. super.onKeyDown still runs for every key, including
     * back after finish.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if ("publish_house".equals(type)) {
                finish();
            } else {
                Intent intent = new Intent(RealNameCheckActivity.this, MainActivity.class);
                EventBusUtil.post(new Message(1, 2));
                startActivity(intent);
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    private void checkRealNameApi() {

        //1.先验证身份证格式
        if (!RegularUtils.isIDCard(idCard)) {
            OwerToastShow.show("您输入的身份证错误！");
            return;
        }
        //2.post请求网络
        String access_token = ConfigUtils.getAccess_token();

        String path = NetUrlUtils.setUrl("/user/certification.html");
        FormBody formBody = new FormBody.Builder()
                .add("access_token", access_token)
                .add("idCard", idCard)
                .add("realName", realName)
                .build();
        // onFailure only delegates to super, so a network failure shows nothing on this screen.
        HttpClient.post(path, formBody, new HttpResponseHandler() {
            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                MLogUtils.e("录入租客实名", "录入租客实名 success:" + response);
                // Only status 200 is parsed; any other status gets as far as the log line above
                // and then nothing happens.
                if (statusCode == 200) {
                    JSONObject jsonObject = JSON.parseObject(response);
                    String service_code = jsonObject.getString("service_code");
                    String service_msg = jsonObject.getString("service_msg");
                    if (service_code.equals("2000")) {
                        errTip.setVisibility(View.INVISIBLE);//提示隐藏
                        // Marks the user as verified and stores the entered name as both the user
                        // name and the real name.
                        ConfigUtils.setShiMingRenZheng();
                        //保存数据在本地
                        ConfigUtils.setUser_name(realName);
                        ConfigUtils.setUser_real_name(realName);
                        //弹出提示框
                        popu.show(service_msg);
                        // The 1500 ms delay leaves the popup readable before runnable leaves this
                        // screen.
                        mHandler.postDelayed(runnable, 1500);
                    } else {
                        errTip.setVisibility(View.VISIBLE);
                        errText.setText(service_msg);
                    }
                }
            }
        });
    }

    /**
     * Picks the target screen from type and skipType. For example, "publish_house" with skipType 1
     * opens the add-address step, "publish_house" with skipType 0 opens the publish screen, and
     * any other type, null included, opens InputRentInfoActivity with back_type 2.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                //认证成功，则根据来源跳转相应的界面
                if ("publish_house".equals(type)) { //发布房源
                    if (skipType == 1) {
                        intent.setClass(RealNameCheckActivity.this, Landlord_PublishHouse_AddHouse_OneStep_AddressActivity.class);
                    } else {
                        intent.setClass(RealNameCheckActivity.this, Landlord_PublishHouse_PublishHouseActivity.class);
                    }
                } else {  //入住租客信息
                    intent.setClass(RealNameCheckActivity.this, InputRentInfoActivity.class);
                    intent.putExtra("back_type", 2);
                }
                // The reused intent carries the original extras plus any added above.
                startActivity(intent);
                finish();
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("exception...");
            }
        }
    };

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // Sees the text as it was before the edit, so the button turns unclickable when the field
        // was empty. onTextChanged, which runs right after, turns it back on if the edit added
        // text.
        if (s.length() == 0) {
            checkName.setClickable(false);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Re-enables the button and sets its text colour to white once the changed field holds any
        // text.
        if (s.length() > 0) {
            checkName.setClickable(true);
            checkName.setTextColor(getResources().getColor(R.color.text_color_white));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Attaches a new click listener on every non-empty edit; each one replaces the last, so
        // only one handler is ever active.
        if (s.length() > 0) {
            checkName.setClickable(true);
            checkName.setTextColor(getResources().getColor(R.color.text_color_white));
            checkName.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    //获取2个编辑框文本
                    realName = inputName.getText().toString().trim();
                    idCard = inputIdCard.getText().toString().trim();
                    // Either field empty after trimming stops the submit with a toast.
                    if (TextUtils.isEmpty(realName) || TextUtils.isEmpty(idCard)) {
                        Toast.makeText(RealNameCheckActivity.this, "信息没有填写完整", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    // Only a length check: more than 17 characters goes on, so an 18-character
                    // number reaches checkRealNameApi and its format check, while a 15-character
                    // one shows the error row.
                    if (idCard.length() > 17) {
                        errTip.setVisibility(View.INVISIBLE);// 提示隐藏
                        checkRealNameApi();
                    } else {
                        errTip.setVisibility(View.VISIBLE);// 提示显示
                        errText.setText("请填写正确的身份证号");
                    }
                }
            });
        }
    }
}
