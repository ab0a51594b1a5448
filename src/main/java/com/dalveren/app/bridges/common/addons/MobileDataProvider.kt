package com.dalveren.app.bridges.common.addons

import com.dalveren.mobiledata.network.MobileDataAddon

/**
 * The app's provider registered under [MobileDataAddon].
 */
class MobileDataProvider : MobileDataAddon
