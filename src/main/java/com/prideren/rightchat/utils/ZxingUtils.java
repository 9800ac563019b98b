package com.prideren.rightchat.utils;

import android.content.ContentResolver;
import android.content.ContentValues;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ImageView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.prideren.rightchat.interfaces.CallBack;

import java.io.OutputStream;
import java.util.Collections;

/**
 * QR codes for the invite screen, and saving a view as a picture in the gallery.
 */
public class ZxingUtils {
    private static final int QR_SIZE = 400;

    /**
     * Shows content as a black-on-white QR code; nothing is shown when it is empty.
     */
    public static void setImage(ImageView imageView, String content) {
        if (imageView == null || content == null || content.isEmpty()) {
            return;
        }
        try {
            BitMatrix matrix = new QRCodeWriter().encode(content, BarcodeFormat.QR_CODE, QR_SIZE, QR_SIZE,
                    Collections.singletonMap(EncodeHintType.MARGIN, 1));
            int[] pixels = new int[QR_SIZE * QR_SIZE];
            for (int y = 0; y < QR_SIZE; y++) {
                for (int x = 0; x < QR_SIZE; x++) {
                    pixels[y * QR_SIZE + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
                }
            }
            imageView.setImageBitmap(Bitmap.createBitmap(pixels, QR_SIZE, QR_SIZE, Bitmap.Config.ARGB_8888));
        } catch (Exception e) {
            LogUtils.e(e);
        }
    }

    /**
     * Draws the view into a bitmap and adds it to Pictures as a PNG. onError when the view has
     * no size yet or the picture cannot be written.
     */
    public static void saveView(View view, CallBack callBack) {
        if (view == null || view.getWidth() <= 0 || view.getHeight() <= 0) {
            callBack.onError();
            return;
        }
        Bitmap bitmap = Bitmap.createBitmap(view.getWidth(), view.getHeight(), Bitmap.Config.ARGB_8888);
        view.draw(new Canvas(bitmap));
        ContentResolver resolver = view.getContext().getContentResolver();
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, DateFormatUtil.getCurTimeString() + ".png");
        values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
        values.put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES);
        Uri uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values);
        boolean saved = false;
        if (uri != null) {
            try (OutputStream stream = resolver.openOutputStream(uri)) {
                saved = stream != null && bitmap.compress(Bitmap.CompressFormat.PNG, 100, stream);
            } catch (Exception e) {
                LogUtils.e(e);
            }
        }
        bitmap.recycle();
        if (saved) {
            callBack.onSuccess();
        } else {
            callBack.onError();
        }
    }
}
