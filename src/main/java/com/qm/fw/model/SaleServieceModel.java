/*
 * Holds one entry of five strings (name, img, city, lastTime and buyDay) in a static nested Bean.
 * The outer class has no members of its own, and nothing in either class validates a value.
 */
package com.qm.fw.model;

public class SaleServieceModel {

    public static class Bean {

        private String name;
        private String img;
        private String city;
        /**
         * lastTime and buyDay are plain strings, so any date or number handling is left to
         * callers; no format is checked here.
         */
        private String lastTime;
        private String buyDay;

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getLastTime() {
            return lastTime;
        }

        public void setLastTime(String lastTime) {
            this.lastTime = lastTime;
        }

        public String getBuyDay() {
            return buyDay;
        }

        public void setBuyDay(String buyDay) {
            this.buyDay = buyDay;
        }
    }
}
