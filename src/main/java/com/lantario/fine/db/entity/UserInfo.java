/*
 * Maps JSON text onto a three-level user record with Gson. UserInfo holds a code, message, total
 * and untyped list; its ServiceExtraBean holds three int fields and a UserBean; UserBean holds
 * string member fields. Each level has a static objectFromData that parses a string straight into
 * that level's class, so a caller can parse the whole response or just a nested fragment. Gson
 * fills fields by reflection from JSON keys equal to the field names and skips the setters, so
 * renaming a field silently stops that key from being read.
 */
package com.lantario.fine.db.entity;

import com.google.gson.Gson;

import java.util.List;

public class UserInfo {

    /**
     * Ints default to 0 when the key is absent from the JSON, so a missing code and a code of 0
     * look the same after parsing.
     */
    private int service_code;
    private ServiceExtraBean service_extra;
    private String service_msg;
    private int service_total;
    /**
     * With a wildcard element type, Gson builds each element from the JSON shape alone: objects
     * become maps, numbers become Double and strings stay strings.
     */
    private List<?> service_list;

    /**
     * Creates a new Gson on each call and parses str into a UserInfo. A null input returns null,
     * text that is not valid JSON makes Gson throw, and JSON keys with no matching field are
     * ignored.
     */
    public static UserInfo objectFromData(String str) {

        // Nested objects are filled in the same pass, so service_extra and its user come back
        // already populated when they are present in str.
        return new Gson().fromJson(str, UserInfo.class);
    }

    public int getService_code() {
        return service_code;
    }

    public ServiceExtraBean getService_extra() {
        return service_extra;
    }

    public List<?> getService_list() {
        return service_list;
    }

    public String getService_msg() {
        return service_msg;
    }

    public int getService_total() {
        return service_total;
    }

    /**
     * Gson does not call these setters while parsing, so any logic added to them would not run on
     * parsed objects.
     */
    public void setService_code(int service_code) {
        this.service_code = service_code;
    }

    public void setService_extra(ServiceExtraBean service_extra) {
        this.service_extra = service_extra;
    }

    public void setService_list(List<?> service_list) {
        this.service_list = service_list;
    }

    public void setService_msg(String service_msg) {
        this.service_msg = service_msg;
    }

    public void setService_total(int service_total) {
        this.service_total = service_total;
    }

    public static class ServiceExtraBean {

        /**
         * card, have_room and realname are ints, so a missing key reads as 0, and a JSON value
         * that cannot be read as an int makes the whole parse throw.
         */
        private int card;
        private int have_room;
        private int realname;
        /**
         * This is null when the parsed JSON has no user key or sets that key to null.
         */
        private UserBean user;

        /**
         * Expects text whose top level is the service_extra object itself. Passing the full
         * response would leave card, have_room and realname at 0 and user null, because its
         * top-level keys match none of these fields.
         */
        public static ServiceExtraBean objectFromData(String str) {

            return new Gson().fromJson(str, ServiceExtraBean.class);
        }

        public int getCard() {
            return card;
        }

        public int getHave_room() {
            return have_room;
        }

        public int getRealname() {
            return realname;
        }

        public UserBean getUser() {
            return user;
        }

        public void setCard(int card) {
            this.card = card;
        }

        public void setHave_room(int have_room) {
            this.have_room = have_room;
        }

