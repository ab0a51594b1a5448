package com.dalveren.app.bridges.common.addons

import com.dalveren.mobiledata.network.MobileDataV2Addon

/**
 * The app's provider registered under [MobileDataV2Addon].
 */
class MobileDataV2Provider : MobileDataV2Addon
