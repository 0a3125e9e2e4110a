/*
 * Lets the user pick or type a housing estate name and then opens AddHouseInfoActivity with it. On
 * create it loads the user's existing estates from the server into one list. Each edit of the name
 * field asks the map SDK's suggestion search for matches in 深圳, which fill a second list. Tapping
 * a suggestion puts its key in the field and starts a POI detail search whose reply sets
 * addressDetils. The next-step and search views share one click listener that compares the typed
 * name with the loaded estates. It passes on either the matching estate id or the looked-up
 * address, so the suggestion lists and addressDetils form state shared by these callbacks.
 */
package com.lantario.fine.module.resources.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiDetailSearchOption;
import com.baidu.mapapi.search.poi.PoiIndoorResult;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.sug.OnGetSuggestionResultListener;
import com.baidu.mapapi.search.sug.SuggestionResult;
import com.baidu.mapapi.search.sug.SuggestionSearchOption;
import com.hgy.guideview.Guide;
import com.umeng.analytics.MobclickAgent;
import com.lantario.fine.R;
import com.lantario.fine.guide.GuideImage;
import com.lantario.fine.common.BaseFragmentActivity;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.module.resources.adapter.MyHouseAdapter;
import com.lantario.fine.module.resources.entity.MyLouPanItem;
import com.lantario.fine.utils.CheckPermissionUtils;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.SharedPreferences;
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
 * The activity itself is the TextWatcher that initView registers on etHouseName.
 */
public class AddHouseActivity extends BaseFragmentActivity implements TextWatcher {

  @Bind(R.id.btnBack) LinearLayout btnBack;
  @Bind(R.id.textHeadTitle) TextView textHeadTitle;
  @Bind(R.id.etHouseName) EditText etHouseName;
  //根据uid查询楼盘详细地址
  private com.baidu.mapapi.search.poi.PoiSearch poiSearch;
  //查询楼盘的id
  private com.baidu.mapapi.search.sug.SuggestionSearch suggestionSearch;
  //查询楼盘地址，返回的列表
  private List<String> adressList;
  //绑定楼盘地址和id
  private List<String> uids;
  //建议结果对应的区
  private List<String> districts;
  /**
   * Built over adressList, so its rows change when the suggestion listener refills that list and
   * calls notifyDataSetChanged.
   */
  private ArrayAdapter arrayAdapter;
  @Bind(R.id.my_house_listView) ListView myHouseListView;
  //存放楼盘的集合
  private List<MyLouPanItem> items;
  private MyHouseAdapter adapter;
  /**
   * Overwritten for each row of the server reply, so after loading they hold the last row's
   * values.
   */
  private String storied_id, storied_name;
  /**
   * qu is set from districts when a suggestion is tapped. storiedId is set by the click listener
   * when the typed name matches a loaded estate.
   */
  private String qu, storiedId;
  //是否存在
  private Boolean isHave = false, isShou;
  /**
   * Request code passed to requestPermissions in onCreate and matched in
   * onRequestPermissionsResult.
   */
  private static  final int SDPERNISS =1;
  //项目新增对于楼盘地址和名称
  private String conpAddress,addressDetils;

  @Bind(R.id.Rl_blank_house) RelativeLayout RlBlankHouse;
  Activity context;
  @Bind(R.id.search_quan) LinearLayout searchQuan;
  @Bind(R.id.view_input) View viewInput;
  Guide guide;
  @Bind(R.id.listView) ListView listView;
  /**
   * Cleared when the guide's iv_down1 view is clicked.
   */
  boolean onShow =true;
  @Bind(R.id.nextStepToAddHouse) TextView nextStepToAddHouse;
  @Bind(R.id.ivv) ImageView ivv;
  @Bind(R.id.search_house)LinearLayout searchHouse;

