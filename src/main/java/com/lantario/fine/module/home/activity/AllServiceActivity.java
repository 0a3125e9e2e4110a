/*
 * Shows service icons in two grids filled from the server, and routes each tap to another screen.
 * Each resume shows a loading dialog and starts a chain of requests. getCode obtains a code,
 * getToken trades it for tokens, and getServiceIcon parses the grouped icon list into myLinks and
 * moreLinks, the lists behind the two adapters built in initView. getAutoPayMark runs alongside
 * the chain and writes the bill flag and the ad red point into the same myLinks items. getWord
 * sets the hot tip once from stored data. Taps are routed by link_alias, and guests are sent to
 * sign in for items that need login.
 */
package com.lantario.fine.module.home.activity;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.lantario.fine.R;
import com.lantario.fine.common.BaseFragmentActivity;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.eventbus.EventBusUtil;
import com.lantario.fine.eventbus.Message;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.module.home.adapter.AllServiceIconAdapter;
import com.lantario.fine.module.home.entity.AllServiceIconInfo;
import com.lantario.fine.module.home.entity.WordIndex;
import com.lantario.fine.module.home.receive_rent_bill.ReceiveRentActivity;
import com.lantario.fine.module.my.activity.NameApplyActivity0;
import com.lantario.fine.module.my.activity.SignInActivity;
import com.lantario.fine.module.resources.houseresource.Landlord_PublishHouse_AddHouse_OneStep_AddressActivity;
import com.lantario.fine.dialog.LoadingDialog;
import com.lantario.fine.ui.dialog.SetPopuBgAlpha;
import com.lantario.fine.utils.DbUtils;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.UiThreadExecutor;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * mContext and TAG come from BaseFragmentActivity. onCreate must bind the views and build the
 * adapters before onResume starts the requests whose callbacks use them.
 */
public class AllServiceActivity extends BaseFragmentActivity {

