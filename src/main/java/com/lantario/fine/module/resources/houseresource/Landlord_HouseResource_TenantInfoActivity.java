/*
 * Shows a tenant's details and a paged list of that tenant's past payments for one order.
 * onCreateView reads order_id, binds TenantInfoRecodeAdapter to the shared recodebeanList and
 * requests page 1. Each response is parsed by getTenantInfoFromJson; its payment records are
 * appended to that list, then viewContentSetDate refreshes the header and the adapter is notified.
 * pageLoadMessage holds the paging state: rows is the page number sent as "p", selected marks a
 * load-more request in flight, and total is the record count reported by the server. Scrolling to
 * the end calls onLoadMoreData, which advances the page and repeats the same request.
 */
package com.lantario.fine.module.resources.houseresource;

import android.net.Uri;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.facebook.drawee.view.SimpleDraweeView;
import com.lantario.fine.R;
import com.lantario.fine.bean.CapacityState;
import com.lantario.fine.common.BasicActivity;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.module.resources.adapter.TenantInfoRecodeAdapter;
import com.lantario.fine.module.resources.entity.TenantInfo;
import com.lantario.fine.module.resources.entity.TenantInfo_RecodeBean;
import com.lantario.fine.ui.customview.EasyLayerFrameLayout;
import com.lantario.fine.ui.customview.pullloadmoredata.LoadMoreListview;
import com.lantario.fine.utils.BasicUtil;
import com.lantario.fine.utils.HttpRequestUtil;
import com.lantario.fine.utils.JsonUtil;
import com.lantario.fine.utils.OwerToastShow;
import com.lantario.fine.utils.RequestFailureCode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 *租客：租客信息界面
 */
public class Landlord_HouseResource_TenantInfoActivity extends BasicActivity implements View.OnClickListener, LoadMoreListview.ListViewLoadMoreListener, HttpRequestUtil.HttpRequestResultInterface {

