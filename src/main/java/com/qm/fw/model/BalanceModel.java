/*
 * Holds a parsed balance reply: a message and one data object. The data object has two text fields
 * named ktx and zt, plus a list of order rows. Each row has an id, a creation time, a money text
 * and an integer orderUse code. Members only get and set.
 */
package com.qm.fw.model;

import java.util.List;

public class BalanceModel {

    private String msg;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    public static class DataBean {

        private String ktx;
        private String zt;
        /**
         * Null until set, not an empty list.
         */
        private List<Orders> orders;

        public String getKtx() {
            return ktx;
        }

        public void setKtx(String ktx) {
            this.ktx = ktx;
        }

        public String getZt() {
            return zt;
        }

        public void setZt(String zt) {
            this.zt = zt;
        }

        public List<Orders> getOrders() {
            return orders;
        }

        public void setOrders(List<Orders> orders) {
            this.orders = orders;
        }
    }

    public static class Orders {

        private int id;
        private String createTime;
        /**
         * Money is kept as text, so its format is whatever was stored.
         */
        private String money;
        /**
         * Only an int code; this class does not define what its values mean.
         */
        private int orderUse;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getCreateTime() {
            return createTime;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public String getMoney() {
            return money;
        }

        public void setMoney(String money) {
            this.money = money;
        }

        public int getOrderUse() {
            return orderUse;
        }

        public void setOrderUse(int orderUse) {
            this.orderUse = orderUse;
        }
    }
}
