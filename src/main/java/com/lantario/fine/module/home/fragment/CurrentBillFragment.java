/*
 * Shows the signed-in user's current bill inside MainActivity: the amount still to collect, the
 * total amount, and fixed placeholder counts. On each view creation and each resume it posts the
 * access token to the this-bill endpoint, parses the JSON reply with Gson and fills the bound text
 * views. When no one is signed in it shows the note view instead. A LoginEvent on the event bus
 * reloads the bill on sign-in and resets the views on sign-out, and the button opens the
 * collection record screen or the sign-in screen.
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
import com.lantario.fine.eventbus.EventBusUtil;
import com.lantario.fine.eventbus.event.LoginEvent;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.module.home.activity.CollectRecodeActivity;
import com.lantario.fine.module.home.activity.MainActivity;
import com.lantario.fine.module.home.entity.HomePagerCurrentBill;
import com.lantario.fine.ui.UIHelper;
import com.lantario.fine.utils.MLogUtils;

import de.greenrobot.event.Subscribe;

import java.io.IOException;
import java.text.DecimalFormat;

import okhttp3.FormBody;
import okhttp3.Request;

public class CurrentBillFragment extends Fragment {

    private static final String Tag = CurrentBillFragment.class.getSimpleName();
    @Bind(R.id.tv2)
    TextView tv2;
    @Bind(R.id.tv1)
    TextView tv1;
    @Bind(R.id.current_receive_rent_btn)
    Button currentReceiveRentBtn;
    @Bind(R.id.tv3)
    TextView tv3;
    @Bind(R.id.tv4)
    TextView tv4;
    @Bind(R.id.current_receive_view)
    LinearLayout currentReceiveView;
    @Bind(R.id.note_tv)
    TextView noteTv;
    @Bind(R.id.ll_this_collect)
    RelativeLayout llThisCollect;

    /**
     * Two fixed decimals with at least one integer digit, so "1234.5" becomes "1234.50" and "0.5"
     * becomes "0.50".
     */
    DecimalFormat df = new DecimalFormat("##0.00");// decimal数字格式化

    /**
     * Set in onActivityCreated by casting the host, so this fragment must live in MainActivity;
     * the click listener uses it to start activities.
     */
    private MainActivity context;

    /**
     * Either fires an asynchronous request whose reply lands later in the handler below, or, when
     * signed out, switches the views at once.
     */
    private void initData() {
        if (!ConfigUtils.hasNotSignin()) {
            String access_token = ConfigUtils.getAccess_token();
            FormBody formBody = new FormBody.Builder().add("access_token", access_token).build();
            HttpClient.post(NetUrlUtils.setUrl("/finance/thisBill.html"), formBody, new HttpResponseHandler() {
                @Override
                public void onFailure(Request request, IOException e) {
                    super.onFailure(request, e);
                    MLogUtils.e(Tag, "HOMEPAGERTHISBILL error:" + e.toString());
                }

                @Override
                public void onSuccess(int responseCode, String responseStr) {
                    super.onSuccess(responseCode, responseStr);
                    MLogUtils.e(Tag, "HOMEPAGERTHISBILL success:" + responseStr.toString());

                    // The null check skips all updates once onDestroyView has unbound the views,
                    // since the reply can arrive after the fragment's view is gone.
                    if (responseCode == 200 && currentReceiveView != null) {
                        Gson gson = new Gson();
                        HomePagerCurrentBill resultEntity = gson.fromJson(responseStr, HomePagerCurrentBill.class);

                        HomePagerCurrentBill.ServiceExtraBean service_extra = resultEntity.getService_extra();

                        String service_code = resultEntity.getService_code();

                        // Only service_code "2000" fills the views; any other code leaves them as
                        // they were.
                        if ("2000".equals(service_code)) {

                            String unamount = service_extra.getUnamount();

                            String amount = service_extra.getAmount();

                            service_extra.getStime();
                            service_extra.getEtime();

                            currentReceiveView.setVisibility(View.VISIBLE);
                            noteTv.setVisibility(View.GONE);

                            //还未收

                            if (unamount != null && !unamount.equals("")) {
                                // The value must be numeric text, because Double.parseDouble
                                // throws on anything else. A null or empty value leaves the
                                // previous text in place.
                                tv1.setText(df.format(Double.parseDouble(unamount)) + "");
                            }
                            //总额
                            if (amount != null && !amount.equals("")) {
                                tv4.setText(df.format(Double.parseDouble(amount)));
                            }

                            // The house count and tv3 are always written as fixed zero values, not
                            // taken from the reply.
                            tv2.setText("共0套房源");
                            tv3.setText("0");

                        } else if ("1000".equals(service_code)) {
                        }
                    }

                }
            });
        } else {
            //还未登录
            noteTv.setVisibility(View.VISIBLE);
            currentReceiveView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        context = (MainActivity) getActivity();

    }

    private void initView() {

        // Sign-in is checked at click time, not when the listener is set. A signed-in user gets
        // CollectRecodeActivity with recode_type 1; otherwise the sign-in screen opens.
        currentReceiveRentBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                if(!ConfigUtils.hasNotSignin()){

                    Intent intent=new Intent(context,CollectRecodeActivity.class);
                    intent.putExtra("recode_type",1);
                    context.startActivity(intent);

                }else {
                    UIHelper.showLogActivity(context);
                }

            }
        });

    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View contentView = inflater.inflate(R.layout.fragment_demo_ptr1, container, false);

        // Views are bound before initView and initData because both touch the bound fields.
        // Registering here pairs with unregistering in onDestroyView, so events arrive only while
        // the views exist.
        ButterKnife.bind(this, contentView);
        EventBusUtil.register(this);
        initView();
        initData();

        return contentView;
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBusUtil.unregister(this);
    }

    @Subscribe
    public void onEvent( LoginEvent event) {
        Log.d(Tag, "onEvent() called with: " + "event = [" + event + "]");
        // A true login flag re-requests the bill; otherwise the signed-out look is restored and
        // tv1 and tv2 are zeroed.
        if(event.login){
            initData();
        }else{
            //退出登录
            noteTv.setVisibility(View.VISIBLE);
            currentReceiveView.setVisibility(View.GONE);
            tv1.setText("0.00");
            tv2.setText("共0套房源");

        }

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so on first display the bill is requested once from onCreateView
        // and again here, and the click listener is replaced by an equivalent one.
        initView();
        initData();
    }
}
