/*
 * Holds a message string and a list of DataBean records whose fields cover account, profile,
 * wallet, review and office details, all exposed through accessors that store and return values
 * unchanged. It mirrors FansModel2.DataBean but adds officeName, feedback, consultingUsers,
 * workYear, levelName, labelList and city, and differs in several types and spellings, so the two
 * cannot be used interchangeably. Nothing here computes or checks values; the only logic is
 * DataBean.toString, which builds a one-line text of every field for logging.
 */
package com.qm.fw.model;

import java.util.List;

public class FreeModel {

    private String msg;
    /**
     * Null rather than empty when setData was never called; getData and setData pass the list
     * reference through without copying, so changes made through either side are shared.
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

    /**
     * Static nested, so instances are built with new FreeModel.DataBean() alone; until set,
     * numbers read 0 or 0.0, flags false and references null.
     */
    public static class DataBean {

        private int id;
        private String createTime;
        private String updateTime;
        private String inviteCode;
        /**
         * Named inviteUid here while FansModel2.DataBean calls it inviteUserId; both are typed
         * Object, so readers must check the runtime type before casting.
         */
        private Object inviteUid;
        private String name;
        private String nickName;
        /**
         * Unset primitive booleans read false, indistinguishable from an explicit false.
         */
        private boolean firstPersonInfo;
        private boolean firstPlus;
        private int sort;
        private boolean firstPutAway;
        private int sex;
        private int auditPass;
        /**
         * A String here, whereas FansModel2.DataBean stores labels as an Object; labelList below
         * is a separate Object field with its own accessors.
         */
        private String labels;
        private int officeId;
        /**
         * The officeStaus spelling is shared with FansModel2.DataBean and carried into its
         * accessor names.
         */
        private int officeStaus;
        /**
         * loginStatus and isDelete are plain ints, so a value that was never set reads 0.
         */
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
         * passWord and salt are Strings stored as given, but payPasswd is an Object here and a
         * String in FansModel2.DataBean.
         */
        private String passWord;
        private Object payPasswd;
        private String salt;
        private int registerMethod;
        /**
         * userWallet, lawWallet and consultCost are doubles, so decimal sums are rounded in
         * binary: 0.1 plus 0.2 yields 0.30000000000000004.
         */
        private double userWallet;
        private double lawWallet;
        /**
         * status is an int defaulting to 0; its setter enforces no range.
         */
        private int status;
        private String remark;
        /**
         * Spelled Status here, with accessors such as getAvatarsStatus, while FansModel2.DataBean
         * uses avatarsStatues, homeImgStatues and coverStatues for the same fields.
         */
        private int avatarsStatus;
        private int homeImgStatus;
        private int coverStatus;
        private double consultCost;
        private Object freezeOperatorId;
        private Object freezeTime;
        /**
         * isFreeze is an int, not a boolean, so setIsFreeze accepts any int value.
         */
        private int isFreeze;
        /**
         * A String here, though FansModel2.DataBean types passAuditTime as Object;
         * freezeOperatorId and freezeTime above remain Objects in both.
         */
        private String passAuditTime;
        /**
         * officeName, feedback, consultingUsers, workYear, levelName, labelList and city have no
         * counterpart in FansModel2.DataBean; minId between them exists in both.
         */
        private String officeName;
        /**
         * feedback, consultingUsers and workYear are ints and read 0 when never set, the same as a
         * real count of zero.
         */
        private int feedback;
        private int consultingUsers;
        private int workYear;
        private int minId;
        private String levelName;
        /**
         * Typed Object, so it holds whatever value was assigned with no element type; callers must
         * check or cast before treating it as a list.
         */
        private Object labelList;
        private String city;

        @Override
        public String toString() {
            // Appends every field in declaration order. Most String fields are quoted, so a null
            // city prints as city='null', but officeName is appended without quotes and a null one
            // prints as officeName=null; Object fields such as payPasswd and labelList print
            // through their own toString, or as null.
            return "DataBean{" +
                    "id=" + id +
                    ", createTime='" + createTime + '\'' +
                    ", updateTime='" + updateTime + '\'' +
                    ", inviteCode='" + inviteCode + '\'' +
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
                    ", homeImg='" + homeImg + '\'' +
                    ", homeImgType=" + homeImgType +
                    ", phone='" + phone + '\'' +
                    ", birthday='" + birthday + '\'' +
                    ", passWord='" + passWord + '\'' +
                    ", payPasswd=" + payPasswd +
                    ", salt='" + salt + '\'' +
                    ", registerMethod=" + registerMethod +
                    ", userWallet=" + userWallet +
                    ", lawWallet=" + lawWallet +
                    ", status=" + status +
                    ", remark='" + remark + '\'' +
                    ", avatarsStatus=" + avatarsStatus +
                    ", homeImgStatus=" + homeImgStatus +
                    ", coverStatus=" + coverStatus +
                    ", consultCost=" + consultCost +
                    ", freezeOperatorId=" + freezeOperatorId +
                    ", freezeTime=" + freezeTime +
                    ", isFreeze=" + isFreeze +
                    ", passAuditTime='" + passAuditTime + '\'' +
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

        /**
         * Returns 0 for a record whose id was never set.
         */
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

        /**
         * Spelled getNickName, matching the field, whereas FansModel2.DataBean spells the same
         * getter getNickname.
         */
        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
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
         * Returns the String exactly as stored; no splitting or parsing is done here.
         */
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

        /**
         * Returns an Object, so a caller expecting text must check its type first.
         */
        public Object getPayPasswd() {
            return payPasswd;
        }

        public void setPayPasswd(Object payPasswd) {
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
         * Returns 0.0 when never set, which cannot be told apart from a zero balance.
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

        public int getAvatarsStatus() {
            return avatarsStatus;
        }

        public void setAvatarsStatus(int avatarsStatus) {
            this.avatarsStatus = avatarsStatus;
        }

        public int getHomeImgStatus() {
            return homeImgStatus;
        }

        public void setHomeImgStatus(int homeImgStatus) {
            this.homeImgStatus = homeImgStatus;
        }

        public int getCoverStatus() {
            return coverStatus;
        }

        public void setCoverStatus(int coverStatus) {
            this.coverStatus = coverStatus;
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
         * Returns the stored String or null; no date parsing happens here.
         */
        public String getPassAuditTime() {
            return passAuditTime;
        }

        public void setPassAuditTime(String passAuditTime) {
            this.passAuditTime = passAuditTime;
        }

        /**
         * Returns the stored String or null; no lookup by officeId is performed.
         */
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

        /**
         * Returns 0 until setConsultingUsers is called.
         */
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

        /**
         * minId has the same int type and accessor names as in FansModel2.DataBean.
         */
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

        /**
         * Returns the stored Object as is, separate from the String returned by getLabels.
         */
        public Object getLabelList() {
            return labelList;
        }

        public void setLabelList(Object labelList) {
            this.labelList = labelList;
        }

        /**
         * Returns the stored city String, or null when setCity was never called.
         */
        public String getCity() {
            return city;
        }

        /**
         * Stores the argument unchanged, null included.
         */
        public void setCity(String city) {
            this.city = city;
        }
    }
}
