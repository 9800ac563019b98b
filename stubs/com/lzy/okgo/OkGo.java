// Stand-in for OkGo 3.x (not served): entry point on the served OkHttp 3.14.9; requests run for
// real, callbacks come on the Android main thread.
package com.lzy.okgo;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;

import okhttp3.Call;
import okhttp3.OkHttpClient;

public class OkGo {
    private static final OkGo sInstance = new OkGo();
    private Application mContext;
    private OkHttpClient mOkHttpClient = new OkHttpClient();
    private CacheMode mCacheMode = CacheMode.NO_CACHE;
    private int mRetryCount;
    private Handler mDelivery;

    public static OkGo getInstance() {
        return sInstance;
    }

    public OkGo init(Application app) {
        mContext = app;
        return this;
    }

    public OkGo setOkHttpClient(OkHttpClient client) {
        mOkHttpClient = client;
        return this;
    }

    public OkGo setCacheMode(CacheMode cacheMode) {
        mCacheMode = cacheMode;
        return this;
    }

    /** Times a failed call is sent again before onError. */
    public OkGo setRetryCount(int retryCount) {
        mRetryCount = Math.max(0, retryCount);
        return this;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    public int getRetryCount() {
        return mRetryCount;
    }

    /** Runs r on the main thread: at once when already there, else posted. */
    public synchronized void runOnMain(Runnable r) {
        if (Looper.myLooper() == Looper.getMainLooper()) {
            r.run();
            return;
        }
        if (mDelivery == null) {
            mDelivery = new Handler(Looper.getMainLooper());
        }
        mDelivery.post(r);
    }

    public static <T> GetRequest<T> get(String url) {
        return new GetRequest<>(url);
    }

    public static <T> PostRequest<T> post(String url) {
        return new PostRequest<>(url);
    }

    /** Cancels the queued and running calls of client whose request carries tag. */
    public static void cancelTag(OkHttpClient client, Object tag) {
        if (client == null || tag == null) {
            return;
        }
        for (Call call : client.dispatcher().queuedCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
        for (Call call : client.dispatcher().runningCalls()) {
            if (tag.equals(call.request().tag())) call.cancel();
        }
    }
}
