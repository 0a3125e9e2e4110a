/*
 * Shows one rented room's details for the order id passed in the launching intent, and leads on to
 * the contract, renewal, termination, rent collection, search and dialing the tenant. initData
 * opens a loading dialog, builds facility and charge-item lookup lists from ConfigConstant, and
 * posts the order to the room-info endpoint. The response handler fills the views, decides which
 * action buttons are live, and refills configList and exitMoneyList, which the grid adapters made
 * in initView already wrap. Fields such as orderId, room_id, period_id, rent_money and showTime
 * are written only by that handler and read later by click handlers and the guide. onCreate runs
 * initData and initView after binding views, and onResume runs both again, so a fresh start sends
 * the request twice.
 */
package com.lantario.fine.module.resources.activity;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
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
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.google.gson.Gson;
import com.hgy.guideview.Guide;
import com.hgy.guideview.GuideBuilder;
import com.jaeger.library.StatusBarUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.analytics.MobclickAgent;
import com.lantario.fine.R;
import com.lantario.fine.guide.GuideImageComponent;
import com.lantario.fine.config.ConfigConstant;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.module.home.activity.MainActivity;
import com.lantario.fine.module.home.activity.ThisMonthAdminMoneyActivity;
import com.lantario.fine.module.resources.adapter.HasSelectGridAdapter;
import com.lantario.fine.module.resources.entity.HouseDetailsInfo;
import com.lantario.fine.ui.MyGridView;
import com.lantario.fine.ui.UIHelper;
import com.lantario.fine.ui.circleimageview.CircleImageView;
import com.lantario.fine.dialog.LoadingDialog;
import com.lantario.fine.utils.AppUtils;
import com.lantario.fine.utils.DateUtils;
import com.lantario.fine.utils.ImageLoadUtils;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.SharedPreferences;
import com.lantario.fine.utils.TokenUtils;
import com.lantario.fine.utils.UiThreadExecutor;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.FormBody;

/**
 * 房间详情信息
 *
 */
public class HouseDetailInfoActivity extends Activity implements View.OnClickListener {

    @Bind(R.id.btn_back)
    Button btnBack;
    @Bind(R.id.house_titleName)
    TextView houseTitleName;
    @Bind(R.id.bianji)
    TextView bianji;
    @Bind(R.id.headphoto)
    CircleImageView headphoto;
    @Bind(R.id.take_phone_iv)
    LinearLayout takePhoneIv;
    @Bind(R.id.search_iv)
    LinearLayout searchIv;
    @Bind(R.id.rent_name)
    TextView rentName;
    @Bind(R.id.rent_tv)
    TextView rentTv;
    @Bind(R.id.time_tv)
    TextView timeTv;
    @Bind(R.id.heyue)
    LinearLayout heyue;
    @Bind(R.id.xuzu)
    LinearLayout xuzu;
    @Bind(R.id.tuizu)
    LinearLayout tuizu;
    @Bind(R.id.yaoqing)
    LinearLayout yaoqing;
    @Bind(R.id.inputhouseType)
    TextView inputhouseType;
    @Bind(R.id.inputfangxiang)
    TextView inputfangxiang;
    @Bind(R.id.inputYafu)
    TextView inputYafu;
    @Bind(R.id.inputmianji)
    TextView inputmianji;
    @Bind(R.id.gv_sheshi)
    MyGridView gvSheshi;
    @Bind(R.id.sv)
    ScrollView sv;
    @Bind(R.id.iv_yaoqing)
    ImageView ivYaoqing;
    @Bind(R.id.llbag)
    LinearLayout llbag;
    @Bind(R.id.iv_xuzu)
    ImageView ivXuzu;
    @Bind(R.id.ll_room_config)
    LinearLayout llRoomConfig;
    @Bind(R.id.gv_exitMoney)
    MyGridView gvExitMoney;
    @Bind(R.id.ll_room_exit_money)
    LinearLayout llRoomExitMoney;
    @Bind(R.id.iv_bg)
    ImageView ivBg;
    @Bind(R.id.iv_hexyue)
    ImageView ivHexyue;
    @Bind(R.id.iv_tuizu)
    ImageView ivTuizu;
    @Bind(R.id.zx)
    TextView zx;
    @Bind(R.id.ll_zhuangxiu_info)
    LinearLayout llZhuangxiuInfo;


