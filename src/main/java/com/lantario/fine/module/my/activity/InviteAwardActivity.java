/*
 * Lists the user's invitation rewards page by page, shows their formatted total, and offers a
 * popup with a QR code and buttons for sharing an invite link. onCreate builds the link and share
 * text from the member's invite code. initEvent then attaches the click handlers and calls
 * initData, loadData and initView in that order. The paging state (pno, isLoading, isLoadAll,
 * numPerPage) is shared by getInviteAwardData and by the refresh and last-item listeners, and
 * loadData is the gate that starts a request. Share buttons in the popup route to onClick, which
 * passes a platform number to UMengShareUtilAssist.
 */
package com.lantario.fine.module.my.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.umeng.analytics.MobclickAgent;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.bean.SHARE_MEDIA;
import com.lantario.fine.R;
import com.lantario.fine.common.BaseFragmentActivity;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.model.InviteAwardInfos;
import com.lantario.fine.module.my.adapter.InviteAwardAdapter;
import com.lantario.fine.ui.UIHelper;
import com.lantario.fine.ui.dialog.SetPopuBgAlpha;
import com.lantario.fine.ui.pulltorefresh.PullToRefreshBase;
import com.lantario.fine.ui.pulltorefresh.PullToRefreshListView;
import com.lantario.fine.utils.ImageLoadUtils;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.ToastUtils;
import com.lantario.fine.utils.UMengShareUtilAssist;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 邀请奖励
 */
