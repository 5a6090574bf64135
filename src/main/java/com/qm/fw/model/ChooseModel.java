/*
 * Describes a reply with a message and a DataBean that carries two independent lists: lawyer
 * records and label records. Each LawyersBean is a flat record of profile, office, status, cost
 * and counter fields, and each LabelsBean holds an id, label text, icon, sort value and status.
 * Fields typed Object accept whatever value is assigned with no conversion, while int and double
 * fields read 0 when never set. Apart from LawyersBean's toString, every method only reads or
 * writes one field.
 */
package com.qm.fw.model;

import java.util.List;

public class ChooseModel {

    /**
     * Null until setMsg is called; nothing here checks its content.
     */
    private String msg;
    /**
     * Null until setData is called, so a chained read such as getData().getLawyers() must test
     * this level before the list.
     */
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
     * Holds the two lists side by side, and neither refers to the other. Either list may be null
     * if it was never set, which is a different state from an empty list.
     */
    public static class DataBean {
        private List<LawyersBean> lawyers;

        /**
         * Returns the stored list reference itself, so a caller that adds or removes entries
         * changes the list held by this bean.
         */
        public List<LawyersBean> getLawyers() {
            return lawyers;
        }

        public void setLawyers(List<LawyersBean> lawyers) {
            this.lawyers = lawyers;
        }

        /**
         * Label records, kept apart from the lawyers list; a lawyer's own labels live in
         * LawyersBean.labels and labelList.
         */
        private List<LabelsBean> labels;

        /**
         * Like getLawyers, returns the stored reference rather than a copy, and returns null when
         * setLabels was never called.
         */
        public List<LabelsBean> getLabels() {
            return labels;
        }

        public void setLabels(List<LabelsBean> labels) {
            this.labels = labels;
        }

        /**
         * One label record. It has no toString of its own, so printing it shows the class name and
         * hash code from Object.
         */
        public static class LabelsBean {
            /**
             * Reads 0 if never set, which cannot be told apart from a real id of 0.
             */
            private int id;
            /**
             * Typed Object, so it holds whatever value is assigned, whether text, number or null.
             * Callers must check the type before using it.
             */
            private Object createTime;
            private String label;
            /**
             * Also an Object rather than a boolean; test it for null and for its runtime type
             * before treating it as a flag.
             */
            private Object isDelete;
            private String icon;
            /**
             * A plain int. Nothing in this class orders the labels list by it, so entries stay in
             * the order they were stored.
             */
            private int sort;
            /**
             * Reads 0 when never set.
             */
            private int status;
            private String remarks;

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public Object getCreateTime() {
                return createTime;
            }

            public void setCreateTime(Object createTime) {
                this.createTime = createTime;
            }

            public String getLabel() {
                return label;
            }

            public void setLabel(String label) {
                this.label = label;
            }

            public Object getIsDelete() {
                return isDelete;
            }

            public void setIsDelete(Object isDelete) {
                this.isDelete = isDelete;
            }

            public String getIcon() {
                return icon;
            }

            public void setIcon(String icon) {
                this.icon = icon;
            }

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public String getRemarks() {
                return remarks;
            }

            public void setRemarks(String remarks) {
                this.remarks = remarks;
            }
        }

        /**
         * One lawyer record with about fifty fields. Many of them are Object, so their values have
         * no fixed type, and the int and double fields fall back to 0.
         */
        public static class LawyersBean {
            private int id;
            private Object createTime;
            private Object updateTime;
            private Object inviteCode;
            private Object inviteUid;
            /**
             * name and nickName are separate strings; nothing here fills one from the other when
             * it is null.
             */
            private String name;
            private String nickName;
            private Object firstPersonInfo;
            private Object firstPlus;
            /**
             * Like LabelsBean.sort, this value is only stored; this class does not sort anything
             * by it.
             */
            private int sort;
            private Object firstPutAway;
            private Object sex;
            private Object auditPass;
            /**
             * A single string, distinct from labelList below, which is an Object. This class does
             * not keep the two in step.
             */
            private String labels;
            /**
             * officeId is an int and officeName is a separate string; nothing here links or checks
             * them against each other.
             */
            private int officeId;
            private Object officeStaus;
            /**
             * An int, unlike most status-like fields here, which are Object. Reads 0 when never
             * set.
             */
            private int loginStatus;
            private Object isDelete;
            private String address;
            private String cover;
            private String avatars;
            private String homeImg;
            private Object homeImgType;
            /**
             * Typed Object, like the contact and account fields that follow, so each holds
             * whatever value was assigned.
             */
            private Object phone;
            private Object birthday;
            private Object passWord;
            private Object payPasswd;
            private Object salt;
            private Object registerMethod;
            private Object userWallet;
            private Object lawWallet;
            private Object status;
            private Object remark;
            private Object avatarsStatus;
            private Object homeImgStatus;
            private Object coverStatus;
            /**
             * A double here, while AuthStateModel keeps consultCost as a string, so moving a value
             * between the two needs an explicit conversion.
             */
            private double consultCost;
            private Object freezeOperatorId;
            private Object freezeTime;
            private Object isFreeze;
            private Object passAuditTime;
            private String officeName;
            /**
             * feedback, consultingUsers, workYear and minId are ints that read 0 when never set,
             * the same as a stored zero.
             */
            private int feedback;
            private int consultingUsers;
            private int workYear;
            private int minId;
            private String levelName;
            /**
             * Object, so it may hold a list, a string or null; cast it only after checking the
             * runtime type.
             */
            private Object labelList;
            private String city;
            /**
             * Declared last, but its accessors come first in the class. It is also the only field
             * left out of toString.
             */
            private int star;

