/*
 * Fetches rental house or room details from the server by HTTP POST and turns the JSON reply into
 * a HouseResource that it passes to a listener. Callers start a lookup by house id, by room id or
 * by order id, or start the combined lookup, which loads the room by order id and then the house
 * by house id. Replies from both endpoints come back to requestSucceedResult, which routes them by
 * request URL and by the ids that the public methods stored in instance fields. In the combined
 * lookup the room parser sends the house request itself, and the house reply is merged into the
 * shared hr object.
 */
package com.lantario.fine.utils;

import android.app.Activity;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;
import android.util.Log;

import com.lantario.fine.bean.HouseResouce_PublishService;
import com.lantario.fine.bean.HouseResource;
import com.lantario.fine.bean.HouseResourceStorieds;
import com.lantario.fine.bean.Room_ChargeItem;
import com.lantario.fine.bean.Room_Configure;
import com.lantario.fine.config.ConfigUtils;
import com.lantario.fine.http.NetUrlUtils;
import com.lantario.fine.module.resources.entity.PictureType;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Each instance serves one listener and keeps the ids of its latest lookup in fields. Reusing an
 * instance for a different kind of lookup therefore changes how later replies are routed: after a
 * combined lookup, houseId and orderId stay set, so any later getRoomInfo reply takes the combined
 * branch.
 */
public class GetHouseResourceDetailsAssist implements HttpRequestUtil.HttpRequestResultInterface {

	/**
	 * Built with this object as its result callback, so each request it submits reports back to
	 * requestSucceedResult or requestFailureMessage.
	 */
	private HttpRequestUtil httpRequestUtil = new HttpRequestUtil(this);

	/**
	 * Results arrive only through these two callbacks. In the combined lookup the success callback
	 * can fire once for each reply, so receivers should not expect a single call.
	 */
	public interface GetHouseResourceDetailListener {
		public void getHouseResourceDetailSucceed(HouseResource hr);
		public void getHouseResourceDetailFail(RequestFailureCode code);
	}
	/**
	 * May be null. Every notification checks for null first, so a null listener just drops the
	 * results.
	 */
	private GetHouseResourceDetailListener impl;

	public GetHouseResourceDetailsAssist(GetHouseResourceDetailListener impl) {
		this.impl = impl;
	}
	
	/**
	 * Handles transport failures from either endpoint. The error hint is shown before the listener
	 * is told, and the failure code is passed on unchanged.
	 */
	@Override
	public void requestFailureMessage(String requestUrl, RequestFailureCode code) {
		BasicUtil.showRequestErrorHintMessage(code);
		if (impl != null) {
			impl.getHouseResourceDetailFail(code);
		}
	}
	
	/**
	 * Only getHouseResourceInfoHouseIdAndRoomId sets this. A value that is not empty and not "0",
	 * together with a valid orderId, switches reply handling to the combined room-plus-house path.
	 */
	private String houseId;
	/**
	 * Set by both order-based entry points before their argument is checked, so a rejected value
	 * such as "0" is still stored.
	 */
	private String orderId;
	/**
	 * Stored before validation in getHouseResourceDetailByRoomId. When not empty, it makes a
	 * non-combined getRoomInfo reply go to the room-id parser instead of the order-id parser, even
	 * if an orderId is also set.
	 */
	private String roomId;

