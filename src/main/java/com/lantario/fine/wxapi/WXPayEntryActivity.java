/*
 * Receives WeChat SDK payment callbacks: the launching intent, and any intent delivered to this
 * instance later, is handed to the SDK, which calls onResp with the result, where the activity
 * finishes and shows a popup for success, user cancellation or failure.
 */
package com.lantario.fine.wxapi;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;
import com.lantario.fine.ui.dialog.ShowInfoPopu;
import com.lantario.fine.utils.MLogUtils;

public class WXPayEntryActivity extends Activity implements IWXAPIEventHandler {
	
	private static final String TAG = "WXPayEntryActivity";
	
    private IWXAPI api;
    
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
        MLogUtils.e(TAG, "onCreate() called with: " + "savedInstanceState = [" + savedInstanceState + "]");
    	api = WXAPIFactory.createWXAPI(this, "YOUR_WX_APP_ID");
        // Creates api before any onNewIntent call, which reuses it without a null check.
        api.handleIntent(getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
        MLogUtils.e(TAG, "onNewIntent() called with: " + "intent = [" + intent + "]");
		super.onNewIntent(intent);
		// Keeps getIntent returning the newest intent rather than the launching one.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

	@Override
	public void onReq(BaseReq req) {
        Log.e(TAG, "onReq() called with: " + "req = [" + req + "]");
	}

	@Override
	public void onResp(BaseResp resp) {
        // Finish only schedules closing, so the popup below is still built on this activity.
        finish();
        if(resp != null) {
            switch (resp.errCode) {
                case 0:
                    String wxPaySuccess = "支付成功!";
                    new ShowInfoPopu(this).show(wxPaySuccess);
                    break;
                case -2:
                    String userCancel = "已取消支付!";
                    new ShowInfoPopu(this).show(userCancel);
                    break;
                default:
                    // Any other code shows the failure text, with errStr appended only when it is
                    // non-empty.
                    String wxPayFailed = !TextUtils.isEmpty(resp.errStr)?( "支付失败,"+resp.errStr):"支付失败";
                    new ShowInfoPopu(this).show(wxPayFailed);
                    break;
            }

        }


	}
}
