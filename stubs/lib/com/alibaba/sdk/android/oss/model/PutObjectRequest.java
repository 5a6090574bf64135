// Stand-in for Aliyun OSS Android SDK: an upload of a local file or of bytes to bucket/key.
package com.alibaba.sdk.android.oss.model;

/**
 * Carries only bucket, key and a path or bytes; the SDK's request also accepts a content Uri,
 * object metadata and a progress callback.
 */
public class PutObjectRequest {

    private final String bucketName;
    private final String objectKey;
    private String uploadFilePath;
    private byte[] uploadData;

    public PutObjectRequest(String bucketName, String objectKey, String uploadFilePath) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.uploadFilePath = uploadFilePath;
    }

    public PutObjectRequest(String bucketName, String objectKey, byte[] uploadData) {
        this.bucketName = bucketName;
        this.objectKey = objectKey;
        this.uploadData = uploadData;
    }

    public String getBucketName() {
        return bucketName;
    }

    public String getObjectKey() {
        return objectKey;
    }

    public String getUploadFilePath() {
        return uploadFilePath;
    }

    public byte[] getUploadData() {
        return uploadData;
    }
}
