package com.dalveren.app.bridges.common.addons

import com.dalveren.addon.screen.ScreenAddon

/**
 * The app's provider registered under [ScreenAddon].
 */
class ScreenProvider : ScreenAddon
