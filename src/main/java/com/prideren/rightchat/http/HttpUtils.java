/*
 * Wraps each server endpoint the app calls as a static method. Each one copies its arguments into
 * a fastjson JSONObject under the keys the server expects, then hands that object, a path under
 * /appapi/v2 and a typed callback to postBody. postBody is the single exit: it prefixes the shared
 * host, turns the object into a JSON request body and starts an OkGo POST through the HttpClient
 * singleton, so results arrive later on the callback and never as return values. NO_CALL is the
 * shared do-nothing callback, used for fire-and-forget calls and in place of a null callback. A
 * few methods do extra work around the request: getMyUserInfo stores the fetched profile before
 * passing it on, setAttent posts the follow result on EventBus and shows a toast, and
 * v1LoginByThird adds an MD5 signature.
 */
package com.prideren.rightchat.http;

import android.app.Dialog;
import android.content.Context;
import android.os.Build;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.AppUtils;
import com.lzy.okgo.callback.Callback;
import com.prideren.rightchat.conf.CommonAppConfig;
import com.prideren.rightchat.entity.AssetInfoEntity;
import com.prideren.rightchat.entity.AttentEntity;
import com.prideren.rightchat.entity.BalanceBean;
import com.prideren.rightchat.entity.BannerListEntity;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.BlackEntity;
import com.prideren.rightchat.entity.CardEntity;
import com.prideren.rightchat.entity.CardOcrEntity;
import com.prideren.rightchat.entity.CashAccountEntity;
import com.prideren.rightchat.entity.CashEntity;
import com.prideren.rightchat.entity.CashListEntity;
import com.prideren.rightchat.entity.ChatCheakEntity;
import com.prideren.rightchat.entity.ChatPriceEntity;
import com.prideren.rightchat.entity.ConfigEntity;
import com.prideren.rightchat.entity.DialogEntity;
import com.prideren.rightchat.entity.DressingAllEntity;
import com.prideren.rightchat.entity.DressingCenterEntity;
import com.prideren.rightchat.entity.DynamicEntity;
import com.prideren.rightchat.entity.EmptyEntity;
import com.prideren.rightchat.entity.ExchangeEntity;
import com.prideren.rightchat.entity.GoodAddressEntity;
import com.prideren.rightchat.entity.GuidePageEntity;
import com.prideren.rightchat.entity.HellowEntity;
import com.prideren.rightchat.entity.HomeEntity;
import com.prideren.rightchat.entity.ImSetEntity;
import com.prideren.rightchat.entity.InviteInfoEntity;
import com.prideren.rightchat.entity.InviteInfoListEntity;
import com.prideren.rightchat.entity.ListEntity;
import com.prideren.rightchat.entity.LiveEntity;
import com.prideren.rightchat.entity.LuncherEntity;
import com.prideren.rightchat.entity.MultiInfoEntity;
import com.prideren.rightchat.entity.OrderEntity;
import com.prideren.rightchat.entity.PhotoBean;
import com.prideren.rightchat.entity.PrivateAlert;
import com.prideren.rightchat.entity.ProvinceEntity;
import com.prideren.rightchat.entity.QiEntity;
import com.prideren.rightchat.entity.RankTopEntity;
import com.prideren.rightchat.entity.RecordEntity;
import com.prideren.rightchat.entity.RongConversaInfoEntity;
import com.prideren.rightchat.entity.RongInitiateEntity;
import com.prideren.rightchat.entity.RongToken;
import com.prideren.rightchat.entity.SayListEntity;
import com.prideren.rightchat.entity.ShareEntity;
import com.prideren.rightchat.entity.TeamStatusEntity;
import com.prideren.rightchat.entity.TimeChargeEntity;
import com.prideren.rightchat.entity.UserDetailEntity;
import com.prideren.rightchat.entity.UserEntity;
import com.prideren.rightchat.entity.UserIdEntity;
import com.prideren.rightchat.entity.VersionEntity;
import com.prideren.rightchat.entity.VipRuleEntity;
import com.prideren.rightchat.entity.VisitorEntity;
import com.prideren.rightchat.interfaces.CommonCallback;
import com.prideren.rightchat.utils.DialogUitl;
import com.prideren.rightchat.utils.LogUtils;
import com.prideren.rightchat.utils.MD5Util;
import com.prideren.rightchat.utils.StringUtil;
import com.prideren.rightchat.utils.ToastUtil;
import com.prideren.rightchat.utils.VersionUtil;

import okhttp3.MediaType;
import okhttp3.RequestBody;

import org.greenrobot.eventbus.EventBus;

/***
 * 网络请求用这个
 */
public class HttpUtils {
    /**
     * url统一前缀
     */
    private static String host = CommonAppConfig.HOST;

    /**
     * Shared callback that discards the result: onSuccess does nothing and isShowToust returns
     * false. setDeviceInfo, setOnlineStatus and messageReceiveAfter always post with it, and
     * postBody puts it in place of any null callback, so none of those requests report success or
     * failure to a caller.
     */
    public static HttpEntityCallBack<BaseEntity<EmptyEntity>> NO_CALL = new HttpEntityCallBack<BaseEntity<EmptyEntity>>() {
        // The parsed BaseEntity and the raw text are both dropped here, so a caller of the
        // fire-and-forget methods gets no sign that the server accepted the request.
        @Override
        public void onSuccess(BaseEntity<EmptyEntity> entity, String raw) {
        }

        @Override
        public boolean isShowToust() {
            return false;
        }
    };

    /**
     * @methodName：getSayHelloText
     * @description 获取打招呼文本
     * @return
     */
    public static void getSayHelloText(HttpEntityCallBack<BaseEntity<HellowEntity>> callBack) {
        // No arguments are needed, so the posted body is the empty object {}; the response type
        // HellowEntity comes only from the callback's type parameter, because postBody itself is
        // untyped.
        JSONObject param = new JSONObject();
        // Every say_hello path shares the /appapi/v2/say_hello prefix, and postBody puts the host
        // in front of it, so the final URL is host + this path.
        postBody("/appapi/v2/say_hello/getSayHelloText", param, callBack);
    }

    /**
     * @methodName：setSayHelloText
     * @description 设置打招呼文本
     * @return
     */
    public static void setSayHelloText(String content, HttpEntityCallBack<BaseEntity<EmptyEntity>> callBack) {
        JSONObject param = new JSONObject();
        // The text is stored under "content". fastjson leaves out null values when it serialises
        // by default, so a null content sends {} instead of a null field.
        param.put("content", content);
        postBody("/appapi/v2/say_hello/setSayHelloText", param, callBack);
    }

    /**
     * @methodName：sayHelloSend
     * @description 立即打招呼
     * @return
     */
    public static void sayHelloSend(String toUserId, HttpEntityCallBack<BaseEntity<EmptyEntity>> callBack) {
        JSONObject param = new JSONObject();
        // The recipient id travels as "toUserId", the same key every user-targeted request in this
        // class uses.
        param.put("toUserId", toUserId);
        postBody("/appapi/v2/say_hello/sayHelloSend", param, callBack);
    }

    /**
     * @methodName：getImListSet
     * @description 获取im设置
     * @return
     */
    public static void getImListSet(HttpEntityCallBack<BaseEntity<ImSetEntity>> callBack) {
        // Like getSayHelloText this sends {} and relies on the callback's generic type, here
        // ImSetEntity, to parse the data.
        JSONObject param = new JSONObject();
        postBody("/appapi/v2/common/getImListSet", param, callBack);
    }

    /**
     * @methodName：getTextValueList
     * @description 文本价格列表
     * @return
     */
    public static void getTextValueList(HttpEntityCallBack<BaseEntity<ChatPriceEntity>> callBack) {
        // Lives in the user module rather than common; the reply is parsed as ChatPriceEntity.
        JSONObject param = new JSONObject();
        postBody("/appapi/v2/user/getTextValueList", param, callBack);
    }

    /**
     * @methodName：getAlertSetting
     * @description 弹窗设置
     * @return
     */
    public static void getAlertSetting(HttpEntityCallBack<BaseEntity<DialogEntity>> callBack) {
        // Same empty-body shape as getImListSet, under the common module; the data is parsed as
        // DialogEntity.
        JSONObject param = new JSONObject();
        postBody("/appapi/v2/common/getAlertSetting", param, callBack);
    }

    /**
     * @methodName：getLoverGift
     * @description 获取情侣礼品
     * @return
     */
    public static void getLoverGift(HttpEntityCallBack<BaseEntity<DressingCenterEntity>> callBack) {
        // Parsed as DressingCenterEntity, the same entity type the ornament, gift and goods list
        // calls use for their items.
        JSONObject param = new JSONObject();
        postBody("/appapi/v2/relation/getLoverGift", param, callBack);
    }

    /**
     * @methodName：applyLover
     * @description 发送申请
     * @return
     */
    public static void applyLover(String toUserId, HttpEntityCallBack<BaseEntity<EmptyEntity>> callBack) {
        JSONObject param = new JSONObject();
        // Starts a relation request aimed at toUserId. applyStatus, acceptLover and rejectLover
        // then address that request by recordId rather than by user id.
        param.put("toUserId", toUserId);
        postBody("/appapi/v2/relation/applyLover", param, callBack);
    }

