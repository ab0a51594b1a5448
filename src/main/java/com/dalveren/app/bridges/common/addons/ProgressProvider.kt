/*
 * Gives React Native a progress module. The addon returns one package whose native module list
 * holds a single progress bridge wired to a loading dialog, and whose view manager list is empty.
 */
package com.dalveren.app.bridges.common.addons

import android.app.Activity
import android.view.View
import com.dalveren.addon.progress.ProgressAddon
import com.dalveren.app.bridges.rn.progress.ProgressBridge
import com.dalveren.app.commonbiz.baseui.ui.common.LoadingDialog
import com.dalveren.react.sdk.activity.ReactActivityProvider
import com.dalveren.react.sdk.bridge.modules.ui.progress.ProgressModule
import com.facebook.react.ReactPackage
import com.facebook.react.bridge.NativeModule
import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ReactShadowNode
import com.facebook.react.uimanager.ViewManager

/**
 * Hands out the bridges part's progress module: one loading dialog over the page's activity
 * (the React context while no activity is in front). As an addon it gives the host that module
 * over the React context's current activity.
 */
class ProgressProvider : ProgressAddon() {
    /**
     * The dialog's context is chosen once, when the module is created: the current activity if
     * there is one, else the React context.
     */
    fun createProgressModule(activityProvider: ReactActivityProvider): ProgressModule {
        return ProgressBridge(
            activityProvider,
            LoadingDialog(activityProvider.activity ?: activityProvider.reactContext)
        )
    }

    /**
     * Each createNativeModules call builds a new bridge and dialog bound to the context it is
     * given.
     */
    override fun getReactPackages(): List<ReactPackage> = listOf(object : ReactPackage {
        override fun createNativeModules(context: ReactApplicationContext): List<NativeModule> =
            listOf(createProgressModule(object : ReactActivityProvider {
                override fun getReactContext(): ReactApplicationContext = context
                // Read on every call, so it returns null whenever no activity is attached to the
                // React context.
                override fun getActivity(): Activity? = context.currentActivity
            }))

        // No native views are exposed; the package only contributes the module.
        override fun createViewManagers(context: ReactApplicationContext): List<ViewManager<View, ReactShadowNode<*>>> =
            emptyList()
    })
}
