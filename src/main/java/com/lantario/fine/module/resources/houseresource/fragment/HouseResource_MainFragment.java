/*
 * Shows a landlord's rooms split into two ViewPager pages, rented at index 0 and vacant at index
 * 1, under a header that filters by building and two tab buttons that carry room counts.
 * onCreateView and onResume use ConfigUtils.hasNotSignin to choose the signed-out layout or the
 * signed-in one, and only the signed-in path builds the pager and requests counts. Both network
 * calls share one HttpRequestUtil, and the callbacks tell the responses apart by URL substring.
 * The building list is fetched on the first header tap, cached until the next onResume and topped
 * with an "all" entry whose id is "-1". Picking a building updates storied_id, refreshes the
 * counts and passes the choice to every page through NoticeSetValue, while type mirrors the shown
 * page and drives showSelectState.
 */
package com.lantario.fine.module.resources.houseresource.fragment;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.util.ArrayMap;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.lantario.fine.R;
import com.lantario.fine.bean.HouserStorieds;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.module.resources.houseresource.Landlord_HouseResouce_SearchHouseHistoryActivity;
import com.lantario.fine.module.resources.houseresource.Landlord_PublishHouse_AddHouse_OneStep_AddressActivity;
import com.lantario.fine.ui.customview.dialog.ActionWaitDialog;
import com.lantario.fine.ui.customview.dialog.HouserSourceFilterDialog;
import com.lantario.fine.ui.dialog.ShowSignPopu;
import com.lantario.fine.utils.BasicUtil;
import com.lantario.fine.utils.DensityUtil;
import com.lantario.fine.utils.HttpRequestUtil;
import com.lantario.fine.utils.JsonUtil;
import com.lantario.fine.utils.LogTools;
import com.lantario.fine.utils.OwerToastShow;
import com.lantario.fine.utils.RequestFailureCode;
import com.lantario.fine.utils.StatusBarUtils;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 房源主菜单界面
 */
