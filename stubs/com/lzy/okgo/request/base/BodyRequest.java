// Stand-in for OkGo 3.x (not served): a request with a body (empty when none is given).
package com.lzy.okgo.request.base;

import okhttp3.RequestBody;

public abstract class BodyRequest<T, R extends BodyRequest> extends Request<T, R> {
    private RequestBody mRequestBody;

    public BodyRequest(String url) {
        super(url);
    }

    @SuppressWarnings("unchecked")
    public R upRequestBody(RequestBody requestBody) {
        mRequestBody = requestBody;
        return (R) this;
    }

    @Override
    protected okhttp3.Request.Builder generateRequest(okhttp3.Request.Builder builder) {
        RequestBody body = mRequestBody != null ? mRequestBody : RequestBody.create(null, new byte[0]);
        return builder.method(getMethod().name(), body);
    }
}
