/*
 * Mutable holder for a msg string and one DataBean carrying two parallel lists of user records,
 * publishUsers and users. Data moves only by reference: the setters store what they are given and
 * the getters return those same objects, so a list changed after being set changes what every
 * holder of it sees. Both record types share one set of field names but differ in many field
 * types, Object in UsersBean against int, boolean, double or String in PublishUsersBean, and only
 * PublishUsersBean overrides toString. No constructor is declared, so references start null and
 * primitives start at zero or false.
 */
package com.qm.fw.model;

import java.util.List;

public class RecomendModel {

    /**
     * Null until setMsg runs; nothing here reads msg, so the class attaches no rule to its
     * content.
     */
    private String msg;
    private DataBean data;

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Returns the held DataBean or null; a chain such as getData().getUsers() throws
     * NullPointerException when data was never set.
     */
    public DataBean getData() {
        return data;
    }

    public void setData(DataBean data) {
        this.data = data;
    }

    /**
     * Static nested, so instances exist without an outer RecomendModel; it only holds the two
     * lists and never checks that their sizes or entries correspond to each other.
     */
    public static class DataBean {
        /**
         * Null until setPublishUsers runs, which differs from an empty list: iterating a null list
         * throws NullPointerException, while an empty one yields no elements, so callers must
         * check for null before looping.
         */
        private List<PublishUsersBean> publishUsers;
        /**
         * Same null rule as publishUsers; the element type is UsersBean, so records cannot be
         * moved between the two lists without building a new object field by field.
         */
        private List<UsersBean> users;

        /**
         * Returns the held list itself, so add or remove calls on the result change this
         * DataBean's contents directly.
         */
        public List<PublishUsersBean> getPublishUsers() {
            return publishUsers;
        }

        public void setPublishUsers(List<PublishUsersBean> publishUsers) {
            this.publishUsers = publishUsers;
        }

        public List<UsersBean> getUsers() {
            return users;
        }

        /**
         * Stores the caller's list reference unchanged; later edits the caller makes to that list
         * show up here, and passing null puts the field back to its unset state.
         */
        public void setUsers(List<UsersBean> users) {
            this.users = users;
        }

        /**
         * Record with the same forty-eight field names as PublishUsersBean, in the same order, but
         * with many fields typed Object where PublishUsersBean uses int, boolean, double or
         * String. Only id, sort, officeId, loginStatus, isFreeze, consultingUsers and workYear are
         * int, and ten fields are String; everything else is Object. It declares no toString, so
         * printing one gives the class name and hash code from Object.toString.
         */
        public static class UsersBean {

            /**
             * An int, so a record whose id was never set reads as 0, the same as a stored id of 0.
             */
            private int id;
            private String createTime;
            /**
             * Declared as Object, so the field accepts a value of any type; a reader needs an
             * instanceof check or a cast, and a cast to the wrong type throws ClassCastException.
             * The same holds for every Object field below.
             */
            private Object updateTime;
            private Object inviteCode;
            private Object inviteUserId;
            private String name;
            private String nickName;
            private Object firstPersonInfo;
            /**
             * firstPlus here is Object while PublishUsersBean stores a boolean, so a value read
             * from this side may be null or not a Boolean and cannot be assigned across without a
             * check.
             */
            private Object firstPlus;
            private int sort;
            private Object firstPutAway;
            private Object sex;
            /**
             * auditPass is Object here but int in PublishUsersBean; passing a null Integer from
             * this side into the int setter throws NullPointerException on unboxing.
             */
            private Object auditPass;
            /**
             * labels is a plain String; nothing here splits or parses it, and labelList stays a
             * separate Object field with no link between the two.
             */
            private String labels;
            private int officeId;
            private Object officeStaus;
            /**
             * loginStatus is int in both record types, so this value copies across directly
             * without conversion.
             */
            private int loginStatus;
            private Object isDelete;
            private String address;
            private String cover;
            private String avatars;
            private String homeImg;
            private Object homeImgType;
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
            private Object avatarsStatues;
            private Object homeImgStatues;
            private Object coverStatues;
            private Object consultCost;
            private Object freezeOperatorId;
            private Object freezeTime;
            private int isFreeze;
            /**
             * officeName is String here but Object in PublishUsersBean, so moving it there works
             * as is while moving it back needs a type check.
             */
            private String officeName;
            private Object feedback;
            private int consultingUsers;
            /**
             * workYear is int here but String in PublishUsersBean; converting that string needs
             * parsing, e.g. Integer.parseInt("5") gives 5, while a null or non-numeric string
             * throws NumberFormatException.
             */
            private int workYear;
            private Object minId;
            private Object levelName;
            private Object labelList;
            /**
             * city is String in both record types and is the last of the forty-eight fields.
             */
            private String city;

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

