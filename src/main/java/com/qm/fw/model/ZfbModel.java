/*
 * Wraps a msg string and one account record. The record combines id, name, img, sex and address
 * with token and a second signature string, the ints sdkappid and status, an auditPass string, two
 * double wallet values and a finishAuth flag. All values pass through getters and setters
 * unchanged, and toString prints every field of the record.
 */
package com.qm.fw.model;

public class ZfbModel {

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
        private String img;
        /**
         * sex is an int here, whereas UserInfoModel keeps sex as a String, so values copied
         * between the two need conversion.
         */
        private int sex;
        private String address;
        private String token;
        private String tencentSign;
        /**
         * sdkappid and status are ints that default to 0 when unset.
         */
        private int sdkappid;
        private int status;
        /**
         * auditPass is stored as a String rather than a boolean, so any check on it must compare
         * text.
         */
        private String auditPass;
        private double userWallet;
        private double lawyerWallet;
        /**
         * finishAuth defaults to false, and its getter uses the is prefix, giving isFinishAuth.
         */
        private boolean finishAuth;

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

        public String getImg() {
            return img;
        }

        public void setImg(String img) {
            this.img = img;
        }

        public int getSex() {
            return sex;
        }

        public void setSex(int sex) {
            this.sex = sex;
        }

        public String getAddress() {
            return address;
        }

        public void setAddress(String address) {
            this.address = address;
        }

        public String getToken() {
            return token;
        }

        public void setToken(String token) {
            this.token = token;
        }

        public String getTencentSign() {
            return tencentSign;
        }

        public void setTencentSign(String tencentSign) {
            this.tencentSign = tencentSign;
        }

        public int getSdkappid() {
            return sdkappid;
        }

        public void setSdkappid(int sdkappid) {
            this.sdkappid = sdkappid;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getAuditPass() {
            return auditPass;
        }

        public void setAuditPass(String auditPass) {
            this.auditPass = auditPass;
        }

        public double getUserWallet() {
            return userWallet;
        }

        public void setUserWallet(double userWallet) {
            this.userWallet = userWallet;
        }

        public double getLawyerWallet() {
            return lawyerWallet;
        }

        public void setLawyerWallet(double lawyerWallet) {
            this.lawyerWallet = lawyerWallet;
        }

        public boolean isFinishAuth() {
            return finishAuth;
        }

        public void setFinishAuth(boolean finishAuth) {
            this.finishAuth = finishAuth;
        }

        @Override
        public String toString() {
            // Renders all thirteen fields in declaration order. A fresh instance gives
            // DataBean{id=0, name='null', img='null', sex=0, ...}, with userWallet=0.0 and
            // finishAuth=false.
            return "DataBean{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", img='" + img + '\'' +
                    ", sex=" + sex +
                    ", address='" + address + '\'' +
                    ", token='" + token + '\'' +
                    ", tencentSign='" + tencentSign + '\'' +
                    ", sdkappid=" + sdkappid +
                    ", status=" + status +
                    ", auditPass='" + auditPass + '\'' +
                    ", userWallet=" + userWallet +
                    ", lawyerWallet=" + lawyerWallet +
                    ", finishAuth=" + finishAuth +
                    '}';
        }
    }
}
