// Stand-in for Tencent IM SDK (V2TIM): the sender of a message.
package com.tencent.imsdk.v2;

public class V2TIMUserInfo {
    private final String userID;
    private final String faceUrl;

    V2TIMUserInfo(String userID, String faceUrl) {
        this.userID = userID;
        this.faceUrl = faceUrl;
    }

    public String getUserID() {
        return userID;
    }

    public String getFaceUrl() {
        return faceUrl;
    }
}
