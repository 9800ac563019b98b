/*
 * Tests the permission settings screen. Tapping an unchecked camera or microphone row starts
 * ProcessActivity as an explainer, and the explainer's result decides the row's check mark.
 * explain drives that explainer for any caller, MyPhotoActivityTest included, and returns the
 * result intent to be handed back with receiveResult. checked reads a row's state from the
 * resource its drawable was created from.
 */
package com.prideren.rightchat.ui;

import static com.prideren.rightchat.ui.LoginActivityTest.started;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.provider.Settings;
import android.widget.ImageView;
import android.widget.TextView;

import com.prideren.rightchat.AppTestBase;
import com.prideren.rightchat.R;
import com.prideren.rightchat.base.ProcessActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Permission settings, with the permission explainer (ProcessActivity) in between. */
public class PermissionSettingActivityTest extends AppTestBase {

    static boolean checked(Activity a, int id) {
        // A row counts as checked only when its drawable was created from icon_btn_radio_1; any
        // other resource reads as unchecked.
        return shadowOf(((ImageView) a.findViewById(id)).getDrawable()).getCreatedFromResId() == R.mipmap.icon_btn_radio_1;
    }

    /** Runs the explainer of the started intent: confirm, then the system answers grant; returns its result. */
    static Intent explain(Intent request, String permission, String title, boolean grant) {
        ProcessActivity p = launch(ProcessActivity.class, request);
        // The title shows the explainer was started for the expected permission.
        assertEquals(title, ((TextView) p.findViewById(R.id.title)).getText().toString());
        if (grant) {
            p.findViewById(R.id.qure).performClick();
            // Confirming must request exactly this one permission from the system.
            assertArrayEquals(new String[]{permission}, shadowOf(p).getLastRequestedPermission().requestedPermissions);
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(permission);
            // The grant is recorded on the application shadow first, so a permission check inside
            // the callback sees it. The result callback is then called directly with request code
            // 0.
            p.onRequestPermissionsResult(0, new String[]{permission}, new int[]{PackageManager.PERMISSION_GRANTED});
        } else {
            p.findViewById(R.id.exit).performClick();
        }
        assertTrue(p.isFinishing());
        // Both branches finish with RESULT_OK, so a grant and a refusal are told apart only by the
        // "AllGranted" extra in the returned intent.
        assertEquals(Activity.RESULT_OK, shadowOf(p).getResultCode());
        return shadowOf(p).getResultIntent();
    }

    @Test
    public void grantAndRefuse() {
        loggedIn("13800001201", "权限1", 1);
        SettingSwitchesTest.row(SettingActivityTest.open(), "权限设置").performClick();
        PermissionSettingActivity a = launch(PermissionSettingActivity.class, started());
        assertFalse(checked(a, R.id.btn_radio_camera));

        a.findViewById(R.id.btn_radio_camera).performClick();
        Intent req = started();
        Intent res = explain(req, Manifest.permission.CAMERA, "相机权限使用说明", true);
        assertTrue(res.getBooleanExtra("AllGranted", false));
        // The explainer's result goes back to the settings screen under the original request
        // intent.
        shadowOf(a).receiveResult(req, Activity.RESULT_OK, res);
        assertTrue(checked(a, R.id.btn_radio_camera));
        // granted: a tap opens the app's system settings page
        a.findViewById(R.id.btn_radio_camera).performClick();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started().getAction());

        a.findViewById(R.id.btn_radio_mic).performClick();
        req = started();
        res = explain(req, Manifest.permission.RECORD_AUDIO, "麦克风权限使用说明", false);
        assertFalse(res.getBooleanExtra("AllGranted", true));
        shadowOf(a).receiveResult(req, Activity.RESULT_OK, res);
        assertFalse(checked(a, R.id.btn_radio_mic));
        // After a refusal the screen opens the app's system settings page on its own, without a
        // further tap.
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, started().getAction());
    }
}
