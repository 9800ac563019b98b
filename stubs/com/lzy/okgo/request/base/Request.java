// Stand-in for OkGo 3.x (not served): request builder; params go into the query string, execute()
// sends the call through OkGo's OkHttpClient and reports to the callback on the main thread.
package com.lzy.okgo.request.base;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.callback.Callback;
import com.lzy.okgo.model.HttpMethod;
import com.lzy.okgo.model.Response;

import java.io.IOException;
import java.util.LinkedHashMap;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Headers;
import okhttp3.HttpUrl;

public abstract class Request<T, R extends Request> {
    private final String mUrl;
    private final Headers.Builder mHeaders = new Headers.Builder();
    private final Map<String, String> mParams = new LinkedHashMap<>();
    private Object mTag;

    public Request(String url) {
        mUrl = url;
    }

    public String getUrl() {
        return mUrl;
    }

    public abstract HttpMethod getMethod();

    protected abstract okhttp3.Request.Builder generateRequest(okhttp3.Request.Builder builder);

    @SuppressWarnings("unchecked")
    public R headers(String key, String value) {
        if (key != null && value != null) {
            mHeaders.set(key, value);
        }
        return (R) this;
    }

    /** A null value leaves the param out. */
    @SuppressWarnings("unchecked")
    public R params(String key, String value, boolean... isReplace) {
        // isReplace is ignored and an existing key is always overwritten; OkGo keeps both values
        // when it is false.
        if (key != null && value != null) {
            mParams.put(key, value);
        }
        return (R) this;
    }

    @SuppressWarnings("unchecked")
    public R tag(Object tag) {
        mTag = tag;
        return (R) this;
    }

    public void execute(final Callback<T> callback) {
        final OkGo okGo = OkGo.getInstance();
        final okhttp3.Request request;
        try {
            HttpUrl.Builder url = HttpUrl.get(mUrl).newBuilder();
            for (Map.Entry<String, String> e : mParams.entrySet()) {
                // Params go into the query string for every method; OkGo puts a POST's params into
                // a form body when no body is set.
                url.addQueryParameter(e.getKey(), e.getValue());
            }
            request = generateRequest(new okhttp3.Request.Builder().url(url.build())
                    .headers(mHeaders.build()).tag(mTag)).build();
        } catch (IllegalArgumentException e) {
            okGo.runOnMain(() -> {
                callback.onStart(this);
                callback.onError(Response.error(e));
                callback.onFinish();
            });
            return;
        }
        okGo.runOnMain(() -> callback.onStart(this));
        okGo.getOkHttpClient().newCall(request).enqueue(new okhttp3.Callback() {
            private int mRetried;

            @Override
            public void onFailure(Call call, IOException e) {
                if (call.isCanceled()) {
                    return;
                }
                if (mRetried < okGo.getRetryCount()) {
                    mRetried++;
                    call.clone().enqueue(this);
                    return;
                }
                deliver(callback, Response.error(e));
            }

            @Override
            public void onResponse(Call call, okhttp3.Response response) {
                try {
                    // Any non-2xx code is an error here; OkGo only fails on 404 or on 500 and
                    // above, passing other codes to convertResponse.
                    if (!response.isSuccessful()) {
                        deliver(callback, Response.error(new IOException("HTTP " + response.code())));
                        return;
                    }
                    deliver(callback, Response.success(callback.convertResponse(response)));
                } catch (Throwable t) {
                    deliver(callback, Response.error(t));
                } finally {
                    response.close();
                }
            }
        });
    }

    private void deliver(final Callback<T> callback, final Response<T> response) {
        OkGo.getInstance().runOnMain(() -> {
            if (response.getException() == null) {
                callback.onSuccess(response);
            } else {
                callback.onError(response);
            }
            callback.onFinish();
        });
    }
}
