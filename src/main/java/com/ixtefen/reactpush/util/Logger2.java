/*
 * Logging contract the library's classes call for messages at three levels, and for exceptions to
 * hand to the host.
 */
package com.ixtefen.reactpush.util;

/**
 * Logger of the bundle library: log lines, and caught exceptions reported to the host.
 */
public interface Logger2 {
    void info(String message);

    void debug(String message);

    void error(String message);

    void error(Throwable throwable);

    void reportException(Throwable throwable);
}
