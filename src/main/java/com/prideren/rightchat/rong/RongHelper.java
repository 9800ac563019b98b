/*
 * Owns the app's RongCloud IM connection and RTC engine setup. init reads the app key from
 * manifest metadata, logs out, initialises the core client and calls initToken, which fetches an
 * IM token from the app server and connects with it. A connect that returns the logged-in uid
 * marks the client ready. It then registers a foreground callback through which
 * CallPlusReceivedUtils can restore the call screen and replay a saved invitation. Failed token
 * fetches and uid mismatches go through retry, which acts only on a TOKEN_INCORRECT status and
 * below an attempt cap. The conversation id stored here is read elsewhere as the current-call
 * flag.
 */
package com.prideren.rightchat.rong;

import android.app.Application;

import cn.rongcloud.rtc.api.RCRTCConfig;
import cn.rongcloud.rtc.api.RCRTCEngine;
import cn.rongcloud.rtc.api.stream.RCRTCAudioStreamConfig;
import cn.rongcloud.rtc.base.RCRTCParamsType;

import com.prideren.rightchat.AppContext;
import com.prideren.rightchat.conf.CommonAppConfig;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.RongToken;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.interfaces.OnFrontCallBack;
import com.prideren.rightchat.utils.LogUtils;

import io.rong.imlib.RongCoreClient;
import io.rong.imlib.RongIMClient;
import io.rong.imlib.model.InitOption;

public class RongHelper {
    public static final String RONGLOG = "RongHelper";
    /**
     * Set only by a connect whose returned user id matches the logged-in uid; disconnect resets
     * it.
     */
    private boolean initIMSuccess;
    /**
     * Connect calls since the last disconnect. initIm increments it, disconnect resets it to 0,
     * and retry gives up once it exceeds 20.
     */
    private int connectAttempts;

    /**
     * Encoder mirror flag applied to the default video stream in initRTC.
     */
    private static boolean Mirror=true;
    /**
     * Registered on AppContext after each successful connect. Returning to the foreground then
     * re-checks whether CallActivity should be shown again.
     */
    private OnFrontCallBack callBack=new OnFrontCallBack() {
        @Override
        public void onFront() {
            CallPlusReceivedUtils.getInstance().cheakCallActivityShow();
        }
    };
    public static RongHelper getInstance() {
        return rongHelper;
    }

    public void init(Application application) {
        String appKey=CommonAppConfig.getMetaDataString("rongcloudAppkey");
        // Without the manifest key nothing is initialised, so isReady stays false unless the
        // client reports CONNECTED.
        if(appKey==null)
            return;
        try {
            // Logs out and clears the ready state first, so a repeated init starts from a fresh
            // connection.
            disconnect();
            RongCoreClient.getInstance().enableSingleProcess( true);
            InitOption.Builder builder = new InitOption.Builder();
            builder.enablePush(true);
            RongCoreClient.init(application,appKey,builder.build());
            log("初始化融云成功？："+appKey);
            initToken();
        } catch (Exception e) {
            e.printStackTrace();
            LogUtils.i(RONGLOG, "初始化融云失败");
        }
    }

    private void retry()
    {
        // Retries only while the client reports TOKEN_INCORRECT; any other status ends here.
        if (RongIMClient.getInstance().getCurrentConnectionStatus() != RongIMClient.ConnectionStatusListener.ConnectionStatus.TOKEN_INCORRECT)
        {
            return;
        }
        if(AppContext.getInstance()==null)
        {
            return;
        }
        if(CommonAppConfig.getInstance().getToken()==null)
        {
            return;
        }
        // Cap: with 21 or more connects since the last disconnect, nothing more is tried.
        if (connectAttempts>20)
        {
            return;
        }
        initToken();
    }
    private void initToken()
    {
        // No app login token means no IM token request, so the connection waits for a later init.
        if(CommonAppConfig.getInstance().getToken()==null)
        {
            return;
        }
        HttpUtils.getRongcloudToken(new HttpEntityCallBack<BaseEntity<RongToken>>() {
            @Override
            public void onError(int ret, String msg) {
                super.onError(ret, msg);
                log("getRongcloudToken:onError"+msg);
                // Server code 1001 stops the retry chain; every other error goes through retry's
                // checks.
                if (ret == 1001) {
                    return;
                }
                retry();
            }

            @Override
            public void onSuccess(BaseEntity<RongToken> user, String msg) {
                // Expects every successful response to carry a data object with a token.
                String token=user.getData().getToken();
                initIm(token);
            }

            @Override
            public boolean isShowToust() {
                return false;
            }
        });
    }



