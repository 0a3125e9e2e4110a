/*
 * Collects a real name and an ID card number, checks the ID format locally, then posts both with
 * the access token to the certification endpoint. On success it records the certified state and
 * the name in ConfigUtils and shows a popup. One second later a runnable sends FINISH to the
 * handler, which picks the next screen from the "type" and "skipType" extras and then finishes
 * this one. The next screen is launched with the incoming intent, so its extras go along too. A
 * server rejection is shown in an inline error area, and a transport failure as a general hint.
 */
package com.lantario.fine.module.resources.houseresource;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lantario.fine.R;
import com.lantario.fine.common.BasicActivity;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.ui.customview.dialog.ActionWaitDialog;
import com.lantario.fine.ui.dialog.ShowInfoPopu;
import com.lantario.fine.utils.BasicUtil;
import com.lantario.fine.utils.HttpRequestUtil;
import com.lantario.fine.utils.JsonUtil;
import com.lantario.fine.utils.OwerToastShow;
import com.lantario.fine.utils.RegularUtils;
import com.lantario.fine.utils.RequestFailureCode;

/**
 * 实名认证
 */
public class Landlord_HouseResource_ImportTenant_CheckRealNameActivity extends BasicActivity implements TextWatcher, View.OnClickListener, HttpRequestUtil.HttpRequestResultInterface {

    private TextView title;
    private EditText inputName, inputIdCard;
    private Button btn_checkName;

    private String realName, idcard;
    /**
     * Read from the "skipType" extra with a default of 0, and consulted only when type is
     * "publish_house".
     */
    private int skipType;//0：默认 发布一步 1：新增一步
    /**
     * The launching intent, kept so the same object with its extras can be forwarded to the next
     * screen.
     */
    private Intent intent;
    /**
     * "publish_house" and "import_tenant" each choose a title and a destination screen.
     */
    private String type;//需要实名认证,然后跳转的类型(区别字段)

    private HttpRequestUtil httpRequestUtil = new HttpRequestUtil(this);
    private ActionWaitDialog waitDialog;

    /**
     * Message code passed from the runnable to mHandler to trigger navigation.
     */
    public static final int FINISH = 123;

    @SuppressLint("HandlerLeak")
    private Handler mHandler = new Handler() {

        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case FINISH:
                    // For publish_house, skipType 1 leads to the address step and any other value
                    // to the publish screen. import_tenant leads to the first import-tenant step.
                    if ("publish_house".equals(type)) {
                        if (1 == skipType) {
                            intent.setClass(Landlord_HouseResource_ImportTenant_CheckRealNameActivity.this, Landlord_PublishHouse_AddHouse_OneStep_AddressActivity.class);
                        } else {
                            intent.setClass(Landlord_HouseResource_ImportTenant_CheckRealNameActivity.this, Landlord_PublishHouse_PublishHouseActivity.class);
                        }
                    } else if ("import_tenant".equals(type)) {
                        intent.setClass(Landlord_HouseResource_ImportTenant_CheckRealNameActivity.this, Landlord_HouseResouce_ImportTenantInfo_OneStepActivity.class);
                    }

                    // Reuses the incoming intent, so type, skipType and any other extras reach the
                    // next screen.
                    startActivity(intent);
                    finish();
                    break;
                default:
                    break;
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_landlord__house_resource__import_tenant__check_real_name);
        // The extras are read before initView, because initView sets the title from type.
        intent = getIntent();
        type = intent.getStringExtra("type");
        skipType = intent.getIntExtra("skipType", 0);

