/*
 * Holds fixed tables that turn the server's option keys and numeric codes into labels and icons.
 * The tables are parallel arrays: within a group, the same index picks the same option in every
 * array, so an item's name, chosen icon and unchosen icon must stay at one index. The facility
 * group and the charge group each have 10 entries per array. FacilitiesPicNew extends the chosen
 * facility icons to 20, beginning with the same ten as FacilitiesPic. Code tables are read by
 * index, some with an offset of one.
 */
package com.lantario.fine.config;

import com.lantario.fine.R;

/**
 * Labels and icons of the house options, in the order of the server's keys (config_*, toll_*) and
 * codes (room_face, room_fit, house_decoration, house_entire_rent, house_source_tag).
 */
public class ConfigConstant {

    /** config_bed .. config_wifi */
    public static final String[] FacilitiesName = {"床", "衣柜", "热水器", "洗衣机", "书桌", "椅子", "空调",
            "冰箱", "微波炉", "wifi"};

    /**
     * Chosen icons, one per name in FacilitiesName at the same index. For example, index 6 (空调)
     * uses the air-conditioner selected icon.
     */
    public static final int[] FacilitiesPic = {R.drawable.beg, R.drawable.clotherbox, R.drawable.hotwater,
            R.drawable.xiyiji, R.drawable.booktask, R.drawable.yizi,
            R.drawable.icon_houseresouce_roomconfigure_airconditioner_selected, R.drawable.icebox,
            R.drawable.weibolu, R.drawable.wifi2x};

    /**
     * Unchosen icons at the same indices. Adding or moving an option means doing it in all three
     * facility arrays at the same position, otherwise names and icons drift apart.
     */
    public static final int[] FacilitiesNoChoose = {R.drawable.nbed, R.drawable.nyigui, R.drawable.nhotwater,
            R.drawable.nxiyiji, R.drawable.nbookt, R.drawable.nyizi,
            R.drawable.icon_houseresouce_roomconfigure_airconditioner_noselect, R.drawable.nicebox,
            R.drawable.nweibolu, R.drawable.nwifi};

    /** All 20 config_* items, config_bed .. config_fuel, chosen state. */
    public static final int[] FacilitiesPicNew = {R.drawable.beg, R.drawable.clotherbox, R.drawable.hotwater,
            R.drawable.xiyiji, R.drawable.booktask, R.drawable.yizi,
            R.drawable.icon_houseresouce_roomconfigure_airconditioner_selected, R.drawable.icebox,
            R.drawable.weibolu, R.drawable.wifi2x, R.drawable.icon_houseresouce_roomconfigure_tv_selected,
            R.drawable.icon_houseresouce_roomconfigure_sofa_selected,
            R.drawable.icon_houseresouce_roomconfigure_gascooker_selected,
            R.drawable.icon_houseresouce_roomconfigure_foodboard_selected,
            R.drawable.icon_houseresouce_roomconfigure_cupboard_selected,
            R.drawable.icon_houseresouce_roomconfigure_cookhood_selected,
            R.drawable.icon_houseresouce_roomconfigure_heating_selected,
            R.drawable.icon_houseresouce_roomconfigure_inductioncooker_selected,
            R.drawable.icon_houseresouce_roomconfigure_furniture_selected,
            R.drawable.icon_houseresouce_roomconfigure_gas_selected};

    /** toll_waterrate .. toll_gas */
    public static final String[] ChargeItemName = {"水费", "电费", "物业费", "卫生费", "车位费", "宽带费", "电视费",
            "空调费", "供暖费", "燃气费"};

    /**
     * Chosen charge icons, index-matched to ChargeItemName. Entries 0, 1, 8 and 9 come from mipmap
     * rather than drawable, which changes nothing in use since both are int resource ids.
     */
    public static final int[] ChargeItemPic = {R.mipmap.water, R.mipmap.power, R.drawable.ywuye,
            R.drawable.yweisheng, R.drawable.ychewei, R.drawable.ykuandai, R.drawable.ydianshi,
            R.drawable.ykongtiao, R.mipmap.heating, R.mipmap.gas};

    /**
     * Unchosen charge icons at the same indices. For example, index 8 (供暖费) pairs noheating here
     * with heating in ChargeItemPic.
     */
    public static final int[] ChargeItemNoChoose = {R.drawable.nowater, R.drawable.noelec, R.drawable.wuye,
            R.drawable.weisheng, R.drawable.chewei, R.drawable.kuandai, R.drawable.dianshi,
            R.drawable.kongtiao, R.mipmap.noheating, R.mipmap.nogas};

    /** room_face / house_face 0..7 */
    public static final String[] FaceName = {"南", "东", "西", "北", "东南", "西南", "东北", "西北"};

    /** room_fit 1..4 at index room_fit - 1 */
    public static final String[] HouseSetName = {"毛坯房", "简单装修", "精装修", "豪华装修"};

    /** house_decoration 0..5 at index house_decoration */
    public static final String[] HouseSetNamenew = {"未知", "毛坯房", "简单装修", "精装修", "豪华装修", "其他"};

    /** house_entire_rent 1..2 at index house_entire_rent - 1 */
    public static final String[] HouseRentType = {"整租", "合租"};

    /** house_source_tag 1..2 at index house_source_tag - 1 */
    public static final String[] HouseType = {"品牌公寓", "商品房"};
}
