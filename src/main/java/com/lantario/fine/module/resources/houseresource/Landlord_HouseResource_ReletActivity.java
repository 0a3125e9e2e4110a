/*
 * Lets a landlord renew a tenancy: it shows the house, tenant, current term and rent from the
 * HouseResource passed in the intent, lets the user pick a new rent and a new end date, and posts
 * them to the continueOrder endpoint. The old lease end becomes the renewal start and is held in
 * start_year/month/date, while the picked date fills end_year/month/date. The confirm button
 * compares the two to cap the renewal at ten years. HttpRequestUtil then calls back into
 * requestSucceedResult or requestFailureMessage, which close the shared wait dialog and, on
 * success, open the result screen.
 */
package com.lantario.fine.module.resources.houseresource;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.util.ArrayMap;
import android.view.View;
import android.widget.TextView;

import com.lantario.fine.R;
import com.lantario.fine.bean.HouseResource;
import com.lantario.fine.common.BasicActivity;
import com.lantario.fine.common.MyApplication;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.ui.customview.dialog.ActionWaitDialog;
import com.lantario.fine.ui.dialog.ChangeSingleItemPopu;
import com.lantario.fine.ui.dialog.SelectDatePopuUtils;
import com.lantario.fine.utils.BasicUtil;
import com.lantario.fine.utils.DateUtils;
import com.lantario.fine.utils.HttpRequestUtil;
import com.lantario.fine.utils.JsonUtil;
import com.lantario.fine.utils.OwerToastShow;
import com.lantario.fine.utils.RequestFailureCode;

import org.json.JSONObject;

/**
 *租客: 续租
 */
public class Landlord_HouseResource_ReletActivity extends  BasicActivity implements View.OnClickListener ,HttpRequestUtil.HttpRequestResultInterface{

    /**
     * Created with this activity as the callback target, so the response to the POST sent in
     * sureRelet arrives in the two request callbacks below.
     */
    HttpRequestUtil httpRequestUtil=new HttpRequestUtil(this);
    private Activity context;
    private HouseResource houseResource;
    private Intent intent;
    private TextView endRentTime;
    private TextView rentMoney;
    private TextView changeRentMoney;
    /**
     * Renewal start date parsed from the current lease end; it is set once in initEnety.
     */
    private int start_year  ;
    private int start_month;
    private int start_date;
    /**
     * Chosen renewal end date. It stays 0 until the date picker reports a result, so with no date
     * picked the year difference is negative and passes the ten-year check.
     */
    private int end_year;
    private int end_month;
    private int end_date;
    /**
     * Created lazily on the first submit and reused for later submits; both request callbacks
     * dismiss it.
     */
    private ActionWaitDialog waitDialog;

    @Override
    public void onCreateView(Bundle savedInstanceState) {
        setContentView(R.layout.activity_landlord__house_resource__relet);
        context=this;
        // initView must run before initEnety, because initEnety writes into rentMoney and
        // changeRentMoney, which initView looks up.
        initView();
        intent=getIntent();
        houseResource= (HouseResource) intent.getSerializableExtra("houseResource");
        initEnety();
    }


    private void initEnety() {

        ((TextView) findViewById(R.id.relet_address)).setText(houseResource.getHouse_name()+houseResource.getHouse_number());
        rentMoney.setText("当前租金: "+houseResource.getHouse_price());
        ((TextView) findViewById(R.id.relet_tenantName)).setText(houseResource.getTenant_name());
        ((TextView) findViewById(R.id.relet_time)).setText( DateUtils.toymd(houseResource.getStart_time())+"-"+DateUtils.toymd(houseResource.getEnd_time()));
        // Expects toymd to put dots between year, month and day; the three parts become the
        // renewal start date.
        String[] split = DateUtils.toymd(houseResource.getEnd_time()).split("\\.");
        start_year  = Integer.parseInt(split[0]);
        start_month = Integer.parseInt(split[1]);
        start_date = Integer.parseInt(split[2]);
        ((TextView) findViewById(R.id.startRentTime)).setText( DateUtils.toymd(houseResource.getEnd_time()));
        // The "元" suffix added here is stripped again in sureRelet before the value is sent.
        changeRentMoney.setText(houseResource.getHouse_price()+"元");


    }

