/*
 * start() registers the object for global layout passes. Each pass measures the gap under the
 * visible window frame and passes it on only when it differs from the last value. release()
 * detaches the listener and drops the view and listener.
 */
package com.prideren.rightchat.utils;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

import com.prideren.rightchat.interfaces.KeyBoardHeightChangeListener;

/**
 * Watches the root view's visible frame and reports the soft keyboard height when it changes
 * (0 when the keyboard hides). Only gaps above a fifth of the screen count as a keyboard.
 */
public class KeyBoardHeightUtil implements ViewTreeObserver.OnGlobalLayoutListener {
    private View mRootView;
    private KeyBoardHeightChangeListener mListener;
    /**
     * Starts at 0, so passes while the keyboard is hidden report nothing until it first opens.
     */
    private int mLastHeight;

    public KeyBoardHeightUtil(Context context, View rootView, KeyBoardHeightChangeListener listener) {
        mRootView = rootView;
        mListener = listener;
    }

    public void start() {
        if (mRootView != null) {
            mRootView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    public void release() {
        if (mRootView != null) {
            mRootView.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
        mRootView = null;
        mListener = null;
    }

    @Override
    public void onGlobalLayout() {
        if (mRootView == null || mListener == null) {
            return;
        }
        Rect rect = new Rect();
        mRootView.getWindowVisibleDisplayFrame(rect);
        int screenHeight = mRootView.getRootView().getHeight();
        // E.g. root height 2340 and visible bottom 1500 give 840, which is above 2340/5 = 468, so
        // it is reported; a 130-pixel gap is reset to 0.
        int height = screenHeight - rect.bottom;
        if (height < screenHeight / 5) {
            height = 0;
        }
        if (height != mLastHeight) {
            mLastHeight = height;
            mListener.onKeyBoardHeightChanged(rect.height(), height);
        }
    }
}
