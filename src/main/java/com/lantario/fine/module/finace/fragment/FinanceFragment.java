/*
 * Shows a service directory as a fragment: two grids of service icons, filled from the server,
 * whose taps open other screens. Loading is a callback chain started by initData. getCode obtains
 * a code, and getToken trades it for tokens. Then getServiceIcon runs directly when
 * ConfigUtils.hasNotSignin() is true; otherwise getAutoPayMark runs first to read the bill and ad
 * red-point flags, which getServiceIcon copies onto the icons it builds. Responses refill myLinks
 * and moreLinks, which the adapters from initView wrap, and onCreateView and onResume each restart
 * the chain.
 */
package com.lantario.fine.module.finace.fragment;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.lantario.fine.R;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.module.home.activity.AllServiceActivity;
import com.lantario.fine.module.home.activity.FinanceActivity;
import com.lantario.fine.module.home.activity.FixActivity;
import com.lantario.fine.module.home.activity.LifePayActivity;
import com.lantario.fine.module.home.adapter.AllServiceIconAdapter;
import com.lantario.fine.module.home.entity.AllServiceIconInfo;
import com.lantario.fine.module.home.receive_rent_bill.ReceiveRentActivity;
import com.lantario.fine.module.my.activity.NameApplyActivity0;
import com.lantario.fine.module.my.activity.SignInActivity;
import com.lantario.fine.ui.dialog.SetPopuBgAlpha;
import com.lantario.fine.utils.AppUtils;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.ToastUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;

public class FinanceFragment extends Fragment{
    private String TAG="FinanceFragment";
    /**
     * These fields are static, so the code and tokens obtained by one instance are shared by every
     * FinanceFragment. access_token is replaced from ConfigUtils before each request whenever
     * hasNotSignin() is false.
     */
    static String access_token="";
    static String refresh_token="";
    /**
     * getCode's response sets this and getToken reads it, so getToken is only meaningful after
     * getCode has stored a value.
     */
    static String code="";
    /**
     * Assigned from getActivity() in onCreateView, then used for the adapters, intents, popup
     * inflation and background alpha calls. It is null until onCreateView runs.
     */
    private Activity context;
    @Bind(R.id.back_iv)
    LinearLayout backIv;
    @Bind(R.id.title)
    TextView title;
    @Bind(R.id.edit_tv)
    TextView editTv;
    @Bind(R.id.layout_head)
    RelativeLayout layoutHead;
    @Bind(R.id.allService_my_tv)
    TextView allServiceMyTv;
    @Bind(R.id.allService_my_gv)
    GridView allServiceMyGv;
    @Bind(R.id.allService_more_tv)
    TextView allServiceMoreTv;
    @Bind(R.id.service_hot_tip)
    TextView serviceHotTip;
    @Bind(R.id.allService_hot_gv)
    GridView allServiceHotGv;
    @Bind(R.id.activity_all_service)
    RelativeLayout activityAllService;
    /**
     * Each initView call creates a new adapter. Responses notify whichever adapter this field
     * holds at that moment, and both adapters wrap myLinks and moreLinks, which are cleared and
     * refilled in place rather than replaced.
     */
    private AllServiceIconAdapter myAdapter;
    private AllServiceIconAdapter moreAdapter;
    /**
     * Backs the grid under allServiceMyTv with section 0 of the service list. Its click listener
     * indexes this list by grid position, so it must stay the same list object the adapter was
     * given.
     */
    private List<AllServiceIconInfo> myLinks = new ArrayList<>();
    /**
     * Backs the hot grid with section 1 of the service list, under the same same-object rule as
     * myLinks.
     */
    private List<AllServiceIconInfo> moreLinks = new ArrayList<>();
    //是否显示红点
    private String ad_showRedPoint = "";
    private String auto_pay="";
    /**
     * Set to "1" when getAutoPayMark's service_extra has no bill key, then copied onto every
     * section-0 icon. It keeps its previous value when service_extra is absent or getAutoPayMark
     * is skipped because hasNotSignin() is true.
     */
    private String bill="";
    /**
     * Holds section titles in response order. getServiceIcon reads indexes 0 and 1 for the two
     * headers.
     */
    private List<String> titles = new ArrayList<>();

