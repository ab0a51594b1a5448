package com.dalveren.app.plugin

import android.app.Application
import com.dalveren.app.apm.ApmPluginCallback
import com.dalveren.app.application.launch.framework.ValveStrategy
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.threadpool.ThreadTask

/**
 * The launch step that starts the preinstalled plugins on the plugin loader's thread. The SDK's
 * app component gets the app's context first: the loader tells each plugin that the SDK is set up.
 */
class PluginPreinstallTask(private val application: Application) : ThreadTask {
    override fun onDoTask(): Any? {
        ShopeeSdk.getInstance().components.appComponent.context = application
        PluginInitHelper.initPluginsOrDefer(ValveStrategy.SKIP, ApmPluginCallback())
        return null
    }
}
