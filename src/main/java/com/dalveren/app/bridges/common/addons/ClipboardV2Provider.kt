package com.dalveren.app.bridges.common.addons

import com.dalveren.addon.clipboard.ClipboardV2Addon

/**
 * The app's provider registered under [ClipboardV2Addon].
 */
class ClipboardV2Provider : ClipboardV2Addon
