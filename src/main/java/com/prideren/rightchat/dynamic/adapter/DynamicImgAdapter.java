/*
 * Binds each thumbnail row of a post: the image loader draws each URL string the base adapter
 * passes to bind into the row's image view.
 */
package com.prideren.rightchat.dynamic.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;

import com.prideren.rightchat.R;
import com.prideren.rightchat.adapter.SimpleRowAdapter;
import com.prideren.rightchat.glide.ImgLoader;

/**
 * Image thumbnails of a post; a tap reports the image's position.
 */
public class DynamicImgAdapter extends SimpleRowAdapter<String> {

    public DynamicImgAdapter(Context context) {
        super(context, R.layout.item_user_gift);
    }

    @Override
    protected void bind(View itemView, String url) {
        // The cast needs the view with id image in the row layout to be an ImageView. The view is
        // looked up again on every bind.
        ImgLoader.display(mContext, url, (ImageView) itemView.findViewById(R.id.image));
    }
}
