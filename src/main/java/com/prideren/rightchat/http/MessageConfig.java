/*
 * Declares shared message-type string constants; only the text type exists.
 */
package com.prideren.rightchat.http;

public interface MessageConfig {
    /**
     * 消息类型
     */
    String TYPE_TEXT = "text";
}
