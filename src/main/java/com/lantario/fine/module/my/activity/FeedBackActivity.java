/*
 * Lets the user write and send feedback text. onCreate binds the views, wires the back control,
 * and ties the send button's enabled state to whether the opinion field holds non-blank text.
 * Pressing send shows a login prompt popup when ConfigUtils reports no sign-in; otherwise
 * requestFeedback posts the text with the access token. A 2000 service code shows the server
 * message and closes the screen after a delay, and any other code shows that message as a note. A
 * separate link opens HistoricalFeedBackActivity.
 */
package com.lantario.fine.module.my.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSONObject;
import com.lantario.fine.R;
import com.lantario.fine.common.BaseFragmentActivity;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.interf.Apply;
import com.lantario.fine.ui.UIHelper;
import com.lantario.fine.ui.dialog.SetPopuBgAlpha;
import com.lantario.fine.ui.dialog.ShowInfoPopu;
import com.lantario.fine.utils.UiThreadExecutor;
import com.lantario.fine.utils.ViewEventUtils1;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Request;

public class FeedBackActivity extends BaseFragmentActivity {

    @Bind(R.id.btnBack)
    LinearLayout btnBack;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.feedback_opinion)
    EditText feedbackOpinion;
    @Bind(R.id.btn_send)
    Button btnSend;
    @Bind(R.id.historcialFeedback)
    TextView historcialFeedback;

    /**
     * Holds this activity once onCreate runs, for building popups and changing the window's dim
     * level.
     */
    Activity context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);
        context = this;

        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        textHeadTitle.setText("反馈");
        // The predicate given to ViewEventUtils1 together with feedbackOpinion is true only for
        // text that is non-empty after trimming: "   " gives false, " ok " gives true.
        ViewEventUtils1.addTextViewEnableListener(btnSend, new Apply() {

            @Override
            public boolean apply() {
                String trim = feedbackOpinion.getText().toString().trim();
                if(trim.length() !=0){
                    return true;
                }
                return false;
            }
        }, feedbackOpinion);

        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Without sign-in no request is made; the user gets the login prompt instead.
                if(ConfigUtils.hasNotSignin()){
                    showDialog();
                    return;
                }
                requestFeedback();

            }
        });
        historcialFeedback.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(FeedBackActivity.this,HistoricalFeedBackActivity.class);
                startActivity(intent);

            }
        });
    }

    /**
     * Builds a fresh popup on each call from exit_layout, relabels its confirm button to go to
     * login and sets the prompt text. The background is dimmed to 0.5 before showing and reset to
     * 1 on every way out: cancel, confirm or dismissal.
     */
    private void showDialog() {
        View popView = LayoutInflater.from(context).inflate(R.layout.exit_layout, null);
        final PopupWindow pw = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        Button cancel_pay = (Button) popView.findViewById(R.id.cancel_pay);
        Button sure_pay = (Button) popView.findViewById(R.id.sure_pay);
        TextView tv1 = (TextView) popView.findViewById(R.id.tv1);
        sure_pay.setText("去登录");
        tv1.setText("您还没有登录，请先登录");
        pw.setFocusable(true);
        pw.setTouchable(true);
        // On older platform versions PopupWindow only dismisses on an outside touch when a
        // background drawable is set, which setOutsideTouchable relies on here.
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setOutsideTouchable(true);

        SetPopuBgAlpha.set(0.5f, context);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                SetPopuBgAlpha.set(1f, context);
                pw.dismiss();
            }
        });
        cancel_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetPopuBgAlpha.set(1f, context);
                pw.dismiss();
            }
        });
        sure_pay.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Hands off to UIHelper.showLogActivity, then restores the dim level and closes
                // the popup.
                UIHelper.showLogActivity(context);
                SetPopuBgAlpha.set(1f, context);
                pw.dismiss();
            }
        });
        pw.showAtLocation(textHeadTitle, Gravity.CENTER_HORIZONTAL | Gravity.CENTER_VERTICAL, 0, 0);

    }

    /**
     * 发送反馈
     */

    public void requestFeedback() {
        // The text is sent as typed, without the trim the enable check applies, so surrounding
        // spaces reach the server.
        String opinion = feedbackOpinion.getText().toString();
        String access_token = ConfigUtils.getAccess_token();
        // reply_source is always the fixed value "4".
        FormBody formBody = new FormBody.Builder().add("access_token", access_token)
                .add("content", opinion)
                .add("reply_source", "4")
                .build();

        HttpClient.post(NetUrlUtils.setUrl("/User/Opinion.html"), formBody, new HttpResponseHandler() {

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                // A transport failure shows a fixed failure note, and the typed text stays in the
                // field.
                new ShowInfoPopu(context).showSuccessOrFailureNote("反馈失败");
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);

                final ShowInfoPopu showInfoPopu = new ShowInfoPopu(context);
                JSONObject jsonObject = JSONObject.parseObject(content);
                String service_code = jsonObject.getString("service_code");
                final String service_msg = jsonObject.getString("service_msg");
                // Success is decided by service_code alone, compared as a string with "2000".
                if (service_code.equals("2000")) {
                    showInfoPopu.show(service_msg);
                    // The message popup is shown first and the activity finishes only after a
                    // delay of 2000 given to UiThreadExecutor, so the message is visible before
                    // the screen closes.
                    UiThreadExecutor.runTask(new Runnable() {
                        @Override
                        public void run() {
                            FeedBackActivity.this.finish();
                        }
                    }, 2000);

                } else {
                    showInfoPopu.showSuccessOrFailureNote(service_msg);
                }

            }
        });
    }
}
