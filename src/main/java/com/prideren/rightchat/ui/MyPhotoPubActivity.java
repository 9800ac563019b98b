/*
 * A photo-only variant of the publish screen: once the chosen files are uploaded, submit sends
 * their joined remote names to addPhoto and closes with a toast on success.
 */
package com.prideren.rightchat.ui;

import android.content.Context;
import android.content.Intent;

import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.EmptyEntity;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.upload.UploadBean;
import com.prideren.rightchat.utils.ToastUtil;

import java.util.List;

/**
 * Uploads photos to one's album, on the photo part of the publish screen.
 */
public class MyPhotoPubActivity extends DynamicPublishActivity {

    public static void forward(Context context) {
        context.startActivity(new Intent(context, MyPhotoPubActivity.class));
    }

    @Override
    protected boolean isPhotoOnly() {
        return true;
    }

    @Override
    protected void submit(List<UploadBean> list) {
        // finish is called only from onSuccess, so this method does not close the screen when the
        // request fails.
        HttpUtils.addPhoto(joinRemote(list), new HttpEntityCallBack<BaseEntity<EmptyEntity>>() {
            @Override
            public void onSuccess(BaseEntity<EmptyEntity> data, String msg) {
                ToastUtil.show("上传成功");
                finish();
            }
        });
    }
}
