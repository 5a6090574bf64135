/*
 * Holds a reply made of a message string and a nested DataBean whose fields are all strings except
 * avatars, which is an untyped Object. The class only stores and returns values and does no
 * checking or conversion, so anything never passed to a setter stays null.
 */
package com.qm.fw.model;

public class AuthStateModel {


    /**
     * msg : 执行成功
     * data : {"identity":"10","licenses":"22","education":"33","workAuth":"错误","homeImg":"待审核","avatars":null,"consultCost":"0"}
     */

    private String msg;
    /**
     * Null until setData is called, so a chained read such as getData().getIdentity() needs a null
     * check on this level first.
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
     * Each getter returns exactly what its setter stored. The sample above mixes number-like
     * strings such as "10" with plain text, so callers cannot assume that any field parses as a
     * number.
     */
    public static class DataBean {
        /**
         * identity : 10
         * licenses : 22
         * education : 33
         * workAuth : 错误
         * homeImg : 待审核
         * avatars : null
         * consultCost : 0
         */

        private String identity;
        private String licenses;
        private String education;
        private String workAuth;
        private String homeImg;
        /**
         * Typed Object, so it holds whatever value is assigned, including null as in the sample.
         */
        private Object avatars;
        /**
         * Kept as a string, so "0" stays the text "0". A caller that needs a number must parse it
         * and handle a null or non-numeric value.
         */
        private String consultCost;

        public String getIdentity() {
            return identity;
        }

        public void setIdentity(String identity) {
            this.identity = identity;
        }

        public String getLicenses() {
            return licenses;
        }

        public void setLicenses(String licenses) {
            this.licenses = licenses;
        }

        public String getEducation() {
            return education;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public String getWorkAuth() {
            return workAuth;
        }

        public void setWorkAuth(String workAuth) {
            this.workAuth = workAuth;
        }

        public String getHomeImg() {
            return homeImg;
        }

        public void setHomeImg(String homeImg) {
            this.homeImg = homeImg;
        }

        public Object getAvatars() {
            return avatars;
        }

        public void setAvatars(Object avatars) {
            this.avatars = avatars;
        }

        public String getConsultCost() {
            return consultCost;
        }

        public void setConsultCost(String consultCost) {
            this.consultCost = consultCost;
        }

        @Override
        public String toString() {
            // String fields are wrapped in single quotes but avatars is not, so a null avatar
            // prints as avatars=null while a null identity prints as identity='null'.
            return "DataBean{" +
                    "identity='" + identity + '\'' +
                    ", licenses='" + licenses + '\'' +
                    ", education='" + education + '\'' +
                    ", workAuth='" + workAuth + '\'' +
                    ", homeImg='" + homeImg + '\'' +
                    ", avatars=" + avatars +
                    ", consultCost='" + consultCost + '\'' +
                    '}';
        }
    }
}
