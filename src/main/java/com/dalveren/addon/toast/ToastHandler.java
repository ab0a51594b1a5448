package com.dalveren.addon.toast;

import android.content.Context;

import com.dalveren.addon.toast.proto.ToastRequest;

/**
 * Shows a toast that JS or a web page asked for; the app registers its implementation in the
 * service router under this type.
 */
public interface ToastHandler {
    void show(Context context, ToastRequest request);
}
