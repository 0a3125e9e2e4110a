/*
 * Screen for editing an existing room listing: it loads the room's current details, shows them as
 * three summary lines plus a photo, and posts the edited values back. onCreate binds the views,
 * registers with the event bus, reads room_id from the intent and starts the detail request, whose
 * callback fills the room fields and the config and toll index structures. Summary rows open
 * change screens with those values as extras. Event-bus messages of type 10, 20 or 30 then
 * overwrite the fields and redraw one line. A chosen photo is uploaded at once, and the returned
 * image path is sent with the final save.
 */
package com.lantario.fine.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.lantario.fine.R;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.db.entity.HouseBlankDetailsItem;
import com.lantario.fine.db.entity.RoomSettingBean;
import com.lantario.fine.eventbus.EventBusUtil;
import com.lantario.fine.eventbus.Message;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.ui.dialog.ShowInfoPopu;
import com.lantario.fine.ui.takephotodialog.BaseDialog;
import com.lantario.fine.ui.takephotodialog.TakePhotoDialog;
import com.lantario.fine.utils.DialogManager;
import com.lantario.fine.utils.ImageLoadUtils;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.TokenUtils;

import de.greenrobot.event.ThreadMode;
import de.greenrobot.event.Subscribe;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;

/**
 * 修改房源
 */
public class EditHouseInfoActivity extends Activity {
    /**
     * The same key is passed to DialogManager when the photo dialog is toggled and when it is
     * released in onDestroy, so the two calls must use this one string.
     */
    private String TAG = "PersonalInfoActivity.toggleImageDialog";
    @Bind(R.id.rent_info_uncheck)
    ImageView rentInfoUncheck;
    @Bind(R.id.rent_info_check)
    ImageView rentInfoCheck;
    @Bind(R.id.more_info_uncheck)
    ImageView moreInfoUncheck;
    @Bind(R.id.more_info_check)
    ImageView moreInfoCheck;
    @Bind(R.id.register_err_note)
    LinearLayout registerErrNote;
    @Bind(R.id.btn_add_info_finish)
    Button btnAddInfoFinish;
    @Bind(R.id.add_house_photo_bg)
    LinearLayout addHousePhotoBg;
    @Bind(R.id.tv_house_info)
    TextView tvHouseInfo;
    @Bind(R.id.tv_rent_info)
    TextView tvRentInfo;
    @Bind(R.id.tv_more_info)
    TextView tvMoreInfo;
    @Bind(R.id.iv_house_uncheck)
    ImageView ivHouseUncheck;
    @Bind(R.id.iv_house_check)
    ImageView ivHouseCheck;
    @Bind(R.id.bgImageView)
    ImageView bgImageView;
    @Bind(R.id.takePhone)
    LinearLayout takePhone;
    @Bind(R.id.btn_back)
    Button btnBack;
    @Bind(R.id.house_titleName)
    TextView houseTitleName;
    @Bind(R.id.takePhoneLater)
    LinearLayout takePhoneLater;
    @Bind(R.id.xianshi)
    LinearLayout xianshi;
    @Bind(R.id.cancelBtn)
    Button cancelBtn;
    @Bind(R.id.change_Name)
    TextView changeName;
    @Bind(R.id.errText)
    TextView errText;
    @Bind(R.id.llErrInfo)
    LinearLayout llErrInfo;
    @Bind(R.id.house_information)
    RelativeLayout houseInfo;
    @Bind(R.id.more_info)
    RelativeLayout moreInfo;
    @Bind(R.id.rent_info)
    RelativeLayout rentInfo;