        public void setRealname(int realname) {
            this.realname = realname;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        /**
         * Every member field is a String. Gson turns a JSON number or boolean for any of them into
         * its text, so 25 becomes "25", but an object or array in that position makes the parse
         * throw.
         */
        public static class UserBean {

            private String hash_code;
            private String member_auth_time;
            private String member_avatar;
            private String member_birthday;
            private String member_email;
            /**
             * member_freeze_amount and member_valid_amount arrive as text, so they need parsing
             * before any arithmetic, and nothing here relates one to the other.
             */
            private String member_freeze_amount;
            private String member_id;
            private String member_idcard;
            private String member_invite_code;
            private String member_login_time;
            private String member_name;
            private String member_phone;
            private String member_pwd;
            private String member_quit_time;
            private String member_real_name;
            private String member_reg_time;
            private String member_reg_type;
            private String member_salt;
            private String member_sex;
            private String member_type;
            private String member_valid_amount;

            /**
             * Expects text whose top level is the user object, so callers must pass the text under
             * service_extra.user, not the full response.
             */
            public static UserBean objectFromData(String str) {

                return new Gson().fromJson(str, UserBean.class);
            }

            public String getHash_code() {
                return hash_code;
            }

            public String getMember_auth_time() {
                return member_auth_time;
            }

            public String getMember_avatar() {
                return member_avatar;
            }

            public String getMember_birthday() {
                return member_birthday;
            }

            public String getMember_email() {
                return member_email;
            }

            public String getMember_freeze_amount() {
                return member_freeze_amount;
            }

            public String getMember_id() {
                return member_id;
            }

            public String getMember_idcard() {
                return member_idcard;
            }

            public String getMember_invite_code() {
                return member_invite_code;
            }

            public String getMember_login_time() {
                return member_login_time;
            }

            public String getMember_name() {
                return member_name;
            }

            public String getMember_phone() {
                return member_phone;
            }

            public String getMember_pwd() {
                return member_pwd;
            }

            public String getMember_quit_time() {
                return member_quit_time;
            }

            public String getMember_real_name() {
                return member_real_name;
            }

            public String getMember_reg_time() {
                return member_reg_time;
            }

            public String getMember_reg_type() {
                return member_reg_type;
            }

            public String getMember_salt() {
                return member_salt;
            }

            public String getMember_sex() {
                return member_sex;
            }

            public String getMember_type() {
                return member_type;
            }

            public String getMember_valid_amount() {
                return member_valid_amount;
            }

            public void setHash_code(String hash_code) {
                this.hash_code = hash_code;
            }

            public void setMember_auth_time(String member_auth_time) {
                this.member_auth_time = member_auth_time;
            }

            public void setMember_avatar(String member_avatar) {
                this.member_avatar = member_avatar;
            }

            public void setMember_birthday(String member_birthday) {
                this.member_birthday = member_birthday;
            }

            public void setMember_email(String member_email) {
                this.member_email = member_email;
            }

            public void setMember_freeze_amount(String member_freeze_amount) {
                this.member_freeze_amount = member_freeze_amount;
            }

            public void setMember_id(String member_id) {
                this.member_id = member_id;
            }

            public void setMember_idcard(String member_idcard) {
                this.member_idcard = member_idcard;
            }

            public void setMember_invite_code(String member_invite_code) {
                this.member_invite_code = member_invite_code;
            }

            public void setMember_login_time(String member_login_time) {
                this.member_login_time = member_login_time;
            }

            public void setMember_name(String member_name) {
                this.member_name = member_name;
            }

            public void setMember_phone(String member_phone) {
                this.member_phone = member_phone;
            }

            public void setMember_pwd(String member_pwd) {
                this.member_pwd = member_pwd;
            }

            public void setMember_quit_time(String member_quit_time) {
                this.member_quit_time = member_quit_time;
            }

            public void setMember_real_name(String member_real_name) {
                this.member_real_name = member_real_name;
            }

            public void setMember_reg_time(String member_reg_time) {
                this.member_reg_time = member_reg_time;
            }

            public void setMember_reg_type(String member_reg_type) {
                this.member_reg_type = member_reg_type;
            }

            public void setMember_salt(String member_salt) {
                this.member_salt = member_salt;
            }

            public void setMember_sex(String member_sex) {
                this.member_sex = member_sex;
            }

            public void setMember_type(String member_type) {
                this.member_type = member_type;
            }

            public void setMember_valid_amount(String member_valid_amount) {
                this.member_valid_amount = member_valid_amount;
            }
        }
    }
}
