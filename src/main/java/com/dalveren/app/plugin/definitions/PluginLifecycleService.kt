/*
 * Two no-argument notices with no per-plugin detail.
 */
package com.dalveren.app.plugin.definitions

/** Hears the preinstalled plugins' loading start and end; the app registers it in the service router. */
interface PluginLifecycleService {
    fun startPlugin()

    fun pluginLoaded()
}
