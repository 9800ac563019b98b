/*
 * Lets the user file a report against the user named by the "toUid" extra, showing report reasons
 * from the server in a two-column grid and up to six picked photos in a three-column grid. imgList
 * is shared by the photo adapter, the image picker callback and the upload step, and may hold a
 * placeholder URI that stands for the add tile. On submit, any photos are uploaded through an
 * UploadStrategy first, and their remote names go out with the report. If there are no photos, the
 * report is sent straight away. Both submit paths, and taps reported by the reason adapter, end in
 * mReportCallback. release() detaches the keyboard helper and the adapter listener when the user
 * leaves.
 */
package com.prideren.rightchat.ui;

import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.alibaba.fastjson.JSON;
import com.prideren.rightchat.R;
import com.prideren.rightchat.adapter.LiveReportAdapter;
import com.prideren.rightchat.adapter.PhotoSelAdapter;
import com.prideren.rightchat.base.AbsActivity;
import com.prideren.rightchat.entity.LiveReportBean;
import com.prideren.rightchat.http.CommonHttp;
import com.prideren.rightchat.http.HttpCallback;
import com.prideren.rightchat.interfaces.CommonCallback;
import com.prideren.rightchat.interfaces.ImageResultCallback;
import com.prideren.rightchat.interfaces.KeyBoardHeightChangeListener;
import com.prideren.rightchat.upload.FileUploadManager;
import com.prideren.rightchat.upload.UploadBean;
import com.prideren.rightchat.upload.UploadCallback;
import com.prideren.rightchat.upload.UploadStrategy;
import com.prideren.rightchat.utils.DialogUitl;
import com.prideren.rightchat.utils.KeyBoardHeightUtil;
import com.prideren.rightchat.utils.ProcessImageUtil;
import com.prideren.rightchat.utils.ToastUtil;
import com.prideren.rightchat.utils.WordUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

/**
 * Acts as the reason adapter's ActionListener, so onReportClick is called from the grid, and as
 * the keyboard listener that shifts the grid.
 */
public class ReportActivity extends AbsActivity implements LiveReportAdapter.ActionListener, KeyBoardHeightChangeListener {

