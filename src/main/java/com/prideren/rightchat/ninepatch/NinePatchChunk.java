package com.prideren.rightchat.ninepatch;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.NinePatchDrawable;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.List;

/**
 * Turns a raw (uncompiled) .9.png bitmap, downloaded at run time, into a NinePatchDrawable.
 * A raw nine-patch has a 1-px border: black runs on the top and left edges mark the stretchable
 * parts, black runs on the right and bottom edges mark the content (padding) area. The chunk is
 * written in the framework's serialized Res_png_9patch layout.
 */
public class NinePatchChunk {
    private static final int NO_COLOR = 0x00000001;

    /**
     * True when every border pixel is clear or opaque black and the top and left edges each
     * have a black run.
     */
    public static boolean isRawNinePatchBitmap(Bitmap bitmap) {
        if (bitmap == null || bitmap.getWidth() < 3 || bitmap.getHeight() < 3) {
            return false;
        }
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        for (int x = 0; x < w; x++) {
            if (!isBorderPixel(bitmap.getPixel(x, 0)) || !isBorderPixel(bitmap.getPixel(x, h - 1))) {
                return false;
            }
        }
        for (int y = 0; y < h; y++) {
            if (!isBorderPixel(bitmap.getPixel(0, y)) || !isBorderPixel(bitmap.getPixel(w - 1, y))) {
                return false;
            }
        }
        return !runs(bitmap, true, 0).isEmpty() && !runs(bitmap, false, 0).isEmpty();
    }

    /**
     * srcName is the drawable's source name for the framework (may be null).
     */
    public static NinePatchDrawable create9PatchDrawable(Context context, Bitmap bitmap, String srcName) {
        int w = bitmap.getWidth();
        int h = bitmap.getHeight();
        List<Integer> xDivs = runs(bitmap, true, 0);
        List<Integer> yDivs = runs(bitmap, false, 0);
        Rect padding = new Rect();
        List<Integer> xPad = runs(bitmap, true, h - 1);
        List<Integer> yPad = runs(bitmap, false, w - 1);
        if (!xPad.isEmpty()) {
            padding.left = xPad.get(0);
            padding.right = w - 2 - xPad.get(xPad.size() - 1);
        }
        if (!yPad.isEmpty()) {
            padding.top = yPad.get(0);
            padding.bottom = h - 2 - yPad.get(yPad.size() - 1);
        }
        int colors = (xDivs.size() + 1) * (yDivs.size() + 1);
        ByteBuffer buffer = ByteBuffer.allocate(32 + 4 * (xDivs.size() + yDivs.size() + colors))
                .order(ByteOrder.nativeOrder());
        buffer.put((byte) 1).put((byte) xDivs.size()).put((byte) yDivs.size()).put((byte) colors);
        buffer.putInt(0).putInt(0);
        buffer.putInt(padding.left).putInt(padding.right).putInt(padding.top).putInt(padding.bottom);
        buffer.putInt(0);
        for (int div : xDivs) {
            buffer.putInt(div);
        }
        for (int div : yDivs) {
            buffer.putInt(div);
        }
        for (int i = 0; i < colors; i++) {
            buffer.putInt(NO_COLOR);
        }
        Bitmap content = Bitmap.createBitmap(bitmap, 1, 1, w - 2, h - 2);
        return new NinePatchDrawable(context.getResources(), content, buffer.array(), padding, srcName);
    }

    private static boolean isBorderPixel(int color) {
        return Color.alpha(color) == 0 || color == Color.BLACK;
    }

    /**
     * Start/end pairs (in content coordinates, end exclusive) of the black runs along the top
     * or bottom row (horizontal) or the left or right column, at the given row/column.
     */
    private static List<Integer> runs(Bitmap bitmap, boolean horizontal, int line) {
        List<Integer> divs = new ArrayList<>();
        int length = (horizontal ? bitmap.getWidth() : bitmap.getHeight()) - 1;
        boolean inRun = false;
        for (int i = 1; i <= length; i++) {
            boolean black = i < length
                    && (horizontal ? bitmap.getPixel(i, line) : bitmap.getPixel(line, i)) == Color.BLACK;
            if (black != inRun) {
                divs.add(i - 1);
                inRun = black;
            }
        }
        return divs;
    }
}
