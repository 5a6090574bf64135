// Stand-in for Tencent TRTC SDK: room parameters, encoder parameters and constants.
package com.tencent.trtc;

public class TRTCCloudDef {

    public static final int TRTC_APP_SCENE_VIDEOCALL = 0;
    public static final int TRTCRoleAnchor = 20;

    /**
     * Fewer fields than the SDK's TRTCParams, which also has strRoomId, privateMapKey and others.
     */
    public static class TRTCParams {
        public int sdkAppId;
        public String userId;
        public String userSig;
        public int roomId;
        public int role;
    }

    public static class TRTCVideoEncParam {
        public int videoResolution;
        public int videoResolutionMode;
        public int videoFps;
        public int videoBitrate;
    }
}