  /**
   * 查询所有的楼盘
   */
  private void getAllStoreList() {
    String accessToken = ConfigUtils.getAccess_token();
    // The access token goes in the form body, next to the countRoom field.
    FormBody formBody = new FormBody.Builder().add("countRoom", "1")
        .add("access_token", accessToken)
        .build();
    HttpClient.post(NetUrlUtils.setUrl("/House/showStorieds.html"), formBody,
        new HttpResponseHandler() {
          @Override public void onFailure(Request request, IOException ex) {
            super.onFailure(request, ex);
          }

          // Runs with the raw reply text. A service_code of "2000" with a non-empty service_list
          // adds one MyLouPanItem per entry (two entries give two rows) and then refreshes the
          // list once.
          @Override public void onSuccess(String result) {
            super.onSuccess(result);
            MLogUtils.e("楼盘++++我的", "ALLSTORELIST success" + result.toString());
            try {
              JSONObject object = new JSONObject(result);
              String serviceCode = object.getString("service_code");
              // Read before the code check, so a reply without service_list throws JSONException
              // into the catch below and leaves items unchanged.
              JSONArray service_list = object.getJSONArray("service_list");
              if ("2000".equals(serviceCode)) {
                if (service_list.length() != 0) {
                  for (int i=0;i<service_list.length();i++){
                  JSONObject json = service_list.getJSONObject(i);
                  storied_id = json.getString("storied_id");
                  storied_name = json.getString("storied_name");
                  String number = json.getString("total_room");//房产套数
                  String storied_address = json.getString("storied_address");
                  MyLouPanItem item = new MyLouPanItem();
                  item.setAdress(storied_address);
                  item.setName(storied_name);
                  item.setNumber(number);
                  item.setStoridId(storied_id);
                  // items is the list the adapter received in initView, so appending here and
                  // notifying shows the new rows.
                  items.add(item);
                  }
                  adapter.notifyDataSetChanged();
                } else {
                // With items null, the click listener treats every typed name as a new estate.
                items =null;
                }
              }else {
                items =null;
              }
            } catch (JSONException e) {
              e.printStackTrace();
            }
          }
        });
  }

  /**
   * V层初始化数据
   */
  private void initData() {
    // Must run before initView, because both adapters are built over these lists.
    items = new ArrayList<>();
    adressList = new ArrayList<>();
    uids = new ArrayList<>();
    districts = new ArrayList<>();
  }

