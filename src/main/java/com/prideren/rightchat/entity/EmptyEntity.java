/*
 * Declares a class with no fields or methods, so instances carry no data.
 */
package com.prideren.rightchat.entity;

public class EmptyEntity {
}
