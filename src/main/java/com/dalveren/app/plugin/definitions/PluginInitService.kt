/*
 * One no-argument hook with no result, so it cannot report a failure back.
 */
package com.dalveren.app.plugin.definitions

/** Started by the plugin loader before the preinstalled plugins are scanned. The app registers it in the service router. */
interface PluginInitService {
    fun init()
}
