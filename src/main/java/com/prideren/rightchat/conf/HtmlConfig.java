/*
 * Collects the server page and payment-callback URLs, each built once at class load by putting
 * CommonAppConfig.HOST in front of a fixed path, so a null host makes every URL begin with the
 * text null. Constants ending in = or ? expect the caller to append a value or a query, and
 * getUidToken supplies the uid and token query.
 */
package com.prideren.rightchat.conf;

public class HtmlConfig {
    /**
     * 防骗
     */
    public static final String FANGPIAN = CommonAppConfig.HOST + "/appapi/page/detail?id=12";
    /**
     * Ends with touid=, so the target user's id is appended directly after it.
     */
    public static final String SHARE_HOME_PAGE = CommonAppConfig.HOST + "/index.php?g=appapi&m=home&a=index&touid="; // 个人主页
    public static final String CASH_RECORD = CommonAppConfig.HOST + "/appapi/cash/index?";          // 提现记录
    public static final String PROFIT_RECORD = CommonAppConfig.HOST + "/appapi/record/vote_income?";//收益记录
    public static final String EXCHANGE_RECORD = CommonAppConfig.HOST + "/appapi/record/exchange?";//兑换记录
    /**
     * Payment notify endpoints for coins, VIP and ornaments; ALI_PAY_VIP_URL_V1 is the same
     * Vipback path ending in notify instead of notify_ali.
     */
    public static final String ALI_PAY_COIN_URL = CommonAppConfig.HOST + "/appapi/Pay/notify_ali";          // 支付宝支付
    public static final String ALI_PAY_VIP_URL = CommonAppConfig.HOST + "/appapi/Vipback/notify_ali"; //购买会员支付宝支付
    public static final String ALI_PAY_ORNAMENT_URL = CommonAppConfig.HOST + "/appapi/Ornament/notify_ali";          // 购买装饰支付宝支付
    public static final String AGENT_ONE = CommonAppConfig.HOST + "/appapi/agent/agent";
    public static final String ALI_PAY_VIP_URL_V1= CommonAppConfig.HOST + "/appapi/Vipback/notify"; //购买会员支付

    /**
     * 分享视频
     */
    public static final String SHARE_VIDEO = CommonAppConfig.HOST + "/appapi/Video/share?id=";

    /*钱包支出明细*/
    public static final String WALLET_EXPAND = CommonAppConfig.HOST + "/appapi/record/expend";
    /*钱包收益明细*/
    public static final String WALLET_INCOME = CommonAppConfig.HOST + "/appapi/record/income";

    /**
     * These page/detail URLs differ only in their id query value.
     */
    public final static String CHARGE_PRIVCAY = CommonAppConfig.HOST+ "/appapi/page/detail?id=3";  // 充值协议
    public final static String ABOUT_US = CommonAppConfig.HOST+ "/appapi/page/detail?id=4"; // 关于我们
    public final static String PRIVACY = CommonAppConfig.HOST+ "/appapi/page/detail?id=1";  // 隐私协议
    public final static String SERVICE = CommonAppConfig.HOST+ "/appapi/page/detail?id=2";  // 服务协议
    public static final String MAKE_MONEY = CommonAppConfig.HOST + "/appapi/Agent/share?code=";  // 赚钱页面
    public static final String PORTAL_MANGHE = CommonAppConfig.HOST + "/portal/app/manghe";
    public static final String CANCEL_ACCOUNT = CommonAppConfig.HOST + "/appapi/page/detail?id=5"; // 注销账号
    public static final String INVITE_REWARD = CommonAppConfig.HOST + "/appapi/agent/index";
    public static final String HONG_NIANG_AUTH = CommonAppConfig.HOST + "/appapi/auth/index"; // 红娘认证
    public static final String KEFU = CommonAppConfig.HOST+"/appapi/service/index"; //客服

    public final static String profit= CommonAppConfig.HOST+"/appapi/agent/profit";  // 收益明细
    public final static String TASK= CommonAppConfig.HOST+"/appapi/auth/task";
    public final static String TOP_WEEK= CommonAppConfig.HOST+"/appapi/auth/top_week";
    public final static String SEVEN_ROOM= CommonAppConfig.HOST+"/appapi/auth/sevenroom";  // 最近七天开播房间
    public final static String REWARD_DESC= CommonAppConfig.HOST+"/appapi/auth/reward_desc";  // 补贴奖励说明
    public final static String AUTH_LEVEL= CommonAppConfig.HOST+"/appapi/auth/level";  // 等级说明
    public final static String VIPSERVICE= CommonAppConfig.HOST+"/appapi/page/detail?id=14";  // 会员协议
    public final static String AGENTCASH= CommonAppConfig.HOST+"/appapi/agent/cash";  // 提现明细




    /**
     * Same URLs as SERVICE and PRIVACY above, kept under separate names.
     */
    public final static String WEB_User_Agreement = CommonAppConfig.HOST + "/appapi/page/detail?id=2";  // 服务协议页面
    public final static String WEB_Privacy_Policy = CommonAppConfig.HOST + "/appapi/page/detail?id=1";  // 隐私协议页面

    /**
     * Builds a query string that starts with ?, so it suits URLs that have no query yet:
     * getUidToken("7", "abc") gives ?uid=7&token=abc. Values are inserted as given, without URL
     * encoding, and a null becomes the text null.
     */
    public static String getUidToken(String uid, String token) {
        return "?uid=" + uid + "&token=" + token;
    }
}
