/*
 * Draws a 3x3 grid of dots and turns one touch stroke into a digit string of dot indices in the
 * order they were touched. onTouchEvent stores the finger position and appends each dot the finger
 * passes near to mSelected, then on up or cancel hands the string to the listener. onDraw reads
 * the same mSelected to highlight the chosen dots, join them with lines and, while the view is
 * pressed, draw a trailing line to the finger. clearPassword empties the list for a new attempt.
 */
package com.prideren.rightchat.views.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import java.util.ArrayList;
import java.util.List;

/**
 * 3x3 gesture password. The password is the order of the touched dots, e.g. "0148" for a stroke
 * through the top-left, top-middle, centre and bottom-right dots.
 */
public class LocusPassWordView extends View {

    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Indices 0 to 8, as row * 3 + col, in touch order; the contains check keeps each dot to one
     * entry.
     */
    private final List<Integer> mSelected = new ArrayList<>();
    private float mTouchX;
    private float mTouchY;
    private OnCompleteListener mOnCompleteListener;

    public LocusPassWordView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mPaint.setStrokeWidth(8);
    }

    public void setOnCompleteListener(OnCompleteListener onCompleteListener) {
        mOnCompleteListener = onCompleteListener;
    }

    public void clearPassword() {
        mSelected.clear();
        invalidate();
    }

    private float cell() {
        // The grid is a square set by the smaller side and anchored at the top-left: a 300x450
        // view gives cell 100, and centerX(4) = 100 * (1 + 0.5) = 150.
        return Math.min(getWidth(), getHeight()) / 3f;
    }

    private float centerX(int i) {
        return cell() * (i % 3 + 0.5f);
    }

    private float centerY(int i) {
        return cell() * (i / 3 + 0.5f);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Radius is a sixth of a cell, so with cell 100 each dot is about 33 px across.
        float radius = cell() / 6;
        for (int i = 0; i < 9; i++) {
            mPaint.setColor(mSelected.contains(i) ? Color.parseColor("#FF5A8C") : Color.LTGRAY);
            canvas.drawCircle(centerX(i), centerY(i), radius, mPaint);
        }
        mPaint.setColor(Color.parseColor("#FF5A8C"));
        for (int i = 1; i < mSelected.size(); i++) {
            canvas.drawLine(centerX(mSelected.get(i - 1)), centerY(mSelected.get(i - 1)), centerX(mSelected.get(i)), centerY(mSelected.get(i)), mPaint);
        }
        // isPressed is set on down and cleared on up or cancel, so the line to the finger
        // disappears when the stroke ends.
        if (!mSelected.isEmpty() && isPressed()) {
            int last = mSelected.get(mSelected.size() - 1);
            canvas.drawLine(centerX(last), centerY(last), mTouchX, mTouchY, mPaint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mTouchX = event.getX();
        mTouchY = event.getY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                mSelected.clear();
                setPressed(true);
            // ACTION_DOWN has no break, so after clearing the last stroke it runs the same hit
            // test for the first touch point.
            case MotionEvent.ACTION_MOVE:
                // With cell 100, a touch at (160, 140) gives col 1 and row 1, so i = 4; its
                // distance to (150, 150) is about 14, under 33, and 4 is added.
                int col = (int) (mTouchX / cell());
                int row = (int) (mTouchY / cell());
                // A dot counts when the finger is within a third of a cell of its centre.
                if (col >= 0 && col < 3 && row >= 0 && row < 3) {
                    int i = row * 3 + col;
                    if (!mSelected.contains(i) && Math.hypot(mTouchX - centerX(i), mTouchY - centerY(i)) < cell() / 3) {
                        mSelected.add(i);
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                setPressed(false);
                // A stroke that touched no dot reports nothing; otherwise each index is one digit,
                // so a stroke through 0, 1, 4 and 8 gives "0148".
                if (!mSelected.isEmpty() && mOnCompleteListener != null) {
                    StringBuilder password = new StringBuilder();
                    for (int i : mSelected) {
                        password.append(i);
                    }
                    mOnCompleteListener.onComplete(password.toString());
                }
                break;
        }
        invalidate();
        // Returning true keeps the MOVE and UP events of the gesture coming to this view.
        return true;
    }

    public interface OnCompleteListener {
        void onComplete(String password);
    }
}