            /**
             * Returns 0 when star was never set.
             */
            public int getStar() {
                return star;
            }

            public void setStar(int star) {
                this.star = star;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public Object getCreateTime() {
                return createTime;
            }

            public void setCreateTime(Object createTime) {
                this.createTime = createTime;
            }

            public Object getUpdateTime() {
                return updateTime;
            }

            public void setUpdateTime(Object updateTime) {
                this.updateTime = updateTime;
            }

            public Object getInviteCode() {
                return inviteCode;
            }

            public void setInviteCode(Object inviteCode) {
                this.inviteCode = inviteCode;
            }

            public Object getInviteUid() {
                return inviteUid;
            }

            public void setInviteUid(Object inviteUid) {
                this.inviteUid = inviteUid;
            }

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getNickName() {
                return nickName;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public Object getFirstPersonInfo() {
                return firstPersonInfo;
            }

            public void setFirstPersonInfo(Object firstPersonInfo) {
                this.firstPersonInfo = firstPersonInfo;
            }

            public Object getFirstPlus() {
                return firstPlus;
            }

            public void setFirstPlus(Object firstPlus) {
                this.firstPlus = firstPlus;
            }

            public int getSort() {
                return sort;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public Object getFirstPutAway() {
                return firstPutAway;
            }

            public void setFirstPutAway(Object firstPutAway) {
                this.firstPutAway = firstPutAway;
            }

            public Object getSex() {
                return sex;
            }

            public void setSex(Object sex) {
                this.sex = sex;
            }

            public Object getAuditPass() {
                return auditPass;
            }

            public void setAuditPass(Object auditPass) {
                this.auditPass = auditPass;
            }

            public String getLabels() {
                return labels;
            }

            public void setLabels(String labels) {
                this.labels = labels;
            }

            public int getOfficeId() {
                return officeId;
            }

            public void setOfficeId(int officeId) {
                this.officeId = officeId;
            }

            public Object getOfficeStaus() {
                return officeStaus;
            }

            public void setOfficeStaus(Object officeStaus) {
                this.officeStaus = officeStaus;
            }

            public int getLoginStatus() {
                return loginStatus;
            }

            public void setLoginStatus(int loginStatus) {
                this.loginStatus = loginStatus;
            }

            public Object getIsDelete() {
                return isDelete;
            }

            public void setIsDelete(Object isDelete) {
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

            public Object getHomeImgType() {
                return homeImgType;
            }

            public void setHomeImgType(Object homeImgType) {
                this.homeImgType = homeImgType;
            }

            public Object getPhone() {
                return phone;
            }

            public void setPhone(Object phone) {
                this.phone = phone;
            }

            public Object getBirthday() {
                return birthday;
            }

            public void setBirthday(Object birthday) {
                this.birthday = birthday;
            }

            public Object getPassWord() {
                return passWord;
            }

            public void setPassWord(Object passWord) {
                this.passWord = passWord;
            }

            public Object getPayPasswd() {
                return payPasswd;
            }

            public void setPayPasswd(Object payPasswd) {
                this.payPasswd = payPasswd;
            }

            public Object getSalt() {
                return salt;
            }

            public void setSalt(Object salt) {
                this.salt = salt;
            }

            public Object getRegisterMethod() {
                return registerMethod;
            }

            public void setRegisterMethod(Object registerMethod) {
                this.registerMethod = registerMethod;
            }

            public Object getUserWallet() {
                return userWallet;
            }

            public void setUserWallet(Object userWallet) {
                this.userWallet = userWallet;
            }

            public Object getLawWallet() {
                return lawWallet;
            }

            public void setLawWallet(Object lawWallet) {
                this.lawWallet = lawWallet;
            }

            public Object getStatus() {
                return status;
            }

            public void setStatus(Object status) {
                this.status = status;
            }

            public Object getRemark() {
                return remark;
            }

            public void setRemark(Object remark) {
                this.remark = remark;
            }

            public Object getAvatarsStatus() {
                return avatarsStatus;
            }

            public void setAvatarsStatus(Object avatarsStatus) {
                this.avatarsStatus = avatarsStatus;
            }

            public Object getHomeImgStatus() {
                return homeImgStatus;
            }

            public void setHomeImgStatus(Object homeImgStatus) {
                this.homeImgStatus = homeImgStatus;
            }

            public Object getCoverStatus() {
                return coverStatus;
            }

            public void setCoverStatus(Object coverStatus) {
                this.coverStatus = coverStatus;
            }

            /**
             * Returns 0.0 both when the cost was never set and when it was set to zero.
             */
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

            public Object getIsFreeze() {
                return isFreeze;
            }

            public void setIsFreeze(Object isFreeze) {
                this.isFreeze = isFreeze;
            }

            public Object getPassAuditTime() {
                return passAuditTime;
            }

            public void setPassAuditTime(Object passAuditTime) {
                this.passAuditTime = passAuditTime;
            }

            public String getOfficeName() {
                return officeName;
            }

            public void setOfficeName(String officeName) {
                this.officeName = officeName;
            }

            public int getFeedback() {
                return feedback;
            }

            public void setFeedback(int feedback) {
                this.feedback = feedback;
            }

            public int getConsultingUsers() {
                return consultingUsers;
            }

            public void setConsultingUsers(int consultingUsers) {
                this.consultingUsers = consultingUsers;
            }

            public int getWorkYear() {
                return workYear;
            }

            public void setWorkYear(int workYear) {
                this.workYear = workYear;
            }

            public int getMinId() {
                return minId;
            }

            public void setMinId(int minId) {
                this.minId = minId;
            }

            public String getLevelName() {
                return levelName;
            }

            public void setLevelName(String levelName) {
                this.levelName = levelName;
            }

            public Object getLabelList() {
                return labelList;
            }

            public void setLabelList(Object labelList) {
                this.labelList = labelList;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            @Override
            public String toString() {
                // Builds one line from every field except star. Most string fields are quoted, but
                // homeImg and officeName are printed without quotes, so a null shows as bare null
                // for those two and as 'null' for the other quoted fields.
                return "LawyersBean{" +
                        "id=" + id +
                        ", createTime=" + createTime +
                        ", updateTime=" + updateTime +
                        ", inviteCode=" + inviteCode +
                        ", inviteUid=" + inviteUid +
                        ", name='" + name + '\'' +
                        ", nickName='" + nickName + '\'' +
                        ", firstPersonInfo=" + firstPersonInfo +
                        ", firstPlus=" + firstPlus +
                        ", sort=" + sort +
                        ", firstPutAway=" + firstPutAway +
                        ", sex=" + sex +
                        ", auditPass=" + auditPass +
                        ", labels='" + labels + '\'' +
                        ", officeId=" + officeId +
                        ", officeStaus=" + officeStaus +
                        ", loginStatus=" + loginStatus +
                        ", isDelete=" + isDelete +
                        ", address='" + address + '\'' +
                        ", cover='" + cover + '\'' +
                        ", avatars='" + avatars + '\'' +
                        ", homeImg=" + homeImg +
                        ", homeImgType=" + homeImgType +
                        ", phone=" + phone +
                        ", birthday=" + birthday +
                        ", passWord=" + passWord +
                        ", payPasswd=" + payPasswd +
                        ", salt=" + salt +
                        ", registerMethod=" + registerMethod +
                        ", userWallet=" + userWallet +
                        ", lawWallet=" + lawWallet +
                        ", status=" + status +
                        ", remark=" + remark +
                        ", avatarsStatus=" + avatarsStatus +
                        ", homeImgStatus=" + homeImgStatus +
                        ", coverStatus=" + coverStatus +
                        ", consultCost=" + consultCost +
                        ", freezeOperatorId=" + freezeOperatorId +
                        ", freezeTime=" + freezeTime +
                        ", isFreeze=" + isFreeze +
                        ", passAuditTime=" + passAuditTime +
                        ", officeName=" + officeName +
                        ", feedback=" + feedback +
                        ", consultingUsers=" + consultingUsers +
                        ", workYear=" + workYear +
                        ", minId=" + minId +
                        ", levelName='" + levelName + '\'' +
                        ", labelList=" + labelList +
                        ", city='" + city + '\'' +
                        '}';
            }
        }
    }
}
