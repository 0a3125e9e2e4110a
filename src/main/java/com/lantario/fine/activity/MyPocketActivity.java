/*
 * Shows the user's wallet: a balance passed in by the launching Intent, a withdraw button, and a
 * tabbed pager of income and outgoings record pages. Each time the screen is created or resumed,
 * it posts the stored access token and phone to the user-info endpoint. It then writes the
 * returned bank-card and real-name flags, phone and names into ConfigUtils. The withdraw button
 * reads those flags, so its choice between a prompt and the cash screen follows the latest
 * completed response. An EventBus message of type 1 can later replace the balance; the
 * subscription is registered in onCreate and unregistered in onDestroy.
 */
package com.lantario.fine.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.lantario.fine.R;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.db.entity.UserInfo;
import com.lantario.fine.eventbus.EventBusUtil;
import com.lantario.fine.eventbus.Message;
import com.lantario.fine.fragment.MyIncomeFragment;
import com.lantario.fine.fragment.MyOutgoingsFragment;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.ui.UIHelper;
import com.lantario.fine.ui.dialog.SetPopuBgAlpha;
import com.lantario.fine.ui.swipebacklayout.SwipeBackFragmentActivity;
import com.lantario.fine.ui.tabstrip.PagerSlidingTabStrip;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.TokenUtils;

import de.greenrobot.event.Subscribe;

import java.io.IOException;

import okhttp3.FormBody;
import okhttp3.Request;

public class MyPocketActivity extends SwipeBackFragmentActivity {

    /**
     * Balance text as received, either from the "validmoney" extra or from the latest type-1
     * event. It is forwarded unchanged to the cash screen.
     */
    String validmoney;

    /**
     * Static, and read by PocketAdapter. It is filled in initView before the adapter is created,
     * and the page count comes from its length.
     */
    private static String[] TITLES;


