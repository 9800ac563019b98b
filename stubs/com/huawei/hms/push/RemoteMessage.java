// Stand-in for Huawei HMS Push (not served): a push message (none ever arrives).
package com.huawei.hms.push;

public class RemoteMessage {
}
