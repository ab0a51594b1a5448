package com.dalveren.app.bridges.web.register

import com.dalveren.app.bridges.rn.register.RNPackageProviderService
import com.dalveren.app.container.web.api.WebPageService
import com.dalveren.app.infra.appcontext.AppContextHolder
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.web.sdk.bridge.internal.WebBridgePackage

/**
 * Builds the app-wide web bridge packages from [WebBridgesRegistrar] and from the registered addons,
 * and hands them to the container's [WebPageService], which gives them to every page's bridge.
 * The web container calls [register] (by reflection) while it sets up its bridges.
 */
object WebBridgesPackageProviderImpl {

    /** The packages built by the last [register]; empty before it runs. */
    @Volatile
    @JvmStatic
    var packages: List<WebBridgePackage> = emptyList()
        private set

    /**
     * Runs every registered factory once with the application context (a null adds nothing), adds
     * each registered addon's web packages, and registers them all app-wide with the web page
     * service when it is there.
     */
    @JvmStatic
    fun register() {
        val context = AppContextHolder.getInstance().context
        packages = WebBridgesRegistrar.packageFactories.mapNotNull { it(context) } +
            RNPackageProviderService.registeredAddons().flatMap { it.getWebBridgePackages(context) }
        ServiceRouter.get(WebPageService::class.java)?.registerAppWebBridgePackages(packages)
    }
}
