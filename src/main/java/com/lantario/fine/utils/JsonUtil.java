/*
 * Turns server JSON replies into HouseResource entities and turns picture lists into JSON request
 * strings. It also reads a reply's status code and message. Every parser expects its data under a
 * top-level "service_extra" object. A missing required key or an unparseable number sends control
 * to the outer catch, which returns null, while nested try blocks and the getSelectStateTryCatch
 * helpers let optional keys fall back to defaults. The three HouseResource parsers read different
 * key names for similar fields (room_*, rent_money, house_*), so each parser must be given the
 * kind of reply it reads. logWriteToFile writes a string to a fixed file on external storage.
 */
package com.lantario.fine.utils;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import com.lantario.fine.bean.HouseResouce_PublishService;
import com.lantario.fine.bean.HouseResource;
import com.lantario.fine.bean.HouseResourceStorieds;
import com.lantario.fine.bean.Room_ChargeItem;
import com.lantario.fine.bean.Room_Configure;
import com.lantario.fine.module.resources.entity.PictureType;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Holds no state; every method is static, so calls can be made in any order and from any caller.
 */
public class JsonUtil {
	/**
	 * 将图片列表拼成新增订单所需的json数组字符串，列表为空时返回null
	 */
	public static String getFillRentAddOrderJsonStrFromPictureTypeList(ArrayList<PictureType> list){
		// A null list and an empty list both return null rather than "[]", so callers must handle
		// a null JSON string.
		if(list==null||list.isEmpty()){
			return null;
		}
		StringBuffer sb=new StringBuffer();
		sb.append("[");
		for(PictureType pt:list){
			// Each element becomes an object with quoted string fields and ends with "},", so the
			// last element leaves a trailing comma.
			sb.append("{\"image_name\":\""+pt.getImgName_db()+"\",");
			sb.append("\"image_dir\":\""+pt.getImgPath_dbRelative()+"\"},");
		}
		// For one picture named a in dir b, the buffer ends as ..."image_dir":"b"},]. Dropping the
		// last two characters removes ",]", and the closing bracket is added back, giving
		// [{"image_name":"a","image_dir":"b"}]. This only works because the guard above ensures at
		// least one element.
		sb.append("]");
		//去掉末尾多余的逗号
		return sb.substring(0, sb.length()-2)+"]";
	}
	
	/**
	 * 将图片列表拼成修改订单所需的json数组字符串，列表为空时返回null
	 */
	public static String getFillRentUpdateOrderJsonStrFromPictureTypeList(ArrayList<PictureType> list){
		if(list==null||list.isEmpty()){
			return null;
		}
		StringBuffer sb=new StringBuffer();
		sb.append("[");
		for(PictureType pt:list){
			// Same layout as the add-order builder, plus a leading image_id field, which is also
			// written as a quoted string.
			sb.append("{\"image_id\":\""+pt.getImage_id()+"\",");
			sb.append("\"image_name\":\""+pt.getImgName_db()+"\",");
			sb.append("\"image_dir\":\""+pt.getImgPath_dbRelative()+"\"},");
		}
		// The trailing comma is trimmed as in the add-order builder: the final ",]" is cut and "]"
		// is appended.
		sb.append("]");
		//去掉末尾多余的逗号
		return sb.substring(0, sb.length()-2)+"]";
	}
	
