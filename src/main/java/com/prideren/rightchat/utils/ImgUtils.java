package com.prideren.rightchat.utils;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;

import java.io.FileOutputStream;
import java.io.OutputStream;

public class ImgUtils {

    /**
     * Writes the image as a JPEG with its transparent parts made white. False when the source
     * cannot be decoded or the copy cannot be written; the caller then sends the original.
     */
    public static boolean ImgAlpha(String srcPath, String destPath) {
        Bitmap src = BitmapFactory.decodeFile(srcPath);
        if (src == null) {
            return false;
        }
        Bitmap out = Bitmap.createBitmap(src.getWidth(), src.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(out);
        canvas.drawColor(Color.WHITE);
        canvas.drawBitmap(src, 0, 0, null);
        src.recycle();
        try (OutputStream stream = new FileOutputStream(destPath)) {
            return out.compress(Bitmap.CompressFormat.JPEG, 90, stream);
        } catch (Exception e) {
            return false;
        } finally {
            out.recycle();
        }
    }
}
