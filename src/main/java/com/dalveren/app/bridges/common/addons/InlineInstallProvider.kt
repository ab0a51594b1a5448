package com.dalveren.app.bridges.common.addons

import com.dalveren.addon.inlineinstall.InlineInstallAddon

/**
 * The app's provider registered under [InlineInstallAddon].
 */
class InlineInstallProvider : InlineInstallAddon
