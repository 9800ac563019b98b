/*
 * Holds an AbsActivity and sends permission requests and result-returning launches through the two
 * PermissionUtil.request overloads, so subclasses never use the activity directly.
 */
package com.prideren.rightchat.utils;

import android.content.Intent;

import com.prideren.rightchat.base.AbsActivity;
import com.prideren.rightchat.interfaces.ActivityResultCallback;
import com.prideren.rightchat.interfaces.PermissionCallback;

public class ProcessResultUtil {

    private AbsActivity activity;
    /**
     * True when built with a null activity; ProcessImageUtil.crop checks this before launching.
     */
    protected boolean isEmpty(){
        return activity == null;
    }

    public ProcessResultUtil(AbsActivity context) {
        activity = context;
    }

    public void requestPermissions(String[] permissions, PermissionCallback callback) {
        PermissionUtil.request(activity, callback, permissions);
    }

    public void startActivityForResult(Intent intent, ActivityResultCallback resultCallback) {
        PermissionUtil.request(activity, intent, resultCallback);
    }

    /**
     * Empty hook; subclasses override it and call super.
     */
    public void release(){

    }
}