    /**
     * @methodName：applyStatus
     * @description 申请状态
     * @return
     */
    public static void applyStatus(String recordId, HttpEntityCallBack<BaseEntity<EmptyEntity>> callBack) {
        JSONObject param = new JSONObject();
        // recordId picks one application. The typed data is EmptyEntity, so any status detail has
        // to be read from the raw string passed to onSuccess.
        param.put("recordId", recordId);
        postBody("/appapi/v2/relation/applyStatus", param, callBack);
    }

    /**
     * @methodName：acceptLover
     * @description 同意申请
     * @return
     */
    public static void acceptLover(String recordId, HttpEntityCallBack<BaseEntity<EmptyEntity>> callBack) {
        JSONObject param = new JSONObject();
        // Accepts by recordId; agreeLove further down posts to this same path but keyed by
        // toUserId.
        param.put("recordId", recordId);
        postBody("/appapi/v2/relation/acceptLover", param, callBack);
    }

    /**
     * @methodName：rejectLover
     * @description 拒绝成为情侣
     * @return
     */
    public static void rejectLover(String recordId, HttpEntityCallBack<BaseEntity<EmptyEntity>> callBack) {
        JSONObject param = new JSONObject();
        // Rejects by recordId; refuseLove further down posts to this same path with toUserId
        // instead.
        param.put("recordId", recordId);
        postBody("/appapi/v2/relation/rejectLover", param, callBack);
    }

    /**
     * @methodName：setUserSetting
     * @description 用户设置
     * @param showCity 是否显示城市
     * @return
     */
    public static void setUserSetting(int showCity, HttpEntityCallBack<BaseEntity<EmptyEntity>> callBack) {
        // Wraps the single flag as {"showCity": n}. For example, showCity 1 gives {"showCity":1}.
        // It then hands off to the JSONObject overload, so both variants reach the same path.
        JSONObject param = new JSONObject();
        param.put("showCity", showCity);
        setUserSetting(param, callBack);
    }

    /**
     * @methodName：setUserSetting
     * @description 用户设置
     * @return
     */
    public static void setUserSetting(JSONObject jsonObject, HttpEntityCallBack<BaseEntity<EmptyEntity>> callBack) {
        // The caller's object becomes the whole body. postBody serialises it at once, so changes
        // made to it after this call returns do not alter the request.
        postBody("/appapi/v2/user/setUserSetting", jsonObject, callBack);
    }

    /**
     * @methodName：setDeviceInfo
     * @description 用户设备信息
     * @return
     */
    public static void setDeviceInfo(String deviceId,String deviceToken) {
        // Takes no callback and always posts with NO_CALL, so a failed upload is never reported
        // back to whoever called it.
        JSONObject param = new JSONObject();
        // deviceId and deviceToken go in as given; either one is left out of the JSON if it is
        // null.
        param.put("deviceId",deviceId);param.put("deviceToken",deviceToken);
        // Whatever CommonAppConfig.getSystemParams returns is nested under deviceInfo as it is, so
        // its structure is decided there, not here.
        param.put("deviceInfo", CommonAppConfig.getSystemParams());
        param.put("os", "android");
        // Build.VERSION.RELEASE is the user-visible Android release string, for example "13", not
        // the numeric SDK level.
        param.put("osVersion", Build.VERSION.RELEASE);
        param.put("appVersion", AppUtils.getAppVersionName());
        // appVersion carries the version name shown to users and appVercode the integer version
        // code; AppUtils reads both from the installed package.
        param.put("appVercode", AppUtils.getAppVersionCode());
        postBody("/appapi/v2/common/setDeviceInfo", param, NO_CALL);
    }

    /**
     * @methodName：cancel
     * @description 取消为指定tag的请求
     * @param tag
     * @return
     */
    public static void cancel(String tag) {
        // Cancels requests locally through the HttpClient singleton and sends nothing to the
        // server. The two-argument cancel further down is a different method that posts a call
        // cancellation. Java picks that two-argument overload for cancel(id, null), so such a call
        // posts to the server and cancels nothing locally.
        HttpClient.getInstance().cancel(tag);
    }

    /**
     * @methodName：checkSayHello
     * @description 用户频率控制
     * @return
     */
    public static void checkSayHello(String toUserId,HttpEntityCallBack<BaseEntity<UserIdEntity>>callBack) {
        JSONObject param = new JSONObject();
        // Unlike sayHelloSend this lives under the im module, and its reply is parsed as
        // UserIdEntity rather than EmptyEntity.
        param.put("toUserId", toUserId);
        postBody("/appapi/v2/im/checkSayHello", param, callBack);
    }

    /**
     * @methodName：idCardOrc
     * @description 身份证ocr
     * @return
     */
    public static void idCardOrc(String cardUrl,HttpEntityCallBack<BaseEntity<CardOcrEntity>> callBack) {
        JSONObject param = new JSONObject();
        // Only the address string is sent, never image bytes, so the card picture has to be
        // uploaded somewhere the server can read before this call.
        param.put("cardUrl", cardUrl);
        postBody("/appapi/v2/common/idCardOrc", param, callBack);
    }

    /**
     * @methodName：cashConfig
     * @description 提现页面配置
     * @return
     */
    public static void cashConfig(HttpEntityCallBack<BaseEntity<CashEntity>> callBack) {
        // Empty body; the cash page settings come back as CashEntity.
        JSONObject param = new JSONObject();
        postBody("/appapi/v2/pay/cashConfig", param, callBack);
    }

    /**
     * @methodName：setCode
     * @description 绑定上级
     * @return
     */
    public static void  setCode(String code,HttpEntityCallBack<BaseEntity<EmptyEntity>> callBack) {
        JSONObject param = new JSONObject();
        // Posts the code to /invite/setInviteCode under "code", the same path and key
        // setInviteCode below uses, so the two methods send identical requests.
        param.put("code", code);
        postBody("/appapi/v2/invite/setInviteCode", param, callBack);
    }
    /**
     * @methodName：getHnAuth
     * @description 获取Hn认证设置
     * @return
     */
    public static void getHnAuth( HttpEntityCallBack<BaseEntity<JSONObject>> callBack) {
        // The data is parsed as a plain JSONObject rather than a dedicated entity, so callers must
        // read its fields by key name.
        JSONObject param = new JSONObject();
        postBody("/appapi/v2/auth/getHnAuth", param, callBack);
    }
    /**
     * @methodName：setHnAuth
     * @description 开启Hn认证
     * @return
     */
    public static void setHnAuth( HttpEntityCallBack<BaseEntity<EmptyEntity>> callBack) {
        // Sends {}; the action is named by the path alone, and the outcome is signalled only by
        // which callback method runs.
        JSONObject param = new JSONObject();
        postBody("/appapi/v2/auth/setHnAuth", param, callBack);
    }

    /**
     * @methodName：getSayHelloList
     * @description 打招呼列表
     * @return
     */
    public static void getSayHelloList( HttpEntityCallBack<BaseEntity<SayListEntity>> callBack) {
        // Empty body; the list comes back in one SayListEntity with no page or listRows arguments,
        // unlike the other list calls here.
        JSONObject param = new JSONObject();
        postBody("/appapi/v2/common/getSayHelloList", param, callBack);
    }

    /**
     * @methodName：getTeamStatus
     * @description 团队申请状态
     * @return
     */
    public static void getTeamStatus(HttpEntityCallBack<BaseEntity<TeamStatusEntity>> callBack) {
        // Empty body under the user module; the reply is parsed as TeamStatusEntity.
        JSONObject param = new JSONObject();
        postBody("/appapi/v2/user/getTeamStatus", param, callBack);
    }


    /**
     * @methodName：setInviteCode
     * @description 填写邀请码
     * @return
     */
    public static void setInviteCode(String code, HttpEntityCallBack<BaseEntity<EmptyEntity>> callBack) {
        JSONObject param = new JSONObject();
        // Sends exactly the same path and body as setCode above.
        param.put("code", code);
        postBody("/appapi/v2/invite/setInviteCode", param, callBack);
    }
    /**
     * @methodName：teamApply
     * @description 申请成为团队
     * @return
     */
    public static void teamApply(String name,String idCard,String mobile,String teamName,String teamNums,String thumb,HttpEntityCallBack<BaseEntity<EmptyEntity>>callBack) {
        // All six values are strings, including teamNums, so a count is sent as text, for example
        // "20" and not 20.
        JSONObject param = new JSONObject();
        param.put("name",name);
        param.put("idCard",idCard);
        param.put("mobile",mobile);
        param.put("teamName",teamName);
        param.put("teamNums",teamNums);
        // thumb is an address string, like cardUrl in idCardOrc, so any image has to be uploaded
        // beforehand.
        param.put("thumb",thumb);
        postBody("/appapi/v2/user/teamApply", param, callBack);
    }
    /**
     * @methodName：getUserInfoWhole
     * @description 获取用户详细资料
     * @return
     */
    public static void getUserInfoWhole(String toUserId, HttpEntityCallBack<BaseEntity<UserDetailEntity>> callBack) {
        JSONObject param = new JSONObject();
        // toUserId may name any user, the current one included; getMyUserInfo calls this with the
        // stored user's own id.
        param.put("toUserId", toUserId);

        postBody("/appapi/v2/user/getUserInfoWhole", param, callBack);
    }

