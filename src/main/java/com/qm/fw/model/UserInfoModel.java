/*
 * Wraps a msg string and one user record: id, two nickname fields, name, sex, birthday, phone,
 * address, city, avatars, cover, two double wallet values and the ints plus and vip. Every field
 * is a plain holder with a getter and setter and no validation. sex and birthday are strings, so
 * any parsing falls to callers. toString renders all fifteen fields of the record.
 */
package com.qm.fw.model;

public class UserInfoModel {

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

    public static class DataBean {

        private int id;
        private String name;
        /**
         * nickName and nickname are two distinct fields, each with its own getter and setter.
         * Writing one leaves the other unchanged, so a record may hold different values in each,
         * and toString prints both.
         */
        private String nickName;
        private String nickname;
        private String sex;
        private String birthday;
        private String phone;
        private String address;
        private String city;
        private String avatars;
        private String cover;
        /**
         * userWallet and lawWallet are binary doubles, so decimal amounts are approximate. For
         * example, adding 0.1 and 0.2 yields 0.30000000000000004.
         */
        private double userWallet;
        private double lawWallet;
        /**
         * plus and vip are ints that default to 0, so an unset value reads as 0.
         */
        private int plus;
        private int vip;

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

        public String getNickName() {
            return nickName;
        }

        public void setNickName(String nickName) {
            this.nickName = nickName;
        }

        public String getNickname() {
            return nickname;
        }

        public void setNickname(String nickname) {
            this.nickname = nickname;
        }

        public String getSex() {
            return sex;
        }

        public void setSex(String sex) {
            this.sex = sex;
        }

        public String getBirthday() {
            return birthday;
        }

        public void setBirthday(String birthday) {
            this.birthday = birthday;
        }

        public String getPhone() {
            return phone;
        }

        public void setPhone(String phone) {
            this.phone = phone;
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

        public String getAvatars() {
            return avatars;
        }

        public void setAvatars(String avatars) {
            this.avatars = avatars;
        }

        public String getCover() {
            return cover;
        }

        public void setCover(String cover) {
            this.cover = cover;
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

        public int getPlus() {
            return plus;
        }

        public void setPlus(int plus) {
            this.plus = plus;
        }

        public int getVip() {
            return vip;
        }

        public void setVip(int vip) {
            this.vip = vip;
        }

        @Override
        public String toString() {
            // Doubles print in Java's shortest form: a userWallet of 12.5 appears as
            // userWallet=12.5 and an unset one as userWallet=0.0. String fields are wrapped in
            // single quotes.
            return "DataBean{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", nickName='" + nickName + '\'' +
                    ", nickname='" + nickname + '\'' +
                    ", sex='" + sex + '\'' +
                    ", birthday='" + birthday + '\'' +
                    ", phone='" + phone + '\'' +
                    ", address='" + address + '\'' +
                    ", city='" + city + '\'' +
                    ", avatars='" + avatars + '\'' +
                    ", cover='" + cover + '\'' +
                    ", userWallet=" + userWallet +
                    ", lawWallet=" + lawWallet +
                    ", plus=" + plus +
                    ", vip=" + vip +
                    '}';
        }
    }
}
