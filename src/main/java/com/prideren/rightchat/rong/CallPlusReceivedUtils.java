/*
 * Decides what to do with an incoming call invitation, or with one saved earlier, once the IM
 * connection comes up: open the call screen, post a notification, or store the conversation id for
 * later. cheaOnLineCall handles a live invitation, and cheakOldCall replays the id saved under the
 * "conversaId_" preference key. Both ask the server for the conversation and open the call screen
 * only when its status is 0. RongHelper's current conversation id acts as the busy flag, so no new
 * call screen opens while it is non-null. One eagerly created instance also remembers the last
 * notified conversation.
 */
package com.prideren.rightchat.rong;

import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;

import com.prideren.rightchat.AppContext;
import com.prideren.rightchat.conf.CommonAppConfig;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.ChatInfoBean;
import com.prideren.rightchat.entity.RongConversaInfoEntity;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.router.RouterUtils;
import com.prideren.rightchat.ui.CallActivity;
import com.prideren.rightchat.ui.MainActivity;
import com.prideren.rightchat.utils.ActivityManager;
import com.prideren.rightchat.utils.LogUtils;
import com.prideren.rightchat.utils.NotificationUtil;
import com.prideren.rightchat.utils.SpUtil;

import org.greenrobot.eventbus.EventBus;

/**
 * Singleton whose instance is created by the static field at the bottom during class
 * initialisation, so getInstance never returns null.
 */
public class CallPlusReceivedUtils {
    /**
     * Id of the conversation last notified. showNotification skips a repeat for this id, but a
     * different id replaces it, so an older id can notify again later.
     */
    private String lastNoftConverSaid;
    public static CallPlusReceivedUtils getInstance() {
        return callPlusReceivedUtils;
    }

    private CallPlusReceivedUtils() {
        LogUtils.i("RongHelper","CallPlusReceivedUtils:"+"init");
    }

    /**
     * 是否通话
     */
    public boolean isInLiveRoom() {
        // Looks only at whether ActivityManager tracks a CallActivity. It does not read
        // CommonAppConfig's in-room flag.
        CallActivity callActivity=(CallActivity) ActivityManager.getInstance().find(CallActivity.class);
        if(callActivity==null)
        {
            return false;
        }
        return true;
    }

    /**
     * Run by RongHelper's foreground callback. It brings an existing CallActivity back to the
     * front after the app returns from the background. Each guard returns early, so startSelf runs
     * only when all five conditions hold.
     */
    public void cheakCallActivityShow()
    {
        if(!CommonAppConfig.getInstance().isInLiveRoom())
        {
            return;
        }
        if(RongHelper.getInstance().getConversaid()==null)
        {
            return;
        }
        final CallActivity callActivity=(CallActivity) ActivityManager.getInstance().find(CallActivity.class);
        if(callActivity==null)
        {
            return;
        }
        if(callActivity.isResumeShow())
        {
            return;
        }
        if(callActivity.isShowSmileView())
        {
            return;
        }
        callActivity.startSelf();
    }

