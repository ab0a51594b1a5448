package com.dalveren.app.bridges.common.addons

import com.dalveren.addon.location.LocationAddon

/**
 * The app's provider registered under [LocationAddon].
 */
class LocationProvider : LocationAddon