    /**
     * @methodName：getUserInfoSimplify
     * @description 获取用户简略资料
     * @return
     */
    public static void getUserInfoSimplify(String toUserId, HttpEntityCallBack<BaseEntity<UserEntity>> callBack) {
        JSONObject param = new JSONObject();
        // Same key as getUserInfoWhole, but the reply is the smaller UserEntity rather than
        // UserDetailEntity.
        param.put("toUserId", toUserId);
        postBody("/appapi/v2/user/getUserInfoSimplify", param, callBack);
    }
    /**
     * @methodName：getMyUserInfo
     * @description 获取我的资料
     * @return
     */
    public static void getMyUserInfo(final  HttpEntityCallBack<BaseEntity<UserDetailEntity>> callBack){
        // Reads the id from the stored user entity, so a user must already be saved in
        // CommonAppConfig before this is called. A new inner callback is built on each call, and
        // it wraps the caller's callback.
        getUserInfoWhole(CommonAppConfig.getInstance().getUserEntity().getId(), new HttpEntityCallBack<BaseEntity<UserDetailEntity>>() {
            @Override
            public void onSuccess(BaseEntity<UserDetailEntity> entity, String raw) {
                // Only non-null data replaces the stored user, so an empty reply leaves the saved
                // profile as it was while still being passed on to the caller.
                if (entity.getData() != null) {
                    CommonAppConfig.getInstance().saveUserEntity(entity.getData());
                }
                // callBack may be null; the profile is still refreshed and saved in that case,
                // which lets this method be used only to update the stored user.
                if (callBack != null) {
                    callBack.onSuccess(entity, raw);
                }
            }

            @Override
            public void onError(int code, String msg) {
                // super.onError runs first, so the base class's error handling happens even when
                // no outer callback was given; only then is the error passed on.
                super.onError(code, msg);
                if (callBack != null) {
                    callBack.onError(code, msg);
                }
            }
        });
    }

    /**
     * @methodName：getGuidePage
     * @description 获取引导页配置
     * @return
     */
    public static void getGuidePage( HttpEntityCallBack<BaseEntity<GuidePageEntity>>callBack) {
        // Builds the empty body inline instead of in a local variable, but the request is the same
        // {} shape as the other parameterless calls.
        postBody("/appapi/v2/common/getGuidePage", new JSONObject(), callBack);

    }

    /**
     * @methodName：getMineList
     * @description 获取我的（个人中心）图片列表
     * @return
     */
    public static void getMineList(int page, int listRows, HttpEntityCallBack<BaseEntity<ListEntity<PhotoBean>>> callBack) {
        // Paged call with both values sent as JSON numbers. For example, page 2 with listRows 20
        // posts {"page":2,"listRows":20}; the items are parsed as a ListEntity of PhotoBean.
        JSONObject param = new JSONObject();
        param.put("page", page);
        param.put("listRows", listRows);
        postBody("/appapi/v2/photo/getMineList", param, callBack);
    }

    /**
     * @methodName：getPhotoList
     * @description 获取其他用户（个人详情）图片列表
     * @return
     */
    public static void getPhotoList(String toUserId, int page, int listRows, HttpEntityCallBack<BaseEntity<ListEntity<PhotoBean>>> callBack) {
        // Same paging as getMineList plus toUserId, but the path is photo/getList, so the album is
        // the target user's rather than the caller's.
        JSONObject param = new JSONObject();
        param.put("page", page);
        param.put("toUserId", toUserId);
        param.put("listRows", listRows);
        postBody("/appapi/v2/photo/getList", param, callBack);
    }

    /**
     * @methodName：addPhoto
     * @description 上传相册图片
     * @return
     */
    public static void addPhoto(String thumb, HttpEntityCallBack<BaseEntity<EmptyEntity>> callBack) {
        JSONObject param = new JSONObject();
        // Sends only the image address under "thumb"; the file itself has to be uploaded before
        // this is called.
        param.put("thumb", thumb);
        postBody("/appapi/v2/photo/addPhoto", param, callBack);
    }

    /**
     * @methodName：getCashAccount
     * @description 获取我的提现账号
     * @return
     */
    public static void getCashAccount(HttpEntityCallBack<BaseEntity<CashAccountEntity>> callBack) {
        // Empty body; the saved withdrawal accounts come back as CashAccountEntity.
        JSONObject param = new JSONObject();
        postBody("/appapi/v2/pay/getCashAccount", param, callBack);
    }

    /**
     * @methodName：getVipRule
     * @description 获取会员规则列表
     * @return
     */
    public static void getVipRule(HttpEntityCallBack<BaseEntity<VipRuleEntity>> callBack) {
        // Empty body under the pay module; the rules come back as VipRuleEntity. getVipOrder later
        // takes a rule id under "ruleId".
        JSONObject param = new JSONObject();
        postBody("/appapi/v2/pay/getVipRule", param, callBack);
    }

    /**
     * @methodName：setCash
     * @description 设置提现金额
     * @return
     */
    public static void setCash(String money, String accountId, HttpEntityCallBack<BaseEntity<EmptyEntity>> callBack) {
        JSONObject param = new JSONObject();
        // money is a string, so the amount goes out exactly as typed, for example "100.50", with
        // no rounding or parsing here. accountId uses the same key that delCashAccount sends.
        param.put("money", money);
        param.put("accountId", accountId);
        postBody("/appapi/v2/pay/setCash", param, callBack);
    }

    /**
     * @methodName：getAttentList
     * @description 获取关注人列表
     * @return
     */
    public static void getAttentList(int page, int listRows, HttpEntityCallBack<BaseEntity<ListEntity<UserEntity>>> callBack) {
        // Accounts the user follows, paged with page and listRows; each item is a UserEntity.
        JSONObject param = new JSONObject();
        param.put("page", page);
        param.put("listRows", listRows);
        postBody("/appapi/v2/user/getAttentList", param, callBack);
    }

    /**
     * @methodName：getFollowList
     * @description 获取粉丝列表
     * @return
     */
    public static void getFollowList(int page, int listRows, HttpEntityCallBack<BaseEntity<ListEntity<UserEntity>>> callBack) {
        // Same paging and item type as getAttentList, but for the users who follow the caller.
        JSONObject param = new JSONObject();
        param.put("page", page);
        param.put("listRows", listRows);
        postBody("/appapi/v2/user/getFollowList", param, callBack);
    }

    /**
     * @methodName：getVisitorList
     * @description 获取访客列表
     * @return
     */
    public static void getVisitorList(int page, int listRows, HttpEntityCallBack<BaseEntity<ListEntity<VisitorEntity>>> callBack) {
        // Visitors to the caller's profile; items are VisitorEntity rather than UserEntity.
        JSONObject param = new JSONObject();
        param.put("page", page);
        param.put("listRows", listRows);
        postBody("/appapi/v2/user/getVisitorList", param, callBack);
    }

    /**
     * @methodName：getToVisitList
     * @description 获取足迹列表
     * @return
     */
    public static void getToVisitList(int page, int listRows, HttpEntityCallBack<BaseEntity<ListEntity<VisitorEntity>>> callBack) {
        // The reverse of getVisitorList, listing profiles the caller opened, with the same
        // VisitorEntity items and paging.
        JSONObject param = new JSONObject();
        param.put("page", page);
        param.put("listRows", listRows);
        postBody("/appapi/v2/user/getToVisitList", param, callBack);
    }

    /**
     * @methodName：blackList
     * @description 获取黑名单列表
     * @return
     */
    public static void blackList(int page, int listRows, HttpEntityCallBack<BaseEntity<ListEntity<UserEntity>>> callBack) {
        // Blocked users, paged, parsed as UserEntity; setBlack is the call that adds entries.
        JSONObject param = new JSONObject();
        param.put("page", page);
        param.put("listRows", listRows);
        postBody("/appapi/v2/user/blackList", param, callBack);
    }

    /**
     * @methodName：getConfig
     * @description 获取配置
     * @return
     */
    public static void getConfig(HttpEntityCallBack<BaseEntity<ConfigEntity>> callBack) {
        // Empty body; the app-wide settings come back as ConfigEntity.
        JSONObject param = new JSONObject();
        postBody("/appapi/v2/common/getConfig", param, callBack);
    }

    /**
     * @methodName：agentGetCode
     * @description 获取邀请码
     * @return
     */
    public static void agentGetCode(HttpEntityCallBack<BaseEntity<InviteInfoEntity>> callBack) {
        // Despite the agent prefix in the method name, this posts to /invite/getCode, and the
        // reply is InviteInfoEntity.
        JSONObject param = new JSONObject();
        postBody("/appapi/v2/invite/getCode", param, callBack);
    }

    /**
     * @methodName：agentGetList
     * @description 获取直邀好友列表
     * @return
     */
    public static void agentGetList(int page, int listRows, HttpEntityCallBack<BaseEntity<ListEntity<UserEntity>>> callBack) {
        // Direct invitees under /invite/getList, paged, with each item parsed as UserEntity.
        JSONObject param = new JSONObject();
        param.put("page", page);
        param.put("listRows", listRows);
        postBody("/appapi/v2/invite/getList", param, callBack);
    }

