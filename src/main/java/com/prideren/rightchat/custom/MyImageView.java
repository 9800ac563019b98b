/*
 * Adds two plain holders to an image view, a file and a chat message, which whoever shows the
 * image sets and reads. Nothing inside the view itself uses them.
 */
package com.prideren.rightchat.custom;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import com.prideren.rightchat.entity.ImMessageBean;

import java.io.File;

/**
 * A chat image that remembers its file and message, for the enlarged view on click.
 */
public class MyImageView extends AppCompatImageView {
    /**
     * Null until setFile is called.
     */
    private File mFile;
    private ImMessageBean mImMessageBean;

    public MyImageView(Context context) {
        super(context);
    }

    public MyImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public File getFile() {
        return mFile;
    }

    public void setFile(File file) {
        mFile = file;
    }

    public ImMessageBean getImMessageBean() {
        return mImMessageBean;
    }

    public void setImMessageBean(ImMessageBean imMessageBean) {
        mImMessageBean = imMessageBean;
    }
}
