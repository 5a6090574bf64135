/*
 * Holds a message string together with a list of DataBean records, each a flat set of account,
 * profile, wallet and review fields with plain getters and setters. Nothing here validates,
 * converts or derives a value: every setter stores its argument unchanged and every getter returns
 * the stored field. A value read back is therefore exactly what was last set, or the Java default
 * when nothing was. The only logic is DataBean.toString, which prints all fields for logging.
 * FreeModel.DataBean has most of the same fields, but several differ in type or spelling, so
 * values cannot be moved between the two without mapping.
 */
package com.qm.fw.model;

import java.util.List;

public class FansModel2 {

    /**
     * Text that accompanies the list; null until setMsg is called, and stored without trimming or
     * checks.
     */
    private String msg;
    /**
     * The records themselves; null, not an empty list, when setData has never been called, so
     * callers iterating it must check first.
     */
    private List<DataBean> data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the stored list reference itself, so adding or removing through the result changes
     * this object's contents.
     */
    public List<DataBean> getData() {
        return data;
    }

    /**
     * Keeps the caller's list reference rather than a copy, so later changes the caller makes to
     * that list show up here too.
     */
    public void setData(List<DataBean> data) {
        this.data = data;
    }

    /**
     * Static, so a DataBean can be built with new FansModel2.DataBean() without any outer
     * FansModel2 instance; its fields start at Java defaults (0, 0.0, false or null) until set.
     */
    public static class DataBean {

        private int id;
        private String createTime;
        private String updateTime;
        private String inviteCode;
        /**
         * Typed Object, so whatever value is assigned is kept with its runtime type and readers
         * must check or cast it before use.
         */
        private Object inviteUserId;
        private String name;
        /**
         * Its accessors are spelled getNickname and setNickname, so bean-style property lookup
         * sees a property named nickname, whereas FreeModel.DataBean uses getNickName for the same
         * field.
         */
        private String nickName;
        /**
         * These three primitive flags read false when never set, which cannot be told apart from
         * an explicit false.
         */
        private boolean firstPersonInfo;
        private boolean firstPlus;
        private int sort;
        private boolean firstPutAway;
        private int sex;
        private int auditPass;
        /**
         * Object here but String in FreeModel.DataBean, so copying between the two models needs a
         * conversion.
         */
        private Object labels;
        private int officeId;
        /**
         * The spelling officeStaus is carried into getOfficeStaus and setOfficeStaus, and the same
         * spelling appears in FreeModel.DataBean.
         */
        private int officeStaus;
        private int loginStatus;
        private int isDelete;
        private String address;
        private String cover;
        private String avatars;
        private String homeImg;
        private int homeImgType;
        private String phone;
        private String birthday;
        /**
         * passWord, payPasswd and salt are plain Strings stored exactly as given; payPasswd is an
         * Object in FreeModel.DataBean.
         */
        private String passWord;
        private String payPasswd;
        private String salt;
        private int registerMethod;
        /**
         * Wallet amounts and consultCost are doubles, so decimal arithmetic on them is binary
         * floating point: adding 0.1 and 0.2 gives 0.30000000000000004, not 0.3.
         */
        private double userWallet;
        private double lawWallet;
        private int status;
        private String remark;
        /**
         * These three use the Statues spelling, with matching accessor names such as
         * getAvatarsStatues; FreeModel.DataBean names the same fields avatarsStatus, homeImgStatus
         * and coverStatus.
         */
        private int avatarsStatues;
        private int homeImgStatues;
        private int coverStatues;
        private double consultCost;
        /**
         * freezeOperatorId, freezeTime and passAuditTime are Objects here, unlike the int isFreeze
         * flag between them; FreeModel.DataBean keeps passAuditTime as a String.
         */
        private Object freezeOperatorId;
        private Object freezeTime;
        private int isFreeze;
        private Object passAuditTime;
        /**
         * Declared last but its accessors come first in the class; member order has no effect on
         * behaviour.
         */
        private int minId;

        @Override
        public String toString() {
            // Prints every field in declaration order. String fields are wrapped in single quotes
            // and the rest are not, so a null name prints as name='null' while a null inviteUserId
            // prints as inviteUserId=null; doubles use Java's default formatting, so a userWallet
            // of 5 prints as userWallet=5.0.
            return "DataBean{" +
                    "id=" + id +
                    ", createTime='" + createTime + '\'' +
                    ", updateTime='" + updateTime + '\'' +
                    ", inviteCode='" + inviteCode + '\'' +
                    ", inviteUserId=" + inviteUserId +
                    ", name='" + name + '\'' +
                    ", nickName='" + nickName + '\'' +
                    ", firstPersonInfo=" + firstPersonInfo +
                    ", firstPlus=" + firstPlus +
                    ", sort=" + sort +
                    ", firstPutAway=" + firstPutAway +
                    ", sex=" + sex +
                    ", auditPass=" + auditPass +
                    ", labels=" + labels +
                    ", officeId=" + officeId +
                    ", officeStaus=" + officeStaus +
                    ", loginStatus=" + loginStatus +
                    ", isDelete=" + isDelete +
                    ", address='" + address + '\'' +
                    ", cover='" + cover + '\'' +
                    ", avatars='" + avatars + '\'' +
                    ", homeImg='" + homeImg + '\'' +
                    ", homeImgType=" + homeImgType +
                    ", phone='" + phone + '\'' +
                    ", birthday='" + birthday + '\'' +
                    ", passWord='" + passWord + '\'' +
                    ", payPasswd='" + payPasswd + '\'' +
                    ", salt='" + salt + '\'' +
                    ", registerMethod=" + registerMethod +
                    ", userWallet=" + userWallet +
                    ", lawWallet=" + lawWallet +
                    ", status=" + status +
                    ", remark='" + remark + '\'' +
                    ", avatarsStatues=" + avatarsStatues +
                    ", homeImgStatues=" + homeImgStatues +
                    ", coverStatues=" + coverStatues +
                    ", consultCost=" + consultCost +
                    ", freezeOperatorId=" + freezeOperatorId +
                    ", freezeTime=" + freezeTime +
                    ", isFreeze=" + isFreeze +
                    ", passAuditTime=" + passAuditTime +
                    ", minId=" + minId +
                    '}';
        }

