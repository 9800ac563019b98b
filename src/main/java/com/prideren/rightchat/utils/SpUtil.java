package com.prideren.rightchat.utils;

import com.blankj.utilcode.util.SPUtils;

/**
 * Key-value storage. It writes to the same default file as blankj SPUtils.getInstance(), because
 * some values (e.g. "im-set") are written through one and read through the other.
 */
public class SpUtil {
    private static volatile SpUtil sInstance;

    private SpUtil() {
    }

    public static SpUtil getInstance() {
        if (sInstance == null) {
            synchronized (SpUtil.class) {
                if (sInstance == null) {
                    sInstance = new SpUtil();
                }
            }
        }
        return sInstance;
    }

    private SPUtils sp() {
        return SPUtils.getInstance();
    }

    public String getStringValue(String key) {
        return sp().getString(key, null);
    }

    /**
     * A null value removes the key.
     */
    public void setStringValue(String key, String value) {
        sp().put(key, value);
    }

    public boolean getBooleanValue(String key) {
        return sp().getBoolean(key, false);
    }

    public boolean getBooleanValue(String key, boolean def) {
        return sp().getBoolean(key, def);
    }

    public void setBooleanValue(String key, boolean value) {
        sp().put(key, value);
    }

    public Long getLongValue(String key, Long def) {
        return sp().getLong(key, def);
    }

    public void setLongValue(String key, long value) {
        sp().put(key, value);
    }

    public void removeValue(String... keys) {
        for (String key : keys) {
            sp().remove(key);
        }
    }
}
