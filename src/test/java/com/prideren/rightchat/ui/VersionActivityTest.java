/*
 * Tests the about screen reached from the settings list. It checks the version label, the longer
 * version shown after a tap on the logo, and the update check against the backend catalog. The
 * check runs first with the same version, then with a newer one that brings up a dialog.
 */
package com.prideren.rightchat.ui;

import static com.prideren.rightchat.ui.LoginActivityTest.click;
import static com.prideren.rightchat.ui.LoginActivityTest.started;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.prideren.rightchat.AppTestBase;
import com.prideren.rightchat.R;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;

import backend.Backend;

/** About screen from the settings row; logo shows the full version; the update check. */
public class VersionActivityTest extends AppTestBase {

    @Test
    public void aboutAndUpdate() {
        loggedIn("13800001301", "关于1", 1);
        SettingSwitchesTest.row(SettingActivityTest.open(), "关于宜聊").performClick();
        VersionActivity a = launch(VersionActivity.class, started());
        TextView version = a.findViewById(R.id.version);
        assertEquals("宜聊1.0.0", version.getText().toString());
        click(a, R.id.img);
        // A tap on the logo adds one more part to the shown version, so 1.0.0 becomes 1.0.0.1.
        assertEquals("宜聊1.0.0.1", version.getText().toString());
        click(a, R.id.update);
        // The catalog still holds the app's own version, so the check reports that the app is up
        // to date.
        assertTrue(drain(() -> "已是最新版本".equals(toast())));

        // Raising the catalog version to 1.1.0, above the app's 1.0.0, makes the next check offer
        // an update.
        Backend.catalog().getJSONObject("version").put("version", "1.1.0");
        click(a, R.id.update);
        assertTrue(drain(() -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()));
        Dialog d = ShadowDialog.getLatestDialog();
        String t = texts(d.getWindow().getDecorView());
        assertTrue(t, t.contains("发现新版本 1.1.0") && t.contains("以后再说") && t.contains("立即更新"));
    }
}