        public int getMinId() {
            return minId;
        }

        public void setMinId(int minId) {
            this.minId = minId;
        }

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

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getInviteCode() {
            return inviteCode;
        }

        public void setInviteCode(String inviteCode) {
            this.inviteCode = inviteCode;
        }

        public Object getInviteUserId() {
            return inviteUserId;
        }

        public void setInviteUserId(Object inviteUserId) {
            this.inviteUserId = inviteUserId;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        /**
         * Reads the nickName field despite the lower-case n in the method name.
         */
        public String getNickname() {
            return nickName;
        }

        public void setNickname(String nickName) {
            this.nickName = nickName;
        }

        public boolean isFirstPersonInfo() {
            return firstPersonInfo;
        }

        public void setFirstPersonInfo(boolean firstPersonInfo) {
            this.firstPersonInfo = firstPersonInfo;
        }

        public boolean isFirstPlus() {
            return firstPlus;
        }

        public void setFirstPlus(boolean firstPlus) {
            this.firstPlus = firstPlus;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public boolean isFirstPutAway() {
            return firstPutAway;
        }

        public void setFirstPutAway(boolean firstPutAway) {
            this.firstPutAway = firstPutAway;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public int getAuditPass() {
            return auditPass;
        }

        public void setAuditPass(int auditPass) {
            this.auditPass = auditPass;
        }

        /**
         * Returns the stored Object unchanged; the caller decides how to interpret it.
         */
        public Object getLabels() {
            return labels;
        }

        public void setLabels(Object labels) {
            this.labels = labels;
        }

        public int getOfficeId() {
            return officeId;
        }

        public void setOfficeId(int officeId) {
            this.officeId = officeId;
        }

        public int getOfficeStaus() {
            return officeStaus;
        }

        public void setOfficeStaus(int officeStaus) {
            this.officeStaus = officeStaus;
        }

        public int getLoginStatus() {
            return loginStatus;
        }

        public void setLoginStatus(int loginStatus) {
            this.loginStatus = loginStatus;
        }

        public int getIsDelete() {
            return isDelete;
        }

        public void setIsDelete(int isDelete) {
            this.isDelete = isDelete;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
        }

        public String getAvatars() {
            return avatars;
        }

        public void setAvatars(String avatars) {
            this.avatars = avatars;
        }

        public String getHomeImg() {
            return homeImg;
        }

        public void setHomeImg(String homeImg) {
            this.homeImg = homeImg;
        }

        public int getHomeImgType() {
            return homeImgType;
        }

        public void setHomeImgType(int homeImgType) {
            this.homeImgType = homeImgType;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getPassWord() {
            return passWord;
        }

        public void setPassWord(String passWord) {
            this.passWord = passWord;
        }

        public String getPayPasswd() {
            return payPasswd;
        }

        public void setPayPasswd(String payPasswd) {
            this.payPasswd = payPasswd;
        }

        public String getSalt() {
            return salt;
        }

        public void setSalt(String salt) {
            this.salt = salt;
        }

        public int getRegisterMethod() {
            return registerMethod;
        }

        public void setRegisterMethod(int registerMethod) {
            this.registerMethod = registerMethod;
        }

        /**
         * Returns 0.0 when setUserWallet was never called, the same as a real zero balance.
         */
        public double getUserWallet() {
            return userWallet;
        }

        public void setUserWallet(double userWallet) {
            this.userWallet = userWallet;
        }

        public double getLawWallet() {
            return lawWallet;
        }

        public void setLawWallet(double lawWallet) {
            this.lawWallet = lawWallet;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public int getAvatarsStatues() {
            return avatarsStatues;
        }

        public void setAvatarsStatues(int avatarsStatues) {
            this.avatarsStatues = avatarsStatues;
        }

        public int getHomeImgStatues() {
            return homeImgStatues;
        }

        public void setHomeImgStatues(int homeImgStatues) {
            this.homeImgStatues = homeImgStatues;
        }

        public int getCoverStatues() {
            return coverStatues;
        }

        public void setCoverStatues(int coverStatues) {
            this.coverStatues = coverStatues;
        }

        public double getConsultCost() {
            return consultCost;
        }

        public void setConsultCost(double consultCost) {
            this.consultCost = consultCost;
        }

        public Object getFreezeOperatorId() {
            return freezeOperatorId;
        }

        public void setFreezeOperatorId(Object freezeOperatorId) {
            this.freezeOperatorId = freezeOperatorId;
        }

        public Object getFreezeTime() {
            return freezeTime;
        }

        public void setFreezeTime(Object freezeTime) {
            this.freezeTime = freezeTime;
        }

        public int getIsFreeze() {
            return isFreeze;
        }

        public void setIsFreeze(int isFreeze) {
            this.isFreeze = isFreeze;
        }

        /**
         * Returns whatever Object was stored, or null if none was.
         */
        public Object getPassAuditTime() {
            return passAuditTime;
        }

        public void setPassAuditTime(Object passAuditTime) {
            this.passAuditTime = passAuditTime;
        }
    }
}
