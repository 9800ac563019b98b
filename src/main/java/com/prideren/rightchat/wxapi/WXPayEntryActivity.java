package com.prideren.rightchat.wxapi;

/**
 * WeChat opens this screen with its answer to a payment (a PayResp, for pay.wx.WxPayBuilder);
 * handled as WXEntryActivity handles its answers.
 */
public class WXPayEntryActivity extends WXEntryActivity {
}
