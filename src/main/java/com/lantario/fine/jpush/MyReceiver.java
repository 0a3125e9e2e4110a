/*
 * Handles JPush broadcasts by their intent action. Registration IDs, custom messages, rich-push
 * callbacks and connection changes are only logged. An arriving notification is announced on the
 * event bus. A tapped notification becomes an activity launch: onReceive parses the JSON extras
 * into a type plus one target value from the nested notice_url object, then picks the screen from
 * that type. No state is kept between broadcasts.
 */
package com.lantario.fine.jpush;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.lantario.fine.eventbus.EventBusUtil;
import com.lantario.fine.eventbus.Message;
import com.lantario.fine.eventbus.event.JpushMessage;
import com.lantario.fine.module.home.activity.H5_titleActivity;
import com.lantario.fine.module.home.activity.LifePayActivity;
import com.lantario.fine.module.home.activity.MainActivity;
import com.lantario.fine.module.home.activity.NoticeActivity;
import com.lantario.fine.module.home.receive_rent_bill.ReceiveRentActivity;
import com.lantario.fine.module.my.activity.CardCouponsInfoActivity;
import com.lantario.fine.module.my.activity.InviteAwardActivity;
import com.lantario.fine.module.my.activity.MyPocketActivity;
import com.lantario.fine.utils.MLogUtils;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "JPush";


    /**
     * Each branch compares the action against a JPush constant; any action that matches none of
     * them reaches the final else and is only logged.
     */
    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle bundle = intent.getExtras();
        // printBundle runs for every broadcast before dispatch, so every action's extras appear in
        // the debug log.
        MLogUtils.d(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: " + printBundle(bundle));

        if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
            String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
            MLogUtils.d(TAG, "[MyReceiver] 接收Registration Id : " + regId);

        } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
            MLogUtils.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));

        } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
            MLogUtils.d(TAG, "[MyReceiver] 接收到推送下来的通知");
            // JpushMessage(0, 0) carries only the two zeros and nothing from the bundle;
            // subscribers learn only that a notification arrived.
            EventBusUtil.post(new JpushMessage(0, 0));

        } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
            MLogUtils.d(TAG, "[MyReceiver] 用户点击打开了通知");
            JSONObject messageExtras = null;
            JSONObject noticeUrl = null;
            // url starts as an empty string, not null, so the isEmpty checks below decide whether
            // the URL-based screens open.
            String url = "";
            String type = null;
            String card_id = null;
            String rent_id = null;
            String order_id = null;

            try {
                messageExtras = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                MLogUtils.e(TAG, "ERA_EXTRA:" + messageExtras.toString());
                // optString returns an empty string, not null, when "type" is absent, so such a
                // notification falls into the final else and opens MainActivity.
                type = messageExtras.optString("type");
                MLogUtils.e(TAG, "type:" + type);
                if (messageExtras.has("notice_url")) {
                    String url_info = messageExtras.optString("notice_url");
                    // notice_url holds a JSON object encoded as a string, so it is parsed a second
                    // time; a malformed value throws here and leaves url and the ids unset.
                    noticeUrl = new JSONObject(url_info);
                    // Only the first matching key is read: with {"url":"a","card_id":"5"}, url
                    // becomes "a" and card_id stays null.
                    if (noticeUrl.has("url")) {
                        url = noticeUrl.getString("url");

                    } else if (noticeUrl.has("card_id")) {
                        card_id = noticeUrl.getString("card_id");
                    } else if (noticeUrl.has("rent_id")) {
                        rent_id = noticeUrl.getString("rent_id");
                    } else if (noticeUrl.has("order_id")) {
                        order_id = noticeUrl.getString("order_id");
                    }
                }

            } catch (JSONException e) {
                // The failure is logged, not rethrown, and routing goes on with whatever was read
                // before it; if the outer parse fails, type stays null and the tap opens
                // MainActivity.
                Log.e(TAG, "Get message extra JSON error!");
            }
            Intent openIntent = null;
            // ReceiveRentActivity gets recode_type 0 for notice_sz and notice_qf, and 1 for
            // notice_txsz.
            if ("notice_sz".equals(type)) {
                openIntent = new Intent(context, ReceiveRentActivity.class);
                openIntent.putExtra("recode_type", 0);
            } else if ("notice_txsz".equals(type)) {
                openIntent = new Intent(context, ReceiveRentActivity.class);
                openIntent.putExtra("recode_type", 1);
            } else if ("notice_qf".equals(type)) {
                openIntent = new Intent(context, ReceiveRentActivity.class);
                openIntent.putExtra("recode_type", 0);
            } else if ("notice_overtime_card".equals(type)) {
                // With no card_id, openIntent stays null and tapping the notification opens
                // nothing.
                if (card_id != null && !card_id.isEmpty()) {
                    openIntent = new Intent(context, CardCouponsInfoActivity.class);
                    openIntent.putExtra("card_id", card_id);
                }

            } else if ("notice_zj".equals(type)) {
                openIntent = new Intent(context, MyPocketActivity.class);
            } else if ("notice_jl".equals(type)) {
                openIntent = new Intent(context, InviteAwardActivity.class);
            } else if ("notice_cunweiactive".equals(type)) {
                // As with the card notice, an empty url leaves openIntent null and nothing opens;
                // notice_push_ad behaves the same way.
                if (url != null && !url.isEmpty()) {
                    openIntent = new Intent(context, NoticeActivity.class);
                    openIntent.putExtra("notice_url", url);
                }
            } else if ("notice_push_ad".equals(type)) {
                if (url != null && !url.isEmpty()) {
                    openIntent = new Intent(context, H5_titleActivity.class);
                    openIntent.putExtra("ad_url", url);
                }
            } else if ("notice_bespeak_ask".equals(type)) {
                // Unlike the two URL branches above, this one launches even when url is still
                // empty.
                openIntent = new Intent(context, LifePayActivity.class);
                openIntent.putExtra("url", url);
            } else {
                // Any other type, including an empty or null one, opens MainActivity and also
                // posts Message(0, 1).
                openIntent = new Intent(context, MainActivity.class);
                EventBusUtil.post(new Message(0, 1));
            }
            if (openIntent != null) {
                // FLAG_ACTIVITY_NEW_TASK is required because a receiver's Context is not an
                // Activity; CLEAR_TOP removes activities stacked above an existing instance of the
                // target.
                openIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(openIntent);
            }

        } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
            Log.d(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

        } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
            boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
            Log.w(TAG, "[MyReceiver]" + intent.getAction() + " connected state change to " + connected);
        } else {
            Log.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
        }
    }

    // 打印所有的 intent extra 数据
    private static String printBundle(Bundle bundle) {
        // The notification id is read as an int and the connection state as a boolean so their
        // values print correctly; every other key is read as a string.
        StringBuilder sb = new StringBuilder();
        for (String key : bundle.keySet()) {
            if (key.equals(JPushInterface.EXTRA_NOTIFICATION_ID)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
            } else if (key.equals(JPushInterface.EXTRA_CONNECTION_CHANGE)) {
                sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
            } else if (key.equals(JPushInterface.EXTRA_EXTRA)) {
                // An empty extras string is logged and skipped, because it would not parse as
                // JSON.
                if (bundle.getString(JPushInterface.EXTRA_EXTRA).isEmpty()) {
                    Log.i(TAG, "This message has no Extra data");
                    continue;
                }

                try {
                    JSONObject json = new JSONObject(bundle.getString(JPushInterface.EXTRA_EXTRA));
                    Iterator<String> it = json.keys();

                    while (it.hasNext()) {
                        String myKey = it.next().toString();
                        sb.append("key:" + key + ", value: [" +
                                myKey + " - " + json.optString(myKey) + "]");
                    }
                } catch (JSONException e) {
                    Log.e(TAG, "Get message extra JSON error!");
                }

            } else {
                sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
            }
        }
        return sb.toString();
    }
}
