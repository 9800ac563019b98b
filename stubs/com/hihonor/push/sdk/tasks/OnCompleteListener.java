// Stand-in for Honor Push (not served): told when a task completes.
package com.hihonor.push.sdk.tasks;

public interface OnCompleteListener<T> {
    void onComplete(Task<T> task);
}
