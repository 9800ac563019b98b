/*
 * Builds OkGo GET and POST requests for the backend, each carrying a keep-alive header, the
 * caller's tag, and the current language and app version as parameters. One lazily created
 * instance holds the OkHttpClient and the language. init must run before any request, because it
 * binds OkGo to the application context and to the client that cancel later uses to drop requests
 * by tag. get and post prefix the service URL, while getHost and postHost take full URLs, and
 * postHost also sends the token header.
 */
package com.prideren.rightchat.http;

import com.lzy.okgo.OkGo;
import com.lzy.okgo.cache.CacheMode;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.prideren.rightchat.AppContext;
import com.prideren.rightchat.conf.CommonAppConfig;

import okhttp3.OkHttpClient;

public class HttpClient {

    public static final String SALT = "YOUR_SALT_HERE";//盐值
    /**
     * Volatile so that double-checked locking hands other threads a fully constructed instance.
     */
    private static volatile HttpClient sInstance;
    private String mUrl;
    private OkHttpClient mOkHttpClient;
    /**
     * Read each time a request is built, so setLanguage affects only requests built after the
     * call.
     */
    private String mLanguage;

    private HttpClient() {
        // Api names are appended after "service=", so get("User.Login", tag) requests HOST +
        // "/phalapi/?service=User.Login".
        mUrl = CommonAppConfig.HOST + "/phalapi/?service=";
    }

    public static HttpClient getInstance() {
        if (sInstance == null) {
            synchronized (HttpClient.class) {
                // The second check stops two threads that both saw null from creating two
                // instances.
                if (sInstance == null) {
                    sInstance = new HttpClient();
                }
            }
        }
        return sInstance;
    }

    public OkHttpClient getOkHttpClient() {
        return mOkHttpClient;
    }

    /**
     * Caching is turned off, and OkGo retries a failed request once.
     */
    public void init(boolean isDev) {
        mOkHttpClient = new OkHttpClient.Builder()
                .build();
        OkGo.getInstance()
                .init(AppContext.getInstance())
                .setOkHttpClient(mOkHttpClient)
                .setCacheMode(CacheMode.NO_CACHE)
                .setRetryCount(1);
    }

    /**
     * Typed to JsonBean, unlike getHost and postHost, which return raw request types.
     */
    public GetRequest<JsonBean> get(String api, String tag) {
        return OkGo.<JsonBean>get(mUrl + api)
                .headers("Connection", "keep-alive")
                .tag(tag)
                .params("language", mLanguage)
                .params("version", CommonAppConfig.APP_VERSION)
                ;
    }

    public PostRequest<JsonBean> post(String api, String tag) {
        return OkGo.<JsonBean>post(mUrl + api)
                //headers只接受Sting类型作为参数值
                .headers("Connection", "keep-alive")
                .tag(tag)
                //params可以接受基本数据类型
                .params("language", mLanguage)
                .params("version", CommonAppConfig.APP_VERSION)
                ;

    }

    /**
     * GET request to a full URL
     *
     * @param api full request URL
     * @param tag request tag
     * @return the request
     */
    public GetRequest getHost(String api, String tag) {
        // The URL is used as given, without the service prefix.
        return OkGo.get(api)
                .headers("Connection", "keep-alive")
                .tag(tag)
                .params("language", mLanguage)
                .params("version", CommonAppConfig.APP_VERSION)
                ;
    }

    /**
     * POST request to a full URL, with the token header
     *
     * @param api full request URL
     * @param tag request tag
     * @return the request
     */
    public PostRequest postHost(String api, String tag) {
        // The token is read from CommonAppConfig when the request is built, not when it is sent.
        return OkGo.post(api)
                .headers("Connection", "keep-alive")
                .tag(tag)
                .headers("token", getToken())
                .params("language", mLanguage)
                .params("version", CommonAppConfig.APP_VERSION)
                ;
    }

    private static String getToken() {
        return CommonAppConfig.getInstance().getToken();
    }

    public void cancel(String tag) {
        // Drops queued and running requests whose tag matches the one passed to get, post, getHost
        // or postHost.
        OkGo.cancelTag(mOkHttpClient, tag);
    }

    public void setLanguage(String language) {
        mLanguage = language;
    }
}
