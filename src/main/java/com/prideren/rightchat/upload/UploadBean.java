package com.prideren.rightchat.upload;

import java.io.File;

/**
 * One file to upload. type 1 is an image, 4 a log file. After the upload remoteFileName holds
 * the URL the server gave the file.
 */
public class UploadBean {
    private File mOriginFile;
    private int mType;
    private String mRemoteFileName;

    public UploadBean() {
    }

    public UploadBean(File originFile, int type) {
        mOriginFile = originFile;
        mType = type;
    }

    public File getOriginFile() {
        return mOriginFile;
    }

    public void setOriginFile(File originFile) {
        mOriginFile = originFile;
    }

    public int getType() {
        return mType;
    }

    public void setType(int type) {
        mType = type;
    }

    public String getRemoteFileName() {
        return mRemoteFileName;
    }

    public void setRemoteFileName(String remoteFileName) {
        mRemoteFileName = remoteFileName;
    }
}
