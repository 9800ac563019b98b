/*
 * Draws the tab marker as a caller-supplied Drawable stretched over the rectangle the base
 * indicator works out for its line. When no drawable is set, the base class draws its usual line.
 */
package com.prideren.rightchat.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;

/**
 * A tab indicator that can draw a drawable (e.g. a gradient bar) where the line goes.
 */
public class MyLinePagerIndicator extends LinePagerIndicator {
    private Drawable mDrawable;

    public MyLinePagerIndicator(Context context) {
        super(context);
    }

    public void setDrawable(Drawable drawable) {
        mDrawable = drawable;
        // Redraws now, so a drawable given after the first draw shows at once.
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (mDrawable == null) {
            super.onDraw(canvas);
            return;
        }
        // Only the base class's position is reused here; its paint never draws while a drawable is
        // set.
        RectF rect = getLineRect();
        if (rect != null) {
            // Drawable bounds are whole pixels, so the float edges are cut toward zero, e.g. left
            // 10.7 becomes 10.
            mDrawable.setBounds((int) rect.left, (int) rect.top, (int) rect.right, (int) rect.bottom);
            mDrawable.draw(canvas);
        }
    }
}
