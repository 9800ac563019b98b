/*
 * Shows an incoming call screen with the other user's avatar, nickname, tip text and an optional
 * price line, and turns button taps into string tags sent through the inherited callBack. init
 * binds the views and may start a ringtone, so it must run before setToUserEntity or
 * setShowAccept. startRing arms a one-minute timer that reports "time_end" unless stopRing cancels
 * it first. release stops both the timer and the ringtone.
 */
package com.prideren.rightchat.rong.view;

import android.content.Context;
import android.os.Handler;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prideren.rightchat.R;
import com.prideren.rightchat.conf.CommonAppConfig;
import com.prideren.rightchat.entity.UserDetailEntity;
import com.prideren.rightchat.glide.ImgLoader;
import com.prideren.rightchat.rong.base.RongViewHolder;
import com.prideren.rightchat.utils.MediaPlayUtils;
import com.prideren.rightchat.utils.SpUtil;
import com.prideren.rightchat.utils.StringUtil;
import com.prideren.rightchat.utils.WordUtil;

public class CallReadViewHolder extends RongViewHolder {

    private ImageView avatar;
    protected Handler mTimeHandler;

    private MediaPlayUtils mediaPlayUtils;


    // Fires when nobody answers the call in time
    private Runnable ringRunable = new Runnable() {
        @Override
        public void run() {
            callBack("time_end", null);
        }
    };

    private UserDetailEntity toUserEntity;

    private TextView toUserName;
    private TextView tip;

    private TextView price;

    public CallReadViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    /**
     * Fills the call card for the other party; toUserEntity must be non-null and init must already
     * have bound the views. The price line appears only when the logged-in user's sex field equals
     * 1: type 1 formats the entity's video value, any other type its voice value, each joined with
     * a fixed unit suffix. For any other sex value the price view is hidden with GONE.
     */
    public void setToUserEntity(int type, String callTip, UserDetailEntity toUserEntity) {
        this.toUserEntity = toUserEntity;
        tip.setText(callTip);
        ImgLoader.displaycircleCrop(mContext, toUserEntity.getAvatar(), avatar);
        toUserName.setText(toUserEntity.getUserNickname());

        if (CommonAppConfig.getInstance().getUserEntity().getSex() == 1) {
            if (type == 1) {
                price.setText(String.format(WordUtil.getString(R.string.chat_live_price), StringUtil.contact(toUserEntity.getVideoValue() + "", "钻石")));
            } else {
                price.setText(String.format(WordUtil.getString(R.string.chat_live_price), StringUtil.contact(toUserEntity.getVoiceValue() + "", "钻石")));
            }
            price.setVisibility(View.VISIBLE);
        } else {
            price.setVisibility(View.GONE);
        }

    }

    /**
     * Reveals the accept button and picks its icon: type 1 uses the video icon, any other type the
     * voice icon.
     */
    public void setShowAccept(int type) {
        findViewById(R.id.btn_accept).setVisibility(View.VISIBLE);

        ImageView img = findViewById(R.id.img_accept);
        if (type == 1) {
            img.setImageResource(R.mipmap.o_chat_invite_accept_video);
        } else {
            img.setImageResource(R.mipmap.o_chat_invite_accept_voice);
        }
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }


    @Override
    public void init() {

        avatar = findViewById(R.id.avatar);
        toUserName = findViewById(R.id.name);
        tip = findViewById(R.id.tip);
        setOnclick(R.id.btn_cancel);
        setOnclick(R.id.btn_accept);
        price = findViewById(R.id.price);

        // The ringtone starts only when the "chatMusicClose" preference is false; otherwise
        // mediaPlayUtils stays null, which release checks before stopping music.
        if (!SpUtil.getInstance().getBooleanValue("chatMusicClose")) {
            mediaPlayUtils = new MediaPlayUtils();
            mediaPlayUtils.playRingMusic(mContext);
        }
    }


    /**
     * The delay is 1 * 60 * 1000 = 60000 ms, one minute. Calling this twice posts the runnable
     * twice, but stopRing's removeCallbacks clears every pending copy.
     */
    public void startRing() {
        if (mTimeHandler == null) {
            mTimeHandler = new Handler();
        }
        mTimeHandler.postDelayed(ringRunable, 1 * 60 * 1000);
    }

    public void stopRing() {
        if (mTimeHandler != null) {
            mTimeHandler.removeCallbacks(ringRunable);
            // Dropping the handler makes the next startRing create a fresh one.
            mTimeHandler = null;
        }
    }

    @Override
    public void release() {
        // Stops the timeout first and then the ringtone, so no "time_end" arrives after the holder
        // is released.
        super.release();
        stopRing();
        if (mediaPlayUtils != null) {
            mediaPlayUtils.stopRingMusic();
            mediaPlayUtils = null;
        }
    }

    /**
     * tag must be non-null; anything other than "cancel" or "accept" is ignored.
     */
    public void setClick(String tag, boolean click) {
        if (tag.equals("cancel")) {
            findViewById(R.id.btn_cancel).setClickable(click);
        } else if (tag.equals("accept")) {
            findViewById(R.id.btn_accept).setClickable(click);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_call_ready;
    }

    @Override
    protected void onCLickSub(int id) {
        super.onCLickSub(id);
        if (id == R.id.btn_cancel) {
            callBack("cancel", null);
        } else if (id == R.id.btn_accept) {
            callBack("accept", null);
        }
    }

    protected void exitRoom() {

    }

}
