/*
 * Feedback screen: the user types an opinion and sends it to the server. onCreate binds the views,
 * wires the back button, and registers a non-blank check on feedbackOpinion for btnSend through
 * ViewEventUtils1. A send click first asks ConfigUtils.hasNotSignin(); a signed-out user gets the
 * login popup from showDialog, otherwise requestFeedback posts the text with the stored access
 * token and reports the result in a ShowInfoPopu. After a success the activity finishes 2000 ms
 * later.
 */
package com.lantario.fine.activity;

import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.lantario.fine.R;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponse;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.interf.Apply;
import com.lantario.fine.ui.UIHelper;
import com.lantario.fine.ui.dialog.SetPopuBgAlpha;
import com.lantario.fine.ui.dialog.ShowInfoPopu;
import com.lantario.fine.ui.swipebacklayout.SwipeBackFragmentActivity;
import com.lantario.fine.utils.TokenUtils;
import com.lantario.fine.utils.UiThreadExecutor;
import com.lantario.fine.utils.ViewEventUtils1;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONObject;

public class FeedBackActivity extends SwipeBackFragmentActivity {
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.btnBack)
    Button btnBack;
    @Bind(R.id.feedback_opinion)
    EditText feedbackOpinion;
    @Bind(R.id.btn_send)
    Button btnSend;
    /**
     * Set to this in onCreate; the popup, listeners and HTTP callbacks all use it as their
     * Context.
     */
    Activity context;

    //显示窗口
    private void showDialog() {
        // Builds a centred, full-width login prompt from exit_layout, reusing its cancel and
        // confirm buttons with new text; the true passed to PopupWindow makes it focusable.
        View contentView = LayoutInflater.from(context).inflate(
                R.layout.exit_layout, null);
        final PopupWindow pw = new PopupWindow(contentView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        final Button buttonCancel = (Button) contentView
                .findViewById(R.id.cancel_pay);
        final Button buttonSure = (Button) contentView
                .findViewById(R.id.sure_pay);
        TextView tv1 = (TextView) contentView.findViewById(R.id.tv1);
        tv1.setText("您还没有登录，请先登录");
        buttonSure.setText("去登录");
        pw.setFocusable(true);
        pw.setTouchable(true);
        pw.setBackgroundDrawable(new BitmapDrawable());
        // A tap outside closes the popup without any button click, so onDismiss restores alpha 1
        // itself; every close path undoes the 0.5 dimming.
        pw.setOutsideTouchable(true);
        // 设置背景透明度
        SetPopuBgAlpha.set(0.5f, context);
        // 添加pop窗口关闭事件
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                SetPopuBgAlpha.set(1f, context);
                pw.dismiss();
            }
        });
        // 添加按键事件监听
        buttonCancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetPopuBgAlpha.set(1f, context);
                pw.dismiss();
            }
        });
        buttonSure.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the login screen through UIHelper, then undims and closes the popup.
                UIHelper.showLogActivity(context);
                SetPopuBgAlpha.set(1f, context);
                pw.dismiss();
            }
        });
        // textHeadTitle only supplies the window to attach to; Gravity.CENTER with 0,0 offsets
        // puts the popup mid-screen.
        pw.showAtLocation(textHeadTitle, Gravity.CENTER, 0, 0);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_feed_back);
        ButterKnife.bind(this);
        context = this;
        TokenUtils.judgeIfAccesstokenIsAvailable();
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        textHeadTitle.setText("反馈");
        // The predicate is true only for non-empty trimmed text, e.g. "  " gives false and " ok "
        // gives true.
        ViewEventUtils1.addTextViewEnableListener(btnSend, new Apply() {
            @Override
            public boolean apply() {
                return feedbackOpinion.getText().toString().trim().length() != 0;
            }
        }, feedbackOpinion);
        btnSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sign-in is checked on each click, so a login finished after the screen opened is
                // picked up on the next click.
                if (ConfigUtils.hasNotSignin()) {
                    showDialog();
                    return;
                }
                requestFeedback();
            }
        });
    }
    /**
     * Posts the untrimmed text and the current token as form fields to NetUrlUtils.OPINION.
     * onFailure and onError show the same failure note; onSuccess shows the success note and
     * schedules finish() through UiThreadExecutor.
     */
    public void requestFeedback() {
        String content = feedbackOpinion.getText().toString();
        String access_token = ConfigUtils.getAccess_token();
        FormBody formBody = new FormBody.Builder()
                .add("access_token",access_token)
                .add("content", content)
                .build();
        HttpClient.post(NetUrlUtils.OPINION,formBody, new HttpResponse() {
            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                new ShowInfoPopu(context).showSuccessOrFailureNote("反馈失败");
            }

            @Override
            public void onError(String message) {
                ShowInfoPopu showInfoPopu = new ShowInfoPopu(context);
                showInfoPopu.showSuccessOrFailureNote("反馈失败");
            }

            @Override
            public void onSuccess(JSONObject jsonObject) {
                ShowInfoPopu showInfoPopu = new ShowInfoPopu(context);
                showInfoPopu.showSuccessOrFailureNote("反馈成功");
                UiThreadExecutor.runTask(
                        new Runnable() {
                            @Override
                            public void run() {
                                finish();
                            }
                        },2000L
                );
            }
        });
    }
}
