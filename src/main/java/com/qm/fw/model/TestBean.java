/*
 * Nests a holder for city, draw, flag and authState that can be built only through its four
 * constructors. Declaring them means Java generates no no-argument constructor.
 */
package com.qm.fw.model;

public class TestBean {

    public static class WeatherinfoBean {

        private String city;
        private int draw;
        private boolean flag;
        private String authState;

        /**
         * Each constructor sets a leading subset of the fields and leaves the rest at their
         * defaults. For example, new WeatherinfoBean("A", 2) gives draw 2, flag false and
         * authState null.
         */
        public WeatherinfoBean(String city) {
            this.city = city;
        }

        public WeatherinfoBean(String city, int draw) {
            this.city = city;
            this.draw = draw;
        }

        public WeatherinfoBean(String city, int draw, boolean flag) {
            this.city = city;
            this.draw = draw;
            this.flag = flag;
        }

        /**
         * Overload resolution picks this constructor when the third argument is a String. flag
         * then stays false, so no single constructor sets both flag and authState.
         */
        public WeatherinfoBean(String city, int draw, String authState) {
            this.city = city;
            this.draw = draw;
            this.authState = authState;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public int getDraw() {
            return draw;
        }

        public void setDraw(int draw) {
            this.draw = draw;
        }

        public boolean getFlag() {
            return flag;
        }

        public void setFlag(boolean flag) {
            this.flag = flag;
        }

        public String getAuthState() {
            return authState;
        }

        public void setAuthState(String authState) {
            this.authState = authState;
        }
    }
}
