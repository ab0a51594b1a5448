package com.dalveren.app.bridges.common.addons

import com.dalveren.addon.commonerrorhandler.CommonErrorHandlerAddon

/**
 * The app's provider registered under [CommonErrorHandlerAddon].
 */
class CommonErrorHandlerProvider : CommonErrorHandlerAddon
