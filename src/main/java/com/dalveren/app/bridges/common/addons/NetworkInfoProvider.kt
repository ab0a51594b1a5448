package com.dalveren.app.bridges.common.addons

import com.dalveren.addon.networkinfo.NetworkInfoAddon

/**
 * The app's provider registered under [NetworkInfoAddon].
 */
class NetworkInfoProvider : NetworkInfoAddon
