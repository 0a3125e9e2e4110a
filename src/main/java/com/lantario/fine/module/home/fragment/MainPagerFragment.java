/*
 * Drives a home screen made of a pull-to-refresh list whose header holds this period's bill totals
 * and a grid of service icons, with the user's notices as rows, ten per page. The sign-in flag
 * from ConfigUtils picks most paths: signed out, the list holds one empty GuanjiaNote drawn as a
 * registration guide, and getCode then getToken fetch a token for the icon and version requests;
 * signed in, loadData sends the user-info, notice and icon requests together. Response callbacks
 * update shared fields such as list, page, isLoadAll and serviceIcons, then redraw through the two
 * adapters. onResume reloads everything; EventBus login and push events reload parts.
 */
package com.lantario.fine.module.home.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.SimpleAdapter;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.lantario.fine.R;
import com.lantario.fine.bean.Advertisement;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.eventbus.EventBusUtil;
import com.lantario.fine.eventbus.Message;
import com.lantario.fine.eventbus.event.JpushMessage;
import com.lantario.fine.eventbus.event.LoginEvent;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.model.GuanjiaNote;
import com.lantario.fine.module.home.activity.AllServiceActivity;
import com.lantario.fine.module.home.activity.FinanceActivity;
import com.lantario.fine.module.home.activity.FixActivity;
import com.lantario.fine.module.home.activity.LifePayActivity;
import com.lantario.fine.module.home.activity.NoticeActivity;
import com.lantario.fine.module.home.activity.RegisterActivity;
import com.lantario.fine.module.home.entity.ServiceIconInfo;
import com.lantario.fine.module.home.entity.WordIndex;
import com.lantario.fine.module.home.receive_rent_bill.ReceiveRentActivity;
import com.lantario.fine.module.my.activity.CardCouponsInfoActivity;
import com.lantario.fine.module.my.activity.HistoricalFeedBackActivity;
import com.lantario.fine.module.my.activity.MyPocketActivity;
import com.lantario.fine.module.my.activity.NameApplyActivity0;
import com.lantario.fine.module.my.activity.SignInActivity;
import com.lantario.fine.module.my.entity.UserInfo;
import com.lantario.fine.module.resources.houseresource.Landlord_HouseResouce_UnRentActivity;
import com.lantario.fine.module.resources.houseresource.Landlord_PublishHouse_AddHouse_OneStep_AddressActivity;
import com.lantario.fine.ui.UIHelper;
import com.lantario.fine.ui.customview.dialog.AdvertisementDialog;
import com.lantario.fine.ui.dialog.SetPopuBgAlpha;
import com.lantario.fine.ui.pulltorefresh.PullToRefreshBase;
import com.lantario.fine.ui.pulltorefresh.PullToRefreshListView;
import com.lantario.fine.utils.AppUtils;
import com.lantario.fine.utils.BasicUtil;
import com.lantario.fine.utils.DateUtils;
import com.lantario.fine.utils.DbUtils;
import com.lantario.fine.utils.ImageLoadUtils;
import com.lantario.fine.utils.LogTools;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.ToastUtils;
import com.lantario.fine.utils.TokenUtils;
import com.lantario.fine.utils.UpdateManager;

import de.greenrobot.event.Subscribe;

