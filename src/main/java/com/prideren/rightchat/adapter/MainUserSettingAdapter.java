/*
 * Binds setting entries into icon-title rows, with each entry's subtitle on the right.
 */
package com.prideren.rightchat.adapter;

import android.content.Context;

import com.prideren.rightchat.entity.SettingEntity;

/**
 * Menu of the "my" page; a tap runs the entry's own callback.
 */
public class MainUserSettingAdapter extends IconTitleAdapter<SettingEntity> {

    public MainUserSettingAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getIcon(SettingEntity bean) {
        return bean.getRes();
    }

    @Override
    protected String getTitle(SettingEntity bean) {
        return bean.getTitle();
    }

    @Override
    protected String getSub(SettingEntity bean) {
        return bean.getSubTitle();
    }

    @Override
    protected void onItemClick(SettingEntity bean, int position) {
        // The shared listener is told first, then the entry's own callback runs; an entry without
        // a callback does nothing more.
        super.onItemClick(bean, position);
        if (bean.getCallBack() != null) {
            bean.getCallBack().onItemClick(bean, position);
        }
    }
}
