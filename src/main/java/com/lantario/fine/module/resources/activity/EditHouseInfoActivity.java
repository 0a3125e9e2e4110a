/*
 * Lets the user edit an existing rental room: it loads the room from the server by room_id, fills
 * the house, rent and configuration summary rows, and posts the edited values back. Tapping a row
 * opens a sub-screen with the current values. The sub-screen answers through an event bus Message,
 * whose eventType of 10, 20 or 30 selects which fields getRentInfo overwrites. Choosing or taking
 * a photo passes through onActivityResult into a crop, and sendImgTOService then uploads the crop
 * and keeps the returned room_img in imgPath. The finish button posts the form with room_img when
 * imgPath is set and without it otherwise, and a success opens the room details screen one second
 * later.
 */
package com.lantario.fine.module.resources.activity;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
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
import com.umeng.analytics.MobclickAgent;
import com.lantario.fine.R;
import com.lantario.fine.config.ConfigConstant;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.eventbus.EventBusUtil;
import com.lantario.fine.eventbus.Message;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.module.resources.entity.HouseBlankDetailsItem;
import com.lantario.fine.module.resources.entity.RoomSettingBean;
import com.lantario.fine.ui.circleimageview.SelectAndTakePhotoDialog_NoCancelView;
import com.lantario.fine.ui.dialog.ShowInfoPopu;
import com.lantario.fine.ui.takephotodialog.TakePhotoDialog;
import com.lantario.fine.utils.DialogManager;
import com.lantario.fine.utils.ImageLoadUtils;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.SelectHeadPhotoUtil;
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
 * 编辑房源界面
 */

public class EditHouseInfoActivity extends Activity implements SelectAndTakePhotoDialog_NoCancelView.OnSelectPhotoFromOnClickListener {

    /**
     * This key is passed to DialogManager.onDestroy when the activity is destroyed.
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
    /**
     * Both are set up in onCreate before the detail request starts. The request callback uses them
     * to load room_img into bgImageView.
     */
    private ImageLoadUtils imageLoadUtils;
    private DisplayImageOptions options;
    @Bind(R.id.add_house_photo_bg)
    LinearLayout addHousePhotoBg;
    private Activity context;
    /**
     * These are the editable room values. They are filled from the getRoomInfo response,
     * overwritten by bus events 10 and 20, and posted back by sendinfo and sendinfoTwo.
     */
    private int room_num;
    private String room_area;
    private int room_hall_num;
    private int room_toilet_num;
    private String room_sn;
    private int room_face;
    private String room_rent;
    private int room_fledge;
    private int room_pay;
    /**
     * roomToll is set only by an eventType 20 message; the loaded toll data goes into the index
     * lists instead. sendinfo and sendinfoTwo serialize it with fastjson as the roomToll form
     * field.
     */
    private Serializable roomToll;
    /**
     * room_fit is kept 1-based, as the server sends it, with 0 meaning no setting. HouseSetName is
     * therefore indexed with room_fit - 1.
     */
    private int room_fit;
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
    @Bind(R.id.house_information)
    RelativeLayout houseInfo;
    @Bind(R.id.rent_info)
    RelativeLayout rentInfo;
    @Bind(R.id.more_info)
    RelativeLayout moreInfo;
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
    /**
     * roomConfig is set only by an eventType 30 message and is posted as JSON in the roomConfig
     * form field.
     */
    private RoomSettingBean roomConfig;
    private boolean trueCheck;
    @Bind(R.id.errText)
    TextView errText;
    @Bind(R.id.llErrInfo)
    LinearLayout llErrInfo;

    private SelectHeadPhotoUtil selectPhotoUtil;
    private TakePhotoDialog takePhotoDialog;
    /**
     * photoPath is where the cropped image is written. It is fetched from SelectHeadPhotoUtil when
     * a source is chosen, shown after a successful crop, and read again by sendImgTOService.
     */
    private String photoPath;
    /**
     * preparePicPath is the file the camera writes to. onActivityResult checks that this file
     * exists before it starts the crop.
     */
    private String preparePicPath;
    /**
     * The request codes are tested with separate if statements in onActivityResult. They must
     * differ from each other and from the crop code 3, or one result would run several branches.
     */
    private final int SELECT_PIC_BY_PICK_PHOTO = 10001;
    private final int SELECT_PIC_BY_TACK_PHOTO = 10002;
    /**
     * imgPath holds the server path of the uploaded image and stays null until an upload succeeds.
     * Its null check decides which submit method the finish button calls.
     */
    private String imgPath;

