/*
 * Binds popup menu entries into icon-title rows with an icon and a title only; getSub keeps its
 * null default, so the right-hand text stays empty.
 */
package com.prideren.rightchat.adapter;

import android.content.Context;

import com.prideren.rightchat.entity.PopEntity;

/**
 * Rows of a popup menu.
 */
public class PopAdapter extends IconTitleAdapter<PopEntity> {

    public PopAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getIcon(PopEntity bean) {
        return bean.getRes();
    }

    @Override
    protected String getTitle(PopEntity bean) {
        return bean.getTitle();
    }
}
