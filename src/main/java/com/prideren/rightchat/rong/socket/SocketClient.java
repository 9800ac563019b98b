/*
 * Process-wide singleton that keeps one WebSocket to the app server open while a login token
 * exists. Construction builds the listener and its callback, an OkHttpClient, and a background
 * HandlerThread whose runnable checks the connection every 30 s. Attempts run from connectSocket
 * through isCanRetry to relconnectSocket. That method builds a ws URL from CommonAppConfig.HOST
 * and the token and opens it with the shared listener. isConnecting blocks overlapping attempts
 * until a callback clears it. Incoming frames of type message become SocketEntity events on
 * EventBus, close triggers a reconnect, and init sends a heartbeat. Connect and disconnect are
 * also posted as local SocketEntity events.
 */
package com.prideren.rightchat.rong.socket;

import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prideren.rightchat.conf.CommonAppConfig;
import com.prideren.rightchat.entity.MessageEntity;
import com.prideren.rightchat.entity.SocketEntity;
import com.prideren.rightchat.rong.CallPlusReceivedUtils;
import com.prideren.rightchat.utils.LogUtils;

import java.util.concurrent.TimeUnit;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import okhttp3.OkHttpClient;
import okhttp3.Request;

import org.greenrobot.eventbus.EventBus;

public class SocketClient {
    /**
     * volatile so the double-checked locking in getInstance never hands out a partly built
     * instance.
     */
    private static volatile SocketClient socketClient;
    private MyWebSocketLinstener socketLinstener;
    private MyWebSocketLinstener.CallBack callBack;
    private OkHttpClient okHttpClient;
    /**
     * Handler on the "bgs" thread; the periodic check and delayed reconnects run there.
     */
    private Handler bgHander;
    /**
     * Counts reconnects made through the delayed path; it is only logged.
     */
    private int relconnectCount;
    /**
     * Lock around building the request and calling newWebSocket, separate from the instance
     * monitor used by the synchronized methods.
     */
    private Object object = new Object();
    /**
     * Set just before newWebSocket and cleared by every callback except retry, so relconnectSocket
     * skips while a handshake is pending.
     */
    private boolean isConnecting = false;
    /**
     * Checks the connection and reschedules itself every 30 s for as long as socketLinstener is
     * non-null.
     */
    private Runnable bgCheakRunable = new Runnable() {
        @Override
        public void run() {
            if (socketLinstener != null) {
                // With no token it skips connecting but still reschedules, so a later login is
                // picked up within 30 s.
                if (!TextUtils.isEmpty(CommonAppConfig.getInstance().getToken())) {
                    if (!isConnect()) {
                        connectSocket();
                    }
                }
                bgHander.postDelayed(bgCheakRunable, 30 * 1000);
            }
        }
    };


    public static SocketClient getInstance() {
        if (socketClient == null) {
            synchronized (SocketClient.class) {
                if (socketClient == null) {
                    socketClient = new SocketClient();

                }

            }

        }
        return socketClient;
    }

    private SocketClient() {
        init();
        log("SocketClient");
    }


    /**
     * Goes through getInstance, which returns this same singleton.
     */
    public void retryConnect() {
        SocketClient client = SocketClient.getInstance();
        if (!client.isConnect()) {
            client.connectSocket();
        }
    }

    /**
     * Closing first nulls the listener's socket, so isConnect returns false and a fresh connection
     * is always attempted when a token exists.
     */
    public void initSocket() {
        SocketClient client = SocketClient.getInstance();
        client.closeConnect();
        client.retryConnect();
    }

    public boolean isConnect() {
        if (socketLinstener == null) {
            return false;
        }
        return socketLinstener.isConnect();
    }

    private void log(String log) {
        LogUtils.i("socket", log);
    }

    public void closeConnect() {
        closeLast();
    }