    // 房源基本信息
    private String room_sn; // 房源编号
    /**
     * These room fields are the working copy of the listing. The detail response fills them,
     * getRentInfo overwrites them, and sendinfo posts them exactly as they stand.
     */
    private int room_num; // 室
    private int room_hall_num; // 厅
    private int room_toilet_num; // 卫
    private String room_area; // 面积
    /**
     * room_face indexes rbTextArray on display, so it must lie in 0..7.
     */
    private int room_face; // 朝向
    private String room_rent; // 租金
    private int room_fledge; // 押金
    private int room_pay; // 付较
    /**
     * Only an eventType 20 message sets this field, and sendinfo serialises whatever it holds. The
     * detail response does not set it.
     */
    private Serializable roomToll;  // 附加费用
    /**
     * This is display text from the rent message; getRentInfo drops its last character, expecting
     * a trailing separator.
     */
    private String listMoney;  // 房租的附加业务
    /**
     * Only an eventType 30 message sets this field. The detail callback uses a local of the same
     * name and a different type, so it leaves this field untouched.
     */
    private RoomSettingBean roomConfig; //房源配置
    private String room_id;  // 房源的id
    /**
     * room_fit indexes zhuangxiu on display, so it must lie in 0..3.
     */
    private int room_fit;   //装修
    private boolean trueCheck;
    /**
     * imgPath stays null until a photo upload succeeds and then holds the server's room_img value.
     * If no upload has succeeded, sendinfo substitutes "0".
     */
    private String imgPath;
    /**
     * The dialog is assigned inside toggleImageDialog's factory, and onActivityResult calls into
     * it, so it must exist before any result arrives.
     */
    private TakePhotoDialog takePhotoDialog;
    /**
     * sheshi is display text from the config message; its last character is dropped when the line
     * is redrawn.
     */
    private String sheshi;

    /**
     * The index is the room_face code. For example, code 4 displays as 东南.
     */
    private String[] rbTextArray = new String[]{"南", "东", "西", "北", "东南", "东北", "西北", "西南"};
    /**
     * The index is room_fit. For example, 2 displays as 精装修.
     */
    private String[] zhuangxiu = new String[]{"毛胚房", "简单装修", "精装修", "豪华装修"};

    /**
     * configsPosition lists, in ascending order, the indices of the configs that are present,
     * while configsIndex holds a 0/1 flag per index. With only a bed and wifi, the positions are
     * [0, 9] and the flags at 0 and 9 are 1.
     */
    private ArrayList<Integer> configsPosition = new ArrayList<>();  //  房间配置的位置
    private int configsIndex[] = new int[]{0,0,0,0,0,0,0,0,0,0};
    /**
     * The labels share the index order of configsIndex and configsPosition. Reordering one of the
     * three breaks the mapping between them.
     */
    private String configsNames[] = {"床", "衣柜", "热水器", "洗衣机", "书桌", "椅子", "空调", "冰箱", "微波炉", "wifi"};
    private ArrayList<Integer> roomTollsPosition = new ArrayList<>();   //附加业务
    private  String[] roomTollsNames = {"物业费", "卫生费", "车位费", "宽带费", "电视费", "空调费"};
    /**
     * These flags parallel roomTollsNames, and roomTollsPosition lists the set indices, in the
     * same way as the config arrays above.
     */
    private int roomTollsIndext[] = new int[]{0, 0, 0, 0, 0, 0};
    /**
     * Each label is appended with a trailing 、, and the display code cuts off the last character.
     */
    private String addName = ""; //默认附加业务费用计算
    private String moreName = ""; //默认房源配置费用计算

