/*
 * Pairs a message string with one DataEntity of eight String fields, each set and read through
 * plain accessors that store or return the value unchanged; DataEntity.toString prints them all.
 */
package com.qm.fw.model;

public class FinishAuthModel {

    private String msg;
    /**
     * Null until setData is called; getData returns this same reference.
     */
    private DataEntity data;

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setData(DataEntity data) {
        this.data = data;
    }

    public String getMsg() {
        return msg;
    }

    public DataEntity getData() {
        return data;
    }

    /**
     * A non-static inner class, so every DataEntity needs an enclosing FinishAuthModel and is
     * created as outer.new DataEntity(); code that builds instances reflectively must supply that
     * outer object.
     */
    public class DataEntity {

        private String speciality;
        private String licenses;
        /**
         * Set through setWorkAuth and included in toString like the other seven fields.
         */
        private String workAuth;
        private String education;
        private String identity;
        /**
         * hasCharge, hasImage and hasHome are Strings rather than booleans, so any check on them
         * is a text comparison, and null means never set.
         */
        private String hasCharge;
        private String hasImage;
        private String hasHome;

        public void setSpeciality(String speciality) {
            this.speciality = speciality;
        }

        public void setLicenses(String licenses) {
            this.licenses = licenses;
        }

        public void setWorkAuth(String workAuth) {
            this.workAuth = workAuth;
        }

        public void setEducation(String education) {
            this.education = education;
        }

        public void setIdentity(String identity) {
            this.identity = identity;
        }

        public void setHasCharge(String hasCharge) {
            this.hasCharge = hasCharge;
        }

        public void setHasImage(String hasImage) {
            this.hasImage = hasImage;
        }

        public void setHasHome(String hasHome) {
            this.hasHome = hasHome;
        }

        public String getSpeciality() {
            return speciality;
        }

        public String getLicenses() {
            return licenses;
        }

        public String getEducation() {
            return education;
        }

        public String getIdentity() {
            return identity;
        }

        public String getHasCharge() {
            return hasCharge;
        }

        public String getHasImage() {
            return hasImage;
        }

        public String getHasHome() {
            return hasHome;
        }

        @Override
        public String toString() {
            // Quotes every value, so a null speciality prints as speciality='null'.
            return "DataEntity{" +
                    "speciality='" + speciality + '\'' +
                    ", licenses='" + licenses + '\'' +
                    ", workAuth='" + workAuth + '\'' +
                    ", education='" + education + '\'' +
                    ", identity='" + identity + '\'' +
                    ", hasCharge='" + hasCharge + '\'' +
                    ", hasImage='" + hasImage + '\'' +
                    ", hasHome='" + hasHome + '\'' +
                    '}';
        }
    }
}
