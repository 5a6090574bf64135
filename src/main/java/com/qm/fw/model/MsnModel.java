/*
 * Groups three strings (id, message and room) in one mutable holder. Each starts null, and the
 * setters store any value given without checking it.
 */
package com.qm.fw.model;

public class MsnModel {

    private String id;
    private String message;
    private String room;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }
}
