/*
 * Pairs a msg string with one record of title, content, url and inviteCode strings, in the same
 * msg/data wrapper shape as the other models here. No value is validated, and every field starts
 * null.
 */
package com.qm.fw.model;

public class ShareModel {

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

        private String title;
        private String content;
        /**
         * url is an unparsed String and nothing here checks its form. Callers that parse it must
         * handle malformed or empty values themselves.
         */
        private String url;
        private String inviteCode;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getUrl() {
            return url;
        }

        public void setUrl(String url) {
            this.url = url;
        }

        public String getInviteCode() {
            return inviteCode;
        }

        public void setInviteCode(String inviteCode) {
            this.inviteCode = inviteCode;
        }
    }
}
