// Stand-in for Tencent IM SDK (V2TIM): a small in-process IM server; it keeps the C2C text messages, read state and profile of every account that signs in through it or that the app's backend imports, while one account at a time is signed in on this device and hears its incoming messages; callbacks run on the main thread.
package com.tencent.imsdk.v2;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class V2TIMManager {

    static final String C2C_PREFIX = "c2c_";
    static final int ERR_NOT_LOGGED_IN = 6014;
    static final int ERR_INVALID_PARAMETERS = 6017;

    private static final V2TIMManager INSTANCE = new V2TIMManager();
    private static final V2TIMMessageManager MESSAGE_MANAGER = new V2TIMMessageManager();
    private static final V2TIMConversationManager CONVERSATION_MANAGER = new V2TIMConversationManager();

    private String loginUser;
    private long nextMessageSeq = 1;
    private final Map<String, V2TIMUserFullInfo> profiles = new HashMap<>();
    /** owner -> peer -> messages of that C2C conversation as the owner sees them, oldest first. */
    private final Map<String, Map<String, List<V2TIMMessage>>> boxes = new HashMap<>();
    private final List<V2TIMSimpleMsgListener> listeners = new ArrayList<>();

    public static V2TIMManager getInstance() {
        return INSTANCE;
    }

    public static V2TIMMessageManager getMessageManager() {
        return MESSAGE_MANAGER;
    }

    public static V2TIMConversationManager getConversationManager() {
        return CONVERSATION_MANAGER;
    }

    public void login(String userID, String userSig, V2TIMCallback callback) {
        if (TextUtils.isEmpty(userID) || TextUtils.isEmpty(userSig)) {
            fail(callback, ERR_INVALID_PARAMETERS, "userID or userSig is empty");
            return;
        }
        // Any non-empty userSig is accepted and no initSDK is needed here; the SDK verifies the
        // signature and fails before initSDK.
        synchronized (this) {
            loginUser = userID;
        }
        succeed(callback);
    }

    public synchronized String getLoginUser() {
        return loginUser;
    }

    public void setSelfInfo(V2TIMUserFullInfo info, V2TIMCallback callback) {
        boolean loggedIn;
        synchronized (this) {
            loggedIn = loginUser != null;
            if (loggedIn) {
                // Both fields are replaced even when unset in info; the SDK changes only the
                // fields that were set.
                V2TIMUserFullInfo copy = new V2TIMUserFullInfo();
                copy.setNickname(info.getNickName());
                copy.setFaceUrl(info.getFaceUrl());
                profiles.put(loginUser, copy);
            }
        }
        if (loggedIn) {
            succeed(callback);
        } else {
            fail(callback, ERR_NOT_LOGGED_IN, "not logged in");
        }
    }

    /** Sends a C2C text message from the signed-in user; returns its message id (null when refused). */
    public String sendC2CTextMessage(String text, String userID, V2TIMValueCallback<V2TIMMessage> callback) {
        if (TextUtils.isEmpty(userID)) {
            fail(callback, ERR_INVALID_PARAMETERS, "userID is empty");
            return null;
        }
        V2TIMMessage sent;
        synchronized (this) {
            sent = loginUser == null ? null : deliver(loginUser, userID, text);
        }
        if (sent == null) {
            fail(callback, ERR_NOT_LOGGED_IN, "not logged in");
        } else {
            succeed(callback, sent);
        }
        return sent == null ? null : String.valueOf(sent.seq);
    }

    /** The IM server's account import, called by the app's backend (not by the app): the account's nickname and face. */
    public static void importAccount(String userID, String nickname, String faceUrl) {
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        info.setNickname(nickname);
        info.setFaceUrl(faceUrl);
        synchronized (INSTANCE) {
            INSTANCE.profiles.put(userID, info);
        }
    }

    /**
     * Test-only: the account fromUserID, signed in on another device, sends a C2C text message to
     * userID, as the server would pass it on.
     */
    public static void receiveFromOtherDevice(String fromUserID, String userID, String text) {
        synchronized (INSTANCE) {
            INSTANCE.deliver(fromUserID, userID, text);
        }
    }

    /**
     * Keeps the message in both accounts' conversations (unread for the receiver) and tells the
     * listeners when the receiver is the account signed in here. Caller holds the lock.
     */
    private V2TIMMessage deliver(String from, String to, String text) {
        long now = System.currentTimeMillis() / 1000;
        V2TIMUserFullInfo sender = profiles.get(from);
        String face = sender == null ? null : sender.getFaceUrl();
        V2TIMMessage sent = new V2TIMMessage(nextMessageSeq++, from, face, text, now, true);
        box(from).computeIfAbsent(to, k -> new ArrayList<>()).add(sent);
        if (!to.equals(from)) {
            V2TIMMessage received = new V2TIMMessage(sent.seq, from, face, text, now, false);
            box(to).computeIfAbsent(from, k -> new ArrayList<>()).add(received);
        }
        if (to.equals(loginUser)) {
            V2TIMUserInfo info = new V2TIMUserInfo(from, face);
            String id = String.valueOf(sent.seq);
            for (V2TIMSimpleMsgListener l : new ArrayList<>(listeners)) {
                post(() -> l.onRecvC2CTextMessage(id, info, text));
            }
        }
        return sent;
    }

    public synchronized void addSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        listeners.add(listener);
    }

    public synchronized void removeSimpleMsgListener(V2TIMSimpleMsgListener listener) {
        listeners.remove(listener);
    }

    /** Test-only: a fresh IM server, as when the app's process ends: no account, message, profile or listener is kept. */
    public static void reset() {
        synchronized (INSTANCE) {
            INSTANCE.loginUser = null;
            INSTANCE.profiles.clear();
            INSTANCE.boxes.clear();
            INSTANCE.listeners.clear();
        }
    }

    /** The signed-in user's conversations (peer -> messages), or null when nobody is signed in. Caller holds the lock. */
    Map<String, List<V2TIMMessage>> myBox() {
        return loginUser == null ? null : box(loginUser);
    }

    /** Caller holds the lock. */
    V2TIMUserFullInfo profile(String userID) {
        return profiles.get(userID);
    }

    private Map<String, List<V2TIMMessage>> box(String owner) {
        return boxes.computeIfAbsent(owner, k -> new LinkedHashMap<>());
    }

    static void succeed(V2TIMCallback callback) {
        if (callback != null) {
            post(callback::onSuccess);
        }
    }

    static <T> void succeed(V2TIMValueCallback<T> callback, T value) {
        if (callback != null) {
            post(() -> callback.onSuccess(value));
        }
    }

    static void fail(V2TIMCallback callback, int code, String desc) {
        if (callback != null) {
            post(() -> callback.onError(code, desc));
        }
    }

    static void fail(V2TIMValueCallback<?> callback, int code, String desc) {
        if (callback != null) {
            post(() -> callback.onError(code, desc));
        }
    }

    private static void post(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }
}
