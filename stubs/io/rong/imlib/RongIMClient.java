/*
 * Keeps one connection state in static fields that every caller shares, and checks a token only by
 * its text, with no server: the user id is read from the token itself, while the RongCloud client
 * has its server check the token.
 */
package io.rong.imlib;

import android.os.Handler;
import android.os.Looper;

/**
 * Stand-in for RongCloud IMLib's client (not served), with no network. connect accepts the
 * tokens the backend stand-in issues, "rong-" + user id: then (on the main thread)
 * onDatabaseOpened(DATABASE_OPEN_SUCCESS), onSuccess(user id) and status CONNECTED. Any other
 * token: onError(RC_CONN_TOKEN_INCORRECT) and status TOKEN_INCORRECT. While connected:
 * onError(RC_CONNECTION_EXIST). logout: status SIGN_OUT. The status listener hears each change.
 */
public class RongIMClient {
    private static final RongIMClient sInstance = new RongIMClient();
    private static volatile ConnectionStatusListener.ConnectionStatus sStatus = ConnectionStatusListener.ConnectionStatus.UNCONNECTED;
    private static volatile ConnectionStatusListener sListener;
    private static volatile String sUserId;

    public static RongIMClient getInstance() {
        return sInstance;
    }

    public static void setConnectionStatusListener(ConnectionStatusListener listener) {
        sListener = listener;
    }

    public static void connect(String token, ConnectCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            if (sStatus == ConnectionStatusListener.ConnectionStatus.CONNECTED) {
                callback.onError(ConnectionErrorCode.RC_CONNECTION_EXIST);
            } else if (token != null && token.startsWith("rong-") && token.length() > 5) {
                sUserId = token.substring(5);
                setStatus(ConnectionStatusListener.ConnectionStatus.CONNECTED);
                callback.onDatabaseOpened(DatabaseOpenStatus.DATABASE_OPEN_SUCCESS);
                callback.onSuccess(token.substring(5));
            } else {
                setStatus(ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT);
                callback.onError(ConnectionErrorCode.RC_CONN_TOKEN_INCORRECT);
            }
        });
    }

    public ConnectionStatusListener.ConnectionStatus getCurrentConnectionStatus() {
        return sStatus;
    }

    /** The connected user's id, or null when not connected (used by the RTC stand-in). */
    public String getCurrentUserId() {
        return sStatus == ConnectionStatusListener.ConnectionStatus.CONNECTED ? sUserId : null;
    }

    /**
     * Only the status changes; there is no server session to close.
     */
    public void logout() {
        setStatus(ConnectionStatusListener.ConnectionStatus.SIGN_OUT);
    }

    private static void setStatus(ConnectionStatusListener.ConnectionStatus status) {
        sStatus = status;
        ConnectionStatusListener listener = sListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(() -> listener.onChanged(status));
        }
    }

    public abstract static class ConnectCallback {
        public abstract void onSuccess(String userId);

        public abstract void onError(ConnectionErrorCode errorCode);

        public abstract void onDatabaseOpened(DatabaseOpenStatus status);
    }

    public enum ConnectionErrorCode {
        RC_CONN_TOKEN_INCORRECT, RC_CONNECTION_EXIST
    }

    public enum DatabaseOpenStatus {
        DATABASE_OPEN_SUCCESS
    }

    public interface ConnectionStatusListener {
        void onChanged(ConnectionStatus status);

        enum ConnectionStatus {
            UNCONNECTED("未连接"), CONNECTED("已连接"), TOKEN_INCORRECT("token 无效"), SIGN_OUT("已退出");

            private final String mMessage;

            ConnectionStatus(String message) {
                mMessage = message;
            }

            public String getMessage() {
                return mMessage;
            }
        }
    }
}
