package com.prideren.rightchat.custom;

import android.content.Context;
import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Even spacing around list items: half the horizontal space on each side and half the vertical
 * space above and below (sizes in dp).
 */
public class ItemDecoration extends RecyclerView.ItemDecoration {
    private final int mHalfHorizontal;
    private final int mHalfVertical;

    /**
     * color is for divider lines; every caller asks for spacing only, so none are drawn.
     */
    public ItemDecoration(Context context, int color, float horizontalSpace, float verticalSpace) {
        float density = context.getResources().getDisplayMetrics().density;
        mHalfHorizontal = Math.round(horizontalSpace * density / 2);
        mHalfVertical = Math.round(verticalSpace * density / 2);
    }

    /**
     * Spacing only, no lines: the only mode this class has.
     */
    public void setOnlySetItemOffsetsButNoDraw(boolean onlySetItemOffsetsButNoDraw) {
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(mHalfHorizontal, mHalfVertical, mHalfHorizontal, mHalfVertical);
    }
}
