package com.prideren.rightchat.upload;

import java.util.List;

public interface UploadCallback {
    /**
     * success is true only when every file was uploaded; list is the list that was given.
     */
    void onFinish(List<UploadBean> list, boolean success);
}
