/*
 * Streams a URL's body into a ".tmp" file beside the target and renames it to fileName once the
 * stream ends, so an unfinished download never carries the final name. The request runs through
 * OkHttp's enqueue, and every progress, success and error callback is posted to the main thread.
 * The tag is attached to the request.
 */
package com.prideren.rightchat.utils;

import com.prideren.rightchat.http.HttpClient;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import okhttp3.Call;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;

/**
 * Downloads a URL into dir/fileName on a background call; every callback runs on the main
 * thread. The file is written to a ".tmp" name first and renamed when complete.
 */
public class DownloadUtil {

    public interface Callback {
        void onSuccess(File file);

        void onProgress(int progress);

        void onError(Throwable e);
    }

    public void download(String tag, String dirPath, String fileName, String url, Callback callback) {
        download(tag, new File(dirPath), fileName, url, callback);
    }

    public void download(String tag, File dir, String fileName, String url, Callback callback) {
        OkHttpClient client = HttpClient.getInstance().getOkHttpClient();
        // Falls back to a fresh client when the shared one is not set up.
        if (client == null) {
            client = new OkHttpClient();
        }
        Request request;
        try {
            // A malformed URL makes the builder throw; it is reported like any other error,
            // through onError.
            request = new Request.Builder().url(url).tag(tag).build();
        } catch (Exception e) {
            ThreadUtils.runOnUiThread(() -> callback.onError(e));
            return;
        }
        client.newCall(request).enqueue(new okhttp3.Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                ThreadUtils.runOnUiThread(() -> callback.onError(e));
            }

            @Override
            public void onResponse(Call call, Response response) {
                try (ResponseBody body = response.body()) {
                    if (!response.isSuccessful() || body == null) {
                        // A non-2xx status or a missing body becomes an IOException, so the single
                        // catch below reports it.
                        throw new IOException("HTTP " + response.code());
                    }
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    File tmp = new File(dir, fileName + ".tmp");
                    // This is -1 when the server sends no length, and progress then stays 0 until
                    // onSuccess.
                    long total = body.contentLength();
                    long done = 0;
                    int lastProgress = -1;
                    try (InputStream in = body.byteStream(); OutputStream out = new FileOutputStream(tmp)) {
                        byte[] buffer = new byte[8192];
                        int len;
                        while ((len = in.read(buffer)) != -1) {
                            out.write(buffer, 0, len);
                            done += len;
                            // For example, a total of 200000 with 16384 done gives
                            // 16384*100/200000 = 8.
                            int progress = total > 0 ? (int) (done * 100 / total) : 0;
                            // Posts only when the whole percent changes, not once per 8 KB buffer.
                            if (progress != lastProgress) {
                                lastProgress = progress;
                                ThreadUtils.runOnUiThread(() -> callback.onProgress(progress));
                            }
                        }
                    }
                    File file = new File(dir, fileName);
                    // The rename happens only after both streams have closed, so the file is
                    // complete when onSuccess receives it.
                    if (!tmp.renameTo(file)) {
                        throw new IOException("rename failed: " + file);
                    }
                    ThreadUtils.runOnUiThread(() -> callback.onSuccess(file));
                } catch (Exception e) {
                    ThreadUtils.runOnUiThread(() -> callback.onError(e));
                }
            }
        });
    }
}
