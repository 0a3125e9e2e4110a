/*
 * Shows an amount and two counts fetched from the HOMEPAGERPASTBILL endpoint, and opens a record
 * list when the summary row is tapped. onCreateView binds the views, registers for LoginEvent,
 * wires the click and calls initData; onResume calls initView and initData again, so each resume
 * reposts the request. initData either shows a loading dialog and posts with the stored access
 * token or, when ConfigUtils reports no sign-in, writes placeholder text directly. A LoginEvent
 * with login set clears the note and reloads.
 */
package com.lantario.fine.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lantario.fine.R;
import com.lantario.fine.activity.CollectRecodeActivity;
import com.lantario.fine.activity.MainActivity;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.db.entity.HomepagerPastNoCollect;
import com.lantario.fine.eventbus.EventBusUtil;
import com.lantario.fine.eventbus.event.LoginEvent;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.ui.dialog.LoadingDialog;
import com.lantario.fine.utils.AppUtils;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.ToastUtils;
import com.lantario.fine.utils.TokenUtils;
import com.lantario.fine.utils.UiThreadExecutor;

import de.greenrobot.event.Subscribe;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Request;

public class PastBillFragment extends Fragment {

    private static final String Tag = PastBillFragment.class.getSimpleName();
    @Bind(R.id.ll_ago_noCollect)
    LinearLayout llAgoNoCollect;
    @Bind(R.id.tv1)
    TextView tv1;
    @Bind(R.id.tv2)
    TextView tv2;
    @Bind(R.id.tv3)
    TextView tv3;
    @Bind(R.id.tv_note)
    TextView tvNote;
    private MainActivity context;
    /**
     * Created lazily by initData and reused across reloads.
     */
    private LoadingDialog dialog;

    private void initData() {
        // Signed-in users get a network request; the else branch fills placeholder values without
        // one.
        if (!ConfigUtils.hasNotSignin()) {
            if (dialog == null) {
                dialog = new LoadingDialog(getActivity());
            }
            if (!dialog.isShowing()) {
                dialog.show();
            }
            // With no network the dialog is handed to UiThreadExecutor and a toast is shown, yet
            // the request below is still posted.
            if (AppUtils.netNull()) {
                UiThreadExecutor.runTask(dialog, 500L);
                ToastUtils.tip("网络异常", 500);
            }
            String access_token = ConfigUtils.getAccess_token();
            FormBody body = new FormBody.Builder()
                    .add("access_token", access_token)
                    .build();
            HttpClient.post(NetUrlUtils.HOMEPAGERPASTBILL, body, new HttpResponseHandler() {
                @Override
                public void onFailure(Request request, IOException e) {
                    super.onFailure(request, e);
                    MLogUtils.e(Tag, "HOMEPAGERPASTBILL error:" + e.toString());
                    if (dialog != null && dialog.isShowing()) {
                        UiThreadExecutor.runTask(dialog, 500L);
                    }
                }

                @Override
                public void onSuccess(int statusCode, String response) {
                    super.onSuccess(statusCode, response);
                    MLogUtils.e(Tag, "HOMEPAGERPASTBILL success:" + response.toString());
                    if (dialog != null && dialog.isShowing()) {
                        UiThreadExecutor.runTask(dialog, 500L);
                    }
                    if (statusCode == 200) {
                        // Gson maps the whole reply onto HomepagerPastNoCollect; the values read
                        // below come from its service_extra.
                        HomepagerPastNoCollect homepagerPastNoCollect = new Gson().fromJson(response, HomepagerPastNoCollect.class);
                        String service_code = homepagerPastNoCollect.getService_code();
                        if ("2000".equals(service_code)) { // 成功
                            if (dialog != null && dialog.isShowing()) {
                                UiThreadExecutor.runTask(dialog, 500L);
                            }
                            String amount = homepagerPastNoCollect.getService_extra().getAmount();
                            String townum = homepagerPastNoCollect.getService_extra().getTownum();
                            String unnum = homepagerPastNoCollect.getService_extra().getUnnum();
                            // Empty strings are replaced so the labels read e.g. "￥0.0" and "0套房源"
                            // instead of a bare symbol; unnum gets no such default.
                            if (townum.equals("")) {
                                townum = 0 + "";
                            }
                            if (amount.equals("")) {
                                amount = 0.0 + "";
                            }
                            // tv1 is null after onDestroyView unbinds the views, so a late reply
                            // writes nothing; only tv1 is checked before all three are set.
                            if (tv1 == null) {
                                return;
                            }
                            tv1.setText("￥" + amount);
                            tv3.setText(townum + "套房源");
                            tv2.setText("总共拖欠" + unnum + "房源");

                        } else if ("1000".equals(service_code)) {
                            // 刷新access_token
                            TokenUtils.getAccessToken();
                        }
                    } else if (statusCode == 401) {
                        // A 401 status leads to the same TokenUtils.getAccessToken call as service
                        // code 1000, after the dialog is handed off.
                        if (dialog != null && dialog.isShowing()) {
                            UiThreadExecutor.runTask(dialog, 500L);
                        }
                        // 刷新access_token
                        TokenUtils.getAccessToken();
                    }
                }
            });
        } else {
            // Runs synchronously from onCreateView, onResume or onEvent while the views are bound,
            // so the text views are written without null checks.
            if (dialog != null && dialog.isShowing()) {
                UiThreadExecutor.runTask(dialog, 500L);
            }
            tvNote.setText("主人，您还没有登录！");
            tv1.setText("￥0.0");
            tv2.setText("总共拖欠0套房源");
            tv3.setText("0套房源");
        }
    }

    private void initView() {
        // setOnClickListener replaces the previous listener, so onResume calling this again still
        // leaves only one.
        llAgoNoCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps while signed out do nothing.
                if (!ConfigUtils.hasNotSignin()) {
                    // 已登录 进入代收款列表
                    Intent intent = new Intent(context, CollectRecodeActivity.class);
                    intent.putExtra("recode_type", 0);
                    // context is read at tap time, so a listener set up in onCreateView uses the
                    // MainActivity stored later in onActivityCreated.
                    context.startActivity(intent);

                }
            }
        });
    }

    public PastBillFragment() {
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The cast ties this fragment to a MainActivity host; any other host throws
        // ClassCastException.
        context = (MainActivity) getActivity();
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_demo_ptr, container, false);
        ButterKnife.bind(this, view);
        // Paired with the unregister in onDestroyView, so login events are delivered only while
        // the views are bound.
        EventBusUtil.register(this);
        TokenUtils.judgeIfAccesstokenIsAvailable();
        initView();
        // onResume calls initData again right after creation, so the first display posts the
        // request twice.
        initData();
        return view;
    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Unregistering before unbind stops event delivery before the view fields are nulled.
        EventBusUtil.unregister(this);
        ButterKnife.unbind(this);
    }

    @SuppressWarnings("unused")
    @Subscribe
    public void onEvent(LoginEvent event) {
        Log.d(Tag, "onEvent() called with: " + "event = [" + event + "]");
        // A login event clears the note and reloads; a logout event only sets the note and leaves
        // the figures as they are.
        if (event.login) {
            tvNote.setText("");
            initData();
        } else {
            tvNote.setText("主人，您还没有登录！");
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Each resume rewires the click listener and reposts the request, so the figures are
        // reloaded whenever the fragment resumes.
        initView();
        initData();
    }
}
