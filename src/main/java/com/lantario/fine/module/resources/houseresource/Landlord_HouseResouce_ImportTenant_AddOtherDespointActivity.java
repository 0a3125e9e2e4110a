/*
 * Collects a name and amount for one extra deposit charge and returns it to the calling screen as
 * an AddDespointItem in the result intent. The caller passes a requestCode, which is reused as the
 * result code, and the list of charges already added, which is used to reject a duplicate name.
 * Text watchers on both inputs recolor the save button as the user types. A popup lets the user
 * fill the name from two preset deposit types and remembers the last confirmed choice the next
 * time it opens.
 */
package com.lantario.fine.module.resources.houseresource;

import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.PopupWindow;
import android.widget.PopupWindow.OnDismissListener;
import android.widget.TextView;

import com.lantario.fine.R;
import com.lantario.fine.common.BasicActivity;
import com.lantario.fine.module.resources.entity.AddDespointItem;
import com.lantario.fine.ui.dialog.SetPopuBgAlpha;
import com.lantario.fine.utils.EditUtils;
import com.lantario.fine.utils.OwerToastShow;

import java.util.ArrayList;

/**
 * Description:添加其他费用界面
 */
public class Landlord_HouseResouce_ImportTenant_AddOtherDespointActivity extends BasicActivity implements TextWatcher,OnClickListener{
	
