/*
 * Gives plugin entries one init that takes either kind of context and remembers the plugin's own.
 */
package com.dalveren.base

import android.app.Application
import com.dalveren.core.context.CoreContext

/**
 * The entry of a feature plugin. The plugin loader calls init twice: first with the plugin's own
 * context (kept as [pluginContext]), then with the application context, which runs the plugin's
 * own init(application).
 */
abstract class BaseFeatureProvider {
    lateinit var pluginContext: CoreContext

    open fun init(application: Application) {
    }

    fun init(application: Application, context: Any) {
        // A CoreContext is only stored; anything else runs init(application). Reading
        // pluginContext before a CoreContext arrives throws.
        if (context is CoreContext) {
            pluginContext = context
        } else {
            init(application)
        }
    }
}
