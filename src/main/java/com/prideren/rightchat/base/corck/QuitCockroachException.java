/*
 * Unchecked exception carrying only a message, visible within this package.
 */
package com.prideren.rightchat.base.corck;

final class QuitCockroachException extends RuntimeException {

    public QuitCockroachException(String message) {
        super(message);
    }
}
