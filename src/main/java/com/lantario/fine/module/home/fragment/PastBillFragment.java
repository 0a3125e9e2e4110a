/*
 * Shows a summary card of past rent that has not yet been collected. On view creation and again on
 * every resume, the fragment installs the button listener and runs initData. When signed out,
 * initData shows a sign-in note with zeroed totals. When signed in, it shows a loading dialog and
 * posts the access token to the notclosing endpoint. The reply is parsed with Gson, and service
 * code "2000" fills the amount and count texts. A LoginEvent reloads the card on login and shows
 * the note otherwise.
 */
package com.lantario.fine.module.home.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lantario.fine.R;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.eventbus.event.LoginEvent;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.module.home.activity.CollectRecodeActivity;
import com.lantario.fine.module.home.activity.MainActivity;
import com.lantario.fine.module.home.entity.HomepagerPastNoCollect;
import com.lantario.fine.ui.UIHelper;
import com.lantario.fine.dialog.LoadingDialog;
import com.lantario.fine.utils.AppUtils;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.ToastUtils;
import com.lantario.fine.utils.UiThreadExecutor;

import de.greenrobot.event.Subscribe;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.Locale;

import okhttp3.FormBody;
import okhttp3.Request;

public class PastBillFragment extends Fragment {

    /**
     * Log tag for every message this fragment writes.
     */
    private static final String Tag = PastBillFragment.class.getSimpleName();
    @Bind(R.id.tv2)
    TextView tv2;
    @Bind(R.id.tv1)
    TextView tv1;
    @Bind(R.id.past_receive_rent_btn)
    Button pastReceiveRentBtn;
    @Bind(R.id.tv3)
    TextView tv3;
    @Bind(R.id.tv4)
    TextView tv4;
    @Bind(R.id.ll_this_collect)
    RelativeLayout llThisCollect;
    @Bind(R.id.note_tv)
    TextView noteTv;
    @Bind(R.id.past_receive_view)
    LinearLayout pastReceiveView;

    /**
     * Set in onActivityCreated and used by the button listener to start activities.
     */
    private MainActivity context;
    /**
     * Created on the first signed-in load and reused by later loads; each callback branch passes
     * it, if still showing, to UiThreadExecutor.runTask with 500.
     */
    private LoadingDialog dialog;

    /**
     * 显示小数位数格式
     */
    DecimalFormat df = new DecimalFormat("##0.00");

    /**
     * The cast throws ClassCastException if the host activity is not a MainActivity.
     */
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = (MainActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Views must be bound before initView and initData, because both methods use the bound
        // fields at once.
        View view = inflater.inflate(R.layout.fragment_demo_ptr, container, false);
        ButterKnife.bind(this, view);

        initView();
        initData();
        return view;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Nulls the bound fields, so callbacks that finish later must check them before use.
        ButterKnife.unbind(this);
    }

