/*
 * Closes each argument in order and skips nulls. Any failure, even an Error, is swallowed so that
 * the later ones still close; release makes the same call.
 */
package com.dalveren.shpssdk.cursor;

import java.io.Closeable;

/** Closes streams, ignoring nulls and failures. */
public final class IoUtils {
    private IoUtils() {
    }

    public static void closeQuietly(Closeable... closeables) {
        for (Closeable closeable : closeables) {
            if (closeable != null) {
                try {
                    closeable.close();
                } catch (Throwable ignored) {
                }
            }
        }
    }

    public static void release(Closeable... closeables) {
        closeQuietly(closeables);
    }
}
