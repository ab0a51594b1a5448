package com.dalveren.app.bridges.common.addons

import com.dalveren.addon.datastore.DataStoreV2Addon

/**
 * The app's provider registered under [DataStoreV2Addon].
 */
class DataStoreV2Provider : DataStoreV2Addon