    @Subscribe
    public void onEvent(LoginEvent event) {
        Log.d(Tag, "onEvent() called with: event = [" + event + "]");
        if (event.login) {
            initData();
        } else {
            noteTv.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Chooses between the signed-out placeholder and a network load, using
     * ConfigUtils.hasNotSignin.
     */
    private void initData() {

        // 未登录
        if (ConfigUtils.hasNotSignin()) {
            // Hands off a dialog left showing by an earlier signed-in load, so it does not stay on
            // screen after sign-out.
            if (dialog != null && dialog.isShowing()) {
                UiThreadExecutor.runTask(dialog, 500);
            }
            noteTv.setVisibility(View.VISIBLE);
            pastReceiveView.setVisibility(View.GONE);

            // The format string has no specifiers, so this always shows the literal 0.00.
            tv1.setText(String.format(Locale.CHINESE, "0.00"));
            tv2.setText("共0套房源");

        } else {

            if (dialog == null) {
                dialog = new LoadingDialog(getActivity());
            }
            // Shows the dialog only if it is not already showing, so repeated resumes do not call
            // show twice.
            if (!dialog.isShowing()) {
                dialog.show();
            }
            // With no network, the dialog is handed off and a tip shown, but execution still
            // continues to the request below.
            if (AppUtils.netNull()) {
                UiThreadExecutor.runTask(dialog, 500);
                ToastUtils.tip("网络异常", 500);
            }
            String access_token = ConfigUtils.getAccess_token();
            FormBody formBody = new FormBody.Builder()
                    .add("access_token", access_token)
                    .build();

            // The relative path is turned into a full URL by NetUrlUtils.setUrl, and the token is
            // the only form field.
            HttpClient.post(NetUrlUtils.setUrl("/finance/notclosing.html"), formBody, new HttpResponseHandler() {
                @Override
                public void onFailure(Request request, IOException e) {
                    super.onFailure(request, e);
                    MLogUtils.e(Tag, "HOMEPAGERPASTBILL error:" + e.toString());
                    // On failure only the dialog is handled, and the card keeps whatever it showed
                    // before.
                    if (dialog != null && dialog.isShowing()) {
                        UiThreadExecutor.runTask(dialog, 500);
                    }
                }

                @Override
                public void onSuccess(int statusCode, String response) {
                    super.onSuccess(statusCode, response);
                    MLogUtils.e(Tag, "HOMEPAGERPASTBILL success:" + response.toString());
                    // Only HTTP 200 is parsed; 401 and other statuses only hand the dialog on.
                    if (statusCode == 200) {
                        //从这个地方解析
                        HomepagerPastNoCollect homepagerPastNoCollect = new Gson().fromJson(response, HomepagerPastNoCollect.class);
                        // "2000" fills the card. "1000" and any other code only hand the
                        // dialog on.
                        String service_code = homepagerPastNoCollect.getService_code();
                        //成功
                        if ("2000".equals(service_code)) {
                            if (dialog != null && dialog.isShowing()) {
                                UiThreadExecutor.runTask(dialog, 500);
                            }

                            // A null noteTv means the view was unbound while the request ran, so
                            // writing to the texts would throw.
                            if (noteTv == null) {
                                return;
                            }

                            String amount = homepagerPastNoCollect.getService_extra().getAmount();
                            String townum = homepagerPastNoCollect.getService_extra().getTownum();
                            String unnum = homepagerPastNoCollect.getService_extra().getUnnum();

                            // Empty strings are replaced because Double.parseDouble("") throws
                            // NumberFormatException; unnum gets no such default.
                            if (townum.equals("")) {
                                townum = "0";
                            }
                            if (amount.equals("")) {
                                amount = "0.00";
                            }
                            noteTv.setVisibility(View.GONE);
                            pastReceiveView.setVisibility(View.VISIBLE);

                            // The amount goes through df ("##0.00"), so "1500" shows as 1500.00;
                            // the same value also goes into tv4.
                            tv1.setText(df.format(Double.parseDouble(amount)));
                            tv3.setText(townum);
                            // For example, unnum "3" gives 共3套房源.
                            tv2.setText("共" + unnum + "套房源");
                            tv4.setText(df.format(Double.parseDouble(amount)));

                        } else if ("1000".equals(service_code)) {
                            if (dialog != null && dialog.isShowing()) {
                                UiThreadExecutor.runTask(dialog, 500);
                            }
                        } else if (dialog != null && dialog.isShowing()) {
                            UiThreadExecutor.runTask(dialog, 500);
                        }
                        //Token过期
                    } else if (statusCode == 401) {
                        if (dialog != null && dialog.isShowing()) {
                            UiThreadExecutor.runTask(dialog, 500);
                        }
                    } else if (dialog != null && dialog.isShowing()) {
                        UiThreadExecutor.runTask(dialog, 500);
                    }

                }
            });
        }
    }

    /**
     * Sets a fresh click listener on each call, replacing the one set before.
     */
    private void initView() {

        pastReceiveRentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 登录后
                if (!ConfigUtils.hasNotSignin()) {
                    // recode_type 0 is the only extra passed to CollectRecodeActivity.
                    Intent intent = new Intent(context, CollectRecodeActivity.class);
                    intent.putExtra("recode_type", 0);
                    context.startActivity(intent);
                } else {
                    UIHelper.showLogActivity(context);
                }
            }
        });

    }


    /**
     * Runs both steps again, so the data reloads whenever the fragment returns; on first display,
     * onCreateView and this method each send a request.
     */
    @Override
    public void onResume() {
        super.onResume();
        initView();
        initData();
    }
}