    /**
     * Image loader singleton set up in onCreate. options gives room photos the bg placeholder and
     * optionsHeadView gives avatars mine_head_icon, each for loading, empty URI and failure.
     */
    private ImageLoadUtils loadUtils;
    private DisplayImageOptions options;
    private DisplayImageOptions optionsHeadView;
    private String tenant_phone;
    private String order_id;
    /**
     * Full facility catalog, one map with text and image keys per ConfigConstant.FacilitiesName
     * entry. The response handler picks entries by fixed position, from bed at 0 to wifi at 9, so
     * the catalog order has to match those flags.
     */
    private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
    /**
     * The gvSheshi adapter holds this same list object, so it is cleared and refilled in place,
     * never replaced.
     */
    private List<Map<String, Object>> configList = new ArrayList<Map<String, Object>>();//配套设施集合
    /**
     * Charge-item catalog built from ChargeItemName, read by position from water rate at 0 to gas
     * at 9.
     */
    private List<Map<String, Object>> exitList = new ArrayList<Map<String, Object>>();
    private List<Map<String, Object>> exitMoneyList = new ArrayList<Map<String, Object>>();//缴费项目
    /**
     * adapter wraps configList and hasSelectGridAdapter wraps exitMoneyList; initView makes new
     * ones on each call.
     */
    private HasSelectGridAdapter adapter;
    private HasSelectGridAdapter hasSelectGridAdapter;
    /**
     * Null until a reply arrives. "0" disables the rent-collection button, and it also decides
     * whether dismissing the guide opens collection.
     */
    private String period_id;
    private LoadingDialog dialog;
    private String fledge_num;
    private String pay_num;
    private String adress_title;
    private String tenant_name;
    private String rent_money;
    /**
     * orderId comes from the reply and feeds the actions, while order_id comes from the intent and
     * is only sent in the request.
     */
    private String orderId;
    /**
     * Day after the lease end, formatted by DateUtils and handed to the renewal screen.
     */
    private String showTime;
    private String room_id;
    /**
     * Order action code kept as the raw string from the reply; the handler parses it to choose the
     * button states.
     */
    private String action;
    Guide guide;
    /**
     * When true, dismissing the guide may open ThisMonthAdminMoneyActivity. Clicking iv_down1 sets it
     * to false, and nothing shown here sets it back.
     */
    boolean onShow = true;
    /**
     * From the intent's type extra, default 0. Value 1 makes back open MainActivity before
     * finishing.
     */
    private int type;

