/*
 * Collects a listing's room furnishings and decoration grade and returns them in the HouseResource
 * passed in the launching intent. onCreateView loads the default furnishing and decoration
 * options, replaces the furnishings with any saved on the HouseResource, and binds two grids. Taps
 * arrive in onAdapterItemOnClick, where type 0 indexes the furnishing list and type 1 the
 * decoration list. Furnishing taps toggle haveState on the list items, while decoration taps write
 * the chosen id straight onto the HouseResource. Saving copies the furnishing list onto the
 * HouseResource and sets the result with the request code received from the caller.
 */
package com.lantario.fine.module.resources.houseresource;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.lantario.fine.R;
import com.lantario.fine.bean.HouseDecorate;
import com.lantario.fine.bean.HouseResource;
import com.lantario.fine.bean.Room_Configure;
import com.lantario.fine.common.BasicActivity;
import com.lantario.fine.module.resources.adapter.AdapterItemOnClickListener;
import com.lantario.fine.module.resources.adapter.HouseResource_AddHouseLendMessage_RoomConfigureAdapter;
import com.lantario.fine.module.resources.adapter.HouseResource_AddHouseLendMessage_RoomFixtureAdapter;
import com.lantario.fine.ui.customview.ScorllViewGridView;

import java.util.ArrayList;

/**
 * 类描述：编辑房源-添加房源-添加房源详细信息（更多信息）
 */
public class Landlord_PublishHouse_AddHouse_TwoStep_AddDetails_MoreMessageActivity extends BasicActivity implements View.OnClickListener, AdapterItemOnClickListener {

	private Button btn_save;
	
	private HouseResource_AddHouseLendMessage_RoomConfigureAdapter configureAdapter;
	private ScorllViewGridView sv_configure;
	private ArrayList<Room_Configure> configureList = new ArrayList<Room_Configure>();
	
	private HouseResource_AddHouseLendMessage_RoomFixtureAdapter fixtureAdapter;
	private ScorllViewGridView sv_fixture;
	private ArrayList<HouseDecorate> fixtureList = new ArrayList<HouseDecorate>();
	
	//接收房源对象
	private Intent intent;
	private int requestCode;
	private HouseResource houseResource; 

	@Override
	public void onCreateView(Bundle savedInstanceState) {
		setContentView(R.layout.activity_landlord_publishhouse_addhouse_twostep_adddetails_moremessage);
		intent = getIntent();
		
		init();
		
		requestCode = intent.getIntExtra("requestCode", 0);
		houseResource = (HouseResource) intent.getSerializableExtra("houseResource");
		
		initData();
		
		// A non-empty saved furnishing list replaces the defaults from initData, including their
		// haveState values.
		if (houseResource != null && houseResource.getInfo_config_item() != null && !houseResource.getInfo_config_item().isEmpty()) {
			configureList.clear();
			configureList.addAll(houseResource.getInfo_config_item());
		}
		
		configureAdapter = new HouseResource_AddHouseLendMessage_RoomConfigureAdapter(configureList, this, this);
		sv_configure.setAdapter(configureAdapter);
		configureAdapter.notifyDataSetChanged();
		
		// The fixture adapter receives the current decoration id, where 0 means none chosen, the
		// same value onAdapterItemOnClick uses when a choice is cleared.
		fixtureAdapter = new HouseResource_AddHouseLendMessage_RoomFixtureAdapter(fixtureList, this, this, houseResource.getHouse_decoration());
		sv_fixture.setAdapter(fixtureAdapter);
		fixtureAdapter.notifyDataSetChanged();
	}

	/**
	 * 描述：初始化控件
	 */
	private void init() {
		((TextView) findViewById(R.id.tv_topTitle)).setText("出租信息");	// 填充标题文字
		findViewById(R.id.iv_topTitleBack).setOnClickListener(this);
		
		// 房间配置
		sv_configure = (ScorllViewGridView) findViewById(R.id.sv_configure);
		// 房间装修
		sv_fixture = (ScorllViewGridView) findViewById(R.id.sv_fixture);
		
		btn_save = (Button) findViewById(R.id.btn_save);
		btn_save.setOnClickListener(this);
	}
	
	/**
	 * 描述：初始化数据
	 */
	private void initData() {
		// 房间配置
		configureList.add(new Room_Configure("config_bed", "床"));
		configureList.add(new Room_Configure("config_wardrobe", "衣柜"));
		configureList.add(new Room_Configure("config_water_heater", "热水器"));
		configureList.add(new Room_Configure("config_washing_machine", "洗衣机"));
		configureList.add(new Room_Configure("config_desk", "书桌"));
		configureList.add(new Room_Configure("config_chair", "椅子"));
		configureList.add(new Room_Configure("config_air_conditioning", "空调"));
		configureList.add(new Room_Configure("config_icebox", "电冰箱"));
		configureList.add(new Room_Configure("config_microwave_oven", "微波炉"));
		configureList.add(new Room_Configure("config_wifi", "网络"));
		configureList.add(new Room_Configure("config_tv", "电视"));
		configureList.add(new Room_Configure("config_sofa", "沙发"));
		configureList.add(new Room_Configure("config_stove", "燃气灶"));
		configureList.add(new Room_Configure("config_dinner", "餐桌"));
		configureList.add(new Room_Configure("config_cabinet", "橱柜"));
		configureList.add(new Room_Configure("config_smoke", "油烟机"));
		configureList.add(new Room_Configure("config_heating", "暖气"));
		configureList.add(new Room_Configure("config_induction_cooker", "电磁炉"));
		configureList.add(new Room_Configure("config_furniture", "家具"));
		configureList.add(new Room_Configure("config_fuel", "燃气"));
		
		// 房间装修
		fixtureList.add(new HouseDecorate(1, "毛坯房"));
		fixtureList.add(new HouseDecorate(2, "简单装修"));
		fixtureList.add(new HouseDecorate(3, "精装修"));
		fixtureList.add(new HouseDecorate(4, "豪华装修"));
	}
	
	/**
	 * 描述：保存数据
	 */
	private void saveData() {
		// Only the furnishing list needs copying here; the decoration choice is already written
		// onto houseResource at each tap.
		houseResource.setInfo_config_item(configureList);
		
		intent = new Intent();
		intent.putExtra("houseResource", houseResource);
		// The request code from the launching intent is sent back as the result code, or 0 if none
		// was sent.
		setResult(requestCode, intent);
		finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.iv_topTitleBack:
			// Back finishes without setResult, so neither the furnishing toggles nor the
			// decoration choice reach the caller.
			finish();
			break;
		
		case R.id.btn_save:
			saveData();
			break;
		default:
			break;
		}
	}

	/**
	  * 描述：监听房间配置、装修选择结果
	  */
	@Override
	public void onAdapterItemOnClick(int v, int p) {
		switch (v) {
		// Type 0 indexes configureList and toggles item p between haveState 1 and 0.
		case 0:
			if (configureList.get(p).getHaveState() == 1) {
				configureList.get(p).setHaveState(0);
			} else {
				configureList.get(p).setHaveState(1);
			}
			configureAdapter.notifyDataSetChanged();
			break;
		case 1:
			// Type 1 indexes fixtureList: tapping the id already chosen, for example 2 when
			// house_decoration is 2, resets it to 0, while any other tap selects that id.
			if (fixtureList.get(p).getId() == houseResource.getHouse_decoration()) {
				//表示选择了同一项目，需要取消选择，
				houseResource.setHouse_decoration(0);
			} else {
				houseResource.setHouse_decoration(fixtureList.get(p).getId());
			}
			break;
		default:
			break;
		}
	}
	
}
