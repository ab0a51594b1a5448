/*
 * Runs initComponents on the first init call; the volatile flag turns later calls into immediate
 * returns.
 */
package com.dalveren.app.util

import com.dalveren.app.application.ShopeeApplication

/** Makes sure the app-wide components exist before the launcher routes a link. */
object AppInitHelper {
    @Volatile
    private var initialized = false

    @JvmStatic
    fun init() {
        if (initialized) return
        initialized = true
        ShopeeApplication.get().initComponents()
    }
}
