/*
 * Shows the details of one vacant room, chosen by the room_id intent extra, and opens screens for
 * its contract, for entering rent info and for editing. initData shows a loading dialog, builds
 * the icon tables and calls getServiceTime. Whether that request succeeds or fails, it then calls
 * getHouseBlankDetailsAPI. The success handler of that request copies the room fields, computes
 * the vacant days against the server time, fills configList and exitMoneyList, and refreshes the
 * two grid adapters that initView created. The click listeners later read the room fields filled
 * there. onCreate and onResume both run initData and then initView.
 */
package com.lantario.fine.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.jaeger.library.StatusBarUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lantario.fine.R;
import com.lantario.fine.adapter.HasSelectGridAdapter;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.db.entity.HouseBlankDetailsItem;
import com.lantario.fine.eventbus.EventBusUtil;
import com.lantario.fine.eventbus.Message;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.ui.MyGridView;
import com.lantario.fine.ui.dialog.LoadingDialog;
import com.lantario.fine.utils.AppUtils;
import com.lantario.fine.utils.ImageLoadUtils;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.TokenUtils;
import com.lantario.fine.utils.UiThreadExecutor;

import java.io.IOException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.Request;

/**
 * The View.OnClickListener implementation serves only the heyue row, which the success handler
 * registers when haveOrder is "1".
 */
public class HouseBlankDetailsActivity extends Activity implements View.OnClickListener {
    @Bind(R.id.btn_back)
    Button btnBack;
    //title
    @Bind(R.id.house_titleName)
    TextView houseTitleName;
    @Bind(R.id.bianji)
    TextView bianji;
    @Bind(R.id.input_rentInfo)
    Button inputRentInfo;
    //title  下的内容
    @Bind(R.id.rent_tv)
    TextView rentTv;
    @Bind(R.id.blankDays)
    TextView blankDays;
    //合约信息
    @Bind(R.id.heyue)
    LinearLayout heyue;
    @Bind(R.id.iv_hexyue)
    ImageView ivHeYue;
    @Bind(R.id.iv_xuzu)
    ImageView ivXuzu;
    @Bind(R.id.xuzu)
    LinearLayout xuzu;
    @Bind(R.id.iv_tuizu)
    ImageView ivTuizu;
    @Bind(R.id.tuizu)
    LinearLayout tuizu;
    @Bind(R.id.iv_yaoqing)
    ImageView ivYaoqing;
    @Bind(R.id.yaoqing)
    LinearLayout yaoqing;
    //房间信息
    @Bind(R.id.houseType)
    TextView houseType;
    @Bind(R.id.inputhouseType)
    TextView inputhouseType;
    @Bind(R.id.fangxiang)
    TextView fangxiang;
    @Bind(R.id.inputfangxiang)
    TextView inputfangxiang;
    @Bind(R.id.yafu)
    TextView yafu;
    @Bind(R.id.inputYafu)
    TextView inputYafu;
    @Bind(R.id.mianji)
    TextView mianji;
    @Bind(R.id.inputmianji)
    TextView inputmianji;

