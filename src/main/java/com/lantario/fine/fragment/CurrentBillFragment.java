/*
 * Shows the current billing period summary. For a signed-in user it posts the token to
 * HOMEPAGERTHISBILL and fills tv1 with the unpaid amount, tv3 with the received amount and tvDate
 * with the period's start and end dates. Otherwise it writes a not-logged-in note into tvNote. The
 * data is requested on view creation, on every onResume and on each LoginEvent received through
 * EventBus. Tapping llThisCollect opens CollectRecodeActivity with recode_type 1 for signed-in
 * users.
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
import com.lantario.fine.db.entity.HomePagerCurrentBill;
import com.lantario.fine.eventbus.EventBusUtil;
import com.lantario.fine.eventbus.event.LoginEvent;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.utils.DateUtils;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.TokenUtils;

import de.greenrobot.event.Subscribe;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Request;

public class CurrentBillFragment extends Fragment {
    private static final String Tag = CurrentBillFragment.class.getSimpleName();
    @Bind(R.id.tv1)
    TextView tv1;
    @Bind(R.id.tv2)
    TextView tv2;
    @Bind(R.id.tv_date)
    TextView tvDate;
    @Bind(R.id.tv3)
    TextView tv3;
    @Bind(R.id.tv4)
    TextView tv4;
    @Bind(R.id.ll_this_collect)
    LinearLayout llThisCollect;
    @Bind(R.id.tv_note)
    TextView tvNote;
    private MainActivity context;

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The click listener uses this context, so it is only valid once the activity has been
        // created.
        context = (MainActivity) getActivity();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_demo_ptr1, container, false);
        ButterKnife.bind(this, view);
        //初始化EventBus
        EventBusUtil.register(this);
        //如果eccessToken过期,刷新
        TokenUtils.judgeIfAccesstokenIsAvailable();
        initView();
        initData();
        return view;
    }

    private void initData() {
        if (!ConfigUtils.hasNotSignin()) {
            String access_token = ConfigUtils.getAccess_token();
            FormBody body = new FormBody.Builder().add("access_token", access_token).build();
            HttpClient.post(NetUrlUtils.HOMEPAGERTHISBILL, body, new HttpResponseHandler() {
                @Override
                public void onFailure(Request request, IOException e) {
                    super.onFailure(request, e);
                    MLogUtils.e(Tag, "HOMEPAGERTHISBILL error:" + e.toString());
                }

                @Override
                public void onSuccess(int statusCode, String response) {
                    super.onSuccess(statusCode, response);
                    MLogUtils.e(Tag, "HOMEPAGERTHISBILL success:" + response.toString());
                    if (statusCode == 200) {
                        HomePagerCurrentBill homePagerCurrentBill = new Gson().fromJson(response, HomePagerCurrentBill.class);
                        HomePagerCurrentBill.ServiceExtraBean serviceExtraBean = homePagerCurrentBill.getService_extra();
                        String service_code = homePagerCurrentBill.getService_code();
                        // tv1 is null after onDestroyView unbinds the fields, so a late reply
                        // skips all view updates. tv2 and tv4 are never written here.
                        if ("2000".equals(service_code) && tv1 != null) {
                            String unamount = serviceExtraBean.getUnamount();
                            String amount = serviceExtraBean.getAmount();
                            String stime = serviceExtraBean.getStime();
                            String etime = serviceExtraBean.getEtime();
                            // A null or empty value leaves whatever text the view already shows.
                            if (unamount != null && !unamount.equals("")) {
                                tv1.setText("￥" + unamount);
                            }
                            if (amount != null && !amount.equals("")) {
                                tv3.setText("本期已收 ￥" + amount);
                            }
                            if (stime != null && !stime.equals("") && etime != null && !etime.equals("")) {
                                // stime and etime are seconds, multiplied by 1000 for millisecond
                                // input. For example "1500000000" becomes 1500000000000 before
                                // formatting. Both must be present or the date range is not
                                // updated.
                                tvDate.setText(DateUtils.toymd2(Long.parseLong(stime) * 1000) + "-" + DateUtils.toymd2(Long.parseLong(etime) * 1000));
                            }


                        }
                        if ("1000".equals(service_code)) {
                            TokenUtils.getAccessToken();
                        }

                    } else if (statusCode == 401) {
                        TokenUtils.getAccessToken();
                    }

                }
            });


        } else {
            // Not signed in: no request is sent, and only the note is set.
            tvNote.setText("主人，您还没有登录！");
        }
    }


    private void initView() {
        llThisCollect.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Taps are ignored while the user is not signed in.
                if (!ConfigUtils.hasNotSignin()) {
                    Intent in = new Intent(context, CollectRecodeActivity.class);
                    in.putExtra("recode_type", 1);
                    context.startActivity(in);
                }
            }
        });
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBusUtil.unregister(this);

    }

    /**
     * A login clears the note and requests the bill. A logout only restores the note; values
     * already in tv1, tv3 and tvDate stay on screen.
     */
    @Subscribe
    public void onEvent(LoginEvent event) {
        Log.d(Tag, "onEvent() called with: " + "event = [" + event + "]");
        if (event.login) {
            tvNote.setText("");
            initData();
        } else {
            tvNote.setText("主人，您还没有登录！");
        }
    }

    /**
     * Re-installs the same click listener and requests the bill again. On first display this makes
     * a second request after the one from onCreateView.
     */
    @Override
    public void onResume() {
        super.onResume();
        initView();
        initData();
    }

}
