/*
 * Gives each React host one registry package followed by the whole packages. The registry package
 * runs the factories when the host asks, so factories added before that call are included. The
 * addons' packages are found by scanning the service router for keys that are Addon types, so only
 * providers registered under such a key count.
 */
package com.dalveren.app.bridges.rn.register

import android.view.View
import com.dalveren.addon.common.Addon
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.rncompat.compat.ReactCompat
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager

/**
 * The React host's source of the bridges the parts put into [BridgeRegistry]: one package for
 * React Native and one for the fork, each running the registry's factories when the host asks it
 * for modules and view managers; after them, the packages of every addon registered in the service
 * router under an addon type.
 */
open class RNPackageProviderService {

    /**
     * The order is the registry package, then the whole packages in the order they were added,
     * then each addon's packages in the router's order; for example, no whole packages and two
     * addons with one package each give three packages.
     */
    open fun providePackages(): List<ReactPackage> =
        listOf<ReactPackage>(RegistryPackage()) + BridgeRegistry.reactPackages + registeredAddons().flatMap { it.reactPackages }

    /**
     * The fork's list is built the same way, from the V2 lists and each addon's reactPackagesV2.
     */
    open fun providePackagesV2(): List<com.facebook.shopee.react.ReactPackage> =
        listOf<com.facebook.shopee.react.ReactPackage>(RegistryPackageV2()) + BridgeRegistry.reactPackagesV2 +
            registeredAddons().flatMap { it.reactPackagesV2 }

    companion object {
        /**
         * The addons registered in the service router under a type that is an [Addon] (the keys
         * BridgesAddonRegistrarImpl registers its providers under); services of other types are not
         * looked up.
         */
        @JvmStatic
        fun registeredAddons(): List<Addon> = ServiceRouter.services.entries
            .filter { Addon::class.java.isAssignableFrom(it.key) }
            .mapNotNull { it.value.service as Addon? }
    }

    /**
     * React Native's package: the plain native modules and view managers. The registrar gives each
     * compat module a plain twin of the same name, so the compat ones serve the fork alone and
     * React Native's registry gets one module per name.
     */
    class RegistryPackage : ReactPackage {
        /**
         * Runs every factory on each call, so each React context gets new modules; null results
         * are dropped.
         */
        override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
            BridgeRegistry.nativeModuleInitializers.mapNotNull { it(reactContext) }

        /**
         * The managers come in mixed generic types and are cast to the element type the host
         * expects; the list is only read.
         */
        @Suppress("UNCHECKED_CAST")
        override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> {
            return BridgeRegistry.viewManagerInitializers.mapNotNull { it(reactContext) }
                as List<ViewManager<View, ReactShadowNode<*>>>
        }
    }

    /** The fork's package: the V2 and compat native modules and the V2 view managers. */
    class RegistryPackageV2 : com.facebook.shopee.react.ReactPackage {
        override fun createNativeModules(reactContext: com.facebook.shopee.react.bridge.ReactApplicationContext): List<NativeModule> {
            // One compat wrapper per call, shared by every compat factory.
            val compatContext = ReactCompat.wrap(reactContext)
            // For example, two fork factories and one compat factory, all returning non-null, give
            // three modules: the two fork ones first.
            return BridgeRegistry.nativeModuleProviders.mapNotNull { it(reactContext) } +
                BridgeRegistry.compatNativeModuleInitializers.mapNotNull { it(compatContext) }
        }

        override fun createViewManagers(reactContext: com.facebook.shopee.react.bridge.ReactApplicationContext): List<com.facebook.shopee.react.uimanager.ViewManager<*, *>> {
            // Only the V2 view managers; there is no compat list of view managers.
            return BridgeRegistry.viewManagerProviders.mapNotNull { it(reactContext) }
        }
    }
}