public class InviteAwardActivity extends BaseFragmentActivity implements View.OnClickListener, UMengShareUtilAssist.ShareResultListener {
    private static final String Tag = InviteAwardActivity.class.getSimpleName();
    InviteAwardAdapter adapter;
    Activity context;
    @Bind(R.id.btnBack)
    LinearLayout btnBack;
    /**
     * Becomes true once the last page or an empty page arrives. After that, loadData sends nothing
     * until initData resets it on a pull-to-refresh.
     */
    private boolean isLoadAll;
    /**
     * Set while a page request is in flight; loadData sends no further request until it clears.
     */
    private boolean isLoading;
    /**
     * Page size taken from service_extra, and only when that object contains moneySum.
     */
    private int numPerPage;
    Bitmap bitmap;
    /**
     * Assigned each time showPopupWindow builds a popup. getImageUrl loads the QR image into it,
     * so the popup has to exist before the QR response arrives.
     */
    ImageView erWeiMa;
    private UMengShareUtilAssist shareUtilAssist;
    String QRCodeUrl = "";
    /**
     * Next page number to request; it starts at 1 and is reset to 1 by initData.
     */
    private int pno = 1;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.listView)
    PullToRefreshListView listView;
    @Bind(R.id.invite_view)
    LinearLayout inviteView;
    /**
     * Rows accumulate here across pages. Only the pull-to-refresh listener clears the list.
     */
    List<InviteAwardInfos> list = new ArrayList<InviteAwardInfos>();
    private String inviteUrl = "http://m.invite-land.example/activity/land/index.html?invite=";
    String url = "", title = "", text = "";

    @Bind(R.id.award_sum)
    TextView awardSum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_invite_award);
        ButterKnife.bind(this);
        context = this;
        // The invite link is the landing-page address with the member's invite code appended. The
        // share text below embeds that same link.
        url = inviteUrl + ConfigUtils.getMember_invite_code();
        title = "好公寓，让生活更有温度";
        text = "业主您好，推荐您使用一款安全、便捷的房源管理工具——好公寓管家APP，免费短信催租、轻松在线收租，快去下载试试吧！下载链接:" + url;
        MLogUtils.e(TAG, "url:" + url);

        textHeadTitle.setText("邀请奖励");
        btnBack.setVisibility(View.VISIBLE);
        initEvent();
        //友盟第三方分享帮助类
        shareUtilAssist = new UMengShareUtilAssist(this);
        shareUtilAssist.setShareResultListener(this);
    }


    /**
     * Sets up the two click handlers and then starts the first page load, so it must run after
     * ButterKnife.bind has filled inviteView and btnBack.
     */
    private void initEvent() {

        inviteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                HashMap<String, String> map = new HashMap<String, String>();
                map.put("key", "展示邀请二维码");
                map.put("quantity", "登入了");
                MobclickAgent.onEvent(context, " inviteView", map);

                // The popup is built before the QR request is sent, so erWeiMa already points at
                // this popup's image view when the response arrives.
                showPopupWindow();
                getImageUrl();
            }
        });
        //会退上一个页面
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        // initData resets paging, loadData sends the request for page 1, and initView creates the
        // adapter. The success handler calls adapter.notifyDataSetChanged, so it depends on the
        // response arriving after initView.
        initData();
        loadData();
        initView();
    }

    /**
     * Posts the access token to the QR-code endpoint. When service_code is "2000", it reads
     * QRCodeUrl from service_extra and loads that image into erWeiMa. Other codes, failures and
     * malformed JSON leave the image unset.
     */
    private void getImageUrl() {
        String access_token = ConfigUtils.getAccess_token();
        FormBody formBody = new FormBody.Builder()
                .add("access_token", access_token)
                .build();
        HttpClient.post(NetUrlUtils.setUrl("/User/getQRCode.html"), formBody, new HttpResponseHandler() {

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                MLogUtils.e(Tag, "GETSHARECODE success:" + response.toString());
                try {
                    JSONObject resp = new JSONObject(response);
                    String service_code = resp.getString("service_code");
                    if ("2000".equals(service_code)) {
                        JSONObject jsonObject = resp.getJSONObject("service_extra");
                        QRCodeUrl = jsonObject.getString("QRCodeUrl");
                        MLogUtils.e(TAG, "QRCodeUrl:" + QRCodeUrl);
                        ImageLoadUtils.INSTANCE.loadImageView(erWeiMa, QRCodeUrl);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Requests page pno, appends that page's rows, updates the total, and decides whether more
     * pages remain. isLoading is set before sending and cleared in both callbacks, which keeps
     * loadData from starting an overlapping request.
     */
    private void getInviteAwardData() {
        isLoading = true;
        String accessToken = ConfigUtils.getAccess_token();
        FormBody body = new FormBody.Builder()
                .add("p", pno + "")
                .add("access_token", accessToken)
                .build();
        HttpClient.post(NetUrlUtils.setUrl("/User/inviteShow.html"),body, new HttpResponseHandler(){
            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                // A network failure clears the loading flag and shows the error state in the
                // load-more footer. pno and isLoadAll are left as they were, so reaching the last
                // item again retries the same page.
                isLoading = false;
                listView.onRefreshComplete();
                listView.setLoadMoreViewTextError();
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                isLoading = false;
                MLogUtils.e(Tag, "INVITEAWARD success:" + response.toString());
                try {
                    // Any exception from parsing or reading fields lands in the catch block below,
                    // which stops the refresh indicator and shows the load-more error state.
                    com.alibaba.fastjson.JSONObject resp =JSON.parseObject(response);
                    Integer service_total = resp.getInteger("service_total");
                    String service_code = resp.getString("service_code");
                    if ("2000".equals(service_code)) {
                        listView.onRefreshComplete();
                        com.alibaba.fastjson.JSONObject jsonExtra = resp.getJSONObject("service_extra");

                        JSONArray jsonArray = resp.getJSONArray("service_list");
                        if(jsonExtra.containsKey("moneySum")){
                                //在金额小数点后显示两位
                                double award = jsonExtra.getDouble("moneySum");

                                // The pattern "##0.00" always prints two decimals and at least one
                                // integer digit. For example, 5 becomes "5.00" and 0.5 becomes
                                // "0.50".
                                DecimalFormat decimalFormat = new DecimalFormat("##0.00");
                            awardSum.setText(decimalFormat.format(award));

                            numPerPage = jsonExtra.getInteger("numPerPage");

                        }
                        // A page with rows appends them and advances paging. An empty page is
                        // treated as the end of the data.
                        if (jsonArray.size() > 0) {
                            for (int i = 0; i < jsonArray.size(); i++) {
                                InviteAwardInfos inviteAwardInfos = new InviteAwardInfos();
                                com.alibaba.fastjson.JSONObject obj = jsonArray.getJSONObject(i);
                                String funds_name = obj.getString("funds_name");
                                String funds_money = obj.getString("funds_money");
                                String funds_time = obj.getString("funds_time");
                                String member_phone = obj.getString("member_phone");
                                String funds_in_out = obj.getString("funds_in_out");

                                inviteAwardInfos.setMember_phone(member_phone);
                                inviteAwardInfos.setFunds_time(funds_time);
                                inviteAwardInfos.setFunds_in_out(funds_in_out);
                                inviteAwardInfos.setFunds_money(funds_money);
                                inviteAwardInfos.setFunds_name(funds_name);
                                list.add(inviteAwardInfos);
                            }
                            adapter.notifyDataSetChanged();
                            // Rounded-up division, e.g. service_total 25 and numPerPage 10 give 3,
                            // so the final partial page is requested too.
                            if (pno < (service_total + numPerPage - 1) / numPerPage) {
                                pno++;
                                // Worked example with service_total 25 and numPerPage 10 (3
                                // pages). Page 1 loads and pno becomes 2, which fetches page 2 at
                                // once. Page 2 loads and pno becomes 3, but the footer only shows
                                // loading until the last item is visible. Page 3 then loads, 3 is
                                // not below 3, and isLoadAll is set.
                                if (pno == 2) {
                                    listView.onRefreshComplete();
                                    // The call goes straight to getInviteAwardData rather than
                                    // through loadData. This is fine because isLoading was already
                                    // cleared at the top of this callback.
                                    getInviteAwardData();
                                } else {
                                    isLoadAll = false;
                                    listView.setLoadMoreViewTextLoading();
                                }
                            } else {
                                // The last page has arrived, so further scrolling sends no more
                                // requests.
                                isLoadAll = true;
                                listView.onRefreshComplete();
                                listView.setLoadMoreViewTextNoMoreData();
                            }
                        } else {
                            // An empty page ends paging in the same way, which also covers a user
                            // with no rewards at all.
                            listView.onRefreshComplete();
                            listView.setLoadMoreViewTextNoMoreData();
                            isLoadAll = true;
                        }
                    } else if ("1000".equals(service_code)) {
                        // 清除登录信息并跳转登录页
                        ConfigUtils.setAccess_token("");
                        // The refresh token, both token times and the stored phone number are
                        // reset along with the access token before the login screen opens.
                        ConfigUtils.setRefresh_token("");
                        ConfigUtils.setRefresh_tokenTime(0);
                        ConfigUtils.setAccess_tokenTime(0);
                        ConfigUtils.setUser_phonenum("");
                        ConfigUtils.setIsSignOut();
                        ConfigUtils.setHasNotShiMingRenZheng();
                        UIHelper.showLogActivity(context);
                    } else {
                        // Any other service_code shows the load-more error state. isLoadAll is
                        // left false, so a later scroll can retry.
                        listView.onRefreshComplete();
                        listView.setLoadMoreViewTextError();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    listView.onRefreshComplete();
                    listView.setLoadMoreViewTextError();
                }

            }
        });
    }

    /**
     * Puts paging back at page 1 with both flags cleared. The refresh listener calls this only
     * after emptying list, so no old rows survive.
     */
    private void initData() {
        pno = 1;
        isLoadAll = false;
        isLoading = false;
    }

    /**
     * Sends a request only when no page is in flight and the last page has not yet arrived.
     * Repeated last-item events during a load are therefore ignored.
     */
    private void loadData() {
        if (!isLoadAll && !isLoading) {
            getInviteAwardData();
        }
    }

    /**
     * Builds a fresh popup on every call, dims the window to half opacity, and rebinds the four
     * share buttons and the QR image view. Outside taps can dismiss it because a background
     * drawable is set.
     */
    private void showPopupWindow() {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(Context
                .LAYOUT_INFLATER_SERVICE);
        final View popupWindow_view = layoutInflater.inflate(R.layout.popuwindow_share_erweima,
                null, false);
        final PopupWindow popupWindow = new PopupWindow(popupWindow_view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setFocusable(true);//获取焦点
        popupWindow.setTouchable(true); //设置PopupWindow可触摸
        popupWindow.setBackgroundDrawable(new BitmapDrawable()); //要求为了点击外侧可以消失
        //设置背景半透明
        SetPopuBgAlpha.set(0.5f, context);
        // The listener restores full opacity however the popup closes, including an outside tap or
        // the back key.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                SetPopuBgAlpha.set(1f, context);
                popupWindow.dismiss();
            }
        });
        View qqButton = popupWindow_view.findViewById(R.id.qqButton);
        View weixinhaoyouButton = popupWindow_view.findViewById(R.id.weixinhaoyouButton);
        View friendButton = popupWindow_view.findViewById(R.id.friendButton);
        View messageButton = popupWindow_view.findViewById(R.id.messageButton);
        Button cancelButton = (Button) popupWindow_view.findViewById(R.id.invite_award_cancel);
        erWeiMa = (ImageView) popupWindow_view.findViewById(R.id.erWeiMa);
        cancelButton.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                // The cancel button also restores opacity before dismissing, which in turn fires
                // the dismiss listener above.
                SetPopuBgAlpha.set(1f, context);

                popupWindow.dismiss();
            }
        });

        //设置各个控件的点击监听
        qqButton.setOnClickListener(this);
        friendButton.setOnClickListener(this);
        messageButton.setOnClickListener(this);
        weixinhaoyouButton.setOnClickListener(this);

        // Shown at the bottom of the window that holds inviteView, across the full width.
        popupWindow.showAtLocation(inviteView, Gravity.BOTTOM, 0, 0);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Results are forwarded to UMShareAPI so the share SDK can complete share flows that
        // return through an activity result.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void shareResult(int platform, String shareStatu) {

    }

    /**
     * Each of the four popup buttons passes its own platform number (1 to 4) with the same title,
     * text and link. What each number selects is decided inside shareContentToAppointPlatform.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            //点击QQ
            case R.id.qqButton:
                shareUtilAssist.shareContentToAppointPlatform(1, title, text, url, "");
                break;
            //点击微信好友
            case R.id.weixinhaoyouButton:
                shareUtilAssist.shareContentToAppointPlatform(2, title, text, url, "");
                break;
            case R.id.friendButton:
                shareUtilAssist.shareContentToAppointPlatform(3, title, text, url, "");
                break;
            //点击短信
            case R.id.messageButton:
                shareUtilAssist.shareContentToAppointPlatform(4, title, text, url, "");
                break;

            default:
                break;
        }
    }


    private UMShareListener umShareListener = new UMShareListener() {
        @Override
        public void onResult(SHARE_MEDIA platform) {
            MLogUtils.d("plat", "platform" + platform);
            ToastUtils.tip("分享成功");
        }

        @Override
        public void onError(SHARE_MEDIA platform, Throwable t) {
            ToastUtils.tip("分享失败");
            if (t != null) {
                MLogUtils.d("throw", "throw:" + t.getMessage());
            }
        }

        @Override
        public void onCancel(SHARE_MEDIA platform) {
            ToastUtils.tip("分享取消了");
        }

        @Override
        public void onStart(SHARE_MEDIA share_media) {

        }
    };

    /**
     * Creates the adapter over list and adds the load-more footer. It also wires a pull-to-refresh
     * that restarts from page 1 and a last-item listener that asks for the next page through the
     * loadData gate.
     */
    void initView() {
        adapter = new InviteAwardAdapter(context, list);
        listView.withLoadMoreView();
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The old rows are cleared and redrawn at once. initData then resets pno and the
                // flags, so loadData fetches page 1 again.
                list.clear();
                adapter.notifyDataSetChanged();
                initData();
                loadData();
            }
        });
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                // Reaching the bottom requests the page in pno. loadData ignores this while a
                // request is pending or after the last page.
                loadData();
            }
        });
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        // Each time the screen resumes, a reward-list view event is reported to analytics with a
        // key and an action.
        super.onResume();
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("key", "邀请奖励");
        map.put("do", "查看");
        MobclickAgent.onEvent(this, "rewardList", map);

    }

}
