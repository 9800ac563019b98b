/*
 * Touch listener that drags viewGroup inside mParentView by rewriting its RelativeLayout margins,
 * so viewGroup's layout params must be RelativeLayout.LayoutParams. A raw-screen delta above 5 px
 * is applied only when the moved bounds stay inside the parent. Otherwise the view stays put, but
 * the reference point still advances.
 */
package com.prideren.rightchat.rong.utils;

import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

public class MyTouchLinstener implements View.OnTouchListener {
    private int lastX;
    private int lastY;
    private long lastTime;
    private boolean isIntercept = false;
    boolean hasMove = false;

    private ViewGroup viewGroup;
    private ViewGroup mParentView;

    // 容器的尺寸
    private int mScreenWidth;
    private int mScreenHeight;

    public MyTouchLinstener(ViewGroup viewGroup, ViewGroup parentView) {
        super();
        this.viewGroup = viewGroup;
        this.mParentView = parentView;
        // The parent may not be laid out yet and then reports 0; onTouch reads the size again in
        // that case.
        mScreenWidth = parentView.getWidth();
        mScreenHeight = parentView.getHeight();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        final int rawX = (int) event.getRawX();
        final int rawY = (int) event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                hasMove = false;
                lastX = rawX;
                lastY = rawY;
                break;
            case MotionEvent.ACTION_MOVE:
                int dx = rawX - lastX;
                int dy = rawY - lastY;
                // A delta of 5 px or less on both axes is skipped without touching lastX or lastY.
                if (Math.abs(dx) > 5 || Math.abs(dy) > 5) {
                    //如果还没获取到 再获取一次
                    if (mScreenWidth == 0) {
                        mScreenWidth = mParentView.getWidth();
                    }
                    if (mScreenHeight == 0) {
                        mScreenHeight  = mParentView.getHeight();
                    }
                    if (isCanMove(dx, dy)) {
                        // 判断是否能拖动
                        RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) viewGroup.getLayoutParams();
                        //容器的尺寸 - （移动的距离 + 移动之前的left + 移动之后的宽度）
                        layoutParams.rightMargin = mScreenWidth - (viewGroup.getLeft() + dx + viewGroup.getWidth());  // 计算控件右边据父试图右侧的距离
                        layoutParams.topMargin = viewGroup.getTop() + dy;
                        viewGroup.setLayoutParams(layoutParams);

                        hasMove = true;
                    }
                    // Jitter is not taken as the new reference point, so slow moves add up.
                    lastX = rawX;
                    lastY = rawY;
                }
                break;
        }

        // hasMove stays true through UP after any applied drag, so the view's own click handling
        // does not receive the UP.
        return hasMove;
    }

    private void upGroup() {
    }

    /**
     * 判断移动后是否仍在容器范围内
     *
     * @param dx
     * @param dy
     * @return isCanMove
     */
    private boolean isCanMove(int dx, int dy) {
        int left = viewGroup.getLeft() + dx;
        int top = viewGroup.getTop() + dy;
        int right = viewGroup.getRight() + dx;
        int bottom = viewGroup.getBottom() + dy;

        if (left < 0) {
            return false;
        }
        if (right > mScreenWidth) {
            return false;
        }
        if (top < 0) {
            return false;
        }
        if (bottom > mScreenHeight) {
            return false;
        }
        return true;
    }


}
