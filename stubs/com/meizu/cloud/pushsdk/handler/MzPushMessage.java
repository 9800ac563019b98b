// Stand-in for Meizu Push (not served): a notification message (none ever arrives).
package com.meizu.cloud.pushsdk.handler;

public class MzPushMessage {
}
