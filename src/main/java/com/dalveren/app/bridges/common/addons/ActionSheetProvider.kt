package com.dalveren.app.bridges.common.addons

import com.dalveren.addon.actionsheet.ActionSheetAddon

/**
 * The app's provider registered under [ActionSheetAddon].
 */
class ActionSheetProvider : ActionSheetAddon