	@Override
	public void onCreateView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_landlord__house_resouce__import_tenant__add_other_despoint);
		initView();
		// The intent field is read here for the extras and is later replaced by the result intent
		// in keepDate.
		intent = getIntent();
		requestCode = intent.getIntExtra("requestCode", 0);
		// This can be null when the caller sends no list, and keepDate then skips the duplicate
		// check.
		otherDespoint = (ArrayList<AddDespointItem>) intent.getSerializableExtra("otherDespoint");
	}
	
	private Intent intent;
	private InputMethodManager imm;
	
	private EditText inputItemName;//其他费用名称
	private EditText inputItemMoney;//其他费用金额
	private Button btnKeep;//保存按钮
	private int requestCode;
	private ArrayList<AddDespointItem> otherDespoint;//已经添加的其他费用
	/**
	 * 初始化View
	 */
	private void initView() {
		TextView textHeadTitle = (TextView) findViewById(R.id.tv_topTitle);
		textHeadTitle.setText("新增押金");
		findViewById(R.id.iv_topTitleBack).setOnClickListener(this);
		findViewById(R.id.add_hasItem).setOnClickListener(this);
		inputItemName = (EditText) findViewById(R.id.input_itemName);
		inputItemMoney = (EditText) findViewById(R.id.input_itemMoney);
		btnKeep = (Button) findViewById(R.id.keep_sure);
		// Both fields share this activity as their watcher, so an edit in either one reruns
		// setBtnIsCanCheck.
		inputItemMoney.addTextChangedListener(this);//监听ítem_Money输入的变化
		inputItemName.addTextChangedListener(this);//监听itemName输入的变化
		EditUtils.setPricePoint(inputItemMoney);
		
		btnKeep.setOnClickListener(this);//保存数据
		
	}
	
	/**
	 * 保存数据
	 */
	private void keepDate(){
		// Both values are trimmed, so input of only spaces counts as empty and shows the matching
		// toast.
		String itemName = inputItemName.getText().toString().trim();
		String itemMoney = inputItemMoney.getText().toString().trim();
		if (TextUtils.isEmpty(itemName)){
			OwerToastShow.show("您还没有输入费用名称！");
		}else if (TextUtils.isEmpty(itemMoney)){
			OwerToastShow.show("您还没有输入费用金额！");
		}else {
			//判断是否有重复item
			if (otherDespoint != null){
				if (otherDespoint.size() > 0){
					for (int i = 0; i < otherDespoint.size ();i++){
						// Names are compared exactly and case-sensitively after trimming. For
						// example, "门卡押金" against an existing "门卡押金" returns here without setting
						// a result.
						if (itemName.equals(otherDespoint.get(i).getItemName())){//不能重复添加
							OwerToastShow.show("该费用已存在,不能重复添加！");
							return;
						}
					}
				}
			}
			intent = new Intent();
			AddDespointItem item = new AddDespointItem();
			item.setItemName(itemName);
			item.setItemMoney(itemMoney);
			intent.putExtra("AddDespointItem", item);
			// The result code is the requestCode extra from the launching intent (0 if absent),
			// not RESULT_OK, so the caller must match on that value.
			setResult(requestCode, intent);
			finish();
		}
	}
	
	//监听两个EditText,判断保存按钮是否可以点击
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		setBtnIsCanCheck();
	}
	
	@Override
	public void afterTextChanged(Editable s) {
		
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count,
			int after) {
		
	}
	
	/**
	 * 保存按钮是否可以判断
	 */
	private void setBtnIsCanCheck() {
		// Unlike keepDate, this check does not trim, so a name of only spaces still enables the
		// button.
		String itemName = inputItemName.getText().toString();
		String money = inputItemMoney.getText().toString();
		if (TextUtils.isEmpty(itemName)
				|| TextUtils.isEmpty(money)){
			// Only the clickable flag and the background change here. Text color is set only on
			// the enabled path, so once it turns white it stays white.
			btnKeep.setClickable(false);
			btnKeep.setBackgroundColor(getResources().getColor(R.color.gray));
		} else {
			btnKeep.setClickable(true);
			btnKeep.setBackgroundColor(getResources().getColor(R.color.green_48cfad));
			btnKeep.setTextColor(getResources().getColor(R.color.white));
		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()){
		case R.id.iv_topTitleBack : finish();//返回点击事件
			break;
		case R.id.keep_sure://保存数据
			keepDate();
			break;
		case R.id.add_hasItem ://添加已有的费用选项
			// The keyboard is hidden first so it does not cover the centered popup.
			imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			if (imm.isActive()){
				imm.hideSoftInputFromWindow(inputItemName.getWindowToken(), 0);
			}
			showChooseDespointTypePopu();
			break;
		}
	}
	
	/**
	 * 展示费用项的选择
	 */
	private int selectIndex = 1;
	/**
	 * index is the preset chosen while the popup is open (1 door card, 2 key). It is copied into
	 * selectIndex only on confirm, and selectIndex sets which button starts selected on the next
	 * opening.
	 */
	private int index = 1;
	private PopupWindow addViewPopu;
	private View addView;
	private void showChooseDespointTypePopu(){
		// The view and the popup are created once and reused, while the listeners are assigned
		// again on every call.
		if (addView == null){
			addView = LayoutInflater.from(this).inflate(R.layout.popupwindows_importtenant_adddespoint_item, null);
		}
		final Button btn_doorCard = (Button) addView.findViewById(R.id.doorCard);
		final Button btn_keysCard = (Button) addView.findViewById(R.id.keysCard);
		final Button cancelBtn = (Button) addView.findViewById(R.id.cancelBtn);
		Button sureBtn = (Button) addView.findViewById(R.id.sureBtn);
		if (addViewPopu == null){
			addViewPopu = new PopupWindow(addView,
					LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT, true);
		}
		addViewPopu.setFocusable(true);
		addViewPopu.setTouchable(true);
		// A non-null background drawable is what lets outside touches dismiss the popup.
		addViewPopu.setBackgroundDrawable(new BitmapDrawable());
		addViewPopu.setOutsideTouchable(true);
		// This dims the window behind the popup. The dismiss listener restores alpha 1 on every
		// way the popup can close, including outside touches.
		SetPopuBgAlpha.set(0.5f, this);
		if (selectIndex == 1){
			btn_doorCard.setSelected(true);
			btn_keysCard.setSelected(false);
			index = 1;
		}else if (selectIndex == 2){
			btn_doorCard.setSelected(false);
			btn_keysCard.setSelected(true);
			index = 2;
		}
		btn_doorCard.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				btn_doorCard.setSelected(true);
				btn_keysCard.setSelected(false);
				index = 1;
			}
		});
		btn_keysCard.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				btn_doorCard.setSelected(false);
				btn_keysCard.setSelected(true);
				index = 2;
			}
		});
		addViewPopu.setOnDismissListener(new OnDismissListener() {
			@Override
			public void onDismiss() {
				dissAddViewPopu();
				SetPopuBgAlpha.set(1f, Landlord_HouseResouce_ImportTenant_AddOtherDespointActivity.this);
			}
		});
		cancelBtn.setOnClickListener(new OnClickListener() {//取消
			@Override
			public void onClick(View v) {
				dissAddViewPopu();
			}
		});
		sureBtn.setOnClickListener(new OnClickListener() {//确定
			@Override
			public void onClick(View v) {
				// Setting the name text fires the text watcher, so the save button updates just as
				// if the user had typed it.
				if (index == 1){
					inputItemName.setText ("门卡押金");
				}else if (index == 2){
					inputItemName.setText("钥匙押金");
				}
				// Cancel skips this line, so a choice made and then cancelled is not remembered.
				selectIndex = index;
				dissAddViewPopu();
			}
		});
		addViewPopu.showAtLocation(inputItemName, Gravity.CENTER, 0, 0);
	}
	/**
	 * 关闭显示框
	 */
	private void dissAddViewPopu() {
		if (addViewPopu != null) {
			if (addViewPopu.isShowing()) {
				addViewPopu.dismiss();
				SetPopuBgAlpha.set(1f, Landlord_HouseResouce_ImportTenant_AddOtherDespointActivity.this);
			}
		}
	}
	
}
