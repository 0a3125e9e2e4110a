/*
 * Collects the three parts of a new rental listing (room details, rent terms and extra settings),
 * which arrive as EventBus Message events of types 1, 2 and 3. getRentInfo copies each part into
 * fields, stores a draft row through DbUtils, shows a summary line and, once the house and rent
 * parts have both arrived, arms the finish button. A click on that button sends the listing
 * straight away through sendMessageToService. When the launching intent carried no storied_id, it
 * first creates the storied through setADDHOUSEAPI and sends the listing from that call's success
 * callback. A photo picked in TakePhotoDialog is uploaded separately, and the room_img it returns
 * travels with the listing. The draft tables are emptied on back, after a successful send and in
 * onDestroy.
 */
package com.lantario.fine.activity;

import android.app.Activity;
import android.content.Intent;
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

import butterknife.Bind;
import butterknife.ButterKnife;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.lantario.fine.R;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.db.entity.RoomSettingBean;
import com.lantario.fine.eventbus.EventBusUtil;
import com.lantario.fine.eventbus.Message;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.model.HouseInfos;
import com.lantario.fine.model.MoreInfos;
import com.lantario.fine.model.RentInfos;
import com.lantario.fine.ui.dialog.ShowInfoPopu;
import com.lantario.fine.ui.takephotodialog.BaseDialog;
import com.lantario.fine.ui.takephotodialog.TakePhotoDialog;
import com.lantario.fine.utils.DbUtils;
import com.lantario.fine.utils.DialogManager;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.TokenUtils;

import de.greenrobot.event.ThreadMode;
import de.greenrobot.event.Subscribe;

import java.io.File;
import java.io.IOException;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Map;

import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.Request;
import okhttp3.RequestBody;

import org.json.JSONException;

public class AddHouseInfoActivity extends Activity {
    /**
     * Used as the DialogManager key both when the photo dialog is toggled and when it is released
     * in onDestroy, so both calls must use the same value.
     */
    private String TAG = "PersonalInfoActivity";

    @Bind(R.id.rent_info_uncheck)
    ImageView rentInfoUncheck;
    @Bind(R.id.rent_info_check)
    ImageView rentInfoCheck;
    @Bind(R.id.more_info_uncheck)
    ImageView moreInfoUncheck;
    @Bind(R.id.more_info_check)
    ImageView moreInfoCheck;
    @Bind(R.id.register_err_note)
    LinearLayout registerErrNote;    // 填写格式错误
    @Bind(R.id.btn_add_info_finish) //完成按钮
    Button btnAddInfoFinish;
    @Bind(R.id.add_house_photo_bg) //添加图片背景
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
    /**
     * Kept so the finish click can read storied_name from the launching intent long after
     * onCreate.
     */
    private Intent intent;
    /**
     * Null when the intent carried no storied_id; the finish click then creates the storied first
     * and fills this from the server reply.
     */
    private String storied_id;
    private String storied_address;
    private String storied_name;
    /**
     * Read from the intent with default 0; setADDHOUSEAPI builds a fallback address only when this
     * is 0.
     */
    private int isHaveType;

    private String room_sn;
    private int room_num;
    private String room_img;
    private int room_hall_num;
    private int room_toilet_num;
    private String room_area;
    private int room_face;

    private String room_rent;
    private int room_fledge;
    private int room_pay;
    private String sheshi;

    private int room_fit;
    private RoomSettingBean roomConfig;
    /**
     * Serialized to JSON with fastjson and sent as the roomToll form field.
     */
    private Serializable roomToll;
    private boolean trueCheck;
    /**
     * Shown in the rent summary with its last character cut off.
     */
    private String listMoney;
    private TakePhotoDialog takePhotoDialog;
    /**
     * Indexed by room_face (0 to 7) to print the facing direction in the house summary.
     */
    private String[] rbTextArray = new String[]{"南", "东", "西", "北", "东南", "东北", "西北", "西南"};
    /**
     * Indexed by room_fit; getRentInfo prints an empty label when room_fit is outside 0 to 3.
     */
    private String[] zhuangxiu = new String[]{"毛胚房","简单装修","精装修","豪华装修"};

