// Stand-in for IDCardCamera (not served): the device camera screen. It takes no picture: it writes
// a plain light-grey card-sized JPEG to the cache dir and returns its path at once.
package com.wildma.idcardcamera.camera;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

public class CameraActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int type = getIntent().getIntExtra(IDCardCamera.TAKE_TYPE, IDCardCamera.TYPE_IDCARD_FRONT);
        File file = new File(getCacheDir(), "idcard_" + type + "_" + System.currentTimeMillis() + ".jpg");
        Bitmap bitmap = Bitmap.createBitmap(856, 540, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.LTGRAY);
        try (OutputStream os = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.JPEG, 90, os);
            setResult(IDCardCamera.RESULT_CODE, new Intent().putExtra(IDCardCamera.IMAGE_PATH, file.getAbsolutePath()));
        } catch (IOException e) {
            setResult(RESULT_CANCELED);
        }
        bitmap.recycle();
        finish();
    }
}
