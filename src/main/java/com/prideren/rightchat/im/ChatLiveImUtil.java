/*
 * Builds and reads the custom IM messages used for video and voice call signalling. On the sending
 * side, each chat* method builds a ChatInfoBean and passes it to chatCall. The bean carries method
 * "call", the local uid, an action code and display text. chatCall serializes it to JSON with
 * fastjson and sends it as a custom message through ImMessageUtil. When the send returns a message
 * and the entry is meant for the chat list, an ImMessageBean is posted on EventBus. On the
 * receiving side, onNewMessage reads the "method" key: charge payloads go to EventBus as
 * ChargeSuccessBean, and call payloads go to CallPlusReceivedUtils.
 */
package com.prideren.rightchat.im;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.prideren.rightchat.R;
import com.prideren.rightchat.callback.CallBack;
import com.prideren.rightchat.conf.CommonAppConfig;
import com.prideren.rightchat.entity.ChargeSuccessBean;
import com.prideren.rightchat.entity.ChatInfoBean;
import com.prideren.rightchat.entity.ImMessageBean;
import com.prideren.rightchat.interfaces.CommonCallback;
import com.prideren.rightchat.rong.CallPlusReceivedUtils;
import com.prideren.rightchat.utils.StringUtil;
import com.prideren.rightchat.utils.WordUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * 视频聊天、语音聊天im消息
 */
public class ChatLiveImUtil {

    /**
     * Every working method is static, so the singleton holds no state and exists only through
     * getInstance.
     */
    private ChatLiveImUtil() {
    }

    private static volatile ChatLiveImUtil sInstance;

    /**
     * Double-checked locking: the volatile field plus the second null check inside the lock ensure
     * that concurrent first calls create a single instance.
     */
    public static ChatLiveImUtil getInstance() {
        if (sInstance == null) {
            synchronized (ChatLiveImUtil.class) {
                if (sInstance == null) {
                    sInstance = new ChatLiveImUtil();
                }
            }
        }
        return sInstance;
    }


    /**
     * JSON key that names the kind of every custom message. onNewMessage switches on it, and
     * getChatInfo fills it through setMethod.
     */
    public static final String METHOD = "method";

    //聊天
    public static final String IM_CHAT_CALL = "call";
    //判断收费
    public static final String IM_CHARGE = "charge";
    public static final String IM_CHAT_HANDLE = "livehandle";
    public static final String IM_GIFT = "sendUserGift";
    public static final String IM_GIFT_1V1 = "sendOvoGift";
    //系统提示消息
    public static final String IM_SYSTEM_TIPS = "systemTips";
    //系统通知消息
    private static final String IM_SYS_NOTICE = "sysnotice";

    //情侣验证
    public static final String IM_LOVER = "inviteLoverVerify";

    //第一声邀请
    public static final byte ACTION_INV =  0x32;
    //挂断
    public static final byte ACTION_HANDUP = 0x33;
    //取消
    public static final byte ACTION_CANCEL = 0x34;
    //拒绝
    public static final byte ACTION_REFUSE = 0x35;
    //同意
    public static final byte ACTION_RECEIVE = 0x36;
    /**
     * 接收im消息
     */
    public static void onNewMessage(JSONObject jsonObject, String conversationId) {
        // A null payload, or one without a "method" key, is dropped before the switch, which would
        // throw on a null string.
        if (jsonObject == null) return;
        String method = jsonObject.getString(METHOD);
        if (method == null) return;
        // Only "charge", "call" and "sysnotice" are matched. Any other method value falls through
        // the switch with no effect.
        switch (method) {
            //判断收费
            case IM_CHARGE:
                onChargeMsg(jsonObject);
               break;
            //通话
            case IM_CHAT_CALL:
                onChatCall(jsonObject, conversationId);
                break;
            //系统通知
            case IM_SYS_NOTICE:
                onSystemNotice();
                break;
        }
    }

    private static void onSystemNotice() {

    }

