/*
 * Shows gift tips one at a time in a sliding text bar. A tip slides in over 1s from 500dp to the
 * right. When the slide ends, the text is selected 1s later and playEnd runs 3s later, moving the
 * bar off to the left while fading it over 800ms. mShowGif marks a tip on screen; tips arriving
 * meanwhile are queued, and the end of each exit animation plays the next one.
 */
package com.prideren.rightchat.base.presenter;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.widget.TextView;

import com.prideren.rightchat.R;
import com.prideren.rightchat.base.presenter.bean.ImageBean;
import com.prideren.rightchat.utils.DpUtil;
import com.prideren.rightchat.views.vh.AbsViewHolder;

import java.util.concurrent.ConcurrentLinkedQueue;

import pl.droidsonroids.gif.GifDrawable;

public class GiftTipViewHolder extends AbsViewHolder {

    private View mGifGiftTipGroup;
    private TextView mGifGiftTip;
    private boolean mShowGif;
    /**
     * Pending tips, filled while mShowGif is true and drained one per finished exit animation.
     */
    private ConcurrentLinkedQueue<ImageBean> mGifQueue;
    /**
     * Main-looper handler for the delayed select and exit steps. After release nulls it, a
     * slide-in that finishes schedules no further steps.
     */
    private Handler mHandler;
    private GifDrawable mGifDrawable;

    public GiftTipViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public void init() {
        mGifGiftTipGroup = findViewById(R.id.gif_gift_tip_group);
        mGifGiftTip = findViewById(R.id.gif_gift_tip);
        mGifQueue = new ConcurrentLinkedQueue<>();
        mHandler = new Handler(Looper.getMainLooper());
    }

    /**
     * Takes at most one queued tip per call; the rest wait for later exits.
     */
    private void cheakPlay() {
        if (mGifQueue.size() > 0) {
            ImageBean bean = mGifQueue.poll();
            showGiftAnim(bean);
        }
    }


    public void showGiftAnim(ImageBean frombean) {
        showGifGift(frombean);
    }

    private void showGifGift(ImageBean frombean) {
        if (mShowGif) {
            if (mGifQueue != null) {
                mGifQueue.offer(frombean);
            }
        } else {
            playGiftTip(frombean);
        }

    }

    /**
     * 播放礼物提示
     * @param priceBean 提示内容
     */
    private void playGiftTip(ImageBean priceBean) {
        int transWidth = DpUtil.dp2px(500);
        ObjectAnimator animator = ObjectAnimator.ofFloat(mGifGiftTipGroup, "translationX", transWidth, 0);
        animator.setDuration(1000);
        animator.setInterpolator(new LinearInterpolator());
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mHandler != null) {
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            mGifGiftTip.setSelected(true);
                            mGifGiftTip.setFocusable(true);
                        }
                    }, 1000);
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            playEnd();
                        }
                    }, 3000);
                }
            }
        });
        animator.start();

        mGifGiftTip.setText(priceBean.getTip());
        // Focus, selection and alpha are reset here because the previous tip's exit faded the
        // group to 0 and its delayed step left the text selected.
        mGifGiftTip.setFocusable(false);
        mGifGiftTip.setSelected(false);
        mGifGiftTipGroup.setAlpha(1.0f);
        // Set right after start, so tips arriving during this tip's whole run are queued until its
        // exit ends.
        mShowGif = true;
    }

    private void playEnd() {
        ObjectAnimator animator = ObjectAnimator.ofFloat(mGifGiftTipGroup, "translationX", 0);
        animator.setDuration(800);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());
        animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Alpha drops from 1 to 0 as the exit animation progresses.
                mGifGiftTipGroup.setAlpha(1 - animation.getAnimatedFraction());
            }
        });
        animator.addListener(new AnimatorListenerAdapter() {

            @Override
            public void onAnimationEnd(Animator animation) {
                // The flag is cleared before cheakPlay, so the polled tip plays at once instead of
                // being queued again.
                mShowGif = false;
                cheakPlay();
            }
        });
        // These values replace the one given to ofFloat. The bar moves from 0 to its own width
        // plus 10dp past the left, with the width measured when the exit starts.
        animator.setFloatValues(0, -DpUtil.dp2px(10) - mGifGiftTipGroup.getWidth());
        animator.start();
    }

    private void clearAnim() {
        if (mHandler != null) {
            // Removing all callbacks drops any pending select or playEnd, so a tip on screen no
            // longer gets its scheduled exit.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mGifQueue != null) {
            mGifQueue.clear();
        }

        if (mGifDrawable != null && !mGifDrawable.isRecycled()) {
            mGifDrawable.stop();
            mGifDrawable.recycle();
            mGifDrawable = null;
        }
    }

    @Override
    public void release() {
        clearAnim();
        mHandler = null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_gift_tip;
    }


}
