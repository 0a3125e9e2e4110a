/*
 * Collects a new rental room's details from three sub-screens, an optional cropped photo and the
 * building it belongs to, then submits them to the server. The house, rent and settings screens
 * report back through event-bus Messages of types 10, 20 and 30, which getRentInfo copies into
 * fields, shows in summary lines and saves as draft rows in the local database. Once house and
 * rent data have both arrived, the finish button runs a chain of up to three requests: updateImg
 * uploads the cropped photo, setADDHOUSEAPI creates the building when the Intent brought no
 * storied_id, and sendMessageToService posts the room. A successful post shows a popup that leads
 * to tenant entry or back to MainActivity, and the draft tables are cleared on back, on destroy
 * and when leaving through the popup.
 */
package com.lantario.fine.module.resources.activity;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.Bind;
import butterknife.ButterKnife;

import cn.jpush.android.api.JPushInterface;

import com.alibaba.fastjson.JSONObject;
import com.umeng.analytics.MobclickAgent;
import com.lantario.fine.R;
import com.lantario.fine.config.ConfigConstant;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.eventbus.EventBusUtil;
import com.lantario.fine.eventbus.Message;
import com.lantario.fine.http.HttpClient;
import com.lantario.fine.http.HttpResponseHandler;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.model.HouseInfos;
import com.lantario.fine.model.MoreInfos;
import com.lantario.fine.model.RentInfos;
import com.lantario.fine.module.home.activity.MainActivity;
import com.lantario.fine.module.resources.entity.RoomSettingBean;
import com.lantario.fine.ui.circleimageview.SelectAndTakePhotoDialog_NoCancelView;
import com.lantario.fine.dialog.LoadingDialog;
import com.lantario.fine.ui.dialog.SetPopuBgAlpha;
import com.lantario.fine.ui.dialog.ShowInfoPopu;
import com.lantario.fine.ui.takephotodialog.TakePhotoDialog;
import com.lantario.fine.utils.CheckPermissionUtils;
import com.lantario.fine.utils.DbUtils;
import com.lantario.fine.utils.DialogManager;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.SelectHeadPhotoUtil;
import com.lantario.fine.utils.SharedPreferences;
import com.lantario.fine.utils.TokenUtils;

import de.greenrobot.event.Subscribe;
import de.greenrobot.event.ThreadMode;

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

public class AddHouseInfoActivity extends Activity implements SelectAndTakePhotoDialog_NoCancelView.OnSelectPhotoFromOnClickListener {
    /**
     * Request code passed to requestPermissions in onCreate and matched in
     * onRequestPermissionsResult.
     */
    private static final int SDPERNISS = 1;
    /**
     * Tag handed to DialogManager.onDestroy when this screen is torn down.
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
    LinearLayout registerErrNote;
    @Bind(R.id.btn_add_info_finish)
    Button btnAddInfoFinish;
    @Bind(R.id.add_house_photo_bg)
    LinearLayout addHousePhotoBg;
    @Bind(R.id.tv_house_info)
    TextView tvHouseInfo;//房屋信息内容
    @Bind(R.id.tv_rent_info)
    TextView tvRentInfo;//租金信息内容
    @Bind(R.id.tv_more_info)
    TextView tvMoreInfo;//更多信息内容
    @Bind(R.id.iv_house_uncheck)
    ImageView ivHouseUncheck;//房屋信息灰色选择图标
    @Bind(R.id.iv_house_check)
    ImageView ivHouseCheck;//房屋信息紫色选择图标
    @Bind(R.id.bgImageView)
    ImageView bgImageView;//展示用户自己上传的图片
    @Bind(R.id.takePhone)
    LinearLayout takePhone;//拍照上传
    @Bind(R.id.btn_back)
    Button btnBack;
    @Bind(R.id.house_titleName)
    TextView houseTitleName;
    @Bind(R.id.takePhoneLater)
    LinearLayout takePhoneLater;//添加图片以后在拍照上传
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
     * Read from the Intent with default 0; 0 together with an empty building address makes
     * setADDHOUSEAPI build an address from the building name.
     */
    private int isHaveType;
    /**
     * Created in onCreate and shown by the finish button; the request callbacks dismiss it on
     * network failure and on non-success responses, so it must exist before any click.
     */
    private LoadingDialog loadingDialog;
    // ------- 新增房源接口变量 -------
    private String room_sn;
    /**
     * Room counts start at 0, are overwritten by the type-10 event and go to the server as decimal
     * strings.
     */
    private int room_num = 0;
    private int room_hall_num = 0;
    private int room_toilet_num = 0;
    private String room_area;
    /**
     * Orientation index; the type-10 event stores -1 when the sub-screen sent none, and the
     * summary line uses it to index ConfigConstant.FaceName.
     */
    private int room_face;

