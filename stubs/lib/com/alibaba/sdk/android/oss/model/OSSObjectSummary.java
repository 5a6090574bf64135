// Stand-in for Aliyun OSS Android SDK: one stored object in a listing.
package com.alibaba.sdk.android.oss.model;

import java.util.Date;

public class OSSObjectSummary {

    private final String key;
    private final String eTag;
    private final Date lastModified;

    public OSSObjectSummary(String key, String eTag, Date lastModified) {
        this.key = key;
        this.eTag = eTag;
        this.lastModified = lastModified;
    }

    public String getKey() {
        return key;
    }

    public String getETag() {
        return eTag;
    }

    public Date getLastModified() {
        return lastModified;
    }
}
