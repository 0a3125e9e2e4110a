/* Server replacement: buildings, rooms, room pictures and listings (House/*, Publish/*, Bill/findStoriedHouse, Bill/getRoomStatus). */
package server;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Registers handlers for buildings (storieds), rooms, room pictures and rental listings on the
 * FineServer's route table. FineServer calls this constructor before its HttpServer starts, and
 * serve then runs each handler while holding the server's lock. Each handler resolves the caller
 * with user(r) and reads or changes the shared in-memory Db through db(). It answers through ok,
 * list or reply, with code "5100" for an empty list, or throws Fail with code "1001" when a check
 * is refused. addRoom and publish both go through saveRoom, which creates the room when none is
 * given and rejects a room_sn already used by another undeleted room of the same building; it
 * changes only the fields the request carries. A listing's status is set to 2 by publish, to 2 or
 * 4 by publishSet (which refuses 2 for a room whose status is 2), and to 4 by delRoom.
 */
final class HouseApi extends Api {
    static final String[] CONFIG = {"config_bed", "config_wardrobe", "config_water_heater", "config_washing_machine",
            "config_desk", "config_chair", "config_air_conditioning", "config_icebox", "config_microwave_oven", "config_wifi",
            "config_tv", "config_sofa", "config_stove", "config_dinner", "config_cabinet", "config_smoke", "config_heating",
            "config_induction_cooker", "config_furniture", "config_fuel"};
    static final String[] TOLL = {"toll_waterrate", "toll_powerrate", "toll_property", "toll_health", "toll_parking",
            "toll_network", "toll_tv", "toll_ac", "toll_heating", "toll_gas"};
    static final String[] SERVICES = {"保洁", "维修", "宽带", "搬家"};

    HouseApi(FineServer s) {
        super(s);
        s.on("/House/showStorieds.html", this::showStorieds);
        s.on("/House/addStoriedInfo.html", this::addStoriedInfo);
        s.on("/House/getCountByStatus.html", this::getCountByStatus);
        s.on("/House/getRooms.html", this::getRooms);
        s.on("/House/getRoomInfo.html", this::getRoomInfo);
        s.on("/House/addRoom.html", this::addRoom);
        s.on("/House/addRoomTmpImg.html", this::addRoomTmpImg);
        s.on("/House/delRoom.html", this::delRoom);
        s.on("/House/getServiceTime.html", r -> ok(o("Servicetime", now())));
        s.on("/House/showRoomInStoried.html", this::showRoomInStoried);
        s.on("/Bill/findStoriedHouse.html", this::findStoriedHouse);
        s.on("/Bill/getRoomStatus.html", this::getRoomStatus);
        s.on("/Publish/onCity.html", r -> ok(o("list", JSONArray.parseArray(
                "[{\"tag\":\"440300\",\"city\":\"深圳\"},{\"tag\":\"440100\",\"city\":\"广州\"},{\"tag\":\"110100\",\"city\":\"北京\"},{\"tag\":\"310100\",\"city\":\"上海\"}]"))));
        s.on("/Publish/server.html", this::services);
        s.on("/Publish/add.html", this::publish);
        s.on("/Publish/info.html", this::info);
        s.on("/Publish/publishSet.html", this::publishSet);
    }

    static JSONObject flags(JSONObject src, String[] keys) {
        JSONObject j = new JSONObject(true);
        for (String k : keys) j.put(k, src.getIntValue(k));
        return j;
    }

    JSONObject storiedJson(Db.Storied st) {
        return o("storied_id", "" + st.id, "storied_name", st.name, "storied_address", st.address,
                "storied_province", st.province, "storied_city", st.city, "storied_district", st.district,
                "storied_position_x", st.x, "storied_position_y", st.y, "storied_city_tag", st.cityTag);
    }

    List<Db.Room> rooms(Db.User u, int storied) {
        List<Db.Room> l = new ArrayList<>();
        for (Db.Room r : db().rooms.values()) if (r.user == u.id && !r.del && (storied == 0 || r.storied == storied)) l.add(r);
        return l;
    }