            /**
             * Returns Object here but String in PublishUsersBean, so the same call gives different
             * static types depending on the record.
             */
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
             * The getter and setter spell the name Nickname while the field is nickName; a caller
             * looking for getNickName will not find it.
             */
            public String getNickname() {
                return nickName;
            }

            public void setNickname(String nickName) {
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

            /**
             * Returns Object, whereas PublishUsersBean exposes the same name as a boolean through
             * isFirstPutAway, so code written against one record type does not compile against the
             * other.
             */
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

            /**
             * Returns Object here, while getPhone in PublishUsersBean returns String; code that
             * reads both kinds of record must handle the two types.
             */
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

            /**
             * userWallet comes back as Object here, while PublishUsersBean holds a double; reading
             * a number out of this one needs a cast, and null is possible where the double side
             * always has a value, 0.0 by default.
             */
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

            public Object getAvatarsStatues() {
                return avatarsStatues;
            }

            public void setAvatarsStatues(Object avatarsStatues) {
                this.avatarsStatues = avatarsStatues;
            }

            public Object getHomeImgStatues() {
                return homeImgStatues;
            }

            public void setHomeImgStatues(Object homeImgStatues) {
                this.homeImgStatues = homeImgStatues;
            }

            public Object getCoverStatues() {
                return coverStatues;
            }

            public void setCoverStatues(Object coverStatues) {
                this.coverStatues = coverStatues;
            }

            public Object getConsultCost() {
                return consultCost;
            }

            public void setConsultCost(Object consultCost) {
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

            /**
             * isFreeze is an int in both record types, read through getIsFreeze rather than an
             * is-prefixed method, and defaults to 0.
             */
            public int getIsFreeze() {
                return isFreeze;
            }

            public void setIsFreeze(int isFreeze) {
                this.isFreeze = isFreeze;
            }

            public String getOfficeName() {
                return officeName;
            }

            public void setOfficeName(String officeName) {
                this.officeName = officeName;
            }

            public Object getFeedback() {
                return feedback;
            }

            public void setFeedback(Object feedback) {
                this.feedback = feedback;
            }

            public int getConsultingUsers() {
                return consultingUsers;
            }

            public void setConsultingUsers(int consultingUsers) {
                this.consultingUsers = consultingUsers;
            }

            /**
             * Returns the int workYear; getWorkYear in PublishUsersBean returns a String instead.
             */
            public int getWorkYear() {
                return workYear;
            }

            public void setWorkYear(int workYear) {
                this.workYear = workYear;
            }

            public Object getMinId() {
                return minId;
            }

            public void setMinId(Object minId) {
                this.minId = minId;
            }

            public Object getLevelName() {
                return levelName;
            }

            public void setLevelName(Object levelName) {
                this.levelName = levelName;
            }

            public Object getLabelList() {
                return labelList;
            }

            public void setLabelList(Object labelList) {
                this.labelList = labelList;
            }

            /**
             * Returns the String city as stored, which is null when the record never had it set.
             */
            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }
        }

        /**
         * Same forty-eight field names as UsersBean, with more concrete types: booleans for
         * firstPersonInfo, firstPlus and firstPutAway, doubles for the two wallets, int for
         * status-like fields and String for workYear and levelName, while sex, birthday, payPasswd
         * and some others stay Object. Unlike UsersBean it overrides toString, and its accessors
         * follow the field types, so the boolean fields use is-prefixed getters.
         */
        public static class PublishUsersBean {

            private int id;
            private String createTime;
            /**
             * updateTime and inviteCode are String here but Object in UsersBean, so values read
             * from UsersBean must be checked as String before they are set here.
             */
            private String updateTime;
            private String inviteCode;
            private Object inviteUserId;
            private String name;
            private String nickName;
            /**
             * The three boolean fields default to false, so an unset flag reads the same as an
             * explicit false.
             */
            private boolean firstPersonInfo;
            private boolean firstPlus;
            private int sort;
            private boolean firstPutAway;
            private Object sex;
            /**
             * auditPass, officeStaus, isDelete and homeImgType are int here, each defaulting to 0;
             * UsersBean types all four as Object.
             */
            private int auditPass;
            private String labels;
            private int officeId;
            private int officeStaus;
            private int loginStatus;
            private int isDelete;
            private String address;
            private String cover;
            private String avatars;
            private String homeImg;
            private int homeImgType;
            private String phone;
            private Object birthday;
            private String passWord;
            private Object payPasswd;
            private String salt;
            private int registerMethod;
            /**
             * The wallets are double, so decimal amounts are binary approximations: 0.1 + 0.2
             * gives 0.30000000000000004, and no rounding is applied when they are set or printed.
             */
            private double userWallet;
            private double lawWallet;
            /**
             * status is int here, defaulting to 0, while UsersBean keeps it as Object.
             */
            private int status;
            private String remark;
            private Object avatarsStatues;
            private int homeImgStatues;
            private int coverStatues;
            private Object consultCost;
            private Object freezeOperatorId;
            private Object freezeTime;
            private int isFreeze;
            private Object officeName;
            private Object feedback;
            private int consultingUsers;
            /**
             * workYear is a String here, so an unset value is null rather than the 0 that the int
             * field in UsersBean reads.
             */
            private String workYear;
            private Object minId;
            private String levelName;
            private Object labelList;
            private String city;

