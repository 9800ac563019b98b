// Stand-in for MagicIndicator (not served): a line at the bottom under the selected title that
// slides with the pager. Mode 0: as wide as the title view; MODE_WRAP_CONTENT: as wide as its
// text; both less xOffset at each end. Subclasses may draw their own mark in getLineRect().
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.view.View;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    public static final int MODE_WRAP_CONTENT = 1;
    private final Paint mPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final RectF mLineRect = new RectF();
    private List<View> mTitles = new ArrayList<>();
    private int mMode;
    private float mXOffset;
    private float mLineHeight;
    private float mRoundRadius;
    private Integer[] mColors;
    private int mPosition;
    private float mPositionOffset;

    public LinePagerIndicator(Context context) {
        super(context);
        mLineHeight = 3 * context.getResources().getDisplayMetrics().density;
    }

    public void setMode(int mode) {
        mMode = mode;
        invalidate();
    }

    public void setXOffset(float xOffset) {
        mXOffset = xOffset;
        invalidate();
    }

    public void setLineHeight(float lineHeight) {
        mLineHeight = lineHeight;
        invalidate();
    }

    public void setRoundRadius(float roundRadius) {
        mRoundRadius = roundRadius;
        invalidate();
    }

    /** The line takes colors[position % length]. */
    public void setColors(Integer... colors) {
        mColors = colors;
        invalidate();
    }

    @Override
    public void onTitleViews(List<View> titleViews) {
        mTitles = titleViews;
        invalidate();
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        mPosition = position;
        mPositionOffset = positionOffset;
        invalidate();
    }

    private float[] edges(View title) {
        float left = title.getLeft();
        float right = title.getRight();
        if (mMode == MODE_WRAP_CONTENT && title instanceof TextView) {
            TextView text = (TextView) title;
            float half = text.getPaint().measureText(text.getText().toString()) / 2;
            float center = (left + right) / 2;
            left = center - half;
            right = center + half;
        }
        return new float[]{left + mXOffset, right - mXOffset};
    }

    /** Where the line goes now, or null when there is no title to mark. */
    protected RectF getLineRect() {
        if (mTitles.isEmpty()) {
            return null;
        }
        int last = mTitles.size() - 1;
        int from = Math.max(0, Math.min(mPosition, last));
        float[] a = edges(mTitles.get(from));
        float[] b = edges(mTitles.get(Math.min(from + 1, last)));
        // Both ends move linearly with the offset; the library runs them through start and end
        // interpolators and can lift the line by a y offset.
        mLineRect.set(a[0] + (b[0] - a[0]) * mPositionOffset, getHeight() - mLineHeight,
                a[1] + (b[1] - a[1]) * mPositionOffset, getHeight());
        return mLineRect;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        RectF rect = getLineRect();
        if (rect == null) {
            return;
        }
        // The library blends this title's colour into the next one's as the pager scrolls; this
        // stub switches colour only at whole positions.
        mPaint.setColor(mColors == null || mColors.length == 0
                ? Color.BLACK : mColors[Math.max(0, mPosition) % mColors.length]);
        canvas.drawRoundRect(rect, mRoundRadius, mRoundRadius, mPaint);
    }
}
