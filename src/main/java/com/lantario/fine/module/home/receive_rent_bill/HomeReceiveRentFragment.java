/*
 * Shows a paged list of rent bill records, filtered by building, room and due state picked from
 * two drop-down popups. The filters live in storied_id, room_id and the_day. Every filter change,
 * pull-to-refresh, resume or retry clears the list and asks for page 1, while load-more raises the
 * page number held in pageLoadMessage. All three requests go through one HttpRequestUtil, and its
 * replies reach requestSucceedResult or requestFailureMessage, which tell them apart by URL. The
 * building and room lists are fetched separately, and each keeps a catch-all entry at index 0.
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
import com.lantario.fine.bean.CapacityState;
import com.lantario.fine.bean.HouserStorieds;
import com.lantario.fine.module.resources.entity.SearchRoomBean;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.module.home.adapter.ReceiveRentBillAdapter;
import com.lantario.fine.module.home.entity.ReceiveRentBillBean;
import com.lantario.fine.module.resources.adapter.AdapterItemOnClickListener;
import com.lantario.fine.module.resources.adapter.FloorListAdapter;
import com.lantario.fine.module.resources.adapter.FloorListRoomAdapter;
import com.lantario.fine.module.resources.adapter.FloorStateAdapter;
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
 * Implements the listener interfaces itself, so one instance is the click target for both selector
 * bars, the row-click and load-more callback, the pull-refresh callback and the receiver of every
 * HTTP result.
 */
public class HomeReceiveRentFragment extends Fragment implements  View.OnClickListener,AdapterItemOnClickListener, LoadMoreListview.ListViewLoadMoreListener, DefaultPullRefreshLayout.PullRefreshListener, HttpRequestUtil.HttpRequestResultInterface {
    private String Tag = "HomeReceiveRentFragment";
    /**
     * Anchor that both popups drop below, with no offset.
     */
    private View  floorLine;
    private EasyLayerFrameLayout easyLayoutSearch;
    private DefaultPullRefreshLayout pullLayoutList;
    private LoadMoreListview receiveRentLv;
    private TextView floor_text, state_text;
    private ImageView floorIv,stateIv;
    /**
     * Paging state: rows holds the page number sent as p, starting at 1. total holds the count
     * from the last bill reply. selected marks a load-more request still waiting for its reply.
     */
    private CapacityState pageLoadMessage;
    private LinearLayout floorSelectView, stateSelectView;
    /**
     * Only ever cleared or appended in place and never reassigned, since the adapter was built
     * with it.
     */
    private List<ReceiveRentBillBean> data = new ArrayList<>();
    private ReceiveRentBillAdapter adapter;
    /**
     * Built with this fragment as the result callback, so every request below reports back to
     * requestSucceedResult or requestFailureMessage.
     */
    private HttpRequestUtil httpRequestUtil = new HttpRequestUtil(this);
    /**
     * Filters sent with every bill request; the catch-all choices set them to the empty string.
     * storied_id also scopes the room request.
     */
    private String storied_id = "", the_day = "", room_id = "";
    /**
     * pw is the building and room popup and pw1 is the state popup; each is rebuilt on every
     * opening and kept so it can be dismissed later.
     */
    private PopupWindow pw, pw1;
    private FloorListRoomAdapter adapter_room;
    /**
     * Building choices; after a building reply, index 0 is the catch-all entry with an empty id,
     * so a popup position maps straight to an index here.
     */
    private ArrayList<HouserStorieds> storiedsList = new ArrayList<>();
    private ArrayList<String> statesList = new ArrayList<>();
    /**
     * Whether each selector's popup counts as open; it drives the arrow icon and is reset by every
     * way a popup closes.
     */
    private boolean isClickFloor = false, isClickState = false;
    private List<SearchRoomBean> roomBeanList = new ArrayList<>();
    private String storeName;
    /**
     * Highlighted rows handed to the popup adapters when a popup is built, so reopening shows the
     * last choice. selectStateIndex starts at 0, the catch-all state.
     */
    private int selectStoreIndex = 0, selectRoomIndex = 0, selectStateIndex;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        MLogUtils.e(Tag, "onCreateView");
        View view = inflater.inflate(R.layout.fragment_home_receive_rent, null);
        pageLoadMessage = new CapacityState();
        pageLoadMessage.setRows(1);
        // Cleared first because the fragment instance, and so this field, can outlive its view; a
        // second onCreateView would otherwise repeat the entries. A row's position here later
        // becomes the_day.
        statesList.clear();
        statesList.add("全部");
        statesList.add("逾期未收");
        statesList.add("今日收租");
        floorLine=view.findViewById(R.id.floor_line);
        floor_text = (TextView) view.findViewById(R.id.floor_tv);
        state_text = (TextView) view.findViewById(R.id.state_tv);
        floorIv = (ImageView) view.findViewById(R.id.floor_iv);
        stateIv = (ImageView) view.findViewById(R.id.state_iv);
        floorSelectView = (LinearLayout) view.findViewById(R.id.floor_select_view);
        stateSelectView = (LinearLayout) view.findViewById(R.id.state_select_view);