    /**
     * @methodName：getInviteList
     * @description 获取邀请奖励列表
     * @return
     */
    public static void getInviteList(int page, int listRows, HttpEntityCallBack<BaseEntity<ListEntity<InviteInfoListEntity>>> callBack) {
        // Invitation rewards under the same module, paged, parsed as InviteInfoListEntity.
        JSONObject param = new JSONObject();
        param.put("page", page);
        param.put("listRows", listRows);
        postBody("/appapi/v2/invite/getInviteList", param, callBack);
    }

    /**
     * @methodName：getUploadToken
     * @description 获取七牛云token
     * @return
     */
    public static void getUploadToken(HttpEntityCallBack<BaseEntity<QiEntity>> callBack) {
        // Empty body; the upload credential comes back as QiEntity and is used by the uploads that
        // produce the thumb and url strings sent elsewhere here.
        JSONObject param = new JSONObject();
        postBody("/appapi/v2/common/getQiniuToken", param, callBack);
    }

    /**
     * @methodName：getprivateAlert
     * @description 私聊弹窗
     * @return
     */
    public static void getprivateAlert(HttpEntityCallBack<BaseEntity<PrivateAlert>> callBack) {
        // Empty body under the common module; parsed as PrivateAlert.
        JSONObject param = new JSONObject();
        postBody("/appapi/v2/common/getPrivateAlert", param, callBack);
    }

    /**
     * @methodName：userRegister
     * @description 用户注册
     * @param mobile 手机号码
     * @return
     */
    public static void userRegister(String mobile, String code, String password, HttpEntityCallBack<BaseEntity<UserDetailEntity>> callBack) {
        // mobile, code and password go under keys of the same names, and the reply is the full
        // UserDetailEntity, the same type the login calls return.
        JSONObject param = new JSONObject();
        param.put("mobile", mobile);
        param.put("code", code);
        param.put("password", password);

        postBody("/appapi/v2/user/userRegister", param, callBack);
    }

    /**
     * @methodName：forgetPassword
     * @description 重置密码
     * @return
     */
    public static void forgetPassword(String mobile, String code, String password, String password2, HttpEntityCallBack<BaseEntity<EmptyEntity>> callBack) {
        // password2 is sent alongside password; this method does not compare the two.
        JSONObject param = new JSONObject();
        param.put("mobile", mobile);
        param.put("code", code);
        param.put("password", password);
        param.put("password2", password2);

        postBody("/appapi/v2/user/forgetPassword", param, callBack);
    }

    /**
     * @methodName：userLogin
     * @description 用户登录
     * @return
     */
    public static void userLogin(String mobile, String code, HttpEntityCallBack<BaseEntity<UserDetailEntity>> callBack) {
        // The mobile argument is sent as "username" and code as "password", so the server gets a
        // username/password login even though the parameter is named code; mobileLogin is the
        // variant that sends "mobile" and "code".
        JSONObject param = new JSONObject();
        param.put("username", mobile);
        param.put("password", code);
        postBody("/appapi/v2/user/userLogin", param, callBack);
    }

    /**
     * @methodName：getOrnamentShopList
     * @description 获取装扮商城列表
     * @return
     */
    public static void getOrnamentShopList(int page, int listRows, String orType, HttpEntityCallBack<BaseEntity<ListEntity<DressingCenterEntity>>> callBack) {
        // orType is sent under "ornamentType", and page and listRows page through the shop.
        JSONObject param = new JSONObject();
        param.put("page", page);
        param.put("listRows", listRows);
        param.put("ornamentType", orType);
        postBody("/appapi/v2/ornament/getOrnamentShopList", param, callBack);
    }

    /**
     * @methodName：buyImText
     * @description 私信扣费接口
     * @return
     */
    public static void buyImText(String toUserId, String content, HttpEntityCallBack<BaseEntity<ChatCheakEntity>> callBack) {
        // Same body as checkImStatus, toUserId plus content; only the path differs. Both parse the
        // reply as ChatCheakEntity.
        JSONObject param = new JSONObject();
        param.put("toUserId", toUserId);
        param.put("content", content);

        postBody("/appapi/v2/im/buyImText", param, callBack);
    }

    /**
     * @methodName：checkImStatus
     * @description 检测私信
     * @return
     */
    public static void checkImStatus(String toUserId, String content, HttpEntityCallBack<BaseEntity<ChatCheakEntity>> callBack) {
        // The message text is sent with the check so the server can evaluate it; the outcome comes
        // back as ChatCheakEntity.
        JSONObject param = new JSONObject();
        param.put("toUserId", toUserId);
        param.put("content", content);

        postBody("/appapi/v2/im/checkImStatus", param, callBack);
    }

    /**
     * @methodName：checkImImage
     * @description 图片发送频率控制
     * @return
     */
    public static void checkImImage(String toUserId, HttpEntityCallBack<BaseEntity<ChatCheakEntity>> callBack) {
        // Image messages carry no text, so only the recipient id is sent.
        JSONObject param = new JSONObject();
        param.put("toUserId", toUserId);
        postBody("/appapi/v2/im/checkImImage", param, callBack);
    }

    /**
     * @methodName：checkImVoice
     * @description 语音发送频率控制
     * @return
     */
    public static void checkImVoice(String toUserId, HttpEntityCallBack<BaseEntity<ChatCheakEntity>> callBack) {
        // Same shape as checkImImage for voice messages.
        JSONObject param = new JSONObject();
        param.put("toUserId", toUserId);
        postBody("/appapi/v2/im/checkImVoice", param, callBack);
    }

    /**
     * Posts to the rejectLover path keyed by toUserId, where rejectLover itself sends recordId.
     */
    public static void refuseLove(String toUserId,HttpEntityCallBack<BaseEntity<EmptyEntity>> callBack){
        JSONObject param = new JSONObject();
        param.put("toUserId",toUserId);
        postBody("/appapi/v2/relation/rejectLover", param, callBack);
    }
    /**
     * Posts to the acceptLover path keyed by toUserId, where acceptLover itself sends recordId.
     */
    public static void agreeLove(String toUserId,HttpEntityCallBack<BaseEntity<EmptyEntity>> callBack){
        JSONObject param = new JSONObject();
        param.put("toUserId",toUserId);
        postBody("/appapi/v2/relation/acceptLover", param, callBack);
    }

    /**
     * @methodName：setAttent
     * @description 关注与取消关注
     * @return
     */
    public static void setAttent(final Context mContext, final String toUserId, final CommonCallback<AttentEntity> commonCallback) {
        // One endpoint serves both follow and unfollow: only toUserId is sent, and the resulting
        // state is read from isAttent in the reply.
        HttpEntityCallBack attentCallback = new HttpEntityCallBack<BaseEntity<AttentEntity>>() {

            @Override
            public void onSuccess(BaseEntity<AttentEntity> entity, String raw) {
                AttentEntity attentEntity = entity.getData();
                // The caller's callback runs before uid is set, so at that moment the entity it
                // receives may not yet carry toUserId.
                if (commonCallback != null) {
                    commonCallback.callback(attentEntity);
                }
                // The uid is copied from the request argument onto the entity before posting, so
                // EventBus subscribers learn which user's follow state changed.
                attentEntity.setUid(toUserId);
                EventBus.getDefault().post(attentEntity);
                // isAttent 1 means now following; any other value, 0 included, produces the
                // unfollowed toast.
                if (attentEntity.getIsAttent() == 1) {
                    ToastUtil.show("已关注");
                } else {
                    ToastUtil.show("已取消关注");
                }
            }

            @Override
            public boolean showLoadingDialog() {
                // Returning true here, together with createLoadingDialog, requests a loading
                // dialog for this request.
                return true;
            }

            @Override
            public Dialog createLoadingDialog() {
                // The dialog is built from mContext, so that context stays referenced by this
                // callback until the request finishes.
                return DialogUitl.loadingDialog(mContext);
            }
        };
        JSONObject param = new JSONObject();
        param.put("toUserId", toUserId);
        // The callback is built before the body, but nothing runs until postBody sends the
        // request.
        postBody("/appapi/v2/user/setAttent", param, attentCallback);
    }

    /**
     * @methodName：setBlack
     * @description 拉黑用户
     * @return
     */
    public static void setBlack(String toUserId, HttpEntityCallBack<BaseEntity<BlackEntity>> callBack) {
        // Unlike most setters this reply has data, parsed as BlackEntity.
        JSONObject param = new JSONObject();
        param.put("toUserId", toUserId);
        postBody("/appapi/v2/user/setBlack", param, callBack);
    }


    /**
     * @methodName：setInvisible
     * @description 不让他/她看
     * @return
     */
    public static void setInvisible(String toUserId, HttpEntityCallBack<BaseEntity<EmptyEntity>> callBack) {
        // Sends only the target user id; the reply is EmptyEntity.
        JSONObject param = new JSONObject();
        param.put("toUserId", toUserId);
        postBody("/appapi/v2/user/setInvisible", param, callBack);
    }

    /**
     * @methodName：setUserRemark
     * @description 编辑备注名
     * @return
     */
    public static void setUserRemark(String toUserId, String remark, HttpEntityCallBack<BaseEntity<EmptyEntity>> callBack) {
        // remark goes with toUserId; a null remark is left out of the JSON rather than sent as
        // null.
        JSONObject param = new JSONObject();
        param.put("toUserId", toUserId);
        param.put("remark", remark);
        postBody("/appapi/v2/user/setUserRemark", param, callBack);
    }

