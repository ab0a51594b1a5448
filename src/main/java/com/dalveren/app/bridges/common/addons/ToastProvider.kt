package com.dalveren.app.bridges.common.addons

import android.content.Context
import android.widget.Toast
import com.dalveren.addon.toast.ToastHandler
import com.dalveren.addon.toast.proto.ToastRequest

/**
 * The app's provider registered under [ToastHandler], which RNToastModule routes to: shows the
 * request's message as a system toast.
 */
class ToastProvider : ToastHandler {
    override fun show(context: Context, request: ToastRequest) {
        Toast.makeText(context, request.message, Toast.LENGTH_SHORT).show()
    }
}
