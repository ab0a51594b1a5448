package com.dalveren.app.bridges.common.addons

import com.dalveren.addon.datapoint.DataPointAddon

/**
 * The app's provider registered under [DataPointAddon].
 */
class DataPointProvider : DataPointAddon
