// Stand-in for Huawei AGConnect (not served): no agconnect-services.json here; every value is null.
package com.huawei.agconnect.config;

import android.content.Context;

public abstract class AGConnectServicesConfig {
    public static AGConnectServicesConfig fromContext(Context context) {
        return new AGConnectServicesConfig() {
        };
    }

    public String getString(String path) {
        return null;
    }
}
