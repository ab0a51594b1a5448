/*
 * Gives Java and Kotlin callers one set of CoreContext constants. context, coreContext and
 * ContextHolder.appContext all name the same app object, while Common, Global and USER are fixed
 * singletons.
 */
package com.dalveren.app.infra.utils

import com.dalveren.core.context.CoreContext

/**
 * The app's module contexts (CoreContext) under which data stores, image loaders and network
 * calls are opened: the app's own ([ContextHolder.context], also [coreContext]), the common and
 * global namespaces, the business modules, and the log tag they share.
 */
object DataStoreNames {
    @JvmField
    val tag = "App"

    /**
     * Returns the object itself, for Java code that expects an instance getter.
     */
    @JvmStatic
    val instance: DataStoreNames
        get() = this

    val coreContext: CoreContext
        get() = ContextHolder.context

    val context: CoreContext
        get() = ContextHolder.context

    object ContextHolder {
        @JvmField
        val context = CoreContext("app", "App")

        @JvmField
        val appContext = context

        /** A module's own context, e.g. a plugin's (its id as both id and name). */
        @JvmStatic
        fun createContext(id: String, name: String): CoreContext = CoreContext(id, name)
    }

    /**
     * Subclassing CoreContext makes each namespace its own single instance.
     */
    object Common : CoreContext("common", "Common")

    object Global : CoreContext("global", "Global")

    object BusinessContexts {
        @JvmField
        val USER = CoreContext("user", "User")
    }
}
