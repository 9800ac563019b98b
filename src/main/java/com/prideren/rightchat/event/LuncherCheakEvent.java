package com.prideren.rightchat.event;

/**
 * EventBus event: the launcher or the main screen has started.
 */
public class LuncherCheakEvent {
}
