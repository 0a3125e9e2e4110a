/*
 * Holds a user-information reply as plain mutable objects. The outer UserInfo carries a status
 * code, a message, a total, an untyped list and one ServiceExtraBean, which in turn nests a
 * UserBean, a WalletBean and a list of CardChannelBean. No member validates, converts or copies
 * anything: each setter stores the reference it is given and each getter returns it unchanged, so
 * unset fields read as null for objects and strings and 0 for ints. The field names use the same
 * snake_case spelling as the keys MyIncomeFragment reads by hand (service_code, service_extra,
 * wallet, rate).
 */
package com.lantario.fine.module.my.entity;

import java.util.List;

/**
 * 用户信息 实体
 */
public class UserInfo {

    /**
     * Null until setService_extra is called, so a chain such as getService_extra().getUser()
     * throws NullPointerException on an object that was never filled in.
     */
    private ServiceExtraBean service_extra;
    private String service_msg;
    /**
     * Kept as an int here, while MyIncomeFragment reads the same key from its reply as a string
     * and compares it with "2000" and "5100".
     */
    private int service_code;
    private int service_total;
    /**
     * Declared with a wildcard element type, so reads yield Object and the compiler lets only null
     * be added through this reference; callers must cast elements themselves.
     */
    private List<?> service_list;

    public ServiceExtraBean getService_extra() {
        return service_extra;
    }

    /**
     * Replaces the whole nested object in one step; once overwritten, the previous
     * ServiceExtraBean is no longer reachable from this UserInfo.
     */
    public void setService_extra(ServiceExtraBean service_extra) {
        this.service_extra = service_extra;
    }

    public String getService_msg() {
        return service_msg;
    }

    public void setService_msg(String service_msg) {
        this.service_msg = service_msg;
    }

    public int getService_code() {
        return service_code;
    }

    public void setService_code(int service_code) {
        this.service_code = service_code;
    }

    public int getService_total() {
        return service_total;
    }

    public void setService_total(int service_total) {
        this.service_total = service_total;
    }

    /**
     * Returns the stored list itself, not a copy, so changes made through it are seen by every
     * holder of the same list.
     */
    public List<?> getService_list() {
        return service_list;
    }

    public void setService_list(List<?> service_list) {
        this.service_list = service_list;
    }

    /**
     * Static nested class, so it can be created and filled without an enclosing UserInfo instance.
     */
    public static class ServiceExtraBean {

        /**
         * The int fields of this class default to 0 when never set, which cannot be told apart
         * from an explicit 0.
         */
        private int card;
        private int have_room;
        private int identity_type;
        /**
         * The partner fields (id, info, name) are independent strings, and nothing here ties one
         * to another.
         */
        private String partner_id;
        private String partner_info;
        private int partner_manage_status;
        private String partner_name;
        private int realname;
        private UserBean user;
        private WalletBean wallet;
        /**
         * Stored by reference from setCard_channel; it is null until set and may also be set to an
         * empty list, so callers iterating it need both checks.
         */
        private List<CardChannelBean> card_channel;

        public int getCard() {
            return card;
        }

        public void setCard(int card) {
            this.card = card;
        }

        public int getHave_room() {
            return have_room;
        }

        public void setHave_room(int have_room) {
            this.have_room = have_room;
        }

        public int getIdentity_type() {
            return identity_type;
        }

        public void setIdentity_type(int identity_type) {
            this.identity_type = identity_type;
        }

        public String getPartner_id() {
            return partner_id;
        }

        public void setPartner_id(String partner_id) {
            this.partner_id = partner_id;
        }

        public String getPartner_info() {
            return partner_info;
        }

        public void setPartner_info(String partner_info) {
            this.partner_info = partner_info;
        }

        public int getPartner_manage_status() {
            return partner_manage_status;
        }

        public void setPartner_manage_status(int partner_manage_status) {
            this.partner_manage_status = partner_manage_status;
        }

        public String getPartner_name() {
            return partner_name;
        }

        public void setPartner_name(String partner_name) {
            this.partner_name = partner_name;
        }

