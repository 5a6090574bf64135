// Stand-in for Tencent IM SDK (V2TIM): the signed-in user's C2C conversation list, newest first, paged by index.
package com.tencent.imsdk.v2;

import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class V2TIMConversationManager {

    V2TIMConversationManager() {
    }

    public void getConversationList(long nextSeq, int count, V2TIMValueCallback<V2TIMConversationResult> callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        List<V2TIMConversation> all = new ArrayList<>();
        synchronized (im) {
            Map<String, List<V2TIMMessage>> box = im.myBox();
            if (box == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            for (Map.Entry<String, List<V2TIMMessage>> e : box.entrySet()) {
                List<V2TIMMessage> messages = e.getValue();
                if (messages.isEmpty()) {
                    continue;
                }
                int unread = 0;
                for (V2TIMMessage m : messages) {
                    if (!m.isRead()) {
                        unread++;
                    }
                }
                V2TIMUserFullInfo peer = im.profile(e.getKey());
                // No friend remark is kept, so the name is the nickname or else the userID; the
                // real SDK shows a friend remark first.
                String name = peer == null || TextUtils.isEmpty(peer.getNickName()) ? e.getKey() : peer.getNickName();
                String face = peer == null ? null : peer.getFaceUrl();
                all.add(new V2TIMConversation(e.getKey(), name, face, unread, messages.get(messages.size() - 1)));
            }
        }
        all.sort((a, b) -> Long.compare(b.getLastMessage().seq, a.getLastMessage().seq));
        // nextSeq is read as an index into the sorted list, and the page's end index is returned
        // as the next one; the real SDK treats nextSeq as an opaque cursor.
        int from = (int) Math.min(Math.max(nextSeq, 0), all.size());
        int to = (int) Math.min((long) from + Math.max(count, 0), all.size());
        V2TIMManager.succeed(callback, new V2TIMConversationResult(to, new ArrayList<>(all.subList(from, to))));
    }

    public void deleteConversation(String conversationID, V2TIMCallback callback) {
        V2TIMManager im = V2TIMManager.getInstance();
        boolean removed;
        synchronized (im) {
            Map<String, List<V2TIMMessage>> box = im.myBox();
            if (box == null) {
                V2TIMManager.fail(callback, V2TIMManager.ERR_NOT_LOGGED_IN, "not logged in");
                return;
            }
            String peer = conversationID != null && conversationID.startsWith(V2TIMManager.C2C_PREFIX)
                    ? conversationID.substring(V2TIMManager.C2C_PREFIX.length()) : conversationID;
            removed = box.remove(peer) != null;
        }
        if (removed) {
            V2TIMManager.succeed(callback);
        } else {
            V2TIMManager.fail(callback, V2TIMManager.ERR_INVALID_PARAMETERS, "no such conversation: " + conversationID);
        }
    }
}