public class HouseResource_MainFragment extends Fragment implements ViewPager.OnPageChangeListener, View.OnClickListener ,
        HouserSourceFilterDialog.OnSelectStoriedIdActionListener,HttpRequestUtil.HttpRequestResultInterface{
    /**
     * 空置的View
     */
    private View mark_norentState;
    /**
     * 已出租的View
     */
    private View mark_rentedState;
    /**
     * fragment界面
     */
    private View viewFragment;
    /**
     * 已出租
     */
    private Button btn_rented;
    /**
     * 空置
     */
    private Button btn_norent;
    /**
     * 未出租和已出租的跳转
     */
    private ViewPager vp_housereSource;
    /**
     * 用来区分是空置的界面还是已经出租的界面 0:表示已经出租的界面，1：表示的是空置的界面
     */
    private int type;
    /**
     * 标题栏
     */
    private RelativeLayout layout_head;
    /**
     * 楼盘筛选对话框
     */
    private HouserSourceFilterDialog dialog;
    /**
     * 用于是否登录的判断，是与否
     */
    private boolean isLoginState;
    /**
     * Header label that shows the chosen building's name, or 全部房源 when the "-1" entry is picked.
     */
    private TextView tv_housereSourceName;

    /**
     * 上下文
     */
    private Context context;

    /**
     * 等待对话框
     */
    private ActionWaitDialog waitDialog;

    /**
     * Built with this fragment as the callback, so responses to both getAllStoriedsMessage and
     * getCountByStatus arrive in requestSucceedResult or requestFailureMessage.
     */
    private HttpRequestUtil httpRequestUtil = new HttpRequestUtil(this);

    /**
     * 记录所获取的所有楼盘ID
     */
    private ArrayList<HouserStorieds> storiedsList;
    /**
     * 选择的楼盘Id
     */
    private String storied_id;

    private HouserSourceFragmentAdatper adatper;
    /**
     * Pages in pager order, rented first and vacant second. The adapter reads this list live, and
     * selectStoriedIdActionResult broadcasts to it, so each element must be both a Fragment and a
     * NoticeSetValue.
     */
    private ArrayList<NoticeSetValue> fragmentList = new ArrayList<>();


    /**
     * Shows the choosehouse icon while the filter dialog is open and the haschoosehouse icon after
     * it is dismissed or a building is chosen.
     */
    private ImageView ivHouseChoose;

    /**
     * Implemented by the page fragments; getItem casts each element back to Fragment.
     */
    public interface NoticeSetValue {
        /**
         * 默认控制房源展示控制
         *
         * @param houserSourceInfo 选择的楼盘，全部楼盘时为null
         */
        void controlAutoLoadData(HouserStorieds houserSourceInfo);
    }

    /**
     * 从服务器获取到的所获取的所有房源楼盘数据的数据
     */
    private ArrayList<HouserStorieds> getAllStoriedFromJson(String jsonData){
        // If the outer parse fails partway, items parsed so far are kept. For example, with three
        // items where the second lacks storied_name, the getString throw ends the loop and the
        // list returns with one item.
        ArrayList<HouserStorieds> list = new ArrayList<>();
        try {
            JSONObject obj_Object = new JSONObject(jsonData);
            JSONArray  service_list = obj_Object.getJSONArray("service_list");
            int len = service_list.length();
            for(int  i = 0;i<len;i++){
                JSONObject item = service_list.getJSONObject(i);
                HouserStorieds housestoried = new HouserStorieds();
                housestoried.setStoried_id(item.getString("storied_id"));
                housestoried.setStoried_name(item.getString("storied_name"));
                housestoried.setStoried_address(item.getString("storied_address"));
                // Inner try makes total_room optional, so a missing or non-numeric value leaves
                // the field unset and the item is still added.
                try{
                    int total = item.getInt("total_room");
                    housestoried.setTotal_room(total);
                }catch (Exception e){
                    e.printStackTrace();
                }
                list.add(housestoried);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * 获取房东所有的楼盘信息
     */
    private void getAllStoriedsMessage() {
        // The reply is handled in the showStorieds branch of requestSucceedResult, which opens the
        // filter dialog.
        String url = NetUrlUtils.setUrl("/House/showStorieds.html");
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("access_token", ConfigUtils.getAccess_token());
        httpRequestUtil.submitHttpRequest_PostRequest(url, params);
    }

    /**
     * 获取已出租和空置房源数量
     */
    private void getCountByStatus(){
        String url = NetUrlUtils.setUrl("/House/getCountByStatus.html");
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("access_token", ConfigUtils.getAccess_token());
        // Sent only for a specific building; for the "all" choice storied_id is null and the key
        // is left out.
        if(storied_id != null){
            params.put("storied_id", storied_id);
        }
        httpRequestUtil.submitHttpRequest_PostRequest(url, params);
    }

    /**
     * 初始化数据
     */
    private void init() {
        // Binds views and listeners; it must run before showSelectState, which dereferences the
        // buttons and both mark views.
        vp_housereSource = (ViewPager) viewFragment.findViewById(R.id.vp_housereSource);
        btn_rented = (Button) viewFragment.findViewById(R.id.btn_rented);
        btn_norent = (Button) viewFragment.findViewById(R.id.btn_norent);
        mark_rentedState = viewFragment.findViewById(R.id.mark_rentedState);
        layout_head = (RelativeLayout) viewFragment.findViewById(R.id.layout_head);
        View layout_top = viewFragment.findViewById(R.id.layout_top);
        layout_top.setOnClickListener(this);
        tv_housereSourceName = (TextView) viewFragment.findViewById(R.id.tv_housereSourceName);
        btn_rented.setOnClickListener(this);
        btn_norent.setOnClickListener(this);
        mark_norentState = viewFragment.findViewById(R.id.mark_norentState);
        viewFragment.findViewById(R.id.btn_addHousereSource).setOnClickListener(this);
        viewFragment.findViewById(R.id.iv_topTitleRightbtn).setOnClickListener(this);

        //页面切换监听
        vp_housereSource.setOnPageChangeListener(this);
        ivHouseChoose  = (ImageView) viewFragment.findViewById(R.id.iv_chooseHouse);
    }

    /**
     * 初始化登录界面
     */
    private void loginInitView() {
        // Runs from onCreateView, or from onResume when the sign-in state has flipped, and
        // rebuilds the page list and adapter each time. Clearing first keeps the list at exactly
        // two pages.
        viewFragment.findViewById(R.id.layout_unLoginState).setVisibility(View.GONE);
        viewFragment.findViewById(R.id.layout_loginState).setVisibility(View.VISIBLE);

        //初始化数据
        fragmentList.clear();
        fragmentList.add(new HouseResource_RentedFragment());
        fragmentList.add(new HouseResource_NoRentFragment());

        // Child fragment manager because the pages are nested inside this fragment.
        adatper = new HouserSourceFragmentAdatper(getChildFragmentManager());
        vp_housereSource.setAdapter(adatper);
        // Restores a page chosen through showFragmentPage before the view existed.
        vp_housereSource.setCurrentItem(type);
        showSelectState();

        getCountByStatus();
    }

    /**
     * 未登录界面的展示
     */
    private void unloginInitView() {
        viewFragment.findViewById(R.id.layout_unLoginState).setVisibility(View.VISIBLE);
        viewFragment.findViewById(R.id.layout_loginState).setVisibility(View.GONE);
        //登录的标题下控件
        View tv_goToLogin = viewFragment.findViewById(R.id.tv_goToLogin);
        // Only the signed-out layout wires this link; it opens a confirmation popup rather than
        // going straight to sign-in.
        tv_goToLogin.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_goToLogin:
                // 弹出去登录的提示
                new ShowSignPopu((Activity) context).showSignInDialog("您是否确认去登录？");
                break;
            case R.id.layout_top:
                // Three cases: no cached list, so fetch it behind a wait dialog and let the
                // success callback open the filter; an empty list, so show a toast; otherwise open
                // the filter at once.
                if(storiedsList == null){
                    // Created once and reused; both request callbacks dismiss it.
                    if(waitDialog== null){
                        waitDialog = new ActionWaitDialog(context,false);
                    }
                    waitDialog.setDiaLogMessage("请稍后...");
                    waitDialog.show();
                    getAllStoriedsMessage();
                }
                else if(storiedsList.isEmpty()){
                    OwerToastShow.show("没有相关楼盘信息！");
                }
                else {
                    dialog = new HouserSourceFilterDialog(context, this,storiedsList,layout_head);
                    dialog.show();
                    if(dialog != null){
                        dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                            @Override
                            public void onDismiss(DialogInterface dialogInterface) {
                                ivHouseChoose.setImageResource(R.drawable.icon_houseresource_haschoosehouse);
                            }
                        });
                    }
                    // Set after show so the icon reflects the open dialog; the dismiss listener
                    // above switches it back.
                    ivHouseChoose.setImageResource(R.drawable.icon_houseresource_choosehouse);
                }

                break;
            case R.id.iv_topTitleRightbtn:
                Intent intent_rightSearch = new Intent(context, Landlord_HouseResouce_SearchHouseHistoryActivity.class);
                startActivity(intent_rightSearch);
                break;
            case R.id.btn_rented:
                // Skips the restyle and page change when the tab is already selected.
                if(type != 0){
                    type = 0;
                    showSelectState();
                    vp_housereSource.setCurrentItem(0);
                }
                break;
            case R.id.btn_norent:
                if(type != 1){
                    type = 1;
                    showSelectState();
                    vp_housereSource.setCurrentItem(1);
                }
                break;
            case R.id.btn_addHousereSource:
                Intent intent = new Intent(context, Landlord_PublishHouse_AddHouse_OneStep_AddressActivity.class);
                context.startActivity(intent);
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewFragment = inflater.inflate(R.layout.fragment_landlord_houseresourcemain, null);
        context = viewFragment.getContext();
        //设置状态栏的颜色
        StatusBarUtils.setWindowStatusBarColor((Activity) context);
        init();
        //是否登录的判断
        isLoginState = ConfigUtils.hasNotSignin();
        if(isLoginState){
            unloginInitView();
        }else{
            loginInitView();
        }
        return viewFragment;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if(fragmentList != null){
            fragmentList.clear();
            fragmentList = null;
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int position) {
        // Keeps type in step with swipes so the tab styling follows the page; button taps set type
        // before moving the pager, so this check avoids restyling twice.
        if(position == 0&& type != 0){
            type = 0;
            showSelectState();
        }
        if(position == 1 && type != 1){
            type = 1;
            showSelectState();
        }
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }

    @Override
    public void onResume() {
        super.onResume();
        /*清空楼盘列表，下次重新获取*/
        storiedsList = null;
        // Rebuilds the layout only when the sign-in state differs from the last check.
        if (isLoginState != ConfigUtils.hasNotSignin()) {
            isLoginState = ConfigUtils.hasNotSignin();
            if(isLoginState){
                unloginInitView();
            }else{
                loginInitView();
            }
        }

        /*重新刷新出租及空置房源数量*/
        if(!ConfigUtils.hasNotSignin()){
            getCountByStatus();
        }
    }

    @Override
    public void requestFailureMessage(String url, RequestFailureCode failureMessage) {
        if(waitDialog != null){
            waitDialog.dismiss();
        }
        //接口请求失败的时候的提示响应码
        BasicUtil.showRequestErrorHintMessage(failureMessage);
    }

    @Override
    public void requestSucceedResult(String requestUrl, String resultJson) {
        if(waitDialog != null){
            waitDialog.dismiss();
        }
        // Any code other than 2000 is handled as a failure and shown as a toast.
        int code = JsonUtil.getRequestCode(context, resultJson);
        if (code != 2000) {
            // 温馨提示
            if(requestUrl.contains("/House/showStorieds.html") && code == 5100){
                if(storiedsList != null){
                    storiedsList.clear();
                    storiedsList = null;
                }
                OwerToastShow.show("你还没有楼盘信息！");
            }else{
                OwerToastShow.show(JsonUtil.getRequestMessageHint(resultJson));
            }
        }
        /*请求成功*/
        else {
            // Each entry maps room_status "1" to the vacant button and "2" to the rented button,
            // and other statuses are ignored. For example, [{"1","3"},{"2","0"}] gives 空置 (3) and
            // plain 已租. A status missing from the reply leaves its button text as it was.
            if(requestUrl.contains("/House/getCountByStatus.html")){
                try {
                    JSONObject obj_Object = new JSONObject(resultJson);
                    JSONArray  service_list = obj_Object.getJSONArray("service_list");
                    int len = service_list.length();
                    for(int i = 0; i< len; i++){
                        JSONObject object = service_list.getJSONObject(i);
                        String room_status = object.getString("room_status");
                        String total = object.getString("total");
                        LogTools.println("tests","room_status="+room_status+"--total="+total);
                        if(total != null && total.length() >0){
                            if("1".equals(room_status)){
                                if(!"0".equals(total)){
                                    btn_norent.setText("空置"+" ("+total+")");
                                }
                                else{
                                    btn_norent.setText("空置");
                                }

                            }else if("2".equals(room_status)){
                                if(!"0".equals(total)){
                                    btn_rented.setText("已租"+" ("+total+")");
                                }
                                else{
                                    btn_rented.setText("已租");
                                }
                            }
                        }
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else  if(requestUrl.contains("/House/showStorieds.html")){
                /**
                 * 楼盘数据请求成功
                 */
                ArrayList<HouserStorieds> list = getAllStoriedFromJson(resultJson);
                if (storiedsList != null) {
                    storiedsList.clear();
                } else {
                    storiedsList = new ArrayList<>();
                }
                /*设置全部楼盘信息*/
                HouserStorieds storied = new HouserStorieds();
                // "-1" is the sentinel that selectStoriedIdActionResult checks to clear the
                // filter.
                storied.setStoried_id("-1");
                storied.setStoried_name("全部楼盘");
                storiedsList.add(storied);
                if(list != null && !list.isEmpty()){
                    storiedsList.addAll(list);
                }
                dialog = new HouserSourceFilterDialog(context, this,storiedsList,layout_head);
                dialog.show();
                ivHouseChoose.setImageResource(R.drawable.icon_houseresource_choosehouse);
                if(dialog != null){
                    dialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                        @Override
                        public void onDismiss(DialogInterface dialogInterface) {
                            ivHouseChoose.setImageResource(R.drawable.icon_houseresource_haschoosehouse);
                        }
                    });
                }
            }
        }
    }

    @Override
    public void selectStoriedIdActionResult(HouserStorieds storied) {
        ivHouseChoose.setImageResource(R.drawable.icon_houseresource_haschoosehouse);
        // The "all" entry clears storied_id, so counts cover every building; any other entry
        // stores its id for the count request.
        if("-1".equals(storied.getStoried_id())){
            tv_housereSourceName.setText("全部房源");
            storied_id = null;
            // Nulled so the pages receive null for "all", as NoticeSetValue documents.
            storied = null;
        }else{
            tv_housereSourceName.setText(storied.getStoried_name());
            storied_id = storied.getStoried_id();
        }
        getCountByStatus();
        /*重新刷新展示*/
        if(fragmentList != null){
            // Every page is told about the new filter, not only the visible one.
            for (NoticeSetValue resource : fragmentList) {
                resource.controlAutoLoadData(storied);
            }
        }
    }

    //已租和空置页面的适配器
    private class HouserSourceFragmentAdatper extends FragmentPagerAdapter {


        public HouserSourceFragmentAdatper(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            // Reads fragmentList live, so the page count follows whatever list is current.
            return fragmentList.size();
        }

        @Override
        public Fragment getItem(int position) {
            return (Fragment) fragmentList.get(position);
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            // The pager may hand back a page it already holds; keep the list pointing at the shown page.
            Object item = super.instantiateItem(container, position);
            // getItem runs only when the FragmentManager has no fragment for this position.
            // Otherwise the existing instance is returned, and replacing the list entry keeps
            // broadcasts aimed at it. The cast requires that instance to implement NoticeSetValue.
            fragmentList.set(position, (NoticeSetValue) item);
            return item;
        }
    }
    /**
     * 切换到指定的页面
     * @param type 0:已租，1:空置
     */
    public void showFragmentPage(int type){
        // When the view has not been created yet, only type is stored. loginInitView later moves
        // the pager to it and applies the styling through showSelectState.
        this.type =type;
        if(vp_housereSource != null){
            showSelectState();
            vp_housereSource.setCurrentItem(type);
        }
    }

    /**
     * 切换空置与已出租的选中状态
     */
    public void showSelectState() {
        // Type 0 highlights the rented tab and anything else highlights the vacant tab. The
        // selected tab gets green text and a green 1dp underline; the other gets grey text and a
        // grey 0.5dp line.
        Resources resources = getResources();
        LinearLayout.LayoutParams rentedStateLayoutParams = (LinearLayout.LayoutParams) mark_rentedState.getLayoutParams();
        LinearLayout.LayoutParams norentStateLayoutParams = (LinearLayout.LayoutParams) mark_norentState.getLayoutParams();
        if (type == 0) {
            btn_rented.setTextColor(resources.getColor(R.color.green_48cfad));
            //已租的菜单选中
            rentedStateLayoutParams.height = DensityUtil.getPxFromDp(1f);
            mark_rentedState.setLayoutParams(rentedStateLayoutParams);
            mark_rentedState.setBackgroundColor(resources.getColor(R.color.green_48cfad));
            //空置的菜单取消选中
            btn_norent.setTextColor(resources.getColor(R.color.black_bcc2cb));
            norentStateLayoutParams.height = DensityUtil.getPxFromDp(0.5f);
            mark_norentState.setLayoutParams(norentStateLayoutParams);
            mark_norentState.setBackgroundColor(resources.getColor(R.color.black_ccd1d9));
        } else {
            //已租的菜单取消选中
            btn_rented.setTextColor(resources.getColor(R.color.black_bcc2cb));
            rentedStateLayoutParams.height = DensityUtil.getPxFromDp(0.5f);
            mark_rentedState.setLayoutParams(rentedStateLayoutParams);
            mark_rentedState.setBackgroundColor(resources.getColor(R.color.black_ccd1d9));
            //空置的菜单选中
            btn_norent.setTextColor(resources.getColor(R.color.green_48cfad));
            norentStateLayoutParams.height = DensityUtil.getPxFromDp(1f);
            mark_norentState.setLayoutParams(norentStateLayoutParams);
            mark_norentState.setBackgroundColor(resources.getColor(R.color.green_48cfad));
        }
    }
}
