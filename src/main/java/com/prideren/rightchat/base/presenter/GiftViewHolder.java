/*
 * Shows gift animations in two LiveGiftViewHolder slots. showNormalGift repeats a gift in the slot
 * already showing that gift, otherwise uses an idle slot, otherwise queues it. Repeats of a gift
 * already queued under the same key only raise that entry's lian count. Each show restarts that
 * slot's 5s timer. When the timer fires, GiftHitRun shows the next queued gift in that slot, or
 * hides the slot if nothing is waiting.
 */
package com.prideren.rightchat.base.presenter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.MediaController;

import com.prideren.rightchat.R;
import com.prideren.rightchat.entity.ChatReceiveGiftBean;
import com.prideren.rightchat.glide.ImgLoader;
import com.prideren.rightchat.views.vh.AbsViewHolder;

import java.io.File;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentLinkedQueue;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

public class GiftViewHolder extends AbsViewHolder {

    private GifImageView mGifImageView;
    private GifDrawable mGifDrawable;
    private ConcurrentLinkedQueue<ChatReceiveGiftBean> mGifQueue;
    /**
     * Slot 0 is bound to gift_group_2 and slot 1 to gift_group_1.
     */
    private LiveGiftViewHolder mLiveGiftViewHolders[];
    private boolean mShowGif;
    private Handler handler;
    /**
     * Queued gifts by getKey, so a repeat of a waiting gift updates the existing bean instead of
     * adding a second queue entry. An entry leaves the map when GiftHitRun takes its bean off
     * mQueue.
     */
    private Map<String, ChatReceiveGiftBean> mMap;
    /**
     * FIFO of gifts waiting for a slot; each bean here is also the value for its key in mMap.
     */
    private ConcurrentLinkedQueue<ChatReceiveGiftBean> mQueue;
    private MediaController mMediaController;
    /**
     * One timer per slot, so restarting one slot's timeout leaves the other's running.
     */
    private GiftHitRun giftHitRun0 = new GiftHitRun(0);
    private GiftHitRun giftHitRun1 = new GiftHitRun(1);
    private Runnable giftHitRunable = new Runnable() {
        @Override
        public void run() {
        }
    };

    public GiftViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public void init() {
        handler = new Handler(Looper.getMainLooper());
        mGifImageView = findViewById(R.id.gift_gif);
        mLiveGiftViewHolders = new LiveGiftViewHolder[2];
        mLiveGiftViewHolders[0] = new LiveGiftViewHolder(mContext, (ViewGroup) findViewById(R.id.gift_group_2));
        mLiveGiftViewHolders[0].addToParent();
        mLiveGiftViewHolders[1] = new LiveGiftViewHolder(mContext, (ViewGroup) findViewById(R.id.gift_group_1));
        mLiveGiftViewHolders[1].addToParent();
        mQueue = new ConcurrentLinkedQueue<>();
        mGifQueue = new ConcurrentLinkedQueue<>();
        mMap = new HashMap<>();
    }

    /**
     * Every bean, whatever its type, goes through the slot logic.
     */
    public void showGiftAnim(ChatReceiveGiftBean frombean) {
        if (frombean.getType() == 1) {
            showNormalGift(frombean);
        } else {
            showNormalGift(frombean);
        }
    }

    private void showGifGift(ChatReceiveGiftBean frombean) {
        String giftUrl = frombean.getSwf();
        if (TextUtils.isEmpty(giftUrl)) {
            return;
        }
        if (mShowGif) {
            if (mGifQueue != null) {
                mGifQueue.offer(frombean);
            }
        } else {
            mShowGif = true;
            if (!giftUrl.endsWith(".gif") && !giftUrl.endsWith(".svga")) {
                ImgLoader.displayDrawable(mContext, giftUrl, new ImgLoader.DrawableCallback() {
                    @Override
                    public void onLoadSuccess(Drawable drawable) {
                        resizeGifImageView(drawable);
                        mGifImageView.setImageDrawable(drawable);
                    }

                    @Override
                    public void onLoadFailed() {

                    }
                });
            }
        }
    }

    private void resizeGifImageView(Drawable drawable) {
        float intrinsicWidth = drawable.getIntrinsicWidth();
        float intrinsicHeight = drawable.getIntrinsicHeight();
        ViewGroup.LayoutParams lp = mGifImageView.getLayoutParams();
        lp.height = (int) (mGifImageView.getWidth() * intrinsicHeight / intrinsicWidth);
        mGifImageView.setLayoutParams(lp);
    }


    private void playGift(File file) {
        try {
            mGifDrawable = new GifDrawable(file);
            mGifDrawable.setLoopCount(1);
            resizeGifImageView(mGifDrawable);
            mGifImageView.setImageDrawable(mGifDrawable);
            if (mMediaController == null) {
                mMediaController = new MediaController(mContext);
                mMediaController.setVisibility(View.GONE);
            }
            mMediaController.setMediaPlayer((GifDrawable) mGifImageView.getDrawable());
            mMediaController.setAnchorView(mGifImageView);
            int showTime = mGifDrawable.getDuration();
            mMediaController.show(showTime);
        } catch (Exception e) {
            e.printStackTrace();
            mShowGif = false;
        }
    }

