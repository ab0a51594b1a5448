// Stand-in for the DRE (leego) template renderer's engine, a native JS runtime that is not rebuilt
// here. gc() frees what the engine holds for closed pages; the stand-in holds nothing. It keeps the
// contexts of its pages, its instant modules (made from the bridge packages it is given, under their
// component names), its state and the last page it was asked to render; JS calls go nowhere, and it
// has no JS context.
package com.dalveren.leego.context

import com.dalveren.leego.adapter.navigator.NavPage
import com.dalveren.leego.js.core.engine.JSContext
import com.dalveren.leego.annotation.InstantModuleComponent
import com.dalveren.leego.js.core.instantmodule.DREBridgePackage
import com.dalveren.leego.js.core.instantmodule.InstantModule
import com.dalveren.leego.js.core.instantmodule.InstantModuleContext
import com.dalveren.leego.packagemanager.model.DREBundleInfo
import java.lang.ref.WeakReference
import java.util.concurrent.ConcurrentHashMap

class DREEngine(moduleName: String = "") {
    val dreContextManager = DREContextManager()

    val instantModules: MutableMap<String, InstantModule> = ConcurrentHashMap()

    var impressionListener: Any? = null

    val bundleInfo: DREBundleInfo? = DREBundleInfo(moduleName)

    val jsExecutor: Any? = null

    val jsContext: JSContext? = null

    @Volatile
    var engineStatus: EngineStatus = EngineStatus.EngineStateReady
        private set

    @Volatile
    var renderedPage: NavPage? = null
        private set

    fun gc() {
    }

    fun getInstantModule(name: String): InstantModule? = instantModules[name]

    fun callJsFunction(module: String, method: String, arg: Any?, callback: Any?) {
    }

    fun render(page: NavPage) {
        renderedPage = page
    }

    fun setEngineStatus(status: EngineStatus) {
        engineStatus = status
    }

    class DREContextManager {
        val dreContextWefMap: MutableMap<Long, WeakReference<DREContext>> = ConcurrentHashMap()
    }

    /** Makes each module class of the packages with a context, under the name its component gives. */
    fun registerBridgePackages(packages: List<DREBridgePackage>) {
        for (bridgePackage in packages) {
            for (moduleClass in bridgePackage.nativeModules) {
                instantModules[moduleClass.getAnnotation(InstantModuleComponent::class.java)!!.value] =
                    moduleClass.getConstructor(InstantModuleContext::class.java).newInstance(InstantModuleContext())
            }
        }
    }
}
