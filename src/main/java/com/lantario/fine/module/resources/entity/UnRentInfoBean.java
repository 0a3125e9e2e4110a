/*
 * Wraps a response made of a status code, message and total, an untyped service_list, and a
 * ServiceExtraBean carrying order, room and tenant details plus a list of ItemBean entries. Data
 * is reached outer to inner: read service_extra, then its item list, then each ItemBean's fields.
 * Each level stays null until its setter runs, so every step needs a null check. All order values
 * are kept as text, so numbers and codes keep their exact written form, including leading zeros.
 */
package com.lantario.fine.module.resources.entity;

import java.util.List;

/**
 * 待租摘要
 */
public class UnRentInfoBean {

    /**
     * service_code : 200
     * service_list : []
     * service_msg : 获取成功
     * service_total : 1
     */

    private int service_code;
    /**
     * The order and item data sits here rather than in service_list, which is empty in the sample
     * above; null until setService_extra is called.
     */
    private ServiceExtraBean service_extra;
    private String service_msg;
    /**
     * An int that defaults to 0 if never set; in the sample it is 1 while service_list is empty,
     * so it cannot be read as the size of service_list.
     */
    private int service_total;
    /**
     * Declared with a wildcard, so elements come back as Object and any use needs a cast; adding
     * elements through this reference does not compile, apart from null.
     */
    private List<?> service_list;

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

    /**
     * Plain holder with no logic; its item list and every field start as null.
     */
    public static class ServiceExtraBean {
        /**
         * item : [{"item_amount":"0","item_id":"a4c827b5619111e79fdd97b982acaae4","item_name":"水费","item_status":"0","water_sn":"01"},{"item_amount":"0","item_id":"a4cb5116619111e79fdd97b982acaae4","item_name":"电费","item_status":"0","water_sn":"01"},{"item_amount":"0","item_id":"a4ccd527619111e79fdd97b982acaae4","item_name":"物业费","item_status":"0","water_sn":"24"},{"item_amount":"","item_id":"66a4a100811a11e7ab7400163e024814","item_name":"测试","item_status":"2","water_sn":"0023"}]
         * order_action : 0
         * order_deposit_money : 0
         * order_end_time : 1533027148000
         * order_exit_time : 1813596600000
         * order_id : a4b52925619111e79fdd97b982acaae4
         * order_room_hall_num : 1
         * order_room_id : 9bbf7d3179ed41118bf76fd3c6e4dd6f
         * order_room_num : 2
         * order_room_sn : 001
         * order_room_toilet_num : 1
         * order_start_time : 1530435148000
         * order_storied_name : 1#楼
         * payType : 1
         * sumMoney : 5600
         * sumType : 4
         */

        private String order_action;
        private String order_deposit_money;
        /**
         * Sample times have 13 digits, beyond the int maximum of 2147483647, so a numeric parse of
         * them needs Long.parseLong.
         */
        private String order_end_time;
        private String order_exit_time;
        private String order_id;
        /**
         * Not in the sample above, like order_tenant_id, order_tenant_name and order_tenant_phone;
         * each stays null unless set.
         */
        private String order_landlord_id;
        private String order_room_hall_num;
        private String order_room_id;
        private String order_room_num;
        /**
         * Text keeps the sample's "001" intact; parsing it to an int would give 1 and lose the
         * zero padding.
         */
        private String order_room_sn;
        private String order_room_toilet_num;
        private String order_start_time;
        private String order_storied_name;
        private String order_tenant_id;
        private String order_tenant_name;
        private String order_tenant_phone;
        /**
         * Unlike the order_ fields, payType, sumMoney and sumType use camelCase names, so code
         * that maps by key has to use these exact spellings.
         */
        private String payType;
        /**
         * Total as text, "5600" in the sample; Integer.parseInt("5600") gives 5600, while a value
         * with a decimal point would need Double or BigDecimal.
         */
        private String sumMoney;
        private String sumType;
        /**
         * Each ItemBean here is one item entry; the sample holds four.
         */
        private List<ItemBean> item;

        public List<ItemBean> getItem() {
            return item;
        }

        public String getOrder_action() {
            return order_action;
        }

        public String getOrder_deposit_money() {
            return order_deposit_money;
        }

        public String getOrder_end_time() {
            return order_end_time;
        }

        public String getOrder_exit_time() {
            return order_exit_time;
        }

        public String getOrder_id() {
            return order_id;
        }

        public String getOrder_landlord_id() {
            return order_landlord_id;
        }

        public String getOrder_room_hall_num() {
            return order_room_hall_num;
        }

