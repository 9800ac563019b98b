/*
 * Plain row holder with two display strings and an untyped tag.
 */
package com.prideren.rightchat.entity;

/**
 * A row of the coin grid; tag holds its CoinBean.
 */
public class CoinEntity {

    private String title;
    private String subTitle;
    private Object tag;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getSubTitle() {
        return subTitle;
    }

    public void setSubTitle(String subTitle) {
        this.subTitle = subTitle;
    }

    /**
     * The tag comes back as Object, so callers must cast it. A cast to the wrong type fails with
     * ClassCastException at runtime.
     */
    public Object getTag() {
        return tag;
    }

    public void setTag(Object tag) {
        this.tag = tag;
    }
}
