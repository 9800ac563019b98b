// Stand-in for Alibaba Sophix hot-fix (not served): there is never a patch; each query tells the
// listener, later on the main thread, CODE_NO_PATCH with patch version 0.
package com.taobao.sophix;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;

import com.taobao.sophix.listener.PatchLoadStatusListener;

public class SophixManager {
    public static final int CODE_NO_PATCH = 6;
    private static final SophixManager sInstance = new SophixManager();
    private PatchLoadStatusListener mListener;

    public static SophixManager getInstance() {
        return sInstance;
    }

    public SophixManager setContext(Application application) {
        return this;
    }

    public SophixManager setAppVersion(String appVersion) {
        return this;
    }

    public SophixManager setPatchLoadStatusStub(PatchLoadStatusListener listener) {
        mListener = listener;
        return this;
    }

    public void initialize() {
    }

    public void queryAndLoadNewPatch() {
        final PatchLoadStatusListener listener = mListener;
        if (listener != null) {
            new Handler(Looper.getMainLooper()).post(
                    () -> listener.onLoad(0, CODE_NO_PATCH, "没有新补丁", 0));
        }
    }
}
