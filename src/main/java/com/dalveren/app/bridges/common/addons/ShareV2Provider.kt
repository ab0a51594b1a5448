package com.dalveren.app.bridges.common.addons

import com.dalveren.addon.share.ShareV2Addon

/**
 * The app's provider registered under [ShareV2Addon].
 */
class ShareV2Provider : ShareV2Addon
