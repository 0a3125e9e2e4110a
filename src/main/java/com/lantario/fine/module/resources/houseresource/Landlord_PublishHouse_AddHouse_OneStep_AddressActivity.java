/*
 * First step of adding or publishing a house: choose a building or community, a
 * province/city/district and a detailed address, then hand the HouseResource to the second-step
 * activity. An incoming houseResource triggers a detail fetch whose result replaces it and fills
 * the fields; without one an empty HouseResource is created. The search-activity result, the
 * region dialog callback and the address watcher each update houseResource and resourceStorieds
 * and then call checkContentFillInState, which enables the next button only when a building, all
 * three region parts and an address are present. The next button copies the address into both
 * objects before forwarding.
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
import android.widget.ImageView;
import android.widget.TextView;

import com.lantario.fine.R;
import com.lantario.fine.bean.CityModel;
import com.lantario.fine.bean.DistrictModel;
import com.lantario.fine.bean.HouseResource;
import com.lantario.fine.bean.HouseResourceStorieds;
import com.lantario.fine.bean.LBSInfoBean;
import com.lantario.fine.bean.ProvinceModel;
import com.lantario.fine.bean.ServiceCity;
import com.lantario.fine.common.BasicActivity;
import com.lantario.fine.common.MyApplication;
import com.lantario.fine.ui.customview.EasyLayerFrameLayout;
import com.lantario.fine.ui.customview.SelectCityAreaDialog;
import com.lantario.fine.utils.GetHouseResourceDetailsAssist;
import com.lantario.fine.utils.HttpRequestUtil;
import com.lantario.fine.utils.OwerToastShow;
import com.lantario.fine.utils.RequestFailureCode;

public class Landlord_PublishHouse_AddHouse_OneStep_AddressActivity extends
		BasicActivity implements View.OnClickListener,
		SelectCityAreaDialog.AreaSelectOnCompleteListener,
		GetHouseResourceDetailsAssist.GetHouseResourceDetailListener {

	/**
	 * Holds the incoming intent in onCreateView and is later overwritten with each outgoing
	 * intent.
	 */
	private Intent intent;
	/**
	 * From the intent, default 0; value 1 disables building selection, and 1 or 2 is forwarded to
	 * the next step as 1, anything else as 0.
	 */
	private int actionDivision;
	/**
	 * 房源详细对象，向后续流程传递
	 */
	private HouseResource houseResource;
	/**
	 * Null until a building is chosen from search or loaded with the house details, which keeps
	 * the next button disabled.
	 */
	private HouseResourceStorieds resourceStorieds;

	/**
	 * 楼盘/小区基础信息对象
	 */
	private LBSInfoBean lBSBean;

	private TextView tv_housesCity;
	private ImageView iv_delContext;
	private EditText et_housesAddress;
	private Button btn_nextStep;

	/**
	 * Sent both as the "requestCode" extra and as the startActivityForResult code, and matched in
	 * onActivityResult.
	 */
	private final int GET_HOUSENAME_RESULT_CODE = 155;

	/**
	 * 检测数据填充状况
	 */
	private void checkContentFillInState() {
		// houseResource is non-null whenever this runs, since onCreateView creates one before any
		// listener can fire.
		if (resourceStorieds != null
				&& !TextUtils.isEmpty(houseResource.getHouse_province())
				&& !TextUtils.isEmpty(houseResource.getHouse_city())
				&& !TextUtils.isEmpty(houseResource.getHouse_district())) {
			// E.g. building and region set but address empty gives the grey, unclickable button;
			// typing one character makes it green and clickable.
			if (TextUtils.isEmpty(et_housesAddress.getText())) {
				btn_nextStep.setBackgroundResource(R.color.black_a0a3a6);
				btn_nextStep.setClickable(false);
			} else {
				btn_nextStep.setClickable(true);
				btn_nextStep
						.setBackgroundResource(R.drawable.btn_public_greentoqgreen_onclickstyle);
			}
		} else {
			btn_nextStep.setBackgroundResource(R.color.black_a0a3a6);
			btn_nextStep.setClickable(false);
		}
	}

	private EasyLayerFrameLayout easyLayout_address;

	private GetHouseResourceDetailsAssist getHouseResourceDetailsAssist;

	/**
	 * 获取房源详情
	 */
	private void getHouseResourceDetail() {
		easyLayout_address.showLoadingView();
		if (getHouseResourceDetailsAssist == null) {
			getHouseResourceDetailsAssist = new GetHouseResourceDetailsAssist(
					this);
		}
		// A house id is preferred over a room id, and null, empty or "0" counts as absent; with
		// neither id no request is sent and the loading view stays.
		if (houseResource.getHouse_id() != null
				&& houseResource.getHouse_id().length() > 0
				&& !"0".equals(houseResource.getHouse_id())) {
			getHouseResourceDetailsAssist
					.getHouseResourceDetailByHouseId(houseResource
							.getHouse_id());
		} else if (houseResource.getRoom_id() != null
				&& houseResource.getRoom_id().length() > 0
				&& !"0".equals(houseResource.getRoom_id())) {
			getHouseResourceDetailsAssist
					.getHouseResourceDetailByRoomId(houseResource.getRoom_id());
		}
	}

	private HttpRequestUtil httpRequestUtil;

	private void init() {

		// init runs before an empty HouseResource is created, so the title reflects only whether
		// the intent carried one.
		if (houseResource == null) {
			((TextView) findViewById(R.id.tv_topTitle)).setText("添加房源");
		} else {
			((TextView) findViewById(R.id.tv_topTitle)).setText("发布房源");
		}

		findViewById(R.id.iv_topTitleBack).setOnClickListener(this);
		findViewById(R.id.layout_housesName).setOnClickListener(this);
		findViewById(R.id.layout_housesCity).setOnClickListener(this);

		easyLayout_address = (EasyLayerFrameLayout) findViewById(R.id.easyLayout_address);
		easyLayout_address
				.setNetWorkErrorView(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						getHouseResourceDetail();
					}
				});
		easyLayout_address
				.setGetDataErrorView(new View.OnClickListener() {

					@Override
					public void onClick(View v) {
						easyLayout_address.showLoadingView();
						getHouseResourceDetail();
					}
				});

		btn_nextStep = (Button) findViewById(R.id.btn_nextStep);
		btn_nextStep.setOnClickListener(this);
		// Starts disabled until checkContentFillInState finds all fields filled.
		btn_nextStep.setClickable(false);

		tv_housesCity = (TextView) findViewById(R.id.tv_housesCity);
		iv_delContext = (ImageView) findViewById(R.id.iv_delContext);
		iv_delContext.setOnClickListener(this);
		iv_delContext.setVisibility(View.GONE);

		et_housesAddress = (EditText) findViewById(R.id.et_housesAddress);
		et_housesAddress.addTextChangedListener(new TextWatcher() {

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
				// Emptying the field only hides the delete icon; the next-step click itself
				// rejects an empty address.
				if (!TextUtils.isEmpty(et_housesAddress.getText())) {
					iv_delContext.setVisibility(View.VISIBLE);
					checkContentFillInState();
				} else {
					iv_delContext.setVisibility(View.GONE);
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

	}

	@Override
	public void getHouseResourceDetailFail(RequestFailureCode requestFailureCode) {
		switch (requestFailureCode) {
		case NETWORK_CONNECT_FAILURE:
			easyLayout_address.showNetWorkErrorView();
			break;
		default:
			easyLayout_address.showGetDataErrorView();
			break;
		}
	}

	@Override
	public void getHouseResourceDetailSucceed(HouseResource houseResource) {
		// A null result is treated as a failed fetch.
		if (houseResource != null) {
			easyLayout_address.showNormalView();
			this.houseResource = houseResource;
			// The fetched object's storieds is used without a null check by the lines below.
			this.resourceStorieds = houseResource.getStorieds();
			((TextView) findViewById(R.id.tv_housesCity)).setText(this.houseResource
					.getHouse_province()
					+ this.houseResource.getHouse_city()
					+ this.houseResource.getHouse_district());
			((TextView) findViewById(R.id.tv_housesName)).setText(this.houseResource
					.getStorieds().getStoried_name());
			et_housesAddress.setText(this.houseResource.getStorieds()
					.getStoried_address());
			checkContentFillInState();
		} else {
			easyLayout_address.showGetDataErrorView();
			OwerToastShow.show("获取房源详情失败!");
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the building-search result is handled; other request codes are ignored.
		switch (requestCode) {
		case GET_HOUSENAME_RESULT_CODE:
			if (data != null) {

				resourceStorieds = (HouseResourceStorieds) data
						.getSerializableExtra("resourceStorieds");
				lBSBean = (LBSInfoBean) data.getSerializableExtra("lBSBean");
				ServiceCity mCity = (ServiceCity) data
						.getSerializableExtra("serviceCity");
				if (mCity != null) {
					houseResource.setServiceCity(mCity);
				}
				if (resourceStorieds != null
						&& resourceStorieds.getStoried_name() != null) {
					((TextView) findViewById(R.id.tv_housesName))
							.setText(resourceStorieds.getStoried_name());
					houseResource.setHouse_name(resourceStorieds
							.getStoried_name());
					// An address is copied only when longer than one character; otherwise the
					// stored address and the field are cleared.
					if (resourceStorieds.getStoried_address() != null
							&& resourceStorieds.getStoried_address().length() > 1) {
						et_housesAddress.setText(resourceStorieds
								.getStoried_address());
						houseResource.setHouse_address(resourceStorieds
								.getStoried_address());
					} else {
						houseResource.setHouse_address(null);
						et_housesAddress.setText("");
					}
				}
				// When the chosen building carries no region, the LBS location fills it unless
				// fromSource is 1, in which case the region is cleared and must be picked in the
				// dialog.
				if (resourceStorieds.getProvince() == null
						&& resourceStorieds.getCity() == null
						&& resourceStorieds.getDistrict() == null) {
					if (lBSBean != null
							&& resourceStorieds.getFromSource() != 1) {
						houseResource.setHouse_province(lBSBean.getProvince());
						houseResource.setHouse_city(lBSBean.getCity());
						houseResource.setHouse_district(lBSBean.getDistrict());
						tv_housesCity
								.setText(houseResource.getHouse_province()
										+ houseResource.getHouse_city()
										+ houseResource.getHouse_district());
					} else {
						tv_housesCity.setText(null);
						houseResource.setHouse_province(null);
						houseResource.setHouse_city(null);
						houseResource.setHouse_district(null);
					}
				} else {
					houseResource.setHouse_province(resourceStorieds
							.getProvince());
					houseResource.setHouse_city(resourceStorieds.getCity());
					houseResource
							.setHouse_district(resourceStorieds.getDistrict());
					tv_housesCity.setText(houseResource.getHouse_province()
							+ houseResource.getHouse_city()
							+ houseResource.getHouse_district());
				}
				checkContentFillInState();
			}
			break;
		}
	}

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.iv_topTitleBack:
			finish();
			break;
		case R.id.layout_housesName:
			intent = new Intent();
			intent.putExtra("requestCode", GET_HOUSENAME_RESULT_CODE);
			intent.setClass(this,
					Landlord_PublishHouse_SearchHousesActivity.class);
			startActivityForResult(intent, GET_HOUSENAME_RESULT_CODE);
			break;
		case R.id.layout_housesCity:
			// fromSource为1且lBSBean!=null时，所属地区不可更改，需先更改楼盘
			if (resourceStorieds != null
					&& resourceStorieds.getFromSource() == 1
					&& lBSBean != null) {
				OwerToastShow.show("更改地区需先更改楼盘!");
			} else {
				SelectCityAreaDialog selectCityAreaDialog = new SelectCityAreaDialog(
						this, houseResource.getHouse_province(),
						houseResource.getHouse_city(),
						houseResource.getHouse_district());
				selectCityAreaDialog.setAreaSelectOnCompleteListener(this);
				selectCityAreaDialog.show();
			}
			break;
		case R.id.iv_delContext:
			et_housesAddress.setText(null);
			iv_delContext.setVisibility(View.GONE);
			checkContentFillInState();
			break;
		case R.id.btn_nextStep:
			// Checks run in order: empty address, then missing building name, then all three
			// region parts null; the address is saved to both objects before the later checks.
			if (TextUtils.isEmpty(et_housesAddress.getText())) {
				OwerToastShow.show("请填写详细地址!");
			} else {
				houseResource.setHouse_address(et_housesAddress.getText()
						.toString());
				resourceStorieds.setStoried_address(et_housesAddress.getText()
						.toString());
				if (houseResource.getHouse_name() == null) {
					OwerToastShow.show("请填写楼盘或小区、村名称!");
				} else if ((houseResource.getHouse_province() == null
						&& houseResource.getHouse_city() == null && houseResource
							.getHouse_district() == null)) {
					OwerToastShow.show("请选择房源所在的地区!");
				} else {
					if (resourceStorieds != null) {
						houseResource.setStorieds(resourceStorieds);
					}
					intent = new Intent();
					intent.setClass(
							this,
							Landlord_PublishHouse_AddAndUpdateHouse_TwoStep_AddDetails_MainActivity.class);
					// Incoming 1 or 2 both map to 1 for the next step, any other value to 0.
					if (actionDivision == 1 || actionDivision == 2) {
						intent.putExtra("actionDivision", 1);
					} else {
						intent.putExtra("actionDivision", 0);
					}
					intent.putExtra("houseResource", houseResource);
					startActivity(intent);
				}
			}
			break;
		}
	}

	@Override
	public void onCreateView(Bundle arg0) {
		setContentView(R.layout.activity_landlord_publishhouse_addhouse_onestep_address);

		intent = getIntent();
		houseResource = (HouseResource) intent
				.getSerializableExtra("houseResource");
		actionDivision = intent.getIntExtra("actionDivision", 0);
		// Registered in the shared activity list; onDestroy removes it by its local class name.
		MyApplication.activityListManage.add(this);

		init();
		if (houseResource == null) {
			houseResource = new HouseResource();
		} else {
			getHouseResourceDetail();
		}

		// Value 1 locks the building row so only the region and address can change.
		if (actionDivision == 1) {
			findViewById(R.id.layout_housesName).setEnabled(false);
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		MyApplication
				.finishActivityWithClassName(getLocalClassName());
	}

	@Override
	public void selectAreaComplete(ProvinceModel p, CityModel c, DistrictModel d) {
		// The dialog's names always go into houseResource and, when a building is set, into
		// resourceStorieds as well.
		houseResource.setHouse_province(p.getName());
		houseResource.setHouse_city(c.getName());
		houseResource.setHouse_district(d.getName());
		if (resourceStorieds != null) {
			String oldCity = resourceStorieds.getCity();
			resourceStorieds.setProvince(p.getName());
			resourceStorieds.setCity(c.getName());
			resourceStorieds.setDistrict(d.getName());
			// 判断更改城市后是否需要更改经纬度，同城市内跨区时不更改
			if (oldCity != null && !c.getName().contains(oldCity)) {
				resourceStorieds.setStoried_position_x("0");
				resourceStorieds.setStoried_position_y("0");
			}
		}
		((TextView) findViewById(R.id.tv_housesCity)).setText(houseResource
				.getHouse_province()
				+ houseResource.getHouse_city()
				+ houseResource.getHouse_district());
		checkContentFillInState();
	}
}
