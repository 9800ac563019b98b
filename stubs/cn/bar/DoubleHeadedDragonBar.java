// Stand-in for DoubleHeadedDragonBar (not served): a range bar with two draggable thumbs between
// min and max. The toast views are drawn above the thumbs: toastView shows the left value,
// toastView1 the right value, toastView2 (over the middle) the callback's min-max text.
package cn.bar;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

/**
 * Keeps two integer thumb values between a minimum and a maximum, and every setter and touch event
 * goes through update, which rewrites the three toast texts and requests layout and redraw. On a
 * down event the thumb nearer the touch is chosen for the whole gesture, and each event clamps it
 * so the dragged value never crosses the other. Height is the tallest toast plus one thumb
 * diameter and padding, and onDraw measures, lays out and paints each toast itself above its
 * thumb.
 */
public class DoubleHeadedDragonBar extends View {
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final float mThumbRadius;
    private int mMinValue = 0;
    private int mMaxValue = 100;
    private int mLeft = 0;
    private int mRight = 100;
    private String mMinUnit = "";
    private String mMaxUnit = "";
    private DhdBarCallBack mCallBack = new DhdBarCallBack();
    private TextView mToastView;
    private TextView mToastView1;
    private TextView mToastView2;
    private boolean mDragLeft;

    public static class DhdBarCallBack {
        public String getMinMaxString(int left, int right) {
            return left + "-" + right;
        }
    }

    public DoubleHeadedDragonBar(Context context) {
        this(context, null);
    }

    public DoubleHeadedDragonBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        mThumbRadius = 10 * context.getResources().getDisplayMetrics().density;
    }

    public void setMinValue(int minValue) {
        mMinValue = minValue;
        mLeft = minValue;
        update();
    }

    public void setMaxValue(int maxValue) {
        mMaxValue = maxValue;
        mRight = maxValue;
        update();
    }

    public void setUnit(String minUnit, String maxUnit) {
        mMinUnit = minUnit;
        mMaxUnit = maxUnit;
        update();
    }

    public void setCallBack(DhdBarCallBack callBack) {
        mCallBack = callBack;
        update();
    }

    public void setToastView(TextView view) {
        mToastView = prepare(view);
        update();
    }

    public void setToastView1(TextView view) {
        mToastView1 = prepare(view);
        update();
    }

    public void setToastView2(TextView view) {
        mToastView2 = prepare(view);
        update();
    }

    /** Toast views come without a parent; TextView needs layout params to take new text. */
    private static TextView prepare(TextView view) {
        if (view != null && view.getLayoutParams() == null) {
            view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT));
        }
        return view;
    }

    private void update() {
        if (mToastView != null) mToastView.setText(mLeft + mMinUnit);
        if (mToastView1 != null) mToastView1.setText(mRight + mMaxUnit);
        if (mToastView2 != null) mToastView2.setText(mCallBack.getMinMaxString(mLeft, mRight));
        requestLayout();
        invalidate();
    }

    private int toastHeight() {
        int h = 0;
        for (TextView v : new TextView[]{mToastView, mToastView1, mToastView2}) {
            if (v != null) {
                v.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
                h = Math.max(h, v.getMeasuredHeight());
            }
        }
        return h;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int height = toastHeight() + (int) (mThumbRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    private float trackStart() {
        return getPaddingLeft() + mThumbRadius;
    }

    private float trackWidth() {
        return Math.max(1, getWidth() - getPaddingRight() - mThumbRadius - trackStart());
    }

    private float xOf(int value) {
        int range = Math.max(1, mMaxValue - mMinValue);
        return trackStart() + trackWidth() * (value - mMinValue) / range;
    }

    private int valueAt(float x) {
        float f = Math.max(0, Math.min(1, (x - trackStart()) / trackWidth()));
        return mMinValue + Math.round(f * (mMaxValue - mMinValue));
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int value = valueAt(event.getX());
        if (event.getActionMasked() == MotionEvent.ACTION_DOWN) {
            mDragLeft = Math.abs(event.getX() - xOf(mLeft)) <= Math.abs(event.getX() - xOf(mRight))
                    && !(mLeft == mRight && value > mRight);
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        if (mDragLeft) {
            mLeft = Math.min(value, mRight);
        } else {
            mRight = Math.max(value, mLeft);
        }
        update();
        return true;
    }

    private void drawToast(Canvas canvas, TextView view, float centerX) {
        if (view == null) {
            return;
        }
        view.measure(MeasureSpec.UNSPECIFIED, MeasureSpec.UNSPECIFIED);
        view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
        canvas.save();
        canvas.translate(centerX - view.getMeasuredWidth() / 2f, getPaddingTop());
        view.draw(canvas);
        canvas.restore();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float left = xOf(mLeft);
        float right = xOf(mRight);
        float cy = getPaddingTop() + toastHeight() + mThumbRadius;
        mPaint.setStrokeWidth(mThumbRadius / 3);
        mPaint.setColor(Color.LTGRAY);
        canvas.drawLine(trackStart(), cy, trackStart() + trackWidth(), cy, mPaint);
        mPaint.setColor(Color.rgb(0xFF, 0x57, 0x8A));
        canvas.drawLine(left, cy, right, cy, mPaint);
        canvas.drawCircle(left, cy, mThumbRadius, mPaint);
        canvas.drawCircle(right, cy, mThumbRadius, mPaint);
        drawToast(canvas, mToastView, left);
        drawToast(canvas, mToastView1, right);
        drawToast(canvas, mToastView2, (left + right) / 2);
    }
}
