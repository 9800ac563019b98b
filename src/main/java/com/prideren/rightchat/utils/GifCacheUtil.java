/*
 * Provides a GIF file from a local cache folder, downloading it by name and URL only when a file
 * of that name is not already there. The callback receives the cached or downloaded file, or null
 * if the download fails.
 */
package com.prideren.rightchat.utils;

import com.prideren.rightchat.conf.CommonAppConfig;
import com.prideren.rightchat.interfaces.CommonCallback;

import java.io.File;

public class GifCacheUtil {
    public static void getFile(String name, String url, final CommonCallback<File> commonCallback) {
        // Without a callback there is nowhere to deliver the result, so nothing is created or
        // downloaded.
        if (commonCallback==null)return;
        File parentFile = new File(CommonAppConfig.GIF_PATH);
        if (!parentFile.exists()) {
            parentFile.mkdirs();
        }
        final File file = new File(parentFile, name);
        // An existing file is returned at once, with no check of its content.
        if (file.exists()) {

            commonCallback.callback(file);
            return;
        }

        new DownloadUtil().download("downloadGif", parentFile, name, url, new DownloadUtil.Callback() {
            @Override
            public void onSuccess(File f) {
                LogUtils.i("SVGA", "下载成功");
                commonCallback.callback(f);
            }

            @Override
            public void onProgress(int progress) {
                LogUtils.i("SVGA", "下载中"+progress);
            }

            @Override
            public void onError(Throwable e) {
                LogUtils.i("SVGA", "下载失败");
                commonCallback.callback(null);
            }
        });
    }
}