    //房间配置
    private HasSelectGridAdapter adapter;
    @Bind(R.id.gv_sheshi)
    MyGridView gvSheshi;
    //朝向
    private String[] rbTextArray = {"南", "东", "西", "北", "东南", "东北", "西北", "西南"};
    // ********图标及名称(装修   物品  收费项目)********************
    private String[] iocn_Name = {"床", "衣柜", "热水器", "洗衣机", "书桌", "椅子",
            "空调", "冰箱", "微波炉", "wifi"};
    /**
     * Paired with iocn_Name by index: initData puts entry i of both arrays into one map in list,
     * and onSuccess picks list.get(0) through list.get(9) by fixed position. Both arrays must
     * therefore keep the same ten items in the same order.
     */
    private int[] iocn_image = {R.drawable.beg, R.drawable.clotherbox, R.drawable.hotwater, R.drawable.xiyiji, R.drawable.booktesk, R.drawable.yizi
            , R.drawable.weathercontral, R.drawable.icebox, R.drawable.weibolu, R.drawable.wifi2x};
    /**
     * Paired by index with exit_images into exitList. The six toll flags in onSuccess select
     * positions 0 to 5 of that list, so order matters here as well.
     */
    private String[] exit_name = {"物业费", "卫生费", "车位费", "宽带费", "电视费", "空调费"};
    private HasSelectGridAdapter exitAdapter;
    /**
     * Full table of the six fee entries, each a map with "text" and "image" keys. exitMoneyList
     * holds only the subset that the response marks with "1", and that subset is what exitAdapter
     * shows.
     */
    private List<Map<String, Object>> exitList = new ArrayList<Map<String, Object>>();
    private List<Map<String, Object>> exitMoneyList = new ArrayList<Map<String, Object>>();
    @Bind(R.id.gv_exitMoney)
    MyGridView gvExitMoney;
    private int[] exit_images = {R.drawable.ywuye, R.drawable.yweisheng, R.drawable.ychewei, R.drawable.ykuandai, R.drawable.ydianshi, R.drawable.ykongtiao};
    /**
     * Full table of the ten equipment entries. configList, which adapter shows, receives only the
     * entries whose config flag is "1".
     */
    private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
    private List<Map<String, Object>> configList = new ArrayList<Map<String, Object>>();
    /**
     * Whole days between the server time and status_time. Integer division truncates the result.
     */
    private long day;
    /**
     * A number of seconds as a decimal string from the response. It is parsed with
     * Integer.parseInt, so it must be numeric.
     */
    private String status_time;
    private ImageLoadUtils loadUtils;
    private DisplayImageOptions options;
    private String imageUrl;
    private String room_id;
    private LoadingDialog dialog;
    private String add_time;
    private String room_area;
    private String room_face;
    private String room_fledge;
    private String room_hall_num;
    private String room_num;
    private String room_pay;
    private String room_toilet_num;
    private String room_rent;
    private String room_sn;
    private String member_type;
    /**
     * A value of "1" makes the heyue row clickable. Any other value, including null, disables it.
     */
    private String haveOrder;
    @Bind(R.id.sv)
    ScrollView sv;