    /**
     * @methodName：getGoodsList
     * @description 积分兑换物品
     * @return
     */
    public static void getGoodsList(int page, int listRows, HttpEntityCallBack<BaseEntity<ListEntity<DressingCenterEntity>>> callBack) {
        // Exchange goods under the score module, paged, with items parsed as DressingCenterEntity.
        JSONObject param = new JSONObject();
        param.put("page", page);
        param.put("listRows", listRows);
        postBody("/appapi/v2/score/getGoodsList", param, callBack);
    }

    /**
     * @methodName：sendOrnament
     * @description 赠送礼物
     * @return
     */
    public static void sendOrnament(String toUserIds, String ornamentId, String liveUserId, HttpEntityCallBack<BaseEntity<EmptyEntity>> callBack) {
        // toUserIds is one string, so several recipients have to be joined by the caller in
        // whatever format the server reads; liveUserId names the live room owner.
        JSONObject param = new JSONObject();
        param.put("ornamentId", ornamentId);
        param.put("toUserIds", toUserIds);
        param.put("liveUserId", liveUserId);
        postBody("/appapi/v2/ornament/sendOrnament", param, callBack);
    }

    /**
     * @methodName：userOrnament
     * @description 用户已装备
     * @return
     */
    public static void userOrnament(int page, int listRows, String orType, HttpEntityCallBack<BaseEntity<ListEntity<DressingCenterEntity>>> callBack) {
        // Owned ornaments of one type, using the same ornamentType key as getOrnamentShopList.
        JSONObject param = new JSONObject();
        param.put("page", page);
        param.put("listRows", listRows);
        param.put("ornamentType", orType);
        postBody("/appapi/v2/ornament/userOrnament", param, callBack);
    }

    /**
     * @methodName：buyOrnament
     * @description 礼物购买
     * @return
     */
    public static void buyOrnament(String payType, String toUerId, String id, int skuIndex, HttpEntityCallBack<BaseEntity<OrderEntity>> callBack) {
        // skuIndex is sent as a number and the toUerId argument goes under "toUserId". The reply
        // is an OrderEntity, the same type getChargeOrder and getVipOrder return.
        JSONObject param = new JSONObject();
        param.put("ornamentId", id);
        param.put("skuIndex", skuIndex);
        param.put("toUserId", toUerId);
        param.put("payType", payType);
        postBody("/appapi/v2/ornament/buyOrnament", param, callBack);
    }

    /**
     * @methodName：setUserOrnament
     * @description 设置默认装扮
     * @return
     */
    public static void setUserOrnament(String userornamentid, HttpEntityCallBack<BaseEntity<EmptyEntity>> callBack) {
        // The argument is sent under the camel-case key "userOrnamentId".
        JSONObject param = new JSONObject();
        param.put("userOrnamentId", userornamentid);
        postBody("/appapi/v2/ornament/setUserOrnament", param, callBack);
    }

    /**
     * @methodName：userDefaultOrnament
     * @description 用户默认指定装扮
     * @return
     */
    public static void userDefaultOrnament(String toUserId, String ornamentType, HttpEntityCallBack<BaseEntity<DressingAllEntity>> callBack) {
        // Asks for one user's default ornament of a given type; the reply is DressingAllEntity.
        JSONObject param = new JSONObject();
        param.put("ornamentType", ornamentType);
        param.put("toUserId", toUserId);
        postBody("/appapi/v2/ornament/userDefaultOrnament", param, callBack);
    }

    /**
     * @methodName：getDynamicList
     * @description 获取动态列表
     * @return
     */
    public static void getDynamicList(int page, int listRows, HttpEntityCallBack<BaseEntity<ListEntity<DynamicEntity>>> callBack) {
        // Public feed, paged; each item is a DynamicEntity.
        JSONObject param = new JSONObject();
        param.put("page", page);
        param.put("listRows", listRows);

        postBody("/appapi/v2/dynamic/getList", param, callBack);
    }

    /**
     * @methodName：getHomeList
     * @description 获取用户的时间轴
     * @param toUserId 用户id
     * @return
     */
    public static void getHomeList(String toUserId, int page, int listRows, HttpEntityCallBack<BaseEntity<ListEntity<DynamicEntity>>> callBack) {
        // One user's timeline: toUserId plus paging, at dynamic/getHomeList.
        JSONObject param = new JSONObject();
        param.put("toUserId", toUserId);
        param.put("page", page);
        param.put("listRows", listRows);

        postBody("/appapi/v2/dynamic/getHomeList", param, callBack);
    }

    /**
     * @methodName：getDynamicAttentList
     * @description 关注的动态
     * @return
     */
    public static void getDynamicAttentList(int page, int listRows, HttpEntityCallBack<BaseEntity<ListEntity<DynamicEntity>>> callBack) {
        // Feed of followed users, paged, with the same DynamicEntity items.
        JSONObject param = new JSONObject();
        param.put("page", page);
        param.put("listRows", listRows);

        postBody("/appapi/v2/dynamic/getAttentList", param, callBack);
    }

    /**
     * @methodName：getDyNamicgetMineList
     * @description 我的动态
     * @return
     */
    public static void getDyNamicgetMineList(int page, int listRows, HttpEntityCallBack<BaseEntity<ListEntity<DynamicEntity>>> callBack) {
        // The caller's own posts, paged, at dynamic/getMineList.
        JSONObject param = new JSONObject();
        param.put("page", page);
        param.put("listRows", listRows);

        postBody("/appapi/v2/dynamic/getMineList", param, callBack);
    }

    /**
     * @methodName：getCoinRecord
     * @description 金币记录
     * @return
     */
    public static void getCoinRecord(int page, int listRows, HttpEntityCallBack<BaseEntity<ListEntity<RecordEntity>>> callBack) {
        // Coin history, paged, parsed as RecordEntity.
        JSONObject param = new JSONObject();
        param.put("page", page);
        param.put("listRows", listRows);

        postBody("/appapi/v2/pay/getCoinRecord", param, callBack);
    }


    /**
     * @methodName：getExchangeRule
     * @description 兑换配置
     * @return
     */
    public static void getExchangeRule(HttpEntityCallBack<BaseEntity<ExchangeEntity>> callBack) {
        // Empty body; the exchange options come back as ExchangeEntity.
        JSONObject param = new JSONObject();

        postBody("/appapi/v2/pay/getExchangeRule", param, callBack);
    }

    /**
     * @methodName：doExchange
     * @description 兑换
     * @return
     */
    public static void doExchange(String ruleId, HttpEntityCallBack<BaseEntity<EmptyEntity>> callBack) {
        // Sends one ruleId and nothing else, so the server decides what is exchanged from that id
        // alone.
        JSONObject param = new JSONObject();
        param.put("ruleId", ruleId);

        postBody("/appapi/v2/pay/doExchange", param, callBack);
    }

    /**
     * @methodName：getVotesRecord
     * @description 映票记录
     * @return
     */
    public static void getVotesRecord(int page, int listRows, HttpEntityCallBack<BaseEntity<ListEntity<RecordEntity>>> callBack) {
        // Same paging and RecordEntity type as getCoinRecord, at a different path.
        JSONObject param = new JSONObject();
        param.put("page", page);
        param.put("listRows", listRows);
        postBody("/appapi/v2/pay/getVotesRecord", param, callBack);
    }

    /**
     * @methodName：addDynamic
     * @description 添加动态
     * @return
     */
    public static void addDynamic(String title, String thumb, String vodeoThumb, String href, String voice, int type, int length, HttpEntityCallBack<BaseEntity<EmptyEntity>> callBack) {
        // All seven keys are always put; null strings are then dropped by fastjson, while type and
        // length, being ints, are always sent. The vodeoThumb argument goes under "videoThumb".
        JSONObject param = new JSONObject();
        param.put("title", title);
        param.put("thumb", thumb);
        param.put("videoThumb", vodeoThumb);
        param.put("href", href);
        param.put("voice", voice);
        param.put("type", type);
        param.put("length", length);
        postBody("/appapi/v2/dynamic/addDynamic", param, callBack);
    }

    /**
     * @methodName：delDynamic
     * @description 删除动态
     * @return
     */
    public static void delDynamic(String dynamicId, HttpEntityCallBack<BaseEntity<EmptyEntity>> callBack) {
        // Deletes by dynamicId alone.
        JSONObject param = new JSONObject();
        param.put("dynamicId", dynamicId);
        postBody("/appapi/v2/dynamic/delDynamic", param, callBack);
    }

    /**
     * @methodName：getBanner
     * @description 轮播图
     * @return
     */
    public static void getBanner(int pageUrl, HttpEntityCallBack<BaseEntity<BannerListEntity>> callBack) {
        // The int argument pageUrl is sent under the key "pageIndex", for example 3 gives
        // {"pageIndex":3}.
        JSONObject param = new JSONObject();
        param.put("pageIndex", pageUrl);
        postBody("/appapi/v2/common/getBanner", param, callBack);
    }

