/*
 * Holds one comment record, with name, avatars, content and time as strings, inside two nested
 * static classes. The outer classes carry no fields of their own.
 */
package com.qm.fw.model;

public class LawInfoModel {

    public static class DataBean {

        /**
         * Static nesting lets callers write new LawInfoModel.DataBean.LawCommentExtBean() with no
         * outer instance. All four fields start null, and the setters accept any value, null
         * included.
         */
        public static class LawCommentExtBean {

            private String name;
            private String avatars;
            private String content;
            private String time;

            public String getName() {
                return name;
            }

            public void setName(String name) {
                this.name = name;
            }

            public String getAvatars() {
                return avatars;
            }

            public void setAvatars(String avatars) {
                this.avatars = avatars;
            }

            public String getContent() {
                return content;
            }

            public void setContent(String content) {
                this.content = content;
            }

            public String getTime() {
                return time;
            }

            public void setTime(String time) {
                this.time = time;
            }
        }
    }
}