    JSONArray pics(List<String> paths) {
        JSONArray a = new JSONArray();
        for (String p : paths) a.add(o("picture_path", p, "picture_path_view", url(p)));
        return a;
    }

    /** One row of the room lists (both families of screens). */
    JSONObject roomRow(Db.Room room) {
        Db.Storied st = storied(room);
        Db.Listing l = listing(room);
        Db.Order o = current(room);
        JSONObject j = o("member_id", "" + room.user, "room_id", "" + room.id, "storied_id", "" + st.id,
                "storied_name", st.name, "storied_address", st.address, "room_sn", room.sn, "room_num", "" + room.num,
                "room_hall_num", "" + room.hall, "room_toilet_num", "" + room.toilet, "room_area", room.area,
                "room_face", "" + room.face, "room_fit", "" + room.fit, "room_rent", money(room.rent),
                "room_fledge", "" + room.fledge, "room_pay", "" + room.pay, "room_img", url(room.img),
                "room_isdel", room.del ? "1" : "0", "room_status", "" + room.status, "status_time", "" + room.statusTime,
                "house_id", l == null ? "" : "" + l.id, "house_status", l == null ? 0 : l.status,
                "house_status_name", HOUSE_STATUS[l == null ? 0 : l.status], "room_name", st.name + " " + room.sn,
                "room_type", room.num + "房" + room.hall + "厅" + room.toilet + "卫 " + room.area + "㎡",
                "rent_money", money(room.rent), "off_day", "" + (now() - room.statusTime) / 86400,
                "pay_num", "押" + room.fledge + "付" + room.pay);
        if (o != null) {
            j.putAll(o("order_id", "" + o.id, "order_action", action(o), "start_time", sec(o.start), "end_time", sec(o.end),
                    "exit_time", sec(o.exit), "tenant_name", o.name, "valid_day", (int) ChronoUnit.DAYS.between(today(), o.end),
                    "renter_info", o.name + " " + ymd(o.start) + "至" + ymd(o.end), "is_exit", o.exit != null ? "已退租" : "",
                    "rent_money", money(o.rent), "pay_num", "押" + o.fledge + "付" + o.pay));
        }
        return j;
    }

    int haveOrder(Db.Room room) {
        return ordersOf(room).isEmpty() ? 0 : 1;
    }

    int unpayOrder(Db.Room room) {
        int v = 0;
        for (Db.Order o : ordersOf(room)) {
            if (o.settled) continue;
            if (o.exit != null) return 1;
            for (Db.Period p : o.periods) if (open(p)) v = 2;
        }
        return v;
    }

    Object showStorieds(Req r) {
        Db.User u = user(r);
        JSONArray l = new JSONArray();
        for (Db.Storied st : db().storieds.values()) {
            if (st.user == u.id) l.add(storiedJson(st).fluentPut("total_room", rooms(u, st.id).size()));
        }
        return l.isEmpty() ? reply("5100", "暂无数据") : list(l, l.size());
    }

    Object addStoriedInfo(Req r) {
        Db.User u = user(r);
        String name = r.need("storied_name", "请输入楼盘名称");
        Db.Storied st = db().storieds.get(r.i("storied_id"));
        if (st == null || st.user != u.id) {
            st = null;
            for (Db.Storied x : db().storieds.values()) {
                if (x.user == u.id && x.name.equals(name) && (r.s("storied_address").isEmpty() || x.address.equals(r.s("storied_address")))) st = x;
            }
        }
        if (st == null) {
            st = new Db.Storied();
            st.id = db().next();
            st.user = u.id;
            db().storieds.put(st.id, st);
        }
        st.name = name;
        if (r.has("storied_address")) st.address = r.s("storied_address");
        if (r.has("storied_province")) st.province = r.s("storied_province");
        if (r.has("storied_city")) st.city = r.s("storied_city");
        if (r.has("storied_district")) st.district = r.s("storied_district");
        if (r.has("storied_position_x")) st.x = r.s("storied_position_x");
        if (r.has("storied_position_y")) st.y = r.s("storied_position_y");
        if (r.has("storied_city_tag")) st.cityTag = r.s("storied_city_tag");
        return ok(o("storied_id", "" + st.id));
    }

