/*
 * Shows the signed-in user's invite-award records and their total in a pull-to-refresh list, and
 * opens a popup for sharing an invite link or viewing a QR code. onCreate binds the views, builds
 * url from the stored invite code and calls initEvent. initEvent wires clicks, resets paging
 * state, starts the first request and then creates the adapter. Requests post the access token,
 * and replies are judged by service_code, where "2000" means success. The list field is shared
 * with the adapter: the response handler appends to it and refresh clears it, each followed by
 * notifyDataSetChanged.
 */
package com.lantario.fine.activity;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.sharesdk.framework.ShareSDK;
import cn.sharesdk.onekeyshare.OnekeyShare;
import cn.sharesdk.system.text.ShortMessage;
import cn.sharesdk.tencent.qq.QQ;
import cn.sharesdk.wechat.friends.Wechat;
import cn.sharesdk.wechat.moments.WechatMoments;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.lantario.fine.R;
import com.lantario.fine.adapter.InviteAwardAdapter;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.model.InviteAwardInfos;
import com.lantario.fine.ui.UIHelper;
import com.lantario.fine.ui.dialog.SetPopuBgAlpha;
import com.lantario.fine.ui.pulltorefresh.PullToRefreshBase;
import com.lantario.fine.ui.pulltorefresh.PullToRefreshListView;
import com.lantario.fine.utils.ImageLoadUtils;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.TokenUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONException;
import org.json.JSONObject;

