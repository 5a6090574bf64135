// Stand-in for Aliyun OSS Android SDK: lists the keys of a bucket, optionally by prefix.
package com.alibaba.sdk.android.oss.model;

public class ListObjectsRequest {

    private final String bucketName;
    private String prefix;

    public ListObjectsRequest(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getPrefix() {
        return prefix;
    }

    public void setPrefix(String prefix) {
        this.prefix = prefix;
    }
}