        initView();
    }

    private void initView() {
        findViewById(R.id.iv_topTitleBack).setOnClickListener(this);//返回
        ((TextView) findViewById(R.id.tv_topTitle)).setText("实名认证");

        title = (TextView) findViewById(R.id.realName_title);
        inputName = (EditText) findViewById(R.id.inputName);
        inputIdCard = (EditText) findViewById(R.id.inputIdCard);
        btn_checkName = (Button) findViewById(R.id.btn_checkName);
        btn_checkName.setOnClickListener(this);

        inputName.addTextChangedListener(this);
        inputIdCard.addTextChangedListener(this);

        if ("publish_house".equals(type)) {
            title.setText("发布房源需要实名认证,请先实名认证!");
        } else if ("import_tenant".equals(type)) {
            title.setText(getString(R.string.addhouse_checkName_tip));
        }
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count,
                                  int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // Any change in either field re-evaluates both fields.
        btnCanCheck();
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    /**
     * 按钮可用状态控制
     */
    private void btnCanCheck() {

        String name = inputName.getText().toString();
        String idCard = inputIdCard.getText().toString();

        // The button becomes unclickable and grey when either field is empty; for example, with a
        // name entered but no ID number it stays off. Before the first edit it keeps its state
        // from the layout.
        if (TextUtils.isEmpty(name) || TextUtils.isEmpty(idCard)) {
            btn_checkName.setClickable(false);
            btn_checkName.setTextColor(getResources().getColor(R.color.black_8f949a));
        } else {
            btn_checkName.setClickable(true);
            btn_checkName.setTextColor(getResources().getColor(R.color.white));
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_topTitleBack:
                finish();
                break;
            case R.id.btn_checkName:
                toCheckName();
                break;
            default:
                break;
        }
    }

    /**
     * 执行实名认证操作
     */
    private void toCheckName() {
        idcard = inputIdCard.getText().toString();

        // The ID is validated before any dialog or request. An invalid ID only shows a toast.
        if (!RegularUtils.isIDCard(idcard)) {
            OwerToastShow.show("您输入的身份证错误！");
            return;
        }

        if (null == waitDialog)
            waitDialog = new ActionWaitDialog(this, false);
        waitDialog.setDiaLogMessage("正在实名...");
        waitDialog.show();

        // Stored in a field so the success callback can save the same name that was sent.
        realName = inputName.getText().toString();
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("access_token", ConfigUtils.getAccess_token());
        params.put("realName", realName);
        params.put("idCard", idcard);
        String url = NetUrlUtils.setUrl("/user/certification.html");
        httpRequestUtil.submitHttpRequest_PostRequest(url, params);
    }

    @Override
    public void requestSucceedResult(String url, String answerResult) {
        // The dialog is dismissed first for every reply, success or not.
        if (null != waitDialog && waitDialog.isShowing())
            waitDialog.dismiss();
        int requestCode = JsonUtil.getRequestCode(this, answerResult);
        // Any code other than 2000 shows the server's hint in the inline error area and stays on
        // this screen.
        if (requestCode != 2000) {
            findViewById(R.id.err_tip).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.errText)).setText(JsonUtil.getRequestMessageHint(answerResult));
        } else {
            if (url.contains("/user/certification.html")) {
                // Hides any earlier error, marks the user as certified, and saves the submitted
                // name as both the user name and the real name.
                findViewById(R.id.err_tip).setVisibility(View.GONE);
                ConfigUtils.setShiMingRenZheng();
                ConfigUtils.setUser_name(realName);
                ConfigUtils.setUser_real_name(realName);
                new ShowInfoPopu(this).show("实名认证成功！");
                // The one-second delay lets the success popup show before the screen changes.
                mHandler.postDelayed(runnable, 1000);
            }
        }
    }

    /**
     * Only sends FINISH through mHandler; the navigation itself happens in handleMessage.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                Message message = mHandler.obtainMessage();
                message.what = FINISH;
                mHandler.sendMessage(message);
            } catch (Exception e) {
                e.printStackTrace();
                System.out.println("exception...");
            }
        }
    };

    @Override
    public void requestFailureMessage(String url, RequestFailureCode failureCode) {
        // A transport failure dismisses the dialog and shows the general hint, leaving the inline
        // error area as it was.
        if (null != waitDialog && waitDialog.isShowing())
            waitDialog.dismiss();

        BasicUtil.showRequestErrorHintMessage(failureCode);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the pending runnable and any queued FINISH message, so no navigation happens
        // after destroy.
        mHandler.removeCallbacksAndMessages(null);
    }
}
