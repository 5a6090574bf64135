/*
 * Wraps a msg string and one profile record in a msg/data pair. The record gathers profile text,
 * counts, ratings, an attention flag, a list of Comment objects and two nested detail beans. Every
 * class here is a mutable holder: getters return the stored reference and setters store what they
 * receive, with no checking or defaulting. The record's toString also prints the nested beans, and
 * each nested class overrides toString so that text is readable.
 */
package com.qm.fw.model;

import com.qm.fw.bean.Comment;
import java.util.List;

public class LawInfoModel1 {

    /**
     * msg and data start null. Calling getData() on an instance whose setData was never called
     * returns null, so callers must check before dereferencing.
     */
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
     * Being static, this class is created without an outer LawInfoModel1. It is linked to the
     * wrapper only through the reference stored in data.
     */
    public static class DataBean {

        /**
         * The int, double, float and boolean fields default to 0, 0.0, 0.0f and false. A record
         * that was never set therefore reads the same as one set to zero or false.
         */
        private int id;
        private String name;
        private String nickName;
        private String officeName;
        private String city;
        private String avatars;
        private String cover;
        private String homeImg;
        private String labels;
        private String levelName;
        private int workYear;
        private int loginStatus;
        /**
         * consultCost is a String while consultCount is an int, so any arithmetic on the cost
         * needs parsing by the caller.
         */
        private String consultCost;
        private int consultCount;
        /**
         * feedback is a double and star is a float. Widening star to compare it with feedback
         * exposes float rounding: 4.7f becomes 4.699999809265137.
         */
        private double feedback;
        private float star;
        private boolean hasAttention;
        /**
         * comments holds whatever list reference the setter receives. getComments returns that
         * same list, so changes made through it show up in this record.
         */
        private List<Comment> comments;
        private LawEducationExtBean lawEducationExt;
        private WorkAuthBean workAuth;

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

        public String getOfficeName() {
            return officeName;
        }

        public void setOfficeName(String officeName) {
            this.officeName = officeName;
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

        public String getLevelName() {
            return levelName;
        }

        public void setLevelName(String levelName) {
            this.levelName = levelName;
        }

        public int getWorkYear() {
            return workYear;
        }

        public void setWorkYear(int workYear) {
            this.workYear = workYear;
        }

        public int getLoginStatus() {
            return loginStatus;
        }

        public void setLoginStatus(int loginStatus) {
            this.loginStatus = loginStatus;
        }

        public String getConsultCost() {
            return consultCost;
        }

        public void setConsultCost(String consultCost) {
            this.consultCost = consultCost;
        }

        public int getConsultCount() {
            return consultCount;
        }

        public void setConsultCount(int consultCount) {
            this.consultCount = consultCount;
        }

        public double getFeedback() {
            return feedback;
        }

        public void setFeedback(double feedback) {
            this.feedback = feedback;
        }

        public float getStar() {
            return star;
        }

        public void setStar(float star) {
            this.star = star;
        }

        /**
         * Follows the is-prefix bean convention for the boolean field hasAttention, which produces
         * the doubled name isHasAttention.
         */
        public boolean isHasAttention() {
            return hasAttention;
        }

        public void setHasAttention(boolean hasAttention) {
            this.hasAttention = hasAttention;
        }

        public List<Comment> getComments() {
            return comments;
        }

        public void setComments(List<Comment> comments) {
            this.comments = comments;
        }

        public LawEducationExtBean getLawEducationExt() {
            return lawEducationExt;
        }

        public void setLawEducationExt(LawEducationExtBean lawEducationExt) {
            this.lawEducationExt = lawEducationExt;
        }

        public WorkAuthBean getWorkAuth() {
            return workAuth;
        }

        public void setWorkAuth(WorkAuthBean workAuth) {
            this.workAuth = workAuth;
        }

        @Override
        public String toString() {
            // Builds one line listing all twenty fields in declaration order. String fields are
            // quoted in single quotes and numbers are left bare. A null string prints inside the
            // quotes, so a null name gives name='null', while a null workAuth prints as
            // workAuth=null. Nested beans print through their own toString.
            return "DataBean{" +
                    "id=" + id +
                    ", name='" + name + '\'' +
                    ", nickName='" + nickName + '\'' +
                    ", officeName='" + officeName + '\'' +
                    ", city='" + city + '\'' +
                    ", avatars='" + avatars + '\'' +
                    ", cover='" + cover + '\'' +
                    ", homeImg='" + homeImg + '\'' +
                    ", labels='" + labels + '\'' +
                    ", levelName='" + levelName + '\'' +
                    ", workYear=" + workYear +
                    ", loginStatus=" + loginStatus +
                    ", consultCost='" + consultCost + '\'' +
                    ", consultCount=" + consultCount +
                    ", feedback=" + feedback +
                    ", star=" + star +
                    ", hasAttention=" + hasAttention +
                    ", comments=" + comments +
                    ", lawEducationExt=" + lawEducationExt +
                    ", workAuth=" + workAuth +
                    '}';
        }

        /**
         * Holds the record's education details as three strings. Like the other nested classes, it
         * is static and needs no enclosing DataBean instance.
         */
        public static class LawEducationExtBean {

            private String school;
            private String major;
            private String educationalBackground;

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

            public String getEducationalBackground() {
                return educationalBackground;
            }

            public void setEducationalBackground(String educationalBackground) {
                this.educationalBackground = educationalBackground;
            }

            @Override
            public String toString() {
                // For values A, B and C this gives LawEducationExtBean{school='A', major='B',
                // educationalBackground='C'}. DataBean.toString embeds this text through string
                // concatenation.
                return "LawEducationExtBean{" +
                        "school='" + school + '\'' +
                        ", major='" + major + '\'' +
                        ", educationalBackground='" + educationalBackground + '\'' +
                        '}';
            }
        }

        /**
         * workAuth may be null, or it may be non-null with a null introduce. Callers must check
         * both levels before reading the text.
         */
        public static class WorkAuthBean {

            private String introduce;

            public String getIntroduce() {
                return introduce;
            }

            public void setIntroduce(String introduce) {
                this.introduce = introduce;
            }

            @Override
            public String toString() {
                // With introduce null the result is WorkAuthBean{introduce='null'}, and that text
                // is what appears inside DataBean.toString.
                return "WorkAuthBean{" +
                        "introduce='" + introduce + '\'' +
                        '}';
            }
        }
    }
}