    private RecyclerView mRecyclerView;
    private KeyBoardHeightUtil mKeyBoardHeightUtil;
    private LiveReportAdapter mAdapter;
    private String mToUid;
    private TextView btnSubmit;
    private EditText editText;
    private PhotoSelAdapter photoSelAdapter;
    /**
     * Holds local image paths and possibly the add-tile placeholder; the same list object is given
     * to PhotoSelAdapter, so edits here show once the adapter is notified.
     */
    private ArrayList<String> imgList = new ArrayList<>();
    private RecyclerView recyclerViewPic;
    private ProcessImageUtil mImageUtil;
    private Dialog mChooseImageDialog;
    /**
     * Rebuilt from imgList on every submit that has photos.
     */
    private ArrayList<UploadBean> uploadBeans = new ArrayList<>();
    private UploadStrategy mUploadStrategy;
    private Dialog mLoading;
    private UploadBean mUploadBean;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_video_report;
    }

    @Override
    protected void main() {
        setTitle("举报");
        // May be null; onReportClick ignores taps while it is empty.
        mToUid = getIntent().getStringExtra("toUid");
        mRecyclerView = findViewById(R.id.recyclerView);
        mRecyclerView.setHasFixedSize(true);
        mRecyclerView.setLayoutManager(new GridLayoutManager(this, 2));
        // Watches the content view for keyboard height but is only started once the reason list
        // has loaded.
        mKeyBoardHeightUtil = new KeyBoardHeightUtil(mContext, findViewById(android.R.id.content), this);
        btnSubmit = findViewById(R.id.btn_report);
        editText = findViewById(R.id.edit);
        String toName = getIntent().getStringExtra("toName");
        TextView id = findViewById(R.id.id);
        id.setText(toName);

        recyclerViewPic = findViewById(R.id.recyclerView_pic);
        recyclerViewPic.setLayoutManager(new GridLayoutManager(this, 3));
        photoSelAdapter = new PhotoSelAdapter(imgList);
        photoSelAdapter.setOnItemClickListener(new PhotoSelAdapter.OnItemClickListener() {
            @Override
            public void onPhotoClick(int position) {
                //点击添加图标时选择图片
                if (imgList.size() == 0) {
                    // With no photos yet the list is empty, so the placeholder is inserted to let
                    // position 0 resolve to the add tile.
                    imgList.add("android.resource://com.prideren.rightchat/mipmap/icon_photo_add");
                }
                if (imgList.get(position).equals("android.resource://com.prideren.rightchat/mipmap/icon_photo_add")) {
                    // The placeholder is dropped after opening the chooser; onSuccess below puts
                    // it back while fewer than six photos are held.
                    chooseImage();
                    imgList.remove(position);
                }
            }

            @Override
            public void onDelete(int position) {
                //删除图片
                imgList.remove(position);
                // Pushes the shortened list to the adapter so the grid redraws.
                photoSelAdapter.setPhotos(imgList);
            }
        });

        recyclerViewPic.setAdapter(photoSelAdapter);

        mImageUtil = new ProcessImageUtil(this);
        mImageUtil.setImageResultCallback(new ImageResultCallback() {
            @Override
            public void beforeCamera() {

            }

            @Override
            public void onSuccess(File file) {

            }

            @Override
            public void onSuccess(List<String> file) {
                // A new selection replaces the whole list rather than adding to it.
                imgList.clear();
                imgList.addAll(file);
                // The add tile appears only below six photos, e.g. 5 photos give 6 tiles with the
                // add tile, while 6 photos give no add tile. The contains check keeps it from
                // being added twice.
                if (imgList.size() < 6) {
                    if (!imgList.contains("android.resource://com.prideren.rightchat/mipmap/icon_photo_add")) {
                        imgList.add("android.resource://com.prideren.rightchat/mipmap/icon_photo_add");
                    }
                }
                photoSelAdapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure() {

            }
        });

        CommonHttp.getLiveReportList(new HttpCallback() {
            @Override
            public void onSuccess(int code, String msg, String[] info) {
                if (code == 0) {
                    // Arrays.toString joins the entries as "[a, b]", which is parsed as a JSON
                    // array of reason objects.
                    List<LiveReportBean> list = JSON.parseArray(Arrays.toString(info), LiveReportBean.class);
                    mAdapter = new LiveReportAdapter(mContext, list);
                    mAdapter.setActionListener(ReportActivity.this);
                    if (mRecyclerView != null) {
                        mRecyclerView.setAdapter(mAdapter);
                    }
                    // The response can arrive after release() has nulled the keyboard helper,
                    // hence the check.
                    if (mKeyBoardHeightUtil != null) {
                        mKeyBoardHeightUtil.start();
                    }
                }
            }
        });

        btnSubmit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Submitting needs the reason list loaded and a reason selected in the adapter.
                if (mAdapter == null || mAdapter.mCurVideoReportBean == null) {
                    ToastUtil.show(R.string.video_report_tip_3);
                    return;
                }
                uploadImage();
            }
        });

    }


    private void uploadImage() {
        if (imgList.contains("android.resource://com.prideren.rightchat/mipmap/icon_photo_add")) {
            // Removes the placeholder so it is not uploaded as a file.
            imgList.remove("android.resource://com.prideren.rightchat/mipmap/icon_photo_add");
        }
        if (imgList.size() != 0) {
            uploadBeans.clear();
            for (int i = 0; i < imgList.size(); i++) {
                // Each path becomes a type-1 UploadBean; the mUploadBean field is left holding
                // only the last one.
                mUploadBean = new UploadBean();
                mUploadBean.setType(1);
                mUploadBean.setOriginFile(new File(imgList.get(i)));
                uploadBeans.add(mUploadBean);
            }
            if (mLoading == null) {
                // Created on first use and reused by later submits.
                mLoading = DialogUitl.loadingDialog(mContext);
            }
            mLoading.show();
            FileUploadManager.getInstance().createUploadImpl(new CommonCallback<UploadStrategy>() {
                @Override
                public void callback(UploadStrategy impl) {
                    // A null strategy means no upload method is available, so the spinner is
                    // closed and an error toast shown.
                    if (impl == null) {
                        mLoading.dismiss();
                        ToastUtil.show(WordUtil.getString(R.string.upload_type_error));
                        return;
                    }
                    mUploadStrategy = impl;
                    mUploadStrategy.upload(uploadBeans, true, new UploadCallback() {
                        @Override
                        public void onFinish(List<UploadBean> list, boolean ok) {
                            mLoading.dismiss();
                            if (ok) {
                                // Only a successful upload with at least one result goes on to
                                // send the report; anything else shows the failure toast.
                                if (list != null && list.size() > 0) {
                                    upload(list);
                                    return;
                                }
                            }
                            ToastUtil.show("图片上传失败");
                        }
                    });
                }
            });
        } else {
            // No photos: the report goes out with an empty image field. The content is the reason
            // name, plus a space and the typed text if there is any, e.g. "Spam" and "hi" give
            // "Spam hi".
            String type = mAdapter.mCurVideoReportBean.getName();
            String reportContent;
            if (!TextUtils.isEmpty(editText.getText().toString())) {
                reportContent = type + " " + editText.getText().toString();
            } else {
                reportContent = type;
            }
            CommonHttp.setReport("", mToUid, reportContent, mReportCallback);
        }

    }

    /**
     * Joins the remote file names. A single bean "a.jpg" yields "a.jpg". Two beans a and b each
     * get ";" put before them, yielding ";a;b".
     */
    private void upload(List<UploadBean> imgUrlList) {
        StringBuilder imgUrls = new StringBuilder();
        for (UploadBean data : imgUrlList) {
            if (imgUrlList.size() == 1) {
                imgUrls = new StringBuilder(data.getRemoteFileName());
            } else {
                imgUrls.append(";").append(data.getRemoteFileName());
            }
        }
        String type = mAdapter.mCurVideoReportBean.getName();
        String reportContent;
        if (!TextUtils.isEmpty(editText.getText().toString())) {
            reportContent = type + " " + editText.getText().toString();
        } else {
            reportContent = type;
        }
        CommonHttp.setReport(imgUrls.toString(), mToUid, reportContent, mReportCallback);
    }


    /**
     * The chooser dialog is built once; the camera item opens the camera, and any other item opens
     * the album with the current imgList passed along.
     */
    public void chooseImage() {
        if (mChooseImageDialog == null) {
            mChooseImageDialog = DialogUitl.getStringArrayDialog(mContext, new Integer[]{R.string.camera, R.string.alumb}, true, new DialogUitl.StringArrayDialogCallback() {
                @Override
                public void onItemClick(String text, int tag) {
                    if (tag == R.string.camera) {
                        mImageUtil.getImageByCamera(false);
                    } else {
                        mImageUtil.getImageByAlumb(false, imgList);
                    }
                }
            });
        }
        mChooseImageDialog.show();
    }


    @Override
    public void onReportClick(LiveReportBean liveReportBean, String content) {
        if (TextUtils.isEmpty(mToUid)) {
            return;
        }
        if (liveReportBean == null) {
            ToastUtil.show(R.string.video_report_tip_3);
            return;
        }
        String type = liveReportBean.getName();
        String reportContent;
        if (!TextUtils.isEmpty(content)) {
            reportContent = type + " " + content;
        } else {
            reportContent = type;
        }
        CommonHttp.setReport("", mToUid, reportContent, mReportCallback);
    }

    /**
     * Shared by every report request. Code 0 shows the success toast and leaves through
     * onBackPressed, which also runs release(); any other code shows the server message.
     */
    private HttpCallback mReportCallback = new HttpCallback() {
        @Override
        public void onSuccess(int code, String msg, String[] info) {
            if (code == 0) {
                ToastUtil.show(R.string.video_report_tip_4);
                onBackPressed();
            } else {
                ToastUtil.show(msg);
            }
        }
    };

    @Override
    public boolean isSoftInputShowed() {
        // Always reports the soft input as hidden.
        return false;
    }

    /**
     * 键盘高度改变回调
     */
    @Override
    public void onKeyBoardHeightChanged(int showing, int keyBoardHeight) {
        if (mRecyclerView != null) {
            // Lifts the reason grid by the keyboard height; a height of 0 puts it back in place.
            mRecyclerView.setTranslationY(-keyBoardHeight);
        }
        if (keyBoardHeight > 0) {
            if (mAdapter != null) {
                // While the keyboard is up, the grid scrolls to its last item.
                mRecyclerView.smoothScrollToPosition(mAdapter.getItemCount() - 1);
            }
        }
    }

    /**
     * Can run more than once: the null checks and the nulling let both onBackPressed and onDestroy
     * call it.
     */
    private void release() {
        if (mKeyBoardHeightUtil != null) {
            mKeyBoardHeightUtil.release();
        }
        mKeyBoardHeightUtil = null;
        if (mAdapter != null) {
            mAdapter.setActionListener(null);
        }
        mAdapter = null;
    }

    @Override
    public void onBackPressed() {
        // Released before super, since the base handling may finish the activity.
        release();
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        release();
        super.onDestroy();
    }
}