    /**
     * Created with this activity as the callback target, so every paymentRecodeByPage response
     * reaches requestSucceedResult or requestFailureMessage.
     */
    private HttpRequestUtil httpRequestUtil=new HttpRequestUtil(this);
    private EasyLayerFrameLayout easyLayout;
    private SimpleDraweeView headView;
    private LoadMoreListview historyList;
    private CapacityState pageLoadMessage;
    private TenantInfoRecodeAdapter adapter;
    /**
     * Handed to the adapter, so appending to this list and calling notifyDataSetChanged is what
     * updates the list view. Pages accumulate here and are not cleared.
     */
    private List<TenantInfo_RecodeBean> recodebeanList=new ArrayList<>();
    /**
     * Holds the masked id built in viewContentSetDate; it is reset to empty on each call before
     * the stars are added.
     */
    private String showId = "";
    private String order_id;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_landlord__house_resource__tenant_info);
        pageLoadMessage = new CapacityState();
        // Page numbering starts at 1, which is also the value that makes getTenantInfoFromService
        // show the full-screen loading view.
        pageLoadMessage.setRows(1);
        order_id = getIntent().getStringExtra("order_id");
        initView();
        adapter = new TenantInfoRecodeAdapter(this, recodebeanList);
        historyList.setAdapter(adapter);
        getTenantInfoFromService();
    }

    private void getTenantInfoFromService() {
        // Only the first page covers the screen with the loading view; later pages rely on the
        // list's own load-more footer.
        if(pageLoadMessage.getRows()==1) {
            easyLayout.showLoadingView();
        }
        ArrayMap<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("access_token", ConfigUtils.getAccess_token());
        paramsMap.put("order_id", order_id);//订单ID
        paramsMap.put("p", pageLoadMessage.getRows());//页数
        httpRequestUtil.submitHttpRequest_PostRequest(NetUrlUtils.setUrl("/House/paymentRecodeByPage.html"), paramsMap);
    }

    private void initView() {
        ((TextView) findViewById(R.id.tv_topTitle)).setText("租客信息");
        findViewById(R.id.iv_topTitleBack).setOnClickListener(this);
        easyLayout = (EasyLayerFrameLayout) findViewById(R.id.easyLayout);
        headView = (SimpleDraweeView) findViewById(R.id.iv_headPhoto);
        historyList = (LoadMoreListview) findViewById(R.id.history_list);
        historyList.setPullLoadEnable(true);
        historyList.setListViewLoadMoreListener(this);
        // Retrying from either error view resends the request for the current rows value, so a
        // failed page is requested again rather than skipped.
        easyLayout.setGetDataErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                easyLayout.showLoadingView();
                getTenantInfoFromService();
            }
        });
        easyLayout.setNetWorkErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                getTenantInfoFromService();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_topTitleBack:
                finish();
                break;
        }
    }

    @Override
    public void requestFailureMessage(String requestUrl, RequestFailureCode code) {
        BasicUtil.showRequestErrorHintMessage(code);
        // Clears the in-flight flag so the next scroll to the end can start another load.
        pageLoadMessage.setSelected(false);

        switch (code) {
            // A lost connection shows the network error view. Every other failure code shows the
            // generic data error view, whichever page was loading.
            case NETWORK_CONNECT_FAILURE://断网
                easyLayout.showNetWorkErrorView();
                break;
            default://其它异常统一失败,
                easyLayout.showGetDataErrorView();
                break;
        }
    }

    @Override
    public void requestSucceedResult(String requestUrl, String responseMessage) {
        // Cleared on any response, success or not, so onLoadMoreData is unblocked.
        pageLoadMessage.setSelected(false);
        int requestCode = JsonUtil.getRequestCode(this, responseMessage);
        switch (requestCode) {
            case 2000://请求成功
                if (requestUrl.contains("/House/paymentRecodeByPage.html")) {
                    TenantInfo tenantInfo = getTenantInfoFromJson(responseMessage);
                    // null means the outer parse failed, and the no-data view is shown instead of
                    // the list.
                    if(tenantInfo!=null){
                        List<TenantInfo_RecodeBean> recodebeanList = tenantInfo.getRecodebeanList();
                        // This local list shadows the field. Its records are appended to the field
                        // so that earlier pages stay visible.
                        if(recodebeanList!=null&&recodebeanList.size()>0){
                            this.recodebeanList.addAll(recodebeanList);
                        }
                        // Runs after the append, so the history count it shows includes the page
                        // just received.
                        viewContentSetDate(tenantInfo);
                        adapter.notifyDataSetChanged();
                        easyLayout.showNormalView();
                    }else {
                        easyLayout.showNoDataView();
                    }
                }
                break;
            default:
                OwerToastShow.show(JsonUtil.getRequestMessageHint(responseMessage));
                // A server error on the first page replaces the screen with the error view. On
                // later pages only the toast appears and the loaded records stay.
                if(pageLoadMessage.getRows()==1){
                    easyLayout.showGetDataErrorView();
                }
                break;
        }
    }

    @Override
    public void onLoadMoreData() {
        // While a page is in flight, a further request is refused and a wait hint is shown in the
        // footer.
        if (pageLoadMessage.isSelected()) {
            historyList.setShowLoadMoreFailHintAndTryAgainView("--请稍后,正在加载--");
        } else {
            // The page number is advanced before the request, and selected is set so that repeated
            // scroll events do not send the same page twice.
            pageLoadMessage.setRows(pageLoadMessage.getRows() + 1);
            pageLoadMessage.setSelected(true);
            getTenantInfoFromService();
        }
    }


    /**
     *租客:解析租客信息
     */
    private TenantInfo getTenantInfoFromJson(String responseMessage) {
        // The object is created before parsing. This method returns null when the outer parsing
        // fails.
        TenantInfo tenantInfo = new TenantInfo();
        // If the service_extra object is missing, this throws into the outer catch and the whole
        // result is null. Each single field is read through JsonUtil with null as its fallback.
        try {
            JSONObject jsonObject = new JSONObject(responseMessage);
            JSONObject service_extra = jsonObject.getJSONObject("service_extra");

            tenantInfo.setTenant_phone(JsonUtil.getSelectStateTryCatchReturnString(service_extra, "tenant_phone", null));
            tenantInfo.setRoom_sn(JsonUtil.getSelectStateTryCatchReturnString(service_extra, "room_sn", null));
            tenantInfo.setStoried_name(JsonUtil.getSelectStateTryCatchReturnString(service_extra,"storied_name",null));
            tenantInfo.setTenant_idcard(JsonUtil.getSelectStateTryCatchReturnString(service_extra, "tenant_idcard", null));
            tenantInfo.setSum_money(JsonUtil.getSelectStateTryCatchReturnString(service_extra, "sum_money", null));
            tenantInfo.setHead_photo(JsonUtil.getSelectStateTryCatchReturnString(service_extra, "member_avatar", null));
            tenantInfo.setTenant_name(JsonUtil.getSelectStateTryCatchReturnString(service_extra,"tenant_name",null));
            tenantInfo.setTenant_cardType(JsonUtil.getSelectStateTryCatchReturnString(service_extra,"idcard_type_ch",null));
            // The record list is parsed in its own try, so a missing or malformed service_list
            // keeps the tenant details and leaves the record list unset.
            try {
                JSONArray jsonArray = jsonObject.getJSONArray("service_list");
                List<TenantInfo_RecodeBean> recodebeanList=new ArrayList<>();
                // An empty array also leaves the record list unset, which the caller treats the
                // same as no records.
                if(jsonArray!=null&&jsonArray.length()>0){
                    for(int i=0;i<jsonArray.length();i++){
                        JSONObject recordInfo = jsonArray.getJSONObject(i);
                        TenantInfo_RecodeBean recodebean=new TenantInfo_RecodeBean();
                        recodebean.setPeriod_id(JsonUtil.getSelectStateTryCatchReturnString(recordInfo,"period_id",null));
                        recodebean.setPeriod_num(JsonUtil.getSelectStateTryCatchReturnString(recordInfo,"period_num",null));
                        recodebean.setPeriod_start_time(JsonUtil.getSelectStateTryCatchReturnString(recordInfo,"period_start_time",null));
                        recodebean.setPeriod_end_time(JsonUtil.getSelectStateTryCatchReturnString(recordInfo,"period_end_time",null));
                        recodebean.setTrade_id(JsonUtil.getSelectStateTryCatchReturnString(recordInfo,"trade_id",null));
                        recodebean.setTrade_money(JsonUtil.getSelectStateTryCatchReturnString(recordInfo,"trade_money",null));
                        recodebean.setTrade_pay_method(JsonUtil.getSelectStateTryCatchReturnString(recordInfo,"trade_pay_method",null));
                        recodebean.setTrade_pay_time(JsonUtil.getSelectStateTryCatchReturnString(recordInfo,"trade_pay_time",null));
                        recodebean.setTrade_pay_type(JsonUtil.getSelectStateTryCatchReturnString(recordInfo,"trade_pay_type",null));
                        recodebean.setTrade_pay_way(JsonUtil.getSelectStateTryCatchReturnString(recordInfo,"trade_pay_way",null));
                        recodebean.setTrade_sn(JsonUtil.getSelectStateTryCatchReturnString(recordInfo,"trade_sn",null));
                        recodebeanList.add(recodebean);
                    }
                    tenantInfo.setRecodebeanList(recodebeanList);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            //分页信息
            JSONObject pageJson = service_extra.getJSONObject("page");
            int currentTotalCount = JsonUtil.getSelectStateTryCatchReturnInt(pageJson, "count", 0);
            int currentPageSize = JsonUtil.getSelectStateTryCatchReturnInt(pageJson, "size", 0);
            int pageCurrentPage = JsonUtil.getSelectStateTryCatchReturnInt(pageJson, "curpage", 0);
            pageLoadMessage.setTotal(currentTotalCount);
            //是否为最后一页
            if ((pageCurrentPage) * (currentPageSize) < pageLoadMessage.getTotal()) {
                historyList.setRegainMoreDateNeedLoad();
                historyList.setPullLoadEnable(true);
            }else {
                historyList.loadMoreDataComplete();
                historyList.setNoMoreDateNeedLoad("---没有更多的数据---");
            }
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
        return tenantInfo;
    }

    /**
     *租客: 填充租客信息
     */
    private void viewContentSetDate(TenantInfo tenantInfo) {
        ((TextView) findViewById(R.id.tenant_name)).setText(tenantInfo.getTenant_name());//姓名
        String tel = tenantInfo.getTenant_phone();//手机号
        // Keeps the first three characters and those from index 7 on, so an 11-digit number shows
        // as three digits, four stars and the last four digits. Shorter values, or null, are shown
        // unchanged.
        if (tel != null && tel.length() >= 7) {
            ((TextView) findViewById(R.id.phone)).setText(tel.substring(0, 3) + "****" + tel.substring(7));
        } else {
            ((TextView) findViewById(R.id.phone)).setText(tel);
        }

        String tenant_idcard = tenantInfo.getTenant_idcard();
        if(TextUtils.isEmpty(tenant_idcard)){
            findViewById(R.id.ll_house_info_cardId).setVisibility(View.GONE);
        }else {
            int length = tenant_idcard.length();
            showId = "";
            // Replaces all but the last two characters with stars; an 18-character id becomes 16
            // stars followed by its final two characters.
            for(int i=0;i<length-2;i++){
                showId=showId+"*";
            }
            findViewById(R.id.ll_house_info_cardId).setVisibility(View.VISIBLE);
            ((TextView) findViewById(R.id.card_id)).setText(showId + tenant_idcard.substring(length - 2));
            ((TextView) findViewById(R.id.card_type_name)).setText(tenantInfo.getTenant_cardType() + ":");
        }

        // A missing photo URL passes null instead of a parsed Uri.
        headView.setImageURI(tenantInfo.getHead_photo() != null ? Uri.parse(tenantInfo.getHead_photo()) : null);

        // The count uses the accumulated recodebeanList across all loaded pages.
        if(recodebeanList.size()>0){
            ((TextView) findViewById(R.id.history_num)).setText("历史收费(" + recodebeanList.size() + ")");//总账单
        }else {
            ((TextView) findViewById(R.id.history_num)).setText("历史收费(" +0 + ")");//总账单
        }

        // An empty or missing total is shown as 0元.
        if(!TextUtils.isEmpty(tenantInfo.getSum_money())){
            ((TextView)findViewById(R.id.all_money)).setText("总计:  "+tenantInfo.getSum_money()+"元");

        }else {
            ((TextView)findViewById(R.id.all_money)).setText("总计:  "+"0元");
        }

    }
}
