/*
 * Keeps one service object per Class key in a concurrent map, so registration and lookup need no
 * lock.
 */
package com.dalveren.app.infra.performance.api

import java.util.concurrent.ConcurrentHashMap

/**
 * Registry of the performance services (trackers, prefetch listeners) by their interface.
 */
object PerformanceApi {
    private val services = ConcurrentHashMap<Class<*>, Any>()

    @JvmStatic
    fun <T : Any> register(type: Class<T>, service: T) {
        services[type] = service
    }

    @JvmStatic
    fun <T> getService(type: Class<T>): T? = type.cast(services[type])

    @JvmStatic
    fun <T> get(type: Class<T>): T? = getService(type)
}
