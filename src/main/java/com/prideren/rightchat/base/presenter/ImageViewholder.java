/*
 * Loads an image from a URL through ImgLoader and shows it as the background of the holder's one
 * ImageView. A bitmap that carries raw nine-patch data becomes a stretchable NinePatchDrawable,
 * and any other bitmap is wrapped as a plain BitmapDrawable.
 */
package com.prideren.rightchat.base.presenter;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.NinePatchDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.prideren.rightchat.R;
import com.prideren.rightchat.glide.ImgLoader;
import com.prideren.rightchat.ninepatch.NinePatchChunk;
import com.prideren.rightchat.views.vh.AbsViewHolder;

public class ImageViewholder extends AbsViewHolder {


    private ImageView imageView;

    public ImageViewholder(Context context, ViewGroup parentView) {
        super(context, parentView);
    }


    @Override
    public void init() {
        // imageView stays null until init runs, and setUrl's callback dereferences it, so init
        // must come before setUrl.
        imageView = findViewById(R.id.image);
    }

    public void setUrl(String url) {
        ImgLoader.displayBitmapDef(mContext, url, new ImgLoader.BitMapCallback() {
            @Override
            public void onLoadSuccess(Bitmap bitmap) {
                // The check is made for each loaded bitmap, so one holder can show both nine-patch
                // and ordinary images.
                if (NinePatchChunk.isRawNinePatchBitmap(bitmap)) {
                    NinePatchDrawable drawable = NinePatchChunk.create9PatchDrawable(mContext, bitmap, null);
                    imageView.setBackground(drawable);
                } else {
                    imageView.setBackground(new BitmapDrawable(bitmap));
                }
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.view_imga;
    }
}
