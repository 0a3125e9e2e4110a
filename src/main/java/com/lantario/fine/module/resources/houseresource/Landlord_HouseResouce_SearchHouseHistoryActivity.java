/*
 * Searches rooms by the text typed in the field and lists the matches; when the field is empty it
 * shows the searches stored in the local database instead. Typing restarts a one-second timer on
 * the main-thread handler, and only when it fires is the current text posted to the search
 * endpoint. The result and history lists are the same instances their adapters hold, so each
 * refresh clears and refills them in place and then notifies. Tapping a row requests that room's
 * status, and a successful status reply opens the room detail screen and closes this one. Both
 * requests report to the same two callbacks, which tell them apart by URL.
 */
package com.lantario.fine.module.resources.houseresource;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.lantario.fine.R;
import com.lantario.fine.bean.HouseResource;
import com.lantario.fine.common.BasicActivity;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.db.SearchHouseInfoDao;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.module.resources.adapter.AdapterItemOnClickListener;
import com.lantario.fine.module.resources.adapter.SearcHouseInfoAdapter;
import com.lantario.fine.module.resources.adapter.SearcHouseInfoHistoryAdapter;
import com.lantario.fine.module.resources.entity.SearchHouseInfo;
import com.lantario.fine.ui.customview.EasyLayerFrameLayout;
import com.lantario.fine.ui.customview.dialog.ActionWaitDialog;
import com.lantario.fine.utils.BasicUtil;
import com.lantario.fine.utils.HttpRequestUtil;
import com.lantario.fine.utils.JsonUtil;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.OwerToastShow;
import com.lantario.fine.utils.RequestFailureCode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 房东版搜索房间页面
 */
public class Landlord_HouseResouce_SearchHouseHistoryActivity extends BasicActivity implements TextWatcher, View.OnClickListener, AdapterItemOnClickListener, HttpRequestUtil.HttpRequestResultInterface {

    private EditText et_house_info;
    private ListView lv_searchHistory, lv_searchResult;
    /**
     * Switches the search area between the loading, normal, no-data, network-error and data-error
     * states.
     */
    private EasyLayerFrameLayout easyLayout_search;

    /**
     * Inflated once by getNormalNoResultView, and the same view is reused each time the no-data
     * view is set.
     */
    private View normalNoResultView;

    /**
     * One helper sends both the search and the room-status request, and each reply reaches
     * requestSucceedResult or requestFailureMessage with its URL.
     */
    private HttpRequestUtil httpRequestUtil = new HttpRequestUtil(this);
    private SearcHouseInfoAdapter searcHouseInfoAdapter;
    /**
     * The result adapter holds this exact instance, so it is cleared and refilled rather than
     * replaced, and item-click positions index into it.
     */
    private List<SearchHouseInfo> houseInfoList = new ArrayList<SearchHouseInfo>();
    private SearcHouseInfoHistoryAdapter historyAdapter;
    /**
     * Held by the history adapter in the same way. getSearchHistoryFromDb refills it from the DAO.
     */
    private ArrayList<SearchHouseInfo> historyList = new ArrayList<>();