	/**
	 * 获得按房间编号查询的房源详情实体，解析失败时返回null
	 */
	public static HouseResource getHouseResourceByRoomIdFromJson(String requestStr){
		HouseResource hr=null;
		try {
			// hr is created before any parsing so the nested try blocks can keep a partly filled
			// entity; only the outer catch discards it by returning null.
			hr=new HouseResource();
			JSONObject mJsonObject = new JSONObject(requestStr);	//new 从json字符串传来的jsonobj
			// getJSONObject throws when service_extra is missing or not an object, which ends in
			// the outer catch and a null result.
			JSONObject service_extra=mJsonObject.getJSONObject("service_extra");
			hr.setRoom_id(service_extra.getString("room_id"));
			// The address, name, province, city, district and id keys are read again below outside
			// this try, so they stay required. The two position keys are optional and stay null
			// when absent, so storieds is always set.
			try {
				HouseResourceStorieds storied=new HouseResourceStorieds();
				storied.setStoried_id(service_extra.getString("storied_id"));
				storied.setStoried_name(service_extra.getString("storied_name"));
				storied.setProvince(service_extra.getString("storied_province"));
				storied.setCity(service_extra.getString("storied_city"));
				storied.setDistrict(service_extra.getString("storied_district"));
				// The position keys go through the helper, so a missing one yields null instead of
				// aborting the storied block.
				storied.setStoried_position_x(getSelectStateTryCatchReturnString(service_extra, "storied_position_x", null));
				storied.setStoried_position_y(getSelectStateTryCatchReturnString(service_extra, "storied_position_y", null));
				storied.setStoried_address(service_extra.getString("storied_address"));
				hr.setStorieds(storied);
			} catch (Exception e) {
				e.printStackTrace();
			}
			hr.setHouse_address(service_extra.getString("storied_address"));
			hr.setHouse_name(service_extra.getString("storied_name"));
			hr.setHouse_number(service_extra.getString("room_sn"));
			hr.setHouse_province(service_extra.getString("storied_province"));
			hr.setHouse_city(service_extra.getString("storied_city"));
			hr.setHouse_district(service_extra.getString("storied_district"));
			hr.setStoried_id(service_extra.getString("storied_id"));
			// getInt accepts numbers or numeric strings; if any of these keys is missing or
			// non-numeric, the whole parse returns null.
			hr.setHouse_hall_num(service_extra.getInt("room_hall_num"));
			hr.setHouse_room_num(service_extra.getInt("room_num"));
			hr.setHouse_toilet_num(service_extra.getInt("room_toilet_num"));
			hr.setHouse_decoration(service_extra.getInt("room_fit"));
			hr.setHouse_face(service_extra.getInt("room_face"));
			hr.setHouse_pay_num(service_extra.getInt("room_pay"));
			hr.setHouse_fledge_num(service_extra.getInt("room_fledge"));
			hr.setHouse_price(service_extra.getInt("room_rent"));
			hr.setHouse_area(service_extra.getString("room_area"));
			// haveOrder is required here, unlike in the house-id parser, where it defaults to 0.
			hr.setHaveOrder(service_extra.getInt("haveOrder"));
			hr.setStart_time_rent(service_extra.getInt("start_time_rent"));
			// unpay_order is the only optional top-level integer in this parser and becomes 0 when
			// absent.
			hr.setUnpay_order(JsonUtil.getSelectStateTryCatchReturnInt(service_extra,"unpay_order",0));
			
			//配置选项
			ArrayList<Room_Configure> room_Configures=new ArrayList<Room_Configure>();
			// roomConfig must exist and all 20 of its keys are required. The entry order below is
			// fixed and is the same in all three parsers.
			JSONObject configJson=service_extra.getJSONObject("roomConfig");
			room_Configures.add(new Room_Configure("config_bed", "床", configJson.getInt("config_bed")));
			room_Configures.add(new Room_Configure("config_wardrobe", "衣柜", configJson.getInt("config_wardrobe")));
			room_Configures.add(new Room_Configure("config_water_heater", "热水器", configJson.getInt("config_water_heater")));
			room_Configures.add(new Room_Configure("config_washing_machine", "洗衣机", configJson.getInt("config_washing_machine")));
			room_Configures.add(new Room_Configure("config_desk", "书桌", configJson.getInt("config_desk")));
			room_Configures.add(new Room_Configure("config_chair", "椅子", configJson.getInt("config_chair")));
			room_Configures.add(new Room_Configure("config_air_conditioning", "空调", configJson.getInt("config_air_conditioning")));
			room_Configures.add(new Room_Configure("config_icebox", "电冰箱", configJson.getInt("config_icebox")));
			room_Configures.add(new Room_Configure("config_microwave_oven", "微波炉", configJson.getInt("config_microwave_oven")));
			room_Configures.add(new Room_Configure("config_wifi", "网络", configJson.getInt("config_wifi")));
			room_Configures.add(new Room_Configure("config_tv", "电视", configJson.getInt("config_tv")));
			room_Configures.add(new Room_Configure("config_sofa", "沙发", configJson.getInt("config_sofa")));
			room_Configures.add(new Room_Configure("config_stove", "燃气灶", configJson.getInt("config_stove")));
			room_Configures.add(new Room_Configure("config_dinner", "餐桌", configJson.getInt("config_dinner")));
			room_Configures.add(new Room_Configure("config_cabinet", "橱柜", configJson.getInt("config_cabinet")));
			room_Configures.add(new Room_Configure("config_smoke", "油烟机", configJson.getInt("config_smoke")));
			room_Configures.add(new Room_Configure("config_heating", "暖气", configJson.getInt("config_heating")));
			room_Configures.add(new Room_Configure("config_induction_cooker","电磁炉", configJson.getInt("config_induction_cooker")));
			room_Configures.add(new Room_Configure("config_furniture", "家具", configJson.getInt("config_furniture")));
			room_Configures.add(new Room_Configure("config_fuel", "燃气", configJson.getInt("config_fuel")));
			
			
			hr.setInfo_config_item(room_Configures);
			
			//收费项
			ArrayList<Room_ChargeItem> room_ChargeItems=new ArrayList<Room_ChargeItem>();
			// roomToll must likewise hold all 10 fee keys as integers; otherwise the method
			// returns null.
			JSONObject tollJson=service_extra.getJSONObject("roomToll");
			room_ChargeItems.add(new Room_ChargeItem("toll_waterrate", "水费", tollJson.getInt("toll_waterrate")));
			room_ChargeItems.add(new Room_ChargeItem("toll_powerrate", "电费", tollJson.getInt("toll_powerrate")));				
			room_ChargeItems.add(new Room_ChargeItem("toll_property", "物业费", tollJson.getInt("toll_property")));
			room_ChargeItems.add(new Room_ChargeItem("toll_health", "卫生费", tollJson.getInt("toll_health")));
			room_ChargeItems.add(new Room_ChargeItem("toll_parking", "车位费", tollJson.getInt("toll_parking")));
			room_ChargeItems.add(new Room_ChargeItem("toll_network", "宽带费", tollJson.getInt("toll_network")));
			room_ChargeItems.add(new Room_ChargeItem("toll_tv", "电视费", tollJson.getInt("toll_tv")));
			room_ChargeItems.add(new Room_ChargeItem("toll_ac", "空调费", tollJson.getInt("toll_ac")));
			room_ChargeItems.add(new Room_ChargeItem("toll_heating", "供暖费", tollJson.getInt("toll_heating")));
			room_ChargeItems.add(new Room_ChargeItem("toll_gas", "燃气费", tollJson.getInt("toll_gas")));
			
			hr.setInfo_fixed_item(room_ChargeItems);
			
			//图片列表
			try {
				// A missing pic array or a bad entry is only logged. The picture list stays unset
				// and the rest of the entity is still returned.
				JSONArray jar = service_extra.getJSONArray("pic");
				// An empty array also leaves picList unset rather than setting an empty list.
				if(jar!=null&&jar.length()>0){
					ArrayList<PictureType> pictureTypes = new ArrayList<PictureType>();
					for (int i = 0; i < jar.length(); i++) {
						JSONObject jObj = jar.getJSONObject(i);
						PictureType pt=new PictureType();
						pt.setPicture_path(jObj.getString("picture_path_view"));
						// Both the view path and the absolute path take picture_path_view, while
						// the relative path comes from picture_path. The request builders above
						// send that relative path as image_dir.
						pt.setImgPath_dbAbsolute(jObj.getString("picture_path_view"));
						pt.setImgPath_dbRelative(jObj.getString("picture_path"));
						
						pictureTypes.add(pt);
					}
					// The list is assigned only after the loop finishes, so one bad entry drops
					// every picture, not just that one.
					hr.setPicList(pictureTypes);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure not caught by the nested blocks discards the partly filled entity.
			hr=null;
			return hr;
		}
		return hr;
	}
	
	/**
	 * 获得按订单编号查询的订单房源详情实体，解析失败时返回null
	 * @param requestStr
	 * @return
	 */
	public static HouseResource getHouseResourceByOrderIdFromJson(
			String requestStr) {
		HouseResource hr=null;
		try {
			Log.e("哈哈", "requestSucceedResult: 12333");
			hr=new HouseResource();
			JSONObject mJsonObject = new JSONObject(requestStr);	//new 从json字符串传来的jsonobj
			// Reads the same service_extra envelope but with order keys: rent_money, pay_num and
			// fledge_num replace room_rent, room_pay and room_fledge.
			JSONObject service_extra=mJsonObject.getJSONObject("service_extra");
			hr.setRoom_id(service_extra.getString("room_id"));
			// Order id, partner id and partner name are optional and stay null when absent, but
			// partner_manage_status below is required.
			hr.setOrder_id(getSelectStateTryCatchReturnString(service_extra, "order_id", null));//订单编号
			hr.setPartner_id(getSelectStateTryCatchReturnString(service_extra, "partner_id", null));	//合伙人id
			hr.setPartner_name(getSelectStateTryCatchReturnString(service_extra, "partner_name", null));//合伙人名称
			hr.setPartner_manage_status(service_extra.getInt("partner_manage_status"));//合伙人对订单管理方式
			
			
			// Unlike the room-id parser, no address, province, city or district is copied onto hr
			// itself; those values go only into the storied object below.
			hr.setHouse_name(service_extra.getString("storied_name"));
			hr.setHouse_number(service_extra.getString("room_sn"));
			hr.setHouse_hall_num(service_extra.getInt("room_hall_num"));
			hr.setHouse_room_num(service_extra.getInt("room_num"));
			hr.setHouse_toilet_num(service_extra.getInt("room_toilet_num"));
			hr.setHouse_decoration(service_extra.getInt("room_fit"));
			hr.setHouse_face(service_extra.getInt("room_face"));
			hr.setEnd_time(service_extra.getString("end_time"));
			hr.setStart_time(service_extra.getString("start_time"));
			// pay_num and fledge_num are read as strings and then parsed. A value such as "3"
			// gives 3, while "3.5" throws NumberFormatException, which the outer catch turns into
			// a null result.
			hr.setHouse_pay_num(Integer.parseInt(service_extra.getString("pay_num")));
			hr.setHouse_fledge_num(Integer.parseInt(service_extra.getString("fledge_num")));
			hr.setHouse_price(service_extra.getInt("rent_money"));
			hr.setHouse_area(service_extra.getString("room_area"));
			// Tenant name and phone are optional, whereas tenant_id and tenant_avatar below are
			// required.
			hr.setTenant_name(getSelectStateTryCatchReturnString(service_extra, "tenant_name", null));
			hr.setTenant_phone(getSelectStateTryCatchReturnString(service_extra, "tenant_phone", null));
			
			hr.setTenant_id(service_extra.getString("tenant_id"));
			hr.setTenantHeadPic(service_extra.getString("tenant_avatar"));
			
			hr.setOrder_action(service_extra.getString("order_action"));//调控订单和协议期订单标识
			hr.setPeriod_id(service_extra.getString("period_id"));//协议期id
			// Every storied key goes through the helper, which never throws. As a result, storieds
			// is set on every successful parse, with null for each absent field.
			try {
				HouseResourceStorieds storied=new HouseResourceStorieds();
				storied.setStoried_id(getSelectStateTryCatchReturnString(service_extra, "storied_id", null));
				storied.setStoried_name(getSelectStateTryCatchReturnString(service_extra, "storied_name", null));
				storied.setProvince(getSelectStateTryCatchReturnString(service_extra, "storied_province", null));
				storied.setCity(getSelectStateTryCatchReturnString(service_extra, "storied_city", null));
				storied.setDistrict(getSelectStateTryCatchReturnString(service_extra, "storied_district", null));
				storied.setStoried_position_x(getSelectStateTryCatchReturnString(service_extra, "storied_position_x", null));
				storied.setStoried_position_y(getSelectStateTryCatchReturnString(service_extra, "storied_position_y", null));
				storied.setStoried_address(getSelectStateTryCatchReturnString(service_extra, "storied_address", null));
				hr.setStorieds(storied);
			} catch (Exception e) {
				e.printStackTrace();
			}
			
			//配置选项
			ArrayList<Room_Configure> room_Configures=new ArrayList<Room_Configure>();
			// roomConfig itself is required, but each config value falls back to 0, so the list
			// always has all 20 entries.
			JSONObject configJson=service_extra.getJSONObject("roomConfig");
			room_Configures.add(new Room_Configure("config_bed", "床", JsonUtil.getSelectStateTryCatchReturnInt(configJson,"config_bed",0)));
			room_Configures.add(new Room_Configure("config_wardrobe", "衣柜", JsonUtil.getSelectStateTryCatchReturnInt(configJson, "config_wardrobe",0)));
			room_Configures.add(new Room_Configure("config_water_heater", "热水器", JsonUtil.getSelectStateTryCatchReturnInt(configJson,"config_water_heater",0)));
			room_Configures.add(new Room_Configure("config_washing_machine", "洗衣机", JsonUtil.getSelectStateTryCatchReturnInt(configJson,"config_washing_machine",0)));
			room_Configures.add(new Room_Configure("config_desk", "书桌", JsonUtil.getSelectStateTryCatchReturnInt(configJson,"config_desk",0)));
			room_Configures.add(new Room_Configure("config_chair", "椅子", JsonUtil.getSelectStateTryCatchReturnInt(configJson,"config_chair",0)));
			room_Configures.add(new Room_Configure("config_air_conditioning", "空调", JsonUtil.getSelectStateTryCatchReturnInt(configJson,"config_air_conditioning",0)));
			room_Configures.add(new Room_Configure("config_icebox", "电冰箱", JsonUtil.getSelectStateTryCatchReturnInt(configJson,"config_icebox",0)));
			room_Configures.add(new Room_Configure("config_microwave_oven", "微波炉", JsonUtil.getSelectStateTryCatchReturnInt(configJson,"config_microwave_oven",0)));
			room_Configures.add(new Room_Configure("config_wifi", "网络", JsonUtil.getSelectStateTryCatchReturnInt(configJson,"config_wifi",0)));
			room_Configures.add(new Room_Configure("config_tv", "电视", JsonUtil.getSelectStateTryCatchReturnInt(configJson,"config_tv",0)));
			room_Configures.add(new Room_Configure("config_sofa", "沙发", JsonUtil.getSelectStateTryCatchReturnInt(configJson,"config_sofa",0)));
			room_Configures.add(new Room_Configure("config_stove", "燃气灶", JsonUtil.getSelectStateTryCatchReturnInt(configJson,"config_stove",0)));
			room_Configures.add(new Room_Configure("config_dinner", "餐桌", JsonUtil.getSelectStateTryCatchReturnInt(configJson,"config_dinner",0)));
			room_Configures.add(new Room_Configure("config_cabinet", "橱柜", JsonUtil.getSelectStateTryCatchReturnInt(configJson,"config_cabinet",0)));
			room_Configures.add(new Room_Configure("config_smoke", "油烟机", JsonUtil.getSelectStateTryCatchReturnInt(configJson,"config_smoke",0)));
			room_Configures.add(new Room_Configure("config_heating", "暖气", JsonUtil.getSelectStateTryCatchReturnInt(configJson,"config_heating",0)));
			room_Configures.add(new Room_Configure("config_induction_cooker","电磁炉", JsonUtil.getSelectStateTryCatchReturnInt(configJson,"config_induction_cooker",0)));
			room_Configures.add(new Room_Configure("config_furniture", "家具", JsonUtil.getSelectStateTryCatchReturnInt(configJson,"config_furniture",0)));
			room_Configures.add(new Room_Configure("config_fuel", "燃气", JsonUtil.getSelectStateTryCatchReturnInt(configJson,"config_fuel",0)));
			
			
			hr.setInfo_config_item(room_Configures);
			
			//收费项
			ArrayList<Room_ChargeItem> room_ChargeItems=new ArrayList<Room_ChargeItem>();
			// The same holds for roomToll: the object must exist, and each of the 10 fees defaults
			// to 0.
			JSONObject tollJson=service_extra.getJSONObject("roomToll");
			room_ChargeItems.add(new Room_ChargeItem("toll_waterrate", "水费", JsonUtil.getSelectStateTryCatchReturnInt(tollJson,"toll_waterrate",0)));
			room_ChargeItems.add(new Room_ChargeItem("toll_powerrate", "电费", JsonUtil.getSelectStateTryCatchReturnInt(tollJson,"toll_powerrate",0)));				
			room_ChargeItems.add(new Room_ChargeItem("toll_property", "物业费", JsonUtil.getSelectStateTryCatchReturnInt(tollJson,"toll_property",0)));
			room_ChargeItems.add(new Room_ChargeItem("toll_health", "卫生费", JsonUtil.getSelectStateTryCatchReturnInt(tollJson,"toll_health",0)));
			room_ChargeItems.add(new Room_ChargeItem("toll_parking", "车位费", JsonUtil.getSelectStateTryCatchReturnInt(tollJson,"toll_parking",0)));
			room_ChargeItems.add(new Room_ChargeItem("toll_network", "宽带费", JsonUtil.getSelectStateTryCatchReturnInt(tollJson,"toll_network",0)));
			room_ChargeItems.add(new Room_ChargeItem("toll_tv", "电视费", JsonUtil.getSelectStateTryCatchReturnInt(tollJson,"toll_tv",0)));
			room_ChargeItems.add(new Room_ChargeItem("toll_ac", "空调费", JsonUtil.getSelectStateTryCatchReturnInt(tollJson,"toll_ac",0)));
			room_ChargeItems.add(new Room_ChargeItem("toll_heating", "供暖费", JsonUtil.getSelectStateTryCatchReturnInt(tollJson,"toll_heating",0)));
			room_ChargeItems.add(new Room_ChargeItem("toll_gas", "燃气费", JsonUtil.getSelectStateTryCatchReturnInt(tollJson,"toll_gas",0)));
			
			hr.setInfo_fixed_item(room_ChargeItems);
			
			//图片列表
			try {
				// Picture handling matches the room-id parser: failures are only logged, and an
				// empty or bad array leaves picList unset.
				JSONArray jar = service_extra.getJSONArray("pic");
				if(jar!=null&&jar.length()>0){
					ArrayList<PictureType> pictureTypes = new ArrayList<PictureType>();
					for (int i = 0; i < jar.length(); i++) {
						JSONObject jObj = jar.getJSONObject(i);
						PictureType pt=new PictureType();
						pt.setPicture_path(jObj.getString("picture_path_view"));
						pt.setImgPath_dbAbsolute(jObj.getString("picture_path_view"));
						pt.setImgPath_dbRelative(jObj.getString("picture_path"));
						
						pictureTypes.add(pt);
					}
					hr.setPicList(pictureTypes);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		} catch (Exception e) {
			e.printStackTrace();
			hr=null;
			return hr;
		}
		return hr;
	}

	/**
	 * 获得按房源编号查询的房源详情实体，解析失败时返回null
	 * @param requestStr
	 * @return
	 */
	public static HouseResource getHouseResourceByHouseIdFromJson(
			String requestStr) {
		HouseResource hr=null;
		try {
			hr=new HouseResource();
			JSONObject mJsonObject = new JSONObject(requestStr);	//new 从json字符串传来的jsonobj
			// Uses the house_-prefixed key set; house_id, storied_id and room_id are all required
			// strings.
			JSONObject service_extra=mJsonObject.getJSONObject("service_extra");
			hr.setHouse_id(service_extra.getString("house_id"));
			hr.setStoried_id(service_extra.getString("storied_id"));
			hr.setRoom_id(service_extra.getString("room_id"));
			
			hr.setHouse_name(service_extra.getString("house_name"));
			hr.setHouse_address(service_extra.getString("house_address"));
			hr.setHouse_number(service_extra.getString("house_number"));
			// house_price and the count fields below go through getInt and must be present.
			hr.setHouse_price(service_extra.getInt("house_price"));
			hr.setHouse_area(service_extra.getString("house_area"));
			hr.setHouse_hall_num(service_extra.getInt("house_hall_num"));
			hr.setHouse_room_num(service_extra.getInt("house_room_num"));
			hr.setHouse_toilet_num(service_extra.getInt("house_toilet_num"));
			hr.setHouse_face(service_extra.getInt("house_face"));
			hr.setHouse_decoration(service_extra.getInt("house_decoration"));
			hr.setHouse_fledge_num(service_extra.getInt("house_fledge_num"));
			hr.setHouse_pay_num(service_extra.getInt("house_pay_num"));
			hr.setHouse_province(service_extra.getString("house_province"));
			hr.setHouse_city(service_extra.getString("house_city"));
			hr.setHouse_district(service_extra.getString("house_district"));
			hr.setHouse_checkin_time(service_extra.getString("house_checkin_time"));
			// house_source_tag is read as text and then parsed with Integer.parseInt, so a
			// non-integer string aborts the parse with null.
			hr.setHouse_source_tag(Integer.parseInt(service_extra.getString("house_source_tag")));
			
			hr.setHouse_price_unit(service_extra.getString("house_price_unit"));
			// house_entire_rent is parsed the same way as house_source_tag.
			hr.setHouse_entire_rent(Integer.parseInt(service_extra.getString("house_entire_rent")));
			hr.setHouse_heating_type(service_extra.getString("house_heating_type"));
			hr.setHouse_pay_type(service_extra.getString("house_pay_type"));
			hr.setHouse_is_del(service_extra.getString("house_is_del"));
			// The JSON key house_rent_status feeds setRent_house_status. The names differ, so
			// search by the JSON key when tracing this field.
			hr.setRent_house_status(service_extra.getString("house_rent_status"));
			
			// haveOrder and unpay_order both default to 0 here when absent.
			hr.setHaveOrder(JsonUtil.getSelectStateTryCatchReturnInt(service_extra, "haveOrder", 0));
			hr.setUnpay_order(JsonUtil.getSelectStateTryCatchReturnInt(service_extra,"unpay_order",0));
			try {
				// hgy_number is optional; a missing key leaves the field unset and parsing
				// continues.
				hr.setHgy_number(service_extra.getString("hgy_number"));
			} catch (Exception e) {
				e.printStackTrace();
			}			
			
			
			// The floor, minimum-month, contact and update-time fields are required strings.
			hr.setHouse_floor(service_extra.getString("house_floor"));
			hr.setHouse_floor_total(service_extra.getString("house_floor_total"));
			hr.setHouse_min_month(service_extra.getString("house_min_month"));
			hr.setHouse_contact_person(service_extra.getString("house_contact_person"));
			hr.setHouse_contact_phone(service_extra.getString("house_contact_phone"));
			hr.setHouse_update_time(service_extra.getString("house_update_time"));  //发布时间
			// house_auth_status must be an integer; if the key is missing, the whole parse returns
			// null.
			hr.setHouse_auth_status(service_extra.getInt("house_auth_status"));//认证状态
			
			// Storied data is built from the house_ keys with plain getString. Unlike the order-id
			// parser, a missing house_map_x or house_map_y aborts the whole parse, and no storied
			// id is set on this object.
			HouseResourceStorieds storied=new HouseResourceStorieds();
			storied.setStoried_name(service_extra.getString("house_name"));
			storied.setProvince(service_extra.getString("house_province"));
			storied.setCity(service_extra.getString("house_city"));
			storied.setDistrict(service_extra.getString("house_district"));
			storied.setStoried_position_x(service_extra.getString("house_map_x"));
			storied.setStoried_position_y(service_extra.getString("house_map_y"));
			storied.setStoried_address(service_extra.getString("house_address"));
			hr.setStorieds(storied);
			
			
			//配置选项
			ArrayList<Room_Configure> room_Configures=new ArrayList<Room_Configure>();
			// Config values sit under info_config_item here rather than roomConfig, and every key
			// is required except config_induction_cooker.
			JSONObject configJson=service_extra.getJSONObject("info_config_item");
			room_Configures.add(new Room_Configure("config_bed", "床", configJson.getInt("config_bed")));
			room_Configures.add(new Room_Configure("config_wardrobe", "衣柜", configJson.getInt("config_wardrobe")));
			room_Configures.add(new Room_Configure("config_water_heater", "热水器", configJson.getInt("config_water_heater")));
			room_Configures.add(new Room_Configure("config_washing_machine", "洗衣机", configJson.getInt("config_washing_machine")));
			room_Configures.add(new Room_Configure("config_desk", "书桌", configJson.getInt("config_desk")));
			room_Configures.add(new Room_Configure("config_chair", "椅子", configJson.getInt("config_chair")));
			room_Configures.add(new Room_Configure("config_air_conditioning", "空调", configJson.getInt("config_air_conditioning")));
			room_Configures.add(new Room_Configure("config_icebox", "电冰箱", configJson.getInt("config_icebox")));
			room_Configures.add(new Room_Configure("config_microwave_oven", "微波炉", configJson.getInt("config_microwave_oven")));
			room_Configures.add(new Room_Configure("config_wifi", "网络", configJson.getInt("config_wifi")));
			room_Configures.add(new Room_Configure("config_tv", "电视", configJson.getInt("config_tv")));
			room_Configures.add(new Room_Configure("config_sofa", "沙发", configJson.getInt("config_sofa")));
			room_Configures.add(new Room_Configure("config_stove", "燃气灶", configJson.getInt("config_stove")));
			room_Configures.add(new Room_Configure("config_dinner", "餐桌", configJson.getInt("config_dinner")));
			room_Configures.add(new Room_Configure("config_cabinet", "橱柜", configJson.getInt("config_cabinet")));
			room_Configures.add(new Room_Configure("config_smoke", "油烟机", configJson.getInt("config_smoke")));
			room_Configures.add(new Room_Configure("config_heating", "暖气", configJson.getInt("config_heating")));
			// config_induction_cooker alone is optional and stays 0 when absent, so the list keeps
			// the same 20-entry order as the other parsers.
			int config_induction_cooker = 0;
			try {
				config_induction_cooker=configJson.getInt("config_induction_cooker");
			} catch (Exception e) {
				e.printStackTrace();
			}
			room_Configures.add(new Room_Configure("config_induction_cooker","电磁炉", config_induction_cooker));
			room_Configures.add(new Room_Configure("config_furniture", "家具", configJson.getInt("config_furniture")));
			room_Configures.add(new Room_Configure("config_fuel", "燃气", configJson.getInt("config_fuel")));
			
			
			hr.setInfo_config_item(room_Configures);
			
			//收费项
			ArrayList<Room_ChargeItem> room_ChargeItems=new ArrayList<Room_ChargeItem>();
			// Fees sit under info_fixed_item here, and all 10 are required.
			JSONObject tollJson=service_extra.getJSONObject("info_fixed_item");
			room_ChargeItems.add(new Room_ChargeItem("toll_waterrate", "水费", tollJson.getInt("toll_waterrate")));
			room_ChargeItems.add(new Room_ChargeItem("toll_powerrate", "电费", tollJson.getInt("toll_powerrate")));				
			room_ChargeItems.add(new Room_ChargeItem("toll_property", "物业费", tollJson.getInt("toll_property")));
			room_ChargeItems.add(new Room_ChargeItem("toll_health", "卫生费", tollJson.getInt("toll_health")));
			room_ChargeItems.add(new Room_ChargeItem("toll_parking", "车位费", tollJson.getInt("toll_parking")));
			room_ChargeItems.add(new Room_ChargeItem("toll_network", "宽带费", tollJson.getInt("toll_network")));
			room_ChargeItems.add(new Room_ChargeItem("toll_tv", "电视费", tollJson.getInt("toll_tv")));
			room_ChargeItems.add(new Room_ChargeItem("toll_ac", "空调费", tollJson.getInt("toll_ac")));
			room_ChargeItems.add(new Room_ChargeItem("toll_heating", "供暖费", tollJson.getInt("toll_heating")));
			room_ChargeItems.add(new Room_ChargeItem("toll_gas", "燃气费", tollJson.getInt("toll_gas")));
			
			hr.setInfo_fixed_item(room_ChargeItems);
			
			//服务项
			JSONArray info_service_item_array=service_extra.getJSONArray("info_service_item");
			List<HouseResouce_PublishService>serviceList=new ArrayList<HouseResouce_PublishService>();
			if(info_service_item_array!=null&&info_service_item_array.length()>0){
				for (int i = 0; i < info_service_item_array.length(); i++) {
					HouseResouce_PublishService serviceForResouce = new HouseResouce_PublishService();
					// Each array element is taken as the service name; getString turns a numeric
					// element such as 5 into "5".
					serviceForResouce.setServiceName(info_service_item_array.getString(i));
					// Every service read from the array is marked selected.
					serviceForResouce.setIsSeled(true);
					serviceList.add(serviceForResouce);
				}
			}
			// serviceList is set even when the array is empty, giving an empty list rather than
			// null, unlike the picture list below.
			hr.setServiceList(serviceList);
			
			//图片列表
			try {
				// Pictures follow the same optional rules as in the other two parsers.
				JSONArray jar = service_extra.getJSONArray("pic");
				if(jar!=null&&jar.length()>0){
					ArrayList<PictureType> pictureTypes = new ArrayList<PictureType>();
					for (int i = 0; i < jar.length(); i++) {
						JSONObject jObj = jar.getJSONObject(i);
						PictureType pt=new PictureType();
						pt.setPicture_path(jObj.getString("picture_path_view"));
						pt.setImgPath_dbAbsolute(jObj.getString("picture_path_view"));
						pt.setImgPath_dbRelative(jObj.getString("picture_path"));
						
						pictureTypes.add(pt);
					}
					hr.setPicList(pictureTypes);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			
		} catch (Exception e) {
			e.printStackTrace();
			hr=null;
			return hr;
		}
		return hr;
	}

	/**
	 * 获取服务器返回数据的状态码
	 * 
	 * @param mContext
	 * @param requestStr
	 * @return
	 */
	public static int getRequestCode(Context mContext, String requestStr) {
		// 0 is returned when the string is not JSON or when service_code is missing or
		// non-numeric. A parse failure and a real code of 0 therefore give the same result.
		int service_code = 0;
		try {
			JSONObject mJsonObject = new JSONObject(requestStr);
			service_code = mJsonObject.getInt("service_code");

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return service_code;
	}

	/**
	 * 获取服务器返回的提示信息，解析失败时返回默认提示
	 * 
	 * @param requestStr
	 * @return
	 */
	public static String getRequestMessageHint(String requestStr) {
		// This default is returned when the reply cannot be parsed or lacks service_code or
		// service_msg.
		String mServiceHint = "请求失败,请重试！";
		try {
			JSONObject mJsonObject = new JSONObject(requestStr);
			// service_code is read only for the log line, yet it must be an integer. If it is
			// missing, the default hint is returned even when service_msg is present.
			int service_code = mJsonObject.getInt("service_code");
			String service_msg = mJsonObject.getString("service_msg");
			 LogTools.println("请求出错，服务器提示code="+service_code+"--message="+service_msg);
			mServiceHint = service_msg;

		} catch (JSONException e) {
			e.printStackTrace();
		}
		return mServiceHint;
	}
	
	/**
	 * 避免数据为空时抛出异常解决方法
	 */
	public static String getSelectStateTryCatchReturnString(JSONObject ob,
			String key, String defaultStr) {
		// Returns defaultStr when the key is missing or getString fails; the exception is printed,
		// not rethrown. A null ob also gives the default because the catch covers every exception.
		// org.json's getString converts numbers, so 12 comes back as "12".
		String outString = defaultStr;
		try {
			outString = ob.getString(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return outString;
	}

	/**
	 * Same fallback pattern for doubles; getDouble also accepts numeric strings such as "2.5".
	 */
	public static double getSelectStateTryCatchReturnDouble(JSONObject ob,
			String key, double default_result) {
		double outInt = default_result;
		try {
			outInt = ob.getDouble(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return outInt;
	}

	/**
	 * The parsers use this for optional integer keys. getInt truncates doubles, so 2.9 gives 2,
	 * and a numeric string such as "7" gives 7. Text that is not a number returns default_result.
	 */
	public static int getSelectStateTryCatchReturnInt(JSONObject ob,
			String key, int default_result) {
		int outInt = default_result;
		try {
			outInt = ob.getInt(key);
		} catch (Exception e) {
			e.printStackTrace();
		}
		return outInt;
	}

	/*
	 * 将log信息写入文件中
	 * 
	 * @param string
	 */
	public static void logWriteToFile(String string) {
		// A toast is shown before writing and another on failure.
		OwerToastShow.show("写入文件");
		// Always targets log.txt at the root of the external storage directory.
		File targetFile = new File(Environment.getExternalStorageDirectory().getPath() + "/log.txt");
		// Deleting the old file first, together with FileOutputStream's default truncating mode,
		// means each call replaces the previous content instead of appending to it.
		if (targetFile.exists()) {
			targetFile.delete();
		}
		try {
			FileOutputStream outStream = new FileOutputStream(targetFile);
			try {
				// getBytes uses the platform default charset.
				outStream.write(string.getBytes());
			} finally {
				// close runs in finally, so an opened stream is released even if write throws; the
				// outer catch then shows the failure toast.
				outStream.close();
			}
		} catch (Exception e) {
			OwerToastShow.show("写入出错");
			e.printStackTrace();
		}
	}
}
