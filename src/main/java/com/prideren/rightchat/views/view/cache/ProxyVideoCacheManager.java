package com.prideren.rightchat.views.view.cache;

import android.content.Context;

/**
 * Video URL source for the player. No caching proxy is bundled, so a URL is played as it is.
 */
public class ProxyVideoCacheManager {

    private static final ProxyVideoCacheManager sProxy = new ProxyVideoCacheManager();

    public static ProxyVideoCacheManager getProxy(Context context) {
        return sProxy;
    }

    public String getProxyUrl(String url) {
        return url;
    }
}
