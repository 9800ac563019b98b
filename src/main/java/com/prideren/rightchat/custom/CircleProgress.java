/*
 * Draws a ring whose swept part grows with current progress divided by max. The view redraws
 * whenever either value changes.
 */
package com.prideren.rightchat.custom;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * The launcher ad's countdown ring: a faint full circle with the elapsed part drawn over it,
 * clockwise from the top.
 */
public class CircleProgress extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mRect = new RectF();
    private int mMaxProgress = 100;
    private int mCurProgress;

    public CircleProgress(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2 * context.getResources().getDisplayMetrics().density);
    }

    public void setMaxProgress(int maxProgress) {
        mMaxProgress = maxProgress;
        invalidate();
    }

    public void setCurProgress(int curProgress) {
        mCurProgress = curProgress;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float half = mPaint.getStrokeWidth() / 2;
        // Insetting by half the stroke width keeps the ring's outer edge inside the view.
        mRect.set(half, half, getWidth() - half, getHeight() - half);
        mPaint.setColor(0x66FFFFFF);
        canvas.drawOval(mRect, mPaint);
        // This check guards the division below; when max is 0, only the faint ring is shown.
        if (mMaxProgress > 0) {
            mPaint.setColor(Color.WHITE);
            // The arc starts at -90 degrees, which is the top. Example: 25 of 100 sweeps 90
            // degrees, reaching the right side. Progress above max is capped at a full circle.
            canvas.drawArc(mRect, -90, 360f * Math.min(mCurProgress, mMaxProgress) / mMaxProgress, false, mPaint);
        }
    }
}
