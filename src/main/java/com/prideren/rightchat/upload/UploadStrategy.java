/*
 * Uploads a list of UploadBeans, optionally compressed, reporting through UploadCallback.
 */
package com.prideren.rightchat.upload;

import java.util.List;

public interface UploadStrategy {
    void upload(List<UploadBean> list, boolean needCompress, UploadCallback callback);
}
