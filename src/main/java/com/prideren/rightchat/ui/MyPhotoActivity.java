/*
 * Shows the user's photo album. main() builds a MyAlbumViewHolder inside the container view,
 * attaches it and ties it to the activity lifecycle. onResume() reloads the album each time the
 * screen returns to the front, so changes made in MyPhotoPubActivity appear on return. Both add
 * buttons share one click handler.
 */
package com.prideren.rightchat.ui;

import android.view.View;

import com.prideren.rightchat.R;
import com.prideren.rightchat.base.AbsActivity;
import com.prideren.rightchat.utils.WordUtil;
import com.prideren.rightchat.views.holder.MyAlbumViewHolder;

public class MyPhotoActivity extends AbsActivity implements View.OnClickListener {
    private MyAlbumViewHolder mAlbumViewHolder;
    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_album;
    }

    @Override
    protected void main() {
        setTitle(WordUtil.getString(R.string.video_my_album));
        findViewById(R.id.btn_add).setOnClickListener(this);
        findViewById(R.id.add_pic).setOnClickListener(this);
        mAlbumViewHolder = new MyAlbumViewHolder(mContext, findViewById(R.id.container));
        mAlbumViewHolder.addToParent();
        mAlbumViewHolder.subscribeActivityLifeCycle();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The null check skips the reload if onResume() runs before main() has created the holder.
        if (mAlbumViewHolder!=null){
            mAlbumViewHolder.loadData();
        }
    }

    @Override
    public void onClick(View v) {
        // The view is ignored because both registered buttons lead to the same publish screen.
        MyPhotoPubActivity.forward(mContext);
    }
}
