/*
 * Stores one chat message with its sender id, text, avatar, drawable id and an own-message flag.
 * Extending LitePalSupport lets an instance be saved as a database row, and Serializable lets it
 * be written as a byte stream. Each constructor fills a different subset of fields and leaves the
 * rest null.
 */
package com.qm.fw.model;

import java.io.Serializable;

import org.litepal.crud.LitePalSupport;

public class ChatMessage extends LitePalSupport implements Serializable {
    //login当前用户 客户or 等同于id
    private String identity;
    //显示真实内容
    private String content;
    //头像
    private String avater;
    //自定义Draw id
    private String bitmap;
    //是否自己消息
    private Boolean isSelf;

    public ChatMessage(String identity, String content, String avater, Boolean isSelf, String bitmap) {
        this.identity = identity;
        this.content = content;
        this.avater = avater;
        this.isSelf = isSelf;
        this.bitmap = bitmap;
    }

    /**
     * isSelf and bitmap stay null.
     */
    public ChatMessage(String identity, String content, String avater) {
        this.identity = identity;
        this.content = content;
        this.avater = avater;
    }

    /**
     * identity, avater and isSelf stay null.
     */
    public ChatMessage(String content, String bitmap) {
        this.content = content;
        this.bitmap = bitmap;
    }

    /**
     * Leaves every field null until the setters fill them.
     */
    public ChatMessage() {
    }

    /**
     * Returns the Boolean wrapper, which is null unless a constructor or setSelf set it, so
     * unboxing it into a boolean can throw.
     */
    public Boolean getSelf() {
        return isSelf;
    }

    public void setSelf(Boolean self) {
        isSelf = self;
    }

    /**
     * getId and setId read and write the identity field; this class declares no other id field.
     */
    public String getId() {
        return identity;
    }

    public void setId(String identity) {
        this.identity = identity;
    }

    public String getBitmap() {
        return bitmap;
    }

    public void setBitmap(String bitmap) {
        this.bitmap = bitmap;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getAvater() {
        return avater;
    }

    public void setAvater(String avater) {
        this.avater = avater;
    }

    @Override
    public String toString() {
        return "ChatMessage{" +
                "identity='" + identity + '\'' +
                ", content='" + content + '\'' +
                ", avater='" + avater + '\'' +
                ", bitmap='" + bitmap + '\'' +
                ", isSelf=" + isSelf +
                '}';
    }
}