            /**
             * Concatenates every field into one line; String fields are wrapped in single quotes
             * and other fields are not, so a null String prints as 'null' while a null Object
             * prints as bare null. Example: id=3, name="a", userWallet=12.5 and the rest unset
             * give text starting PublishUsersBean{id=3, createTime='null', updateTime='null',
             * inviteCode='null', inviteUserId=null, name='a', ... with firstPlus=false and
             * userWallet=12.5 further on.
             */
            @Override
            public String toString() {
                return "PublishUsersBean{" +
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
                        ", birthday=" + birthday +
                        ", passWord='" + passWord + '\'' +
                        ", payPasswd=" + payPasswd +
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
                        ", officeName=" + officeName +
                        ", feedback=" + feedback +
                        ", consultingUsers=" + consultingUsers +
                        ", workYear='" + workYear + '\'' +
                        ", minId=" + minId +
                        ", levelName='" + levelName + '\'' +
                        ", labelList=" + labelList +
                        ", city='" + city + '\'' +
                        '}';
            }

            public int getId() {
                return id;
            }

            /**
             * Stores the id as given; no setter in this class checks range, sign or uniqueness, so
             * duplicate ids across list entries are accepted.
             */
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
             * Returns the nickName field under the Nickname spelling, matching UsersBean; there is
             * no getNickName.
             */
            public String getNickname() {
                return nickName;
            }

            public void setNickname(String nickName) {
                this.nickName = nickName;
            }

            /**
             * Uses the is prefix because the field is a primitive boolean, unlike UsersBean where
             * the same name is an Object returned by getFirstPersonInfo.
             */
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

            public Object getSex() {
                return sex;
            }

            public void setSex(Object sex) {
                this.sex = sex;
            }

            public int getAuditPass() {
                return auditPass;
            }

            public void setAuditPass(int auditPass) {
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

            /**
             * Returns int, 0 when unset; getHomeImgType in UsersBean returns Object, which may be
             * null.
             */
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

            public Object getBirthday() {
                return birthday;
            }

            public void setBirthday(Object birthday) {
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

            /**
             * Returns the double directly, 0.0 when never set, so a zero value and an unset one
             * look the same.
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

            public Object getAvatarsStatues() {
                return avatarsStatues;
            }

            public void setAvatarsStatues(Object avatarsStatues) {
                this.avatarsStatues = avatarsStatues;
            }

            /**
             * homeImgStatues and coverStatues are int here and Object in UsersBean, while
             * avatarsStatues stays Object in both.
             */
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

            public Object getConsultCost() {
                return consultCost;
            }

            public void setConsultCost(Object consultCost) {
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
             * officeName is Object on this side, so the String held by UsersBean fits unchanged,
             * but reading it back as text needs a cast.
             */
            public Object getOfficeName() {
                return officeName;
            }

            public void setOfficeName(Object officeName) {
                this.officeName = officeName;
            }

            public Object getFeedback() {
                return feedback;
            }

            public void setFeedback(Object feedback) {
                this.feedback = feedback;
            }

            public int getConsultingUsers() {
                return consultingUsers;
            }

            public void setConsultingUsers(int consultingUsers) {
                this.consultingUsers = consultingUsers;
            }

            /**
             * Returns the String workYear, possibly null; code moving it into
             * UsersBean.setWorkYear must parse it to an int first.
             */
            public String getWorkYear() {
                return workYear;
            }

            public void setWorkYear(String workYear) {
                this.workYear = workYear;
            }

            public Object getMinId() {
                return minId;
            }

            public void setMinId(Object minId) {
                this.minId = minId;
            }

            /**
             * Returns levelName as a String, which UsersBean holds as Object; values coming from
             * there need a String check before setLevelName accepts them.
             */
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

            /**
             * Like every setter here it assigns without trimming or validation, so an empty string
             * and null are both stored as given.
             */
            public void setCity(String city) {
                this.city = city;
            }
        }
    }
}
