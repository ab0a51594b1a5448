package com.dalveren.app.bridges.common.addons

import com.dalveren.addon.datapoint.DataPointV2Addon

/**
 * The app's provider registered under [DataPointV2Addon].
 */
class DataPointV2Provider : DataPointV2Addon