    Object getCountByStatus(Req r) {
        int[] n = new int[3];
        for (Db.Room room : rooms(user(r), r.i("storied_id"))) n[room.status]++;
        JSONArray l = new JSONArray();
        l.add(o("room_status", "1", "total", "" + n[1]));
        l.add(o("room_status", "2", "total", "" + n[2]));
        return list(l, 2);
    }

    Object getRooms(Req r) {
        Db.User u = user(r);
        List<Db.Room> all = new ArrayList<>();
        for (Db.Room room : rooms(u, r.i("storied_id"))) {
            if (room.status == r.i("room_status") && room.sn.contains(r.s("room_sn"))) all.add(room);
        }
        if (all.isEmpty()) return reply("5100", "暂无数据");
        Collections.reverse(all);
        JSONArray l = new JSONArray();
        for (Db.Room room : page(all, r.i("p"), 10)) l.add(roomRow(room));
        return list(l, all.size()).fluentPut("service_extra", o("numPerPage", 10, "seviceTime", now()));
    }

    Object getRoomInfo(Req r) {
        Db.User u = user(r);
        Db.Order o;
        Db.Room room;
        if (r.i("order_id") > 0) {
            o = order(u, r.i("order_id"));
            room = db().rooms.get(o.room);
        } else {
            room = room(u, r.i("room_id"));
            o = current(room);
        }
        Db.Storied st = storied(room);
        String startRent = "0";
        for (Db.Order x : ordersOf(room)) {
            String t = sec(x.exit != null ? x.exit : x.end);
            if (x != o && Long.parseLong(t) > Long.parseLong(startRent)) startRent = t;
        }
        JSONObject j = roomRow(room);
        j.putAll(o("add_time", "" + room.addTime, "start_time_rent", startRent, "haveOrder", haveOrder(room),
                "unpay_order", unpayOrder(room), "member_type", "3", "storied_province", st.province, "storied_city", st.city,
                "storied_district", st.district, "storied_position_x", st.x, "storied_position_y", st.y,
                "order_id", "0", "period_id", "0", "order_action", "0", "start_time", "0", "end_time", "0", "exit_time", "0",
                "rent_money", money(room.rent), "pay_num", "" + room.pay, "fledge_num", "" + room.fledge, "tenant_id", "0",
                "tenant_name", "", "tenant_phone", "", "tenant_sex", "", "tenant_avatar", "", "landlord_phone", u.phone,
                "partner_id", "0", "partner_name", "", "partner_manage_status", 0,
                "roomConfig", flags(room.config, CONFIG), "roomToll", flags(room.toll, TOLL), "pic", pics(room.pics)));
        if (o != null) {
            Db.User t = db().users.get(o.tenant);
            String period = "0";
            for (Db.Period p : o.periods) if (open(p) && "0".equals(period)) period = "" + p.id;
            j.putAll(o("order_id", "" + o.id, "period_id", period, "order_action", action(o), "start_time", sec(o.start),
                    "end_time", sec(o.end), "exit_time", sec(o.exit), "rent_money", money(o.rent), "pay_num", "" + o.pay,
                    "fledge_num", "" + o.fledge, "tenant_id", "" + o.tenant, "tenant_name", o.name, "tenant_phone", o.phone,
                    "tenant_sex", o.sex, "tenant_avatar", t == null ? "" : url(t.avatar)));
        }
        return ok(j);
    }

