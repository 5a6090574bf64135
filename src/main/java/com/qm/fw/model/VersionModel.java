/*
 * Holds a response made of a message and a single version record with an id, a version string, an
 * OS type, a download URL and create and update timestamps. The nested bean only stores and
 * returns values through setter and getter pairs. Nothing is validated or converted, so the
 * timestamps stay unparsed strings.
 */
package com.qm.fw.model;

public class VersionModel {

    private DataBean data;
    private String msg;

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
     * Static nested, so it can be constructed on its own through its implicit no-argument
     * constructor, without an enclosing VersionModel.
     */
    public static class DataBean {

        private String recordCreateTime;
        private String downloadUrl;
        private String osType;
        /**
         * A primitive int, so an absent id reads as 0 rather than null.
         */
        private int id;
        private String recordUpdateTime;
        private String version;

        public void setRecordCreateTime(String recordCreateTime) {
            this.recordCreateTime = recordCreateTime;
        }

        public void setDownloadUrl(String downloadUrl) {
            this.downloadUrl = downloadUrl;
        }

        public void setOsType(String osType) {
            this.osType = osType;
        }

        public void setId(int id) {
            this.id = id;
        }

        public void setRecordUpdateTime(String recordUpdateTime) {
            this.recordUpdateTime = recordUpdateTime;
        }

        public void setVersion(String version) {
            this.version = version;
        }

        public String getRecordCreateTime() {
            return recordCreateTime;
        }

        public String getDownloadUrl() {
            return downloadUrl;
        }

        public String getOsType() {
            return osType;
        }

        public int getId() {
            return id;
        }

        public String getRecordUpdateTime() {
            return recordUpdateTime;
        }

        public String getVersion() {
            return version;
        }
    }
}
