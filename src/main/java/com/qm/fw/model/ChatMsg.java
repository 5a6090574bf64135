/*
 * Stores one chat-list entry: sender identity, nickname, text, date, avatar, room, conversation
 * id, a drawable id, a read flag and an unread count. It extends LitePalSupport so instances can
 * be saved as rows, and it implements Serializable. Each constructor fills a different subset of
 * these fields. Fields a constructor skips keep null, or 0 for draw and newsCount, until setters
 * fill them later.
 */
package com.qm.fw.model;

import android.graphics.Bitmap;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class ChatMsg extends LitePalSupport implements Serializable {
    //所属登录id
    private String identity;
    //昵称
    private String name;
    //自定义Draw id
    private int draw;
    //显示真实内容
    private String content;
    //时间
    private String date;
    //头像
    private String avater;
    //会话房间ID(即发送人和接收人id)
    private String room;
    //已读还是未读
    private Boolean isRead;
    //未读消息数
    private int newsCount;
    //对话id
    private String conversation;


    /**
     * Sets isRead and newsCount together with name, content, date and draw.
     */
    public ChatMsg(String name, String content, String date, int draw, Boolean isRead, int newsCount) {
        this.name = name;
        this.content = content;
        this.date = date;
        this.draw = draw;
        this.isRead = isRead;
        this.newsCount = newsCount;
    }

    // isRead is stored; newsCount is not set
    public ChatMsg(String name, String content, String date, int draw, Boolean isRead) {
        this.name = name;
        this.content = content;
        this.date = date;
        this.draw = draw;
        this.isRead = isRead;
    }

    /**
     * Only name is set; draw and newsCount are 0 and all other fields are null.
     */
    public ChatMsg(String name) {
        this.name = name;
    }

    /**
     * Sets identity, name, content, date, avater and room. draw and newsCount stay 0, and isRead
     * and conversation stay null.
     */
    public ChatMsg(String identity, String name, String content, String date, String avater, String room, String extra) {
        this.identity = identity;
        this.name = name;
        this.content = content;
        this.date = date;
        this.avater = avater;
        this.room = room;
    }

    /**
     * Fills the same six fields as the seven-argument constructor above; the two differ only in
     * argument count.
     */
    public ChatMsg(String identity, String name, String content, String date, String avater, String room, String extra, String extra2) {
        this.identity = identity;
        this.name = name;
        this.content = content;
        this.date = date;
        this.avater = avater;
        this.room = room;
    }

    /**
     * Sets the six shared fields, conversation, isRead and newsCount.
     */
    public ChatMsg(String identity, String name, String content, String date, String avater, String room, String conversation, Boolean read, int newsCount) {
        this.identity = identity;
        this.name = name;
        this.content = content;
        this.date = date;
        this.avater = avater;
        this.room = room;
        this.conversation = conversation;
        this.isRead = read;
        this.newsCount = newsCount;

    }

    /**
     * Only content and avater are set, and everything else keeps its default.
     */
    public ChatMsg(String content, String avater) {
        this.content = content;
        this.avater = avater;
    }

    /**
     * Sets content and avater only, the same as the two-string constructor.
     */
    public ChatMsg(String content, String extra, String avater) {
        this.content = content;
        this.avater = avater;
    }

    /**
     * Assigns only content.
     */
    public ChatMsg(String content, Bitmap bitmap) {
        this.content = content;
    }

    public String getConversation() {
        return conversation;
    }

    public void setConversation(String conversation) {
        this.conversation = conversation;
    }

    /**
     * Leaves every field at its default: null for objects and 0 for draw and newsCount.
     */
    public ChatMsg() {
    }

    public String getIdentity() {
        return identity;
    }

    public void setIdentity(String identity) {
        this.identity = identity;
    }

    /**
     * Returns 0 when no constructor or setter gave a count, which is the same result as an
     * explicit count of zero.
     */
    public int getNewsCount() {
        return newsCount;
    }

    public void setNewsCount(int newsCount) {
        this.newsCount = newsCount;
    }

    /**
     * Returns the Boolean object, which is null unless setRead or a constructor with a read flag set
     * it. Unboxing it straight into a boolean throws an exception in that case.
     */
    public Boolean getRead() {
        return isRead;
    }

    public void setRead(Boolean read) {
        isRead = read;
    }

    /**
     * getId and setId use the same identity field as getIdentity and setIdentity, so a change made
     * through either pair is seen by both.
     */
    public String getId() {
        return identity;
    }

    public void setId(String identity) {
        this.identity = identity;
    }

    public String getRoom() {
        return room;
    }

    public void setRoom(String room) {
        this.room = room;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }

    /**
     * Returns 0 when draw was never set.
     */
    public int getDraw() {
        return draw;
    }

    public void setDraw(int draw) {
        this.draw = draw;
    }

    public String getAvater() {
        return avater;
    }

    public void setAvater(String avater) {
        this.avater = avater;
    }

    @Override
    public String toString() {
        // Prints all ten fields. isRead shows as null when it was never set, and draw and
        // newsCount show as 0.
        return "ChatMsg{" +
                "identity='" + identity + '\'' +
                ", name='" + name + '\'' +
                ", content='" + content + '\'' +
                ", date='" + date + '\'' +
                ", draw=" + draw +
                ", avater='" + avater + '\'' +
                ", room='" + room + '\'' +
                ", isRead=" + isRead +
                ", newsCount=" + newsCount +
                ", conversation='" + conversation + '\'' +
                '}';
    }
}
