/*
 * Small Runnable, Consumer and listener classes that the plugin loader hands to executors and to
 * React Native callbacks; each holds a plugin and forwards to one PluginInitHelper step or to the
 * plugin's own capability interface. The tasks cast their BaseFeatureProvider to the capability
 * they need, so each may only be given plugins that implement it, or the cast throws
 * ClassCastException. The two executor factories name their threads, one single thread for init
 * work and one growing pool for I/O.
 */
package com.dalveren.app.plugin

import com.dalveren.app.application.launch.framework.ValveStrategy
import com.dalveren.app.network.api.SslConfigRegistry
import com.dalveren.base.BaseFeatureProvider
import com.dalveren.base.app.AppLifecycleListener
import com.dalveren.base.network.KeyManagerProvider
import com.dalveren.base.network.TrustManagerProvider
import com.dalveren.base.react.ReactPackageProvider
import com.dalveren.base.react.ReactPackageProviderV2
import com.dalveren.core.servicerouter.ServiceRouter
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.util.function.Consumer

// The plugin loader's background steps.

internal fun newExecutor(): ExecutorService = Executors.newSingleThreadExecutor { Thread(it, "plugin-init") }

/**
 * Cached pool: threads are made as needed and reused when idle, so I/O steps do not queue behind
 * each other.
 */
internal fun newIoExecutor(): ExecutorService = Executors.newCachedThreadPool { Thread(it, "plugin-io") }

/** Runs the preinstall on this thread, then tells the caller. */
class DeferredPluginInitTask(
    private val valveStrategy: ValveStrategy,
    private val callback2: PluginInitHelper.Callback2?,
) : Runnable {
    /**
     * callback2 is optional; when it is null the preinstall still runs to the end and no one is
     * told.
     */
    override fun run() {
        PluginInitHelper.preinstallPlugins(true, valveStrategy)
        callback2?.onComplete()
    }
}

/**
 * Forwards the home page's render to the plugin, which must implement AppLifecycleListener.
 */
class HomePageRenderedTask(private val plugin: BaseFeatureProvider) : Runnable {
    override fun run() {
        (plugin as AppLifecycleListener).onHomePageRendered()
    }
}

class KeyManagerRegisterTask(private val plugin: BaseFeatureProvider) : Runnable {
    override fun run() {
        // The plugin must implement KeyManagerProvider; each pair is a host and its key manager,
        // the registry is looked up again for each pair, and a pair is skipped when the router has
        // no registry.
        for (pair in (plugin as KeyManagerProvider).provideX509KeyManager()) {
            ServiceRouter.get(SslConfigRegistry::class.java)?.registerKeyManager(pair.first, pair.second)
        }
    }
}

class TrustManagerRegisterTask(private val plugin: BaseFeatureProvider) : Runnable {
    override fun run() {
        // The plugin must implement TrustManagerProvider; it works like the key manager task, with
        // the host first and the trust manager second, and drops a pair when there is no registry.
        for (pair in (plugin as TrustManagerProvider).provideX509TrustManager()) {
            ServiceRouter.get(SslConfigRegistry::class.java)?.registerTrustManager(pair.first, pair.second)
        }
    }
}

/**
 * Waits for the patched React Native's instance manager and then registers the plugin's V2 modules
 * on it.
 */
class ReactInstanceManagerV2CreatedListener(private val plugin: ReactPackageProviderV2) :
    Consumer<com.facebook.shopee.react.ReactInstanceManager> {
    override fun accept(manager: com.facebook.shopee.react.ReactInstanceManager) {
        PluginInitHelper.registerReactModulesV2Listener(manager, plugin)
    }
}

/**
 * The stock React Native counterpart, which takes the legacy registration path.
 */
class ReactInstanceManagerCreatedListener(private val plugin: ReactPackageProvider) :
    Consumer<com.facebook.react.ReactInstanceManager> {
    override fun accept(manager: com.facebook.react.ReactInstanceManager) {
        PluginInitHelper.registerLegacyReactModules(manager, plugin)
    }
}

class ReactModulesV2JsThreadListener(private val plugin: ReactPackageProviderV2) :
    com.facebook.shopee.react.ReactInstanceEventListener {
    /**
     * Registers straight from the callback, on whatever thread the patched React Native calls it.
     */
    override fun onReactContextInitialized(context: com.facebook.shopee.react.bridge.ReactContext) {
        PluginInitHelper.registerNativeModulesV2(context, plugin)
    }
}

class RegisterReactModulesV2Task(
    private val manager: com.facebook.shopee.react.ReactInstanceManager,
    private val plugin: ReactPackageProviderV2,
) : Runnable {
    /**
     * currentReactContext is read when the task runs, not when the task is built.
     */
    override fun run() {
        PluginInitHelper.registerNativeModulesV2(manager.currentReactContext, plugin)
    }
}

class ReactModulesJsThreadListener(
    private val manager: com.facebook.react.ReactInstanceManager,
    private val plugin: ReactPackageProvider,
) : com.facebook.react.ReactInstanceEventListener {
    override fun onReactContextInitialized(context: com.facebook.react.bridge.ReactContext) {
        // Does not register inline; it queues a RegisterReactModulesTask on the JS queue thread of
        // the context just created.
        context.runOnJSQueueThread(RegisterReactModulesTask(manager, plugin))
    }
}

class RegisterReactModulesTask(
    private val manager: com.facebook.react.ReactInstanceManager,
    private val plugin: ReactPackageProvider,
) : Runnable {
    override fun run() {
        // As in the V2 task, the manager's current context is read only when this runs on the JS
        // queue thread.
        PluginInitHelper.registerNativeModules(manager.currentReactContext, plugin)
    }
}

/** A package's name in the loader's log. */
class ReactPackageNameTransform : (com.facebook.react.ReactPackage) -> CharSequence {
    /**
     * Uses the class's simple name, so same-named classes from different packages log alike.
     */
    override fun invoke(reactPackage: com.facebook.react.ReactPackage): CharSequence = reactPackage.javaClass.simpleName
}

/**
 * React Native (stock) hears a new context on the main thread; the app's patched React Native also
 * on the JS thread. The listener given here moves its own work to the JS queue thread.
 */
fun com.facebook.react.ReactInstanceManager.addReactInstanceEventJsThreadListener(
    listener: com.facebook.react.ReactInstanceEventListener,
) {
    // Adds no thread handling of its own; this is exactly the stock addReactInstanceEventListener
    // call.
    addReactInstanceEventListener(listener)
}
