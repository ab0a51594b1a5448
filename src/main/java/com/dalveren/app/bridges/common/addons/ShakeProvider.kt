package com.dalveren.app.bridges.common.addons

import com.dalveren.addon.shake.ShakeAddon

/**
 * The app's provider registered under [ShakeAddon].
 */
class ShakeProvider : ShakeAddon
