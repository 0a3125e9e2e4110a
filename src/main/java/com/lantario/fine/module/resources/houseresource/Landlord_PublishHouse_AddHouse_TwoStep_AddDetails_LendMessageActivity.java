/*
 * Collects a listing's rental terms and returns them in the HouseResource passed in the launching
 * intent: rent, deposit and payment month counts, and which fixed charges apply. onCreateView
 * builds the default charge list, lays any values already saved on the HouseResource over it, and
 * binds the list to a grid adapter that reports taps back through onAdapterItemOnClick. Each
 * editing path (typing rent, toggling a charge, the dialog result) ends in
 * checkContentFillInState, which turns the save button on or off. Saving writes the values back
 * and sets the result with the request code received from the caller.
 */
package com.lantario.fine.module.resources.houseresource;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.lantario.fine.R;
import com.lantario.fine.bean.HouseResource;
import com.lantario.fine.bean.Room_ChargeItem;
import com.lantario.fine.common.BasicActivity;
import com.lantario.fine.module.resources.adapter.AdapterItemOnClickListener;
import com.lantario.fine.module.resources.adapter.HouseResource_AddHouseLendMessage_SelectExtraChargeAdapter;
import com.lantario.fine.ui.customview.ScorllViewGridView;
import com.lantario.fine.ui.customview.dialog.HouseResoure_DepositPayTypeSelectDialog;
import com.lantario.fine.utils.BasicUtil;
import com.lantario.fine.utils.OwerToastShow;

import java.util.ArrayList;

/**
 * 类描述：发布房源-添加房源-添加出租信息（费用信息）Activity
 */
public class Landlord_PublishHouse_AddHouse_TwoStep_AddDetails_LendMessageActivity extends BasicActivity implements View.OnClickListener, AdapterItemOnClickListener, HouseResoure_DepositPayTypeSelectDialog.DepositPayTypeSelectListener {

	private EditText et_rent;//租金
	private Button btn_save;
	
	//固定费用展示列表
	private ScorllViewGridView sv_chargeType;
	//固定费用类型集合
	private ArrayList<Room_ChargeItem> list = new ArrayList<Room_ChargeItem>();
	private HouseResource_AddHouseLendMessage_SelectExtraChargeAdapter adapter;
	
	//接收房源对象
	private Intent intent;
	private int requestCode;
	private HouseResource houseResource;
	
	/**
	 * Deposit and payment month counts, shown as 押N付M; both stay 1 until a saved listing or the
	 * selection dialog changes them, and 0 and 0 together count as not filled in.
	 */
	private int depositNum = 1;
	private int payNum = 1;