    /**
     * 判断收费
     */
    private static void onChargeMsg(JSONObject jsonObject) {
        // fastjson maps the whole payload onto ChargeSuccessBean by field name, and the bean is
        // posted on the default EventBus for any subscriber of that type.
        ChargeSuccessBean messageBean = jsonObject.toJavaObject(ChargeSuccessBean.class);
        EventBus.getDefault().post(messageBean);
    }

    /**
     * 聊天
     */
    private static void onChatCall(JSONObject jsonObject, String conversationId) {
        if(jsonObject == null) return;
        ChatInfoBean bean = jsonObject.toJavaObject(ChatInfoBean.class);
        // The payload becomes a ChatInfoBean, the same type chatCall sends, so the fields set in
        // getChatInfo arrive here by name.
        CallPlusReceivedUtils.getInstance().cheaOnLineCall(bean);
    }

    /**
     * The method is fixed to "call" so that the receiver's onNewMessage routes this bean to
     * onChatCall. The sender uid is read from CommonAppConfig at send time.
     */
    private static ChatInfoBean getChatInfo(String toUid, int type, int action, boolean showList, String content, String desc, String conversationId) {
        String myUid = CommonAppConfig.getInstance().getUid();
        ChatInfoBean bean = new ChatInfoBean();
        bean.setMethod(IM_CHAT_CALL);
        bean.setType(type);
        bean.setAction(action);
        bean.setSendUid(myUid);
        bean.setRecUid(toUid);
        bean.setShow_list(showList);
        bean.setContent(content);
        bean.setConversaId(conversationId);
        bean.setDesc(desc);
        return bean;
    }

    /**
     * 邀请
     */
    public static void chatInv(String toUid, int type, String conversationId) {
        // A type of 1 picks the video invitation text and any other value picks voice. The same
        // text fills both content and desc, and no callback is passed.
        chatCall(toUid, type, ACTION_INV, true, type == 1 ? "邀请您进行视频" : "邀请您进行语音", type == 1 ? "邀请您进行视频" : "邀请您进行语音", conversationId, null);
    }

    /**
     * 挂断
     */
    public static void chatHandUp(String toUid, int type, String duration, String conversationId, CallBack callBack) {
        // The content joins the duration label resource, two spaces and the duration string. For
        // example, a duration of "05:23" gives the label followed by "  05:23". desc stays null.
        chatCall(toUid, type, ACTION_HANDUP, true, StringUtil.contact(WordUtil.getString(R.string.chat_duration), "  ", duration), null, conversationId, callBack);
    }

    /**
     * 取消
     */
    public static void chatCancel(String toUid, int type, String conversationId) {
        chatCall(toUid, type, ACTION_CANCEL, true, "已取消", null, conversationId, null);
    }

    /**
     * 拒绝
     */
    public static void chatRefuse(String toUid, int type, String conversationId) {
        chatCall(toUid, type, ACTION_REFUSE, true, "已拒绝", null, conversationId, null);
    }

    /**
     * 接受
     */
    public static void chatReceive(String toUid, int type, String conversationId) {
        // showList is false here, so the message is sent with isSync false and no ImMessageBean is
        // posted to the list.
        chatCall(toUid, type, ACTION_RECEIVE, false, "同意", null, conversationId, null);
    }

    /**
     * If IM is not logged in, sendCustomMessage shows a toast and returns without calling back, so
     * callBack.onResult never runs. When the callback does run, callBack fires before the list
     * event, and only for a non-null sent message.
     */
    private static void chatCall(String toUid, int type, int action, boolean showList, String content, String desc, String conversationId, CallBack callBack) {
        ChatInfoBean bean = getChatInfo(toUid, type, action, showList, content, desc, conversationId);
        ImMessageUtil.getInstance().sendCustomMessage(toUid, JSON.toJSONString(bean), showList, new CommonCallback<V2TIMMessage>() {
            @Override
            public void callback(V2TIMMessage bean1) {
                if (bean1 != null) {
                    if (callBack != null) callBack.onResult();
                    if (showList) {
                        ImMessageBean messageBean = new ImMessageBean(bean1.getUserID(), bean1, ImMessageBean.TYPE_CHAT, true);
                        messageBean.setChatInfoBean(bean);
                        EventBus.getDefault().post(messageBean);
                    }
                }
            }
        });
    }
}
