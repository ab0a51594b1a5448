/*
 * Each call builds its lists anew. The home package is one shared object, while
 * provideDREBridgePackages makes a new live video package every time it is called.
 */
package com.dalveren.app.biz.home.react

import com.facebook.react.ReactPackage
import com.dalveren.app.biz.home.api.bridge.HomeBridgePackages
import com.dalveren.app.biz.home.dre.DREQuadetixBridge
import com.dalveren.app.biz.livevideo.dre.instantmodule.LiveVideoDREBridgePackage
import com.dalveren.leego.js.core.instantmodule.DREBridgePackage
import com.dalveren.leego.js.core.instantmodule.DREModuleProvider
import com.dalveren.leego.js.core.instantmodule.InstantModule

/**
 * The homepage's bridge packages, which the homepage service loads by name: the home part's and the
 * live video DRE modules; the home and live parts declare no React packages.
 */
object HomepageBridgeServiceImpl : HomeBridgePackages {
    /**
     * Both React lists are empty, so the home part adds no React module under either package API.
     */
    override fun provideReactPackages(): List<ReactPackage> = emptyList()

    override fun provideReactPackagesV2(): List<com.facebook.shopee.react.ReactPackage> = emptyList()

    override fun provideDREBridgePackages(): List<DREBridgePackage> =
        listOf(HomeDREBridgePackage, LiveVideoDREBridgePackage())

    /** The home part's own DRE module. */
    private object HomeDREBridgePackage : DREBridgePackage {
        // It names its module by class alone, DREQuadetixBridge, and offers no module providers.
        override fun getNativeModuleProviders(): List<DREModuleProvider> = emptyList()

        override fun getNativeModules(): List<Class<out InstantModule>> = listOf(DREQuadetixBridge::class.java)
    }
}
