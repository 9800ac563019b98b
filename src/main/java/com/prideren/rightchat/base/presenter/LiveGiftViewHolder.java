/*
 * Drives one gift banner. show either fills the banner with a new sender and gift or adds to the
 * running combo, and hide marks the slot idle again. The shown gift's key and the idle flag are
 * the state the owner reads, through isIdle and isSameGift, to choose a slot.
 */
package com.prideren.rightchat.base.presenter;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.prideren.rightchat.R;
import com.prideren.rightchat.entity.ChatReceiveGiftBean;
import com.prideren.rightchat.glide.ImgLoader;
import com.prideren.rightchat.views.vh.AbsViewHolder;

/**
 * One gift banner slot: who sent which gift, with a combo count ("x3") that grows while the
 * same gift keeps coming. GiftViewHolder decides when it shows and hides.
 */
public class LiveGiftViewHolder extends AbsViewHolder {
    private ImageView mAvatar;
    private TextView mName;
    private TextView mContent;
    private ImageView mGiftIcon;
    private TextView mCount;
    private ObjectAnimator mInAnimator;
    private ObjectAnimator mCountAnimator;
    private String mKey;
    private int mLianCount;
    private boolean mIdle = true;

    public LiveGiftViewHolder(Context context, ViewGroup parent) {
        super(context, parent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_live_gift;
    }

    @Override
    public void init() {
        mAvatar = findViewById(R.id.avatar);
        mName = findViewById(R.id.name);
        mContent = findViewById(R.id.content);
        mGiftIcon = findViewById(R.id.gift_icon);
        mCount = findViewById(R.id.count);
        // Slides the whole banner in from 600 px to the left, over 300 ms.
        mInAnimator = ObjectAnimator.ofFloat(mContentView, "translationX", -600f, 0f).setDuration(300);
        // Makes the count pop: it starts at 1.6 times its width and shrinks to normal in 200 ms.
        mCountAnimator = ObjectAnimator.ofFloat(mCount, "scaleX", 1.6f, 1f).setDuration(200);
    }

    public boolean isIdle() {
        return mIdle;
    }

    public boolean isSameGift(ChatReceiveGiftBean bean) {
        // Never true for an idle slot, so a freed slot always starts a fresh banner.
        return !mIdle && mKey != null && mKey.equals(bean.getKey());
    }

    /**
     * sameGift adds the bean's count to the banner already showing; otherwise the banner shows
     * the new gift and slides in.
     */
    public void show(ChatReceiveGiftBean bean, boolean sameGift) {
        // Example: three beans with the same key and a lian count of 1 each show x1, then x2, then
        // x3.
        if (sameGift && !mIdle) {
            mLianCount += bean.getLianCount();
        } else {
            mKey = bean.getKey();
            mLianCount = bean.getLianCount();
            ImgLoader.displayAvatar(mContext, bean.getUhead(), mAvatar);
            ImgLoader.display(mContext, bean.getThumb(), mGiftIcon);
            mName.setText(bean.getUname());
            mContent.setText("送出" + bean.getName());
            mContentView.setVisibility(View.VISIBLE);
            // When a busy slot switches to a different gift, it is refilled in place without
            // sliding in again.
            if (mIdle) {
                mInAnimator.start();
            }
            mIdle = false;
        }
        mCount.setText("x" + mLianCount);
        mCountAnimator.start();
    }

    public void hide() {
        mIdle = true;
        mKey = null;
        // INVISIBLE keeps the slot's space, so the surrounding layout does not shift.
        mContentView.setVisibility(View.INVISIBLE);
    }

    public void cancelAnimAndHide() {
        mInAnimator.cancel();
        mCountAnimator.cancel();
        hide();
    }

    @Override
    public void release() {
        // Both animators are stopped so they do not keep running after the holder is released.
        mInAnimator.cancel();
        mCountAnimator.cancel();
    }
}