    private String room_rent;
    /**
     * Deposit and payment counts from the type-20 event, 0 until that event arrives.
     */
    private int room_fledge = 0;
    private int room_pay = 0;

    /**
     * Image reference returned by the upload; sendMessageToService sets it to "0" when no image
     * was uploaded so the form field always has a value.
     */
    private String room_img;
    /**
     * Whatever the rent screen sent as roomToll; fastjson turns it into a JSON string when the
     * room is posted.
     */
    private Serializable roomToll;//房租配置转map
    /**
     * Settings object from the type-30 event, JSON-serialized for the post; stays null if that
     * optional event never arrives.
     */
    private RoomSettingBean roomConfig;
    /**
     * Building id from the Intent; when null, setADDHOUSEAPI creates the building and stores the
     * id it gets back here before the room is posted.
     */
    private String storied_id;
    private String storied_address;
    private String storied_name;

    private Intent intent;

    /**
     * Rent extras text from the type-20 event; the rent summary shows it without its last
     * character.
     */
    private String listMoney;
    /**
     * Settings text from the type-30 event; the settings summary likewise drops its last
     * character.
     */
    private String sheshi;
    /**
     * Non-null only after a crop returned RESULT_OK; whether it is set decides if the finish
     * button uploads an image first.
     */
    private String photoPath; // 裁剪后图片的保存路径
    /**
     * Crop target file, fetched from the photo helper each time a source is chosen and handed to
     * every startPhotoZoom call.
     */
    private String cropPath; // 正在裁剪的图片路径
    /**
     * 新增房源成功后的提示popuwindow
     */
    private PopupWindow popupWindow;
    /**
     * Created lazily by toggleImageDialog; onActivityResult ignores every result while it is still
     * null.
     */
    private SelectHeadPhotoUtil selectPhotoUtil;
    /**
     * Id the server returns for the new room, passed to the tenant-entry screens from the success
     * popup.
     */
    private String room_id;// 房源编号，添加成功后返回
    /**
     * Settings index from the type-30 event; -1 means unset, and the post sends room_fit + 1, so
     * unset goes out as 0 and index 0 as 1.
     */
    private int room_fit = -1;// 房屋配置
    /**
     * Becomes 1 once the room is created, switching the back key to the MainActivity route in
     * onKeyDown.
     */
    private int backType = 0;// 新增房源成功后判断跳转
    private TakePhotoDialog takePhotoDialog;
    private String tooll;
    /**
     * File path the camera writes to; onActivityResult reads it to start the crop.
     */
    private String preparePicPath;
    // 选择图片 拍照
    private final int SELECT_PIC_BY_PICK_PHOTO = 10001;
    /**
     * Camera and gallery request codes; both differ from 3, the code handled as crop completion,
     * so the three branches of onActivityResult never overlap.
     */
    private final int SELECT_PIC_BY_TACK_PHOTO = 10002;
    /**
     * Keys 1 and 2 mark that house and rent data have arrived; a resent event overwrites its key,
     * so the size reaches 2 only when both sections are in.
     */
    Map<Integer, Boolean> map = new HashMap<Integer, Boolean>();