    /**
     * Replays an invitation that cheaOnLineCall saved while the IM client was not ready.
     * RongHelper.initCallEvent calls it after each successful connect. It does nothing when no id
     * is saved, a call is active, or the app is in a room.
     */
    public void cheakOldCall()
    {
        final String conversaId_ = SpUtil.getInstance( ).getStringValue ("conversaId_" );
        if (conversaId_ ==null ||conversaId_.isEmpty()) {
            return;
        }
        if(RongHelper.getInstance().getConversaid()!=null)
        {
            return;
        }
        if(CommonAppConfig.getInstance().isInLiveRoom())
        {
            return;
        }
        LogUtils.write("im_cheak："+ conversaId_);
        // If the client is still not ready, the saved id stays in preferences for the next
        // connect.
        if(RongHelper.getInstance().isReady())
        {
            HttpUtils.getConversaInfo(conversaId_, new HttpEntityCallBack<BaseEntity<RongConversaInfoEntity>>() {
                @Override
                public void onSuccess(BaseEntity<RongConversaInfoEntity> entity, String msg) {
                    // The saved id is cleared on any successful reply, before the status is read,
                    // so a stale invitation is looked up at most once per successful response.
                    SpUtil.getInstance( ).setStringValue ("conversaId_" ,null);
                    if(entity.getData()==null)
                    {
                        return;
                    }
                    LogUtils.write("im_cheak："+"state"+entity.getData().getStatus());
                    if(entity.getData().getStatus()==0)
                    {
                        // Locks on the same monitor as cheaOnLineCall, so the two paths never run
                        // openCall at the same time. A call that became active meanwhile keeps the
                        // screen.
                        synchronized (CallPlusReceivedUtils.this) {
                            if (RongHelper.getInstance().getConversaid() != null) {
                                return;
                            }
                            RongConversaInfoEntity convers = entity.getData();
                            ContextWrapper currentActivity = ActivityManager.getInstance().getCurrent();
                            Context context = AppContext.getInstance();
                            if (currentActivity != null)
                                context = currentActivity;
                            if (context != null) {
                                String uid = convers.getUid();
                                String touid = convers.getTouid();
                                String friendid;
                                // The record names both parties, and the friend is whichever uid
                                // is not the current user. For example, uid A and touid B with
                                // current user B gives friend A.
                                if (uid.equals(CommonAppConfig.getInstance().getUid())) {
                                    friendid = touid;
                                } else {
                                    friendid = uid;
                                }
                                RouterUtils.openCall(context, convers.getType(), friendid, conversaId_, false);
                            }
                            return;
                        }
                    }
                }

            });
        }



    }
    /**
     * Entry for a received call invitation. The bean is posted to EventBus before any check, so
     * subscribers see every invitation, including ones dropped below for a missing conversation
     * id, another recipient or an active call.
     */
    public void cheaOnLineCall( ChatInfoBean chatInfoBean)
    {
        EventBus.getDefault().post(chatInfoBean);
        if (chatInfoBean.getConversaId() == null) {
            LogUtils.write("im_call:error:1");
            return;
        }
        final String recUidTemp=chatInfoBean.getRecUid();

        // getUid is dereferenced here, so a logged-in uid must be set before invitations arrive.
        if (!CommonAppConfig.getInstance().getUid().equals(recUidTemp)) {
            LogUtils.write("im_call:error:2");
            return;
        }
        if(RongHelper.getInstance().getConversaid()!=null)
        {
            LogUtils.write("im_通话中!!!");
            return;
        }
        final String conversaId = chatInfoBean.getConversaId();
        final String sendUid=chatInfoBean.getSendUid();
        final int type=chatInfoBean.getType();
        // Background: notification only. Foreground in a room: notification only. Foreground
        // outside a room: server check, then notification.
        if( CommonAppConfig.getInstance().isFrontGround())
        {
            if(CommonAppConfig.getInstance().isInLiveRoom())
            {
                showNotification(conversaId,type,sendUid);
                LogUtils.write("im_通话中！！！房间");
            }
            else
            {
                // When the client is ready, the server is asked whether the conversation is still
                // pending (status 0) before the screen opens. Otherwise the id is saved for
                // cheakOldCall to replay after the next connect.
                if(RongHelper.getInstance().isReady())
                {
                    HttpUtils.getConversaInfo(conversaId, new HttpEntityCallBack<BaseEntity<RongConversaInfoEntity>>() {
                        @Override
                        public void onSuccess(BaseEntity<RongConversaInfoEntity> entity, String msg) {
                            if(entity.getData()==null)
                            {
                                return;
                            }
                            LogUtils.write("im_conversainfo"+entity.getData().getStatus());
                            if(entity.getData().getStatus()==0)
                            {
                                synchronized (CallPlusReceivedUtils.this) {
                                    // The reply is asynchronous, so the active call is checked
                                    // again under the lock. Any active call stops the screen from
                                    // opening.
                                    String oldConversa=RongHelper.getInstance().getConversaid();
                                    // The reply arrives asynchronously, so a call that started in
                                    // the meantime keeps the screen.
                                    if(oldConversa!=null)
                                    {
                                        return;
                                    }
                                    ContextWrapper currentActivity = ActivityManager.getInstance().getCurrent();
                                    Context context=AppContext.getInstance();
                                    if(currentActivity!=null)
                                        context=currentActivity;
                                    if (context != null)
                                    {
                                        // Here the sender is passed as the friend, unlike
                                        // cheakOldCall, which derives the friend from uid and
                                        // touid.
                                        RouterUtils.openCall(context,type,sendUid,conversaId,false);
                                    }
                                }
                            }
                        }
                    });
                }else
                {
                    SpUtil.getInstance( ).setStringValue ("conversaId_" ,conversaId);
                }
                // Posted in this branch too, whether or not the call screen later opens.
                showNotification(conversaId,type,sendUid);

            }

        }
        else //为退出
        {
            showNotification(conversaId,type,sendUid);
        }
    }


    /**
     * Posts a video notification when type is 1 and a voice notification for any other type, both
     * opening MainActivity. A call repeating the previous conversation id returns without posting.
     */
    private void showNotification(String conversaId,int type,String sendUid)
    {
        if(lastNoftConverSaid!=null)
        {
            if(lastNoftConverSaid.equals(conversaId))
            {
                return;
            }
        }
        lastNoftConverSaid=conversaId;
        if(type==1)
        {
            NotificationUtil.sendNotification("视频消息","您收到一条视频邀请",new Intent(AppContext.getInstance(), MainActivity.class));
        }
        else
        {
            NotificationUtil.sendNotification("语音消息","您收到一条语音邀请",new Intent(AppContext.getInstance(), MainActivity.class));
        }
    }

    /**
     * Built eagerly at class initialisation, so the constructor's log line appears once per
     * process.
     */
    private static CallPlusReceivedUtils callPlusReceivedUtils=new CallPlusReceivedUtils();
}
