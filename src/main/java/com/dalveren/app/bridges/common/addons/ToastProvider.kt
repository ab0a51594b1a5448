package com.dalveren.app.bridges.common.addons

import com.dalveren.addon.toast.ToastHandler
import com.dalveren.addon.toast.impl.ToastImpl

/**
 * The app's provider registered under [ToastHandler], which RNToastModule routes to: the toast
 * addon's ToastImpl, showing the design toast.
 */
class ToastProvider : ToastImpl()
