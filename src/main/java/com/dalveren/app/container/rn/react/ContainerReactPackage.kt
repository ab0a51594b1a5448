package com.dalveren.app.container.rn.react

import com.dalveren.app.container.rn.react.modules.app.bundle.BundleManagerModuleV2
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/**
 * The container's own React Native modules, as the host creates them for a React context: the
 * bundle manager ("GABundleManager").
 */
class ContainerReactPackage : ReactPackage {
    override fun createNativeModules(reactContext: ReactApplicationContext): List<NativeModule> =
        listOf(BundleManagerModuleV2(reactContext))

    override fun createViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>> = emptyList()
}
