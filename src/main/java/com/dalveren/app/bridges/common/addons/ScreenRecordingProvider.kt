package com.dalveren.app.bridges.common.addons

import com.dalveren.addon.screenrecording.ScreenRecordingAddon

/**
 * The app's provider registered under [ScreenRecordingAddon].
 */
class ScreenRecordingProvider : ScreenRecordingAddon
