/*
 * Shows a small draggable overlay window above other apps during a call: either a video box that
 * holds two render views, or an audio bubble with a time label. The constructor inflates the
 * layout and prepares the window parameters. bind or bindAudio adds the window through the
 * WindowManager and sets isAddView, and unBand removes it and clears the flag. Dragging and
 * clicking share one view: FloatingListener moves the window by rewriting wmParams and lets the
 * click through only when the finger did not move. The click removes the overlay and opens
 * CallActivity.
 */
package com.prideren.rightchat.rong.utils;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.WindowManager;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.prideren.rightchat.R;
import com.prideren.rightchat.ui.CallActivity;
import com.prideren.rightchat.utils.DpUtil;
import com.prideren.rightchat.utils.LogUtils;

public class FloatHelper {
    private WindowManager mWindowManager;
    private WindowManager.LayoutParams wmParams;
    private RelativeLayout smallSizePreviewLayout;
    /**
     * True only between a successful addView and the matching removeView; it stops the same view
     * from being added twice and makes upAudioTime skip updates while the overlay is hidden.
     */
    private boolean isAddView;
    private Context context;
    private View mFloatingLayout;
    private int mTouchCurrentX;
    private int mTouchCurrentY;
    private boolean isVideo;
    private RelativeLayout rootLayout;


    public boolean isVideo() {
        return isVideo;
    }

    /**
     * Any exception from inflation or window setup is logged and swallowed, so construction still
     * succeeds. If the failure came before the window manager was obtained, later bind calls
     * return false.
     */
    public FloatHelper(Context context, boolean isVideo) {
        this.context = context;
        try {
            init(isVideo);
        } catch (Exception e) {
            LogUtils.i("====" + e.getMessage());
        }
    }

    private void init(boolean isVideo) {
        // isVideo must be set before initWindow, because getParams reads it to choose the window
        // size.
        this.isVideo = isVideo;
        if (isVideo) {
            mFloatingLayout = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.floating_video_layout, null);
        } else {
            mFloatingLayout = LayoutInflater.from(context.getApplicationContext()).inflate(R.layout.floating_audio_layout, null);
        }
        initWindow(context);
        LogUtils.i("init:initWindow:" + isVideo);

