/*
 * Invokes the registered provider for api and returns the result only if it is an instance of api.
 * A wrong or null result becomes null instead of a ClassCastException.
 */
package com.dalveren.luban.common.spear

/** Looks up the module instance registered for an API in [SpearRegistry]; null when none is. */
object SpearLookup {
    @JvmStatic
    fun <T> get(api: Class<T>): T? {
        val instance = SpearRegistry.providers[api]?.invoke() ?: return null
        return if (api.isInstance(instance)) api.cast(instance) else null
    }
}
