package com.dalveren.app.bridges.web.register

import android.app.Activity
import com.dalveren.app.bridges.rn.register.RNPackageProviderService
import com.dalveren.app.container.web.api.ActivityWebBridgePackageProvider
import com.dalveren.app.container.web.api.WebPageService
import com.dalveren.app.infra.appcontext.AppContextHolder
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.web.sdk.bridge.internal.WebBridgeModule
import com.dalveren.web.sdk.bridge.internal.WebBridgePackage

/**
 * Builds the app-wide web bridge packages from [WebBridgesRegistrar] and hands them to the
 * container's [WebPageService], which gives them to every page's bridge; the registered addons' web
 * packages are built for each page with the page's activity. The web container calls [register]
 * (by reflection) while it sets up its bridges.
 */
object WebBridgesPackageProviderImpl {

    /** The packages built by the last [register]; empty before it runs. */
    @Volatile
    @JvmStatic
    var packages: List<WebBridgePackage> = emptyList()
        private set

    /**
     * Runs every registered factory once with the application context (a null adds nothing) and
     * registers the packages app-wide with the web page service when it is there, with the addons'
     * packages per page.
     */
    @JvmStatic
    fun register() {
        val context = AppContextHolder.getInstance().context
        packages = WebBridgesRegistrar.packageFactories.mapNotNull { it(context) }
        ServiceRouter.get(WebPageService::class.java)?.apply {
            registerAppWebBridgePackages(packages)
            registerActivityWebBridgePackageProvider(AddonPackages)
        }
    }

    /** The registered addons' web packages, made with the page's activity. */
    private object AddonPackages : ActivityWebBridgePackageProvider {
        override fun getAppBridgePackages(activity: Activity): List<WebBridgePackage> =
            RNPackageProviderService.registeredAddons().flatMap { it.getWebBridgePackages(activity) }

        override fun getAppBridgeProviders(activity: Activity): List<*> = emptyList<Any>()

        override fun getActivityBridgeModules(activity: Activity): List<WebBridgeModule<*, *>> = emptyList()

        override fun getActivityBridgeDebugPackages(activity: Activity): List<WebBridgePackage> = emptyList()
    }
}