        initFloating();
        LogUtils.i("init:initFloating");
    }

    public boolean isAddView() {
        return isAddView;
    }

    private TextView time_tv;

    public void upAudioTime(String content) {
        if (isAddView) {
            if (time_tv != null) {
                time_tv.setText(content);
            }
        }

    }

    /**
     * Returns whether the overlay is attached after the call; if no window manager was obtained it
     * stays false. time_tv is looked up on every call so that upAudioTime has a label to write
     * into.
     */
    public boolean bindAudio() {
        try {
            if (!isAddView) {
                if (mWindowManager != null) {
                    mWindowManager.addView(mFloatingLayout, wmParams);
                    isAddView = true;
                }
            }
            time_tv = mFloatingLayout.findViewById(R.id.time_tv);
            return isAddView;
        } catch (Exception e) {
            return false;
        }

    }

    /**
     * Attaches the overlay if needed, then moves muteRenderView into the small preview and
     * buddyRenderView into the root container, each filling its parent. Either view may be null,
     * and then its container is left unchanged. An exception, for example from addView, yields
     * false.
     */
    public boolean bind(View muteRenderView, View buddyRenderView) {
        try {
            if (!isAddView) {
                if (mWindowManager != null) {
                    LogUtils.i("mWindowManager:" + mWindowManager);
                    mWindowManager.addView(mFloatingLayout, wmParams);
                    LogUtils.i("mWindowManager:111111");
                    isAddView = true;
                }
            }

            if (smallSizePreviewLayout != null && muteRenderView != null) {
                // A view can have only one parent, so it is detached from where it is shown now
                // before being added here. removeAllViews then drops any render view left from an
                // earlier bind.
                ViewParent parent = muteRenderView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(muteRenderView);
                }
                smallSizePreviewLayout.removeAllViews();
                smallSizePreviewLayout.addView(muteRenderView, new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }

            if (rootLayout != null && buddyRenderView != null) {
                ViewParent parent = buddyRenderView.getParent();
                if (parent != null) {
                    ((ViewGroup) parent).removeView(buddyRenderView);
                }
                rootLayout.removeAllViews();
                rootLayout.addView(buddyRenderView, new RelativeLayout.LayoutParams(
                        ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.MATCH_PARENT));
            }

            LogUtils.i("bind------" + isAddView);
            return isAddView;
        } catch (Exception e) {
            LogUtils.i("bind--Exception----" + e.getMessage());
            return false;
        }
    }

    /**
     * Returns the view that bind placed in the small preview. It returns null if nothing was bound
     * or in audio mode, because the containers are only looked up for video.
     */
    public View getView1() {
        if (smallSizePreviewLayout != null) {
            if (smallSizePreviewLayout.getChildCount() > 0) {
                return smallSizePreviewLayout.getChildAt(0);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Same as getView1, but for the view that bind placed in the root container.
     */
    public View getView2() {
        if (rootLayout != null) {
            if (rootLayout.getChildCount() > 0) {
                return rootLayout.getChildAt(0);
            } else {
                return null;
            }
        } else {
            return null;
        }
    }

    /**
     * Removes the overlay only while it is attached, so repeated calls do nothing. Errors from the
     * window manager are only logged.
     */
    public void unBand() {
        try {
            if (isAddView) {
                mWindowManager.removeView(mFloatingLayout);
                isAddView = false;
            }
        } catch (Exception e) {
            LogUtils.i("unBand:" + e.getMessage());
        }
    }

    private void initWindow(Context context) {
        mWindowManager = (WindowManager) context.getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        wmParams = getParams();
        // With LEFT|TOP gravity, x and y are offsets from the screen's top-left corner.
        // FloatingListener shifts these same fields while dragging.
        wmParams.gravity = Gravity.LEFT | Gravity.TOP;
        wmParams.x = 70;
        wmParams.y = 210; //windowManager的起点的位置
    }

    private WindowManager.LayoutParams getParams() {
        wmParams = new WindowManager.LayoutParams();
        // Android 8.0 and later require TYPE_APPLICATION_OVERLAY for app overlay windows; older
        // versions use TYPE_SYSTEM_ALERT.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {//8.0以上
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
        } else {
            wmParams.type = WindowManager.LayoutParams.TYPE_SYSTEM_ALERT;
        }
        LogUtils.i("WindowManager:" + wmParams.type + ":" + Build.VERSION.SDK_INT + ":" + wmParams.token);
        // NOT_FOCUSABLE leaves key input with the app behind, and NOT_TOUCH_MODAL passes touches
        // outside the bubble to the windows below, so the overlay blocks only its own area.
        wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE |
                WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL |
                WindowManager.LayoutParams.FLAG_LAYOUT_IN_SCREEN |
                WindowManager.LayoutParams.FLAG_LAYOUT_INSET_DECOR |
                WindowManager.LayoutParams.FLAG_WATCH_OUTSIDE_TOUCH;
        wmParams.format = PixelFormat.TRANSLUCENT;
        // Video uses a fixed 110 by 160 dp box passed through DpUtil.dp2px; audio sizes the window
        // to its content.
        if (isVideo){
            wmParams.width = DpUtil.dp2px(110);
            wmParams.height = DpUtil.dp2px(160);
        }else {
            wmParams.width = ViewGroup.LayoutParams.WRAP_CONTENT;
            wmParams.height = ViewGroup.LayoutParams.WRAP_CONTENT;
        }
        return wmParams;
    }

    /**
     * 设置浮窗效果
     */
    private void initFloating() {
        // Video mode attaches click and drag to the small preview; audio mode attaches them to the
        // whole inflated layout. In both cases the click hides the overlay before opening
        // CallActivity. FLAG_ACTIVITY_NEW_TASK is set because the context may not be an activity.
        if (isVideo) {
            rootLayout = mFloatingLayout.findViewById(R.id.root);
            smallSizePreviewLayout = mFloatingLayout.findViewById(R.id.small_size_preview);
            smallSizePreviewLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    unBand();
                    Intent intent = new Intent(context, CallActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });

            smallSizePreviewLayout.setOnTouchListener(new FloatingListener());
        } else {
            mFloatingLayout.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    unBand();
                    Intent intent = new Intent(context, CallActivity.class);
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(intent);
                }
            });
            mFloatingLayout.setOnTouchListener(new FloatingListener());
        }
    }

    /**
     * Drag state used by FloatingListener: the last raw point for incremental moves, the down and
     * up points that tell a drag from a tap, and the resulting isMove.
     */
    private int mTouchStartX;
    private int mTouchStartY;
    private int mStartX;
    private int mStartY;
    private int mStopX;
    private int mStopY;
    private boolean isMove;

    private class FloatingListener implements View.OnTouchListener {
        @Override
        public boolean onTouch(View v, MotionEvent event) {

            // The return value decides whether the view's own click handling sees the event. DOWN
            // and MOVE return false, since isMove was reset on DOWN, so a click can still form. UP
            // returns true after a drag, which consumes it and suppresses the click.
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    isMove = false;
                    mTouchStartX = (int) event.getRawX();
                    mTouchStartY = (int) event.getRawY();
                    mStartX = (int) event.getRawX();
                    mStartY = (int) event.getRawY();
                    break;
                case MotionEvent.ACTION_MOVE:
                    mTouchCurrentX = (int) event.getRawX();
                    mTouchCurrentY = (int) event.getRawY();
                    // Each MOVE adds the delta from the previous point, then makes the current
                    // point the new reference. Example: x is 70, the last raw x is 300 and the new
                    // one is 320, so x becomes 90 and the next delta is measured from 320.
                    wmParams.x += mTouchCurrentX - mTouchStartX;
                    wmParams.y += mTouchCurrentY - mTouchStartY;
                    mWindowManager.updateViewLayout(mFloatingLayout, wmParams);

                    mTouchStartX = mTouchCurrentX;
                    mTouchStartY = mTouchCurrentY;
                    break;
                case MotionEvent.ACTION_UP:
                    mStopX = (int) event.getRawX();
                    mStopY = (int) event.getRawY();
                    // A shift of 1 px or more between the raw screen down and up points counts as
                    // a drag.
                    if (Math.abs(mStartX - mStopX) >= 1 || Math.abs(mStartY - mStopY) >= 1) {
                        isMove = true;
                    }
                    break;
            }
            return isMove;
        }
    }

}
