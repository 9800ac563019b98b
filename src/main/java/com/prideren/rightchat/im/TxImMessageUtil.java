package com.prideren.rightchat.im;

import android.content.Context;
import android.content.Intent;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Vibrator;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.tencent.imsdk.v2.V2TIMAdvancedMsgListener;
import com.tencent.imsdk.v2.V2TIMCallback;
import com.tencent.imsdk.v2.V2TIMConversation;
import com.tencent.imsdk.v2.V2TIMConversationListFilter;
import com.tencent.imsdk.v2.V2TIMConversationListener;
import com.tencent.imsdk.v2.V2TIMConversationResult;
import com.tencent.imsdk.v2.V2TIMCreateGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMCustomElem;
import com.tencent.imsdk.v2.V2TIMDownloadCallback;
import com.tencent.imsdk.v2.V2TIMElem;
import com.tencent.imsdk.v2.V2TIMGroupInfo;
import com.tencent.imsdk.v2.V2TIMGroupListener;
import com.tencent.imsdk.v2.V2TIMGroupMemberFullInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfo;
import com.tencent.imsdk.v2.V2TIMGroupMemberInfoResult;
import com.tencent.imsdk.v2.V2TIMGroupTipsElem;
import com.tencent.imsdk.v2.V2TIMImageElem;
import com.tencent.imsdk.v2.V2TIMLocationElem;
import com.tencent.imsdk.v2.V2TIMManager;
import com.tencent.imsdk.v2.V2TIMMessage;
import com.tencent.imsdk.v2.V2TIMMessageListGetOption;
import com.tencent.imsdk.v2.V2TIMOfflinePushInfo;
import com.tencent.imsdk.v2.V2TIMSDKConfig;
import com.tencent.imsdk.v2.V2TIMSDKListener;
import com.tencent.imsdk.v2.V2TIMSendCallback;
import com.tencent.imsdk.v2.V2TIMSoundElem;
import com.tencent.imsdk.v2.V2TIMTextElem;
import com.tencent.imsdk.v2.V2TIMUserFullInfo;
import com.tencent.imsdk.v2.V2TIMUserStatus;
import com.tencent.imsdk.v2.V2TIMValueCallback;
import com.prideren.rightchat.AppContext;
import com.prideren.rightchat.R;
import com.prideren.rightchat.conf.CommonAppConfig;
import com.prideren.rightchat.entity.ChatInfoBean;
import com.prideren.rightchat.entity.ChatReceiveGiftBean;
import com.prideren.rightchat.entity.ConversationEntity;
import com.prideren.rightchat.entity.ImMessageBean;
import com.prideren.rightchat.entity.ImMsgLocationBean;
import com.prideren.rightchat.entity.ImUserBean;
import com.prideren.rightchat.entity.LoverBean;
import com.prideren.rightchat.entity.OfflineMessageBean;
import com.prideren.rightchat.entity.OfflineMessageContainerBean;
import com.prideren.rightchat.entity.TxMessageEntity;
import com.prideren.rightchat.entity.UserDetailEntity;
import com.prideren.rightchat.event.ImGroupEvent;
import com.prideren.rightchat.event.ImLoginEvent;
import com.prideren.rightchat.event.ImMessagePromptEvent;
import com.prideren.rightchat.event.ImUnReadCountEvent;
import com.prideren.rightchat.event.ImUserMsgEvent;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.im.utils.ImDateUtil;
import com.prideren.rightchat.im.utils.TxImCacheUtil;
import com.prideren.rightchat.interfaces.CallBack;
import com.prideren.rightchat.interfaces.CommonCallback;
import com.prideren.rightchat.interfaces.SendMsgResultCallback;
import com.prideren.rightchat.router.RouterUtils;
import com.prideren.rightchat.ui.MainActivity;
import com.prideren.rightchat.utils.LogUtils;
import com.prideren.rightchat.utils.MD5Util;
import com.prideren.rightchat.utils.NotificationUtil;
import com.prideren.rightchat.utils.SpUtil;
import com.prideren.rightchat.utils.StringUtil;
import com.prideren.rightchat.utils.ToastUtil;
import com.prideren.rightchat.utils.WordUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;

public class TxImMessageUtil {

    private static final String TAG = "TIM";
    private String mTotalUnReadMsgCount;
    private StringBuilder mStringBuilder;
    private int mMultiMsgIndex;
    private long lastplayTime;
    private SoundPool mSoundPool;
    private int mSoundId = -1;
    private String mImageString;
    private String mVoiceString;
    private String mLocationString;
    private String mCustomString;
    private String mGroupJoinString;
    private String mGroupExitString;
    private String mPromptString;
    private String mChatString;
    private String mChatCancel1;
    private String mChatCancel2;
    private String mChatRefuse1;
    private String mChatRefuse2;
    private String mChatNoRes1;
    private String mChatNoRes2;
    private String mChatPause;
    private String mStrChatDuration;
    private boolean mInited;
    private boolean ismInited;
    private boolean mOpenChatActivity;
    private boolean mCloseChatMusic;
    private String logInUid;

    public TxImMessageUtil() {
        mTotalUnReadMsgCount = "0";
        mStringBuilder = new StringBuilder();
        mImageString = WordUtil.getString(R.string.im_type_image);
        mVoiceString = WordUtil.getString(R.string.im_type_voide);
        mLocationString = WordUtil.getString(R.string.im_type_location);
        mCustomString = WordUtil.getString(R.string.im_type_custom);
        mGroupJoinString = WordUtil.getString(R.string.t_125);
        mGroupExitString = WordUtil.getString(R.string.t_126);
        mPromptString = WordUtil.getString(R.string.chat_msg_prompt_4);
        mChatString = WordUtil.getString(R.string.im_type_chat);
        mChatCancel1 = WordUtil.getString(R.string.im_type_chat_cancel_1);
        mChatCancel2 = WordUtil.getString(R.string.im_type_chat_cancel_2);
        mChatRefuse1 = WordUtil.getString(R.string.im_type_chat_refuse_1);
        mChatRefuse2 = WordUtil.getString(R.string.im_type_chat_refuse_2);
        mChatNoRes1 = "未接听";
        mChatNoRes2 = "对方未接听";
        mChatPause = "暂时无法接通";
        mStrChatDuration = WordUtil.getString(R.string.chat_duration);
        mCloseChatMusic = SpUtil.getInstance().getBooleanValue("chatMusicClose");
    }

    private String getToUid(V2TIMConversation conversation) {
        if (conversation != null) {
            if (conversation.getType() == V2TIMConversation.V2TIM_C2C) {
                return conversation.getUserID();
            } else {
                return conversation.getGroupID();
            }
        }
        return "";
    }

    /**
     * 初始化
     */
    public void init(CallBack callBack) {
        LogUtils.i(TAG, "init:" + mInited);
        if (mInited) {
            if (callBack != null) {
                callBack.onSuccess();
            }
            return;
        }
        mInited = true;
        LogUtils.i(TAG, "init:1111");
        BadgeUtils.init(AppContext.getInstance());
        V2TIMSDKConfig config = new V2TIMSDKConfig();
        config.setLogLevel(V2TIMSDKConfig.V2TIM_LOG_NONE);
        V2TIMManager.getInstance().addIMSDKListener(new V2TIMSDKListener() {
            @Override
            public void onConnecting() {
                LogUtils.e(TAG, "onConnecting---->连接中");
            }

            @Override
            public void onConnectSuccess() {
                if (callBack != null) {
                    callBack.onSuccess();
                }
                LogUtils.e(TAG, "onConnectSuccess---->连接成功");
            }

            @Override
            public void onConnectFailed(int code, String error) {
                if (callBack != null) {
                    callBack.onError();
                }
                mInited = false;
                LogUtils.e(TAG, "onConnectFailed---连接失败---code---> " + code + " ---error---> " + error);
            }

            @Override
            public void onKickedOffline() {
                mInited = false;
                LogUtils.e(TAG, "onKickedOffline---->被其他终端顶掉了");
                RouterUtils.openInvalid("登录状态失效！");
            }

            @Override
            public void onUserSigExpired() {
                if (callBack != null) {
                    callBack.onError();
                }
                mInited = false;
                LogUtils.e(TAG, "onUserSigExpired----用户签名过期了，需要重新登录");
            }

            @Override
            public void onSelfInfoUpdated(V2TIMUserFullInfo info) {
                LogUtils.e(TAG, "onSelfInfoUpdated---个人资料更新-->");
            }

            @Override
            public void onUserStatusChanged(List<V2TIMUserStatus> userStatusList) {
                LogUtils.e(TAG, "onUserStatusChanged--登录状态发生变化-->");
                if (userStatusList != null) {
                    for (V2TIMUserStatus v2TIMUserStatus : userStatusList) {
                        LogUtils.e(TAG, "onUserStatusChanged---userId-->" + v2TIMUserStatus.getUserID() + "---statusType---->" + v2TIMUserStatus.getStatusType());
                    }
                }
            }
        });
        int txImAppId = CommonAppConfig.getMetaDataInt("txImAppId");
        V2TIMManager.getInstance().initSDK(AppContext.getInstance(), txImAppId, config);
        V2TIMManager.getMessageManager().addAdvancedMsgListener(new V2TIMAdvancedMsgListener() {
            @Override
            public void onRecvNewMessage(V2TIMMessage v2TIMMessage) {
                String customMsgData = getCustomMsgData(v2TIMMessage);
                if (JSON.parseObject(customMsgData) != null) {
                    String method = JSON.parseObject(customMsgData).getString("method");
                    if ("call".equals(method)) {
                        // 只处理 40 秒内的通话消息
                        long currentTimeMillis = System.currentTimeMillis() / 1000;
                        long timestamp = v2TIMMessage.getTimestamp();
                        if (currentTimeMillis - timestamp < 40) {
                            onReceiveMessage(v2TIMMessage);
                        }
                    } else {
                        onReceiveMessage(v2TIMMessage);
                    }
                } else {
                    onReceiveMessage(v2TIMMessage);
                }
            }

            @Override
            public void onRecvMessageRevoked(String msgID) {
                V2TIMManager.getMessageManager().findMessages(Collections.singletonList(msgID), new V2TIMValueCallback<List<V2TIMMessage>>() {
                    @Override
                    public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                        if (v2TIMMessages != null && v2TIMMessages.size() != 0) {
                            V2TIMMessage v2TIMMessage = v2TIMMessages.get(0);
                            boolean isGroup = !TextUtils.isEmpty(v2TIMMessage.getGroupID());
                            String targetId = isGroup ? v2TIMMessage.getGroupID() : v2TIMMessage.getUserID();
                            EventBus.getDefault().post(new ImMessagePromptEvent(targetId, v2TIMMessage.getMsgID(), v2TIMMessage.isSelf(), isGroup));
                        }
                    }

                    @Override
                    public void onError(int i, String s) {

                    }
                });
            }
        });

