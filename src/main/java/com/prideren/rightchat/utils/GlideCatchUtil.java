package com.prideren.rightchat.utils;

import com.bumptech.glide.Glide;
import com.prideren.rightchat.AppContext;

import java.io.File;
import java.util.Locale;

/**
 * Glide's disk cache, as shown and cleared on the settings screen.
 */
public class GlideCatchUtil {
    private static GlideCatchUtil sInstance;

    public static GlideCatchUtil getInstance() {
        if (sInstance == null) {
            sInstance = new GlideCatchUtil();
        }
        return sInstance;
    }

    private File getCacheDir() {
        return Glide.getPhotoCacheDir(AppContext.getInstance());
    }

    /**
     * e.g. "0.0B", "12.5KB", "3.2MB".
     */
    public String getCacheSize() {
        double size = getSize(getCacheDir());
        String[] units = {"B", "KB", "MB", "GB"};
        int unit = 0;
        while (size >= 1024 && unit < units.length - 1) {
            size /= 1024;
            unit++;
        }
        return String.format(Locale.US, "%.1f%s", size, units[unit]);
    }

    /**
     * Memory cache now on the main thread; the disk cache on a worker thread, as Glide requires.
     */
    public void clearImageAllCache() {
        Glide.get(AppContext.getInstance()).clearMemory();
        ThreadUtils.runOnSubThread(() -> Glide.get(AppContext.getInstance()).clearDiskCache());
    }

    private long getSize(File file) {
        if (file == null || !file.exists()) {
            return 0;
        }
        if (file.isFile()) {
            return file.length();
        }
        long size = 0;
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                size += getSize(child);
            }
        }
        return size;
    }
}
