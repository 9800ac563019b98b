/*
 * Drives AuthPicActivity directly through a camera capture. The test grants permissions, takes the
 * capture intent, writes a 64×64 PNG to the file its output uri names, and returns RESULT_OK. The
 * backend's real record for the user then holds status 0 and a thumb under the backend's /files/
 * path, while the hub's face row still reads 未认证.
 */
package com.prideren.rightchat.ui;

import static com.prideren.rightchat.ui.DressingCenterActivityTest.row;
import static com.prideren.rightchat.ui.LoginActivityTest.click;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.provider.MediaStore;

import com.prideren.rightchat.AppTestBase;
import com.prideren.rightchat.R;
import com.prideren.rightchat.conf.CommonAppConfig;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.nio.file.Files;

import backend.Backend;
import backend.State;

public class AuthPicActivityTest extends AppTestBase {

    /** AuthPicActivity has no caller. Camera photo (written where the camera app would) → upload → Auth.SetAuthInfo2 → under review. */
    @Test
    public void selfie() throws Exception {
        State.User u = loggedIn("13800002041", "小明", 1);
        AuthPicActivity a = Robolectric.buildActivity(AuthPicActivity.class).setup().get();
        // CAMERA_IMAGE_PATH is a constant taken from the first test's files dir; FileProvider maps the current one
        File camera = new File(a.getFilesDir(), "camera");
        // When the current camera dir differs from the constant path, a symlink makes both name
        // the same files, so a file the test writes under the constant is the one the provider's
        // uri resolves to.
        if (!camera.getCanonicalPath().equals(new File(CommonAppConfig.CAMERA_IMAGE_PATH).getCanonicalPath())) {
            new File(CommonAppConfig.CAMERA_IMAGE_PATH).mkdirs();
            Files.createSymbolicLink(camera.toPath(), new File(CommonAppConfig.CAMERA_IMAGE_PATH).toPath());
        }
        click(a, R.id.button);
        // The permission answer has to come first; only then is the capture intent next in the
        // started queue.
        CardIdActivityTest.grant(a);
        Intent capture = nextStarted();
        Uri out = capture.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        Bitmap bitmap = Bitmap.createBitmap(64, 64, Bitmap.Config.ARGB_8888);
        // the camera app writes the photo to the output uri (files-path "camera" of the FileProvider)
        try (OutputStream os = new FileOutputStream(new File(CommonAppConfig.CAMERA_IMAGE_PATH, out.getLastPathSegment()))) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        // The result carries no data; the photo exists only as the file written above.
        shadowOf(a).receiveResult(capture, Activity.RESULT_OK, new Intent());
        assertTrue(drain(() -> "提交成功，请等待审核".equals(toast())));
        assertTrue(a.isFinishing());
        synchronized (Backend.state()) {
            assertEquals(0, Backend.state().real.get(u.id).getIntValue("status"));
            assertTrue(Backend.state().real.get(u.id).getString("thumb").startsWith(Backend.HOST + "/files/"));
        }
        assertTrue(texts(row(AuthActivityTest.open(), "真人认证")).contains("未认证"));
    }
}
