/*
 * Selfie verification screen. The button shows a loading dialog and opens the camera through
 * MediaUtil. The captured file is uploaded through a strategy from FileUploadManager, and its
 * remote name is then sent to CommonHttp.setAuthInfo2. One mLoading dialog spans this chain; the
 * camera-failure, missing-strategy and failed-upload paths each call dismiss, which also clears
 * the field.
 */
package com.prideren.rightchat.ui;

import android.app.Dialog;
import android.view.View;

import com.prideren.rightchat.R;
import com.prideren.rightchat.base.AbsActivity;
import com.prideren.rightchat.http.CommonHttp;
import com.prideren.rightchat.http.HttpCallback;
import com.prideren.rightchat.interfaces.CommonCallback;
import com.prideren.rightchat.interfaces.ImageResultCallback;
import com.prideren.rightchat.upload.FileUploadManager;
import com.prideren.rightchat.upload.UploadBean;
import com.prideren.rightchat.upload.UploadCallback;
import com.prideren.rightchat.upload.UploadStrategy;
import com.prideren.rightchat.utils.DialogUitl;
import com.prideren.rightchat.utils.MediaUtil;
import com.prideren.rightchat.utils.ToastUtil;
import com.prideren.rightchat.utils.WordUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class AuthPicActivity extends AbsActivity {
    private Dialog mLoading;
    @Override
    protected void main() {
        super.main();
        setTitle("自拍认证");
        findViewById(R.id.button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The dialog is shown before the camera opens, so it stays up until a result
                // callback or the upload chain dismisses it. A second tap while it is showing does
                // not show it again.
                if (mLoading == null) {
                    mLoading = DialogUitl.loadingDialog(mContext, WordUtil.getString(R.string.video_pub_ing));
                }
                if (!mLoading.isShowing()) {
                    mLoading.show();
                }
                MediaUtil.getImageByCamera(AuthPicActivity.this,mImageResultCallback);
            }
        });
    }
    @Override
    protected int getLayoutId() {
        return R.layout.activity_auth_pic;
    }
    /**
     * Only the single-file result is handled. The list result is ignored and beforeCamera does
     * nothing.
     */
    private ImageResultCallback mImageResultCallback = new ImageResultCallback() {
        @Override
        public void beforeCamera() {
        }

        @Override
        public void onSuccess(File file) {
            upLoad(file);
        }

        @Override
        public void onSuccess(List<String> file) {

        }
        @Override
        public void onFailure() {
            dismiss();
        }
    };
    /**
     * Wraps the captured file in a single UploadBean of type 1 and uploads it with the strategy
     * the manager returns. A null strategy closes the dialog without any message.
     */
    private void upLoad(final File file){
        FileUploadManager.getInstance().createUploadImpl(new CommonCallback<UploadStrategy>() {
            @Override
            public void callback(UploadStrategy strategy) {
                if (strategy == null) {
                    dismiss();
                    return;
                }
                final List<UploadBean> uploadList = new ArrayList<>();
                UploadBean headbean = new UploadBean(file, 1);
                uploadList.add(headbean);
                strategy.upload(uploadList, true, new UploadCallback() {
                    @Override
                    public void onFinish(List<UploadBean> uploadedList, boolean success) {
                        if (!success) {
                            dismiss();
                        }
                        // Sends the first bean's remote name with an empty second argument. This
                        // runs only for a successful upload that returned at least one bean.
                        if (success && uploadedList != null && uploadedList.size() > 0) {
                             CommonHttp.setAuthInfo2(uploadedList.get(0).getRemoteFileName(),"",new HttpCallback() {
                                 @Override
                                 public void onSuccess(int code, String msg, String[] info) {
                                     // Every code closes the dialog; code 0 also closes the
                                     // screen and sets result 1001. The server message is shown for
                                     // every code, and on non-zero codes the screen stays open.
                                     dismiss();
                                     if(code==0){
                                         setResult(1001);
                                         finish();
                                     }
                                     ToastUtil.show(msg);

                                 }
                             });
                        }
                    }
                });
            }
        });
    }


    /**
     * Clears mLoading after dismissing it, so the button's null check creates a new dialog next
     * time. A dialog that is not showing is left in the field.
     */
    private void dismiss() {
        if (mLoading != null && mLoading.isShowing()) {
            mLoading.dismiss();
            mLoading = null;
        }
    }

}
