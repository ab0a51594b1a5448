package com.dalveren.app.bridges.common.addons

import com.dalveren.addon.location.LocationV2Addon

/**
 * The app's provider registered under [LocationV2Addon].
 */
class LocationV2Provider : LocationV2Addon
