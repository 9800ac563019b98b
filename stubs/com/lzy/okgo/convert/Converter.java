// Stand-in for OkGo 3.x (not served): turns the OkHttp response into the callback's type (runs on
// the network thread).
package com.lzy.okgo.convert;

public interface Converter<T> {
    T convertResponse(okhttp3.Response response) throws Throwable;
}
