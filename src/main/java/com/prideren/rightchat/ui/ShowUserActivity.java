/*
 * Shows the profile of the user passed in the "user" extra: avatar, nickname, price line, sex
 * badge, optional city, age and an intro video. When the user has no video, the player is hidden
 * and the avatar fills the background instead. Buttons open a chat or start a one-to-one video or
 * audio call with that user's id. onResume and onPause resume and pause the player along with the
 * activity.
 */
package com.prideren.rightchat.ui;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import com.prideren.rightchat.R;
import com.prideren.rightchat.base.AbsActivity;
import com.prideren.rightchat.conf.CommonAppConfig;
import com.prideren.rightchat.entity.UserDetailEntity;
import com.prideren.rightchat.entity.VideoEntity;
import com.prideren.rightchat.glide.ImgLoader;
import com.prideren.rightchat.router.RouterUtils;
import com.prideren.rightchat.utils.CallUtils;
import com.prideren.rightchat.views.view.VideoView;

public class ShowUserActivity extends AbsActivity {

    private VideoView videoView;
    private boolean mPaused;
    /**
     * Read from the intent in main and dereferenced there directly, so the extra must be present.
     */
    private UserDetailEntity entity;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_show_user;
    }

    @Override
    protected void main() {
        super.main();
        entity = getIntent().getParcelableExtra("user");
        ImageView viewById = findViewById(R.id.image);
        ImgLoader.displaycircleCrop(mContext, entity.getAvatar(), viewById);

        TextView name = findViewById(R.id.name);
        name.setText(entity.getUserNickname());

        TextView price = findViewById(R.id.tvmsg);
        // A video value of 0 hides the price line. Otherwise it reads, e.g., "速配真实视频30钻石/分钟" for a
        // value of 30.
        if (entity.getVideoValue() == 0){
            price.setVisibility(View.GONE);
        }else {
            price.setText("速配真实视频" + entity.getVideoValue() + "钻石/分钟");
        }

        View viewId = findViewById(R.id.group_sex);
        ImageView imageView = findViewById(R.id.img_sex);

        // Only 1 gets the first icon and background; every other value, including 0, gets the
        // second pair.
        int sex = entity.getSex();
        if (sex == 1) {
            // These views are null-checked because the layout may not contain them.
            if (imageView != null) {
                imageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_main_sex_1));
            }
            if (viewId != null) {
                viewId.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_sex_main_man_10));
            }
        } else {

            if (imageView != null) {
                imageView.setImageDrawable(ContextCompat.getDrawable(mContext, R.mipmap.icon_main_sex_2));
            }
            if (viewId != null) {
                viewId.setBackground(ContextCompat.getDrawable(mContext, R.drawable.bg_sex_main_wman_10));
            }
        }
        TextView cityView = findViewById(R.id.city);
        // The city shows only when showCity is 1, the same user field the settings screen's
        // address toggle writes.
        if (entity.getShowCity() == 1) {
            cityView.setVisibility(View.VISIBLE);
            if (cityView != null) {
                String city = "" + entity.getCity();
                cityView.setText(city);
            }
        }else {
            cityView.setVisibility(View.GONE);
        }

        TextView ageView = findViewById(R.id.age);
        if (ageView != null) {
            ageView.setText(entity.getAge() + "");
        }
        videoView = findViewById(R.id.player);
        videoView.setVideoAutoWH();
        VideoEntity video = entity.getVideo();
        // With a video the player starts at once; without one the player is hidden and the avatar
        // is drawn into the background image instead.
        if(video != null){
            videoView.setPlayUrl(video.getHref());
            videoView.play();
        }else {
            videoView.setVisibility(View.GONE);
            ImageView bgImg = findViewById(R.id.bg_img);
            ImgLoader.display(mContext, entity.getAvatar(), bgImg);
        }

        findViewById(R.id.btn_msg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Guards against a missing user so the tap does nothing instead of dereferencing
                // null.
                if(entity == null){
                   return;
                }
                RouterUtils.openChat(mContext,entity.getId());
            }
        });
        findViewById(R.id.btn_chat).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(entity == null){
                    return;
                }
                // This button and btn_chat_video both start a video call with the same id.
                CallUtils.start1v1Video(getActivity(),entity.getId());
            }
        });

        ImageView userM = findViewById(R.id.user_m);
        ImageView userW = findViewById(R.id.user_w);

        // userM shows the signed-in user's avatar and userW the viewed user's, both
        // circle-cropped.
        ImgLoader.displaycircleCrop(mContext,CommonAppConfig.getInstance().getUserEntity().getAvatar(),userM);
        ImgLoader.displaycircleCrop(mContext,entity.getAvatar(),userW);

        findViewById(R.id.btn_chat_voice).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallUtils.start1v1Audio(getActivity(),entity.getId());
            }
        });

        findViewById(R.id.btn_chat_video).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CallUtils.start1v1Video(getActivity(),entity.getId());
            }
        });

    }

    @Override
    public void onResume() {
        super.onResume();
        // Resumes only a player that is not already playing, so a video started in main is not
        // resumed twice.
        if (videoView != null && !videoView.isPlaying()) {
            mPaused = false;
            videoView.onResume();
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Pauses only while playing, so an idle or hidden player is left untouched when the
        // activity leaves the foreground.
        if (videoView != null && videoView.isPlaying()) {
            mPaused = true;
            videoView.onPause();
        }
    }
}
