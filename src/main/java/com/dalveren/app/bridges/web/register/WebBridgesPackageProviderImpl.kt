package com.dalveren.app.bridges.web.register

import com.dalveren.app.infra.appcontext.AppContextHolder
import com.dalveren.web.sdk.bridge.internal.WebBridgePackage

/**
 * Builds the app-wide web bridge packages from [WebBridgesRegistrar]. The web container calls
 * [register] (by reflection) while it sets up its bridges and then hands [packages] to web pages.
 */
object WebBridgesPackageProviderImpl {

    /** The packages built by the last [register]; empty before it runs. */
    @Volatile
    @JvmStatic
    var packages: List<WebBridgePackage> = emptyList()
        private set

    /** Runs every registered factory once with the application context; a null adds nothing. */
    @JvmStatic
    fun register() {
        val context = AppContextHolder.getInstance().context
        packages = WebBridgesRegistrar.packageFactories.mapNotNull { it(context) }
    }
}
