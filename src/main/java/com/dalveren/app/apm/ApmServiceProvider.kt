/*
 * Registers a factory lambda for ApmService with ServiceRouter, so later ApmService lookups, such
 * as the launch task's, get a LuBanInitSeviceImpl.
 */
package com.dalveren.app.apm

import com.dalveren.app.biz.apm.api.service.ApmService
import com.dalveren.core.servicerouter.ServiceRouter

/** Registers the APM service with the service router; the application's start calls [register]. */
object ApmServiceProvider {
    @JvmStatic
    fun register() {
        ServiceRouter.register(ApmService::class.java) { LuBanInitSeviceImpl() }
    }
}
