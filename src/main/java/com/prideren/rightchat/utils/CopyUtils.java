/*
 * Puts the given string on the system clipboard as a plain-text clip labelled "text", replacing
 * the current primary clip.
 */
package com.prideren.rightchat.utils;

import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;

public class CopyUtils {

    /**
     * 复制到剪切板
     *
     * @param str
     */
    public static void copy(Context context, String str) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        ClipData clipData = ClipData.newPlainText("text", str);
        clipboard.setPrimaryClip(clipData);
    }

}
