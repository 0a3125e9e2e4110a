/*
 * Shows the landlord's vacant rooms (queried with room_status 1) in a pull-to-refresh list that
 * loads more pages, and routes row actions to other screens or to publish/unpublish requests.
 * onCreateView wires the views and builds the adapter over the shared list. It first fills that
 * list from cached JSON, then calls showLoadDataView. Every POST goes through one HttpRequestUtil,
 * and its callbacks tell /House/getRooms.html from /Publish/publishSet.html by URL. The
 * CapacityState pageLoadMessage carries the current page number and a busy flag, which getData
 * sets and every getRooms response or failure clears. A successful publishSet resets paging and
 * reloads from page 1.
 */
package com.lantario.fine.module.resources.houseresource.fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.umeng.analytics.MobclickAgent;
import com.lantario.fine.R;
import com.lantario.fine.bean.CapacityState;
import com.lantario.fine.bean.HouseResource;
import com.lantario.fine.bean.HouseResource_NoRent;
import com.lantario.fine.bean.HouserStorieds;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.db.JsonMessageDao;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.module.resources.adapter.AdapterItemOnClickListener;
import com.lantario.fine.module.resources.adapter.HouseResource_NoRentedAdapter;
import com.lantario.fine.module.resources.houseresource.Landlord_HouseResouce_ImportTenantInfo_OneStepActivity;
import com.lantario.fine.module.resources.houseresource.Landlord_HouseResource_ImportTenant_CheckRealNameActivity;
import com.lantario.fine.module.resources.houseresource.Landlord_PublishHouse_AddAndUpdateHouse_TwoStep_AddDetails_MainActivity;
import com.lantario.fine.module.resources.houseresource.Landlord_PublishHouse_AddHouse_OneStep_AddressActivity;
import com.lantario.fine.module.resources.houseresource.Landlord_PublishHouse_HouseDetailsActivity;
import com.lantario.fine.ui.customview.EasyLayerFrameLayout;
import com.lantario.fine.ui.customview.dialog.HouseResource_Hint_ConfirmCancelDialog;
import com.lantario.fine.ui.customview.pullloadmoredata.LoadMoreListview;
import com.lantario.fine.ui.customview.pullrefreshview.DefaultPullRefreshLayout;
import com.lantario.fine.utils.AppUtils;
import com.lantario.fine.utils.BasicUtil;
import com.lantario.fine.utils.HttpRequestUtil;
import com.lantario.fine.utils.JsonUtil;
import com.lantario.fine.utils.LogTools;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.OwerToastShow;
import com.lantario.fine.utils.RequestFailureCode;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click, adapter-row, load-more, pull-refresh and HTTP-result listener, so every
 * callback below reads and writes the same fields on the main thread of this fragment.
 */
