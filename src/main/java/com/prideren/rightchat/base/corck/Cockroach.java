package com.prideren.rightchat.base.corck;

import android.os.Looper;

/**
 * Crash guard: an exception that no code catches is handed to the ExceptionHandler instead of
 * ending the process. On the main thread the message loop is then started again, so the app
 * keeps running; a background thread just ends.
 */
public final class Cockroach {

    public interface ExceptionHandler {
        void handlerException(Thread thread, Throwable throwable);
    }

    private static ExceptionHandler sExceptionHandler;

    private Cockroach() {
    }

    /**
     * Only the handler given last is used; installing again just replaces it.
     */
    public static synchronized void install(ExceptionHandler exceptionHandler) {
        sExceptionHandler = exceptionHandler;
        Thread.setDefaultUncaughtExceptionHandler(new Thread.UncaughtExceptionHandler() {
            @Override
            public void uncaughtException(Thread t, Throwable e) {
                handle(t, e);
                if (t == Looper.getMainLooper().getThread()) {
                    // The main loop ended with this exception; keep looping, handling each
                    // later one the same way.
                    while (true) {
                        try {
                            Looper.loop();
                        } catch (QuitCockroachException quit) {
                            return;
                        } catch (Throwable again) {
                            handle(t, again);
                        }
                    }
                }
            }
        });
    }

    private static void handle(Thread t, Throwable e) {
        if (sExceptionHandler != null) {
            sExceptionHandler.handlerException(t, e);
        }
    }
}
