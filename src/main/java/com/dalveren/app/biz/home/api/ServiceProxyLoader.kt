/*
 * Loads classes by name through reflection, then reads a Kotlin object's instance or calls a
 * static method, turning only an absent class into null.
 */
package com.dalveren.app.biz.home.api

/**
 * Internal, so only this module can call it.
 */
internal object ServiceProxyLoader {
    /**
     * Reads the static INSTANCE field that a Kotlin object declaration compiles to; a class that
     * is not in the app answers null, as the homepage service's callers expect of a service the
     * part does not give; a class without the field throws.
     */
    fun loadObjectInstance(className: String): Any? {
        return loadClass(className)
            ?.getDeclaredField("INSTANCE")
            ?.get(null)
    }

    /** Calls the named class's static no-argument method; null when the class is not in the app. */
    fun invokeStatic(className: String, methodName: String): Any? {
        // getMethod finds only public methods; a missing one throws NoSuchMethodException.
        return loadClass(className)?.getMethod(methodName)?.invoke(null)
    }

    private fun loadClass(className: String): Class<*>? {
        return try {
            // Class.forName also initialises the class, running its static initialisers on the
            // first load.
            Class.forName(className)
        } catch (e: ClassNotFoundException) {
            null
        }
    }
}
