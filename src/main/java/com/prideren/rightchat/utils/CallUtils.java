/*
 * Starts a one-to-one video or voice call to another user. A static entry point refuses with a
 * toast while CallPlusReceivedUtils reports a room in use, and throttles taps through ClickUtil.
 * It then builds a short-lived instance that records the call type and asks for the needed
 * permissions. Once all are granted, initiate raises the shared CommonAppConfig in-room flag and
 * requests a conversation through HttpUtils.initiate behind a loading dialog. On success it sends
 * a chat invitation and opens the call screen.
 */
package com.prideren.rightchat.utils;

import android.app.Dialog;

import com.prideren.rightchat.base.AbsActivity;
import com.prideren.rightchat.conf.CommonAppConfig;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.RongInitiateEntity;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.im.ChatLiveImUtil;
import com.prideren.rightchat.interfaces.PermissionCallback;
import com.prideren.rightchat.rong.CallPlusReceivedUtils;
import com.prideren.rightchat.router.RouterUtils;

public class CallUtils {

    private AbsActivity mContext;
    /**
     * Call kind read by the callbacks: 1 for video, 2 for voice, and it is also the type passed to
     * chatInv and openCall.
     */
    private int type = 1;


    /**
     * The busy-room check runs before canClick, so a rejected tap does not use up the 500 ms click
     * window.
     */
    public static void start1v1Video(AbsActivity context, String toUid) {
        //正在呼叫,等待错误提示
        if (CallPlusReceivedUtils.getInstance().isInLiveRoom()) {
            ToastUtil.show("通话正在结束中,请稍后重试");
            return;
        }

        if (ClickUtil.canClick()) {
            CallUtils callUtils = new CallUtils(context);
            callUtils.start1v1Video(toUid);
        }
    }

    public static void start1v1Audio(AbsActivity context, String toUid) {
        //正在呼叫,等待错误提示
        if (CallPlusReceivedUtils.getInstance().isInLiveRoom()) {
            ToastUtil.show("通话正在结束中,请稍后重试");
            return;
        }

        if (ClickUtil.canClick()) {
            CallUtils callUtils = new CallUtils(context);
            callUtils.start1v1Audio(toUid);
        }
    }


    private CallUtils(AbsActivity context) {
        this.mContext = context;
    }


    public void start1v1Video(String toUid) {
        this.type = 1;
        PermissionUtil.request(mContext, new PermissionCallback() {
            @Override
            public void onRefused() {
                super.onRefused();
                // On refusal, a dialog is shown whose confirm button closes it and calls
                // RouterUtils.openPer, and the refusal is logged with the target id.
                DialogUitl.showSimpleDialog(mContext, "获取权限失败,请到设置里打开", new DialogUitl.SimpleCallback() {
                    @Override
                    public void onConfirmClick(Dialog dialog, String content) {
                        dialog.dismiss();
                        RouterUtils.openPer(mContext);
                    }
                });
                LogUtils.write("视频呼叫:权限拒绝:" + toUid + "onRefused");
            }

            @Override
            public void onAllGranted() {

                initiate(toUid);
            }

        }, PermissionUtil.getCallVideo());
    }

    public void start1v1Audio(String toUid) {
        this.type = 2;
        PermissionUtil.request(mContext, new PermissionCallback() {
            @Override
            public void onRefused() {
                super.onRefused();
                DialogUitl.showSimpleDialog(mContext, "获取权限失败,请到设置里打开", new DialogUitl.SimpleCallback() {
                    @Override
                    public void onConfirmClick(Dialog dialog, String content) {
                        dialog.dismiss();
                        RouterUtils.openPer(mContext);
                    }
                });
                LogUtils.write("语音呼叫:权限拒绝:" + toUid + "onRefused");
            }

            @Override
            public void onAllGranted() {

                initiate(toUid);
            }

        }, PermissionUtil.getCallAudio());
    }


    private void initiate(String toUid) {
        // This local string shadows the type field, which is why the callbacks read
        // CallUtils.this.type. Field value 1 maps to video and anything else to voice.
        String type = "";
        if (this.type == 1) {
            type = "video";
        } else {
            type = "voice";
        }
        LogUtils.i("RongHelper", "initiate");
        // The flag is raised before the request goes out and lowered again in both onError and
        // onSuccess.
        CommonAppConfig.getInstance().setInLiveRoom(true);
        HttpUtils.initiate(type, toUid, new HttpEntityCallBack<BaseEntity<RongInitiateEntity>>() {

            @Override
            public Dialog createLoadingDialog() {
                return DialogUitl.loadingDialog(mContext);
            }

            @Override
            public void onError(int code, String msg) {
                super.onError(code, msg);
                CommonAppConfig.getInstance().setInLiveRoom(false);

            }

            @Override
            public boolean showLoadingDialog() {
                return true;
            }

            @Override
            public void onSuccess(BaseEntity<RongInitiateEntity> entity, String message) {
                CommonAppConfig.getInstance().setInLiveRoom(false);
                RongInitiateEntity data = entity.getData();
                // The server's conversation id ties the invitation to the call screen opened next,
                // and both get the same type and target id.
                ChatLiveImUtil.chatInv(toUid, CallUtils.this.type, data.getConversaId());
                LogUtils.write("呼叫中:conversaId:" + data.getConversaId());
                RouterUtils.openCall(mContext, CallUtils.this.type, toUid, data.getConversaId(), true);
            }
        });
    }
}
