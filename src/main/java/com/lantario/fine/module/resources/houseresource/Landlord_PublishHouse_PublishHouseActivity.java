/*
 * Collects the final details of a house listing and then either previews or publishes it: house
 * type, rent mode, check-in date, minimum stay, contact name and phone, floors, a description and
 * the landlord's service items. The form is prefilled from the HouseResource passed in the intent.
 * Publishing chains two POST requests: the building data goes first, and its response supplies the
 * storied_id that the full listing request needs. Service items load from a locally cached JSON
 * and are then refreshed from the server. Every HTTP reply comes back through requestSucceedResult
 * or requestFailureMessage, which pick the branch by a substring of the URL.
 */
package com.lantario.fine.module.resources.houseresource;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.ScrollView;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.lantario.fine.R;
import com.lantario.fine.bean.HouseResouce_PublishService;
import com.lantario.fine.bean.HouseResource;
import com.lantario.fine.bean.HouseResourceStorieds;
import com.lantario.fine.bean.Room_ChargeItem;
import com.lantario.fine.bean.Room_Configure;
import com.lantario.fine.common.BasicActivity;
import com.lantario.fine.common.MyApplication;
import com.lantario.fine.config.ConfigConstant;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.db.JsonMessageDao;
import com.lantario.fine.eventbus.EventBusUtil;
import com.lantario.fine.eventbus.Message;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.module.resources.adapter.House_Publish_ChooseServiceItemAdapter;
import com.lantario.fine.module.resources.entity.PictureType;
import com.lantario.fine.ui.MyGridView;
import com.lantario.fine.ui.customview.dialog.ActionWaitDialog;
import com.lantario.fine.ui.customview.dialog.Publish_HouseLiveInTimeSelectDialog;
import com.lantario.fine.ui.dialog.SetPopuBgAlpha;
import com.lantario.fine.utils.BasicUtil;
import com.lantario.fine.utils.DateUtils;
import com.lantario.fine.utils.HttpRequestUtil;
import com.lantario.fine.utils.JsonUtil;
import com.lantario.fine.utils.OwerToastShow;
import com.lantario.fine.utils.RequestFailureCode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * @Package com.lantario.fine.module.resources.houseresource
 * @function 房主发布房源
 */

