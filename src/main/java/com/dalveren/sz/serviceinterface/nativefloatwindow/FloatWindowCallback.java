/*
 * Five callbacks sort the player's reports by kind: three text channels (message, error, warning)
 * and two coded ones that carry an int code with a Bundle of details.
 */
package com.dalveren.sz.serviceinterface.nativefloatwindow;

import android.os.Bundle;

/**
 * Receives what the native floating window's player reports (see FloatWindowListener).
 */
public interface FloatWindowCallback {
    void onMessage(String message);

    void onError(String message);

    void onWarning(String message);

    void onPlayEvent(int code, Bundle bundle);

    void onPlayException(int code, Bundle bundle);
}