    /**
     * @methodName：getLauncherPage
     * @description 获取启动页
     * @return
     */
    public static void getLauncherPage(HttpEntityCallBack<BaseEntity<LuncherEntity>> callBack) {
        // Empty body; the launch page is parsed as LuncherEntity.
        JSONObject param = new JSONObject();
        postBody("/appapi/v2/common/getLauncherPage", param, callBack);
    }

    /**
     * @methodName：homeList
     * @description 首页列表
     * @return
     */
    public static void homeList(int page, int listRows, HttpEntityCallBack<BaseEntity<ListEntity<HomeEntity>>> callBack) {
        // Home list under the matcher module, paged, with items parsed as HomeEntity.
        JSONObject param = new JSONObject();
        param.put("page", page);
        param.put("listRows", listRows);
        postBody("/appapi/v2/matcher/homeList", param, callBack);
    }

    /**
     * @methodName：search
     * @description 搜索
     * @return
     */
    public static void search(String keyWord, int page, int listRows, HttpEntityCallBack<BaseEntity<ListEntity<HomeEntity>>> callBack) {
        // The keyWord argument is sent under the lower-case key "keyword", with the same paging as
        // homeList.
        JSONObject param = new JSONObject();
        param.put("page", page);
        param.put("keyword", keyWord);
        param.put("listRows", listRows);
        postBody("/appapi/v2/matcher/search", param, callBack);
    }

    /**
     * @methodName：nearList
     * @description 附近列表
     * @return
     */
    public static void nearList(int page, int listRows, String city, HttpEntityCallBack<BaseEntity<ListEntity<HomeEntity>>> callBack) {
        // city is sent as a string, and a null city is left out of the body entirely.
        JSONObject param = new JSONObject();
        param.put("page", page);
        param.put("city", city);
        param.put("listRows", listRows);
        postBody("/appapi/v2/matcher/nearList", param, callBack);
    }

    /**
     * @methodName：activeList
     * @description 活跃列表
     * @return
     */
    public static void activeList(int page, int listRows, HttpEntityCallBack<BaseEntity<ListEntity<HomeEntity>>> callBack) {
        // Same body and item type as homeList; only the path differs.
        JSONObject param = new JSONObject();
        param.put("page", page);
        param.put("listRows", listRows);
        postBody("/appapi/v2/matcher/activeList", param, callBack);
    }

    /**
     * @methodName：latestList
     * @description 最新列表
     * @return
     */
    public static void latestList(int page, int listRows, HttpEntityCallBack<BaseEntity<ListEntity<HomeEntity>>> callBack) {
        // Same as activeList, for the latest list.
        JSONObject param = new JSONObject();
        param.put("page", page);
        param.put("listRows", listRows);
        postBody("/appapi/v2/matcher/latestList", param, callBack);
    }

    /**
     * @methodName：matchVideo
     * @description 匹配视频
     * @return
     */
    public static void matchVideo(int page, int listRows, HttpEntityCallBack<BaseEntity<ListEntity<UserDetailEntity>>> callBack) {
        // Paged like the other matcher lists, but each item is the fuller UserDetailEntity.
        JSONObject param = new JSONObject();
        param.put("page", page);
        param.put("listRows", listRows);
        postBody("/appapi/v2/matcher/matchVideo", param, callBack);
    }

    /**
     * @methodName：getCashRecord
     * @description 提现记录
     * @return
     */
    public static void getCashRecord(int page, int listRows, HttpEntityCallBack<BaseEntity<ListEntity<CashListEntity>>> callBack) {
        // Withdrawal history, paged, parsed as CashListEntity.
        JSONObject param = new JSONObject();
        param.put("page", page);
        param.put("listRows", listRows);
        postBody("/appapi/v2/pay/getCashRecord", param, callBack);
    }

    /**
     * @methodName：getRongcloudToken
     * @description 融云token
     * @return
     */
    public static void getRongcloudToken(HttpEntityCallBack<BaseEntity<RongToken>> callBack) {
        // Empty body under the live module; the reply is parsed as RongToken.
        JSONObject param = new JSONObject();
        postBody("/appapi/v2/live/getRongcloudToken", param, callBack);
    }


    //------------------融云通话接入------------------
    /**
     * @methodName：initiate
     * @description 通话发起
     * @param rtcType 音视频类型 音频为voice 视频为video
     * @param toUserId 通话对象用户id
     * @return 会话id
     */
    public static void initiate(String rtcType, String toUserId, HttpEntityCallBack<BaseEntity<RongInitiateEntity>> callBack) {
        // rtcType is "voice" or "video". The RongInitiateEntity reply carries the conversation id
        // that cancel, accept, reject, timeCharge, endConversa and getConversaInfo take as
        // conversaId.
        JSONObject param = new JSONObject();
        param.put("rtcType", rtcType);
        param.put("toUserId", toUserId);
        postBody("/appapi/v2/call/initiate", param, callBack);
    }

    /**
     * @methodName：getChargeRule
     * @description 充值规则
     * @return
     */
    public static void getChargeRule(HttpEntityCallBack<BaseEntity<BalanceBean>> callBack) {
        // Empty body; recharge rules come back as BalanceBean.
        JSONObject param = new JSONObject();
        postBody("/appapi/v2/pay/getChargeRule", param, callBack);
    }

    /**
     * @methodName：getCashRule
     * @description 提现规则
     * @return
     */
    public static void getCashRule(HttpEntityCallBack<BaseEntity<BalanceBean>> callBack) {
        // Same BalanceBean type as getChargeRule, but for withdrawal rules.
        JSONObject param = new JSONObject();
        postBody("/appapi/v2/pay/getCashRule", param, callBack);
    }

    /**
     * @methodName：setCashAccount
     * @description 添加提现账号
     * @return
     */
    public static void setCashAccount(int type, String name, String account, String accountBank, HttpEntityCallBack<BaseEntity<EmptyEntity>> callBack) {
        // type is sent as a number, and the other three values as strings.
        JSONObject param = new JSONObject();
        param.put("type", type);
        param.put("name", name);
        param.put("account", account);
        param.put("accountBank", accountBank);
        postBody("/appapi/v2/pay/setCashAccount", param, callBack);
    }

    /**
     * @methodName：delCashAccount
     * @description 删除提现账号
     * @param id 账号id
     * @return
     */
    public static void delCashAccount(String id, HttpEntityCallBack<BaseEntity<EmptyEntity>> callBack) {
        JSONObject param = new JSONObject();
        // The id argument is sent under "accountId", the key setCash also uses.
        param.put("accountId", id);
        postBody("/appapi/v2/pay/delCashAccount", param, callBack);
    }

    /**
     * @methodName：getChargeOrder
     * @description 获取充值订单
     * @param id 充值规则id
     * @return
     */
    public static void getChargeOrder(String id, String payType, HttpEntityCallBack<BaseEntity<OrderEntity>> callBack) {
        JSONObject param = new JSONObject();
        // id goes under "ruleId" with payType; the reply is an OrderEntity.
        param.put("ruleId", id);
        param.put("payType", payType);
        postBody("/appapi/v2/pay/getChargeOrder", param, callBack);
    }

    /**
     * @methodName：getVipOrder
     * @description 获取会员充值订单
     * @param id 充值规则id
     * @return
     */
    public static void getVipOrder(String id, String payType, HttpEntityCallBack<BaseEntity<OrderEntity>> callBack) {
        // Same body as getChargeOrder, posted to the VIP order path.
        JSONObject param = new JSONObject();
        param.put("ruleId", id);
        param.put("payType", payType);
        postBody("/appapi/v2/pay/getVipOrder", param, callBack);
    }

    /**
     * @methodName：cancel
     * @description 主动放弃（主动方发起）
     * @param conversaId 会话id
     * @return
     */
    public static void cancel(String conversaId, HttpEntityCallBack<BaseEntity<RongInitiateEntity>> callBack) {
        // Posts the caller's cancellation of a call to the server, unlike the one-argument cancel,
        // which only drops local requests.
        JSONObject param = new JSONObject();
        param.put("conversaId", conversaId);
        postBody("/appapi/v2/call/cancel", param, callBack);
    }

    /**
     * @methodName：accept
     * @description 接受通话
     * @param conversaId 会话id
     * @return
     */
    public static void accept(String conversaId, HttpEntityCallBack<BaseEntity<EmptyEntity>> callBack) {
        // Accepts by conversaId; the reply is EmptyEntity.
        JSONObject param = new JSONObject();
        param.put("conversaId", conversaId);
        postBody("/appapi/v2/call/accept", param, callBack);
    }

    /**
     * @methodName：reject
     * @description 拒绝通话 (被动方拒绝)
     * @param conversaId 会话id
     * @return
     */
    public static void reject(String conversaId, HttpEntityCallBack<BaseEntity<EmptyEntity>> callBack) {
        // Rejects by conversaId, from the side that received the call.
        JSONObject param = new JSONObject();
        param.put("conversaId", conversaId);
        postBody("/appapi/v2/call/reject", param, callBack);
    }

    /**
     * @methodName：timeCharge
     * @description 通话扣费
     * @param conversaId 会话id
     * @return
     */
    public static void timeCharge(String conversaId, HttpEntityCallBack<BaseEntity<TimeChargeEntity>> callBack) {
        // Each call charges once for the conversation, and the result comes back as
        // TimeChargeEntity.
        JSONObject param = new JSONObject();
        param.put("conversaId", conversaId);
        postBody("/appapi/v2/call/timeCharge", param, callBack);
    }

