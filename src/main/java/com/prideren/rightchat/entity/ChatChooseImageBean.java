/*
 * Pairs an image File with a checked flag and uses Java serialization rather than Parcelable. A
 * new bean always starts unchecked because mChecked keeps its false default.
 */
package com.prideren.rightchat.entity;

import java.io.File;
import java.io.Serializable;

public class ChatChooseImageBean implements Serializable {
    private File mImageFile;
    private boolean mChecked;

    public ChatChooseImageBean(File imageFile) {
        this.mImageFile = imageFile;
    }

    public File getImageFile() {
        return mImageFile;
    }

    public void setImageFile(File imageFile) {
        this.mImageFile = imageFile;
    }

    public boolean isChecked() {
        return mChecked;
    }

    public void setChecked(boolean checked) {
        this.mChecked = checked;
    }
}
