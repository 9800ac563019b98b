package com.prideren.rightchat.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.prideren.rightchat.entity.DynamicEntity;
import com.prideren.rightchat.views.view.VideoView;

/**
 * The slot of a video post in the feed. The feed's one shared player moves between slots; the
 * slot passes the player's events, and its own removal, to its listener.
 */
public class DynamicVideoViewContainer extends FrameLayout {

    public interface PlayEventListener {
        void onStartPlay();

        void onResumePlay();

        void onPausePlay();

        void onRemoveView();
    }

    private DynamicEntity mDynamicBean;
    private PlayEventListener mPlayEventListener;

    public DynamicVideoViewContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public boolean hasPlayView() {
        return getChildCount() > 0;
    }

    /**
     * Takes the player out of its old slot (which is told) and shows it here.
     */
    public void addPlayView(VideoView playView) {
        if (playView.getParent() instanceof ViewGroup) {
            ((ViewGroup) playView.getParent()).removeView(playView);
        }
        addView(playView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        playView.setPlayEventListener(new VideoView.PlayEventListener() {
            @Override
            public void onStartPlay() {
                if (mPlayEventListener != null) {
                    mPlayEventListener.onStartPlay();
                }
            }

            @Override
            public void onResumePlay() {
                if (mPlayEventListener != null) {
                    mPlayEventListener.onResumePlay();
                }
            }

            @Override
            public void onPausePlay() {
                if (mPlayEventListener != null) {
                    mPlayEventListener.onPausePlay();
                }
            }

            @Override
            public void onPlayEnd() {
            }

            @Override
            public void onPlayErr() {
            }
        });
    }

    @Override
    public void removeView(View view) {
        super.removeView(view);
        if (mPlayEventListener != null) {
            mPlayEventListener.onRemoveView();
        }
    }

    /**
     * Where the slot is on screen: [x, y].
     */
    public int[] getLocation() {
        int[] location = new int[2];
        getLocationOnScreen(location);
        return location;
    }

    public DynamicEntity getDynamicBean() {
        return mDynamicBean;
    }

    public void setDynamicBean(DynamicEntity dynamicBean) {
        mDynamicBean = dynamicBean;
    }

    public void setPlayEventListener(PlayEventListener playEventListener) {
        mPlayEventListener = playEventListener;
    }
}
