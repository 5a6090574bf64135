/*
 * Carries a topic, a message text and an int type as one mutable object. They start as null, null
 * and 0 until set.
 */
package com.qm.fw.model;

public class MessageEvent {

    private String topic;
    private String message;
    private int type;

    public String getTopic() {
        return topic;
    }

    public void setTopic(String topic) {
        this.topic = topic;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }
}