    private void init() {
        callBack = new MyWebSocketLinstener.CallBack() {
            @Override
            public void onConnectFailure(String msg) {
                isConnecting = false;
                try {
                    SocketEntity socketEntity = new SocketEntity();
                    // Local type strings let subscribers tell a connection change apart from
                    // server messages.
                    socketEntity.setConversationType("local_socket_dis_connect");
                    socketEntity.setMessageType("local_socket_dis_connect");
                    MessageEntity message = new MessageEntity();
                    message.setText("消息服务已断开!");
                    socketEntity.setMessage(message);
                    EventBus.getDefault().post(socketEntity);
                } catch (Exception e) {

                }
                log("onConnectFailure " + msg);
            }

            @Override
            public void onConnectSuccess() {
                isConnecting = false;
                log("onConnectSuccess?");
                try {
                    SocketEntity socketEntity = new SocketEntity();
                    socketEntity.setConversationType("local_socket_connect");
                    socketEntity.setMessageType("local_socket_connect");
                    MessageEntity message = new MessageEntity();
                    message.setText("消息服务已重新连接!");
                    socketEntity.setMessage(message);
                    EventBus.getDefault().post(socketEntity);
                } catch (Exception e) {

                }

            }

            @Override
            public void onClosed(int code, String reason) {
                isConnecting = false;
                log("onClosed " + reason);
            }


            @Override
            public void onReceiverMsg(JSONObject data) {
                isConnecting = false;
                log(data.toJSONString());
                if (!data.containsKey("type")) {
                    return;
                }
                String type = data.getString("type");
                if (type.equals("message")) {
                    try {
                        // The result is discarded; the call only makes getInstance run before the
                        // event is posted.
                        cheak();
                        // The payload is a JSON string nested under "data", parsed a second time
                        // into SocketEntity.
                        SocketEntity entity = JSON.parseObject(data.getString("data"), SocketEntity.class);
                        EventBus.getDefault().post(entity);
                    } catch (Exception e) {
                        log("本地socket广播出现问题：" + e.getMessage());
                    }
                } else if (type.equals("close")) {
                    // The server-requested close uses code 1000, so the listener itself does not
                    // retry; reconnection happens here if a token exists.
                    closeLast();
                    if (!TextUtils.isEmpty(CommonAppConfig.getInstance().getToken())) {
                        relconnectSocket();
                    }

                } else if (type.equals("init")) {
                    JSONObject object = data.getJSONObject("data");
                    String clientId = object.getString("client_id");
                    boolean heartSent = false;
                    if (socketLinstener != null) {
                        // A heartbeat carrying the uid is sent as soon as the server reports init.
                        heartSent = socketLinstener.sendHeart();
                    }
                    LogUtils.i("socket", "socketInitSuccess:" + heartSent);

                }


            }

            // Empty, so the listener's retry requests do nothing; reconnection comes from the 30 s
            // check or a server close message.
            @Override
            public void retry(long l) {

            }
        };
        socketLinstener = new MyWebSocketLinstener(callBack);
        // The 20 s connect timeout replaces the 1-minute value set in newOkHttpClientBuilder, and
        // pingInterval makes OkHttp ping every 10 s and fail the socket if no pong returns.
        okHttpClient = newOkHttpClientBuilder()
                .retryOnConnectionFailure(true)
                .connectTimeout(20, TimeUnit.SECONDS)
                .callTimeout(5, TimeUnit.SECONDS)
                .pingInterval(10, TimeUnit.SECONDS)
                .readTimeout(20, TimeUnit.SECONDS)
                .build();
        // The background thread is created only once per instance.
        if (bgHander == null) {
            HandlerThread handlerThread = new HandlerThread("bgs");
            handlerThread.start();
            bgHander = new Handler(handlerThread.getLooper());
        }
        // The first check runs at once, then every 30 s.
        bgHander.post(bgCheakRunable);
    }


    private void cheak() {
        CallPlusReceivedUtils.getInstance();
    }

