package com.prideren.rightchat.entity;

/**
 * A row of a popup menu: icon and title.
 */
public class PopEntity {

    private int res;
    private String title;

    public PopEntity(int res, String title) {
        this.res = res;
        this.title = title;
    }

    public int getRes() {
        return res;
    }

    public String getTitle() {
        return title;
    }
}