    /**
     * When slot 0 is idle, a gift matching slot 1 is shown there with true, else slot 0 shows it
     * with false. When slot 0 is busy, the order is: a match in slot 0 (true), an idle slot 1
     * (false), a match in slot 1 (true). If none of these applies, the gift is queued.
     */
    private void showNormalGift(ChatReceiveGiftBean chatReceiveGiftBean) {
        if (mLiveGiftViewHolders[0].isIdle()) {
            // Slot 1 is checked first, so a repeat of slot 1's gift stays in slot 1 instead of
            // opening a second display in slot 0.
            if (mLiveGiftViewHolders[1] != null && mLiveGiftViewHolders[1].isSameGift(chatReceiveGiftBean)) {
                mLiveGiftViewHolders[1].show(chatReceiveGiftBean, true);
                resetGift(1);
            } else {
                mLiveGiftViewHolders[0].show(chatReceiveGiftBean, false);
                resetGift(0);
            }
        } else {
            if (mLiveGiftViewHolders[0].isSameGift(chatReceiveGiftBean)) {
                mLiveGiftViewHolders[0].show(chatReceiveGiftBean, true);
                resetGift(0);
            } else if (mLiveGiftViewHolders[1].isIdle()) {
                mLiveGiftViewHolders[1].show(chatReceiveGiftBean, false);
                resetGift(1);
            } else if (mLiveGiftViewHolders[1].isSameGift(chatReceiveGiftBean)) {
                mLiveGiftViewHolders[1].show(chatReceiveGiftBean, true);
                resetGift(1);
            } else {
                // Example: both slots are busy with gifts A and B and two C gifts arrive. The
                // first C is queued and mapped; the second only raises the mapped bean's lian
                // count from its value to that value plus one.
                String key = chatReceiveGiftBean.getKey();
                if (!mMap.containsKey(key)) {
                    mMap.put(key, chatReceiveGiftBean);
                    mQueue.offer(chatReceiveGiftBean);
                } else {
                    ChatReceiveGiftBean bean = mMap.get(key);
                    bean.setLianCount(bean.getLianCount() + 1);
                }
            }
        }
    }

    /***
     * 重置消失定时器
     * @param index
     */
    private void resetGift(int index) {
        // Removing before posting restarts the countdown, so a slot stays up for 5s after its
        // latest gift rather than its first.
        if (index == 0) {
            handler.removeCallbacks(giftHitRun0);
            handler.postDelayed(giftHitRun0, 5000);
        } else {
            handler.removeCallbacks(giftHitRun1);
            handler.postDelayed(giftHitRun1, 5000);
        }
    }

    /**
     * Clears queues, the map and the GIF state, then hides both slots. Slot timers that are still
     * posted stay posted; with the queue now empty, they only hide their slot when they fire.
     */
    public void cancelAllAnim() {
        clearAnim();
        mShowGif = false;
        cancelNormalGiftAnim();
    }


    private void cancelNormalGiftAnim() {
        if (mLiveGiftViewHolders[0] != null) {
            mLiveGiftViewHolders[0].cancelAnimAndHide();
        }
        if (mLiveGiftViewHolders[1] != null) {
            mLiveGiftViewHolders[1].cancelAnimAndHide();
        }
    }

    /**
     * Timeout for one slot. It takes the oldest queued gift, drops its map key so later repeats
     * queue anew, shows it with false and restarts the same slot's timer. If the queue is empty,
     * it hides the slot.
     */
    private class GiftHitRun implements Runnable {
        private int index;

        public GiftHitRun(int index) {
            this.index = index;
        }

        @Override
        public void run() {
            LiveGiftViewHolder holder = mLiveGiftViewHolders[index];
            if (holder != null) {
                ChatReceiveGiftBean chatReceiveGiftBean = mQueue.poll();
                if (chatReceiveGiftBean != null) {
                    mMap.remove(chatReceiveGiftBean.getKey());
                    holder.show(chatReceiveGiftBean, false);
                    resetGift(index);
                } else {
                    holder.hide();
                }

            }

        }
    }


    /**
     * Drops waiting gifts and their map entries, detaches and hides the media controller, and
     * frees the current GIF drawable.
     */
    private void clearAnim() {
        if (mQueue != null) {
            mQueue.clear();
        }
        if (mGifQueue != null) {
            mGifQueue.clear();
        }
        if (mMap != null) {
            mMap.clear();
        }
        if (mMediaController != null) {
            mMediaController.hide();
            mMediaController.setAnchorView(null);
        }

        if (mGifImageView != null) {
            mGifImageView.setImageDrawable(null);
        }

        if (mGifDrawable != null && !mGifDrawable.isRecycled()) {
            mGifDrawable.stop();
            mGifDrawable.recycle();
            mGifDrawable = null;
        }
    }

    @Override
    public void release() {
        // Pending timers are removed first, so no GiftHitRun reaches the slots after they are
        // released.
        handler.removeCallbacksAndMessages(null);
        clearAnim();
        if (mLiveGiftViewHolders[0] != null) {
            mLiveGiftViewHolders[0].release();
        }
        if (mLiveGiftViewHolders[1] != null) {
            mLiveGiftViewHolders[1].release();
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_gift;
    }


}
