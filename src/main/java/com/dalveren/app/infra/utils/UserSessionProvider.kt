/*
 * Both getters return the DeviceInfo registered in ServiceRouter, looked up anew on each call;
 * getInstance is an alias.
 */
package com.dalveren.app.infra.utils

import com.dalveren.core.servicerouter.ServiceRouter

/**
 * The device and session values (app version, session id, process name) as the service router
 * has them; null before the infra utilities are registered.
 */
object UserSessionProvider {
    @JvmStatic
    fun get(): DeviceInfo? = ServiceRouter.get(DeviceInfo::class.java)

    @JvmStatic
    fun getInstance(): DeviceInfo? = get()
}
