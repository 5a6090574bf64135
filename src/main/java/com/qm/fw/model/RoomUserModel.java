/*
 * Holds a response made of a message string and one user record, the record being a nested bean of
 * about forty private fields, each reached through a getter and setter pair. Nothing is computed,
 * validated or converted: setters store what they are given and getters hand it back. Any parsing
 * of the string timestamps or reading of the int codes therefore happens in callers. Primitive
 * fields fall back to 0, 0.0 or false when never set, while String and Object fields stay null, so
 * callers must check those before use.
 */
package com.qm.fw.model;

public class RoomUserModel {

    /**
     * Null until setData is called; getData then returns this same reference, so changes made
     * through the returned bean show up in this model.
     */
    private DataBean data;
    private String msg;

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
     * Static nested, so it can be built through its implicit no-argument constructor without an
     * enclosing RoomUserModel. Fields are listed alphabetically while the accessors below follow a
     * different order, so find members by name rather than by position.
     */
    public static class DataBean {

        private String address;
        /**
         * auditPass and the other int code fields below accept any int with no range check; when
         * never set they read as 0, which cannot be told apart from an explicit 0.
         */
        private int auditPass;
        private String avatars;
        /**
         * Each *Statues field is stored independently of the image string beside it: setting
         * avatars, cover or homeImg leaves its *Statues value unchanged, so the two must be
         * updated separately.
         */
        private int avatarsStatues;
        private String birthday;
        /**
         * consultCost, lawWallet and userWallet are primitive doubles, so they are never null and
         * read 0.0 when unset. They are binary floating point, so a decimal amount such as 0.1 is
         * held only approximately.
         */
        private double consultCost;
        /**
         * cover, inviteUserId, labels, passAuditTime and payPasswd are typed Object, so whatever
         * value a mapper or caller supplies is kept as is and must be type-checked with instanceof
         * before any cast.
         */
        private Object cover;
        private int coverStatues;
        /**
         * createTime, birthday, freezeTime and updateTime are raw strings with no format enforced,
         * so comparing or ordering them needs parsing in the caller.
         */
        private String createTime;
        /**
         * The three first* flags read false until explicitly set to true.
         */
        private boolean firstPersonInfo;
        private boolean firstPlus;
        private boolean firstPutAway;
        private int freezeOperatorId;
        private String freezeTime;
        private String homeImg;
        private int homeImgStatues;
        private int homeImgType;
        private int id;
        private String inviteCode;
        private Object inviteUserId;
        private int isDelete;
        private int isFreeze;
        private Object labels;
        private double lawWallet;
        private int loginStatus;
        private String name;
        private String nickName;
        private int officeId;
        /**
         * The name is kept as written, and its accessors use the same spelling, getOfficeStaus and
         * setOfficeStaus, so searches must use that spelling.
         */
        private int officeStaus;
        private Object passAuditTime;
        private String passWord;
        private Object payPasswd;
        private String phone;
        private int registerMethod;
        private String remark;
        private String salt;
        private int sex;
        private int sort;
        private int status;
        private String updateTime;
        private double userWallet;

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
         * The accessor pair is spelled getNickname and setNickname while the field is nickName.
         * The property seen through the accessors is therefore nickname, and the field is
         * nickName: a mapper that reads fields and one that goes through accessors would expect
         * differently cased keys.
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

        public Object getCover() {
            return cover;
        }

        public void setCover(Object cover) {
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

        public int getFreezeOperatorId() {
            return freezeOperatorId;
        }

        public void setFreezeOperatorId(int freezeOperatorId) {
            this.freezeOperatorId = freezeOperatorId;
        }

        public String getFreezeTime() {
            return freezeTime;
        }

        public void setFreezeTime(String freezeTime) {
            this.freezeTime = freezeTime;
        }

        public int getIsFreeze() {
            return isFreeze;
        }

        /**
         * Sets only the flag; freezeTime and freezeOperatorId keep their previous values and must
         * be set separately if they are meant to match.
         */
        public void setIsFreeze(int isFreeze) {
            this.isFreeze = isFreeze;
        }

        public Object getPassAuditTime() {
            return passAuditTime;
        }

        public void setPassAuditTime(Object passAuditTime) {
            this.passAuditTime = passAuditTime;
        }
    }
}
