package com.tencent.imsdk.v2;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.UUID;

/**
 * Stand-in for Tencent IM V2TIM (IMSDK 7.x API, not served): sound element. Both copies keep the
 * sender's local path; downloadSound copies that file to the asked path.
 */
public class V2TIMSoundElem extends V2TIMElem {
    private final String mPath;
    private final int mDuration;
    private final String mUUID = UUID.randomUUID().toString();

    V2TIMSoundElem(String path, int duration) {
        mPath = path;
        mDuration = duration;
    }

    public String getPath() {
        return mPath;
    }

    /** Seconds, as given to createSoundMessage. */
    public int getDuration() {
        return mDuration;
    }

    public String getUUID() {
        return mUUID;
    }

    public void downloadSound(String path, V2TIMDownloadCallback callback) {
        try {
            Files.copy(new File(mPath).toPath(), new File(path).toPath(), StandardCopyOption.REPLACE_EXISTING);
            ImServerStandIn.done(callback);
        } catch (Exception e) {
            ImServerStandIn.fail(callback, 6006, "download failed: " + e);
        }
    }
}
