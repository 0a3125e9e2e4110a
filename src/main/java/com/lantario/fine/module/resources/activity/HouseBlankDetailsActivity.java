/*
 * Shows one empty rental room: it reads room_id from the launching intent, posts two form requests
 * carrying the access token, and fills the screen from the replies. initData builds fixed facility
 * and charge catalogues, then starts the server-time and room-detail requests. initView sets
 * icons, attaches grid adapters over configList and exitMoneyList, and wires the buttons. The room
 * reply stores fields that the buttons later pass to other screens, copies flagged catalogue
 * entries into the two lists and sets the texts. The vacancy day count is shown by whichever reply
 * finds both timestamps present, and a one-time guide over the tenant button runs that button's
 * action when dismissed.
 */
package com.lantario.fine.module.resources.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.ScrollView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.hgy.guideview.Guide;
import com.hgy.guideview.GuideBuilder;
import com.jaeger.library.StatusBarUtil;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.umeng.analytics.MobclickAgent;
import com.lantario.fine.R;
import com.lantario.fine.guide.GuideImage;
import com.lantario.fine.config.ConfigConstant;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.eventbus.EventBusUtil;
import com.lantario.fine.eventbus.Message;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.module.my.activity.NameApplyActivity0;
import com.lantario.fine.module.resources.adapter.HasSelectGridAdapter;
import com.lantario.fine.module.resources.entity.HouseBlankDetailsItem;
import com.lantario.fine.ui.MyGridView;
import com.lantario.fine.dialog.LoadingDialog;
import com.lantario.fine.ui.dialog.SetPopuBgAlpha;
import com.lantario.fine.utils.AppUtils;
import com.lantario.fine.utils.ImageLoadUtils;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.SharedPreferences;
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
 * The activity is registered as a click listener only for the heyue row, and only when the room
 * reply reports an order. Every other control gets its own anonymous listener in initView.
 */
public class HouseBlankDetailsActivity extends Activity implements View.OnClickListener {


    @Bind(R.id.btn_back)
    Button btnBack;
    @Bind(R.id.house_titleName)
    TextView houseTitleName;
    @Bind(R.id.bianji)
    TextView bianji;
    @Bind(R.id.input_rentInfo)
    Button inputRentInfo;
    @Bind(R.id.rent_tv)
    TextView rentTv;
    @Bind(R.id.blankDays)
    TextView blankDays;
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
    @Bind(R.id.gv_sheshi)
    MyGridView gvSheshi;
    @Bind(R.id.sv)
    ScrollView sv;
    @Bind(R.id.linearLayout)
    LinearLayout linearLayout;
    @Bind(R.id.ll_room_config)
    LinearLayout llRoomConfig;
    @Bind(R.id.gv_exitMoney)
    MyGridView gvExitMoney;
    @Bind(R.id.ll_room_exit_money)
    LinearLayout llRoomExitMoney;
    @Bind(R.id.bg_image)
    ImageView bgImage;
    @Bind(R.id.zx)
    TextView zx;
    @Bind(R.id.ll_zhuangxiu_kk)
    LinearLayout llZhuangxiuKk;

    /**
     * Both adapters wrap the live list objects configList and exitMoneyList. The response handler
     * therefore refills those lists in place and calls notifyDataSetChanged rather than building
     * new adapters.
     */
    private HasSelectGridAdapter adapter;
    private HasSelectGridAdapter exitAdapter;

    private Activity context;

    private Intent intent;
    private String room_id;


    /**
     * exitList and list are catalogues built in initData, one map per charge item or facility,
     * each with "text" and "image" keys. exitMoneyList and configList hold the subset the current
     * room has, in catalogue order.
     */
    private List<Map<String, Object>> exitList = new ArrayList<Map<String, Object>>();
    private List<Map<String, Object>> exitMoneyList = new ArrayList<Map<String, Object>>();
    private List<Map<String, Object>> list = new ArrayList<Map<String, Object>>();
    private List<Map<String, Object>> configList = new ArrayList<Map<String, Object>>();

