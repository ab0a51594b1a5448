package com.dalveren.app.bridges.common.addons

import com.dalveren.addon.datastore.DataStoreAddon

/**
 * The app's provider registered under [DataStoreAddon].
 */
class DataStoreProvider : DataStoreAddon
