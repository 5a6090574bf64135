/*
 * Holds one person record as a tree of plain mutable objects: an outer object carries a message
 * string and a DataEntity, which carries a count, a label string and a UserEntity. The UserEntity
 * holds the person's profile fields and points to up to four single nested records (licence, work
 * authorisation, consulting, education) plus a list of CommentsEntity. Every nested class is a
 * non-static inner class, so each instance can only be created through an instance of the class
 * that encloses it, from the top object down. No class validates, converts or copies anything:
 * setters store what they are given, getters return it, and toString renders the fields as text,
 * masking three of them in UserEntity.
 */
package com.qm.fw.model;

import java.util.List;

/**
 * Top of the tree, with two fields and no constructor of its own, so a new instance starts with
 * both msg and data null. Equality is Object's identity comparison, as equals and hashCode are not
 * overridden here or in any nested class.
 */
public class LawPersonModel {

    /**
     * Free-form text carried beside the data; nothing in this file reads or checks it.
     */
    private String msg;

    /**
     * Stays null until setData is called, so callers walking down to the user must check each
     * level for null before dereferencing.
     */
    private DataEntity data;

    /**
     * Accepts any value, null included, and replaces the previous one without checks.
     */
    public void setMsg(String msg) {
        this.msg = msg;
    }

