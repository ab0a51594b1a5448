/*
 * Returns the one AppContextHolder instance.
 */
package com.dalveren.app.infra.appcontext

/**
 * Access to the app context holder under the name the remote config code uses.
 */
object AppContextProvider {
    @JvmStatic
    fun get(): AppContextHolder = AppContextHolder.getInstance()
}
