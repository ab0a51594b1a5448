package com.dalveren.app.bridges.common.addons

import com.dalveren.sharing.SharingAddon

/**
 * The app's provider registered under [SharingAddon].
 */
class SharingProvider : SharingAddon
