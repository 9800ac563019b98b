package com.prideren.rightchat.upload;

import com.alibaba.fastjson.JSONObject;
import com.blankj.utilcode.util.FileIOUtils;
import com.prideren.rightchat.AppContext;
import com.prideren.rightchat.conf.CommonAppConfig;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.http.HttpClient;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.interfaces.CommonCallback;
import com.prideren.rightchat.utils.ThreadUtils;

import java.io.File;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import top.zibin.luban.Luban;
import top.zibin.luban.OnCompressListener;

/**
 * Uploads go to the app's own backend: one multipart POST to common/upload per file, with the
 * part "file" and the field "type". The answer's data.url becomes the bean's remote name.
 */
public class FileUploadManager {
    private static final String UPLOAD_URL = "/appapi/v2/common/upload";
    private static FileUploadManager sInstance;

    public static FileUploadManager getInstance() {
        if (sInstance == null) {
            sInstance = new FileUploadManager();
        }
        return sInstance;
    }

    /**
     * The backend upload needs no setup, so the strategy is handed over at once (on the main
     * thread, as callers touch views from it).
     */
    public void createUploadImpl(final CommonCallback<UploadStrategy> callback) {
        ThreadUtils.runOnUiThread(() -> callback.callback(new HttpUploadStrategy()));
    }

    /**
     * Files go one after another; the first failure ends the run with success false.
     */
    private static class HttpUploadStrategy implements UploadStrategy {
        private List<UploadBean> mList;
        private boolean mNeedCompress;
        private UploadCallback mCallback;

        @Override
        public void upload(List<UploadBean> list, boolean needCompress, UploadCallback callback) {
            mList = list;
            mNeedCompress = needCompress;
            mCallback = callback;
            ThreadUtils.runOnUiThread(() -> next(0));
        }

        private void next(final int index) {
            if (index >= mList.size()) {
                mCallback.onFinish(mList, true);
                return;
            }
            final UploadBean bean = mList.get(index);
            File file = bean.getOriginFile();
            if (file == null || !file.exists()) {
                mCallback.onFinish(mList, false);
                return;
            }
            if (!mNeedCompress) {
                post(index, bean, file);
                return;
            }
            Luban.with(AppContext.getInstance()).load(file).ignoreBy(100)
                    .setCompressListener(new OnCompressListener() {
                        @Override
                        public void onStart() {
                        }

                        @Override
                        public void onSuccess(File compressed) {
                            post(index, bean, compressed);
                        }

                        @Override
                        public void onError(Throwable e) {
                            post(index, bean, bean.getOriginFile());
                        }
                    }).launch();
        }

        private void post(final int index, final UploadBean bean, File file) {
            // A snapshot: a log file still being appended to would outgrow its declared length,
            // fail the call and leave its connection half-written for the next request.
            byte[] data = FileIOUtils.readFile2BytesByStream(file);
            if (data == null) {
                mCallback.onFinish(mList, false);
                return;
            }
            RequestBody body = new MultipartBody.Builder()
                    .setType(MultipartBody.FORM)
                    .addFormDataPart("type", String.valueOf(bean.getType()))
                    .addFormDataPart("file", file.getName(),
                            RequestBody.create(MediaType.parse("application/octet-stream"), data))
                    .build();
            HttpClient.getInstance().postHost(CommonAppConfig.HOST + UPLOAD_URL, UPLOAD_URL)
                    .upRequestBody(body)
                    .execute(new HttpEntityCallBack<BaseEntity<JSONObject>>() {
                        // An answer that fails to parse reaches neither onSuccess nor onError.
                        private boolean mHandled;

                        @Override
                        public void onSuccess(BaseEntity<JSONObject> entity, String msg) {
                            mHandled = true;
                            JSONObject data = entity.getData();
                            String url = data == null ? null : data.getString("url");
                            if (url == null) {
                                mCallback.onFinish(mList, false);
                                return;
                            }
                            bean.setRemoteFileName(url);
                            next(index + 1);
                        }

                        @Override
                        public void onError(int code, String message) {
                            mHandled = true;
                            mCallback.onFinish(mList, false);
                        }

                        @Override
                        public void onFinish() {
                            super.onFinish();
                            if (!mHandled) {
                                mHandled = true;
                                mCallback.onFinish(mList, false);
                            }
                        }
                    });
        }
    }
}