import java.io.IOException;
import java.text.DecimalFormat;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class MainPagerFragment extends Fragment {
    /**
     * Log tag passed to MLogUtils by every request callback in this class, so one filter on it
     * shows the whole request trace of the screen.
     */
    private static final String Tag = MainPagerFragment.class.getSimpleName();
    /**
     * Host activity, assigned in onActivityCreated; used as the Context for intents, popups, the
     * icon adapter's inflater and the notice adapter built in initView and onResume.
     */
    private Activity context;
    @Bind(R.id.listView)
    PullToRefreshListView listView;
    private UserNoticeAdapter adapter;
    /**
     * The single backing list for the notice rows. UserNoticeAdapter keeps this same object, so
     * every clear, add or remove here shows on screen once notifyDataSetChanged runs. An entry
     * with a null type is a guide row; when present it sits at index 0, where getView draws a
     * guide chosen from the sign-in, real-name and house flags.
     */
    List<GuanjiaNote> list = new ArrayList<>();
    /**
     * Becomes true when the server reports the last page, no data (1000) or the 5100 case; while
     * true, loadData and the last-item listener send no further page requests. Only initdata sets
     * it back to false, apart from a page that reports more rows remain.
     */
    private boolean isLoadAll;//是否加载全部数据
    /**
     * One-based number of the next notice page to request, sent as "p". getUserNotice increments
     * it only after a page succeeds and more rows remain; initdata and the push handler reset it
     * to 1.
     */
    private int page = 1;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.btnBack)
    LinearLayout btnBack;
    /**
     * The four header amounts: getCurrentData writes tv4 and tv3 from the service_list entry whose
     * the_day is "1", tv1 and tv2 from the entry whose the_day is "2"; the logout branch of
     * onEvent writes zero values.
     */
    TextView tv1;
    TextView tv2;
    TextView tv3;
    TextView tv4;
    /**
     * Header placeholder hidden on every resume and on any successful notice page; it becomes
     * visible only in the 5100 branch of getUserNotice when the user has both a house and
     * real-name status.
     */
    private RelativeLayout blakView;
    GridView homeServiceBarGv;
    /**
     * Two fixed decimals with at least one integer digit: 1500 becomes "1500.00" and 0.5 becomes
     * "0.50", used for the bill amounts in the header.
     */
    DecimalFormat df = new DecimalFormat("##0.00");
    /**
     * Backing data for the icon grid. ServiceIconAdapter reads it by position and the grid click
     * handler indexes it with the clicked position, so both rely on it matching what is drawn;
     * getServiceIcon clears and refills it only on a 2000 answer.
     */
    List<ServiceIconInfo> serviceIcons = new ArrayList<>();
    /**
     * Replaced with a new instance on every getServiceIcon call; all instances read the same
     * serviceIcons list.
     */
    private ServiceIconAdapter iconAdapter;
    @Bind(R.id.chat_view)
    RelativeLayout chatView;
    /**
     * Header container for this period's rent summary; getCurrentData hides it for a signed-out
     * user and shows noteTv instead.
     */
    LinearLayout currentReceiveView;
    @Bind(R.id.home_chat_new_msg_iv)
    ImageView homeChatNewMsgIv;
    Button currentReceiveRentBtn;
    TextView noteTv;


    /**
     * Parallel to iconName: getData pairs icon[i] with iconName[i], so both arrays must keep the
     * same length and order.
     */
    private int[] icon = {R.drawable.pay_rent_icon, R.drawable.life_pay_icon, R.drawable.home_finance_icon, R.drawable.all_icon,
            R.drawable.pay_rent_icon, R.drawable.life_pay_icon, R.drawable.home_finance_icon, R.drawable.all_icon};

    private String[] iconName = {"收租", "生活缴费", "财务", "全部", "收租", "生活缴费", "财务", "全部"};
    /**
     * Rows for the local SimpleAdapter grid; initGridViewData creates it before getData fills it,
     * since getData appends to it.
     */
    private List<Map<String, Object>> data_list;
    private SimpleAdapter sim_adapter;

    /**
     * Fetches the app configuration with a GET. On service_code "2000" it stores the raw response
     * through DbUtils, then reads the switch object for book_url, msg_center and msg_center_url.
     * Any JSON error is caught and printed, leaving the three fields and the chat view as they
     * were.
     */
    private void getWordIndex() {
        try {
            HttpClient.get(NetUrlUtils.setUrl("/AppConf/index"), null, new HttpResponseHandler() {
                @Override
                public void onSuccess(int statusCode, String requestResult) {
                    // Non-200 answers are ignored, so the chat view keeps the visibility it has in
                    // the layout.
                    if (statusCode == 200) {
                        MLogUtils.e(Tag, "WORDINDEX success:" + requestResult);
                        try {
                            JSONObject jsonObject = new JSONObject(requestResult);
                            String service_code = jsonObject.getString("service_code");
                            if ("2000".equals(service_code)) {
                                WordIndex content = new WordIndex();
                                content.setContent(requestResult);
                                // Saved before the switch object is read, so a successful answer
                                // still reaches the database even when its switch part is missing
                                // and the parse below throws.
                                DbUtils.get().save(content);//保存
                                JSONObject service_extra = jsonObject.getJSONObject("service_extra");
                                JSONObject switchh = service_extra.getJSONObject("switch");
                                // book_url is later opened by the notice_bespeak_ask rows; it
                                // stays null until this line runs once.
                                book_url = switchh.getString("book_url");
                                msg_center = switchh.getString("msg_center");
                                msg_center_url = switchh.getString("msg_center_url");
                                // Only the exact string "1" shows the chat entry; any other value,
                                // including a missing one that throws first, leaves or hides it.
                                if ("1".equals(msg_center)) {//在线客服开关
                                    chatView.setVisibility(View.VISIBLE);
                                } else {
                                    chatView.setVisibility(View.GONE);
                                }


                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * Chooses what a (re)load does. Signed out: the list is reset to a single guide row. Signed in
     * with every page loaded: the footer only says there is no more data. Signed in otherwise:
     * three requests go out when the network is up, and the footer shows a network error when it
     * is not.
     */
    private void loadData() {
        MLogUtils.e(Tag, "loadData");
        if (ConfigUtils.hasNotSignin()) {//未登录
            if (list != null && list.size() > 0) {
                list.clear();
            }
            // An empty GuanjiaNote has a null type, which is what marks a guide row;
            // UserNoticeAdapter draws row 0 as the registration guide while the user is signed
            // out.
            list.add(0, new GuanjiaNote());//未登录用户 这一点是最顶上的一个
            // Ends the refresh at once, because this branch sends no request whose callback would
            // end it.
            listView.onRefreshComplete();
            MLogUtils.e(Tag, "非登录状态下添加了开始体验");
        } else {//已登录状态
            if (isLoadAll) {
                listView.setLoadMoreViewTextNoMoreData();
            } else {//请求网络
                if (HttpClient.isNetworkAvailable()) {
                    // The three requests run in parallel and their answers can arrive in any
                    // order, which is why getUserInfos re-checks row 0 after it updates the house
                    // and real-name flags.
                    getUserInfos();//获取用户信息
                    getUserNotice();//用户消息列表
                    getServiceIcon();
                } else {
                    listView.onRefreshComplete();
                    listView.setLoadMoreViewNetError();
                }
            }
        }
    }

    /**
     * Shows a centred popup offering two ways to publish a house. The "older house" choice closes
     * the popup and posts an event-bus Message; the "new house" choice opens the add-house address
     * screen with actionDivision 2. The window is dimmed to half alpha while the popup is up, and
     * every close path restores full alpha.
     */
    private void showPublishDialog() {
        View v = LayoutInflater.from(context).inflate(R.layout.pub_house_tip, null);
        // The last constructor argument makes the popup focusable, so it takes key and touch focus
        // from the activity until dismissed.
        final PopupWindow pw = new PopupWindow(v, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View old = v.findViewById(R.id.pub_older_house);
        View nw = v.findViewById(R.id.pub_new_house);
        pw.setFocusable(true);
        pw.setTouchable(true);
        // A PopupWindow only reacts to outside touches and the back key when it has a background,
        // hence the empty BitmapDrawable together with setOutsideTouchable.
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setOutsideTouchable(true);
        SetPopuBgAlpha.set(0.5f, context);
        // Runs on every dismissal, including touches outside the popup, so the dimmed window is
        // restored on every way out.
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                SetPopuBgAlpha.set(1.0f, context);
                pw.dismiss();
            }
        });
        old.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SetPopuBgAlpha.set(1.0f, context);
                pw.dismiss();
                // This choice opens no screen here; it posts a Message carrying 10087 in both
                // fields for an event-bus subscriber to act on.
                EventBusUtil.post(new com.lantario.fine.eventbus.Message(10087, 10087));
            }
        });
        nw.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                SetPopuBgAlpha.set(1.0f, context);
                pw.dismiss();
                Intent intent = new Intent(context,
                        Landlord_PublishHouse_AddHouse_OneStep_AddressActivity.class);
                intent.putExtra("actionDivision", 2);
                startActivity(intent);
            }
        });
        pw.showAtLocation(textHeadTitle, Gravity.CENTER, 0, 0);

    }

    // 全角转半角
    public String ToDBC(String input) {
        // Maps full-width characters to their half-width ASCII forms. U+3000, the ideographic
        // space (12288), becomes a plain space (32); any char strictly between 65280 and 65375,
        // that is U+FF01 to U+FF5E, is shifted down by 65248. Example: the full-width "Ａ" (65313)
        // becomes 65313 - 65248 = 65, "A"; the full-width "１" (65297) becomes 49, "1". A null
        // input throws at toCharArray.
        char[] c = input.toCharArray();
        for (int i = 0; i < c.length; i++) {
            if (c[i] == 12288) {
                c[i] = (char) 32;
                continue;
            }
            // The bounds are exclusive, so U+FF00 and U+FF5F stay as they are.
            if (c[i] > 65280 && c[i] < 65375)
                c[i] = (char) (c[i] - 65248);
        }
        return new String(c);
    }

    /**
     * auto_pay and bill come from getAutoPayMark; ServiceIconAdapter shows the red dot on the
     * "bill" icon only when bill is "2".
     */
    private String auto_pay = "";
    private String bill = "";
    /**
     * Filled by requestVersion from the server's latest-version answer.
     */
    private String version_hrf = "";
    private String version_num = "";


    /**
     * Posts the stored access token to the auto-pay endpoint and reads service_extra for the bill
     * badge, the chat badge, the ad badge and an optional advert dialog. Any parse error is caught
     * and printed, so a partial answer can leave some of these fields updated and others not.
     */
    public void getAutoPayMark() {

        String access_token = ConfigUtils.getAccess_token();

        FormBody body = new FormBody.Builder().add("access_token", access_token).build();

        HttpClient.post(NetUrlUtils.setUrl("/AutoPay/mark.html"), body, new HttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String requestResult) {
                super.onSuccess(statusCode, requestResult);
                if (statusCode == 200) {
                    MLogUtils.e(Tag, "AUTOPAYMARK success:" + requestResult);
                    try {
                        com.alibaba.fastjson.JSONObject object = JSON.parseObject(requestResult);
                        com.alibaba.fastjson.JSONObject service_extra = object.getJSONObject("service_extra");
                        auto_pay = service_extra.getString("auto_pay");
                        // When the answer has no bill key the value falls back to "1", which
                        // ServiceIconAdapter treats as no new message and shows no dot.
                        if (service_extra.containsKey("bill")) {
                            bill = service_extra.getString("bill");
                        } else {
                            bill = "1";
                        }

                        // A chats value of "2" shows the new-message dot on the chat entry; every
                        // other value hides it.
                        if ("2".equals(service_extra.getString("chats"))) {

                            homeChatNewMsgIv.setVisibility(View.VISIBLE);

                        } else {
                            homeChatNewMsgIv.setVisibility(View.GONE);
                        }

                        Advertisement advertisement = new Advertisement();
                        advertisement.setAd_img(service_extra.getString("pop_up_img"));
                        advertisement.setAd_url(service_extra.getString("ad_url"));
                        // Read by ServiceIconAdapter when the grid is next drawn: "1" shows the
                        // red dot on the "ad" icon.
                        ad_showRedPoint = service_extra.getString("is_new_ad");
                        // Last advert URL for which a dialog was shown, kept in shared preferences
                        // so one advert pops up only once across launches.
                        String ad_dialog_url = BasicUtil.getSharedPreferencesSaveData("ad_dialog_url");
                        String pop_up_id = service_extra.getString("pop_up_id");//广告id
                        LogTools.println("jk", "content=" + requestResult);
                        // The dialog needs an image and a URL present and a signed-in user.
                        if (advertisement.getAd_img() != null && advertisement.getAd_url() != null && !ConfigUtils.hasNotSignin()) {
                            // Beyond that, the image string must be longer than 2 characters, the
                            // URL must differ from the saved one, and pop_up_id must not be "0".
                            // The URL is saved before the dialog opens, so a second answer
                            // carrying the same advert does not show it again.
                            if (advertisement.getAd_img().length() > 2 && !advertisement.getAd_url().equals(ad_dialog_url) && !"0".equals(pop_up_id)) {
                                BasicUtil.saveDataToSharedPreferences("ad_dialog_url", advertisement.getAd_url());
                                new AdvertisementDialog(context, advertisement).show();
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Static, so these values are shared by every instance of this fragment. access_token here is
     * the token from getToken; getServiceIcon and requestVersion overwrite it with the stored user
     * token when signed in and otherwise send whatever getToken left, empty until then.
     */
    static String access_token = "";
    static String refresh_token = "";
    static String code = "";
    private static String[] URLS = new String[]{"", ""};

    /**
     * First step of the signed-out token chain: posts authorized=yes to the authorize endpoint
     * and, on service_code "2000", keeps the returned code in the static field and calls getToken.
     * A failure or other code ends the chain silently, so the icon and version requests that
     * getToken triggers are not sent.
     */
    public void getCode() {

        FormBody body = new FormBody.Builder().add("authorized", "yes").build();


        HttpClient.post(NetUrlUtils.setUrl("/Authorize.html?response_type=code&client_id=YOUR_CLIENT_ID&state=hgy"), body, new HttpResponseHandler() {
            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
            }

            @Override
            public void onSuccess(int statusCode, String requestResult) {
                MLogUtils.e(Tag, "getCode success, status:" + statusCode);

                super.onSuccess(statusCode, requestResult);
                if (statusCode == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(requestResult);
                        String service_code = jsonObject.getString("service_code");
                        if ("2000".equals(service_code)) {
                            JSONObject service_extra = jsonObject.getJSONObject("service_extra");
                            code = service_extra.getString("code");
                            // getToken reads the static code field, so the code must be stored
                            // before this call.
                            getToken();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    private String msg_center_url = "";
    private String msg_center = "";
    private String ad_showRedPoint = "";
    private String book_url;

    /**
     * Signed in, posts the stored token to the bill home-page endpoint and fills the four header
     * amounts; signed out, shows noteTv and hides the rent summary without any request. The
     * answer's service_list is read at fixed indexes 0 and 1, so a list with fewer than two
     * entries throws inside the try after any index-0 values are set, and only the print remains.
     */
    public void getCurrentData() {
        if (!ConfigUtils.hasNotSignin()) {
            String access_token = ConfigUtils.getAccess_token();
            FormBody body = new FormBody.Builder().add("access_token", access_token).build();


            HttpClient.post(NetUrlUtils.setUrl("/Bill/billHomePage.html"), body, new HttpResponseHandler() {
                @Override
                public void onFailure(Request request, IOException e) {
                    super.onFailure(request, e);
                    MLogUtils.e(Tag, "HOMEPAGERTHISBILL error:" + e.toString());
                }

                @Override
                public void onSuccess(int statusCode, String requestResult) {
                    super.onSuccess(statusCode, requestResult);
                    MLogUtils.e(Tag, "HOMEPAGERTHISBILL success:" + requestResult.toString());
                    if (statusCode == 200) {
                        try {
                            JSONObject jsonObject = new JSONObject(requestResult);
                            String service_code = jsonObject.getString("service_code");
                            if ("2000".equals(service_code)) {
                                JSONArray service_list = jsonObject.getJSONArray("service_list");
                                JSONObject object1 = service_list.getJSONObject(0);
                                String amount1 = object1.getString("amount");
                                String the_day1 = object1.getString("the_day");
                                String num1 = object1.getString("num");
                                // Each entry is accepted only at its expected index. For the entry
                                // at index 0 with the_day "1", amount "1500" and num "3", tv4
                                // shows "1500.00" and tv3 "3"; the same entry with another the_day
                                // leaves both views unchanged.
                                if ("1".equals(the_day1)) {
                                    tv4.setText(df.format(Double.parseDouble(amount1)) + "");
                                    tv3.setText(num1);
                                }

                                JSONObject object2 = service_list.getJSONObject(1);
                                String amount2 = object2.getString("amount");
                                String the_day2 = object2.getString("the_day");
                                String num2 = object2.getString("num");
                                // Same rule for index 1 and the_day "2": amount "820.5" puts
                                // "820.50" into tv1 and num into tv2.
                                if ("2".equals(the_day2)) {
                                    tv1.setText(df.format(Double.parseDouble(amount2)) + "");
                                    tv2.setText(num2);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        } else {
            noteTv.setVisibility(View.VISIBLE);
            currentReceiveView.setVisibility(View.GONE);
        }

    }

    /**
     * Appends one map per icon to data_list under the keys the SimpleAdapter binds, "image" and
     * "text", and returns the same list. It does not clear first, so a second call on the same
     * list doubles the rows; initGridViewData creates a fresh list before calling it.
     */
    public List<Map<String, Object>> getData() {
        for (int i = 0; i < icon.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("image", icon[i]);
            map.put("text", iconName[i]);
            data_list.add(map);
        }
        return data_list;
    }

    /**
     * Attaches a fresh adapter to the grid, then posts type 2 and a token to the homepage service
     * endpoint. On "2000" it ends the refresh, rebuilds serviceIcons from service_list and redraws
     * the grid. Until the answer arrives the new adapter draws the icons of the previous load.
     */
    public void getServiceIcon() {
        iconAdapter = new ServiceIconAdapter();
        homeServiceBarGv.setAdapter(iconAdapter);
        // Signed in, the stored user token replaces the static one; signed out, the value from
        // getToken is sent, or an empty string if that chain has not finished.
        if (!ConfigUtils.hasNotSignin()) {
            access_token = ConfigUtils.getAccess_token();
        }
        FormBody body = new FormBody.Builder().add("type", "2").add("access_token", access_token).build();


        HttpClient.post(NetUrlUtils.setUrl("/user/homepageService.html"), body, new HttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String requestResult) {
                super.onSuccess(statusCode, requestResult);
                if (statusCode == 200) {

                    MLogUtils.e(Tag, "SERVICE_ICON_URL success:" + requestResult);
                    com.alibaba.fastjson.JSONObject object = JSON.parseObject(requestResult);
                    String service_code = object.getString("service_code");
                    if (service_code.equals("2000")) {
                        listView.onRefreshComplete();
                        // Cleared only after a "2000" answer, so a failed or rejected request
                        // keeps the previous icons visible and clickable.
                        serviceIcons.clear();
                        com.alibaba.fastjson.JSONArray service_list = object.getJSONArray("service_list");
                        for (int i = 0; i < service_list.size(); i++) {
                            com.alibaba.fastjson.JSONObject object1 = service_list.getJSONObject(i);
                            String link_alias = object1.getString("link_alias");
                            String link_tag = object1.getString("link_tag");
                            String link_is_click = object1.getString("link_is_click");
                            String link_title = object1.getString("link_title");
                            // The grid draws link_icon2; link_click, login, alias and display
                            // fields are copied so the click handler can route on them later.
                            String link_icon = object1.getString("link_icon2");
                            object1.getString("link_icon_gray2");
                            String link_url = object1.getString("link_url");
                            String link_is_hot = object1.getString("link_is_hot");
                            String link_display = object1.getString("link_display");
                            String link_is_login = object1.getString("link_is_login");
                            String link_ym_alias = object1.getString("link_ym_alias");
                            ServiceIconInfo info = new ServiceIconInfo();
                            info.setLink_ym_alias(link_ym_alias);
                            info.setLink_is_click(link_is_click);
                            info.setLink_alias(link_alias);
                            info.setLink_tag(link_tag);
                            info.setLinkText(link_title);
                            info.setLinkIcon(link_icon);
                            info.setLink_url(link_url);
                            info.setLink_display(link_display);
                            info.setLink_is_hot(link_is_hot);
                            info.setLink_is_login(link_is_login);
                            serviceIcons.add(info);
                        }
                        // Redraws through iconAdapter, the instance this call attached; any later
                        // call has attached a newer one that reads the same list.
                        iconAdapter.notifyDataSetChanged();
                    }
                }
            }
        });

    }

    /**
     * Second step of the signed-out chain: exchanges the code from getCode for tokens through
     * postWithBasic. On "2000" the static access and refresh tokens are set, then getServiceIcon
     * and requestVersion run, and for a signed-out user those two send this new static token.
     */
    public void getToken() {

        FormBody body = new FormBody.Builder().add("grant_type", "authorization_code").add("code", code).build();
        HttpClient.postWithBasic(NetUrlUtils.setUrl("/Token.html"), body, new HttpResponseHandler() {
            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
            }

            @Override
            public void onSuccess(int statusCode, String requestResult) {
                super.onSuccess(statusCode, requestResult);
                MLogUtils.e(Tag, "TOKEN:success, status:" + statusCode);
                if (statusCode == 200) {
                    try {
                        JSONObject jsonObject = new JSONObject(requestResult);
                        String service_code = jsonObject.getString("service_code");
                        if ("2000".equals(service_code)) {
                            JSONObject service_extra = jsonObject.getJSONObject("service_extra");
                            access_token = service_extra.getString("access_token");
                            refresh_token = service_extra.getString("refresh_token");
                            getServiceIcon();
                            requestVersion();
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });
    }

    /**
     * Fetches the user profile, mapped by Gson into UserInfo. On 2000 it copies the card,
     * real-name, house, identity and partner values into ConfigUtils, stores the server's phone
     * and name, then corrects row 0 of the notice list. On 5500 it clears stored credentials and
     * flags; on HTTP 401 it asks TokenUtils for a new access token.
     */
    public void getUserInfos() {
        String access_token = ConfigUtils.getAccess_token();
        String user_phonenum = ConfigUtils.getUser_phonenum();
        FormBody body = new FormBody.Builder().add("access_token", access_token).add("phone", user_phonenum).build();
        HttpClient.post(NetUrlUtils.setUrl("/User/userInfo.html"), body, new HttpResponseHandler() {
            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
            }

            @Override
            public void onSuccess(int statusCode, String requestResult) {
                super.onSuccess(statusCode, requestResult);
                MLogUtils.e(Tag, "USERINFO success:" + requestResult.toString());
                if (statusCode == 200) {
                    Gson gson = new Gson();
                    UserInfo userInfo = gson.fromJson(requestResult,
                            UserInfo.class);
                    int service_code = userInfo.getService_code();
                    userInfo.getService_total();
                    // service_code is compared as an int here because Gson maps it into UserInfo's
                    // int field, unlike the notice and icon handlers, which compare strings.
                    if (service_code == 2000) {
                        UserInfo.ServiceExtraBean service_extra = userInfo.getService_extra();
                        int card = service_extra.getCard();
                        int realName = service_extra.getRealname();//是否实名认证
                        int have_room = service_extra.getHave_room();//是否有房源
                        ConfigUtils.setIdentity_type(service_extra.getIdentity_type());
                        // have_room 1 sets the has-house flag; any other value clears it.
                        // getUserNotice and the row-0 drawing read this flag, so the order of
                        // arriving answers matters.
                        if (have_room == 1) {
                            ConfigUtils.setRecordHouse();
                        } else {
                            ConfigUtils.setHasNotRecordHouse();
                        }

                        // card 1 means a bound card is recorded; every other value clears the
                        // flag.
                        if (card == 1) {
                            ConfigUtils.setHasBandCard();
                        } else {
                            ConfigUtils.setHasNotBandCard();
                        }
                        ConfigUtils.setPartner_id(service_extra.getPartner_id());
                        ConfigUtils.setPartner_name(service_extra.getPartner_name());
                        ConfigUtils.setPartner_manage_status(service_extra.getPartner_manage_status());

                        UserInfo.ServiceExtraBean.UserBean user = service_extra.getUser();
                        String member_id = user.getMember_id();
                        MLogUtils.e(Tag, "member_id:" + member_id);
                        String member_name = user.getMember_name();
                        String member_phone = user.getMember_phone();
                        user.getMember_real_name();
                        user.getMember_reg_time();
                        // realName 1 marks real-name verification done; other values clear it,
                        // which makes row 0 draw the real-name guide for a signed-in user.
                        if (realName == 1) {//是否通过实名认证
                            ConfigUtils.setShiMingRenZheng();
                        } else {
                            ConfigUtils.setHasNotShiMingRenZheng();
                        }

                        MLogUtils.e(Tag, "has_not_shimingrenzheng:" + ConfigUtils.hasNotShiMingRenZheng());
                        // Replaces the phone and name held locally with the server's values, so
                        // the next request that sends the phone uses the server's.
                        ConfigUtils.setUser_phonenum(member_phone);
                        ConfigUtils.setUser_name(member_name);
                        // Row 0 depends on the flags set above, so the list is redrawn after they
                        // change. A notice answer read before them chose the entry at index 0 by
                        // the old house flag: the guide entry goes when no guide applies any more,
                        // and comes back before a notice when the house guide applies again.
                        boolean guideAtTop = !list.isEmpty() && list.get(0).getType() == null;
                        // Traces: list [guide, n1, n2] with have_room 1 and realName 1 becomes
                        // [n1, n2]. List [n1] with have_room 0 becomes [guide, n1]. A guide with
                        // have_room 1 and realName 0 stays, and row 0 then draws the real-name
                        // guide. An empty list is left alone, because getUserNotice adds the guide
                        // itself when its page arrives.
                        if (guideAtTop && have_room == 1 && realName == 1) {
                            list.remove(0);
                        } else if (!list.isEmpty() && !guideAtTop && have_room != 1) {
                            list.add(0, new GuanjiaNote());
                        }
                        // Redraws through the fragment's current adapter, which onResume may have
                        // replaced; every instance shares the same list.
                        adapter.notifyDataSetChanged();


                    } else if (service_code == 5500) {
                        // 清除登录凭证及用户状态
                        ConfigUtils.setAccess_token("");
                        // This branch changes only stored state; nothing on screen is redrawn or
                        // reloaded from here.
                        ConfigUtils.setRefresh_token("");
                        ConfigUtils.setRefresh_tokenTime(0L);
                        ConfigUtils.setAccess_tokenTime(0L);
                        ConfigUtils.setUser_phonenum("");
                        ConfigUtils.setIsSignOut();
                        ConfigUtils.setHasNotShiMingRenZheng();
                        ConfigUtils.setHasNotBandCard();
                        ConfigUtils.setHasNotRecordHouse();


                    }
                } else if (statusCode == 401) {
                    // Only a new access token is requested on 401; the profile is not fetched
                    // again by this callback.
                    TokenUtils.getInstance();
                    TokenUtils.getAccessToken();
                }
            }
        });


    }

    // 客户消息列表
    public void getUserNotice() {//用户消息列表
        // Requests one page of notices (size 10) for the stored token. On "2000" each item becomes
        // a GuanjiaNote appended to list, a house guide may be placed first, the list is redrawn
        // and page or isLoadAll advance. "1000" means no data; "5100" chooses between a guide row
        // and the empty layout by the house and real-name flags.
        String access_token = ConfigUtils.getAccess_token();
        FormBody body = new FormBody.Builder().add("p", page + "").add("size", "10").add("access_token", access_token)
                .build();


        HttpClient.post(NetUrlUtils.setUrl("/User/userNotice.html"), body, new HttpResponseHandler() {
            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                // Only a transport failure ends the refresh here; the list is left as it was.
                listView.onRefreshComplete();
            }

            @Override
            public void onSuccess(int statusCode, String requestResult) {
                super.onSuccess(statusCode, requestResult);
                MLogUtils.e(Tag, "USERNOTICE success:" + requestResult.toString());
                if (statusCode == 200) {
                    com.alibaba.fastjson.JSONObject object = JSON.parseObject(requestResult);
                    String service_code = object.getString("service_code");
                    if (service_code.equals("2000")) {
                        listView.onRefreshComplete();
                        // The blank placeholder goes away on any successful page, even one with no
                        // rows.
                        blakView.setVisibility(View.GONE);
                        com.alibaba.fastjson.JSONObject service_extra = object.getJSONObject("service_extra");
                        com.alibaba.fastjson.JSONObject page = service_extra.getJSONObject("page");
                        String count = page.getString("count");
                        com.alibaba.fastjson.JSONArray res_array = service_extra.getJSONArray("res");
                        // An empty res array changes nothing: no redraw, and page and isLoadAll
                        // keep their values.
                        if (res_array.size() > 0) {
                            for (int i = 0; i < res_array.size(); i++) {
                                GuanjiaNote accountInfo = new GuanjiaNote();
                                com.alibaba.fastjson.JSONObject item = res_array.getJSONObject(i);
                                String notice_id = item.getString("notice_id");
                                String notice_title = item.getString("notice_title");
                                String notice_content = item.getString("notice_content");
                                item.getString("notice_detail");
                                String notice_type = item.getString("notice_type");
                                String notice_push_time = item.getString("notice_push_time");
                                item.getString("notice_read");
                                String notice_url = item.getString("notice_url");
                                String type = item.getString("type");

                                accountInfo.setType(type);
                                MLogUtils.e(Tag, "notice_url:" + notice_url);
                                // notice_push_time is in seconds and is multiplied by 1000 for
                                // milliseconds, e.g. 1700000000 becomes 1700000000000 before
                                // DateUtils formats it.
                                accountInfo.setDate(DateUtils.getTimeStr(Long.parseLong(notice_push_time) * 1000));
                                accountInfo.setNotice_url(notice_url);
                                accountInfo.setMessageType(notice_type);
                                // Title and content pass through ToDBC so full-width letters,
                                // digits and spaces show in their half-width forms.
                                accountInfo.setMessageContent(ToDBC(notice_content));
                                accountInfo.setMessageTitle(ToDBC(notice_title));
                                accountInfo.setNotice_id(notice_id);
                                list.add(accountInfo);
                            }
                            // The guide is added only when index 0 holds a real notice (non-null
                            // type), so loading later pages never adds a second guide.
                            if (ConfigUtils.hasNotRecordHouse() && list.get(0).getType() != null) { //未发布房源  添加一个 "房源发布引导"
                                list.add(0, new GuanjiaNote());
                            }
                            adapter.notifyDataSetChanged();
                            // Paging trace with count "25": page 1 gives 10 < 25, so page becomes
                            // 2; page 2 gives 20 < 25, page becomes 3; page 3 gives 30 >= 25, so
                            // isLoadAll turns true and the footer shows no more data.
                            if (MainPagerFragment.this.page * 10 < Integer.parseInt(count)) {
                                MainPagerFragment.this.page++;
                                isLoadAll = false;
                                listView.setLoadMoreViewTextLoading();

                            } else {
                                isLoadAll = true;
                                listView.onRefreshComplete();
                                listView.setNoMoreData();
                            }
                        }
                    } else if (service_code.equals("1000")) {  //无数据
                        // "1000" stops paging and shows the no-data footer but leaves any rows
                        // already in the list.
                        blakView.setVisibility(View.GONE);
                        listView.onRefreshComplete();
                        isLoadAll = true;
                        listView.setLoadMoreViewTextNoData();
                    } else if (service_code.equals("5100")) {
                        // "5100" stops paging. With no house recorded, or a house but no real-name
                        // status, a guide row is inserted and the footer shows no data; with both,
                        // the placeholder and the empty layout are shown instead of a guide.
                        listView.onRefreshComplete();
                        isLoadAll = true;
                        if (ConfigUtils.hasNotRecordHouse()) {
                            list.add(0, new GuanjiaNote());
                            adapter.notifyDataSetChanged();
                            listView.setLoadMoreViewTextNoData();
                            blakView.setVisibility(View.GONE);
                        } else if (!ConfigUtils.hasNotRecordHouse()) {
                            if (ConfigUtils.hasNotShiMingRenZheng()) {
                                list.add(0, new GuanjiaNote());
                                adapter.notifyDataSetChanged();
                                listView.setLoadMoreViewTextNoData();
                                blakView.setVisibility(View.GONE);
                            } else {
                                blakView.setVisibility(View.VISIBLE);
                                listView.setLoadEmtryLayout();
                            }
                        }

                    }
                } else if (statusCode == 401) {
                    // On HTTP 401 only the refresh ends; the token refresh is left to
                    // getUserInfos.
                    listView.onRefreshComplete();
                }
            }
        });

    }


    /**
     * Resets paging to page 1 and clears isLoadAll. For a signed-out user it also appends a guide
     * row, so callers clear list first; onRefresh, onResume and onCreateView each do, and calling
     * it on a non-empty list adds a second guide.
     */
    public void initdata() {
        if (ConfigUtils.hasNotSignin()) {//未登录
            listView.onRefreshComplete();
            list.add(new GuanjiaNote());//未登录用户 这一点是最顶上的一个
        }
        page = 1;
        isLoadAll = false;
    }

    /**
     * Builds a local grid from the icon and iconName arrays through a SimpleAdapter that binds
     * "image" to gv_item_iv and "text" to gv_item_tv; it replaces whatever adapter the grid had.
     */
    public void initGridViewData() {
        data_list = new ArrayList<Map<String, Object>>();
        getData();
        //新建适配器
        String[] from = {"image", "text"};
        int[] to = {R.id.gv_item_iv, R.id.gv_item_tv};
        sim_adapter = new SimpleAdapter(getActivity(), data_list, R.layout.home_service_bar_gv_item, from, to);
        //配置适配器
        homeServiceBarGv.setAdapter(sim_adapter);
    }

    /**
     * Wires the list and header: a notice adapter over the shared list, pull-to-refresh and
     * load-more only when signed in at this moment, the last-item listener, the rent button, the
     * icon grid routing and the chat entry. onCreateView and each onResume call it, so every
     * listener is replaced each time.
     */
    void initView() {
        adapter = new UserNoticeAdapter(context, list);
        // A user who is signed out at this moment gets no refresh listener or load-more footer;
        // the next onResume after signing in adds them.
        if (!ConfigUtils.hasNotSignin()) {
            listView.withLoadMoreView();
            listView.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
                @Override
                public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                    MLogUtils.e(Tag, "ConfigUtils.hasNotSignin:" + ConfigUtils.hasNotSignin());
                    // The listener was set while signed in, but the user may have signed out
                    // since; in that case a pull only restarts the token chain.
                    if (ConfigUtils.hasNotSignin()) {
                        getCode();
                    } else {
                        // Order matters: clear before initdata so a signed-out guide is not
                        // doubled, and initdata resets page to 1 before loadData requests it.
                        list.clear();
                        initdata();
                        loadData();
                    }
                }
            });
        }

        listView.setAdapter(adapter);
        adapter.notifyDataSetChanged();
        // Fires the next page whenever the last row shows, but only for a signed-in user while
        // isLoadAll is false.
        listView.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
            @Override
            public void onLastItemVisible() {
                if (!ConfigUtils.hasNotSignin()) {
                    if (!isLoadAll) {
                        getUserNotice();
                    }
                }

            }
        });
        // The header's rent button opens the collection records (recode_type 0) for a signed-in
        // user and the login screen otherwise.
        currentReceiveRentBtn.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!ConfigUtils.hasNotSignin()) {
                    Intent intent = new Intent(context, ReceiveRentActivity.class);
                    intent.putExtra("recode_type", 0);//0收账记录，1退款记录
                    context.startActivity(intent);
                } else {
                    UIHelper.showLogActivity(context);//去登录界面
                }
            }
        });

        // Routes a tapped icon by its alias: bill opens collection records; h5 and ad open
        // LifePayActivity with alias, URL and title; other_h5 and any unknown alias open
        // FixActivity; finance and all open their screens; pub_house asks for real-name first,
        // else shows the publish popup. Only icons whose link_is_click is "1" react at all.
        homeServiceBarGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The position indexes serviceIcons directly because the grid's adapter draws from
                // the same list in the same order.
                ServiceIconInfo serviceIconInfo = serviceIcons.get(position);
                String is_online = serviceIconInfo.getLink_is_click();
                String link_is_login = serviceIconInfo.getLink_is_login();
                // Signed out, each alias first checks link_is_login: "1" sends the user to
                // SignInActivity instead of the target.
                if (ConfigUtils.hasNotSignin()) {//未登录
                    if ("1".equals(is_online)) {
                        if ("bill".equals(serviceIconInfo.getLink_alias())) {
                            if ("1".equals(link_is_login)) {

                                Intent intent = new Intent(context, SignInActivity.class);
                                startActivity(intent);

                            } else {
                                Intent intent = new Intent(context, ReceiveRentActivity.class);
                                intent.putExtra("recode_type", 0);//0收账记录，1退款记录
                                startActivity(intent);
                            }

                        } else if ("h5".equals(serviceIconInfo.getLink_alias())) {
                            if ("1".equals(link_is_login)) {

                                Intent intent = new Intent(context, SignInActivity.class);
                                startActivity(intent);

                            } else {
                                Intent intent = new Intent(context, LifePayActivity.class);
                                intent.putExtra("link_ym_alias", serviceIconInfo.getLink_ym_alias());
                                intent.putExtra("link_url", serviceIconInfo.getLink_url());
                                intent.putExtra("link_title", serviceIconInfo.getLinkText());
                                startActivity(intent);
                            }

                        } else if ("other_h5".equals(serviceIconInfo.getLink_alias())) {
                            if ("1".equals(link_is_login)) {

                                Intent intent = new Intent(context, SignInActivity.class);
                                startActivity(intent);

                            } else {
                                Intent intent = new Intent(context, FixActivity.class);
                                intent.putExtra("link_ym_alias", serviceIconInfo.getLink_ym_alias());
                                intent.putExtra("link_title", serviceIconInfo.getLinkText());
                                intent.putExtra("link_url", serviceIconInfo.getLink_url());
                                startActivity(intent);
                            }
                        } else if ("finance".equals(serviceIconInfo.getLink_alias())) {
                            if ("1".equals(link_is_login)) {

                                Intent intent = new Intent(context, SignInActivity.class);
                                startActivity(intent);

                            } else {
                                Intent intent = new Intent(context, FinanceActivity.class);
                                startActivity(intent);
                            }

                        } else if ("all".equals(serviceIconInfo.getLink_alias())) {
                            if ("1".equals(link_is_login)) {

                                Intent intent = new Intent(context, SignInActivity.class);
                                startActivity(intent);

                            } else {
                                Intent intent = new Intent(context, AllServiceActivity.class);
                                startActivity(intent);
                            }

                        } else if ("ad".equals(serviceIconInfo.getLink_alias())) {
                            if ("1".equals(link_is_login)) {

                                Intent intent = new Intent(context, SignInActivity.class);
                                startActivity(intent);

                            } else {
                                Intent intent = new Intent(context, LifePayActivity.class);
                                intent.putExtra("link_ym_alias", serviceIconInfo.getLink_ym_alias());
                                intent.putExtra("link_url", serviceIconInfo.getLink_url());
                                intent.putExtra("link_title", serviceIconInfo.getLinkText());
                                startActivity(intent);
                            }
                        } else if ("pub_house".equals(serviceIconInfo.getLink_alias())) {
                            if ("1".equals(link_is_login)) {

                                Intent intent = new Intent(context, SignInActivity.class);
                                startActivity(intent);

                            } else {
                                if (ConfigUtils.hasNotShiMingRenZheng()) {//未实名认证
                                    Intent intent = new Intent(context, NameApplyActivity0.class);
                                    startActivity(intent);
                                } else {
                                    showPublishDialog();
                                }
                            }
                        } else {
                            if ("1".equals(link_is_login)) {

                                Intent intent = new Intent(context, SignInActivity.class);
                                startActivity(intent);

                            } else {
                                Intent intent = new Intent(context, FixActivity.class);
                                intent.putExtra("link_ym_alias", serviceIconInfo.getLink_ym_alias());
                                intent.putExtra("link_title", serviceIconInfo.getLinkText());
                                intent.putExtra("link_url", serviceIconInfo.getLink_url());
                                startActivity(intent);
                            }
                        }
                    }
                } else {
                    // Signed in, link_is_login is ignored and the alias goes straight to its
                    // target.
                    if ("1".equals(is_online)) {//在线，支持点击
                        if (serviceIconInfo.getLink_alias().equals("bill")) {
                            Intent intent = new Intent(context, ReceiveRentActivity.class);
                            intent.putExtra("recode_type", 0);//0收账记录，1退款记录
                            startActivity(intent);
                        } else if (serviceIconInfo.getLink_alias().equals("h5")) {
                            Intent intent = new Intent(context, LifePayActivity.class);
                            intent.putExtra("link_ym_alias", serviceIconInfo.getLink_ym_alias());
                            intent.putExtra("link_url", serviceIconInfo.getLink_url());
                            intent.putExtra("link_title", serviceIconInfo.getLinkText());
                            startActivity(intent);
                        } else if (serviceIconInfo.getLink_alias().equals("other_h5")) {
                            Intent intent = new Intent(context, FixActivity.class);
                            intent.putExtra("link_ym_alias", serviceIconInfo.getLink_ym_alias());
                            intent.putExtra("link_title", serviceIconInfo.getLinkText());
                            intent.putExtra("link_url", serviceIconInfo.getLink_url());
                            startActivity(intent);
                        } else if (serviceIconInfo.getLink_alias().equals("finance")) {
                            Intent intent = new Intent(context, FinanceActivity.class);
                            startActivity(intent);
                        } else if (serviceIconInfo.getLink_alias().equals("all")) {
                            Intent intent = new Intent(context, AllServiceActivity.class);
                            startActivity(intent);
                        } else if ("ad".equals(serviceIconInfo.getLink_alias())) {
                            Intent intent = new Intent(context, LifePayActivity.class);
                            intent.putExtra("link_ym_alias", serviceIconInfo.getLink_ym_alias());
                            intent.putExtra("link_url", serviceIconInfo.getLink_url());
                            intent.putExtra("link_title", serviceIconInfo.getLinkText());
                            startActivity(intent);
                        } else if ("pub_house".equals(serviceIconInfo.getLink_alias())) {
                            if (ConfigUtils.hasNotShiMingRenZheng()) {//未实名认证
                                Intent intent = new Intent(context, NameApplyActivity0.class);
                                startActivity(intent);
                            } else {
                                showPublishDialog();
                            }
                        } else {
                            Intent intent = new Intent(context, FixActivity.class);
                            intent.putExtra("link_ym_alias", serviceIconInfo.getLink_ym_alias());
                            intent.putExtra("link_url", serviceIconInfo.getLink_url());
                            intent.putExtra("link_title", serviceIconInfo.getLinkText());
                            startActivity(intent);
                        }
                    }
                }
            }
        });
        // Until getWordIndex has stored a non-empty msg_center_url the chat entry does nothing;
        // after that a signed-out user is sent to sign in and a signed-in one gets that URL in
        // LifePayActivity.
        chatView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (!TextUtils.isEmpty(msg_center_url)) {
                    if (ConfigUtils.hasNotSignin()) {
                        Intent intent = new Intent(context, SignInActivity.class);
                        context.startActivity(intent);
                    } else {
                        Intent intent = new Intent(context, LifePayActivity.class);
                        intent.putExtra("link_url", msg_center_url);
                        context.startActivity(intent);
                    }
                }
            }
        });
    }


    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Runs after onCreateView, so context is the activity from here on, including for the
        // adapter that onResume rebuilds.
        context = getActivity();
    }

    /**
     * Order in this method: bind views, register on the event bus, fetch the configuration, clear
     * the list, add the header, look up the header's child views, then initdata and initView. The
     * header lookups must come before initView, which sets listeners on currentReceiveRentBtn and
     * homeServiceBarGv.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        MLogUtils.e(Tag, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_home_pager, container,
                false);

        // Binding must precede any use of listView, chatView or the title views; onDestroyView
        // unbinds.
        ButterKnife.bind(this, view);
        // Registration lasts until onDestroyView, so onEvent and jpushmessage receive events only
        // while the view exists.
        EventBusUtil.register(this);
        MLogUtils.e(Tag, "o1111111111");
        getWordIndex();
        MLogUtils.e(Tag, "o12222211");
        // The toast appears only when the user is signed out and AppUtils reports no network.
        if (ConfigUtils.hasNotSignin() && AppUtils.netNull())
            ToastUtils.tip("网络异常");

        MLogUtils.e(Tag, "o1233331");
        if (list != null && list.size() > 0) {
            list.clear();
        }
        MLogUtils.e(Tag, "onCrea8989891111");

        AbsListView.LayoutParams layoutParams = new AbsListView.LayoutParams(
                AbsListView.LayoutParams.MATCH_PARENT,
                AbsListView.LayoutParams.WRAP_CONTENT);
        // Inflated with listView as parent only for layout parameters (attachToRoot false); the
        // explicit AbsListView params set next are what the ListView header needs.
        View home_head_view = ((Activity) getContext()).getLayoutInflater().inflate(
                R.layout.home_bill_service, listView, false);
        home_head_view.setLayoutParams(layoutParams);
        // The header goes onto the inner ListView; adapter positions in UserNoticeAdapter.getView
        // are counted without it, so row 0 is still the first notice or guide.
        listView.getRefreshableView().addHeaderView(home_head_view);
        MLogUtils.e(Tag, "onCrea89898111");

        tv2 = (TextView) home_head_view.findViewById(R.id.tv2);
        tv1 = (TextView) home_head_view.findViewById(R.id.tv1);
        tv3 = (TextView) home_head_view.findViewById(R.id.tv3);
        tv4 = (TextView) home_head_view.findViewById(R.id.tv4);
        blakView = (RelativeLayout) home_head_view.findViewById(R.id.blankView);
        currentReceiveView = (LinearLayout) home_head_view.findViewById(R.id.current_receive_view);
        currentReceiveRentBtn = (Button) home_head_view.findViewById(R.id.current_receive_rent_btn);
        noteTv = (TextView) home_head_view.findViewById(R.id.note_tv);
        homeServiceBarGv = (GridView) home_head_view.findViewById(R.id.home_service_bar_gv);

        // initdata runs before initView so the adapter created there already sees the guide row of
        // a signed-out user.
        initdata();

        initView();
        // 标题头部
        btnBack.setVisibility(View.GONE);//去掉后退显示
        textHeadTitle.setText("安居助手版");

        MLogUtils.e(Tag, "access_token present:" + !TextUtils.isEmpty(ConfigUtils.getAccess_token()));

        MLogUtils.e(Tag, "onCreateView777771111");
        return view;
    }

    /**
     * Undoes the bind and registration made in onCreateView.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
        EventBusUtil.unregister(this);

    }

    /**
     * A login event clears the list and sends the profile, notice, bill and icon requests. A
     * logout event zeroes the header at once and, one second later, replaces the list with a
     * single guide row, ending the refresh and marking no more data.
     */
    @Subscribe
    public void onEvent(LoginEvent event) {
        MLogUtils.e(Tag, "onEvent");
        if (event.login) {
            listView.onRefreshComplete();
            list.clear();
            adapter.notifyDataSetChanged();
            getUserInfos();//客户数据是否完整
            getUserNotice();
            getCurrentData();
            getServiceIcon();

        } else {
            tv1.setText("0.00");
            tv4.setText("0.00");
            tv2.setText("共" + "0" + "套房源");
            tv3.setText(0 + "");
            // new Handler() binds to the looper of the thread delivering the event, so the delayed
            // reset runs on that thread.
            new Handler().postDelayed(new Runnable() {
                public void run() {
                    list.clear();
                    list.add(new GuanjiaNote());
                    adapter.notifyDataSetChanged();
                    listView.onRefreshComplete();
                    listView.setNoMoreData();
                }
            }, 1000);


        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }


    /**
     * Every resume rebuilds the screen: hide the placeholder, make a new adapter over the shared
     * list, clear the list, reset paging, rewire the views and reload. Signed in, loadData already
     * requests the icons, so getServiceIcon runs twice per resume and whichever answer arrives
     * last fills serviceIcons.
     */
    @Override
    public void onResume() {
        super.onResume();
        MLogUtils.e(Tag, "MainPagerFragment        onResume");
        blakView.setVisibility(View.GONE);
        // The new adapter shares the same list object, so the clear below affects it as well.
        adapter = new UserNoticeAdapter(context, list);
        list.clear();
        adapter.notifyDataSetChanged();
        initdata();
        initView();
        loadData();

        if (ConfigUtils.hasNotSignin()) {
            getCode();
        } else {
            getAutoPayMark();
            getServiceIcon();
            requestVersion();
            getCurrentData();
        }

        // Ends any refresh indicator straight away; the requests sent above finish on their own.
        listView.onRefreshComplete();

    }

    /**
     * Asks for the latest version with version_type 1 and compares its dotted number with the
     * fixed current version "1.2.18", numerically and part by part. A larger major, an equal major
     * with a larger minor, or equal major and minor with a larger patch starts UpdateManager with
     * the number, the update link and the must_update flag.
     */
    public void requestVersion() {
        if (!ConfigUtils.hasNotSignin()) {
            access_token = ConfigUtils.getAccess_token();
        }
        FormBody body = new FormBody.Builder().add("version_type", "1").add("access_token", access_token).build();


        HttpClient.post(NetUrlUtils.setUrl("/User/getVersion.html"), body, new HttpResponseHandler() {
            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);

            }

            @Override
            public void onSuccess(int statusCode, String requestResult) {
                super.onSuccess(statusCode, requestResult);
                MLogUtils.e(Tag, "CHECKVERSION success:" + requestResult);
                try {
                    if (statusCode == 200) {
                        JSONObject jsonObject = new JSONObject(requestResult);
                        int service_code = jsonObject.getInt("service_code");
                        if (service_code == 2000) {
                            JSONObject service_extra = jsonObject.getJSONObject("service_extra");
                            String version_sn = service_extra.getString("version_sn");
                            version_num = service_extra.getString("version_num");
                            version_hrf = service_extra.getString("version_hrf");
                            String must_update = service_extra.getString("must_update");

                            String[] newVersionNumber = version_sn.split("\\.");
                            // The parts are compared as integers, not strings: "1.10.0" is newer
                            // because 10 > 2, while "1.2.9" is not because 9 < 18. "2.0.0" wins on
                            // the major part alone, and "1.2.20" on the patch.
                            String[] currentVersionNumber = "1.2.18".split("\\.");
                            if (newVersionNumber.length > 0) {
                                if (Integer.parseInt(newVersionNumber[0]) > Integer.parseInt(currentVersionNumber[0])) {//第一位版本号大
                                    UpdateManager manager = new UpdateManager(version_sn, context, version_hrf, must_update);
                                    //检查软件更新
                                    manager.checkUpdateInfo();
                                } else if (Integer.parseInt(newVersionNumber[0]) == Integer.parseInt(currentVersionNumber[0])) {

                                    if (Integer.parseInt(newVersionNumber[1]) > Integer.parseInt(currentVersionNumber[1])) {
                                        UpdateManager manager = new UpdateManager(version_sn, context, version_hrf, must_update);
                                        //检查软件更新
                                        manager.checkUpdateInfo();
                                    } else if (Integer.parseInt(newVersionNumber[1]) == Integer.parseInt(currentVersionNumber[1])) {
                                        if (Integer.parseInt(newVersionNumber[2]) > Integer.parseInt(currentVersionNumber[2])) {
                                            UpdateManager manager = new UpdateManager(version_sn, context, version_hrf, must_update);
                                            //检查软件更新
                                            manager.checkUpdateInfo();
                                        }
                                    }
                                }
                            }
                        }
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Draws the notice rows. It keeps its own reference to the list passed in, which here is
     * always the fragment's list, and reads the fragment's adapter, context, book_url and
     * textHeadTitle fields from inside.
     */
    public class UserNoticeAdapter extends BaseAdapter {
        private String TAG = "UserNoticeAdapter";
        private Context mContext;
        private List<GuanjiaNote> list;


        public UserNoticeAdapter(Context context, List<GuanjiaNote> data) {
            this.mContext = context;
            this.list = data;
        }

        @Override
        public int getCount() {
            // A null list counts as empty instead of failing.
            return list == null ? 0 : list.size();
        }

        @Override
        public Object getItem(int position) {
            return list.get(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }


        /**
         * Reuses row views through ViewHolder tags. Row 0 is drawn from the sign-in, real-name and
         * house flags; only when all three are satisfied is it drawn as a notice. Rows after 0 are
         * drawn as notices when they have a title.
         */
        @Override
        public View getView(final int position, View convertView, ViewGroup parent) {
            ViewHolder holder = null;
            if (convertView == null) {
                holder = new ViewHolder();
                convertView = LayoutInflater.from(mContext).inflate(
                        R.layout.message_note_item_new, null);
                holder.homeMessageClickOneBtn = (Button) convertView.findViewById(R.id.home_message_click_one_btn);
                holder.homeMessageClickTwoDeleteBtn = (Button) convertView.findViewById(R.id.home_message_click_two_delete_btn);
                holder.homeMessageClickTwoLookBtn = (Button) convertView.findViewById(R.id.home_message_click_two_look_btn);

                holder.homeMessageClickTwoView = (RelativeLayout) convertView.findViewById(R.id.home_message_click_two_view);
                holder.homeMessageContentTv = (TextView) convertView.findViewById(R.id.home_message_content_tv);
                holder.homeMessageTimeTv = (TextView) convertView.findViewById(R.id.home_message_time_tv);
                holder.homeMessageTypeTv = (TextView) convertView.findViewById(R.id.home_message_type_tv);
                holder.homeMessageIv = (ImageView) convertView.findViewById(R.id.home_message_iv);

                convertView.setTag(holder);
            } else {
                holder = (ViewHolder) convertView.getTag();
            }

            final GuanjiaNote data = list.get(position);
            // The guide chosen for row 0 depends on the flags, not on the entry: signed out gives
            // the registration guide, signed in without real name the real-name guide, real name
            // without a house the add-house guide.
            if (position == 0) { //特殊处理 当前用户若未登录，未录入房源，未实名认证 都显示引导
                if (ConfigUtils.hasNotSignin()) {//未登录
                    holder.homeMessageClickOneBtn.setVisibility(View.VISIBLE);//一个按钮
                    holder.homeMessageClickTwoView.setVisibility(View.GONE);  //二个按钮
                    holder.homeMessageTypeTv.setText("系统消息");
                    holder.homeMessageIv.setImageResource(R.drawable.home_message_system);
                    holder.homeMessageTimeTv.setText("注册引导");
                    holder.homeMessageContentTv.setText("感谢您选择安居助手,请点击“开始使用”按钮,让管家开始为您服务。");
                    holder.homeMessageClickOneBtn.setText("开始使用");
                    holder.homeMessageClickOneBtn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, RegisterActivity.class);
                            mContext.startActivity(intent);
                        }
                    });
                } else if (!ConfigUtils.hasNotSignin() && ConfigUtils.hasNotShiMingRenZheng()) {
                    holder.homeMessageClickOneBtn.setVisibility(View.VISIBLE);

                    holder.homeMessageClickTwoView.setVisibility(View.GONE);
                    holder.homeMessageTypeTv.setText("系统消息");

                    holder.homeMessageIv.setImageResource(R.drawable.home_message_system);
                    holder.homeMessageTimeTv.setText("实名引导");
                    holder.homeMessageContentTv.setText("为更好地为您服务，请先告诉管家，您的姓名是？");
                    holder.homeMessageClickOneBtn.setText("实名认证");
                    holder.homeMessageClickOneBtn.setOnClickListener(new OnClickListener() {

                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, NameApplyActivity0.class);
                            // appType 0 goes with the real-name screen opened from the guide; the
                            // icon grid's pub_house route opens the same screen without it.
                            intent.putExtra("appType", 0);
                            mContext.startActivity(intent);
                        }
                    });

                } else if (!ConfigUtils.hasNotSignin() && !ConfigUtils.hasNotShiMingRenZheng() && ConfigUtils.hasNotRecordHouse()) {
                    holder.homeMessageClickOneBtn.setVisibility(View.VISIBLE);
                    holder.homeMessageClickTwoView.setVisibility(View.GONE);
                    holder.homeMessageTypeTv.setText("系统消息");
                    holder.homeMessageIv.setImageResource(R.drawable.home_message_system);
                    holder.homeMessageTimeTv.setText("房源发布引导");
                    holder.homeMessageContentTv.setText("您还没有录入房源，请点击“添加房源”按钮录入房源信息，开始便捷收租吧！");
                    holder.homeMessageClickOneBtn.setText("添加房源");
                    holder.homeMessageClickOneBtn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Intent intent = new Intent(mContext, Landlord_PublishHouse_AddHouse_OneStep_AddressActivity.class);
                            mContext.startActivity(intent);
                        }
                    });
                } else if (!ConfigUtils.hasNotSignin() && !ConfigUtils.hasNotShiMingRenZheng() && !ConfigUtils.hasNotRecordHouse()) {
                    // Type "1" to "5" pick the label and icon: pay, move-out or refund, system,
                    // service and activity.
                    if (data.getType().equals("1")) {
                        holder.homeMessageTypeTv.setText("支付消息");
                        holder.homeMessageIv.setImageResource(R.drawable.home_message_pay);
                    } else if (data.getType().equals("2")) {
                        holder.homeMessageTypeTv.setText("退租/退款消息");
                        holder.homeMessageIv.setImageResource(R.drawable.home_message_unrent);
                    } else if (data.getType().equals("3")) {
                        holder.homeMessageTypeTv.setText("系统消息");
                        holder.homeMessageIv.setImageResource(R.drawable.home_message_system);
                    } else if (data.getType().equals("4")) {
                        holder.homeMessageTypeTv.setText("服务消息");
                        holder.homeMessageIv.setImageResource(R.drawable.home_message_service);
                    } else if (data.getType().equals("5")) {
                        holder.homeMessageTypeTv.setText("活动消息");
                        holder.homeMessageIv.setImageResource(R.drawable.activity_icon);
                    }

                    // notice_type picks the layout: each known type gets the two-button layout,
                    // whose view button opens that type's screen, while any other type gets the
                    // single button labelled as delete.
                    if (data.getMessageType().equals("notice_cunweiactive")) {
                        holder.homeMessageClickOneBtn.setVisibility(View.GONE);
                        holder.homeMessageClickTwoView.setVisibility(View.VISIBLE);
                        holder.homeMessageTimeTv.setText(data.getDate());
                        holder.homeMessageContentTv.setText(data.getMessageContent());
                        holder.homeMessageClickTwoLookBtn.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, NoticeActivity.class);
                                intent.putExtra("notice_url", data.getNotice_url());
                                mContext.startActivity(intent);
                            }
                        });

                    }
                    else if (data.getMessageType().equals("notice_push_ad")) {
                        holder.homeMessageClickOneBtn.setVisibility(View.GONE);
                        holder.homeMessageClickTwoView.setVisibility(View.VISIBLE);
                        holder.homeMessageTimeTv.setText(data.getDate());
                        holder.homeMessageContentTv.setText(data.getMessageContent());
                        holder.homeMessageClickTwoLookBtn.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, FixActivity.class);
                                intent.putExtra("notice_url", data.getNotice_url());

                                MLogUtils.e(Tag, "notice_url:" + data.getNotice_url());

                                mContext.startActivity(intent);
                            }
                        });

                    } else if (data.getMessageType().equals("notice_bespeak_ask")) {//约看——推送消息模版
                        holder.homeMessageClickOneBtn.setVisibility(View.GONE);
                        holder.homeMessageClickTwoView.setVisibility(View.VISIBLE);
                        holder.homeMessageTimeTv.setText(data.getDate());
                        holder.homeMessageContentTv.setText(data.getMessageContent());
                        holder.homeMessageClickTwoLookBtn.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // This type opens book_url from the configuration, passed under
                                // "url", and ignores the notice's own URL.
                                Intent intent = new Intent(context, LifePayActivity.class);
                                intent.putExtra("url", book_url);
                                context.startActivity(intent);
                            }
                        });

                    } else if (data.getMessageType().equals("reply_feedback")) {//意见反馈结果——推送消息模版
                        holder.homeMessageClickOneBtn.setVisibility(View.GONE);
                        holder.homeMessageClickTwoView.setVisibility(View.VISIBLE);
                        holder.homeMessageTimeTv.setText(data.getDate());
                        holder.homeMessageContentTv.setText(data.getMessageContent());
                        holder.homeMessageClickTwoLookBtn.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, HistoricalFeedBackActivity.class);
                                mContext.startActivity(intent);
                            }
                        });

                    } else if (data.getMessageType().equals("notice_ef_tfitem")) {
                        holder.homeMessageClickOneBtn.setVisibility(View.GONE);
                        holder.homeMessageClickTwoView.setVisibility(View.VISIBLE);
                        holder.homeMessageTimeTv.setText(data.getDate());
                        holder.homeMessageContentTv.setText(data.getMessageContent());
                        holder.homeMessageClickTwoLookBtn.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                // For these types notice_url holds a JSON object, parsed when
                                // tapped to pull out order_id (or card_id below).
                                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(data.getNotice_url());
                                String order_id = jsonObject.getString("order_id");
                                Intent intent = new Intent(mContext, Landlord_HouseResouce_UnRentActivity.class);
                                intent.putExtra("order_id", order_id);
                                mContext.startActivity(intent);
                            }
                        });

                    } else if (data.getMessageType().equals("notice_get_card")) {//领取优惠券通知  推送消息模版
                        holder.homeMessageClickOneBtn.setVisibility(View.GONE);
                        holder.homeMessageClickTwoView.setVisibility(View.VISIBLE);
                        holder.homeMessageTimeTv.setText(data.getDate());
                        holder.homeMessageContentTv.setText(data.getMessageContent());
                        holder.homeMessageClickTwoLookBtn.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(data.getNotice_url());
                                String card_id = jsonObject.getString("card_id");
                                Intent intent = new Intent(mContext, CardCouponsInfoActivity.class);
                                intent.putExtra("card_id", card_id);
                                mContext.startActivity(intent);
                            }
                        });

                    } else if (data.getMessageType().equals("notice_overtime_card")) {//优惠券到期时间  推送消息模版
                        holder.homeMessageClickOneBtn.setVisibility(View.GONE);
                        holder.homeMessageClickTwoView.setVisibility(View.VISIBLE);
                        holder.homeMessageTimeTv.setText(data.getDate());
                        holder.homeMessageContentTv.setText(data.getMessageContent());
                        holder.homeMessageClickTwoLookBtn.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(data.getNotice_url());
                                String card_id = jsonObject.getString("card_id");
                                Intent intent = new Intent(mContext, CardCouponsInfoActivity.class);
                                intent.putExtra("card_id", card_id);
                                mContext.startActivity(intent);
                            }
                        });

                    } else if (data.getMessageType().equals("notice_zj")) {
                        holder.homeMessageClickOneBtn.setVisibility(View.GONE);
                        holder.homeMessageClickTwoView.setVisibility(View.VISIBLE);
                        holder.homeMessageTimeTv.setText(data.getDate());
                        holder.homeMessageContentTv.setText(data.getMessageContent());
                        holder.homeMessageClickTwoLookBtn.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {

                                Intent intent = new Intent(mContext, MyPocketActivity.class);
                                mContext.startActivity(intent);
                            }
                        });

                    } else if (data.getMessageType().equals("notice_txsz")) {
                        holder.homeMessageClickOneBtn.setVisibility(View.GONE);
                        holder.homeMessageClickTwoView.setVisibility(View.VISIBLE);
                        holder.homeMessageTimeTv.setText(data.getDate());
                        holder.homeMessageContentTv.setText(data.getMessageContent());
                        holder.homeMessageClickTwoLookBtn.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, ReceiveRentActivity.class);
                                // notice_txsz opens the refund records (recode_type 1); notice_sz
                                // and notice_qf open the collection records (0).
                                intent.putExtra("recode_type", 1);//0收账记录，1退款记录
                                mContext.startActivity(intent);
                            }
                        });

                    } else if (data.getMessageType().equals("notice_sz")) {
                        holder.homeMessageClickOneBtn.setVisibility(View.GONE);
                        holder.homeMessageClickTwoView.setVisibility(View.VISIBLE);
                        holder.homeMessageTimeTv.setText(data.getDate());
                        holder.homeMessageContentTv.setText(data.getMessageContent());
                        holder.homeMessageClickTwoLookBtn.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, ReceiveRentActivity.class);
                                intent.putExtra("recode_type", 0);//0收账记录，1退款记录
                                mContext.startActivity(intent);
                            }
                        });

                    } else if (data.getMessageType().equals("notice_qf")) {
                        holder.homeMessageClickOneBtn.setVisibility(View.GONE);
                        holder.homeMessageClickTwoView.setVisibility(View.VISIBLE);
                        holder.homeMessageTimeTv.setText(data.getDate());
                        holder.homeMessageContentTv.setText(data.getMessageContent());
                        holder.homeMessageClickTwoLookBtn.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, ReceiveRentActivity.class);
                                intent.putExtra("recode_type", 0);//0收账记录，1退款记录
                                mContext.startActivity(intent);
                            }
                        });

                    } else {//公共消息模版
                        holder.homeMessageClickOneBtn.setVisibility(View.VISIBLE);
                        holder.homeMessageClickTwoView.setVisibility(View.GONE);
                        holder.homeMessageClickOneBtn.setText("删除消息");
                        holder.homeMessageTimeTv.setText(data.getDate());
                        holder.homeMessageContentTv.setText(data.getMessageContent());
                    }
                    // Set after the type branches, so for a notice row both the single button and
                    // the two-button layout's delete button lead to the delete confirmation.
                    holder.homeMessageClickOneBtn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteMessage(data, position);
                        }
                    });
                    holder.homeMessageClickTwoDeleteBtn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteMessage(data, position);
                        }
                    });
                }


            } else if (position > 0) {
                // Guide entries have no title, so only real notices past row 0 are filled in here.
                if (list.get(position).getMessageTitle() != null) {
                    if (data.getType().equals("1")) {
                        holder.homeMessageTypeTv.setText("支付消息");
                        holder.homeMessageIv.setImageResource(R.drawable.home_message_pay);
                    } else if (data.getType().equals("2")) {
                        holder.homeMessageTypeTv.setText("退租/退款消息");
                        holder.homeMessageIv.setImageResource(R.drawable.home_message_unrent);
                    } else if (data.getType().equals("3")) {
                        holder.homeMessageTypeTv.setText("系统消息");
                        holder.homeMessageIv.setImageResource(R.drawable.home_message_system);
                    } else if (data.getType().equals("4")) {
                        holder.homeMessageTypeTv.setText("服务消息");
                        holder.homeMessageIv.setImageResource(R.drawable.home_message_service);
                    } else if (data.getType().equals("5")) {
                        holder.homeMessageTypeTv.setText("活动消息");
                        holder.homeMessageIv.setImageResource(R.drawable.activity_icon);
                    }

                    // Same type-to-screen table as row 0, applied to every later notice.
                    if (data.getMessageType().equals("notice_cunweiactive")) {
                        holder.homeMessageClickOneBtn.setVisibility(View.GONE);
                        holder.homeMessageClickTwoView.setVisibility(View.VISIBLE);
                        holder.homeMessageTimeTv.setText(data.getDate());
                        holder.homeMessageContentTv.setText(data.getMessageContent());
                        holder.homeMessageClickTwoLookBtn.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, NoticeActivity.class);
                                intent.putExtra("notice_url", data.getNotice_url());
                                mContext.startActivity(intent);
                            }
                        });

                    }
                    else if (data.getMessageType().equals("notice_push_ad")) {
                        holder.homeMessageClickOneBtn.setVisibility(View.GONE);
                        holder.homeMessageClickTwoView.setVisibility(View.VISIBLE);
                        holder.homeMessageTimeTv.setText(data.getDate());
                        holder.homeMessageContentTv.setText(data.getMessageContent());
                        holder.homeMessageClickTwoLookBtn.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, FixActivity.class);
                                intent.putExtra("notice_url", data.getNotice_url());

                                MLogUtils.e(Tag, "notice_url:" + data.getNotice_url());

                                mContext.startActivity(intent);
                            }
                        });

                    } else if (data.getMessageType().equals("notice_bespeak_ask")) {//约看——推送消息模版
                        holder.homeMessageClickOneBtn.setVisibility(View.GONE);
                        holder.homeMessageClickTwoView.setVisibility(View.VISIBLE);
                        holder.homeMessageTimeTv.setText(data.getDate());
                        holder.homeMessageContentTv.setText(data.getMessageContent());
                        holder.homeMessageClickTwoLookBtn.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, LifePayActivity.class);
                                intent.putExtra("url", book_url);
                                context.startActivity(intent);
                            }
                        });

                    } else if (data.getMessageType().equals("reply_feedback")) {//意见反馈推送消息界面
                        holder.homeMessageClickOneBtn.setVisibility(View.GONE);
                        holder.homeMessageClickTwoView.setVisibility(View.VISIBLE);
                        holder.homeMessageTimeTv.setText(data.getDate());
                        holder.homeMessageContentTv.setText(data.getMessageContent());
                        holder.homeMessageClickTwoLookBtn.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, HistoricalFeedBackActivity.class);
                                mContext.startActivity(intent);
                            }
                        });

                    } else if (data.getMessageType().equals("notice_ef_tfitem")) {
                        holder.homeMessageClickOneBtn.setVisibility(View.GONE);
                        holder.homeMessageClickTwoView.setVisibility(View.VISIBLE);
                        holder.homeMessageTimeTv.setText(data.getDate());
                        holder.homeMessageContentTv.setText(data.getMessageContent());
                        holder.homeMessageClickTwoLookBtn.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(data.getNotice_url());
                                String order_id = jsonObject.getString("order_id");
                                Intent intent = new Intent(mContext, Landlord_HouseResouce_UnRentActivity.class);
                                intent.putExtra("order_id", order_id);
                                mContext.startActivity(intent);
                            }
                        });

                    } else if (data.getMessageType().equals("notice_get_card")) {//领取优惠券通知  推送消息模版
                        holder.homeMessageClickOneBtn.setVisibility(View.GONE);
                        holder.homeMessageClickTwoView.setVisibility(View.VISIBLE);
                        holder.homeMessageTimeTv.setText(data.getDate());
                        holder.homeMessageContentTv.setText(data.getMessageContent());
                        holder.homeMessageClickTwoLookBtn.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(data.getNotice_url());
                                String card_id = jsonObject.getString("card_id");
                                Intent intent = new Intent(mContext, CardCouponsInfoActivity.class);
                                intent.putExtra("card_id", card_id);
                                mContext.startActivity(intent);
                            }
                        });

                    } else if (data.getMessageType().equals("notice_overtime_card")) {//优惠券到期通知  推送消息模版
                        holder.homeMessageClickOneBtn.setVisibility(View.GONE);
                        holder.homeMessageClickTwoView.setVisibility(View.VISIBLE);
                        holder.homeMessageTimeTv.setText(data.getDate());
                        holder.homeMessageContentTv.setText(data.getMessageContent());
                        holder.homeMessageClickTwoLookBtn.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                com.alibaba.fastjson.JSONObject jsonObject = com.alibaba.fastjson.JSON.parseObject(data.getNotice_url());
                                String card_id = jsonObject.getString("card_id");
                                Intent intent = new Intent(mContext, CardCouponsInfoActivity.class);
                                intent.putExtra("card_id", card_id);
                                mContext.startActivity(intent);
                            }
                        });

                    } else if (data.getMessageType().equals("notice_zj")) {
                        holder.homeMessageClickOneBtn.setVisibility(View.GONE);
                        holder.homeMessageClickTwoView.setVisibility(View.VISIBLE);
                        holder.homeMessageTimeTv.setText(data.getDate());
                        holder.homeMessageContentTv.setText(data.getMessageContent());
                        holder.homeMessageClickTwoLookBtn.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(mContext, MyPocketActivity.class);
                                mContext.startActivity(intent);
                            }
                        });

                    } else if (data.getMessageType().equals("notice_txsz")) {
                        holder.homeMessageClickOneBtn.setVisibility(View.GONE);
                        holder.homeMessageClickTwoView.setVisibility(View.VISIBLE);
                        holder.homeMessageTimeTv.setText(data.getDate());
                        holder.homeMessageContentTv.setText(data.getMessageContent());
                        holder.homeMessageClickTwoLookBtn.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, ReceiveRentActivity.class);
                                intent.putExtra("recode_type", 1);//0收账记录，1退款记录
                                mContext.startActivity(intent);
                            }
                        });

                    } else if (data.getMessageType().equals("notice_sz")) {
                        holder.homeMessageClickOneBtn.setVisibility(View.GONE);
                        holder.homeMessageClickTwoView.setVisibility(View.VISIBLE);
                        holder.homeMessageTimeTv.setText(data.getDate());
                        holder.homeMessageContentTv.setText(data.getMessageContent());
                        holder.homeMessageClickTwoLookBtn.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, ReceiveRentActivity.class);
                                intent.putExtra("recode_type", 0);//0收账记录，1退款记录
                                mContext.startActivity(intent);
                            }
                        });

                    } else if (data.getMessageType().equals("notice_qf")) {
                        holder.homeMessageClickOneBtn.setVisibility(View.GONE);
                        holder.homeMessageClickTwoView.setVisibility(View.VISIBLE);
                        holder.homeMessageTimeTv.setText(data.getDate());
                        holder.homeMessageContentTv.setText(data.getMessageContent());
                        holder.homeMessageClickTwoLookBtn.setOnClickListener(new OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(context, ReceiveRentActivity.class);
                                intent.putExtra("recode_type", 0);//0收账记录，1退款记录
                                mContext.startActivity(intent);
                            }
                        });

                    } else {//公共消息模版
                        holder.homeMessageClickOneBtn.setVisibility(View.VISIBLE);
                        holder.homeMessageClickTwoView.setVisibility(View.GONE);
                        holder.homeMessageClickOneBtn.setText("删除消息");
                        holder.homeMessageTimeTv.setText(data.getDate());
                        holder.homeMessageContentTv.setText(data.getMessageContent());

                    }
                    holder.homeMessageClickOneBtn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteMessage(data, position);
                        }
                    });
                    holder.homeMessageClickTwoDeleteBtn.setOnClickListener(new OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            deleteMessage(data, position);
                        }
                    });
                }
            }


            return convertView;
        }

        /**
         * Shows a centred confirmation popup. Confirming posts the notice id for deletion and
         * closes the popup without waiting; on a "2000" answer the entry at the position captured
         * when the row was drawn is removed and the list redrawn. Cancelling, or touching outside,
         * only closes it.
         */
        private void deleteMessage(final GuanjiaNote data, final int position) {
            View v = LayoutInflater.from(mContext).inflate(R.layout.show_tip_layout, null);
            TextView tip_text = (TextView) v.findViewById(R.id.tip_text);
            Button cancelBtn = (Button) v.findViewById(R.id.cancelBtn);
            Button sureBtn = (Button) v.findViewById(R.id.sureBtn);
            final PopupWindow deleteMessage = new PopupWindow(v, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, android.view.ViewGroup.LayoutParams.WRAP_CONTENT, true);
            tip_text.setText("确定删除该消息？");
            deleteMessage.setFocusable(true);
            deleteMessage.setTouchable(true);
            deleteMessage.setBackgroundDrawable(new BitmapDrawable());
            deleteMessage.setOutsideTouchable(true);
            // Dims the window while the confirmation is up; every close path restores alpha 1.0.
            SetPopuBgAlpha.set(0.5f, getActivity());

            deleteMessage.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    SetPopuBgAlpha.set(1.0f, getActivity());
                    deleteMessage.dismiss();
                }
            });
            sureBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    String access_token = ConfigUtils.getAccess_token();
                    ConfigUtils.getUser_phonenum();
                    FormBody body = new FormBody.Builder().add("access_token", access_token)
                            .add("notice_id", data.getNotice_id()).build();


                    HttpClient.post(NetUrlUtils.setUrl("/User/deleteNotice.html"), body, new HttpResponseHandler() {
                        @Override
                        public void onSuccess(int statusCode, String requestResult) {
                            if (statusCode == 200) {
                                MLogUtils.e(TAG, "DELETEMESSAGENOTICE success:" + requestResult);
                                com.alibaba.fastjson.JSONObject object = JSON.parseObject(requestResult);
                                String service_code = object.getString("service_code");
                                if (service_code.equals("2000")) {
                                    MLogUtils.e(TAG, "DELETEMESSAGENOTICE success: 删除成功");
                                    // position is the one captured when this row was last drawn; a
                                    // later redraw binds new listeners with fresh positions.
                                    list.remove(position);
                                    // adapter resolves to the fragment's field, the adapter
                                    // currently attached, which shares this list.
                                    adapter.notifyDataSetChanged();
                                }
                            }
                        }
                    });
                    SetPopuBgAlpha.set(1.0f, getActivity());
                    deleteMessage.dismiss();
                }
            });

            cancelBtn.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    SetPopuBgAlpha.set(1.0f, getActivity());
                    deleteMessage.dismiss();

                }
            });

            // Anchored on the title view, so the popup is centred over the whole window.
            deleteMessage.showAtLocation(textHeadTitle, Gravity.CENTER, 0, 0);

        }

        class ViewHolder {
            Button homeMessageClickOneBtn;
            Button homeMessageClickTwoDeleteBtn;
            Button homeMessageClickTwoLookBtn;
            RelativeLayout homeMessageClickTwoView;
            TextView homeMessageContentTv;
            ImageView homeMessageIv;
            TextView homeMessageTimeTv;
            TextView homeMessageTypeTv;
            View recoderFooterFengexian;
            View viewLine;
        }
    }

    /**
     * Draws serviceIcons in the grid, with a red dot driven by the fragment's bill and
     * ad_showRedPoint strings.
     */
    public class ServiceIconAdapter extends BaseAdapter {

        @Override
        public int getCount() {
            return serviceIcons.size();
        }

        @Override
        public Object getItem(int position) {
            return null;
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View view, ViewGroup parent) {
            ViewHolder holder;
            if (view == null) {
                holder = new ViewHolder();

                view = LayoutInflater.from(context).inflate(
                        R.layout.home_service_bar_gv_item, null);
                holder.image = (ImageView) view.findViewById(R.id.gv_item_iv);
                holder.redPoint = (ImageView) view.findViewById(R.id.home_service_bar_dot_iv);
                holder.text = (TextView) view.findViewById(R.id.gv_item_tv);

                view.setTag(holder);

            } else {
                holder = (ViewHolder) view.getTag();
            }
            // Reset first because views are reused; the dot then shows only for a "bill" icon when
            // bill is "2" and an "ad" icon when ad_showRedPoint is "1".
            holder.redPoint.setVisibility(View.GONE);
            if ("bill".equals(serviceIcons.get(position).getLink_alias())) {
                if (bill.equals("1")) {//无新消息

                    holder.redPoint.setVisibility(View.GONE);
                } else if (bill.equals("2")) {//有新消息
                    holder.redPoint.setVisibility(View.VISIBLE);

                }

            }

            if ("ad".equals(serviceIcons.get(position).getLink_alias())) {

                if ("1".equals(ad_showRedPoint)) {
                    holder.redPoint.setVisibility(View.VISIBLE);
                } else {
                    holder.redPoint.setVisibility(View.GONE);
                }

            }
            holder.text.setText(serviceIcons.get(position).getLinkText());
            // Loads the link_icon2 URL stored by getServiceIcon into the reused image view.
            ImageLoadUtils.INSTANCE.loadImageView(holder.image, serviceIcons.get(position).getLinkIcon());

            return view;
        }

    }

    // ViewHolder静态类
    static class ViewHolder {
        ImageView image;
        ImageView redPoint;
        TextView text;
    }

    /**
     * A push event with eventType 0 and data 0 reloads the notices from page 1. equals(0) boxes
     * the literal as an Integer, so a data value of another type, such as the string "0" or a
     * Long, does not match.
     */
    @Subscribe
    public void jpushmessage(JpushMessage message) {
        if (message.eventType == 0 && message.data.equals(0)) {
            if (list != null && list.size() > 0) {
                list.clear();
            }
            // Paging restarts at page 1; getUserNotice ignores isLoadAll, so the reload runs even
            // when earlier pages were marked complete.
            page = 1;
            getUserNotice();
        }
    }


}
