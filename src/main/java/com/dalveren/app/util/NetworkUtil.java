/*
 * Answers whether the device currently has a connection, given a context.
 */
package com.dalveren.app.util;

import android.content.Context;

/**
 * The device's network state, as the views that show it are handed it.
 */
public interface NetworkUtil {
    boolean isConnected(Context context);
}