    /**
     * @methodName：endConversa
     * @description 结束会话
     * @param conversaId 会话id
     * @return
     */
    public static void endConversa(String conversaId, HttpEntityCallBack<BaseEntity<RongConversaInfoEntity>> callBack) {
        // Ends the conversation; the reply is the same RongConversaInfoEntity that getConversaInfo
        // returns.
        JSONObject param = new JSONObject();
        param.put("conversaId", conversaId);
        postBody("/appapi/v2/call/endConversa", param, callBack);
    }

    /**
     * @methodName：getConversaInfo
     * @description 通话信息
     * @param conversaId 会话id
     * @return
     */
    public static void getConversaInfo(String conversaId, HttpEntityCallBack<BaseEntity<RongConversaInfoEntity>> callBack) {
        // Reads a conversation's details by conversaId without changing it.
        JSONObject param = new JSONObject();
        param.put("conversaId", conversaId);
        postBody("/appapi/v2/call/getConversaInfo", param, callBack);
    }

    /**
     * @methodName：getAddress
     * @description 获取用户默认地址
     * @return
     */
    public static void getAddress(HttpEntityCallBack<BaseEntity<GoodAddressEntity>> callBack) {
        // Empty body under the score module; parsed as GoodAddressEntity.
        JSONObject param = new JSONObject();
        postBody("/appapi/v2/score/getAddress", param, callBack);
    }

    /**
     * @methodName：addAddress
     * @description 添加收货地址
     * @return
     */
    public static void addAddress(String contactAddress, String contactMobile, String contactName, HttpEntityCallBack<BaseEntity<EmptyEntity>> callBack) {
        // Three contact strings under keys of the same names; any null one is left out of the
        // JSON.
        JSONObject param = new JSONObject();
        param.put("contactAddress", contactAddress);
        param.put("contactMobile", contactMobile);
        param.put("contactName", contactName);
        postBody("/appapi/v2/score/addAddress", param, callBack);
    }

    /**
     * @methodName：excGoods
     * @description 礼物兑换
     * @return
     */
    public static void excGoods(String goodsId, HttpEntityCallBack<BaseEntity<EmptyEntity>> callBack) {
        // Exchanges one good by goodsId, with an EmptyEntity reply.
        JSONObject param = new JSONObject();
        param.put("goodsId", goodsId);
        postBody("/appapi/v2/score/excGoods", param, callBack);
    }

    /**
     * @methodName：setAuth
     * @description 活体认证
     * @return
     */
    public static void setAuth(String realName, String cardNo, HttpEntityCallBack<BaseEntity<EmptyEntity>> callBack) {
        // realName is sent as "name" and cardNo as "cerNo".
        JSONObject param = new JSONObject();
        param.put("name", realName);
        param.put("cerNo", cardNo);
        postBody("/appapi/v2/auth/setAuth", param, callBack);
    }

    /**
     * @methodName：setAuthIdCard
     * @description 身份证认证
     * @return
     */
    public static void setAuthIdCard(String realName, String cardNo, String cardFont, String cardBack, HttpEntityCallBack<BaseEntity<EmptyEntity>> callBack) {
        // Uses the same name and cerNo keys as setAuth plus cardFont and cardBack, which are image
        // address strings.
        JSONObject param = new JSONObject();
        param.put("name", realName);
        param.put("cerNo", cardNo);
        param.put("cardFont", cardFont);
        param.put("cardBack", cardBack);
        postBody("/appapi/v2/auth/setAuthIdCard", param, callBack);
    }

    /**
     * @methodName：getList
     * @description 直播列表
     * @return
     */
    public static void getList(String keyword, String type, String isSpecial, int page, int listRows, HttpEntityCallBack<BaseEntity<ListEntity<LiveEntity>>> callBack) {
        // type and isSpecial are sent as strings rather than numbers, alongside keyword and the
        // usual paging.
        JSONObject param = new JSONObject();
        param.put("type", type);
        param.put("keyword", keyword);
        param.put("isSpecial", isSpecial);
        param.put("page", page);
        param.put("listRows", listRows);
        postBody("/appapi/v2/live/getList", param, callBack);
    }

    /**
     * @methodName：getShareInfo
     * @description 获取分享信息
     * @return
     */
    public static void getShareInfo(String shareType, JSONObject shareData, HttpEntityCallBack<BaseEntity<ShareEntity>> callBack) {
        // shareData is nested as a JSON object inside the body, not as a string.
        JSONObject param = new JSONObject();
        param.put("shareType", shareType);
        param.put("shareData", shareData);
        postBody("/appapi/v2/common/getShareInfo", param, callBack);
    }

    /**
     * @methodName：sendLiveMsg
     * @description 直播间发送消息
     * @return
     */
    public static void sendLiveMsg(String liveUserId, String messageType, JSONObject message, HttpEntityCallBack<BaseEntity<EmptyEntity>> callBack) {
        // message is nested as an object, so its fields reach the server as a sub-object next to
        // liveUserId and messageType.
        JSONObject param = new JSONObject();
        param.put("liveUserId", liveUserId);
        param.put("messageType", messageType);
        param.put("message", message);
        postBody("/appapi/v2/message/sendLiveMsg", param, callBack);
    }

    /**
     * @methodName：getAssetInfo
     * @description 获取资产信息
     * @return
     */
    public static void getAssetInfo(HttpEntityCallBack<BaseEntity<AssetInfoEntity>> callBack) {
        // Empty body; the user's balances come back as AssetInfoEntity.
        JSONObject param = new JSONObject();
        postBody("/appapi/v2/user/getAssetInfo", param, callBack);
    }

    /**
     * @methodName：getFriendGift
     * @description 获取可送出礼物
     * @return
     */
    public static void getFriendGift(String toUserId, HttpEntityCallBack<BaseEntity<DressingCenterEntity>> callBack) {
        // Gifts that can be sent to toUserId, parsed as DressingCenterEntity.
        JSONObject param = new JSONObject();
        param.put("toUserId", toUserId);
        postBody("/appapi/v2/gift/getFriendGift", param, callBack);
    }

    /**
     * @methodName：sendFriendGift
     * @description 送出好友礼物
     * @return
     */
    public static void sendFriendGift(String toUserId, HttpEntityCallBack<BaseEntity<EmptyEntity>> callBack) {
        // Sends only toUserId with no gift id, so the server decides which gift is sent.
        JSONObject param = new JSONObject();
        param.put("toUserId", toUserId);
        postBody("/appapi/v2/gift/sendFriendGift", param, callBack);
    }

    /**
     * @methodName：getSendGiftList
     * @description 我送出的列表
     * @return
     */
    public static void getSendGiftList(String toUserId, int page, int listRows, HttpEntityCallBack<BaseEntity<ListEntity<DressingCenterEntity>>> callBack) {
        // Paged list of gifts sent, keyed by toUserId.
        JSONObject param = new JSONObject();
        param.put("toUserId", toUserId);
        param.put("page", page);
        param.put("listRows", listRows);
        postBody("/appapi/v2/gift/getSendGiftList", param, callBack);
    }

    /**
     * @methodName：getReceiveGiftList
     * @description 我收到的列表
     * @return
     */
    public static void getReceiveGiftList(String toUserId, int page, int listRows, HttpEntityCallBack<BaseEntity<ListEntity<DressingCenterEntity>>> callBack) {
        // Same body as getSendGiftList, for gifts received.
        JSONObject param = new JSONObject();
        param.put("toUserId", toUserId);
        param.put("page", page);
        param.put("listRows", listRows);
        postBody("/appapi/v2/gift/getReceiveGiftList", param, callBack);
    }

    /**
     * @methodName：sendGift
     * @description 送礼物接口
     * @return
     */
    public static void sendGift(String toUserId, String giftId, HttpEntityCallBack<BaseEntity<EmptyEntity>> callBack) {
        // nums is fixed at 1, so each call sends a single gift; sending three needs three calls.
        JSONObject param = new JSONObject();
        param.put("toUserId", toUserId);
        param.put("giftId", giftId);
        param.put("nums", 1);
        postBody("/appapi/v2/gift/sendGift", param, callBack);
    }

    /**
     * @methodName：getGiftList
     * @description 获取礼物列表
     * @return
     */
    public static void getGiftList(int page, int listRows, HttpEntityCallBack<BaseEntity<ListEntity<DressingCenterEntity>>> callBack) {
        // Gift catalogue, paged, with items parsed as DressingCenterEntity.
        JSONObject param = new JSONObject();
        param.put("page", page);
        param.put("listRows", listRows);
        postBody("/appapi/v2/gift/getGiftList", param, callBack);
    }