        public int getRealname() {
            return realname;
        }

        public void setRealname(int realname) {
            this.realname = realname;
        }

        /**
         * Returns the nested UserBean reference itself, so setters called on the result change the
         * data seen through this ServiceExtraBean.
         */
        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        public WalletBean getWallet() {
            return wallet;
        }

        public void setWallet(WalletBean wallet) {
            this.wallet = wallet;
        }

        public List<CardChannelBean> getCard_channel() {
            return card_channel;
        }

        /**
         * Keeps the caller's list instance; adding to that list afterwards also changes what
         * getCard_channel returns.
         */
        public void setCard_channel(List<CardChannelBean> card_channel) {
            this.card_channel = card_channel;
        }

        /**
         * Holds the member's profile as strings only. Every field, including those whose names
         * suggest times or amounts, is kept as text and must be parsed by the caller before any
         * arithmetic or date use.
         */
        public static class UserBean {

            private String auto_pay_poundage;
            private String member_auth_time;
            private String member_avatar;
            private String member_birthday;
            /**
             * Stored as text exactly as set, with no rounding, scale or number format applied
             * here.
             */
            private String member_freeze_amount;
            private String member_id;
            private String member_idcard;
            private String member_invite_code;
            private String member_name;
            private String member_phone;
            private String member_real_name;
            private String member_reg_time;
            private String member_sex;
            private String member_type;
            private String member_valid_amount;

            public String getAuto_pay_poundage() {
                return auto_pay_poundage;
            }

            public void setAuto_pay_poundage(String auto_pay_poundage) {
                this.auto_pay_poundage = auto_pay_poundage;
            }

            public String getMember_auth_time() {
                return member_auth_time;
            }

            public void setMember_auth_time(String member_auth_time) {
                this.member_auth_time = member_auth_time;
            }

            public String getMember_avatar() {
                return member_avatar;
            }

            public void setMember_avatar(String member_avatar) {
                this.member_avatar = member_avatar;
            }

            public String getMember_birthday() {
                return member_birthday;
            }

            public void setMember_birthday(String member_birthday) {
                this.member_birthday = member_birthday;
            }

            public String getMember_freeze_amount() {
                return member_freeze_amount;
            }

            public void setMember_freeze_amount(String member_freeze_amount) {
                this.member_freeze_amount = member_freeze_amount;
            }

            public String getMember_id() {
                return member_id;
            }

            public void setMember_id(String member_id) {
                this.member_id = member_id;
            }

            public String getMember_idcard() {
                return member_idcard;
            }

            public void setMember_idcard(String member_idcard) {
                this.member_idcard = member_idcard;
            }

            public String getMember_invite_code() {
                return member_invite_code;
            }

            public void setMember_invite_code(String member_invite_code) {
                this.member_invite_code = member_invite_code;
            }

            public String getMember_name() {
                return member_name;
            }

            public void setMember_name(String member_name) {
                this.member_name = member_name;
            }

            public String getMember_phone() {
                return member_phone;
            }

            public void setMember_phone(String member_phone) {
                this.member_phone = member_phone;
            }

            public String getMember_real_name() {
                return member_real_name;
            }

            public void setMember_real_name(String member_real_name) {
                this.member_real_name = member_real_name;
            }

            public String getMember_reg_time() {
                return member_reg_time;
            }

            public void setMember_reg_time(String member_reg_time) {
                this.member_reg_time = member_reg_time;
            }

            public String getMember_sex() {
                return member_sex;
            }

            public void setMember_sex(String member_sex) {
                this.member_sex = member_sex;
            }

            public String getMember_type() {
                return member_type;
            }

            public void setMember_type(String member_type) {
                this.member_type = member_type;
            }

            /**
             * Returns exactly the string last passed to setMember_valid_amount, or null; no
             * default is supplied.
             */
            public String getMember_valid_amount() {
                return member_valid_amount;
            }

            public void setMember_valid_amount(String member_valid_amount) {
                this.member_valid_amount = member_valid_amount;
            }
        }

