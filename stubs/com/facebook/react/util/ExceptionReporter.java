package com.facebook.react.util;

/**
 * Stand-in for the exception hook the app's patched React Native adds (stock React Native 0.72.6
 * has none): the host sets the handler that native-module exceptions go to.
 */
public final class ExceptionReporter {
    public static ExceptionHandler EXCEPTION_HANDLER;

    private ExceptionReporter() {
    }

    public interface ExceptionHandler {
        void handleException(Throwable throwable);
    }
}
