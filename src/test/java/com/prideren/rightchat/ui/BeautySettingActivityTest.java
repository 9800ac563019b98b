/*
 * Opens the beauty screen from the application context and compares it before and after the camera
 * permission. At first the preview has no child and the panel's first child is hidden. Once
 * PermissionSettingActivityTest.explain answers the started request with the camera granted and
 * the result is delivered, the preview has one child and that panel child is visible.
 */
package com.prideren.rightchat.ui;

import static com.prideren.rightchat.ui.LoginActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;

import com.prideren.rightchat.AppTestBase;
import com.prideren.rightchat.R;
import com.prideren.rightchat.router.RouterUtils;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** After the camera permission, the preview fills the screen and the beauty panel shows (no real camera here). */
public class BeautySettingActivityTest extends AppTestBase {

    @Test
    public void previewWithPanel() {
        loggedIn("13800001401", "美颜1", 2);
        RouterUtils.openBeauty(RuntimeEnvironment.getApplication());
        BeautySettingActivity a = launch(BeautySettingActivity.class, started());
        ViewGroup live = a.findViewById(R.id.live_view);
        ViewGroup panel = a.findViewById(R.id.top);
        assertEquals(0, live.getChildCount());
        assertEquals(View.GONE, panel.getChildAt(0).getVisibility());
        // The screen started the permission request on launch, so the next started intent is that
        // request.
        Intent req = started();
        Intent res = PermissionSettingActivityTest.explain(req, Manifest.permission.CAMERA, "相机权限使用说明", true);
        shadowOf(a).receiveResult(req, Activity.RESULT_OK, res);
        settle(100);
        assertEquals(1, live.getChildCount());
        assertEquals(View.VISIBLE, panel.getChildAt(0).getVisibility());
    }
}
