package com.dalveren.app.bridges.common.addons

import com.dalveren.addon.screenshot.ScreenshotLegacyAddon

/**
 * The app's provider registered under [ScreenshotLegacyAddon].
 */
class ScreenshotLegacyProvider : ScreenshotLegacyAddon
