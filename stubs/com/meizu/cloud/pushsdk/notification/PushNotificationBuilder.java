// Stand-in for Meizu Push (not served): settings of push notifications.
package com.meizu.cloud.pushsdk.notification;

public class PushNotificationBuilder {
}
