/*
 * Collects the server endpoint paths that an HTTP layer sends requests to, plus one JSON
 * media-type string, all as constants. The paths are grouped by the module segment after
 * "/appapi/v2/", such as user, common, live, call, pay, invite, auth, im, gift, task, score,
 * dynamic, photo, matcher, ornament, relation, message, say_hello and game. Nothing here performs
 * a request or holds mutable state; callers read a constant and pair it with their own base
 * address and client. Each value is a complete path literal rather than one built from the shared
 * prefix, so any constant can be used on its own.
 */
package com.prideren.rightchat.http;

/**
 * Every field of a Java interface is implicitly public, static and final, and these are String
 * compile-time constants, so the compiler copies their values into each class that reads them;
 * editing a path here only reaches callers that are recompiled.
 */
public interface Api {
    /**
     * A standard media type for a JSON body, usable as a Content-Type or Accept value; it is not a
     * path and does not share the prefix of the entries below.
     */
    String JSON = "application/json";
    /**
     * This is the common prefix of every path in this interface, but no other constant is derived
     * from it: changing this value leaves all the others unchanged, so a prefix change must also
     * be made in each literal.
     */
    String host = "/appapi";
    /**
     * Paths start with "/" and carry no scheme or host, so they must be appended to a base
     * address; a base that already ends in "/" would produce "//appapi/..." when joined by plain
     * concatenation.
     */
    String userLogin = "/appapi/v2/user/userLogin";
    String version = "/appapi/v2/common/version";
    /**
     * The final segment alone does not identify an endpoint: this "common/getCode" and
     * agentGetCode's "invite/getCode" are different paths, so choose a constant by its module
     * segment too.
     */
    String getCode = "/appapi/v2/common/getCode";
    String userRegister = "/appapi/v2/user/userRegister";
    String getQiniuToken = "/appapi/v2/common/getQiniuToken";
    String updateInfo = "/appapi/v2/user/updateInfo";
    String setRecommend = "/appapi/v2/user/setRecommend";
    /**
     * "getList" recurs under live (here), invite (agentGetList), dynamic (getDynamicList) and
     * photo (getPhotoList), and each of these is a separate endpoint.
     */
    String getList = "/appapi/v2/live/getList";//直播间列表
    String createRoom = "/appapi/v2/live/createRoom";//创建房间
    /**
     * There are three user-info paths, this one, getUserInfoSimplify and getUserInfoWhole, and
     * each is distinct on the server side.
     */
    String getUserInfo = "/appapi/v2/user/getUserInfo";//获取主播信息
    String config = "/appapi/v2/common/getConfig";//获取配置
    String agentGetCode = "/appapi/v2/invite/getCode";//成为经纪人
    String agentGetList = "/appapi/v2/invite/getList";//获取经纪人列表
    String checkLive = "/appapi/v2/live/checkLive";//检测主播房间是否在线
    String setAttent = "/appapi/v2/user/setAttent";//关注操作
    String getUserSetting = "/appapi/v2/user/getUserSetting";//获取用户设置信息
    String getTopList = "/appapi/v2/matcher/getTopList";//获取排行榜推荐
    /**
     * This differs from getSitUserList further down, which carries the same seat-list comment; the
     * paths end in "getSitList" and "getSitUserList" respectively.
     */
    String getSitList=  "/appapi/v2/live/getSitList";//获取坐席列表
    String getInviteUserList="/appapi/v2/live/getInviteUserList";//获取邀请用户列表
    String getApplyUserList="/appapi/v2/live/getApplyUserList";//获取申请用户列表
    /**
     * This holds exactly the same string as setInviteCode, so both constants reach one endpoint;
     * if one is edited, the other must change too for them to stay in step.
     */
    String setCode = "/appapi/v2/invite/setInviteCode";//设置邀请码
    String getUserInfoSimplify = "/appapi/v2/user/getUserInfoSimplify";//获取用户信息
    String setUserSetting = "/appapi/v2/user/setUserSetting";//设置个人设置信息
    String checkNickname = "/appapi/v2/user/checkNickname";//检测昵称是否存在
    String getAssetInfo = "/appapi/v2/user/getAssetInfo";//获取财产相关信息
    String initiate = "/appapi/v2/call/initiate";//发起通话
    /**
     * This is call billing; livetimeCharge uses the same last segment under "live" instead of
     * "call", so the two are not interchangeable.
     */
    String timeCharge = "/appapi/v2/call/timeCharge";//通话扣费
    String mobileLogin = "/appapi/v2/user/mobileLogin";//手机号登录
    String accept = "/appapi/v2/call/accept";//接受通话
    String rejectInviteMic = "/appapi/v2/live/rejectInviteMic";//拒绝上麦
    String agreeInviteMic = "/appapi/v2/live/agreeInviteMic";//接受上麦邀请
    String applyMic = "/appapi/v2/live/applyMic";//申请上麦
    String cancelApplyMic = "/appapi/v2/live/cancelApplyMic";//取消申请上麦
    String agreeApplyMic = "/appapi/v2/live/agreeApplyMic";//同意申请上麦
    String inviteMic = "/appapi/v2/live/inviteMic";//邀请用户上麦
    String joinMic = "/appapi/v2/live/joinMic";//上麦
    String getRongcloudToken = "/appapi/v2/live/getRongcloudToken";//获取融云token
    String endLinkmic = "/appapi/v2/live/endLinkmic";//主动下麦
    String setMuteStatus = "/appapi/v2/live/setMuteStatus";//设置静音状态
    String sendLiveMsg = "/appapi/v2/message/sendLiveMsg";//发送公屏消息
    String rongCallId="/appapi/v2/call/rongCallId";//通知存储房间号
    String getConversaInfo="/appapi/v2/call/getConversaInfo";//获取通话信息
    String getCashAccount="/appapi/v2/pay/getCashAccount";//获取提现账号信息
    String endConversa="/appapi/v2/call/endConversa";//结束通话
    String getChargeOrder="/appapi/v2/pay/getChargeOrder";//充值创建订单
    String getChargeRule="/appapi/v2/pay/getChargeRule";//充值规则
    String getCashRecord="/appapi/v2/pay/getCashRecord";//获取提现记录
    String getCoinRecord="/appapi/v2/pay/getCoinRecord";//获取余额记录
    String getVotesRecord="/appapi/v2/pay/getVotesRecord";//获取星光值记录
    String setAuth="/appapi/v2/auth/setAuth";//主播申请认证
    String setAuthIdCard="/appapi/v2/auth/setAuthIdCard";//身份证认证
    String getAuthInfo="/appapi/v2/auth/getAuthInfo";//主播认证详情
    String forgetPassword="/appapi/v2/user/forgetPassword";//忘记密码
    String actionLog="/appapi/v2/user/actionLog";//开播/停播 日志
    String actionLogRecord="/appapi/v2/user/actionLogRecord";//行为日志记录
    String getExchangeRule="/appapi/v2/pay/getExchangeRule";//星光值兑换规则
    String doExchange="/appapi/v2/pay/doExchange";//兑换星光值
    String checkSayHello="/appapi/v2/im/checkSayHello";//验证是否可以打招呼
    String getLauncherPage="/appapi/v2/common/getLauncherPage";//获取闪屏页
    String getTeamStatus="/appapi/v2/user/getTeamStatus";//获取主播团队状态
    String teamApply="/appapi/v2/user/teamApply";//主播申请加入团队
    String getInviteList="/appapi/v2/invite/getInviteList";//获取邀请收益列表
    String getCashRule="/appapi/v2/pay/getCashRule";//提现规则
    String cashConfig="/appapi/v2/pay/cashConfig";//提现配置
    String setCashAccount="/appapi/v2/pay/setCashAccount";//设置提现账号
    String setCash="/appapi/v2/pay/setCash";//申请提现
    String cancel="/appapi/v2/call/cancel";//发起方取消通话
    String reject="/appapi/v2/call/reject";//接收方拒绝通话
    String setDeviceInfo="/appapi/v2/common/setDeviceInfo";//上传设备号
    String getTaskList="/appapi/v2/task/getTaskList";//获取任务列表
    String getTaskScore="/appapi/v2/task/getTaskScore";//领取任务奖励
    String openTaskBox="/appapi/v2/task/openTaskBox";//领取任务箱
    String getAlertSetting="/appapi/v2/common/getAlertSetting";//获取官方弹窗
    String getGuidePage="/appapi/v2/common/getGuidePage";//获取指引页
    String getProvince="/appapi/v2/common/getProvince";//获取省份
    String getFriendGift="/appapi/v2/gift/getFriendGift";//获取亲密度-礼物排行数据
    String sendFriendGift="/appapi/v2/gift/sendFriendGift";//赠送礼物获取亲密度
    String getGoodsList="/appapi/v2/score/getGoodsList";//获取商品列表
    String getAddress="/appapi/v2/score/getAddress";//获取默认地址
    String addAddress="/appapi/v2/score/addAddress";//设置默认地址
    String excGoods="/appapi/v2/score/excGoods";//兑换商品
    String setHnAuth="/appapi/v2/auth/setHnAuth";//海南认证
    String getHnAuth="/appapi/v2/auth/getHnAuth";//获取海南认证信息
    String getDynamicList="/appapi/v2/dynamic/getList";//获取动态列表
    String getDynamicAttentList="/appapi/v2/dynamic/getAttentList";//关注动态列表
    /**
     * This is the dynamic-module counterpart of getMineList just below, which is
     * "photo/getMineList"; both end in the same segment.
     */
    String getDyNamicgetMineList="/appapi/v2/dynamic/getMineList";//个人动态列表
    String getMineList="/appapi/v2/photo/getMineList";//个人相册列表
    String addDynamic="/appapi/v2/dynamic/addDynamic";//发布动态
    String blackList="/appapi/v2/user/blackList";//黑名单列表
    String setBlack="/appapi/v2/user/setBlack";//设置黑名单
    String privateAlert="/appapi/v2/common/getPrivateAlert";//私信通知
    String checkImStatus="/appapi/v2/im/checkImStatus";//验证私信可发送
    String matchVideo="/appapi/v2/matcher/matchVideo";//随机视频匹配
    String matchVideoOnline="/appapi/v2/matcher/matchVideoOnline";//在线视频匹配
    /**
     * The pk family here (pkApply, pkApplyAccept, pkApplyReject) is separate from the pklink
     * family further down (pklinkApply, acceptPklinkApply, rejectPklinkApply, pklinkStart,
     * pklinkEnd).
     */
    String pkApplyReject="/appapi/v2/live/pkApplyReject";//pk拒绝操作
    String pkApplyAccept="/appapi/v2/live/pkApplyAccept";//pk接受操作
    String pkApply="/appapi/v2/live/pkApply";//申请pk
    String getPhotoList = "/appapi/v2/photo/getList";//用户相册
    /**
     * getFollowList and getAttentList, both in the user module, are separate paths even though
     * both are described as follow lists.
     */
    String getFollowList="/appapi/v2/user/getFollowList";//获取关注列表
    String getSendGiftList="/appapi/v2/gift/getSendGiftList";//我送出的礼物
    String getReceiveGiftList="/appapi/v2/gift/getReceiveGiftList";//我收到的礼物
    String getSitUserList="/appapi/v2/live/getSitUserList";//获取坐席列表
    String getVipOrder="/appapi/v2/pay/getVipOrder";//开通vip
    /**
     * sendGift, sendOvoGift, sendFriendGift and sendLiveGift all live under "gift" but are four
     * distinct endpoints, so they cannot be swapped for one another.
     */
    String sendGift="/appapi/v2/gift/sendGift";//赠送礼物
    String sendOvoGift="/appapi/v2/gift/sendOvoGift";//一对一赠送礼物
    String getVipRule="/appapi/v2/pay/getVipRule";//获取VIP 配置
    String getRankingList="/appapi/v2/live/getRankingList";//开播排行榜
    String getVideoList="/appapi/v2/dynamic/getVideoList"; //视频动态列表
    /**
     * This has the same last segment as timeCharge under "call"; the module segment "live" is the
     * only difference.
     */
    String livetimeCharge="/appapi/v2/live/timeCharge"; //直播扣费
    String getVisitorList="/appapi/v2/user/getVisitorList";//访客列表
    String getToVisitList="/appapi/v2/user/getToVisitList";//我访问的列表
    String getBanner = "/appapi/v2/common/getBanner";
    String buyImText = "/appapi/v2/im/buyImText"; // 查看个人寄存消息
    String enterRoom = "/appapi/v2/live/enterRoom";//进入房间
    String getImListSet="/appapi/v2/common/getImListSet";//获取进入动效列表
    String checkImImage="/appapi/v2/im/checkImImage";//图片验证
    String checkImVoice="/appapi/v2/im/checkImVoice";//语音验证
    String buyOrnament = "/appapi/v2/ornament/buyOrnament";//购买装扮
    String userOrnament ="/appapi/v2/ornament/userOrnament"; //个人装扮列表
    String getRecommendList = "/appapi/v2/ornament/getRecommendList";//推荐装扮列表
    String reportChannel="/appapi/v2/common/reportChannel"; //上报渠道
    String getUserInfoWhole = "/appapi/v2/user/getUserInfoWhole";//获取用户信息完整版
    String getTextValueList = "/appapi/v2/user/getTextValueList";//获取文本选项列表
    String verifyBindMobile ="/appapi/v2/user/verifyBindMobile";//验证绑定手机号
    String setUserRemark ="/appapi/v2/user/setUserRemark";//设置备注
    String setInviteCode = "/appapi/v2/invite/setInviteCode";//邀请码
    String v1LoginByThird = "/appapi/v2/user/v1LoginByThird";//第三方登录
    String aliVerifyLogin = "/appapi/v2/user/aliVerifyLogin";//验证是否上传手机号码，阿里一键登录
    String setUserOrnament = "/appapi/v2/ornament/setUserOrnament";//设置默认装扮
    String userDefaultOrnament ="/appapi/v2/ornament/userDefaultOrnament"; //用户默认佩戴装扮
    String rejectApplyMic = "/appapi/v2/live/rejectApplyMic";//拒绝同意上麦
    String getOrnamentShopList ="/appapi/v2/ornament/getOrnamentShopList"; //装扮商城
    String getPklinkRoomList="/appapi/v2/live/getPklinkRoomList";//开始pk连线
    String sendOrnament ="/appapi/v2/ornament/sendOrnament"; //赠送装扮
    String setPklinkMute ="/appapi/v2/live/setPklinkMute"; //pk单方禁言
    String pklinkApply ="/appapi/v2/live/pklinkApply"; //pk连线
    String sendPrivateMsg = "/appapi/v2/live/sendPrivateMsg";//私信
    String acceptPklinkApply = "/appapi/v2/live/acceptPklinkApply";//接受pk连线
    String rejectPklinkApply = "/appapi/v2/live/rejectPklinkApply";//拒绝pk连线
    String pklinkStart = "/appapi/v2/live/pklinkStart";//开始pk
    String pklinkEnd = "/appapi/v2/live/pklinkEnd";//结束pk
    String getMultiInfo ="/appapi/v2/user/getMultiInfo";//获取聊天多人信息
    String getUserList = "/appapi/v2/live/getUserList";//房间成员
    /**
     * sayHelloSend, getSayHelloText and setSayHelloText sit under "say_hello", with an underscore,
     * while getSayHelloList on a later line is under "common" and checkSayHello is under "im".
     */
    String sayHelloSend = "/appapi/v2/say_hello/sayHelloSend";//我来打招呼
    String getSayHelloText = "/appapi/v2/say_hello/getSayHelloText";//获取打招呼列表
    String setSayHelloText = "/appapi/v2/say_hello/setSayHelloText";//设置打招呼列表
    /**
     * This differs from getSayHelloText two lines above only by module and last segment, although
     * both carry the same list comment.
     */
    String getSayHelloList = "/appapi/v2/common/getSayHelloList";//获取打招呼列表
    String getHomeList = "/appapi/v2/dynamic/getHomeList";//动态-首页列表
    String checkCreate = "/appapi/v2/live/checkCreate"; //开播查询类型
    String stopRoom = "/appapi/v2/live/stopRoom";//关播
    String nearList = "/appapi/v2/matcher/nearList";
    String latestList = "/appapi/v2/matcher/latestList";//最近活跃
    String activeList = "/appapi/v2/matcher/activeList";//实时活跃
    String homeList = "/appapi/v2/matcher/homeList";//首页列表
    String search = "/appapi/v2/matcher/search";//搜索
    String setInvisible = "/appapi/v2/user/setInvisible";//开始隐身
    String setOnlineStatus = "/appapi/v2/user/setOnlineStatus";//设置在线状态
    String rejectLover = "/appapi/v2/relation/rejectLover";//拒绝情侣关系
    String acceptLover = "/appapi/v2/relation/acceptLover";//接受情侣关系
    String messageReceiveAfter = "/appapi/v2/message/messageReceiveAfter";//拉取列表
    String delCashAccount = "/appapi/v2/pay/delCashAccount";//删除提现账号
    String idCardOrc = "/appapi/v2/common/idCardOrc";//身份证ocr
    String getAttentList = "/appapi/v2/user/getAttentList";//关注列表
    String bindSocketClient ="/appapi/v2/message/bindSocketClient";//绑定socket客户端
    String applyLover ="/appapi/v2/relation/applyLover";//申请情侣
    String applyStatus = "/appapi/v2/relation/applyStatus";//申请状态查询
    /**
     * This lover-related gift path sits under the "relation" module, unlike the other gift paths,
     * which use "gift".
     */
    String getLoverGift = "/appapi/v2/relation/getLoverGift";
    String getLiveInfo = "/appapi/v2/live/getLiveInfo";//获取直播间信息
    String getShareInfo = "/appapi/v2/common/getShareInfo";//获取分享信息
    String getLuckyGameInfo="/appapi/v2/game/getLuckyGameInfo";// 获取抽奖面板
    String joinLuckyGame="/appapi/v2/game/joinLuckyGame";//加入游戏
    /**
     * getGiftList and sendLiveGift belong to the same "gift" module as the earlier gift constants;
     * sendLiveGift is a different path from sendGift.
     */
    String getGiftList="/appapi/v2/gift/getGiftList"; //获取所有礼物
    String sendLiveGift="/appapi/v2/gift/sendLiveGift"; //赠送礼物
}