    /**
     * 房源基本信息成功后跳转
     */
    Handler handler = new Handler();
    /**
     * Posted one second after a successful save, this runnable opens HouseBlankDetailsActivity for
     * the same room_id. An exception from startActivity is only printed.
     */
    Runnable run = new Runnable() {
        @Override
        public void run() {
            try {
                Intent intent = new Intent(context, HouseBlankDetailsActivity.class);
                intent.putExtra("room_id", room_id);
                startActivity(intent);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * 获取房屋详情信息  初始化3个信息
     */
    private void getHouseBlankDetailsAPI() {
        // room_id must already be read by initData, because it is posted as a form field together
        // with the access token.
        String access_token = ConfigUtils.getAccess_token();
        FormBody formBody = new FormBody.Builder()
                .add("room_id", room_id)
                .add("access_token", access_token)
                .build();
        // The response handler runs the mapping below and updates views directly.
        HttpClient.post(NetUrlUtils.HOUSEDETAILSINFO, formBody, new HttpResponseHandler() {
            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                MLogUtils.e("你==好==吗", "HOUSEPAGESHOWsadsd3333333 success" + response.toString());
                // Gson maps the response onto HouseBlankDetailsItem. Only service_code 2000 is
                // handled, and any other code leaves the screen unchanged.
                HouseBlankDetailsItem detailsItem = new Gson().fromJson(response, HouseBlankDetailsItem.class);
                if (detailsItem.getService_code() == 2000) {
                    HouseBlankDetailsItem.ServiceExtraBean service_extra = detailsItem.getService_extra();
                    room_area = service_extra.getRoom_area();   //面积
                    String room_face = service_extra.getRoom_face();  //朝向
                    // The server sends numeric fields as strings, which are parsed with
                    // Integer.parseInt. A non-numeric value throws NumberFormatException and stops
                    // the mapping at that point.
                    EditHouseInfoActivity.this.room_face = Integer.parseInt(room_face);  //朝向
                    String room_fledge1 = service_extra.getRoom_fledge();   //押金几个月
                    room_fledge = Integer.parseInt(room_fledge1);  //押金几个月
                    String room_hall_num1 = service_extra.getRoom_hall_num();  //厅
                    room_hall_num = Integer.parseInt(room_hall_num1);  //厅
                    String room_num1 = service_extra.getRoom_num();  //室
                    room_num = Integer.parseInt(room_num1);  //室
                    String room_pay1 = service_extra.getRoom_pay();   //付款几个月
                    room_pay = Integer.parseInt(room_pay1);  //付款几个月
                    String room_toilet_num1 = service_extra.getRoom_toilet_num();   // 卫
                    room_toilet_num = Integer.parseInt(room_toilet_num1);   // 卫
                    room_rent = service_extra.getRoom_rent();  // 房屋所需钱 房租
                    room_sn = service_extra.getRoom_sn();  // 房屋编号
                    String fit = service_extra.getRoom_fit();   //装修
                    room_fit = Integer.parseInt(fit); //装修
                    String room_img = service_extra.getRoom_img(); //房源的图片
                    // The image URL is the service base with room_img appended.
                    String imgViewURL = NetUrlUtils.HTTP_SERVICE + (room_img);
                    // The placeholder is hidden and the image view shown before loading. The house
                    // line is then built from the raw strings: for example, sn A1, 2 rooms, 1
                    // hall, 1 bath, area 80 and face 0 give 房号A1/2房1厅1卫/80M2/南.
                    addHousePhotoBg.setVisibility(View.GONE);
                    bgImageView.setVisibility(View.VISIBLE);
                    xianshi.setVisibility(View.VISIBLE);
                    // The options from onCreate show hea_bg while the image loads, on an empty URI
                    // and on failure.
                    imageLoadUtils.loadImageZiDingYiImaaeView(bgImageView,imgViewURL,options);
                    // 房源基本信息映射
                    tvHouseInfo.setText("房号" + room_sn + "/" + room_num1 + "房" + room_hall_num1 + "厅" + room_toilet_num1 + "卫/" + room_area + "M2/" + rbTextArray[Integer.parseInt(room_face)]);
                    // 房源配置
                    configsPosition.clear(); //先清除上面的
                    // The locals roomConfig and roomToll are response beans that shadow the fields
                    // of the same names.
                    HouseBlankDetailsItem.ServiceExtraBean.RoomConfigBean roomConfig = service_extra.getRoomConfig(); //获取房源配置的信息
                    // Without a config bean, neither the config line nor the rent line is redrawn,
                    // because the toll block is nested inside this check.
                    if(roomConfig != null){
                        String config_bed = roomConfig.getConfig_bed(); //床
                        String config_wardrobe =  roomConfig.getConfig_wardrobe();  //衣柜
                        String config_water_heater = roomConfig.getConfig_water_heater();  //热水器
                        String config_washing_machine = roomConfig.getConfig_washing_machine();  //洗衣机
                        String config_desk = roomConfig.getConfig_desk();  //书桌
                        String config_chair = roomConfig.getConfig_chair();   //椅子
                        String config_air_conditioning = roomConfig.getConfig_air_conditioning();   //空调
                        String config_icebox = roomConfig.getConfig_icebox();  //冰箱
                        String config_microwave_oven = roomConfig.getConfig_microwave_oven();  //微波炉
                        String config_wifi = roomConfig.getConfig_wifi();   //wifi
                        // Only the exact string "1" counts as present. Each check appends its
                        // index in a fixed order from 0 to 9 and sets the matching flag, so the
                        // position list stays sorted.
                        if("1".equals(config_bed)){
                            configsPosition.add(0);
                            configsIndex[0] = 1;
                        }
                        if("1".equals(config_wardrobe)){
                            configsPosition.add(1);
                            configsIndex[1] = 1;
                        }
                        if("1".equals(config_water_heater)){
                            configsPosition.add(2);
                            configsIndex[2] = 1;
                        }
                        if("1".equals(config_washing_machine)){
                            configsPosition.add(3);
                            configsIndex[3] = 1;
                        }
                        if("1".equals(config_desk)){
                            configsPosition.add(4);
                            configsIndex[4] = 1;
                        }
                        if("1".equals(config_chair)){
                            configsPosition.add(5);
                            configsIndex[5] = 1;
                        }
                        if("1".equals(config_air_conditioning)){
                            configsPosition.add(6);
                            configsIndex[6] = 1;
                        }
                        if("1".equals(config_icebox)){
                            configsPosition.add(7);
                            configsIndex[7] = 1;
                        }
                        if("1".equals(config_microwave_oven)){
                            configsPosition.add(8);
                            configsIndex[8] = 1;
                        }
                        if("1".equals(config_wifi)){
                            configsPosition.add(9);
                            configsIndex[9] = 1;
                        }
                        // 拼接房源配置的显示文字
                        if(configsPosition.size() > 0) {
                            for (int i = 0; i < configsPosition.size(); i++) {
                                // For example, a bed and a desk give moreName "床、书桌、".
                                // substring(0, length-1) removes the final 、 before display.
                                moreName += configsNames[configsPosition.get(i)] + "、" ;
                            }
                        } else {
                            // With no items, moreName is "无、", which displays as 无.
                            moreName = "无" + "、";
                        }
                        tvMoreInfo.setText("房屋配置" + moreName.substring(0, (moreName.length()-1)) + ";" + zhuangxiu[Integer.parseInt(fit)]);
                        // 房源附加业务
                        roomTollsPosition.clear(); ///先清除下
                        // 房源附加业务的映射
                        HouseBlankDetailsItem.ServiceExtraBean.RoomTollBean roomToll = service_extra.getRoomToll(); //获取房源附加业务的信息
                        // The toll mapping mirrors the config mapping, with indices 0..5 into
                        // roomTollsNames.
                        if(roomToll != null) {
                            String toll_property = roomToll.getToll_property();   //物业费
                            String toll_health = roomToll.getToll_health();   //卫生费
                            String toll_parking = roomToll.getToll_parking();    // 车位费
                            String toll_network = roomToll.getToll_network();   //宽带费
                            String toll_tv = roomToll.getToll_tv();  //电视费
                            String toll_ac =roomToll.getToll_ac();   //空调费
                            if("1".equals(toll_property)){
                                roomTollsPosition.add(0);
                                roomTollsIndext[0] = 1;
                            }
                            if("1".equals(toll_health)){
                                roomTollsPosition.add(1);
                                roomTollsIndext[1] = 1;
                            }
                            if("1".equals(toll_parking)){
                                roomTollsPosition.add(2);
                                roomTollsIndext[2] = 1;
                            }
                            if("1".equals(toll_network)){
                                roomTollsPosition.add(3);
                                roomTollsIndext[3] = 1;
                            }
                            if("1".equals(toll_tv)){
                                roomTollsPosition.add(4);
                                roomTollsIndext[4] = 1;
                            }
                            if("1".equals(toll_ac)){
                                roomTollsPosition.add(5);
                                roomTollsIndext[5] = 1;
                            }

                            // 拼接附加业务的显示文字
                            if(roomTollsPosition.size() > 0) {
                                for (int i = 0; i < roomTollsPosition.size(); i++) {
                                    // For example, 物业费 and 宽带费 give "物业费、宽带费、".
                                    addName += roomTollsNames[roomTollsPosition.get(i)] + "、" ;
                                }
                            } else {
                                addName = "无" + "、";
                            }
                            // The line uses the raw deposit and pay strings. For example, rent
                            // 1500, deposit 1, pay 3 and 物业费 display as 租金￥1500/押1付3/附加业务物业费.
                            tvRentInfo.setText("租金￥" + room_rent + "/押" + room_fledge1 + "付" + room_pay1 + "/" + "附加业务" + addName.substring(0, (addName.length()-1))); //默认初始房源基础信息
                        }
                    }
                }
            }
        });
    }


    /**
     * 初始化view
     */
    private void initView() {
        // 点击完成
        btnAddInfoFinish.setText("确认修改");
        // The shared layout's button is relabelled for editing, made clickable, and set to send
        // the edit.
        btnAddInfoFinish.setClickable(true);
        btnAddInfoFinish.setTextColor(this.getResources().getColor(R.color.text_color_white));
        btnAddInfoFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendinfo();  //发送请求
            }
        });

