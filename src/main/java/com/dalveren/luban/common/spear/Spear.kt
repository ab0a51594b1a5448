/*
 * Holds the one shared provider map: SpearRegistry writes into it and SpearLookup reads it.
 * ConcurrentHashMap lets both happen from any thread.
 */
package com.dalveren.luban.common.spear

import java.util.concurrent.ConcurrentHashMap

/** Service providers by API class: each provider gives the API's implementation. */
object Spear {
    @JvmField
    val providers: MutableMap<Class<*>, () -> Any?> = ConcurrentHashMap()
}
