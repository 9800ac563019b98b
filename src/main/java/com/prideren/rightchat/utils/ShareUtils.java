package com.prideren.rightchat.utils;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.prideren.rightchat.R;

/**
 * Shares text through the system share sheet. With an action (a WeChat target from the share
 * dialog) the share goes to WeChat only, which must be installed.
 */
public class ShareUtils {
    private static final String WECHAT_PACKAGE = "com.tencent.mm";

    public static void share() {
        share(null, null, null, null, null);
    }

    /**
     * Text is title, desc and url joined by new lines; the app name when all are empty. The
     * image URL is not sent.
     */
    public static void share(String action, String title, String desc, String url, String image) {
        Activity activity = ActivityManager.getInstance().getCurrent();
        if (activity == null) {
            return;
        }
        StringBuilder text = new StringBuilder();
        for (String part : new String[]{title, desc, url}) {
            if (!TextUtils.isEmpty(part)) {
                text.append(text.length() > 0 ? "\n" : "").append(part);
            }
        }
        if (text.length() == 0) {
            text.append(activity.getString(R.string.app_name));
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text.toString());
        if (action != null) {
            intent.setPackage(WECHAT_PACKAGE);
            if (intent.resolveActivity(activity.getPackageManager()) == null) {
                ToastUtil.show("请安装微信后重试!");
                return;
            }
            activity.startActivity(intent);
        } else {
            activity.startActivity(Intent.createChooser(intent, "分享到"));
        }
    }
}