    private SearchHouseInfoDao searchHouseInfoDao;//数据库存储
    private ActionWaitDialog waitDialog;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_landlord__house_resouce__search_house);
        // The DAO must exist before getSearchHistoryFromDb runs, and initView must run first
        // because that method changes view visibility.
        searchHouseInfoDao = new SearchHouseInfoDao(this);
        initView();
        getSearchHistoryFromDb();
        // The adapters are created after the history load, so the history adapter starts with the
        // stored entries already in its list.
        searcHouseInfoAdapter = new SearcHouseInfoAdapter(this, houseInfoList, this);
        lv_searchResult.setAdapter(searcHouseInfoAdapter);
        historyAdapter = new SearcHouseInfoHistoryAdapter(this, historyList, this);
        lv_searchHistory.setAdapter(historyAdapter);

        MobclickAgent.onEvent(this, "roomsearchView");//统计搜索房间页面人数
    }

    private void initView() {
        findViewById(R.id.cancel_text).setOnClickListener(this);
        et_house_info = (EditText) findViewById(R.id.et_house_info);

        lv_searchHistory = (ListView) findViewById(R.id.lv_search_history);
        findViewById(R.id.btn_clear_searchHistory).setOnClickListener(this);

        lv_searchResult = (ListView) findViewById(R.id.lv_search_result);

        easyLayout_search = (EasyLayerFrameLayout) findViewById(R.id.easyLayout_search);
        easyLayout_search.setNoDataShowView(getNormalNoResultView());

        et_house_info.addTextChangedListener(this);

        // The retry from the network-error view runs the search again with whatever text the field
        // holds at that moment.
        easyLayout_search.setNetWorkErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getServerHouseData(et_house_info.getText().toString());
            }
        });
        easyLayout_search.setGetDataErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                easyLayout_search.showLoadingView();
                getServerHouseData(et_house_info.getText().toString());
            }
        });
        findViewById(R.id.btn_clear_searchHistory).setOnClickListener(this);
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Created while the activity is being built, so it posts to the main looper and the runnable
     * can touch views.
     */
    private Handler mHandler = new Handler();

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        // For non-empty text the pending search is cancelled and rescheduled. For example, typing
        // "a", "b" and "c" less than a second apart sends one request, for "abc", one second after
        // the last key.
        if (s.length() > 0) {
            findViewById(R.id.ll_searchHistory).setVisibility(View.GONE);
            lv_searchResult.setVisibility(View.VISIBLE);
            // 输入停顿后再搜索
            mHandler.removeCallbacks(runnable);
            mHandler.postDelayed(runnable, 1 * 1000);
        } else {
            // For empty text the pending runnable is not removed, but it re-checks the text and
            // sends nothing. The results are cleared and the history is reloaded, which hides the
            // history area if the database returns nothing.
            lv_searchResult.setVisibility(View.GONE);
            findViewById(R.id.ll_searchHistory).setVisibility(View.VISIBLE);
            if ((houseInfoList != null) && (houseInfoList.size() > 0)) {
                houseInfoList.clear();
            }
            searcHouseInfoAdapter.notifyDataSetChanged();
            getSearchHistoryFromDb();
        }
    }

    /**
     * Reads the field when it fires rather than when it was scheduled, so only the latest text is
     * searched.
     */
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                String serachStr = et_house_info.getText().toString();
                if (!TextUtils.isEmpty(serachStr)) {
                    getServerHouseData(serachStr);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 服务器搜索
     *
     * @param searchStr
     */
    private void getServerHouseData(String searchStr) {
        // The loading view stays until a callback replaces it with the normal, no-data or an error
        // view.
        easyLayout_search.showLoadingView();
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("access_token", ConfigUtils.getAccess_token());
        params.put("str", searchStr);
        httpRequestUtil.submitHttpRequest_PostRequest(NetUrlUtils.setUrl("/Bill/findStoriedHouse.html"), params);
    }

    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Drops any search still pending, so no request is sent for an activity that is already
        // destroyed.
        mHandler.removeCallbacks(runnable);
    }

    /**
     * 将查询的json数据封装到list
     *
     * @param json
     * @return
     */
    private List<SearchHouseInfo> getHouseDateFromJson(String json) {
        // Returns a new list that the caller copies into houseInfoList. It is empty when parsing
        // fails before the loop. Because the try surrounds the whole loop, an item missing a field
        // stops parsing, but the items added before it are kept; if item 3 of 5 fails, items 1 and
        // 2 are returned.
        List<SearchHouseInfo> houseInfoList = new ArrayList<SearchHouseInfo>();
        try {
            JSONObject object = new JSONObject(json);
            JSONArray service_list = object.getJSONArray("service_list");
            if (service_list != null && service_list.length() > 0) {
                for (int i = 0; i < service_list.length(); i++) {
                    SearchHouseInfo listbean = new SearchHouseInfo();
                    JSONObject object1 = service_list.getJSONObject(i);
                    listbean.setRoom_id(object1.getString("room_id"));
                    listbean.setRoom_sn(object1.getString("room_sn"));
                    listbean.setStoried_name(object1.getString("storied_name"));
                    houseInfoList.add(listbean);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return houseInfoList;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.cancel_text:
                finish();
                break;
            case R.id.btn_clear_searchHistory:
                // Clears both the database and the in-memory list, then hides the whole history
                // area.
                searchHouseInfoDao.cleanAllMessage();
                if ((historyList != null) && (historyList.size() > 0)) {
                    historyList.clear();
                }
                historyAdapter.notifyDataSetChanged();
                findViewById(R.id.ll_searchHistory).setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    @Override
    public void onAdapterItemOnClick(int typeId, int position) {
        switch (typeId) {
            case 0:
                // The result is saved to history before the status request, so it is stored even
                // if that request later fails.
                searchHouseInfoDao.insertAndUpdateJsonMessage(houseInfoList.get(position));
                getHouseStatus(houseInfoList.get(position).getRoom_id());
                break;
            case 1:
                getHouseStatus(historyList.get(position).getRoom_id());
                break;
            default:
                break;
        }
    }

    /**
     * 获取该房间的状态
     */
    private void getHouseStatus(String room_id) {
        // Created on first use and reused for later taps.
        if (null == waitDialog)
            waitDialog = new ActionWaitDialog(this, false);
        waitDialog.setDiaLogMessage("正在跳转...");
        waitDialog.show();
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("access_token", ConfigUtils.getAccess_token());
        params.put("room_id", room_id);
        httpRequestUtil.submitHttpRequest_PostRequest(NetUrlUtils.setUrl("/Bill/getRoomStatus.html"), params);
    }

    @Override
    public void requestSucceedResult(String url, String answerResult) {
        // Any code other than 2000 is handled as a failure for both URLs.
        int requestCode = JsonUtil.getRequestCode(this, answerResult);
        if (requestCode != 2000) {
            if (url.contains("/Bill/findStoriedHouse.html")) {
                // For the search, code 5100 shows the no-data view and any other code shows the
                // server's hint as a toast.
                if (requestCode == 5100) {
                    easyLayout_search.setNoDataShowView(getNormalNoResultView());
                    easyLayout_search.showNoDataView();
                } else {
                    OwerToastShow.show(JsonUtil.getRequestMessageHint(answerResult));
                }
            }
            if (url.contains("/Bill/getRoomStatus.html")) {
                // A failed status reply dismisses the wait dialog and shows the server's hint.
                if (null != waitDialog && waitDialog.isShowing())
                    waitDialog.dismiss();
                OwerToastShow.show(JsonUtil.getRequestMessageHint(answerResult));
            }
        } else {
            if (url.contains("/Bill/findStoriedHouse.html")) {
                // Forces the results to show and the history to hide, whatever onTextChanged set
                // while the request was in flight.
                findViewById(R.id.ll_searchHistory).setVisibility(View.GONE);
                lv_searchResult.setVisibility(View.VISIBLE);
                List<SearchHouseInfo> houseInfo = getHouseDateFromJson(answerResult);
                // The list is cleared before refilling, so results from an earlier search never
                // mix with the new ones.
                if ((houseInfoList != null) && (houseInfoList.size() > 0)) {
                    houseInfoList.clear();
                }
                // An empty or unparsable reply falls through to the no-data view.
                if ((houseInfo != null) && (houseInfo.size() > 0)) {
                    easyLayout_search.showNormalView();
                    houseInfoList.addAll(houseInfo);
                    searcHouseInfoAdapter.notifyDataSetChanged();
                } else {
                    easyLayout_search.setNoDataShowView(getNormalNoResultView());
                    easyLayout_search.showNoDataView();
                }
            }
            if (url.contains("/Bill/getRoomStatus.html")) {
                try {
                    // Builds a HouseResource from the reply's service_extra object and passes it
                    // to the detail screen under the key "houseResource".
                    HouseResource houseResource = new HouseResource();
                    JSONObject extraJObj = new JSONObject(answerResult)
                            .getJSONObject("service_extra");
                    houseResource.setHouse_id(JsonUtil
                            .getSelectStateTryCatchReturnString(extraJObj, "", null));
                    houseResource.setRoom_id(JsonUtil
                            .getSelectStateTryCatchReturnString(extraJObj, "room_id", null));
                    houseResource.setOrder_id(JsonUtil
                            .getSelectStateTryCatchReturnString(extraJObj, "order_id", null));
                    houseResource.setHouse_rent_status(JsonUtil
                            .getSelectStateTryCatchReturnInt(extraJObj, "room_status", 0));
                    houseResource.setIsExit(JsonUtil
                            .getSelectStateTryCatchReturnString(extraJObj, "exit_ch", ""));

                    Intent intent = new Intent(this, Landlord_PublishHouse_HouseDetailsActivity.class);
                    intent.putExtra("houseResource", houseResource);
                    // The dialog is dismissed before the detail screen starts. finish() then
                    // removes this screen, so going back skips the search.
                    if (null != waitDialog && waitDialog.isShowing())
                        waitDialog.dismiss();
                    startActivity(intent);
                    finish();
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    @Override
    public void requestFailureMessage(String url, RequestFailureCode failureCode) {
        // The error hint is shown for every failure. A failed status request only dismisses the
        // dialog and leaves the search area untouched.
        BasicUtil.showRequestErrorHintMessage(failureCode);
        if (url.contains("/Bill/getRoomStatus.html")) {
            if (null != waitDialog && waitDialog.isShowing())
                waitDialog.dismiss();
            return;
        }
        // A failure of the search request updates the search area. Only a connect failure shows the
        // network-error view, whose retry re-runs the search with the current text.
        switch (failureCode) {
            case NETWORK_CONNECT_FAILURE:
                easyLayout_search.showNetWorkErrorView();
                break;
            default:
                easyLayout_search.showGetDataErrorView();
                break;
        }
    }

    /**
     * 获取搜索历史记录
     */
    private void getSearchHistoryFromDb() {
        // Clearing first keeps repeated calls, one per time the field is emptied, from duplicating
        // entries.
        if ((historyList != null) && (historyList.size() > 0)) {
            historyList.clear();
        }
        ArrayList<SearchHouseInfo> search = searchHouseInfoDao.getJsonStrFromDB();
        // With stored entries the history area is shown and the results hidden; with none the
        // history area is hidden.
        if ((search != null) && (search.size() > 0)) {
            findViewById(R.id.ll_searchHistory).setVisibility(View.VISIBLE);
            lv_searchResult.setVisibility(View.GONE);
            historyList.addAll(search);
            MLogUtils.e("数据库", historyList.size());
        } else {
            findViewById(R.id.ll_searchHistory).setVisibility(View.GONE);
        }
    }

    /**
     * @return 搜索为空时显示的视图
     */
    private View getNormalNoResultView() {
        if (normalNoResultView == null) {
            // Inflated with no parent so that EasyLayerFrameLayout can attach the view itself.
            normalNoResultView = LayoutInflater.from(this).inflate(R.layout.attach_public_nodatabase, null);
            TextView tv_noDataHint = (TextView) normalNoResultView.findViewById(R.id.tv_noDataHint);
            tv_noDataHint.setText("没有找到相关房源");
        }
        return normalNoResultView;
    }


}
