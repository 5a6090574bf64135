/*
 * Holds a parsed reply: a message and a list of entries. Each entry has an id, name, office,
 * address, city, two images, work years, level name, login status, consultation cost, star rating,
 * labels and an attention flag. Every member is a plain getter or setter with no checks.
 */
package com.qm.fw.model;

import java.util.List;

public class AttentionModel {

    private String msg;
    /**
     * Stays null until set, so callers reading getData must handle a missing list.
     */
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public List<DataBean> getData() {
        return data;
    }

    public void setData(List<DataBean> data) {
        this.data = data;
    }

    public static class DataBean {

        /**
         * Zero until set, as is every int field here.
         */
        private int id;
        private String name;
        private String officeName;
        private String address;
        private String city;
        private String cover;
        private String homeImg;
        /**
         * Work years are text here, not a number, so this class does no arithmetic on them.
         */
        private String workYear;
        private String levelName;
        private int loginStatus;
        /**
         * The cost is also text and is returned exactly as stored.
         */
        private String consultCost;
        /**
         * A fractional rating, so a value such as 4.5 is kept intact.
         */
        private float star;
        /**
         * Labels are one string; any splitting into separate tags happens outside this class.
         */
        private String labels;
        /**
         * False until set, so an entry reads as having no attention unless the flag was given.
         */
        private boolean hasAttention;

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getOfficeName() {
            return officeName;
        }

        public void setOfficeName(String officeName) {
            this.officeName = officeName;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCity() {
            return city;
        }

        public void setCity(String city) {
            this.city = city;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getHomeImg() {
            return homeImg;
        }

        public void setHomeImg(String homeImg) {
            this.homeImg = homeImg;
        }

        public String getWorkYear() {
            return workYear;
        }

        public void setWorkYear(String workYear) {
            this.workYear = workYear;
        }

        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public int getLoginStatus() {
            return loginStatus;
        }

        public void setLoginStatus(int loginStatus) {
            this.loginStatus = loginStatus;
        }

        public String getConsultCost() {
            return consultCost;
        }

        public void setConsultCost(String consultCost) {
            this.consultCost = consultCost;
        }

        public float getStar() {
            return star;
        }

        public void setStar(float star) {
            this.star = star;
        }

        public String getLabels() {
            return labels;
        }

        public void setLabels(String labels) {
            this.labels = labels;
        }

        public boolean isHasAttention() {
            return hasAttention;
        }

        public void setHasAttention(boolean hasAttention) {
            this.hasAttention = hasAttention;
        }
    }
}
