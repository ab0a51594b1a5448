package com.dalveren.app.bridges.common.addons

import com.dalveren.addon.commonerrorhandler.CommonErrorHandlerAddon
import com.dalveren.addon.commonerrorhandler.ErrorHandler
import com.dalveren.core.servicerouter.ServiceRouter

/**
 * The app's provider registered under [CommonErrorHandlerAddon]: the error handler addon over the
 * error handler registered in the service router.
 */
class CommonErrorHandlerProvider :
    CommonErrorHandlerAddon(ServiceRouter.route(ErrorHandler::class.java))
