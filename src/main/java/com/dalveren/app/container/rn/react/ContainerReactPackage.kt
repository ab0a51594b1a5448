/*
 * Supplies four native modules and no view managers for each React context. BundleManagerModuleV2
 * takes the ReactApplicationContext directly, while the other three take it wrapped by
 * CompatReactContexts.wrap.
 */
package com.dalveren.app.container.rn.react

import com.dalveren.app.container.rn.react.modules.app.bundle.BundleManagerModuleV2
import com.dalveren.app.container.rn.react.modules.app.bundle.JSPreloadBundleModule
import com.dalveren.app.container.rn.react.modules.app.text.TextLayoutModule
import com.dalveren.app.container.rn.react.modules.ui.pdp.ItemDataModule
import com.dalveren.rncompat.compat.CompatReactContexts
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/**
 * The container's own React Native modules, as the host creates them for a React context: the
 * bundle manager ("GABundleManager"), the product pages' item data ("GAItemData"),
 * the delayed JS preload ("JSPreloadBundleModule") and text measuring ("TextLayout").
 */
class ContainerReactPackage : ReactPackage {
    /**
     * Every call makes a new list with new modules, so each context holds its own module
     * instances.
     */
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        listOf(
            BundleManagerModuleV2(reactContext),
            ItemDataModule(CompatReactContexts.wrap(reactContext)),
            JSPreloadBundleModule(CompatReactContexts.wrap(reactContext)),
            TextLayoutModule(CompatReactContexts.wrap(reactContext))
        )

    /**
     * No custom views, so the list is empty.
     */
    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> = emptyList()
}
