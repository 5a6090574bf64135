/*
 * Holds a response made of a message and a list of records. Each record describes one wallet entry
 * with an order id, a money amount, type, way and status codes, a room id, a user id and string
 * timestamps. The nested bean only stores and returns values through setter and getter pairs, and
 * adds a toString that prints every field for logging. Unlike the int fields, the amount is a
 * boxed Double, so it can be null.
 */
package com.qm.fw.model;

import java.util.ArrayList;

public class WalletDetailModel {

    private String msg;
    /**
     * Declared as ArrayList rather than List, so setData accepts only an ArrayList. It stays null
     * until set, and getData returns this same list, so adding to or removing from the result
     * changes this model.
     */
    private ArrayList<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public ArrayList<DataBean> getData() {
        return data;
    }

    public void setData(ArrayList<DataBean> data) {
        this.data = data;
    }

    /**
     * Static nested, so records can be created without an enclosing WalletDetailModel.
     */
    public static class DataBean {

        private String orderId;
        private int isDelete;
        private int orderUse;
        private String remark;
        private String updateTime;
        private int type;
        private String roomId;
        private int way;
        private int uid;
        /**
         * Boxed Double, so it is null when never set, while the int fields beside it read as 0.
         */
        private Double money;
        private String createTime;
        private int id;
        private int status;

        public void setOrderId(String orderId) {
            this.orderId = orderId;
        }

        public void setIsDelete(int isDelete) {
            this.isDelete = isDelete;
        }

        public void setOrderUse(int orderUse) {
            this.orderUse = orderUse;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setRoomId(String roomId) {
            this.roomId = roomId;
        }

        public void setWay(int way) {
            this.way = way;
        }

        public void setUid(int uid) {
            this.uid = uid;
        }

        public void setMoney(Double money) {
            this.money = money;
        }

        public void setCreateTime(String createTime) {
            this.createTime = createTime;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getOrderId() {
            return orderId;
        }

        public int getIsDelete() {
            return isDelete;
        }

        public int getOrderUse() {
            return orderUse;
        }

        public String getRemark() {
            return remark;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public int getType() {
            return type;
        }

        public String getRoomId() {
            return roomId;
        }

        public int getWay() {
            return way;
        }

        public int getUid() {
            return uid;
        }

        /**
         * May return null; assigning the result to a primitive double unboxes it and throws
         * NullPointerException when no amount was set.
         */
        public Double getMoney() {
            return money;
        }

        public String getCreateTime() {
            return createTime;
        }

        public int getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        @Override
        public String toString() {
            // String fields are wrapped in single quotes and numeric fields are not, and a null
            // value prints as the text null. For example, a record with only orderId A1 set gives
            // DataBean{orderId='A1', isDelete=0, orderUse=0, remark='null', ..., money=null, ...,
            // status=0}.
            return "DataBean{" +
                    "orderId='" + orderId + '\'' +
                    ", isDelete=" + isDelete +
                    ", orderUse=" + orderUse +
                    ", remark='" + remark + '\'' +
                    ", updateTime='" + updateTime + '\'' +
                    ", type=" + type +
                    ", roomId='" + roomId + '\'' +
                    ", way=" + way +
                    ", uid=" + uid +
                    ", money=" + money +
                    ", createTime='" + createTime + '\'' +
                    ", id=" + id +
                    ", status=" + status +
                    '}';
        }
    }
}
