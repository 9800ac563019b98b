// Stand-in for SVGAPlayer (not served): an ImageView that plays nothing; startAnimation reports
// onFinished at once (posted) so callers move on.
package com.opensource.svgaplayer;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

public class SVGAImageView extends ImageView {
    private SVGACallback mCallback;

    public SVGAImageView(Context context) {
        super(context);
    }

    public SVGAImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setCallback(SVGACallback callback) {
        mCallback = callback;
    }

    public void setLoops(int loops) {
    }

    public void setVideoItem(SVGAVideoEntity videoItem) {
    }

    public boolean isAnimating() {
        return false;
    }

    public void startAnimation() {
        post(() -> {
            if (mCallback != null) mCallback.onFinished();
        });
    }

    public void stopAnimation() {
    }

    public void stepToFrame(int frame, boolean andPlay) {
    }
}
