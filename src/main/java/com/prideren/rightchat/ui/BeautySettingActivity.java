/*
 * Shows a live camera preview with a beauty-filter panel over it. main() creates one
 * LiveRoomHelper, starts RTC on it and binds the face panel to the top layout. Only after the
 * camera permission is granted does it open the camera. When the camera opens, it fills live_view
 * with the helper's default video view and shows the panel. Tapping the preview shows the panel
 * again, and onDestroy calls leveRoom on the same helper, so that one field is shared from main()
 * through to onDestroy.
 */
package com.prideren.rightchat.ui;

import android.Manifest;
import android.view.View;
import android.widget.RelativeLayout;

import com.prideren.rightchat.R;
import com.prideren.rightchat.base.AbsActivity;
import com.prideren.rightchat.interfaces.CallBack;
import com.prideren.rightchat.interfaces.PermissionCallback;
import com.prideren.rightchat.rong.LiveRoomHelper;
import com.prideren.rightchat.utils.PermissionUtil;

/**
 * 美颜设置
 */
public class BeautySettingActivity extends AbsActivity implements View.OnClickListener {
    /**
     * Set in main and released through leveRoom in onDestroy.
     */
    private LiveRoomHelper liveRoomHelper;

    private RelativeLayout relativeLayout;

    @Override
    protected void main() {
        super.main();
        setTitle("美颜设置");
        relativeLayout = findViewById(R.id.live_view);
        // Tapping the preview area asks the helper to show the beauty panel again.
        relativeLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openBeautyDialog();
            }
        });
        liveRoomHelper = new LiveRoomHelper();
        // initRTC runs before bindFaceView and openCamera, and every later call goes through this
        // one helper instance.
        liveRoomHelper.initRTC(this);
        RelativeLayout relativeLayoutView = findViewById(R.id.top);
        liveRoomHelper.bindFaceView(relativeLayoutView);

        // The camera is opened only inside onAllGranted, so if CAMERA is not granted no video view
        // is added to the preview.
        PermissionUtil.request(this, new PermissionCallback() {
            @Override
            public void onAllGranted() {
                liveRoomHelper.openCamera(new CallBack() {
                    @Override
                    public void onSuccess() {
                        View view = liveRoomHelper.getDefaultVideoView();
                        // The video view fills the preview container, and the panel is shown only
                        // after the view is in place.
                        relativeLayout.addView(view, new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT));
                        openBeautyDialog();
                    }

                    @Override
                    public void onError() {

                    }
                });
                
            }
        }, Manifest.permission.CAMERA);
    }

    @Override
    public void onClick(View v) {
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        liveRoomHelper.leveRoom();
    }

    /**
     * Shared by the tap handler and the camera success path; it only asks the helper to show the
     * face panel.
     */
    protected void openBeautyDialog() {
        liveRoomHelper.showFaceView(true);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_beauty_setting;
    }
}
