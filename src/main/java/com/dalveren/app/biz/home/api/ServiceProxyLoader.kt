package com.dalveren.app.biz.home.api

internal object ServiceProxyLoader {
    /**
     * Reads the static INSTANCE field that a Kotlin object declaration compiles to; a missing
     * class or field throws instead of returning null.
     */
    fun loadObjectInstance(className: String): Any {
        return Class
            .forName(className)
            .getDeclaredField("INSTANCE")
            .get(null)!!
    }
}
