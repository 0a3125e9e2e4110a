/*
 * Collects the lease terms for a tenant being imported into a room and submits them as a new
 * order. The terms are rent, deposit and pay months, other deposits, fixed charges, lease dates,
 * rent day and a reminder. `onCreateView` reads a serialized `HouseResource` from the intent,
 * `initView` binds widgets, and `initEvent` fills the form from that object and wires listeners.
 * Confirming runs `sureImportTenant`, which validates and posts the form, and
 * `requestSucceedResult` then opens the success screen and closes the earlier screens. Backing out
 * writes the current form into the same `HouseResource` and returns it to the caller, so the first
 * step can reopen this one with the values kept.
 */
package com.lantario.fine.module.resources.houseresource;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.util.ArrayMap;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.RadioGroup;
import android.widget.RadioGroup.OnCheckedChangeListener;
import android.widget.TextView;

import com.umeng.analytics.MobclickAgent;
import com.lantario.fine.R;
import com.lantario.fine.bean.HouseResource;
import com.lantario.fine.bean.Room_ChargeItem;
import com.lantario.fine.common.BasicActivity;
import com.lantario.fine.common.MyApplication;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.module.resources.adapter.AdapterItemOnClickListener;
import com.lantario.fine.module.resources.adapter.AddDespointItemAdapter;
import com.lantario.fine.module.resources.adapter.AddFixedChargesItemAdapter;
import com.lantario.fine.module.resources.entity.AddDespointItem;
import com.lantario.fine.module.resources.entity.FixedChargeItemNum;
import com.lantario.fine.ui.ExpandListView;
import com.lantario.fine.ui.SlipSwitch;
import com.lantario.fine.ui.SlipSwitch.OnSwitchListener;
import com.lantario.fine.ui.customview.dialog.ActionWaitDialog;
import com.lantario.fine.ui.customview.dialog.HouseResoure_DepositPayTypeSelectDialog;
import com.lantario.fine.ui.customview.dialog.HouseResoure_DepositPayTypeSelectDialog.DepositPayTypeSelectListener;
import com.lantario.fine.ui.dialog.SelectDatePopuUtils;
import com.lantario.fine.ui.dialog.SelectRemindTimePopu;
import com.lantario.fine.ui.dialog.SetPopuBgAlpha;
import com.lantario.fine.ui.dialog.ShowInfoPopu;
import com.lantario.fine.ui.dialog.ShowTipDialog;
import com.lantario.fine.utils.BasicUtil;
import com.lantario.fine.utils.DateUtils;
import com.lantario.fine.utils.EditUtils;
import com.lantario.fine.utils.HttpRequestUtil;
import com.lantario.fine.utils.HttpRequestUtil.HttpRequestResultInterface;
import com.lantario.fine.utils.JsonUtil;
import com.lantario.fine.utils.MLogUtils;
import com.lantario.fine.utils.OwerToastShow;
import com.lantario.fine.utils.RequestFailureCode;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.LinkedList;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * The activity is its own listener for view clicks, adapter row actions, the deposit/pay dialog
 * and HTTP results, so each of those flows ends in a method of this class.
 */
public class Landlord_HouseResouce_ImportTenantInfo_TwoStepActivity extends BasicActivity implements OnClickListener, AdapterItemOnClickListener,DepositPayTypeSelectListener,HttpRequestResultInterface{
	
	//确认导入按钮
	private Button btnSureImport;
	
	//房租与押付
	private EditText inputRentMoney;
	private TextView tvDepositPayNum;
	private TextView houseDeposit;
	
	//其他抵押与固定收费项
	private AddDespointItemAdapter despointAdapter;
	private ExpandListView otherDepositList;
	private AddFixedChargesItemAdapter fixedAdapter;
	private ExpandListView fixedChargesList;
	
	//租期时间
	private TextView tvStartRentTime;
	private TextView tvEndRentTime;
	private RadioGroup checkInLessTime;
	
	//收租时间
	private TextView tvCollectMoneyTime;
	
	//收租提醒
	private SlipSwitch slipSwith;
	private TextView tvRemindTime;
	private EditText inputAdvanceTime;
	
	//popu
	private PopupWindow collectTimePopu;
	private View collectTimeView;
	
	private Intent intent;
	private ShowInfoPopu popu;
	
	/**
	 * Read from the intent extra "requestCodeOne" and passed as the result code to `setResult`
	 * when the user backs out.
	 */
	private int requestCodeOne;
	
	/**
	 * `depositNum` is the number of months of deposit and `payNum` the months paid per period;
	 * `changeHouseDespoint` multiplies the rent by `depositNum`.
	 */
	private int depositNum,payNum;
	
	/**
	 * Stays empty until a rent day is confirmed or restored, and while it is empty
	 * `setBtnClickIsCan` keeps the import button disabled.
	 */
	private String collectRentMoneyDateNum = "";//收租日
	private String titleOne;
	private InputMethodManager imm;
	
	/**
	 * Index of the selected reminder hour; it is handed to `SelectRemindTimePopu` as the current
	 * choice and sent as "remind_hours".
	 */
	private int indexTime = 9;
	/**
	 * Lease length in months that is added to a newly picked start date to fill in the end date;
	 * the radio buttons set it to 1, 3, 6 or 12.
	 */
	private int chooseAddMonth = 12;//默认加一年
	
	/**
	 * These three request codes tell `onActivityResult` whether a result adds a deposit, adds a
	 * fixed charge or replaces the charge at `fixedChoosePoint`.
	 */
	private final int ITEM_ADDOTHERDESPORINT = 1000;
	private final int ITEM_ADDFIXEDCHARGES = 2000;
	private final int ITEM_CHANGEFIXEDCHARGE = 3000;
	
	private ArrayList<AddDespointItem> despointList = new ArrayList<AddDespointItem>();//其他抵押存放的集合
	/**
	 * Template charge items of the house; `getHaveState() == 1` marks a template already present
	 * in `fixedList`, and 0 marks one still offered for adding.
	 */
	private ArrayList<Room_ChargeItem> info_fixed_item;//房源中固定收费项
	private LinkedList<FixedChargeItemNum> fixedList = new LinkedList<FixedChargeItemNum>();//固定收费存放的集合
	/**
	 * Set just before the edit-charge activity starts, so the returned item can replace the row at
	 * that same position.
	 */
	private int fixedChoosePoint;//正在修改的固定收费项位置
	