	@Override
	public void onCreateView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_landlord_publishhouse_addhouse_twostep_adddetails_lendmessage);
		intent = getIntent();
		
		init();
		// initData must run while list is still empty, because it switches on items by the fixed
		// indexes 0 and 1 before any saved items replace the defaults.
		initData();
		
		requestCode = intent.getIntExtra("requestCode", 0);
		houseResource = (HouseResource) intent.getSerializableExtra("houseResource");
		if (houseResource != null) {	// 重新编辑状态
			if (houseResource.getHouse_price() > 0) {
				// Setting the text fires the rent TextWatcher, which runs checkContentFillInState
				// against the default charge list; the call below repeats the check once the saved
				// charges are in place.
				et_rent.setText(houseResource.getHouse_price() + ""); // 租金
			}
			// If either count is positive, both are copied, so a saved 押0付3 keeps its zero
			// deposit.
			if (houseResource.getHouse_fledge_num() > 0 || houseResource.getHouse_pay_num() > 0) {
				depositNum = houseResource.getHouse_fledge_num();
				payNum = houseResource.getHouse_pay_num();
				
				((TextView) findViewById(R.id.tv_rentType)).setText("押" + depositNum + "付" + payNum);
			}
			
			// A non-empty saved charge list replaces the defaults entirely, including their on/off
			// states.
			if (houseResource.getInfo_fixed_item() != null && !houseResource.getInfo_fixed_item().isEmpty()) {
				list.clear();
				list.addAll(houseResource.getInfo_fixed_item());
			}
		}
		
		checkContentFillInState();
		
		adapter = new HouseResource_AddHouseLendMessage_SelectExtraChargeAdapter(list, this, this);
		sv_chargeType.setAdapter(adapter);
		adapter.notifyDataSetChanged();
	}

	/**
	 * 描述：初始化控件
	 */
	private void init() {
		((TextView) findViewById(R.id.tv_topTitle)).setText("出租信息");	// 填充标题文字
		findViewById(R.id.iv_topTitleBack).setOnClickListener(this);
		
		sv_chargeType = (ScorllViewGridView) findViewById(R.id.sv_chargeType);
		
		findViewById(R.id.layout_depositPayType).setOnClickListener(this);
		
		et_rent = (EditText) findViewById(R.id.et_rent);
		
		btn_save = (Button) findViewById(R.id.btn_save);
		
		((TextView) findViewById(R.id.tv_rentType)).setText("押" + depositNum + "付" + payNum);
		
		btn_save.setOnClickListener(this);
		
		//房源租金输入格式判断
		et_rent.addTextChangedListener(new TextWatcher(){
			// Guards against re-entry: the setText below fires onTextChanged again, and without
			// the flag the handler would recurse.
			private boolean changeState;	// 标识位
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				if (!changeState) {
					changeState = true;
					String inputString = et_rent.getText().toString().trim();
					try{
						// When BasicUtil.checkInputDecimalPointChat accepts the string, the text
						// is left as typed.
						if(BasicUtil.checkInputDecimalPointChat(inputString)){
							//已经是小数点
						}else{
							// An empty or non-numeric string throws here; the catch skips the
							// trimming, but the save-button check below still runs.
							Double num = Double.parseDouble(inputString);
							int pointIndex = inputString.indexOf(".");
					        if(num > 0) {
					        	//如果输入了小数点
					        	if(inputString.contains(".")){
					        		//小数点后超过两位时截断
					        		if(pointIndex < inputString.length()-2){
							        	et_rent.setText(inputString.substring(0,pointIndex+3));
							        	et_rent.setSelection(et_rent.length());
					        		}
					        	}
					        }
						}
					}catch(Exception e){
						e.printStackTrace();
					}
					
					checkContentFillInState();
					changeState = false;
				}
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {	// 输入字符时触发
			}
			
			@Override
			public void afterTextChanged(Editable s) {	// 输入字符之后再次触发。
				
			}
		});
	}
	
	/** 
	  * 描述：检查当前填写内容是否已经填满
	  */
	private void checkContentFillInState() {
		// Save is enabled only when rent is non-empty, deposit and payment are not both 0, and at
		// least one charge item has haveState 1; otherwise it is greyed out and unclickable.
		if (!TextUtils.isEmpty(et_rent.getText()) && !(depositNum == 0 && payNum == 0)) {
			boolean state = false;
			for (Room_ChargeItem item : list) {
				if (item.getHaveState() == 1) {	// 存在开启状态
					state = true;
					break;
				}
			}
			
			if (state) {
				btn_save.setClickable(true);
				btn_save.setBackgroundResource(R.drawable.btn_public_greentoqgreen_onclickstyle);
			} else {
				btn_save.setBackgroundResource(R.color.black_a0a3a6);
				btn_save.setClickable(false);
			}
		} else {
			btn_save.setBackgroundResource(R.color.black_a0a3a6);
			btn_save.setClickable(false);
		}
	}
	
	/**
	 * 描述：初始化数据
	 */
	private void initData() {
		list.add(new Room_ChargeItem("toll_waterrate", "水费"));
		// Water and electricity start switched on, so a new listing needs only the rent to enable
		// save.
		list.get(0).setHaveState(1);
		list.add(new Room_ChargeItem("toll_powerrate", "电费"));
		list.get(1).setHaveState(1);
		list.add(new Room_ChargeItem("toll_property", "物业费"));
		list.add(new Room_ChargeItem("toll_health", "卫生费"));
		list.add(new Room_ChargeItem("toll_parking", "车位费"));
		list.add(new Room_ChargeItem("toll_network", "宽带费"));
		list.add(new Room_ChargeItem("toll_tv", "电视费"));
		list.add(new Room_ChargeItem("toll_ac", "空调费"));
		list.add(new Room_ChargeItem("toll_heating", "供暖费"));
		list.add(new Room_ChargeItem("toll_gas", "燃气费"));
	}
	
	/**
	 * 描述：保存数据
	 */
	private void saveData() {
		houseResource.setInfo_fixed_item(list);	// 固定费用
		houseResource.setHouse_fledge_num(depositNum);	// 押金
		houseResource.setHouse_pay_num(payNum);	// 付款
		int rent = 0;
		try {
			// Any parse failure leaves rent at 0, which takes the toast branch below and keeps the
			// activity open.
			rent = Integer.parseInt(et_rent.getText().toString().trim());	// 租金
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		if (rent == 0) {
			OwerToastShow.show("租金输入有误");
		} else {
			houseResource.setHouse_price(rent);
			
			intent = new Intent();
			intent.putExtra("houseResource", houseResource);
			// The request code from the launching intent is sent back as the result code, or 0 if
			// the caller sent none.
			setResult(requestCode, intent);
			finish();
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_topTitleBack:
			// Back finishes without setResult, so the caller gets no updated HouseResource.
			finish();
			break;
		
		case R.id.layout_depositPayType:
			//押金付款方式
			HouseResoure_DepositPayTypeSelectDialog payTypeSelectDialog = new HouseResoure_DepositPayTypeSelectDialog(Landlord_PublishHouse_AddHouse_TwoStep_AddDetails_LendMessageActivity.this, depositNum, payNum);
			payTypeSelectDialog.setDepositPayTypeSelectListener(Landlord_PublishHouse_AddHouse_TwoStep_AddDetails_LendMessageActivity.this);
			payTypeSelectDialog.show();
			break;
		case R.id.btn_save:
			saveData();
			break;
		default:
			break;
		}
	}
	
	/**
	  * 描述：监听固定费用列表中的选择结果
	  */
	@Override
	public void onAdapterItemOnClick(int v, int p) {
		switch (v) {
		// Type 0 toggles the charge item at position p between 1 and 0; any other type only
		// re-runs the save check.
		case 0:
			if(list.get(p).getHaveState() == 1){
				list.get(p).setHaveState(0);
			}else{
				list.get(p).setHaveState(1);
			}
			//更新列表显示
			adapter.notifyDataSetChanged();
			break;
		default:
			break;
		}
		
		checkContentFillInState();
	}

	/**
	  * 描述：监听押金付款方式选择结果
	  */
	@Override
	public void depositPayTypeSelectResult(int typeA, int typeB) {
		depositNum = typeA;
		payNum = typeB;
		
		// Choosing 0 and 0 clears the label, and checkContentFillInState then disables save.
		if (typeA == 0 && typeB == 0) {
			((TextView) findViewById(R.id.tv_rentType)).setText(null);
		} else {
			((TextView) findViewById(R.id.tv_rentType)).setText("押" + typeA + "付" + typeB );
		}
		
		checkContentFillInState();
	}
	
}
