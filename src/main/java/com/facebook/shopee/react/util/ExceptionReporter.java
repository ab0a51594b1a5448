/*
 * One public static field, which is null until the host assigns a handler; any code may replace
 * it.
 */
package com.facebook.shopee.react.util;

/**
 * The fork's exception hook: the host sets the handler that native-module exceptions go to.
 */
public final class ExceptionReporter {
    public static com.facebook.react.util.ExceptionReporter.ExceptionHandler EXCEPTION_HANDLER;

    private ExceptionReporter() {
    }
}
