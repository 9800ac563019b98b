/*
 * Sends work either to a shared cached thread pool, which reuses idle threads and adds new ones as
 * needed, or to the main thread's message queue.
 */
package com.prideren.rightchat.utils;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ThreadUtils {

    private static final ExecutorService sExecutor = Executors.newCachedThreadPool();
    private static final Handler sHandler = new Handler(Looper.getMainLooper());

    public static void runOnSubThread(Runnable runnable) {
        sExecutor.execute(runnable);
    }

    /**
     * Always posted, even from the main thread, so it runs after the current work.
     */
    public static void runOnUiThread(Runnable runnable) {
        sHandler.post(runnable);
    }

    public static void runOnUiThread(Runnable runnable, long delayMillis) {
        // The delay is counted from this call and uses the same main-thread Handler.
        sHandler.postDelayed(runnable, delayMillis);
    }
}
