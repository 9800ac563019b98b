package com.prideren.rightchat.event;

/**
 * EventBus event: Tencent IM has logged in.
 */
public class ImLoginEvent {
}
