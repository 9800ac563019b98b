/*
 * Gets images and videos for an activity from the camera, an in-app single or multi image picker,
 * a local video chooser or video recording. It can crop photos to a square with UCrop and reports
 * results through an ImageResultCallback or a VideoResultCallback. Each public get method first
 * stores the crop flag and requests permissions through the parent class. It then launches an
 * intent whose result goes to one of the ActivityResultCallbacks built in the constructor. Capture
 * and crop targets are new timestamped files kept in fields that those callbacks read back later,
 * so a second capture started before the first returns replaces the file the first will report.
 * Set the result callbacks before launching anything.
 */
package com.prideren.rightchat.utils;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.provider.MediaStore;
import android.text.TextUtils;

import androidx.core.content.FileProvider;

import com.yalantis.ucrop.UCrop;
import com.yalantis.ucrop.util.FileUtils;
import com.prideren.rightchat.base.AbsActivity;
import com.prideren.rightchat.conf.CommonAppConfig;
import com.prideren.rightchat.interfaces.ActivityResultCallback;
import com.prideren.rightchat.interfaces.ImageResultCallback;
import com.prideren.rightchat.interfaces.PermissionCallback;
import com.prideren.rightchat.interfaces.VideoResultCallback;
import com.prideren.rightchat.ui.ChatChooseImageActivity;
import com.prideren.rightchat.ui.ImageSelectActivity;
import com.prideren.rightchat.video.LocalVideoChooseActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ProcessImageUtil extends ProcessResultUtil {
    private String[] mCameraPermissions;
    private ActivityResultCallback mCameraResultCallback;
    private ActivityResultCallback mAlumbResultCallback;
    private ActivityResultCallback mAlbumResultCallback;
    private ActivityResultCallback mVideoResultCallback;
    private ActivityResultCallback mCropResultCallback;
    private ImageResultCallback mResultCallback;
    private VideoResultCallback mResultCallbackVideo;
    /**
     * Set by each image request and read only when its result arrives, to choose between cropping
     * and direct delivery.
     */
    private boolean mNeedCrop;
    private String[] mAlumbPermissions;
    private String[] mVideoPermissions;
    /**
     * The camera writes to the EXTRA_OUTPUT file instead of returning the image in the result
     * intent, so the callback reads the path from here.
     */
    private File mCameraResult;
    private File mVideoResult;
    private ActivityResultCallback mRecordVideoResultCallback;
     /**
      * The authority must match a FileProvider declared in the manifest, or
      * FileProvider.getUriForFile throws IllegalArgumentException.
      */
     private String getFileProvide(){
       return   mContext.getPackageName() + ".fileprovider";
     }
    private Context mContext;
    /**
     * Destination of the current crop, set in crop and reported by mCropResultCallback.
     */
    private File mCorpResult;
    /**
     * Paths handed to the multi-select picker as the "imgList" extra; the second getImageByAlumb
     * overload stores the caller's list itself.
     */
    private ArrayList<String> imgList=new ArrayList<>();

    public ProcessImageUtil(AbsActivity context) {
        super(context);
        mContext = context;
        mCameraPermissions = PermissionUtil.getImageCAMERA();
        mAlumbPermissions = PermissionUtil.getImage();
        mVideoPermissions=PermissionUtil.getVideoCAMERA();
        // Camera result: when cropping, turns the saved file into a content URI on API 24+ or a
        // file URI on older versions, then crops it; otherwise it reports the file as is.
        // onFailure is empty, so a cancelled capture reports nothing.
        mCameraResultCallback = new ActivityResultCallback() {
            @Override
            public void onSuccess(Intent intent) {
                if (mNeedCrop) {
                    Uri uri=null;
                    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                        uri= FileProvider.getUriForFile(mContext, getFileProvide(), mCameraResult);
                    } else {
                        uri= Uri.fromFile(mCameraResult);
                    }
                    if (uri != null) {
                        crop(uri);
                    }
                } else {
                    if (mResultCallback != null) {
                        mResultCallback.onSuccess(mCameraResult);
                    }
                }
            }

            @Override
            public void onFailure() {

            }
        };
        // Single-image picker result: for cropping, the picked image comes from the intent data
        // URI; otherwise it comes from the "selectedImagePath" string extra, and a missing or
        // empty path reports nothing.
        mAlumbResultCallback = new ActivityResultCallback() {
            @Override
            public void onSuccess(Intent intent) {
                if (mNeedCrop) {
                        crop(intent.getData());
                } else {
                    String path = intent.getStringExtra("selectedImagePath");
                    if (!TextUtils.isEmpty(path)) {
                        if (mResultCallback != null) {
                            mResultCallback.onSuccess(new File(path));
                        }
                    }
                }
            }

            @Override
            public void onFailure() {

            }
        };

        // Multi-select result: "selectedImagePath" carries a serialized list of paths here, and
        // the whole list is passed on.
        mAlbumResultCallback=new ActivityResultCallback() {
            @Override
            public void onSuccess(Intent intent) {
                List<String> imagePaths = (List<String>)intent.getSerializableExtra("selectedImagePath");
                        mResultCallback.onSuccess(imagePaths);
            }

            @Override
            public void onFailure() {

            }
        };
        mVideoResultCallback =new ActivityResultCallback() {
            @Override
            public void onSuccess(Intent intent) {
                // Resolves the chosen content URI to a file path; an empty result is dropped
                // without a callback.
                String path = FileUtils.getPath(mContext, intent.getData());
                if (!TextUtils.isEmpty(path)) {
                    if (mResultCallbackVideo != null) {
                        mResultCallbackVideo.onSuccess(new File(path),0);
                    }
                }
            }

            @Override
            public void onFailure() {

            }
        };
        // The crop result is already written to mCorpResult, so the intent's contents are not
        // read.
        mCropResultCallback = new ActivityResultCallback() {
            @Override
            public void onSuccess(Intent intent) {
                if (mResultCallback != null) {
                    mResultCallback.onSuccess(mCorpResult);
                }
            }

            @Override
            public void onFailure() {

            }
        };
        mRecordVideoResultCallback=new ActivityResultCallback() {
            @Override
            public void onSuccess(Intent intent) {//录制文件
                // Both the recorded file and the video callback must be set before anything is
                // reported.
                if (mVideoResult!=null&&mResultCallbackVideo!=null){
                    mResultCallbackVideo.onSuccess(mVideoResult,0);
                }
            }
        };

    }

    public void getImageByCamera(boolean needCrop) {
        // The flag is stored before the permission request so it is in place when the asynchronous
        // result returns.
        mNeedCrop = needCrop;
        requestPermissions(mCameraPermissions, new PermissionCallback() {
            @Override
            public void onAllGranted() {
                takePhoto();
            }
        });
    }

    /**
     * The no-argument form always crops.
     */
    public void getImageByCamera() {
        getImageByCamera(true);
    }

    public void getImageByAlumb(boolean needCrop) {
        mNeedCrop = needCrop;
        requestPermissions(mAlumbPermissions, new PermissionCallback() {
            @Override
            public void onAllGranted() {
                chooseFile();
            }
        });
    }
    public void getImageByAlumb(boolean needCrop, ArrayList<String> imgList_) {
        mNeedCrop = needCrop;
        imgList=imgList_;
        requestPermissions(mAlumbPermissions, new PermissionCallback() {
            @Override
            public void onAllGranted() {
                chooseManyFile();
            }
        });
    }

    public void getImageByAlumb() {
        getImageByAlumb(true);
    }

    /**
     * The video chooser needs no crop flag, and its permissions are fetched on each call instead
     * of being cached in a field.
     */
    public void getVideoByAlumb() {
        requestPermissions(PermissionUtil.getVideo(), new PermissionCallback() {
            @Override
            public void onAllGranted() {
                chooseVideoFile();
            }
        });
    }

    public void getVideoRecord(){
        requestPermissions(mVideoPermissions, new PermissionCallback() {
            @Override
            public void onAllGranted() {
                    record();
            }
        });
    }

    /**
     * Public, but it does not request permissions itself; getVideoRecord does that first.
     */
    public void record(){
        Intent intent = new Intent(MediaStore.ACTION_VIDEO_CAPTURE);
        mVideoResult = getNewVideoFile();
        Uri imageUri = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(mContext, getFileProvide(), mVideoResult);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            imageUri = Uri.fromFile(mVideoResult);
        }

        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        // The limit is in seconds.
        intent.putExtra(MediaStore.EXTRA_DURATION_LIMIT, 15);//限制录制时长
        startActivityForResult(intent, mRecordVideoResultCallback);
    }

    private void takePhoto() {
        // Lets the caller prepare before the camera app takes over.
        if (mResultCallback != null) {
            mResultCallback.beforeCamera();
        }
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        mCameraResult = getNewFile();
        Uri imageUri = null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            imageUri = FileProvider.getUriForFile(mContext, getFileProvide(), mCameraResult);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
        } else {
            imageUri = Uri.fromFile(mCameraResult);
        }
        intent.putExtra(MediaStore.EXTRA_OUTPUT, imageUri);
        startActivityForResult(intent, mCameraResultCallback);
    }

    /**
     * Only the directory is created here; the file itself is written later by the camera or UCrop,
     * named from the current time string plus ".png".
     */
    private File getNewFile() {
        File dir = new File(CommonAppConfig.CAMERA_IMAGE_PATH);
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, DateFormatUtil.getCurTimeString() + ".png");
    }


    private File getNewVideoFile(){
        File dir = new File(CommonAppConfig.VIDEO_PATH);

        if (!dir.exists()) {
            dir.mkdirs();
        }
        return new File(dir, DateFormatUtil.getCurTimeString() + ".mp4");
    }

    private void chooseFile() {
        Intent intent = new Intent();
        // Explicit component by package and class name, so only this app's picker handles the
        // request.
        intent.setClassName("com.prideren.rightchat", ChatChooseImageActivity.class.getName());
        startActivityForResult(intent, mAlumbResultCallback);
    }
    private void chooseManyFile() {
        Intent intent = new Intent();
        intent.setClassName("com.prideren.rightchat", ImageSelectActivity.class.getName());
        intent.putExtra("imgList",imgList);
        startActivityForResult(intent, mAlbumResultCallback);
    }

    private void chooseVideoFile() {
        Intent intent = new Intent();
        intent.setClassName("com.prideren.rightchat", LocalVideoChooseActivity .class.getName());
        startActivityForResult(intent, mVideoResultCallback);
    }
    /**
     * Public entry for cropping an existing file, using the same content URI or file URI choice as
     * the camera path.
     */
    public void cropImage(File file) {
        Uri uri=null;
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            uri= FileProvider.getUriForFile(mContext, getFileProvide(), file);
        } else {
            uri= Uri.fromFile(file);
        }
        if (uri != null) {
            crop(uri);
        }
    }

    private void crop(Uri uri) {
        // A new destination file is made on every crop, replacing the field the crop callback
        // reports.
        mCorpResult = getNewFile();
        try {
            Uri nUri = Uri.fromFile(mCorpResult);
            if (nUri == null || isEmpty() || mContext == null) {
                return;
            }
            Intent intent = UCrop.of(uri, nUri)
                    .withAspectRatio(1, 1)
                    .withMaxResultSize(400, 400)
                    .getIntent(mContext);
            intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
            startActivityForResult(intent, mCropResultCallback);
        } catch (Exception e) {
            try {
                Uri nUri = FileProvider.getUriForFile(mContext, getFileProvide(), mCorpResult);
                if (nUri == null || isEmpty() || mContext == null) {
                    return;
                }
                Intent intent = UCrop.of(uri, nUri)
                        .withAspectRatio(1, 1)
                        .withMaxResultSize(400, 400)
                        .getIntent(mContext);
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION | Intent.FLAG_GRANT_READ_URI_PERMISSION);
                startActivityForResult(intent, mCropResultCallback);
            } catch (Exception e1) {
                e1.printStackTrace();
            }
        }
    }

    public void setImageResultCallback(ImageResultCallback callback) {
        mResultCallback = callback;
    }
    /**
     * Video results from recording and from the chooser both go to this callback, always with 0 as
     * the second argument.
     */
    public void setVideosultCallback(VideoResultCallback callback) {
        mResultCallbackVideo = callback;
    }

    @Override
    public void release() {
        super.release();
        mResultCallback = null;
    }


}
