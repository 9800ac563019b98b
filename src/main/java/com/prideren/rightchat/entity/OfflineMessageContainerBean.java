/*
 * Holds one OfflineMessageBean in the public field entity, with no logic of its own.
 */
package com.prideren.rightchat.entity;

public class OfflineMessageContainerBean {
  public OfflineMessageBean entity;
}