        /**
         * Every field is a String, so values such as rate are passed on as text; MyIncomeFragment
         * likewise takes rate from its reply as a string and hands it to ConfigUtils.setPoundage.
         */
        public static class WalletBean {

            private String is_charge_fees;
            private String lowest_cost;
            private String minimum_amount;
            /**
             * No parsing happens here, so a malformed or empty value is only noticed where some
             * caller converts it.
             */
            private String rate;
            private String total_credit;

            public String getIs_charge_fees() {
                return is_charge_fees;
            }

            public void setIs_charge_fees(String is_charge_fees) {
                this.is_charge_fees = is_charge_fees;
            }

            public String getLowest_cost() {
                return lowest_cost;
            }

            public void setLowest_cost(String lowest_cost) {
                this.lowest_cost = lowest_cost;
            }

            public String getMinimum_amount() {
                return minimum_amount;
            }

            public void setMinimum_amount(String minimum_amount) {
                this.minimum_amount = minimum_amount;
            }

            public String getRate() {
                return rate;
            }

            public void setRate(String rate) {
                this.rate = rate;
            }

            /**
             * Returned as stored, which is null when no value was set.
             */
            public String getTotal_credit() {
                return total_credit;
            }

            public void setTotal_credit(String total_credit) {
                this.total_credit = total_credit;
            }
        }

        /**
         * One entry of the card_channel list. All twelve fields are strings with plain accessors,
         * so this class never compares start and end times and never checks money limits.
         */
        public static class CardChannelBean {

            private String card_budget;
            private String card_end_time;
            private String card_front_name;
            private String card_id;
            private String card_limit_money;
            /**
             * The two limit fields are independent strings; nothing here links them to card_money
             * or card_budget.
             */
            private String card_limit_times;
            private String card_money;
            private String card_start_time;
            private String card_type;
            private String card_use_on;
            private String voucher_id;
            private String voucher_sn;

            public String getCard_budget() {
                return card_budget;
            }

            public void setCard_budget(String card_budget) {
                this.card_budget = card_budget;
            }

            public String getCard_end_time() {
                return card_end_time;
            }

            public void setCard_end_time(String card_end_time) {
                this.card_end_time = card_end_time;
            }

            public String getCard_front_name() {
                return card_front_name;
            }

            public void setCard_front_name(String card_front_name) {
                this.card_front_name = card_front_name;
            }

            public String getCard_id() {
                return card_id;
            }

            public void setCard_id(String card_id) {
                this.card_id = card_id;
            }

            public String getCard_limit_money() {
                return card_limit_money;
            }

            public void setCard_limit_money(String card_limit_money) {
                this.card_limit_money = card_limit_money;
            }

            public String getCard_limit_times() {
                return card_limit_times;
            }

            public void setCard_limit_times(String card_limit_times) {
                this.card_limit_times = card_limit_times;
            }

            public String getCard_money() {
                return card_money;
            }

            public void setCard_money(String card_money) {
                this.card_money = card_money;
            }

            public String getCard_start_time() {
                return card_start_time;
            }

            public void setCard_start_time(String card_start_time) {
                this.card_start_time = card_start_time;
            }

            public String getCard_type() {
                return card_type;
            }

            public void setCard_type(String card_type) {
                this.card_type = card_type;
            }

            public String getCard_use_on() {
                return card_use_on;
            }

            public void setCard_use_on(String card_use_on) {
                this.card_use_on = card_use_on;
            }

            /**
             * The voucher fields sit beside the card fields in the same entry, with no check that
             * they are set together.
             */
            public String getVoucher_id() {
                return voucher_id;
            }

            public void setVoucher_id(String voucher_id) {
                this.voucher_id = voucher_id;
            }

            /**
             * Returns null for an entry whose voucher_sn was never set.
             */
            public String getVoucher_sn() {
                return voucher_sn;
            }

            public void setVoucher_sn(String voucher_sn) {
                this.voucher_sn = voucher_sn;
            }
        }
    }
}
