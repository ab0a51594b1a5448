package com.dalveren.app.bridges.common.addons

import com.dalveren.addon.actionsheet.ActionSheetV2Addon

/**
 * The app's provider registered under [ActionSheetV2Addon].
 */
class ActionSheetV2Provider : ActionSheetV2Addon
