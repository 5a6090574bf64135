// Stand-in for Aliyun OSS Android SDK: asks to restore (unfreeze) an archived object.
package com.alibaba.sdk.android.oss.model;

public class RestoreObjectRequest {

    private String bucketName;
    private String objectKey;

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public void setObjectKey(String objectKey) {
        this.objectKey = objectKey;
    }
}
