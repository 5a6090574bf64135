/*
 * Holds a parsed reply whose data has a year text and an int level. A nested ListBean type pairs a
 * minimum price text with a boolean flag.
 */
package com.qm.fw.model;

public class ChargeModel {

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

        private String year;
        /**
         * Zero until set.
         */
        private int level;

        public String getYear() {
            return year;
        }

        public void setYear(String year) {
            this.year = year;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        /**
         * Each entry pairs a minimum price text with a flag that is false until set.
         */
        public static class ListBean {

            private String minPrice;
            private boolean flag;

            public String getMinPrice() {
                return minPrice;
            }

            public void setMinPrice(String minPrice) {
                this.minPrice = minPrice;
            }

            public boolean getFlag() {
                return flag;
            }

            public void setFlag(boolean flag) {
                this.flag = flag;
            }
        }
    }
}
