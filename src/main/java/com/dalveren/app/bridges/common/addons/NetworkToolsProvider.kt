package com.dalveren.app.bridges.common.addons

import com.dalveren.addon.networktools.NetworkToolsAddon

/**
 * The app's provider registered under [NetworkToolsAddon].
 */
class NetworkToolsProvider : NetworkToolsAddon
