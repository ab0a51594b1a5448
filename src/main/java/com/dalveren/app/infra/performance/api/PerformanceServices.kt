/*
 * Delegates each lookup to ServiceRouter, so what it returns depends on the router's
 * registrations.
 */
package com.dalveren.app.infra.performance.api

import com.dalveren.core.servicerouter.ServiceRouter

/**
 * Looks up the performance part's services (trackers) in the service router; null while the
 * part has registered none.
 */
object PerformanceServices {
    @JvmStatic
    fun <T> getService(clazz: Class<T>): T? = ServiceRouter.getService(clazz)
}