    /**
     * A value of "1" turns on the contract icon and routes taps on heyue to onClick. Any other
     * value makes the row unclickable.
     */
    private String haveOrder;

    private String storied_name;
    private String storied_address;
    private String room_area;
    private String room_face;
    private String room_fledge;
    private String room_hall_num;
    private String room_num;
    private String room_pay;

    private String room_toilet_num;
    private String room_rent;
    private String member_type;
    private String status_time;
    /**
     * This is the server clock in seconds, taken from getServiceTime. It stays 0 until that reply
     * arrives, and the room handler uses the 0 to skip writing the day text.
     */
    private int servicetime;
    private String add_time;
    private String room_sn;
    private String start_time_rent;
    /**
     * Whole days vacant; the integer division truncates any partial day.
     */
    private long day;
    private String room_img;
    private LoadingDialog dialog;
    private ImageLoadUtils loadUtils;
    private DisplayImageOptions options;


    /**
     * Posts room_id and the token to the room-info endpoint and parses the reply with Gson into
     * HouseBlankDetailsItem, so reply keys must match that class. On service_code 2000 it stores
     * the room fields, refills both selection lists and writes the texts.
     */
    private void getHouseBlankDetailsAPI() {
        String access_token = ConfigUtils.getAccess_token();
        FormBody body = new FormBody.Builder()
                .add("room_id", room_id)
                .add("access_token", access_token)
                .build();

        HttpClient.post(NetUrlUtils.setUrl("/House/getRoomInfo.html"), body, new HttpResponseHandler() {

            @Override
            public void onSuccess(String responseBody) {
                super.onSuccess(responseBody);
                MLogUtils.e("你==好==吗", "房间空置 success" + responseBody.toString());
                Gson gson = new Gson();
                HouseBlankDetailsItem item = gson.fromJson(responseBody, HouseBlankDetailsItem.class);
                // The views are unbound once the screen is destroyed.
                if (houseTitleName == null) {
                    return;
                }
                // The loading dialog is handed to UiThreadExecutor with 500 on both success and
                // failure, the same call initData makes when there is no network.
                if (dialog != null && dialog.isShowing()) {
                    UiThreadExecutor.runTask(dialog, 500);
                }
                // Any other service_code leaves every field and view as it was.
                if (item.getService_code() == 2000) {

                    HouseBlankDetailsItem.ServiceExtraBean serviceExtra = item.getService_extra();

                    haveOrder = serviceExtra.getHaveOrder();

                    if ("1".equals(haveOrder)) {
                        ivHeYue.setImageResource(R.drawable.hetong);
                        heyue.setOnClickListener(HouseBlankDetailsActivity.this);
                    } else {
                        ivHeYue.setImageResource(R.drawable.agoht);
                        heyue.setClickable(false);
                    }
                    storied_name = serviceExtra.getStoried_name();
                    status_time = serviceExtra.getStatus_time();
                    storied_address = serviceExtra.getStoried_address();

                    // Days the room has stood empty: from its status time up to the server time
                    SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    // status_time is seconds held as a string and is multiplied by 1000 as a long,
                    // so "1000000" becomes 1,000,000,000 ms. Both instants are formatted to whole
                    // seconds and parsed back in the same zone, so the difference keeps the full
                    // days. For example, servicetime 1172800 against 1000000 gives 172,800,000 ms,
                    // which is 2 days. While servicetime is still 0, the end instant is the epoch
                    // and day comes out negative, which is why the text further down is only set
                    // when servicetime is non-zero.
                    String startTime = sdf.format(new Date(Integer.parseInt(status_time) * 1000l));
                    String endTime = sdf.format(new Date((long) servicetime * 1000l));
                    java.util.Date sevice_time = null;
                    java.util.Date statusTime = null;
                    try {
                        sevice_time = sdf.parse(endTime);
                        statusTime = sdf.parse(startTime);
                    } catch (ParseException e) {
                        e.printStackTrace();
                    }
                    long quot = sevice_time.getTime() - statusTime.getTime();
                    // The divisor is 86,400,000 ms, one day, and it fits in an int.
                    day = quot / (1000 * 60 * 60 * 24);
                    room_area = serviceExtra.getRoom_area();
                    room_face = serviceExtra.getRoom_face();
                    room_fledge = serviceExtra.getRoom_fledge();
                    room_hall_num = serviceExtra.getRoom_hall_num();
                    room_num = serviceExtra.getRoom_num();
                    room_pay = serviceExtra.getRoom_pay();
                    room_toilet_num = serviceExtra.getRoom_toilet_num();
                    room_rent = serviceExtra.getRoom_rent();
                    add_time = serviceExtra.getAdd_time();
                    room_sn = serviceExtra.getRoom_sn();
                    start_time_rent = serviceExtra.getStart_time_rent();
                    Log.e("时间的判断是否可以出租", "onSuccess: " + start_time_rent);
                    room_img = serviceExtra.getRoom_img();
                    // The image loads with the options built in onCreate, which show R.drawable.bg
                    // while loading, on failure and for an empty uri.
                    loadUtils.loadImageZiDingYiImaaeView(bgImage, room_img, options);

                    member_type = serviceExtra.getMember_type();

                    // The lists are cleared before refilling because the screen requests again on
                    // every resume; otherwise a repeated reply would stack duplicate grid cells.
                    configList.clear();
                    exitMoneyList.clear();


                    HouseBlankDetailsItem.ServiceExtraBean.RoomConfigBean roomConfig = serviceExtra.getRoomConfig();

                    HouseBlankDetailsItem.ServiceExtraBean.RoomTollBean roomToll = serviceExtra.getRoomToll();
                    // With no config block, the method stops here. The charge grid, both adapter
                    // notifications and all texts below are skipped, so those views keep whatever
                    // they showed before.
                    if (null == roomConfig) {
                        return;
                    }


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
                    String room_fit = serviceExtra.getRoom_fit();


                    // Any room_fit other than "0" is read as a 1-based index into
                    // ConfigConstant.HouseSetName: "2" shows HouseSetName[1]. A value of "0" hides
                    // the row.
                    if (!"0".equals(room_fit)) {
                        llZhuangxiuKk.setVisibility(View.VISIBLE);
                        zx.setText(ConfigConstant.HouseSetName[Integer.parseInt(room_fit) - 1]);
                    } else {

                        if (TextUtils.isEmpty(room_fit)) {
                            llZhuangxiuKk.setVisibility(View.GONE);
                        } else {
                            llZhuangxiuKk.setVisibility(View.GONE);
                        }
                    }

                    // Each flag equal to "1" adds the catalogue entry at a fixed index, so the
                    // order of these checks must match the order of FacilitiesName. For example,
                    // if only bed and wifi are set, configList becomes [list.get(0), list.get(9)]
                    // and the grid shows two cells.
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

                    // The whole facilities section is hidden when the room has none, rather than
                    // showing an empty grid.
                    if (configList.size() > 0) {
                        llRoomConfig.setVisibility(View.VISIBLE);
                    } else
                        llRoomConfig.setVisibility(View.GONE);

                    // A missing charge block also ends the method here, before the adapters are
                    // notified and before the texts are set, even though configList has already
                    // been refilled.
                    if (null == roomToll) {
                        return;
                    }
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

                    // This works the same way as the facilities, with indices 0 to 9 taken from
                    // the front of exitList in ChargeItemName order.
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
                    if (exitMoneyList.size() > 0) {
                        llRoomExitMoney.setVisibility(View.VISIBLE);
                    } else {
                        llRoomExitMoney.setVisibility(View.GONE);
                    }

                    // Both adapters are notified only after both lists have been rebuilt. They
                    // hold the same list objects that initView passed them, so no new adapter is
                    // needed.
                    adapter.notifyDataSetChanged();
                    exitAdapter.notifyDataSetChanged();


                    // The building name and room number are joined with no separator between them.
                    houseTitleName.setText(storied_name + room_sn);
                    rentTv.setText("每月租金 ￥" + room_rent);
                    // Until the server time arrives, getServiceTime shows the count instead.
                    if (servicetime != 0) {
                        blankDays.setText("空置 " + day + "天");
                    }
                    inputhouseType.setText(room_num + " 室 " + room_hall_num + " 厅 " + room_toilet_num + " 卫");
                    // room_face is used as a 0-based index into FaceName, unlike room_fit, which
                    // is 1-based.
                    inputfangxiang.setText(ConfigConstant.FaceName[Integer.parseInt(room_face)]);
                    inputYafu.setText("押 " + room_fledge + " 付 " + room_pay);
                    inputmianji.setText(room_area + " 平方米");

                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                if (dialog != null && dialog.isShowing()) {
                    UiThreadExecutor.runTask(dialog, 500);
                }
            }
        });
    }

    /**
     * Fetches the server clock so vacancy is measured against it rather than the device clock.
     * Only onSuccess is overridden, and replies whose service_code is not "2000" are ignored, so
     * in those cases servicetime stays 0.
     */
    private void getServiceTime() {
        String access_token = ConfigUtils.getAccess_token();
        FormBody body = new FormBody.Builder()
                .add("access_token", access_token).build();
        HttpClient.post(NetUrlUtils.setUrl("/House/getServiceTime.html"), body, new HttpResponseHandler() {

            @Override
            public void onSuccess(String responseBody) {
                super.onSuccess(responseBody);
                JSONObject jsonObject2 = JSON.parseObject(responseBody);
                if ("2000".equals(jsonObject2.getString("service_code"))) {
                    JSONObject jsonObject3 = jsonObject2.getJSONObject("service_extra");
                    // The key is read as "Servicetime" with a capital S, and the value is held as
                    // an int of seconds.
                    servicetime = jsonObject3.getInteger("Servicetime");
                    // The room reply may have been handled first; the vacancy count is shown now.
                    if (status_time != null && blankDays != null) {
                        // This computes the same count as the room handler but without formatting.
                        // The (long) cast makes the subtraction long before the multiply by 1000,
                        // so the product does not overflow an int. For example, 1,172,799 −
                        // 1,000,000 = 172,799 s, and 172,799,000 / 86,400,000 gives 1 day because
                        // the division truncates.
                        day = (servicetime - (long) Integer.parseInt(status_time)) * 1000l / (1000 * 60 * 60 * 24);
                        blankDays.setText("空置 " + day + "天");
                    }
                }
            }
        });
    }

    /**
     * Shows the loading dialog, reads room_id, builds the catalogues and starts both requests. It
     * is called from onCreate and again from every onResume.
     */
    private void initData() {
        // The dialog is created once and reused; a second call only shows it again if it is
        // hidden.
        if (dialog == null) {
            dialog = new LoadingDialog(this);
        }
        if (!dialog.isShowing()) {
            dialog.show();
        }
        // With no network the dialog is handed off straight away, but both requests below are
        // still sent.
        if (AppUtils.netNull()) {
            UiThreadExecutor.runTask(dialog, 500);
        }

        intent = getIntent();
        room_id = intent.getStringExtra("room_id");

        // These loops append on every call, so each resume adds another copy of the catalogue to
        // list and exitList. The handlers index from the front, so with ten or more entries,
        // indices 0 to 9 keep pointing at the first copy.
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
        // Both requests start together and their replies can arrive in either order. Each handler
        // writes the day count only when the other one's value is already present.
        getServiceTime();
        getHouseBlankDetailsAPI();
    }

    /**
     * Runs after initData on create and on every resume, so the adapters and listeners are rebuilt
     * each time over the same list objects.
     */
    private void initView() {

        sv.smoothScrollTo(0, 20);

        ivTuizu.setImageResource(R.drawable.btuizu);
        ivXuzu.setImageResource(R.drawable.bxuzu);
        ivYaoqing.setImageResource(R.drawable.bshouzu);
        adapter = new HasSelectGridAdapter(HouseBlankDetailsActivity.this, configList);
        gvSheshi.setAdapter(adapter);
        exitAdapter = new HasSelectGridAdapter(HouseBlankDetailsActivity.this, exitMoneyList);
        gvExitMoney.setAdapter(exitAdapter);
        btnBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // The back button posts Message(1, 2) on the event bus before finishing, the same
                // thing the hardware back key does in onKeyDown.
                EventBusUtil.post(new Message(1, 2));
                finish();
            }
        });
        inputRentInfo.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                // Without real-name verification, a popup offers that verification step instead of
                // opening the tenant screen.
                if (ConfigUtils.hasNotShiMingRenZheng()) {
                    showDialog("录入租客后，管家将为您生成房源"
                            + "\n" + "出租合同,请您先实名认证。", "去实名");
                } else {
                    // The extras carry the room strings stored by the last room reply; before that
                    // reply arrives, everything except room_id is null. back_type 1 is set only on
                    // this path and not on the guide's path.
                    Intent intent = new Intent(HouseBlankDetailsActivity.this, InputRentInfoActivity.class);
                    intent.putExtra("btitle", storied_name);
                    intent.putExtra("broom_rent", room_rent);
                    intent.putExtra("broom_sn", room_sn);
                    intent.putExtra("broom_fledge", room_fledge);
                    intent.putExtra("broom_pay", room_pay);
                    intent.putExtra("broom_id", room_id);
                    intent.putExtra("baddress", storied_address);
                    intent.putExtra("bstartcantime", start_time_rent);
                    intent.putExtra("back_type", 1);
                    startActivity(intent);
                }

            }
        });
        bianji.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(HouseBlankDetailsActivity.this, EditHouseInfoActivity.class);
                intent.putExtra("room_id", room_id);
                intent.putExtra("storied_name", storied_name);
                startActivity(intent);
            }
        });
    }

    /**
     * Builds a centred popup from exit_layout with the given message and confirm label. While the
     * popup is up, SetPopuBgAlpha dims the window to 0.5, and it restores 1 when the popup closes.
     */
    private void showDialog(String title, String ok) {

        View convertView1 = LayoutInflater.from(context).inflate(
                R.layout.exit_layout, null);
        final PopupWindow pw = new PopupWindow(convertView1,
                ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);

        Button quxiao = (Button) convertView1.findViewById(R.id.cancel_pay);
        Button chongzhi = (Button) convertView1.findViewById(R.id.sure_pay);

        TextView tv1 = (TextView) convertView1.findViewById(R.id.tv1);
        tv1.setText(title);
        chongzhi.setText(ok);
        pw.setFocusable(true);
        pw.setTouchable(true);

        // A background drawable is set so that touches outside the popup can close it.
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setOutsideTouchable(true);
        SetPopuBgAlpha.set(0.5f, context);
        // Restoring alpha here covers every way of closing, including an outside touch or the back
        // key, not only the two buttons.
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {

            @Override
            public void onDismiss() {
                SetPopuBgAlpha.set(1f, context);
                pw.dismiss();
            }
        });

        quxiao.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                SetPopuBgAlpha.set(1f, context);
                pw.dismiss();
            }
        });
        // The confirm button opens NameApplyActivity0 and then dismisses the popup. The dismiss
        // listener above then brings the alpha back to 1.
        chongzhi.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent i = new Intent(context, NameApplyActivity0.class);
                i.addFlags(11);
                context.startActivity(i);
                pw.dismiss();
            }
        });


        // houseTitleName serves only as the anchor that gives the popup a window; Gravity.CENTER
        // places the popup in the middle of it.
        pw.showAtLocation(houseTitleName, Gravity.CENTER, 0, 0);

    }

    @Override
    public void onClick(View view) {

        // Only heyue is routed here, so any other id falls through without doing anything.
        switch (view.getId()) {
            case R.id.heyue:
                Intent intent1 = new Intent(this, ContractActivity.class);
                intent1.putExtra("room_id", room_id);
                startActivity(intent1);
                break;

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_house_blank_details);
        ButterKnife.bind(this);

        context = this;

        TokenUtils.judgeIfAccesstokenIsAvailable();

        StatusBarUtil.setTranslucentForImageView(HouseBlankDetailsActivity.this, 0, linearLayout);

        bianji.setVisibility(View.VISIBLE);
        loadUtils = ImageLoadUtils.INSTANCE;
        loadUtils.init(context);
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true).cacheOnDisk(true).showImageOnLoading(R.drawable.bg).showImageForEmptyUri(R.drawable.bg)
                .showImageOnFail(R.drawable.bg).build();

        initData();
        initView();
        // The stored flag defaults to true and is set false inside showGuideView, so the guide
        // appears until it has been shown once. Posting to inputRentInfo delays the guide until
        // the button has been laid out.
        if (SharedPreferences.getInstance().getBoolean("first-time-guide-blank-details", true)) {
            inputRentInfo.post(new Runnable() {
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
        // The dialog is closed before unbind so it is not left attached to a finishing activity.
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Unbinding nulls every bound field, which is what the room handler's houseTitleName check
        // and the blankDays check in getServiceTime detect when a reply arrives late.
        ButterKnife.unbind(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {

            EventBusUtil.post(new Message(1, 2));
            finish();
        }

        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Pauses MobclickAgent to pair with the onResume call below.
        MobclickAgent.onPause(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloads everything each time the screen comes to the front. On first start this runs
        // right after onCreate's own call, so both requests are sent twice.
        initData();
        initView();
        MobclickAgent.onResume(this);
        HashMap<String, String> map = new HashMap<String, String>();
        map.put("key", "房源空置");
        map.put("do", "查看");
        MobclickAgent.onEvent(this, "houseKzView", map);

    }

    // Cleared when the guide is closed with its close button, so no follow-up action runs
    boolean onShow = true;

    /**
     * Highlights inputRentInfo with the guide_record_tenant image. When the guide is dismissed, it
     * runs the same branch as that button unless iv_down1 was used to close it.
     */
    public void showGuideView() {
        final GuideBuilder guideBuilder = new GuideBuilder();
        guideBuilder.a(inputRentInfo)
                .a(150)
                .c(20)
                .f(10)
                .g(60)
                .d(2)
                .e(android.R.anim.fade_out)
                .a(false)
                .b(false);

        guideBuilder.a(new GuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onDismiss() {
                // onShow is true unless iv_down1 closed the guide, so this check is what separates
                // a plain dismissal from closing it with iv_down1.
                if (onShow) {
                    if (ConfigUtils.hasNotShiMingRenZheng()) {
                        showDialog("录入租客后，管家将为您生成房源"
                                + "\n" + "出租合同,请您先实名认证。", "去实名");
                    } else {
                        // Unlike the button's path, this intent carries no back_type extra.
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
                }

            }

            @Override
            public void onShown() {

            }
        });
        guideBuilder.a(new GuideImage(R.drawable.guide_record_tenant));
        guide = guideBuilder.a();
        guide.a(true);
        guide.a(context);
        // iv_down1 is looked up with the activity's findViewById rather than bound by ButterKnife.
        // Clearing onShow before closing makes onDismiss skip the follow-up action.
        findViewById(R.id.iv_down1).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onShow = false;
                guide.a();
            }
        });


        // The flag is stored as false as soon as the guide is shown, however it is later closed.
        SharedPreferences.getInstance().putBoolean("first-time-guide-blank-details", false);
    }

    /**
     * The guide is kept in a field so the iv_down1 listener can close it.
     */
    Guide guide;
}
