/*
 * Post editor. A post holds either up to six images, one video with a thumbnail, one voice
 * recording, or text only; choosing one kind of media clears the others. Publish collects the
 * picked files as UploadBeans and uploads them through FileUploadManager. submit then sends the
 * remote names, a type and a length in seconds to the server. Subclasses can switch to photo-only
 * mode and can override refreshPhotos and submit.
 */
package com.prideren.rightchat.ui;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.prideren.rightchat.R;
import com.prideren.rightchat.adapter.PhotoSelAdapter;
import com.prideren.rightchat.base.AbsActivity;
import com.prideren.rightchat.conf.CommonAppConfig;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.EmptyEntity;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.im.utils.MediaRecordUtil;
import com.prideren.rightchat.interfaces.ImageResultCallback;
import com.prideren.rightchat.interfaces.PermissionCallback;
import com.prideren.rightchat.upload.FileUploadManager;
import com.prideren.rightchat.upload.UploadBean;
import com.prideren.rightchat.utils.DateFormatUtil;
import com.prideren.rightchat.utils.DialogUitl;
import com.prideren.rightchat.utils.PermissionUtil;
import com.prideren.rightchat.utils.ProcessImageUtil;
import com.prideren.rightchat.utils.ToastUtil;
import com.prideren.rightchat.utils.WordUtil;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * Publishes a post: text with up to 6 images, or a video, or a voice recording. The files are
 * uploaded first, then the post is added.
 */
public class DynamicPublishActivity extends AbsActivity {

    /**
     * Placeholder entry for the add cell in the image list. It is never uploaded and is skipped in
     * upload.
     */
    protected static final String ADD = "android.resource://com.prideren.rightchat/mipmap/icon_photo_add";

