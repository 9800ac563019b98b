package com.prideren.rightchat.entity;

/**
 * The offline-push ext of an IM message: who sent it.
 */
public class OfflineMessageBean {
    public String sender;
}
