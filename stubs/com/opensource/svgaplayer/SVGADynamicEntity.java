// Stand-in for SVGAPlayer (not served): replacement images by layer key (kept, never drawn).
package com.opensource.svgaplayer;

import android.graphics.Bitmap;

import java.util.HashMap;
import java.util.Map;

public class SVGADynamicEntity {
    private final Map<String, Bitmap> mImages = new HashMap<>();

    public void setDynamicImage(Bitmap bitmap, String forKey) {
        mImages.put(forKey, bitmap);
    }
}
