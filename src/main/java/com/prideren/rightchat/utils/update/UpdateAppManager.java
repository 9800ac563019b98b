package com.prideren.rightchat.utils.update;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import com.prideren.rightchat.base.AbsActivity;
import com.prideren.rightchat.callback.CallBack;
import com.prideren.rightchat.entity.BaseEntity;
import com.prideren.rightchat.entity.VersionEntity;
import com.prideren.rightchat.http.HttpEntityCallBack;
import com.prideren.rightchat.http.HttpUtils;
import com.prideren.rightchat.utils.DialogUitl;
import com.prideren.rightchat.utils.ToastUtil;

/**
 * Asks common/version whether a newer version exists and offers it. The callback always gets
 * args[0] as a Boolean: true when the app may go on (no update, a declined optional update or
 * a failed check), false while a forced update is pending.
 */
public class UpdateAppManager {

    /**
     * manual is true when the user asked (about screen): "no update" is then toasted.
     */
    public static void show(final AbsActivity activity, final boolean manual, final CallBack cb) {
        HttpUtils.version(new HttpEntityCallBack<BaseEntity<VersionEntity>>() {
            // Set once the answer is handled; a body that fails to parse reaches neither
            // onSuccess nor onError, and onFinish then lets the app go on.
            private boolean mHandled;

            @Override
            public void onSuccess(BaseEntity<VersionEntity> entity, String msg) {
                mHandled = true;
                VersionEntity version = entity.getData();
                if (version == null || version.getIsUpdate() != 1) {
                    if (manual) {
                        ToastUtil.show("已是最新版本");
                    }
                    cb.onResult(true);
                    return;
                }
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                showDialog(activity, version, cb);
            }

            @Override
            public void onError(int code, String message) {
                super.onError(code, message);
                mHandled = true;
                cb.onResult(true);
            }

            @Override
            public void onFinish() {
                super.onFinish();
                if (!mHandled) {
                    mHandled = true;
                    cb.onResult(true);
                }
            }

            @Override
            public boolean isShowToust() {
                return manual;
            }
        });
    }

    private static void showDialog(final AbsActivity activity, final VersionEntity version, final CallBack cb) {
        final boolean force = version.getIsForce() == 1;
        String content = getContent(version);
        new DialogUitl.Builder(activity)
                .setContent(content)
                .setCancelable(false)
                .setCancelString(force ? "退出" : "以后再说")
                .setConfrimString("立即更新")
                .setClickCallback(new DialogUitl.SimpleCallback2() {
                    @Override
                    public void onCancelClick() {
                        if (force) {
                            activity.finish();
                        }
                        cb.onResult(!force);
                    }

                    @Override
                    public void onConfirmClick(Dialog dialog, String text) {
                        if (!TextUtils.isEmpty(version.getUrl())) {
                            try {
                                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(version.getUrl())));
                            } catch (Exception e) {
                                ToastUtil.show("无法打开下载地址");
                            }
                        }
                        cb.onResult(!force);
                    }
                })
                .build()
                .show();
    }

    private static String getContent(VersionEntity version) {
        String content = "发现新版本 " + (version.getVersion() == null ? "" : version.getVersion());
        if (!TextUtils.isEmpty(version.getContent())) {
            content += "\n" + version.getContent();
        }
        return content;
    }
}
