package com.dalveren.app.bridges.common.addons

import com.dalveren.addon.toast.ToastLegacyAddon

/**
 * The app's provider registered under [ToastLegacyAddon].
 */
class ToastLegacyProvider : ToastLegacyAddon
