// Stand-in for Alibaba Sophix hot-fix (not served): base of a stub application; does nothing more
// than Application (no patches are ever loaded).
package com.taobao.sophix;

import android.app.Application;

public class SophixApplication extends Application {
}