    /**
     * 初始化视图控件
     */
    private void initView() {
        // 拍照上传

        takePhone.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                toggleImageDialog();
            }
        });
        // Each section row opens its own sub-screen with startActivity; the entered data comes
        // back through the event bus to getRentInfo, not through an activity result.
        houseInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddHouseInfoActivity.this, HouseInfoAddActivity.class);
                startActivity(intent);
            }
        });
        rentInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddHouseInfoActivity.this, RentInfoActivity.class);
                startActivity(intent);
            }
        });
        moreInfo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(AddHouseInfoActivity.this, MoreInfoActivity.class);
                startActivity(intent);
            }
        });
        //返回
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes the screen and empties the three draft tables, so the next visit starts
                // without leftover entries.
                finish();
                DbUtils.get().deleteAll(HouseInfos.class);
                DbUtils.get().deleteAll(RentInfos.class);
                DbUtils.get().deleteAll(MoreInfos.class);
            }
        });

        //返回 取消键
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Cancel only finishes; the draft tables are still cleared in onDestroy.
                finish();
            }
        });

        // Opens the same chooser as takePhone, so a new crop replaces the photoPath set by an
        // earlier one.
        takePhoneLater.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                toggleImageDialog();//拍照上传

            }
        });

    }


    // 新增房源接口设置,参数传递
    private void sendMessageToService() {
        // Last request of every submit path: serializes the rent and settings objects to JSON
        // strings and posts all room fields with the building id and the access token.
        String roomTollJg = JSONObject.toJSONString(roomToll);
        String roomConfigJg = JSONObject.toJSONString(roomConfig);
        // 没有图片的情况下，上传图片为0
        if (room_img == null) {
            room_img = "0";
        }
        // Shifts the settings index up by one: -1 (unset) becomes 0 and index 2 becomes 3.
        int room_fit1 = 1 + room_fit;
        String access_token = ConfigUtils.getAccess_token();
        FormBody body = new FormBody.Builder()
                .add("room_sn", room_sn)
                .add("room_num", room_num + "")
                .add("room_hall_num",room_hall_num + "")
                .add("room_toilet_num", room_toilet_num + "")
                .add("room_area",  room_area)
                .add("room_face", room_face + "")
                .add("room_rent",  room_rent)
                .add("room_fledge", room_fledge + "")
                .add("room_pay", room_pay + "")
                .add("room_img",  room_img)
                .add("roomToll", roomTollJg)
                .add("room_fit", room_fit1+"")
                .add("roomConfig", roomConfigJg)
                .add("storied_id", storied_id)
                .add("access_token", access_token)
                .build();
        // On network failure only the loading dialog is closed; all fields keep their values, so
        // finish can be pressed again.
        HttpClient.post(NetUrlUtils.setUrl("/House/addRoom.html"), body, new HttpResponseHandler() {
            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                MLogUtils.e("-----增加房源------","HOUSEN···weess: " + response.toString());
                try {
                    // Success is the string "2000" in service_code; any other code shows
                    // service_msg in the inline error bar instead of a popup.
                    org.json.JSONObject obj = new org.json.JSONObject(response);
                    String serverCode = obj.getString("service_code");
                    if ("2000".equals(serverCode)) {
                        loadingDialog.dismiss();
                        llErrInfo.setVisibility(View.GONE);
                        MobclickAgent.onEvent(AddHouseInfoActivity.this, "houseAddOkResult");
                        SharedPreferences.getInstance().putBoolean("first-time-guide-source-blank-view", false);
                        org.json.JSONObject info = obj.getJSONObject("service_extra");
                        // The new room's id is kept for the popup's tenant-entry routes.
                        room_id = info.getString("id");
                        showAddHouseSuccessPopuWindow();
                        // Set after the popup is shown; from here on the back key goes to
                        // MainActivity instead of just closing.
                        backType = 1;

                    } else {
                        loadingDialog.dismiss();
                        String msg = obj.getString("service_msg");
                        llErrInfo.setVisibility(View.VISIBLE);
                        errText.setText(msg);

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });


    }

    // 底部弹出选择，去拍照或去相册
    private void toggleImageDialog() {
        // The helper is created once and reused, because choosePhotoFromResult and
        // onActivityResult read their paths from this same instance.
        if (selectPhotoUtil == null) {
            selectPhotoUtil = new SelectHeadPhotoUtil(this);
        }
        // A new chooser dialog is built on each call; its choice comes back to
        // choosePhotoFromResult on this activity.
        SelectAndTakePhotoDialog_NoCancelView photo_no_cdialog =
                new SelectAndTakePhotoDialog_NoCancelView(this);
        photo_no_cdialog.setOnSelectPhotoFromListener(this);
        photo_no_cdialog.show();
    }


    // 上传图片
    private void updateImg() {
        // photoPath is URI-decoded before being used as a file path, e.g. "%20" becomes a space.
        String decodedPath = Uri.decode(photoPath);
        String access_token = ConfigUtils.getAccess_token();
        File file = new File(decodedPath);
        MultipartBody.Builder multipartBuilder = new MultipartBody.Builder();
        // Multipart form carrying the token and the file under part name "file", sent with type
        // image/jpg.
        multipartBuilder
                .addFormDataPart("access_token", access_token)
                .setType(MultipartBody.FORM)// 即 multipart/form-data
                .addFormDataPart("file", file.getName(), RequestBody.create(MediaType.parse("image/jpg"), file));
        MultipartBody requestBody = multipartBuilder.build();
        HttpClient.postSubmitForm3(NetUrlUtils.setUrl("/House/addRoomTmpImg.html"), requestBody, new HttpResponseHandler() {
            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                MLogUtils.e("----新增图片-----","HOUSEN···weess: " + response.toString());
                try {
                    org.json.JSONObject obj = new org.json.JSONObject(response);
                    String code = obj.getString("service_code");

                    // On success the returned room_img is stored, then the same building-id check
                    // as the finish button picks the next request.
                    if ("2000".equals(code)) {
                        org.json.JSONObject objc = obj.getJSONObject("service_extra");
                        room_img = objc.getString("room_img");
                        if (storied_id == null) {// 没有楼盘id时，需要先添加楼盘，然后再添加房源信息
                            setADDHOUSEAPI();

                        } else {
                            sendMessageToService();
                        }

                    } else {
                        // Upload errors are shown in a popup rather than in the inline error bar
                        // that the room post uses.
                        loadingDialog.dismiss();
                        ShowInfoPopu popu = new ShowInfoPopu(AddHouseInfoActivity.this);
                        popu.show(obj.getString("service_msg"));

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });
    }

    /**
     * Chooser callback: mode 1 launches the camera into a prepared file, any other mode opens the
     * gallery; both come back through onActivityResult under their own request codes.
     */
    @Override
    public void choosePhotoFromResult(int mode) {
        // cropPath is the crop output path. photoPath takes it once a crop completes, and from
        // then on the finish button takes the upload route.
        cropPath = selectPhotoUtil.getHeadPhotoPath();
        if (mode == 1) {
            // 相机里面，因为图片大小问题，不直接画在视图上
            preparePicPath = selectPhotoUtil.getPicForTakePhotoPath();
            MLogUtils.e("照片地址", preparePicPath);
            selectPhotoUtil.getPicForTakePhoto(SELECT_PIC_BY_TACK_PHOTO, preparePicPath);
        } else {// 从相册中取
            selectPhotoUtil.getPicForSelectPhoto(SELECT_PIC_BY_PICK_PHOTO);
        }
    }

    // 弹窗显示时屏蔽触摸事件
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // While the success popup is showing, every touch aimed at the activity is dropped, so the
        // form beneath cannot be edited or submitted again.
        if (popupWindow != null && popupWindow.isShowing()) {
            return false;
        }
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Runs on the main thread for results from the three sub-screens: type 10 is house data, 20
     * rent, 30 settings. After each one it checks whether house and rent are both in and, if so,
     * enables the finish button.
     */
    @Subscribe(threadMode = ThreadMode.MainThread)
    public void getRentInfo(Message message) {
        if (message.eventType == 10) {//房屋信息
            // A null bundle only switches the section back to its unchecked icon; the summary line
            // below is still rebuilt from the current fields.
            Bundle bundle = (Bundle) message.data;
            if (bundle != null) {
                ivHouseCheck.setVisibility(View.VISIBLE);
                ivHouseUncheck.setVisibility(View.GONE);
                room_sn = bundle.getString("room_sn");//房号
                room_num = bundle.getInt("room_num", 0);
                room_hall_num = bundle.getInt("room_hall_num", 0);
                room_toilet_num = bundle.getInt("room_toilet_num", 0);
                room_area = bundle.getString("room_area");
                // -1代表未设置值
                room_face = bundle.getInt("room_face", -1);
                // Marks the house section as received for the finish-button check below.
                map.put(1, true);
                HouseInfos houseInfos = new HouseInfos();
                houseInfos.setHouseNo(room_sn);
                houseInfos.setHouseNum(room_num);
                houseInfos.setHouseTing(room_hall_num);
                houseInfos.setHouseWei(room_toilet_num);
                houseInfos.setHouseArea(room_area);
                houseInfos.setHouseFace(room_face);
                // The fields are mirrored into a draft row in the local database; all three draft
                // tables are cleared whenever the screen is left.
                DbUtils.get().update(houseInfos);
                DbUtils.get().save(houseInfos);


            } else {
                ivHouseCheck.setVisibility(View.GONE);
                ivHouseUncheck.setVisibility(View.VISIBLE);
            }
            // Builds the summary from the fields; e.g. room 101, counts 2/1/1 and area 80 give
            // "房号101/2房1厅1卫/80M2/" followed by the FaceName entry at index room_face.
            tvHouseInfo.setText("房号" + room_sn + "/" + room_num + "房" + room_hall_num + "厅" + room_toilet_num + "卫" + "/" + room_area + "M2/" + ConfigConstant.FaceName[room_face]);
        }
        if (message.eventType == 20) {//租金信息
            Bundle bundle = (Bundle) message.data;
            if (bundle != null) {
                rentInfoCheck.setVisibility(View.VISIBLE);
                rentInfoUncheck.setVisibility(View.GONE);
                room_rent = bundle.getString("room_rent");
                room_fledge = bundle.getInt("room_fledge", 0);
                room_pay = bundle.getInt("room_pay", 0);
                roomToll = bundle.getSerializable("roomToll");
                listMoney = bundle.getString("listMoney");
                ArrayList<Integer> roomTol = bundle.getIntegerArrayList("roomTol");
                // Marked as received before the null check, so a missing roomTol list still
                // counts, but the return below skips the draft save, the summary and this event's
                // finish check.
                map.put(2, true);
                StringBuilder sb = new StringBuilder();
                if (roomTol == null) {
                    return;
                }
                // Joins the indices with commas for the draft row, e.g. [1, 3, 4] becomes "1,3,4".
                for (int i = 0; i < roomTol.size(); i++) {
                    sb.append(roomTol.get(i));
                    if (i < roomTol.size() - 1) {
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
            // listMoney is shown without its last character, e.g. "a,b," appears as "a,b".
            tvRentInfo.setText("租金￥" + room_rent + "/" + "押" + room_fledge + "付" + room_pay + "/" + "附加业务" + listMoney.substring(0, listMoney.length() - 1));
        }
        if (message.eventType == 30) {//更多配置信息
            Bundle bundle = (Bundle) message.data;
            if (bundle != null) {
                moreInfoUncheck.setVisibility(View.GONE);
                moreInfoCheck.setVisibility(View.VISIBLE);
                // Defaults to -1 when not sent, which leaves the settings name empty in the
                // summary.
                room_fit = bundle.getInt("room_fit", -1);
                roomConfig = (RoomSettingBean) bundle.getSerializable("roomConfig");
                sheshi = bundle.getString("sheshi");
                ArrayList<Integer> configIndex = bundle.getIntegerArrayList("configIndex");
                StringBuilder sb = new StringBuilder();
                // Returns early like the rent branch, skipping the draft save, the summary and the
                // finish check for this event.
                if (configIndex == null) {
                    return;
                }
                for (int i = 0; i < configIndex.size(); i++) {
                    sb.append(configIndex.get(i));
                    if (i < configIndex.size() - 1) {
                        sb.append(",");
                    }
                }

                MoreInfos moreInfos = new MoreInfos();
                moreInfos.setRoomPeizhi(sb.toString());
                moreInfos.setRoomFit(room_fit);
                DbUtils.get().update(moreInfos);
                DbUtils.get().save(moreInfos);

            } else {
                moreInfoUncheck.setVisibility(View.VISIBLE);
                moreInfoCheck.setVisibility(View.GONE);
            }
            // Settings summary: sheshi without its last character, then the HouseSetName entry,
            // added only for a non-negative room_fit.
            tvMoreInfo.setText("房屋配置" + sheshi.substring(0, sheshi.length() - 1) + ";" + (room_fit >= 0 ? ConfigConstant.HouseSetName[room_fit] : ""));
        }
        // Only keys 1 and 2 are ever put, so size 2 means house and rent are both in and the
        // settings section stays optional; each qualifying event installs the listener again.
        if (map.size() == 2) {
            btnAddInfoFinish.setClickable(true);
            btnAddInfoFinish.setTextColor(getResources().getColor(R.color.text_color_white));
            btnAddInfoFinish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Picks the request chain: with a cropped photo the upload runs first and
                    // continues by itself; without one, the building is created when no id came
                    // in, otherwise the room is posted directly.
                    loadingDialog.show();
                    //拿到照片路径就传照片路径
                    if (photoPath == null) {
                        if (storied_id == null) {
                            setADDHOUSEAPI();
                        } else {
                            sendMessageToService();
                        }
                    } else {// 上传图片

                        updateImg();
                    }
                }
            });
        }
    }

    /**
     * Reads the building id, name, address and isHaveType from the starting Intent and shows the
     * name in both title views, so it must run after the views are bound.
     */
    void initData() {
        //上个页面传递来的数据，楼盘id，楼盘地址，楼盘名字
        intent = getIntent();
        storied_id = intent.getStringExtra("storied_id");
        isHaveType = intent.getIntExtra("isHaveType", 0);
        storied_address = intent.getStringExtra("storied_address");
        storied_name = intent.getStringExtra("storied_name");
        houseTitleName.setText(storied_name);
        changeName.setText(storied_name);

    }


    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A screen recreated while the camera or gallery was open has lost its photo helper.
        if (selectPhotoUtil == null) {
            return;
        }
        //拍照上传走这
        if (requestCode == SELECT_PIC_BY_TACK_PHOTO) {

            // Starts a crop of the camera file into cropPath, passing 3, the code the crop branch
            // below handles; if the file is not there, nothing happens.
            File file = new File(preparePicPath);
            if (file != null && file.exists() == true) {
                Uri uri = Uri.fromFile(file);
                selectPhotoUtil.startPhotoZoom(uri, 3, 1.0, 1.0, 180, 180, true, cropPath);
            }
        }
        //从文件夹选择上传
        if (requestCode == SELECT_PIC_BY_PICK_PHOTO) {
            if (data != null) {
                Uri uri = data.getData();
                if (uri == null) {
                    return;
                }

                // First tries the URI's path as a plain file; for a content URI that path names no
                // file, so the MediaStore DATA column is queried instead.
                String imagePath = uri.getPath();
                File file = new File(imagePath);
                if (file != null && file.exists() == true) {
                    selectPhotoUtil.startPhotoZoom(uri, 3, 1.0, 1.0, 180, 180, true, cropPath);
                } else {// 通过ContentResolver查询图片的真实路径
                    String[] proj = {MediaStore.Images.Media.DATA};
                    Cursor cursor = getContentResolver().query(uri, proj, null, null, null);
                    if (cursor != null) {

                        // The queried path replaces the URI path only when a row and the column
                        // both exist; otherwise the existence check below decides.
                        boolean hasRow = cursor.moveToFirst();
                        int column_index = cursor.getColumnIndex(proj[0]);
                        if (hasRow && column_index >= 0) {
                            imagePath = cursor.getString(column_index);
                        }
                        cursor.close();
                    }
                    File file1 = new File(imagePath);
                    if (file1 == null || file1.exists() == false) {
                        return;
                    } else {
                        // The crop always reads from the original URI; the file path is only used
                        // to confirm that the image exists.
                        selectPhotoUtil.startPhotoZoom(uri, 3, 1.0, 1.0, 180, 180, true, cropPath);
                    }
                }
            }
        }
        //剪切完成后解析图片
        if (requestCode == 3) {
            // A cancelled crop leaves photoPath as it was, so an earlier crop, or none, still
            // decides whether finish uploads an image.
            if (resultCode != RESULT_OK) {
                return;
            }
            // Taking the crop output switches on the upload step of the finish button and swaps
            // the placeholder for a preview of the image.
            photoPath = cropPath;
            addHousePhotoBg.setVisibility(View.GONE);
            bgImageView.setVisibility(View.VISIBLE);
            xianshi.setVisibility(View.VISIBLE);
            Bitmap bitmap = BitmapFactory.decodeFile(photoPath);
            bgImageView.setImageBitmap(bitmap);
        }

    }

    /**
     * Setup order matters: the layout must be set before ButterKnife.bind, and binding must finish
     * before initData and initView touch the views. The event-bus registration here is undone in
     * onDestroy.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        //透明状态栏
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        }
        setContentView(R.layout.activity_add_house_info);
        EventBusUtil.register(this);
        ButterKnife.bind(this);
        btnBack.setVisibility(View.VISIBLE);

        addHousePhotoBg.setVisibility(View.VISIBLE);

        TokenUtils.judgeIfAccesstokenIsAvailable();
        llErrInfo.setVisibility(View.GONE);
        loadingDialog = new LoadingDialog(this);

        initData();
        initView();


        // Finish stays unclickable until getRentInfo has seen both required sections.
        btnAddInfoFinish.setClickable(false);
        btnBack.setVisibility(View.VISIBLE);
        btnBack.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                finish();
                DbUtils.get().deleteAll(HouseInfos.class);
                DbUtils.get().deleteAll(RentInfos.class);
                DbUtils.get().deleteAll(MoreInfos.class);
            }
        });
        //动态申请权限
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            String[] needPermissions = CheckPermissionUtils.getNeededPermission(this, new String[]{
                    Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.READ_EXTERNAL_STORAGE,
            });
            if (needPermissions.length > 0) {
                requestPermissions(needPermissions, SDPERNISS);
            }
        }
        MobclickAgent.onEvent(this, "houseAddView");
    }


    /**
     * Unregisters from the event bus and clears the three draft tables on every teardown,
     * including one caused by a configuration change.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        DialogManager.onDestroy(TAG);
        EventBusUtil.unregister(this);
        DbUtils.get().deleteAll(HouseInfos.class);
        DbUtils.get().deleteAll(RentInfos.class);
        DbUtils.get().deleteAll(MoreInfos.class);

    }

    /**
     * After a successful add, back posts Message(1, 2), opens MainActivity and finishes; before
     * that, back gets the default handling.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK && backType == 1) {
            Intent intent = new Intent(this, MainActivity.class);
            // 切换到房源页
            EventBusUtil.post(new Message(1, 2));
            startActivity(intent);
            finish();
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * Pauses the analytics and push session tracking that onResume resumes.
     */
    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        JPushInterface.onPause(this);
    }

    /**
     * The toasts run only when grantResults is empty; a response that carries results shows
     * nothing here.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode,
                                           String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            case SDPERNISS: {
                if (grantResults.length <= 0) {
                    boolean result = CheckPermissionUtils
                            .isNeedAddPermission(this, Manifest.permission.CAMERA);
                    if (!result) {
                        Toast.makeText(this, "申请权限成功:android.permission.READ_PHONE_STATE", Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(this, "没有拍照权限无法为房源增加图片功能", Toast.LENGTH_SHORT).show();
                    }
                    result = CheckPermissionUtils
                            .isNeedAddPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
                    if (!result) {
                        Toast.makeText(this, "申请权限成功:android.permission.WRITE_EXTERNAL_STORAGE", Toast.LENGTH_LONG).show();
                    }
                    result = CheckPermissionUtils
                            .isNeedAddPermission(this, Manifest.permission.READ_EXTERNAL_STORAGE);
                    if (!result) {
                        Toast.makeText(this, "申请权限成功:android.permission.READ_EXTERNAL_STORAGE", Toast.LENGTH_LONG).show();


                    }
                }
            }
            break;
            default:
                break;
        }
    }

    /**
     * Resumes the analytics and push session tracking, paired with onPause.
     */
    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        JPushInterface.onResume(this);
    }


    /**
     * 添加楼盘
     */
    public void setADDHOUSEAPI() {
        // Creates the building on the server, stores the storied_id it returns and then posts the
        // room; a non-2000 code closes the loading dialog and shows service_msg in a popup.
        String access_token = ConfigUtils.getAccess_token();

        // With no address and isHaveType 0, a fixed city name is put before the building name,
        // e.g. name "A" becomes "深圳A".
        if (TextUtils.isEmpty(storied_address) && isHaveType == 0) {
            storied_address = "深圳" + storied_name;
        }

        FormBody body = new FormBody.Builder()
                .add("storied_name",  storied_name)
                .add("storied_address",storied_address)
                .add("access_token", access_token)
                .build();
        HttpClient.post(NetUrlUtils.setUrl("/House/addStoriedInfo.html"), body, new HttpResponseHandler() {
            @Override
            public void onFailure(Request request, IOException e) {
                super.onFailure(request, e);
                loadingDialog.dismiss();
            }

            @Override
            public void onSuccess(String response) {
                super.onSuccess(response);
                MLogUtils.e("添加楼盘+++++++","HOUSEPAGESHOWsadsd3333333 success" + response.toString());
                try {
                    org.json.JSONObject obj = new org.json.JSONObject(response);

                    // Here service_code is read as an int and compared with 2000, unlike the
                    // string comparison in the other two callbacks.
                    int result = obj.getInt("service_code");
                    if (result == 2000) {
                        org.json.JSONObject objRoomId = obj.getJSONObject("service_extra");
                        // Once stored, the id makes a later press of finish skip building creation
                        // and post the room directly.
                        storied_id = objRoomId.getString("storied_id");
                        sendMessageToService();

                    } else {
                        loadingDialog.dismiss();
                        String msg = obj.getString("service_msg");
                        ShowInfoPopu popu = new ShowInfoPopu(AddHouseInfoActivity.this);
                        popu.show(msg);
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Builds the popup window once, dims the window behind it to 0.5 alpha, sends both buttons to
     * clickListener and shows the popup centered in the window that holds btnBack.
     */
    public void showAddHouseSuccessPopuWindow() {

        View contentView = LayoutInflater.from(this).inflate(
                R.layout.success_addhouse_tip, null);
        if (popupWindow == null) {
            popupWindow = new PopupWindow(contentView,
                    WindowManager.LayoutParams.WRAP_CONTENT,
                    WindowManager.LayoutParams.WRAP_CONTENT, true);
        }

        Button cancel = (Button) contentView.findViewById(R.id.cancel_pay);
        Button sure = (Button) contentView.findViewById(R.id.sure_pay);

        cancel.setText("录入租客");
        sure.setText("查看房源列表");
        // Outside touches do not dismiss the popup, and dispatchTouchEvent blocks the activity
        // beneath it while it is showing.
        popupWindow.setFocusable(false);
        popupWindow.setTouchable(true);
        popupWindow.setOutsideTouchable(false);
        SetPopuBgAlpha.set(0.5f, this);

        cancel.setOnClickListener(clickListener);
        sure.setOnClickListener(clickListener);

        popupWindow.showAtLocation(btnBack, Gravity.CENTER, 0, 0);


    }

    /**
     * Popup actions: cancel_pay goes to tenant entry, through the real-name check first while that
     * is still pending; sure_pay posts Message(1, 2) and opens MainActivity. Each route finishes
     * this screen and clears the draft tables.
     */
    private View.OnClickListener clickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.cancel_pay:
                    //录入租客，未实名认证时先跳到实名认证页面
                    if (ConfigUtils.hasNotShiMingRenZheng()) {
                        // Both tenant-entry targets get the same room extras, with deposit and
                        // payment passed as strings, e.g. room_fledge 1 as "1".
                        Intent intent = new Intent(AddHouseInfoActivity.this, RealNameCheckActivity.class);
                        intent.putExtra("btitle", storied_name);
                        intent.putExtra("broom_rent", room_rent);
                        intent.putExtra("broom_sn", room_sn);
                        intent.putExtra("broom_fledge", room_fledge + "");
                        intent.putExtra("broom_pay", room_pay + "");
                        intent.putExtra("broom_id", room_id);
                        intent.putExtra("baddress", storied_address);
                        intent.putExtra("bstartcantime", "0");
                        startActivity(intent);
                        finish();
                        DbUtils.get().deleteAll(HouseInfos.class);
                        DbUtils.get().deleteAll(RentInfos.class);
                        DbUtils.get().deleteAll(MoreInfos.class);
                    } else {
                        Intent intent = new Intent(AddHouseInfoActivity.this, InputRentInfoActivity.class);
                        intent.putExtra("btitle", storied_name);
                        intent.putExtra("broom_rent", room_rent);
                        intent.putExtra("broom_sn", room_sn);
                        intent.putExtra("broom_fledge", room_fledge + "");
                        intent.putExtra("broom_pay", room_pay + "");
                        intent.putExtra("broom_id", room_id);
                        intent.putExtra("baddress", storied_address);
                        intent.putExtra("bstartcantime", "0");
                        // Only this route adds back_type 2 to the extras.
                        intent.putExtra("back_type", 2);
                        startActivity(intent);
                        finish();
                        DbUtils.get().deleteAll(HouseInfos.class);
                        DbUtils.get().deleteAll(RentInfos.class);
                        DbUtils.get().deleteAll(MoreInfos.class);

                    }

                    break;
                case R.id.sure_pay:
                    Intent intent = new Intent(AddHouseInfoActivity.this, MainActivity.class);
                    // 切换到房源页
                    EventBusUtil.post(new Message(1, 2));
                    startActivity(intent);
                    finish();
                    DbUtils.get().deleteAll(HouseInfos.class);
                    DbUtils.get().deleteAll(RentInfos.class);
                    DbUtils.get().deleteAll(MoreInfos.class);
                    break;
                default:
                    break;

            }
        }
    };

}