    /**
     * @methodName：sendOvoGift
     * @description ovo送礼接口
     * @return
     */
    public static void sendOvoGift(String conversaId, String toUserId, String giftId, HttpEntityCallBack<BaseEntity<EmptyEntity>> callBack) {
        // Like sendGift, with nums fixed at 1, but it also carries conversaId to tie the gift to a
        // call.
        JSONObject param = new JSONObject();
        param.put("conversaId", conversaId);
        param.put("toUserId", toUserId);
        param.put("giftId", giftId);
        param.put("nums", 1);
        postBody("/appapi/v2/gift/sendOvoGift", param, callBack);
    }
    /**
     * @methodName：setOnlineStatus
     * @description 设置在线状态
     * @return
     */
    public static void setOnlineStatus(){
        // Always sends the constant 3 under "online" and posts with NO_CALL, so no other value can
        // be set through this method and the outcome is never reported.
        JSONObject param = new JSONObject();
        param.put("online", 3);
        postBody("/appapi/v2/user/setOnlineStatus", param, NO_CALL);
    }


    //------------------登录------------------

    /**
     * @methodName：version
     * @description 检查版本更新
     * @return
     */
    public static void version(HttpEntityCallBack<BaseEntity<VersionEntity>> callBack) {
        // os is fixed to "android", and version comes from VersionUtil.getShowVersion.
        JSONObject param = new JSONObject();
        param.put("os", "android");
        param.put("version", VersionUtil.getShowVersion());
        postBody("/appapi/v2/common/version", param, callBack);
    }

    /**
     * @methodName：mobileLogin
     * @description 手机登录
     * @param mobile 手机号
     * @param code 验证码
     * @return
     */
    public static void mobileLogin(String mobile, String code, HttpEntityCallBack<BaseEntity<UserDetailEntity>> callBack) {
        // Sends "mobile" and "code" under their own names, unlike userLogin, which maps them to
        // username and password.
        JSONObject param = new JSONObject();
        param.put("mobile", mobile);
        param.put("code", code);
        postBody("/appapi/v2/user/mobileLogin", param, callBack);
    }

    /**
     * @methodName：getCode
     * @description 获取短信验证码
     * @param mobile 手机
     * @param event
     * @return
     */
    public static void getCode(String mobile, String event, HttpEntityCallBack<BaseEntity<EmptyEntity>> callBack) {
        // event is passed through as given, telling the server what the code is for.
        JSONObject param = new JSONObject();
        param.put("mobile", mobile);
        param.put("event", event);
        postBody("/appapi/v2/common/getCode", param, callBack);
    }

    /**
     * @methodName：aliVerifyLogin
     * @description 一键登录
     * @param accessToken
     * @return
     */
    public static void aliVerifyLogin(String accessToken, HttpEntityCallBack<BaseEntity<UserEntity>> callBack) {
        // The reply is the smaller UserEntity, unlike the other login calls, which return
        // UserDetailEntity.
        JSONObject param = new JSONObject();
        param.put("accessToken", accessToken);
        postBody("/appapi/v2/user/aliVerifyLogin", param, callBack);
    }

    /**
     * @methodName：verifyBindMobile
     * @description 绑定手机号
     * @param accessToken
     * @return
     */
    public static void verifyBindMobile(String accessToken, HttpEntityCallBack<BaseEntity<EmptyEntity>> callBack) {
        // Uses the same accessToken key as aliVerifyLogin, but the reply carries no data.
        JSONObject param = new JSONObject();
        param.put("accessToken", accessToken);
        postBody("/appapi/v2/user/verifyBindMobile", param, callBack);
    }

    /**
     * @methodName：updateInfo
     * @description 设置个人资料
     * @return
     */
    public static void updateInfo(JSONObject jsonObject, HttpEntityCallBack<BaseEntity<EmptyEntity>> callBack) {
        // The caller's object is the whole body, as with setUserSetting(JSONObject), so any keys
        // it holds are sent unchanged.
        postBody("/appapi/v2/user/updateInfo", jsonObject, callBack);
    }

    /**
     * @methodName：cancelAccount
     * @description 注销账号
     * @return
     */
    public static void cancelAccount(HttpEntityCallBack<BaseEntity<EmptyEntity>> callBack) {
        // Empty body; the account is identified without any argument from the caller.
        JSONObject param = new JSONObject();
        postBody("/appapi/v2/user/cancelAccount", param, callBack);
    }

    /**
     * @methodName：getProvince
     * @description 获取省份列表
     * @return
     */
    public static void getProvince(HttpEntityCallBack<BaseEntity<ProvinceEntity>> callBack) {
        // Empty body; the province list comes back as ProvinceEntity.
        postBody("/appapi/v2/common/getProvince", new JSONObject(), callBack);
    }

    /**
     * @methodName：getTopList
     * @description 排行榜
     * @return
     */
    public static void getTopList(String type, HttpEntityCallBack<BaseEntity<RankTopEntity>> callBack) {
        // The type argument is sent under the key "period".
        JSONObject param = new JSONObject();
        param.put("period", type);
        postBody("/appapi/v2/matcher/getTopList", param, callBack);
    }

    /**
     * @methodName：getAuthInfo
     * @description 获取身份证信息
     * @return
     */
    public static void getAuthInfo(HttpEntityCallBack<BaseEntity<CardEntity>> callBack) {
        // Empty body; the stored identity details come back as CardEntity.
        postBody("/appapi/v2/auth/getAuthInfo", new JSONObject(), callBack);
    }


    /**
     * @methodName：getMultiInfo
     * @description 获取多个用户资料
     * @return
     */
    public static void getMultiInfo(String toIds, HttpEntityCallBack<BaseEntity<MultiInfoEntity>> callBack) {
        // toIds is one string sent under "toUserIds", so the ids have to be joined by the caller.
        JSONObject param = new JSONObject();
        param.put("toUserIds", toIds);
        postBody("/appapi/v2/user/getMultiInfo", param, callBack);
    }

    /**
     * @methodName：reportChannel
     * @description 上报渠道
     * @return
     */
    public static void reportChannel(String channelId, String deviceId, HttpEntityCallBack<BaseEntity<EmptyEntity>> callBack) {
        // channelId is sent under "channel", next to deviceId.
        JSONObject param = new JSONObject();
        param.put("channel", channelId);
        param.put("deviceId", deviceId);
        postBody("/appapi/v2/common/reportChannel", param, callBack);
    }


    /**
     * @methodName：messageReceiveAfter
     * @description 消息已接收回执
     * @return
     */
    public static void messageReceiveAfter(String messageId) {
        // The message id is logged under the "socket" tag before posting, and the receipt goes out
        // with NO_CALL, so a failed receipt is not surfaced.
        LogUtils.i("socket", "messageReceiveAfter:" + messageId);
        JSONObject param = new JSONObject();
        param.put("messageId", messageId);
        postBody("/appapi/v2/message/messageReceiveAfter", param, NO_CALL);
    }

    /**
     * @methodName：v1LoginByThird
     * @description 三方登录
     * @return
     */
    public static void v1LoginByThird(String openid, String nickname, String avatar, String access_token, String platform, String timestamp, HttpEntityCallBack<BaseEntity<UserDetailEntity>> callBack) {
        // The key is added as the last segment, after a bare "&" with no "key=" label.
        String key = "YOUR_THIRD_LOGIN_SIGN_KEY";
        // 签名=md5(openid=...&platform=...&timestamp=...&密钥)
        String sign = MD5Util.getMD5(StringUtil.contact("openid=", openid, "&platform=", platform, "&timestamp=", timestamp, "&", key));

        // Only openid, platform and timestamp, plus the key, feed the signature. For example,
        // openid "o1", platform "qq" and timestamp "123" sign openid=o1&platform=qq&timestamp=123&
        // followed by the key. nickname, avatar and accessToken are sent without being covered by
        // it.
        JSONObject param = new JSONObject();
        param.put("platform", platform);
        param.put("accessToken", access_token);
        param.put("openid", openid);
        param.put("nickname", nickname);
        param.put("avatar", avatar);
        param.put("timestamp", timestamp);
        // The timestamp sent here must be the same string that went into the signature, or the
        // sign no longer matches the body.
        param.put("sign", sign);
        postBody("/appapi/v2/user/v1LoginByThird", param, callBack);
    }

    /**
     * @methodName：postBody
     * @description 以json请求体发送post请求
     * @param url 每个模块不一样
     * @param jsonBody josn格式
     * @param cb
     * @return
     */
    static public void postBody(String url, JSONObject jsonBody, Callback cb) {
        // 请求体可能含密码、token等，不写入日志
        LogUtils.i("SimpleEntity", "url:" + url);
        // Only errors raised while building or starting the request are caught here; network and
        // server errors reach the callback instead.
        try {
            // OkHttp encodes the string as UTF-8 when the media type names no charset. A null
            // jsonBody throws here and drops into the catch, so the callback is never called.
            RequestBody requestBody = RequestBody.create(MediaType.parse("application/json"), jsonBody.toJSONString());
            // A null cb is swapped for NO_CALL, so execute always gets a callback.
            Callback http_cb = cb == null ? NO_CALL : cb;
            // The full URL is host + url; for example, "/appapi/v2/common/getConfig" is appended
            // to the configured host. The relative path is also passed as postHost's second
            // argument. execute starts the request without blocking, so postBody returns before
            // any response.
            HttpClient.getInstance().postHost(host + url, url).upRequestBody(requestBody).headers("Content-Type", "application/json").execute(http_cb);
        } catch (Exception e) {
            // A failure here is only logged, so the caller's callback gets neither onSuccess nor
            // onError for this request.
            LogUtils.i("SimpleEntity", "postBody出现异常:" + e.getMessage());
        }
    }

}
