// Stand-in for SVGAPlayer (not served): there is no SVGA renderer, so every decode answers
// onError on the main thread (callers then skip the animation and go on).
package com.opensource.svgaplayer;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;

public class SVGAParser {
    private final Handler mMain = new Handler(Looper.getMainLooper());

    public SVGAParser(Context context) {
    }

    public interface ParseCompletion {
        void onComplete(SVGAVideoEntity videoItem);

        void onError();
    }

    public void decodeFromAssets(String name, final ParseCompletion callback) {
        mMain.post(callback::onError);
    }

    public void decodeFromInputStream(InputStream inputStream, String cacheKey,
                                      final ParseCompletion callback, boolean closeInputStream) {
        if (closeInputStream) {
            try {
                inputStream.close();
            } catch (IOException ignored) {
            }
        }
        mMain.post(callback::onError);
    }
}
