package com.prideren.rightchat.entity;

/**
 * The lover invitation of an IM custom message: the invitation record id and its text.
 */
public class LoverBean {

    private String id;
    private String content;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }
}
