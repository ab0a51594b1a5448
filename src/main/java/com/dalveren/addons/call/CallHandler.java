package com.dalveren.addons.call;

import android.app.Activity;

import com.dalveren.addons.call.proto.CallRequest;

import org.jetbrains.annotations.NotNull;

/**
 * Places a call to the number a page asks for.
 */
public interface CallHandler {
    /** False when the request has no number or the device has no dialer. */
    boolean makeCall(@NotNull Activity activity, @NotNull CallRequest request);
}
