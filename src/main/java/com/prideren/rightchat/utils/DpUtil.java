/*
 * Reads the screen width and converts dp to pixels using the display density.
 */
package com.prideren.rightchat.utils;

import com.prideren.rightchat.AppContext;

public class DpUtil {
    private static float scale;

    public static int getWidth() {
        return AppContext.getInstance().getResources().getDisplayMetrics().widthPixels;
    }

    public static int dp2px(int dp) {

        if (scale == 0) {
            scale = AppContext.getInstance().getResources().getDisplayMetrics().density;
        }
        // Adding 0.5 rounds to the nearest pixel: 10dp at density 2.75 gives 28.
        return (int) (dp * scale + 0.5f);

    }
}