public class Landlord_PublishHouse_PublishHouseActivity extends BasicActivity implements TextWatcher, View.OnClickListener, Publish_HouseLiveInTimeSelectDialog.HouseTypeSelectListener, HttpRequestUtil.HttpRequestResultInterface {
    /**
     * These popup buttons are looked up again from a newly inflated view on every call to
     * showSelectWindow, so they only ever refer to the latest popup.
     */
    private Button pinPaiButton, sangPingButton, cancelButton, btn_preview;
    /**
     * houseIndex and rentIndex stay -1 until chosen and then hold 1 or 2, which is one more than
     * the index into the ConfigConstant label arrays. year, month and date stay 0 until the date
     * dialog returns a value or opens on an empty field, and month here counts from 1.
     */
    private int houseIndex = -1, rentIndex = -1, year = 0, month = 0, date = 0, actionDivision;
    /**
     * chooseLessCheckIntime holds a month count as text, and "0" means none was chosen, so
     * publishing then leaves it out. storied_id comes from houseResource or from the
     * addStoriedInfo response.
     */
    private String chooseLessCheckIntime = "0", storied_id;
    private LinearLayout chooseHouseType, chooseRentType, chooseLiveInTime;
    private TextView houseType, rentType, liveInTimeText, textNum;
    private EditText inputLandlordName, inputLandlordPhone, inputHouseDesc, inputAtFloor, inputAllFloor;
    private ActionWaitDialog waitDialog;
    private RadioGroup rgLessTime;
    private MyGridView gvServiceList;
    private JsonMessageDao messageDao;
    private House_Publish_ChooseServiceItemAdapter adapter;
    /**
     * This list is only cleared and refilled, never reassigned. The adapter is built on this same
     * reference and is refreshed with notifyDataSetChanged after each change.
     */
    private List<HouseResouce_PublishService> serviceItemList=new ArrayList<>();
    private Intent intent;
    private HouseResource houseResource;
    /**
     * Built with this activity as its callback, so the result of every request sent through it
     * arrives in requestSucceedResult or requestFailureMessage.
     */
    private HttpRequestUtil httpRequestUtil=new HttpRequestUtil(this);
    /**
     * The check-in time as Unix seconds in text form. It is empty when neither the stored listing
     * nor the picker has supplied one.
     */
    private String canCheckInTime="";
    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_landlord__publish_house__publish_house);
        // The launching intent is kept because toPreviewActivity reuses it, extras included, to
        // open the preview.
        intent = getIntent();
        // houseResource must be present, because initView and the service-matching code call its
        // getters directly.
        houseResource = (HouseResource) intent.getSerializableExtra("houseResource");
        actionDivision = intent.getIntExtra("actionDivision", -1);//为0时关闭两个添加房源的activity
        if(actionDivision==0){
            MyApplication.finishActivityWithClassName(Landlord_PublishHouse_AddHouse_OneStep_AddressActivity.class.getName());
            MyApplication.finishActivityWithClassName(Landlord_PublishHouse_AddAndUpdateHouse_TwoStep_AddDetails_MainActivity.class.getName());
            EventBusUtil.post(new Message(10087,10087));
        }
        // The cached services are loaded before the adapter is built, so the grid shows them at
        // once. The server request is sent only after the adapter exists, because its success
        // branch calls adapter.notifyDataSetChanged.
        getHistroyServiceItem();
        initView();
        adapter = new House_Publish_ChooseServiceItemAdapter(Landlord_PublishHouse_PublishHouseActivity.this, serviceItemList);
        gvServiceList.setAdapter(adapter);
        getServiceItemFromService();
        initEvent();
        MobclickAgent.onEvent(this, "housingView");
        MyApplication.activityListManage.add(this);
    }
    /**
     * Reads the JSON cached under "service_item" and rebuilds serviceItemList from it. It also
     * runs again when the server request fails, so the cache serves as the fallback.
     */
    private void getHistroyServiceItem(){
        messageDao=new JsonMessageDao(this);
        String jsonStr=messageDao.getJsonStrFromDB("service_item");
        // With an empty cache nothing is cleared, so whatever items the list already holds stay
        // visible.
        if(!TextUtils.isEmpty(jsonStr)){
            if(serviceItemList!=null && serviceItemList.size()>0){
                serviceItemList.clear();
            }
            List<HouseResouce_PublishService> list=getServiceItemFromJson(jsonStr);
            if(list!=null && list.size()>0){
                serviceItemList.addAll(list);
                // Selection is restored by matching service names against the listing's saved
                // services. Every entry with an equal name is marked, so duplicate names are all
                // selected.
                if(houseResource.getServiceList()!=null && !houseResource.getServiceList().isEmpty()){
                    for(int i=0;i<houseResource.getServiceList().size();i++){
                        for(int j=0;j<serviceItemList.size();j++){
                            if(houseResource.getServiceList().get(i).getServiceName().equals(serviceItemList.get(j).getServiceName())){
                                serviceItemList.get(j).setIsSeled(true);
                            }
                        }
                    }
                }
            }
        }

    }
    /**
     * Expects service_extra.services to be an array of single-key objects, where element i is read
     * under the key i+1; for example, the second element {"2": name} yields id "2". A parse error
     * stops the loop, and the items parsed so far are returned, so the result may be empty but is
     * never null.
     */
    private List<HouseResouce_PublishService> getServiceItemFromJson(String str){
        List<HouseResouce_PublishService> list=new ArrayList<>();
        try{
            JSONObject jsonObject=new JSONObject(str);
            JSONObject objectService=jsonObject.getJSONObject("service_extra");
            JSONArray muArray=objectService.getJSONArray("services");
            for(int i=0;i<muArray.length();i++){
                HouseResouce_PublishService item=new HouseResouce_PublishService();
                JSONObject object=muArray.getJSONObject(i);
                // The id comes from the array position rather than from a field in the response,
                // and publishHouseToservice later sends these ids.
                item.setServiceId((i+1)+"");
                item.setServiceName(object.getString((i+1)+""));
                list.add(item);
            }
        }catch (Exception e){
            e.printStackTrace();
        }

        return list;
    }
    // 请求服务项
    private void getServiceItemFromService() {
        ArrayMap<String, Object> params = new ArrayMap<>();
        params.put("access_token",ConfigUtils.getAccess_token());
        httpRequestUtil.submitHttpRequest_PostRequest(NetUrlUtils.setUrl("/Publish/server.html"), params);
    }
    private void initEvent() {
        //点击选择房源类型
        chooseHouseType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectWindow("house");
            }
        });
        //点击选择整租单租
        chooseRentType.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showSelectWindow("rent");
            }
        });
        //选择可入住时间
        chooseLiveInTime.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Calendar calendar = Calendar.getInstance();
                // Today's date is used only while the field is empty; otherwise the dialog reopens
                // on the last picked date, or on the stored date if none was picked yet. Calendar
                // months are 0-based, so March is 2 and becomes 3 here.
                if (TextUtils.isEmpty(liveInTimeText.getText().toString())) {
                    year = calendar.get(Calendar.YEAR);
                    month = calendar.get(Calendar.MONTH) + 1;
                    date = calendar.get(Calendar.DAY_OF_MONTH);
                }
                // A year of 0 here means the field was non-empty and nothing was picked yet, which
                // only happens when initView filled it from the stored listing.
                int showYear = year, showMonth = month, showDate = date;
                if (year == 0 && !TextUtils.isEmpty(canCheckInTime)) {
                    // canCheckInTime is stored in seconds, and Calendar expects milliseconds,
                    // hence the factor of 1000.
                    calendar.setTimeInMillis(Long.parseLong(canCheckInTime) * 1000);
                    showYear = calendar.get(Calendar.YEAR);
                    showMonth = calendar.get(Calendar.MONTH) + 1;
                    showDate = calendar.get(Calendar.DAY_OF_MONTH);
                }
                Publish_HouseLiveInTimeSelectDialog dialog = new Publish_HouseLiveInTimeSelectDialog(Landlord_PublishHouse_PublishHouseActivity.this, showYear, showMonth, showDate);
                dialog.setHouseTypeSelectListener(Landlord_PublishHouse_PublishHouseActivity.this);
                dialog.show();
            }
        });
        //设置至少入住月份
        rgLessTime.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Each radio id maps to a month count as text; for example, check_oneYear gives
                // "12". An unknown id leaves the previous value in place.
                switch (checkedId) {
                    case R.id.check_oneMonth:
                        chooseLessCheckIntime = "1";
                        break;
                    case R.id.check_threeMonth:
                        chooseLessCheckIntime = "3";
                        break;
                    case R.id.check_sixMonth:
                        chooseLessCheckIntime = "6";
                        break;
                    case R.id.check_oneYear:
                        chooseLessCheckIntime = "12";
                        break;
                }
            }
        });

        //选择房东服务项
        gvServiceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                //切换选中状态
                if (serviceItemList.get(position).getISeled()) {
                    serviceItemList.get(position).setIsSeled(false);
                } else {
                    serviceItemList.get(position).setIsSeled(true);
                }
                adapter.notifyDataSetChanged();
            }
        });

        //监听房东自评文本变化
        inputHouseDesc.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                // Resets the counter when editing starts from an empty field. The counter shows
                // the current length against 300 but does not limit the input.
                if (s.length() == 0) {
                    textNum.setText("0/300" + "字");
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() > 0) {
                    String strInputDescLength = inputHouseDesc.getText().toString();
                    textNum.setText(strInputDescLength.length() + "/" + "300" + "字");
                } else {
                    textNum.setText("0/300" + "字");
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

    }

    /**
     * Binds the views and fills them from houseResource. It has to run before initEvent, which
     * attaches listeners to the fields assigned here.
     */
    private void initView() {
        ScrollView scrollView=(ScrollView)findViewById(R.id.scrollview_publish);
        scrollView.smoothScrollTo(0, 20);
        TextView topTitle = (TextView) findViewById(R.id.tv_topTitle);
        topTitle.setText("填写发布信息");
        ImageView topLeftBack = (ImageView) findViewById(R.id.iv_topTitleBack);
        topLeftBack.setOnClickListener(this);
        chooseHouseType = (LinearLayout) findViewById(R.id.choose_houseResource_type);
        chooseRentType = (LinearLayout) findViewById(R.id.choose_rentHouse_type);
        chooseLiveInTime = (LinearLayout) findViewById(R.id.choose_canCheckIn_time);
        liveInTimeText=(TextView)findViewById(R.id.liveInTimeText);
        //页面数据回显
        if(!TextUtils.isEmpty(houseResource.getHouse_checkin_time()) && !"0".equals(houseResource.getHouse_checkin_time())){
            liveInTimeText.setText(DateUtils.toymd2(Long.parseLong(houseResource.getHouse_checkin_time())*1000));
            canCheckInTime=houseResource.getHouse_checkin_time();
        }
        houseType = (TextView) findViewById(R.id.tv_houseResource_type);
        rentType = (TextView) findViewById(R.id.tv_rentHouse_type);
        // Only the stored values 1 and 2 are accepted. A stored 2, for example, shows
        // HouseRentType[1] and sets rentIndex to 2, the same value the popup's second button
        // assigns.
        if (houseResource.getHouse_entire_rent() > 0 && houseResource.getHouse_entire_rent() < 3) {
            rentType.setText(ConfigConstant.HouseRentType[houseResource.getHouse_entire_rent() - 1]);
            rentIndex = houseResource.getHouse_entire_rent();
        }
        if (houseResource.getHouse_source_tag() > 0 && houseResource.getHouse_source_tag() < 3) {
            houseType.setText(ConfigConstant.HouseType[houseResource.getHouse_source_tag() - 1]);
            houseIndex = houseResource.getHouse_source_tag();
        }

        rgLessTime = (RadioGroup) findViewById(R.id.checkIn_lessTime);
        RadioButton rb_oneMonth = (RadioButton) findViewById(R.id.check_oneMonth);
        RadioButton rb_threeMonth = (RadioButton) findViewById(R.id.check_threeMonth);
        RadioButton rb_sixMonth = (RadioButton) findViewById(R.id.check_sixMonth);
        RadioButton rb_oneYear = (RadioButton) findViewById(R.id.check_oneYear);
        gvServiceList = (MyGridView) findViewById(R.id.gv_service_list);
        Button btnPublish = (Button) findViewById(R.id.btn_publish);
        btnPublish.setOnClickListener(this);
        // The stored minimum stay is copied before the switch. A value other than 1, 3, 6 or 12 is
        // still kept for publishing, but no radio button is checked.
        if(!TextUtils.isEmpty(houseResource.getHouse_min_month()) && !"0".equals(houseResource.getHouse_min_month())){
            chooseLessCheckIntime=houseResource.getHouse_min_month();
            // The change listener is only attached later, in initEvent, so these check calls do
            // not trigger it; that is why chooseLessCheckIntime is set directly above.
            switch (houseResource.getHouse_min_month()){
                case "1":
                    rgLessTime.check(R.id.check_oneMonth);
                    break;
                case "3":
                    rgLessTime.check(R.id.check_threeMonth);
                    break;
                case "6":
                    rgLessTime.check(R.id.check_sixMonth);
                    break;
                case "12":
                    rgLessTime.check(R.id.check_oneYear);
                    break;
            }
        }
        inputLandlordName = (EditText) findViewById(R.id.input_landlord_name);
        inputLandlordPhone = (EditText) findViewById(R.id.input_landlord_phone);
        // The stored contact name and phone are used when the listing has a contact person.
        // Otherwise both fields fall back to the user's profile name and phone.
        if(!TextUtils.isEmpty(houseResource.getHouse_contact_person())){
            inputLandlordName.setText(houseResource.getHouse_contact_person());
            inputLandlordPhone.setText(houseResource.getHouse_contact_phone());
        }else{
            inputLandlordName.setText(ConfigUtils.getUser_real_name());
            inputLandlordPhone.setText(ConfigUtils.getUser_phonenum());
        }
        inputHouseDesc = (EditText) findViewById(R.id.input_self_desc);
        if(!TextUtils.isEmpty(houseResource.getInfo_description())){
            inputHouseDesc.setText(houseResource.getInfo_description());
        }
        textNum = (TextView) findViewById(R.id.text_num);
        //预览按钮
        btn_preview = (Button) findViewById(R.id.btn_topTitleRightAction);
        btn_preview.setVisibility(View.VISIBLE);
        btn_preview.setOnClickListener(this);
        btn_preview.setText("预览");
        inputAtFloor = (EditText) findViewById(R.id.input_atFloor);
        inputAllFloor = (EditText) findViewById(R.id.input_allFloor);
        if(!TextUtils.isEmpty(houseResource.getHouse_floor())){
            inputAtFloor.setText(houseResource.getHouse_floor());
        }
        if(!TextUtils.isEmpty(houseResource.getHouse_floor_total())){
            inputAllFloor.setText(houseResource.getHouse_floor_total());
        }
        // This activity implements TextWatcher so it can enforce the floor cap in onTextChanged
        // below.
        inputAllFloor.addTextChangedListener(this);//总楼层不能高于127层
    }

    /*自定义方法*/
    private void showSelectWindow(final String type) {
        LayoutInflater layoutInflater = (LayoutInflater) getSystemService(
                Context.LAYOUT_INFLATER_SERVICE);
        View popupView = layoutInflater.inflate(R.layout.popup_select_rent_house_type_window, null);
        final PopupWindow pw = new PopupWindow(popupView,
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, true);
        SetPopuBgAlpha.set(0.5f, this);
        pw.setFocusable(true);
        pw.setTouchable(true);
        // PopupWindow needs a background drawable to close on touches outside it, which also
        // triggers the dismiss listener that restores the background alpha.
        pw.setBackgroundDrawable(new BitmapDrawable());
        pw.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                pw.dismiss();
                SetPopuBgAlpha.set(1f, Landlord_PublishHouse_PublishHouseActivity.this);
            }
        });

        pinPaiButton = (Button) popupView.findViewById(R.id.pinPai_btn);
        sangPingButton = (Button) popupView.findViewById(R.id.sangPing_btn);
        cancelButton = (Button) popupView.findViewById(R.id.cancel_btn);
        if (type.equals("house")) {
            pinPaiButton.setText(ConfigConstant.HouseType[0]);
            sangPingButton.setText(ConfigConstant.HouseType[1]);
        } else if (type.equals("rent")) {
            pinPaiButton.setText(ConfigConstant.HouseRentType[0]);
            sangPingButton.setText(ConfigConstant.HouseRentType[1]);
        }
        //品牌公寓和商品房点击事件
        pinPaiButton.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                if ("house".equals(type)) {
                    // The first button always stands for index 1, and the label shown is entry 0
                    // of the matching array.
                    houseIndex = 1;
                    houseType.setText(ConfigConstant.HouseType[0]);
                } else if ("rent".equals(type)) {
                    rentIndex = 1;
                    rentType.setText(ConfigConstant.HouseRentType[0]);
                }
                pw.dismiss();
                SetPopuBgAlpha.set(1f, Landlord_PublishHouse_PublishHouseActivity.this);
            }
        });
        sangPingButton.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View arg0) {

                if ("house".equals(type)) {
                    houseIndex = 2;
                    houseType.setText(ConfigConstant.HouseType[1]);
                } else if ("rent".equals(type)) {
                    rentIndex = 2;
                    rentType.setText(ConfigConstant.HouseRentType[1]);
                }
                pw.dismiss();
                SetPopuBgAlpha.set(1f, Landlord_PublishHouse_PublishHouseActivity.this);
            }
        });
        cancelButton.setOnClickListener(new Button.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                pw.dismiss();
                SetPopuBgAlpha.set(1f, Landlord_PublishHouse_PublishHouseActivity.this);
            }
        });
        //在底部显示
        pw.showAtLocation(chooseHouseType,
                Gravity.BOTTOM, 0, 0);
    }

    /*实现接口*/
    @Override
    public void houseTypeSelectResult(int year, int month, int day) {    //选入住时间回调函数
        this.year = year;
        this.month = month;
        this.date = day;
        liveInTimeText.setText(year + "年" + month + "月" + day + "日");
    }

    @Override
    public void onClick(final View v) {
        // One handler serves the back arrow, the preview button and the publish button, and it
        // picks among them by view id.
        switch (v.getId()) {
            case R.id.iv_topTitleBack:
                finish();
                break;
            case R.id.btn_topTitleRightAction: //房源预览
                toPreviewActivity();
                break;
            case R.id.btn_publish: //发布房源
                publishHouse();
                break;
        }
    }


    @Override
    public void afterTextChanged(Editable s) {

    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    /**
     * Watches the total-floor field only. A value above 127 is rejected by clearing the field, and
     * the clear fires this method again with empty text, which the length check skips.
     */
    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {
        if (s.length() > 0) {
            if (Integer.parseInt(inputAllFloor.getText().toString()) > 127) {
                OwerToastShow.show("您输入的楼层过高！");
                inputAllFloor.setText("");
            }
        }
    }
    /**
     * First step of publishing: it sends the building data. When houseResource already carries a
     * storied_id, that id is sent too. Otherwise storied_id stays as it was until the
     * addStoriedInfo response sets it and goes on to publishHouseToservice.
     */
    private void addstotiedToService(){
        ArrayMap<String,Object> params=new ArrayMap<>();
        params.put("access_token", ConfigUtils.getAccess_token());
        if(!TextUtils.isEmpty(houseResource.getStoried_id())){
            storied_id=houseResource.getStoried_id();
            params.put("storied_id",storied_id);
        }
        // getStorieds must return a building object, because its fields are read without a check.
        HouseResourceStorieds s=houseResource.getStorieds();
        params.put("storied_name",s.getStoried_name());
        params.put("storied_address",s.getStoried_address());
        params.put("storied_province",s.getProvince());
        params.put("storied_city",s.getCity());
        params.put("storied_district",s.getDistrict());
        params.put("storied_position_x",s.getStoried_position_x());
        params.put("storied_position_y",s.getStoried_position_y());
        httpRequestUtil.submitHttpRequest_PostRequest(NetUrlUtils.setUrl("/House/addStoriedInfo.html"),params);
    }
    //发布房源
    private void publishHouse(){
        // The checks run in order, and the first one that fails shows a toast and stops. The rent
        // type is not required. For example, a floor of "12" with a total of "10" passes the
        // earlier checks and fails the last one.
        String landlordName = inputLandlordName.getText().toString();
        String landlordPhone = inputLandlordPhone.getText().toString();
        String atFloor = inputAtFloor.getText().toString();
        String allFloor = inputAllFloor.getText().toString();
        if (houseIndex == -1) {
            OwerToastShow.show("您还没有选择房源类型！");
        } else if (TextUtils.isEmpty(landlordName)) {
            OwerToastShow.show("您还没有填写您的姓名！");
        } else if (BasicUtil.getVerifyPhoneResult(landlordPhone) == false) {
            OwerToastShow.show("您输入的电话号码错误！");
        } else if (TextUtils.isEmpty(atFloor) || "0".equals(atFloor)) {
            OwerToastShow.show("您还没有输入所在楼层！");
        } else if (TextUtils.isEmpty(allFloor) || "0".equals(allFloor)) {
            OwerToastShow.show("您还没有输入楼层共几层！");
        } else if (Integer.parseInt(atFloor) > Integer.parseInt(allFloor)) {
            OwerToastShow.show("所在楼层高于总楼层,请确认！");
        } else {
            // The wait dialog is created once and reused. requestSucceedResult dismisses it when
            // any successful reply arrives.
            if (waitDialog == null) {
                waitDialog = new ActionWaitDialog(Landlord_PublishHouse_PublishHouseActivity.this, false);
            }
            waitDialog.setDiaLogMessage("正在发布房源");
            waitDialog.show();
            //发布房源
            addstotiedToService();
        }
    }
    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.finishActivityWithClassName(getLocalClassName());
    }
    /**
     * Second step of publishing: it merges the stored listing with the current form fields into
     * one request. storied_id must already hold the value from the building response, and optional
     * keys are only added when their values are present.
     */
    private void publishHouseToservice(){
        String landlordName = inputLandlordName.getText().toString();
        String landlordPhone = inputLandlordPhone.getText().toString();
        String atFloor = inputAtFloor.getText().toString();
        String allFloor = inputAllFloor.getText().toString();
        ArrayMap<String,Object> params=new ArrayMap<>();
        params.put("access_token",ConfigUtils.getAccess_token());
        params.put("storied_id",storied_id);
        if(!TextUtils.isEmpty(houseResource.getHouse_id())){
            params.put("house_id",houseResource.getHouse_id());
        }
        if(!TextUtils.isEmpty(houseResource.getRoom_id())){
            params.put("room_id",houseResource.getRoom_id());
        }
        params.put("room_sn",houseResource.getHouse_number());
        params.put("room_rent",houseResource.getHouse_price()+"");
        params.put("room_area",houseResource.getHouse_area());
        params.put("room_num",houseResource.getHouse_room_num()+"");
        params.put("room_hall_num",houseResource.getHouse_hall_num()+"");
        params.put("room_toilet_num",houseResource.getHouse_toilet_num()+"");
        params.put("room_face",houseResource.getHouse_face()+"");
        params.put("room_fledge",houseResource.getHouse_fledge_num()+"");
        params.put("room_pay",houseResource.getHouse_pay_num()+"");
        params.put("house_name",houseResource.getHouse_name());
        params.put("house_address",houseResource.getHouse_address());
        // houseIndex is 1 or 2 at this point, because publishHouse rejects -1.
        params.put("house_source_tag",houseIndex+"");
        params.put("house_price",houseResource.getHouse_price()+"");
        params.put("house_area",houseResource.getHouse_area());
        params.put("house_floor_total",allFloor);
        params.put("house_floor",atFloor);
        params.put("house_contact_person",landlordName);
        params.put("house_contact_phone",landlordPhone);
        //装修程度
        if(houseResource.getHouse_decoration()!=0){
            params.put("room_fit",houseResource.getHouse_decoration()+"");
        }
        // Sends a JSON-like object that maps each fixed charge name to its state, and the
        // substring drops the trailing comma. Names a and b with states 1 and 0, for example, give
        // {"a":"1","b":"0"}.
        if(houseResource.getInfo_fixed_item()!=null && !houseResource.getInfo_fixed_item().isEmpty()){
            StringBuffer sb=new StringBuffer();
            sb.append("{");
            for(Room_ChargeItem item:houseResource.getInfo_fixed_item()){
                sb.append("\""+item.getName()+"\":\""+item.getHaveState()+"\",");
            }
            params.put("roomToll",sb.substring(0,sb.length()-1)+"}");
        }
        if(houseResource.getInfo_config_item()!=null && !houseResource.getInfo_config_item().isEmpty()){
            StringBuffer sb=new StringBuffer();
            sb.append("{");
            for(Room_Configure item:houseResource.getInfo_config_item()){
                sb.append("\""+item.getName()+"\":\""+item.getHaveState()+"\",");
            }
            StringBuilder sbResult=new StringBuilder();
            sbResult.append(sb.substring(0,sb.length()-1).toString());
            sbResult.append("}");
            params.put("roomConfig",sbResult.toString());
        }
        // Builds a JSON array of the pictures' relative paths; three pictures, for example, give
        // ["p1","p2","p3"]. The first picture is also sent as both the house cover and the room
        // image.
        List<PictureType> picList=houseResource.getPicList();
        if(picList!=null && !picList.isEmpty()){
            String houstPic="[";
            for(int i=0;i<picList.size();i++){
                if(i==picList.size()-1){
                    houstPic+="\""+picList.get(i).getImgPath_dbRelative()+"\"]";
                }else{
                    houstPic+="\""+picList.get(i).getImgPath_dbRelative()+"\",";
                }
            }
            params.put("house_pic",houstPic);
            params.put("house_cover",picList.get(0).getImgPath_dbRelative());//房源封面图
            params.put("room_img",picList.get(0).getImgPath_dbRelative());//房间默认封面图
        }
        // Sent only after a rent mode has been chosen, as an Integer rather than as text.
        if (rentIndex > 0) {
            params.put("house_entire_rent", rentIndex);
        }
        // A picked date is turned into seconds again on every publish. When none was picked, the
        // prefilled or empty canCheckInTime is sent as it is.
        if (year!=0) {
            canCheckInTime=DateUtils.getTime(year + "." + month + "." + date) / 1000 + "";
        }
        params.put("house_checkin_time",canCheckInTime);
        // "0" means no minimum stay was chosen, so the key is left out.
        if (!"0".equals(chooseLessCheckIntime)) {
            params.put("house_min_month", chooseLessCheckIntime);
        }
        if(houseResource.getStorieds().getStoried_position_x()!=null){
            params.put("house_map_x",houseResource.getStorieds().getStoried_position_x()+"");
        }
        if(houseResource.getStorieds().getStoried_position_y()!=null){
            params.put("house_map_y",houseResource.getStorieds().getStoried_position_y()+"");
        }
        if(!TextUtils.isEmpty(houseResource.getStorieds().getProvince())){
            params.put("house_province",houseResource.getStorieds().getProvince());
        }
        if(!TextUtils.isEmpty(houseResource.getStorieds().getCity())){
            params.put("house_city",houseResource.getStorieds().getCity());
        }
        if(!TextUtils.isEmpty(houseResource.getStorieds().getDistrict())){
            params.put("house_district",houseResource.getStorieds().getDistrict());
        }
        String str = inputHouseDesc.getText().toString().trim();
        if (!TextUtils.isEmpty(str)) {
            params.put("info_description", str);
        }
        //固定费用项
        List<String> infoText=new ArrayList<>();//已选择的固定费用项名称
        if(houseResource.getInfo_fixed_item()!=null && !houseResource.getInfo_fixed_item().isEmpty()){
            for(int i=0;i<houseResource.getInfo_fixed_item().size();i++){
                if(houseResource.getInfo_fixed_item().get(i).getHaveState()==1){//代表选择了固定项中的某一项
                    infoText.add(houseResource.getInfo_fixed_item().get(i).getName());
                }
            }
        }
        if(infoText!=null && !infoText.isEmpty()){
            String textResult="";
            for(int i=0;i<infoText.size();i++){
                if(i==infoText.size()-1){
                    textResult+=infoText.get(i);
                }else{
                    textResult+=infoText.get(i)+",";
                }
            }
            params.put("info_fixed_item", textResult);
        }

        //可配置项
        List<Room_Configure>configList=houseResource.getInfo_config_item();
        List<String> configItem=new ArrayList<>();
        if(configList!=null && configList.size()>0){
            for(int i=0;i<configList.size();i++){
                if(configList.get(i).getHaveState()==1){//代表选择了配置项中的某一项
                    configItem.add(configList.get(i).getName());
                }
            }
        }
        if(configItem!=null && !configItem.isEmpty()){
            String  result="";
            for(int i=0;i<configItem.size();i++){
                if(i==configItem.size()-1){
                    result+=configItem.get(i);
                }else{
                    result+=configItem.get(i)+",";
                }
            }
            params.put("info_config_item",result);
        }

        //服务项
        List<HouseResouce_PublishService> serviceList=new ArrayList<>();
        if (serviceItemList!=null && !serviceItemList.isEmpty()) {
            for(int i = 0; i<serviceItemList.size(); i++){
                if(serviceItemList.get(i).getISeled()){
                    serviceList.add(serviceItemList.get(i));
                }
            }
        }
        if(serviceList!=null && !serviceList.isEmpty()){
            String strId="";
            for(int i=0;i<serviceList.size();i++){
                if(i==serviceList.size()-1){
                    strId+=serviceList.get(i).getServiceId();
                }else{
                    strId+=serviceList.get(i).getServiceId()+",";
                }
            }
            params.put("info_service_item",strId);
        }
        // The "/Publish/add.html" branch of requestSucceedResult handles the reply.
        httpRequestUtil.submitHttpRequest_PostRequest(NetUrlUtils.setUrl("/Publish/add.html"),params);
    }
    //预览房源
    private void toPreviewActivity() {
        String landlordName = inputLandlordName.getText().toString();
        String landlordPhone = inputLandlordPhone.getText().toString();
        String atFloor = inputAtFloor.getText().toString();
        String allFloor = inputAllFloor.getText().toString();
        if (houseIndex == -1) {
            OwerToastShow.show("您还没有选择房源类型！");
        } else if (TextUtils.isEmpty(landlordName)) {
            OwerToastShow.show("您还没有填写您的姓名！");
        } else if (BasicUtil.getVerifyPhoneResult(landlordPhone) == false) {
            OwerToastShow.show("您输入的电话号码错误！");
        } else if (TextUtils.isEmpty(atFloor) || "0".equals(atFloor)) {
            OwerToastShow.show("您还没有输入所在楼层！");
        } else if (TextUtils.isEmpty(allFloor) || "0".equals(allFloor)) {
            OwerToastShow.show("您还没有输入楼层共几层！");
        } else if (Integer.parseInt(atFloor) > Integer.parseInt(allFloor)) {
            OwerToastShow.show("所在楼层高于总楼层,请确认！");
        } else {
            houseResource.setHouse_floor(atFloor);
            houseResource.setHouse_floor_total(allFloor);
            String str = inputHouseDesc.getText().toString().trim();
            houseResource.setHouse_source_tag(houseIndex);
            houseResource.setHouse_entire_rent(rentIndex);
            houseResource.setHouse_contact_person(landlordName);
            houseResource.setHouse_contact_phone(landlordPhone);
            if(houseResource.getPicList()!=null && !houseResource.getPicList().isEmpty()){
                houseResource.setHouse_main_pic(houseResource.getPicList().get(0).getImgPath_dbAbsolute());
            }

            if (year!=0) {
                canCheckInTime=DateUtils.getTime(year + "." + month + "." + date) / 1000 + "";
            }
            houseResource.setHouse_checkin_time(canCheckInTime);
            if (!TextUtils.isEmpty(str)) {
                houseResource.setInfo_description(str);
            }
            // Unlike publishing, this writes the minimum stay even when it is "0".
            houseResource.setHouse_min_month(chooseLessCheckIntime);
            List<HouseResouce_PublishService>sList=new ArrayList<>();
            // The service list is only replaced when items were loaded, so with an empty list the
            // stored services remain.
            if(serviceItemList!=null && !serviceItemList.isEmpty()){
                for (int i = 0; i < serviceItemList.size(); i++) {
                    if (serviceItemList.get(i).getISeled()) {
                        sList.add(serviceItemList.get(i));
                    }
                }
                houseResource.setServiceList(sList);
            }
            // Reuses the launching intent, so its other extras, such as actionDivision, are passed
            // to the preview as well.
            intent.setClass(this, Landlord_PublishHouse_PreviewActivity.class);
            intent.putExtra("houseResource", houseResource);
            startActivity(intent);
        }

    }
    @Override
    public void requestFailureMessage(String URL, RequestFailureCode failureCode) {
        // Shows the error hint for any failed request. For the service request it also reloads the
        // cached list.
        BasicUtil.showRequestErrorHintMessage(failureCode);
        if(URL.contains("/Publish/server.html")){
            getHistroyServiceItem();
        }
    }
    @Override
    public void requestSucceedResult(final String requestURL, String result) {
        // Any successful reply dismisses the wait dialog first. Code 2000 means success, and any
        // other code shows the server's message and skips every branch below.
        if(waitDialog!=null && waitDialog.isShowing()){
            waitDialog.dismiss();
        }
        int returnCode=JsonUtil.getRequestCode(Landlord_PublishHouse_PublishHouseActivity.this,result);
        if(returnCode!=2000){
            OwerToastShow.show(JsonUtil.getRequestMessageHint(result));
        }else{
            if(requestURL.contains("/Publish/server.html")){
                // The raw reply is cached under "service_item" for the next launch and as the
                // fallback when a later request fails.
                messageDao.insertAndUpdateJsonMessage("service_item",result);
                // The list is cleared even when the new reply parses to nothing, and the grid is
                // then refreshed empty.
                if(serviceItemList!=null && serviceItemList.size()>0){
                    serviceItemList.clear();
                }
                List<HouseResouce_PublishService> list=getServiceItemFromJson(result);
                if(list!=null && !list.isEmpty()){
                    serviceItemList.addAll(list);
                    if(houseResource.getServiceList()!=null && !houseResource.getServiceList().isEmpty()){
                        for(int i=0;i<houseResource.getServiceList().size();i++){
                            for(int j=0;j<serviceItemList.size();j++){
                                if(houseResource.getServiceList().get(i).getServiceName().equals(serviceItemList.get(j).getServiceName())){
                                    serviceItemList.get(j).setIsSeled(true);
                                }
                            }
                        }
                    }
                }
                adapter.notifyDataSetChanged();
            }
                // Reads service_extra.storied_id from the building reply and only then sends the
                // listing. If parsing fails the chain stops, and the wait dialog has already been
                // dismissed.
                if(requestURL.contains("/House/addStoriedInfo.html")){
                    JSONObject jsonObject= null;
                    try {
                        jsonObject = new JSONObject(result);
                        JSONObject objectService=jsonObject.getJSONObject("service_extra");
                        storied_id=objectService.getString("storied_id");
                        //发布房源
                        publishHouseToservice();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }

                // Builds a small summary HouseResource for the completion screen. The completion
                // screen opens even if the house id cannot be read.
                if(requestURL.contains("/Publish/add.html")){//房源发布成功
                    HouseResource resource=new HouseResource();
                    try{
                        JSONObject jsonObject=new JSONObject(result);
                        JSONObject object=jsonObject.getJSONObject("service_extra");
                        try{
                            // Both keys are read before setHouse_id, so a reply without room_id
                            // also leaves house_id unset.
                            String house_id=object.getString("house_id");
                            String room_id=object.getString("room_id");
                            resource.setHouse_id(house_id);
                        }catch (Exception e){
                            e.printStackTrace();
                        }
                    }catch (Exception e){
                        e.printStackTrace();
                    }
                Intent intent=new Intent(Landlord_PublishHouse_PublishHouseActivity.this,Landlord_PublishHouse_CompleteActivity.class);
                HouseResourceStorieds s=new HouseResourceStorieds();
                s.setStoried_name(houseResource.getStorieds().getStoried_name());
                resource.setStorieds(s);
                resource.setHouse_number(houseResource.getHouse_number());
                resource.setHouse_room_num(houseResource.getHouse_room_num());
                resource.setHouse_hall_num(houseResource.getHouse_hall_num());
                resource.setHouse_toilet_num(houseResource.getHouse_toilet_num());
                resource.setHouse_price(houseResource.getHouse_price());
                if(!TextUtils.isEmpty(inputHouseDesc.getText().toString())){
                    resource.setInfo_description(inputHouseDesc.getText().toString());
                }
                    if(houseResource.getPicList()!=null && !houseResource.getPicList().isEmpty()){
                        resource.setHouse_main_pic(houseResource.getPicList().get(0).getImgPath_dbAbsolute());
                    }
                intent.putExtra("house_resource",resource);
                //发布房源成功后，关闭添加房源界面
                MyApplication.finishActivityWithClassName(Landlord_PublishHouse_AddHouse_OneStep_AddressActivity.class.getName());
                MyApplication.finishActivityWithClassName(Landlord_PublishHouse_AddAndUpdateHouse_TwoStep_AddDetails_MainActivity.class.getName());
                startActivity(intent);
                finish();
            }
        }
    }
}
