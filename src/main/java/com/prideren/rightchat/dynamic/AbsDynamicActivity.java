package com.prideren.rightchat.dynamic;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager.widget.ViewPager;

import com.prideren.rightchat.base.AbsActivity;
import com.prideren.rightchat.base.adapter.ViewPagerAdapter;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.DynamicEntity;
import com.prideren.rightchat.entity.EmptyEntity;
import com.prideren.rightchat.glide.ImgLoader;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.im.utils.VoiceMediaPlayerUtil;
import com.prideren.rightchat.interfaces.CommonCallback;
import com.prideren.rightchat.router.RouterUtils;
import com.prideren.rightchat.utils.DialogUitl;
import com.prideren.rightchat.utils.ToastUtil;
import com.prideren.rightchat.views.view.VideoView;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Host of the post feeds: image viewer, voice playback with a countdown, and the post actions of
 * DynamicListAdapter. The feeds' videos play inside their rows.
 */
public abstract class AbsDynamicActivity extends AbsActivity implements DynamicListAdapter.CallBack, DynamicListAdapter.VoiceActionListener {

    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private VoiceMediaPlayerUtil mVoicePlayer;
    private boolean mVoicePaused;
    private TextView mVoiceTime;
    private long mVoiceLength;
    private long mVoiceLeft;
    private final Runnable mVoiceTick = new Runnable() {
        @Override
        public void run() {
            if (mVoiceTime != null && mVoiceLeft > 0) {
                mVoiceLeft--;
                mVoiceTime.setText(mVoiceLeft + "s");
                mHandler.postDelayed(this, 1000);
            }
        }
    };

    /**
     * Full-screen pager over the images, starting at position; closing it calls onClosed.
     */
    @Override
    public void lookImgs(ArrayList<String> urls, int position, CommonCallback<Boolean> onClosed) {
        Dialog dialog = new Dialog(this, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        List<View> views = new ArrayList<>();
        for (String url : urls) {
            ImageView imageView = new ImageView(this);
            imageView.setOnClickListener(v -> dialog.dismiss());
            ImgLoader.display(this, url, imageView);
            views.add(imageView);
        }
        ViewPager viewPager = new ViewPager(this);
        viewPager.setAdapter(new ViewPagerAdapter(views));
        viewPager.setCurrentItem(position);
        dialog.setContentView(viewPager);
        dialog.setOnDismissListener(d -> {
            if (onClosed != null) {
                onClosed.callback(true);
            }
        });
        dialog.show();
    }

    /**
     * The adapter already plays the tapped video in its row with sound, so the host adds nothing.
     */
    @Override
    public void addPlayerGroup(FrameLayout container, View coverView, VideoView playView) {
    }

    /**
     * The text view counts down the voice length while it plays.
     */
    public void setVoiceInfo(long length, TextView textView) {
        mHandler.removeCallbacks(mVoiceTick);
        mVoiceTime = textView;
        mVoiceLength = length;
        mVoiceLeft = length;
    }

    public void playVoice(String voiceUrl) {
        if (mVoicePlayer == null) {
            mVoicePlayer = new VoiceMediaPlayerUtil(this);
            // At the end the feeds show the post as stopped, which also resets the countdown.
            mVoicePlayer.setActionListener(() -> forEachAdapter(getWindow().getDecorView(), DynamicListAdapter::stopVoiceAnim));
        }
        mVoicePaused = false;
        mVoiceLeft = mVoiceLength;
        mVoicePlayer.startPlay(voiceUrl);
        mHandler.removeCallbacks(mVoiceTick);
        mHandler.postDelayed(mVoiceTick, 1000);
    }

    public void pauseVoice() {
        if (mVoicePlayer != null) {
            mVoicePlayer.pausePlay();
            mVoicePaused = true;
        }
        mHandler.removeCallbacks(mVoiceTick);
    }

    /**
     * Goes on from the pause, or plays again from the start after the voice has ended.
     */
    public void resumeVoice(String voiceUrl) {
        if (mVoicePaused) {
            mVoicePaused = false;
            mVoicePlayer.resumePlay();
            mHandler.postDelayed(mVoiceTick, 1000);
        } else {
            playVoice(voiceUrl);
        }
    }

    public void stopVoice() {
        if (mVoicePlayer != null) {
            mVoicePlayer.stopPlay();
        }
        mVoicePaused = false;
        mHandler.removeCallbacks(mVoiceTick);
        if (mVoiceTime != null) {
            mVoiceTime.setText(mVoiceLength + "s");
        }
    }

    @Override
    public void onVoicePlay(DynamicEntity bean, TextView tvTime) {
        setVoiceInfo(bean.getLength(), tvTime);
        playVoice(bean.getVoice());
    }

    @Override
    public void onVoicePause(DynamicEntity bean) {
        pauseVoice();
    }

    @Override
    public void onVoiceResume(DynamicEntity bean) {
        resumeVoice(bean.getVoice());
    }

    @Override
    public void onVoiceStop(DynamicEntity bean) {
        stopVoice();
    }

    /**
     * The adapter sends the like itself; nothing more is needed here.
     */
    public void addLike(DynamicEntity bean) {
    }

    /**
     * The adapter sends the follow itself; nothing more is needed here.
     */
    public void followUser(DynamicEntity bean) {
    }

    public void report(DynamicEntity bean) {
        RouterUtils.openReportUser(this, bean.getUid(), bean.getUserInfo().getUserNickname());
    }

    public void delDynamic(DynamicEntity bean) {
        DialogUitl.showSimpleDialog(this, "确定删除这条动态吗？", (dialog, content) -> {
            HttpUtils.delDynamic(bean.getId(), new HttpEntityCallBack<BaseEntity<EmptyEntity>>() {
                @Override
                public void onSuccess(BaseEntity<EmptyEntity> data, String msg) {
                    ToastUtil.show("删除成功");
                    // Every post list drops it (DynamicListAdapter listens).
                    EventBus.getDefault().post(bean);
                    onDynamicDeleted();
                }
            });
        });
    }

    /**
     * After a post of this screen is deleted; a screen of that one post closes.
     */
    protected void onDynamicDeleted() {
    }

    /**
     * Runs the action on every post list shown on this screen.
     */
    private void forEachAdapter(View view, CommonCallback<DynamicListAdapter> action) {
        if (view instanceof RecyclerView && ((RecyclerView) view).getAdapter() instanceof DynamicListAdapter) {
            action.callback((DynamicListAdapter) ((RecyclerView) view).getAdapter());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                forEachAdapter(((ViewGroup) view).getChildAt(i), action);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        pauseVoice();
        forEachAdapter(getWindow().getDecorView(), DynamicListAdapter::onPause);
    }

    @Override
    protected void onResume() {
        super.onResume();
        forEachAdapter(getWindow().getDecorView(), DynamicListAdapter::onResume);
    }

    @Override
    protected void onDestroy() {
        mHandler.removeCallbacksAndMessages(null);
        if (mVoicePlayer != null) {
            mVoicePlayer.destroy();
        }
        forEachAdapter(getWindow().getDecorView(), DynamicListAdapter::release);
        super.onDestroy();
    }
}
