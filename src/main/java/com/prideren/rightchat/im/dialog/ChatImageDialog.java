/*
 * Full-screen image preview. setImageInfo must be called before the dialog is shown, because
 * onActivityCreated reads its fields. The passed thumbnail drawable appears at once, and when the
 * bean is set the full file is loaded into the same ImageView through ImMessageUtil. After layout
 * the image is placed over the thumbnail's screen rectangle and animated to fill the window.
 */
package com.prideren.rightchat.im.dialog;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.prideren.rightchat.R;
import com.prideren.rightchat.dialog.AbsDialogFragment;
import com.prideren.rightchat.entity.ImMessageBean;
import com.prideren.rightchat.glide.ImgLoader;
import com.prideren.rightchat.im.ImMessageUtil;

/**
 * Full-screen preview of a chat image. It grows out of the tapped thumbnail; a tap closes it.
 */
public class ChatImageDialog extends AbsDialogFragment {

    private ImMessageBean mBean;
    private int mX;
    private int mY;
    private int mWidth;
    private int mHeight;
    private Drawable mDrawable;

    /**
     * x and y are the thumbnail's top-left corner on screen; width and height are its size in
     * pixels.
     */
    public void setImageInfo(ImMessageBean bean, int x, int y, int width, int height, Drawable drawable) {
        mBean = bean;
        mX = x;
        mY = y;
        mWidth = width;
        mHeight = height;
        mDrawable = drawable;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_chat_image;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog2;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        // Filling the screen makes the root view's size the full-size target that the start scale
        // is measured against.
        params.width = ViewGroup.LayoutParams.MATCH_PARENT;
        params.height = ViewGroup.LayoutParams.MATCH_PARENT;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        ImageView image = findViewById(R.id.image);
        image.setImageDrawable(mDrawable);
        // Any tap on the image closes it, allowing state loss.
        image.setOnClickListener(v -> dismissAllowingStateLoss());
        if (mBean != null) {
            ImMessageUtil.getInstance().displayImageFile(mContext, mBean, file -> ImgLoader.display(mContext, file, image));
        }
        // Starts at the thumbnail's place and size, then fills the screen.
        mRootView.post(() -> {
            if (mRootView.getWidth() == 0 || mWidth == 0) {
                return;
            }
            // With the pivot at the top-left, the translation puts the image's corner on the
            // thumbnail's corner.
            image.setPivotX(0);
            image.setPivotY(0);
            image.setTranslationX(mX);
            image.setTranslationY(mY);
            // Example: a 270 px wide thumbnail on a 1080 px wide root starts at scale 0.25 and
            // grows to 1 in 200 ms.
            image.setScaleX((float) mWidth / mRootView.getWidth());
            image.setScaleY((float) mHeight / mRootView.getHeight());
            image.animate().translationX(0).translationY(0).scaleX(1).scaleY(1).setDuration(200).start();
        });
    }
}
