/*
 * Plain mutable holder pairing a msg string with one DataBean of per-day figures; nothing is
 * computed, validated or cross-checked, so every value is whatever a caller or setter last stored.
 * The outer class only passes the DataBean reference through getData and setData, so two holders
 * given the same DataBean share its state. Inside DataBean most counters come in pairs such as pvs
 * and pvsRate, each side set on its own. Only DataBean overrides toString, so printing the outer
 * object gives the default Object form.
 */
package com.qm.fw.model;

import java.math.BigDecimal;

public class OneDayModel {

    /**
     * Null until setMsg runs; the class declares no constructor, so a fresh instance starts with
     * msg and data both null.
     */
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

    /**
     * Static nested, so it can be created without an outer OneDayModel; every field has its own
     * getter and setter, and no setter rejects any value.
     */
    public static class DataBean {

        /**
         * time and onLineTime are long while the other counters are int, so only these two can
         * hold values beyond 2147483647; putting one of them into an int field needs an explicit
         * narrowing cast.
         */
        private long time;
        private String scale;
        /**
         * income is the only BigDecimal, so it keeps decimal amounts exactly and defaults to null,
         * whereas incomeMoney and shareIncome are int and default to 0, so an unset int cannot be
         * told apart from a stored zero.
         */
        private BigDecimal income;
        private int level;
        private int pvs;
        /**
         * Each Rate field sits next to its base counter but is stored separately; no code here
         * derives one from the other, so a caller changing pvs must also set pvsRate if the two
         * are meant to agree.
         */
        private int pvsRate;
        private int uvs;
        private int uvsRate;
        private int fans;
        private int fansRate;
        private int serviceTime;
        private int serviceTimeRate;
        private long onLineTime;
        private int onLineTimeRate;
        private int responseTime;
        private int responseTimeRate;
        private int inviteNum;
        private int inviteNumRate;
        private int incomeMoney;
        private int incomeMoneyRate;
        private int shareIncome;
        private int shareIncomeRate;

        public long getTime() {
            return time;
        }

        public void setTime(long time) {
            this.time = time;
        }

        public String getScale() {
            return scale;
        }

        public void setScale(String scale) {
            this.scale = scale;
        }

        public BigDecimal getIncome() {
            return income;
        }

        public void setIncome(BigDecimal income) {
            this.income = income;
        }

        public int getLevel() {
            return level;
        }

        public void setLevel(int level) {
            this.level = level;
        }

        public int getPvs() {
            return pvs;
        }

        public void setPvs(int pvs) {
            this.pvs = pvs;
        }

        public int getPvsRate() {
            return pvsRate;
        }

        public void setPvsRate(int pvsRate) {
            this.pvsRate = pvsRate;
        }

        public int getUvs() {
            return uvs;
        }

        public void setUvs(int uvs) {
            this.uvs = uvs;
        }

        public int getUvsRate() {
            return uvsRate;
        }

        public void setUvsRate(int uvsRate) {
            this.uvsRate = uvsRate;
        }

        public int getFans() {
            return fans;
        }

        public void setFans(int fans) {
            this.fans = fans;
        }

        public int getFansRate() {
            return fansRate;
        }

        public void setFansRate(int fansRate) {
            this.fansRate = fansRate;
        }

        public int getServiceTime() {
            return serviceTime;
        }

        public void setServiceTime(int serviceTime) {
            this.serviceTime = serviceTime;
        }

        public int getServiceTimeRate() {
            return serviceTimeRate;
        }

        public void setServiceTimeRate(int serviceTimeRate) {
            this.serviceTimeRate = serviceTimeRate;
        }

        public long getOnLineTime() {
            return onLineTime;
        }

        public void setOnLineTime(long onLineTime) {
            this.onLineTime = onLineTime;
        }

        public int getOnLineTimeRate() {
            return onLineTimeRate;
        }

        public void setOnLineTimeRate(int onLineTimeRate) {
            this.onLineTimeRate = onLineTimeRate;
        }

        public int getResponseTime() {
            return responseTime;
        }

        public void setResponseTime(int responseTime) {
            this.responseTime = responseTime;
        }

        public int getResponseTimeRate() {
            return responseTimeRate;
        }

        public void setResponseTimeRate(int responseTimeRate) {
            this.responseTimeRate = responseTimeRate;
        }

        public int getInviteNum() {
            return inviteNum;
        }

        public void setInviteNum(int inviteNum) {
            this.inviteNum = inviteNum;
        }

        public int getInviteNumRate() {
            return inviteNumRate;
        }

        public void setInviteNumRate(int inviteNumRate) {
            this.inviteNumRate = inviteNumRate;
        }

        public int getIncomeMoney() {
            return incomeMoney;
        }

        public void setIncomeMoney(int incomeMoney) {
            this.incomeMoney = incomeMoney;
        }

        public int getIncomeMoneyRate() {
            return incomeMoneyRate;
        }

        public void setIncomeMoneyRate(int incomeMoneyRate) {
            this.incomeMoneyRate = incomeMoneyRate;
        }

        public int getShareIncome() {
            return shareIncome;
        }

        public void setShareIncome(int shareIncome) {
            this.shareIncome = shareIncome;
        }

        public int getShareIncomeRate() {
            return shareIncomeRate;
        }

        public void setShareIncomeRate(int shareIncomeRate) {
            this.shareIncomeRate = shareIncomeRate;
        }

        /**
         * Builds a one-line dump of all twenty-two fields by string concatenation; scale is
         * wrapped in single quotes, so a null scale prints as scale='null', and income goes
         * through BigDecimal.toString, so a value built from "1E+3" prints as income=1E+3. For
         * example time=5, scale="a" and the rest at defaults gives DataBean{time=5, scale='a',
         * income=null, level=0, ...}.
         */
        @Override
        public String toString() {
            return "DataBean{" +
                    "time=" + time +
                    ", scale='" + scale + '\'' +
                    ", income=" + income +
                    ", level=" + level +
                    ", pvs=" + pvs +
                    ", pvsRate=" + pvsRate +
                    ", uvs=" + uvs +
                    ", uvsRate=" + uvsRate +
                    ", fans=" + fans +
                    ", fansRate=" + fansRate +
                    ", serviceTime=" + serviceTime +
                    ", serviceTimeRate=" + serviceTimeRate +
                    ", onLineTime=" + onLineTime +
                    ", onLineTimeRate=" + onLineTimeRate +
                    ", responseTime=" + responseTime +
                    ", responseTimeRate=" + responseTimeRate +
                    ", inviteNum=" + inviteNum +
                    ", inviteNumRate=" + inviteNumRate +
                    ", incomeMoney=" + incomeMoney +
                    ", incomeMoneyRate=" + incomeMoneyRate +
                    ", shareIncome=" + shareIncome +
                    ", shareIncomeRate=" + shareIncomeRate +
                    '}';
        }
    }
}
