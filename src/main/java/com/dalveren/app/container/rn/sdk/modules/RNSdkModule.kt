/*
 * Gives the SDK's modules access to the React host: the two React instance managers, each returned
 * only once it has been initialised, and a route for native events to reach JS. registerModule
 * records every event name in a concurrent set that hasModule reads, then emits the event through
 * the device event emitter when a live React context exists. A name is recorded even when no
 * context is running, so hasModule answers true for it afterwards either way. View creation
 * returns null, and a view handle only holds the view attached to it.
 */
package com.dalveren.app.container.rn.sdk.modules

import android.app.Activity
import android.content.Context
import com.dalveren.app.container.rn.api.RnConfigService
import com.dalveren.app.container.rn.react.context.MultiContextManager
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.modules.app.react.ReactEvent
import com.dalveren.sdk.modules.app.react.ReactHostDelegate
import com.dalveren.sdk.modules.ui.react.ReactViewContainer
import com.dalveren.sdk.modules.ui.react.ReactViewHandle
import com.facebook.react.ReactInstanceManager
import com.facebook.react.modules.core.DeviceEventManagerModule
import com.google.gson.JsonObject
import java.util.concurrent.ConcurrentHashMap

/**
 * The React host as the SDK's modules reach it: its React instances, and the events native code
 * sends to pages (each event name is remembered, and the event goes to the running context).
 * React views for native screens need the JS engine, which does not run here: none are made.
 */
class RNSdkModule : ReactHostDelegate, ShopeeSdk.ReactModule {
    /**
     * A concurrent key set, so registerModule and hasModule can run on different threads without
     * locking; registering a name twice keeps one entry.
     */
    private val modules = ConcurrentHashMap.newKeySet<String>()

    override fun registerModule(event: ReactEvent) {
        modules.add(event.name)
        // With no manager or no current context, the event is dropped once its name is recorded;
        // it is not queued for later.
        val context = reactInstanceManager?.currentReactContext ?: return
        // Emitting needs an active instance; a context without one is skipped.
        if (context.hasActiveReactInstance()) {
            context.getJSModule(DeviceEventManagerModule.RCTDeviceEventEmitter::class.java).emit(event.name, event.data)
        }
    }

    override fun getReactInstanceManager(): ReactInstanceManager? {
        // Null when the config service is not registered or its manager is not yet initialised, so
        // an uninitialised manager is never handed out.
        val config = ServiceRouter.getService(RnConfigService::class.java) ?: return null
        return if (config.isReactInstanceManagerInitialized) config.reactInstanceManager else null
    }

    override fun getReactInstanceManagerV2(): com.facebook.shopee.react.ReactInstanceManager? =
        if (MultiContextManager.isReactInstanceManagerV2Initialized()) MultiContextManager.reactInstanceManagerV2 else null

    override fun getReactViewForActivity(activity: Activity?): ReactViewHandle? = null

    override fun createReactView(context: Context?, handle: ReactViewHandle?, moduleName: String?, extras: JsonObject?, asBottomSheet: Boolean): ReactViewContainer? = null

    override fun createReactViewDefault(context: Context?, handle: ReactViewHandle?, moduleName: String?, extras: JsonObject?): ReactViewContainer? = null

    /**
     * A null name is never present.
     */
    override fun hasModule(name: String?): Boolean = name != null && modules.contains(name)

    /**
     * Each call makes a new handle; the activity is not kept.
     */
    override fun createViewHandle(activity: Activity): ReactViewHandle = ViewHandle()

    /**
     * A native screen's handle on the React view it shows. The root view's tag and lifecycle come
     * from the JS engine, which does not run here: the tag stays 0 and the lifecycle calls do nothing.
     */
    private class ViewHandle : ReactViewHandle {
        // Holds the view from attachView until onDestroy clears it.
        var view: android.view.View? = null

        override fun getReactTag(): Int = 0

        override fun attachView(view: android.view.View) {
            this.view = view
        }

        override fun onResume() {
        }

        override fun onPause() {
        }

        override fun onDestroy() {
            // Releases the handle's reference to the view once the screen is destroyed.
            view = null
        }

        override fun onActivityResult(activity: Activity, requestCode: Int, resultCode: Int, data: android.content.Intent?) {
        }
    }
}
