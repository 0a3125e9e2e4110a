/*
 * Shows a paged, pull-to-refresh list of a landlord's rented rooms. It fills the list first from a
 * cached JSON reply and then from the server. getData posts the page number held in
 * pageLoadMessage, plus optional room_sn and storied_id filters. requestSucceedResult and
 * requestFailureMessage parse the reply, merge it into the list behind the adapter, and switch the
 * EasyLayerFrameLayout between loading, normal, empty and error views. Item taps reported by the
 * adapter open detail, edit or publish screens, or confirm a publish-state change, after which the
 * list reloads from page one.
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
import com.lantario.fine.bean.HouseResource_Rented;
import com.lantario.fine.bean.HouserStorieds;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.db.JsonMessageDao;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.module.resources.adapter.AdapterItemOnClickListener;
import com.lantario.fine.module.resources.adapter.HouseResource_RentedAdapter;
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
import com.lantario.fine.utils.OwerToastShow;
import com.lantario.fine.utils.RequestFailureCode;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own click, item-click, load-more, pull-refresh and HTTP-result listener, so every
 * callback below reads and writes the same list and pageLoadMessage state.
 */
public class HouseResource_RentedFragment extends Fragment implements View.OnClickListener,
        AdapterItemOnClickListener, HouseResource_MainFragment.NoticeSetValue,
        LoadMoreListview.ListViewLoadMoreListener, DefaultPullRefreshLayout.PullRefreshListener,
        HttpRequestUtil.HttpRequestResultInterface {
    /**
     * Built with this fragment as the result callback, so replies for both the room-list and the
     * publish-state endpoints arrive in the same two handlers and are told apart by URL.
     */
    private HttpRequestUtil httpRequestUtil = new HttpRequestUtil(this);
    /**
     * Assigned in getHistoryData, and requestSucceedResult writes page-one replies through it, so
     * getHistoryData has to run before any request is sent, as onCreateView arranges.
     */
    private JsonMessageDao jsonMessageDao;

    private DefaultPullRefreshLayout pullLayout_rented;
    private LoadMoreListview lv_rented;
    private EasyLayerFrameLayout easyLayout_rented;

    private View viewFragment;
    private Context context;
    private HouseResource_RentedAdapter adapter;

    /**
     * Holds the rows on screen; it is never reassigned, only cleared or appended in place, with
     * notifyDataSetChanged after each change.
     */
    private ArrayList<HouseResource_Rented> list = new ArrayList<HouseResource_Rented>();
    /**
     * Paging state: rows is the current page number, with 1 as the first page; selected marks a
     * list request in flight; available decides whether load-more stays on; count and total track
     * loaded and server-reported sizes.
     */
    private CapacityState pageLoadMessage;

    /**
     * Building filter sent as storied_id; null leaves the parameter out. It is set through
     * controlAutoLoadData.
     */
    private String storied_id;

    /**
     * Remembers which publish-state type the open dialog sends, "3" or "2", so the success reply
     * can log the matching analytics event.
     */
    private String houseUDType;
    /**
     * Sent as room_sn by getData only when it is not null.
     */
    private String room_sn;

    /**
     * 房源上架下架对话框
     */
    private HouseResource_Hint_ConfirmCancelDialog dialog = null;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        viewFragment = inflater.inflate(R.layout.fragment_landlord_houseresource_rented, null);
        context = viewFragment.getContext();
        pageLoadMessage = new CapacityState();

        // Must run before the adapter is attached, because it is what looks up lv_rented.
        initView();

        adapter = new HouseResource_RentedAdapter(list, viewFragment.getContext(), this);
        lv_rented.setAdapter(adapter);

        // 先显示缓存的数据
        getHistoryData();
        // After the cache has been tried, an empty list gets the loading view and a fresh request.
        // Cached rows are left visible while the pull layout runs initLoadShowRefresh.
        showLoadDataView();

        return viewFragment;
    }

    /**
     * Wires the views found in the inflated layout. The list reports load-more to this fragment,
     * the layer layout gets retry handlers for its error views plus an empty-data view, and the
     * pull layout reports refreshes for lv_rented.
     */
    private void initView() {
        pullLayout_rented = (DefaultPullRefreshLayout) viewFragment.findViewById(R.id.pullLayout_rented);

        lv_rented = (LoadMoreListview) viewFragment.findViewById(R.id.lv_rented);
        lv_rented.setPullLoadEnable(true);
        lv_rented.setListViewLoadMoreListener(this);

        easyLayout_rented = (EasyLayerFrameLayout) viewFragment.findViewById(R.id.easyLayout_rented);

        // 重新链接网络
        easyLayout_rented.setNetWorkErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Network retry goes straight to showLoadDataView, which shows the loading view
                // itself only when no rows are held.
                showLoadDataView();
            }
        });

        // 重新加载数据
        easyLayout_rented.setGetDataErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike the network retry, this shows the loading view even when cached rows
                // exist, then takes the same reload path.
                easyLayout_rented.showLoadingView();
                showLoadDataView();
            }
        });

        // 设置空数据界面
        View view = LayoutInflater.from(context).inflate(R.layout.nodata_landlord_housersource, null);
        easyLayout_rented.setNoDataShowView(view);

        pullLayout_rented.setPullRefreshListenerAndView(this, lv_rented);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            default:
                break;
        }
    }

    /**
     * Starts a reload. With no rows it shows the loading view and calls getData; with rows it
     * scrolls to the first item and calls initLoadShowRefresh. It does not reset the page number,
     * so callers that want page one set rows first, as the publish-state success path does.
     */
    private void showLoadDataView() {
        if (pageLoadMessage.getRows() == 1) {
            if (list.isEmpty()) {
                easyLayout_rented.showLoadingView();
                getData();
            } else {
                lv_rented.setSelection(0);

                pullLayout_rented.initLoadShowRefresh();
            }
        } else {
            if (list.isEmpty()) {
                easyLayout_rented.showLoadingView();
                getData();
            } else {
                lv_rented.setSelection(0);

                pullLayout_rented.initLoadShowRefresh();
            }
        }
    }

    @Override
    public void onLoadMoreData() {
        // A list request is already out, so instead of raising the page and sending another, the
        // footer shows its retry hint.
        if (pageLoadMessage.isSelected()) {
            lv_rented.setShowLoadMoreFailHintAndTryAgainView("--\u8bf7\u7a0d\u540e--");

        } else {
            // 底部显示请求更多
            pageLoadMessage.setRows(pageLoadMessage.getRows() + 1);
            // The page number is raised before the request. If the request fails, both result
            // handlers lower it again, e.g. 2 -> 3 -> back to 2, so a retry asks for the same
            // page.
            getData();
        }
    }

    @Override
    public void onPullRefreshData() {
        if (pageLoadMessage.isSelected()) {
            // While a request is out, the refresh gesture is ended at once and nothing new is
            // sent.
            pullLayout_rented.refreshComplete();
        } else {
            // Resets paging to page one, with zero loaded and load-more available. The page-one
            // reply then replaces the list instead of appending to it.
            pageLoadMessage.setRows(1);
            pageLoadMessage.setCount(0);
            pageLoadMessage.setAvailable(true);
            getData();
        }
    }

    /**
     * itemOnClick is an action code from the adapter and index is a position in list. Codes 0 and
     * 6 open the same details screen, 1 opens editing, 2 opens publishing, and 3 and 4 confirm a
     * publish-state change of type "3" or "2". Any other code is ignored.
     */
    @Override
    public void onAdapterItemOnClick(int itemOnClick, final int index) {
        Intent intent;
        switch (itemOnClick) {
            case 0:
                intent = new Intent(context, Landlord_PublishHouse_HouseDetailsActivity.class);
                // The activity is started through the view's Context rather than through an
                // Activity method, and FLAG_ACTIVITY_NEW_TASK lets that start work from a
                // non-Activity context.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // A fresh HouseResource carries only what the details screen is given here: order
                // and house ids, rent status 2, back type "2" and the row's is_exit value.
                HouseResource rs = new HouseResource();
                rs.setOrder_id(list.get(index).getOrder_id());
                rs.setHouse_id(list.get(index).getHouse_id());
                rs.setHouse_rent_status(2);
                rs.setBackType("2");
                rs.setIsExit(list.get(index).getIs_exit());
                intent.putExtra("houseResource", rs);
                context.startActivity(intent);
                break;
            case 1:
                intent = new Intent(context, Landlord_PublishHouse_AddAndUpdateHouse_TwoStep_AddDetails_MainActivity.class);

                HouseResource rs1 = new HouseResource();
                rs1.setHouse_id(list.get(index).getHouse_id());
                rs1.setRoom_id(list.get(index).getRoom_id());
                // The row's house_status picks actionDivision for the edit screen. 0 gives 4, 2 to
                // 4 give 3, and any other value gives 2, e.g. status 1 -> 2.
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
                rs1.setHouse_rent_status(1);
                intent.putExtra("houseResource", rs1);
                context.startActivity(intent);
                break;
            case 2:
                // When ConfigUtils.hasNotShiMingRenZheng() is true, the CheckRealName screen opens
                // first with the extra type and skipType values. Otherwise the address step opens
                // directly. Both paths pass actionDivision 1 and rent status 1.
                if (ConfigUtils.hasNotShiMingRenZheng()) {
                    intent = new Intent(context, Landlord_HouseResource_ImportTenant_CheckRealNameActivity.class);
                    HouseResource rs2 = new HouseResource();
                    rs2.setHouse_id(list.get(index).getHouse_id());
                    rs2.setRoom_id(list.get(index).getRoom_id());
                    rs2.setHouse_rent_status(1);
                    intent.putExtra("actionDivision", 1);
                    intent.putExtra("houseResource", rs2);
                    intent.putExtra("type", "publish_house");
                    intent.putExtra("skipType", 1);
                    context.startActivity(intent);
                } else {
                    intent = new Intent(context, Landlord_PublishHouse_AddHouse_OneStep_AddressActivity.class);
                    intent.putExtra("actionDivision", 1);
                    HouseResource rs2 = new HouseResource();
                    rs2.setHouse_id(list.get(index).getHouse_id());
                    rs2.setRoom_id(list.get(index).getRoom_id());
                    rs2.setHouse_rent_status(1);
                    intent.putExtra("houseResource", rs2);
                    context.startActivity(intent);
                }
                break;
            case 3:
                // houseUDType is set before the dialog opens so the later success reply knows
                // which event to log. Each tap builds a new dialog and stores it in the field, and
                // the reply handler dismisses whichever dialog is stored.
                this.houseUDType = "3";
                dialog = new HouseResource_Hint_ConfirmCancelDialog(context);
                dialog.setMessage("\u4f60\u786e\u5b9a\u8981\u4e0b\u67b6\u8be5\u623f\u6e90\u5417?");
                dialog.show();
                // The request goes out only from the neutral button. Because index is captured,
                // house_id is read from list when the button is pressed, not when the dialog
                // opened.
                dialog.setButtonNeutralOnClick(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ArrayMap<String, Object> parameterParams = new ArrayMap<String, Object>();
                        parameterParams.put("access_token", ConfigUtils.getAccess_token());
                        parameterParams.put("type", "3");
                        parameterParams.put("house_id", list.get(index).getHouse_id());
                        httpRequestUtil.submitHttpRequest_PostRequest(NetUrlUtils.setUrl("/Publish/publishSet.html"),
                                parameterParams);

                    }
                });
                break;
            case 4:
                // Same flow as code 3, but it sends and remembers type "2".
                this.houseUDType = "2";
                dialog = new HouseResource_Hint_ConfirmCancelDialog(context);
                dialog.setMessage("\u4f60\u786e\u5b9a\u8981\u4e0a\u67b6\u8be5\u623f\u6e90\u5417?");
                dialog.show();
                dialog.setButtonNeutralOnClick(new View.OnClickListener() {

                    @Override
                    public void onClick(View v) {
                        ArrayMap<String, Object> parameterParams = new ArrayMap<String, Object>();
                        parameterParams.put("access_token", ConfigUtils.getAccess_token());
                        parameterParams.put("type", "2");
                        parameterParams.put("house_id", list.get(index).getHouse_id());
                        httpRequestUtil.submitHttpRequest_PostRequest(NetUrlUtils.setUrl("/Publish/publishSet.html"),
                                parameterParams);
                    }
                });
                break;
            // Builds the same details request as code 0.
            case 6:
                intent = new Intent(context, Landlord_PublishHouse_HouseDetailsActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                HouseResource rs3 = new HouseResource();
                rs3.setOrder_id(list.get(index).getOrder_id());
                rs3.setHouse_id(list.get(index).getHouse_id());
                rs3.setHouse_rent_status(2);
                rs3.setBackType("2");
                rs3.setIsExit(list.get(index).getIs_exit());
                intent.putExtra("houseResource", rs3);
                context.startActivity(intent);
                break;
            default:
                break;
        }
    }

    /**
     * Sets selected before posting so that pull-refresh, load-more and onResume do not start a
     * second list request; the list-URL branches of both result handlers clear it. room_status is
     * always sent as 2.
     */
    private void getData() {
        pageLoadMessage.setSelected(true);
        ArrayMap<String, Object> parameterParams = new ArrayMap<String, Object>();
        parameterParams.put("access_token", ConfigUtils.getAccess_token());
        parameterParams.put("p", pageLoadMessage.getRows());
        parameterParams.put("room_status", 2);
        if (room_sn != null) {
            parameterParams.put("room_sn", room_sn);
        }
        if (storied_id != null) {
            parameterParams.put("storied_id", storied_id);
        }
        httpRequestUtil.submitHttpRequest_PostRequest(NetUrlUtils.setUrl("/House/getRooms.html"),
                parameterParams);
    }

    /**
     * Parses the service_list array into rows, then updates total from service_total and count
     * from service_extra. Any JSON error is printed and the rows parsed so far are returned, so a
     * bad item cuts the page short instead of failing it. The method never returns null.
     */
    private ArrayList<HouseResource_Rented> getHouserSource_RentedListFromJson(String jsonStr) {
        ArrayList<HouseResource_Rented> addhouserSources = new ArrayList<HouseResource_Rented>();
        try {
            JSONObject jsonObject = new JSONObject(jsonStr);
            JSONArray houserSource_RentedArrays = jsonObject.getJSONArray("service_list");
            int houserSourceCount = houserSource_RentedArrays.length();
            for (int i = 0; i < houserSourceCount; i++) {
                JSONObject houserSourceObject = houserSource_RentedArrays.getJSONObject(i);
                HouseResource_Rented houserSources = new HouseResource_Rented();
                houserSources.setOrder_id(houserSourceObject.getString("order_id"));
                houserSources.setRoom_id(houserSourceObject.getString("room_id"));
                houserSources.setHouse_id(JsonUtil.getSelectStateTryCatchReturnString(houserSourceObject, "house_id", null));
                houserSources.setRenter_info(houserSourceObject.getString("renter_info"));
                houserSources.setHouse_status_name(houserSourceObject.getString("house_status_name"));
                houserSources.setRoom_type(houserSourceObject.getString("room_type"));
                houserSources.setRoom_name(houserSourceObject.getString("room_name"));
                houserSources.setHouse_status(houserSourceObject.getInt("house_status"));
                houserSources.setHouse_id(houserSourceObject.getString("house_id"));
                houserSources.setRent_money(houserSourceObject.getString("rent_money"));
                houserSources.setPay_num(houserSourceObject.getString("pay_num"));
                houserSources.setRoom_img(houserSourceObject.getString("room_img"));
                houserSources.setIs_exit(houserSourceObject.getString("is_exit"));
                addhouserSources.add(houserSources);

            }
            // 总数
            pageLoadMessage.setTotal(jsonObject.getInt("service_total"));
            // numPerPage is added to count here. When rows arrive, requestSucceedResult overwrites
            // count with list.size().
            JSONObject loadCapacityObject = jsonObject.getJSONObject("service_extra");

            pageLoadMessage.setCount(pageLoadMessage.getCount() + loadCapacityObject.getInt("numPerPage"));
        } catch (Exception e) {
            e.printStackTrace();
        }
        return addhouserSources;
    }

    /**
     * Loads the last page-one reply stored under "HouseResource_RentedFragment" and shows its rows
     * straight away. Parsing it also updates pageLoadMessage's total and count.
     */
    private void getHistoryData() {
        jsonMessageDao = new JsonMessageDao(context);
        String houserSourceREntedJsonMessage = jsonMessageDao.getJsonStrFromDB("HouseResource_RentedFragment");

        if (houserSourceREntedJsonMessage != null) {
            ArrayList<HouseResource_Rented> addhouserSources = getHouserSource_RentedListFromJson(houserSourceREntedJsonMessage);
            if (addhouserSources != null && !addhouserSources.isEmpty()) {
                list.addAll(addhouserSources);
                adapter.notifyDataSetChanged();

                if (!list.isEmpty()) {
                    easyLayout_rented.showNormalView();
                }
            }
        }
    }

    @Override
    public void requestSucceedResult(String url, String jsonStr) {
        // The server code is read once for both endpoints; 2000 is the success value this handler
        // checks.
        int code = JsonUtil.getRequestCode(context, jsonStr);

        if (code == 2000) {
            if (url.contains("/House/getRooms.html")) {
                // Clears the in-flight flag first so the user can refresh or page again.
                pageLoadMessage.setSelected(false);
                if (pageLoadMessage.getRows() == 1) {
                    pullLayout_rented.refreshComplete();
                }

                ArrayList<HouseResource_Rented> addhouserSources = getHouserSource_RentedListFromJson(jsonStr);

                // A page-one reply replaces the list and becomes the new cache; later pages only
                // append.
                if (pageLoadMessage.getRows() == 1) {
                    // 缓存数据
                    jsonMessageDao.insertAndUpdateJsonMessage("HouseResource_RentedFragment", jsonStr);
                    list.clear();
                    adapter.notifyDataSetChanged();
                }

                if (!addhouserSources.isEmpty()) {
                    list.addAll(addhouserSources);
                    adapter.notifyDataSetChanged();

                    // count follows the rows held, e.g. 20 rows on page one, then 15 more from
                    // page two -> 35.
                    pageLoadMessage.setCount(list.size());
                }

                // An empty page one shows the empty-data view. An empty later page leaves the
                // current rows and view as they are.
                if (list.isEmpty()) {
                    if (pageLoadMessage.getRows() == 1) {
                        easyLayout_rented.showNoDataView();
                    }
                } else {
                    // When available is true, load-more stays on and is re-armed after page one.
                    // When false, a page-one result turns the footer off and a later page shows
                    // the end-of-data hint.
                    if (pageLoadMessage.isAvailable()) {
                        lv_rented.loadMoreDataComplete();

                        if (pageLoadMessage.getRows() == 1) {
                            lv_rented.setPullLoadEnable(true);
                            lv_rented.setRegainMoreDateNeedLoad();
                        }
                    } else {
                        lv_rented.loadMoreDataComplete();

                        if (pageLoadMessage.getRows() == 1) {
                            lv_rented.setPullLoadEnable(false);
                        } else {
                            lv_rented.setNoMoreDateNeedLoad("---\u6ca1\u6709\u66f4\u591a\u7684\u6570\u636e---");
                        }
                    }

                    easyLayout_rented.showNormalView();
                }
            }

            // A successful publish-state change logs the event for houseUDType, clears the list,
            // returns to page one, reloads and closes the dialog.
            if (url.contains("/Publish/publishSet.html")) {
                if (code == 2000) {
                    if ("2".equals(houseUDType)) {
                        MobclickAgent.onEvent(context, "putawayOkResult");
                    } else if ("3".equals(houseUDType)) {
                        MobclickAgent.onEvent(context, "soldoutOkResult");
                    }
                    list.clear();
                    adapter.notifyDataSetChanged();
                    pageLoadMessage.setRows(1);
                    showLoadDataView();
                    dialog.dismiss();
                } else {
                    dialog.dismiss();
                }
            }
        } else {
            if (url.contains("/House/getRooms.html")) {
                pageLoadMessage.setSelected(false);
                // For a failed page-one list request, code 5100 is treated as no rows: the list is
                // cleared and the empty view shown. Other codes show the error view only when
                // nothing is displayed, and otherwise keep the old rows.
                if (pageLoadMessage.getRows() == 1) {
                    if (code == 5100) {
                        list.clear();
                        adapter.notifyDataSetChanged();
                        pullLayout_rented.refreshComplete();
                        easyLayout_rented.showNoDataView();
                    } else {
                        if (list.isEmpty()) {
                            easyLayout_rented.showGetDataErrorView();
                            pullLayout_rented.refreshComplete();
                        } else {
                            pullLayout_rented.refreshComplete();
                        }
                    }
                } else {
                    // A failed later page undoes the increment from onLoadMoreData, e.g. 3 -> 2,
                    // so the footer retry asks for the same page again.
                    pageLoadMessage.setRows(pageLoadMessage.getRows() - 1);
                    lv_rented.setShowLoadMoreFailHintAndTryAgainView("\u52a0\u8f7d\u5931\u8d25,\u8bf7\u91cd\u8bd5");
                }
            } else {
                // A non-2000 publish-state reply only shows the server's message as a toast, and
                // the dialog stays open.
                OwerToastShow.show(JsonUtil.getRequestMessageHint(jsonStr));
            }
        }
    }

    @Override
    public void requestFailureMessage(String url, RequestFailureCode failureCode) {
        BasicUtil.showRequestErrorHintMessage(failureCode);
        if (url.contains("/House/getRooms.html")) {
            pageLoadMessage.setSelected(false);
            if (pageLoadMessage.getRows() == 1) {
                if (list.isEmpty()) {
                    easyLayout_rented.showGetDataErrorView();
                    pullLayout_rented.refreshComplete();
                } else {
                    pullLayout_rented.refreshComplete();
                }
            } else {
                pageLoadMessage.setRows(pageLoadMessage.getRows() - 1);
                lv_rented.setShowLoadMoreFailHintAndTryAgainView("\u52a0\u8f7d\u5931\u8d25,\u8bf7\u91cd\u8bd5\uff01");
            }
        } else {
            switch (failureCode) {
                case NETWORK_CONNECT_FAILURE:
                    easyLayout_rented.showNetWorkErrorView();
                    break;
                default:
                    easyLayout_rented.showGetDataErrorView();
                    break;
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // With no network, the network-error view is shown. Otherwise each resume reloads through
        // showLoadDataView unless a list request is already out.
        if (AppUtils.netNull()) {
            easyLayout_rented.showNetWorkErrorView();
        } else {
            if (!pageLoadMessage.isSelected()) {
                showLoadDataView();
            }
        }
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

}
