/*
 * Feeds each verification entry into the shared icon-title row. Its icon resource, title and state
 * text become the row's icon, title and right-hand text.
 */
package com.prideren.rightchat.adapter;

import android.content.Context;

import com.prideren.rightchat.entity.AuthImgEntity;

/**
 * The two rows of "我的认证": icon, title and verification state.
 */
public class AuthAdapter extends IconTitleAdapter<AuthImgEntity> {

    public AuthAdapter(Context context) {
        super(context);
    }

    @Override
    protected int getIcon(AuthImgEntity bean) {
        return bean.getRes();
    }

    @Override
    protected String getTitle(AuthImgEntity bean) {
        return bean.getTitle();
    }

    @Override
    protected String getSub(AuthImgEntity bean) {
        // The state string fills the right-hand text of the row.
        return bean.getState();
    }
}