    /**
     * Stores the given reference itself, so later changes made through that DataEntity are visible
     * through getData.
     */
    public void setData(DataEntity data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    /**
     * Returns the stored reference, or null if setData was never called.
     */
    public DataEntity getData() {
        return data;
    }

    /**
     * As a non-static inner class, a DataEntity must be created from an existing outer instance,
     * e.g. model.new DataEntity(), and it keeps a hidden reference to that outer object for as
     * long as it lives.
     */
    public class DataEntity {
        /**
         * A primitive int, so it reads 0 when never set and an absent value cannot be told apart
         * from a real zero.
         */
        private int times;
        /**
         * Kept as one raw string; no splitting or parsing happens in this class.
         */
        private String labelString;

        /**
         * Null until setUser is called; creating one requires a DataEntity instance, e.g. data.new
         * UserEntity().
         */
        private UserEntity user;

        /**
         * Any int is accepted, negatives included.
         */
        public void setTimes(int times) {
            this.times = times;
        }

        public void setLabelString(String labelString) {
            this.labelString = labelString;
        }

        public void setUser(UserEntity user) {
            this.user = user;
        }

        /**
         * Returns the stored count, 0 by default.
         */
        public int getTimes() {
            return times;
        }

        public String getLabelString() {
            return labelString;
        }

        /**
         * Returns the same UserEntity instance that was stored, or null.
         */
        public UserEntity getUser() {
            return user;
        }

        /**
         * Profile record for one person, third level of the inner-class chain: it needs a
         * DataEntity to be built, which in turn needs the outer model, so the full path is
         * model.new DataEntity() followed by data.new UserEntity(). Its toString is the only place
         * in the file that hides field values.
         */
        public class UserEntity {
            /**
             * Boolean flags in this class default to false, so an unset flag reads the same as an
             * explicit false.
             */
            private boolean firstPlus;
            /**
             * String fields here default to null; nothing trims, checks or normalises them on the
             * way in.
             */
            private String officeName;
            /**
             * Counters and codes in this class are primitive ints and default to 0; no range is
             * enforced, so negative values are stored as given.
             */
            private int bad;
            private int avatarsStatus;
            private int consultCost;
            private int consultCount;
            private int homeImgType;
            private int good;
            private boolean hasAttention;

            /**
             * Single nested record, null unless set; it is built from this UserEntity, e.g.
             * user.new LawLicensesEntity().
             */
            private LawLicensesEntity lawLicenses;
            /**
             * Kept as a plain int, so any fractional amount must already be scaled to whole units
             * by the caller, and sums done elsewhere can overflow past Integer.MAX_VALUE.
             */
            private int lawWallet;
            private int userWallet;
            /**
             * Cover, avatar and image fields hold strings only; the class never loads or checks
             * what they point to.
             */
            private String cover;
            private int feedback;
            private int isFree;
            private String province;
            private int officeId;
            private boolean firstPersonInfo;
            private int id;
            private int vip;
            private String avatars;
            private String area;
            private int registerMethod;
            private int homeImgStatus;
            private String nickName;
            private int count;
            private String popularizeImg;
            private int freezeOperatorId;
            private int sort;
            private String labels;
            private String phone;
            private int inviteUid;
            private String name;
            private int minId;
            private int status;
            /**
             * Dates and times here are stored as unparsed strings, so their format is whatever the
             * caller supplies and no ordering or validity is checked.
             */
            private String birthday;
            /**
             * Held in memory exactly as set and returned unchanged by getPassWord; only toString
             * replaces it with stars.
             */
            private String passWord;
            /**
             * Like passWord, stored and returned as is, but written as stars by toString.
             */
            private String payPasswd;
            private String city;
            private String homeImg;
            private int mid;
            private String freezeTime;
            private String remark;
            private String content;
            private int isFreeze;

            /**
             * Null unless set; created through this UserEntity, e.g. user.new WorkAuthEntity().
             */
            private WorkAuthEntity workAuth;
            private int officeStatus;
            private String vipPastTime;
            private String address;
            /**
             * Stored and returned verbatim; toString prints stars in its place.
             */
            private String salt;
            private int star;
            private String canvassTime;
            /**
             * Null unless set; created through this UserEntity, e.g. user.new ConsultingEntity().
             */
            private ConsultingEntity consulting;
            private boolean firstPutAway;
            private int isDelete;
            private int sex;
            private String levelName;
            private String updateTime;
            private int loginStatus;
            private int coverStatus;
            private int auditPass;
            private String labelList;
            private String createTime;
            private String inviteCode;

            /**
             * Null unless set; created through this UserEntity, e.g. user.new
             * LawEducationExtEntity().
             */
            private LawEducationExtEntity lawEducationExt;
            private String passAuditTime;
            private int workYear;
            /**
             * The list itself and its elements may each be null; the class never creates an empty
             * list, so callers must check before iterating.
             */
            private List<CommentsEntity> comments;

            /**
             * This setter and every other one in the class does a single field assignment with no
             * checks, so calling them in any order, or repeatedly, is fine; the last value wins.
             */
            public void setFirstPlus(boolean firstPlus) {
                this.firstPlus = firstPlus;
            }

            public void setOfficeName(String officeName) {
                this.officeName = officeName;
            }

            public void setBad(int bad) {
                this.bad = bad;
            }

            public void setAvatarsStatus(int avatarsStatus) {
                this.avatarsStatus = avatarsStatus;
            }

            public void setConsultCost(int consultCost) {
                this.consultCost = consultCost;
            }

            public void setConsultCount(int consultCount) {
                this.consultCount = consultCount;
            }

            public void setHomeImgType(int homeImgType) {
                this.homeImgType = homeImgType;
            }

            public void setGood(int good) {
                this.good = good;
            }

            public void setHasAttention(boolean hasAttention) {
                this.hasAttention = hasAttention;
            }

            /**
             * Keeps the reference passed in, so a licence record shared between two users would be
             * changed for both through either one.
             */
            public void setLawLicenses(LawLicensesEntity lawLicenses) {
                this.lawLicenses = lawLicenses;
            }

            /**
             * Stores the int as given; there is no lower bound, so a negative balance is accepted.
             */
            public void setLawWallet(int lawWallet) {
                this.lawWallet = lawWallet;
            }

            public void setUserWallet(int userWallet) {
                this.userWallet = userWallet;
            }

            public void setCover(String cover) {
                this.cover = cover;
            }

            public void setFeedback(int feedback) {
                this.feedback = feedback;
            }

            public void setIsFree(int isFree) {
                this.isFree = isFree;
            }

            public void setProvince(String province) {
                this.province = province;
            }

            public void setOfficeId(int officeId) {
                this.officeId = officeId;
            }

            public void setFirstPersonInfo(boolean firstPersonInfo) {
                this.firstPersonInfo = firstPersonInfo;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setVip(int vip) {
                this.vip = vip;
            }

            public void setAvatars(String avatars) {
                this.avatars = avatars;
            }

            public void setArea(String area) {
                this.area = area;
            }

            public void setRegisterMethod(int registerMethod) {
                this.registerMethod = registerMethod;
            }

            public void setHomeImgStatus(int homeImgStatus) {
                this.homeImgStatus = homeImgStatus;
            }

            public void setNickName(String nickName) {
                this.nickName = nickName;
            }

            public void setCount(int count) {
                this.count = count;
            }

            public void setPopularizeImg(String popularizeImg) {
                this.popularizeImg = popularizeImg;
            }

            public void setFreezeOperatorId(int freezeOperatorId) {
                this.freezeOperatorId = freezeOperatorId;
            }

            public void setSort(int sort) {
                this.sort = sort;
            }

            public void setLabels(String labels) {
                this.labels = labels;
            }

            public void setPhone(String phone) {
                this.phone = phone;
            }

            public void setInviteUid(int inviteUid) {
                this.inviteUid = inviteUid;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setMinId(int minId) {
                this.minId = minId;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setBirthday(String birthday) {
                this.birthday = birthday;
            }

            /**
             * Replaces the stored value without hashing or checking it; whatever string is passed
             * is exactly what getPassWord returns later.
             */
            public void setPassWord(String passWord) {
                this.passWord = passWord;
            }

            /**
             * Same behaviour as setPassWord: the value is kept verbatim.
             */
            public void setPayPasswd(String payPasswd) {
                this.payPasswd = payPasswd;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public void setHomeImg(String homeImg) {
                this.homeImg = homeImg;
            }

            public void setMid(int mid) {
                this.mid = mid;
            }

            public void setFreezeTime(String freezeTime) {
                this.freezeTime = freezeTime;
            }

            public void setRemark(String remark) {
                this.remark = remark;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public void setIsFreeze(int isFreeze) {
                this.isFreeze = isFreeze;
            }

            public void setWorkAuth(WorkAuthEntity workAuth) {
                this.workAuth = workAuth;
            }

            public void setOfficeStatus(int officeStatus) {
                this.officeStatus = officeStatus;
            }

            public void setVipPastTime(String vipPastTime) {
                this.vipPastTime = vipPastTime;
            }

            public void setAddress(String address) {
                this.address = address;
            }

            /**
             * Stores the caller's list reference, not a copy, so adding to or clearing that list
             * afterwards changes what getComments returns and what toString prints.
             */
            public void setComments(List<CommentsEntity> comments) {
                this.comments = comments;
            }

            /**
             * Stored verbatim, with nothing tying it to passWord inside this class.
             */
            public void setSalt(String salt) {
                this.salt = salt;
            }

            public void setStar(int star) {
                this.star = star;
            }

            public void setCanvassTime(String canvassTime) {
                this.canvassTime = canvassTime;
            }

            public void setConsulting(ConsultingEntity consulting) {
                this.consulting = consulting;
            }

            public void setFirstPutAway(boolean firstPutAway) {
                this.firstPutAway = firstPutAway;
            }

            public void setIsDelete(int isDelete) {
                this.isDelete = isDelete;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public void setLevelName(String levelName) {
                this.levelName = levelName;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public void setLoginStatus(int loginStatus) {
                this.loginStatus = loginStatus;
            }

            public void setCoverStatus(int coverStatus) {
                this.coverStatus = coverStatus;
            }

            public void setAuditPass(int auditPass) {
                this.auditPass = auditPass;
            }

            public void setLabelList(String labelList) {
                this.labelList = labelList;
            }

            public void setCreateTime(String createTime) {
                this.createTime = createTime;
            }

            public void setInviteCode(String inviteCode) {
                this.inviteCode = inviteCode;
            }

            public void setLawEducationExt(LawEducationExtEntity lawEducationExt) {
                this.lawEducationExt = lawEducationExt;
            }

            public void setPassAuditTime(String passAuditTime) {
                this.passAuditTime = passAuditTime;
            }

            public void setWorkYear(int workYear) {
                this.workYear = workYear;
            }

            /**
             * Boolean getters use the is prefix, following the JavaBeans naming rule for primitive
             * booleans.
             */
            public boolean isFirstPlus() {
                return firstPlus;
            }

            public String getOfficeName() {
                return officeName;
            }

            public int getBad() {
                return bad;
            }

            public int getAvatarsStatus() {
                return avatarsStatus;
            }

            public int getConsultCost() {
                return consultCost;
            }

            public int getConsultCount() {
                return consultCount;
            }

            public int getHomeImgType() {
                return homeImgType;
            }

            public int getGood() {
                return good;
            }

            /**
             * Because the field itself starts with has, the bean accessor becomes isHasAttention
             * rather than hasAttention.
             */
            public boolean isHasAttention() {
                return hasAttention;
            }

            public LawLicensesEntity getLawLicenses() {
                return lawLicenses;
            }

            public int getLawWallet() {
                return lawWallet;
            }

            public int getUserWallet() {
                return userWallet;
            }

            public String getCover() {
                return cover;
            }

            public int getFeedback() {
                return feedback;
            }

            public int getIsFree() {
                return isFree;
            }

            public String getProvince() {
                return province;
            }

            public int getOfficeId() {
                return officeId;
            }

            public boolean isFirstPersonInfo() {
                return firstPersonInfo;
            }

            /**
             * Returns the stored int as is, 0 if setId was never called.
             */
            public int getId() {
                return id;
            }

            public int getVip() {
                return vip;
            }

            public String getAvatars() {
                return avatars;
            }

            public String getArea() {
                return area;
            }

            public int getRegisterMethod() {
                return registerMethod;
            }

            public int getHomeImgStatus() {
                return homeImgStatus;
            }

            public String getNickName() {
                return nickName;
            }

            public int getCount() {
                return count;
            }

            public String getPopularizeImg() {
                return popularizeImg;
            }

            public int getFreezeOperatorId() {
                return freezeOperatorId;
            }

            public int getSort() {
                return sort;
            }

            public String getLabels() {
                return labels;
            }

            public String getPhone() {
                return phone;
            }

            public int getInviteUid() {
                return inviteUid;
            }

            public String getName() {
                return name;
            }

            public int getMinId() {
                return minId;
            }

            public int getStatus() {
                return status;
            }

            public String getBirthday() {
                return birthday;
            }

            /**
             * Returns the real stored value, unlike toString, which shows stars.
             */
            public String getPassWord() {
                return passWord;
            }

            public String getPayPasswd() {
                return payPasswd;
            }

            public String getCity() {
                return city;
            }

            public String getHomeImg() {
                return homeImg;
            }

            public int getMid() {
                return mid;
            }

            public String getFreezeTime() {
                return freezeTime;
            }

            public String getRemark() {
                return remark;
            }

            public String getContent() {
                return content;
            }

            public int getIsFreeze() {
                return isFreeze;
            }

            public WorkAuthEntity getWorkAuth() {
                return workAuth;
            }

            public int getOfficeStatus() {
                return officeStatus;
            }

            public String getVipPastTime() {
                return vipPastTime;
            }

            public String getAddress() {
                return address;
            }

            /**
             * Returns the very list held by this object, so edits made through the returned list
             * change this object's state.
             */
            public List<CommentsEntity> getComments() {
                return comments;
            }

            public String getSalt() {
                return salt;
            }

            public int getStar() {
                return star;
            }

            public String getCanvassTime() {
                return canvassTime;
            }

            public ConsultingEntity getConsulting() {
                return consulting;
            }

            public boolean isFirstPutAway() {
                return firstPutAway;
            }

            public int getIsDelete() {
                return isDelete;
            }

            public int getSex() {
                return sex;
            }

            public String getLevelName() {
                return levelName;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public int getLoginStatus() {
                return loginStatus;
            }

            public int getCoverStatus() {
                return coverStatus;
            }

            public int getAuditPass() {
                return auditPass;
            }

            public String getLabelList() {
                return labelList;
            }

            public String getCreateTime() {
                return createTime;
            }

            public String getInviteCode() {
                return inviteCode;
            }

            public LawEducationExtEntity getLawEducationExt() {
                return lawEducationExt;
            }

            public String getPassAuditTime() {
                return passAuditTime;
            }

            public int getWorkYear() {
                return workYear;
            }

            /**
             * Builds one line listing every field in declaration order, except that comments is
             * printed just after address and before salt, not at the end.
             */
            @Override
            public String toString() {
                // Strings are wrapped in single quotes and numbers and booleans are printed bare;
                // a null string therefore appears as 'null' in quotes. passWord, payPasswd and
                // salt are printed as '***' whatever their value, even when null. Nested records
                // and the list are appended through their own toString, or as null when unset. For
                // example, with firstPlus true, officeName unset and bad 3 the text begins
                // UserEntity{firstPlus=true, officeName='null', bad=3, and continues through
                // workYear=0} if nothing else was set.
                return "UserEntity{" +
                        "firstPlus=" + firstPlus +
                        ", officeName='" + officeName + '\'' +
                        ", bad=" + bad +
                        ", avatarsStatus=" + avatarsStatus +
                        ", consultCost=" + consultCost +
                        ", consultCount=" + consultCount +
                        ", homeImgType=" + homeImgType +
                        ", good=" + good +
                        ", hasAttention=" + hasAttention +
                        ", lawLicenses=" + lawLicenses +
                        ", lawWallet=" + lawWallet +
                        ", userWallet=" + userWallet +
                        ", cover='" + cover + '\'' +
                        ", feedback=" + feedback +
                        ", isFree=" + isFree +
                        ", province='" + province + '\'' +
                        ", officeId=" + officeId +
                        ", firstPersonInfo=" + firstPersonInfo +
                        ", id=" + id +
                        ", vip=" + vip +
                        ", avatars='" + avatars + '\'' +
                        ", area='" + area + '\'' +
                        ", registerMethod=" + registerMethod +
                        ", homeImgStatus=" + homeImgStatus +
                        ", nickName='" + nickName + '\'' +
                        ", count=" + count +
                        ", popularizeImg='" + popularizeImg + '\'' +
                        ", freezeOperatorId=" + freezeOperatorId +
                        ", sort=" + sort +
                        ", labels='" + labels + '\'' +
                        ", phone='" + phone + '\'' +
                        ", inviteUid=" + inviteUid +
                        ", name='" + name + '\'' +
                        ", minId=" + minId +
                        ", status=" + status +
                        ", birthday='" + birthday + '\'' +
                        ", passWord='***'" +
                        ", payPasswd='***'" +
                        ", city='" + city + '\'' +
                        ", homeImg='" + homeImg + '\'' +
                        ", mid=" + mid +
                        ", freezeTime='" + freezeTime + '\'' +
                        ", remark='" + remark + '\'' +
                        ", content='" + content + '\'' +
                        ", isFreeze=" + isFreeze +
                        ", workAuth=" + workAuth +
                        ", officeStatus=" + officeStatus +
                        ", vipPastTime='" + vipPastTime + '\'' +
                        ", address='" + address + '\'' +
                        ", comments=" + comments +
                        ", salt='***'" +
                        ", star=" + star +
                        ", canvassTime='" + canvassTime + '\'' +
                        ", consulting=" + consulting +
                        ", firstPutAway=" + firstPutAway +
                        ", isDelete=" + isDelete +
                        ", sex=" + sex +
                        ", levelName='" + levelName + '\'' +
                        ", updateTime='" + updateTime + '\'' +
                        ", loginStatus=" + loginStatus +
                        ", coverStatus=" + coverStatus +
                        ", auditPass=" + auditPass +
                        ", labelList='" + labelList + '\'' +
                        ", createTime='" + createTime + '\'' +
                        ", inviteCode='" + inviteCode + '\'' +
                        ", lawEducationExt=" + lawEducationExt +
                        ", passAuditTime='" + passAuditTime + '\'' +
                        ", workYear=" + workYear +
                        '}';
            }

            /**
             * Licence details attached to one user. As a non-static inner class of UserEntity it
             * can only be made from a UserEntity instance and keeps that user reachable. Its
             * fields city, remark, createTime, name, status, isDelete and workYear shadow the
             * user's fields of the same names, so inside this class those names mean its own
             * fields; the user's copies would need UserEntity.this.city and so on.
             */
            public class LawLicensesEntity {
                private String profession;
                private String grantTime;
                private String city;
                /**
                 * Ints in this record default to 0 and accept any value.
                 */
                private int level;
                private int isDelete;
                /**
                 * Certificate and check fields are plain strings; nothing here reads or verifies
                 * their contents.
                 */
                private String certificate;
                private String remark;
                private String number;
                private int uid;
                private String licensingBodies;
                private String createTime;
                private String name;
                private int id;
                private int workYear;
                private int category;
                private String certificateCheck;
                private int status;

                /**
                 * Each setter in this record assigns through this., which targets this record's
                 * own field even where UserEntity has a field with the same name.
                 */
                public void setProfession(String profession) {
                    this.profession = profession;
                }

                public void setGrantTime(String grantTime) {
                    this.grantTime = grantTime;
                }

                public void setCity(String city) {
                    this.city = city;
                }

                public void setLevel(int level) {
                    this.level = level;
                }

                public void setIsDelete(int isDelete) {
                    this.isDelete = isDelete;
                }

                public void setCertificate(String certificate) {
                    this.certificate = certificate;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                public void setNumber(String number) {
                    this.number = number;
                }

                public void setUid(int uid) {
                    this.uid = uid;
                }

                public void setLicensingBodies(String licensingBodies) {
                    this.licensingBodies = licensingBodies;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setWorkYear(int workYear) {
                    this.workYear = workYear;
                }

                public void setCategory(int category) {
                    this.category = category;
                }

                public void setCertificateCheck(String certificateCheck) {
                    this.certificateCheck = certificateCheck;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public String getProfession() {
                    return profession;
                }

                public String getGrantTime() {
                    return grantTime;
                }

                /**
                 * Returns this record's city, not the enclosing user's.
                 */
                public String getCity() {
                    return city;
                }

                public int getLevel() {
                    return level;
                }

                public int getIsDelete() {
                    return isDelete;
                }

                public String getCertificate() {
                    return certificate;
                }

                public String getRemark() {
                    return remark;
                }

                public String getNumber() {
                    return number;
                }

                public int getUid() {
                    return uid;
                }

                public String getLicensingBodies() {
                    return licensingBodies;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public String getName() {
                    return name;
                }

                public int getId() {
                    return id;
                }

                public int getWorkYear() {
                    return workYear;
                }

                public int getCategory() {
                    return category;
                }

                public String getCertificateCheck() {
                    return certificateCheck;
                }

                public int getStatus() {
                    return status;
                }

                /**
                 * Prints every field in declaration order, strings in single quotes, with no
                 * masking, so certificate and number appear in full.
                 */
                @Override
                public String toString() {
                    // With only level set to 2, the text is LawLicensesEntity{profession='null',
                    // grantTime='null', city='null', level=2, and then the remaining fields at
                    // their defaults.
                    return "LawLicensesEntity{" +
                            "profession='" + profession + '\'' +
                            ", grantTime='" + grantTime + '\'' +
                            ", city='" + city + '\'' +
                            ", level=" + level +
                            ", isDelete=" + isDelete +
                            ", certificate='" + certificate + '\'' +
                            ", remark='" + remark + '\'' +
                            ", number='" + number + '\'' +
                            ", uid=" + uid +
                            ", licensingBodies='" + licensingBodies + '\'' +
                            ", createTime='" + createTime + '\'' +
                            ", name='" + name + '\'' +
                            ", id=" + id +
                            ", workYear=" + workYear +
                            ", category=" + category +
                            ", certificateCheck='" + certificateCheck + '\'' +
                            ", status=" + status +
                            '}';
                }
            }

            /**
             * Work authorisation details for one user, again a non-static inner class of
             * UserEntity that must be created from a user instance. It shadows the user's city,
             * remark, createTime, name, status and isDelete fields with its own.
             */
            public class WorkAuthEntity {
                private String workProve;
                private String city;
                private String introduce;
                private int isDelete;
                private String remark;
                /**
                 * A plain string; no format or uniqueness is checked here.
                 */
                private String certificateNo;
                private String speciality;
                private int uid;
                /**
                 * Kept as an unparsed string like every other time field in this file.
                 */
                private String entryTime;
                private String createTime;
                private String name;
                private int id;
                private int status;

                /**
                 * Setters here assign a single field and never reach into the enclosing
                 * UserEntity.
                 */
                public void setWorkProve(String workProve) {
                    this.workProve = workProve;
                }

                public void setCity(String city) {
                    this.city = city;
                }

                public void setIntroduce(String introduce) {
                    this.introduce = introduce;
                }

                public void setIsDelete(int isDelete) {
                    this.isDelete = isDelete;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                public void setCertificateNo(String certificateNo) {
                    this.certificateNo = certificateNo;
                }

                public void setSpeciality(String speciality) {
                    this.speciality = speciality;
                }

                public void setUid(int uid) {
                    this.uid = uid;
                }

                public void setEntryTime(String entryTime) {
                    this.entryTime = entryTime;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public String getWorkProve() {
                    return workProve;
                }

                public String getCity() {
                    return city;
                }

                public String getIntroduce() {
                    return introduce;
                }

                public int getIsDelete() {
                    return isDelete;
                }

                public String getRemark() {
                    return remark;
                }

                public String getCertificateNo() {
                    return certificateNo;
                }

                public String getSpeciality() {
                    return speciality;
                }

                public int getUid() {
                    return uid;
                }

                public String getEntryTime() {
                    return entryTime;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public String getName() {
                    return name;
                }

                public int getId() {
                    return id;
                }

                public int getStatus() {
                    return status;
                }

                /**
                 * Lists all fields in declaration order with no masking; strings are
                 * single-quoted, so an unset introduce prints as introduce='null'.
                 */
                @Override
                public String toString() {
                    return "WorkAuthEntity{" +
                            "workProve='" + workProve + '\'' +
                            ", city='" + city + '\'' +
                            ", introduce='" + introduce + '\'' +
                            ", isDelete=" + isDelete +
                            ", remark='" + remark + '\'' +
                            ", certificateNo='" + certificateNo + '\'' +
                            ", speciality='" + speciality + '\'' +
                            ", uid=" + uid +
                            ", entryTime='" + entryTime + '\'' +
                            ", createTime='" + createTime + '\'' +
                            ", name='" + name + '\'' +
                            ", id=" + id +
                            ", status=" + status +
                            '}';
                }
            }

            /**
             * Consulting data for one user, created through a UserEntity like the other nested
             * records. It shadows the user's createTime, remark, isDelete and workYear fields.
             */
            public class ConsultingEntity {
                /**
                 * A plain int, 0 by default; nothing in this class links it to any other record.
                 */
                private int parent;
                /**
                 * month, year, minute and quarter are all strings, so they are never range-checked
                 * and cannot be used for arithmetic without parsing elsewhere.
                 */
                private String month;
                private String createTime;
                /**
                 * level here is independent of the level fields in LawLicensesEntity and
                 * CommentsEntity; each class keeps its own.
                 */
                private int level;
                private String year;
                private int isDelete;
                private String remark;
                private int id;
                private int workYear;
                private String minute;
                private String quarter;

                /**
                 * Setters store values as given, in any order.
                 */
                public void setParent(int parent) {
                    this.parent = parent;
                }

                public void setMonth(String month) {
                    this.month = month;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public void setLevel(int level) {
                    this.level = level;
                }

                public void setYear(String year) {
                    this.year = year;
                }

                public void setIsDelete(int isDelete) {
                    this.isDelete = isDelete;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setWorkYear(int workYear) {
                    this.workYear = workYear;
                }

                public void setMinute(String minute) {
                    this.minute = minute;
                }

                public void setQuarter(String quarter) {
                    this.quarter = quarter;
                }

                public int getParent() {
                    return parent;
                }

                public String getMonth() {
                    return month;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public int getLevel() {
                    return level;
                }

                public String getYear() {
                    return year;
                }

                public int getIsDelete() {
                    return isDelete;
                }

                public String getRemark() {
                    return remark;
                }

                public int getId() {
                    return id;
                }

                public int getWorkYear() {
                    return workYear;
                }

                public String getMinute() {
                    return minute;
                }

                public String getQuarter() {
                    return quarter;
                }

                /**
                 * Prints parent first and quarter last, following field order; string fields such
                 * as year are quoted, so an unset year shows as year='null'.
                 */
                @Override
                public String toString() {
                    return "ConsultingEntity{" +
                            "parent=" + parent +
                            ", month='" + month + '\'' +
                            ", createTime='" + createTime + '\'' +
                            ", level=" + level +
                            ", year='" + year + '\'' +
                            ", isDelete=" + isDelete +
                            ", remark='" + remark + '\'' +
                            ", id=" + id +
                            ", workYear=" + workYear +
                            ", minute='" + minute + '\'' +
                            ", quarter='" + quarter + '\'' +
                            '}';
                }
            }

            /**
             * Education record for one user, created through a UserEntity. It shadows the user's
             * remark, createTime, name, status and isDelete.
             */
            public class LawEducationExtEntity {
                /**
                 * An int, while educationalBackground below is a separate string; the class keeps
                 * both and never derives one from the other.
                 */
                private int education;
                private int isDelete;
                private String remark;
                private String schoolingCertificate;
                private int uid;
                private String major;
                private String createTime;
                private String school;
                private String graduateTime;
                private String name;
                /**
                 * Diploma fields are plain strings stored and printed exactly as given.
                 */
                private String diplomaNum;
                private String diploma;
                private String educationalBackground;
                private int id;
                private int status;

                /**
                 * Accepts any int, 0 included, which is also the value an unset field reads as.
                 */
                public void setEducation(int education) {
                    this.education = education;
                }

                public void setIsDelete(int isDelete) {
                    this.isDelete = isDelete;
                }

                public void setRemark(String remark) {
                    this.remark = remark;
                }

                public void setSchoolingCertificate(String schoolingCertificate) {
                    this.schoolingCertificate = schoolingCertificate;
                }

                public void setUid(int uid) {
                    this.uid = uid;
                }

                public void setMajor(String major) {
                    this.major = major;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public void setSchool(String school) {
                    this.school = school;
                }

                public void setGraduateTime(String graduateTime) {
                    this.graduateTime = graduateTime;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setDiplomaNum(String diplomaNum) {
                    this.diplomaNum = diplomaNum;
                }

                public void setDiploma(String diploma) {
                    this.diploma = diploma;
                }

                public void setEducationalBackground(String educationalBackground) {
                    this.educationalBackground = educationalBackground;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public int getEducation() {
                    return education;
                }

                public int getIsDelete() {
                    return isDelete;
                }

                public String getRemark() {
                    return remark;
                }

                public String getSchoolingCertificate() {
                    return schoolingCertificate;
                }

                public int getUid() {
                    return uid;
                }

                public String getMajor() {
                    return major;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public String getSchool() {
                    return school;
                }

                public String getGraduateTime() {
                    return graduateTime;
                }

                public String getName() {
                    return name;
                }

                public String getDiplomaNum() {
                    return diplomaNum;
                }

                public String getDiploma() {
                    return diploma;
                }

                public String getEducationalBackground() {
                    return educationalBackground;
                }

                public int getId() {
                    return id;
                }

                public int getStatus() {
                    return status;
                }

                /**
                 * Prints every field in declaration order with no masking; the two ints at the
                 * start and the two at the end are unquoted, the rest quoted.
                 */
                @Override
                public String toString() {
                    return "LawEducationExtEntity{" +
                            "education=" + education +
                            ", isDelete=" + isDelete +
                            ", remark='" + remark + '\'' +
                            ", schoolingCertificate='" + schoolingCertificate + '\'' +
                            ", uid=" + uid +
                            ", major='" + major + '\'' +
                            ", createTime='" + createTime + '\'' +
                            ", school='" + school + '\'' +
                            ", graduateTime='" + graduateTime + '\'' +
                            ", name='" + name + '\'' +
                            ", diplomaNum='" + diplomaNum + '\'' +
                            ", diploma='" + diploma + '\'' +
                            ", educationalBackground='" + educationalBackground + '\'' +
                            ", id=" + id +
                            ", status=" + status +
                            '}';
                }
            }

            /**
             * One entry in the user's comments list, created through a UserEntity, e.g. user.new
             * CommentsEntity(), so each element keeps its owning user reachable. It shadows the
             * user's star, isDelete, content, createTime, name and avatars.
             */
            public class CommentsEntity {
                /**
                 * consultId, senderUid, uid and receiveUid are plain ints; nothing here checks
                 * that they match any other record in the tree.
                 */
                private int consultId;
                /**
                 * Default 0; no upper or lower bound is enforced on star or level.
                 */
                private int star;
                private int level;
                private int isDelete;
                private int type;
                private String content;
                private int senderUid;
                private int uid;
                private String createTime;
                private int receiveUid;
                private String name;
                private int id;
                /**
                 * time and createTime are both unparsed strings, stored side by side without being
                 * compared or converted.
                 */
                private String time;
                private String avatars;

                /**
                 * Setters assign one field each and may be called in any order.
                 */
                public void setConsultId(int consultId) {
                    this.consultId = consultId;
                }

                public void setStar(int star) {
                    this.star = star;
                }

                public void setLevel(int level) {
                    this.level = level;
                }

                public void setIsDelete(int isDelete) {
                    this.isDelete = isDelete;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public void setContent(String content) {
                    this.content = content;
                }

                public void setSenderUid(int senderUid) {
                    this.senderUid = senderUid;
                }

                public void setUid(int uid) {
                    this.uid = uid;
                }

                public void setCreateTime(String createTime) {
                    this.createTime = createTime;
                }

                public void setReceiveUid(int receiveUid) {
                    this.receiveUid = receiveUid;
                }

                public void setName(String name) {
                    this.name = name;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setTime(String time) {
                    this.time = time;
                }

                public void setAvatars(String avatars) {
                    this.avatars = avatars;
                }

                public int getConsultId() {
                    return consultId;
                }

                public int getStar() {
                    return star;
                }

                public int getLevel() {
                    return level;
                }

                public int getIsDelete() {
                    return isDelete;
                }

                public int getType() {
                    return type;
                }

                public String getContent() {
                    return content;
                }

                public int getSenderUid() {
                    return senderUid;
                }

                public int getUid() {
                    return uid;
                }

                public String getCreateTime() {
                    return createTime;
                }

                public int getReceiveUid() {
                    return receiveUid;
                }

                public String getName() {
                    return name;
                }

                public int getId() {
                    return id;
                }

                public String getTime() {
                    return time;
                }

                public String getAvatars() {
                    return avatars;
                }

                /**
                 * Called for each element when UserEntity.toString appends the comments list,
                 * because List.toString joins element strings inside square brackets, e.g.
                 * [CommentsEntity{consultId=0, ...}]; an empty list prints as [].
                 */
                @Override
                public String toString() {
                    // Nothing is masked here; content and avatars are printed in full inside
                    // single quotes.
                    return "CommentsEntity{" +
                            "consultId=" + consultId +
                            ", star=" + star +
                            ", level=" + level +
                            ", isDelete=" + isDelete +
                            ", type=" + type +
                            ", content='" + content + '\'' +
                            ", senderUid=" + senderUid +
                            ", uid=" + uid +
                            ", createTime='" + createTime + '\'' +
                            ", receiveUid=" + receiveUid +
                            ", name='" + name + '\'' +
                            ", id=" + id +
                            ", time='" + time + '\'' +
                            ", avatars='" + avatars + '\'' +
                            '}';
                }
            }
        }
    }
}
