// Stand-in for Honor Push (not served): no Honor push service, so there is never a token.
package com.hihonor.push.sdk;

import android.content.Context;

import com.hihonor.push.sdk.common.data.ApiException;

public class HonorInstanceId {
    public static HonorInstanceId getInstance(Context context) {
        return new HonorInstanceId();
    }

    public String getPushToken() throws ApiException {
        throw new ApiException("荣耀推送不可用");
    }
}
