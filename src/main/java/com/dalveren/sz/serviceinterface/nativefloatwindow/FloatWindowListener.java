package com.dalveren.sz.serviceinterface.nativefloatwindow;

import android.os.Bundle;

import com.dalveren.sz.serviceinterface.ILiveServiceListener;

/**
 * Adapts player callbacks to a FloatWindowCallback, forwarding each call only when a callback was
 * supplied.
 */
public class FloatWindowListener implements ILiveServiceListener.PlayListener {

    public final FloatWindowCallback callback;

    public FloatWindowListener(FloatWindowCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onMessage(String message) {
        if (callback != null) {
            callback.onMessage(message);
        }
    }

    /**
     * The error code is dropped; the callback receives only the message.
     */
    @Override
    public void onError(int code, String message) {
        if (callback != null) {
            callback.onError(message);
        }
    }

    /**
     * As with errors, only the message reaches the callback.
     */
    @Override
    public void onWarning(int code, String message) {
        if (callback != null) {
            callback.onWarning(message);
        }
    }

    @Override
    public void onPlayEvent(int code, Bundle bundle) {
        if (callback != null) {
            callback.onPlayEvent(code, bundle);
        }
    }

    @Override
    public void onPlayException(int code, Bundle bundle) {
        if (callback != null) {
            callback.onPlayException(code, bundle);
        }
    }

}
