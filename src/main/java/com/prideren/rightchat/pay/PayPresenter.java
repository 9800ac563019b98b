package com.prideren.rightchat.pay;

import android.app.Activity;

import com.prideren.rightchat.entity.AssetInfoEntity;
import com.prideren.rightchat.entity.BalanceBean;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.CoinBean;
import com.prideren.rightchat.entity.OrderEntity;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.pay.wx.WxPayBuilder;
import com.prideren.rightchat.utils.ToastUtil;

/**
 * Real-money payment for coins (requestType 0), VIP (1) and dress-ups. WeChat orders go through
 * WxPayBuilder; this build has no Alipay client SDK, so Alipay reports a failure.
 */
public class PayPresenter {
    private Activity mActivity;
    private String mServiceNameAli;
    private String mAliCallbackUrl;
    private PayCallback mPayCallback;
    private BalanceBean mBalanceBean;

    public PayPresenter(Activity activity) {
        mActivity = activity;
    }

    /**
     * The PhalApi service that makes Alipay orders, e.g. "Charge.getAliOrder".
     */
    public void setServiceNameAli(String serviceNameAli) {
        mServiceNameAli = serviceNameAli;
    }

    /**
     * The server notify URL for Alipay (HtmlConfig.ALI_PAY_*).
     */
    public void setAliCallbackUrl(String aliCallbackUrl) {
        mAliCallbackUrl = aliCallbackUrl;
    }

    public void setPayCallback(PayCallback payCallback) {
        mPayCallback = payCallback;
    }

    /**
     * The charge rules with their pay channels (paylist).
     */
    public void bind(BalanceBean balanceBean) {
        mBalanceBean = balanceBean;
    }

    public void pay(String payType, CoinBean rule, int requestType) {
        if (rule == null) {
            ToastUtil.show("请选择充值金额");
            return;
        }
        pay(payType, rule.getMoney(), rule.getCoin() + "钻石", "", rule.getId(), requestType);
    }

    /**
     * payType "wx" or "ali"; id is the charge rule or VIP plan.
     */
    public void pay(String payType, String money, String goodsName, String orderParams, String id, int requestType) {
        if (mActivity == null) {
            return;
        }
        if ("wx".equals(payType)) {
            new WxPayBuilder(mActivity).setPayCallback(mPayCallback).pay(requestType, id);
        } else {
            payOrderAli(money, goodsName, orderParams, null);
        }
    }

    public void payOrderWx(OrderEntity orderEntity) {
        if (mActivity == null) {
            return;
        }
        new WxPayBuilder(mActivity).setPayCallback(mPayCallback).payOrder(orderEntity);
    }

    /**
     * Would hand orderInfoAlipay to the Alipay SDK, which this build lacks: the order stays
     * unpaid.
     */
    public void payOrderAli(String money, String coinText, String extInf, OrderEntity orderEntity) {
        ToastUtil.show("支付宝支付未接入");
        if (mPayCallback != null) {
            mPayCallback.onFailed();
        }
    }

    /**
     * After a reported success, reads the balance back from the server and shows it.
     */
    public void checkPayResult() {
        HttpUtils.getAssetInfo(new HttpEntityCallBack<BaseEntity<AssetInfoEntity>>() {
            @Override
            public void onSuccess(BaseEntity<AssetInfoEntity> entity, String msg) {
                ToastUtil.show("充值成功，当前余额" + entity.getData().getCoin() + "钻石");
            }
        });
    }

    public void release() {
        mActivity = null;
        mPayCallback = null;
    }
}
