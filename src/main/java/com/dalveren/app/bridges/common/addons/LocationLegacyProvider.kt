package com.dalveren.app.bridges.common.addons

import com.dalveren.addon.location.LocationLegacyAddon

/**
 * The app's provider registered under [LocationLegacyAddon].
 */
class LocationLegacyProvider : LocationLegacyAddon