    /**
     * Opens a centered popup from the pub_house_tip layout over a dimmed window, and restores the
     * window on every way out. Its only callers are the two pub_house branches of the my-grid
     * listener, once ConfigUtils.hasNotShiMingRenZheng() is false.
     */
    private void showPublishDialog(){
        View view = LayoutInflater.from(context).inflate(R.layout.pub_house_tip, null);
        // The last argument makes the window focusable at construction; the setters below repeat
        // that and enable touch.
        final PopupWindow pw = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        View view_pub_older_house = view.findViewById(R.id.pub_older_house);
        View view_pub_new_house = view.findViewById(R.id.pub_new_house);
        pw.setFocusable(true);
        pw.setTouchable(true);
        // A PopupWindow needs a background drawable for outside taps and the back key to dismiss
        // it on older Android versions.
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setOutsideTouchable(true);
        // Calls SetPopuBgAlpha.set with 0.5; every exit path below calls it with 1 to undo this.
        SetPopuBgAlpha.set(0.5f, context);
        // This listener covers outside taps and back presses. The option buttons also call
        // dismiss, which fires this listener too, so set(1f) runs a second time on those paths.
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                SetPopuBgAlpha.set(1f, context);
                pw.dismiss();
            }
        });
        // Both options restore alpha and close the popup; neither starts another screen.
        view_pub_older_house.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SetPopuBgAlpha.set(1f, context);
                pw.dismiss();
            }
        });
        view_pub_new_house.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                SetPopuBgAlpha.set(1f, context);
                pw.dismiss();
            }
        });
        // title only supplies the window token here; the popup is centered with no offset.
        pw.showAtLocation(title, Gravity.CENTER, 0, 0);
    }
    /**
     * Fetches the auto-pay mark and updates bill and the ad red-point flag. On a 200 status it
     * chains to getServiceIcon whether or not service_extra is present; any other status ends the
     * load with nothing further requested.
     */
    public void getAutoPayMark() {
        // Sends the stored session token when signed in; otherwise it sends the static
        // access_token left by getToken.
        if (!ConfigUtils.hasNotSignin()) access_token = ConfigUtils.getAccess_token();
        FormBody body = new FormBody.Builder()
                .add("access_token", access_token)
                .build();//请求时用

        HttpClient.post(NetUrlUtils.setUrl("/AutoPay/mark.html"), body, new HttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                if (statusCode == 200) {
                    MLogUtils.e(TAG, "AUTOPAYMARK success:" + response);
                    JSONObject object = JSON.parseObject(response);
                    JSONObject jsonObject = object.getJSONObject("service_extra");
                    // A response without service_extra still loads the icons, just with bill and
                    // the red-point flag unchanged.
                    if (jsonObject == null) {
                        getServiceIcon();
                        return;
                    }
                    auto_pay = jsonObject.getString("auto_pay");
                    // A missing bill key counts as "1"; a present key is taken as it is.
                    if(jsonObject.containsKey("bill")){
                        bill = jsonObject.getString("bill");
                    }else{
                        bill = "1";
                    }

                    // Any exception in the red-point update, for example from myAdapter still
                    // being null, is printed and skipped, so the getServiceIcon call below still
                    // runs.
                    try {
                        // getString gives null when is_new_ad is absent, and the "1".equals test
                        // below treats null as off.
                        ad_showRedPoint = jsonObject.getString("is_new_ad");
                        // This loop only matters when myLinks already holds icons from an earlier
                        // load; on a first load it is empty, and getServiceIcon applies the same
                        // flag while building. For example, is_new_ad "1" turns the ad icon's red
                        // point on, and any other value turns it off.
                        for(AllServiceIconInfo info:myLinks){
                            if(info!=null){
                                if("ad".equals(info.getLink_alias())){
                                    if("1".equals(ad_showRedPoint)){
                                        info.setShowRedPoint(true);
                                    }else{
                                        info.setShowRedPoint(false);
                                    }
                                }
                            }

                        }

                        myAdapter.notifyDataSetChanged();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    // Runs after the flags are set, so the icons it builds see the new bill and
                    // ad_showRedPoint values.
                    getServiceIcon();
                }
            }
        });
    }
    /**
     * First step of the load chain: posts authorized=yes and, when service_code is "2000", stores
     * service_extra.code and calls getToken. Another code, a non-200 status, a parse error or a
     * network failure ends the chain with nothing loaded.
     */
    public void getCode() {
        FormBody body = new FormBody.Builder()
                .add("authorized", "yes")
                .build();//请求时用

        HttpClient.post(NetUrlUtils.setUrl("/Authorize.html?response_type=code&client_id=YOUR_CLIENT_ID&state=hgy"), body, new HttpResponseHandler() {
            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);

            }

            @Override
            public void onSuccess(int statusCode, String response) {
                MLogUtils.e(TAG, "getCode success");
                super.onSuccess(statusCode, response);
                if (statusCode == 200) {
                    try {
                        // org.json's getString throws on a missing key, so a response without
                        // service_code or code lands in the catch below.
                        org.json.JSONObject object = new org.json.JSONObject(response);
                        String service_code = object.getString("service_code");
                        if ("2000".equals(service_code)) {
                            org.json.JSONObject jsonObject = object.getJSONObject("service_extra");
                            code = jsonObject.getString("code");
                            getToken();
                        }

                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        });

    }

    /**
     * Loads the service sections with type 2 and rebuilds both icon lists in place. Section 0
     * fills myLinks, section 1 fills moreLinks, and later sections only add titles. The lists are
     * cleared only after service_code is "2000", so a response with another code leaves the
     * previous icons on screen.
     */
    public void getServiceIcon() {
        // Uses the same token choice as getAutoPayMark.
        if (!ConfigUtils.hasNotSignin()) access_token = ConfigUtils.getAccess_token();
        FormBody body = new FormBody.Builder()
                .add("access_token", access_token)
                .add("type", "2")
                .build();//请求时用

        HttpClient.post(NetUrlUtils.setUrl("/user/fullService.html"), body, new HttpResponseHandler() {
            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                if (statusCode == 200) {
                    MLogUtils.e(TAG, "SERVICE_ICON_URL success:" + response);
                    JSONObject object = JSON.parseObject(response);
                    String service_code = object.getString("service_code");
                    // A response without service_code makes this call throw, since fastjson
                    // returns null for a missing key and this handler has no try block.
                    if (service_code.equals("2000")) {
                        myLinks.clear();
                        moreLinks.clear();
                        titles.clear();
                        JSONArray jsonArray = object.getJSONArray("service_list");
                        for (int j = 0; j < jsonArray.size(); j++) {
                            JSONObject jsonObject = jsonArray.getJSONObject(j);
                            // This local String hides the title TextView field for the rest of the
                            // loop body.
                            String title = jsonObject.getString("title");
                            String cue = jsonObject.getString("cue");
                            titles.add(title);


                            // Sections are matched by position: index 0 goes to the my grid and
                            // index 1 to the hot grid.
                            if (j == 0) {
                                JSONArray jsonArray1 = jsonObject.getJSONArray("item");
                                for (int i = 0; i < jsonArray1.size(); i++) {
                                    JSONObject jsonObject1 = jsonArray1.getJSONObject(i);
                                    AllServiceIconInfo allServiceIconInfo = new AllServiceIconInfo();
                                    String link_title = jsonObject1.getString("link_title");
                                    String link_url = jsonObject1.getString("link_url");
                                    String link_client = jsonObject1.getString("link_client");
                                    String link_display = jsonObject1.getString("link_display");
                                    String link_tag = jsonObject1.getString("link_tag");
                                    String link_is_click = jsonObject1.getString("link_is_click");
                                    String link_icon2 = jsonObject1.getString("link_icon2");
                                    String link_icon_gray2 = jsonObject1.getString("link_icon_gray2");
                                    String link_alias = jsonObject1.getString("link_alias");
                                    String link_is_login = jsonObject1.getString("link_is_login");
                                    String link_ym_alias = jsonObject1.getString("link_ym_alias");
                                    allServiceIconInfo.setLink_ym_alias(link_ym_alias);
                                    allServiceIconInfo.setLink_is_login(link_is_login);
                                    // The value stored by setAuto_pay is bill: the bill key from
                                    // getAutoPayMark, its "1" default, or whatever bill held
                                    // before when that call was skipped.
                                    allServiceIconInfo.setAuto_pay(bill);
                                    allServiceIconInfo.setLink_alias(link_alias);
                                    allServiceIconInfo.setLink_url(link_url);
                                    allServiceIconInfo.setLink_client(link_client);
                                    // Section 0 always takes link_icon2, whatever link_is_click
                                    // says.
                                    allServiceIconInfo.setLink_icon(link_icon2);
                                    allServiceIconInfo.setLink_title(link_title);
                                    allServiceIconInfo.setLink_display(link_display);
                                    allServiceIconInfo.setLink_is_click(link_is_click);
                                    // This only switches the red point on; otherwise the new
                                    // object keeps AllServiceIconInfo's own default.
                                    if ("ad".equals(allServiceIconInfo.getLink_alias())) {
                                        if ("1".equals(ad_showRedPoint)) {
                                            allServiceIconInfo.setShowRedPoint(true);
                                        }
                                    }
                                    myLinks.add(allServiceIconInfo);
                                }
                                // Notifies once, after the whole section has been added.
                                myAdapter.notifyDataSetChanged();
                            }
                            if (j == 1) {
                                JSONArray jsonArray2 = jsonObject.getJSONArray("item");
                                for (int i = 0; i < jsonArray2.size(); i++) {
                                    JSONObject jsonObject1 = jsonArray2.getJSONObject(i);
                                    AllServiceIconInfo allServiceIconInfo = new AllServiceIconInfo();
                                    String link_title = jsonObject1.getString("link_title");
                                    String link_url = jsonObject1.getString("link_url");
                                    String link_is_click = jsonObject1.getString("link_is_click");
                                    String link_icon2 = jsonObject1.getString("link_icon2");
                                    String link_icon_gray2 = jsonObject1.getString("link_icon_gray2");
                                    String link_client = jsonObject1.getString("link_client");
                                    String link_display = jsonObject1.getString("link_display");
                                    String link_alias = jsonObject1.getString("link_alias");
                                    String link_is_login = jsonObject1.getString("link_is_login");
                                    String link_ym_alias = jsonObject1.getString("link_ym_alias");
                                    allServiceIconInfo.setLink_ym_alias(link_ym_alias);
                                    allServiceIconInfo.setLink_is_login(link_is_login);
                                    allServiceIconInfo.setLink_alias(link_alias);
                                    allServiceIconInfo.setLink_url(link_url);
                                    allServiceIconInfo.setLink_client(link_client);
                                    allServiceIconInfo.setLink_is_click(link_is_click);
                                    // Example: link_is_click "1" gives link_icon2, "2" gives
                                    // link_icon_gray2, and any other value leaves the icon unset.
                                    if (link_is_click.equals("1")) {
                                        allServiceIconInfo.setLink_icon(link_icon2);
                                    } else if (link_is_click.equals("2")) {
                                        allServiceIconInfo.setLink_icon(link_icon_gray2);
                                    }
                                    allServiceIconInfo.setLink_title(link_title);
                                    allServiceIconInfo.setLink_display(link_display);
                                    moreLinks.add(allServiceIconInfo);
                                }
                                moreAdapter.notifyDataSetChanged();

                            }
                        }
                        // These two lines need at least two sections. With fewer, titles.get(1)
                        // throws IndexOutOfBoundsException after both lists have already been
                        // rebuilt.
                        allServiceMyTv.setText(titles.get(0));
                        allServiceMoreTv.setText(titles.get(1));
                    }
                }
            }
        });
    }


    /**
     * Exchanges the stored code for tokens through postWithBasic, then picks the next step by
     * sign-in state. It calls getServiceIcon directly when hasNotSignin() is true, and otherwise
     * getAutoPayMark, which itself ends in getServiceIcon.
     */
    public void getToken() {
        FormBody body = new FormBody.Builder()
                .add("grant_type", "authorization_code")
                .add("code", code)
                .build();//请求时用

        HttpClient.postWithBasic(NetUrlUtils.setUrl("/Token.html"), body, new HttpResponseHandler() {
            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);

            }

            @Override
            public void onSuccess(int statusCode, String response) {
                super.onSuccess(statusCode, response);
                MLogUtils.e(TAG, "TOKEN:success");
                if (statusCode == 200) {
                    try {
                        org.json.JSONObject object = new org.json.JSONObject(response);
                        String service_code = object.getString("service_code");
                        if ("2000".equals(service_code)) {
                            org.json.JSONObject jsonObject = object.getJSONObject("service_extra");
                            // Both tokens go into the static fields; access_token is what later
                            // requests send while hasNotSignin() is true.
                            access_token = jsonObject.getString("access_token");
                            refresh_token = jsonObject.getString("refresh_token");
                            if(ConfigUtils.hasNotSignin()){
                                getServiceIcon();
                            }else{
                                getAutoPayMark();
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
     * Starts the load chain and returns at once; the lists fill in from the response callbacks.
     */
    public void initData() {
        getCode();
    }

    /**
     * Builds fresh adapters over myLinks and moreLinks and installs a click listener on each grid.
     * Each call replaces the previous adapters and listeners rather than adding to them, so
     * repeated calls still leave one listener per grid.
     */
    public void initView() {
        myAdapter = new AllServiceIconAdapter(context, myLinks);
        moreAdapter = new AllServiceIconAdapter(context, moreLinks);
        allServiceHotGv.setAdapter(moreAdapter);
        allServiceMyGv.setAdapter(myAdapter);
        // Taps do nothing unless the item's link_is_click is "1". When hasNotSignin() is true, an
        // item whose link_is_login is "1" opens SignInActivity instead of its target. By
        // link_alias, bill goes to ReceiveRentActivity, h5 and ad to LifePayActivity, finance to
        // FinanceActivity, all to AllServiceActivity, and anything else to FixActivity. The web
        // targets receive link_ym_alias, link_url and link_title as extras.
        allServiceHotGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Position i can index moreLinks directly because the adapter wraps this same
                // list.
                AllServiceIconInfo info = moreLinks.get(i);
                String linkAlias = info.getLink_alias();
                String linkIsClick = info.getLink_is_click();
                String isLogin = info.getLink_is_login();
                if (ConfigUtils.hasNotSignin()) {
                    if ("1".equals(linkIsClick)) {
                        // linkAlias.equals throws when the alias is null; only the ad check uses
                        // the null-tolerant form.
                        if (linkAlias.equals("bill")) {
                            if("1".equals(isLogin)){
                                Intent intent = new Intent(context, SignInActivity.class);
                                startActivity(intent);
                            }else{

                                Intent intent = new Intent(context, ReceiveRentActivity.class);
                                startActivity(intent);
                            }

                        } else if (linkAlias.equals("h5")) {
                            if ("1".equals(isLogin)) {
                                Intent intent = new Intent(context, SignInActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, LifePayActivity.class);
                                intent.putExtra("link_ym_alias", info.getLink_ym_alias());
                                intent.putExtra("link_url", info.getLink_url());
                                intent.putExtra("link_title", info.getLink_title());
                                startActivity(intent);
                            }

                        } else if (linkAlias.equals("other_h5")) {
                            if ("1".equals(isLogin)) {
                                Intent intent = new Intent(context, SignInActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, FixActivity.class);
                                intent.putExtra("link_ym_alias", info.getLink_ym_alias());
                                intent.putExtra("link_title", info.getLink_title());
                                intent.putExtra("link_url", info.getLink_url());
                                startActivity(intent);
                            }

                        } else if ("ad".equals(linkAlias)) {
                            if ("1".equals(isLogin)) {
                                Intent intent = new Intent(context, SignInActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, LifePayActivity.class);
                                intent.putExtra("link_ym_alias", info.getLink_ym_alias());
                                intent.putExtra("link_url", info.getLink_url());
                                intent.putExtra("link_title", info.getLink_title());
                                startActivity(intent);
                            }

                        } else if (linkAlias.equals("finance")) {
                            if ("1".equals(isLogin)) {
                                Intent intent = new Intent(context, SignInActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, FinanceActivity.class);
                                startActivity(intent);
                            }
                        } else if (linkAlias.equals("all")) {
                            if ("1".equals(isLogin)) {
                                Intent intent = new Intent(context, SignInActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, AllServiceActivity.class);
                                startActivity(intent);
                            }
                        }else {
                            // Aliases without a branch of their own end up in FixActivity,
                            // pub_house included, since this grid has no pub_house case.
                            if ("1".equals(isLogin)) {
                                Intent intent = new Intent(context, SignInActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, FixActivity.class);
                                intent.putExtra("link_ym_alias", info.getLink_ym_alias());
                                intent.putExtra("link_title", info.getLink_title());
                                intent.putExtra("link_url", info.getLink_url());
                                startActivity(intent);
                            }

                        }
                    }
                } else {
                    // Signed-in path: the same alias mapping, without the link_is_login redirect.
                    if ("1".equals(linkIsClick)) {
                        if (linkAlias.equals("bill")) {
                            Intent intent = new Intent(context, ReceiveRentActivity.class);
                            startActivity(intent);

                        } else if (linkAlias.equals("h5")) {
                            Intent intent = new Intent(context, LifePayActivity.class);
                            intent.putExtra("link_ym_alias", info.getLink_ym_alias());
                            intent.putExtra("link_url", info.getLink_url());
                            intent.putExtra("link_title", info.getLink_title());
                            startActivity(intent);

                        } else if (linkAlias.equals("other_h5")) {
                            Intent intent = new Intent(context, FixActivity.class);
                            intent.putExtra("link_ym_alias", info.getLink_ym_alias());
                            intent.putExtra("link_title", info.getLink_title());
                            intent.putExtra("link_url", info.getLink_url());
                            startActivity(intent);

                        } else if ("ad".equals(linkAlias)) {
                            Intent intent = new Intent(context, LifePayActivity.class);
                            intent.putExtra("link_ym_alias", info.getLink_ym_alias());
                            intent.putExtra("link_url", info.getLink_url());
                            intent.putExtra("link_title", info.getLink_title());
                            startActivity(intent);

                        } else if (linkAlias.equals("finance")) {
                            Intent intent = new Intent(context, FinanceActivity.class);
                            startActivity(intent);
                        } else if (linkAlias.equals("all")) {
                            Intent intent = new Intent(context, AllServiceActivity.class);
                            startActivity(intent);
                        }else {
                            Intent intent = new Intent(context, FixActivity.class);
                            intent.putExtra("link_ym_alias", info.getLink_ym_alias());
                            intent.putExtra("link_title", info.getLink_title());
                            intent.putExtra("link_url", info.getLink_url());
                            startActivity(intent);

                        }
                    }
                }

            }
        });
        // Follows the same rules as the hot grid listener, plus one extra alias, pub_house. After
        // the login redirect, pub_house opens NameApplyActivity0 when hasNotShiMingRenZheng() is
        // true and shows showPublishDialog otherwise.
        allServiceMyGv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                // Indexed by position for the same reason as moreLinks in the other listener.
                AllServiceIconInfo info = myLinks.get(i);
                String linkAlias = info.getLink_alias();
                String linkIsClick = info.getLink_is_click();
                String isLogin = info.getLink_is_login();
                if (ConfigUtils.hasNotSignin()) {
                    if ("1".equals(linkIsClick)) {
                        if (linkAlias.equals("bill")) {
                            if ("1".equals(isLogin)) {
                                Intent intent = new Intent(context, SignInActivity.class);
                                startActivity(intent);
                            } else {

                                Intent intent = new Intent(context, ReceiveRentActivity.class);
                                startActivity(intent);
                            }

                        } else if (linkAlias.equals("h5")) {
                            if ("1".equals(isLogin)) {
                                Intent intent = new Intent(context, SignInActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, LifePayActivity.class);
                                intent.putExtra("link_ym_alias", info.getLink_ym_alias());
                                intent.putExtra("link_url", info.getLink_url());
                                intent.putExtra("link_title", info.getLink_title());
                                startActivity(intent);
                            }

                        } else if (linkAlias.equals("other_h5")) {
                            if ("1".equals(isLogin)) {
                                Intent intent = new Intent(context, SignInActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, FixActivity.class);
                                intent.putExtra("link_ym_alias", info.getLink_ym_alias());
                                intent.putExtra("link_title", info.getLink_title());
                                intent.putExtra("link_url", info.getLink_url());
                                startActivity(intent);
                            }

                        } else if ("ad".equals(linkAlias)) {
                            if ("1".equals(isLogin)) {
                                Intent intent = new Intent(context, SignInActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, LifePayActivity.class);
                                intent.putExtra("link_ym_alias", info.getLink_ym_alias());
                                intent.putExtra("link_url", info.getLink_url());
                                intent.putExtra("link_title", info.getLink_title());
                                startActivity(intent);
                            }

                        } else if (linkAlias.equals("finance")) {
                            if ("1".equals(isLogin)) {
                                Intent intent = new Intent(context, SignInActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, FinanceActivity.class);
                                startActivity(intent);
                            }
                        } else if (linkAlias.equals("all")) {
                            if ("1".equals(isLogin)) {
                                Intent intent = new Intent(context, SignInActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, AllServiceActivity.class);
                                startActivity(intent);
                            }
                        }else if("pub_house".equals(linkAlias)){
                            if ("1".equals(isLogin)) {
                                Intent intent = new Intent(context, SignInActivity.class);
                                startActivity(intent);
                            } else {
                                // This check comes after the link_is_login redirect, so while
                                // hasNotSignin() is true an item requiring login never reaches it.
                                if (ConfigUtils.hasNotShiMingRenZheng()) {
                                    Intent intent = new Intent(context, NameApplyActivity0.class);
                                    startActivity(intent);
                                } else {
                                    showPublishDialog();
                                }
                            }
                        } else {
                            if ("1".equals(isLogin)) {
                                Intent intent = new Intent(context, SignInActivity.class);
                                startActivity(intent);
                            } else {
                                Intent intent = new Intent(context, FixActivity.class);
                                intent.putExtra("link_ym_alias", info.getLink_ym_alias());
                                intent.putExtra("link_title", info.getLink_title());
                                intent.putExtra("link_url", info.getLink_url());
                                startActivity(intent);
                            }

                        }
                    }
                } else {
                    if ("1".equals(linkIsClick)) {
                        if (linkAlias.equals("bill")) {
                            Intent intent = new Intent(context, ReceiveRentActivity.class);
                            startActivity(intent);

                        } else if (linkAlias.equals("h5")) {
                            Intent intent = new Intent(context, LifePayActivity.class);
                            intent.putExtra("link_ym_alias", info.getLink_ym_alias());
                            intent.putExtra("link_url", info.getLink_url());
                            intent.putExtra("link_title", info.getLink_title());
                            startActivity(intent);

                        } else if (linkAlias.equals("other_h5")) {
                            Intent intent = new Intent(context, FixActivity.class);
                            intent.putExtra("link_ym_alias", info.getLink_ym_alias());
                            intent.putExtra("link_title", info.getLink_title());
                            intent.putExtra("link_url", info.getLink_url());
                            startActivity(intent);

                        } else if ("ad".equals(linkAlias)) {
                            Intent intent = new Intent(context, LifePayActivity.class);
                            intent.putExtra("link_ym_alias", info.getLink_ym_alias());
                            intent.putExtra("link_url", info.getLink_url());
                            intent.putExtra("link_title", info.getLink_title());
                            startActivity(intent);

                        } else if (linkAlias.equals("finance")) {
                            Intent intent = new Intent(context, FinanceActivity.class);
                            startActivity(intent);
                        } else if (linkAlias.equals("all")) {
                            Intent intent = new Intent(context, AllServiceActivity.class);
                            startActivity(intent);
                        }else if("pub_house".equals(linkAlias)){
                            // Signed-in users skip the login redirect but pass the same check
                            // before the dialog.
                            if (ConfigUtils.hasNotShiMingRenZheng()) {
                                Intent intent = new Intent(context, NameApplyActivity0.class);
                                startActivity(intent);
                            } else {
                                showPublishDialog();
                            }
                        } else {
                            Intent intent = new Intent(context, FixActivity.class);
                            intent.putExtra("link_ym_alias", info.getLink_ym_alias());
                            intent.putExtra("link_title", info.getLink_title());
                            intent.putExtra("link_url", info.getLink_url());
                            startActivity(intent);

                        }
                    }
                }

            }
        });
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.activity_all_service, container, false);
        // Fills the @Bind fields through FinanceFragment$$ViewBinder; before this call title and
        // the grids are still null.
        ButterKnife.bind(this, view);

        title.setText("全部服务");
        // Set before initView, which passes it to both adapters.
        context = getActivity();
        // With no network this shows a toast and makes no request. initView still runs, so the
        // grids get empty adapters and working listeners.
        if (AppUtils.netNull()) {//null说明没网络
            ToastUtils.tip("网络异常", 500);
        } else {
            initData();
        }
        initView();
        return view;
    }

    /**
     * Also runs after onCreateView on the first display, so every display sends the request chain
     * again and rebuilds the adapters. Each successful icon response clears the lists before
     * refilling them.
     */
    @Override
    public void onResume() {
        super.onResume();
        MLogUtils.e(TAG, "FinanceFragment   onResume");
        if (AppUtils.netNull()) {//null说明没网络
            ToastUtils.tip("网络异常", 500);
        } else {
            initData();
        }
        // Recreates the adapters over the same lists, which the responses to the request just
        // started will notify.
        initView();
    }
}
