// Stand-in for Alibaba Sophix hot-fix (not served): told how a patch query ended.
package com.taobao.sophix.listener;

public interface PatchLoadStatusListener {
    void onLoad(int mode, int code, String info, int handlePatchVersion);
}
