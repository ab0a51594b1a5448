package com.dalveren.app.bridges.common.addons

import com.dalveren.addon.databridge.DataBridgeV2Addon

/**
 * The app's provider registered under [DataBridgeV2Addon].
 */
class DataBridgeV2Provider : DataBridgeV2Addon
