// Stand-in for Alipay/ZOLOZ face verification (not served): there is no face service here, so
// every verification answers "not verified" (code 2006, never the success code 1000), on the main
// thread.
package com.alipay.face.api;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

public abstract class ZIMFacade {
    private static final int CODE_NOT_VERIFIED = 2006;

    public static void install(Context context) {
    }

    /** Device info the backend passes on when it asks for a certify id. */
    public static String getMetaInfos(Context context) {
        return "{\"deviceType\":\"android\",\"bioMetaInfo\":\"\"}";
    }

    public void verify(String certifyId, boolean useMsgBox, final ZIMCallback callback) {
        new Handler(Looper.getMainLooper()).post(() -> {
            ZIMResponse response = new ZIMResponse();
            response.code = CODE_NOT_VERIFIED;
            callback.response(response);
        });
    }
}
