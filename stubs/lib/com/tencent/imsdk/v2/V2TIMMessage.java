// Stand-in for Tencent IM SDK (V2TIM): one C2C text message as seen by one side of the conversation.
package com.tencent.imsdk.v2;

public class V2TIMMessage {

    final long seq;
    private final String sender;
    private final String faceUrl;
    private final V2TIMTextElem textElem;
    private final long timestamp;
    private final boolean self;
    boolean read;

    V2TIMMessage(long seq, String sender, String faceUrl, String text, long timestamp, boolean self) {
        this.seq = seq;
        this.sender = sender;
        this.faceUrl = faceUrl;
        this.textElem = new V2TIMTextElem(text);
        this.timestamp = timestamp;
        this.self = self;
        this.read = self;
    }

    public String getSender() {
        return sender;
    }

    public String getFaceUrl() {
        return faceUrl;
    }

    public V2TIMTextElem getTextElem() {
        return textElem;
    }

    /** Seconds since the epoch. */
    public long getTimestamp() {
        return timestamp;
    }

    public boolean isSelf() {
        return self;
    }

    public boolean isRead() {
        return read;
    }
}
