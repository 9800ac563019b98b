// Stand-in for IDCardCamera (not served): file helper.
package com.wildma.idcardcamera.utils;

import android.text.TextUtils;

import java.io.File;

public class FileUtils {
    public static File getFileByPath(String filePath) {
        return TextUtils.isEmpty(filePath) ? null : new File(filePath);
    }
}
