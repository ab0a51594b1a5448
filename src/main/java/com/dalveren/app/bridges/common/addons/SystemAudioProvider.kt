package com.dalveren.app.bridges.common.addons

import com.dalveren.addon.systemaudioservice.SystemAudioAddon

/**
 * The app's provider registered under [SystemAudioAddon].
 */
class SystemAudioProvider : SystemAudioAddon
