/*
 * Each call builds a fresh ProcessImageUtil for the activity, attaches the callback and then
 * starts the pick, passing false to the picker method.
 */
package com.prideren.rightchat.utils;

import com.prideren.rightchat.base.AbsActivity;
import com.prideren.rightchat.interfaces.ImageResultCallback;

/**
 * One-call photo picking over ProcessImageUtil, without cropping.
 */
public class MediaUtil {

    public static void getImageByCamera(AbsActivity activity, ImageResultCallback callback) {
        create(activity, callback).getImageByCamera(false);
    }

    public static void getImageByAlumb(AbsActivity activity, ImageResultCallback callback) {
        create(activity, callback).getImageByAlumb(false);
    }

    /**
     * The callback is attached before the pick starts; instances are not cached, so each pick has
     * its own.
     */
    private static ProcessImageUtil create(AbsActivity activity, ImageResultCallback callback) {
        ProcessImageUtil util = new ProcessImageUtil(activity);
        util.setImageResultCallback(callback);
        return util;
    }
}