    /** Creates (room == null) or updates a room from the request's room fields. */
    Db.Room saveRoom(Db.User u, Req r, Db.Room room) {
        if (room == null) {
            Db.Storied st = db().storieds.get(r.i("storied_id"));
            if (st == null || st.user != u.id) throw new Fail("1001", "楼盘不存在");
            room = new Db.Room();
            room.user = u.id;
            room.storied = st.id;
            room.addTime = room.statusTime = now();
            if (r.s("room_sn").isEmpty()) throw new Fail("1001", "请输入房间号");
        }
        String sn = r.has("room_sn") ? r.s("room_sn") : room.sn;
        for (Db.Room x : rooms(u, room.storied)) if (x != room && x.sn.equals(sn)) throw new Fail("1001", "该房间号已存在");
        room.sn = sn;
        if (r.has("room_num")) room.num = r.i("room_num");
        if (r.has("room_hall_num")) room.hall = r.i("room_hall_num");
        if (r.has("room_toilet_num")) room.toilet = r.i("room_toilet_num");
        if (r.has("room_area")) room.area = r.s("room_area");
        if (r.has("room_face")) room.face = r.i("room_face");
        if (r.has("room_fit")) room.fit = r.i("room_fit");
        if (r.has("room_rent")) room.rent = cents(r.s("room_rent"));
        if (r.has("room_fledge")) room.fledge = r.i("room_fledge");
        if (r.has("room_pay")) room.pay = r.i("room_pay");
        if (r.has("room_img")) room.img = "0".equals(r.s("room_img")) ? "" : r.s("room_img");
        JSONObject toll = parse(r.s("roomToll")), config = parse(r.s("roomConfig"));
        if (toll != null) room.toll = toll;
        if (config != null) room.config = config;
        if (r.s("house_pic").startsWith("[")) room.pics = JSON.parseArray(r.s("house_pic"), String.class);
        if (room.id == 0) {
            room.id = db().next();
            db().rooms.put(room.id, room);
        }
        return room;
    }

    private static JSONObject parse(String s) {
        return s.startsWith("{") ? JSON.parseObject(s) : null;
    }

    Object addRoom(Req r) {
        Db.User u = user(r);
        if (r.i("room_id") > 0) {
            saveRoom(u, r, room(u, r.i("room_id")));
            return ok();
        }
        return ok(o("id", "" + saveRoom(u, r, null).id));
    }

    Object addRoomTmpImg(Req r) {
        user(r);
        return ok(o("room_img", saveFile(r.files.get("file"))));
    }

    Object delRoom(Req r) {
        Db.Room room = room(user(r), r.i("id"));
        if (current(room) != null || unpayOrder(room) != 0) throw new Fail("1001", "该房间有未结束的租约，不能删除");
        room.del = true;
        Db.Listing l = listing(room);
        if (l != null) l.status = 4;
        return ok();
    }

    Object showRoomInStoried(Req r) {
        JSONArray l = new JSONArray();
        for (Db.Room room : rooms(user(r), r.i("storied_id"))) {
            if (haveOrder(room) == 1) l.add(o("room_id", "" + room.id, "room_sn", room.sn));
        }
        return l.isEmpty() ? reply("5100", "暂无数据") : list(l, l.size());
    }

    Object findStoriedHouse(Req r) {
        JSONArray l = new JSONArray();
        String q = r.s("str");
        for (Db.Room room : rooms(user(r), 0)) {
            String name = storied(room).name;
            if (name.contains(q) || room.sn.contains(q)) l.add(o("room_id", "" + room.id, "room_sn", room.sn, "storied_name", name));
        }
        return l.isEmpty() ? reply("5100", "暂无数据") : list(l, l.size());
    }

    Object getRoomStatus(Req r) {
        Db.Room room = room(user(r), r.i("room_id"));
        Db.Order o = current(room);
        return ok(o("room_id", "" + room.id, "order_id", o == null ? "" : "" + o.id, "room_status", room.status,
                "exit_ch", o != null && o.exit != null ? "已退租" : ""));
    }

    Object services(Req r) {
        user(r);
        JSONArray l = new JSONArray();
        for (int i = 0; i < SERVICES.length; i++) l.add(o("" + (i + 1), SERVICES[i]));
        return ok(o("services", l));
    }

