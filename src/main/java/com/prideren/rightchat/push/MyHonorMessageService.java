/*
 * Receives Honor push token refreshes; onNewToken tests the token for emptiness but acts in
 * neither case, so new tokens go unreported.
 */
package com.prideren.rightchat.push;

import android.text.TextUtils;

import com.hihonor.push.sdk.HonorMessageService;

public class MyHonorMessageService extends HonorMessageService {
    private static final String TAG = MyHonorMessageService.class.getSimpleName();

    @Override
    public void onNewToken(String pushToken) {

        if (TextUtils.isEmpty(pushToken)) {
        }
    }



}
