package com.prideren.rightchat.http;

import com.alibaba.fastjson.JSON;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okgo.request.PostRequest;
import com.prideren.rightchat.conf.CommonAppConfig;
import com.prideren.rightchat.interfaces.CommonCallback;
import com.prideren.rightchat.utils.ToastUtil;

/**
 * Calls of the PhalApi channel: HOST + "/phalapi/?service=Class.Method", with the token header
 * as on the main channel. Reads go as GET, writes as POST; params travel in the query.
 */
public class CommonHttp {

    private static GetRequest<JsonBean> get(String service) {
        return HttpClient.getInstance().get(service, service)
                .headers("token", CommonAppConfig.getInstance().getToken());
    }

    private static PostRequest<JsonBean> post(String service) {
        return HttpClient.getInstance().post(service, service)
                .headers("token", CommonAppConfig.getInstance().getToken());
    }

    /**
     * info[0]: videolist and voicelist (ChatPriceBean lists) and text_value.
     */
    public static void getChatPriceInfo(HttpCallback callback) {
        get("User.GetChatPriceInfo").execute(callback);
    }

    public static void setVideoSwitch(int isVideo, HttpCallback callback) {
        post("User.SetVideoSwitch").params("isvideo", String.valueOf(isVideo)).execute(callback);
    }

    public static void setVoiceSwitch(int isVoice, HttpCallback callback) {
        post("User.SetVoiceSwitch").params("isvoice", String.valueOf(isVoice)).execute(callback);
    }

    public static void setVideoPrice(String coin, HttpCallback callback) {
        post("User.SetVideoPrice").params("coin", coin).execute(callback);
    }

    public static void setVoicePrice(String coin, HttpCallback callback) {
        post("User.SetVoicePrice").params("coin", coin).execute(callback);
    }

    /**
     * info[0]: is_real (1 = real person verified) and status (-1 none, 0 in review, 1 passed,
     * 2 refused) of the ID verification.
     */
    public static void getAuthInfo(HttpCallback callback) {
        get("Auth.GetAuthInfo").execute(callback);
    }

    /**
     * Sends the uploaded photo of the real-person verification.
     */
    public static void setAuthInfo2(String thumb, String other, HttpCallback callback) {
        post("Auth.SetAuthInfo2").params("thumb", thumb).params("other", other).execute(callback);
    }

    /**
     * info[0]: provinces (SetProfileProvinceBean), occupation (SetProfileZhiyeBean) and marriage
     * (strings) for the profile pickers.
     */
    public static void getUserBasicData(HttpCallback callback) {
        get("User.GetUserBasicData").execute(callback);
    }

    /**
     * Toggles the like of a post; info[0]: islike and nums.
     */
    public static void addLike(String dynamicId, HttpCallback callback) {
        post("Dynamic.AddLike").params("dynamicid", dynamicId).execute(callback);
    }

    /**
     * info: the report reasons (LiveReportBean).
     */
    public static void getLiveReportList(HttpCallback callback) {
        get("Report.GetLiveReportList").execute(callback);
    }

    /**
     * images: uploaded image names joined with ";", or "".
     */
    public static void setReport(String images, String toUid, String content, HttpCallback callback) {
        post("Report.SetReport").params("touid", toUid).params("content", content)
                .params("image", images).execute(callback);
    }

    /**
     * Asks for the id of a face verification; the callback gets it, or null when it is refused.
     */
    public static void getCertifyId(String name, String cerNo, String metaInfos, final CommonCallback<String> callback) {
        post("Auth.GetCertifyId").params("name", name).params("cerNo", cerNo).params("metaInfos", metaInfos)
                .execute(new HttpCallback() {
                    @Override
                    public void onSuccess(int code, String msg, String[] info) {
                        if (code == 0 && info.length > 0) {
                            callback.callback(JSON.parseObject(info[0]).getString("certifyId"));
                        } else {
                            ToastUtil.show(msg);
                            callback.callback(null);
                        }
                    }
                });
    }

    /**
     * Asks the result of a face verification; the callback gets the server's message.
     */
    public static void faceStatus(String certifyId, final CommonCallback<String> callback) {
        get("Auth.FaceStatus").params("certifyId", certifyId).execute(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                callback.callback(msg);
            }
        });
    }
}
