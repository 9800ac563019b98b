/*
 * Base for item_icon_title rows: subclasses supply an icon resource, a title and optionally a
 * right-hand text, and bind writes them into the row.
 */
package com.prideren.rightchat.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.prideren.rightchat.R;

/**
 * Menu-like rows of item_icon_title: icon, title and an optional text on the right.
 */
abstract class IconTitleAdapter<T> extends SimpleRowAdapter<T> {

    IconTitleAdapter(Context context) {
        super(context, R.layout.item_icon_title);
    }

    protected abstract int getIcon(T bean);

    protected abstract String getTitle(T bean);

    /**
     * Defaults to null, which leaves the right-hand text empty for subclasses that do not override
     * it.
     */
    protected String getSub(T bean) {
        return null;
    }

    @Override
    protected void bind(View itemView, T bean) {
        ImageView icon = itemView.findViewById(R.id.icon);
        // An icon id of 0 means no icon: the view is hidden and no image is set.
        icon.setVisibility(getIcon(bean) == 0 ? View.GONE : View.VISIBLE);
        if (getIcon(bean) != 0) {
            icon.setImageResource(getIcon(bean));
        }
        ((TextView) itemView.findViewById(R.id.title)).setText(getTitle(bean));
        ((TextView) itemView.findViewById(R.id.sub)).setText(getSub(bean));
    }
}
