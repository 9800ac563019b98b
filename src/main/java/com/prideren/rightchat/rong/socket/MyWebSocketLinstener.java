/*
 * OkHttp WebSocket listener that tracks the live socket and reports its state to a CallBack.
 * onOpen stores the socket and resets the retry count. onClosed and onFailure clear it only when
 * the event belongs to the current socket, then ask the callback to retry after RetryTime, except
 * after a normal 1000 close or repeated unknown-host failures. Text frames are parsed as JSON and
 * passed on. isConnect treats traffic or a heartbeat within the last 3 s as alive, and otherwise
 * sends a heartbeat: a binary frame holding the uid.
 */
package com.prideren.rightchat.rong.socket;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.prideren.rightchat.conf.CommonAppConfig;
import com.prideren.rightchat.utils.LogUtils;

import java.io.InterruptedIOException;
import java.net.ProtocolException;
import java.net.UnknownHostException;

import okhttp3.Response;
import okhttp3.WebSocket;
import okhttp3.WebSocketListener;

import okio.ByteString;

public class MyWebSocketLinstener extends WebSocketListener {

    /**
     * Set on open and on every text frame; isConnect measures its 3 s window from here.
     */
    private long lastMessageTime;
    private CallBack callBack;
    private WebSocket mWebSocket;
    /**
     * Grows only through reTryStart and is reset to 0 in onOpen; it feeds the failure text and the
     * unknown-host cutoff.
     */
    private int RetryCount = 0;
    /**
     * 10 000 ms, the delay passed to callBack.retry.
     */
    private long RetryTime = 1000 * 10;
    private int netmaxCount = 30;
    /**
     * Time of the last heartbeat that OkHttp accepted for sending.
     */
    private long heartTime;
    private String uid;


    public WebSocket getWebSocket() {
        return mWebSocket;
    }


    public void reTryStart() {
        RetryCount++;
    }

    public MyWebSocketLinstener(CallBack back) {
        this.callBack = back;
    }


    /**
     * Example: a message 2 s ago returns true with no traffic; a message and heartbeat both 5 s
     * ago send a new heartbeat and return whether it was enqueued.
     */
    public boolean isConnect() {
        if (mWebSocket == null) {
            return false;
        }
        if (System.currentTimeMillis() - lastMessageTime < 3000) {
            return true;
        }
        if (System.currentTimeMillis() - heartTime < 3000) {
            return true;
        }
        return sendHeart();
    }


    /**
     * The uid is read from CommonAppConfig on first use and cached in the field for later
     * heartbeats.
     */
    public boolean sendHeart() {
        if (mWebSocket == null) {
            return false;
        }
        String uid = this.uid;
        if (uid == null) {
            uid = CommonAppConfig.getInstance().getUid();
            this.uid = uid;
        } else if (uid == null) {
            uid = "{}";
        }
        // Falls back to the two characters {} when no uid is known.
        uid = uid == null ? "{}" : uid;
        // The field is read once into a local, so the check and the send use the same socket even
        // if another thread clears the field.
        WebSocket ws = mWebSocket;
        if (ws == null) {
            return false;
        }
        // getBytes uses the platform default charset.
        ByteString byteString = ByteString.of(uid.getBytes());
        Boolean b = ws.send(byteString);
        if (b) {
            // Updated only when OkHttp enqueues the frame, so a rejected send does not extend the
            // 3 s window.
            heartTime = System.currentTimeMillis();
        }
        LogUtils.i("socket", "sendHeart:" + b);
        return b;

    }

    public void close() {
        if (mWebSocket != null) {
            // Code 1000 makes the resulting onClosed return before asking for a retry.
            mWebSocket.close(1000, "主动关闭?");
            mWebSocket = null;
        }
    }


