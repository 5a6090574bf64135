/*
 * Holds a parsed reply: a message and one education record. The record has an id, name, school,
 * major, an integer education code, a graduation time, a diploma number and a diploma text. The
 * record is serializable, and its toString prints every field by name.
 */
package com.qm.fw.model;

import java.io.Serializable;

public class EduCertifiyModel {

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
     * Serializable, and every field is a String or an int, so the record can be written with Java
     * serialization.
     */
    public static class DataBean implements Serializable {

        private int id;
        private String name;
        private String school;
        private String major;
        /**
         * An int code; this class does not set out what each value stands for.
         */
        private int education;
        private String graduateTime;
        /**
         * Kept as text, so leading zeros survive.
         */
        private String diplomaNum;
        private String diploma;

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

        public String getSchool() {
            return school;
        }

        public void setSchool(String school) {
            this.school = school;
        }

        public String getMajor() {
            return major;
        }

        public void setMajor(String major) {
            this.major = major;
        }

        public int getEducation() {
            return education;
        }

        public void setEducation(int education) {
            this.education = education;
        }

        public String getGraduateTime() {
            return graduateTime;
        }

        public void setGraduateTime(String graduateTime) {
            this.graduateTime = graduateTime;
        }

        public String getDiplomaNum() {
            return diplomaNum;
        }

        public void setDiplomaNum(String diplomaNum) {
            this.diplomaNum = diplomaNum;
        }

        public String getDiploma() {
            return diploma;
        }

        public void setDiploma(String diploma) {
            this.diploma = diploma;
        }

        @Override
        public String toString() {
            // Prints null fields as the word null inside quotes, as in name='null'. The diploma
            // number and diploma text appear as they are.
            return "DataBean{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", school='" + school + '\'' +
                    ", major='" + major + '\'' +
                    ", education=" + education +
                    ", graduateTime='" + graduateTime + '\'' +
                    ", diplomaNum='" + diplomaNum + '\'' +
                    ", diploma='" + diploma + '\'' +
                    '}';
        }
    }
}
