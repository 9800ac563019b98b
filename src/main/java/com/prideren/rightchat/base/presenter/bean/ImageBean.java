package com.prideren.rightchat.base.presenter.bean;

/**
 * One platform notice of the marquee: its text and icon.
 */
public class ImageBean {
    private String mTip;
    private int mRes;

    public String getTip() {
        return mTip;
    }

    public void setTip(String tip) {
        mTip = tip;
    }

    public void setRes(int res) {
        mRes = res;
    }
}
