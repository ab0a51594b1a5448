/*
 * Makes module CoreContexts through one shared Factory. Every create call returns a new context
 * rather than reusing an earlier one.
 */
package com.dalveren.app.infra.utils

import com.dalveren.core.context.CoreContext

/**
 * Creates the CoreContext of a module, through which it reaches the shared services.
 */
object CoreContextUtils {
    object ContextHolder {
        @JvmField
        val factory: Factory = Factory()
    }

    class Factory {
        fun create(id: String, name: String): CoreContext = CoreContext(id, name)
    }
}
