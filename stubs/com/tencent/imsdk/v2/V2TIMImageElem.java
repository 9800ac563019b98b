package com.tencent.imsdk.v2;

import android.net.Uri;

import java.io.File;
import java.util.Collections;
import java.util.List;

/**
 * Stand-in for Tencent IM V2TIM (IMSDK 7.x API, not served): image element. Sender and receiver
 * share one device file system here, so both copies keep the local path; the one ORIGIN image's
 * url is that file's file:// uri.
 */
public class V2TIMImageElem extends V2TIMElem {
    public static final int V2TIM_IMAGE_TYPE_ORIGIN = 0;
    private final String mPath;

    V2TIMImageElem(String path) {
        mPath = path;
    }

    public String getPath() {
        return mPath;
    }

    public List<V2TIMImage> getImageList() {
        return Collections.singletonList(new V2TIMImage(Uri.fromFile(new File(mPath)).toString()));
    }

    public static class V2TIMImage {
        private final String mUrl;

        V2TIMImage(String url) {
            mUrl = url;
        }

        public int getType() {
            return V2TIM_IMAGE_TYPE_ORIGIN;
        }

        public String getUrl() {
            return mUrl;
        }
    }
}
