/*
 * Gives a ViewPager a fixed list of views. Each page's view is attached when the pager needs it
 * and detached when the pager drops it. The same view objects are reused every time.
 */
package com.prideren.rightchat.base.adapter;

import android.view.View;
import android.view.ViewGroup;

import androidx.viewpager.widget.PagerAdapter;

import java.util.List;

/**
 * Pages that are ready-made views, one per page.
 */
public class ViewPagerAdapter extends PagerAdapter {
    private final List<? extends View> mViews;

    public ViewPagerAdapter(List<? extends View> views) {
        mViews = views;
    }

    @Override
    public int getCount() {
        return mViews.size();
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        View view = mViews.get(position);
        // A view can have only one parent, so a view still held elsewhere is detached first. A
        // view already in this container is not added again.
        if (view.getParent() != container) {
            if (view.getParent() instanceof ViewGroup) {
                ((ViewGroup) view.getParent()).removeView(view);
            }
            container.addView(view);
        }
        return view;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View) object);
    }
}
