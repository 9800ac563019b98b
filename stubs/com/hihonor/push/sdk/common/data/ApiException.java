// Stand-in for Honor Push (not served): a Honor push call failed.
package com.hihonor.push.sdk.common.data;

public class ApiException extends Exception {
    public ApiException(String message) {
        super(message);
    }
}