    @Bind(R.id.mine_tabs)
    PagerSlidingTabStrip tabs;
    @Bind(R.id.mine_pager)
    ViewPager pager;
    @Bind(R.id.btnBack)
    Button btnBack;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.btn_get_cash)
    Button btnGetCash;
    @Bind(R.id.tv_mine_money)
    TextView tvMineMoney;
    Activity context;


    /**
     * setContentView must run before ButterKnife.bind so the ids exist, and initView relies on the
     * bound fields. Because onResume also calls getUserInfos, a fresh launch sends the user-info
     * request twice.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_pocket);
        ButterKnife.bind(MyPocketActivity.this);
        EventBusUtil.register(this);
        context = this;
        getUserInfos();

        textHeadTitle.setText("我的钱包");
        initView();


    }

    private void initView() {
        validmoney = getIntent().getStringExtra("validmoney");
        tvMineMoney.setText(validmoney);

        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }

        });

        btnGetCash.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Checks run in a fixed order: missing real-name verification is reported before a
                // missing bank card. The cash screen opens with the current balance only when both
                // flags are clear.
                if (ConfigUtils.hasNotShiMingRenZheng()) {
                    showDialog("您还没有实名认证，请先实名认证","去实名");
                } else if (ConfigUtils.hasNotBandCard()) {
                    showDialog("您还没有绑定银行卡，请先绑定银行卡","去绑卡");
                } else if (!ConfigUtils.hasNotShiMingRenZheng() && !ConfigUtils.hasNotBandCard()){
                    UIHelper.showGetCashActivity(context,validmoney);
                }
            }
        });

        // Must be assigned before setAdapter, because getCount and getPageTitle read TITLES as
        // soon as the pager queries the adapter.
        TITLES = getResources().getStringArray(R.array.pocket_change_record_titles);

        PocketAdapter adapter = new PocketAdapter(getSupportFragmentManager());

        pager.setAdapter(adapter);

        // Converts 2 dp to pixels for the current screen, e.g. 2 × density 3.0 = 6 px between
        // pages.
        final int pageMargin = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 2, getResources()
                .getDisplayMetrics());
        pager.setPageMargin(pageMargin);

        // Linked after the adapter is set, so the strip can read titles and count from it.
        tabs.setViewPager(pager);
    }

    /**
     * Shows a modal popup with the given message and confirm label, dimming the window to 0.5
     * alpha while it is open. Cancel restores full alpha and closes the popup. Confirm re-reads
     * the same ConfigUtils flags as the withdraw button, opens the name-apply screen or the
     * add-card screen accordingly, and then closes.
     */
    private void showDialog(String dialogMessage,String btnText) {
        PopupWindow pw;
        View view = LayoutInflater.from(context).inflate(R.layout.exit_layout, null);
        pw = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        Button buttonNo = (Button) view.findViewById(R.id.cancel_pay);
        Button buttonYes = (Button) view.findViewById(R.id.sure_pay);
        TextView tv1 = (TextView) view.findViewById(R.id.tv1);
        tv1.setText(dialogMessage);
        buttonYes.setText(btnText);

        pw.setFocusable(true);
        pw.setTouchable(true);// 设置popuwindow可点击
        pw.setBackgroundDrawable(new BitmapDrawable());// 设置背景
        pw.setOutsideTouchable(true);// 设置popuwindow范围外可点击，此项设置就可以实现点击外部取消popuwindow
        // Each path shown here that closes the popup sets alpha back to 1, including the dismiss
        // listener that handles outside touches.
        SetPopuBgAlpha.set(0.5f, context);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                SetPopuBgAlpha.set(1f, context);
                pw.dismiss();
            }
        });
        buttonNo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                SetPopuBgAlpha.set(1f, context);
                pw.dismiss();
            }
        });
        buttonYes.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // Flags are read again rather than passed in. If getUserInfos updated them while
                // the popup was open, the target screen follows the new values.
                if (ConfigUtils.hasNotShiMingRenZheng()) {
                    Intent intent = new Intent(context,
                            NameApplyActivity.class);
                    context.startActivity(intent);

                } else if (ConfigUtils.hasNotBandCard()) {
                    UIHelper.showAddBankCardActivity(context);
                }
                pw.dismiss();
            }
        });
        // The anchor view only supplies the window token; Gravity.CENTER with zero offsets centres
        // the popup on screen.
        pw.showAtLocation(textHeadTitle, Gravity.CENTER, 0, 0);
    }

    @Subscribe
    public void getMoneyFromGetCashActivity(Message event) {
        if (event.eventType == 1) {

            validmoney = event.name.toString().trim();
            tvMineMoney.setText(validmoney);

        }
    }


    /**
     * Posts access_token and phone, read from ConfigUtils, as a form to the user-info endpoint. On
     * HTTP 200 the body is parsed with Gson. Service_code 2000 updates the stored flags and user
     * data, while service_code 1000 or HTTP 401 hands off to the token check. Other codes and
     * network failures change nothing here.
     */
    public void getUserInfos() {
        String access_token = ConfigUtils.getAccess_token();
        String user_phonenum = ConfigUtils.getUser_phonenum();
        FormBody requestBody = new FormBody.Builder()
                .add("access_token", access_token)
                .add("phone", user_phonenum)
                .build();
        HttpClient.post(NetUrlUtils.USERINFO, requestBody, new HttpResponseHandler() {

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
            }

            @Override
            public void onSuccess(int statusCode, String content) {
                super.onSuccess(statusCode, content);
                MLogUtils.e(TAG, "USERINFO success:" + statusCode);
                UserInfo userInfo;
                if (statusCode == 200) {
                    userInfo = new Gson().fromJson(content, UserInfo.class);
                    int service_code = userInfo.getService_code();
                    if (service_code == 2000) {
                        userInfo.getService_total();

                        int card;
                        int realname;
                        String member_phone;
                        String member_real_name;

                        UserInfo.ServiceExtraBean service_extra = userInfo.getService_extra();
                        card = service_extra.getCard();
                        realname = service_extra.getRealname();
                        UserInfo.ServiceExtraBean.UserBean user = service_extra.getUser();

                        user.getMember_auth_time();
                        user.getMember_birthday();
                        user.getMember_email();
                        user.getMember_freeze_amount();
                        user.getMember_id();
                        user.getMember_idcard();
                        user.getMember_invite_code();
                        user.getMember_login_time();
                        String member_name = user.getMember_name();
                        member_phone = user.getMember_phone();
                        user.getMember_pwd();
                        user.getMember_quit_time();
                        member_real_name = user.getMember_real_name();
                        user.getMember_reg_time();
                        user.getMember_reg_type();
                        user.getMember_salt();
                        user.getMember_sex();
                        user.getMember_type();

                        // Only 0 and 1 are mapped. Any other card or realname value leaves the
                        // previously stored flag as it was, e.g. card 2 keeps the old bank-card
                        // state.
                        if (card == 0) {
                            ConfigUtils.setHasNotBandCard();
                        } else if (card == 1) {
                            ConfigUtils.setHasBandCard();
                        }
                        if (realname == 0) {
                            ConfigUtils.setHasNotShiMingRenZheng();
                        } else if (realname == 1) {
                            ConfigUtils.setShiMingRenZheng();
                        }

                        // These overwrite the stored phone that this request was built from, so
                        // the next call sends the server's value.
                        ConfigUtils.setUser_phonenum(member_phone);
                        ConfigUtils.setUser_name(member_name);
                        ConfigUtils.setUser_real_name(member_real_name);

                    } else if (service_code == 1000) {
                        TokenUtils.judgeIfAccesstokenIsAvailable();
                    }
                } else if (statusCode == 401) {
                    TokenUtils.judgeIfAccesstokenIsAvailable();
                }
            }
        });
    }

    /**
     * Builds the record pages for the pager. It holds no data of its own and reads the static
     * TITLES.
     */
    class PocketAdapter extends FragmentPagerAdapter {
        public PocketAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // The modulo keeps the index in range, e.g. with two titles, position 3 maps to index
            // 1.
            return TITLES[position % TITLES.length];
        }

        @Override
        public int getCount() {
            return TITLES.length;
        }

        @Override
        public Fragment getItem(int position) {
            // Position 0 gives income records and position 1 gives outgoings. Any higher position
            // falls back to income records, so a third title would show a second income page.
            Fragment fragment = null;
            if (position == 0) {
                fragment = new MyIncomeFragment();
            } else if (position == 1) {
                fragment = new MyOutgoingsFragment();
            } else {
                fragment = new MyIncomeFragment();
            }
            return fragment;
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Stops event delivery to the finished activity; registration happened in onCreate.
        EventBusUtil.unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Refreshes the verification and card flags each time the screen returns, e.g. after the
        // user completes verification from the popup.
        getUserInfos();

    }


}
