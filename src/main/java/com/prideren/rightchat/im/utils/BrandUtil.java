/*
 * Checks the device's brand by comparing names, case-insensitively, with Build.BRAND or
 * Build.MANUFACTURER. The Xiaomi check also accepts redmi.
 */
package com.prideren.rightchat.im.utils;

import android.os.Build;

/**
 * Device brand checks, used to pick the push service.
 */
public class BrandUtil {

    /**
     * A match in either field counts, so a device whose brand and manufacturer differ still
     * matches.
     */
    private static boolean is(String brand) {
        return brand.equalsIgnoreCase(Build.BRAND) || brand.equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static boolean isBrandXiaoMi() {
        return is("xiaomi") || is("redmi");
    }

    public static boolean isBrandHuawei() {
        return is("huawei");
    }

    public static boolean isBrandVivo() {
        return is("vivo");
    }

    public static boolean isBrandHonor() {
        return is("honor");
    }
}