    /**
     * ButterKnife binds this in onCreate. Inside getServiceIcon's loop, a local String named title
     * is a separate variable and does not touch this view.
     */
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.allService_my_tv)
    TextView allServiceMyTv;
    @Bind(R.id.allService_my_gv)
    GridView allServiceMyGv;
    /**
     * Heading for the second group, set from titles entry 1 after each successful icon load.
     */
    @Bind(R.id.allService_more_tv)
    TextView allServiceMoreTv;
    /**
     * Only getWord writes this, from the stored WordIndex content.
     */
    @Bind(R.id.service_hot_tip)
    TextView serviceHotTip;
    /**
     * Despite its name, this grid shows moreLinks, the second server group, through moreAdapter.
     * allServiceMyGv shows myLinks.
     */
    @Bind(R.id.allService_hot_gv)
    GridView allServiceHotGv;
    /**
     * Made visible in onCreate and wired to finish the activity.
     */
    @Bind(R.id.back_iv)
    LinearLayout backIv;


    /**
     * Created on the first resume and reused on later ones. It is closed through UiThreadExecutor
     * rather than dismissed directly.
     */
    private LoadingDialog dialog;


    /**
     * 系统功能的展示
     */
    private List<AllServiceIconInfo> myLinks = new ArrayList<AllServiceIconInfo>();
    /**
     * myLinks holds group 0 of service_list and moreLinks holds group 1. getServiceIcon clears and
     * refills both in place. The adapters keep references to these same list objects, so the
     * fields must never be reassigned.
     */
    private List<AllServiceIconInfo> moreLinks = new ArrayList<AllServiceIconInfo>();

    //服务提示文字
    private String paidui;

    //红点
    private String ad_showRedPoint = "";

    //自动支付标记
    private String auto_pay = "";

    //账单标记，写入'我的服务'图标
    private String bill = "";

    //存放各分组的标题和提示
    private List<String> titles = new ArrayList<>();
    /**
     * titles and cueNotes each get one entry per service_list group, in response order, and are
     * cleared on each successful icon load. Only titles entries 0 and 1 reach the screen.
     */
    private List<String> cueNotes = new ArrayList<>();

    // 分别是'我的服务'和'更多服务'的适配器
    private AllServiceIconAdapter myAdapter, moreAdapter;
    /**
     * These are static, so a single copy is shared by every instance of this activity, including
     * the one opened by the all alias, and the values outlive any one instance. getCode writes
     * code and getToken reads it. getToken writes access_token, and getServiceIcon may overwrite
     * it.
     */
    static String access_token = "", refresh_token = "", code = "";


    /**
     * Shows a centred popup with two publish choices and dims the activity behind it to alpha 0.5.
     * The popup is focusable and outside-touchable with a background drawable, so a back press or
     * a tap outside dismisses it, and the dismiss listener restores alpha 1.0.
     */
    private void showPublishDialog() {
        View view = LayoutInflater.from(this).inflate(R.layout.pub_house_tip, null);
        // The final true makes the popup focusable when it is built; the setFocusable call below
        // sets the same flag again.
        final PopupWindow pw = new PopupWindow(view, LinearLayout.LayoutParams.WRAP_CONTENT,
                LinearLayout.LayoutParams.WRAP_CONTENT, true);
        View publishOlder = view.findViewById(R.id.pub_older_house);
        View publishNew = view.findViewById(R.id.pub_new_house);
        pw.setFocusable(true);
        pw.setTouchable(true);
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setOutsideTouchable(true);
        // Dims before showing. Every way out of the popup sets alpha back to 1.0, so the activity
        // never stays dimmed.
        SetPopuBgAlpha.set(0.5f, AllServiceActivity.this);
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                SetPopuBgAlpha.set(1.0f, AllServiceActivity.this);
                pw.dismiss();
            }
        });
        // Both buttons restore alpha and dismiss the popup before starting the next screen. This
        // button also posts Message(10087, 10087) through EventBusUtil before opening
        // MainActivity.
        publishOlder.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetPopuBgAlpha.set(1.0f, AllServiceActivity.this);
                pw.dismiss();
                EventBusUtil.post(new Message(10087, 10087));
                Intent intent = new Intent(AllServiceActivity.this, MainActivity.class);
                startActivity(intent);
            }
        });
        publishNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SetPopuBgAlpha.set(1.0f, AllServiceActivity.this);
                pw.dismiss();
                //新房源上架
                Intent intent = new Intent(AllServiceActivity.this.mContext, Landlord_PublishHouse_AddHouse_OneStep_AddressActivity.class);
                startActivity(intent);
            }
        });
        // The title view serves only as the anchor for its window. Gravity.CENTER with zero
        // offsets centres the popup in that window.
        pw.showAtLocation(title, Gravity.CENTER, 0, 0);
    }

    /**
     * Order matters here. ButterKnife.bind must run before any field is used, and initView must
     * create myAdapter before onResume, which follows onCreate and starts requests that call
     * notifyDataSetChanged on it. getWord reads only local storage, so it runs once here rather
     * than on every resume.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_all_service);
        // Fills the seven @Bind fields. It must follow setContentView so the ids exist in the view
        // tree.
        ButterKnife.bind(this);

        this.title.setText("全部服务");
        backIv.setVisibility(View.VISIBLE);
        backIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
        initView();
        getWord();
    }

    /**
     * Runs each time the screen returns, so the icon list and the marks are fetched again every
     * time. The dialog is shown only if it is not already showing, which avoids repeated show
     * calls while an earlier chain is still pending.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (dialog == null) {
            dialog = new LoadingDialog(this);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
        // Starts getCode, then getToken, then getServiceIcon. Each step is called from the
        // previous step's success callback, so they run strictly in that order.
        getCode();
        // This request runs alongside that chain, so its response may land before or after the
        // icon list. The red point and bill are applied in both places so either order ends the
        // same.
        getAutoPayMark();
        // Records an allServiceView event through MobclickAgent on each resume.
        MobclickAgent.onEvent(this, "allServiceView");
    }

    /**
     * 获取自动支付、账单和广告红点标记
     */
    public void getAutoPayMark() {
        // Uses the token stored in ConfigUtils, not the static access_token from getToken. This
        // lets the request go out at once without waiting for the chain.
        String access_token = ConfigUtils.getAccess_token();
        FormBody body = new FormBody.Builder()
                .add("access_token", access_token)
                .build();
        HttpClient.post(NetUrlUtils.setUrl("/AutoPay/mark.html"), body, new HttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                // Any non-200 status is ignored, leaving bill, auto_pay and the red point as they
                // were.
                if (statusCode == 200) {
                    MLogUtils.e(TAG, "AUTOPAYMARK success:" + response);
                    JSONObject jsonObject = JSON.parseObject(response);
                    jsonObject = jsonObject.getJSONObject("service_extra");
                    // A response without service_extra returns here, so auto_pay, bill and
                    // ad_showRedPoint keep their earlier values.
                    if (jsonObject == null) {
                        return;
                    }
                    auto_pay = jsonObject.getString("auto_pay");
                    // Example: service_extra {"auto_pay":"0"} has no bill key, so bill becomes
                    // "1". {"bill":"0"} sets bill to "0".
                    if (jsonObject.containsKey("bill")) {
                        bill = jsonObject.getString("bill");
                    } else {
                        bill = "1";
                    }

                    // Only the item update step is inside the try. A missing is_new_ad gives null,
                    // which clears the point, because only "1" sets it.
                    try {
                        ad_showRedPoint = jsonObject.getString("is_new_ad");
                        // Walks the items already built by getServiceIcon. If the icon list has
                        // not arrived yet, the loop finds nothing, and getServiceIcon applies the
                        // stored bill and point values when it builds the items.
                        for (AllServiceIconInfo info : myLinks) {
                            if (info != null) {
                                info.setAuto_pay(bill);
                            }
                            // Unlike getServiceIcon, which only ever turns the point on, this
                            // branch can also turn it off. A later mark response can therefore
                            // remove a point shown earlier. Example: is_new_ad "1" gives true, "0"
                            // gives false.
                            if (info != null && "ad".equals(info.getLink_alias())) {
                                if ("1".equals(ad_showRedPoint)) {
                                    info.setShowRedPoint(true);
                                } else {
                                    info.setShowRedPoint(false);
                                }
                            }
                        }
                        // One refresh after every item is updated. myAdapter exists because
                        // initView ran in onCreate.
                        myAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Hands the dialog to UiThreadExecutor.runTask, and only when the dialog exists and is
     * showing. getCode and getToken call this on network failure and on a service_code other than
     * "2000". getServiceIcon repeats the same check inline.
     */
    private void dismissLoading() {
        if (dialog != null && dialog.isShowing()) {
            UiThreadExecutor.runTask(dialog, 500L);
        }
    }

    /**
     * 获取授权code
     */
    public void getCode() {
        // The form body carries only authorized=yes; the remaining parameters travel in the URL's
        // query string.
        FormBody body = new FormBody.Builder()
                .add("authorized", "yes")
                .build();
        HttpClient.post(NetUrlUtils.setUrl("/Authorize.html?response_type=code&client_id=YOUR_CLIENT_ID&state=hgy"), body, new HttpResponseHandler() {
            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                dismissLoading();
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                MLogUtils.e(TAG, "getCode success:" + response.toString());
                super.onSuccess(statusCode, response);
                // Only a 200 status with service_code "2000" moves on. The code from service_extra
                // is stored in the static field before getToken runs, because getToken reads it
                // from there rather than taking it as a parameter.
                if (statusCode == 200) {
                    try {
                        org.json.JSONObject object = new org.json.JSONObject(response);
                        if ("2000".equals(object.getString("service_code"))) {
                            object = object.getJSONObject("service_extra");
                            code = object.getString("code");
                            getToken();
                        } else {
                            dismissLoading();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * 用code换取token
     */
    public void getToken() {
        // Sends the code saved by the most recent successful getCode, read from the static field.
        FormBody body = new FormBody.Builder()
                .add("grant_type", "authorization_code")
                .add("code", code)
                .build();
        // Unlike the other requests in this class, this one goes through HttpClient.postWithBasic.
        HttpClient.postWithBasic(NetUrlUtils.setUrl("/Token.html"), body, new HttpResponseHandler() {
            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                dismissLoading();
            }

            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                MLogUtils.e(TAG, "TOKEN:success:" + response.toString());
                if (statusCode == 200) {
                    try {
                        org.json.JSONObject object = new org.json.JSONObject(response);
                        // On "2000", both tokens are saved to the static fields and the icon
                        // request starts. Any other code dismisses the dialog and stops the chain.
                        if ("2000".equals(object.getString("service_code"))) {
                            org.json.JSONObject jsonObject = object.getJSONObject("service_extra");
                            access_token = jsonObject.getString("access_token");
                            refresh_token = jsonObject.getString("refresh_token");
                            // The icon request starts only here, so the grids fill only after both
                            // the code step and the token step succeed.
                            getServiceIcon();
                        } else {
                            dismissLoading();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            }
        });
    }

    /**
     * 获取服务图标
     */
    public void getServiceIcon() {
        // Signed-in users send the token stored in ConfigUtils, which overwrites the static
        // access_token. Guests send the token just received from getToken. Example: if
        // hasNotSignin() is false, the ConfigUtils token is used; if it is true, getToken's token
        // is used.
        if (!ConfigUtils.hasNotSignin()) {
            access_token = ConfigUtils.getAccess_token();
        }
        FormBody body = new FormBody.Builder()
                .add("access_token", access_token)
                .add("type", "2")
                .build();
        HttpClient.post(NetUrlUtils.setUrl("/user/fullService.html"), body, new HttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                if (statusCode == 200) {
                    // The dialog is taken down on any response: here for 200, before parsing, and
                    // in the else branch for other statuses. A body that later fails to parse
                    // still clears it.
                    if (dialog != null && dialog.isShowing()) {
                        UiThreadExecutor.runTask(dialog, 500L);
                    }
                    MLogUtils.e(TAG, "SERVICE_ICON_URL success:" + response);
                    JSONObject jsonObject = JSON.parseObject(response);
                    // Only service_code "2000" rebuilds the lists. Any other code leaves the grids
                    // showing what they already had.
                    if (jsonObject.getString("service_code").equals("2000")) {
                        // Clearing first stops repeated resumes from appending duplicates. The
                        // same list objects stay in place because the adapters hold them.
                        myLinks.clear();
                        moreLinks.clear();
                        titles.clear();
                        cueNotes.clear();
                        JSONArray dataArray = jsonObject.getJSONArray("service_list");
                        // Groups are used by position. Index 0 fills myLinks, index 1 fills
                        // moreLinks, and any later group adds only its title and cue. Example:
                        // three groups give titles of size 3, but only entries 0 and 1 are shown.
                        for (int i = 0; i < dataArray.size(); i++) {
                            JSONObject object = dataArray.getJSONObject(i);
                            // This local title is the group's heading string, and it hides the
                            // title TextView field for the rest of the loop body.
                            String title = object.getString("title");
                            String cue = object.getString("cue");
                            cueNotes.add(cue);
                            titles.add(title);
                            if (i == 0) {
                                //我的服务
                                JSONArray array = object.getJSONArray("item");
                                for (int j = 0; j < array.size(); j++) {
                                    JSONObject data = array.getJSONObject(j);
                                    AllServiceIconInfo info = new AllServiceIconInfo();
                                    String link_title = data.getString("link_title");
                                    String link_url = data.getString("link_url");
                                    String link_client = data.getString("link_client");
                                    String link_display = data.getString("link_display");
                                    String link_tag = data.getString("link_tag");
                                    String link_is_click = data.getString("link_is_click");
                                    String link_icon2 = data.getString("link_icon2");
                                    String link_icon_gray2 = data.getString("link_icon_gray2");
                                    String link_alias = data.getString("link_alias");
                                    String link_is_login = data.getString("link_is_login");
                                    String link_ym_alias = data.getString("link_ym_alias");
                                    info.setLink_ym_alias(link_ym_alias);
                                    info.setLink_is_login(link_is_login);
                                    // The bill flag is stored in each item's auto_pay slot. It
                                    // holds whatever the mark request had set when this runs,
                                    // and the mark response updates it if it arrives later.
                                    info.setAuto_pay(bill);
                                    info.setLink_alias(link_alias);
                                    info.setLink_url(link_url);
                                    info.setLink_client(link_client);
                                    // Items in the first group always take link_icon2, whatever
                                    // their link_is_click value. The second group below picks its
                                    // icon by link_is_click.
                                    info.setLink_icon(link_icon2);
                                    info.setLink_title(link_title);
                                    info.setLink_display(link_display);
                                    info.setLink_is_click(link_is_click);

                                    // This only turns the point on. If the mark response has not
                                    // come yet, ad_showRedPoint is still empty and the item is
                                    // left as constructed; getAutoPayMark then sets the point when
                                    // its response arrives.
                                    if ("ad".equals(info.getLink_alias()) && "1".equals(ad_showRedPoint)) {
                                        info.setShowRedPoint(true);
                                    }
                                    myLinks.add(info);
                                }
                                // Refreshes myAdapter once after the whole group is added, rather
                                // than once per item.
                                myAdapter.notifyDataSetChanged();
                            }
                            if (i == 1) {
                                JSONArray array = object.getJSONArray("item");
                                for (int j = 0; j < array.size(); j++) {
                                    JSONObject data = array.getJSONObject(j);
                                    AllServiceIconInfo info = new AllServiceIconInfo();
                                    String link_title = data.getString("link_title");
                                    String link_url = data.getString("link_url");
                                    String link_is_click = data.getString("link_is_click");
                                    String link_icon2 = data.getString("link_icon2");
                                    String link_icon_gray = data.getString("link_icon_gray2");
                                    String link_client = data.getString("link_client");
                                    String link_display = data.getString("link_display");
                                    String link_alias = data.getString("link_alias");
                                    String link_is_login = data.getString("link_is_login");
                                    String link_ym_alias = data.getString("link_ym_alias");
                                    info.setLink_ym_alias(link_ym_alias);
                                    info.setLink_is_login(link_is_login);
                                    info.setLink_alias(link_alias);
                                    info.setLink_url(link_url);
                                    info.setLink_client(link_client);
                                    info.setLink_is_click(link_is_click);
                                    // Example: link_is_click "1" gives link_icon2 and "2" gives
                                    // link_icon_gray2. Any other value leaves the icon unset on
                                    // the item.
                                    if (link_is_click.equals("1")) {
                                        info.setLink_icon(link_icon2);
                                    } else if (link_is_click.equals("2")) {
                                        info.setLink_icon(link_icon_gray);
                                    }
                                    info.setLink_title(link_title);
                                    info.setLink_display(link_display);
                                    moreLinks.add(info);
                                }
                                // One refresh for the second grid, after all its items are in
                                // place.
                                moreAdapter.notifyDataSetChanged();
                            }
                        }
                        // The headings come from groups 0 and 1, so service_list needs at least
                        // two groups for these lookups to succeed.
                        allServiceMyTv.setText(titles.get(0));
                        allServiceMoreTv.setText(titles.get(1));
                    }
                } else {
                    if (dialog != null && dialog.isShowing()) {
                        UiThreadExecutor.runTask(dialog, 500L);
                    }
                }
            }
        });
    }

    //从数据库中读取最新的热词数据并显示服务提示
    public void getWord() {
        // Reads every stored WordIndex row and uses only the content of the last row in the
        // returned list. When there are no rows, the hot tip is left unchanged.
        List<WordIndex> wordhotList = DbUtils.get().findAll(WordIndex.class);
        if (wordhotList == null || wordhotList.isEmpty()) {
            return;
        }
        String cotent = wordhotList.get(wordhotList.size() - 1).getContent();
        if (!TextUtils.isEmpty(cotent)) {
            MLogUtils.e(TAG, "cotent:" + cotent);
            JSONObject fw_json;
            try {
                // Expects content shaped like {"service_extra":{"fw":{"paidui":"..."}}}. The
                // paidui string becomes the hot tip text.
                JSONObject jsonObject = JSON.parseObject(cotent);
                JSONObject serviceExtra = jsonObject.getJSONObject("service_extra");
                // If service_extra is absent, serviceExtra is null and this call throws into the
                // catch; a missing fw key just skips the update.
                if (serviceExtra.containsKey("fw")) {
                    fw_json = serviceExtra.getJSONObject("fw");
                    paidui = fw_json.getString("paidui");
                    serviceHotTip.setText(paidui);
                }
            } catch (Exception e) {
                e.printStackTrace();
                return;
            }
        }
    }

    /**
     * Each adapter wraps the live list it displays. Later code therefore edits the lists and calls
     * notifyDataSetChanged instead of creating new adapters.
     */
    public void initView() {
        myAdapter = new AllServiceIconAdapter(mContext, myLinks);
        moreAdapter = new AllServiceIconAdapter(mContext, moreLinks);
        allServiceHotGv.setAdapter(moreAdapter);
        allServiceMyGv.setAdapter(myAdapter);
        // Handles taps on the second group. Only items whose link_is_click is "1" react; all
        // others do nothing. A guest (hasNotSignin true) is sent to SignInActivity when
        // link_is_login is "1", and otherwise reaches the same screen a signed-in user would.
        allServiceHotGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes moreLinks directly. This matches the grid because moreAdapter
                // displays that same list.
                AllServiceIconInfo info = moreLinks.get(position);
                String link_alias = info.getLink_alias();
                String link_is_click = info.getLink_is_click();
                String link_is_login = info.getLink_is_login();
                //用户是否登录
                if (ConfigUtils.hasNotSignin()) {
                    if ("1".equals(link_is_click)) {
                        if (link_alias.equals("bill")) {
                            // Within each alias, the guest branch mirrors the signed-in one, with
                            // a first check on link_is_login. Example: a guest tapping bill with
                            // link_is_login "1" lands on SignInActivity; with "0", the guest lands
                            // on ReceiveRentActivity.
                            if ("1".equals(link_is_login)) {
                                Intent intent = new Intent(AllServiceActivity.this.mContext, SignInActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(AllServiceActivity.this.mContext, ReceiveRentActivity.class);
                                startActivity(intent);
                            }
                        } else if (link_alias.equals("h5")) {
                            if ("1".equals(link_is_login)) {
                                Intent intent = new Intent(AllServiceActivity.this.mContext, SignInActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(AllServiceActivity.this.mContext, LifePayActivity.class);
                                // LifePayActivity and FixActivity receive the item's
                                // link_ym_alias, link_url and link_title as extras, copied from
                                // the server fields when the list was parsed.
                                intent.putExtra("link_ym_alias", info.getLink_ym_alias());
                                intent.putExtra("link_url", info.getLink_url());
                                intent.putExtra("link_title", info.getLink_title());
                                startActivity(intent);
                            }
                        } else if (link_alias.equals("other_h5")) {
                            if ("1".equals(link_is_login)) {
                                Intent intent = new Intent(AllServiceActivity.this.mContext, SignInActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(AllServiceActivity.this.mContext, FixActivity.class);
                                intent.putExtra("link_ym_alias", info.getLink_ym_alias());
                                intent.putExtra("link_url", info.getLink_url());
                                intent.putExtra("link_title", info.getLink_title());
                                startActivity(intent);
                            }
                        } else if (link_alias.equals("finance")) {
                            if ("1".equals(link_is_login)) {
                                Intent intent = new Intent(AllServiceActivity.this.mContext, SignInActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(AllServiceActivity.this.mContext, FinanceActivity.class);
                                startActivity(intent);
                            }
                        } else if (link_alias.equals("all")) {
                            if ("1".equals(link_is_login)) {
                                Intent intent = new Intent(AllServiceActivity.this.mContext, SignInActivity.class);
                                startActivity(intent);
                            } else {
                                // Opens another instance of this same screen. It shares the static
                                // token fields with this one and starts its own request chain when
                                // it resumes.
                                Intent intent = new Intent(AllServiceActivity.this.mContext, AllServiceActivity.class);
                                startActivity(intent);
                            }
                        } else if ("ad".equals(link_alias)) {
                            if ("1".equals(link_is_login)) {
                                Intent intent = new Intent(AllServiceActivity.this.mContext, SignInActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(AllServiceActivity.this.mContext, LifePayActivity.class);
                                intent.putExtra("link_ym_alias", info.getLink_ym_alias());
                                intent.putExtra("link_url", info.getLink_url());
                                intent.putExtra("link_title", info.getLink_title());
                                startActivity(intent);
                            }
                        } else {
                            if ("1".equals(link_is_login)) {
                                Intent intent = new Intent(AllServiceActivity.this.mContext, SignInActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(AllServiceActivity.this.mContext, FixActivity.class);
                                intent.putExtra("link_ym_alias", info.getLink_ym_alias());
                                intent.putExtra("link_url", info.getLink_url());
                                intent.putExtra("link_title", info.getLink_title());
                                startActivity(intent);
                            }
                        }
                    }
                } else {
                    if ("1".equals(link_is_click)) {
                        if (link_alias.equals("bill")) {
                            Intent intent = new Intent(AllServiceActivity.this.mContext, ReceiveRentActivity.class);
                            startActivity(intent);
                        } else if (link_alias.equals("h5")) {
                            Intent intent = new Intent(AllServiceActivity.this.mContext, LifePayActivity.class);
                            intent.putExtra("link_ym_alias", info.getLink_ym_alias());
                            intent.putExtra("link_url", info.getLink_url());
                            intent.putExtra("link_title", info.getLink_title());
                            startActivity(intent);
                        } else if (link_alias.equals("other_h5")) {
                            Intent intent = new Intent(AllServiceActivity.this.mContext, FixActivity.class);
                            intent.putExtra("link_ym_alias", info.getLink_ym_alias());
                            intent.putExtra("link_url", info.getLink_url());
                            intent.putExtra("link_title", info.getLink_title());
                            startActivity(intent);
                        } else if (link_alias.equals("finance")) {
                            Intent intent = new Intent(AllServiceActivity.this.mContext, FinanceActivity.class);
                            startActivity(intent);
                        } else if (link_alias.equals("all")) {
                            Intent intent = new Intent(AllServiceActivity.this.mContext, AllServiceActivity.class);
                            startActivity(intent);
                        } else if ("ad".equals(link_alias)) {
                            Intent intent = new Intent(AllServiceActivity.this.mContext, LifePayActivity.class);
                            intent.putExtra("link_ym_alias", info.getLink_ym_alias());
                            intent.putExtra("link_url", info.getLink_url());
                            intent.putExtra("link_title", info.getLink_title());
                            startActivity(intent);
                        } else {
                            Intent intent = new Intent(AllServiceActivity.this.mContext, FixActivity.class);
                            intent.putExtra("link_ym_alias", info.getLink_ym_alias());
                            intent.putExtra("link_url", info.getLink_url());
                            intent.putExtra("link_title", info.getLink_title());
                            startActivity(intent);
                        }
                    }
                }
            }
        });


        // Same routing as the second grid, but over myLinks, with one extra alias: pub_house.
        allServiceMyGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position indexes myLinks, the same list object that myAdapter displays.
                AllServiceIconInfo info = myLinks.get(position);
                String link_alias = info.getLink_alias();
                String link_is_click = info.getLink_is_click();
                String link_is_login = info.getLink_is_login();
                //判断用户是否是游客登录
                if (ConfigUtils.hasNotSignin()) {
                    if ("1".equals(link_is_click)) {
                        if (link_alias.equals("bill")) {
                            if ("1".equals(link_is_login)) {
                                Intent intent = new Intent(AllServiceActivity.this.mContext, SignInActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(AllServiceActivity.this.mContext, ReceiveRentActivity.class);
                                startActivity(intent);
                            }
                        } else if (link_alias.equals("h5")) {
                            if ("1".equals(link_is_login)) {
                                Intent intent = new Intent(AllServiceActivity.this.mContext, SignInActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(AllServiceActivity.this.mContext, LifePayActivity.class);
                                intent.putExtra("link_ym_alias", info.getLink_ym_alias());
                                intent.putExtra("link_url", info.getLink_url());
                                intent.putExtra("link_title", info.getLink_title());
                                startActivity(intent);
                            }
                        } else if (link_alias.equals("other_h5")) {
                            if ("1".equals(link_is_login)) {
                                Intent intent = new Intent(AllServiceActivity.this.mContext, SignInActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(AllServiceActivity.this.mContext, FixActivity.class);
                                intent.putExtra("link_ym_alias", info.getLink_ym_alias());
                                intent.putExtra("link_url", info.getLink_url());
                                intent.putExtra("link_title", info.getLink_title());
                                startActivity(intent);
                            }
                        } else if (link_alias.equals("finance")) {
                            if ("1".equals(link_is_login)) {
                                Intent intent = new Intent(AllServiceActivity.this.mContext, SignInActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(AllServiceActivity.this.mContext, FinanceActivity.class);
                                startActivity(intent);
                            }
                        } else if (link_alias.equals("all")) {
                            if ("1".equals(link_is_login)) {
                                Intent intent = new Intent(AllServiceActivity.this.mContext, SignInActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(AllServiceActivity.this.mContext, AllServiceActivity.class);
                                startActivity(intent);
                            }
                        } else if ("ad".equals(link_alias)) {
                            if ("1".equals(link_is_login)) {
                                Intent intent = new Intent(AllServiceActivity.this.mContext, SignInActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(AllServiceActivity.this.mContext, LifePayActivity.class);
                                intent.putExtra("link_ym_alias", info.getLink_ym_alias());
                                intent.putExtra("link_url", info.getLink_url());
                                intent.putExtra("link_title", info.getLink_title());
                                startActivity(intent);
                            }
                        } else if ("pub_house".equals(link_alias)) {
                            if ("1".equals(link_is_login)) {
                                Intent intent = new Intent(AllServiceActivity.this.mContext, SignInActivity.class);
                                startActivity(intent);
                            } else {
                                if (ConfigUtils.hasNotShiMingRenZheng()) {
                                    Intent intent = new Intent(AllServiceActivity.this.mContext, NameApplyActivity0.class);
                                    startActivity(intent);
                                } else {
                                    showPublishDialog();
                                }
                            }
                        } else {
                            if ("1".equals(link_is_login)) {
                                Intent intent = new Intent(AllServiceActivity.this.mContext, SignInActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(AllServiceActivity.this.mContext, FixActivity.class);
                                intent.putExtra("link_ym_alias", info.getLink_ym_alias());
                                intent.putExtra("link_url", info.getLink_url());
                                intent.putExtra("link_title", info.getLink_title());
                                startActivity(intent);
                            }
                        }
                    }
                } else {
                    if ("1".equals(link_is_click)) {
                        if (link_alias.equals("bill")) {
                            Intent intent = new Intent(AllServiceActivity.this.mContext, ReceiveRentActivity.class);
                            startActivity(intent);
                        } else if (link_alias.equals("h5")) {
                            Intent intent = new Intent(AllServiceActivity.this.mContext, LifePayActivity.class);
                            intent.putExtra("link_ym_alias", info.getLink_ym_alias());
                            intent.putExtra("link_url", info.getLink_url());
                            intent.putExtra("link_title", info.getLink_title());
                            startActivity(intent);
                        } else if (link_alias.equals("other_h5")) {
                            Intent intent = new Intent(AllServiceActivity.this.mContext, FixActivity.class);
                            intent.putExtra("link_ym_alias", info.getLink_ym_alias());
                            intent.putExtra("link_url", info.getLink_url());
                            intent.putExtra("link_title", info.getLink_title());
                            startActivity(intent);
                        } else if (link_alias.equals("finance")) {
                            Intent intent = new Intent(AllServiceActivity.this.mContext, FinanceActivity.class);
                            startActivity(intent);
                        } else if (link_alias.equals("all")) {
                            Intent intent = new Intent(AllServiceActivity.this.mContext, AllServiceActivity.class);
                            startActivity(intent);
                        } else if ("ad".equals(link_alias)) {
                            Intent intent = new Intent(AllServiceActivity.this.mContext, LifePayActivity.class);
                            intent.putExtra("link_ym_alias", info.getLink_ym_alias());
                            intent.putExtra("link_url", info.getLink_url());
                            intent.putExtra("link_title", info.getLink_title());
                            startActivity(intent);
                        } else if ("pub_house".equals(link_alias)) {
                            if (ConfigUtils.hasNotShiMingRenZheng()) {
                                Intent intent = new Intent(AllServiceActivity.this.mContext, NameApplyActivity0.class);
                                startActivity(intent);
                            } else {
                                showPublishDialog();
                            }
                        } else {
                            Intent intent = new Intent(AllServiceActivity.this.mContext, FixActivity.class);
                            intent.putExtra("link_ym_alias", info.getLink_ym_alias());
                            intent.putExtra("link_url", info.getLink_url());
                            intent.putExtra("link_title", info.getLink_title());
                            startActivity(intent);
                        }
                    }
                }
            }
        });
    }
}
