/*
 * Holds the full detail of one rental listing: location, layout, price, landlord and tenant
 * contacts, rental period, order and publish states, and nested lists of pictures, configuration,
 * services, deposits and fixed charges. Every member is a plain field with a getter and setter;
 * nothing is validated or derived, setters keep the references they are given, and no field is
 * kept in step with another. Several int status codes treat 0 as a real value per their notes, so
 * a freshly created instance reads as a concrete state rather than as unset.
 */
package com.lantario.fine.bean;

import com.lantario.fine.module.resources.entity.AddDespointItem;
import com.lantario.fine.module.resources.entity.FixedChargeItemNum;
import com.lantario.fine.module.resources.entity.ImportTenantOneStepBean;
import com.lantario.fine.module.resources.entity.PictureType;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;

/**
 * 房源详情
 */
public class HouseResource implements Serializable {

    /**
     * Codes start at 1, so the int default 0 matches none of the listed states until a value is
     * set.
     */
    private int house_status;//房源状态（1 房源不在租Or出租中；2 空闲待租；3 预定；4 签约）
    private String order_id;//入住 预约 时候的 订单id
    /**
     * Defaults to 0, so an instance that never had this set reads as an agent listing.
     */
    private int house_source_tag;//1 为房东，0为代理
    /**
     * Defaults to 0, so an unset instance reads as a single-room rental.
     */
    private int house_entire_rent;//0:单间出租 1：整租
    /**
     * Kept as a String, so compare with "0" or "1" as text; it is null until set, which matches
     * neither value.
     */
    private String isExit;//0:第一次进入  1：第二次进入 编辑
    private String house_district;//房源区域
    /**
     * Whole-number int, so fractional prices cannot be held; the unit lives separately in
     * house_price_unit and nothing here combines or converts the two.
     */
    private int house_price;//房价
    private String house_price_unit;//房价单位
    private String house_name;//房源名称
    private String house_area;//房源面积
    private String house_number;//房源编号
    /**
     * Null until set; the getter hands back this same list, so changes made through it alter this
     * object.
     */
    private ArrayList<Room_Configure> info_config_item;//房屋配置项
    /**
     * Declared as List, unlike the ArrayList-typed lists here, so any List implementation can be
     * stored.
     */
    private List<HouseResouce_PublishService> serviceList;//增值服务

    /**
     * The nested object carries its own storied_id; it and the storied_id field below are set
     * independently and can disagree.
     */
    private HouseResourceStorieds storieds;
    /**
     * Plain copy of an id; reading it does not consult storieds, and setting storieds does not
     * refresh it.
     */
    private String storied_id;
    private String member_id;
    private String landlord_name;
    private String landlord_phone;
    private String house_main_pic;
    private int house_room_num;
    /**
     * Starts at -1 rather than 0 so a value that was never set can be told apart from a real code
     * of 0.
     */
    private int house_face = -1;
    private String house_floor;
    private String house_floor_total;
    private String house_province;
    private String house_city;
    private String room_id;
    /**
     * Order times, rent_day, start_time and end_time are kept as raw strings; no format is checked
     * or parsed here, so comparing them as dates needs parsing by the caller.
     */
    private String order_start_time;
    private String order_end_time;
    private String house_min_month;
    /**
     * Pay type is text while house_pay_num is an int; neither is computed from the other.
     */
    private String house_pay_type;
    private int house_hall_num;
    private String house_address;
    private String house_contact_person;
    private String house_contact_phone;
    /**
     * Null until set, like every object field here without an initializer; callers should check
     * before iterating.
     */
    private ArrayList<PictureType> picList;
    private String tenant_id;
    private String tenant_name;
    /**
     * int default 0 applies until set; no check limits it to any set of codes.
     */
    private int tenant_sex;
    private String tenant_phone;
    private String rent_day;
    private String end_time;
    private int house_pay_num;
    private String start_time;
    /**
     * start_time_rent is an int separate from the start_time string; setting one does not touch
     * the other.
     */
    private int start_time_rent;
    private String period_id;
    private String house_checkin_time;
    private int house_rent_status;
    private int house_toilet_num;
    private String house_id;
    private String remind_day;
    private String house_life_circle;
    private int house_fledge_num;
    /**
     * Deposits use ArrayList and fixed charges LinkedList; the setters accept only those concrete
     * types, not any List.
     */
    private ArrayList<AddDespointItem> despointList;
    private LinkedList<FixedChargeItemNum> fixedList;
    private String house_heating_type;

