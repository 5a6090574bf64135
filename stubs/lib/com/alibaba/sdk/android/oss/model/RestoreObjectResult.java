// Stand-in for Aliyun OSS Android SDK: answer to a restore request.
package com.alibaba.sdk.android.oss.model;

public class RestoreObjectResult {

    private final int statusCode;

    public RestoreObjectResult(int statusCode) {
        this.statusCode = statusCode;
    }

    public int getStatusCode() {
        return statusCode;
    }
}
