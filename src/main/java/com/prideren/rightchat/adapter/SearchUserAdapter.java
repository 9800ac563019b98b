/*
 * Lists found users and keeps one choice, which the screen reads through getSelect.
 */
package com.prideren.rightchat.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.prideren.rightchat.R;
import com.prideren.rightchat.entity.HomeEntity;

/**
 * Search results of which one user can be chosen.
 */
public class SearchUserAdapter extends SimpleRowAdapter<HomeEntity> {

    private HomeEntity mSelect;

    public SearchUserAdapter(Context context) {
        super(context, R.layout.item_setting_cheak);
    }

    /**
     * The chosen user, or null.
     */
    public HomeEntity getSelect() {
        return mSelect;
    }

    @Override
    protected void onItemClick(HomeEntity bean, int position) {
        // Replaces the inherited behaviour, so the item listener is not called; every row is
        // redrawn to move the check mark.
        mSelect = bean;
        notifyDataSetChanged();
    }

    @Override
    protected void bind(View itemView, HomeEntity bean) {
        ((TextView) itemView.findViewById(R.id.tv)).setText(bean.getUserNickname() + "  ID:" + bean.getId());
        // For example, nickname Tom with id 7 reads "Tom  ID:7". The check mark shows only for the
        // very object tapped last, and INVISIBLE keeps the row layout fixed.
        itemView.findViewById(R.id.cheak).setVisibility(bean == mSelect ? View.VISIBLE : View.INVISIBLE);
    }
}