    /**
     * Starts at 9 rather than 0; setIndexTime stores any int without a range check.
     */
    private int indexTime = 9;
    /**
     * Starts true, so a new instance has the reminder on until set to false; it is read through
     * isCollectRemindIsOpen.
     */
    private boolean collectRemindIsOpen = true;

    /**
     * Defaults to 0, the pending-dispatch code, so an unset instance looks undispatched.
     */
    private int partner_manage_status;//0:待派单 1：已派单
    private String tenantHeadPic;//租户头像
    private String info_description;//房源描述
    /**
     * A String code unlike the int status fields, so compare as text; null until set.
     */
    private String rent_house_status;//0：短租 1： 出租
    private int house_decoration;//装修情况
    private String house_update_time;
    private String partner_id;
    /**
     * int default 0 until set, with no codes checked here.
     */
    private int house_auth_status;
    private String order_action;
    private String member_type;
    private String partner_name;
    private String backType;//notifiegScan:扫码返回  collect:收藏返回
    /**
     * Defaults to 0, the queued code, so an unset instance reads as queued rather than as
     * published or withdrawn.
     */
    private int house_publish_status;//0做队列发布 1已发布 2已下架
    /**
     * Nested tenant data is held by reference; its contents are not copied into tenant_name,
     * tenant_phone or the other tenant fields.
     */
    private ImportTenantOneStepBean tenantOneStepBean;
    private String hgy_number;
    private String house_is_del;
    /**
     * Both order flags default to 0, meaning no order, until set from data.
     */
    private int haveOrder;//判断是否绑定订单,0:没有订单,1:有订单
    private int unpay_order;//是否有未支付订单 0：无订单 1：有订单
    /**
     * Separate from fixedList above, with a different element type; neither list is filled from
     * the other.
     */
    private ArrayList<Room_ChargeItem> info_fixed_item;//房屋固费列表
    /**
     * Null until set; no other field here, such as house_city, is filled from it.
     */
    private ServiceCity serviceCity;
    public String getBackType() {
        return backType;
    }
    /**
     * Returns the stored list itself, so edits by the caller are visible to every holder of this
     * object.
     */
    public ArrayList<AddDespointItem> getDespointList() {
        return despointList;
    }
    public String getEnd_time() {
        return end_time;
    }
    public LinkedList<FixedChargeItemNum> getFixedList() {
        return fixedList;
    }
    public int getHaveOrder() {
        return haveOrder;
    }
    public String getHgy_number() {
        return hgy_number;
    }
    public String getHouse_address() {
        return house_address;
    }
    public String getHouse_area() {
        return house_area;
    }
    public int getHouse_auth_status() {
        return house_auth_status;
    }
    public String getHouse_checkin_time() {
        return house_checkin_time;
    }
    public String getHouse_city() {
        return house_city;
    }
    public String getHouse_contact_person() {
        return house_contact_person;
    }
    public String getHouse_contact_phone() {
        return house_contact_phone;
    }
    public int getHouse_decoration() {
        return house_decoration;
    }
    public String getHouse_district() {
        return house_district;
    }
    public int getHouse_entire_rent() {
        return house_entire_rent;
    }
    /**
     * Returns -1 when no face value was ever set, so callers must handle that before using it as a
     * code.
     */
    public int getHouse_face() {
        return house_face;
    }
    public int getHouse_fledge_num() {
        return house_fledge_num;
    }
    public String getHouse_floor() {
        return house_floor;
    }
    public String getHouse_floor_total() {
        return house_floor_total;
    }
    public int getHouse_hall_num() {
        return house_hall_num;
    }
    public String getHouse_heating_type() {
        return house_heating_type;
    }
    public String getHouse_id() {
        return house_id;
    }
    public String getHouse_is_del() {
        return house_is_del;
    }
    public String getHouse_life_circle() {
        return house_life_circle;
    }
    public String getHouse_main_pic() {
        return house_main_pic;
    }
    public String getHouse_min_month() {
        return house_min_month;
    }
    public String getHouse_name() {
        return house_name;
    }
    public String getHouse_number() {
        return house_number;
    }
    public int getHouse_pay_num() {
        return house_pay_num;
    }
    public String getHouse_pay_type() {
        return house_pay_type;
    }
    public int getHouse_price() {
        return house_price;
    }
    public String getHouse_price_unit() {
        return house_price_unit;
    }
    public String getHouse_province() {
        return house_province;
    }
    public int getHouse_publish_status() {
        return house_publish_status;
    }
    public int getHouse_rent_status() {
        return house_rent_status;
    }
    public int getHouse_room_num() {
        return house_room_num;
    }
    public int getHouse_source_tag() {
        return house_source_tag;
    }
    public int getHouse_status() {
        return house_status;
    }
    public int getHouse_toilet_num() {
        return house_toilet_num;
    }
    public String getHouse_update_time() {
        return house_update_time;
    }
    public int getIndexTime() {
        return indexTime;
    }
    /**
     * Same list reference that setInfo_config_item received, or null if it was never called.
     */
    public ArrayList<Room_Configure> getInfo_config_item() {
        return info_config_item;
    }
    public String getInfo_description() {
        return info_description;
    }
    public ArrayList<Room_ChargeItem> getInfo_fixed_item() {
        return info_fixed_item;
    }
    public String getIsExit() {
        return isExit;
    }
    public String getLandlord_name() {
        return landlord_name;
    }
    public String getLandlord_phone() {
        return landlord_phone;
    }
    public String getMember_id() {
        return member_id;
    }
    public String getMember_type() {
        return member_type;
    }
    public String getOrder_action() {
        return order_action;
    }
    public String getOrder_end_time() {
        return order_end_time;
    }
    public String getOrder_id() {
        return order_id;
    }
    public String getOrder_start_time() {
        return order_start_time;
    }
    public String getPartner_id() {
        return partner_id;
    }
    public int getPartner_manage_status() {
        return partner_manage_status;
    }
    public String getPartner_name() {
        return partner_name;
    }
    public String getPeriod_id() {
        return period_id;
    }
    /**
     * Returns the same list reference given to setPicList, or null if none was set.
     */
    public ArrayList<PictureType> getPicList() {
        return picList;
    }
    public String getRemind_day() {
        return remind_day;
    }
    public String getRent_day() {
        return rent_day;
    }
    public String getRent_house_status() {
        return rent_house_status;
    }
    public String getRoom_id() {
        return room_id;
    }
    public ServiceCity getServiceCity() {
        return serviceCity;
    }
    /**
     * Returns the List passed to setServiceList, so each entry's selected flag as changed by
     * callers is seen here.
     */
    public List<HouseResouce_PublishService> getServiceList() {
        return serviceList;
    }
    public String getStart_time() {
        return start_time;
    }
    public int getStart_time_rent() {
        return start_time_rent;
    }
    public String getStoried_id() {
        return storied_id;
    }
    public HouseResourceStorieds getStorieds() {
        return storieds;
    }
    public String getTenantHeadPic() {
        return tenantHeadPic;
    }
    public ImportTenantOneStepBean getTenantOneStepBean() {
        return tenantOneStepBean;
    }
    public String getTenant_id() {
        return tenant_id;
    }
    public String getTenant_name() {
        return tenant_name;
    }
    public String getTenant_phone() {
        return tenant_phone;
    }
    public int getTenant_sex() {
        return tenant_sex;
    }
    public int getUnpay_order() {
        return unpay_order;
    }
    /**
     * Boolean getter uses the is prefix, so bean-style property access names it
     * collectRemindIsOpen.
     */
    public boolean isCollectRemindIsOpen() {
        return collectRemindIsOpen;
    }
    public void setBackType(String backType) {
        this.backType = backType;
    }
    public void setCollectRemindIsOpen(boolean collectRemindIsOpen) {
        this.collectRemindIsOpen = collectRemindIsOpen;
    }
    /**
     * Stores the caller's list reference; later changes to that list show up here.
     */
    public void setDespointList(ArrayList<AddDespointItem> despointList) {
        this.despointList = despointList;
    }
    public void setEnd_time(String end_time) {
        this.end_time = end_time;
    }
    /**
     * Only a LinkedList fits this parameter; an ArrayList of the same items will not compile here.
     */
    public void setFixedList(LinkedList<FixedChargeItemNum> fixedList) {
        this.fixedList = fixedList;
    }

