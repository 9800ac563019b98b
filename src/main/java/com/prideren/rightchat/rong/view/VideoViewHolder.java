/*
 * Hosts one video stream view inside a container and shows a placeholder layout whenever no stream
 * is attached. addVideoView and addLiveView move a view in, first detaching it from any old parent
 * and removing whatever the container held. stopLiveView and setLiveView(false) empty the
 * container again. A layout listener keeps the attached view sized to the container as the
 * container changes size. Taps on the placeholder report "room_play_def_onclick" with the slot
 * position given in setDefaultView.
 */
package com.prideren.rightchat.rong.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.rongcloud.rtc.api.stream.RCRTCVideoView;

import com.prideren.rightchat.R;
import com.prideren.rightchat.rong.base.RongViewHolder;

public class VideoViewHolder extends RongViewHolder {

    /**
     * Holds at most one child, because every add method calls removeAllViews first; getRtcView and
     * hasPlayRtcView rely on that child being at index 0.
     */
    private ViewGroup mVideoContainer;

    private RelativeLayout rel_controller;
    private RelativeLayout rel_def;

    private String uid;

    /**
     * Slot index stored by setDefaultView and sent as the payload of the placeholder click
     * callback.
     */
    private int pos;

    public VideoViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    @Override
    public void init() {

        mVideoContainer = findViewById(R.id.video);

        rel_controller = findViewById(R.id.rel_controller);
        rel_def = findViewById(R.id.rel_def);
        setOnclick(rel_def);

        mVideoContainer.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View view, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                log("mVideoContainer:onLayoutChange" + view.getWidth() + "  " + left + " " + top + " " + right + " " + bottom + " " + oldLeft + " " + oldTop + " " + oldRight + " " + oldBottom + " ");
                // Resize the playing view to follow the container
                if (right != oldRight || bottom != oldBottom) {
                    if (hasPlayRtcView()) {
                        View rcView = getRtcView();
                        rcView.getLayoutParams().width = mVideoContainer.getWidth();
                        rcView.getLayoutParams().height = mVideoContainer.getHeight();
                        if(rcView instanceof RCRTCVideoView){
                            ((RCRTCVideoView)rcView).setVideoSize(mVideoContainer.getWidth(),mVideoContainer.getHeight());
                        }
                    }
                } else {
                    if (hasPlayRtcView()) {
                        getRtcView();

                    }
                }
            }
        });

    }

    @Override
    protected void onCLickSub(int id) {
        super.onCLickSub(id);
        // Sends the slot index with the tag so the receiver can tell which placeholder was tapped.
        if (id == R.id.rel_def) {
            callBack("room_play_def_onclick", pos);
            log("rel_def:" + pos);
        }
    }

    public void addVideoView(View view) {
        if (view == null || mVideoContainer == null) {
            return;
        }
        // A View may have only one parent, and adding it while it is still attached elsewhere
        // throws IllegalStateException, so it is detached first.
        ViewParent vp = view.getParent();
        if (vp != null) {
            ViewGroup parent = (ViewGroup) vp;
            parent.removeView(view);
        }
        setRelDef(false);
        mVideoContainer.removeAllViews();
        // MATCH_PARENT lets the view follow the container without any help from the layout
        // listener.
        mVideoContainer.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    public void bindUid(String streamUid) {
        uid = streamUid;
    }

    public String getUid() {
        return uid;
    }

    /**
     * Shows the placeholder and empties the container, so hasPlayRtcView returns false afterwards.
     */
    public void stopLiveView() {
        log("stopLiveView:" + pos);
        setRelDef(true);
        mVideoContainer.removeAllViews();
        if (hasPlayRtcView()) {
            log("hasPlayRtcView:" + pos);
        }
    }

    public void setRelDef(boolean isVisible) {
        log("setRelDef:" + isVisible);
        if (isVisible) {
            rel_def.setVisibility(View.VISIBLE);

        } else {
            rel_def.setVisibility(View.GONE);
        }
    }

    public void setLiveView(boolean isShow) {
        if (isShow) {
            mVideoContainer.setVisibility(View.VISIBLE);
        } else {
            // Hiding also drops the attached view, so showing again needs a fresh add call.
            mVideoContainer.removeAllViews();
            mVideoContainer.setVisibility(View.GONE);
        }
    }

    public void addLiveView(View liveView) {
        if (liveView == null || mVideoContainer == null) {
            return;
        }
        ViewParent vp = liveView.getParent();
        if (vp != null) {
            ViewGroup parent = (ViewGroup) vp;
            parent.removeView(liveView);
        }
        mVideoContainer.removeAllViews();
        // Unlike addVideoView, this uses fixed pixel sizes taken from the container's current
        // size. Before the container's first layout these are 0, and the listener corrects them
        // only when its right or bottom edge later changes.
        mVideoContainer.addView(liveView, new RelativeLayout.LayoutParams(mVideoContainer.getWidth(), mVideoContainer.getHeight()));
        liveView.getLayoutParams().width = mVideoContainer.getWidth();
        liveView.getLayoutParams().height = mVideoContainer.getHeight();
        log(liveView.getWidth()+"------===");
        log(liveView.getLayoutParams().width+"------===");

    }


    /**
     * Returns the single attached stream view, or null when the container is missing or empty.
     */
    public View getRtcView() {
        if (hasPlayRtcView()) {
            return mVideoContainer.getChildAt(0);
        }
        return null;
    }

    public boolean hasPlayRtcView() {
        return mVideoContainer != null && mVideoContainer.getChildCount() > 0;
    }

    public ViewGroup getPlayRoot() {
        return mVideoContainer;
    }

    public void setDefaultView(int layoutRes, int pos) {
        this.pos = pos;
        // Inflating with a null parent drops the root layout params in the XML, so MATCH_PARENT is
        // set here when the view is added to rel_def.
        View view = LayoutInflater.from(mContext).inflate(layoutRes, null);
        rel_def.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
    }

    public void setDefaultTextView(int resID, String content) {
        // resID must exist inside a layout already added by setDefaultView; otherwise findViewById
        // returns null and setText throws NullPointerException.
        TextView textView = rel_def.findViewById(resID);
        textView.setText(content);
    }

    public ViewGroup getControllerView() {
        return rel_controller;
    }

    /**
     * Switches between VISIBLE and GONE, so a hidden controller takes no layout space.
     */
    public void setControllerShow(boolean isShow) {
        rel_controller.setVisibility(isShow ? View.VISIBLE : View.GONE);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_video;
    }
}
