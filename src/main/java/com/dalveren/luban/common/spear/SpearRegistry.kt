/*
 * Keeps three maps per API class: creators and classNames record each registration, and providers,
 * shared with Spear, hands out a lazily made single instance. register fills them in that order,
 * and the first registration for an API is the one that stays.
 */
package com.dalveren.luban.common.spear

import java.util.concurrent.ConcurrentHashMap

/**
 * Registers the SDK's modules by API class. [creators] make a new implementation on each call;
 * [providers] (the same map as [Spear.providers]) give the one instance per API, made on first
 * use. An API whose implementation class is not in the app gives null.
 */
object SpearRegistry {
    @JvmField
    val providers: MutableMap<Class<*>, () -> Any?> = Spear.providers

    @JvmField
    val creators: MutableMap<Class<*>, () -> Any?> = ConcurrentHashMap()

    /** Implementation class names by API class. */
    @JvmField
    val classNames: MutableMap<Class<*>, String> = ConcurrentHashMap()

    /**
     * Registers [creator] (which makes an instance of [className]) for [api]; the first
     * registration of an API stays.
     */
    @JvmStatic
    fun register(api: Class<*>, className: String, creator: () -> Any?) {
        // putIfAbsent is atomic, so when two threads register the same API at once only one
        // continues. The other returns early and leaves className and provider untouched.
        if (creators.putIfAbsent(api, creator) != null) return
        classNames[api] = className
        // The lazy wrapper runs creator at most once, on the first provider call. For example, two
        // get() calls for one API return the same instance.
        val instance = lazy { creator() }
        // putIfAbsent keeps any provider already placed in Spear.providers for this API.
        providers.putIfAbsent(api) { instance.value }
    }

    /**
     * True as soon as register has run for api, even before the provider has made its instance.
     */
    @JvmStatic
    fun isRegistered(api: Class<*>): Boolean = creators.containsKey(api)

    /** The instance registered for [T], or null. */
    inline fun <reified T> get(): T? = SpearLookup.get(T::class.java)
}
