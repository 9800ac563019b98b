// Stand-in for RongCloud RTC 5.x (not served): runs a task on a handler's thread and waits for its result.
package cn.rongcloud.rtc.core;

import android.os.Handler;

import java.util.concurrent.Callable;
import java.util.concurrent.CountDownLatch;

public class ThreadUtils {

    /**
     * Runs the task at once when called on the handler's thread; otherwise posts it to the front
     * of the handler's queue and waits, ignoring interrupts until it has run. A task that throws
     * rethrows here as a RuntimeException.
     */
    @SuppressWarnings("unchecked")
    public static <V> V invokeAtFrontUninterruptibly(Handler handler, final Callable<V> callable) {
        final Object[] result = new Object[1];
        final Exception[] error = new Exception[1];
        final CountDownLatch latch = new CountDownLatch(1);
        Runnable task = new Runnable() {
            @Override
            public void run() {
                try {
                    result[0] = callable.call();
                } catch (Exception e) {
                    error[0] = e;
                }
                latch.countDown();
            }
        };
        if (handler.getLooper().getThread() == Thread.currentThread()) {
            task.run();
        } else {
            handler.postAtFrontOfQueue(task);
            boolean interrupted = false;
            while (true) {
                try {
                    latch.await();
                    break;
                } catch (InterruptedException e) {
                    interrupted = true;
                }
            }
            if (interrupted) {
                Thread.currentThread().interrupt();
            }
        }
        if (error[0] != null) {
            throw new RuntimeException(error[0]);
        }
        return (V) result[0];
    }
}
