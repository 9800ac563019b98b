/*
 * Screen that shows the user's guild application status and, when allowed, lets the user fill in a
 * form, pick one image and submit an application. On start it asks the server for the team status
 * and shows either the form or a review result. Submitting goes from upLoad to uploadFile, which
 * uploads the picked image, and then to teamApply with the image's remote name. The shared
 * mLoading dialog is shown in upLoad and dismissed by whichever callback ends that chain.
 * selectFile and upLoad are reset together whenever a new image arrives, so a resubmit after a
 * failed apply reuses the earlier upload.
 */
package com.prideren.rightchat.ui;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.prideren.rightchat.R;
import com.prideren.rightchat.base.AbsActivity;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.EmptyEntity;
import com.prideren.rightchat.entity.TeamStatusEntity;
import com.prideren.rightchat.glide.ImgLoader;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.interfaces.CommonCallback;
import com.prideren.rightchat.interfaces.ImageResultCallback;
import com.prideren.rightchat.upload.FileUploadManager;
import com.prideren.rightchat.upload.UploadBean;
import com.prideren.rightchat.upload.UploadCallback;
import com.prideren.rightchat.upload.UploadStrategy;
import com.prideren.rightchat.utils.DialogUitl;
import com.prideren.rightchat.utils.ProcessImageUtil;
import com.prideren.rightchat.utils.ToastUtil;
import com.prideren.rightchat.utils.WordUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AddTradeUnionActivity extends AbsActivity {
    private Dialog mChooseImageDialog;
    private ProcessImageUtil mImageUtil;

    /**
     * The image picked most recently, from the camera or the album. It stays null until one is
     * chosen, and upLoad checks it before doing anything else.
     */
    private File selectFile;
    private ImageView img_upload;

    private Dialog mLoading;
    private EditText name, number, phone, tname, num;

    private UploadStrategy mUploadStrategy;
    /**
     * Paths from the last album pick, passed back to getImageByAlumb in chooseImage. Camera picks
     * don't change it.
     */
    private ArrayList<String> imgList = new ArrayList<>();
    /**
     * Remote file name from the last successful upload. Once set, later submits send this name and
     * skip uploading again, until a new image is chosen.
     */
    private String upLoad;

    @Override
    protected void main() {
        super.main();
        name=findViewById(R.id.name);
        number=findViewById(R.id.number);
        phone=findViewById(R.id.phone);
        tname=findViewById(R.id.tname);
        num=findViewById(R.id.num);
        img_upload =findViewById(R.id.img_upload);
        // Status -1 keeps the form visible. Status 0 (pending) and 1 (approved) hide the form
        // section add_trade_ns and show a label. Status 2 (rejected) shows the server's reason and
        // keeps the form visible so the user can apply again. Any other value only changes the
        // title and shows the info label with whatever text it already holds.
        HttpUtils.getTeamStatus(new HttpEntityCallBack<BaseEntity<TeamStatusEntity>>() {
            @Override
            public void onSuccess(BaseEntity<TeamStatusEntity> teamStatusEntityBaseEntity, String str) {
                TeamStatusEntity teamStatusEntity = teamStatusEntityBaseEntity.getData();

                if (teamStatusEntity.getStatus() == -1){
                    setTitle("申请公会");
                }else {
                    setTitle("公会");
                    TextView info = findViewById(R.id.info);
                    info.setVisibility(View.VISIBLE);
                    if (teamStatusEntity.getStatus() == 0) {
                        info.setText("审核中");
                        findViewById(R.id.add_trade_ns).setVisibility(View.GONE);

                    } else if (teamStatusEntity.getStatus() == 1) {
                        info.setText("审核通过");
                        findViewById(R.id.add_trade_ns).setVisibility(View.GONE);

                    } else if (teamStatusEntity.getStatus() == 2) {
                        info.setText("审核未通过:" + teamStatusEntity.getReason());
                        findViewById(R.id.add_trade_ns).setVisibility(View.VISIBLE);
                    }
                }
            }
        });
        img_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                chooseImage();
            }
        });
        findViewById(R.id.btn_sure).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                upLoad();
            }
        });
        // Both result paths store the new file and clear upLoad, so the next submit uploads the
        // new image instead of resending the old remote name.
        mImageUtil=new ProcessImageUtil(this);
        mImageUtil.setImageResultCallback(new ImageResultCallback() {
            @Override
            public void beforeCamera() {

            }

            @Override
            public void onSuccess(File file) {
                selectFile = file;
                upLoad = null;
                ImgLoader.display(mContext, selectFile.getPath(), img_upload);
            }

            @Override
            public void onFailure() {

            }

            @Override
            public void onSuccess(List<String> list) {
                imgList.clear();
                imgList.addAll(list);
                // Only the first path of an album result is used as the image, even if several are
                // returned; the full list is kept in imgList.
                selectFile = new File(list.get(0));
                upLoad = null;
                ImgLoader.display(mContext, selectFile.getPath(), img_upload);
            }
        });

    }



    /**
     * Checks that an image is chosen and shows the loading dialog. It then either reuses the
     * stored remote name or wraps selectFile in a single UploadBean of type 1 for uploadFile. The
     * form fields are not checked here; teamApply sends them as typed.
     */
    private void upLoad(){
        if (selectFile==null){
            ToastUtil.show("请选择图片");
            return;
        }
        if (mLoading == null) {
            // The dialog is created once and reused across submits. The callbacks only dismiss it
            // and never clear the field.
            mLoading = DialogUitl.loadingDialog(mContext, "申请中...");
        }
        mLoading.show();
        // Example: the first submit uploads the image and stores its remote name, then the server
        // rejects the apply. The second submit lands here and calls teamApply directly with that
        // name.
        if(upLoad!=null){
            teamApply(upLoad);
            return;
        }
        List<UploadBean> mUploadList = new ArrayList<>();
        UploadBean headbean = new UploadBean();
        headbean.setOriginFile(selectFile);
        headbean.setType(1);
        mUploadList.add(headbean);

        uploadFile(mUploadList);
    }
    /**
     * Sends the five form fields as plain text, plus the remote image name. On error the dialog
     * closes and the screen stays open for another try. On success the server message is shown and
     * the activity finishes.
     */
    private void teamApply(String filename){
        HttpUtils.teamApply(name.getText().toString(), number.getText().toString(), phone.getText().toString(),
                tname.getText().toString(), num.getText().toString(), filename, new HttpEntityCallBack<BaseEntity<EmptyEntity>>() {
                    @Override
                    public void onError(int code, String msg) {
                        super.onError(code, msg);
                        if (mLoading != null && mLoading.isShowing()) {
                            mLoading.dismiss();
                        }
                    }

                    @Override
                    public void onSuccess(BaseEntity<EmptyEntity> res, String msg) {
                        if (mLoading != null && mLoading.isShowing()) {
                            mLoading.dismiss();
                        }
                        ToastUtil.show(msg);
                        finish();
                    }
                });
    }

    /**
     * Asks FileUploadManager for an upload strategy through a callback. A null strategy ends the
     * flow with an error toast and a closed dialog. Otherwise the strategy is kept in
     * mUploadStrategy and uploads the list. On success, the first bean's remote name is cached in
     * upLoad before teamApply runs, so a failed apply does not need a second upload.
     */
    private void uploadFile(List<UploadBean> mUploadList) {
        FileUploadManager.getInstance().createUploadImpl(new CommonCallback<UploadStrategy>() {
            @Override
            public void callback(UploadStrategy uploadStrategy) {
                if (uploadStrategy == null) {
                    if (mLoading != null) {
                        mLoading.dismiss();
                    }
                    ToastUtil.show(WordUtil.getString(R.string.upload_type_error));
                    return;
                }
                mUploadStrategy = uploadStrategy;
                mUploadStrategy.upload(mUploadList, true, new UploadCallback() {
                    @Override
                    public void onFinish(List<UploadBean> uploadedList, boolean success) {
                        if (success) {
                            upLoad=uploadedList.get(0).getRemoteFileName();
                            teamApply(upLoad);
                        } else {
                            ToastUtil.show(WordUtil.getString(R.string.upload_fail));
                        }
                        // Runs only after a failed upload. On success, teamApply's callbacks
                        // dismiss the dialog once the request completes.
                        if (!success && mLoading != null) {
                            mLoading.dismiss();
                        }
                    }
                });
            }
        });
    }
    
    
    /**
     * Builds the camera/album chooser once and reuses it afterwards. A tag equal to
     * R.string.camera opens the camera; any other tag opens the album with the previous selection
     * list. Both calls pass false as their first argument.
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
    protected int getLayoutId() {
        return R.layout.activity_add_trade_union;
    }
}
