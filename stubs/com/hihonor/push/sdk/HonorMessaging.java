// Stand-in for Honor Push (not served): no Honor push service on this device; turning push on
// fails.
package com.hihonor.push.sdk;

import android.content.Context;

import com.hihonor.push.sdk.common.data.ApiException;
import com.hihonor.push.sdk.tasks.Task;

public class HonorMessaging {
    public static HonorMessaging getInstance(Context context) {
        return new HonorMessaging();
    }

    public Task<Void> turnOnPush() {
        return new Task<>(new ApiException("荣耀推送不可用"));
    }
}