    /**
     * Writes to both the Android log and the app's own log writer.
     */
    private void log(String s)
    {
        LogUtils.i(RONGLOG,s);
        LogUtils.write(s);

    }
    public  void disconnect() {
        initIMSuccess=false;
        connectAttempts=0;
        RongIMClient.getInstance().logout();
        log("---------------------------Rong disconnect:");
    }

    private void initIm(String token) {
        connectAttempts++;
        RongIMClient.connect(token, new RongIMClient.ConnectCallback() {
            @Override
            public void onSuccess(String s) {
                log("-------------------------111--RongIm:" + s);
                // An empty user id ends the callback without marking the client ready.
                if (s.isEmpty()) {
                    return;
                }
                // A connect for a user other than the one logged in is undone, and retry decides
                // whether to try again.
                if (!CommonAppConfig.getInstance().getUid().equals(s)) {
                    disconnect();
                    retry();
                    log("IM:connect:LOGINERRir?:"+s);
                    return;
                } else {
                    initIMSuccess=true;
                    initCallEvent();
                }

            }

            @Override
            public void onError(RongIMClient.ConnectionErrorCode errorCode) {
                log( "initIm:" + errorCode.name());
                // Connection errors are only logged, and no retry starts from this callback.
                if (errorCode == RongIMClient.ConnectionErrorCode.RC_CONNECTION_EXIST) {


                    return;
                }

            }
            @Override
            public void onDatabaseOpened(RongIMClient.DatabaseOpenStatus status) {
                log("onDatabaseOpened:"+status.name());
            }
        });
        // Replaced on every connect attempt; it only logs status changes.
        RongIMClient.setConnectionStatusListener(new RongIMClient.ConnectionStatusListener() {
            @Override
            public void onChanged(ConnectionStatus connectionStatus) {
                log( "onChanged:" + connectionStatus.getMessage());
            }
        });
    }
    /**
     * Runs after each successful connect. It calls AppContext.clear, registers the foreground
     * callback, then replays any invitation saved while the client was not ready.
     */
    private void initCallEvent() {

        AppContext.getInstance().clear();
        AppContext.getInstance().addOnFront(callBack);
        CallPlusReceivedUtils.getInstance().cheakOldCall();
    }






    /**
     * Re-initialises the RTC engine on each call: unInit first, then init with hardware codecs and
     * a 3000 ms status report interval. It then sets echo cancellation and the strongest noise
     * suppression on the default audio stream, and the mirror flag on the default video stream.
     */
    public void initRTC() {
        //1:初始化融云rtc
        RCRTCConfig.Builder builder = RCRTCConfig.Builder.create();
        //是否采用硬件解码
        builder.enableHardwareDecoder(true);
        //是否采用硬件编码
        builder.enableHardwareEncoder(true);
        builder.setStatusReportInterval(3000);
        RCRTCEngine rcrtcEngine = RCRTCEngine.getInstance();
        rcrtcEngine.unInit();
        rcrtcEngine.init(AppContext.getInstance(), builder.build());
        RCRTCAudioStreamConfig audioStreamConfig=RCRTCAudioStreamConfig.Builder.create()
                .enableEchoFilter(true)
                .setEchoCancel(RCRTCParamsType.AECMode.AEC_MODE2)
                .setNoiseSuppression(RCRTCParamsType.NSMode.NS_MODE3)
                .setNoiseSuppressionLevel(RCRTCParamsType.NSLevel.NS_VERYHIGH).build();
        rcrtcEngine.getDefaultAudioStream().setAudioConfig(audioStreamConfig);
        rcrtcEngine.getDefaultVideoStream().setEncoderMirror(Mirror);
        log("---------------------------initRTC end");

    }

    /**
     * Ready when the IM client reports CONNECTED, or when the last connect matched this user and
     * no disconnect has happened since.
     */
    public boolean isReady() {
        if(RongIMClient.getInstance().getCurrentConnectionStatus()== RongIMClient.ConnectionStatusListener.ConnectionStatus.CONNECTED)
        {
            return true;
        }

        return initIMSuccess;
    }

    /**
     * Created at class initialisation, so getInstance never returns null.
     */
    private static RongHelper rongHelper = new RongHelper();
    /**
     * Id of the call in progress. Null means no active call, which CallPlusReceivedUtils checks
     * before opening a call screen.
     */
    private String conversaid;

    public void setConversaid( String converseid) {
        this.conversaid=converseid;
    }

    public String getConversaid() {
        return  conversaid;
    }

}
