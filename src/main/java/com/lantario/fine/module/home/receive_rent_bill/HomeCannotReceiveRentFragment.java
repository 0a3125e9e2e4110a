/*
 * Shows a paged list of rent bills, filtered by a building and a room the user picks from a
 * two-column drop-down. The fields storied_id, room_id and the_day become the parameters of every
 * bill request. pageLoadMessage holds the current page number, the server's total and an in-flight
 * flag for load-more. data is the list the adapter draws from. All three requests (bills,
 * buildings, rooms) go through one HttpRequestUtil, and its callbacks sort the results by a
 * substring of the request URL. The building list is fetched once when the view is created, the
 * room list each time a building is chosen, and the bills from page 1 on each resume.
 */
package com.lantario.fine.module.home.receive_rent_bill;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.util.ArrayMap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.lantario.fine.R;
import com.lantario.fine.bean.HouserStorieds;
import com.lantario.fine.module.resources.entity.SearchRoomBean;
import com.lantario.fine.bean.CapacityState;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.module.home.adapter.ReceiveRentBillAdapter;
import com.lantario.fine.module.home.entity.ReceiveRentBillBean;
import com.lantario.fine.module.resources.adapter.AdapterItemOnClickListener;
import com.lantario.fine.module.resources.adapter.FloorListAdapter;
import com.lantario.fine.module.resources.adapter.FloorListRoomAdapter;
import com.lantario.fine.ui.customview.EasyLayerFrameLayout;
import com.lantario.fine.ui.customview.pullloadmoredata.LoadMoreListview;
import com.lantario.fine.ui.customview.pullrefreshview.DefaultPullRefreshLayout;
import com.lantario.fine.utils.AppUtils;
import com.lantario.fine.utils.HttpRequestUtil;
import com.lantario.fine.utils.JsonUtil;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.RequestFailureCode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Acts as its own listener for the row click, the filter tap, load-more, pull-to-refresh and HTTP
 * results, so all of these share the fields below without extra wiring.
 */
public class HomeCannotReceiveRentFragment extends Fragment implements View.OnClickListener, AdapterItemOnClickListener, LoadMoreListview.ListViewLoadMoreListener,DefaultPullRefreshLayout.PullRefreshListener,HttpRequestUtil.HttpRequestResultInterface {
    private String Tag = "HomeCannotReceiveRentFragment";
    private View floorLine;
    private TextView floor_text;
    private ImageView floorIv;
    private LoadMoreListview receiveRentLv;
    private EasyLayerFrameLayout easyLayoutSearch;
    private DefaultPullRefreshLayout pullLayoutList;
    /**
     * rows is the 1-based page number sent as "p", total is the row count the server reports, and
     * selected marks a load-more page request still waiting for its answer.
     */
    private CapacityState pageLoadMessage;
    /**
     * Rows accumulate here across pages and ReceiveRentBillAdapter draws from it, so every change
     * must be followed by adapter.notifyDataSetChanged().
     */
    private List<ReceiveRentBillBean> data = new ArrayList<>();
    private HttpRequestUtil httpRequestUtil = new HttpRequestUtil(this);
    private ReceiveRentBillAdapter adapter;
    /**
     * storied_id and room_id are set from the drop-down and reset to empty when the "all" entry is
     * picked; the_day is never reassigned here, so it is always sent empty.
     */
    private String storied_id = "";
    private String the_day = "";
    private String room_id="";
    /**
     * Once a building response arrives, index 0 holds a placeholder with an empty id, so popup
     * position n maps to storiedsList index n and position 0 means all buildings.
     */
    private ArrayList<HouserStorieds> storiedsList = new ArrayList<>();
    private ArrayList<String> statesList = new ArrayList<>();
    /**
     * True while the filter arrow shows its selected icon; every path that closes the popup sets
     * it back to false.
     */
    private boolean isClickFloor = false;
    private PopupWindow pw;
    private List<SearchRoomBean> roomBeanList = new ArrayList<>();
    /**
     * Positions chosen in the building and room lists, kept across popup openings so the new
     * adapters can preselect them.
     */
    private int selectStoreIndex = 0;
    private int selectRoomIndex = 0;
    private LinearLayout floorSelectView;
    private FloorListRoomAdapter adapter_room;
    /**
     * Text shown before the room number in floor_text, holding either the placeholder label or a
     * building name, possibly shortened.
     */
    private String storeName;