	/**
	 * Filled by splitting the dotted start and end date strings in `sureImportTenant`, and used
	 * only for the ten-year lease check.
	 */
	private int start_year,start_month,start_date,end_year,end_month,end_date;
	
	private PopupWindow chargeFixedWindow;
	private View chargeFixedView;
	/**
	 * Mirrors the slip switch; it decides whether the advance-day field is required and whether
	 * "remind_type" is "1" or "2".
	 */
	private boolean collectRemindIsOpen = true;
	
	/**
	 * A value of 2 makes the import button show a confirmation popup before submitting.
	 */
	private int house_status;
	private HouseResource houseResource;
	
	/**
	 * Created with this activity as the result interface, so responses arrive in
	 * `requestSucceedResult` or `requestFailureMessage`.
	 */
	private HttpRequestUtil httpRequestUtil = new HttpRequestUtil(this);
	
	
	/**
	 * 在日期上增加月数
	 * @param time
	 * @param addMonth
	 * @return
	 */
	private String addMonth(String time,int  addMonth){
		String orderEndTime = "";
		// An empty date yields an empty string rather than a parse attempt, so the end-date label
		// is blanked instead of failing.
		if(TextUtils.isEmpty(time)){
			orderEndTime = "";
		}else{
			Date str = DateUtils.stringToDate(time);
			Calendar rightNow = Calendar.getInstance();
			rightNow.setTime(str);
			// `Calendar.add` on MONTH clamps the day to the target month's length, so a start on
			// the 31st plus one month ends on the last day of a 30-day month.
			rightNow.add(Calendar.MONTH, addMonth);
			orderEndTime = DateUtils.dateToString(rightNow.getTime());
		}
		return orderEndTime;
	}
	
	
	/**
	 * 根据房租计算押金
	 */
	private void changeHouseDespoint(){
		String rentMoney = inputRentMoney.getText().toString().trim();
		// An empty rent clears the deposit label instead of showing 0.
		if(TextUtils.isEmpty(rentMoney)){
			houseDeposit.setText("");
		}else{
			int rentMoneys = Integer.parseInt(rentMoney);
			// For example, a rent of 2000 with `depositNum` 2 gives 4000 and the label "4000元".
			int changeDespointMoneys = rentMoneys * depositNum;
			houseDeposit.setText(changeDespointMoneys + "元");
		}
	}
	
	
	/**
	 * 初始化数据与监听
	 */
	private void initEvent() {
		// Shows the saved rent and deposit/pay values first, so the derived deposit is correct
		// before any listener is attached.
		inputRentMoney.setText(housePrice+"");
		tvDepositPayNum.setText("押"+depositNum + "付" + payNum);
		changeHouseDespoint();
		
		LinkedList<FixedChargeItemNum> getFixedList = houseResource.getFixedList();
		// `fixedList` is cleared and refilled so calling this again cannot duplicate rows.
		if(fixedList != null && fixedList.size() > 0){
			fixedList.clear();
		}
		
		// Items saved on an earlier visit take priority; only when none exist are the house's
		// in-use templates turned into rows with charge type "1".
		if(getFixedList != null && getFixedList.size() > 0){
			fixedList.addAll(getFixedList);
		}else{
			for(int i = 0;i < info_fixed_item.size();i++){
				if(info_fixed_item.get(i).getHaveState() == 1){
					FixedChargeItemNum item = new FixedChargeItemNum();
					item.setName(info_fixed_item.get(i).getDetailHint());
					item.setCharge_type("1");
					fixedList.add(item);
				}
			}
		}
		
		//租期时间
		String order_start_time = houseResource.getOrder_start_time();
		if(!TextUtils.isEmpty(order_start_time)){
			tvStartRentTime.setText(order_start_time);
			tvStartRentTime.setTextColor(getResources().getColor(R.color.black_303132));
		}
		String order_end_time = houseResource.getOrder_end_time();
		if(!TextUtils.isEmpty(order_end_time)){
			tvEndRentTime.setText(order_end_time);
			tvEndRentTime.setTextColor(getResources().getColor(R.color.black_303132));
		}
		
		//设置收租日期
		indexTime = houseResource.getIndexTime();
		String rent_day = houseResource.getRent_day();
		if(!TextUtils.isEmpty(rent_day)){
			collectRentMoneyDateNum = rent_day;
			tvCollectMoneyTime.setText("每期第一个月"+rent_day+"号收租");
			tvCollectMoneyTime.setTextColor(getResources().getColor(R.color.black_303132));
		}
	
		//收租提醒
		String remind_day = houseResource.getRemind_day();
		if(!TextUtils.isEmpty(remind_day)){
			inputAdvanceTime.setText(remind_day);
		}
		// The switch, the visibility of the reminder row and `collectRemindIsOpen` are set
		// together so the three stay consistent.
		if(houseResource.isCollectRemindIsOpen()){
			slipSwith.setSwitchState(true);
			findViewById(R.id.ll_isSHowRentRemind).setVisibility(View.VISIBLE);
			collectRemindIsOpen = true;
		}else{
			slipSwith.setSwitchState(false);
			findViewById(R.id.ll_isSHowRentRemind).setVisibility(View.GONE);
			collectRemindIsOpen = false;
		}
		
		//设置其他抵押的值
		ArrayList<AddDespointItem> getDespoint = houseResource.getDespointList();
		if(despointList != null && despointList.size() > 0){
			despointList.clear();
		}
		// Other deposits are copied into the list the adapter later wraps, rather than the adapter
		// using the house object's list.
		if(getDespoint != null && getDespoint.size() > 0){
			despointList.addAll(getDespoint);
		}
		
		
		//设置字体的颜色
		String startTime = tvStartRentTime.getText().toString();
		if("请选择起租时间".equals(startTime)){
			tvStartRentTime.setTextColor(getResources().getColor(R.color.black_858689));
		}else{
			tvStartRentTime.setTextColor(getResources().getColor(R.color.black_303132));
		}
		String endTime = tvEndRentTime.getText().toString();
		if("请选择退租时间".equals(endTime)){
			tvEndRentTime.setTextColor(getResources().getColor(R.color.black_858689));
		}else{
			tvEndRentTime.setTextColor(getResources().getColor(R.color.black_303132));
		}
		String collectTime = tvCollectMoneyTime.getText().toString();
		if("请设置收租时间".equals(collectTime)){
			tvCollectMoneyTime.setTextColor(getResources().getColor(R.color.black_858689));
		}else{
			tvCollectMoneyTime.setTextColor(getResources().getColor(R.color.black_303132));
		}
		
		
		
		slipSwith.setOnSwitchListener(new OnSwitchListener() {
			
			@Override
			public void onSwitched(boolean isSwitchOn) {
				if(isSwitchOn){
					findViewById(R.id.ll_isSHowRentRemind).setVisibility(View.VISIBLE);
					collectRemindIsOpen = true;
				}else{
					findViewById(R.id.ll_isSHowRentRemind).setVisibility(View.GONE);
					collectRemindIsOpen = false;	
				}
			}
		});
		
		//选择时间按钮radionButton的监听
		checkInLessTime.setOnCheckedChangeListener(new OnCheckedChangeListener() {
			
			@Override
			public void onCheckedChanged(RadioGroup group, int checkedId) {
				String startTime = tvStartRentTime.getText().toString();
				if ("请选择起租时间".equals(startTime)) {
					OwerToastShow.show("您还没有选择起租时间");
				}
				switch (checkedId) {
				case R.id.check_oneMonth:// 一个月
					chooseAddMonth = 1;
					if (!"请选择起租时间".equals(startTime)) {
						tvEndRentTime.setText(addMonth(startTime, 1));
					}
					break;
				case R.id.check_threeMonth:// 三个月
					chooseAddMonth = 3;
					if (!"请选择起租时间".equals(startTime)) {
						tvEndRentTime.setText(addMonth(startTime, 3));
					}
					break;
				case R.id.check_sixMonth:// 六个月
					chooseAddMonth = 6;
					if (!"请选择起租时间".equals(startTime)) {
						tvEndRentTime.setText(addMonth(startTime, 6));
					}
					break;
				case R.id.check_oneYear:// 一年
					chooseAddMonth = 12;
					if (!"请选择起租时间".equals(startTime)) {
						tvEndRentTime.setText(addMonth(startTime, 12));
					}
					break;
				}
			}
		});
		
		
		inputRentMoney.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Each keystroke updates the derived deposit and re-evaluates whether import is
				// allowed.
				changeHouseDespoint();
				setBtnClickIsCan();
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {}

			@Override
			public void afterTextChanged(Editable s) {}
		});
		
		
		inputAdvanceTime.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				if(s.length() > 0){
					String advTime = inputAdvanceTime.getText().toString().trim();
					try {
						int advanceDateNum = Integer.parseInt(advTime);
						// Typing "45" parses as 45, which is over 30, so the field is cut back to
						// its first character, "4", with the cursor after it.
						if(advanceDateNum > 30){
							OwerToastShow.show("提前天数在30天以内！");
							inputAdvanceTime.setText(s.subSequence(0, 1));
							inputAdvanceTime.setSelection(1);
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void afterTextChanged(Editable s) {
			}
		});
		
		//实例化其他抵押的适配器
		despointAdapter = new AddDespointItemAdapter(this, despointList, this);
		otherDepositList.setAdapter(despointAdapter);
		
		//设置按钮是否可以点击
		setBtnClickIsCan();
	}

	
	/**
	 * 设置按钮是否可以点击
	 */
	private void setBtnClickIsCan() {
		// Import is allowed only when rent is non-empty, neither date label shows its placeholder,
		// and a rent day is set; otherwise the button is made unclickable and grey.
		boolean isSetBtnClickCan = true;
		
		String rentMoney = inputRentMoney.getText().toString();
		if(TextUtils.isEmpty(rentMoney)){
			isSetBtnClickCan = false;
		}
		
		String startTime = tvStartRentTime.getText().toString();
		if("请选择起租时间".equals(startTime)){
			isSetBtnClickCan = false;
		}
		
		String endTime = tvEndRentTime.getText().toString();
		if("请选择退租时间".equals(endTime)){
			isSetBtnClickCan = false;
		}
		
		String signTime = tvCollectMoneyTime.getText().toString();
		
		if(TextUtils.isEmpty(collectRentMoneyDateNum)){
			isSetBtnClickCan = false;
		}
		
		if(isSetBtnClickCan){
			btnSureImport.setClickable(true);
			btnSureImport.setBackgroundColor(getResources().getColor(R.color.green_48cfad));
		}else{
			btnSureImport.setClickable(false);
			btnSureImport.setBackgroundColor(getResources().getColor(R.color.gray));
		}
	}
	

	/**
	 * 显示设置收租时间的popu
	 */
	private void showSetCollectRentMOneyTimePopu() {
		// The popup view and window are built once and reused, and each showing resets the text
		// and listeners on the same widgets.
		if(collectTimeView == null){
			collectTimeView = LayoutInflater.from(this).inflate(R.layout.popupwindows_importtenant_setcollectrentmoney_item, null);
		}
		
		final EditText inputCollectTime = (EditText) collectTimeView.findViewById(R.id.input_collect_date);
		Button cancelBtn = (Button) collectTimeView.findViewById(R.id.cancel_pay);
		Button sureBtn = (Button) collectTimeView.findViewById(R.id.sure_pay);
		cancelBtn.setText("取消");
		
		if(collectTimePopu == null){
			collectTimePopu = new PopupWindow(collectTimeView, LayoutParams.FILL_PARENT, LayoutParams.WRAP_CONTENT,true);
		}
		
		// Prefills the last confirmed day and puts the cursor at its end.
		inputCollectTime.setText(collectRentMoneyDateNum);
		inputCollectTime.setSelection(collectRentMoneyDateNum.length());
		
		collectTimePopu.setFocusable(true);
		collectTimePopu.setTouchable(true);
		collectTimePopu.setBackgroundDrawable(new BitmapDrawable());
		collectTimePopu.setOutsideTouchable(true);
		
		collectTimePopu.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		// `setSoftInputMode` replaces the previous mode, so ADJUST_RESIZE is what stays in effect.
		collectTimePopu.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		
		SetPopuBgAlpha.set(0.5f, this);
		
		inputCollectTime.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (s.length() > 0) {
					String value = inputCollectTime.getText().toString().trim();
					try {
						int advanceDateNum = Integer.parseInt(value);
						// A day such as "32" is over 31, so the field is emptied.
						if (advanceDateNum > 31) {
							OwerToastShow.show("输入的日期在31号内");
							inputCollectTime.setText("");
						}
					} catch (Exception e) {
						e.printStackTrace();
					}
				}
			}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
			
			@Override
			public void afterTextChanged(Editable s) {
				//防止以0开头的输入
				String str = s.toString();
				// "05" is cut to its first character "0", and the confirm button then rejects "0"
				// as no date.
				if (s.toString().length() > 1 && str.startsWith("0")) {
					inputCollectTime.setText(s.subSequence(0, 1));
					inputCollectTime.setSelection(1);
				}
			}
		});

		collectTimePopu.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss() {
				dissCollectTimePopu();
				SetPopuBgAlpha.set(1f, Landlord_HouseResouce_ImportTenantInfo_TwoStepActivity.this);
			}
		});
		cancelBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dissCollectTimePopu();
			}
		});
		sureBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String day = inputCollectTime.getText().toString().trim();
				// Empty input and "0" are both refused; any other value is shown, stored as the
				// rent day, and re-checks the import button.
				if(TextUtils.isEmpty(day)){
					OwerToastShow.show("您还没有输入日期");
				}else if("0".equals(day)){
					OwerToastShow.show("您还没有输入日期");
				}else{
					dissCollectTimePopu();
					tvCollectMoneyTime.setText("每期第一个月"+day+"号收租");
					tvCollectMoneyTime.setTextColor(getResources().getColor(R.color.black_303132));
					collectRentMoneyDateNum = day;
					setBtnClickIsCan();
				}
			}
		});
		
		// The window is anchored at the bottom of the screen through the import button's window.
		collectTimePopu.showAtLocation(btnSureImport, Gravity.BOTTOM, 0,0);
		
		Handler handler = new Handler();
		popupInputMethodWindow(handler);
	}
	
	
	/**
	 * 弹出输入法
	 * @param handler
	 */
	private void popupInputMethodWindow(Handler handler) {
		// Posting with no delay makes the keyboard toggle run after the popup has been shown,
		// rather than within the same call.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
				imm.toggleSoftInput(0, InputMethodManager.HIDE_NOT_ALWAYS);
			}
		}, 0);
	}

	
	/**
	 * 取消设置收租时间的popu
	 */
	private void dissCollectTimePopu(){
		// The `isShowing` guard makes this a no-op when the dismiss listener calls it after the
		// window has already closed.
		if(collectTimePopu != null && collectTimePopu.isShowing()){
			collectTimePopu.dismiss();
			SetPopuBgAlpha.set(1f, this);
		}
	}
	
	
	/**
	 * 抵押和付款方式改变 的回调接口
	 */
	@Override
	public void depositPayTypeSelectResult(int depositNum, int payNum) {
		// Stores the chosen months; when both are 0 the label is blanked, and the deposit is
		// recomputed from the current rent either way.
		this.depositNum = depositNum;
		this.payNum = payNum;
		if(depositNum == 0 && payNum == 0){
			tvDepositPayNum.setText("");
		}else{
			tvDepositPayNum.setText("押" + depositNum + "付" + payNum);
		}
		changeHouseDespoint();
	}
	
	
	/**
	 * 添加其他抵押、添加或修改固定收费的回调
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		MLogUtils.e("书记", "onActivityResult");
		// The result code is not checked; any result carrying data under a known request code is
		// applied.
		if(requestCode == ITEM_ADDOTHERDESPORINT  && data != null){//添加其他抵押的回调
			
			AddDespointItem item = (AddDespointItem) data.getSerializableExtra("AddDespointItem");
			
			if(item != null){
				// New deposits are inserted at the front of the list, and adding fixed charges
				// below does the same.
				despointList.add(0, item);
			}
			despointAdapter.notifyDataSetChanged();
		}else if(requestCode == ITEM_ADDFIXEDCHARGES && data != null){//添加固定收费
			FixedChargeItemNum chargeItem = (FixedChargeItemNum) data.getSerializableExtra("fixedChargeItemNum");
			MLogUtils.e("书记", "11111");
			if(chargeItem != null){
				fixedList.addFirst(chargeItem);
				MLogUtils.e("数据", chargeItem.getPrice());
			}
			fixedAdapter.notifyDataSetChanged();
		}else if(requestCode == ITEM_CHANGEFIXEDCHARGE && data != null){
			FixedChargeItemNum changeItem = (FixedChargeItemNum) data.getSerializableExtra("fixedChargeItemNum");
			if(changeItem != null){
				// Relies on `fixedChoosePoint` still matching the row that opened the edit screen.
				fixedList.set(fixedChoosePoint, changeItem);	
			}
			fixedAdapter.notifyDataSetChanged();
			
		}
		super.onActivityResult(requestCode, resultCode, data);
	}


	@Override
	public void onAdapterItemOnClick(int type, final int index){
		// Row action types: 0 deletes another deposit, 2 deletes a fixed charge, 3 edits a charge
		// in its own activity, and 4 edits price and start reading in a popup.
		switch(type){
			case 0:
				imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
				if(imm.isActive()){
					imm.hideSoftInputFromWindow(inputRentMoney.getWindowToken(),0);
				}
				titleOne = "您确定删除该收费项吗？"; 
				ShowTipDialog deleteDespoint = new ShowTipDialog(this, titleOne);
				deleteDespoint.setSureBtnListener(new ShowTipDialog.SureBtnSetClickListener() {
					
					@Override
					public void btnClickListener() {
						despointList.remove(index);
						despointAdapter.notifyDataSetChanged();
					}
				});
				
				
			break;
			case 2:
				imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
				if(imm.isActive()){
					imm.hideSoftInputFromWindow(inputRentMoney.getWindowToken(),0);
				}
				titleOne = "您确定删除该收费项吗？";
				ShowTipDialog delectHouseFixed = new ShowTipDialog(this,titleOne);
				delectHouseFixed.setSureBtnListener(new ShowTipDialog.SureBtnSetClickListener() {
					
					@Override
					public void btnClickListener() {
					//删除固定收费项的时候将固定收费项恢复
						for(int i = 0;i < info_fixed_item.size();i++){
							if(fixedList.get(index).getName().equals(info_fixed_item.get(i).getDetailHint())){
								info_fixed_item.get(i).setHaveState(0);
							}
						}
						fixedList.remove(index);
						fixedAdapter.notifyDataSetChanged();
					}
				});
			break;
			case 3:
				// The index is kept both in the field and in the extras; only the field is used
				// when the result returns.
				fixedChoosePoint = index;
				Intent intent_one = new Intent(this,Landlord_HouseResouce_ImportTenant_AddFixedChargesItemActivity.class);
				intent_one.putExtra("FixedChargeItemNum", fixedList.get(index));
				intent_one.putExtra("index", index);
				intent_one.putExtra("type", 2);
				intent_one.putExtra("requestCode", ITEM_CHANGEFIXEDCHARGE);
				startActivityForResult(intent_one,ITEM_CHANGEFIXEDCHARGE);
				
			break;
			case 4://显示修改固定列表的popu
				showChangeItemContentPopu(index);
			break;
		}
		
	}

	/**
	 * Lets the user edit a fixed charge's price and start reading in place; the unit is shown but
	 * cannot be edited here.
	 */
	private void showChangeItemContentPopu(final int index) {
		if(chargeFixedView == null){
			chargeFixedView = LayoutInflater.from(this).inflate(R.layout.popupwindows_changefixedcontent_layout, null);
		}
		
		final TextView unitView = (TextView) chargeFixedView.findViewById(R.id.content_unit);//计费单位
		
		final EditText etChargeMoney = (EditText) chargeFixedView.findViewById(R.id.et_content_money_num);//价格
		final EditText etChargeStartReadNum = (EditText) chargeFixedView.findViewById(R.id.et_start_num_charge);//初始读数
		
		EditUtils.setPricePoint(etChargeMoney);
		
		Button cancelBtn = (Button) chargeFixedView.findViewById(R.id.cancelBtn);
		Button sureBtn = (Button) chargeFixedView.findViewById(R.id.sureBtn);
		
		if(chargeFixedWindow == null){
			chargeFixedWindow = new PopupWindow(chargeFixedView, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT,true);
		}
		unitView.setText(fixedList.get(index).getUnit());
		etChargeMoney.setText(fixedList.get(index).getPrice());
		etChargeStartReadNum.setText(fixedList.get(index).getStart_num());
		
		chargeFixedWindow.setFocusable(true);
		chargeFixedWindow.setTouchable(true);
		chargeFixedWindow.setBackgroundDrawable(new BitmapDrawable());
		chargeFixedWindow.setOutsideTouchable(true);
		
		chargeFixedWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_UNCHANGED);
		chargeFixedWindow.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE);
		
		SetPopuBgAlpha.set(0.5f,  this);
		
		chargeFixedWindow.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss() {
				dissChargeFixedWindow();
				SetPopuBgAlpha.set(1f, Landlord_HouseResouce_ImportTenantInfo_TwoStepActivity.this);
			}
		});
		cancelBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dissChargeFixedWindow();
			}
		});
		
		sureBtn.setOnClickListener(new OnClickListener() {
			
			@Override
			public void onClick(View v) {
				String price = etChargeMoney.getText().toString();
				String startNum = etChargeStartReadNum.getText().toString();
				// Both fields are required, so a charge cannot be saved with a blank price or
				// start reading from this popup.
				if(TextUtils.isEmpty(price) || TextUtils.isEmpty(startNum)){
					OwerToastShow.show("您还没有填写修改的数据");
				}else{
					// The list item is changed in place, so the `set` call stores the same object
					// back.
					FixedChargeItemNum changeItem = fixedList.get(index);
					changeItem.setStart_num(startNum);
					changeItem.setPrice(price);
					
					fixedList.set(index, changeItem);
					fixedAdapter.notifyDataSetChanged();
					dissChargeFixedWindow();
				}
			}
		});
		
		chargeFixedWindow.showAtLocation(tvRemindTime, Gravity.CENTER, 0, 0);
		
		Handler handler = new Handler();
		popupInputMethodWindow(handler);
	}

	private void dissChargeFixedWindow() {
		if(chargeFixedWindow != null && chargeFixedWindow.isShowing()){
			chargeFixedWindow.dismiss();
			SetPopuBgAlpha.set(1f, this);
		}
	}


	@Override
	public void onClick(View v) {
		switch(v.getId()){
			// Copies every form value into `houseResource`, including placeholder date text, and
			// returns it so the first step can reopen this screen with the same values.
			case R.id.iv_topTitleBack:
				houseResource.setCollectRemindIsOpen(collectRemindIsOpen);
				houseResource.setRent_day(collectRentMoneyDateNum);
				String rentMoney = inputRentMoney.getText().toString();
				String startTime = tvStartRentTime.getText().toString();
				String endTime = tvEndRentTime.getText().toString();
				houseResource.setOrder_start_time(startTime);
				if(!TextUtils.isEmpty(rentMoney)){
					// The rent is stored only when typed, so clearing the field keeps the previous
					// price in the house object.
					houseResource.setHouse_price(Integer.parseInt(rentMoney));	
				}
				houseResource.setOrder_end_time(endTime);
				houseResource.setRemind_day(inputAdvanceTime.getText().toString());
				houseResource.setIndexTime(indexTime);
				houseResource.setFixedList(fixedList);
				houseResource.setDespointList(despointList);
				
				houseResource.setHouse_pay_num(payNum);
				houseResource.setHouse_fledge_num(depositNum);
				
				
				intent = new Intent();
				intent.putExtra("importTenantTwo", houseResource);
				setResult(requestCodeOne, intent);
				finish();
			break;
			case R.id.btn_sureImport://确认导入，已上架房源先提示下架
				// An already-listed house needs confirmation first; every other status submits
				// directly.
				if(house_status == 2){
					showDownHouse();
				}else{
					sureImportTenant();
				}
			break;
			case R.id.change_yafu_wayNUm:
				HouseResoure_DepositPayTypeSelectDialog typeDialog = new HouseResoure_DepositPayTypeSelectDialog(this, depositNum, payNum);
				typeDialog.setDepositPayTypeSelectListener(this);
				typeDialog.show();
			break;
			case R.id.btn_otherDeposit:
				intent = new Intent(this, Landlord_HouseResouce_ImportTenant_AddOtherDespointActivity.class);
				intent.putExtra("otherDespoint", despointList);
				intent.putExtra("requestCode", ITEM_ADDOTHERDESPORINT);
				startActivityForResult(intent, ITEM_ADDOTHERDESPORINT);
			break;
			case R.id.btn_fixedCharges:
				// At 10 or more charges adding is refused.
				if(fixedList != null && fixedList.size() > 9){
					OwerToastShow.show("您已经填写了所有的固定收费项！");
				}else{
					ArrayList<String> showAddFixedList = new ArrayList<String>();
					if(fixedList != null && fixedList.size() > 0){
						// Marks every template whose hint equals the name of a current charge as
						// in use, so the picker offers only the unused names.
						for(int i = 0;i < info_fixed_item.size();i++){
							for(int j = 0;j < fixedList.size();j++){
								if(info_fixed_item.get(i).getDetailHint().equals(fixedList.get(j).getName())){
									info_fixed_item.get(i).setHaveState(1);
								}
							}
						}
					}
					for(int i = 0 ;i < info_fixed_item.size();i++){
						if(info_fixed_item.get(i).getHaveState() == 0){
							showAddFixedList.add(info_fixed_item.get(i).getDetailHint());
						}
					}
					
					intent = new Intent(this, Landlord_HouseResouce_ImportTenant_AddFixedChargesItemActivity.class);
					intent.putExtra("requestCode", ITEM_ADDFIXEDCHARGES);
					
					intent.putExtra("show_add_list", showAddFixedList);
					intent.putExtra("type", 1);
					startActivityForResult(intent,ITEM_ADDFIXEDCHARGES);
				}
			break;
			case R.id.rl_chooseStartRentTime:
				imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
				if(imm.isActive()){
					imm.hideSoftInputFromWindow(inputRentMoney.getWindowToken(),0);
				}
				// Picking a start date also fills the end date using the current `chooseAddMonth`,
				// which defaults to 12.
				SelectDatePopuUtils startRent = new SelectDatePopuUtils(this, "选择起租时间");
				startRent.setSelectDateListener(new SelectDatePopuUtils.SelectDateListener() {
					
					@Override
					public void selectDateResult(String time) {
						tvStartRentTime.setText(time);
						if (chooseAddMonth > 0) {
							tvEndRentTime.setText(addMonth(time, chooseAddMonth));
						}
					}
				});
				setBtnClickIsCan();
			break;
			case R.id.rl_chooseEndRentTime:
				imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
				if(imm.isActive()){
					imm.hideSoftInputFromWindow(inputRentMoney.getWindowToken(),0);
				}
				SelectDatePopuUtils endRent = new SelectDatePopuUtils(this, "选择退租时间");
				endRent.setSelectDateListener(new SelectDatePopuUtils.SelectDateListener() {
					
					@Override
					public void selectDateResult(String time) {
						// Only the end label changes; the start date and stored month count are
						// left as they are.
						tvEndRentTime.setText(time);
					}
				});
				// A hand-picked end date no longer matches a preset length, so the radio selection
				// is cleared.
				checkInLessTime.clearCheck();
				setBtnClickIsCan();
			break;
			case R.id.rl_setCollectMoneyTime:
				showSetCollectRentMOneyTimePopu();
			break;
			case R.id.rl_chooseRemindTime:
				imm = (InputMethodManager) this.getSystemService(Context.INPUT_METHOD_SERVICE);
				if(imm.isActive()){
					imm.hideSoftInputFromWindow(inputRentMoney.getWindowToken(),0);
				}
				// The popup opens on the current `indexTime`, and its result updates both the
				// index and the hour label.
				SelectRemindTimePopu remindTime = new SelectRemindTimePopu(this,indexTime);
				remindTime.setSelectRemindTimeListener(new SelectRemindTimePopu.SelectRemindTimeTypeSelectListener() {
					
					@Override
					public void remindTimeSelectResult(int index, String timeItem) {
						indexTime = index;
						tvRemindTime.setText(timeItem+"时");
					}
				});
				remindTime.show();
			break;
			
		}
	}
	
	/**
	 * Binds widgets and click listeners only; the values are filled by `initEvent`, which must run
	 * afterwards.
	 */
	private void initView(){
		findViewById(R.id.iv_topTitleBack).setOnClickListener(this);
		((TextView)findViewById(R.id.tv_topTitle)).setText("录入租客信息");
		btnSureImport = (Button) findViewById(R.id.btn_sureImport);
		btnSureImport.setOnClickListener(this);
		
		//房租与押付
		inputRentMoney = (EditText) findViewById(R.id.et_rentMoney);
		findViewById(R.id.change_yafu_wayNUm).setOnClickListener(this);
		tvDepositPayNum = (TextView) findViewById(R.id.tv_yafu_num);
		houseDeposit = (TextView) findViewById(R.id.house_deposit);
		
		
		findViewById(R.id.btn_otherDeposit).setOnClickListener(this);
		findViewById(R.id.btn_fixedCharges).setOnClickListener(this);
		otherDepositList = (ExpandListView) findViewById(R.id.otherDepositList);
		fixedChargesList = (ExpandListView) findViewById(R.id.fixedChargesList);
		
		findViewById(R.id.rl_chooseStartRentTime).setOnClickListener(this);
		findViewById(R.id.rl_chooseEndRentTime).setOnClickListener(this);
		tvStartRentTime = (TextView) findViewById(R.id.startRentTime);
		tvEndRentTime = (TextView) findViewById(R.id.endRentTime);
		checkInLessTime = (RadioGroup) findViewById(R.id.checkIn_lessTime);
		
		tvCollectMoneyTime = (TextView) findViewById(R.id.tv_collectMoneyTime);
		slipSwith = (SlipSwitch) findViewById(R.id.slipSwith);
		slipSwith.setImageResource();
		// The switch starts on, which `initEvent` then overrides from the saved reminder flag.
		slipSwith.setSwitchState(true);
		
		
		findViewById(R.id.rl_chooseRemindTime).setOnClickListener(this);
		tvRemindTime = (TextView) findViewById(R.id.tv_remindTime);
		findViewById(R.id.rl_setCollectMoneyTime).setOnClickListener(this);
		inputAdvanceTime = (EditText) findViewById(R.id.et_advanceDateNum);
		
		// Both numeric fields get the same input setup through `EditUtils.setPricePoint`.
		EditUtils.setPricePoint(inputAdvanceTime);
		EditUtils.setPricePoint(inputRentMoney);
		
	}

	@Override
	public void onCreateView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_landlord__house_resouce__import_tenant_info_two_step);
		// Registering in `activityListManage` is what lets other screens close this one by class
		// name, as this one does to earlier screens.
		MyApplication.activityListManage.add(this);
		
		Intent intent = getIntent();
		houseResource = (HouseResource) intent.getSerializableExtra("houseResource");
		requestCodeOne = intent.getIntExtra("requestCodeOne",0);
		
		// These values must be read before `initEvent`, which displays them and builds the
		// fixed-charge rows from `info_fixed_item`.
		house_status = houseResource.getHouse_status();
		
		housePrice = houseResource.getHouse_price();
		depositNum = houseResource.getHouse_fledge_num();
		payNum = houseResource.getHouse_pay_num();
		info_fixed_item = houseResource.getInfo_fixed_item();
		
		initView();
		
		initEvent();

		// The fixed-charge adapter wraps the same `fixedList` that `initEvent` has just filled.
		fixedAdapter = new AddFixedChargesItemAdapter(this,fixedList,this);
		fixedChargesList.setAdapter(fixedAdapter);
	}
	
	private int housePrice;

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// The hardware back key saves and returns the form exactly as the title bar back button
		// does.
		if(keyCode == KeyEvent.KEYCODE_BACK){
			houseResource.setCollectRemindIsOpen(collectRemindIsOpen);
			houseResource.setRent_day(collectRentMoneyDateNum);
			String rentMoney = inputRentMoney.getText().toString();
			String startTime = tvStartRentTime.getText().toString();
			String endTime = tvEndRentTime.getText().toString();
			houseResource.setOrder_start_time(startTime);
			if(!TextUtils.isEmpty(rentMoney)){
				houseResource.setHouse_price(Integer.parseInt(rentMoney));
			}
			houseResource.setOrder_end_time(endTime);
			houseResource.setRemind_day(inputAdvanceTime.getText().toString());
			houseResource.setIndexTime(indexTime);
			houseResource.setFixedList(fixedList);
			houseResource.setDespointList(despointList);
			
			houseResource.setHouse_pay_num(payNum);
			houseResource.setHouse_fledge_num(depositNum);
			
			intent = new Intent();
			intent.putExtra("importTenantTwo", houseResource);
			setResult(requestCodeOne, intent);
			finish();
		}
		return super.onKeyDown(keyCode, event);
	}
	
	
	
	/**
	 * 确认导入租客
	 */
	private void sureImportTenant() {
		// Validates the form in order, aborting with a toast at the first problem, then builds the
		// POST parameters and shows a wait dialog.
		String rentMoney = inputRentMoney.getText().toString();
		
		String startTime = tvStartRentTime.getText().toString();
		
		// Dates are expected as three dot-separated numbers; the first part is taken as the year,
		// the second as the month and the third as the day.
		String [] startParts = startTime.split("\\.");
		start_year = Integer.parseInt(startParts[0]);
		start_month = Integer.parseInt(startParts[1]);
		start_date = Integer.parseInt(startParts[2]);
		
		String endTime = tvEndRentTime.getText().toString();
		
		String [] endParts = endTime.split("\\.");
		end_year = Integer.parseInt(endParts[0]);
		end_month = Integer.parseInt(endParts[1]);
		end_date = Integer.parseInt(endParts[2]);
		
		
		
		// The order of the two dates is decided by `DateUtils.compare_date`; a negative result
		// aborts with a toast.
		if(DateUtils.compare_date(startTime, endTime) < 0){
			OwerToastShow.show("出租时间不能大于退组时间！");
			return;
		}
		
		
		// The advance-day count is required only while the reminder is on.
		if(collectRemindIsOpen && TextUtils.isEmpty(inputAdvanceTime.getText().toString())){
			OwerToastShow.show("收租提醒提前天数未填写！");
			return ;
		}
		// Every other deposit and every fixed charge must have an amount; the first blank one
		// stops the submit.
		if(despointList != null && despointList.size() > 0){
			for(int i = 0;i < despointList.size();i++){
				if(TextUtils.isEmpty(despointList.get(i).getItemMoney())){
					OwerToastShow.show("其他押金存在金额未填项！");
					return;
				}
			}
		}
		if(fixedList != null && fixedList.size() > 0){
			for(int i = 0; i < fixedList.size();i++){
				if(TextUtils.isEmpty(fixedList.get(i).getPrice())){
					OwerToastShow.show("固定收费存在金额未填项！");
					return;
				}
			}
		}
		// 判断时间是否大于10年
		if (end_year - start_year == 10) {
			if (end_month > start_month) {
				OwerToastShow.show("租期时间过长，请重新选择租期时间");
				return;
			} else if (end_month == start_month) {
				if (end_date > start_date) {
					OwerToastShow.show("租期时间过长，请重新选择租期时间");
					return;
				}
			}
		} else if (end_year - start_year > 10) {
			OwerToastShow.show("租期时间过长，请重新选择租期时间");
			return;
		}
				
		
		// The wait dialog is created once and reused; `requestSucceedResult` dismisses it.
		if (waitDialog == null) {
			waitDialog = new ActionWaitDialog(this, false);
		}
		waitDialog.setDiaLogMessage("正在提交房租信息！");
		waitDialog.show();
		
		ArrayMap<String, Object> map = new ArrayMap<String, Object>();
		map.put("access_token", ConfigUtils.getAccess_token());
		map.put("order_tenant_phone", houseResource.getTenantOneStepBean().getTenantPhone());//租客手机号
		map.put("order_tenant_name", houseResource.getTenantOneStepBean().getTenantName());//租客姓名
		map.put("order_rent_money", houseResource.getTenantOneStepBean().getTenantPhone());//租金
		// The value sent for "order_rent_money" is the typed rent, since this `put` replaces the
		// value stored by the line before.
		map.put("order_rent_money", rentMoney);
		
		map.put("order_fledge_num", depositNum);//押几月
		map.put("order_pay_num", payNum);//付几月
		
		map.put("order_room_id", houseResource.getRoom_id());
		// Dots become dashes, so a dotted date is sent with dashes between its parts.
		map.put("order_start_time", startTime.replace(".", "-"));//开始时间
		map.put("order_end_time", endTime.replace(".", "-"));//结束时间
		map.put("rent_day", collectRentMoneyDateNum);//收租日期
		
		//是否开启收租提醒
		if(collectRemindIsOpen){
			map.put("remind_type", "1");
			String time = inputAdvanceTime.getText().toString();
			if(!TextUtils.isEmpty(time)){
				map.put("remind_day", time);
				map.put("remind_hours", indexTime);
			}
		}else{
			map.put("remind_type", "2");
		}
		
		//过滤图片
		if(!TextUtils.isEmpty(houseResource.getTenantOneStepBean().getPicAddress())){
			map.put("idcard_img", houseResource.getTenantOneStepBean().getPicAddress());
		}
		//保存身份证类型和号码
		if(!TextUtils.isEmpty(houseResource.getTenantOneStepBean().getCardNum())){
			map.put("order_tenant_idcard", houseResource.getTenantOneStepBean().getCardNum());
			map.put("idcard_type", houseResource.getTenantOneStepBean().getCardType());
		}
		
		// Each fixed charge becomes a JSON object with name, price, unit, charge_type and
		// start_num; with no charges the literal string "[]" is sent.
		if(fixedList != null && fixedList.size() > 0){
			JSONArray arry = new JSONArray();
			for(int i = 0;i < fixedList.size();i++){
				FixedChargeItemNum item = fixedList.get(i);
				try {
					JSONObject obj = new JSONObject();
					obj.put("name", item.getName());
					obj.put("price", item.getPrice());
					obj.put("unit", item.getUnit());//计费单位
					obj.put("charge_type", item.getCharge_type());
					obj.put("start_num", item.getStart_num());
					arry.put(obj);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			map.put("order_room_toll", arry);
		}else{
			map.put("order_room_toll", "[]");
		}
		
		
		
		if(despointList != null && despointList.size() > 0){
			// Other deposits are sent as one JSON-object string of name to amount; for example
			// items A at 100 and B at 50 give {"A":"100","B":"50"}.
			String deostr = "{";
			for(int i = 0;i < despointList.size();i++){
				if(i == despointList.size() -1){
					deostr = deostr + "\""+despointList.get(i).getItemName()+"\":\""+despointList.get(i).getItemMoney() + "\"}";	
				}else{
					deostr = deostr + "\"" + despointList.get(i).getItemName() + "\":\""+despointList.get(i).getItemMoney() + "\",";
				}
			}
			map.put("other_fledge", deostr);	
		}
		// The post is asynchronous, and its outcome arrives through the two callbacks below.
		httpRequestUtil.submitHttpRequest_PostRequest(NetUrlUtils.setUrl("/House/addOrder.html"), map);
	}


	private ActionWaitDialog waitDialog;
	
	
	@Override
	public void requestFailureMessage(String requestUrl, RequestFailureCode failureCode) {
		// Only an error hint is shown here; the wait dialog is not touched.
		BasicUtil.showRequestErrorHintMessage(failureCode);
	}


	@Override
	public void requestSucceedResult(String requestUrl, String response) {
		if(waitDialog != null && waitDialog.isShowing()){
			waitDialog.dismiss();
		}
		int requestCode = JsonUtil.getRequestCode(this, response);
		// A response code other than 2000 is shown as a message in `ShowInfoPopu`, and the form
		// stays open for correction.
		if(requestCode != 2000){
			if(popu == null){
				popu = new ShowInfoPopu(this);
			}
			popu.show(JsonUtil.getRequestMessageHint(response));
		}else{
			if(requestUrl.contains("/House/addOrder.html")){
				try {
					// On success `service_extra` holds identity_type and the new order id, which
					// are passed to the success screen.
					response = new JSONObject(response).getJSONObject("service_extra").toString();
					JSONObject object = new JSONObject(response);
					String identity_type = object.getInt("identity_type")+"";
					ConfigUtils.setIdentity_type(Integer.parseInt(identity_type));
					MobclickAgent.onEvent(this, "rentalsuccessfulResult");
					String order_id = object.getString("id");
					Intent raiseSuccess = new Intent(this, Landlord_HouseResouce_RaiseSuccessActivity.class);
					raiseSuccess.putExtra("identity_type", identity_type);//是否实名验证标记
					raiseSuccess.putExtra("order_id", order_id);
					raiseSuccess.putExtra("type", 2);
					startActivity(raiseSuccess);
					// 关闭房源详情
					MyApplication.finishActivityWithClassName(Landlord_PublishHouse_HouseDetailsActivity.class.getName());
					// 关闭租客导入第一步
					MyApplication.finishActivityWithClassName(Landlord_HouseResouce_ImportTenantInfo_OneStepActivity.class.getName());
					// After the success screen starts, the house detail and step-one screens are
					// closed by class name, and then this one.
					finish();
					
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	/**
	 * Asks for confirmation before renting out a house with status 2, reusing one inflated view
	 * and window across showings.
	 */
	private void showDownHouse(){
		if(downView == null){
			downView = LayoutInflater.from(this).inflate(R.layout.show_tip_layout, null);
		}
		TextView tipView = (TextView) downView.findViewById(R.id.tip_text);
		Button cancelBtn = (Button) downView.findViewById(R.id.cancelBtn);
		Button sureBtn = (Button) downView.findViewById(R.id.sureBtn);
		
		if(downPopu == null){
			downPopu = new PopupWindow(downView,LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT,true);
		}
		
		tipView.setText("房源出租后,该房源将从好公寓平台下架,您确认出租吗?");
		downPopu.setFocusable(true);
		downPopu.setTouchable(true);
		downPopu.setBackgroundDrawable(new BitmapDrawable());
		downPopu.setOutsideTouchable(true);
		SetPopuBgAlpha.set(0.5f, this);
		downPopu.setOnDismissListener(new OnDismissListener() {
			
			@Override
			public void onDismiss() {
				dissMissPopu();
				SetPopuBgAlpha.set(1f, Landlord_HouseResouce_ImportTenantInfo_TwoStepActivity.this);
			}
		});
		cancelBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dissMissPopu();
				
			}
		});
		
		sureBtn.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Confirming submits directly; the validation toasts from `sureImportTenant` can
				// appear while this popup is still open.
				sureImportTenant();
			}
		});
		downPopu.showAtLocation(tvRemindTime, Gravity.CENTER,0,0);
	}
	
	private View downView;
	private PopupWindow downPopu;
 
	/**
	 * The alpha is restored before dismissing, and the `isShowing` guard makes the dismiss
	 * listener's own call do nothing.
	 */
	private void dissMissPopu(){
		if(downPopu != null && downPopu.isShowing()){
			SetPopuBgAlpha.set(1f, this);
			downPopu.dismiss();
		}
	}
	
}