        // 房源图片的拍照
        takePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // takePhone and takePhoneLater both open the same photo dialog.
                toggleImageDialog();
            }
        });

        //房源基本信息
        houseInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The current values travel under these exact keys. Note that the hall count goes
                // as room_ting, the toilet count as room_wei and the area as room_aera.
                Intent intent = new Intent(EditHouseInfoActivity.this, HouseInfoChangeActivity.class);
                intent.putExtra("room_sn",room_sn);
                intent.putExtra("room_num",room_num);
                intent.putExtra("room_ting",room_hall_num);
                intent.putExtra("room_wei",room_toilet_num);
                intent.putExtra("room_aera",room_area);
                intent.putExtra("room_face",room_face);
                startActivity(intent);
            }
        });

        // 房源租金
        rentInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Both the position list and the flag array are passed. Until the detail response
                // has filled them, the list is empty and every flag is 0.
                Intent intent = new Intent(EditHouseInfoActivity.this, RentInfoChangeActivity.class);
                intent.putExtra("rent_money",room_rent);
                intent.putExtra("room_ya",room_fledge);//押金几个月
                intent.putExtra("room_fu", room_pay);//付较几个月
                intent.putIntegerArrayListExtra("exit_money", roomTollsPosition);
                intent.putExtra("roomtolls_choose", roomTollsIndext);
                startActivity(intent);
            }
        });

        // 房屋配置
        moreInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The config positions travel under the key room_toll, with the flags under
                // configs_index.
                Intent intent = new Intent(EditHouseInfoActivity.this, MoreInfoChangeActivity.class);
                intent.putExtra("room_fit",room_fit);
                intent.putIntegerArrayListExtra("room_toll",configsPosition);
                intent.putExtra("configs_index", configsIndex);
                startActivity(intent);
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Back and cancel both just close the screen and send nothing.
                finish();
            }
        });

        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });

        takePhoneLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleImageDialog();
            }
        });

    }

    /**
     * 修改房屋数据的请求API
     */
    private void sendinfo() {
        // The method returns silently until room_sn, room_area and room_rent are all non-null.
        // They are set by the detail response or by the type 10 and 20 messages.
        if(room_sn == null || room_area == null || room_rent == null){
            return;
        }
        // fastjson serialises the field values of roomToll and roomConfig, which are non-null only
        // after the type 20 and 30 messages.
        String jsonToll =  JSONObject.toJSONString(roomToll);  //附加费用
        String jsonRoomConfig =  JSONObject.toJSONString(roomConfig);
        // If a photo upload is still in progress, imgPath is null and "0" is sent. A later upload
        // does not resend on its own.
        if(imgPath == null){
            imgPath = "0";
        }

        String access_token = ConfigUtils.getAccess_token();
        // Integer fields are sent as decimal strings through the + "" concatenation.
        FormBody formBody = new FormBody.Builder()
                .add("room_id",room_id)
                .add("room_sn",room_sn)
                .add("room_num",room_num + "")
                .add("room_hall_num",room_hall_num + "")
                .add("room_toilet_num",room_toilet_num + "")
                .add("room_area",room_area)
                .add("room_face",room_face + "")
                .add("room_rent",room_rent)
                .add("room_fledge",room_fledge + "")
                .add("room_pay",room_pay + "")
                .add("room_img",imgPath)   //没有新图片时为 0
                .add("roomToll",jsonToll)
                .add("room_fit",room_fit+"")
                .add("roomConfig",jsonRoomConfig)
                .add("access_token",access_token)
                .build();
        HttpClient.post(NetUrlUtils.ADDCHANGEHOUSEINFO, formBody, new HttpResponseHandler(){
            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                MLogUtils.e("-----增加房源------","HOUSEN···weess: " + response.toString());
                try {
                        // This reply is parsed with org.json. A missing key throws JSONException,
                        // which is only printed.
                        org.json.JSONObject object = new org.json.JSONObject(response);
                        String code = object.getString("service_code");
                        if("2000".equals(code)  ) {
                            ShowInfoPopu infoPopu = new ShowInfoPopu(EditHouseInfoActivity.this);
                            infoPopu.show("修改成功");
                            // The one-second delay lets the popup show before navigating.
                            // onDestroy removes run, so it does not fire after the activity is
                            // gone.
                            handler.postDelayed(run,1000);
                        } else {
                            // 提示服务器反馈的错误信息
                            String service_msg = object.getString("service_msg");
                            // On any other code, the server's service_msg is shown in the error
                            // panel.
                            llErrInfo.setVisibility(View.VISIBLE);
                            errText.setText(service_msg);
                        }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }


    /**
     * Dialog 选择图片
     */
    private void toggleImageDialog() {
        // DialogManager gets the TAG and a factory. create() builds the dialog and also stores it
        // in takePhotoDialog so that onActivityResult can reach it.
        DialogManager.onToggleDialog(context, TAG, new DialogManager.DialogCreate() {
            @Override
            public BaseDialog create() {
                takePhotoDialog = new TakePhotoDialog(context, new TakePhotoDialog.TakePhotoResult() {
                    @Override
                    public void result(String path) {
                        // The preview is shown immediately from the local file, before the upload
                        // finishes.
                        addHousePhotoBg.setVisibility(View.GONE);
                        bgImageView.setVisibility(View.VISIBLE);
                        xianshi.setVisibility(View.VISIBLE);
                        // The path is passed through Uri.decode before the bitmap is decoded and
                        // the file is opened.
                        bgImageView.setImageBitmap(BitmapFactory.decodeFile(Uri.decode(path)));
                        String access_token = ConfigUtils.getAccess_token();
                        String fullpath = Uri.decode(path);
                        File filecntent=new File(fullpath);
                        MultipartBody.Builder requestBodyBuilder  =  new MultipartBody.Builder();
                        // The multipart form carries the token and a part named "file" with the
                        // image/jpg type.
                        requestBodyBuilder.addFormDataPart("access_token",access_token)
                                .setType(MultipartBody.FORM)
                                .addFormDataPart("file", filecntent.getName(), RequestBody.create(MediaType.parse("image/jpg"), filecntent));
                        MultipartBody multipartBody = requestBodyBuilder.build();
                        HttpClient.postSubmitForm3(NetUrlUtils.ADDIMAGVIEWAPI, multipartBody, new HttpResponseHandler() {
                            @Override
                            public void onSuccess(String response) {
                                super.onSuccess(response);
                                MLogUtils.e("----新增图片-----", "HOUSEN···weess: " + response.toString());
                                // This reply is parsed with fastjson. On 2000, imgPath takes
                                // service_extra.room_img for the next sendinfo; otherwise the
                                // service_msg is shown as a toast.
                                JSONObject object1 = JSON.parseObject(response);
                                String service_code = object1.getString("service_code");
                                if ("2000".equals(service_code)) {
                                    JSONObject room_img2 = object1.getJSONObject("service_extra");
                                    imgPath = room_img2.getString("room_img");
                                } else {
                                    String service_msg1 = object1.getString("service_msg");
                                    Toast.makeText(context, service_msg1, Toast.LENGTH_SHORT).show();
                                }
                            }
                        });
                    }
                });
                return takePhotoDialog;
            }
        });
    }  


    /**
     * Runs on the main thread for each event-bus Message, where eventType picks the block to
     * update. A null bundle resets the check icons to unchecked but still redraws the line from
     * the fields already held.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getRentInfo(Message message){
        // 房源基本信息修改
        if(message.eventType== 10){
            Bundle bundle = (Bundle) message.data;
            if (bundle != null) {
                //获取传递过来的数据
                ivHouseCheck.setVisibility(View.VISIBLE);
                ivHouseUncheck.setVisibility(View.GONE);
                room_sn = bundle.getString("room_sn");
                room_num = bundle.getInt("room_num", 0);
                room_hall_num = bundle.getInt("room_hall_num", 0);
                room_toilet_num = bundle.getInt("room_toilet_num", 0);
                room_area = bundle.getString("room_area");
                // Missing int keys default to 0.
                room_face = bundle.getInt("room_face", 0);
                trueCheck = bundle.getBoolean("trueCheck", false);
            } else {
                ivHouseCheck.setVisibility(View.GONE);
                ivHouseUncheck.setVisibility(View.VISIBLE);
            }
            //拼接显示文字
            tvHouseInfo.setText("房号"+room_sn+"/"+room_num+"房"+room_hall_num+"厅"+room_toilet_num+"卫/"+room_area+"M2/"+rbTextArray[room_face]);
        }

        // 租金信息修改
        if(message.eventType== 20){
            // Type 20 carries the rent fields. The line below needs listMoney to be non-empty,
            // because it drops listMoney's last character.
            Bundle bundle = (Bundle) message.data;
            if (bundle != null) {
                rentInfoCheck.setVisibility(View.VISIBLE);
                rentInfoUncheck.setVisibility(View.GONE);
                room_rent = bundle.getString("room_rent");
                room_fledge = bundle.getInt("room_fledge", 0);
                room_pay = bundle.getInt("room_pay", 0);
                roomToll = bundle.getSerializable("roomToll");
                listMoney = bundle.getString("listMoney");
            } else {
                rentInfoCheck.setVisibility(View.GONE);
                rentInfoUncheck.setVisibility(View.VISIBLE);
            }
            //拼接显示文字
            tvRentInfo.setText("租金￥"+room_rent+"/押"+room_fledge+"付"+room_pay+"/"+"附加业务"+listMoney.substring(0, (listMoney.length()-1)));
        }
        // 房屋配置修改
        if(message.eventType== 30){
            Bundle bundle = (Bundle) message.data;
            if (bundle != null) {
                moreInfoUncheck.setVisibility(View.GONE);
                moreInfoCheck.setVisibility(View.VISIBLE);
                // A missing room_fit key gives -1, but the redraw below needs a value in 0..3 to
                // index zhuangxiu.
                room_fit = bundle.getInt("room_fit",-1);
                roomConfig = (RoomSettingBean) bundle.getSerializable("roomConfig");
                sheshi = bundle.getString("sheshi");
            } else {
                moreInfoUncheck.setVisibility(View.VISIBLE);
                moreInfoCheck.setVisibility(View.GONE);
            }
            tvMoreInfo.setText("房屋配置" + sheshi.substring(0, (sheshi.length()-1)) + ";" + zhuangxiu[room_fit]);
        }
        // After every message, a new listener calling sendinfo replaces the one set in initView.
        btnAddInfoFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendinfo();
            }
        });
    }

    /**
     * room_id comes from the launching intent and must be read before the detail request, which
     * posts it.
     */
    void initData(){
        room_id = getIntent().getStringExtra("room_id");
        houseTitleName.setText("修改房源");
        changeName.setText("修改房源");
        getHouseBlankDetailsAPI();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, final Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Activity results are forwarded to the photo dialog, which is assigned only through
        // toggleImageDialog.
        takePhotoDialog.onActivityResult(requestCode, resultCode, data);
    }


    private ImageLoadUtils imageLoadUtils;
    private DisplayImageOptions options;
    /**
     * context is the activity itself. The dialog, toast and navigation runnable use it.
     */
    private Activity  context;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // A translucent status bar is requested on API 19 and above.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            Window window = getWindow();
            window.addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_add_house_info);
        // The subscription made here ends in onDestroy. getRentInfo writes to bound views, so it
        // depends on ButterKnife.bind below having run.
        EventBusUtil.register(this);
        ButterKnife.bind(this);
        context = this;
        imageLoadUtils = ImageLoadUtils.INSTANCE;
        // The shared image loader is initialised with the application context.
        imageLoadUtils.init(this.getApplicationContext());
         options = new DisplayImageOptions.Builder().cacheInMemory(true).cacheOnDisk(true).showImageOnLoading(R.drawable.hea_bg).showImageForEmptyUri(R.drawable.hea_bg).showImageOnFail(R.drawable.hea_bg).build();
        btnBack.setVisibility(View.VISIBLE);
        addHousePhotoBg.setVisibility(View.VISIBLE);
        TokenUtils.judgeIfAccesstokenIsAvailable();
        llErrInfo.setVisibility(View.GONE);
        // initData starts the asynchronous detail request, whose callback writes to views bound
        // two steps earlier.
        initData();
        initView();
        btnBack.setVisibility(View.VISIBLE);
        // This listener replaces the back listener from initView, and both only call finish.
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }

    @Override
    protected void onDestroy() {
        // The dialog is released under TAG, the pending navigation is removed and the event-bus
        // subscription ends, so nothing reaches the destroyed activity.
        super.onDestroy();
        DialogManager.onDestroy(TAG);
        handler.removeCallbacks(run);
        EventBusUtil.unregister(this);
    }
}
