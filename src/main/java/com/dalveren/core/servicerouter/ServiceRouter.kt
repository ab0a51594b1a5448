/*
 * Entries sit in a ConcurrentHashMap of ServiceEntry objects. A ReentrantLock per class serialises
 * the writers (both register overloads and getService with a factory), so a check-then-put for one
 * class cannot interleave with a register. Lookups read the map without a lock, and a service is
 * built inside its ServiceEntry on the first lookup, not at registration. get, getService, route
 * and Companion.get all do the same lookup, while instance, router and getInstance all give this
 * same object.
 */
package com.dalveren.core.servicerouter

import com.dalveren.core.servicerouter.data.ServiceEntry
import com.dalveren.core.servicerouter.data.ServiceOption
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.locks.Lock
import java.util.concurrent.locks.ReentrantLock

/**
 * App-wide registry of services by interface type. A part registers an implementation (or a
 * factory for it) under the interface class; other parts look it up by the same class and get
 * null while nothing is registered.
 */
object ServiceRouter {

    /** Registered entries by service type. */
    @JvmStatic
    val services: MutableMap<Class<*>, ServiceEntry> = ConcurrentHashMap()

    /**
     * There is one lock per class, made on first need and never removed; a racing getOrPut may
     * make a spare lock, but only the stored one is returned.
     */
    private val locks = ConcurrentHashMap<Class<*>, Lock>()

    /** The router itself, for callers that hold it in a field. */
    @JvmField
    val instance: ServiceRouter = this

    /** The router itself. */
    val router: ServiceRouter
        get() = this

    @JvmStatic
    fun getInstance(): ServiceRouter = this

    /** The lock that guards the entry of one service type. */
    @JvmStatic
    fun getLock(clazz: Class<*>): Lock = locks.getOrPut(clazz) { ReentrantLock() }

    /** Registers a factory for [clazz], replacing any earlier entry; it runs on first lookup. */
    @JvmStatic
    fun <T> register(clazz: Class<T>, factory: () -> T) {
        // The lock covers only the map write; the factory does not run here.
        val lock = getLock(clazz)
        lock.lock()
        try {
            services[clazz] = ServiceEntry(ServiceOption.NO, factory)
        } finally {
            lock.unlock()
        }
    }

    /** Registers a ready implementation for [clazz], replacing any earlier entry. */
    @JvmStatic
    fun <T> register(clazz: Class<T>, service: T) {
        // The factory returns this same object, so every lookup gets it. A null service makes
        // get() answer null as if nothing were registered, yet the entry exists, so
        // getService(clazz, factory) will not install its factory.
        register(clazz) { service }
    }

    /** The service registered for [clazz], or null. */
    @JvmStatic
    fun <T> get(clazz: Class<T>): T? {
        // Takes no lock, so a lookup racing a register sees either the old or the new entry. A
        // first lookup runs the factory on this thread, and an exception from it reaches the
        // caller.
        val entry = services[clazz] ?: return null
        @Suppress("UNCHECKED_CAST")
        return entry.service as T?
    }

    /** Same as [get]. */
    @JvmStatic
    fun <T> getService(clazz: Class<T>): T? = get(clazz)

    /**
     * The service registered for [clazz]; when none is registered yet, [factory] is registered
     * for it first.
     */
    @JvmStatic
    fun <T> getService(clazz: Class<T>, factory: () -> T): T? {
        val lock = getLock(clazz)
        lock.lock()
        try {
            // An entry already there wins, even one whose factory has not run yet, and the given
            // factory is dropped.
            if (services[clazz] == null) {
                services[clazz] = ServiceEntry(ServiceOption.NO, factory)
            }
        } finally {
            lock.unlock()
        }
        // Runs after unlocking, so it reads whatever entry is stored by then and may run that
        // entry's factory on this thread.
        return get(clazz)
    }

    /** Same as [get]: routes a lookup to the registered implementation. */
    @JvmStatic
    fun <T> route(clazz: Class<T>): T? = get(clazz)

    /** Static access for Java callers that name the router's Companion. */
    object Companion {
        // This is a nested object named Companion, not a companion object, so Java reaches it as
        // ServiceRouter.Companion.get.
        @JvmStatic
        fun <T> get(clazz: Class<T>): T? = ServiceRouter.get(clazz)
    }
}
