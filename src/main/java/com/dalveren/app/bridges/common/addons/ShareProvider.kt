package com.dalveren.app.bridges.common.addons

import com.dalveren.addon.share.ShareAddon

/**
 * The app's provider registered under [ShareAddon].
 */
class ShareProvider : ShareAddon