public class HouseResource_NoRentFragment extends Fragment implements View.OnClickListener, AdapterItemOnClickListener,
        HouseResource_MainFragment.NoticeSetValue, LoadMoreListview.ListViewLoadMoreListener,
        DefaultPullRefreshLayout.PullRefreshListener, HttpRequestUtil.HttpRequestResultInterface {

    private EasyLayerFrameLayout easyLayout_norent;
    private DefaultPullRefreshLayout pullLayout_norent;
    private LoadMoreListview lv_norent;

    /**
     * Optional room filter, sent by getData only when non-null.
     */
    private String room_sn;
    /**
     * Building filter set by controlAutoLoadData; null means getData sends no storied_id.
     */
    private String storied_id;
    /**
     * Paging state: rows is the page number sent as "p", selected marks a getRooms request in
     * flight, count and total come from parsed responses, and available selects the load-more
     * footer state.
     */
    private CapacityState pageLoadMessage;

    private Context context;
    private View viewFragment;
    /**
     * Held by the adapter, so every change here must be followed by notifyDataSetChanged; the
     * index passed to onAdapterItemOnClick points into this list.
     */
    private ArrayList<HouseResource_NoRent> list = new ArrayList<>();
    /**
     * Built with this fragment as the callback, so both request URLs report back to
     * requestSucceedResult or requestFailureMessage.
     */
    private HttpRequestUtil httpRequestUtil = new HttpRequestUtil(this);
    private HouseResource_NoRentedAdapter adapter;
    /**
     * The most recent confirm dialog; requestSucceedResult dismisses it after a publishSet
     * response.
     */
    private HouseResource_Hint_ConfirmCancelDialog dialog = null;
    /**
     * Assigned only in getHistoryData, which must run before any page-1 success, since that
     * success writes the cache through it.
     */
    private JsonMessageDao jsonMessageDao;
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewFragment = inflater.inflate(R.layout.fragment_landlord_houseresource_norent, null);
        context = viewFragment.getContext();

        // Built before initView because the retry listeners installed there call showLoadDataView,
        // which reads it.
        pageLoadMessage = new CapacityState();

        initView();

        // The adapter must exist before getHistoryData, which calls notifyDataSetChanged on it.
        adapter = new HouseResource_NoRentedAdapter(list, viewFragment.getContext(), this);
        lv_norent.setAdapter(adapter);

        // Cached rows appear first; showLoadDataView then fetches when nothing was cached, or
        // scrolls to the top and starts the refresh layout when rows are present.
        getHistoryData();

        showLoadDataView();
        return viewFragment;
    }

    @Override
    public void onClick(View v) {
        v.getId();
    }

    @Override
    public void controlAutoLoadData(HouserStorieds houserStorieds) {
        if (houserStorieds != null) {
            storied_id = houserStorieds.getStoried_id();
        } else {
            storied_id = null;
        }
        showLoadDataView();
    }

    @Override
    public void onAdapterItemOnClick(int br, final int index) {
        Intent intent;
        switch (br) {
            case 0:
                intent = new Intent(context, Landlord_PublishHouse_HouseDetailsActivity.class);
                // NEW_TASK lets the start succeed when context is not an Activity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                HouseResource houseResourceDetails = new HouseResource();
                houseResourceDetails.setHouse_id(list.get(index).getHouse_id());
                houseResourceDetails.setRoom_id(list.get(index).getRoom_id());
                // Rent status is fixed at 1, the same value getData sends as room_status.
                houseResourceDetails.setHouse_rent_status(1);
                houseResourceDetails.setHouse_status(list.get(index).getHouse_status());
                MLogUtils.e("状态", "" + list.get(index).getHouse_status());
                intent.putExtra("houseResource", houseResourceDetails);
                context.startActivity(intent);
                break;
            case 1:
                intent = new Intent(context, Landlord_PublishHouse_AddAndUpdateHouse_TwoStep_AddDetails_MainActivity.class);
                HouseResource houseResource = new HouseResource();
                houseResource.setHouse_id(list.get(index).getHouse_id());
                houseResource.setRoom_id(list.get(index).getRoom_id());
                // Maps house_status to actionDivision for the edit screen: 0 gives 4; 2, 3 or 4
                // give 3; any other value, for example 1, gives 2.
                switch (list.get(index).getHouse_status()) {
                    case 0:
                        intent.putExtra("actionDivision", 4);
                        break;
                    case 2:
                    case 3:
                    case 4:
                        intent.putExtra("actionDivision", 3);
                        break;
                    default:
                        intent.putExtra("actionDivision", 2);
                        break;
                }
                houseResource.setHouse_rent_status(1);
                intent.putExtra("houseResource", houseResource);
                context.startActivity(intent);
                break;
            case 2: // 发布房源
                // When this check is true, the check screen opens with type "publish_house" and
                // skipType 1. The break inside the if stops the flow from reaching the address
                // step.
                if (ConfigUtils.hasNotShiMingRenZheng()) {
                    intent = new Intent(context, Landlord_HouseResource_ImportTenant_CheckRealNameActivity.class);
                    HouseResource houseResourceImportTenant = new HouseResource();
                    houseResourceImportTenant.setHouse_id(list.get(index).getHouse_id());
                    houseResourceImportTenant.setRoom_id(list.get(index).getRoom_id());
                    houseResourceImportTenant.setHouse_rent_status(1);
                    intent.putExtra("actionDivision", 1);
                    intent.putExtra("houseResource", houseResourceImportTenant);
                    intent.putExtra("type", "publish_house");
                    intent.putExtra("skipType", 1);
                    context.startActivity(intent);
                    break;
                }

                intent = new Intent(context, Landlord_PublishHouse_AddHouse_OneStep_AddressActivity.class);
                intent.putExtra("actionDivision", 1);
                HouseResource houseResourceAddHouse = new HouseResource();
                houseResourceAddHouse.setHouse_id(list.get(index).getHouse_id());
                houseResourceAddHouse.setRoom_id(list.get(index).getRoom_id());
                houseResourceAddHouse.setHouse_rent_status(1);
                intent.putExtra("houseResource", houseResourceAddHouse);
                context.startActivity(intent);
                break;
            case 3: // 下架房源
                // Recorded before the dialog shows so requestSucceedResult can log the right
                // event. Only one value is kept, so a newer dialog overwrites it.
                houseUDType = "3";
                dialog = new HouseResource_Hint_ConfirmCancelDialog(context);
                dialog.setMessage("你确定要下架该房源吗?");
                dialog.show();
                // The listener captures index and reads list.get(index) when clicked. If the list
                // was reloaded in between, it reads whatever row now sits at that position.
                dialog.setButtonNeutralOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayMap<String, Object> map = new ArrayMap<>();
                        map.put("access_token", ConfigUtils.getAccess_token());
                        map.put("type", "3");
                        map.put("house_id", list.get(index).getHouse_id());
                        // Posts type "3" for this house; the result arrives in
                        // requestSucceedResult under the publishSet URL.
                        httpRequestUtil.submitHttpRequest_PostRequest(NetUrlUtils.setUrl("/Publish/publishSet.html"), map);
                    }
                });
                break;
            case 4: // 上架房源
                houseUDType = "2";
                dialog = new HouseResource_Hint_ConfirmCancelDialog(context);
                dialog.setMessage("你确定要上架该房源吗?");
                dialog.show();
                dialog.setButtonNeutralOnClick(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ArrayMap<String, Object> map = new ArrayMap<>();
                        map.put("access_token", ConfigUtils.getAccess_token());
                        map.put("type", "2");
                        map.put("house_id", list.get(index).getHouse_id());
                        // Same request as case 3 but with type "2".
                        httpRequestUtil.submitHttpRequest_PostRequest(NetUrlUtils.setUrl("/Publish/publishSet.html"), map);
                    }
                });
                break;
            case 5: // 导入租客
                // Unlike case 2, this branch passes house_status and type "import_tenant" and sets
                // no actionDivision.
                if (ConfigUtils.hasNotShiMingRenZheng()) {
                    intent = new Intent(context, Landlord_HouseResource_ImportTenant_CheckRealNameActivity.class);
                    HouseResource houseResourceImportTenant = new HouseResource();
                    houseResourceImportTenant.setHouse_status(list.get(index).getHouse_status());
                    houseResourceImportTenant.setHouse_id(list.get(index).getHouse_id());
                    houseResourceImportTenant.setRoom_id(list.get(index).getRoom_id());
                    intent.putExtra("houseResource", houseResourceImportTenant);
                    intent.putExtra("type", "import_tenant");
                    // Uses the fragment's own startActivity, which goes through the host activity,
                    // so no NEW_TASK flag is set here.
                    startActivity(intent);
                    break;
                }
                intent = new Intent(context, Landlord_HouseResouce_ImportTenantInfo_OneStepActivity.class);
                HouseResource houseResource1 = new HouseResource();
                houseResource1.setHouse_status(list.get(index).getHouse_status());
                houseResource1.setHouse_id(list.get(index).getHouse_id());
                houseResource1.setRoom_id(list.get(index).getRoom_id());
                intent.putExtra("houseResource", houseResource1);
                startActivity(intent);
                break;
            case 6:
                // Builds the same details intent as case 0, without the log line.
                intent = new Intent(context, Landlord_PublishHouse_HouseDetailsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                HouseResource details = new HouseResource();
                details.setHouse_id(list.get(index).getHouse_id());
                details.setRoom_id(list.get(index).getRoom_id());
                details.setHouse_rent_status(1);
                details.setHouse_status(list.get(index).getHouse_status());
                intent.putExtra("houseResource", details);
                context.startActivity(intent);
                break;
        }
    }

    /**
     * 首次加载数据
     */
    private void showLoadDataView() {
        // The outcome depends only on whether list is empty, because both page branches run the
        // same steps. An empty list shows the loading layer and fetches the current page without
        // resetting it. A filled list scrolls to the top and starts the refresh layout.
        if (pageLoadMessage.getRows() == 1) {
            if (list.isEmpty()) {
                easyLayout_norent.showLoadingView();
                getData();
            } else {
                lv_norent.setSelection(0);
                pullLayout_norent.initLoadShowRefresh();
            }
        } else {
            if (list.isEmpty()) {
                easyLayout_norent.showLoadingView();
                getData();
            } else {
                lv_norent.setSelection(0);
                pullLayout_norent.initLoadShowRefresh();
            }
        }
    }

    private void initView() {
        pullLayout_norent = (DefaultPullRefreshLayout) viewFragment.findViewById(R.id.pullLayout_norent);
        lv_norent = (LoadMoreListview) viewFragment.findViewById(R.id.lv_norent);
        // Load-more starts enabled; requestSucceedResult may turn it off after a page-1 response.
        lv_norent.setPullLoadEnable(true);
        lv_norent.setListViewLoadMoreListener(this);
        easyLayout_norent = (EasyLayerFrameLayout) viewFragment.findViewById(R.id.easyLayout_norent);
        easyLayout_norent.setNetWorkErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Network-error retry goes straight back through showLoadDataView.
                showLoadDataView();
            }
        });
        easyLayout_norent.setGetDataErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Data-error retry shows the loading layer before reloading.
                easyLayout_norent.showLoadingView();
                showLoadDataView();
            }
        });
        View noDataView = LayoutInflater.from(context).inflate(R.layout.nodata_landlord_housersource, null);
        easyLayout_norent.setNoDataShowView(noDataView);

        // Links the refresh layout to the list so a pull calls onPullRefreshData.
        pullLayout_norent.setPullRefreshListenerAndView(this, lv_norent);
    }

    /**
     * 获取空租房源的数据
     */
    private void getData() {
        // Marks the request busy; refresh, load-more and onResume check this flag so they do not
        // start an overlapping request.
        pageLoadMessage.setSelected(true);
        ArrayMap<String, Object> map = new ArrayMap<>();
        map.put("access_token", ConfigUtils.getAccess_token());
        // Sends the current page, for example 3 after two load-more calls from page 1.
        map.put("p", pageLoadMessage.getRows());
        map.put("room_status", 1);
        if (room_sn != null) {
            map.put("room_sn", room_sn);
        }
        if (storied_id != null) {
            map.put("storied_id", storied_id);
        }

        httpRequestUtil.submitHttpRequest_PostRequest(NetUrlUtils.setUrl("/House/getRooms.html"), map);
    }

    @Override
    public void onResume() {
        super.onResume();
        // The network check comes first, so an offline resume shows the network error layer and
        // starts no request.
        if (AppUtils.netNull()) {
            easyLayout_norent.showNetWorkErrorView();
        } else if (!pageLoadMessage.isSelected()) {
            showLoadDataView();
        }
    }

    /*下拉刷新  重新获取房源数据*/
    @Override
    public void onPullRefreshData() {
        // While a request runs, only the refresh spinner is closed. Otherwise paging resets to
        // page 1, and the old rows stay until the page-1 response clears them.
        if (pageLoadMessage.isSelected()) {
            pullLayout_norent.refreshComplete();
        } else {
            pageLoadMessage.setRows(1);
            pageLoadMessage.setCount(0);
            pageLoadMessage.setAvailable(true);
            getData();
        }

    }

    /*加载更多房源*/
    @Override
    public void onLoadMoreData() {
        // While busy, shows a wait hint. Otherwise the page advances, for example from 2 to 3, and
        // a failed response moves it back to 2.
        if (pageLoadMessage.isSelected()) {
            lv_norent.setShowLoadMoreFailHintAndTryAgainView("--请稍后--");
        } else {
            pageLoadMessage.setRows(pageLoadMessage.getRows() + 1);
            getData();
        }

    }

    @Override
    public void requestSucceedResult(String sql, String jsonStr) {
        // 2000 means success, 5100 means no data, and any other code is an error. Both request
        // URLs pass through this one switch.
        int requestCode = JsonUtil.getRequestCode(context, jsonStr);
        switch (requestCode) {
            case 2000:  // 获取成功
                if (sql.contains("/House/getRooms.html")) {
                    pageLoadMessage.setSelected(false);
                    // Only a page-1 request shows the pull spinner, so only then is it closed.
                    if (pageLoadMessage.getRows() == 1) {
                        pullLayout_norent.refreshComplete();
                    }

                    ArrayList<HouseResource_NoRent> addList = getHouserSource_NoRentListFromJson(jsonStr);

                    // Page 1 overwrites the cache under the key getHistoryData reads, then clears
                    // the list so the new page replaces the rows instead of adding to them.
                    if (pageLoadMessage.getRows() == 1) {
                        jsonMessageDao.insertAndUpdateJsonMessage("HouseResource_NoRentFragment", jsonStr);
                        list.clear();
                        adapter.notifyDataSetChanged();
                    }
                    if (!addList.isEmpty()) {
                        list.addAll(addList);
                        adapter.notifyDataSetChanged();
                        // Replaces the count that parsing increased by numPerPage with the real
                        // number of rows held.
                        pageLoadMessage.setCount(list.size());
                    }

                    // An empty list shows the no-data layer only on page 1; for later pages the
                    // list cannot be empty here, since it held rows before.
                    if (list.isEmpty()) {
                        if (pageLoadMessage.getRows() == 1) {
                            easyLayout_norent.showNoDataView();
                        }
                    } else {
                        // When available is true, page 1 turns load-more back on; when it is
                        // false, page 1 hides load-more and later pages show the no-more footer.
                        if (pageLoadMessage.isAvailable()) {
                            lv_norent.loadMoreDataComplete();
                            if (pageLoadMessage.getRows() == 1) {
                                LogTools.println("test", "lv_norent.setPullLoadEnable(true)");
                                lv_norent.setPullLoadEnable(true);
                                lv_norent.setRegainMoreDateNeedLoad();
                            }
                        } else {
                            lv_norent.loadMoreDataComplete();
                            if (pageLoadMessage.getRows() == 1) {
                                lv_norent.setPullLoadEnable(false);
                            } else {
                                lv_norent.setNoMoreDateNeedLoad("---没有更多的数据---");
                            }
                        }
                        easyLayout_norent.showNormalView();
                    }

                }

                if (sql.contains("/Publish/publishSet.html")) {
                    if (requestCode == 2000) {
                        // Logs an analytics event chosen by the type stored when the dialog was
                        // confirmed.
                        if ("2".equals(houseUDType)){
                            MobclickAgent.onEvent(context, "putawayOkResult");
                        } else if ("3".equals(houseUDType)) {
                            MobclickAgent.onEvent(context, "soldoutOkResult");
                        }
                        // Resets paging and empties the list, so showLoadDataView takes its empty
                        // branch and fetches page 1 with the loading layer.
                        pageLoadMessage.setRows(1);
                        pageLoadMessage.setCount(0);
                        pageLoadMessage.setAvailable(true);
                        list.clear();
                        adapter.notifyDataSetChanged();
                        showLoadDataView();
                        dialog.dismiss();
                    } else {
                        dialog.dismiss();
                    }
                }

                break;
            case 5100:      // 无数据
                // A getRooms 5100 on page 1 clears the rows and shows no-data. On a later page,
                // rows steps back by one so the retry fetches the same page.
                if (sql.contains("/House/getRooms.html")){
                    pageLoadMessage.setSelected(false);
                    if (pageLoadMessage.getRows() == 1) {
                        list.clear();
                        adapter.notifyDataSetChanged();
                        pullLayout_norent.refreshComplete();
                        easyLayout_norent.showNoDataView();
                    }else {
                        pageLoadMessage.setRows(pageLoadMessage.getRows() - 1);
                        lv_norent.setShowLoadMoreFailHintAndTryAgainView("加载失败,请重试");
                    }
                }else {
                    // Non-getRooms 5100 responses, such as publishSet, only show the server's
                    // message.
                    OwerToastShow.show(JsonUtil.getRequestMessageHint(jsonStr));
                }

                break;
            default:
                if (sql.contains("/House/getRooms.html")){
                    pageLoadMessage.setSelected(false);
                    // A page-1 error keeps any rows already shown and shows the error layer only
                    // when the list is empty.
                    if (pageLoadMessage.getRows() == 1) {
                        if (list.isEmpty()) {
                            easyLayout_norent.showGetDataErrorView();
                            pullLayout_norent.refreshComplete();
                        }else {
                            pullLayout_norent.refreshComplete();
                        }
                    }else {
                        // Steps the page back, for example from 4 to 3, so retrying load-more asks
                        // again for the page that failed.
                        pageLoadMessage.setRows(pageLoadMessage.getRows() - 1);
                        lv_norent.setShowLoadMoreFailHintAndTryAgainView("加载失败,请重试");
                    }
                }else {
                    OwerToastShow.show(JsonUtil.getRequestMessageHint(jsonStr));
                }
                break;
        }
    }

    @Override
    public void requestFailureMessage(String sql, RequestFailureCode failureCode) {
        // A failure hint is always shown first, whatever the URL.
        BasicUtil.showRequestErrorHintMessage(failureCode);
        // Transport failures for getRooms follow the same page rules as the default branch of
        // requestSucceedResult.
        if (sql.contains("/House/getRooms.html")){
            pageLoadMessage.setSelected(false);
            if (pageLoadMessage.getRows() == 1) {
                if (list.isEmpty()) {
                    easyLayout_norent.showGetDataErrorView();
                    pullLayout_norent.refreshComplete();
                }else {
                    pullLayout_norent.refreshComplete();
                }
            }else {
                pageLoadMessage.setRows(pageLoadMessage.getRows() - 1);
                lv_norent.setShowLoadMoreFailHintAndTryAgainView("加载失败,请重试！");
            }
        }else if (!sql.contains("/House/getServiceTime.html")) {
            switch (failureCode) {
                case NETWORK_CONNECT_FAILURE:  //没有网络
                    easyLayout_norent.showNetWorkErrorView();
                    break;
                default:
                    easyLayout_norent.showGetDataErrorView();
                    break;
            }
        }
    }

    /**
     * 获取缓存的数据
     */
    private void getHistoryData() {
        // The only place the DAO is created; the page-1 cache write in requestSucceedResult uses
        // this instance.
        jsonMessageDao = new JsonMessageDao(context);
        // The key must match the one used by insertAndUpdateJsonMessage, or cached rows never
        // load.
        String jsonStr = jsonMessageDao.getJsonStrFromDB("HouseResource_NoRentFragment");
        if (jsonStr != null) {
            ArrayList<HouseResource_NoRent> addList = getHouserSource_NoRentListFromJson(jsonStr);
            // Showing the normal layer here keeps cached rows visible while showLoadDataView
            // refreshes them.
            if (addList != null && !addList.isEmpty()) {
                list.addAll(addList);
                adapter.notifyDataSetChanged();
                if (!list.isEmpty()) {
                    easyLayout_norent.showNormalView();
                }
            }
        }
    }

    /**
     * 将Json字符串转换为ArrayList数据
     */
    private ArrayList<HouseResource_NoRent> getHouserSource_NoRentListFromJson(String jsonStr) {
        // Parses service_list into rows, then updates paging from the same JSON. This also runs on
        // cached JSON, so a cache load adds numPerPage to count as well.
        ArrayList<HouseResource_NoRent> listData = new ArrayList<HouseResource_NoRent>();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            // A missing service_list throws into the catch, which returns an empty list and leaves
            // paging unchanged.
            JSONArray jsonArray = jsonObject.getJSONArray("service_list");
            int count = jsonArray.length();
            for (int i = 0; i < count; i++) {
                JSONObject jsonObj = jsonArray.getJSONObject(i);

                HouseResource_NoRent houseResource = new HouseResource_NoRent();
                // getString and getInt throw when a key is missing. The catch then returns the
                // rows parsed so far, and total and count are not updated.
                houseResource.setRoom_id(jsonObj.getString("room_id"));
                houseResource.setHouse_id(jsonObj.getString("house_id"));
                houseResource.setStoried_address(jsonObj.getString("storied_address"));
                houseResource.setRoom_img(jsonObj.getString("room_img"));
                houseResource.setHouse_status(jsonObj.getInt("house_status"));
                houseResource.setHouse_status_name(jsonObj.getString("house_status_name"));
                houseResource.setRoom_name(jsonObj.getString("room_name"));
                houseResource.setRoom_type(jsonObj.getString("room_type"));
                houseResource.setRent_money(jsonObj.getString("rent_money"));
                houseResource.setOff_day(jsonObj.getString("off_day"));
                houseResource.setPay_num(jsonObj.getString("pay_num"));
                houseResource.setRoom_fledge(jsonObj.getString("room_fledge"));
                houseResource.setRoom_pay(jsonObj.getString("room_pay"));
                listData.add(houseResource);
            }

            // Read only after every row parses, so one bad row skips the total update.
            int service_total = jsonObject.getInt("service_total");
            // 设置总数

            pageLoadMessage.setTotal(service_total);

            JSONObject serviceExtraObj = jsonObject.getJSONObject("service_extra");

            int numPerPage = serviceExtraObj.getInt("numPerPage");
            // 设置总计下发的数据个数
            pageLoadMessage.setCount(pageLoadMessage.getCount() + numPerPage);

        } catch (Exception e) {
            e.printStackTrace();
        }
        return listData;
    }

    /**
     * Holds the type, "3" or "2", of the last publishSet confirmation; requestSucceedResult reads
     * it to pick the analytics event.
     */
    private String houseUDType; // 房源上下架
}
