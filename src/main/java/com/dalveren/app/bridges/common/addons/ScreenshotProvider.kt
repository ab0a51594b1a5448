package com.dalveren.app.bridges.common.addons

import com.dalveren.addon.screenshot.ScreenshotAddon

/**
 * The app's provider registered under [ScreenshotAddon].
 */
class ScreenshotProvider : ScreenshotAddon