  private void initView() {
    btnBack.setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View view) {
        finish();
      }
    });
    // 建议搜索 并返回 poiid
    suggestionSearch = com.baidu.mapapi.search.sug.SuggestionSearch.newInstance();
    // listener and poiListener are field initializers, so they already exist when these searches
    // are created.
    suggestionSearch.setOnGetSuggestionResultListener(listener);
    //根据poiUid 获取楼盘地址
    poiSearch = com.baidu.mapapi.search.poi.PoiSearch.newInstance();
    poiSearch.setOnGetPoiSearchResultListener(poiListener);
    etHouseName.addTextChangedListener(this);
    adapter = new MyHouseAdapter(context, items);
    myHouseListView.setAdapter(adapter);
    // RlBlankHouse is shown instead of the list while the adapter has no rows.
    myHouseListView.setEmptyView(RlBlankHouse);
    // The search view and nextStepToAddHouse both go through sLisetener.
    searchQuan.setOnClickListener(sLisetener);
    arrayAdapter= new ArrayAdapter<String>(this,R.layout.pupupwindows_listview,R.id.texthouse, adressList);
    listView.setAdapter(arrayAdapter);
    listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
      @Override public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
        // setText fires onTextChanged first, which clears addressDetils and shows the list. The
        // address therefore comes only from the detail reply started below.
        etHouseName.setText(adressList.get(i));
        // Index i is used in adressList, uids and districts alike; all three hold the suggestions
        // that have a key.
        poiSearch.searchPoiDetail(new PoiDetailSearchOption().poiUid(uids.get(i)));
        qu=districts.get(i);
        // Comes after setText, so it hides the list that onTextChanged just made visible.
        listView.setVisibility(View.GONE);
      }
    });
    nextStepToAddHouse.setOnClickListener(sLisetener);
  }

  /**
   * V层加载网络数据
   */
  private void loadData() {
    getAllStoreList();
  }

  @Override protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    setContentView(R.layout.activity_add_house);
    // Binding must come before any bound field is used in the lines below.
    ButterKnife.bind(this);
    nextStepToAddHouse.setVisibility(View.VISIBLE);
    context=this;
    btnBack.setVisibility(View.VISIBLE);
    textHeadTitle.setText("选择楼盘");
    TokenUtils.judgeIfAccesstokenIsAvailable();
    // initData must run before initView, which hands the lists to the adapters. loadData comes
    // last because its reply writes to that adapter.
    initData();
    initView();
    loadData();
    // The flag defaults to true when absent, and showGuideView stores false, so the guide path
    // runs only until that first call.
    if (SharedPreferences.getInstance().getBoolean("first-time-guide-addHouse",true))
      searchHouse.post(new Runnable(){
        @Override
        public void run() {
          showGuideView();
        }
      });
    // Runtime permission requests exist from API 23. Only the permissions that getNeededPermission
    // returns are requested.
    if (Build.VERSION.SDK_INT >= 23) {
      String[] mPermissionList = CheckPermissionUtils.getNeededPermission(this,new String[] {
          Manifest.permission.ACCESS_FINE_LOCATION,Manifest.permission.READ_PHONE_STATE
      });
      if (mPermissionList.length>0){
        requestPermissions(mPermissionList,SDPERNISS);
      }
    }

  }

  @Override protected void onDestroy() {
    super.onDestroy();
    // Releases the two searches created in initView before the views are unbound.
    suggestionSearch.destroy();
    poiSearch.destroy();
    ButterKnife.unbind(this);
  }

  @Override public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
    super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    // Only results for SDPERNISS are handled; any other request code does nothing here.
    switch (requestCode){
      case SDPERNISS:
        if (grantResults.length<=0
            && !CheckPermissionUtils.isNeedAddPermission(AddHouseActivity.this, Manifest.permission.ACCESS_FINE_LOCATION)) {
          Toast.makeText(this, "申请权限成功:android.permission.ACCESS_FINE_LOCATION", Toast.LENGTH_LONG).show();
        }
        break;
      default:
        break;
    }
  }

  @Override protected void onResume() {
    super.onResume();
    // Records the "housechooseView" event each time the screen comes back to the front.
    MobclickAgent.onEvent(context,"housechooseView");
  }

  @Override public void beforeTextChanged(CharSequence s, int start, int count, int after) {
    if (s.length()==0){
      listView.setVisibility(View.GONE);
    }
  }

  @Override public void onTextChanged(CharSequence s, int start, int before, int count) {
      // The list is shown on every change, but a request is sent only for non-empty text. The
      // address of a suggestion picked before belongs to the old name.
      listView.setVisibility(View.VISIBLE);
      // A suggestion's address no longer fits once the name is edited, so it is dropped until a
      // new pick sets it.
      addressDetils = null;
    if (s.length()>0) {
      // Replies come back later through listener.
      suggestionSearch.requestSuggestion(new SuggestionSearchOption().keyword(etHouseName.getText().toString()).city("深圳"));
    }
  }


  @Override public void afterTextChanged(Editable s) {
  }

  /**
   * 建议搜索监听器  获取楼盘数据集合
   * SuggestionSearch.OnGetSuggestionResultListener.
   */
  private OnGetSuggestionResultListener listener = new OnGetSuggestionResultListener() {
    // A null reply or a reply with no suggestion list leaves the previous rows untouched.
    @Override public void onGetSuggestionResult(SuggestionResult suggestionResult) {
      if (suggestionResult != null && suggestionResult.getAllSuggestions() != null) {
        arrayAdapter.clear();
        if (adressList!=null) {
          adressList.clear();
        }
        if (districts!=null){
          districts.clear();
        }
        if (uids!=null){
          uids.clear();
        }
        // Any suggestion without a key hides the list, even when others in the same reply have
        // keys. For a reply [A with key, B without], adressList becomes [A] and the list is
        // hidden.
        for (SuggestionResult.SuggestionInfo sug : suggestionResult.getAllSuggestions()) {
          if (sug.key!=null) {
            adressList.add(sug.key);
          }else {
            listView.setVisibility(View.GONE);
          }
        }
        for (SuggestionResult.SuggestionInfo sug : suggestionResult.getAllSuggestions()) {
          if (sug.key!=null) {
            // Filled for the same suggestions as adressList, so a row's position fits all three.
            districts.add(sug.district);
            uids.add(sug.uid);
          }
        }
        arrayAdapter.notifyDataSetChanged();
      }
    }
  };

  /**
   * 根据poiUid 获取楼盘详细地址
   * OnGetPoiSearchResultListener
   */
  com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener poiListener =
      new com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener() {
        @Override public void onGetPoiResult(PoiResult poiResult) {
        }

        @Override public void onGetPoiDetailResult(PoiDetailResult poiDetailResult) {
          // On an error the address is null, so a new estate is sent on without an address.
          if (poiDetailResult.error != SearchResult.ERRORNO.NO_ERROR) {
           addressDetils =null;
          } else {
           // Address and name are joined with no separator. Address "X Road 1" and name "Y Garden"
           // give "X Road 1Y Garden".
           addressDetils = poiDetailResult.getAddress()+poiDetailResult.getName();
          }
        }

        @Override public void onGetPoiIndoorResult(PoiIndoorResult poiIndoorResult) {

        }
      };

  /**
   * 添加新楼盘的按钮逻辑
   */
  private View.OnClickListener sLisetener =new View.OnClickListener() {
    @Override public void onClick(View view) {
      // The emptiness check uses the untrimmed text, so a name of only spaces passes it and is
      // sent on as "".
      if (!TextUtils.isEmpty(etHouseName.getText().toString())){
        if (items!=null){
        isHave =false;
        // The loop does not stop at a match, so when names repeat, the last matching estate's id
        // is used.
        for (int i=0;i<items.size();i++){
          if (etHouseName.getText().toString().trim().equals(items.get(i).getName())) {
           storiedId = items.get(i).getStoridId();
            isHave =true;
          }
        }
        }else {
          isHave =false;
        }
        // A known estate is passed with isHaveType 1 and its id, and addressDetils goes on without
        // the 深圳 prefix.
        if (isHave){
          Intent intent = new Intent();
          intent.setClass(AddHouseActivity.this, AddHouseInfoActivity.class);
          intent.putExtra("isHaveType",1);
          intent.putExtra("storied_name",etHouseName.getText().toString().trim());
          intent.putExtra("storied_address", addressDetils);
          intent.putExtra("storied_id", storiedId);
          startActivity(intent);
        }else {
          if (addressDetils!=null) {
            // For a new estate the city is put in front, e.g. "深圳X Road 1Y Garden".
            conpAddress= "深圳"+addressDetils;
            Log.e("所有地址", "onClick: "+conpAddress);
          }else {
            conpAddress =null;
          }
      String storiedName=etHouseName.getText().toString().trim();
      Intent intent = new Intent();
      intent.setClass(AddHouseActivity.this, AddHouseInfoActivity.class);
      intent.putExtra("storied_name", storiedName.toString());
      intent.putExtra("storied_address", conpAddress);
      startActivity(intent);
        }
      }else {
        Toast.makeText(context,"您还没有输入楼盘名",Toast.LENGTH_SHORT).show();
      }

    }
  };

  //显示首次进入的引导
  public void showGuideView() {
    // The guide is anchored on searchHouse and uses GuideImage with guide_record_floor_name.
    com.hgy.guideview.GuideBuilder builder = new com.hgy.guideview.GuideBuilder();
    builder.a(searchHouse)
        .a(150)
        .c(20)
        .f(10)
        .g(60)
        .d(2)
        .e(android.R.anim.fade_out)
        .a(false)
        .b(false);
    builder.a(new com.hgy.guideview.GuideBuilder.OnVisibilityChangedListener() {
      @Override public void onDismiss() {
      }

      @Override public void onShown() {
      }
    });
    builder.a(new GuideImage(R.drawable.guide_record_floor_name));//提示小图片
    guide = builder.a();
    guide.a(true);
    guide.a(context);
    // iv_down1 is looked up only after the guide calls above. Its click clears onShow before
    // calling guide.a().
    findViewById(R.id.iv_down1)
        .setOnClickListener(new View.OnClickListener() {
      @Override public void onClick(View v) {
        onShow =false;
        guide.a();
      }
    });
    // Stored when the guide is set up, not when it is dismissed, so it appears on only one
    // creation of the screen.
    SharedPreferences.getInstance().putBoolean("first-time-guide-addHouse", false);
  }
}
