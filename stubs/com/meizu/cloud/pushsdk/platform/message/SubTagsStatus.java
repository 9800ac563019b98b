// Stand-in for Meizu Push (not served): a push status report (none is ever made).
package com.meizu.cloud.pushsdk.platform.message;

public class SubTagsStatus {
}