        V2TIMManager.getConversationManager().removeConversationListener(new V2TIMConversationListener() {
            @Override
            public void onConversationDeleted(List<String> conversationIDList) {
                super.onConversationDeleted(conversationIDList);
                LogUtils.i("onConversationDeleted:" + conversationIDList);
            }
        });
        V2TIMManager.getConversationManager().addConversationListener(new V2TIMConversationListener() {
            @Override
            public void onSyncServerStart() {
                LogUtils.e(TAG, "同步会话----->开始");
            }

            @Override
            public void onSyncServerFinish() {
                LogUtils.e(TAG, "同步会话----->完成");
            }

            @Override
            public void onSyncServerFailed() {
                LogUtils.e(TAG, "同步会话----->失败");
            }

            @Override
            public void onNewConversation(List<V2TIMConversation> conversationList) {
                LogUtils.e(TAG, "会话新增----->");
            }

            @Override
            public void onConversationChanged(List<V2TIMConversation> conversationList) {
                LogUtils.e(TAG, "会话发生变化----->" + conversationList.size());
                for (V2TIMConversation conversation : conversationList) {
                    if (conversation == null) {
                        continue;
                    }
                    String toUid = getToUid(conversation);
                    if (TextUtils.isEmpty(toUid)) {
                        continue;
                    }
                    V2TIMMessage lastMsg = conversation.getLastMessage();
                    if (lastMsg != null) {
                        ImUserMsgEvent event = new ImUserMsgEvent();
                        event.setUid(toUid);
                        event.setUnReadCount(conversation.getUnreadCount());
                        event.setLastTime(getMessageTimeString(lastMsg));
                        event.setLastTimeStamp(lastMsg.getTimestamp());
                        event.setmIsGroupMsg(conversation.getType() == V2TIMConversation.V2TIM_GROUP);
                        event.setLastMessage(getMessageString(lastMsg));
                        if (!TextUtils.isEmpty(toUid)) {
                            getUserInfo(toUid, new CommonCallback<UserDetailEntity>() {
                                @Override
                                public void callback(UserDetailEntity bean) {
                                    ImUserBean imUserBean = con2User(conversation);
                                    event.setImUserBean(imUserBean);
                                    event.setLastMessage(String.format(event.getLastMessage(), bean.getUserNickname()));
                                    EventBus.getDefault().post(event);
                                }
                            });

                        }


                    }
                }
            }

            @Override
            public void onTotalUnreadMessageCountChanged(long totalUnreadCount) {
                unReadCountChanged(totalUnreadCount);
            }

            @Override
            public void onConversationGroupCreated(String groupName, List<V2TIMConversation> conversationList) {
                super.onConversationGroupCreated(groupName, conversationList);
            }

            @Override
            public void onConversationGroupDeleted(String groupName) {
                super.onConversationGroupDeleted(groupName);
                LogUtils.i(TAG, "onConversationGroupDeleted:" + groupName);
            }

            @Override
            public void onConversationGroupNameChanged(String oldName, String newName) {
                super.onConversationGroupNameChanged(oldName, newName);
            }

            @Override
            public void onConversationsAddedToGroup(String groupName, List<V2TIMConversation> conversationList) {
                super.onConversationsAddedToGroup(groupName, conversationList);
            }

            @Override
            public void onConversationsDeletedFromGroup(String groupName, List<V2TIMConversation> conversationList) {
                super.onConversationsDeletedFromGroup(groupName, conversationList);
            }
        });
        V2TIMManager.getInstance().addGroupListener(new V2TIMGroupListener() {
            @Override
            public void onMemberEnter(String groupID, List<V2TIMGroupMemberInfo> memberList) {
                LogUtils.e(TAG, "加入群聊------->");
            }

            @Override
            public void onMemberLeave(String groupID, V2TIMGroupMemberInfo member) {
                String userID = member.getUserID();
                if (!TextUtils.isEmpty(userID) && userID.equals(CommonAppConfig.getInstance().getUid())) {
                    LogUtils.e(TAG, "离开群聊---onMemberLeave---->");
                    removeConversation(groupID, true);
                    EventBus.getDefault().post(new ImGroupEvent(groupID, 2));
                }
            }

            @Override
            public void onMemberKicked(String groupID, V2TIMGroupMemberInfo opUser, List<V2TIMGroupMemberInfo> memberList) {
                if (memberList != null && memberList.size() > 0) {
                    String uid = CommonAppConfig.getInstance().getUid();
                    for (V2TIMGroupMemberInfo info : memberList) {
                        String userID = info.getUserID();
                        if (!TextUtils.isEmpty(userID) && userID.equals(uid)) {
                            LogUtils.e(TAG, "离开群聊---onMemberKicked---->");
                            removeConversation(groupID, true);
                            EventBus.getDefault().post(new ImGroupEvent(groupID, 2));
                            break;
                        }
                    }
                }
            }

            @Override
            public void onGroupDismissed(String groupID, V2TIMGroupMemberInfo opUser) {
                LogUtils.e(TAG, "群聊解散------->");
                removeConversation(groupID, true);
                EventBus.getDefault().post(new ImGroupEvent(groupID, 2));
            }

            @Override
            public void onReceiveRESTCustomData(String groupID, byte[] customData) {

            }
        });
        LogUtils.i(TAG, "initEnd");
    }

    private ImUserBean con2User(V2TIMConversation conversation){
        ImUserBean imUserBean = new ImUserBean();
        imUserBean.setUserNickname(conversation.getShowName());
        imUserBean.setAvatar(conversation.getFaceUrl());
        imUserBean.setId(conversation.getUserID());
        imUserBean.setPin(conversation.isPinned());
        imUserBean.setConversationId(conversation.getConversationID());
        imUserBean.setOrderKey(conversation.getOrderKey());
        V2TIMMessage lastMsg = conversation.getLastMessage();
        if (lastMsg != null) {
            imUserBean.setLastTime(getMessageTimeString(lastMsg));
            imUserBean.setLastTimeStamp(lastMsg.getTimestamp());
            imUserBean.setUnReadCount(conversation.getUnreadCount());
            imUserBean.setLastMessage(getMessageString(lastMsg));
        }
        return imUserBean;
    }

    /**
     * 是否已登录，未登录时尝试登录
     */
    public boolean isLogin() {
        int status = V2TIMManager.getInstance().getLoginStatus();
        if (status == V2TIMManager.V2TIM_STATUS_LOGINED) {
            return true;
        } else {
            synchronized (this) {
                if (!ismInited) {
                    ismInited = true;
                    loginImClient(new CallBack() {
                        @Override
                        public void onSuccess() {
                            ismInited = false;
                        }

                        @Override
                        public void onError() {
                            ismInited = false;
                        }
                    });
                }
            }
        }
        return false;
    }

    /**
     * 登录IM
     */
    public void loginImClient(CallBack callBack) {
        String uid = CommonAppConfig.getInstance().getUid();
        if (TextUtils.isEmpty(uid) || "-1".equals(uid)) {
            if (callBack != null) {
                callBack.onError();
            }
            return;
        }
        int status = V2TIMManager.getInstance().getLoginStatus();
        if (status == V2TIMManager.V2TIM_STATUS_LOGINED && logInUid != null && logInUid.equals(uid)) {
            LogUtils.e(TAG, "已经登录了");
            if (callBack != null) {
                EventBus.getDefault().post(new ImLoginEvent());
                callBack.onSuccess();
            }
            HttpUtils.setOnlineStatus();
            getAllUnreadCount();
            return;
        }
        if (status == V2TIMManager.V2TIM_STATUS_LOGINING) {
            LogUtils.e(TAG, "正在登录中");
            return;
        }
        String userSig = SpUtil.getInstance().getStringValue("txImUserSign");
        if (TextUtils.isEmpty(userSig)) {
            LogUtils.e(TAG, "userSig不存在，无法登录");
            if (callBack != null) {
                callBack.onError();
            }
            return;
        }
        LogUtils.e(TAG, "开始登录--->");
        V2TIMManager.getInstance().login(uid, userSig, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                LogUtils.e(TAG, "登录成功----->");
                logInUid = uid;
                HttpUtils.setOnlineStatus();
                getAllUnreadCount();
                setSelfProfile();
                EventBus.getDefault().post(new ImLoginEvent());

                if (callBack != null) {
                    callBack.onSuccess();
                }
            }

            @Override
            public void onError(int code, String desc) {
                LogUtils.e(TAG, "登录失败---code-->" + code + "---desc-->" + desc);
                if (callBack != null) {
                    callBack.onError();
                }
                ToastUtil.show("IM 登录失败：" + code + " errmsg: " + desc);
            }
        });
    }

    /**
     * 退出IM
     */
    public void logoutImClient() {
        LogUtils.e(TAG, "退出登录--->");
        V2TIMManager.getInstance().logout(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                LogUtils.e(TAG, "登出成功----->");
                logInUid = null;
            }

            @Override
            public void onError(int code, String desc) {
                LogUtils.e(TAG, "登出失败---code-->" + code + "---desc-->" + desc);
            }
        });
    }

    /**
     * 获取所有未读消息数
     */
    private void getAllUnreadCount() {
        V2TIMManager.getConversationManager().getTotalUnreadMessageCount(new V2TIMValueCallback<Long>() {
            @Override
            public void onSuccess(Long totalCount) {
                LogUtils.e(TAG, "主动获取未读消息数成功----->" + totalCount);
                unReadCountChanged(totalCount);
            }

            @Override
            public void onError(int code, String desc) {
                LogUtils.e(TAG, "主动获取未读消息数失败---code-->" + code + "---desc-->" + desc);
            }
        });
    }


    /**
     * 所有会话的未读消息数量改变
     */
    private void unReadCountChanged(long totalUnreadCount) {
        LogUtils.e(TAG, "未读消息总数----->" + totalUnreadCount);

        int totalCount = (int) totalUnreadCount;
        if (totalUnreadCount > 99) {
            totalUnreadCount = 99;
            totalCount = (int) totalUnreadCount;
            mTotalUnReadMsgCount = "99+";
        } else {
            if (totalUnreadCount < 0) {
                totalUnreadCount = 0;
                totalCount = 0;
            }
            mTotalUnReadMsgCount = String.valueOf(totalUnreadCount);
        }
        BadgeUtils.show(AppContext.getInstance(), totalCount);
        EventBus.getDefault().post(new ImUnReadCountEvent(mTotalUnReadMsgCount));
    }

    /**
     * 接收消息的处理
     */
    private void onReceiveMessage(V2TIMMessage v2TIMMessage) {
        if (v2TIMMessage == null) {
            return;
        }
        String toUid;
        String groupID = v2TIMMessage.getGroupID();
        if (!TextUtils.isEmpty(groupID)) {
            toUid = v2TIMMessage.getSender();
        } else {
            toUid = v2TIMMessage.getUserID();
        }
        if (TextUtils.isEmpty(toUid)) {
            return;
        }
        int messageType = getMessageType(v2TIMMessage);
        if (messageType == 0) {
            String customMsgData = getCustomMsgData(v2TIMMessage);
            if (!TextUtils.isEmpty(customMsgData)) {
                LogUtils.e(TAG, "自定义消息---> " + customMsgData);
                try {
                    JSONObject obj = JSON.parseObject(customMsgData);
                    if (obj != null) {
                        String method = obj.getString("method");
                        if ("sendUserGift".equals(method)) {
                            showMessage(toUid, v2TIMMessage, ImMessageBean.TYPE_GIFT, obj.toJavaObject(ChatReceiveGiftBean.class), null, null, null, groupID);
                        } else if ("sendOvoGift".equals(method)) {
                            showMessage(toUid, v2TIMMessage, ImMessageBean.TYPE_GIFT, obj.toJavaObject(ChatReceiveGiftBean.class), null, null, "Y", groupID);
                        } else if ("call".equals(method)) {
                            ChatLiveImUtil.onNewMessage(obj, toUid);
                            ChatInfoBean bean = obj.toJavaObject(ChatInfoBean.class);
                            bean.getAction();
                            if (bean.isShow_list()) {
                                showMessage(toUid, v2TIMMessage, ImMessageBean.TYPE_CHAT, null, bean, null, null, groupID);
                            } else {
                                removeMessage(v2TIMMessage);
                            }
                        } else if ("livehandle".equals(method)) {
                            ChatLiveImUtil.onNewMessage(obj, toUid);
                            removeMessage(v2TIMMessage);
                        } else {
                            if ("inviteLoverVerify".equals(method)) {
                                showMessage(toUid, v2TIMMessage, ImMessageBean.TYPE_LOVER, null, null, obj.toJavaObject(LoverBean.class), null, groupID);
                            }
                        }
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
                return;
            }
        }
        if (messageType != 0) {
            showMessage(toUid, v2TIMMessage, messageType, null, null, null, null, groupID);
        }
    }

    private void showMessage(String uid, V2TIMMessage v2TIMMessage, int messageType, ChatReceiveGiftBean giftBean, ChatInfoBean chatInfoBean, LoverBean loverBean, String ovoGift, String groupId) {
        ImMessageBean bean = new ImMessageBean(uid, v2TIMMessage, messageType, v2TIMMessage.isSelf());
        if (messageType == ImMessageBean.TYPE_GROUP_TIP) {
            List<String> tipUidList = getGroupTipUid(v2TIMMessage);
            if (tipUidList != null) {
                if (tipUidList.size() == 1) {
                    bean.setUid(tipUidList.get(0));
                } else {
                    if (mStringBuilder == null) {
                        mStringBuilder = new StringBuilder();
                    }
                    mStringBuilder.delete(0, mStringBuilder.length());
                    for (int i = 0; i < tipUidList.size(); i++) {
                        if (i != 0) {
                            mStringBuilder.append(",");
                        }
                        mStringBuilder.append(tipUidList.get(i));
                    }
                    bean.setUid(mStringBuilder.toString());
                }
            } else {
                bean.setUid("");
            }
            bean.setGroupTip(getMessageString(v2TIMMessage));
        }
        bean.setGiftBean(giftBean);
        bean.setChatInfoBean(chatInfoBean);
        bean.setGroupId(groupId);
        if (!TextUtils.isEmpty(ovoGift)) {
            bean.setVoiceGift(true);
        } else {
            bean.setVoiceGift(false);
        }
        bean.setLoverBean(loverBean);
        EventBus.getDefault().post(bean);
        if (messageType == ImMessageBean.TYPE_TEXT || messageType == ImMessageBean.TYPE_IMAGE || (messageType == ImMessageBean.TYPE_GIFT && !v2TIMMessage.isSelf())) {
            playRing();
            showNotf(v2TIMMessage, messageType);
        }
    }

    private void showNotf(V2TIMMessage message, int messageType) {
        if (!CommonAppConfig.getInstance().isFrontGround()) {
            Intent intent = new Intent(AppContext.getInstance(), MainActivity.class);
            String nickname;
            String content;
            if (messageType == ImMessageBean.TYPE_TEXT) {
                nickname = message.getNickName();
                V2TIMTextElem elem = message.getTextElem();
                content = elem.getText();
            } else if (messageType == ImMessageBean.TYPE_IMAGE) {
                nickname = message.getNickName();
                content = "[图片]";
            } else if (messageType == ImMessageBean.TYPE_GIFT) {
                nickname = message.getNickName();
                V2TIMCustomElem customElem = message.getCustomElem();
                JSONObject jsonObject = JSON.parseObject(new String(customElem.getData()));
                content = "[礼物]" + jsonObject.getString("name");
            } else {
                nickname = message.getNickName();
                V2TIMOfflinePushInfo offlinePushInfo = message.getOfflinePushInfo();
                content = offlinePushInfo.getDesc();
            }
            NotificationUtil.sendNotification(nickname, content, intent);

        }
    }

    private boolean isNum(String num) {
        try {
            Long.parseLong(num);
            return true;
        } catch (Exception e) {
        }
        return false;
    }

    public void getConversation(long nextSeq, int count, CommonCallback<ConversationEntity> callback) {
        List<ImUserBean> list = new ArrayList<>();
        V2TIMManager.getConversationManager().getConversationList(nextSeq, count, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult result) {
                List<V2TIMConversation> conversationList = result.getConversationList();
                if (mStringBuilder == null) {
                    mStringBuilder = new StringBuilder();
                } else {
                    mStringBuilder.delete(0, mStringBuilder.length());
                }
                if (conversationList != null) {
                    for (V2TIMConversation conversation : conversationList) {
                        if (conversation.getType() != V2TIMConversation.V2TIM_C2C) {
                            continue;
                        }
                        ImUserBean bean = con2User(conversation);
                        list.add(bean);
                        String uid = conversation.getUserID();
                        if (!TextUtils.isEmpty(uid)) {
                            mStringBuilder.append(uid);
                            mStringBuilder.append(",");
                        }
                    }
                }
                String uids = mStringBuilder.toString();
                if (uids.endsWith(",")) {
                    uids.substring(0, uids.length() - 1);
                }
                if (callback != null) {
                    long nextSeq = result.getNextSeq();
                    boolean finished = result.isFinished();
                    ConversationEntity conversationEntity = new ConversationEntity();
                    conversationEntity.setFinished(finished);
                    conversationEntity.setNextSeq(nextSeq);
                    conversationEntity.setList(list);
                    callback.callback(conversationEntity);
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callback != null) {
                    callback.callback(null);
                }
            }
        });
    }

    /**
     * 获取会话列表
     */
    public void getConversationUids(int offset, int count, CommonCallback<List<ImUserBean>> callback) {
        List<ImUserBean> list = new ArrayList<>();
        V2TIMConversationListFilter filter = new V2TIMConversationListFilter();
        filter.setConversationType(V2TIMConversation.V2TIM_C2C);
        V2TIMManager.getConversationManager().getConversationListByFilter(filter, offset, count, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
                List<V2TIMConversation> conversationList = v2TIMConversationResult.getConversationList();
                if (mStringBuilder == null) {
                    mStringBuilder = new StringBuilder();
                } else {
                    mStringBuilder.delete(0, mStringBuilder.length());
                }
                if (conversationList != null) {
                    for (V2TIMConversation conversation : conversationList) {
                        if (conversation.getType() != V2TIMConversation.V2TIM_C2C) {
                            continue;
                        }
                        ImUserBean bean = new ImUserBean();
                        bean.setUserNickname(conversation.getShowName());
                        bean.setAvatar(conversation.getFaceUrl());
                        bean.setId(conversation.getUserID());
                        list.add(bean);
                        String uid = conversation.getUserID();
                        if (!TextUtils.isEmpty(uid)) {
                            mStringBuilder.append(uid);
                            mStringBuilder.append(",");
                        }
                    }
                }
                String uids = mStringBuilder.toString();
                if (uids.endsWith(",")) {
                    uids.substring(0, uids.length() - 1);
                }
                if (callback != null) {
                    callback.callback(list);
                }
            }

            @Override
            public void onError(int code, String desc) {
                LogUtils.e(TAG, "获取会话列表失败--code-->" + code + "---desc-->" + desc);
            }
        });
    }

    /**
     * 获取单聊会话列表的最后一条消息信息
     */
    public void getLastMsgInfoList(List<ImUserBean> list, Runnable onCompleted) {
        if (list == null || list.size() == 0) {
            if (onCompleted != null) {
                onCompleted.run();
            }
            return;
        }
        List<String> userIDList = new ArrayList<>();
        for (ImUserBean bean : list) {
            if (bean == null) {
                continue;
            }
            if (!TextUtils.isEmpty(bean.getId())) {
                userIDList.add("c2c_" + bean.getId());
            }
        }
        if (userIDList.size() > 0) {
            V2TIMManager.getConversationManager().getConversationList(userIDList, new V2TIMValueCallback<List<V2TIMConversation>>() {
                @Override
                public void onError(int code, String desc) {
                    if (onCompleted != null) {
                        onCompleted.run();
                    }
                }

                @Override
                public void onSuccess(List<V2TIMConversation> v2TIMConversations) {
                    if (v2TIMConversations == null || v2TIMConversations.size() == 0) {
                        if (onCompleted != null) {
                            onCompleted.run();
                        }
                        return;
                    }
                    for (ImUserBean imUserBean : list) {
                        V2TIMConversation matchConversation = null;
                        for (V2TIMConversation v2TIMConversation : v2TIMConversations) {
                            if (v2TIMConversation == null) {
                                continue;
                            }
                            String userID = v2TIMConversation.getUserID();
                            if (TextUtils.isEmpty(userID)) {
                                continue;
                            }
                            if (userID.equals(imUserBean.getId())) {
                                matchConversation = v2TIMConversation;
                                break;
                            }
                        }
                        if (matchConversation != null) {
                            V2TIMMessage lastMsg = matchConversation.getLastMessage();
                            if (lastMsg != null) {
                                imUserBean.setLastTime(getMessageTimeString(lastMsg));
                                imUserBean.setLastTimeStamp(lastMsg.getTimestamp());
                                imUserBean.setUnReadCount(matchConversation.getUnreadCount());
                                imUserBean.setLastMessage(getMessageString(lastMsg));
                            }


                        }
                    }
                    if (onCompleted != null) {
                        onCompleted.run();
                    }
                }
            });
        }
    }


    /**
     * 获取消息时间
     */
    private String getMessageTimeString(V2TIMMessage lastMsg) {
        if (lastMsg != null) {
            return ImDateUtil.getTimeString(lastMsg.getTimestamp() * 1000L);
        } else {
            return "";
        }
    }

    /**
     * 获取自定义消息内容
     */
    private String getCustomMsgData(V2TIMMessage lastMsg) {
        if (lastMsg == null) return null;
        V2TIMCustomElem customElem = lastMsg.getCustomElem();
        if (customElem == null) return null;
        String data = new String(customElem.getData());
        return data;
    }

    /**
     * 获取消息类型
     * 0 其他, 1 文字, 2 图片, 3 语音, 4 位置, 7 撤回, 8 群提示
     */
    private int getMessageType(V2TIMMessage lastMsg) {
        int type = 0;
        if (lastMsg == null) {
            return type;
        }
        if (lastMsg.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED) {
            type = 7;
        } else {
            switch (lastMsg.getElemType()) {
                case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                    type = 1;
                    break;
                case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND:
                    type = 3;
                    break;
                case V2TIMMessage.V2TIM_ELEM_TYPE_LOCATION:
                    type = 4;
                    break;

                case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                    type = 2;
                    break;

                case V2TIMMessage.V2TIM_ELEM_TYPE_GROUP_TIPS:
                    type = 8;
                    break;
                default:
                    break;
            }
        }

        return type;
    }

    /**
     * 获取消息内容数据
     */
    private String getMessageString(V2TIMMessage lastMsg) {
        String data = "";
        if (lastMsg == null) {
            return data;
        }
        if (lastMsg.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_LOCAL_REVOKED) {
            if (lastMsg.isSelf()) {
                data = WordUtil.getString(R.string.chat_msg_prompt_0);
            } else {
                if (!TextUtils.isEmpty(lastMsg.getGroupID())) {
                    data = mPromptString;
                } else {
                    data = WordUtil.getString(R.string.chat_msg_prompt_1);
                }
            }
        } else {
            switch (lastMsg.getElemType()) {
                case V2TIMMessage.V2TIM_ELEM_TYPE_TEXT:
                    V2TIMTextElem elem = lastMsg.getTextElem();
                    if (elem != null) {
                        data = elem.getText();
                    }
                    break;
                case V2TIMMessage.V2TIM_ELEM_TYPE_IMAGE:
                    data = mImageString;
                    break;
                case V2TIMMessage.V2TIM_ELEM_TYPE_SOUND:
                    data = mVoiceString;
                    break;
                case V2TIMMessage.V2TIM_ELEM_TYPE_LOCATION:
                    data = mLocationString;
                    break;
                case V2TIMMessage.V2TIM_ELEM_TYPE_CUSTOM:
                    String customMsgData = getCustomMsgData(lastMsg);
                    if (!TextUtils.isEmpty(customMsgData)) {
                        try {
                            JSONObject obj = JSON.parseObject(customMsgData);
                            if (obj != null) {
                                String method = obj.getString("method");
                                if ("sendUserGift".equals(method)) {
                                    String name = obj.getString("name");
                                    data = String.format(mCustomString, name);
                                } else if ("call".equals(method)) {
                                    data = mChatString;
                                } else if ("inviteLoverVerify".equals(method)) {
                                    String text = obj.getString("text");
                                    data = String.format(mCustomString, text);
                                }
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                    break;
                case V2TIMMessage.V2TIM_ELEM_TYPE_GROUP_TIPS:
                    V2TIMGroupTipsElem tipsElem = lastMsg.getGroupTipsElem();
                    if (tipsElem != null) {
                        int type = tipsElem.getType();

                        if (type == V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_JOIN || type == V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_INVITE) {
                            data = mGroupJoinString;
                        } else if (type == V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_QUIT || type == V2TIMGroupTipsElem.V2TIM_GROUP_TIPS_TYPE_KICKED) {
                            data = mGroupExitString;
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        return data;
    }

    /**
     * 获取某个人的聊天记录
     */
    public void getMessageList(String uid, int pageSize, V2TIMMessage lastMsg, final CommonCallback<TxMessageEntity> commonCallback) {
        V2TIMMessageListGetOption option = new V2TIMMessageListGetOption();

        option.setCount(pageSize);
        option.setUserID(uid);
        if (lastMsg != null) {
            option.setLastMsg(lastMsg);
        }
        option.setGetType(V2TIMMessageListGetOption.V2TIM_GET_CLOUD_OLDER_MSG);
        V2TIMManager.getMessageManager().getHistoryMessageList(option, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                LogUtils.i("getHistoryMessageList:" + v2TIMMessages.size());
                if (v2TIMMessages != null && v2TIMMessages.size() > 0) {
                    int len = v2TIMMessages.size();
                    List<ImMessageBean> list = new ArrayList<>();
                    for (int i = len - 1; i >= 0; i--) {
                        V2TIMMessage msg = v2TIMMessages.get(i);
                        if (msg == null) {
                            continue;
                        }
                        String sender = msg.getSender();
                        int messageType = getMessageType(msg);
                        if (messageType == 0) {
                            String customMsgData = getCustomMsgData(msg);
                            if (!TextUtils.isEmpty(customMsgData)) {
                                try {
                                    JSONObject obj = JSON.parseObject(customMsgData);
                                    if (obj != null) {
                                        String method = obj.getString("method");
                                        if ("sendUserGift".equals(method) || "sendOvoGift".equals(method)) {
                                            if (!TextUtils.isEmpty(sender)) {
                                                boolean isSend = msg.isSelf();
                                                ImMessageBean bean = new ImMessageBean(sender, msg, ImMessageBean.TYPE_GIFT, isSend);
                                                bean.setGiftBean(obj.toJavaObject(ChatReceiveGiftBean.class));
                                                if (isSend && msg.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL) {
                                                    bean.setSendFail(true);
                                                }
                                                list.add(bean);
                                            }

                                        } else if ("call".equals(method)) {
                                            if (!TextUtils.isEmpty(sender)) {
                                                boolean isSend = msg.isSelf();
                                                ImMessageBean bean = new ImMessageBean(sender, msg, ImMessageBean.TYPE_CHAT, isSend);
                                                ChatInfoBean chatInfoBean = obj.toJavaObject(ChatInfoBean.class);
                                                if (Boolean.valueOf(chatInfoBean.isShow_list())) {
                                                    bean.setChatInfoBean(chatInfoBean);
                                                    if (isSend && msg.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL) {
                                                        bean.setSendFail(true);
                                                    }
                                                    list.add(bean);
                                                }
                                            }

                                        } else if ("inviteLoverVerify".equals(method)) {
                                            LogUtils.i(":---" + obj.toJSONString());
                                            if (!TextUtils.isEmpty(sender)) {
                                                boolean isSend = msg.isSelf();
                                                ImMessageBean bean = new ImMessageBean(sender, msg, ImMessageBean.TYPE_LOVER, isSend);
                                                bean.setLoverBean(obj.toJavaObject(LoverBean.class));
                                                list.add(bean);
                                            }

                                        } else if ("systemTips".equals(method)) {
                                            if (!TextUtils.isEmpty(sender)) {
                                                boolean isSend = msg.isSelf();
                                                ImMessageBean bean = new ImMessageBean(sender, msg, ImMessageBean.TYPE_SYSTEM_TIPS, isSend);
                                                bean.setSystemTips(obj.getString("text"));
                                                list.add(bean);
                                            }

                                        }
                                    }
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        } else {
                            if (!TextUtils.isEmpty(sender)) {
                                boolean isSend = msg.isSelf();
                                ImMessageBean bean = new ImMessageBean(sender, msg, messageType, isSend);
                                if (isSend && msg.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL) {
                                    bean.setSendFail(true);
                                }
                                list.add(bean);
                            }

                        }
                    }
                    if (commonCallback != null) {
                        TxMessageEntity entity = new TxMessageEntity();
                        entity.setList(list);
                        commonCallback.callback(entity);
                    }
                } else {
                    if (commonCallback != null) {
                        commonCallback.callback(null);
                    }
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (commonCallback != null) {
                    commonCallback.callback(null);
                }
            }
        });

    }

    /**
     * 获取全部未读消息条数
     * Get the total number of all unread messages
     */
    public String getAllUnReadMsgCount() {
        if (TextUtils.isEmpty(mTotalUnReadMsgCount)) {
            return "0";
        }
        return mTotalUnReadMsgCount;
    }

    /**
     * 设置会话标记为已读
     * Set the session flag to read
     */
    public void markAllMessagesAsRead(String toUid, boolean isGroup) {
        if (isGroup) {
            if (TextUtils.isEmpty(toUid)) return;
            V2TIMManager.getMessageManager().markGroupMessageAsRead(toUid, new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    LogUtils.e(TAG, toUid + "_群聊会话标记已读成功----->");
                }

                @Override
                public void onError(int code, String desc) {
                    LogUtils.e(TAG, toUid + "_会话标记已读失败---code-->" + code + "----desc--->" + desc);
                }
            });
        } else {
            if (TextUtils.isEmpty(toUid)) return;
            V2TIMManager.getMessageManager().markC2CMessageAsRead(toUid, new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    LogUtils.e(TAG, toUid + "_单聊会话标记已读成功----->");
                }

                @Override
                public void onError(int code, String desc) {
                    LogUtils.e(TAG, toUid + "_会话标记已读失败---code-->" + code + "----desc--->" + desc);
                }
            });
        }
    }


    /**
     * 标记全部会话为已读
     */
    public void markAllConversationAsRead() {
        V2TIMManager.getMessageManager().markAllMessageAsRead(new V2TIMCallback() {
            @Override
            public void onSuccess() {
                LogUtils.e(TAG, "全部会话标记已读成功----->");
            }

            @Override
            public void onError(int code, String desc) {
                LogUtils.e(TAG, "全部会话标记已读失败---code-->" + code + "----desc--->" + desc);
            }
        });
    }


    /**
     * 创建文字消息
     */
    public ImMessageBean createTextMessage(String toUid, String content) {
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createTextMessage(content);
        return new ImMessageBean(CommonAppConfig.getInstance().getUid(), v2TIMMessage, ImMessageBean.TYPE_TEXT, true);
    }

    /**
     * 发送文字消息给多人
     */
    public void sendMessageToMultiUsers(List<String> uids, String content, final Runnable allComplete) {
        final V2TIMMessage goodsMsg = V2TIMManager.getMessageManager().createTextMessage(content);
        mMultiMsgIndex = 0;
        sendNextMessage(uids, goodsMsg, allComplete);
    }

    private void sendNextMessage(final List<String> uids, final V2TIMMessage goodsMsg, final Runnable allComplete) {
        final String toUid = uids.get(mMultiMsgIndex);
        LogUtils.e(TAG, "sendNextMessage----开始----> " + toUid);
        V2TIMManager.getMessageManager().sendMessage(goodsMsg, toUid, null, V2TIMMessage.V2TIM_PRIORITY_NORMAL, false, null, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                LogUtils.e(TAG, "sendNextMessage----结束ok----> " + toUid);
                mMultiMsgIndex++;
                if (mMultiMsgIndex < uids.size()) {
                    sendNextMessage(uids, goodsMsg, allComplete);
                } else {
                    LogUtils.e(TAG, "sendNextMessage----全部完成----> ");
                    if (allComplete != null) {
                        allComplete.run();
                    }
                }
            }

            @Override
            public void onError(int code, String desc) {
                LogUtils.e(TAG, "sendCustomMessage----结束error----> " + toUid + "----code---->" + code + "----desc-->" + desc);
                mMultiMsgIndex++;
                if (mMultiMsgIndex < uids.size()) {
                    sendNextMessage(uids, goodsMsg, allComplete);
                } else {
                    LogUtils.e(TAG, "sendCustomMessage----全部完成----> ");
                    if (allComplete != null) {
                        allComplete.run();
                    }
                }
            }
        });
    }

    /**
     * 创建图片消息
     */
    public ImMessageBean createImageMessage(String toUid, String path) {
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createImageMessage(path);
        return new ImMessageBean(CommonAppConfig.getInstance().getUid(), v2TIMMessage, ImMessageBean.TYPE_IMAGE, true);

    }

    /**
     * 创建位置消息
     */
    public ImMessageBean createLocationMessage(String toUid, double latitude, double longitude, int zoom, String locationDesc) {
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createLocationMessage(locationDesc, longitude, latitude);
        return new ImMessageBean(CommonAppConfig.getInstance().getUid(), v2TIMMessage, ImMessageBean.TYPE_LOCATION, true);
    }


    /**
     * 创建语音消息
     */
    public ImMessageBean createVoiceMessage(String toUid, File file, long duration) {
        V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createSoundMessage(file.getAbsolutePath(), (int) (duration / 1000));
        return new ImMessageBean(CommonAppConfig.getInstance().getUid(), v2TIMMessage, ImMessageBean.TYPE_VOICE, true);
    }

    /**
     * 发送自定义消息
     */
    public void sendCustomMessage(String toUid, String customMsg, boolean saveToLocal, final CommonCallback<V2TIMMessage> resultCallback) {
        final V2TIMMessage v2TIMMessage = V2TIMManager.getMessageManager().createCustomMessage(customMsg.getBytes());
        V2TIMOfflinePushInfo info = new V2TIMOfflinePushInfo();
        OfflineMessageContainerBean containerBean = new OfflineMessageContainerBean();
        OfflineMessageBean entity = new OfflineMessageBean();
        containerBean.entity = entity;
        byte[] data = JSON.toJSONString(containerBean).getBytes();
        info.setExt(data);

        JSONObject jsonObject = JSON.parseObject(JSONObject.parse(v2TIMMessage.getCustomElem().getData()).toString());
        if (jsonObject.getString("method").equals("call") && jsonObject.containsKey("desc")) {
            String desc = jsonObject.getString("desc");
            info.setDesc(desc);
        }

        info.setAndroidHuaWeiCategory("IM");
        info.setAndroidVIVOCategory("IM");
        V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, toUid, null, V2TIMMessage.V2TIM_PRIORITY_NORMAL, false, info, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onSuccess(V2TIMMessage message) {
                LogUtils.e(TAG, "发送自定义消息成功！！");
                if (resultCallback != null) {
                    resultCallback.callback(v2TIMMessage);
                }
                if (!saveToLocal) {
                    removeMessage(v2TIMMessage);
                }
            }

            @Override
            public void onError(int code, String desc) {
                LogUtils.e(TAG, "发送自定义消息失败---> code: " + code + " errmsg: " + desc);
                if (resultCallback != null) {
                    resultCallback.callback(null);
                }
                if (!saveToLocal) {
                    removeMessage(v2TIMMessage);
                }
            }
        });
    }


    /**
     * 发送消息
     */
    public void sendMessage(String toUid, final ImMessageBean bean, final SendMsgResultCallback callback) {
        if (bean == null || TextUtils.isEmpty(toUid)) {
            return;
        }
        final V2TIMMessage v2TIMMessage = bean.getTimRawMessage();
        if (v2TIMMessage == null) {
            return;
        }
        OfflineMessageContainerBean containerBean = new OfflineMessageContainerBean();
        OfflineMessageBean entity = new OfflineMessageBean();
        entity.sender = CommonAppConfig.getInstance().getUserEntity().getId();
        containerBean.entity = entity;
        V2TIMOfflinePushInfo info = new V2TIMOfflinePushInfo();
        info.setAndroidHuaWeiCategory("IM");
        info.setAndroidVIVOCategory("IM");
        info.setExt(JSON.toJSONString(containerBean).getBytes());
        V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, toUid, null, V2TIMMessage.V2TIM_PRIORITY_NORMAL, false, info, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                bean.setTimRawMessage(v2TIMMessage);
                if (callback != null) {
                    callback.onSendFinish(true);
                }
            }

            @Override
            public void onError(int code, String desc) {
                LogUtils.e(TAG, "发送消息失败---> code: " + code + " errmsg: " + desc);
                if (callback != null) {
                    callback.onSendFinish(false);
                }
            }
        });
    }


    /**
     * 删除消息
     */
    private void removeMessage(V2TIMMessage v2TIMMessage) {
        if (v2TIMMessage != null) {
            V2TIMManager.getMessageManager().deleteMessages(Collections.singletonList(v2TIMMessage), new V2TIMCallback() {
                @Override
                public void onSuccess() {

                }

                @Override
                public void onError(int code, String desc) {

                }
            });
        }
    }

    /**
     * 撤回消息
     */
    public void revokeMessage(String uid, ImMessageBean bean, boolean isGroupMsg) {
        final V2TIMMessage v2TIMMessage = bean.getTimRawMessage();
        if (v2TIMMessage == null) {
            return;
        }
        V2TIMManager.getMessageManager().revokeMessage(v2TIMMessage, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                LogUtils.e(TAG, "撤回消息成功----->");
                String targetId = isGroupMsg ? v2TIMMessage.getGroupID() : v2TIMMessage.getUserID();
                EventBus.getDefault().post(new ImMessagePromptEvent(targetId, v2TIMMessage.getMsgID(), v2TIMMessage.isSelf(), isGroupMsg));
            }

            @Override
            public void onError(int code, String desc) {
                LogUtils.e(TAG, "撤回消息失败----code--> " + code + " ----desc--> " + desc);
                if (code == 20016 || code == 10031) {
                    ToastUtil.show(R.string.chat_msg_prompt_2);
                } else {
                    ToastUtil.show(R.string.chat_msg_prompt_3);
                }
            }
        });
    }

    /**
     * 删除会话
     */
    public void removeConversation(String uid, boolean isGroup) {
        if (isGroup) {
            if (TextUtils.isEmpty(uid)) return;
            V2TIMManager.getConversationManager().deleteConversation("group_" + uid, new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    LogUtils.e(TAG, "删除会话成功-----> ");
                }

                @Override
                public void onError(int code, String desc) {
                    LogUtils.e(TAG, "删除会话失败---code-->" + code + "----desc-->" + desc);
                }
            });
        } else {
            if (TextUtils.isEmpty(uid)) return;
            V2TIMManager.getConversationManager().deleteConversation("c2c_" + uid, new V2TIMCallback() {
                @Override
                public void onSuccess() {
                    LogUtils.e(TAG, "删除会话成功-----> ");
                }

                @Override
                public void onError(int code, String desc) {
                    LogUtils.e(TAG, "删除会话失败---code-->" + code + "----desc-->" + desc);
                }
            });
        }
    }

    public void pinConversation(String id, boolean top, CallBack callBack) {
        V2TIMManager.getConversationManager().pinConversation(id, top, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                if (callBack != null) {
                    callBack.onSuccess();
                }
            }

            @Override
            public void onError(int code, String desc) {
                if (callBack != null) {
                    callBack.onError();
                }
                LogUtils.i("PinError:" + desc);
            }
        });
    }

    /**
     * 获取文字消息内容
     */
    public String getMessageText(ImMessageBean messageBean) {
        if (messageBean != null) {
            V2TIMMessage v2TIMMessage = messageBean.getTimRawMessage();
            if (v2TIMMessage == null) {
                return "";
            }
            V2TIMTextElem elem = v2TIMMessage.getTextElem();
            if (elem == null) {
                return "";
            }
            return elem.getText();
        }
        return "";
    }

    /**
     * 获取位置消息内容
     */
    public ImMsgLocationBean getMessageLocation(ImMessageBean messageBean) {
        if (messageBean != null) {
            V2TIMMessage v2TIMMessage = messageBean.getTimRawMessage();
            if (v2TIMMessage == null) {
                return null;
            }
            V2TIMLocationElem elem = v2TIMMessage.getLocationElem();
            if (elem == null) {
                return null;
            }
            return new ImMsgLocationBean(elem.getDesc(), 0, elem.getLatitude(), elem.getLongitude());
        }
        return null;
    }

    /**
     * 获取图片消息里的图片文件
     */
    public void displayImageFile(Context context, ImMessageBean messageBean, final CommonCallback<File> commonCallback) {
        if (messageBean != null && commonCallback != null) {
            V2TIMMessage v2TIMMessage = messageBean.getTimRawMessage();
            if (v2TIMMessage == null) {
                return;
            }
            V2TIMImageElem elem = v2TIMMessage.getImageElem();
            if (elem == null) {
                return;
            }
            String path = elem.getPath();
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                if (file.exists()) {
                    commonCallback.callback(file);
                }
            } else {
                List<V2TIMImageElem.V2TIMImage> imageList = elem.getImageList();
                if (imageList == null || imageList.size() == 0) {
                    return;
                }
                V2TIMImageElem.V2TIMImage large = null;
                for (V2TIMImageElem.V2TIMImage image : imageList) {
                    if (image.getType() == V2TIMImageElem.V2TIM_IMAGE_TYPE_ORIGIN) {
                        large = image;
                        break;
                    }
                }
                if (large != null) {
                    final String url = large.getUrl();
                    String fileName = StringUtil.contact(MD5Util.getMD5(url), ".png");
                    TxImCacheUtil.getImageFile(fileName, url, commonCallback);
                }
            }
        }
    }


    /**
     * 获取声音消息文件
     */
    public void getVoiceFile(ImMessageBean messageBean, final CommonCallback<File> commonCallback) {
        if (messageBean != null && commonCallback != null) {
            V2TIMMessage v2TIMMessage = messageBean.getTimRawMessage();
            if (v2TIMMessage == null) {
                return;
            }
            V2TIMSoundElem elem = v2TIMMessage.getSoundElem();
            if (elem == null) {
                return;
            }
            String path = elem.getPath();
            if (!TextUtils.isEmpty(path)) {
                File file = new File(path);
                if (file.exists()) {
                    commonCallback.callback(file);
                }
                return;
            }
            File dirFile = new File(CommonAppConfig.MUSIC_PATH);
            if (!dirFile.exists()) {
                dirFile.mkdirs();
            }
            File voiceFile = new File(dirFile, elem.getUUID());
            if (voiceFile.exists()) {
                commonCallback.callback(voiceFile);
            } else {
                elem.downloadSound(voiceFile.getAbsolutePath(), new V2TIMDownloadCallback() {
                    @Override
                    public void onProgress(V2TIMElem.V2ProgressInfo progressInfo) {

                    }

                    @Override
                    public void onSuccess() {
                        if (voiceFile.exists()) {
                            commonCallback.callback(voiceFile);
                        }
                    }

                    @Override
                    public void onError(int code, String desc) {

                    }
                });
            }
        }
    }

    /**
     * 收到新消息播放声音
     */
    private void playRing() {
        if (mCloseChatMusic || mOpenChatActivity) {
            return;
        }
        if (System.currentTimeMillis() - lastplayTime < 500) {
            return;
        }
        if (mSoundPool == null) {
            SoundPool.Builder builder = new SoundPool.Builder();
            builder.setMaxStreams(1);
            AudioAttributes.Builder builder1 = new AudioAttributes.Builder();
            builder1.setLegacyStreamType(AudioManager.STREAM_MUSIC);
            builder.setAudioAttributes(builder1.build());
            mSoundPool = builder.build();
            mSoundPool.setOnLoadCompleteListener(new SoundPool.OnLoadCompleteListener() {
                @Override
                public void onLoadComplete(SoundPool soundPool, int sampleId, int status) {
                    if (status == 0) {
                        if (mSoundId != -1) {
                            soundPool.play(mSoundId, 1f, 1f, 1, 0, 1f);
                        }
                    }
                }
            });
        }
        Vibrator vibrator = (Vibrator) AppContext.getInstance().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(500);
        if (mSoundId == -1) {
            mSoundId = mSoundPool.load(AppContext.getInstance(), R.raw.msg_ring, 1);
        } else {
            mSoundPool.play(mSoundId, 1f, 1f, 1, 0, 1f);
        }

        lastplayTime = System.currentTimeMillis();

    }

    public void setOpenChatActivity(boolean openChatActivity) {
        mOpenChatActivity = openChatActivity;
    }

    public void setCloseChatMusic(boolean closeChatMusic) {
        mCloseChatMusic = closeChatMusic;
    }

    /**
     * 获取已经加入的群组列表
     */
    public void getJoinedGroupList(CommonCallback<List<String>> commonCallback) {
        V2TIMManager.getGroupManager().getJoinedGroupList(new V2TIMValueCallback<List<V2TIMGroupInfo>>() {
            @Override
            public void onSuccess(List<V2TIMGroupInfo> v2TIMGroupInfoList) {
                List<String> groupIdList = new ArrayList<>();
                if (v2TIMGroupInfoList != null && v2TIMGroupInfoList.size() > 0) {
                    for (V2TIMGroupInfo v2TIMGroupInfo : v2TIMGroupInfoList) {
                        groupIdList.add(v2TIMGroupInfo.getGroupID());
                    }
                }
                if (commonCallback != null) {
                    commonCallback.callback(groupIdList);
                }
            }

            @Override
            public void onError(int code, String desc) {

            }
        });
    }

    /**
     * 获取群聊会话的groupId，以逗号分隔
     */
    public void getConversationGroupIds(CommonCallback<String> callback) {
        V2TIMConversationListFilter filter = new V2TIMConversationListFilter();
        filter.setConversationType(V2TIMConversation.V2TIM_GROUP);
        V2TIMManager.getConversationManager().getConversationListByFilter(filter, 0, Integer.MAX_VALUE, new V2TIMValueCallback<V2TIMConversationResult>() {
            @Override
            public void onSuccess(V2TIMConversationResult v2TIMConversationResult) {
                List<V2TIMConversation> conversationList = v2TIMConversationResult.getConversationList();
                if (mStringBuilder == null) {
                    mStringBuilder = new StringBuilder();
                } else {
                    mStringBuilder.delete(0, mStringBuilder.length());
                }
                if (conversationList != null) {
                    LogUtils.e(TAG, "获取群组会话列表成功---->" + conversationList.size());
                    for (V2TIMConversation conversation : conversationList) {
                        if (conversation.getType() != V2TIMConversation.V2TIM_GROUP) {
                            continue;
                        }
                        String groupID = conversation.getGroupID();
                        if (!TextUtils.isEmpty(groupID)) {
                            mStringBuilder.append(groupID);
                            mStringBuilder.append(",");
                        }
                    }
                }
                String ids = mStringBuilder.toString();
                if (ids.endsWith(",")) {
                    ids = ids.substring(0, ids.length() - 1);
                }

                if (callback != null) {
                    callback.callback(ids);
                }
            }

            @Override
            public void onError(int i, String s) {

            }
        });
    }

    /**
     * 发送群消息
     */
    public void sendGroupMessage(String groupId, final ImMessageBean bean, final SendMsgResultCallback callback) {
        if (bean == null || TextUtils.isEmpty(groupId)) {
            return;
        }
        final V2TIMMessage v2TIMMessage = bean.getTimRawMessage();
        if (v2TIMMessage == null) {
            return;
        }
        V2TIMManager.getMessageManager().sendMessage(v2TIMMessage, null, groupId, V2TIMMessage.V2TIM_PRIORITY_NORMAL, false, null, new V2TIMSendCallback<V2TIMMessage>() {
            @Override
            public void onProgress(int progress) {

            }

            @Override
            public void onSuccess(V2TIMMessage v2TIMMessage) {
                bean.setTimRawMessage(v2TIMMessage);
                if (callback != null) {
                    callback.onSendFinish(true);
                }
            }

            @Override
            public void onError(int code, String desc) {
                LogUtils.e(TAG, "发送消息失败---> code: " + code + " errmsg: " + desc);
                if (callback != null) {
                    callback.onSendFinish(false);
                }
            }
        });
    }

    /**
     * 获取群消息记录
     */
    public void getChatGroupMessageList(String groupId, final CommonCallback<List<ImMessageBean>> commonCallback) {
        V2TIMManager.getMessageManager().getGroupHistoryMessageList(groupId, 50, null, new V2TIMValueCallback<List<V2TIMMessage>>() {
            @Override
            public void onSuccess(List<V2TIMMessage> v2TIMMessages) {
                if (v2TIMMessages != null && v2TIMMessages.size() > 0) {
                    int len = v2TIMMessages.size();
                    List<ImMessageBean> list = new ArrayList<>();
                    for (int i = len - 1; i >= 0; i--) {
                        V2TIMMessage msg = v2TIMMessages.get(i);
                        if (msg == null) {
                            continue;
                        }
                        String sender = msg.getSender();
                        int messageType = getMessageType(msg);
                        if (messageType == 0) {
                            continue;
                        }
                        if (!TextUtils.isEmpty(sender)) {
                            boolean isSend = msg.isSelf();
                            ImMessageBean bean = new ImMessageBean(sender, msg, messageType, isSend);
                            if (isSend && msg.getStatus() == V2TIMMessage.V2TIM_MSG_STATUS_SEND_FAIL) {
                                bean.setSendFail(true);
                            }
                            if (messageType == ImMessageBean.TYPE_GROUP_TIP) {
                                List<String> tipUidList = getGroupTipUid(msg);
                                if (tipUidList != null) {
                                    if (tipUidList.size() == 1) {
                                        bean.setUid(tipUidList.get(0));
                                    } else {
                                        if (mStringBuilder == null) {
                                            mStringBuilder = new StringBuilder();
                                        }
                                        mStringBuilder.delete(0, mStringBuilder.length());
                                        for (int k = 0; k < tipUidList.size(); k++) {
                                            if (k != 0) {
                                                mStringBuilder.append(",");
                                            }
                                            mStringBuilder.append(tipUidList.get(k));
                                        }
                                        bean.setUid(mStringBuilder.toString());
                                    }
                                } else {
                                    bean.setUid("");
                                }
                                bean.setGroupTip(getMessageString(msg));
                            }
                            list.add(bean);
                        }
                    }
                    if (commonCallback != null) {
                        commonCallback.callback(list);
                    }
                }
            }

            @Override
            public void onError(int code, String desc) {
                LogUtils.e(TAG, "获取群组消息记录失败 code: " + code + " errmsg: " + desc);
            }
        });
    }


    /**
     * 获取群组成员列表
     */
    public void getGroupMemberList(String groupId, final CommonCallback<List<UserDetailEntity>> callback) {
        V2TIMManager.getGroupManager().getGroupMemberList(groupId, 0, 0, new V2TIMValueCallback<V2TIMGroupMemberInfoResult>() {
            @Override
            public void onSuccess(V2TIMGroupMemberInfoResult v2TIMGroupMemberInfoResult) {
                List<V2TIMGroupMemberFullInfo> memberInfoList = v2TIMGroupMemberInfoResult.getMemberInfoList();
                if (memberInfoList != null && memberInfoList.size() > 0) {
                    List<String> uidList = new ArrayList<>();
                    final List<UserDetailEntity> userList = new ArrayList<>();
                    for (V2TIMGroupMemberFullInfo memberInfo : memberInfoList) {
                        String userID = memberInfo.getUserID();
                        if (!TextUtils.isEmpty(userID)) {
                            uidList.add(userID);
                            UserDetailEntity entity = new UserDetailEntity();
                            entity.setId(userID);
                            userList.add(entity);
                        }
                    }
                    if (uidList.size() == 0) {
                        if (callback != null) {
                            callback.callback(null);
                        }
                    } else {
                        V2TIMManager.getInstance().getUsersInfo(uidList, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
                            @Override
                            public void onError(int code, String s) {
                                if (callback != null) {
                                    callback.callback(null);
                                }
                            }

                            @Override
                            public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                                if (callback != null) {
                                    for (UserDetailEntity entity : userList) {
                                        for (V2TIMUserFullInfo fullInfo : v2TIMUserFullInfos) {
                                            if (entity.getId().equals(fullInfo.getUserID())) {
                                                bindUserData(entity, fullInfo);
                                                break;
                                            }
                                        }
                                    }
                                    if (callback != null) {
                                        callback.callback(userList);
                                    }
                                }
                            }
                        });

                    }
                } else {
                    if (callback != null) {
                        callback.callback(null);
                    }
                }
            }

            @Override
            public void onError(int code, String s) {

            }
        });
    }

    /**
     * 设置个人资料   自定义字段
     */
    public void setSelfProfile(String key, String value) {
        if (value == null) {
            value = "";
        }
        if (CommonAppConfig.getInstance().getUserEntity() == null) {
            return;
        }
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        HashMap<String, byte[]> map = new HashMap<>();
        map.put(key, value.getBytes());
        info.setCustomInfo(map);
        V2TIMManager.getInstance().setSelfInfo(info, new V2TIMCallback() {
            @Override
            public void onSuccess() {
                LogUtils.i("setSelfProfile-----onSuccess--->");
            }

            @Override
            public void onError(int code, String desc) {
                LogUtils.i("setSelfProfile---onError--code-> " + code + " --desc---> " + desc);
            }
        });
    }

    /**
     * 获取用户信息
     */
    public void getUserInfo(final String uid, final CommonCallback<UserDetailEntity> callback) {
        V2TIMManager.getInstance().getUsersInfo(Arrays.asList(uid), new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onError(int code, String s) {
                if (callback != null) {
                    callback.callback(null);
                }
            }

            @Override
            public void onSuccess(List<V2TIMUserFullInfo> v2TIMUserFullInfos) {
                if (callback != null) {
                    if (v2TIMUserFullInfos != null && v2TIMUserFullInfos.size() > 0) {
                        V2TIMUserFullInfo fullInfo = v2TIMUserFullInfos.get(0);
                        UserDetailEntity entity = new UserDetailEntity();
                        bindUserData(entity, fullInfo);
                        callback.callback(entity);
                    } else {
                        callback.callback(null);
                    }

                }
            }
        });
    }

    /**
     * 获取用户信息列表
     */
    public void getUserInfoList(List<String> uids, final CommonCallback<List<UserDetailEntity>> callback) {
        V2TIMManager.getInstance().getUsersInfo(uids, new V2TIMValueCallback<List<V2TIMUserFullInfo>>() {
            @Override
            public void onError(int code, String s) {
                if (callback != null) {
                    callback.callback(null);
                }
            }

            @Override
            public void onSuccess(List<V2TIMUserFullInfo> userInfos) {
                if (callback != null) {
                    LogUtils.i("-----2:" + userInfos.size());
                    List<UserDetailEntity> list = new ArrayList<>();
                    for (V2TIMUserFullInfo info : userInfos) {
                        UserDetailEntity entity = new UserDetailEntity();
                        bindUserData(entity, info);
                        list.add(entity);
                    }
                    callback.callback(list);
                }
            }
        });
    }

    /**
     * 通过自定义信息构建UserEntity
     */
    private void bindUserData(UserDetailEntity entity, V2TIMUserFullInfo fullInfo) {
        entity.setId(fullInfo.getUserID());
        HashMap<String, byte[]> customInfo = fullInfo.getCustomInfo();
        Set<String> keySet = customInfo.keySet();
        for (String key : keySet) {
        }
        byte[] bytes = customInfo.get("nickname");
        if (bytes != null && bytes.length > 0) {
            entity.setUserNickname(new String(bytes));
        }
        bytes = customInfo.get("avatar");
        if (bytes != null && bytes.length > 0) {
            entity.setAvatar(new String(bytes));
        }
        bytes = customInfo.get("age");
        if (bytes != null && bytes.length > 0) {
            try {
                entity.setAge(Integer.parseInt(new String(bytes)));
            } catch (Exception ignored) {

            }
        }
        bytes = customInfo.get("sex");
        if (bytes != null && bytes.length > 0) {
            String sexString = new String(bytes);
            try {
                int sex = Integer.parseInt(sexString);
                entity.setSex(sex);
            } catch (Exception ignored) {

            }
        }
        bytes = customInfo.get("city");
        if (bytes != null && bytes.length > 0) {
            entity.setCity(new String(bytes));
        }
        bytes = customInfo.get("sign");
        if (bytes != null && bytes.length > 0) {
            entity.setSignature(new String(bytes));
        }
        bytes = customInfo.get("Vip");
        if (bytes != null && bytes.length > 0) {
            long vipEndTime;
            try {
                vipEndTime = Long.parseLong(new String(bytes));
            } catch (Exception ignored) {
                return;
            }
            entity.setVipEndTime(vipEndTime);
            if (vipEndTime == 0) {
                entity.setIsVip(0);
            }
            if (System.currentTimeMillis() / 1000 < vipEndTime) {
                entity.setIsVip(1);
            } else {
                entity.setIsVip(0);
            }
        }
    }

    /**
     * 设置个人资料   自定义字段
     */
    private void setSelfProfile() {
        UserDetailEntity userEntity = CommonAppConfig.getInstance().getUserEntity();
        if (userEntity == null) {
            return;
        }
        V2TIMUserFullInfo info = new V2TIMUserFullInfo();
        HashMap<String, byte[]> map = new HashMap<>();
        map.put("age", String.valueOf(userEntity.getAge()).getBytes());
        map.put("city", userEntity.getCity().getBytes());
        map.put("nickname", userEntity.getUserNickname().getBytes());
        map.put("avatar", userEntity.getAvatar().getBytes());
        map.put("sex", String.valueOf(userEntity.getSex()).getBytes());
        map.put("sign", userEntity.getSignature().getBytes());
        map.put("Vip", String.valueOf(userEntity.getVipEndTime()).getBytes());
        info.setCustomInfo(map);
        V2TIMManager.getInstance().setSelfInfo(info, new V2TIMCallback() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int code, String desc) {
            }
        });
    }

    private List<String> getGroupTipUid(V2TIMMessage msg) {
        V2TIMGroupTipsElem tipsElem = msg.getGroupTipsElem();
        if (tipsElem != null) {
            List<V2TIMGroupMemberInfo> memberList = tipsElem.getMemberList();
            if (memberList != null && memberList.size() > 0) {
                List<String> list = new ArrayList<>();
                for (int i = 0; i < memberList.size(); i++) {
                    V2TIMGroupMemberInfo v2TIMGroupMemberInfo = memberList.get(i);
                    list.add(v2TIMGroupMemberInfo.getUserID());
                }
                return list;
            }
        }
        return null;
    }

    /**
     * 创建群
     */
    public void createGroup(String name, String iconUrl, String uids) {
        V2TIMGroupInfo info = new V2TIMGroupInfo();
        info.setGroupName(name);
        info.setGroupType(V2TIMManager.GROUP_TYPE_WORK);
        info.setFaceUrl(iconUrl);
        List<V2TIMCreateGroupMemberInfo> memberList = new ArrayList<>();
        if (!TextUtils.isEmpty(uids)) {
            String[] split = uids.split(",");
            for (String id : split) {
                V2TIMCreateGroupMemberInfo createGroupMemberInfo = new V2TIMCreateGroupMemberInfo();
                createGroupMemberInfo.setUserID(id);
                memberList.add(createGroupMemberInfo);
            }
        }
        V2TIMManager.getGroupManager().createGroup(info, memberList, new V2TIMValueCallback<String>() {
            @Override
            public void onSuccess(String s) {
                LogUtils.e(TAG, "创建群聊成功----groupID-->" + s);
            }

            @Override
            public void onError(int i, String s) {
                LogUtils.e(TAG, "创建群聊失败--code-->" + i + "---desc-->" + s);
            }
        });
    }

}
