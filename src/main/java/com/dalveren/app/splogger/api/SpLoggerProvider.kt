/*
 * get and getLogger return the same volatile field; set replaces it, and after set(null)
 * SpLoggerHolder drops every line.
 */
package com.dalveren.app.splogger.api

/**
 * Holds the SpLogger registered at start; null until then.
 */
object SpLoggerProvider {
    @Volatile
    private var logger: SpLogger? = null

    @JvmStatic
    fun get(): SpLogger? = logger

    @JvmStatic
    fun getLogger(): SpLogger? = logger

    @JvmStatic
    fun set(spLogger: SpLogger?) {
        logger = spLogger
    }
}