    /**
     * Builds a client whose TLS trust manager forwards every check to the default X509 trust
     * manager from the system key store.
     */
    private static OkHttpClient.Builder newOkHttpClientBuilder() {
        try {
            final TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init((java.security.KeyStore) null);
            final X509TrustManager defaultTm = (X509TrustManager) tmf.getTrustManagers()[0];
            final TrustManager[] trustManagers = new TrustManager[]{
                    new X509TrustManager() {
                        @Override
                        public void checkClientTrusted(java.security.cert.X509Certificate[] chain, String authType) throws java.security.cert.CertificateException {
                            defaultTm.checkClientTrusted(chain, authType);
                        }

                        @Override
                        public void checkServerTrusted(java.security.cert.X509Certificate[] chain, String authType) throws java.security.cert.CertificateException {
                            defaultTm.checkServerTrusted(chain, authType);
                        }

                        @Override
                        public java.security.cert.X509Certificate[] getAcceptedIssuers() {
                            return defaultTm.getAcceptedIssuers();
                        }
                    }
            };
            final SSLContext sslContext = SSLContext.getInstance("SSL");
            sslContext.init(null, trustManagers, new java.security.SecureRandom());
            final javax.net.ssl.SSLSocketFactory sslSocketFactory = sslContext.getSocketFactory();
            OkHttpClient.Builder builder = new OkHttpClient.Builder();
            builder.sslSocketFactory(sslSocketFactory, (X509TrustManager) trustManagers[0]);
            builder.connectTimeout(1, TimeUnit.MINUTES);
            return builder;
        } catch (Exception e) {
            // Setup errors are rethrown unchecked, so they surface from the SocketClient
            // constructor.
            throw new RuntimeException(e);
        }
    }

    private void postBg(Runnable runnable, long l) {
        bgHander.postDelayed(runnable, l);
    }

    private String getHost() {
        CommonAppConfig appContext = CommonAppConfig.getInstance();
        if (appContext == null) {
            return null;
        }

        String httpHost = CommonAppConfig.HOST.replace("http://", "ws://");
        httpHost = httpHost + "/wss";
        log(httpHost);
        String token = appContext.getToken();
        if (TextUtils.isEmpty(token)) {
            return null;
        }
        return httpHost + "/?token=" + token;
    }


    /**
     * True only when not connected and a host URL exists; isConnect may send a heartbeat as a side
     * effect, and runs a second time here only after the first returned false.
     */
    private boolean isCanRetry() {
        if (socketLinstener != null && socketLinstener.isConnect()) {
            return false;
        }
        if (getHost() == null) {
            return false;
        }
        return socketLinstener == null || !socketLinstener.isConnect();

    }

    private synchronized void relconnectSocket() {
        try {
            log("relconnectSocket");
            // Skips while an earlier attempt is still waiting for a callback.
            if (isConnecting) {
                return;
            }
            final String host = getHost();
            if (host == null) {
                return;
            }
            // A leftover socket is replaced on the background thread after 300 ms: the state is
            // re-checked, the old socket is closed with 1000 (so it triggers no retry) and a new
            // one is opened.
            if (socketLinstener.getWebSocket() != null) {
                postBg(new Runnable() {
                    @Override
                    public void run() {
                        synchronized (object) {
                            if (socketLinstener != null && socketLinstener.isConnect()) {
                                log("connectSocket:connect:true");
                                return;
                            }
                            log("connectSocket:connect:" + host);
                            closeLast();
                            log("connectSocket:newWebSocket:Retry:" + host);
                            isConnecting = true;
                            final Request request = new Request.Builder().url(host).build();
                            // newWebSocket returns at once; the returned socket is not kept, and
                            // the listener learns of it only in onOpen.
                            okHttpClient.newWebSocket(request, socketLinstener);
                            relconnectCount++;
                            log("connectSocket:relconnectCount:" + relconnectCount);
                        }
                    }
                }, 300);

            } else {
                // With no socket stored, the connection is opened immediately on the calling
                // thread.
                synchronized (object) {
                    isConnecting = true;
                    log("connectSocket:newWebSocket:" + host);
                    final Request request = new Request.Builder().url(host).build();
                    okHttpClient.newWebSocket(request, socketLinstener);
                }

            }

        } catch (
                Exception e) {
            log("relconnectSocket:" + e.getMessage());
        }

    }

    private void closeLast() {
        if (socketLinstener != null) {
            socketLinstener.close();
        }
    }

    /**
     * Synchronized together with relconnectSocket on the instance, so concurrent callers queue
     * rather than start parallel handshakes.
     */
    private synchronized void connectSocket() {
        log("connectSocket");

        if (!isCanRetry()) {
            return;
        }
        relconnectSocket();


    }
}
