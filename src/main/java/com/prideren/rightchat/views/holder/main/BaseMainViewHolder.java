/*
 * Base for main-screen view holders. Subclasses register views through setOnclick, which sends
 * every tap to one onClick, and they react by overriding onClickID. loadData is the hook that
 * callers use to fetch content.
 */
package com.prideren.rightchat.views.holder.main;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.prideren.rightchat.views.vh.AbsViewHolder;

public abstract class BaseMainViewHolder extends AbsViewHolder implements View.OnClickListener {
    private int last;

    public BaseMainViewHolder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }

    public BaseMainViewHolder(Context context, ViewGroup parentView, Object... args) {
        super(context, parentView, args);
    }

    /**
     * A view whose id is not found in the layout is skipped silently, so no listener is registered
     * for it.
     */
    protected void setOnclick(final int id) {
        View view = findViewById(id);
        if (view != null) {
            view.setOnClickListener(this);
        }
    }

    protected void setOnclick(View view) {
        if (view != null) {
            view.setOnClickListener(this);
        }
    }

    public abstract void loadData();


    @Override
    public void onClick(View v) {
        synchronized (this) {
            // Repeated clicks on the same view are throttled by canClick()
            if (v.getId() != last) {
                onClickID(v.getId());
            } else {
                if (canClick()) {
                    onClickID(v.getId());
                }
            }
            // This is updated even when canClick() dropped the tap, so the next comparison is
            // against the last tapped view, not the last handled one.
            last = v.getId();
        }
    }

    protected void onClickID(int v) {

    }
}
