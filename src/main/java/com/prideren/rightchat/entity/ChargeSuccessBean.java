package com.prideren.rightchat.entity;

/**
 * EventBus event of the IM "charge" message: a charge has been credited.
 */
public class ChargeSuccessBean {
}
