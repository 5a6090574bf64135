// Stand-in for Tencent TRTC SDK: a video-call room client without camera, microphone or network. The clients of this process that enter one room id meet there: each hears the others enter (onRemoteUserEnterRoom, onUserVideoAvailable) and leave, on the main thread.
package com.tencent.trtc;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import com.tencent.liteav.beauty.TXBeautyManager;
import com.tencent.rtmp.ui.TXCloudVideoView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

public class TRTCCloud {

    private static TRTCCloud instance;
    /** Room id to the clients in it, in the order they entered. */
    private static final Map<Integer, List<TRTCCloud>> ROOMS = new HashMap<>();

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
        if (instance != null) {
            instance.exitRoom();
        }
        instance = null;
    }

    /** Another client of this process, as the SDK's sub-cloud; a test's own call uses it as the other side of a call. */
    public TRTCCloud createSubCloud() {
        return new TRTCCloud();
    }

    public void setListener(TRTCCloudListener listener) {
        this.listener = listener;
    }

    /**
     * scene is ignored, so every client is announced to the others; in the real SDK's
     * live-streaming scenes, an audience member who enters is not reported.
     */
    public void enterRoom(TRTCCloudDef.TRTCParams params, int scene) {
        exitRoom();
        roomParams = params;
        final long start = SystemClock.elapsedRealtime();
        List<TRTCCloud> others;
        List<String> otherIds = new ArrayList<>();
        synchronized (ROOMS) {
            List<TRTCCloud> room = ROOMS.computeIfAbsent(params.roomId, k -> new ArrayList<>());
            others = new ArrayList<>(room);
            room.add(this);
        }
        for (TRTCCloud other : others) {
            otherIds.add(other.roomParams.userId);
        }
        tell(l -> {
            l.onEnterRoom(Math.max(1, SystemClock.elapsedRealtime() - start));
            for (String id : otherIds) {
                l.onRemoteUserEnterRoom(id);
                // Video counts as available as soon as a user enters, even with no preview
                // started; the real SDK reports it only once that user publishes video.
                l.onUserVideoAvailable(id, true);
            }
        });
        for (TRTCCloud other : others) {
            other.tell(l -> {
                l.onRemoteUserEnterRoom(params.userId);
                l.onUserVideoAvailable(params.userId, true);
            });
        }
    }

    public void exitRoom() {
        TRTCCloudDef.TRTCParams left = roomParams;
        roomParams = null;
        remoteViews.clear();
        if (left == null) {
            return;
        }
        List<TRTCCloud> others;
        synchronized (ROOMS) {
            List<TRTCCloud> room = ROOMS.get(left.roomId);
            room.remove(this);
            if (room.isEmpty()) {
                ROOMS.remove(left.roomId);
            }
            others = new ArrayList<>(room);
        }
        main.post(() -> {
            if (listener != null) {
                listener.onExitRoom(0);
            }
        });
        for (TRTCCloud other : others) {
            other.tell(l -> {
                l.onUserVideoAvailable(left.userId, false);
                l.onRemoteUserLeaveRoom(left.userId, 0);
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

    /**
     * The level is only stored and no debug overlay is drawn, unlike the real SDK.
     */
    public void showDebugView(int level) {
        debugViewLevel = level;
    }

    public void setVideoEncoderParam(TRTCCloudDef.TRTCVideoEncParam param) {
        encParam = param;
    }

    public TXBeautyManager getBeautyManager() {
        return beautyManager;
    }

    /** Runs the event on the main thread for the listener set then, while this client is still in a room. */
    private void tell(Consumer<TRTCCloudListener> event) {
        main.post(() -> {
            if (listener != null && roomParams != null) {
                event.accept(listener);
            }
        });
    }
}
