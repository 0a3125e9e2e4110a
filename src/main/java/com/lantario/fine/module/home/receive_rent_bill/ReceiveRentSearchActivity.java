/*
 * Searches houses by free text and lists the matching rooms, each opening that room's bill screen.
 * Text changes are debounced through handler: each non-empty edit cancels anything pending and
 * schedules runnable 1500 ms later. runnable then posts the trimmed text held in search_str to the
 * findHouse endpoint. A successful non-empty response replaces data with the parsed rooms, while
 * transport failures, non-2000 codes and parse errors show the get-data error view, whose retry
 * repeats the last query. Clearing the text empties the list and cancels a search that has not yet
 * fired.
 */
package com.lantario.fine.module.home.receive_rent_bill;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.lantario.fine.R;
import com.lantario.fine.common.BasicActivity;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.module.home.adapter.ReceiveRentSearchAdapter;
import com.lantario.fine.module.home.entity.ReceiveRentSearchHouseBean;
import com.lantario.fine.module.resources.adapter.AdapterItemOnClickListener;
import com.lantario.fine.ui.customview.EasyLayerFrameLayout;
import com.lantario.fine.utils.HttpRequestUtil;
import com.lantario.fine.utils.JsonUtil;
import com.lantario.fine.utils.RequestFailureCode;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

