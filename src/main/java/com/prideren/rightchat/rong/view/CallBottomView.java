/*
 * Bottom control bar for the video-call screen. It forwards taps on the gift, beauty, message,
 * camera, close, mute and speak buttons as string events through callBack. It keeps an
 * unread-message badge in step with ImUnReadCountEvent posts on EventBus, and shows the
 * audio-route toggle only when the user's call config allows it. It registers with EventBus in
 * init and unregisters in release, so release must run when the bar is discarded.
 */
package com.prideren.rightchat.rong.view;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prideren.rightchat.R;
import com.prideren.rightchat.conf.CommonAppConfig;
import com.prideren.rightchat.entity.UserDetailEntity;
import com.prideren.rightchat.event.ImUnReadCountEvent;
import com.prideren.rightchat.im.ImMessageUtil;
import com.prideren.rightchat.rong.base.RongViewHolder;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CallBottomView extends RongViewHolder {
    private ImageView btn_speak;
    private ImageView btn_mute;
    private TextView mute_tv;
    private TextView mRedPoint;

    public CallBottomView(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    public CallBottomView(Context context, ViewGroup parentView, Object... args) {
        super(context, parentView, args);
    }

    @Override
    public void init() {
        findViewById(R.id.btn_gift).setOnClickListener(this);
        findViewById(R.id.btn_beauty).setOnClickListener(this);
        findViewById(R.id.btn_msg).setOnClickListener(this);
        findViewById(R.id.btn_change_camera).setOnClickListener(this);
        findViewById(R.id.btn_close).setOnClickListener(this);
        btn_mute = findViewById(R.id.btn_mute);
        btn_mute.setOnClickListener(this);
        btn_speak = findViewById(R.id.btn_speak);
        setOnclick(btn_speak);
        mute_tv = findViewById(R.id.mute_tv);

        mRedPoint = findViewById(R.id.red_point);
        // The badge starts from the current total so it is correct before any event arrives.
        setUnReadCount(ImMessageUtil.getInstance().getAllUnReadMsgCount());
        EventBus.getDefault().register(this);

        // The route toggle and its label are hidden by default and shown only when getOperateBtn()
        // is 1; a null call config keeps them hidden. getUserEntity() must return a user here.
        btn_mute.setVisibility(View.GONE);
        mute_tv.setVisibility(View.GONE);
        UserDetailEntity userDetailEntity = CommonAppConfig.getInstance().getUserEntity();
        if (userDetailEntity.getCallConfig() != null){
            if (userDetailEntity.getCallConfig().getOperateBtn() == 1){
                btn_mute.setVisibility(View.VISIBLE);
                mute_tv.setVisibility(View.VISIBLE);
            }
        }
    }

    @Override
    public void release() {
        super.release();
        EventBus.getDefault().unregister(this);
    }

    @Override
    protected void onCLickSub(int id) {
        super.onCLickSub(id);
        if (id == R.id.btn_gift) {
            callBack("opengift", null);
        } else if (id == R.id.btn_beauty) {
            callBack("openbeauty", null);
        } else if (id == R.id.btn_msg) {
            callBack("openchatmsg", null);
        } else if (id == R.id.btn_mute) {
            callBack("spackclick", null);
        } else if (id == R.id.btn_change_camera) {
            callBack("switchCamera", null);
        } else if (id == R.id.btn_speak) {
            callBack("muteclick", null);
        } else if (id == R.id.btn_close){
            callBack("exit_room_end", null);
        }

    }

    /**
     * Draws btn_speak: true shows the closed speaker icon, false the open one.
     */
    public void setMute(boolean b) {
        if (b) {
            btn_speak.setImageResource(R.mipmap.icon_speaker_close);
        } else {
            btn_speak.setImageResource(R.mipmap.icon_speak_open);
        }
    }

    /**
     * Draws btn_mute and its label: false selects the closed icon with 听筒模式, true the open icon
     * with 扬声器模式.
     */
    public void setSpeak(boolean b) {
        if (!b) {
            btn_mute.setImageResource(R.mipmap.icon_mic_close);
            mute_tv.setText("听筒模式");
        } else {
            btn_mute.setImageResource(R.mipmap.icon_mic_open);
            mute_tv.setText("扬声器模式");
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_call_bottom;
    }

    /**
     * Runs on the main thread because it touches views. An empty count is ignored, "0" hides the
     * badge with INVISIBLE, which keeps its layout space, and any other value shows the badge with
     * that text.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onImUnReadCountEvent(ImUnReadCountEvent e) {
        String count = e.getUnReadCount();
        if (!TextUtils.isEmpty(count)) {
            if (mRedPoint != null) {
                if ("0".equals(count)) {
                    if (mRedPoint.getVisibility() == View.VISIBLE) {
                        mRedPoint.setVisibility(View.INVISIBLE);
                    }
                } else {
                    if (mRedPoint.getVisibility() != View.VISIBLE) {
                        mRedPoint.setVisibility(View.VISIBLE);
                    }
                    mRedPoint.setText(count);
                }
            }
        }
    }

    /**
     * Unlike the event handler, this sets the text even for "0". Any value other than "0",
     * including null or empty, makes the badge visible.
     */
    public void setUnReadCount(String count) {
        if (mRedPoint != null) {
            if ("0".equals(count)) {
                if (mRedPoint.getVisibility() == View.VISIBLE) {
                    mRedPoint.setVisibility(View.INVISIBLE);
                }
            } else {
                if (mRedPoint.getVisibility() != View.VISIBLE) {
                    mRedPoint.setVisibility(View.VISIBLE);
                }
            }
            mRedPoint.setText(count);
        }
    }

}
