/*
 * Loads each photo's thumbnail into the image view of the item_user_gift layout; no other view is
 * set, and taps reach the item listener through SimpleRowAdapter.
 */
package com.prideren.rightchat.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.prideren.rightchat.R;
import com.prideren.rightchat.entity.PhotoBean;
import com.prideren.rightchat.glide.ImgLoader;

/**
 * Thumbnails of one's own album.
 */
public class MyPhotoAdapter extends SimpleRowAdapter<PhotoBean> {

    public MyPhotoAdapter(Context context) {
        super(context, R.layout.item_user_gift);
    }

    @Override
    protected void bind(View itemView, PhotoBean bean) {
        ImgLoader.display(mContext, bean.getThumb(), (ImageView) itemView.findViewById(R.id.image));
    }
}
