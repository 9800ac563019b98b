/*
 * View holder for the audio-call screen. It shows the peer's name and avatar and the microphone
 * and speaker state icons with their labels. It turns button clicks into string events passed to
 * callBack with no data, and whoever receives them does the actual work.
 */
package com.prideren.rightchat.rong.view;

import android.content.Context;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prideren.rightchat.R;
import com.prideren.rightchat.entity.UserDetailEntity;
import com.prideren.rightchat.glide.ImgLoader;
import com.prideren.rightchat.rong.base.RongViewHolder;

public class CallAudioViewHolder extends RongViewHolder {

    private ImageView mute_icon;
    private TextView mute_msg;
    private ImageView speaker_icon;
    private TextView speaker_msg;
    private ImageView avatar;
    private TextView name;

    public CallAudioViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    public CallAudioViewHolder(Context context, ViewGroup parentView, Object... args) {
        super(context, parentView, args);
    }

    @Override
    public void init() {
        findViewById(R.id.btn_gift).setOnClickListener(this);
        findViewById(R.id.btn_charge).setOnClickListener(this);
        mute_msg = findViewById(R.id.mute_msg);
        speaker_msg = findViewById(R.id.speaker_msg);
        mute_icon = findViewById(R.id.mute_icon);
        speaker_icon = findViewById(R.id.speaker_icon);
        avatar = findViewById(R.id.avatar);
        name = findViewById(R.id.name);
        setOnclick(R.id.btn_hang_up);
        setOnclick(R.id.btn_mute);
        setOnclick(R.id.btn_speak);
    }

    /**
     * user must be non-null; the avatar is loaded through ImgLoader into the avatar view.
     */
    public void setUser(UserDetailEntity user) {
        name.setText(user.getUserNickname());
        ImgLoader.display(mContext, user.getAvatar(), avatar);
    }

    /**
     * true shows the open-microphone icon and text, false the closed ones.
     */
    public void setMute(boolean isOpen) {
        if (isOpen) {
            mute_icon.setImageResource(R.mipmap.o_chat_mute_1);
            mute_msg.setText("麦克风已打开");
        } else {
            mute_icon.setImageResource(R.mipmap.o_chat_mute_0);
            mute_msg.setText("麦克风已关闭");
        }
    }

    /**
     * true shows the speaker-on icon and text, false the speaker-off ones.
     */
    public void setSpeak(boolean isOpen) {
        if (isOpen) {
            speaker_icon.setImageResource(R.mipmap.o_chat_speaker);
            speaker_msg.setText("扬声器已打开");
        } else {
            speaker_icon.setImageResource(R.mipmap.o_chat_speaker2);
            speaker_msg.setText("扬声器已关闭");
        }
    }

    @Override
    protected void onCLickSub(int id) {
        super.onCLickSub(id);
        // These event names are the contract with the receiver of callBack. Hang-up sends
        // "exit_room", mute sends "muteclick" and speaker sends "spackclick", so a renamed string
        // must still match whatever handles it.
        if (id == R.id.btn_gift) {
            callBack("opengift", null);
        } else if (id == R.id.btn_charge) {
            callBack("openCharge", null);
        } else if (id == R.id.btn_hang_up) {
            callBack("exit_room", null);
        } else if (id == R.id.btn_mute) {
            callBack("muteclick", null);
        } else if (id == R.id.btn_speak) {
            callBack("spackclick", null);
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_call_audio;
    }
}