    private String tooll;
    /**
     * Set while the storied-creation request is in flight, so repeated finish clicks do not start
     * a second one.
     */
    private boolean addingStoried;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Makes the status bar translucent on API 19 and above; older versions skip the flag.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_add_house_info);
        // Registered here and unregistered in onDestroy; getRentInfo only receives part events
        // while registered.
        EventBusUtil.register(this);
        // Must run before any bound field is touched; the lines below and initData would otherwise
        // hit null views.
        ButterKnife.bind(this);
        btnBack.setVisibility(View.VISIBLE);
        addHousePhotoBg.setVisibility(View.VISIBLE);
        TokenUtils.judgeIfAccesstokenIsAvailable();
        llErrInfo.setVisibility(View.GONE);
        initData();
        initView();
        // The finish button stays inert until getRentInfo has seen both the house and the rent
        // parts.
        btnAddInfoFinish.setClickable(false);

        btnBack.setVisibility(View.VISIBLE);
        // Replaces the listener initView set a moment earlier. Both finish the screen and empty
        // the three draft tables.
        btnBack.setOnClickListener(new View.OnClickListener() {    // 点击返回按钮返回上一个界面
            @Override
            public void onClick(View view) {
                AddHouseInfoActivity.this.finish();
                DbUtils.get().deleteAll(HouseInfos.class);
                DbUtils.get().deleteAll(RentInfos.class);
                DbUtils.get().deleteAll(MoreInfos.class);
            }
        });
    }

    private void initView() {
        // Both photo entry points open the same dialog through toggleImageDialog.
        takePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleImageDialog();
            }
        });

        houseInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each of the three rows opens the editor for its part; the edited values come
                // back to this screen only as EventBus events handled in getRentInfo.
                Intent intent = new Intent(AddHouseInfoActivity.this, HouseInfoAddActivity.class);
                startActivity(intent);
            }
        });

        rentInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AddHouseInfoActivity.this, RentInfoActivity.class);
                startActivity(intent);
            }
        });

        moreInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(AddHouseInfoActivity.this, MoreInfoActivity.class);
                startActivity(intent);
            }
        });

        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddHouseInfoActivity.this.finish();
                DbUtils.get().deleteAll(HouseInfos.class);
                DbUtils.get().deleteAll(RentInfos.class);
                DbUtils.get().deleteAll(MoreInfos.class);
            }
        });
        // Unlike the back button, cancel finishes without clearing the drafts here; onDestroy
        // still clears them.
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddHouseInfoActivity.this.finish();
            }
        });

        takePhoneLater.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                toggleImageDialog();
            }
        });
    }

    private void sendMessageToService() {
        // fastjson turns the rent-extras and room-config objects into JSON strings for the form.
        String roomTolls = JSONObject.toJSONString(roomToll);
        String roomTolls2 = JSONObject.toJSONString(roomConfig);
        // Falls back to "0" when no photo upload has returned a room_img yet.
        if (room_img == null) {
            room_img = "0";
        }
        String access_token = ConfigUtils.getAccess_token();
        FormBody body = new FormBody.Builder()
                .add("room_sn", room_sn)
                .add("room_num", room_num + "")
                .add("room_hall_num", room_hall_num + "")
                .add("room_toilet_num", room_toilet_num + "")
                .add("room_area", room_area)
                .add("room_face", room_face + "")
                .add("room_rent", room_rent)
                .add("room_fledge", room_fledge + "")
                .add("room_pay", room_pay + "")
                .add("room_img", room_img)
                .add("roomToll", roomTolls)
                .add("room_fit", room_fit + "")
                .add("roomConfig", roomTolls2)
                .add("storied_id", storied_id)
                .add("access_token", access_token)
                .build();
        // Failures are only passed to the base handler, so the user sees no message.
        HttpClient.post(NetUrlUtils.ADDCHANGEHOUSEINFO, body, new HttpResponseHandler() {
            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
            }

            @Override
            public void onSuccess(String content) {
                super.onSuccess(content);
                MLogUtils.e("-----增加房源------", "HOUSEN···weess: " + content.toString());
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(content);
                    // service_code is compared as the string "2000". Success shows a popup and,
                    // after 1000 ms, runs the runnable that returns to MainActivity. Any other
                    // code shows service_msg in the error bar.
                    if ("2000".equals(jsonObject.getString("service_code"))) {
                        new ShowInfoPopu(AddHouseInfoActivity.this).show("添加成功");
                        handler.postDelayed(runnable, 1000);
                    } else {
                        String service_msgs = jsonObject.getString("service_msg");
                        llErrInfo.setVisibility(View.VISIBLE);
                        errText.setText(service_msgs);
                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    private void toggleImageDialog() {
        // DialogManager gets a factory rather than a dialog, and TAG is the key it uses to track
        // the dialog. The factory also stores the dialog in takePhotoDialog so onActivityResult
        // can forward results to it.
        DialogManager.onToggleDialog(this, TAG, new DialogManager.DialogCreate() {
            public BaseDialog create() {
                takePhotoDialog = new TakePhotoDialog(AddHouseInfoActivity.this, new TakePhotoDialog.TakePhotoResult() {
                    public void result(String paramString) {
                        // Hides the add-photo placeholder and shows the preview before the upload
                        // starts, so the preview appears even if the upload later fails.
                        addHousePhotoBg.setVisibility(View.GONE);
                        bgImageView.setVisibility(View.VISIBLE);
                        xianshi.setVisibility(View.VISIBLE);

                        bgImageView.setImageBitmap(BitmapFactory.decodeFile(paramString));
                        // 上传图片
                        String access_token = ConfigUtils.getAccess_token();
                        // Decodes percent-escapes in the returned path before opening it as a
                        // file.
                        String str_path = Uri.decode(paramString);
                        File file = new File(str_path);
                        MultipartBody.Builder builder = new MultipartBody.Builder();

                        // Multipart form with the access token and the picture sent as the part
                        // "file", labelled image/jpg whatever its real format.
                        builder
                                .addFormDataPart("access_token", access_token)
                                .setType(MultipartBody.FORM)
                                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpg"), file));
                        MultipartBody body = builder.build();

                        HttpClient.postSubmitForm3(NetUrlUtils.ADDIMAGVIEWAPI, body, new HttpResponseHandler() {
                            @Override
                            public void onSuccess(String s) {
                                super.onSuccess(s);
                                MLogUtils.e("----新增图片-----", "HOUSEN···weess: " + s.toString());
                                JSONObject jsonObject = JSON.parseObject(s);
                                // On code "2000" the server's room_img from service_extra is kept
                                // for sendMessageToService; otherwise service_msg is shown in a
                                // popup.
                                if ("2000".equals(jsonObject.getString("service_code"))) {
                                    JSONObject jsonObject1 = jsonObject.getJSONObject("service_extra");
                                    room_img = jsonObject1.getString("room_img");
                                } else {
                                    new ShowInfoPopu(AddHouseInfoActivity.this).show(jsonObject.getString("service_msg"));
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
     * 根据事件类型更新房源、租金、更多信息的显示
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getRentInfo(Message messageEvent) {
        // Type 1 carries the house part. A null bundle only flips the check icons back to
        // unchecked, and the summary is then rebuilt from the values already held.
        if (messageEvent.eventType == 1) {  //房源
            Bundle bundle = (Bundle) messageEvent.data;
            if (bundle != null) {
                ivHouseCheck.setVisibility(View.VISIBLE);
                ivHouseUncheck.setVisibility(View.GONE);
                room_sn = bundle.getString("room_sn");
                room_num = bundle.getInt("room_num", 0);
                room_hall_num = bundle.getInt("room_hall_num", 0);
                room_toilet_num = bundle.getInt("room_toilet_num", 0);
                room_area = bundle.getString("room_area");
                // Defaults to -1 when the key is missing, outside the 0 to 7 range of rbTextArray.
                room_face = bundle.getInt("room_face", -1);
                trueCheck = bundle.getBoolean("trueCheck", false);
                // Records that this part arrived; the map size decides below whether the finish
                // button is armed.
                map.put(1, true);
                HouseInfos houseInfos = new HouseInfos();
                houseInfos.setHouseNo(room_sn);
                houseInfos.setHouseNum(room_num);
                houseInfos.setHouseTing(room_hall_num);
                houseInfos.setHouseWei(room_toilet_num);
                houseInfos.setHouseArea(room_area);
                houseInfos.setHouseFace(room_face);
                // The draft row is written with update followed by save; the three draft tables
                // are emptied on back, after success and in onDestroy.
                DbUtils.get().update(houseInfos);
                DbUtils.get().save(houseInfos);
            } else {
                ivHouseCheck.setVisibility(View.GONE);
                ivHouseUncheck.setVisibility(View.VISIBLE);
            }

            // With room_sn "A101", 2 rooms, 1 hall, 1 toilet, area "80" and room_face 4 this reads
            // 房号A101/2房1厅1卫/80M2/东南.
            tvHouseInfo.setText("房号" + room_sn
                    + "/" + room_num + "房"
                    + room_hall_num + "厅"
                    + room_toilet_num + "卫"
                    + "/" + room_area + "M2"
                    + "/" + rbTextArray[room_face]);
        }

        if (messageEvent.eventType == 2) {   //租金
            Bundle bundle = (Bundle) messageEvent.data;
            if (bundle != null) {

                rentInfoCheck.setVisibility(View.VISIBLE);
                rentInfoUncheck.setVisibility(View.GONE);
                room_rent = bundle.getString("room_rent");
                room_fledge = bundle.getInt("room_fledge", 0);
                room_pay = bundle.getInt("room_pay", 0);
                roomToll = bundle.getSerializable("roomToll");
                listMoney = bundle.getString("listMoney");

                // When roomTol is missing, the method returns here after the fields and map key 2
                // are already set. It skips the draft row, the summary text and the finish-button
                // check.
                ArrayList<Integer> roomTol = bundle.getIntegerArrayList("roomTol");
                map.put(2, true);
                StringBuilder sb = new StringBuilder();
                if (roomTol == null) {
                    return;
                }
                // Joins the ids with commas, so [3, 5, 7] becomes "3,5,7".
                for (int k = 0; k < roomTol.size(); k++) {
                    sb.append(roomTol.get(k));
                    if (k < roomTol.size() - 1) {
                        sb.append(",");
                    }
                }

                RentInfos rentInfos = new RentInfos();
                rentInfos.setList(sb.toString());
                rentInfos.setRentMoney(room_rent);
                rentInfos.setYa(room_fledge);
                rentInfos.setFu(room_pay);

                DbUtils.get().update(rentInfos);
                DbUtils.get().save(rentInfos);

            } else {
                rentInfoCheck.setVisibility(View.GONE);
                rentInfoUncheck.setVisibility(View.VISIBLE);
            }

            // Drops the last character of listMoney, so "a,b," is shown as "a,b".
            tvRentInfo.setText("租金￥" + room_rent
                    + "/押" + room_fledge
                    + "付" + room_pay
                    + "/附加业务" + listMoney.substring(0, listMoney.length() - 1));
        }

        if (messageEvent.eventType == 3) {   //更多
            Bundle bundle = (Bundle) messageEvent.data;
            if (bundle != null) {
                moreInfoUncheck.setVisibility(View.GONE);
                moreInfoCheck.setVisibility(View.VISIBLE);
                room_fit = bundle.getInt("room_fit", -1);
                roomConfig = (RoomSettingBean) bundle.getSerializable("roomConfig");
                sheshi = bundle.getString("sheshi");

                ArrayList<Integer> room_peizhi = bundle.getIntegerArrayList("configIndex");
                StringBuilder spei = new StringBuilder();
                // The null check sits in the loop condition, so a missing list yields an empty
                // string instead of returning early.
                for (int po = 0; room_peizhi != null && po < room_peizhi.size(); po++) {
                    spei.append(room_peizhi.get(po));
                    if (po < room_peizhi.size() - 1) {
                        spei.append(",");
                    }
                }

                MoreInfos moreInfos = new MoreInfos();
                moreInfos.setRoomPeizhi(spei.toString());
                moreInfos.setRoomFit(room_fit);

                DbUtils.get().update(moreInfos);
                DbUtils.get().save(moreInfos);
            } else {
                moreInfoUncheck.setVisibility(View.VISIBLE);
                moreInfoCheck.setVisibility(View.GONE);
            }

            // sheshi also loses its last character. room_fit picks a zhuangxiu label only when it
            // is from 0 to 3; otherwise nothing follows the semicolon.
            tvMoreInfo.setText("房屋配置"
                    + sheshi.substring(0, sheshi.length() - 1)
                    + ";" + (room_fit >= 0 && room_fit < zhuangxiu.length ? zhuangxiu[room_fit] : "")
            );
        }

        // Only keys 1 and 2 are ever put, so a size of 2 means the house and rent parts have both
        // arrived; the more-info part is not required. Each later event reinstalls the same click
        // listener.
        if (map.size() == 2) {
            //完成按钮
            btnAddInfoFinish.setClickable(true);
            btnAddInfoFinish.setTextColor(getResources().getColor(R.color.text_color_white));
            btnAddInfoFinish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Without a storied_id, the first click starts storied creation and later
                    // clicks return while it runs. With one, the listing is sent directly.
                    if (storied_id == null) {
                        if (addingStoried) {
                            return;
                        }
                        addingStoried = true;
                        // storied_name is read only here, at click time, from the stored launch
                        // intent.
                        storied_name = intent.getStringExtra("storied_name");
                        setADDHOUSEAPI();
                    } else {
                        sendMessageToService();
                    }
                }
            });
        }
    }

    /**
     * Keyed by event type; its value is never read, only its size.
     */
    Map<Integer, Boolean> map = new HashMap();

    /**
     * Runs after ButterKnife.bind because it writes to the title views.
     */
    void initData() {
        intent = getIntent();
        storied_id = intent.getStringExtra("storied_id");
        isHaveType = intent.getIntExtra("isHaveType", 0);//0  没有楼盘 1 有楼盘
        storied_address = intent.getStringExtra("storied_address");
        houseTitleName.setText("添加房源");
        changeName.setText("添加房源");
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Forwards camera or gallery results to the photo dialog, which exists only after
        // toggleImageDialog has created it.
        if (takePhotoDialog != null) {
            takePhotoDialog.onActivityResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases the dialog under TAG, stops event delivery and deletes the three draft tables
        // however the screen was left.
        DialogManager.onDestroy(TAG);
        EventBusUtil.unregister(this);
        DbUtils.get().deleteAll(HouseInfos.class);
        DbUtils.get().deleteAll(RentInfos.class);
        DbUtils.get().deleteAll(MoreInfos.class);
    }

    /**
     * Created with the activity on the main thread, so the runnable runs there and may touch
     * views.
     */
    Handler handler = new Handler();
    Runnable runnable = new Runnable() {
        @Override
        public void run() {
            try {
                Intent intent = new Intent(AddHouseInfoActivity.this, MainActivity.class);
                // Posts Message(1, 2) to EventBus before starting MainActivity, then finishes and
                // clears the drafts; any exception is only printed.
                Message msg = new Message(1, 2);
                EventBusUtil.post(msg);
                AddHouseInfoActivity.this.startActivity(intent);
                AddHouseInfoActivity.this.finish();
                DbUtils.get().deleteAll(HouseInfos.class);
                DbUtils.get().deleteAll(RentInfos.class);
                DbUtils.get().deleteAll(MoreInfos.class);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    //增加楼盘并返回楼盘ID
    public void setADDHOUSEAPI() {
        String access_token = ConfigUtils.getAccess_token();
        // When no address came in and isHaveType is 0, the address becomes a fixed prefix joined
        // to storied_name.
        if (TextUtils.isEmpty(storied_address)) {
            if(isHaveType==0){ //没有输入详细地址
                storied_address = "深圳" + storied_name;
            }
        }
        FormBody body = new FormBody.Builder()
                .add("storied_id", "0")
                .add("storied_name", storied_name)
                .add("storied_address", storied_address)
                .add("access_token", access_token)
                .build();
        HttpClient.post(NetUrlUtils.ADDLOUAPI, body, new HttpResponseHandler() {
            @Override
            public void onSuccess(String contents) {
                super.onSuccess(contents);
                MLogUtils.e("添加楼盘+++++++", "HOUSEPAGESHOWsadsd3333333 success" + contents.toString());
                try {
                    org.json.JSONObject jsonObject = new org.json.JSONObject(contents);
                    int codee = jsonObject.getInt("service_code");
                    if (codee == 2000) {
                        org.json.JSONObject jsonObject1 = jsonObject.getJSONObject("service_extra");
                        // The new storied_id is stored before sending, so later clicks go straight
                        // to sendMessageToService; addingStoried stays true on this path.
                        storied_id = jsonObject1.getString("storied_id");
                        sendMessageToService();
                    } else {
                        // A non-2000 code, a parse error or a network failure all clear
                        // addingStoried, so the user can click finish again.
                        addingStoried = false;
                        String messeage = jsonObject.getString("service_msg");
                        new ShowInfoPopu(AddHouseInfoActivity.this).show(messeage);
                    }
                } catch (JSONException e) {
                    addingStoried = false;
                    e.printStackTrace();
                }
            }

            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                addingStoried = false;
            }

        });
    }

}