	@Override
	public void requestSucceedResult(String requestUrl, String jsonResult) {

		// Any server code other than 2000 is a failure: the server's message is shown as a toast
		// and the listener gets OTHER_ERROR. The listener is cast to Activity for this call, so it
		// is expected to be an Activity.
		if (JsonUtil.getRequestCode((Activity) impl, jsonResult) != 2000) {
			OwerToastShow.show(JsonUtil.getRequestMessageHint(jsonResult));
			if (impl != null) {
				impl.getHouseResourceDetailFail(RequestFailureCode.OTHER_ERROR);
			}
			return;
		}

		// Combined path. For example, houseId "12" and orderId "34" pass every test here. If
		// either id is empty or "0", the reply falls through to the single-lookup branches below.
		if (!TextUtils.isEmpty(orderId) && !TextUtils.isEmpty(houseId) && (!"0".equals(orderId)) && (!"0".equals(houseId))) {
			// The room reply replaces the shared hr. The parser sends the house-info request only
			// after all its required fields have parsed, so a room parse that fails never starts
			// the second request.
			if (requestUrl.contains("/House/getRoomInfo.html")) {
				hr = getHouseResourceDetailByOrderIdFromJson(jsonResult);
				if (hr == null) {
					if (impl != null) {
						impl.getHouseResourceDetailFail(RequestFailureCode.OTHER_ERROR);
					}
					return;
				}
			}
			// If the room parse failed, hr is null and the house-info response is ignored. A
			// failed room parse is reported to the listener as a failure.
			if (requestUrl.contains("/Publish/info.html") && hr != null) {
				// Parses into a throwaway object first because the parser fills its target field
				// by field. A reply that failed halfway would otherwise leave hr partly
				// overwritten before the failure was noticed.
				if (getHouseResourceByHouseIdFromJson(new HouseResource(), jsonResult) == null) {
					if (impl != null) {
						impl.getHouseResourceDetailFail(RequestFailureCode.OTHER_ERROR);
					}
					return;
				}
				// Second parse into hr. Fields that both replies carry are overwritten: name,
				// number, price, area, room counts, building info, config and charge lists, and
				// pictures when the house reply has any. Order, tenant and partner fields from the
				// room reply are kept.
				hr = getHouseResourceByHouseIdFromJson(hr, jsonResult);
			}
			// Also reached right after the room reply, so the listener first gets hr with room
			// data only and later gets it again with the house data merged in.
			if (impl != null) {
				impl.getHouseResourceDetailSucceed(hr);
			}
			return;
		}
		
		// Single room lookup. roomId takes precedence over orderId. If neither is set, the
		// listener still receives success, but with null.
		if (requestUrl.contains("/House/getRoomInfo.html")) {
			HouseResource houseResource = null;
			if (!TextUtils.isEmpty(roomId)) {
				houseResource = JsonUtil.getHouseResourceByRoomIdFromJson(jsonResult);
			}
			else if (!TextUtils.isEmpty(orderId)) { 
				houseResource = JsonUtil.getHouseResourceByOrderIdFromJson(jsonResult);
			}
			if (impl != null) {
				impl.getHouseResourceDetailSucceed(houseResource);
			}
			return;
		}
		
		// Single house lookup, reached when getHouseResourceDetailByHouseId was called directly,
		// because that method does not set houseId. The whole parse is left to JsonUtil.
		if (requestUrl.contains("/Publish/info.html")) {
			HouseResource houseResource = JsonUtil.getHouseResourceByHouseIdFromJson(jsonResult);
			if (impl != null) {
				impl.getHouseResourceDetailSucceed(houseResource);
			}
			return;
		}
	}

