/*
 * Uses double-checked locking: the volatile read skips the monitor once an instance exists, and
 * otherwise the entry's own monitor lets one thread at a time run the factory. A null result or a
 * thrown exception leaves instance null, so the factory runs again on the next lookup.
 */
package com.dalveren.core.servicerouter.data

/**
 * One registered service: its option and the factory that builds it. The factory runs on the
 * first lookup and its result is kept for every later one.
 */
class ServiceEntry(
    val option: ServiceOption,
    private val factory: () -> Any?,
) {
    @Volatile
    private var instance: Any? = null

    val service: Any?
        get() {
            instance?.let { return it }
            synchronized(this) {
                if (instance == null) {
                    instance = factory()
                }
                return instance
            }
        }
}
