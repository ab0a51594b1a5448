/*
 * Static string helpers; the private constructor keeps the class from being instantiated.
 */
package com.ixtefen.reactpush.v0;

/**
 * Path and link helpers.
 */
public final class PathUtils {
    private PathUtils() {
    }

    /** Appends the current time in milliseconds, e.g. to make a name or link unique. */
    public static String appendTimestamp(StringBuilder builder) {
        // The given builder itself is changed, so reusing it appends a second timestamp.
        return builder.append(System.currentTimeMillis()).toString();
    }
}
