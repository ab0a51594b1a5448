/*
 * Registers one provider with the web page service. For each page, the provider builds that page's
 * web bridge packages from the registrar's factories and from the addons registered in the router,
 * using the page's activity. It only finds factories added before the page asks.
 */
package com.dalveren.app.bridges.web.register

import android.app.Activity
import com.dalveren.app.bridges.rn.register.RNPackageProviderService
import com.dalveren.app.container.web.api.ActivityWebBridgePackageProvider
import com.dalveren.app.container.web.api.WebPageService
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.web.sdk.bridge.internal.WebBridgeModule
import com.dalveren.web.sdk.bridge.internal.WebBridgePackage

/**
 * Hands the container's [WebPageService] the web bridge packages of [WebBridgesRegistrar] and of the
 * registered addons, built for each page with the page's activity. The web container calls
 * [register] (by reflection) while it sets up its bridges.
 */
object WebBridgesPackageProviderImpl {

    /** Registers the per-page packages with the web page service when it is there. */
    @JvmStatic
    fun register() {
        // If no WebPageService is registered, the ?. call skips registration and no packages from
        // this object reach any page.
        ServiceRouter.get(WebPageService::class.java)?.registerActivityWebBridgePackageProvider(AddonPackages)
    }

    /** The registrar's factories (a null adds nothing) and the registered addons' web packages, made with the page's activity. */
    private object AddonPackages : ActivityWebBridgePackageProvider {
        /**
         * The registrar's factories come first, then the addons' packages; both are built fresh
         * for every page, on its activity, and null factory results are dropped.
         */
        override fun getAppBridgePackages(activity: Activity): List<WebBridgePackage> =
            WebBridgesRegistrar.packageFactories.mapNotNull { it(activity) } + RNPackageProviderService.registeredAddons().flatMap { it.getWebBridgePackages(activity) }

        /**
         * The other hooks add nothing.
         */
        override fun getAppBridgeProviders(activity: Activity): List<*> = emptyList<Any>()

        override fun getActivityBridgeModules(activity: Activity): List<WebBridgeModule<*, *>> = emptyList()

        override fun getActivityBridgeDebugPackages(activity: Activity): List<WebBridgePackage> = emptyList()
    }
}
