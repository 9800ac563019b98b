/*
 * Runs a WeChat Pay purchase. pay asks the server for an order, payOrder turns the returned order
 * info into a PayReq and hands it to the WeChat API, and onPayResponse receives the result as a
 * BaseResp event on the EventBus main thread. The builder registers itself on the default EventBus
 * just before sending. While registered, it treats any BaseResp posted there as its own result,
 * reports it to PayCallback and then drops its context and callback. setPayCallback should be
 * called before pay, because a result that arrives with no callback set is discarded.
 */
package com.prideren.rightchat.pay.wx;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.prideren.rightchat.R;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.OrderEntity;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.pay.PayCallback;
import com.prideren.rightchat.utils.DialogUitl;
import com.prideren.rightchat.utils.ToastUtil;

import java.lang.ref.WeakReference;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 微信支付构造器
 */
public class WxPayBuilder {

    /**
     * Used only to build the loading dialog shown during the order request; cleared once a payment
     * response arrives.
     */
    private Context mContext;
    /**
     * Taken from the order's config on each payOrder call.
     */
    private String mAppId;
    private PayCallback mPayCallback;

    /**
     * Each builder subscribes when its payment request is sent and unsubscribes after its first
     * BaseResp event, or at once if sending fails, so one builder serves a single payment.
     */
    public WxPayBuilder(Context context) {
        mContext = context;
    }

    public WxPayBuilder setPayCallback(PayCallback payCallback) {
        mPayCallback = new WeakReference<PayCallback>(payCallback).get();
        return this;
    }

    /**
     * Stores the order's app id in the shared WxApiWrapper; payOrder calls this before it reads
     * getWxApi.
     */
    private void initAppId() {
        WxApiWrapper.getInstance().setAppID(mAppId);
    }

    /**
     * Requires orderEntity, its config and its order info to be non-null; none of them is checked
     * here.
     */
    public void payOrder(OrderEntity orderEntity) {
        mAppId = orderEntity.getConfig().getWx_appid();
        initAppId();
        JSONObject jsonObject = orderEntity.getOrderInfo();
        String appId = mAppId;
        String partnerId = jsonObject.getString("partnerid");
        String prepayId = jsonObject.getString("prepayid");
        String Package = jsonObject.getString("package");
        String nonceStr = jsonObject.getString("noncestr");
        // The timestamp is read as a number and written back as decimal text, so 1234 becomes
        // "1234" in the request.
        String timeStamp = jsonObject.getLong("timestamp") + "";
        String sign = jsonObject.getString("sign");
        // All six signed fields must be non-empty, while appId is not part of the check. If any
        // field is missing, the user only sees a toast and no callback fires.
        if(     !TextUtils.isEmpty(partnerId)&&
                !TextUtils.isEmpty(prepayId) &&
                !TextUtils.isEmpty(Package) &&
                !TextUtils.isEmpty(nonceStr) &&
                !TextUtils.isEmpty(timeStamp) &&
                !TextUtils.isEmpty(sign)
        ) {
            PayReq req = new PayReq();
            req.appId = appId;
            req.partnerId = partnerId;
            req.prepayId = prepayId;
            req.packageValue = Package;
            req.nonceStr = nonceStr;
            req.timeStamp = timeStamp;
            req.sign = sign;
            IWXAPI api = WxApiWrapper.getInstance().getWxApi();
            if (api != null) {

                // Registration happens before sendReq so the response event cannot arrive
                // unobserved. The isRegistered guard matters because EventBus throws when the same
                // subscriber registers twice.
                if (!EventBus.getDefault().isRegistered(this)) {
                    EventBus.getDefault().register(this);
                }
                // When the request cannot be sent, the builder unregisters at once, so no BaseResp
                // will reach it and PayCallback is never told.
                if (!api.sendReq(req)) {
                    ToastUtil.show(R.string.coin_charge_failed);
                    EventBus.getDefault().unregister(this);
                }
            } else {
                // With no api instance the builder was never registered, so the toast is the only
                // report of the failure.
                ToastUtil.show(R.string.coin_charge_failed);
            }

        }else{
            ToastUtil.show("微信支付未接入");
        }
    }

    /**
     * requestType 0 requests a coin-charge order and 1 a VIP order; any other value sends nothing
     * and never triggers the callback.
     */
    public void pay(final int requestType, String id) {
        /**
         * 0 虚拟币充值
         */
        HttpEntityCallBack<BaseEntity<OrderEntity>> callBack = new HttpEntityCallBack<BaseEntity<OrderEntity>>() {

            @Override
            public void onSuccess(BaseEntity<OrderEntity> entity, String response) {
                // The order in the response goes straight to payOrder, with no check for a missing
                // data object.
                OrderEntity data = entity.getData();
                payOrder(data);

            }

            @Override
            public boolean showLoadingDialog() {
                return true;
            }

            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.loadingDialog(mContext);
            }
        };
        if (requestType == 0) {
            HttpUtils.getChargeOrder(id, "2", callBack);
        } else if (requestType == 1) {
            HttpUtils.getVipOrder(id, "2", callBack);
        }
    }

    /**
     * Only ERR_OK counts as success; a user cancel or any other error code goes to onFailed.
     * Clearing the fields and unregistering ends this builder's single use.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onPayResponse(BaseResp baseResp) {
        if (mPayCallback != null) {
            if (baseResp.errCode == BaseResp.ErrCode.ERR_OK) {
                mPayCallback.onSuccess();
            } else {
                mPayCallback.onFailed();
            }
        }
        mContext = null;
        mPayCallback = null;
        EventBus.getDefault().unregister(this);
    }


}