    public void setHaveOrder(int haveOrder) {
        this.haveOrder = haveOrder;
    }

    public void setHgy_number(String hgy_number) {
        this.hgy_number = hgy_number;
    }

    public void setHouse_address(String house_address) {
        this.house_address = house_address;
    }

    public void setHouse_area(String house_area) {
        this.house_area = house_area;
    }

    public void setHouse_auth_status(int house_auth_status) {
        this.house_auth_status = house_auth_status;
    }

    public void setHouse_checkin_time(String house_checkin_time) {
        this.house_checkin_time = house_checkin_time;
    }

    public void setHouse_city(String house_city) {
        this.house_city = house_city;
    }

    public void setHouse_contact_person(String house_contact_person) {
        this.house_contact_person = house_contact_person;
    }

    public void setHouse_contact_phone(String house_contact_phone) {
        this.house_contact_phone = house_contact_phone;
    }

    public void setHouse_decoration(int house_decoration) {
        this.house_decoration = house_decoration;
    }

    public void setHouse_district(String house_district) {
        this.house_district = house_district;
    }

    public void setHouse_entire_rent(int house_entire_rent) {
        this.house_entire_rent = house_entire_rent;
    }

    /**
     * Passing -1 restores the initial never-set value; no other range is enforced.
     */
    public void setHouse_face(int house_face) {
        this.house_face = house_face;
    }