    /**
     * Drops the current rows and requests page 1, since the rows of every earlier page are gone.
     */
    private void showLoadingData() {
        easyLayoutSearch.showLoadingView();
        pageLoadMessage.setRows(1);
        if (!data.isEmpty()){
            data.clear();
        }
        getRentBill();
    }
    @Override
    public void onAdapterItemOnClick(int position, int index) {
        Intent intent = new Intent(getContext(),RentBillDetailActivity.class);
        intent.putExtra("periodId",data.get(index).getPeriod_id());
        getContext().startActivity(intent);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.floor_select_view:
                if (!isClickFloor) {
                    floorIv.setImageResource(R.drawable.rent_floor_select_icon);
                    isClickFloor = true;
                    showStoreListView();
                } else {
                    floorIv.setImageResource(R.drawable.rent_floor_unselect_icon);
                    isClickFloor = false;
                }
                break;
            default:
                break;
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Wires the views, adapter and listeners, then starts the building request; the bill list
        // itself is first requested in onResume.
        View view = inflater.inflate(R.layout.fragment_home_cannot_receive_rent,container,false);
        pageLoadMessage = new CapacityState();
        // The page number must be 1 before any request, because getRentBill reads it.
        pageLoadMessage.setRows(1);
        floorLine = view.findViewById(R.id.floor_line);
        floor_text = (TextView) view.findViewById(R.id.floor_text);
        floorIv = (ImageView) view.findViewById(R.id.floor_iv);
        receiveRentLv = (LoadMoreListview) view.findViewById(R.id.receive_rent_lv);
        easyLayoutSearch = (EasyLayerFrameLayout) view.findViewById(R.id.easyLayout_search);
        pullLayoutList = (DefaultPullRefreshLayout)view.findViewById(R.id.pullLayout_list);
        floorSelectView = (LinearLayout) view.findViewById(R.id.floor_select_view);
        adapter = new ReceiveRentBillAdapter(data, getContext(), this);
        receiveRentLv.setAdapter(adapter);
        receiveRentLv.setPullLoadEnable(true);
        receiveRentLv.setListViewLoadMoreListener(this);
        // Both error layers retry through showLoadingData, so a retry always starts again from
        // page 1 with an empty list.
        easyLayoutSearch.setNetWorkErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingData();
            }
        });
        easyLayoutSearch.setGetDataErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingData();
            }
        });
        pullLayoutList.setPullRefreshListenerAndView(this,receiveRentLv);
        easyLayoutSearch.setNetWorkErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showLoadingData();
            }
        });
        floorSelectView.setOnClickListener(this);
        // The room list starts with only the "all" entry until a building is chosen.
        getAllStoriedsMessage();
        initRooms();
        MobclickAgent.onEvent(getActivity(),"nottorentView");
        return view;
    }

    @Override
    public void onLoadMoreData() {
        // isSelected marks a page request as in flight. While it is set, another scroll to the
        // bottom only shows the wait hint, so the page number is not advanced twice. It is cleared
        // when a bill response arrives.
        if (pageLoadMessage.isSelected()){
            receiveRentLv.setShowLoadMoreFailHintAndTryAgainView("--请稍后--");
        }else {
            // The page is advanced before the request, e.g. 2 becomes 3, and the failure paths
            // roll it back to 2 so the next scroll asks for page 3 again.
            pageLoadMessage.setRows(pageLoadMessage.getRows() + 1);
            pageLoadMessage.setSelected(true);
            getRentBill();
        }
    }

    @Override
    public void onPullRefreshData() {
        // Empties the list and tells the adapter before the request so old rows do not stay on
        // screen; setRegainMoreDateNeedLoad re-enables load-more after an earlier "no more data"
        // footer.
        data.clear();
        adapter.notifyDataSetChanged();
        receiveRentLv.setRegainMoreDateNeedLoad();
        pageLoadMessage.setRows(1);
        getRentBill();
    }

    @Override
    public void requestFailureMessage(String urlHeader, RequestFailureCode requestFailureCode) {
        if (AppUtils.netNull()) {
            easyLayoutSearch.showNetWorkErrorView();
        } else {
            easyLayoutSearch.showGetDataErrorView();
        }
        pullLayoutList.refreshComplete();
        // Only a bill request made by load-more is rolled back: clearing the flag and lowering the
        // page lets the next scroll retry the same page.
        if (urlHeader.contains("/Bill/billNextDay.html") && pageLoadMessage.isSelected()) {
            pageLoadMessage.setSelected(false);
            pageLoadMessage.setRows(pageLoadMessage.getRows() - 1);
        }
    }

    @Override
    public void requestSucceedResult(String urlHeader, String resultJson) {
        int code = JsonUtil.getRequestCode(getContext(),resultJson);
        if (urlHeader.contains("/Bill/billNextDay.html")){
            MLogUtils.e(Tag,"BILLNEXTDAY:"+resultJson);
            if (code ==2000){
                try {
                    JSONObject jsonObject = new JSONObject(resultJson);
                    JSONObject service_extra = jsonObject.getJSONObject("service_extra");
                    // service_extra values come back as strings and are parsed with
                    // Integer.parseInt; a non-numeric value throws into the catch below and goes
                    // down the failure path.
                    String size = service_extra.getString("size");
                    String count = service_extra.getString("count");
                    String curpage = service_extra.getString("curpage");
                    MLogUtils.e("jk","size:" + size);
                    MLogUtils.e("jk","count:" + count);
                    MLogUtils.e("jk","curpage:" + curpage);
                    pageLoadMessage.setTotal(Integer.parseInt(count));
                    // Clearing the flag here is what lets the next onLoadMoreData request a
                    // further page.
                    pageLoadMessage.setSelected(false);
                    JSONArray serviceList = jsonObject.getJSONArray("service_list");
                    // Rows are appended to data, not swapped in, so page 1 depends on the callers
                    // having cleared data first.
                    if (serviceList.length() > 0) {
                        easyLayoutSearch.showNormalView();
                        receiveRentLv.loadMoreDataComplete();
                        pullLayoutList.refreshComplete();
                        for (int i = 0; i < serviceList.length(); i++) {
                            JSONObject serviceObject = serviceList.getJSONObject(i);
                            String periodId = serviceObject.getString("period_id");
                            String orderStoriedName = serviceObject.getString("order_storied_name");
                            String orderRoomSn = serviceObject.getString("order_room_sn");
                            String orderTenantName = serviceObject.getString("order_tenant_name");
                            String periodRentDay = serviceObject.getString("period_rent_day");
                            String periodNum = serviceObject.getString("period_num");
                            String periodStartTime = serviceObject.getString("period_start_time");
                            String periodEndTime = serviceObject.getString("period_end_time");
                            String orderRoomId = serviceObject.getString("order_room_id");
                            String havePay = serviceObject.getString("have_pay");
                            String amount = serviceObject.getString("amount");
                            ReceiveRentBillBean receiveRentBillBean = new ReceiveRentBillBean();
                            receiveRentBillBean.setAmount(amount);
                            receiveRentBillBean.setHave_pay(havePay);
                            receiveRentBillBean.setOrder_room_id(orderRoomId);
                            receiveRentBillBean.setPeriod_end_time(periodEndTime);
                            receiveRentBillBean.setPeriod_start_time(periodStartTime);
                            receiveRentBillBean.setPeriod_num(periodNum);
                            receiveRentBillBean.setPeriod_rent_day(periodRentDay);
                            receiveRentBillBean.setOrder_tenant_name(orderTenantName);
                            receiveRentBillBean.setOrder_room_sn(orderRoomSn);
                            receiveRentBillBean.setOrder_storied_name(orderStoriedName);
                            receiveRentBillBean.setPeriod_id(periodId);
                            // Every row gets "0" here, whatever the_day the request carried.
                            receiveRentBillBean.setThe_day("0");
                            data.add(receiveRentBillBean);
                        }
                        adapter.notifyDataSetChanged();
                    }else {
                        // An empty service_list shows the no-data layer with its image and text.
                        pullLayoutList.refreshComplete();
                        easyLayoutSearch.setNoDataShowView(R.mipmap.nofeedback,"暂无账单");
                        easyLayoutSearch.showNoDataView();
                    }
                    //判断是否可以再加载数据
                    int sumSize = Integer.parseInt(size)* Integer.parseInt(curpage);
                    if (sumSize < pageLoadMessage.getTotal()) {
                        receiveRentLv.setRegainMoreDateNeedLoad();
                        receiveRentLv.setPullLoadEnable(true);
                    } else {
                        receiveRentLv.loadMoreDataComplete();
                        receiveRentLv.setNoMoreDateNeedLoad("---没有更多的数据---");
                    }
                }catch (Exception e){
                    // Any JSON or number error lands here; the adapter is refreshed for rows added
                    // before the failure, then requestFailureMessage shows the error layer and
                    // rolls back a pending page.
                    e.printStackTrace();
                    adapter.notifyDataSetChanged();
                    requestFailureMessage(urlHeader, null);
                }
            }else {
                // For any other code, a pending load-more page is rolled back the same way as on
                // failure, and rows already loaded stay visible.
                if (pageLoadMessage.isSelected()) {
                    pageLoadMessage.setSelected(false);
                    pageLoadMessage.setRows(pageLoadMessage.getRows() - 1);
                }
                receiveRentLv.loadMoreDataComplete();
                pullLayoutList.refreshComplete();
                if (data.isEmpty()) {
                    easyLayoutSearch.showGetDataErrorView();
                } else {
                    easyLayoutSearch.showNormalView();
                }
            }
        }else if (urlHeader.contains("/House/showStorieds.html")){
            // Leaves only the placeholder entry, so the popup still offers "all buildings".
            if (code == 5100 ){
                if (null != storiedsList){
                    storiedsList.clear();
                    HouserStorieds storieds = new HouserStorieds();
                    storieds.setStoried_id("");
                    storieds.setStoried_name("全部楼盘");
                    storiedsList.add(storieds);
                }
            }else if (code ==2000){
                ArrayList<HouserStorieds> allStoriedFromJson = getAllStoriedFromJson(resultJson);
                if (null != storiedsList){
                    storiedsList.clear();
                }else {
                    storiedsList = new ArrayList<>();
                }
                // The placeholder goes in first so popup position 0 keeps meaning all buildings,
                // and the parsed buildings follow in server order.
                HouserStorieds storieds = new HouserStorieds();
                storieds.setStoried_id("");
                storieds.setStoried_name("全部楼盘");
                storiedsList.add(storieds);

                if (null != allStoriedFromJson && !allStoriedFromJson.isEmpty()){
                    storiedsList.addAll(allStoriedFromJson);
                }
            }
        }else if (urlHeader.contains("/House/showRoomInStoried.html")){
            MLogUtils.e(Tag,"SEARCHROOMINFLOOR:" + resultJson);
            // Rebuilds roomBeanList with the "all" entry at index 0 and the rooms in server order
            // after it, then refreshes the room adapter of the open popup.
            if (code ==2000){
                roomBeanList.clear();
                try {
                    JSONObject jsonObject = new JSONObject(resultJson);
                    JSONArray service_list = jsonObject.getJSONArray("service_list");
                    if (service_list.length() >0){
                        for (int i=0;i<service_list.length();i++){
                            JSONObject serviceObject = service_list.getJSONObject(i);
                            String roomId = serviceObject.getString("room_id");
                            String roomSn = serviceObject.getString("room_sn");
                            SearchRoomBean searchRoomBean = new SearchRoomBean();
                            searchRoomBean.setRoom_id(roomId);
                            searchRoomBean.setRoom_sn(roomSn);
                            roomBeanList.add(searchRoomBean);
                        }
                        SearchRoomBean searchRoomBean = new SearchRoomBean();
                        searchRoomBean.setRoom_sn("全部");
                        searchRoomBean.setRoom_id("");
                        roomBeanList.add(0,searchRoomBean);
                        adapter_room.notifyDataSetChanged();
                    }else {
                        roomBeanList.clear();
                        SearchRoomBean searchRoomBean = new SearchRoomBean();
                        searchRoomBean.setRoom_sn("全部");
                        searchRoomBean.setRoom_id("");
                        roomBeanList.add(0,searchRoomBean);
                        adapter_room.notifyDataSetChanged();
                    }
                }catch (Exception e){
                    e.printStackTrace();
                }
            }else if (code == 5100){
                // With this code only the "all" entry remains, so the room column still has one
                // choice.
                roomBeanList.clear();
                SearchRoomBean searchRoomBean = new SearchRoomBean();
                searchRoomBean.setRoom_sn("全部");
                searchRoomBean.setRoom_id("");
                roomBeanList.add(0,searchRoomBean);
                adapter_room.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void onResume() {
        // Each resume reloads page 1 with the current filters when a connection exists; without
        // one only the network error layer is shown.
        super.onResume();
        if (AppUtils.netNull()){
            MLogUtils.e("jk","onResume");
            easyLayoutSearch.showNetWorkErrorView();
        }else {
            pageLoadMessage.setRows(1);
            showLoadingData();
        }
    }



    /**
     * Posts the token, the current page as a string (rows 3 gives "p" = "3") and the three
     * filters; the answer arrives in the bill branch of requestSucceedResult.
     */
    private void getRentBill(){
        ArrayMap<String,Object> map = new ArrayMap<>();
        map.put("access_token", ConfigUtils.getAccess_token());
        map.put("storied_id",storied_id);
        map.put("p",pageLoadMessage.getRows()+"");
        map.put("room_id",room_id);
        map.put("the_day",the_day);
        httpRequestUtil.submitHttpRequest_PostRequest(NetUrlUtils.setUrl("/Bill/billNextDay.html"),map);
    }

    /**
     * The response fills storiedsList in the building branch of requestSucceedResult.
     */
    private void getAllStoriedsMessage(){
        ArrayMap<String,Object> map = new ArrayMap<>();
        map.put("access_token",ConfigUtils.getAccess_token());
        httpRequestUtil.submitHttpRequest_PostRequest(NetUrlUtils.setUrl("/House/showStorieds.html"),map);
    }
    /**
     * Parses service_list into building beans. total_room sits in its own try, so a missing or
     * non-integer value only leaves that field unset and the building is still added. Any other
     * error stops the loop and returns the buildings read so far, possibly none.
     */
    private ArrayList<HouserStorieds> getAllStoriedFromJson(String json){
        ArrayList<HouserStorieds> allStories = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray serviceList = jsonObject.getJSONArray("service_list");
            for (int i = 0;i<serviceList.length();i++){
                JSONObject serviceObject = serviceList.getJSONObject(i);
                HouserStorieds houserStorieds = new HouserStorieds();
                houserStorieds.setStoried_id(serviceObject.getString("storied_id"));
                houserStorieds.setStoried_name(serviceObject.getString("storied_name"));
                houserStorieds.setStoried_address(serviceObject.getString("storied_address"));
                try {
                    houserStorieds.setTotal_room(serviceObject.getInt("total_room"));
                }catch (Exception e){
                    e.printStackTrace();
                }
                allStories.add(houserStorieds);
            }
        }catch (Exception e){
            e.printStackTrace();
        }
        return allStories;
    }
    //当前楼盘房间
    private void getRoomInFloor(){
        // Reads the current storied_id, so it must be set before the call; the answer is handled
        // in the room branch of requestSucceedResult.
        ArrayMap<String,Object> map = new ArrayMap<>();
        map.put("access_token",ConfigUtils.getAccess_token());
        map.put("storied_id",storied_id);
        httpRequestUtil.submitHttpRequest_PostRequest(NetUrlUtils.setUrl("/House/showRoomInStoried.html"),map);
    }

    // Resets the room list to the single "all" entry
    private void initRooms(){
        if (!roomBeanList.isEmpty()){
            roomBeanList.clear();
        }
        // The adapter is not notified here, so callers call notifyDataSetChanged themselves when a
        // popup is showing.
        SearchRoomBean searchRoomBean = new SearchRoomBean();
        searchRoomBean.setRoom_sn("全部");
        searchRoomBean.setRoom_id("");
        roomBeanList.add(searchRoomBean);
    }

    private void showStoreListView() {
        // This is the label prefix used when a room is picked. It is reset on open while all
        // buildings are selected, and otherwise kept from the last building tap.
        if (selectStoreIndex == 0) {
            storeName = "全部楼盘";
        }
        if (selectStoreIndex ==0){
            roomBeanList.clear();
            initRooms();
        }else {
            getRoomInFloor();
        }
        View view = LayoutInflater.from(getContext()).inflate(R.layout.dropdownlist_popupwindow, null);
        // A new full-size popup is built on every opening. Pairing a background drawable with
        // outside-touchable lets taps outside the content dismiss it.
        pw = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pw.setFocusable(true);
        pw.setTouchable(true);
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setOutsideTouchable(true);
        ListView listView = (ListView) view.findViewById(R.id.listView);
        ListView listViewRoom = (ListView) view.findViewById(R.id.listView_room);
        View blankView = view.findViewById(R.id.blank_view);
        // Stored in a field so the room branch of requestSucceedResult can refresh the list on
        // screen; it starts on the remembered room position.
        adapter_room = new FloorListRoomAdapter(roomBeanList,selectRoomIndex,getContext());
        listViewRoom.setAdapter(adapter_room);

        final FloorListAdapter adapter = new FloorListAdapter(storiedsList, selectStoreIndex, getContext());
        listView.setAdapter(adapter);

        // Picking a building resets the room choice to 0, updates storied_id and the label, and
        // fetches that building's rooms. The popup stays open so a room can be picked next, while
        // the bill list reloads from page 1 with room_id cleared.
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MLogUtils.e(Tag,"listView position:" + position);
                adapter.clearSelection(position);
                adapter.notifyDataSetChanged();

                adapter_room.clearSelection(selectRoomIndex);
                selectRoomIndex = 0;
                adapter_room.setSelectRoomIndex(0);
                adapter_room.notifyDataSetChanged();

                if (position == 0) {
                    storied_id = "";
                    initRooms();
                    storeName = "全部楼盘";
                    floor_text.setText("全部楼盘" + " " + "全部");
                    adapter_room.notifyDataSetChanged();
                } else {
                    storied_id = storiedsList.get(position).getStoried_id();
                    // Names longer than 7 characters are cut to their first 5 plus "...", so a
                    // 9-character name shows as 5 characters and the ellipsis.
                    if (storiedsList.get(position).getStoried_name().length() > 7) {
                        storeName = storiedsList.get(position).getStoried_name().substring(0, 5) + "...";
                        floor_text.setText(storeName + " " + "全部");
                    } else {
                        storeName = storiedsList.get(position).getStoried_name();
                        floor_text.setText(storeName
                                + " " + "全部");
                    }
                    getRoomInFloor();
                }
                // Kept for the next opening, and showStoreListView checks it to decide between
                // resetting and fetching the room list.
                selectStoreIndex = position;
                room_id = "";
                pageLoadMessage.setRows(1);
                data.clear();
                getRentBill();
            }
        });

        listViewRoom.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Picking a room applies both filters: it sets room_id and the label, reloads page
                // 1, closes the popup and remembers the position for the next opening.
                floorIv.setImageResource(R.drawable.rent_floor_unselect_icon);
                isClickFloor = false;
                room_id = roomBeanList.get(position).getRoom_id();
                easyLayoutSearch.showLoadingView();
                floor_text.setText(storeName + " "
                        + roomBeanList.get(position).getRoom_sn());
                pageLoadMessage.setRows(1);
                data.clear();
                getRentBill();
                initRooms();
                adapter_room.notifyDataSetChanged();
                pw.dismiss();
                selectRoomIndex = position;
            }
        });

        // The transparent area around the lists closes the popup and resets the arrow state.
        blankView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pw.dismiss();
                floorIv.setImageResource(R.drawable.rent_floor_unselect_icon);
                isClickFloor = false;
            }
        });
        // Runs however the popup closes, including outside touches, so the icon and isClickFloor
        // always return to the closed state.
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                pw.dismiss();
                floorIv.setImageResource(R.drawable.rent_floor_unselect_icon);
                isClickFloor = false;
            }
        });
        // Anchored just below floorLine so the lists open under the filter bar.
        pw.showAsDropDown(floorLine, 0, 0);
    }

}
