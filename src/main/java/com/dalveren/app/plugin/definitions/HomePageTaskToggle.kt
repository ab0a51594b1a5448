/*
 * One boolean switch; callers get whichever implementation the app registered in the service
 * router.
 */
package com.dalveren.app.plugin.definitions

/** The home-page task switch: when on, the plugin loader also hands a plugin's home-page-rendered call to the background. The app registers it in the service router. */
interface HomePageTaskToggle {
    fun isEnabled(): Boolean
}
