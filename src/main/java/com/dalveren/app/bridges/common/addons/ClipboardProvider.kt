package com.dalveren.app.bridges.common.addons

import com.dalveren.addon.clipboard.ClipboardAddon

/**
 * The app's provider registered under [ClipboardAddon].
 */
class ClipboardProvider : ClipboardAddon