    Db.Listing ownListing(Db.User u, int id) {
        Db.Listing l = db().listings.get(id);
        if (l == null || db().rooms.get(l.room).user != u.id) throw new Fail("1001", "房源不存在");
        return l;
    }

    Object publish(Req r) {
        Db.User u = user(r);
        Db.Listing l = r.i("house_id") > 0 ? ownListing(u, r.i("house_id")) : null;
        Db.Room room = l != null ? db().rooms.get(l.room) : r.i("room_id") > 0 ? room(u, r.i("room_id")) : null;
        room = saveRoom(u, r, room);
        if (l == null) l = listing(room);
        if (l == null) {
            l = new Db.Listing();
            l.id = db().next();
            l.room = room.id;
            db().listings.put(l.id, l);
        }
        for (String k : r.p.keySet()) if (k.startsWith("house_") || k.startsWith("info_")) l.attrs.put(k, r.s(k));
        l.status = 2;
        l.updateTime = now();
        return ok(o("house_id", "" + l.id, "room_id", "" + room.id));
    }

    private String attr(Db.Listing l, String k, String def) {
        String v = l.attrs.getString(k);
        return v == null || v.isEmpty() ? def : v;
    }

    Object info(Req r) {
        Db.User u = user(r);
        Db.Listing l = ownListing(u, r.i("house_id"));
        Db.Room room = db().rooms.get(l.room);
        Db.Storied st = storied(room);
        JSONArray services = new JSONArray();
        for (String id : attr(l, "info_service_item", "").split(",")) {
            int i = num(id);
            if (i > 0 && i <= SERVICES.length) services.add(SERVICES[i - 1]);
        }
        return ok(o("house_id", "" + l.id, "storied_id", "" + st.id, "room_id", "" + room.id,
                "house_name", attr(l, "house_name", st.name), "house_address", attr(l, "house_address", st.address),
                "house_number", room.sn, "house_price", (int) (room.rent / 100), "house_area", room.area,
                "house_hall_num", room.hall, "house_room_num", room.num, "house_toilet_num", room.toilet,
                "house_face", room.face, "house_decoration", room.fit, "house_fledge_num", room.fledge, "house_pay_num", room.pay,
                "house_province", attr(l, "house_province", st.province), "house_city", attr(l, "house_city", st.city),
                "house_district", attr(l, "house_district", st.district), "house_checkin_time", attr(l, "house_checkin_time", "0"),
                "house_source_tag", "" + num(attr(l, "house_source_tag", "0")), "house_entire_rent", "" + num(attr(l, "house_entire_rent", "1")),
                "house_price_unit", "元/月", "house_heating_type", "", "house_pay_type", "", "house_is_del", room.del ? "1" : "0",
                "house_rent_status", "" + room.status, "haveOrder", haveOrder(room), "unpay_order", unpayOrder(room),
                "hgy_number", "" + l.id, "house_floor", attr(l, "house_floor", ""), "house_floor_total", attr(l, "house_floor_total", ""),
                "house_min_month", attr(l, "house_min_month", ""), "house_contact_person", attr(l, "house_contact_person", ""),
                "house_contact_phone", attr(l, "house_contact_phone", ""), "house_update_time", "" + l.updateTime,
                "house_auth_status", l.auth, "house_status", l.status, "house_status_name", HOUSE_STATUS[l.status],
                "house_map_x", attr(l, "house_map_x", st.x), "house_map_y", attr(l, "house_map_y", st.y),
                "info_config_item", flags(room.config, CONFIG), "info_fixed_item", flags(room.toll, TOLL),
                "info_service_item", services, "info_description", attr(l, "info_description", ""), "pic", pics(room.pics)));
    }

    Object publishSet(Req r) {
        Db.Listing l = ownListing(user(r), r.i("house_id"));
        int type = r.i("type");
        if (type != 2 && type != 3) throw new Fail("1001", "操作类型错误");
        if (type == 2 && db().rooms.get(l.room).status == 2) throw new Fail("1001", "房间已出租，不能上架");
        l.status = type == 2 ? 2 : 4;
        l.updateTime = now();
        return ok();
    }
}