    public void setHouse_fledge_num(int house_fledge_num) {
        this.house_fledge_num = house_fledge_num;
    }

    public void setHouse_floor(String house_floor) {
        this.house_floor = house_floor;
    }

    public void setHouse_floor_total(String house_floor_total) {
        this.house_floor_total = house_floor_total;
    }

    public void setHouse_hall_num(int house_hall_num) {
        this.house_hall_num = house_hall_num;
    }

    public void setHouse_heating_type(String house_heating_type) {
        this.house_heating_type = house_heating_type;
    }

    public void setHouse_id(String house_id) {
        this.house_id = house_id;
    }

    public void setHouse_is_del(String house_is_del) {
        this.house_is_del = house_is_del;
    }

    public void setHouse_life_circle(String house_life_circle) {
        this.house_life_circle = house_life_circle;
    }

    public void setHouse_main_pic(String house_main_pic) {
        this.house_main_pic = house_main_pic;
    }

    public void setHouse_min_month(String house_min_month) {
        this.house_min_month = house_min_month;
    }

    public void setHouse_name(String house_name) {
        this.house_name = house_name;
    }

    public void setHouse_number(String house_number) {
        this.house_number = house_number;
    }

    public void setHouse_pay_num(int house_pay_num) {
        this.house_pay_num = house_pay_num;
    }

    public void setHouse_pay_type(String house_pay_type) {
        this.house_pay_type = house_pay_type;
    }

    /**
     * Any int is stored, including 0 and negatives, with no link to the price unit.
     */
    public void setHouse_price(int house_price) {
        this.house_price = house_price;
    }

    public void setHouse_price_unit(String house_price_unit) {
        this.house_price_unit = house_price_unit;
    }

    public void setHouse_province(String house_province) {
        this.house_province = house_province;
    }

    public void setHouse_publish_status(int house_publish_status) {
        this.house_publish_status = house_publish_status;
    }

    public void setHouse_rent_status(int house_rent_status) {
        this.house_rent_status = house_rent_status;
    }

    public void setHouse_room_num(int house_room_num) {
        this.house_room_num = house_room_num;
    }

    public void setHouse_source_tag(int house_source_tag) {
        this.house_source_tag = house_source_tag;
    }

    /**
     * Accepts values outside the noted 1 to 4 without complaint.
     */
    public void setHouse_status(int house_status) {
        this.house_status = house_status;
    }