    @Override
    public void onClosed(WebSocket webSocket, int code, String reason) {
        super.onClosed(webSocket, code, reason);
        LogUtils.i("socket", ":onClosed:" + code);
        WebSocket current = mWebSocket;
        // Events from an older socket are ignored once a newer one has been stored.
        if (current != null && current != webSocket) {
            return;
        }
        mWebSocket = null;
        // 1000 is the WebSocket normal-closure code, so no retry is requested.
        if (code == 1000) {
            return;
        }
        if (callBack != null) {
            callBack.onClosed(code, reason);
            callBack.retry(RetryTime);
        }
    }

    @Override
    public void onFailure(WebSocket webSocket, Throwable t, Response response) {
        super.onFailure(webSocket, t, response);
        try {
            LogUtils.i("socket", ":onFailure:");
            WebSocket current = mWebSocket;
            if (current != null && current != webSocket) {
                return;
            }
            mWebSocket = null;
            String failureMessage = "";
            // Exact class-name matching ignores subclasses; a SocketTimeoutException, which
            // extends InterruptedIOException, falls to the generic branch.
            String exceptionName = t.getClass().getName();
            // retry unless the host stays unknown after too many attempts
            boolean shouldRetry = true;
            if (exceptionName.equals(ProtocolException.class.getName())) {
                failureMessage = "正在进行第" + RetryCount + "次重试";
            } else if (exceptionName.equals(UnknownHostException.class.getName())) {
                failureMessage = "服务器地址异常";
                // With netmaxCount 30, retries stop once RetryCount reaches 30.
                if (RetryCount >= netmaxCount) {
                    shouldRetry = false;
                }
            } else if (exceptionName.equals(InterruptedIOException.class.getName())) {
                failureMessage = "服务连接超时";
            } else {
                // getLocalizedMessage may be null, and that null is passed to the callback as is.
                failureMessage = t.getLocalizedMessage();
            }
            if (callBack != null) {
                callBack.onConnectFailure(failureMessage);
                if (shouldRetry) {
                    callBack.retry(RetryTime);
                }

            }

        } catch (Exception e) {
        }
    }


    @Override
    public void onMessage(WebSocket webSocket, String text) {
        super.onMessage(webSocket, text);
        try {
            // Stamped before parsing, so even text that fails to parse counts as activity for
            // isConnect.
            lastMessageTime = System.currentTimeMillis();
            // Text that is not a JSON object throws here and is only logged.
            JSONObject jsonObject = JSON.parseObject(text);
            if (callBack != null) {
                callBack.onReceiverMsg(jsonObject);
            }

        } catch (Exception e) {
            LogUtils.i("socket", ":onMessage error:" + e + " text:" + text);
        }
    }


    @Override
    public void onOpen(WebSocket webSocket, Response response) {
        super.onOpen(webSocket, response);
        LogUtils.i("socket", ":onOpen");
        // The socket is stored only after the handshake, so getWebSocket stays null while a
        // connection is still opening.
        mWebSocket = webSocket;
        RetryCount = 0;
        lastMessageTime = System.currentTimeMillis();
        if (callBack != null) {
            callBack.onConnectSuccess();
        }

    }


    private void replaceReaderCallBack(WebSocket webSocket) {
        Class[] c = webSocket.getClass().getInterfaces();
        int count = c.length;
        String name;
        Class itemC;
        for (int index = 0; index < count; index++) {
            itemC = c[index];
            name = itemC.getName();
            if (name.equals("FrameCallback")) {
                break;
            }

        }
    }


    /**
     * Sends the object as JSON text; returns false when no socket is open, otherwise whether
     * OkHttp enqueued it.
     */
    public boolean send(JSONObject data) {
        if (mWebSocket != null) {
            return mWebSocket.send(data.toJSONString());
        }
        return false;
    }

    public interface CallBack {
        void onConnectFailure(String msg);

        void onConnectSuccess();

        void onClosed(int code, String reason);

        void onReceiverMsg(JSONObject data);

        /**
         * The argument is the delay in milliseconds before the next attempt.
         */
        void retry(long l);
    }
}