        receiveRentLv = (LoadMoreListview) view.findViewById(R.id.receive_rent_lv);
        easyLayoutSearch = (EasyLayerFrameLayout) view.findViewById(R.id.easyLayout_search);
        pullLayoutList = (DefaultPullRefreshLayout) view.findViewById(R.id.pullLayout_list);
        // The adapter gets this fragment as its item-click target, which leads to
        // onAdapterItemOnClick.
        adapter = new ReceiveRentBillAdapter(data, getContext(), this);
        receiveRentLv.setAdapter(adapter);

        receiveRentLv.setPullLoadEnable(true);
        receiveRentLv.setListViewLoadMoreListener(this);
        // Retrying from either error view reloads the list from page 1.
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
        pullLayoutList.setPullRefreshListenerAndView(this, receiveRentLv);
        easyLayoutSearch.setNetWorkErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pageLoadMessage.setRows(1);
                showLoadingData();
            }
        });
        floorSelectView.setOnClickListener(this);
        stateSelectView.setOnClickListener(this);
        // Only buildings are fetched here, and the room list starts with just its catch-all entry.
        // The first bill request comes from onResume, which runs after the view is created.
        getAllStoriedsMessage();
        initRooms();
        MobclickAgent.onEvent(getActivity(), "rentView");
        return view;
    }

    /**
     * Each bar toggles: the first tap flips the arrow and opens the popup, a second tap only flips
     * it back. The building popup opens only once storiedsList has entries, which happens after
     * the building reply; before that the tap only changes the icon.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.floor_select_view:
                if (!isClickFloor) {
                    floorIv.setImageResource(R.drawable.rent_floor_select_icon);
                    isClickFloor = true;
                    if (storiedsList.size() > 0) {
                        showStoreListView();
                    }
                } else {
                    floorIv.setImageResource(R.drawable.rent_floor_unselect_icon);
                    isClickFloor = false;
                }
                break;
            case R.id.state_select_view:
                if (!isClickState) {
                    stateIv.setImageResource(R.drawable.rent_floor_select_icon);
                    isClickState = true;
                    showStateListView();
                } else {
                    stateIv.setImageResource(R.drawable.rent_floor_unselect_icon);
                    isClickState = false;
                }

                break;
        }
    }

    /**
     * Parses service_list into buildings. A missing or non-integer total_room is skipped for that
     * entry only. Any other parse failure stops the loop and returns the buildings read so far,
     * which may be none.
     */
    private ArrayList<HouserStorieds> getAllStoriedFromJson(String json) {
        ArrayList<HouserStorieds> list = new ArrayList<>();
        try {
            JSONObject jsonObject = new JSONObject(json);
            JSONArray service_list = jsonObject.getJSONArray("service_list");
            int length = service_list.length();
            for (int i = 0; i < length; i++) {
                JSONObject jsonObject1 = service_list.getJSONObject(i);
                HouserStorieds floor = new HouserStorieds();
                floor.setStoried_id(jsonObject1.getString("storied_id"));
                floor.setStoried_name(jsonObject1.getString("storied_name"));
                floor.setStoried_address(jsonObject1.getString("storied_address"));
                try {
                    floor.setTotal_room(jsonObject1.getInt("total_room"));
                } catch (Exception e) {
                    e.printStackTrace();
                }
                list.add(floor);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return list;
    }

    /**
     * The reply is handled in the showStorieds branch of requestSucceedResult.
     */
    private void getAllStoriedsMessage() {
        ArrayMap<String, Object> translateParams = new ArrayMap<>();
        translateParams.put("access_token", ConfigUtils.getAccess_token());
        httpRequestUtil.submitHttpRequest_PostRequest(NetUrlUtils.setUrl("/House/showStorieds.html"), translateParams);
    }

    /**
     * Sends the current filters, with pageLoadMessage's page as p. The reply appends its rows to
     * data, so callers that start over set page 1 and clear data first.
     */
    private void getRentBill() {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("access_token", ConfigUtils.getAccess_token());
        params.put("storied_id", storied_id);
        params.put("p", pageLoadMessage.getRows());
        params.put("room_id", room_id);
        params.put("the_day", the_day);
        httpRequestUtil.submitHttpRequest_PostRequest(NetUrlUtils.setUrl("/Bill/billNoPay.html"), params);
    }

    /**
     * Uses storied_id as it is at call time; the reply replaces roomBeanList in
     * requestSucceedResult.
     */
    private void getRoomInFloor() {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("access_token", ConfigUtils.getAccess_token());
        params.put("storied_id", storied_id);
        httpRequestUtil.submitHttpRequest_PostRequest(NetUrlUtils.setUrl("/House/showRoomInStoried.html"), params);
    }

    /**
     * Resets the room choices to the single catch-all entry, whose empty room_id is what the room
     * filter gets when that entry is picked.
     */
    private void initRooms() {
        if (!roomBeanList.isEmpty()) {
            roomBeanList.clear();
        }
        SearchRoomBean searchRoomBean = new SearchRoomBean();
        searchRoomBean.setRoom_sn("全部");
        searchRoomBean.setRoom_id("");
        roomBeanList.add(searchRoomBean);
    }

    /**
     * Drops shown rows before the request so the reply's rows are not appended to a stale page,
     * and requests page 1, since the rows of every earlier page are gone.
     */
    private void showLoadingData() {
        // Shows the loading view before the rows are emptied and the request goes out.
        easyLayoutSearch.showLoadingView();
        if (!data.isEmpty()) {
            data.clear();
        }
        pageLoadMessage.setRows(1);
        getRentBill();
    }


    /**
     * Builds a fresh popup on each call, with the stored selectStateIndex highlighted. Picking a
     * row sets the_day from its position, clears the rows and reloads page 1. Touching the blank
     * area or dismissing only closes the popup and resets the arrow.
     */
    private void showStateListView() {
        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.dropdownstates_popupwindow, null);
        pw1 = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pw1.setFocusable(true);
        pw1.setTouchable(true);
        pw1.setBackgroundDrawable(new BitmapDrawable());
        pw1.setOutsideTouchable(true);
        final ListView stateListView = (ListView) popupView.findViewById(R.id.listView);
        View blankView = popupView.findViewById(R.id.blank_view);
        final FloorStateAdapter adapter = new FloorStateAdapter(statesList, selectStateIndex, getContext());
        stateListView.setAdapter(adapter);
        stateListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                selectStateIndex = position;
                stateIv.setImageResource(R.drawable.rent_floor_unselect_icon);
                isClickState=false;
                adapter.clearSelection(position);
                adapter.notifyDataSetChanged();
                // The position becomes the_day: 0 sends the empty string, 1 sends "1" and 2 sends
                // "2", in the order statesList was filled.
                if(position==0){
                    the_day="";
                }else {
                    the_day=position+"";
                }
                state_text.setText(statesList.get(position));
                pw1.dismiss();
                // Rows are dropped before the request so the reply fills an empty list; otherwise
                // page 1 of the new filter would be appended after the old filter's rows.
                data.clear();
                easyLayoutSearch.showLoadingView();
                pageLoadMessage.setRows(1);
                getRentBill();


            }
        });
        blankView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pw1.dismiss();
                stateIv.setImageResource(R.drawable.rent_floor_unselect_icon);
                isClickState = false;
            }
        });
        // Runs on every close, including the back key and outside touches, so the arrow and flag
        // never stay in the open state.
        pw1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                pw1.dismiss();
                stateIv.setImageResource(R.drawable.rent_floor_unselect_icon);
                isClickState = false;

            }
        });
        pw1.showAsDropDown(floorLine, 0, 0);

    }


    /**
     * Opens a two-list popup: buildings on one side, the rooms of the chosen building on the
     * other. With a building already chosen, it asks for that building's rooms again, since a room
     * pick resets roomBeanList to the catch-all entry. The reply refills the list shown by
     * adapter_room.
     */
    private void showStoreListView() {
        // Kept from the last building tap unless all buildings are selected.
        if (selectStoreIndex == 0) {
            storeName = "全部楼盘";
        }
        if (selectStoreIndex == 0) {
            roomBeanList.clear();
            initRooms();
        } else {
            getRoomInFloor();
        }

        View popupView = LayoutInflater.from(getContext()).inflate(R.layout.dropdownlist_popupwindow, null);
        pw = new PopupWindow(popupView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
        pw.setFocusable(true);
        pw.setTouchable(true);
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setOutsideTouchable(true);
        final ListView listView = (ListView) popupView.findViewById(R.id.listView);
        final ListView roomListView = (ListView) popupView.findViewById(R.id.listView_room);
        View blankView = popupView.findViewById(R.id.blank_view);
        // Kept in a field because the room reply in requestSucceedResult redraws it after this
        // method has returned.
        adapter_room = new FloorListRoomAdapter(roomBeanList, selectRoomIndex, getContext());
        roomListView.setAdapter(adapter_room);


        final FloorListAdapter adapter = new FloorListAdapter(storiedsList, selectStoreIndex, getContext());
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                MLogUtils.e(Tag, "listView position:" + position);
                // A building tap moves the highlight and resets the room highlight to row 0, the
                // catch-all, because the old room index belongs to the previous building's list.
                adapter.clearSelection(position);
                adapter.notifyDataSetChanged();
                adapter_room.clearSelection(selectRoomIndex);
                selectRoomIndex = 0;
                adapter_room.setSelectRoomIndex(0);
                adapter_room.notifyDataSetChanged();

                // The catch-all building clears the building filter and cuts the room list back to
                // its single entry without a request.
                if (position == 0) {
                    storied_id = "";
                    initRooms();
                    storeName = "全部楼盘";
                    floor_text.setText("全部楼盘 全部");
                    adapter_room.notifyDataSetChanged();
                } else {
                    storied_id = storiedsList.get(position).getStoried_id();
                    // Names longer than seven characters are cut to their first five plus "..." so
                    // the label fits. A nine-character name shows as five characters and the dots,
                    // while a seven-character name is kept whole. The check also keeps
                    // substring(0, 5) in range.
                    if (storiedsList.get(position).getStoried_name().length() > 7) {
                        storeName = storiedsList.get(position).getStoried_name().substring(0, 5) + "...";
                        floor_text.setText(storeName + " 全部");
                    } else {
                        storeName = storiedsList.get(position).getStoried_name();
                        floor_text.setText(storeName + " 全部");
                    }
                    getRoomInFloor();
                }

                // The room filter is emptied and page 1 is reloaded without closing the popup, so
                // a room can be picked next from the list that the room reply fills.
                selectStoreIndex = position;
                room_id = "";
                pageLoadMessage.setRows(1);
                data.clear();
                getRentBill();
            }
        });
        roomListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                floorIv.setImageResource(R.drawable.rent_floor_unselect_icon);
                isClickFloor = false;
                // The position indexes roomBeanList, the list the room adapter shows, so the
                // picked entry's room_id becomes the filter; the catch-all row gives an empty id.
                room_id = roomBeanList.get(position).getRoom_id();
                easyLayoutSearch.showLoadingView();
                floor_text.setText(storeName + " " + roomBeanList.get(position).getRoom_sn());
                pageLoadMessage.setRows(1);
                data.clear();
                getRentBill();
                // Runs after the label was read from roomBeanList.get(position), because it
                // discards every entry but the catch-all; the next opening of this popup refetches
                // the rooms.
                initRooms();
                adapter_room.notifyDataSetChanged();
                pw.dismiss();
                // Stored after the reset, so reopening highlights this position in the refetched
                // list.
                selectRoomIndex = position;
            }
        });
        blankView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                pw.dismiss();
                floorIv.setImageResource(R.drawable.rent_floor_unselect_icon);
                isClickFloor = false;
            }
        });
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                pw.dismiss();
                floorIv.setImageResource(R.drawable.rent_floor_unselect_icon);
                isClickFloor = false;

            }
        });
        pw.showAsDropDown(floorLine, 0, 0);

    }


    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Closes any popup still showing, so it is not left attached after the fragment's views
        // are gone.
        if (pw != null) {
            pw.dismiss();
        }
        if (pw1 != null) {
            pw1.dismiss();
        }
    }

    @Override
    public void onLoadMoreData() {
        // selected blocks a second load-more while one is pending. The first call moves the page
        // from 2 to 3 and sets the flag; a call before the reply shows a wait hint instead. The
        // reply clears the flag, and a failure also moves the page back to 2.
        if (pageLoadMessage.isSelected()) {
            receiveRentLv.setShowLoadMoreFailHintAndTryAgainView("--请稍后--");
        } else {
            pageLoadMessage.setRows(pageLoadMessage.getRows() + 1);
            pageLoadMessage.setSelected(true);
            getRentBill();
        }
    }

    @Override
    public void onPullRefreshData() {
        // Notifies the adapter at once so the list empties during the refresh, and resets the
        // footer so load-more works again after an earlier end-of-data state.
        data.clear();
        adapter.notifyDataSetChanged();
        receiveRentLv.setRegainMoreDateNeedLoad();
        pageLoadMessage.setRows(1);
        getRentBill();
    }

    @Override
    public void onAdapterItemOnClick(int sectionNum, int normalNum) {
        // normalNum indexes data, the same list the adapter shows; the chosen row's period_id goes
        // to the detail screen as "periodId".
        Intent intent=new Intent(getContext(),RentBillDetailActivity.class);
        intent.putExtra("periodId",data.get(normalNum).getPeriod_id());
        getContext().startActivity(intent);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 on every resume, which also gives the first load after onCreateView. With
        // no network it shows the network-error view and sends nothing.
        if (AppUtils.netNull()) {
            MLogUtils.e("jk", "onResume");
            easyLayoutSearch.showNetWorkErrorView();
        } else {
            pageLoadMessage.setRows(1);
            showLoadingData();
        }
    }

    @Override
    public void requestFailureMessage(String url, RequestFailureCode failureCode) {
        // Shared by all three requests and by parse errors in the bill branch, which pass a null
        // code. Which error view shows depends on connectivity at that moment.
        if (AppUtils.netNull()) {
            easyLayoutSearch.showNetWorkErrorView();
        } else {
            easyLayoutSearch.showGetDataErrorView();
        }
        pullLayoutList.refreshComplete();
        // Only a failed bill load-more rolls the page back, so the next load-more asks for the
        // same page again.
        if (url.contains("/Bill/billNoPay.html") && pageLoadMessage.isSelected()) {
            pageLoadMessage.setSelected(false);
            pageLoadMessage.setRows(pageLoadMessage.getRows() - 1);
        }
    }

    @Override
    public void requestSucceedResult(String url, String result) {
        // Read once for all three endpoints. Each branch parses only for the codes it lists; the
        // bill branch also settles its views on other codes.
        int code = JsonUtil.getRequestCode(getContext(), result);
        if (url.contains("/Bill/billNoPay.html")) {
            // Only code 2000 parses rows. The total comes from count, and the pending flag clears
            // before any rows are added.
            if (code == 2000) {
                MLogUtils.e(Tag, "BILLNOPAY:" + result);
                ReceiveRentBillBean bean;
                try {
                    pullLayoutList.refreshComplete();
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray array = jsonObject.getJSONArray("service_list");
                    JSONObject serviceExtra = jsonObject.getJSONObject("service_extra");
                    String size = serviceExtra.getString("size");
                    String count = serviceExtra.getString("count");
                    String curpage = serviceExtra.getString("curpage");
                    MLogUtils.e("jk", "size:" + size);
                    MLogUtils.e("jk", "count:" + count);
                    MLogUtils.e("jk", "curpage:" + curpage);
                    pageLoadMessage.setTotal(Integer.parseInt(count));
                    pageLoadMessage.setSelected(false);
                    // Rows are appended, so earlier pages stay in the list; an empty array shows
                    // the no-data view instead.
                    if (array.length() > 0) {
                        receiveRentLv.loadMoreDataComplete();
                        easyLayoutSearch.showNormalView();
                        pullLayoutList.refreshComplete();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject jsonObject1 = array.getJSONObject(i);
                            // Rows without the_day get "0". This local belongs to one row and is
                            // separate from the the_day filter field.
                            String the_day = "0";
                            if (jsonObject1.has("the_day")) {
                                the_day = jsonObject1.getString("the_day");
                            } else {
                                the_day = "0";
                            }
                            String period_id = jsonObject1.getString("period_id");
                            String order_storied_name = jsonObject1.getString("order_storied_name");
                            String order_room_sn = jsonObject1.getString("order_room_sn");
                            String order_tenant_name = jsonObject1.getString("order_tenant_name");
                            String period_rent_day = jsonObject1.getString("period_rent_day");
                            String period_num = jsonObject1.getString("period_num");
                            String period_start_time = jsonObject1.getString("period_start_time");
                            String period_end_time = jsonObject1.getString("period_end_time");
                            String order_room_id = jsonObject1.getString("order_room_id");
                            String have_pay = jsonObject1.getString("have_pay");
                            String amount = jsonObject1.getString("amount");
                            bean = new ReceiveRentBillBean();
                            bean.setAmount(amount);
                            bean.setHave_pay(have_pay);
                            bean.setOrder_room_id(order_room_id);
                            bean.setPeriod_end_time(period_end_time);
                            bean.setPeriod_start_time(period_start_time);
                            bean.setPeriod_num(period_num);
                            bean.setPeriod_rent_day(period_rent_day);
                            bean.setOrder_tenant_name(order_tenant_name);
                            bean.setOrder_room_sn(order_room_sn);
                            bean.setOrder_storied_name(order_storied_name);
                            bean.setPeriod_id(period_id);
                            bean.setThe_day(the_day);
                            data.add(bean);
                        }
                        adapter.notifyDataSetChanged();
                    } else {
                        pullLayoutList.refreshComplete();
                        easyLayoutSearch.showRentNoDataView();
                    }
                    // More pages exist while page size times the current page is below the total.
                    // Size 10, curpage 2 and count 25 give 20 < 25, so load-more stays on. With
                    // count 20 the product is 20, so the footer switches to its no-more-data
                    // state.
                    int sumSize = Integer.parseInt(size) * Integer.parseInt(curpage);
                    if (sumSize < pageLoadMessage.getTotal()) {
                        receiveRentLv.setRegainMoreDateNeedLoad();
                        receiveRentLv.setPullLoadEnable(true);
                    } else {
                        receiveRentLv.loadMoreDataComplete();
                        receiveRentLv.setNoMoreDateNeedLoad("---没有更多的数据---");
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    adapter.notifyDataSetChanged();
                    requestFailureMessage(url, null);
                }

            } else {
                // Other codes roll back a pending load-more the same way a failure does, and keep
                // showing the list if earlier rows are loaded.
                pullLayoutList.refreshComplete();
                if (pageLoadMessage.isSelected()) {
                    pageLoadMessage.setSelected(false);
                    pageLoadMessage.setRows(pageLoadMessage.getRows() - 1);
                }
                receiveRentLv.loadMoreDataComplete();
                if (data.isEmpty()) {
                    easyLayoutSearch.showRentNoDataView();
                } else {
                    easyLayoutSearch.showNormalView();
                }
            }
        } else if (url.contains("/House/showStorieds.html")) {
            // Code 5100 leaves only the catch-all building. Code 2000 puts the catch-all first and
            // the parsed buildings after it, so index 0 is the catch-all either way. Other codes
            // leave storiedsList as it was.
            if (code == 5100) {
                if (storiedsList != null) {
                    storiedsList.clear();
                    HouserStorieds storieds = new HouserStorieds();
                    storieds.setStoried_id("");
                    storieds.setStoried_name("全部楼盘");
                    storiedsList.add(storieds);
                }
            } else if (code == 2000) {
                MLogUtils.e("jk", "ALLSTORELIST:" + result);
                ArrayList<HouserStorieds> allStoriedFromJson = getAllStoriedFromJson(result);
                if (storiedsList != null) {
                    storiedsList.clear();
                } else {
                    storiedsList = new ArrayList<>();
                }
                HouserStorieds storieds = new HouserStorieds();
                storieds.setStoried_id("");
                storieds.setStoried_name("全部楼盘");
                storiedsList.add(storieds);
                if (allStoriedFromJson != null && !allStoriedFromJson.isEmpty()) {
                    storiedsList.addAll(allStoriedFromJson);
                }
            }
        } else if (url.contains("/House/showRoomInStoried.html")) {
            MLogUtils.e(Tag, "SEARCHROOMINFLOOR:" + result);
            // Code 2000 rebuilds roomBeanList from the reply and puts the catch-all at index 0,
            // which matches selectRoomIndex being reset to 0. An empty array or code 5100 leaves
            // only the catch-all.
            if (code == 2000) {
                roomBeanList.clear();
                try {
                    JSONObject jsonObject = new JSONObject(result);
                    JSONArray array = jsonObject.getJSONArray("service_list");
                    if (array.length() > 0) {
                        roomBeanList.clear();
                        for (int i = 0; i < array.length(); i++) {
                            JSONObject object = array.getJSONObject(i);
                            String room_id = object.getString("room_id");
                            String room_sn = object.getString("room_sn");
                            SearchRoomBean roomBean = new SearchRoomBean();
                            roomBean.setRoom_id(room_id);
                            roomBean.setRoom_sn(room_sn);
                            roomBeanList.add(roomBean);
                        }
                        SearchRoomBean roomBean = new SearchRoomBean();
                        roomBean.setRoom_sn("全部");
                        roomBean.setRoom_id("");
                        // Inserted after the loop so it sits at index 0, ahead of every room the
                        // reply listed.
                        roomBeanList.add(0, roomBean);
                        adapter_room.notifyDataSetChanged();

                    } else {
                        roomBeanList.clear();
                        SearchRoomBean roomBean = new SearchRoomBean();
                        roomBean.setRoom_sn("全部");
                        roomBean.setRoom_id("");
                        roomBeanList.add(0, roomBean);
                        adapter_room.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            } else if (code == 5100) {
                roomBeanList.clear();
                SearchRoomBean roomBean = new SearchRoomBean();
                roomBean.setRoom_sn("全部");
                roomBean.setRoom_id("");
                roomBeanList.add(0, roomBean);
                adapter_room.notifyDataSetChanged();
            }

        }
    }
}
