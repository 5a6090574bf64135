// Stand-in for Tencent TRTC SDK: a video-call room client without camera, microphone or network; it records what the app asks for and reports entering and leaving the room on the main thread.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.HashMap;
import java.util.Map;

public class TRTCCloud {

    private static TRTCCloud instance;

    private final Handler main = new Handler(Looper.getMainLooper());
    private final TXBeautyManager beautyManager = new TXBeautyManager();
    private final Map<String, TXCloudVideoView> remoteViews = new HashMap<>();
    private TRTCCloudListener listener;
    private TRTCCloudDef.TRTCParams roomParams;
    private TRTCCloudDef.TRTCVideoEncParam encParam;
    private TXCloudVideoView localView;
    private boolean frontCamera = true;
    private boolean localAudio;
    private int debugViewLevel;

    public static synchronized TRTCCloud sharedInstance(Context context) {
        if (instance == null) {
            instance = new TRTCCloud();
        }
        return instance;
    }

    public static synchronized void destroySharedInstance() {
        instance = null;
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        roomParams = params;
        final long start = SystemClock.elapsedRealtime();
        main.post(() -> {
            if (listener != null && roomParams == params) {
                listener.onEnterRoom(Math.max(1, SystemClock.elapsedRealtime() - start));
            }
        });
    }

    public void exitRoom() {
        boolean wasInRoom = roomParams != null;
        roomParams = null;
        remoteViews.clear();
        if (wasInRoom) {
            main.post(() -> {
                if (listener != null) {
                    listener.onExitRoom(0);
                }
            });
        }
    }

    public void startLocalAudio() {
        localAudio = true;
    }

    public void stopLocalAudio() {
        localAudio = false;
    }

    public void startLocalPreview(boolean frontCamera, TXCloudVideoView view) {
        this.frontCamera = frontCamera;
        localView = view;
    }

    public void stopLocalPreview() {
        localView = null;
    }

    public void startRemoteView(String userId, TXCloudVideoView view) {
        remoteViews.put(userId, view);
    }

    public void stopRemoteView(String userId) {
        remoteViews.remove(userId);
    }

    public void switchCamera() {
        frontCamera = !frontCamera;
    }

    public void showDebugView(int level) {
        debugViewLevel = level;
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
        encParam = param;
    }

    public TXBeautyManager getBeautyManager() {
        return beautyManager;
    }
}
