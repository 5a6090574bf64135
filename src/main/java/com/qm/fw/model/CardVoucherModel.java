/*
 * Wraps a single serializable entry that pairs a pastTime text with a price text. The outer class
 * has no fields.
 */
package com.qm.fw.model;

import java.io.Serializable;

public class CardVoucherModel {

    /**
     * Serializable, so entries can be written with Java serialization, for example into a Bundle.
     */
    public static class DataBean implements Serializable {

        private String pastTime;
        private String price;

        public String getPastTime() {
            return pastTime;
        }

        public void setPastTime(String pastTime) {
            this.pastTime = pastTime;
        }

        public String getPrice() {
            return price;
        }

        public void setPrice(String price) {
            this.price = price;
        }
    }
}
