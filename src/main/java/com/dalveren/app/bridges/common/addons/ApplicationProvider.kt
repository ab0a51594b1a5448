package com.dalveren.app.bridges.common.addons

import com.dalveren.addon.application.ApplicationAddon

/**
 * The app's provider registered under [ApplicationAddon].
 */
class ApplicationProvider : ApplicationAddon