	/**
	 * Shared between the two replies of the combined lookup. Each room reply replaces it, and it
	 * keeps its value across later calls on the same instance.
	 */
	private HouseResource hr = null;
	/**
	 * Reads the order-based room reply under service_extra into a new HouseResource and then
	 * starts the house-info request for the stored houseId. Returns null if any required key is
	 * missing or has the wrong type, and in that case no house request is sent.
	 */
	private HouseResource getHouseResourceDetailByOrderIdFromJson(String jsonResult) {
		HouseResource houseResource = null;
		try {
			
			Log.e("哈哈", "requestSucceedResult: 12333");
			
			houseResource = new HouseResource();
			JSONObject jsonObject = new JSONObject(jsonResult);
			JSONObject jsonObjectExtra = jsonObject.getJSONObject("service_extra");
			// Keys read with getString or getInt are required, and a missing one throws into the
			// outer catch. Keys read through JsonUtil.getSelectStateTryCatchReturnString are
			// optional and default to null.
			houseResource.setRoom_id(jsonObjectExtra.getString("room_id"));
			houseResource.setOrder_id(JsonUtil.getSelectStateTryCatchReturnString(jsonObjectExtra, "order_id", null));
			houseResource.setPartner_id(JsonUtil.getSelectStateTryCatchReturnString(jsonObjectExtra, "partner_id", null));
			houseResource.setPartner_name(JsonUtil.getSelectStateTryCatchReturnString(jsonObjectExtra, "partner_name", null));
			houseResource.setPartner_manage_status(jsonObjectExtra.getInt("partner_manage_status"));
			houseResource.setHouse_name(jsonObjectExtra.getString("storied_name"));
			houseResource.setHouse_number(jsonObjectExtra.getString("room_sn"));
			houseResource.setHouse_hall_num(jsonObjectExtra.getInt("room_hall_num"));
			houseResource.setHouse_room_num(jsonObjectExtra.getInt("room_num"));
			houseResource.setHouse_toilet_num(jsonObjectExtra.getInt("room_toilet_num"));
			houseResource.setHouse_decoration(jsonObjectExtra.getInt("room_fit"));
			houseResource.setHouse_face(jsonObjectExtra.getInt("room_face"));
			houseResource.setEnd_time(jsonObjectExtra.getString("end_time"));
			houseResource.setStart_time(jsonObjectExtra.getString("start_time"));
			// pay_num and fledge_num arrive as strings and are converted here. "3" becomes 3,
			// while "" or "abc" throws NumberFormatException, which makes the whole method return
			// null.
			houseResource.setHouse_pay_num(Integer.parseInt(jsonObjectExtra.getString("pay_num")));
			houseResource.setHouse_fledge_num(Integer.parseInt(jsonObjectExtra.getString("fledge_num")));
			houseResource.setHouse_price(jsonObjectExtra.getInt("rent_money"));
			houseResource.setHouse_area(jsonObjectExtra.getString("room_area"));
			houseResource.setTenant_name(JsonUtil.getSelectStateTryCatchReturnString(jsonObjectExtra, "tenant_name", null));
			houseResource.setTenant_phone(JsonUtil.getSelectStateTryCatchReturnString(jsonObjectExtra, "tenant_phone", null));
			houseResource.setTenant_id(jsonObjectExtra.getString("tenant_id"));
			houseResource.setTenantHeadPic(jsonObjectExtra.getString("tenant_avatar"));
			houseResource.setOrder_action(jsonObjectExtra.getString("order_action"));
			houseResource.setPeriod_id(jsonObjectExtra.getString("period_id"));
			
			// The building block has its own try, so a problem here leaves storieds unset without
			// failing the room parse.
			try {
				HouseResourceStorieds storeied = new HouseResourceStorieds();
				storeied.setStoried_id(JsonUtil.getSelectStateTryCatchReturnString(jsonObjectExtra, "storied_id", null));
				storeied.setStoried_name(JsonUtil.getSelectStateTryCatchReturnString(jsonObjectExtra, "storied_name", null));
				storeied.setProvince(JsonUtil.getSelectStateTryCatchReturnString(jsonObjectExtra, "storied_province", null));
				storeied.setCity(JsonUtil.getSelectStateTryCatchReturnString(jsonObjectExtra, "storied_city", null));
				storeied.setDistrict(JsonUtil.getSelectStateTryCatchReturnString(jsonObjectExtra, "storied_district", null));
				storeied.setStoried_position_x(JsonUtil.getSelectStateTryCatchReturnString(jsonObjectExtra, "storied_position_x", null));
				storeied.setStoried_position_y(JsonUtil.getSelectStateTryCatchReturnString(jsonObjectExtra, "storied_position_y", null));
				storeied.setStoried_address(JsonUtil.getSelectStateTryCatchReturnString(jsonObjectExtra, "storied_address", null));
				houseResource.setStorieds(storeied);
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Builds exactly 20 config entries in a fixed order, each defaulting to 0 when its key
			// is absent. The roomConfig object itself is required, and without it the parse fails.
			ArrayList<Room_Configure> room_configures = new ArrayList<Room_Configure>();
			JSONObject roomConfigItem = jsonObjectExtra.getJSONObject("roomConfig");
			room_configures.add(new Room_Configure("config_bed", "床", JsonUtil.getSelectStateTryCatchReturnInt(roomConfigItem, "config_bed", 0)));
			room_configures.add(new Room_Configure("config_wardrobe", "衣柜", JsonUtil.getSelectStateTryCatchReturnInt(roomConfigItem, "config_wardrobe", 0)));
			room_configures.add(new Room_Configure("config_water_heater", "热水器", JsonUtil.getSelectStateTryCatchReturnInt(roomConfigItem, "config_water_heater", 0)));
			room_configures.add(new Room_Configure("config_washing_machine", "洗衣机", JsonUtil.getSelectStateTryCatchReturnInt(roomConfigItem, "config_washing_machine", 0)));
			room_configures.add(new Room_Configure("config_desk", "书桌", JsonUtil.getSelectStateTryCatchReturnInt(roomConfigItem, "config_desk", 0)));
			room_configures.add(new Room_Configure("config_chair", "椅子", JsonUtil.getSelectStateTryCatchReturnInt(roomConfigItem, "config_chair", 0)));
			room_configures.add(new Room_Configure("config_air_conditioning", "空调", JsonUtil.getSelectStateTryCatchReturnInt(roomConfigItem, "config_air_conditioning", 0)));
			room_configures.add(new Room_Configure("config_icebox", "电冰箱", JsonUtil.getSelectStateTryCatchReturnInt(roomConfigItem, "config_icebox", 0)));
			room_configures.add(new Room_Configure("config_microwave_oven", "微波炉", JsonUtil.getSelectStateTryCatchReturnInt(roomConfigItem, "config_microwave_oven", 0)));
			room_configures.add(new Room_Configure("config_wifi", "网络", JsonUtil.getSelectStateTryCatchReturnInt(roomConfigItem, "config_wifi", 0)));
			room_configures.add(new Room_Configure("config_tv", "电视", JsonUtil.getSelectStateTryCatchReturnInt(roomConfigItem, "config_tv", 0)));
			room_configures.add(new Room_Configure("config_sofa", "沙发", JsonUtil.getSelectStateTryCatchReturnInt(roomConfigItem, "config_sofa", 0)));
			room_configures.add(new Room_Configure("config_stove", "燃气灶", JsonUtil.getSelectStateTryCatchReturnInt(roomConfigItem, "config_stove", 0)));
			room_configures.add(new Room_Configure("config_dinner", "餐桌", JsonUtil.getSelectStateTryCatchReturnInt(roomConfigItem, "config_dinner", 0)));
			room_configures.add(new Room_Configure("config_cabinet", "橱柜", JsonUtil.getSelectStateTryCatchReturnInt(roomConfigItem, "config_cabinet", 0)));
			room_configures.add(new Room_Configure("config_smoke", "油烟机", JsonUtil.getSelectStateTryCatchReturnInt(roomConfigItem, "config_smoke", 0)));
			room_configures.add(new Room_Configure("config_heating", "暖气", JsonUtil.getSelectStateTryCatchReturnInt(roomConfigItem, "config_heating", 0)));
			room_configures.add(new Room_Configure("config_induction_cooker", "电磁炉", JsonUtil.getSelectStateTryCatchReturnInt(roomConfigItem, "config_induction_cooker", 0)));
			room_configures.add(new Room_Configure("config_furniture", "家具", JsonUtil.getSelectStateTryCatchReturnInt(roomConfigItem, "config_furniture", 0)));
			room_configures.add(new Room_Configure("config_fuel", "燃气", JsonUtil.getSelectStateTryCatchReturnInt(roomConfigItem, "config_fuel", 0)));
			houseResource.setInfo_config_item(room_configures);

			// Exactly 10 charge entries, each defaulting to 0. The roomToll object is required,
			// just as roomConfig is.
			ArrayList<Room_ChargeItem> room_ChargeItems = new ArrayList<Room_ChargeItem>();
			JSONObject jsonObjectTollItem = jsonObjectExtra.getJSONObject("roomToll");
			room_ChargeItems.add(new Room_ChargeItem("toll_waterrate", "水费", JsonUtil.getSelectStateTryCatchReturnInt(jsonObjectTollItem, "toll_waterrate", 0)));
			room_ChargeItems.add(new Room_ChargeItem("toll_powerrate", "电费", JsonUtil.getSelectStateTryCatchReturnInt(jsonObjectTollItem, "toll_powerrate", 0)));
			room_ChargeItems.add(new Room_ChargeItem("toll_property", "物业费", JsonUtil.getSelectStateTryCatchReturnInt(jsonObjectTollItem, "toll_property", 0)));
			room_ChargeItems.add(new Room_ChargeItem("toll_health", "卫生费", JsonUtil.getSelectStateTryCatchReturnInt(jsonObjectTollItem, "toll_health", 0)));
			room_ChargeItems.add(new Room_ChargeItem("toll_parking", "车位费", JsonUtil.getSelectStateTryCatchReturnInt(jsonObjectTollItem, "toll_parking", 0)));
			room_ChargeItems.add(new Room_ChargeItem("toll_network", "宽带费", JsonUtil.getSelectStateTryCatchReturnInt(jsonObjectTollItem, "toll_network", 0)));
			room_ChargeItems.add(new Room_ChargeItem("toll_tv", "电视费", JsonUtil.getSelectStateTryCatchReturnInt(jsonObjectTollItem, "toll_tv", 0)));
			room_ChargeItems.add(new Room_ChargeItem("toll_ac", "空调费", JsonUtil.getSelectStateTryCatchReturnInt(jsonObjectTollItem, "toll_ac", 0)));
			room_ChargeItems.add(new Room_ChargeItem("toll_heating", "供暖费", JsonUtil.getSelectStateTryCatchReturnInt(jsonObjectTollItem, "toll_heating", 0)));
			room_ChargeItems.add(new Room_ChargeItem("toll_gas", "燃气费", JsonUtil.getSelectStateTryCatchReturnInt(jsonObjectTollItem, "toll_gas", 0)));
			houseResource.setInfo_fixed_item(room_ChargeItems);

			// Pictures are optional. A missing or empty pic array leaves the picture list unset.
			// picture_path_view fills both the display path and the absolute path, and
			// picture_path fills the relative one.
			try {
				JSONArray jsonArray = jsonObjectExtra.getJSONArray("pic");
				if (jsonArray != null && jsonArray.length() > 0) {
					ArrayList<PictureType> pictureTypes = new ArrayList<PictureType>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject picJson = jsonArray.getJSONObject(i);
						PictureType pictureType = new PictureType();
						pictureType.setPicture_path(picJson.getString("picture_path_view"));
						pictureType.setImgPath_dbAbsolute(picJson.getString("picture_path_view"));
						pictureType.setImgPath_dbRelative(picJson.getString("picture_path"));
						pictureTypes.add(pictureType);
					}
					houseResource.setPicList(pictureTypes);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}

			// Chains the second request from inside the parser, using the houseId saved by
			// getHouseResourceInfoHouseIdAndRoomId. This line runs only when every required field
			// above has parsed.
			getHouseResourceDetailByHouseId(houseId);

			
		} catch (Exception e) {
			// Any failure not caught by an inner try discards the whole object, so the caller sees
			// null, never a partly filled room.
			e.printStackTrace();
			houseResource = null;
		}

		return houseResource;
	}

	/**
	 * Fills the given HouseResource from the house-info reply and returns that same object, or
	 * null on failure. It writes into the argument as it goes, so a failure can leave the argument
	 * partly modified.
	 */
	private HouseResource getHouseResourceByHouseIdFromJson(HouseResource houseResource, String jsonResult) {

		try {
			JSONObject jsonObject = new JSONObject(jsonResult);
			JSONObject jsonObjectExtra = jsonObject.getJSONObject("service_extra");
			
			// All of these keys are required. A missing one, or a number that cannot be read as an
			// int, aborts the parse.
			houseResource.setHouse_id(jsonObjectExtra.getString("house_id"));
			houseResource.setStoried_id(jsonObjectExtra.getString("storied_id"));
			houseResource.setRoom_id(jsonObjectExtra.getString("room_id"));
			houseResource.setHouse_name(jsonObjectExtra.getString("house_name"));
			houseResource.setHouse_address(jsonObjectExtra.getString("house_address"));
			houseResource.setHouse_number(jsonObjectExtra.getString("house_number"));
			houseResource.setHouse_price(jsonObjectExtra.getInt("house_price"));
			houseResource.setHouse_area(jsonObjectExtra.getString("house_area"));
			houseResource.setHouse_hall_num(jsonObjectExtra.getInt("house_hall_num"));
			houseResource.setHouse_room_num(jsonObjectExtra.getInt("house_room_num"));
			houseResource.setHouse_toilet_num(jsonObjectExtra.getInt("house_toilet_num"));
			houseResource.setHouse_face(jsonObjectExtra.getInt("house_face"));
			houseResource.setHouse_decoration(jsonObjectExtra.getInt("house_decoration"));
			houseResource.setHouse_fledge_num(jsonObjectExtra.getInt("house_fledge_num"));
			houseResource.setHouse_pay_num(jsonObjectExtra.getInt("house_pay_num"));
			houseResource.setHouse_province(jsonObjectExtra.getString("house_province"));
			houseResource.setHouse_city(jsonObjectExtra.getString("house_city"));
			houseResource.setHouse_district(jsonObjectExtra.getString("house_district"));
			houseResource.setHouse_checkin_time(jsonObjectExtra.getString("house_checkin_time"));
			// house_source_tag and house_entire_rent are strings converted with Integer.parseInt.
			// A non-numeric value such as "" aborts the parse.
			houseResource.setHouse_source_tag(Integer.parseInt(jsonObjectExtra.getString("house_source_tag")));
			houseResource.setHouse_price_unit(jsonObjectExtra.getString("house_price_unit"));
			houseResource.setHouse_entire_rent(Integer.parseInt(jsonObjectExtra.getString("house_entire_rent")));
			houseResource.setHouse_heating_type(jsonObjectExtra.getString("house_heating_type"));
			houseResource.setHouse_pay_type(jsonObjectExtra.getString("house_pay_type"));
			houseResource.setHouse_is_del(jsonObjectExtra.getString("house_is_del"));
			houseResource.setRent_house_status(jsonObjectExtra.getString("house_rent_status"));
			houseResource.setHaveOrder(JsonUtil.getSelectStateTryCatchReturnInt(jsonObjectExtra, "haveOrder", 0));
			// hgy_number is optional. If it is absent, the field is left as it was, and in a merge
			// into hr that is the room-reply value.
			try {
				houseResource.setHgy_number(jsonObjectExtra.getString("hgy_number"));
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			MLogUtils.e("啦啦啦啦啦绿", "88888sss");
			
			houseResource.setHouse_floor(jsonObjectExtra.getString("house_floor"));
			houseResource.setHouse_floor_total(jsonObjectExtra.getString("house_floor_total"));
			houseResource.setHouse_min_month(jsonObjectExtra.getString("house_min_month"));
			houseResource.setHouse_contact_person(jsonObjectExtra.getString("house_contact_person"));
			houseResource.setHouse_contact_phone(jsonObjectExtra.getString("house_contact_phone"));
			houseResource.setHouse_update_time(jsonObjectExtra.getString("house_update_time"));
			houseResource.setHouse_auth_status(jsonObjectExtra.getInt("house_auth_status"));
			
			
			// Builds the building info from the house_* keys, using house_map_x and house_map_y as
			// the position. It replaces any building info set by the room reply.
			HouseResourceStorieds houseResourceStorieds = new HouseResourceStorieds();
			houseResourceStorieds.setStoried_name(jsonObjectExtra.getString("house_name"));
			houseResourceStorieds.setProvince(jsonObjectExtra.getString("house_province"));
			houseResourceStorieds.setCity(jsonObjectExtra.getString("house_city"));
			houseResourceStorieds.setDistrict(jsonObjectExtra.getString("house_district"));
			houseResourceStorieds.setStoried_position_x(jsonObjectExtra.getString("house_map_x"));
			houseResourceStorieds.setStoried_position_y(jsonObjectExtra.getString("house_map_y"));
			houseResourceStorieds.setStoried_address(jsonObjectExtra.getString("house_address"));
			
			houseResource.setStorieds(houseResourceStorieds);

			// The same 20 config entries as the room parser, but here each key is required. The
			// one exception is config_induction_cooker, handled below.
			ArrayList<Room_Configure> room_configures = new ArrayList<Room_Configure>();
			JSONObject itemJson = jsonObjectExtra.getJSONObject("info_config_item");
			room_configures.add(new Room_Configure("config_bed", "床", itemJson.getInt("config_bed")));
			room_configures.add(new Room_Configure("config_wardrobe", "衣柜", itemJson.getInt("config_wardrobe")));
			room_configures.add(new Room_Configure("config_water_heater", "热水器", itemJson.getInt("config_water_heater")));
			room_configures.add(new Room_Configure("config_washing_machine", "洗衣机", itemJson.getInt("config_washing_machine")));
			room_configures.add(new Room_Configure("config_desk", "书桌", itemJson.getInt("config_desk")));
			room_configures.add(new Room_Configure("config_chair", "椅子", itemJson.getInt("config_chair")));
			room_configures.add(new Room_Configure("config_air_conditioning", "空调", itemJson.getInt("config_air_conditioning")));
			room_configures.add(new Room_Configure("config_icebox", "电冰箱", itemJson.getInt("config_icebox")));
			room_configures.add(new Room_Configure("config_microwave_oven", "微波炉", itemJson.getInt("config_microwave_oven")));
			room_configures.add(new Room_Configure("config_wifi", "网络", itemJson.getInt("config_wifi")));
			room_configures.add(new Room_Configure("config_tv", "电视", itemJson.getInt("config_tv")));
			room_configures.add(new Room_Configure("config_sofa", "沙发", itemJson.getInt("config_sofa")));
			room_configures.add(new Room_Configure("config_stove", "燃气灶", itemJson.getInt("config_stove")));
			room_configures.add(new Room_Configure("config_dinner", "餐桌", itemJson.getInt("config_dinner")));
			room_configures.add(new Room_Configure("config_cabinet", "橱柜", itemJson.getInt("config_cabinet")));
			room_configures.add(new Room_Configure("config_smoke", "油烟机", itemJson.getInt("config_smoke")));
			room_configures.add(new Room_Configure("config_heating", "暖气", itemJson.getInt("config_heating")));
			// Optional entry that defaults to 0 when absent, so replies without it still parse.
			int config_induction_cooker = 0;
			try {
				config_induction_cooker = itemJson.getInt("config_induction_cooker");
			} catch (Exception e) {
				e.printStackTrace();
			}
			room_configures.add(new Room_Configure("config_induction_cooker", "电磁炉", config_induction_cooker));
			room_configures.add(new Room_Configure("config_furniture", "家具", itemJson.getInt("config_furniture")));
			room_configures.add(new Room_Configure("config_fuel", "燃气", itemJson.getInt("config_fuel")));
			houseResource.setInfo_config_item(room_configures);

			// All 10 charge keys are required here, unlike in the room parser.
			ArrayList<Room_ChargeItem> room_ChargeItems = new ArrayList<Room_ChargeItem>();
			JSONObject itemChargeJson = jsonObjectExtra.getJSONObject("info_fixed_item");
			room_ChargeItems.add(new Room_ChargeItem("toll_waterrate", "水费", itemChargeJson.getInt("toll_waterrate")));
			room_ChargeItems.add(new Room_ChargeItem("toll_powerrate", "电费", itemChargeJson.getInt("toll_powerrate")));
			room_ChargeItems.add(new Room_ChargeItem("toll_property", "物业费", itemChargeJson.getInt("toll_property")));
			room_ChargeItems.add(new Room_ChargeItem("toll_health", "卫生费", itemChargeJson.getInt("toll_health")));
			room_ChargeItems.add(new Room_ChargeItem("toll_parking", "车位费", itemChargeJson.getInt("toll_parking")));
			room_ChargeItems.add(new Room_ChargeItem("toll_network", "宽带费", itemChargeJson.getInt("toll_network")));
			room_ChargeItems.add(new Room_ChargeItem("toll_tv", "电视费", itemChargeJson.getInt("toll_tv")));
			room_ChargeItems.add(new Room_ChargeItem("toll_ac", "空调费", itemChargeJson.getInt("toll_ac")));
			room_ChargeItems.add(new Room_ChargeItem("toll_heating", "供暖费", itemChargeJson.getInt("toll_heating")));
			room_ChargeItems.add(new Room_ChargeItem("toll_gas", "燃气费", itemChargeJson.getInt("toll_gas")));
			houseResource.setInfo_fixed_item(room_ChargeItems);
			
			
			// The service array is required. Each string in it becomes one service already marked
			// as selected, and an empty array gives an empty list rather than null.
			JSONArray jsonArrayService = jsonObjectExtra.getJSONArray("info_service_item");
			List<HouseResouce_PublishService>listResouce_PublishServices = new ArrayList<HouseResouce_PublishService>();
			if (jsonArrayService != null && jsonArrayService.length() > 0) {
				for (int i = 0; i < jsonArrayService.length(); i++) {
					HouseResouce_PublishService houseResouce_PublishService = new HouseResouce_PublishService();
					houseResouce_PublishService.setServiceName(jsonArrayService.getString(i));
					houseResouce_PublishService.setIsSeled(true);
					listResouce_PublishServices.add(houseResouce_PublishService);
				}
			}
			houseResource.setServiceList(listResouce_PublishServices);
			
			// Same picture handling as in the room parser. The list is replaced only when the
			// reply has a non-empty pic array.
			try {
				JSONArray jsonArray = jsonObjectExtra.getJSONArray("pic");
				if (jsonArray != null && jsonArray.length() > 0) {
					ArrayList<PictureType> pictureTypes = new ArrayList<PictureType>();
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject picJson = jsonArray.getJSONObject(i);
						PictureType pictureType = new PictureType();
						pictureType.setPicture_path(picJson.getString("picture_path_view"));
						pictureType.setImgPath_dbAbsolute(picJson.getString("picture_path_view"));
						pictureType.setImgPath_dbRelative(picJson.getString("picture_path"));
						pictureTypes.add(pictureType);
					}
					houseResource.setPicList(pictureTypes);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			houseResource = null;
		}
		
		return houseResource;
	}

	/**
	 * Single house lookup. An id that is null, empty or "0" is reported straight away as
	 * REQUEST_PARAMES_ERROR, and no request is sent. The combined path also calls this to start
	 * its second request.
	 */
	public void getHouseResourceDetailByHouseId(String hid) {

		if (hid == null || hid.length() == 0 || "0".equals(hid)) {
			if (impl != null) {
				impl.getHouseResourceDetailFail(RequestFailureCode.REQUEST_PARAMES_ERROR);
			}
			return;
		}

		// The access token and the id are the only POST parameters. The reply arrives later in
		// requestSucceedResult under the /Publish/info.html URL.
		ArrayMap<String, Object> tempMap = new ArrayMap<String, Object>();
		tempMap.put("access_token", ConfigUtils.getAccess_token());
		tempMap.put("house_id", hid);
		httpRequestUtil.submitHttpRequest_PostRequest(NetUrlUtils.setUrl("/Publish/info.html"), tempMap);
	}

	/**
	 * Single room lookup on /House/getRoomInfo.html. Validation matches the house lookup, but
	 * roomId is stored first, which decides which parser reads the reply.
	 */
	public void getHouseResourceDetailByRoomId(String rid) {
		this.roomId = rid;
		
		if (rid == null || rid.length() == 0 || "0".equals(rid)) {
			if (impl != null) {
				impl.getHouseResourceDetailFail(RequestFailureCode.REQUEST_PARAMES_ERROR);
			}
			return;
		}

		ArrayMap<String, Object> tempMap = new ArrayMap<String, Object>();
		tempMap.put("access_token", ConfigUtils.getAccess_token());
		if (rid != null) {
			tempMap.put("room_id", rid);
		}
		httpRequestUtil.submitHttpRequest_PostRequest(NetUrlUtils.setUrl("/House/getRoomInfo.html"), tempMap);
	}

	/**
	 * Order lookup on the same getRoomInfo endpoint as the room lookup. The reply is read by the
	 * order parser only when roomId is empty. If houseId is also set, it goes to the combined
	 * parser.
	 */
	public void getHouseResourceHasRentDetailsByOrderId(String orid) {
		this.orderId = orid;
		if (orid == null || orid.length() == 0 || "0".equals(orid)) {
			if (impl != null) {
				impl.getHouseResourceDetailFail(RequestFailureCode.REQUEST_PARAMES_ERROR);
			}
			return;
		}

		ArrayMap<String, Object> tempMap = new ArrayMap<String, Object>();
		tempMap.put("access_token", ConfigUtils.getAccess_token());
		if (orid != null) {
			tempMap.put("order_id", orid);
		}
		httpRequestUtil.submitHttpRequest_PostRequest(NetUrlUtils.setUrl("/House/getRoomInfo.html"), tempMap);
	}
	
	/**
	 * Starts the combined lookup: the room by order id, then the house by house id. The second
	 * argument is used as an order id.
	 */
	public void getHouseResourceInfoHouseIdAndRoomId(String hid,String oid) {
		this.houseId = hid;
		this.orderId = oid;
		// Returns without telling the listener when houseId is empty or "0", or when orderId is
		// "0". A null or empty orderId still goes on and is reported as REQUEST_PARAMES_ERROR by
		// the order lookup.
		if (TextUtils.isEmpty(houseId) || "0".equals(houseId) ||
				"0".equals(orderId)) {
			return;
		}
		// With both ids stored, the reply to this request takes the combined branch in
		// requestSucceedResult.
		getHouseResourceHasRentDetailsByOrderId(orderId);
	}

}
