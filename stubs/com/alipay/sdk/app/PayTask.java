// Stand-in for the Alipay SDK (the real one opens Alipay): every payment ends cancelled, unpaid.
package com.alipay.sdk.app;

import android.app.Activity;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class PayTask {

    public PayTask(Activity activity) {
    }

    /** Answers resultStatus 6001, "user cancelled": the payment did not happen. */
    public synchronized Map<String, String> payV2(String orderInfo, boolean showLoading) {
        Log.i("Alipay", "payV2 (" + EnvUtils.env + ") " + orderInfo + " -> 6001, unpaid");
        Map<String, String> result = new HashMap<>();
        result.put("resultStatus", "6001");
        result.put("result", "");
        result.put("memo", "用户取消");
        return result;
    }
}
