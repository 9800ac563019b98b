/*
 * Base for holders that fetch their content on demand. It adds load(), which HomeLiveViewHolder
 * calls whenever a page is shown.
 */
package com.prideren.rightchat.views.holder.main;

import android.content.Context;
import android.view.ViewGroup;

import com.prideren.rightchat.views.vh.AbsViewHolder;

public abstract class HomeLoadViewHolder extends AbsViewHolder {

    public HomeLoadViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    public HomeLoadViewHolder(Context context, ViewGroup parentView, Object... args) {
        super(context, parentView, args);
    }

    public abstract void load();
}
