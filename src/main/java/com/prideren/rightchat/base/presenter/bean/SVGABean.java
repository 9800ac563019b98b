package com.prideren.rightchat.base.presenter.bean;

import com.prideren.rightchat.base.presenter.SvgaGiftViewHolder;

import java.util.List;

/**
 * One queued SVGA animation: from a URL or from assets, with images put into its dynamic keys.
 */
public class SVGABean {
    public String url;
    public String assets;
    public boolean isLooper;
    /**
     * When decoding started (ms since epoch); 0 when not decoding.
     */
    public long decodeTime;
    public SvgaGiftViewHolder.PlayCallBack callBack;
    public Object tag;
    public List<SVGAImgBean> list;
}
