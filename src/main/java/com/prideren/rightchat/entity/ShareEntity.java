package com.prideren.rightchat.entity;

/**
 * Answer of common/getShareInfo; nothing reads it yet.
 */
public class ShareEntity {
}