    /**
     * Shared with the adapter as its data source, so changes here need notifyDataSetChanged, which
     * refreshPhotos calls. It holds the picked paths and, while there are fewer than six, the ADD
     * placeholder at the end.
     */
    protected final ArrayList<String> mImgList = new ArrayList<>();
    private PhotoSelAdapter mPhotoAdapter;
    private ProcessImageUtil mImageUtil;
    private EditText mEdit;
    private TextView mMediaInfo;
    private TextView mBtnVoice;
    private File mVideoFile;
    private File mVideoThumb;
    private File mVoiceFile;
    /**
     * Length in seconds of the video or voice recording, sent with the post. It is 0 for image and
     * text posts.
     */
    private int mLength;
    /**
     * Non-null only while a recording is running; toggleVoice uses this to tell a start tap from a
     * stop tap.
     */
    private MediaRecordUtil mRecorder;
    private Dialog mLoading;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_dynamic_publish;
    }

    /**
     * Only photos, as the album upload uses this screen.
     */
    protected boolean isPhotoOnly() {
        return false;
    }

    @Override
    protected void main() {
        setTitle(isPhotoOnly() ? "上传照片" : "发布动态");
        mEdit = findViewById(R.id.edit);
        mMediaInfo = findViewById(R.id.media_info);
        mBtnVoice = findViewById(R.id.btn_voice);
        // Photo-only mode hides the text field, the media info and the video and voice buttons,
        // leaving only the image grid.
        if (isPhotoOnly()) {
            mEdit.setVisibility(View.GONE);
            mMediaInfo.setVisibility(View.GONE);
            mBtnVoice.setVisibility(View.GONE);
            findViewById(R.id.btn_video).setVisibility(View.GONE);
        }
        RecyclerView recyclerView = findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new GridLayoutManager(mContext, 3));
        mPhotoAdapter = new PhotoSelAdapter(mImgList);
        mPhotoAdapter.setOnItemClickListener(new PhotoSelAdapter.OnItemClickListener() {
            @Override
            public void onPhotoClick(int position) {
                // Only the add cell, or a position past the end of the list, opens the album;
                // tapping an existing photo does nothing.
                if (position >= mImgList.size() || ADD.equals(mImgList.get(position))) {
                    mImageUtil.getImageByAlumb(false, mImgList);
                }
            }

            @Override
            public void onDelete(int position) {
                // refreshPhotos puts the add cell back if the removal brings the count below six.
                mImgList.remove(position);
                refreshPhotos();
            }
        });
        recyclerView.setAdapter(mPhotoAdapter);
        mImageUtil = new ProcessImageUtil(this);
        mImageUtil.setImageResultCallback(new ImageResultCallback() {
            @Override
            public void beforeCamera() {
            }

            @Override
            public void onSuccess(File file) {
            }

            @Override
            public void onSuccess(List<String> paths) {
                // clearMedia drops any video or voice and empties the list, so the new paths
                // replace the old selection instead of adding to it.
                clearMedia();
                mImgList.addAll(paths);
                // For example, after clearMedia the list is [ADD]; adding a and b gives [ADD, a,
                // b], and refreshPhotos turns it into [a, b, ADD].
                refreshPhotos();
            }

            @Override
            public void onFailure() {
            }
        });
        mImageUtil.setVideosultCallback((file, duration) -> {
            clearMedia();
            mVideoFile = file;
            // makeVideoThumb also sets mLength, so it must run before the next line reads it.
            mVideoThumb = makeVideoThumb(file);
            mMediaInfo.setText("视频：" + file.getName() + "  " + mLength + "s");
        });
        setOnclick(R.id.btn_video);
        setOnclick(R.id.btn_voice);
        setOnclick(R.id.btn_publish);
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.btn_video) {
            // The dialog's tag tells the camera entry from the album entry; any entry other than
            // camera opens the album.
            DialogUitl.showStringArrayDialog(mContext, new Integer[]{R.string.camera, R.string.alumb}, true, (text, tag) -> {
                if (tag == R.string.camera) {
                    mImageUtil.getVideoRecord();
                } else {
                    mImageUtil.getVideoByAlumb();
                }
            });
        } else if (id == R.id.btn_voice) {
            PermissionUtil.request(this, new PermissionCallback() {
                @Override
                public void onAllGranted() {
                    toggleVoice();
                }
            }, PermissionUtil.getAudio());
        } else if (id == R.id.btn_publish && canClick()) {
            upload();
        }
    }

    /**
     * A post holds one kind of media, so a new pick drops the others.
     */
    private void clearMedia() {
        mImgList.clear();
        refreshPhotos();
        mVideoFile = null;
        mVideoThumb = null;
        mVoiceFile = null;
        mLength = 0;
        mMediaInfo.setText("");
    }

    protected void refreshPhotos() {
        // ADD is moved to the end. At six photos it is left out, so no seventh image can be added;
        // at five it comes back.
        mImgList.remove(ADD);
        if (mImgList.size() < 6) {
            mImgList.add(ADD);
        }
        mPhotoAdapter.notifyDataSetChanged();
    }

    /**
     * The first frame as a JPEG, which also gives the video's length.
     */
    private File makeVideoThumb(File video) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(video.getAbsolutePath());
            String duration = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            // The metadata gives milliseconds as text, and integer division drops the remainder:
            // "12500" becomes 12 seconds. Missing metadata gives 0.
            mLength = duration == null ? 0 : (int) (Long.parseLong(duration) / 1000);
            Bitmap frame = retriever.getFrameAtTime();
            File thumb = new File(CommonAppConfig.CAMERA_IMAGE_PATH, DateFormatUtil.getCurTimeString() + ".jpg");
            // Creates the picture folder if needed so the output stream can open the file.
            thumb.getParentFile().mkdirs();
            // try-with-resources closes the stream even when compress throws.
            try (FileOutputStream out = new FileOutputStream(thumb)) {
                frame.compress(Bitmap.CompressFormat.JPEG, 80, out);
            }
            return thumb;
        } catch (Exception e) {
            return null;
        } finally {
            try {
                // Released in finally on every path; an exception from release itself is ignored.
                retriever.release();
            } catch (Exception ignored) {
            }
        }
    }

    /**
     * One tap starts recording, the next one stops it.
     */
    private void toggleVoice() {
        if (mRecorder == null) {
            // Starting a recording drops any images or video, and also resets mLength and the old
            // voice file.
            clearMedia();
            File dir = new File(CommonAppConfig.MUSIC_PATH);
            dir.mkdirs();
            mVoiceFile = new File(dir, DateFormatUtil.getCurTimeString() + ".m4a");
            mRecorder = new MediaRecordUtil();
            mRecorder.startRecord(mVoiceFile.getAbsolutePath());
            mBtnVoice.setText("停止录音");
            return;
        }
        // The returned duration is in milliseconds, as the 2000 check and the division by 1000
        // below treat it.
        long duration = mRecorder.stopRecord();
        mRecorder = null;
        mBtnVoice.setText("录制语音");
        if (mVoiceFile == null) {
            return;
        }
        // Recordings under two seconds are thrown away: 1500 ms deletes the file and leaves no
        // voice attached.
        if (duration < 2000) {
            ToastUtil.show(R.string.im_record_audio_too_short);
            mVoiceFile.delete();
            mVoiceFile = null;
            return;
        }
        // For example, 4700 ms is stored as 4 seconds.
        mLength = (int) (duration / 1000);
        mMediaInfo.setText("语音：" + mLength + "s");
    }

    private void upload() {
        List<UploadBean> beans = new ArrayList<>();
        if (mVideoFile != null) {
            // Order matters: submit reads the video at index 0 and the thumbnail at index 1. The
            // numbers 2, 1 and 3 are the kinds passed with the video, image and voice files.
            beans.add(new UploadBean(mVideoFile, 2));
            if (mVideoThumb != null) {
                beans.add(new UploadBean(mVideoThumb, 1));
            }
        } else if (mVoiceFile != null) {
            beans.add(new UploadBean(mVoiceFile, 3));
        } else {
            for (String path : mImgList) {
                if (!ADD.equals(path)) {
                    beans.add(new UploadBean(new File(path), 1));
                }
            }
        }
        // An empty file list is accepted only for a post with text outside photo-only mode;
        // otherwise a hint is shown.
        if (beans.isEmpty() && (isPhotoOnly() || TextUtils.isEmpty(mEdit.getText().toString().trim()))) {
            ToastUtil.show(isPhotoOnly() ? "请选择照片" : "请输入内容");
            return;
        }
        if (beans.isEmpty()) {
            // A text-only post skips uploading and goes straight to submit with an empty list,
            // which gives type 0.
            submit(beans);
            return;
        }
        mLoading = DialogUitl.loadingDialog(mContext, WordUtil.getString(R.string.video_pub_ing));
        mLoading.show();
        // Tells the uploader whether the files are images, which is true when neither a video nor
        // a voice recording is attached.
        boolean images = mVideoFile == null && mVoiceFile == null;
        FileUploadManager.getInstance().createUploadImpl(impl -> {
            if (impl == null) {
                // With no uploader available, the loading dialog is closed and nothing is sent.
                mLoading.dismiss();
                ToastUtil.show(R.string.upload_type_error);
                return;
            }
            impl.upload(beans, images, (list, success) -> {
                mLoading.dismiss();
                if (success) {
                    // Receives the beans with their remote names filled in, which submit reads by
                    // position.
                    submit(list);
                } else {
                    ToastUtil.show(R.string.upload_fail);
                }
            });
        });
    }

    /**
     * Adds the post with the uploaded files.
     */
    protected void submit(List<UploadBean> list) {
        String thumb = "";
        String videoThumb = "";
        String href = "";
        String voice = "";
        // Type is 0 for text only, 1 for images, 2 for video and 3 for voice; only the fields for
        // the chosen type are filled.
        int type = 0;
        if (mVideoFile != null) {
            type = 2;
            href = list.get(0).getRemoteFileName();
            // The thumbnail is optional, so a video without one sends an empty videoThumb.
            videoThumb = list.size() > 1 ? list.get(1).getRemoteFileName() : "";
        } else if (mVoiceFile != null) {
            type = 3;
            voice = list.get(0).getRemoteFileName();
        } else if (!list.isEmpty()) {
            type = 1;
            thumb = joinRemote(list);
        }
        // The screen closes only when the server accepts the post; on failure the editor stays
        // open with its content.
        HttpUtils.addDynamic(mEdit.getText().toString().trim(), thumb, videoThumb, href, voice, type, mLength, new HttpEntityCallBack<BaseEntity<EmptyEntity>>() {
            @Override
            public void onSuccess(BaseEntity<EmptyEntity> data, String msg) {
                ToastUtil.show("发布成功");
                finish();
            }
        });
    }

    /**
     * The uploaded files' addresses, joined with ",".
     */
    protected static String joinRemote(List<UploadBean> list) {
        StringBuilder builder = new StringBuilder();
        for (UploadBean bean : list) {
            // A comma goes before every name except the first: two files give "a.jpg,b.jpg", and
            // an empty list gives "".
            builder.append(builder.length() == 0 ? "" : ",").append(bean.getRemoteFileName());
        }
        return builder.toString();
    }

    @Override
    protected void onDestroy() {
        // A recording still running when the screen closes is released here.
        if (mRecorder != null) {
            mRecorder.release();
        }
        super.onDestroy();
    }
}