        public String getOrder_room_id() {
            return order_room_id;
        }

        public String getOrder_room_num() {
            return order_room_num;
        }

        public String getOrder_room_sn() {
            return order_room_sn;
        }

        public String getOrder_room_toilet_num() {
            return order_room_toilet_num;
        }

        public String getOrder_start_time() {
            return order_start_time;
        }

        public String getOrder_storied_name() {
            return order_storied_name;
        }

        public String getOrder_tenant_id() {
            return order_tenant_id;
        }

        public String getOrder_tenant_name() {
            return order_tenant_name;
        }

        public String getOrder_tenant_phone() {
            return order_tenant_phone;
        }

        public String getPayType() {
            return payType;
        }

        public String getSumMoney() {
            return sumMoney;
        }

        public String getSumType() {
            return sumType;
        }

        public void setItem(List<ItemBean> item) {
            this.item = item;
        }

        public void setOrder_action(String order_action) {
            this.order_action = order_action;
        }

        public void setOrder_deposit_money(String order_deposit_money) {
            this.order_deposit_money = order_deposit_money;
        }

        public void setOrder_end_time(String order_end_time) {
            this.order_end_time = order_end_time;
        }

        public void setOrder_exit_time(String order_exit_time) {
            this.order_exit_time = order_exit_time;
        }

        public void setOrder_id(String order_id) {
            this.order_id = order_id;
        }

        public void setOrder_landlord_id(String order_landlord_id) {
            this.order_landlord_id = order_landlord_id;
        }

        public void setOrder_room_hall_num(String order_room_hall_num) {
            this.order_room_hall_num = order_room_hall_num;
        }

        public void setOrder_room_id(String order_room_id) {
            this.order_room_id = order_room_id;
        }

        public void setOrder_room_num(String order_room_num) {
            this.order_room_num = order_room_num;
        }

        public void setOrder_room_sn(String order_room_sn) {
            this.order_room_sn = order_room_sn;
        }

        public void setOrder_room_toilet_num(String order_room_toilet_num) {
            this.order_room_toilet_num = order_room_toilet_num;
        }

        public void setOrder_start_time(String order_start_time) {
            this.order_start_time = order_start_time;
        }

        public void setOrder_storied_name(String order_storied_name) {
            this.order_storied_name = order_storied_name;
        }

        public void setOrder_tenant_id(String order_tenant_id) {
            this.order_tenant_id = order_tenant_id;
        }

        public void setOrder_tenant_name(String order_tenant_name) {
            this.order_tenant_name = order_tenant_name;
        }

        public void setOrder_tenant_phone(String order_tenant_phone) {
            this.order_tenant_phone = order_tenant_phone;
        }

        public void setPayType(String payType) {
            this.payType = payType;
        }

        public void setSumMoney(String sumMoney) {
            this.sumMoney = sumMoney;
        }

        public void setSumType(String sumType) {
            this.sumType = sumType;
        }

        /**
         * One entry of the item list, holding an amount, id, name, status and water_sn, all as
         * strings with no checks.
         */
        public static class ItemBean {
            /**
             * item_amount : 0
             * item_id : a4c827b5619111e79fdd97b982acaae4
             * item_name : 水费
             * item_status : 0
             * water_sn : 01
             */

            private String item_amount;
            /**
             * Ids are opaque text compared with equals; the class does nothing to check their
             * form.
             */
            private String item_id;
            private String item_name;
            /**
             * Sample statuses are "0" and "2"; since the field is a String,
             * "0".equals(item_status) matches, while comparing it with the int 0 does not compile.
             */
            private String item_status;
            /**
             * Sample values "01", "24" and "0023" differ in width; as text "0023" keeps both
             * leading zeros, which Integer.parseInt would drop to give 23.
             */
            private String water_sn;

            /**
             * Returns the text as set; the sample's last item has "", on which Double.parseDouble
             * throws NumberFormatException, while the others have "0".
             */
            public String getItem_amount() {
                return item_amount;
            }

            public String getItem_id() {
                return item_id;
            }

            public String getItem_name() {
                return item_name;
            }

            public String getItem_status() {
                return item_status;
            }

            public String getWater_sn() {
                return water_sn;
            }

            public void setItem_amount(String item_amount) {
                this.item_amount = item_amount;
            }

            public void setItem_id(String item_id) {
                this.item_id = item_id;
            }

            public void setItem_name(String item_name) {
                this.item_name = item_name;
            }

            public void setItem_status(String item_status) {
                this.item_status = item_status;
            }

            public void setWater_sn(String water_sn) {
                this.water_sn = water_sn;
            }
        }
    }
}
