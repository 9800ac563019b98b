package com.prideren.rightchat.custom;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.prideren.rightchat.utils.DpUtil;

/**
 * Grid spacing: half of space (dp) on every side of each cell, so neighbours are space apart.
 */
public class GridDecoration extends RecyclerView.ItemDecoration {
    private final int mHalf;

    public GridDecoration(int space) {
        mHalf = DpUtil.dp2px(space) / 2;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        outRect.set(mHalf, mHalf, mHalf, mHalf);
    }
}
