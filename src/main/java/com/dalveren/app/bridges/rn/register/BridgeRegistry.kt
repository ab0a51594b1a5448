/*
 * Holds the factories the parts register, for the whole process, and RNPackageProviderService runs
 * them whenever a host asks for modules. The add functions only append, in call order, and never
 * deduplicate, so the same factory added twice makes two modules for each context. Every list is
 * copy-on-write, so a host going through a list while another part still appends sees a stable
 * snapshot and never meets a concurrent modification error.
 */
package com.dalveren.app.bridges.rn.register

import com.dalveren.rncompat.compat.CompatReactContext
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Factories of the native modules and view managers that the parts register, each taking the
 * React context the module is made for. Plain entries serve React Native, V2 entries (also called
 * providers) and compat entries (made with the compat context) serve the fork. RNPackageProviderService
 * turns them into the React host's packages; a factory that returns null adds nothing.
 */
object BridgeRegistry {

    /** Native modules for React Native. */
    @JvmField
    val nativeModuleInitializers: MutableList<(ReactApplicationContext) -> NativeModule?> = CopyOnWriteArrayList()

    /** View managers for React Native. */
    @JvmField
    val viewManagerInitializers: MutableList<(ReactApplicationContext) -> ViewManager<*, *>?> = CopyOnWriteArrayList()

    /** Native modules for the fork, made with the compat context. */
    @JvmField
    val compatNativeModuleInitializers: MutableList<(CompatReactContext) -> NativeModule?> = CopyOnWriteArrayList()

    /** Native modules for the fork. */
    @JvmField
    val nativeModuleProviders: MutableList<(com.facebook.shopee.react.bridge.ReactApplicationContext) -> NativeModule?> =
        CopyOnWriteArrayList()

    /** View managers for the fork. */
    @JvmField
    val viewManagerProviders: MutableList<(com.facebook.shopee.react.bridge.ReactApplicationContext) -> com.facebook.shopee.react.uimanager.ViewManager<*, *>?> =
        CopyOnWriteArrayList()

    /** Whole packages for React Native and for the fork (a feature's packages), after the factories' modules. */
    @JvmField
    val reactPackages: MutableList<ReactPackage> = CopyOnWriteArrayList()

    /**
     * The fork's counterpart of reactPackages; BridgesStart adds the rating packages to both lists
     * together.
     */
    @JvmField
    val reactPackagesV2: MutableList<com.facebook.shopee.react.ReactPackage> = CopyOnWriteArrayList()

    /**
     * Appends to the same list as addNativeModule, so the two names work the same way; the order
     * of calls sets the order of the modules.
     */
    fun addInitializer(factory: (ReactApplicationContext) -> NativeModule?) {
        nativeModuleInitializers.add(factory)
    }

    /**
     * The factory does not run now; it runs each time RegistryPackage is asked for modules, once
     * for each React context.
     */
    fun addNativeModule(factory: (ReactApplicationContext) -> NativeModule?) {
        nativeModuleInitializers.add(factory)
    }

    /**
     * These factories receive the wrapper that ReactCompat.wrap makes around the fork's context,
     * and they serve only the fork's host.
     */
    fun addCompatNativeModule(factory: (CompatReactContext) -> NativeModule?) {
        compatNativeModuleInitializers.add(factory)
    }

    /**
     * Appends to the same list as addNativeModuleV2.
     */
    fun addProvider(factory: (com.facebook.shopee.react.bridge.ReactApplicationContext) -> NativeModule?) {
        nativeModuleProviders.add(factory)
    }

    /**
     * Fork module factories run in RegistryPackageV2 before any compat factory, so their modules
     * come first.
     */
    fun addNativeModuleV2(factory: (com.facebook.shopee.react.bridge.ReactApplicationContext) -> NativeModule?) {
        nativeModuleProviders.add(factory)
    }

    /**
     * A factory that returns null adds no view manager for that context.
     */
    fun addViewManager(factory: (ReactApplicationContext) -> ViewManager<*, *>?) {
        viewManagerInitializers.add(factory)
    }

    /**
     * Run by RegistryPackageV2 when the fork's host asks for view managers.
     */
    fun addViewManagerV2(factory: (com.facebook.shopee.react.bridge.ReactApplicationContext) -> com.facebook.shopee.react.uimanager.ViewManager<*, *>?) {
        viewManagerProviders.add(factory)
    }
}
