package com.prideren.rightchat.event;

/**
 * EventBus event: the user has logged out.
 */
public class LogOutEvent {
}
