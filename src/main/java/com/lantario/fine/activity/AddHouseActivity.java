/*
 * Lets the user pick or name a building (楼盘) for a new house entry, then opens
 * AddHouseInfoActivity with that choice. On creation it loads the user's existing buildings from
 * the server into items, which MyHouseAdapter shows. Typing in etHouseName asks the map SDK for
 * suggestions within 深圳, and these fill a second ListView backed by three parallel lists. Picking
 * a suggestion starts a POI detail lookup whose result is kept in addressDetils. On confirm, a
 * name equal to a loaded building sends its storied_id with isHaveType 1; any other name sends the
 * name and whatever address has arrived.
 */
package com.lantario.fine.activity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mapapi.SDKInitializer;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearch;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.lantario.fine.R;
import com.lantario.fine.adapter.MyHouseAdapter;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.db.entity.MyLouPanItem;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.TokenUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.FormBody;
import okhttp3.Request;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is itself the TextWatcher of etHouseName, so its three text callbacks switch the
 * list and next-button visibility on every edit.
 */
public class AddHouseActivity extends BaseFragmentActivity implements TextWatcher {

    private int screenHeight = 0;//屏幕高度
    private int keyHeight = 0; //软件盘高度
    @Bind(R.id.btnBack)
    Button btnBack;
    @Bind(R.id.textHeadTitle)
    TextView textHeadTitle;
    @Bind(R.id.etHouseName)
    EditText etHouseName;
    @Bind(R.id.my_house_listView)
    ListView myHouseListView;
    @Bind(R.id.Rl_blank_house)
    RelativeLayout RlBlankHouse;
    @Bind(R.id.nextStep)
    Button nextStep;
    @Bind(R.id.search_quan)
    LinearLayout searchQuan;
    Activity context;
    @Bind(R.id.view_input)
    View viewInput;
    @Bind(R.id.listView)
    ListView listView;
    /**
     * items is the same list object the adapter wraps, and getAllStoreList appends to it. It is
     * set to null when the server reports no buildings, after which both confirm handlers treat
     * every name as new.
     */
    private MyHouseAdapter adapter;
    private List<MyLouPanItem> items;
    private Boolean isHave = false;
    /**
     * Id of the loaded building whose name matched at the last confirm; it is read only on the
     * isHave path.
     */
    private String storiedId;
    /**
     * These are scratch values overwritten for each entry while parsing, so after a load they hold
     * the last entry.
     */
    private String storied_name;
    private String storied_id;
    private PoiSearch poiSearch;
    private String addressDetils;
    private String conpAddress;
    private SuggestionSearch suggestionSearch;
    /**
     * adressList backs arrayAdapter, while uids and districts hold the POI uid and the district of
     * each shown suggestion at the same index.
     */
    private List<String> adressList;
    private List<String> uids;
    private List<String> districts;
    private ArrayAdapter arrayAdapter;
    private Boolean isShou;
    private String qu;
    /**
     * Confirm handler for the search_quan area. It matches the typed name against the loaded
     * buildings and starts AddHouseInfoActivity either with an existing id or with a new name and
     * address.
     */
    private View.OnClickListener sLisetener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // The emptiness test uses the untrimmed text, so a field of only spaces passes and
            // then sends an empty trimmed name.
            if (!(TextUtils.isEmpty(etHouseName.getText().toString()))) {
                isHave = false;
                if (items != null) {
                    // The loop does not stop at a match, so when names are duplicated the last
                    // matching building's id is sent.
                    for (int i = 0; i < items.size(); i++) {
                        if (etHouseName.getText().toString().trim().equals(items.get(i).getName())) {
                            storiedId = items.get(i).getStoridId();
                            isHave = true;
                        }
                    }
                } else {
                    isHave = false;
                }

                if (isHave) {
                    Intent intent = new Intent();
                    intent.setClass(AddHouseActivity.this, AddHouseInfoActivity.class);
                    intent.putExtra("isHaveType", 1);
                    intent.putExtra("storied_id", storiedId);
                    startActivity(intent);
                } else {
                    // addressDetils stays null until a POI detail succeeds, and is reset to null
                    // when one fails or the text changes. In that case this path sends a null address, while nextGO
                    // sends "".
                    if (addressDetils != null) {
                        // The city name is prefixed only on this path; nextGO sends addressDetils
                        // without it.
                        conpAddress = "深圳" + addressDetils;
                        Log.e("所有地址", "onClick: " + conpAddress);
                    } else {
                        conpAddress = null;
                    }
                    String houseName = etHouseName.getText().toString().trim();
                    Intent intent = new Intent();
                    intent.setClass(AddHouseActivity.this, AddHouseInfoActivity.class);
                    intent.putExtra("storied_name", houseName);
                    intent.putExtra("storied_address", conpAddress);
                    startActivity(intent);
                }
            } else {
                Toast.makeText(context, "您还没有输入楼盘名", Toast.LENGTH_SHORT).show();
            }
        }
    };
    /**
     * Rebuilds the suggestion list and the parallel uids/districts lists. The item click reads all
     * three at the same position, so all three are filled for the same suggestions, those with a
     * key.
     */
    private OnGetSuggestionResultListener listener = new OnGetSuggestionResultListener() {
        @Override
        public void onGetSuggestionResult(SuggestionResult suggestionResult) {
            // A null result or a null suggestion list leaves the previous suggestions on screen
            // unchanged.
            if (suggestionResult == null || suggestionResult.getAllSuggestions() == null) {
                return;
            }
            // arrayAdapter wraps adressList, so clearing the adapter also empties that list. All
            // three lists restart at index zero before being refilled.
            arrayAdapter.clear();
            if (adressList != null) {
                adressList.clear();
            }
            if (districts != null) {
                districts.clear();
            }
            if (uids != null) {
                uids.clear();
            }
            for (SuggestionResult.SuggestionInfo info : suggestionResult.getAllSuggestions()) {
                if ((info.key) != null) {
                    adressList.add(info.key);
                } else {
                    // One suggestion without a key hides the list and shows the next button, even
                    // when other suggestions in the same result have keys and are added.
                    listView.setVisibility(View.GONE);
                    nextStep.setVisibility(View.VISIBLE);
                }
            }

            for (SuggestionResult.SuggestionInfo info : suggestionResult.getAllSuggestions()) {
                if (info.key != null) {
                    districts.add(info.district);
                    uids.add(info.uid);
                }
            }
            arrayAdapter.notifyDataSetChanged();
        }
    };
    /**
     * Only the detail callback does any work, since searchPoiDetail is the only search this
     * activity starts.
     */
    OnGetPoiSearchResultListener poiListener = new OnGetPoiSearchResultListener() {
        @Override
        public void onGetPoiResult(PoiResult poiResult) {
        }

        @Override
        public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
            if (poiDetailResult.error != SearchResult.ERRORNO.NO_ERROR) {
                addressDetils = null;
            } else {
                // Address and name are joined with no separator, so address X and name Y give XY.
                addressDetils = poiDetailResult.getAddress() + poiDetailResult.getName();
            }
        }

        @Override
        public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {
        }
    };

    /**
     * Posts countRoom=1 with the stored access token to ALLSTORELIST and appends each returned
     * building to items. A service_code of 2000 with a non-empty service_list fills the list and
     * refreshes the adapter; any other code, or an empty list, sets items to null. A missing key
     * throws JSONException, which is only printed: entries parsed before it stay in items, but the
     * adapter is not notified.
     */
    private void getAllStoreList() {
        String accessToken = ConfigUtils.getAccess_token();
        FormBody formBody = new FormBody.Builder()
                .add("countRoom", "1")
                .add("access_token", accessToken)
                .build();
        HttpClient.post(NetUrlUtils.ALLSTORELIST, formBody, new HttpResponseHandler() {
            @Override
            public void onFailure(Request request, IOException e) {
                // A failed request leaves items as the empty list from initData, so every typed
                // name is handled as a new building.
                super.onFailure(request, e);
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                MLogUtils.e("楼盘++++我的", "ALLSTORELIST success" + response.toString());
                String code;
                try {
                    JSONObject jsonObject = new JSONObject(response);
                    code = jsonObject.getString("service_code");
                    JSONArray service_list;
                    // service_list is read before the code is checked. A response without it
                    // therefore throws even when the code is not 2000, and items stays an empty
                    // list rather than null.
                    service_list = jsonObject.getJSONArray("service_list");
                    if ("2000".equals(code)) {
                        if (service_list.length() != 0) {
                            for (int i = 0; i < service_list.length(); i++) {
                                JSONObject jsonObject1 = service_list.getJSONObject(i);
                                storied_id = jsonObject1.getString("storied_id");
                                storied_name = jsonObject1.getString("storied_name");
                                String total_room = jsonObject1.getString("total_room");
                                String storied_address = jsonObject1.getString("storied_address");
                                MyLouPanItem item = new MyLouPanItem();
                                item.setAdress(storied_address);
                                item.setName(storied_name);
                                item.setNumber(total_room);
                                item.setStoridId(storied_id);
                                items.add(item);
                            }
                            adapter.notifyDataSetChanged();
                        } else {
                            items = null;
                        }
                    } else {
                        items = null;
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Must run before initView, because both adapters are built around these lists and keep using
     * the same objects.
     */
    private void initData() {
        items = new ArrayList<>();
        adressList = new ArrayList<>();
        uids = new ArrayList<>();
        districts = new ArrayList<>();
    }

    /**
     * Creates the suggestion and POI search objects before the text watcher is added, since the
     * first edit already calls requestSuggestion. Starts with the next button shown and the
     * suggestion list hidden.
     */
    private void initView() {
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AddHouseActivity.this.finish();
            }
        });
        //建议搜索
        suggestionSearch = SuggestionSearch.newInstance();
        suggestionSearch.setOnGetSuggestionResultListener(listener);//检索

        //详情
        poiSearch = PoiSearch.newInstance();
        poiSearch.setOnGetPoiSearchResultListener(poiListener);
        nextStep.setVisibility(View.VISIBLE);
        listView.setVisibility(View.GONE);
        etHouseName.addTextChangedListener(this); //监听楼盘名
        adapter = new MyHouseAdapter(context, items);
        myHouseListView.setAdapter(adapter);
        myHouseListView.setEmptyView(RlBlankHouse);
        searchQuan.setOnClickListener(sLisetener);

        //建议搜索
        arrayAdapter = new ArrayAdapter<>(this, R.layout.pupupwindows_listview, R.id.texthouse, adressList);
        listView.setAdapter(arrayAdapter);
        //listView条目点击：填入楼盘名并查询地址详情
        listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // setText fires the TextWatcher, which clears addressDetils, shows the list and
                // requests new suggestions. The detail lookup starts after that, so its address is
                // not wiped by this edit.
                etHouseName.setText((CharSequence) adressList.get(position));
                poiSearch.searchPoiDetail(new PoiDetailSearchOption().poiUid(uids.get(position)));
                qu = districts.get(position);
                // Undoes the visibility that onTextChanged just set, so the chosen name shows with
                // the next button.
                listView.setVisibility(View.GONE);
                nextStep.setVisibility(View.VISIBLE);
            }
        });
    }

    private void loadData() {
        getAllStoreList();
    }

    /**
     * Installs the confirm handler on nextStep. afterTextChanged calls this on every edit and each
     * call replaces the previous listener, so nextStep has no handler from here until the first
     * edit.
     */
    private void nextGO() {
        nextStep.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Unlike sLisetener, no empty-text check is made here before matching and sending
                // the name.
                isHave = false;
                if (items != null) {
                    for (int i = 0; i < items.size(); i++) {
                        if (etHouseName.getText().toString().trim().equals(items.get(i).getName())) {
                            storiedId = items.get(i).getStoridId();

                            isHave = true;
                        }
                    }
                } else {
                    isHave = false;
                }

                if (isHave) {

                    Intent intent = new Intent();
                    intent.setClass(AddHouseActivity.this, AddHouseInfoActivity.class);
                    intent.putExtra("isHaveType", 1);
                    intent.putExtra("storied_id", storiedId);
                    startActivity(intent);

                } else {
                    String houseName = etHouseName.getText().toString().trim();
                    if (addressDetils != null) {
                        conpAddress = addressDetils;
                    } else {
                        conpAddress = "";
                    }

                    Intent intent = new Intent();
                    intent.setClass(AddHouseActivity.this, AddHouseInfoActivity.class);
                    intent.putExtra("storied_name", houseName);
                    intent.putExtra("storied_address", conpAddress);
                    startActivity(intent);
                }


            }
        });
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {
        // s is the text before the edit. When the field was empty, the next button is shown
        // disabled and the list is hidden; afterTextChanged of the same edit enables the button
        // again.
        if (s.length() == 0) {
            nextStep.setVisibility(View.VISIBLE);
            nextStep.setEnabled(false);
            listView.setVisibility(View.GONE);
        }
    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

        // Any edit, clearing included, hides the next button, shows the suggestion list and drops
        // the address of an earlier choice, so that address is not sent with a different name.
        nextStep.setVisibility(View.GONE);
        listView.setVisibility(View.VISIBLE);
        addressDetils = null;
        // Suggestions are requested only for a non-empty field and only within 深圳; the result
        // arrives in listener.
        if (s.length() > 0) {
            suggestionSearch.requestSuggestion(new SuggestionSearchOption()
                    .keyword(etHouseName.getText().toString()).city("深圳"));
        }
    }

    @Override
    public void afterTextChanged(Editable s) {
        // Re-enables the next button after every edit and reinstalls its click handler through
        // nextGO.
        nextStep.setEnabled(true);
        nextStep.setTextColor(getResources().getColor(R.color.white));
        nextGO();
    }


    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The map SDK is initialised before initView creates its search objects.
        SDKInitializer.initialize(getApplicationContext());
        setContentView(R.layout.activity_add_house);
        // Binding must come before any use of the @Bind fields below.
        ButterKnife.bind(this);
        context = this;
        btnBack.setVisibility(View.VISIBLE);
        textHeadTitle.setText("选择楼盘");
        TokenUtils.judgeIfAccesstokenIsAvailable();
        // The order matters: lists first, then the views and adapters over them, then the server
        // load that appends to items and notifies the adapter.
        initData();
        initView();
        loadData();

    }

    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        // Enter hides the soft keyboard and the suggestion list and shows the next button.
        // Returning true consumes both key down and key up, so the focused view never receives
        // Enter.
        if (event.getKeyCode() == KeyEvent.KEYCODE_ENTER) {
            InputMethodManager inputMethodManager = (InputMethodManager)
                    getSystemService(
                            Context.INPUT_METHOD_SERVICE);
            if (inputMethodManager.isActive()) {
                inputMethodManager.hideSoftInputFromWindow(
                        context.getCurrentFocus()
                                .getWindowToken(), 0);
            }
            listView.setVisibility(View.GONE);
            nextStep.setVisibility(View.VISIBLE);
            Log.e(TAG, "dispatchKeyEvent: 大阴阴阴阴");
            return true;
        }
        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the two search objects created in initView, then clears the bound views.
        suggestionSearch.destroy();
        poiSearch.destroy();
        ButterKnife.unbind(this);
    }

    @Override
    protected void onResume() {
        super.onResume();

    }


}