    /**
     * Posts order_id and the stored access token as a form to /House/getRoomInfo.html. Only a
     * service_code of 2000 with a non-null service_extra changes the screen. Any other code shows
     * the server's service_msg in a toast and leaves views as they were.
     */
    private void getHouseDetailsApi() {
        String access_token = ConfigUtils.getAccess_token();
        FormBody body = new FormBody.Builder()
                .add("order_id", order_id)
                .add("access_token", access_token)
                .build();
        HttpClient.post(NetUrlUtils.setUrl("/House/getRoomInfo.html"), body, new HttpResponseHandler() {
            @Override
            public void onSuccess(final String response) {
                super.onSuccess(response);
                MLogUtils.e("我==不爽==", "房间已租 success" + response.toString());
                Gson gson = new Gson();
                // Gson maps the whole reply onto HouseDetailsInfo before service_code is checked.
                HouseDetailsInfo roomInfoBean = gson.fromJson(response, HouseDetailsInfo.class);
                int serviceCode = roomInfoBean.getService_code();
                if (serviceCode == 2000) {
                    if (dialog != null && dialog.isShowing()) {
                        // The loading dialog is handed to UiThreadExecutor.runTask with 500 on
                        // each outcome of the reply. initData makes the same call when
                        // AppUtils.netNull() is true.
                        UiThreadExecutor.runTask(dialog, 500);
                    }
                    HouseDetailsInfo.ServiceExtraBean service_extra = roomInfoBean.getService_extra();
                    // A 2000 code without service_extra is still a failure: fixed server-error
                    // toast, no view changes.
                    if (service_extra == null) {
                        if (dialog != null && dialog.isShowing()) {
                            UiThreadExecutor.runTask(dialog, 500);
                        }
                        Toast.makeText(HouseDetailInfoActivity.this, "服务器出现错误", Toast.LENGTH_SHORT).show();
                        return;
                    }
                    tenant_name = service_extra.getTenant_name();//租客姓名
                    String storied_name = service_extra.getStoried_name();//楼盘名称
                    String room_sn = service_extra.getRoom_sn();//房间编号
                    // Building name and room number joined by a slash, e.g. "Tower" and "1203"
                    // give "Tower/1203". The result is the title and is also passed to renewal.
                    adress_title = storied_name + "/" + room_sn;
                    houseTitleName.setText(adress_title);
                    rentName.setText(tenant_name);

                    //每月租金
                    rent_money = service_extra.getRent_money();
                    rentTv.setText("每月租金 ￥" + rent_money);
                    //租期
                    String start_time = service_extra.getStart_time();
                    String end_time = service_extra.getEnd_time();
                    // Both ends go through DateUtils.toymd for display.
                    timeTv.setText("租期 " + DateUtils.toymd(start_time) + "-" + DateUtils.toymd(end_time));
                    // showTime is the day after the lease ends. The normalised end date is parsed
                    // back to a Date, moved forward one calendar day (Calendar rolls over month
                    // and year ends), then formatted.
                    Calendar c = Calendar.getInstance();
                    c.setTime(DateUtils.stringToDate(DateUtils.toymd(end_time)));
                    c.add(Calendar.DATE, 1);
                    Date time = c.getTime();
                    showTime = DateUtils.dateToString(time);
                    Log.e("ContentValues", "onSuccess: " + showTime);
                    //租客电话,用于拨打电话
                    tenant_phone = service_extra.getTenant_phone();

                    String room_num = service_extra.getRoom_num();//房型
                    period_id = service_extra.getPeriod_id();
                    // "0" shows the greyed bshouzu icon and leaves the button without a listener.
                    // Any other value, including null, shows shouzu and routes taps to onClick.
                    if ("0".equals(period_id)) {
                        ivYaoqing.setImageResource(R.drawable.bshouzu);//bshouzu
                        yaoqing.setClickable(false);
                    } else {
                        ivYaoqing.setImageResource(R.drawable.shouzu);//shouzu
                        yaoqing.setOnClickListener(HouseDetailInfoActivity.this);
                    }

                    String room_fit = service_extra.getRoom_fit();//房屋装修
                    // Renovation shows only for a non-empty value other than "0". HouseSetName is
                    // 1-based here, e.g. room_fit "2" reads HouseSetName[1]. Text that is not a
                    // number throws NumberFormatException, and a value past the array end throws
                    // ArrayIndexOutOfBoundsException.
                    if (!"0".equals(room_fit) && !TextUtils.isEmpty(room_fit)) {
                        llZhuangxiuInfo.setVisibility(View.VISIBLE);
                        zx.setText(ConfigConstant.HouseSetName[Integer.parseInt(room_fit) - 1]);
                    } else {
                        // Empty and "0" both end here, and every nested branch hides the
                        // renovation row.
                        if (TextUtils.isEmpty(room_fit)) {
                            llZhuangxiuInfo.setVisibility(View.GONE);
                        } else {
                            if (TextUtils.isEmpty(room_fit)) {
                                llZhuangxiuInfo.setVisibility(View.GONE);
                            } else {
                                llZhuangxiuInfo.setVisibility(View.GONE);
                            }
                        }
                    }
                    //设置合伙人
                    String partner_id = service_extra.getPartner_id();
                    String partner_name = service_extra.getPartner_name();
                    // All three branches make the same two calls, so the stored partner id and
                    // name are always replaced by what this reply holds, empty or not.
                    if (!TextUtils.isEmpty(partner_id)) {
                        if (!TextUtils.isEmpty(partner_name)) {
                            ConfigUtils.setPartner_id(partner_id);
                            ConfigUtils.setPartner_name(partner_name);
                        } else {
                            ConfigUtils.setPartner_id(partner_id);
                            ConfigUtils.setPartner_name(partner_name);
                        }
                    } else {
                        ConfigUtils.setPartner_id(partner_id);
                        ConfigUtils.setPartner_name(partner_name);
                    }
                    int partnerManageStatus = service_extra.getPartner_manage_status();
                    ConfigUtils.setPartner_manage_status(partnerManageStatus);

                    // Room photo and tenant avatar load through the shared loader, falling back to
                    // their placeholders when the URL is empty or fails.
                    String room_img = service_extra.getRoom_img();
                    loadUtils.loadImageZiDingYiImaaeView(ivBg, room_img, options); //背景图片;
                    String tenant_avatar = service_extra.getTenant_avatar();
                    loadUtils.loadImageZiDingYiImaaeView(headphoto, tenant_avatar, optionsHeadView);//头像
                    fledge_num = service_extra.getFledge_num();
                    pay_num = service_extra.getPay_num();
                    String room_area = service_extra.getRoom_area();//面积
                    action = service_extra.getOrder_action();//判断按钮是否显示
                    // Parsed before the "-2" comparison, so a null or non-numeric action throws
                    // here whatever the branch.
                    int actionCode = Integer.parseInt(action);
                    // "-2" disables both renewal and termination with greyed icons. A positive
                    // code, e.g. "3", disables renewal only. Zero or any other negative enables
                    // both with their active icons.
                    if ("-2".equals(action)) {
                        tuizu.setClickable(false);
                        ivTuizu.setImageResource(R.drawable.btuizu);
                        xuzu.setClickable(false);
                        ivXuzu.setImageResource(R.drawable.bxuzu);
                    } else if (actionCode > 0) {
                        xuzu.setClickable(false);
                        ivXuzu.setImageResource(R.drawable.bxuzu);
                        tuizu.setClickable(true);
                        tuizu.setOnClickListener(HouseDetailInfoActivity.this);
                    } else {
                        tuizu.setClickable(true);
                        tuizu.setOnClickListener(HouseDetailInfoActivity.this);
                        ivTuizu.setImageResource(R.drawable.cancelrent);
                        ivXuzu.setImageResource(R.drawable.countinuerent);
                        xuzu.setOnClickListener(HouseDetailInfoActivity.this);
                    }
                    // Search, renewal, termination and the contract screen all send these on.
                    orderId = service_extra.getOrder_id();
                    room_id = service_extra.getRoom_id();//房间的id
                    // The contract button is enabled on every successful reply, whatever the
                    // action code.
                    heyue.setOnClickListener(HouseDetailInfoActivity.this);
                    // Cleared before the checks below so a repeat reply does not append the same
                    // items twice.
                    configList.clear();
                    exitMoneyList.clear();
                    HouseDetailsInfo.ServiceExtraBean.RoomConfigBean roomConfig = service_extra.getRoomConfig();
                    HouseDetailsInfo.ServiceExtraBean.RoomTollBean roomToll = service_extra.getRoomToll();
                    // Without roomConfig, neither grid is rebuilt.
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
                        // A flag counts only when it is exactly "1". For example, bed "1" and wifi
                        // "1" with the rest "0" leave configList holding catalog entries 0 and 9.
                        if ("1".equals(config_bed)) {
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
                        // The facility section is hidden when no flag matched.
                        if (configList.size() > 0) {
                            llRoomConfig.setVisibility(View.VISIBLE);
                        } else {
                            llRoomConfig.setVisibility(View.GONE);
                        }
                        // The charge grid is set only when roomConfig and roomToll are both
                        // present.
                        if (roomToll != null) {
                            String toll_waterrate = roomToll.getToll_waterrate();
                            String toll_powerrate = roomToll.getToll_powerrate();
                            String toll_property = roomToll.getToll_property();
                            String toll_health = roomToll.getToll_health();
                            String toll_parking = roomToll.getToll_parking();
                            String toll_network = roomToll.getToll_network();
                            String toll_tv = roomToll.getToll_tv();
                            String toll_ac = roomToll.getToll_ac();
                            String toll_heating = roomToll.getToll_heating();
                            String toll_gas = roomToll.getToll_gas();
                            // Same position rule as the facilities: toll_waterrate "1" adds
                            // exitList entry 0, toll_gas "1" adds entry 9.
                            if ("1".equals(toll_waterrate)) {
                                exitMoneyList.add(exitList.get(0));
                            }
                            if ("1".equals(toll_powerrate)) {
                                exitMoneyList.add(exitList.get(1));
                            }
                            if ("1".equals(toll_property)) {
                                exitMoneyList.add(exitList.get(2));
                            }
                            if ("1".equals(toll_health)) {
                                exitMoneyList.add(exitList.get(3));
                            }
                            if ("1".equals(toll_parking)) {
                                exitMoneyList.add(exitList.get(4));
                            }
                            if ("1".equals(toll_network)) {
                                exitMoneyList.add(exitList.get(5));
                            }
                            if ("1".equals(toll_tv)) {
                                exitMoneyList.add(exitList.get(6));
                            }
                            if ("1".equals(toll_ac)) {
                                exitMoneyList.add(exitList.get(7));
                            }
                            if ("1".equals(toll_heating)) {
                                exitMoneyList.add(exitList.get(8));
                            }
                            if ("1".equals(toll_gas)) {
                                exitMoneyList.add(exitList.get(9));
                            }
                            // The charge section is hidden when no charge flag matched.
                            if (exitMoneyList.size() > 0) {
                                llRoomExitMoney.setVisibility(View.VISIBLE);
                            } else {
                                llRoomExitMoney.setVisibility(View.GONE);
                            }
                        }
                    }
                    String room_face = service_extra.getRoom_face();//朝向
                    String room_hall_num = service_extra.getRoom_hall_num();
                    String room_toilet_num = service_extra.getRoom_toilet_num();
                    // For example "2", "1", "1" gives "2 室 1 厅 1 卫"; null parts show as the text
                    // null.
                    inputhouseType.setText(room_num + " 室 " + room_hall_num + " 厅 " + room_toilet_num + " 卫");
                    // FaceName is indexed by room_face directly, with no minus-one offset unlike
                    // HouseSetName. A non-numeric value throws.
                    inputfangxiang.setText(ConfigConstant.FaceName[Integer.parseInt(room_face)]);
                    // Deposit months then payment months, e.g. fledge_num "1" and pay_num "3" give
                    // "押 1 付 3".
                    inputYafu.setText("押 " + fledge_num + " 付 " + pay_num);
                    inputmianji.setText(room_area + " 平方米");
                    // Both adapters wrap the lists refilled above, so a change notice is enough to
                    // redraw the grids.
                    adapter.notifyDataSetChanged();//刷新配套设施适配器
                    hasSelectGridAdapter.notifyDataSetChanged();//缴费项目

                } else {
                    // Any code other than 2000 ends here with the server's own message.
                    if (dialog != null && dialog.isShowing()) {
                        UiThreadExecutor.runTask(dialog, 500);
                    }
                    Toast.makeText(HouseDetailInfoActivity.this, roomInfoBean.getService_msg(), Toast.LENGTH_SHORT).show();
                }

            }
        });
    }

