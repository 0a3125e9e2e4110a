/* Server replacement: the in-memory data of FineServer (users, tokens, houses, leases, bills, wallet...). */
package server;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

import java.time.LocalDate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Holds all server state in plain maps and lists. Ids for every kind of record come from the one
 * counter in next(), which starts above 1000, so no two records share an id. Records point at each
 * other both by id (Order.room, Order.user) and by object (Period.order, Item.period).
 */
final class Db {
    int seq = 1000;
    final Map<String, Long> authCodes = new HashMap<>();
    final Map<String, Token> tokens = new HashMap<>();
    final Map<String, String[]> sms = new HashMap<>();      // phone|type -> {code, time}
    final Map<String, String> captcha = new HashMap<>();    // phone|type -> code
    final Map<String, byte[]> files = new HashMap<>();      // relative path -> bytes
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<Integer, Storied> storieds = new LinkedHashMap<>();
    final Map<Integer, Room> rooms = new LinkedHashMap<>();
    final Map<Integer, Listing> listings = new LinkedHashMap<>();
    final Map<Integer, Order> orders = new LinkedHashMap<>();
    final Map<Integer, Period> periods = new LinkedHashMap<>();
    final Map<Integer, Item> items = new LinkedHashMap<>();
    final List<Trade> trades = new ArrayList<>();
    final List<Rec> records = new ArrayList<>();
    final Map<Integer, Card> cards = new LinkedHashMap<>();
    final Map<Integer, Notice> notices = new LinkedHashMap<>();
    final List<Feedback> feedback = new ArrayList<>();
    final Map<Integer, Coupon> coupons = new LinkedHashMap<>();
    String version = "1.2.18", mustUpdate = "0";       // the app version on offer
    boolean couponCentre;                              // the coupon list's banner to the coupon centre (an H5 page)

    int next() {
        return ++seq;
    }

    User byPhone(String phone) {
        for (User u : users.values()) if (u.phone.equals(phone)) return u;
        return null;
    }

    static final class Token {
        String access, refresh;
        int user;
        long accessExp, refreshExp;
    }

    static final class User {
        int id, realname, identityType;
        String phone, salt, hash, name = "", realName = "", idcard = "", avatar = "", inviteCode;
        String partnerName = "", partnerInfo = "";
        long regTime, authTime, balance, credit = 100000;
        Map<String, List<String>> identity = new HashMap<>();
        int errCount;
        LocalDate errDay;
    }

    static final class Storied {
        int id, user;
        String name, address = "", province = "", city = "", district = "", x = "", y = "", cityTag = "";
    }

    static final class Room {
        int id, user, storied, num, hall, toilet, face, fit, fledge, pay, status = 1;
        String sn = "", area = "0", img = "";
        long rent, statusTime, addTime;
        boolean del;
        JSONObject config = new JSONObject(), toll = new JSONObject();
        List<String> pics = new ArrayList<>();
    }

    static final class Listing {
        int id, room, status = 2, auth;
        long updateTime;
        JSONObject attrs = new JSONObject();
    }

    static final class Order {
        int id, room, user, tenant, fledge, pay = 1, rentDay, action, prev, remindType = 2, settleId;
        String sn, name, phone, idcard = "", sex = "1", idcardImg = "", idcardType = "1", remindDay = "", remindHours = "";
        LocalDate start, end, exit;
        long rent, deposit, addTime;
        boolean settled;
        JSONArray tolls = new JSONArray();
        JSONObject otherFledge = new JSONObject(), exitSheet;
        List<Period> periods = new ArrayList<>();
        List<Item> exitItems = new ArrayList<>();
    }

    static final class Period {
        int id, num, reminders;
        Order order;
        LocalDate start, end, rentDay, reminderDay;
        List<Item> items = new ArrayList<>();
    }

    static final class Item {
        int id, status = 1, edit = 1, type, charge = 2;
        Period period;
        Order order;
        String name, unit = "", startNum = "0", endNum = "0", price = "0";
        long amount;
        Trade trade;
    }

    static final class Trade {
        int id, order, way;
        String sn;
        long money, time;
        List<Period> periods = new ArrayList<>();
    }

    static final class Rec {
        int user;
        boolean in;
        String name, detail;
        long money, time;
    }

    static final class Card {
        int id, user;
        String full, num, name, shortName, color, type = "1"; // card_type: 1 储蓄卡, 2 信用卡
    }

    static final class Notice {
        int id, user, type, read;
        String title, content, detail = "", noticeType, url = "";
        long time;
    }

    static final class Feedback {
        int id, user;
        String content, source, reply = "";
        long time, replyTime;
    }

    static final class Coupon {
        int id, user;
        boolean used;
        JSONObject f = new JSONObject();
    }
}
