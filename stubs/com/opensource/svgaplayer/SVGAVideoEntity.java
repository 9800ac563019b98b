// Stand-in for SVGAPlayer (not served): a decoded animation. The stand-in parser never makes one.
package com.opensource.svgaplayer;

import com.opensource.svgaplayer.utils.SVGARect;

public class SVGAVideoEntity {
    private final SVGARect mVideoSize = new SVGARect(0, 0);

    public SVGARect getVideoSize() {
        return mVideoSize;
    }
}