public class ReceiveRentSearchActivity extends BasicActivity implements View.OnClickListener, AdapterItemOnClickListener, HttpRequestUtil.HttpRequestResultInterface {
    private LinearLayout btnBackView, deleteView;
    private String Tag = "ReceiveRentSearchActivity";
    private EasyLayerFrameLayout easyLayout_search;
    private HttpRequestUtil httpRequestUtil = new HttpRequestUtil(this);
    /**
     * Holds the last trimmed query, set on each non-empty edit and reused by the error view's
     * retry.
     */
    private String search_str;
    private ReceiveRentSearchAdapter adapter;
    private ListView searchLv;
    private List<ReceiveRentSearchHouseBean> data = new ArrayList<>();
    private EditText searchEt;
    /**
     * Serves only to delay and cancel runnable; handleMessage adds nothing to the default
     * handling.
     */
    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
        }
    };

    private void initView() {
        btnBackView = (LinearLayout) findViewById(R.id.btnBack_view);
        deleteView = (LinearLayout) findViewById(R.id.delete_view);
        searchLv = (ListView) findViewById(R.id.search_lv);
        searchEt = (EditText) findViewById(R.id.search_et);
        adapter = new ReceiveRentSearchAdapter(data, this, this);
        searchLv.setAdapter(adapter);
        easyLayout_search = (EasyLayerFrameLayout) findViewById(R.id.easyLayout_search);
        searchEt.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Here s is the text before the change; onTextChanged and afterTextChanged set the
                // delete button's visibility again from the new text.
                if (s.length() == 0) {
                    deleteView.setVisibility(View.GONE);
                } else {
                    deleteView.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() == 0) {
                    deleteView.setVisibility(View.GONE);
                    data.clear();
                    adapter.notifyDataSetChanged();
                } else {
                    deleteView.setVisibility(View.VISIBLE);
                }
                // Example: typing a and then b 500 ms apart cancels the first schedule, so a
                // single request for ab goes out 1500 ms after the b.
                if (!TextUtils.isEmpty(searchEt.getText())) {
                    search_str = searchEt.getText().toString().trim();
                    easyLayout_search.showLoadingView();
                    if (handler != null) {
                        // Passing null removes every pending callback and message, including a
                        // runnable posted by an earlier edit.
                        handler.removeCallbacksAndMessages(null);
                    }
                    handler.postDelayed(runnable, 1500);

                } else {
                    // Only a search that has not yet fired is cancelled; a request already sent
                    // still returns to requestSucceedResult.
                    easyLayout_search.showNormalView();
                    deleteView.setVisibility(View.GONE);
                    if (handler != null) {
                        handler.removeCallbacksAndMessages(null);
                    }

                }

            }

            @Override
            public void afterTextChanged(Editable s) {
                if (s.length() == 0) {
                    deleteView.setVisibility(View.GONE);
                } else {
                    deleteView.setVisibility(View.VISIBLE);
                }
            }
        });
        deleteView.setOnClickListener(this);
        btnBackView.setOnClickListener(this);
        easyLayout_search.setGetDataErrorView(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                requestHouseData();
            }
        });
    }

    private void requestHouseData() {
        ArrayMap<String, Object> parms = new ArrayMap<>();
        parms.put("access_token", ConfigUtils.getAccess_token());
        // search_str is read when the request is built, so a retry sends the most recent query.
        parms.put("str", search_str);
        httpRequestUtil.submitHttpRequest_PostRequest(NetUrlUtils.setUrl("/Bill/findHouse.html"), parms);
    }

    @Override
    public void onAdapterItemOnClick(int adapterPosition, int position) {
        Intent intent = new Intent(ReceiveRentSearchActivity.this, ReceiveRentSearchBillActivity.class);
        // The selected bean goes through putExtra's Serializable or Parcelable overload. position
        // indexes data directly.
        intent.putExtra("search_house_bill", data.get(position));
        startActivity(intent);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnBack_view:
                finish();
                break;
            case R.id.delete_view:
                // Clearing the text fires onTextChanged with empty text, which also cancels any
                // pending search.
                searchEt.getText().clear();
                data.clear();
                adapter.notifyDataSetChanged();
                break;
        }

    }


    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_receive_rent_search);
        initView();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dropping the scheduled search here keeps runnable from firing after the activity is
        // destroyed.
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
            handler.removeCallbacks(runnable);
        }
    }

    /**
     * Assigned when the instance is created, so it already exists when the text watcher first
     * schedules it.
     */
    private Runnable runnable = new Runnable() {
        @Override
        public void run() {
            requestHouseData();
        }
    };

    @Override
    public void requestFailureMessage(String apiTag, RequestFailureCode requestFailureCode) {
        easyLayout_search.showGetDataErrorView();
    }

    @Override
    public void requestSucceedResult(String apiTag, String requestResult) {
        int code = JsonUtil.getRequestCode(this, requestResult);
        if (apiTag.contains("/Bill/findHouse.html")) {
            if (code == 2000) {
                try {
                    JSONObject jsonObject = new JSONObject(requestResult);
                    JSONArray jsonArray = jsonObject.getJSONArray("service_list");
                    // An empty result shows the no-data view and leaves data unchanged.
                    if (jsonArray.length() == 0) {
                        easyLayout_search.showNoDataView();
                    } else {
                        // A non-empty result replaces the previous list rather than adding to it.
                        data.clear();
                        easyLayout_search.showNormalView();
                        for (int i = 0; i < jsonArray.length(); i++) {
                            ReceiveRentSearchHouseBean receiveRentSearchHouseBean = new ReceiveRentSearchHouseBean();
                            JSONObject jsonObject1 = jsonArray.getJSONObject(i);
                            // A missing key throws JSONException, caught below. Rows added before
                            // it stay in data and are shown by the notifyDataSetChanged in the
                            // catch.
                            String order_room_id = jsonObject1.getString("order_room_id");
                            String order_room_sn = jsonObject1.getString("order_room_sn");
                            String order_tenant_name = jsonObject1.getString("order_tenant_name");
                            String order_storied_name = jsonObject1.getString("order_storied_name");
                            String order_tenant_phone = jsonObject1.getString("order_tenant_phone");
                            receiveRentSearchHouseBean.setOrder_room_id(order_room_id);
                            receiveRentSearchHouseBean.setOrder_room_sn(order_room_sn);
                            receiveRentSearchHouseBean.setOrder_storied_name(order_storied_name);
                            receiveRentSearchHouseBean.setOrder_tenant_name(order_tenant_name);
                            receiveRentSearchHouseBean.setOrder_tenant_phone(order_tenant_phone);
                            data.add(receiveRentSearchHouseBean);
                        }
                        adapter.notifyDataSetChanged();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    adapter.notifyDataSetChanged();
                    easyLayout_search.showGetDataErrorView();
                }
            } else {
                // Codes other than 2000 show the same error view as a transport failure.
                easyLayout_search.showGetDataErrorView();
            }
        }

    }


}
