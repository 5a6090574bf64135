// Stand-in for Tencent IM SDK (V2TIM): message history and read state of the signed-in user's C2C conversations.
package com.tencent.imsdk.v2;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

public class V2TIMMessageManager {

    V2TIMMessageManager() {
    }

    /** Newest first, at most count messages, older than lastMsg when it is given. */
    public void getC2CHistoryMessageList(String userID, int count, V2TIMMessage lastMsg,
            V2TIMValueCallback<List<V2TIMMessage>> callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        List<V2TIMMessage> page = new ArrayList<>();
        synchronized (im) {
            Map<String, List<V2TIMMessage>> box = im.myBox();
            if (box == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            List<V2TIMMessage> messages = box.containsKey(userID) ? box.get(userID) : Collections.<V2TIMMessage>emptyList();
            for (int i = messages.size() - 1; i >= 0 && page.size() < count; i--) {
                V2TIMMessage m = messages.get(i);
                if (lastMsg == null || m.seq < lastMsg.seq) {
                    page.add(m);
                }
            }
        }
        V2TIMManager.succeed(callback, page);
    }

    public void markC2CMessageAsRead(String userID, V2TIMCallback callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        synchronized (im) {
            Map<String, List<V2TIMMessage>> box = im.myBox();
            if (box == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            List<V2TIMMessage> messages = box.get(userID);
            if (messages != null) {
                for (V2TIMMessage m : messages) {
                    m.read = true;
                }
            }
        }
        V2TIMManager.succeed(callback);
    }
}
