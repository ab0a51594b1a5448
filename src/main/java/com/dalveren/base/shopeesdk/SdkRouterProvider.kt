/*
 * One call builds all routers with the text passed in; each router lists the paths it serves as
 * strings.
 */
package com.dalveren.base.shopeesdk

/** A feature plugin that brings SDK routers; the text is the one to show when a function is not available. */
interface SdkRouterProvider {
    fun provideSdkRouters(notAvailableText: String): List<SdkRouter>

    /** A router of the SDK and the paths it serves. */
    interface SdkRouter {
        val routes: List<String>
    }
}