    public void setHouse_toilet_num(int house_toilet_num) {
        this.house_toilet_num = house_toilet_num;
    }

    public void setHouse_update_time(String house_update_time) {
        this.house_update_time = house_update_time;
    }

    /**
     * Any int is stored, including negatives; the 9 default is lost once this is called.
     */
    public void setIndexTime(int indexTime) {
        this.indexTime = indexTime;
    }

    public void setInfo_config_item(ArrayList<Room_Configure> info_config_item) {
        this.info_config_item = info_config_item;
    }

    public void setInfo_description(String info_description) {
        this.info_description = info_description;
    }

    public void setInfo_fixed_item(ArrayList<Room_ChargeItem> info_fixed_item) {
        this.info_fixed_item = info_fixed_item;
    }

    public void setIsExit(String isExit) {
        this.isExit = isExit;
    }

    public void setLandlord_name(String landlord_name) {
        this.landlord_name = landlord_name;
    }

    public void setLandlord_phone(String landlord_phone) {
        this.landlord_phone = landlord_phone;
    }

    public void setMember_id(String member_id) {
        this.member_id = member_id;
    }

    public void setMember_type(String member_type) {
        this.member_type = member_type;
    }

    public void setOrder_action(String order_action) {
        this.order_action = order_action;
    }

    public void setOrder_end_time(String order_end_time) {
        this.order_end_time = order_end_time;
    }

    public void setOrder_id(String order_id) {
        this.order_id = order_id;
    }

    public void setOrder_start_time(String order_start_time) {
        this.order_start_time = order_start_time;
    }

    public void setPartner_id(String partner_id) {
        this.partner_id = partner_id;
    }

    public void setPartner_manage_status(int partner_manage_status) {
        this.partner_manage_status = partner_manage_status;
    }

    public void setPartner_name(String partner_name) {
        this.partner_name = partner_name;
    }

    public void setPeriod_id(String period_id) {
        this.period_id = period_id;
    }

    public void setPicList(ArrayList<PictureType> picList) {
        this.picList = picList;
    }

    public void setRemind_day(String remind_day) {
        this.remind_day = remind_day;
    }

    public void setRent_day(String rent_day) {
        this.rent_day = rent_day;
    }

    public void setRent_house_status(String rent_house_status) {
        this.rent_house_status = rent_house_status;
    }

    public void setRoom_id(String room_id) {
        this.room_id = room_id;
    }

    public void setServiceCity(ServiceCity serviceCity) {
        this.serviceCity = serviceCity;
    }

    /**
     * Stores the given list as is; null is accepted and read back by getServiceList.
     */
    public void setServiceList(List<HouseResouce_PublishService> serviceList) {
        this.serviceList = serviceList;
    }

    public void setStart_time(String start_time) {
        this.start_time = start_time;
    }

    public void setStart_time_rent(int start_time_rent) {
        this.start_time_rent = start_time_rent;
    }

    public void setStoried_id(String storied_id) {
        this.storied_id = storied_id;
    }

    /**
     * Replaces the nested community object only; storied_id on this object is left as it was.
     */
    public void setStorieds(HouseResourceStorieds storieds) {
        this.storieds = storieds;
    }

    public void setTenantHeadPic(String tenantHeadPic) {
        this.tenantHeadPic = tenantHeadPic;
    }

    /**
     * Stores the reference; the nested object's fields are not copied into tenant_name or related
     * fields here.
     */
    public void setTenantOneStepBean(ImportTenantOneStepBean tenantOneStepBean) {
        this.tenantOneStepBean = tenantOneStepBean;
    }

    public void setTenant_id(String tenant_id) {
        this.tenant_id = tenant_id;
    }

    public void setTenant_name(String tenant_name) {
        this.tenant_name = tenant_name;
    }

    public void setTenant_phone(String tenant_phone) {
        this.tenant_phone = tenant_phone;
    }

    public void setTenant_sex(int tenant_sex) {
        this.tenant_sex = tenant_sex;
    }

    /**
     * Any int is stored, so values beyond the noted 0 and 1 pass through.
     */
    public void setUnpay_order(int unpay_order) {
        this.unpay_order = unpay_order;
    }


}
