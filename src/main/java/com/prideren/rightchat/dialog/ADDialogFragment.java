/*
 * Shows one banner image in a fixed-size, centred pop-up. show passes the banner in the fragment
 * arguments, and onActivityCreated reads it back and loads the image. Tapping the image opens the
 * banner's link when it has one. Any tap on the image or the close button then dismisses the
 * pop-up.
 */
package com.prideren.rightchat.dialog;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;

import com.prideren.rightchat.R;
import com.prideren.rightchat.base.AbsActivity;
import com.prideren.rightchat.entity.BannerEntity;
import com.prideren.rightchat.glide.ImgLoader;
import com.prideren.rightchat.router.RouterUtils;
import com.prideren.rightchat.utils.DpUtil;

/**
 * Ad pop-up of one banner: tapping the image opens its link.
 */
public class ADDialogFragment extends AbsDialogFragment implements View.OnClickListener {

    private BannerEntity mBanner;

    public static void show(AbsActivity context, BannerEntity item) {
        // An answer that arrives after the screen has gone shows nothing.
        if (context == null || context.isFinishing() || context.getSupportFragmentManager().isStateSaved()) {
            return;
        }
        ADDialogFragment fragment = new ADDialogFragment();
        Bundle bundle = new Bundle();
        // Passed as a Parcelable argument, so the banner can be restored with the fragment's
        // state.
        bundle.putParcelable("banner", item);
        fragment.setArguments(bundle);
        fragment.show(context.getSupportFragmentManager(), "ADDialogFragment");
    }

    @Override
    protected int getLayoutId() {
        return R.layout.dialog_ad;
    }

    @Override
    protected int getDialogStyle() {
        return R.style.dialog;
    }

    @Override
    protected boolean canCancel() {
        return true;
    }

    @Override
    protected void setWindowAttributes(Window window) {
        WindowManager.LayoutParams params = window.getAttributes();
        // Fixed 300 by 420 dp in pixels for this screen's density, centred whatever the image's
        // shape.
        params.width = DpUtil.dp2px(300);
        params.height = DpUtil.dp2px(420);
        params.gravity = Gravity.CENTER;
        window.setAttributes(params);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The key must match the one written in show.
        mBanner = getArguments().getParcelable("banner");
        ImageView image = findViewById(R.id.image);
        ImgLoader.display(mContext, mBanner.getImage(), image);
        image.setOnClickListener(this);
        findViewById(R.id.btn_close).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        // An image without a link only closes the pop-up, just like the close button.
        if (v.getId() == R.id.image && !TextUtils.isEmpty(mBanner.getUrl())) {
            RouterUtils.forward(mContext, mBanner.getUrl(), false);
        }
        dismiss();
    }
}
