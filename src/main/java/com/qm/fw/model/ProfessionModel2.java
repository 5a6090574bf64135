/*
 * Wraps a msg string and one record that links an officeId with two nested beans. One bean holds
 * license details (number, grant time, licensing bodies, city, work years and certificate fields);
 * the other holds a user's name, cover, homeImg and labels. The record and both nested beans
 * implement Serializable, so the whole record graph can go through Java serialization together,
 * though the outer wrapper cannot. All classes are mutable holders whose setters store values
 * unchecked, and each overrides toString so nested beans print inside their parent.
 */
package com.qm.fw.model;

import java.io.Serializable;

public class ProfessionModel2 {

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
     * Serializing DataBean also serializes lawLicenses and user, which is why both nested classes
     * must stay Serializable. If either did not, writing a DataBean with that field non-null would
     * throw NotSerializableException.
     */
    public static class DataBean implements Serializable {

        /**
         * officeId is kept as a String, unlike the int id inside LawLicensesBean.
         */
        private String officeId;
        private LawLicensesBean lawLicenses;
        private UserBean user;

        public String getOfficeId() {
            return officeId;
        }

        public void setOfficeId(String officeId) {
            this.officeId = officeId;
        }

        public LawLicensesBean getLawLicenses() {
            return lawLicenses;
        }

        public void setLawLicenses(LawLicensesBean lawLicenses) {
            this.lawLicenses = lawLicenses;
        }

        public UserBean getUser() {
            return user;
        }

        public void setUser(UserBean user) {
            this.user = user;
        }

        @Override
        public String toString() {
            // Nested beans print through their own toString. For example, with only officeId 7 and
            // an empty user set, the result is DataBean{officeId='7', lawLicenses=null,
            // user=UserBean{name='null', ...}}.
            return "DataBean{" +
                    "officeId='" + officeId + '\'' +
                    ", lawLicenses=" + lawLicenses +
                    ", user=" + user +
                    '}';
        }

        /**
         * None of the Serializable classes here declares a serialVersionUID, so the JVM computes
         * one for each from its structure. Changing their fields breaks reading data written
         * before the change.
         */
        public static class LawLicensesBean implements Serializable {

            private int id;
            private String name;
            private String profession;
            /**
             * id, category and workYear are ints that default to 0, so an unset value cannot be
             * told apart from an explicit 0.
             */
            private int category;
            private String number;
            private String grantTime;
            private String licensingBodies;
            private String city;
            private int workYear;
            private String certificate;
            /**
             * certificate and certificateCheck are separate strings with no link enforced between
             * them, and each must be set on its own.
             */
            private String certificateCheck;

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

            public String getProfession() {
                return profession;
            }

            public void setProfession(String profession) {
                this.profession = profession;
            }

            public int getCategory() {
                return category;
            }

            public void setCategory(int category) {
                this.category = category;
            }

            public String getNumber() {
                return number;
            }

            public void setNumber(String number) {
                this.number = number;
            }

            public String getGrantTime() {
                return grantTime;
            }

            public void setGrantTime(String grantTime) {
                this.grantTime = grantTime;
            }

            public String getLicensingBodies() {
                return licensingBodies;
            }

            public void setLicensingBodies(String licensingBodies) {
                this.licensingBodies = licensingBodies;
            }

            public String getCity() {
                return city;
            }

            public void setCity(String city) {
                this.city = city;
            }

            public int getWorkYear() {
                return workYear;
            }

            public void setWorkYear(int workYear) {
                this.workYear = workYear;
            }

            public String getCertificate() {
                return certificate;
            }

            public void setCertificate(String certificate) {
                this.certificate = certificate;
            }

            public String getCertificateCheck() {
                return certificateCheck;
            }

            public void setCertificateCheck(String certificateCheck) {
                this.certificateCheck = certificateCheck;
            }

            @Override
            public String toString() {
                // Prints the eleven fields in declaration order. The int fields id, category and
                // workYear print bare; the strings print in single quotes.
                return "LawLicensesBean{" +
                        "id=" + id +
                        ", name='" + name + '\'' +
                        ", profession='" + profession + '\'' +
                        ", category=" + category +
                        ", number='" + number + '\'' +
                        ", grantTime='" + grantTime + '\'' +
                        ", licensingBodies='" + licensingBodies + '\'' +
                        ", city='" + city + '\'' +
                        ", workYear=" + workYear +
                        ", certificate='" + certificate + '\'' +
                        ", certificateCheck='" + certificateCheck + '\'' +
                        '}';
            }
        }

        /**
         * Holds four strings for the linked user. All start null, and the setters store any value
         * given.
         */
        public static class UserBean implements Serializable {

            private String name;
            private String cover;
            private String homeImg;
            private String labels;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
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

            public String getLabels() {
                return labels;
            }

            public void setLabels(String labels) {
                this.labels = labels;
            }

            @Override
            public String toString() {
                // With only name set to N this produces UserBean{name='N', cover='null',
                // homeImg='null', labels='null'}.
                return "UserBean{" +
                        "name='" + name + '\'' +
                        ", cover='" + cover + '\'' +
                        ", homeImg='" + homeImg + '\'' +
                        ", labels='" + labels + '\'' +
                        '}';
            }
        }
    }
}
