/*
 * Contract the app implements to show toasts.
 */
package com.dalveren.addon.toast;

import android.content.Context;

import androidx.annotation.NonNull;

import com.dalveren.addon.toast.proto.ToastRequest;

/**
 * Shows the toast a page asks for.
 */
public interface ToastHandler {
    /**
     * RNToastModule calls this only with a parsed request whose message is not null.
     */
    void show(@NonNull Context context, @NonNull ToastRequest request);
}
