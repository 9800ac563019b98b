/*
 * Links a row of child views to a ViewPager in both directions. Tapping child i marks it selected
 * and jumps to page i without animation, and a page reached by swiping marks its child. Selection
 * uses each view's selected state, so the look comes from the children's state drawables. Children
 * and pages must match in count and order.
 */
package com.prideren.rightchat.custom;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

/**
 * The main screen's bottom tabs: each child view is one tab, in page order. A tap shows its
 * page; the tab of the shown page is selected.
 */
public class TabButtonGroup extends LinearLayout implements ViewPager.OnPageChangeListener {
    private ViewPager mViewPager;

    public TabButtonGroup(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            // Each listener captures its own index, so the tab order in the layout decides which
            // page it opens.
            final int position = i;
            getChildAt(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    setCurPosition(position);
                }
            });
        }
        // The first tab is selected from inflation on, before any pager is attached.
        select(0);
    }

    public void setViewPager(ViewPager viewPager) {
        mViewPager = viewPager;
        viewPager.addOnPageChangeListener(this);
    }

    public void setCurPosition(int position) {
        select(position);
        if (mViewPager != null) {
            // A real page change also fires onPageSelected, which selects the same tab again.
            // Without a pager, only the highlight moves.
            mViewPager.setCurrentItem(position, false);
        }
    }

    private void select(int position) {
        for (int i = 0; i < getChildCount(); i++) {
            // At most one child ends up selected; an out-of-range position clears them all.
            getChildAt(i).setSelected(i == position);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
    }

    @Override
    public void onPageSelected(int position) {
        select(position);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
    }
}