    /**
     * Starts a load. The dialog is created once and shown if hidden. The intent extras are read
     * again each time, and then the request is sent.
     */
    private void initData() {
        if (dialog == null) {
            dialog = new LoadingDialog(this);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
        // When netNull() is true the dialog is handed off, but the request below is still sent.
        if (AppUtils.netNull()) {
            UiThreadExecutor.runTask(dialog, 500);
        }
        Intent intent = getIntent();
        order_id = intent.getStringExtra("order_id");
        type = intent.getIntExtra("type", 0);
        // Each call appends a fresh copy of both catalogs to list and exitList. The handler reads
        // fixed positions 0 to 9, so only the first copy is ever used.
        for (int i = 0; i < ConfigConstant.FacilitiesName.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("text", ConfigConstant.FacilitiesName[i]);
            map.put("image", ConfigConstant.FacilitiesPic[i]);
            list.add(map);
        }
        for (int i = 0; i < ConfigConstant.ChargeItemName.length; i++) {
            Map<String, Object> map = new HashMap<String, Object>();
            map.put("text", ConfigConstant.ChargeItemName[i]);
            map.put("image", ConfigConstant.ChargeItemPic[i]);
            exitList.add(map);
        }
        getHouseDetailsApi();//请求数据

    }

    /**
     * Wires the grids and the three buttons that work before any reply. The contract, renewal,
     * termination and collection buttons get their listeners from the response handler instead.
     */
    private void initView() {
        // Scrolls the page to a 20-pixel offset on each call, including from onResume.
        sv.smoothScrollTo(0, 20);
        adapter = new HasSelectGridAdapter(HouseDetailInfoActivity.this, configList);
        gvSheshi.setAdapter(adapter);
        hasSelectGridAdapter = new HasSelectGridAdapter(HouseDetailInfoActivity.this, exitMoneyList);
        gvExitMoney.setAdapter(hasSelectGridAdapter);
        //返回键
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opened with type 1, back returns through a new MainActivity; otherwise it only
                // closes this screen.
                if (type == 1) {
                    Intent intent = new Intent(HouseDetailInfoActivity.this, MainActivity.class);
                    startActivity(intent);
                    finish();
                } else {
                    finish();
                }
            }
        });
        //拨打租客电话
        takePhoneIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 用intent启动拨打电话
                Intent intent = new Intent();
                // ACTION_DIAL opens the dialer with the number filled in and places no call by
                // itself.
                intent.setAction(Intent.ACTION_DIAL);
                // Before the first reply tenant_phone is null, and string concatenation turns the
                // URI into tel:null.
                intent.setData(Uri.parse("tel:" + tenant_phone));
                startActivity(intent);
            }
        });
        //搜索按钮
        searchIv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sends the orderId from the reply, which is null if the reply has not arrived
                // yet.
                Intent intent = new Intent(HouseDetailInfoActivity.this, SearchDetailInfoActivity.class);
                intent.putExtra("orderId", orderId);
                startActivity(intent);
            }
        });
    }

    /**
     * Shared handler for the four action buttons. The response handler attaches this listener only
     * to the buttons the action code and period_id allow.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.heyue:
                Intent intent = new Intent(HouseDetailInfoActivity.this, ContractActivity.class);
                intent.putExtra("room_id", room_id);
                startActivity(intent);
                break;
            case R.id.xuzu:
                //续租
                UIHelper.showReletActivity(HouseDetailInfoActivity.this, rent_money, orderId, adress_title, tenant_name, room_id, showTime);
                break;
            case R.id.tuizu:
                //退租
                UIHelper.showUnRentActivity(HouseDetailInfoActivity.this, orderId);
                break;
            case R.id.yaoqing:
                //邀请
                Intent intent2 = new Intent(HouseDetailInfoActivity.this, ThisMonthAdminMoneyActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("periodId", period_id);
                bundle.putString("orderId", orderId);
                intent2.putExtra("bundle", bundle);
                startActivity(intent2);
                break;
            default:
                break;

        }
    }

    /**
     * Views must be bound before initData and initView, since both write to bound fields. The
     * image options must exist before a reply tries to load pictures.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_detail_info);
        ButterKnife.bind(this);
        //校验token是否有效
        TokenUtils.judgeIfAccesstokenIsAvailable();
        // Makes the status bar translucent with llbag as the view drawn beneath it.
        StatusBarUtil.setTranslucentForImageView(this, 0, llbag);
        //图片加载工具类
        loadUtils = ImageLoadUtils.INSTANCE;
        loadUtils.init(HouseDetailInfoActivity.this);
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .showImageOnLoading(R.drawable.bg)
                .showImageForEmptyUri(R.drawable.bg)
                .showImageOnFail(R.drawable.bg)
                .build();
        optionsHeadView = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true)
                .showImageOnLoading(R.drawable.mine_head_icon)
                .showImageForEmptyUri(R.drawable.mine_head_icon)
                .showImageOnFail(R.drawable.mine_head_icon)
                .build();
        initData();
        initView();
        // The guide flag defaults to true, so the guide appears on the first visit only. Posting
        // to yaoqing defers it until the view is laid out and has a position on screen.
        if (SharedPreferences.getInstance().getBoolean("first-time-guide-rent-details", true)) {
            yaoqing.post(new Runnable() {
                @Override
                public void run() {
                    showGuideView();
                }
            });
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Back goes through the same type rule as the back button. The key is then still passed to
     * super, and its result is returned.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (type == 1) {
                startActivity(new Intent(HouseDetailInfoActivity.this, MainActivity.class));
                finish();
            } else {
                finish();
            }
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
    }

    /**
     * Reloads the room on every resume, so data changed on renewal or termination screens shows on
     * return. Also reports a houseDetailView event to the analytics agent with key and do values.
     */
    @Override
    protected void onResume() {
        super.onResume();
        initData();
        initView();
        MobclickAgent.onResume(this);
        HashMap<String, String> map = new HashMap<>();
        map.put("key", "房源详情");
        map.put("do", "查看");
        MobclickAgent.onEvent(HouseDetailInfoActivity.this, "houseDetailView", map);
    }

    /**
     * Shows the guide anchored on yaoqing. Dismissing it opens ThisMonthAdminMoneyActivity when a
     * collectable period has loaded, unless iv_down1 cleared onShow first.
     */
    public void showGuideView() {
        GuideBuilder builder = new GuideBuilder();
        builder.a(yaoqing)
                .a(150)
                .f(0).g(20)
                .d(1).e(android.R.anim.fade_out)
                .a(false).b(false);
        builder.a(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onShown() {

            }

            @Override
            public void onDismiss() {
                // period_id is null before the reply and "0" when collection is disabled; both
                // skip the launch, matching the collection button's own rule.
                if (onShow && period_id != null && !"0".equals(period_id)) {
                    Intent intent2 = new Intent(HouseDetailInfoActivity.this, ThisMonthAdminMoneyActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("periodId", period_id);
                    bundle.putString("orderId", orderId);
                    intent2.putExtra("bundle", bundle);
                    startActivity(intent2);
                }
            }
        });
        builder.a(new GuideImageComponent(R.drawable.guide_take_rent));
        guide = builder.a();
        guide.a(true);
        guide.a(this);
        // iv_down1 is looked up on each call. Its click clears onShow before calling guide.a(), so
        // the dismiss listener, whenever it runs after that, skips opening collection.
        findViewById(R.id.iv_down1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                onShow = false;
                guide.a();
            }
        });
        // The flag is cleared as soon as the guide is built, so later onCreate calls skip the
        // guide even if it was never dismissed.
        SharedPreferences.getInstance().putBoolean("first-time-guide-rent-details", false);
    }
}
