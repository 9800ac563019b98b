/*
 * Supplies permission arrays for calls, media access and camera capture. On Android 13 and later
 * it picks the media-read permissions, and on older releases the external-storage pair. Both
 * request methods go through the AbsActivity's result launcher. Their result callback calls
 * clearActivityResult before inspecting the ActivityResult and mapping it onto the caller's
 * callback.
 */
package com.prideren.rightchat.utils;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Build;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import com.prideren.rightchat.base.AbsActivity;
import com.prideren.rightchat.base.ProcessActivity;
import com.prideren.rightchat.interfaces.PermissionCallback;

public class PermissionUtil {
    /**
     * Microphone only, on every SDK level.
     */
    public static String[] getCallAudio() {
        if (isS()) {
            return new String[]{Manifest.permission.RECORD_AUDIO};
        } else {
            return new String[]{
                    Manifest.permission.RECORD_AUDIO};
        }
    }

    public static String[] getCallVideo() {
        if (isS()) {
            return new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
        } else {
            return new String[]{Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA};
        }

    }

    /**
     * On 13 and later, READ_MEDIA_IMAGES replaces the read and write external-storage permissions
     * used below.
     */
    public static String[] getImage() {
        if (isS()) {
            return new String[]{Manifest.permission.READ_MEDIA_IMAGES};
        } else {
            return new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
    }

    public static String[] getVideo() {
        if (isS()) {
            return new String[]{Manifest.permission.READ_MEDIA_VIDEO};
        } else {
            return new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE};
        }
    }

    public static String[] getImageCAMERA() {
        if (isS()) {
            return new String[]{Manifest.permission.CAMERA};
        } else {
            return new String[]{Manifest.permission.CAMERA};
        }
    }

    public static String[] getVideoCAMERA() {
        if (isS()) {
            // Video capture needs media read access plus camera and microphone: three entries
            // here, and four on older releases, where storage takes two.
            return new String[]{Manifest.permission.READ_MEDIA_VIDEO, Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        } else {
            return new String[]{
                    Manifest.permission.READ_EXTERNAL_STORAGE,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                    Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO};
        }
    }


    public static boolean isS() {
        // TIRAMISU is API level 33 (Android 13); every SDK check in this class goes through this
        // method.
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU;
    }


    public static String[] getAudio() {
        // Printed only when LogUtils debug is on.
        LogUtils.i("---------------------------------------1");
        if (isS()) {
            return new String[]{Manifest.permission.RECORD_AUDIO};
        } else {
            return new String[]{Manifest.permission.RECORD_AUDIO};
        }

    }


    /**
     * Starts ProcessActivity with type "permission" and the requested names, and expects it to
     * answer RESULT_OK with a boolean AllGranted extra.
     */
    public static void request(AbsActivity activity, PermissionCallback callback, String... permission) {

        Intent intent = new Intent(activity, ProcessActivity.class);
        intent.putExtra("type", "permission");
        intent.putExtra("permission", permission);
        activity.getActivityResultLauncher(new ActivityResultCallback<ActivityResult>() {
            @Override
            public void onActivityResult(ActivityResult result) {
                activity.clearActivityResult();
                // Any result other than RESULT_OK, such as RESULT_CANCELED, reaches neither
                // callback method.
                if (result != null && result.getResultCode() == Activity.RESULT_OK) {
                    Intent originData = result.getData();
                    if (callback != null) {
                        // RESULT_OK without data is treated as a refusal.
                        if (originData == null) {
                            callback.onRefused();
                            return;
                        }
                        // A missing AllGranted extra reads as false, so it also leads to
                        // onRefused.
                        Boolean allGranted = originData.getBooleanExtra("AllGranted", false);
                        if (allGranted) {
                            LogUtils.i("onActivityResult:allGranted:"+allGranted);
                            callback.onAllGranted();
                        } else {
                            callback.onRefused();
                        }
                    }
                }
            }
        }).launch(intent);

    }

    /**
     * Passes originIntent to the launcher and maps the returned result code onto the
     * ActivityResultCallback methods.
     */
    public static void request(AbsActivity activity, Intent originIntent, com.prideren.rightchat.interfaces.ActivityResultCallback callback) {
        Intent intent = new Intent(activity, ProcessActivity.class);
        intent.putExtra("type", "intent");
        intent.putExtra("intent", originIntent);

        activity.getActivityResultLauncher(new androidx.activity.result.ActivityResultCallback<androidx.activity.result.ActivityResult>() {
            @Override
            public void onActivityResult(androidx.activity.result.ActivityResult result) {
                activity.clearActivityResult();
                if (result != null) {
                    // onResult runs for every non-null result before the branch below, so a
                    // RESULT_OK result reaches both onResult and onSuccess.
                    if (callback != null)
                        callback.onResult(result.getResultCode(), result.getData());
                    if (result.getResultCode() == Activity.RESULT_OK) {
                        if (callback != null)
                            callback.onSuccess(result.getData());
                    } else if (result.getResultCode() == Activity.RESULT_CANCELED) {
                        // Cancellation writes a marker to the log file and calls nothing beyond
                        // onResult.
                        LogUtils.write("RESULT_CANCELED");
                    } else {
                        // Result codes other than OK and CANCELED call onFailure.
                        if (callback != null)
                            callback.onFailure();
                    }
                }
            }
        }).launch(originIntent);
    }
}
