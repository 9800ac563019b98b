// Stand-in for Honor Push (not served): an already completed task; listeners are called on the
// main thread.
package com.hihonor.push.sdk.tasks;

import android.os.Handler;
import android.os.Looper;

public class Task<T> {
    private final Exception mException;

    public Task(Exception exception) {
        mException = exception;
    }

    public boolean isSuccessful() {
        return mException == null;
    }

    public Exception getException() {
        return mException;
    }

    public Task<T> addOnCompleteListener(final OnCompleteListener<T> listener) {
        new Handler(Looper.getMainLooper()).post(() -> listener.onComplete(this));
        return this;
    }
}
