package com.dalveren.core.servicerouter

import java.util.concurrent.ConcurrentHashMap

/**
 * App-wide registry of services by their interface: a module registers a factory for an interface
 * class and callers look the service up by that class. An interface with no registration yields
 * null.
 */
object ServiceRouter {

    private val services = ConcurrentHashMap<Class<*>, () -> Any?>()

    @JvmStatic
    fun <T> register(clazz: Class<T>, provider: () -> T?) {
        services[clazz] = provider
    }

    @JvmStatic
    fun <T> getService(clazz: Class<T>): T? {
        val provider = services[clazz] ?: return null
        return clazz.cast(provider())
    }

    @JvmStatic
    fun <T> get(clazz: Class<T>): T? = getService(clazz)
}
