/*
 * Plain mutable holder for the fields of a call signal, with a getter and setter per field and no
 * logic or checks of its own.
 */
package com.prideren.rightchat.entity;

/**
 * Call signal sent as an IM custom message (method "call") and posted on EventBus.
 */
public class ChatInfoBean {

    private String method;
    private String sendUid;
    private String recUid;
    private String content;
    private String conversaId;
    private String desc;
    /**
     * type and action are bare ints with no range checked here. Until set they are 0, show_list is
     * false, and the string fields are null.
     */
    private int type;
    private int action;
    /**
     * The accessors isShow_list and setShow_list keep the underscore form of the field name.
     */
    private boolean show_list;

    public String getMethod() {
        return method;
    }

    public void setMethod(String method) {
        this.method = method;
    }

    public String getSendUid() {
        return sendUid;
    }

    public void setSendUid(String sendUid) {
        this.sendUid = sendUid;
    }

    public String getRecUid() {
        return recUid;
    }

    public void setRecUid(String recUid) {
        this.recUid = recUid;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getConversaId() {
        return conversaId;
    }

    public void setConversaId(String conversaId) {
        this.conversaId = conversaId;
    }

    public String getDesc() {
        return desc;
    }

    public void setDesc(String desc) {
        this.desc = desc;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public int getAction() {
        return action;
    }

    public void setAction(int action) {
        this.action = action;
    }

    public boolean isShow_list() {
        return show_list;
    }

    public void setShow_list(boolean show_list) {
        this.show_list = show_list;
    }
}
