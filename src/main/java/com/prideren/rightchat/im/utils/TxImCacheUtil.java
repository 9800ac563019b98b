package com.prideren.rightchat.im.utils;

import com.prideren.rightchat.interfaces.CommonCallback;
import com.prideren.rightchat.utils.GifCacheUtil;

import java.io.File;

/**
 * Chat images share the download cache of GifCacheUtil.
 */
public class TxImCacheUtil {

    public static void getImageFile(String fileName, String url, CommonCallback<File> commonCallback) {
        GifCacheUtil.getFile(fileName, url, commonCallback);
    }
}
