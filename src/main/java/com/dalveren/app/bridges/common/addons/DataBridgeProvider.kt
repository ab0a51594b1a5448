package com.dalveren.app.bridges.common.addons

import com.dalveren.addon.databridge.DataBridgeAddon

/**
 * The app's provider registered under [DataBridgeAddon].
 */
class DataBridgeProvider : DataBridgeAddon
