package com.dalveren.app.bridges.common.addons

import com.dalveren.addon.datastore.DataStoreLegacyAddon

/**
 * The app's provider registered under [DataStoreLegacyAddon].
 */
class DataStoreLegacyProvider : DataStoreLegacyAddon