    /**
     * sheshi and listMoney are display strings from events 30 and 20. Each ends in a separator
     * character that is cut off before the text is shown.
     */
    private String sheshi;
    private String tooll;
    private String listMoney;
    private String room_id;
    /**
     * configsPosition lists the selected facility slots in order. configsIndex holds ten flags,
     * where a 1 at slot i marks FacilitiesName[i] as selected. Both are sent to
     * MoreInfoChangeActivity.
     */
    private ArrayList<Integer> configsPosition = new ArrayList<Integer>();
    private int[] configsIndex = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * These are the toll equivalents of configsPosition and configsIndex: ten slots matched to
     * ChargeItemName and sent to RentInfoChangeActivity.
     */
    private ArrayList<Integer> roomTollsPosition = new ArrayList<Integer>();
    private int[] roomTollsIndext = {0, 0, 0, 0, 0, 0, 0, 0, 0, 0};
    /**
     * addName and moreName are built by appending a name plus 、 for each selected item. The last
     * character is dropped when the text is shown.
     */
    private String addName = "";
    private String moreName = "";
    /**
     * run opens HouseBlankDetailsActivity for the same room_id. It is posted one second after a
     * successful save, which leaves the success popup visible first. onDestroy removes any pending
     * post.
     */
    Handler handler = new Handler();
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
     * Posts room_id and the access token to getRoomInfo. On service_code 2000 it copies the
     * response into the room fields and fills the summary rows. Numeric values arrive as strings
     * and go through Integer.parseInt, which throws NumberFormatException on null or non-numeric
     * text. A network failure goes only to the base handler.
     */
    private void getHouseBlankDetailsAPI() {
        String accessToken = ConfigUtils.getAccess_token();
        FormBody requestBody = new FormBody.Builder()
                .add("room_id", room_id)
                .add("access_token", accessToken)
                .build();
        HttpClient.post(NetUrlUtils.setUrl("/House/getRoomInfo.html"),
                requestBody, new HttpResponseHandler() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        super.onFailure(request, e);
                    }

                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        MLogUtils.e("你==好==吗", "HOUSEPAGESHOWsadsd3333333 success" + response.toString());
                        Gson gson = new Gson();
                        // Gson maps the response onto HouseBlankDetailsItem. service_extra carries
                        // the room fields, and the nested roomConfig and roomToll objects carry
                        // the flag strings.
                        HouseBlankDetailsItem blankDetailsItem = gson.fromJson(response, HouseBlankDetailsItem.class);
                        int service_code = blankDetailsItem.getService_code();
                        if (service_code == 2000) {
                            HouseBlankDetailsItem.ServiceExtraBean service_extra = blankDetailsItem.getService_extra();
                            room_area = service_extra.getRoom_area();
                            String room_face = service_extra.getRoom_face();
                            EditHouseInfoActivity.this.room_face = Integer.parseInt(room_face);

                            String room_fledge = service_extra.getRoom_fledge();
                            EditHouseInfoActivity.this.room_fledge = Integer.parseInt(room_fledge);
                            String room_hall_num = service_extra.getRoom_hall_num();
                            EditHouseInfoActivity.this.room_hall_num = Integer.parseInt(room_hall_num);
                            String room_num = service_extra.getRoom_num();
                            EditHouseInfoActivity.this.room_num = Integer.parseInt(room_num);
                            String room_pay = service_extra.getRoom_pay();
                            EditHouseInfoActivity.this.room_pay = Integer.parseInt(room_pay);
                            String room_toilet_num = service_extra.getRoom_toilet_num();
                            EditHouseInfoActivity.this.room_toilet_num = Integer.parseInt(room_toilet_num);
                            room_rent = service_extra.getRoom_rent();
                            room_sn = service_extra.getRoom_sn();
                            String room_fit1 = service_extra.getRoom_fit();
                            room_fit = Integer.parseInt(room_fit1);
                            String room_img = service_extra.getRoom_img();
                            // With a stored image, the placeholder hides and the image area shows,
                            // the same view state as after a crop.
                            addHousePhotoBg.setVisibility(View.GONE);
                            bgImageView.setVisibility(View.VISIBLE);
                            xianshi.setVisibility(View.VISIBLE);
                            imageLoadUtils.loadImageZiDingYiImaaeView(bgImageView, room_img, options);
                            // Example: room_sn A12, 2 rooms, 1 hall, 1 toilet, area 30 and
                            // room_face 2 give 房号A12/2房1厅1卫/30M2/ followed by FaceName[2].
                            tvHouseInfo.setText("房号" + room_sn + "/" + room_num + "房" + room_hall_num + "厅" + room_toilet_num + "卫/" + room_area + "M2/" + ConfigConstant.FaceName[Integer.parseInt(room_face)]);
                            configsPosition.clear();


                            //设置配置的信息 ;
                            HouseBlankDetailsItem.ServiceExtraBean.RoomConfigBean config = service_extra.getRoomConfig();

                            //配置设置的信息
                            if (config != null) {
                                String config_bed = config.getConfig_bed();
                                String config_wardrobe = config.getConfig_wardrobe();
                                String config_water_heater = config.getConfig_water_heater();
                                String config_washing_machine = config.getConfig_washing_machine();
                                String config_desk = config.getConfig_desk();
                                String config_chair = config.getConfig_chair();
                                String config_air_conditioning = config.getConfig_air_conditioning();
                                String config_icebox = config.getConfig_icebox();
                                String config_microwave_oven = config.getConfig_microwave_oven();
                                String config_wifi = config.getConfig_wifi();
                                // Each config flag equal to the string "1" adds its slot, in the
                                // fixed order 0 to 9, and sets that slot in configsIndex. Any
                                // other value, including null, leaves the slot unselected.
                                if ("1".equals(config_bed)) {
                                    configsPosition.add(0);
                                    //0代表床
                                    configsIndex[0] = 1;
                                }
                                if ("1".equals(config_wardrobe)) {
                                    configsPosition.add(1);
                                    configsIndex[1] = 1;
                                }
                                if ("1".equals(config_water_heater)) {
                                    configsPosition.add(2);
                                    configsIndex[2] = 1;
                                }
                                if ("1".equals(config_washing_machine)) {
                                    configsPosition.add(3);
                                    configsIndex[3] = 1;
                                }
                                if ("1".equals(config_desk)) {
                                    configsPosition.add(4);
                                    configsIndex[4] = 1;
                                }
                                if ("1".equals(config_chair)) {
                                    configsPosition.add(5);
                                    configsIndex[5] = 1;
                                }
                                if ("1".equals(config_air_conditioning)) {
                                    configsPosition.add(6);
                                    configsIndex[6] = 1;
                                }
                                if ("1".equals(config_icebox)) {
                                    configsPosition.add(7);
                                    configsIndex[7] = 1;
                                }
                                if ("1".equals(config_microwave_oven)) {
                                    configsPosition.add(8);
                                    configsIndex[8] = 1;
                                }
                                if ("1".equals(config_wifi)) {
                                    configsPosition.add(9);
                                    configsIndex[9] = 1;
                                }
                                // Example: only bed and wifi set give positions [0, 9]. moreName
                                // then becomes FacilitiesName[0]、FacilitiesName[9]、, and the
                                // trailing 、 is cut off on display. With nothing set, moreName
                                // becomes 无、 and displays as 无.
                                if (configsPosition.size() > 0) {

                                    for (int i = 0; i < configsPosition.size(); i++) {
                                        moreName += ConfigConstant.FacilitiesName[configsPosition.get(i)] + "、";
                                    }
                                } else {
                                    moreName = "无" + "、";
                                }
                                // room_fit1 is 1-based, so HouseSetName is read at room_fit1 - 1.
                                // For example, "2" selects HouseSetName[1], while "0" shows 无 as
                                // the setting.
                                if (!"0".equals(room_fit1)) {
                                    tvMoreInfo.setText("房屋配置" + moreName.substring(0, moreName.length() - 1) + ";" + ConfigConstant.HouseSetName[Integer.parseInt(room_fit1) - 1]);
                                } else {
                                    if (TextUtils.isEmpty(room_fit1)) {
                                        tvMoreInfo.setText("房屋配置" + moreName.substring(0, moreName.length() - 1) + ";" + "无");

                                    } else {
                                        tvMoreInfo.setText("房屋配置" + moreName.substring(0, moreName.length() - 1) + ";" + "无");
                                    }

                                }

                            }

                                // The toll list is cleared before it is refilled. The toll block
                                // runs on its own, apart from the config block.
                                roomTollsPosition.clear();

                                //设置的杂费信息
                                HouseBlankDetailsItem.ServiceExtraBean.RoomTollBean roomToll = service_extra.getRoomToll();
                                // The rent row is filled whenever roomToll came back, with or
                                // without roomConfig.
                                if (roomToll != null) {
                                    //收费方式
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
                                    // Tolls follow the same pattern as configs: each "1" flag adds
                                    // its slot from 0 for water to 9 for gas, and sets that slot
                                    // in roomTollsIndext.
                                    if ("1".equals(toll_waterrate)) {
                                        roomTollsPosition.add(0);
                                        roomTollsIndext[0] = 1;
                                    }
                                    if ("1".equals(toll_powerrate)) {
                                        roomTollsPosition.add(1);
                                        roomTollsIndext[1] = 1;
                                    }
                                    if ("1".equals(toll_property)) {
                                        roomTollsPosition.add(2);
                                        roomTollsIndext[2] = 1;
                                    }
                                    if ("1".equals(toll_health)) {
                                        roomTollsPosition.add(3);
                                        roomTollsIndext[3] = 1;
                                    }
                                    if ("1".equals(toll_parking)) {
                                        roomTollsPosition.add(4);
                                        roomTollsIndext[4] = 1;
                                    }
                                    if ("1".equals(toll_network)) {
                                        roomTollsPosition.add(5);
                                        roomTollsIndext[5] = 1;
                                    }
                                    if ("1".equals(toll_tv)) {
                                        roomTollsPosition.add(6);
                                        roomTollsIndext[6] = 1;
                                    }
                                    if ("1".equals(toll_ac)) {
                                        roomTollsPosition.add(7);
                                        roomTollsIndext[7] = 1;
                                    }
                                    if ("1".equals(toll_heating)) {
                                        roomTollsPosition.add(8);
                                        roomTollsIndext[8] = 1;
                                    }
                                    if ("1".equals(toll_gas)) {
                                        roomTollsPosition.add(9);
                                        roomTollsIndext[9] = 1;
                                    }
                                    if (roomTollsPosition.size() > 0) {

                                        for (int i = 0; i < roomTollsPosition.size(); i++) {
                                            addName += ConfigConstant.ChargeItemName[roomTollsPosition.get(i)] + "、";
                                        }
                                    } else {
                                        addName = "无" + "、";
                                    }
                                    // Example: rent 1500, deposit 1 and pay 3 with only water and
                                    // power selected give 租金￥1500/押1付3/附加业务 followed by those two
                                    // charge names joined by 、.
                                    tvRentInfo.setText("租金￥" + room_rent + "/押" + room_fledge + "付" + room_pay + "/" + "附加业务" + addName.substring(0, addName.length() - 1));
                                }
                        }
                    }
                });
    }

    /**
     * Sets the finish button's text and colour and attaches every click listener. The row
     * listeners read the fields when tapped, so they pass whatever the load or later bus events
     * last stored.
     */
    private void initView() {
        btnAddInfoFinish.setText("确认修改");
        btnAddInfoFinish.setClickable(true);
        btnAddInfoFinish.setTextColor(getResources().getColor(R.color.text_color_white));

        //发送最近的一次保存
        btnAddInfoFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // imgPath is set only by a successful upload. Null therefore means the image was
                // not replaced, and the form is sent without room_img.
                if (imgPath == null) {
                    sendinfoTwo();
                } else {
                    sendinfo();
                }
            }
        });

        takePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                toggleImageDialog();
            }
        });

        houseInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditHouseInfoActivity.this, HouseInfoChangeActivity.class);
                // The sub-screen gets the house values under these extra keys, some of which
                // differ from the field names, such as room_ting, room_wei and room_aera.
                intent.putExtra("room_sn", room_sn);

                intent.putExtra("room_num", room_num);
                intent.putExtra("room_ting", room_hall_num);
                intent.putExtra("room_wei", room_toilet_num);
                intent.putExtra("room_aera", room_area);
                intent.putExtra("room_face", room_face);
                startActivity(intent);
            }
        });

        rentInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditHouseInfoActivity.this, RentInfoChangeActivity.class);
                intent.putExtra("rent_money", room_rent);
                intent.putExtra("room_ya", room_fledge);
                intent.putExtra("room_fu", room_pay);
                // The rent screen receives both the ordered list of selected toll slots and the
                // ten-flag array, plus the current rent, deposit and pay values.
                intent.putIntegerArrayListExtra("exit_money", roomTollsPosition);
                intent.putExtra("roomtolls_choose", roomTollsIndext);
                startActivity(intent);
            }
        });

        moreInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(EditHouseInfoActivity.this, MoreInfoChangeActivity.class);
                // room_fit is sent 0-based, so the no-setting value 0 arrives as -1. The eventType
                // 30 handler adds 1 back.
                intent.putExtra("room_fit", room_fit - 1);

                intent.putIntegerArrayListExtra("room_toll", configsPosition);
                intent.putExtra("configs_index", configsIndex);
                startActivity(intent);
            }
        });


        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The back and cancel buttons both just close the screen, without saving anything.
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
                // Tapping the later-photo area opens the same source dialog as takePhone.
                toggleImageDialog();
            }
        });

    }

    //修改了图片的提交
    private void sendinfo() {
        // Returns without a request when any of these three strings is null, because OkHttp's
        // FormBody.Builder.add rejects a null value.
        if (room_sn == null || room_area == null || room_rent == null) {
            return;
        }
        // fastjson serializes the toll and config objects set by bus events 20 and 30 into JSON
        // strings for the form.
        String jsonString = JSONObject.toJSONString(roomToll);
        String configJson = JSONObject.toJSONString(roomConfig);
        String accessToken1 = ConfigUtils.getAccess_token();
        // Carries the same fields as sendinfoTwo plus room_img from the upload. Both methods post
        // to addRoom.html with room_id included.
        FormBody requestBody = new FormBody.Builder()
                .add("room_id", room_id)
                .add("room_sn", room_sn)
                .add("room_num", room_num + "")
                .add("room_hall_num", room_hall_num + "")
                .add("room_toilet_num", room_toilet_num + "")
                .add("room_area", room_area)
                .add("room_face", room_face + "")
                .add("room_rent", room_rent)
                .add("room_fledge", room_fledge + "")
                .add("room_pay", room_pay + "")
                .add("room_img", imgPath)
                .add("roomToll", jsonString)
                .add("room_fit", room_fit + "")
                .add("roomConfig", configJson)
                .add("access_token", accessToken1)
                .build();
        HttpClient.post(NetUrlUtils.setUrl("/House/addRoom.html"),
                requestBody, new HttpResponseHandler() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        super.onFailure(request, e);
                    }

                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        MLogUtils.e("-----增加房源------", "HOUSEN···weess: " + response.toString());
                        org.json.JSONObject jsonObject = null;

                        try {
                            jsonObject = new org.json.JSONObject(response);
                            String service_code = jsonObject.getString("service_code");
                            // On service_code 2000 it shows a popup, logs the analytics event and
                            // schedules run. Any other code shows service_msg in the error bar. A
                            // reply that is not JSON is only printed.
                            if ("2000".equals(service_code)) {
                                ShowInfoPopu showInfoPopu = new ShowInfoPopu(EditHouseInfoActivity.this);
                                showInfoPopu.show("修改成功");
                                MobclickAgent.onEvent(context, "houseEditOkResult");
                                handler.postDelayed(run, 1000);
                            } else {
                                final String service_msg = jsonObject.getString("service_msg");
                                llErrInfo.setVisibility(View.VISIBLE);
                                errText.setText(service_msg);
                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }

                    }
                });
    }


    //没有修改图片的提交
    private void sendinfoTwo() {
        // Works like sendinfo but leaves out room_img. A field added to one form needs adding to
        // the other as well.
        if (room_sn == null || room_area == null || room_rent == null) {
            return;
        }
        String jsonString = JSONObject.toJSONString(roomToll);
        String configJson = JSONObject.toJSONString(roomConfig);


        String accessToken1 = ConfigUtils.getAccess_token();
        FormBody requestBody = new FormBody.Builder()
                .add("room_id", room_id)
                .add("room_sn", room_sn)
                .add("room_num", room_num + "")
                .add("room_hall_num", room_hall_num + "")
                .add("room_toilet_num", room_toilet_num + "")
                .add("room_area", room_area)
                .add("room_face", room_face + "")
                .add("room_rent", room_rent)
                .add("room_fledge", room_fledge + "")
                .add("room_pay", room_pay + "")
                .add("roomToll", jsonString)
                .add("room_fit", room_fit + "")
                .add("roomConfig", configJson)
                .add("access_token", accessToken1)
                .build();
        HttpClient.post(NetUrlUtils.setUrl("/House/addRoom.html"),
                requestBody, new HttpResponseHandler() {
                    @Override
                    public void onFailure(Request request, IOException e) {
                        super.onFailure(request, e);
                    }

                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        MLogUtils.e("-----增加房源------", "HOUSEN···weess: " + response.toString());
                        org.json.JSONObject jsonObject = null;

                        try {
                            jsonObject = new org.json.JSONObject(response);
                            String service_code = jsonObject.getString("service_code");
                            if ("2000".equals(service_code)) {
                                ShowInfoPopu showInfoPopu = new ShowInfoPopu(EditHouseInfoActivity.this);
                                showInfoPopu.show("修改成功");
                                MobclickAgent.onEvent(context, "houseEditOkResult");
                                handler.postDelayed(run, 1000);
                            } else {
                                final String service_msg = jsonObject.getString("service_msg");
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
     * Creates the photo helper once and reuses it afterwards. The dialog reports the chosen source
     * by calling choosePhotoFromResult on this activity.
     */
    private void toggleImageDialog() {
        if (selectPhotoUtil == null) {
            selectPhotoUtil = new SelectHeadPhotoUtil(this);

        }
        SelectAndTakePhotoDialog_NoCancelView selectAndTakePhotoDialog =
                new SelectAndTakePhotoDialog_NoCancelView(this);
        selectAndTakePhotoDialog.setOnSelectPhotoFromListener(this);
        selectAndTakePhotoDialog.show();
    }

    @Override
    public void choosePhotoFromResult(final int flag) {
        // photoPath is fetched before the source branch because both camera and gallery results
        // are cropped into it.
        photoPath = selectPhotoUtil.getHeadPhotoPath();//保存图片地址

        // A flag of 1 takes a new photo into preparePicPath, and any other flag opens the gallery.
        if (flag == 1) {
            preparePicPath = selectPhotoUtil.getPicForTakePhotoPath();//拍照保存图片地址
            MLogUtils.e("照片地址", preparePicPath);
            selectPhotoUtil.getPicForTakePhoto(SELECT_PIC_BY_TACK_PHOTO, preparePicPath);
        } else {
            selectPhotoUtil.getPicForSelectPhoto(SELECT_PIC_BY_PICK_PHOTO);
        }
    }

    /**
     * Runs on the main thread for each bus Message, and eventType picks the row to update. With
     * null data, a row is marked unchecked but still redrawn from its old values. After any
     * message, the finish listener is set again with the same choice as in initView.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getRentInfo(Message message) {
        if (message.eventType == 10) {
            Bundle data = (Bundle) message.data;
            if (data != null) {
                ivHouseCheck.setVisibility(View.VISIBLE);
                ivHouseUncheck.setVisibility(View.GONE);
                // Event 10 replaces the house fields with the values chosen in the house
                // sub-screen. Missing ints default to 0.
                room_sn = data.getString("room_sn");
                room_num = data.getInt("room_num", 0);
                room_hall_num = data.getInt("room_hall_num", 0);
                room_toilet_num = data.getInt("room_toilet_num", 0);
                room_area = data.getString("room_area");
                room_face = data.getInt("room_face", 0);
                trueCheck = data.getBoolean("trueCheck", false);
            } else {
                ivHouseCheck.setVisibility(View.GONE);
                ivHouseUncheck.setVisibility(View.VISIBLE);
            }
            // room_face is used directly as the FaceName index, the same as in the loaded summary.
            tvHouseInfo.setText("房号" + room_sn + "/" + room_num + "房" + room_hall_num + "厅" + room_toilet_num + "卫/" + room_area + "M2/" + ConfigConstant.FaceName[room_face]);
        }
        if (message.eventType == 20) {
            Bundle data = (Bundle) message.data;
            if (data != null) {

                rentInfoCheck.setVisibility(View.VISIBLE);
                rentInfoUncheck.setVisibility(View.GONE);
                // Event 20 replaces rent, deposit and pay, stores the toll object for the next
                // submit, and supplies listMoney as the display text.
                room_rent = data.getString("room_rent");
                room_fledge = data.getInt("room_fledge", 0);
                room_pay = data.getInt("room_pay", 0);
                roomToll = data.getSerializable("roomToll");

                listMoney = data.getString("listMoney");
            } else {
                rentInfoCheck.setVisibility(View.GONE);
                rentInfoUncheck.setVisibility(View.VISIBLE);
            }
            // listMoney ends with a separator character, which substring removes before display.
            tvRentInfo.setText("租金￥" + room_rent + "/押" + room_fledge + "付" + room_pay + "/" + "附加业务" + listMoney.substring(0, listMoney.length() - 1));
        }
        if (message.eventType == 30) {
            Bundle data = (Bundle) message.data;
            if (data != null) {
                moreInfoUncheck.setVisibility(View.GONE);
                moreInfoCheck.setVisibility(View.VISIBLE);
                // The event sends room_fit 0-based, and adding 1 stores it 1-based. The default of
                // -1 therefore becomes 0, the no-setting value.
                room_fit = data.getInt("room_fit", -1) + 1;
                roomConfig = (RoomSettingBean) data.getSerializable("roomConfig");
                sheshi = data.getString("sheshi");

            } else {
                moreInfoUncheck.setVisibility(View.VISIBLE);
                moreInfoCheck.setVisibility(View.GONE);
            }
            // room_fit from the event is 0-based and is kept 1-based here, like the value loaded
            // from the server; 0 means none.
            tvMoreInfo.setText("房屋配置" + sheshi.substring(0, sheshi.length() - 1) + ";" + (room_fit > 0 ? ConfigConstant.HouseSetName[room_fit - 1] : "无"));
        }
        btnAddInfoFinish.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (imgPath == null) {
                    sendinfoTwo();

                } else {
                    sendinfo();
                }

            }
        });
    }

    /**
     * Reads room_id and the building name from the launching intent, shows the name in both title
     * views, and starts the detail request. The views must be bound before this runs.
     */
    void initData() {
        Intent intent = getIntent();
        room_id = intent.getStringExtra("room_id");
        String storied_name = intent.getStringExtra("storied_name");
        houseTitleName.setText(storied_name);
        changeName.setText(storied_name);
        getHouseBlankDetailsAPI();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A screen recreated while the camera or gallery was open has lost its photo helper.
        if (selectPhotoUtil == null) {
            return;
        }

        // After the camera returns, the crop starts only if the file at preparePicPath exists. Its
        // output goes to photoPath, and the crop reports back with code 3.
        if (requestCode == SELECT_PIC_BY_TACK_PHOTO) {     //拍照，带进度

            File f = new File(preparePicPath);

            // 判断图片是否存在
            if (f != null && f.exists()) {
                selectPhotoUtil.startPhotoZoom(Uri.fromFile(f), 3, 1.0, 1.0, 180, 180, true, photoPath);
            }
        }
        // A gallery URI whose path is a real file is cropped directly. The local imgPath shadows
        // the field, so the uploaded-image path is not touched here.
        if (requestCode == SELECT_PIC_BY_PICK_PHOTO && data!=null) {
            // 得到图片的全路径
            Uri uri = data.getData();

            if(uri==null){
                return;
            }
            String imgPath = uri.getPath();

            File f = new File(imgPath);
            if (f != null && f.exists()) {
                selectPhotoUtil.startPhotoZoom(uri, 3, 1.0, 1.0, 180, 180, true, photoPath);
            } else {

                String[] proj = {"_data"};
                // For a URI whose path is not a file, such as a content URI, the real path is
                // looked up in the _data column through the content resolver.
                Cursor cursor = getContentResolver().query(uri, proj, null, null, null);

                // If there is no row or no _data column, imgPath stays as the URI path. The exists
                // check below then fails, and no crop starts.
                if (cursor != null) {
                    //向下移到第一行
                    boolean hasRow = cursor.moveToFirst();
                    //判断索引
                    int column_index = cursor.getColumnIndex(proj[0]);
                    //获取路径
                    if (hasRow && column_index >= 0) {
                        imgPath = cursor.getString(column_index);
                    }
                    cursor.close();
                }

                //真实路径
                f = new File(imgPath);
                if (f != null && f.exists()) {
                    selectPhotoUtil.startPhotoZoom(uri, 3, 1.0, 1.0, 180, 180, true, photoPath);
                }
            }
        }
        // Code 3 is the request code given to startPhotoZoom. The cropped image in photoPath is
        // shown and uploaded right away when the crop returns RESULT_OK.
        if (requestCode == 3 && resultCode == RESULT_OK) {//裁剪便捷后图片
            // The crop succeeded, so the placeholder is swapped for the new image decoded from
            // photoPath.
            addHousePhotoBg.setVisibility(View.GONE);
            bgImageView.setVisibility(View.VISIBLE);
            xianshi.setVisibility(View.VISIBLE);
            bgImageView.setImageBitmap(BitmapFactory.decodeFile(photoPath));//显示图片
            //访问我们的接口访问 还有发送网络请求封装好

            sendImgTOService();

        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The translucent status bar flag exists only from KitKat (API 19) on, hence the version
        // check.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(
                    WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        // The layout must be set before ButterKnife.bind, which looks the ids up in it.
        // Registering on the bus first means sub-screen events can reach getRentInfo from the
        // start.
        setContentView(R.layout.activity_add_house_info);
        EventBusUtil.register(this);
        ButterKnife.bind(this);
        this.context = this;
        //初始化图片
        imageLoadUtils = ImageLoadUtils.INSTANCE;
        //初始化加载图片
        imageLoadUtils.init(getApplicationContext());
        //图片的设置
        options = new DisplayImageOptions.Builder()
                .cacheInMemory(true)
                .cacheOnDisk(true)
                .showImageOnLoading(R.drawable.hea_bg)//未加载图片显示的图片
                .showImageForEmptyUri(R.drawable.hea_bg)//地址为空的图片
                .showImageOnFail(R.drawable.hea_bg)
                .build();
        btnBack.setVisibility(View.VISIBLE);
        addHousePhotoBg.setVisibility(View.VISIBLE);
        TokenUtils.judgeIfAccesstokenIsAvailable();

        llErrInfo.setVisibility(View.GONE);

        initData();
        initView();
        // This sets btnBack's listener again, replacing the one from initView with the same finish
        // call.
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        MobclickAgent.onEvent(context, "houseEditView");

    }

    @Override
    protected void onDestroy() {
        // Removing run stops the details screen from opening after the activity is gone.
        // Unregistering stops bus events from reaching the released views.
        super.onDestroy();
        DialogManager.onDestroy(TAG);
        handler.removeCallbacks(run);
        EventBusUtil.unregister(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onEvent(context, "houseEditView");
    }

    /**
     * Uploads the cropped file at photoPath as multipart field "file" together with the access
     * token. photoPath is URI-decoded first, so %20 in it becomes a space. On 2000, the returned
     * room_img is kept in imgPath for sendinfo; otherwise service_msg is shown in a toast.
     */
    public void sendImgTOService() {
        String access_token = ConfigUtils.getAccess_token();
        String path = Uri.decode(photoPath);
        File file = new File(path);
        MultipartBody.Builder builder = new MultipartBody.Builder();

        builder.addFormDataPart("access_token", access_token)
                .setType(MultipartBody.FORM)
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpg"), file));
        MultipartBody mBody = builder.build();


        HttpClient.postSubmitForm3(NetUrlUtils.setUrl("/House/addRoomTmpImg.html"),
                mBody, new HttpResponseHandler() {
                    @Override
                    public void onSuccess(String response) {
                        super.onSuccess(response);
                        MLogUtils.e("----新增图片-----", "HOUSEN···weess: " + response.toString());
                        JSONObject jsonObject = JSON.parseObject(response);
                        String serviceCode = jsonObject.getString("service_code");
                        if ("2000".equals(serviceCode)) {
                            JSONObject resultJson = jsonObject.getJSONObject("service_extra");
                            imgPath = resultJson.getString("room_img");
                        } else {
                            Toast.makeText(EditHouseInfoActivity.this.context, jsonObject.getString("service_msg"), Toast.LENGTH_SHORT).show();
                        }
                    }

                });
    }

}
