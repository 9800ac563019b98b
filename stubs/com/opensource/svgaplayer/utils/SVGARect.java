// Stand-in for SVGAPlayer (not served): a size in animation units.
package com.opensource.svgaplayer.utils;

public class SVGARect {
    private final double mWidth;
    private final double mHeight;

    public SVGARect(double width, double height) {
        mWidth = width;
        mHeight = height;
    }

    public double getWidth() {
        return mWidth;
    }

    public double getHeight() {
        return mHeight;
    }
}
