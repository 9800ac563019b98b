/*
 * Opens a PhotoBean full screen: forward packs it as the "photo" extra, and main loads its thumb
 * into the image, where a tap finishes the activity.
 */
package com.prideren.rightchat.ui;

import android.content.Context;
import android.content.Intent;
import android.widget.ImageView;

import com.prideren.rightchat.R;
import com.prideren.rightchat.base.AbsActivity;
import com.prideren.rightchat.entity.PhotoBean;
import com.prideren.rightchat.glide.ImgLoader;

/**
 * A photo of one's album, full screen; a tap closes it.
 */
public class PhotoDetailActivity extends AbsActivity {

    public static void forward(Context context, PhotoBean bean) {
        Intent intent = new Intent(context, PhotoDetailActivity.class);
        intent.putExtra("photo", bean);
        if (!(context instanceof android.app.Activity)) {
            // Starting an activity from a context that is not an activity, such as the
            // application, requires a new task.
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_photo_detail;
    }

    @Override
    protected boolean isStatusBarWhite() {
        return true;
    }

    @Override
    protected void main() {
        // Read back under the same key that forward used.
        PhotoBean bean = getIntent().getParcelableExtra("photo");
        ImageView image = findViewById(R.id.image);
        ImgLoader.display(mContext, bean.getThumb(), image);
        image.setOnClickListener(v -> finish());
    }
}
