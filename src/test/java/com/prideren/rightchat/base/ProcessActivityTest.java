/*
 * Tests of ProcessActivity started with type "permission" and an array of permissions. Each test
 * launches it, reads the explanation title shown for the next ungranted permission, clicks the
 * confirm button to request it, and feeds the answer by calling onRequestPermissionsResult
 * directly. When no permission is left the screen finishes, and the tests read the AllGranted
 * extra of its result intent.
 */
package com.prideren.rightchat.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.widget.TextView;

import com.prideren.rightchat.AppTestBase;
import com.prideren.rightchat.R;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;

/** Each missing permission is explained, then requested; granted ones are skipped. */
public class ProcessActivityTest extends AppTestBase {

    /**
     * Builds the intent ProcessActivity reads: type "permission" and the permission array under
     * "permission".
     */
    static Intent ask(String... permissions) {
        return new Intent(RuntimeEnvironment.getApplication(), ProcessActivity.class)
                .putExtra("type", "permission").putExtra("permission", permissions);
    }

    static String title(ProcessActivity p) {
        return ((TextView) p.findViewById(R.id.title)).getText().toString();
    }

    @Test
    public void explainsEachMissing() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        // With the only permission already granted, the screen finishes at once and reports
        // AllGranted true.
        ProcessActivity all = launch(ProcessActivity.class, ask(Manifest.permission.CAMERA));
        assertTrue(all.isFinishing());
        assertTrue(shadowOf(all).getResultIntent().getBooleanExtra("AllGranted", false));

        ProcessActivity p = launch(ProcessActivity.class, ask(Manifest.permission.CAMERA,
                Manifest.permission.RECORD_AUDIO, Manifest.permission.ACCESS_COARSE_LOCATION));
        // CAMERA stays granted from above, so the first explanation is the microphone's.
        assertEquals("麦克风权限使用说明", title(p));
        assertTrue(((TextView) p.findViewById(R.id.text)).getText().toString().startsWith("您可以开启麦克风权限"));
        p.findViewById(R.id.qure).performClick();
        assertEquals(Manifest.permission.RECORD_AUDIO, shadowOf(p).getLastRequestedPermission().requestedPermissions[0]);
        // The result goes straight into the activity, the same way for each step, instead of
        // through a system dialog.
        p.onRequestPermissionsResult(0, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED});
        assertEquals("定位权限使用说明", title(p));
        p.findViewById(R.id.qure).performClick();
        p.onRequestPermissionsResult(0, new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, new int[]{PackageManager.PERMISSION_DENIED});
        assertTrue(p.isFinishing());
        // The default true makes this fail if the extra is missing, so it checks an explicit
        // false.
        assertFalse(shadowOf(p).getResultIntent().getBooleanExtra("AllGranted", true));
    }

    /** A refusal stays a refusal when a later permission is granted. */
    @Test
    public void firstRefusedThenGranted() {
        ProcessActivity p = launch(ProcessActivity.class, ask(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO));
        p.findViewById(R.id.qure).performClick();
        p.onRequestPermissionsResult(0, new String[]{Manifest.permission.CAMERA}, new int[]{PackageManager.PERMISSION_DENIED});
        assertEquals("麦克风权限使用说明", title(p));
        p.findViewById(R.id.qure).performClick();
        p.onRequestPermissionsResult(0, new String[]{Manifest.permission.RECORD_AUDIO}, new int[]{PackageManager.PERMISSION_GRANTED});
        // The camera refusal comes before the microphone grant; the result must still be false.
        assertTrue(p.isFinishing());
        assertFalse(shadowOf(p).getResultIntent().getBooleanExtra("AllGranted", true));
    }
}
