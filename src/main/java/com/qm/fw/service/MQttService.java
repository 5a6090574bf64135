package com.qm.fw.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import com.blankj.rxbus.RxBus;
import com.google.gson.Gson;
import com.qm.fw.base.BaseActivity;
import com.qm.fw.model.MessageEvent;
import com.qm.fw.model.MsnModel;
import com.qm.fw.utils.ActivityManagerUtil;
import com.qm.fw.utils.CacheBean;
import com.qm.fw.utils.L;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMSimpleMsgListener;
import com.tencent.imsdk.v2.V2TIMUserInfo;
import com.tencent.imsdk.v2.V2TIMValueCallback;

import org.json.JSONObject;

/**
 * Bridge between the chat screens and the instant-messaging service. Messages posted on RxBus
 * "send_message" (a MessageEvent: JSON payload in message, receiver id in topic) go out as C2C
 * text messages. Incoming C2C text messages go to the bound chat screen's Callback and are
 * announced on RxBus "receive_message" so the message lists refresh; so is each message of this
 * device once it has gone out.
 * Call signalling rides the same messages: RxBus "send_video" payloads (type video or cancel) go
 * to CacheBean.clientId_lvshi; an incoming video rings and opens the current screen's answer
 * dialog, an incoming cancel stops the ringing and posts "send_cancel".
 */
public class MQttService extends Service {
    /**
     * Static so that reset() can drop the chat screen's callback without a service instance.
     */
    private static Callback callback;

    /**
     * Returned by onBind, so a bound screen reaches setCallback through getService().
     */
    private final Binder binder = new Binder();
    /**
     * Kept as a field so onDestroy removes the same listener instance that onCreate added.
     */
    private final V2TIMSimpleMsgListener msgListener = new V2TIMSimpleMsgListener() {
        @Override
        public void onRecvC2CTextMessage(String msgID, V2TIMUserInfo sender, String text) {
            onReceive(sender, text);
        }
    };

    public class Binder extends android.os.Binder {
        public MQttService getService() {
            return MQttService.this;
        }
    }

    public interface Callback {
        /**
         * @param data    the sender's JSON payload (keys id, type, message or image, room, time)
         * @param headImg the sender's avatar URL
         */
        void onDataChange(String data, String headImg);
    }

    /**
     * Drops the chat screen's callback. Until this is called, the static field keeps it and
     * incoming chat keeps going to it.
     */
    public static void reset() {
        callback = null;
    }

    public void setCallback(Callback callback) {
        MQttService.callback = callback;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Both subscriptions are keyed on this service, and onDestroy unregisters them together.
        RxBus.getDefault().subscribe(this, "send_message", new RxBus.Callback<MessageEvent>() {
            @Override
            public void onEvent(MessageEvent event) {
                send(event);
            }
        });
        RxBus.getDefault().subscribe(this, "send_video", new RxBus.Callback<String>() {
            @Override
            public void onEvent(String payload) {
                MessageEvent event = new MessageEvent();
                event.setMessage(payload);
                // Call signalling goes to the peer stored in CacheBean, which each incoming video
                // call overwrites.
                event.setTopic(CacheBean.INSTANCE.getClientId_lvshi());
                send(event);
            }
        });
        V2TIMManager.getInstance().addSimpleMsgListener(msgListener);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Asks the system to recreate the service after it is killed, and onCreate registers the
        // listener again.
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    private void send(MessageEvent event) {
        L.e("发送消息给 " + event.getTopic() + ": " + event.getMessage());
        V2TIMManager.getInstance().sendC2CTextMessage(event.getMessage(), event.getTopic(),
                new V2TIMValueCallback<V2TIMMessage>() {
                    @Override
                    public void onSuccess(V2TIMMessage message) {
                        L.e("消息发送成功");
                        // An empty MsnModel only tells the lists to refresh and carries nothing of
                        // the sent message. Call signalling sends trigger it too.
                        RxBus.getDefault().post(new MsnModel(), "receive_message");
                    }

                    @Override
                    public void onError(int code, String desc) {
                        L.e("消息发送失败 code=" + code + " desc=" + desc);
                    }
                });
    }

    private void onReceive(V2TIMUserInfo sender, String text) {
        L.e("收到消息: " + text);
        // Call signalling never reaches the chat callback or the message lists.
        if (onCall(text)) {
            return;
        }
        if (callback != null) {
            callback.onDataChange(text, sender == null ? null : sender.getFaceUrl());
        }
        // Text that is not JSON still triggers a refresh, with an empty MsnModel.
        MsnModel model = null;
        try {
            model = new Gson().fromJson(text, MsnModel.class);
        } catch (Exception e) {
            L.e("消息不是JSON: " + e);
        }
        RxBus.getDefault().post(model != null ? model : new MsnModel(), "receive_message");
    }

    /** True when the text was call signalling (a JSON payload of type video or cancel). */
    private boolean onCall(String text) {
        JSONObject payload;
        try {
            // Text that is not a JSON object is treated as ordinary chat.
            payload = new JSONObject(text);
        } catch (Exception e) {
            return false;
        }
        Intent ring = new Intent(this, RingtonePlayingService.class);
        if ("video".equals(payload.optString("type"))) {
            // Stored so that a later send_video, such as a cancel, goes back to this caller.
            CacheBean.INSTANCE.setClientId_lvshi(payload.optString("id"));
            startService(ring);
            // Only a BaseActivity can show the answer dialog. On any other screen the ringtone
            // still plays, but no dialog appears.
            if (ActivityManagerUtil.getAppManager().currentActivity() instanceof BaseActivity) {
                ((BaseActivity) ActivityManagerUtil.getAppManager().currentActivity()).incomingVideo(payload.optString("room"));
            }
            return true;
        }
        if ("cancel".equals(payload.optString("type"))) {
            stopService(ring);
            RxBus.getDefault().post(true, "send_cancel");
            return true;
        }
        // JSON of any other type is an ordinary chat message.
        return false;
    }

    @Override
    public void onDestroy() {
        // Undoes both registrations from onCreate.
        V2TIMManager.getInstance().removeSimpleMsgListener(msgListener);
        RxBus.getDefault().unregister(this);
        super.onDestroy();
    }
}
