package com.prideren.rightchat.mob;

import com.prideren.rightchat.pay.wx.WxApiWrapper;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * WeChat login. It asks WeChat for an auth code; the app's wxapi.WXEntryActivity posts WeChat's
 * SendAuth.Resp on EventBus, and the code goes on as LoginData's access token (the backend
 * trades it for the user).
 */
public class MobLoginUtil {
    private MobCallback mCallback;

    /**
     * platform "wx" is the only one.
     */
    public void execute(String platform, MobCallback callback) {
        IWXAPI api = WxApiWrapper.getInstance().getWxApi();
        if (api == null || !api.isWXAppInstalled()) {
            callback.onError("WechatClientNotExistException");
            callback.onFinish();
            return;
        }
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        req.state = "login";
        if (!api.sendReq(req)) {
            callback.onError("SendReqFailed");
            callback.onFinish();
            return;
        }
        mCallback = callback;
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onAuthResp(SendAuth.Resp resp) {
        EventBus.getDefault().unregister(this);
        MobCallback callback = mCallback;
        mCallback = null;
        if (callback == null) {
            return;
        }
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            callback.onSuccess(new LoginData("", "", "", resp.code));
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            callback.onCancel();
        } else {
            callback.onError(String.valueOf(resp.errStr));
        }
        callback.onFinish();
    }
}