    private void initView() {
        findViewById(R.id.iv_topTitleBack).setOnClickListener(this);
        ((TextView) findViewById(R.id.tv_topTitle)).setText("续租");
        findViewById(R.id.rl_change_rentMoney).setOnClickListener(this);
        findViewById(R.id.rl_choose_endTime).setOnClickListener(this);
        findViewById(R.id.sureRelet).setOnClickListener(this);
        endRentTime = (TextView) findViewById(R.id.endRentTime);
        rentMoney= (TextView) findViewById(R.id.relet_money);
        changeRentMoney= (TextView) findViewById(R.id.rent_money);

    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.iv_topTitleBack:
                finish();
                break;
            case R.id.rl_change_rentMoney:
                // The popup is given changeRentMoney, so the edited rent is read back from that
                // view's text rather than from a field.
                new ChangeSingleItemPopu(context, changeRentMoney).showRentPopu("租金");
                break;
            case R.id.rl_choose_endTime:
                new SelectDatePopuUtils(context,"选择续租时间").setSelectDateListener(new SelectDatePopuUtils.SelectDateListener() {
                    @Override
                    public void selectDateResult(String result) {
                        // Parses the picker result with the same dot-separated year.month.day
                        // layout as the start date.
                        String[] split = result.split("\\.");
                        end_year=Integer.parseInt(split[0]);
                        end_month=Integer.parseInt(split[1]);
                        end_date=Integer.parseInt(split[2]);
                        endRentTime.setText(result);
                    }
                });
                break;
            case R.id.sureRelet:
                // Caps the renewal at ten years, measured to the day. With a gap of exactly ten
                // years, a later month is rejected, the same month with a later day is rejected,
                // and an earlier month or the same or earlier day proceeds. A gap above ten is
                // always rejected, and any smaller gap, including a negative one, goes on to
                // sureRelet.
                if(end_year-start_year==10){
                    if(end_month>start_month){
                        OwerToastShow.show("租期时间过长，请重新选择租期时间");
                    }else if(end_month==start_month){
                        if(end_date>start_date){
                            OwerToastShow.show("租期时间过长，请重新选择租期时间");
                        }else {
                            sureRelet();
                        }
                    }else {
                        sureRelet();
                    }
                }else if(end_year-start_year>10){
                    OwerToastShow.show("租期时间过长，请重新选择租期时间");
                }else {
                    sureRelet();
                }
                break;
        }
    }

    private void sureRelet() {

        // The end date is taken from the view text, not from the end_year fields, and is sent
        // after reformatting.
        String endTime = endRentTime.getText().toString();
        String rent_money = changeRentMoney.getText().toString().replace("元", "");
        // Only the exact string "0" is rejected as a rent. An end-time text equal to "续租时间" is
        // treated as no date chosen.
        if("0".equals(rent_money)){
            OwerToastShow.show("租金不能为0！");
        }else if("续租时间".equals(endTime)){
            OwerToastShow.show("续租至时间未填！");
        }else {
        if (waitDialog==null){
            waitDialog = new ActionWaitDialog(context, false);
        }
        waitDialog.setDiaLogMessage("正在提交信息...");
        waitDialog.show();
        ArrayMap<String, Object> paramsMap = new ArrayMap<>();
        paramsMap.put("access_token", ConfigUtils.getAccess_token() );
        paramsMap.put("order_id", houseResource.getOrder_id());
        paramsMap.put("order_rent_money", rent_money);
        // Turns the dot separators into hyphens, so year.month.day is sent as year-month-day.
        paramsMap.put("order_end_time", endTime.replace(".","-"));
        httpRequestUtil.submitHttpRequest_PostRequest(NetUrlUtils.setUrl("/House/continueOrder.html"), paramsMap);
        }
    }

    @Override
    public void requestFailureMessage(String requestUrl, RequestFailureCode code) {
        if(waitDialog!=null){
            if(waitDialog.isShowing()){
                waitDialog.dismiss();
            }
        }
        // The switch below has only a default branch, so no failure code gets any extra handling.
        BasicUtil.showRequestErrorHintMessage(code);
        switch (code) {
            default:
                break;
        }
    }

    @Override
    public void requestSucceedResult(String requestUrl, String responseMessage) {
        if(waitDialog!=null){
            if(waitDialog.isShowing()){
                waitDialog.dismiss();
            }
        }
            // 2000 is the success code. Any other code shows the server's message and leaves this
            // screen open.
            int requestCode = JsonUtil.getRequestCode(this, responseMessage);
        switch (requestCode) {
            case 2000://请求成功
                if (requestUrl.contains("/House/continueOrder.html")) {
                    try {
                        // Runs before the response is parsed, so the details screen is closed even
                        // if the parsing below throws.
                        MyApplication.finishActivityWithClassName(Landlord_PublishHouse_HouseDetailsActivity.class.getName());
                        JSONObject jsonObject = new JSONObject(responseMessage);
                        JSONObject new_service_extra = jsonObject.getJSONObject("service_extra");
                        String identity_type = new_service_extra.getString("identity_type");
                        // Stores the identity_type returned with the renewal in ConfigUtils. A
                        // non-numeric value throws and is caught below, which skips the
                        // navigation.
                        ConfigUtils.setIdentity_type(Integer.parseInt(identity_type));
                        Intent intent=new Intent(context, Landlord_HouseResouce_RaiseSuccessActivity.class);
                        intent.putExtra("identity_type",identity_type);
                        intent.putExtra("order_id",houseResource.getOrder_id());
                        // type 3 is passed to the success screen together with the order id and
                        // the identity type.
                        intent.putExtra("type",3);
                        context.startActivity(intent);
                        // This screen closes only after the success screen has been started.
                        finish();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                break;
            default:
                OwerToastShow.show(JsonUtil.getRequestMessageHint(responseMessage));
                break;
        }
    }
}
