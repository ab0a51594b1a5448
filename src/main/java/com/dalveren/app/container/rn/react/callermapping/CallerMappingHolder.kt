/*
 * Keeps one CallerMapping, created when the object loads. It is typed as Any, so callers must cast
 * it.
 */
package com.dalveren.app.container.rn.react.callermapping

/**
 * Holds the process's caller mapping.
 */
object CallerMappingHolder {
    @JvmStatic
    val callerMapping: Any = CallerMapping()
}