public class InviteAwardActivity extends BaseFragmentActivity implements View.OnClickListener {
    private static final String Tag = InviteAwardActivity.class.getSimpleName();
    @Bind(R.id.btnBack)
    Button btnBack;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.listView)
    PullToRefreshListView listView;
    @Bind(R.id.invite_view)
    LinearLayout inviteView;
    @Bind(R.id.award_sum)
    TextView awardSum;
    /**
     * Set to this activity in onCreate; used as the Context for the adapter, the popup dimming
     * calls and the login screen.
     */
    Activity context;
    InviteAwardAdapter adapter;
    Bitmap bitmap;
    /**
     * Filled by getImageUrl from the GETSHARECODE reply; stays empty until a reply with code
     * "2000" arrives.
     */
    String QRCodeUrl = "";
    private int pno = 1;
    /**
     * Set after any "2000" reply, with rows or without, so later end-of-list scrolls send nothing
     * until initData clears it on refresh.
     */
    private boolean isLoadAll;
    /**
     * Blocks overlapping requests: loadData sets it before posting, and both response callbacks
     * clear it first.
     */
    private boolean isLoading;
    /**
     * Backing list handed to the adapter in initView; it is changed in place and never replaced,
     * so the adapter keeps seeing the same instance.
     */
    List<InviteAwardInfos> list = new ArrayList<InviteAwardInfos>();
    private String inviteUrl = "http://m.yueju.example/activity/land/index.html?invite=";
    /**
     * inviteUrl followed by the member invite code; share uses it for the title link, text, link
     * and site URL.
     */
    String url = "";
    /**
     * Reassigned each time showPopupWindow inflates a new popup, so getImageUrl loads into the
     * popup now showing.
     */
    ImageView erWeiMa;


    /**
     * Requests the QR code URL with the stored access token and, on code "2000", loads
     * service_extra.QRCodeUrl into erWeiMa; failures and other codes only reach the base handler,
     * so the popup shows no image.
     */
    private void getImageUrl() {

        String access_token = ConfigUtils.getAccess_token();

        FormBody formBody = new FormBody.Builder()
                .add("access_token", access_token)
                .build();

        HttpClient.post(NetUrlUtils.GETSHARECODE, formBody, new HttpResponseHandler() {
            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);

                MLogUtils.e(Tag, "GETSHARECODE success:" + response.toString());

                JSONObject object = null;
                try {
                    object = new JSONObject(response);
                    String service_code = object.getString("service_code");
                    if ("2000".equals(service_code)) {
                        JSONObject service_extra = object.getJSONObject("service_extra");
                        QRCodeUrl = service_extra.getString("QRCodeUrl");
                        MLogUtils.e(TAG,"QRCodeUrl:"+QRCodeUrl);
                        // erWeiMa must already point at the popup's view, which is why the invite
                        // click shows the popup before calling this method.
                        ImageLoadUtils.INSTANCE.loadImageView(erWeiMa, QRCodeUrl);

                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Posts the access token to INVITEAWARD and fills the list from the reply; both callbacks
     * clear isLoading first so a later loadData can run.
     */
    private void getInviteAwardData() {

        String access_token = ConfigUtils.getAccess_token();

        FormBody formBody = new FormBody.Builder()
                .add("access_token", access_token)
                .build();

        HttpClient.post(NetUrlUtils.INVITEAWARD, formBody, new HttpResponseHandler() {
            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                isLoading = false;

                // On a network failure the pull indicator stops and the footer shows an error;
                // isLoadAll stays false, so reaching the end of the list retries.
                listView.onRefreshComplete();
                listView.setLoadMoreViewTextError();

            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);

                isLoading = false;
                MLogUtils.e(Tag, "INVITEAWARD success:" + response.toString());

                try {
                    // Parsed with fastjson; any exception in this block, such as a missing
                    // service_extra or service_list, falls to the catch below and shows the error
                    // footer.
                    com.alibaba.fastjson.JSONObject object = JSON.parseObject(response);

                    String service_code = object.getString("service_code");

                    if ("2000".equals(service_code)) {
                        com.alibaba.fastjson.JSONObject service_extra = object.getJSONObject("service_extra");
                        JSONArray service_list = object.getJSONArray("service_list");

                        if (service_extra.containsKey("moneySum")) {
                            // The double is shown through string concatenation, so 12.5 appears as
                            // "12.5" and 10 as "10.0".
                            double exOilNum = service_extra.getDouble("moneySum");
                            awardSum.setText("" + exOilNum);

                            service_extra.getInteger("numPerPage");


                        }
                        // Each entry's five string fields are copied into a new InviteAwardInfos
                        // and appended; with two entries the list grows by two, and the adapter is
                        // notified once after the loop.
                        if (service_list.size() > 0) {
                            for (int i = 0; i < service_list.size(); i++) {
                                InviteAwardInfos awardInfos = new InviteAwardInfos();
                                com.alibaba.fastjson.JSONObject jsonObject = service_list.getJSONObject(i);
                                String funds_name = jsonObject.getString("funds_name");
                                String funds_money = jsonObject.getString("funds_money");
                                String funds_time = jsonObject.getString("funds_time");
                                String member_phone = jsonObject.getString("member_phone");
                                String funds_in_out = jsonObject.getString("funds_in_out");

                                awardInfos.setMember_phone(member_phone);
                                awardInfos.setFunds_time(funds_time);
                                awardInfos.setFunds_in_out(funds_in_out);
                                awardInfos.setFunds_money(funds_money);
                                awardInfos.setFunds_name(funds_name);

                                list.add(awardInfos);

                            }

                            adapter.notifyDataSetChanged();
                            listView.onRefreshComplete();
                            listView.setLoadMoreViewTextNoMoreData();
                            // Both branches mark the data as fully loaded, so one successful reply
                            // ends paging until the next pull-to-refresh.
                            isLoadAll = true;
                        } else {
                            listView.onRefreshComplete();
                            listView.setLoadMoreViewTextNoMoreData();
                            isLoadAll = true;
                        }

                    } else if ("1000".equals(service_code)) {

                        //退出后清除token信息，重新登录才有
                        ConfigUtils.setAccess_token("");
                        ConfigUtils.setRefresh_token("");
                        ConfigUtils.setRefresh_tokenTime(0);
                        ConfigUtils.setAccess_tokenTime(0);
                        ConfigUtils.setUser_phonenum("");

                        ConfigUtils.setIsSignOut();
                        //只要退出，认证状态就要清除
                        ConfigUtils.setHasNotShiMingRenZheng();
                        // Once the stored credentials and verification state are wiped, the login
                        // screen is opened from this activity.
                        UIHelper.showLogActivity(context);
                    } else {
                        // Any service_code other than "2000" or "1000" counts as a list error.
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
     * Resets paging state for a fresh load; isLoading is left alone, so a request already in
     * flight still blocks a new one.
     */
    private void initData() {
        pno = 1;
        isLoadAll = false;
    }

    /**
     * Order matters: initData must run before loadData so the first request is not blocked by
     * isLoadAll. initView creates the adapter the success handler calls, so it must have run
     * before the reply is handled.
     */
    private void initEvent() {
        inviteView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The popup is shown first because it assigns erWeiMa, which the QR reply then
                // fills.
                showPopupWindow();
                getImageUrl();
            }
        });
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        initData();
        loadData();
        initView();
    }


    /**
     * Sends a request only when nothing is loading and the data is not marked complete; calls made
     * otherwise are dropped, not queued.
     */
    private void loadData() {
        if (!isLoadAll && !isLoading) {
            isLoading = true;
            getInviteAwardData();
        }

    }


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // ButterKnife.bind must follow setContentView so the bound views exist, since they are
        // used right after.
        setContentView(R.layout.activity_invite_award);
        ButterKnife.bind(this);
        ShareSDK.initSDK(this);
        context = this;
        TokenUtils.judgeIfAccesstokenIsAvailable();
        // Built once, from the invite code stored when the screen is created.
        url = inviteUrl + ConfigUtils.getMember_invite_code();
        MLogUtils.e(TAG, "url:" + url);
        textHeadTitle.setText("邀请奖励");
        btnBack.setVisibility(View.VISIBLE);
        initEvent();
    }

    /**
     * Opens the share UI for one platform with the invite link. The flag is inverted before
     * setSilent, so the false every caller passes gives setSilent(true).
     */
    private void share(String platform, boolean silent) {
        OnekeyShare oks = new OnekeyShare();
        oks.setSilent(!silent);
        // A null platform leaves the platform unset.
        if (platform != null) {
            oks.setPlatform(platform);
        }

        // 在自动授权时可以禁用SSO方式
        oks.disableSSOWhenAuthorize();

        // title标题
        oks.setTitle("悦居，让生活更有温度");
        // titleUrl是标题的网络链接
        oks.setTitleUrl(url);
        // text是分享文本
        oks.setText("业主您好，推荐您使用一款安全、便捷的房源管理工具——悦居管家APP，免费短信催租、轻松在线收租，快去下载试试吧！下载链接:" + url);
        // url是分享链接
        oks.setUrl(url);
        // comment是对这条分享的评论
        oks.setComment("我是测试评论文本");
        // site是分享此内容的网站名称
        oks.setSite(getString(R.string.app_name));
        // siteUrl是分享此内容的网站地址
        oks.setSiteUrl(url);

        // 启动分享GUI
        oks.show(this);
    }


    /**
     * Inflates a new bottom popup on each call, holding four share targets, a cancel button and
     * the QR image view. It is focusable with a background drawable, which PopupWindow needs in
     * order to close on an outside touch or back press. SetPopuBgAlpha is called with 0.5f on show
     * and with 1f on dismiss or cancel.
     */
    private void showPopupWindow() {

        LayoutInflater inflater = (LayoutInflater) InviteAwardActivity.this.getSystemService(LAYOUT_INFLATER_SERVICE);
        View popuView = inflater.inflate(R.layout.popuwindow_share_erweima, null);

        final PopupWindow pw = new PopupWindow(popuView,
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        pw.setFocusable(true);
        pw.setTouchable(true);
        pw.setBackgroundDrawable(new BitmapDrawable());
        SetPopuBgAlpha.set(0.5f, context);

        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                SetPopuBgAlpha.set(1f, context);
                pw.dismiss();

            }

        });

        final View qqView = popuView.findViewById(R.id.qqButton);
        final View weixinView = popuView.findViewById(R.id.weixinhaoyouButton);
        View friendView = popuView.findViewById(R.id.friendButton);
        View messageView = popuView.findViewById(R.id.messageButton);
        final Button cancelButton = (Button) popuView.findViewById(R.id.invite_award_cancel);

        erWeiMa = (ImageView) popuView.findViewById(R.id.erWeiMa);

        // The four share targets go to this activity's onClick, which picks the platform by view
        // id.
        qqView.setOnClickListener(this);
        messageView.setOnClickListener(this);
        friendView.setOnClickListener(this);
        weixinView.setOnClickListener(this);

        cancelButton.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SetPopuBgAlpha.set(1f, context);
                pw.dismiss();
            }
        });
        // inviteView only supplies the window token; Gravity.BOTTOM with zero offsets places the
        // popup at the bottom of the screen.
        pw.showAtLocation(inviteView, Gravity.BOTTOM, 0, 0);
    }

    /**
     * Creates the adapter over the shared list, adds the load-more footer that the response
     * handlers update, and registers the refresh and end-of-list listeners.
     */
    void initView() {
        adapter = new InviteAwardAdapter(context, list);
        listView.withLoadMoreView();
        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // Refresh empties the list and resets paging before reloading; if a request is
                // still in flight, loadData skips, and that pending reply fills the cleared list.
                list.clear();
                adapter.notifyDataSetChanged();
                initData();
                loadData();


            }
        });

        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {

                // Does nothing once isLoadAll is set, so after a successful reply this acts only
                // following an error.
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
    public void onClick(View v) {
        // Ids other than the four share buttons fall through with no action.
        switch (v.getId()) {
            case R.id.qqButton:
                share(QQ.NAME, false);
                break;
            case R.id.weixinhaoyouButton:
                share(Wechat.NAME, false);
                break;
            case R.id.friendButton:
                share(WechatMoments.NAME, false);
                break;
            case R.id.messageButton:
                share(ShortMessage.NAME, false);
                break;

        }
    }
}