    @Bind(R.id.linearLayout)
    LinearLayout linearLayout;
    @Bind(R.id.ll_room_config)
    LinearLayout llRoomConfig;
    @Bind(R.id.ll_room_exit_money)
    LinearLayout llRoomExitMoney;
    private String storied_address;
    private String storied_name;
    /**
     * Server clock in seconds from getServiceTime. It stays 0 until a response with code 2000
     * arrives, and the vacant-days text is written only while it is non-zero.
     */
    private int servicetime;
    private Intent intent;
    @Bind(R.id.bg_image)
    ImageView bgImage;
    @Bind(R.id.zx)
    TextView zx;
    private String room_img;
    //户型装修
    private String[] zx_real = {"毛坯房", "简单装修", "精装修", "豪华装修"};
    /**
     * Passed unchanged to InputRentInfoActivity as the "bstartcantime" extra.
     */
    private String start_time_rent;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_blank_details);
        // Must follow setContentView, because the binder looks up every bound id in the content
        // view that has just been set.
        ButterKnife.bind(this);
        TokenUtils.judgeIfAccesstokenIsAvailable();
        //透明背景
        StatusBarUtil.setTranslucentForImageView(HouseBlankDetailsActivity.this, 0, linearLayout);
        bianji.setVisibility(View.VISIBLE);
        loadUtils = ImageLoadUtils.INSTANCE;
        // The shared loader is initialised with this activity here, before the success handler
        // makes any load call through it.
        loadUtils.init(HouseBlankDetailsActivity.this);
        // 使用DisplayImageOptions.Builder()创建DisplayImageOptions
        options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).showImageOnLoading(R.drawable.bg).
                showImageForEmptyUri(R.drawable.bg).showImageOnFail(R.drawable.bg).build();
        // initData starts the network requests, then initView assigns adapter and exitAdapter. The
        // success handler calls notifyDataSetChanged on those two adapters.
        initData();
        initView();
    }

    /**
     * Posts room_id and the access token. It is reached only from the callbacks in getServiceTime,
     * so servicetime already holds whatever that request set.
     */
    private void getHouseBlankDetailsAPI() {
        String token = ConfigUtils.getAccess_token();
        FormBody formBody = new FormBody.Builder()
                .add("room_id", room_id)
                .add("access_token", token)
                .build();
        HttpClient.post(NetUrlUtils.HOUSEDETAILSINFO, formBody, new HttpResponseHandler() {
            // These hold the two parsed times for the day calculation and live on this handler,
            // not on the activity.
            private Date sevice_time;
            private Date statusTime;

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                // Both onFailure and onSuccess pass a showing dialog to UiThreadExecutor.runTask
                // with 500.
                if (dialog != null && dialog.isShowing()) {
                    UiThreadExecutor.runTask(dialog, 500);
                }
            }

            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                MLogUtils.e("你==好==吗", "房间空置 success" + s.toString());
                // ButterKnife.unbind in onDestroy sets ivHeYue to null, so a response that arrives
                // after the activity is destroyed returns here before touching any view.
                if (ivHeYue == null) {
                    return;
                }
                Gson gson = new Gson();
                HouseBlankDetailsItem item = gson.fromJson(s, HouseBlankDetailsItem.class);
                int service_code = item.getService_code();
                if (dialog != null && dialog.isShowing()) {
                    UiThreadExecutor.runTask(dialog, 500);
                }
                // Any other code leaves fields and views as they were.
                if (service_code == 2000) {
                    HouseBlankDetailsItem.ServiceExtraBean service_extra = item.getService_extra();
                    haveOrder = service_extra.getHaveOrder();
                    // Calling "1".equals is null-safe, so a missing haveOrder takes the else
                    // branch.
                    if ("1".equals(haveOrder)) {
                        //有合约
                        ivHeYue.setImageResource(R.drawable.hetong);
                        heyue.setOnClickListener(HouseBlankDetailsActivity.this);
                    } else {
                        //没有合约
                        ivHeYue.setImageResource(R.drawable.agoht);
                        heyue.setClickable(false);
                    }
                    //房间名
                    storied_name = service_extra.getStoried_name();
                    status_time = service_extra.getStatus_time();
                    storied_address = service_extra.getStoried_address();
                    //判断status_Time  和服务器时间的差
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // The long literal 1000l promotes the multiplication to long, so second counts
                    // above about 2,147,483 cannot overflow int arithmetic. Formatting and then
                    // parsing with sdf round-trips these whole-second values in the default time
                    // zone.
                    String stmeTime = sdf.format(new Date(Integer.parseInt(status_time) * 1000l));
                    //秒转化为日期时间
                    String serviceTime = sdf.format(new Date(servicetime * 1000l));
                    try {
                        sevice_time = sdf.parse(serviceTime);
                        statusTime = sdf.parse(stmeTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    // Example: servicetime 1,000,000 and status_time "827200" differ by 172,800 s,
                    // which is 172,800,000 ms, so day = 2. Any remainder below 86,400,000 ms is
                    // dropped, and a status_time later than the server time gives zero or a
                    // negative count.
                    long l = sevice_time.getTime() - statusTime.getTime();
                    day = l / (24 * 60 * 60 * 1000);
                    room_area = service_extra.getRoom_area();
                    //房间基本信息
                    room_face = service_extra.getRoom_face();
                    //缴纳费用
                    room_fledge = service_extra.getRoom_fledge();
                    room_hall_num = service_extra.getRoom_hall_num();
                    room_num = service_extra.getRoom_num();
                    room_pay = service_extra.getRoom_pay();
                    room_toilet_num = service_extra.getRoom_toilet_num();
                    room_rent = service_extra.getRoom_rent();
                    add_time = service_extra.getAdd_time();
                    room_sn = service_extra.getRoom_sn();
                    start_time_rent = service_extra.getStart_time_rent();
                    Log.e("时间的判断是否可以出租", "onSuccess: "+start_time_rent );
                    room_img = service_extra.getRoom_img();
                    // room_img is appended to NetUrlUtils.HTTP_SERVICE exactly as received. With
                    // options, R.drawable.bg is shown while loading, for an empty URI and on
                    // failure.
                    imageUrl = NetUrlUtils.HTTP_SERVICE + room_img;
                    loadUtils.loadImageZiDingYiImaaeView(bgImage, imageUrl, options);
                    //房间类型
                    member_type = service_extra.getMember_type();
                    //房间配置
                    configList.clear();
                    exitMoneyList.clear();
                    HouseBlankDetailsItem.ServiceExtraBean.RoomConfigBean roomConfig = service_extra.getRoomConfig();
                    HouseBlankDetailsItem.ServiceExtraBean.RoomTollBean roomToll = service_extra.getRoomToll();
                    // Everything below, including the header and room texts, is applied only when
                    // roomConfig is non-null. The texts further need roomToll to be non-null.
                    if (roomConfig != null) {
                        String config_bed = roomConfig.getConfig_bed();
                        String config_wardrobe = roomConfig.getConfig_wardrobe();
                        String config_water_heater = roomConfig.getConfig_water_heater();
                        String config_washing_machine = roomConfig.getConfig_washing_machine();
                        String config_desk = roomConfig.getConfig_desk();
                        String config_chair = roomConfig.getConfig_chair();
                        String config_air_conditioning = roomConfig.getConfig_air_conditioning();
                        String config_icebox = roomConfig.getConfig_icebox();
                        String config_microwave_oven = roomConfig.getConfig_microwave_oven();
                        String config_wifi = roomConfig.getConfig_wifi();
                        //装修
                        String room_fit = service_extra.getRoom_fit();
                        if (!TextUtils.isEmpty(room_fit)) {
                            // room_fit is an index into zx_real: "2" selects zx_real[2], the third
                            // entry. A non-numeric value or one outside 0 to 3 throws.
                            zx.setText(zx_real[Integer.parseInt(room_fit)]);
                        } else {
                            zx.setVisibility(View.GONE);
                        }
                        //家具
                        if ("1".equals(config_bed)) {
                            // Each flag maps to a fixed position in list, so the grid follows
                            // iocn_Name order, not response order. For example, if only bed and
                            // wifi are flagged, configList becomes [list.get(0), list.get(9)].
                            configList.add(list.get(0));
                        }
                        if ("1".equals(config_wardrobe)) {
                            configList.add(list.get(1));
                        }
                        if ("1".equals(config_water_heater)) {
                            configList.add(list.get(2));
                        }
                        if ("1".equals(config_washing_machine)) {
                            configList.add(list.get(3));
                        }
                        if ("1".equals(config_desk)) {
                            configList.add(list.get(4));
                        }
                        if ("1".equals(config_chair)) {
                            configList.add(list.get(5));
                        }
                        if ("1".equals(config_air_conditioning)) {
                            configList.add(list.get(6));
                        }
                        if ("1".equals(config_icebox)) {
                            configList.add(list.get(7));
                        }
                        if ("1".equals(config_microwave_oven)) {
                            configList.add(list.get(8));
                        }
                        if ("1".equals(config_wifi)) {
                            configList.add(list.get(9));
                        }
                        //房间配置隐藏
                        if (configList.isEmpty()) {
                            llRoomConfig.setVisibility(View.GONE);
                        } else {
                            llRoomConfig.setVisibility(View.VISIBLE);
                        }

                        if (roomToll != null) {
                            //费用
                            String toll_property = roomToll.getToll_property();
                            String toll_health = roomToll.getToll_health();
                            String toll_parking = roomToll.getToll_parking();
                            String toll_network = roomToll.getToll_network();
                            String toll_tv = roomToll.getToll_tv();
                            String toll_ac = roomToll.getToll_ac();
                            //收费项目
                            if ("1".equals(toll_property)) {
                                // The flags map to exitList positions 0 to 5 in exit_name order,
                                // just as the config flags map to list.
                                exitMoneyList.add(exitList.get(0));
                            }
                            if ("1".equals(toll_health)) {
                                exitMoneyList.add(exitList.get(1));
                            }
                            if ("1".equals(toll_parking)) {
                                exitMoneyList.add(exitList.get(2));
                            }
                            if ("1".equals(toll_network)) {
                                exitMoneyList.add(exitList.get(3));
                            }
                            if ("1".equals(toll_tv)) {
                                exitMoneyList.add(exitList.get(4));
                            }
                            if ("1".equals(toll_ac)) {
                                exitMoneyList.add(exitList.get(5));
                            }

                            //收费项目隐藏
                            if (exitMoneyList.isEmpty()) {
                                llRoomExitMoney.setVisibility(View.GONE);
                            }
                            //刷新适配器
                            adapter.notifyDataSetChanged();
                            exitAdapter.notifyDataSetChanged();
                            // storied_name and room_sn are joined with no separator.
                            houseTitleName.setText(storied_name + room_sn);
                            rentTv.setText("每月租金 ￥" + room_rent);
                            // servicetime is still 0 if the time request failed or returned
                            // another code. In that case day would be measured from the epoch, so
                            // the text is left unchanged.
                            if (servicetime != 0) {
                                blankDays.setText("空置 " + day + "天");
                            }
                            inputhouseType.setText(room_num + " 室 " + room_hall_num + " 厅 " + room_toilet_num + " 卫");
                            // room_face indexes rbTextArray: "0" gives its first entry, and valid
                            // values run up to "7".
                            inputfangxiang.setText(rbTextArray[Integer.parseInt(room_face)]);
                            inputYafu.setText("押 " + room_fledge + " 付 " + room_pay);
                            inputmianji.setText(room_area + " M2");
                        }

                    }

                }

            }
        });
    }

    /**
     * Android calls onResume right after onCreate on first start, so initData and initView run
     * twice at launch. They run again on every return, for example from EditHouseInfoActivity, and
     * each run fetches the room again.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Each initData call appends ten more entries to list and six to exitList. The fixed
        // get(0) to get(9) and get(0) to get(5) calls in the success handler still read the first
        // set.
        initData();
        // initView replaces adapter and exitAdapter with new instances over the same lists and
        // attaches every listener again.
        initView();
    }

    /**
     * Fetches the server clock in seconds. That value is the end point of the vacant-days span
     * computed in the details handler.
     */
    private void getServiceTime() {
        String token = ConfigUtils.getAccess_token();
        FormBody formBody = new FormBody.Builder()
                .add("access_token", token)
                .build();
        HttpClient.post(NetUrlUtils.GETSEVICETIME, formBody, new HttpResponseHandler() {
            @Override
            public void onSuccess(String s) {
                super.onSuccess(s);
                JSONObject jsonObject = JSON.parseObject(s);
                String service_code = jsonObject.getString("service_code");
                if ("2000".equals(service_code)) {
                    // The value is read from service_extra under the key "Servicetime", with that
                    // exact capitalisation.
                    Integer servicetimeSucess = jsonObject.getJSONObject("service_extra").getInteger("Servicetime");
                    servicetime = servicetimeSucess.intValue();
                }
                // The details request follows in both branches, so it is sent once the time
                // request completes. When the code is not "2000", servicetime keeps its earlier
                // value, which is 0 at first.
                getHouseBlankDetailsAPI();
            }

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                // A failure also goes on to the details request and leaves servicetime unchanged.
                getHouseBlankDetailsAPI();
            }
        });
    }


    /**
     * One LoadingDialog is reused across calls and is shown only if it is not already showing.
     */
    private void initData() {
        if (dialog == null) {
            dialog = new LoadingDialog(this);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
        // When AppUtils.netNull() is true, the dialog is passed to UiThreadExecutor.runTask
        // straight away, and the requests below are still started.
        if (AppUtils.netNull()) {
            UiThreadExecutor.runTask(dialog, 500);
        }
        intent = getIntent();
        // room_id comes from the "room_id" extra of the launching intent. It is sent with the
        // details request and passed on to the contract, rent-info and edit screens.
        room_id = intent.getStringExtra("room_id");
        for (int i = 0; i < iocn_Name.length; i++) {
            // Entry i stores iocn_Name[i] under "text" and iocn_image[i] under "image". The loop
            // below does the same for the fee tables.
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("text", iocn_Name[i]);
            map.put("image", iocn_image[i]);
            list.add(map);
        }
        for (int i = 0; i < exit_name.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("text", exit_name[i]);
            map.put("image", exit_images[i]);
            exitList.add(map);
        }
        //获取服务器时间
        getServiceTime();
    }

    private void initView() {
        sv.smoothScrollTo(0, 20);
        Log.e("hahah", "initView" + imageUrl);
        ivTuizu.setImageResource(R.drawable.btuizu);
        ivXuzu.setImageResource(R.drawable.bxuzu);
        // Both adapters wrap the shared lists directly, so anything that later fills configList or
        // exitMoneyList needs only a notify call, not a new adapter.
        adapter = new HasSelectGridAdapter(this, configList);
        gvSheshi.setAdapter(adapter);
        exitAdapter = new HasSelectGridAdapter(this, exitMoneyList);
        gvExitMoney.setAdapter(exitAdapter);
        //返回键
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Posts Message(1, 2) on the event bus before finishing. The hardware back key in
                // onKeyDown posts the same message.
                EventBusUtil.post(new Message(1, 2));
                HouseBlankDetailsActivity.this.finish();
            }
        });
        //点击输入出租信息
        inputRentInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Passes on the room fields that the success handler filled. Until a response has
                // arrived they are still null, and they are passed as null.
                Intent intent = new Intent(HouseBlankDetailsActivity.this, InputRentInfoActivity.class);
                intent.putExtra("btitle", storied_name);
                intent.putExtra("broom_rent", room_rent);
                intent.putExtra("broom_sn", room_sn);
                intent.putExtra("broom_fledge", room_fledge);
                intent.putExtra("broom_pay", room_pay);
                intent.putExtra("broom_id", room_id);
                intent.putExtra("baddress", storied_address);
                intent.putExtra("bstartcantime", start_time_rent);
                startActivity(intent);
            }
        });
        bianji.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HouseBlankDetailsActivity.this, EditHouseInfoActivity.class);
                // Only room_id goes to the edit screen. Returning from it triggers onResume, which
                // reloads the room.
                intent.putExtra("room_id", room_id);
                startActivity(intent);
            }
        });
    }


    /**
     * Dismisses a showing dialog before the activity goes away. ButterKnife.unbind then sets every
     * bound field to null, which is the state the success handler tests through ivHeYue.
     */
    @Override
    protected void onDestroy() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        super.onDestroy();
        ButterKnife.unbind(this);
    }


    /**
     * Only R.id.heyue is handled here, and any other id passes through the switch with no effect.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            //合约信息
            case R.id.heyue:
                Intent intent1 = new Intent(this, ContractActivity.class);
                intent1.putExtra("room_id", room_id);
                startActivity(intent1);
                break;
        }
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // The back key posts the same Message(1, 2) as btnBack and calls finish, then still passes
        // the event on to super.onKeyDown.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            EventBusUtil.post(new Message(1, 2));
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }
}
