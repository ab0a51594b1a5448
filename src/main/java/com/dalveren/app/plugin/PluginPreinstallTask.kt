package com.dalveren.app.plugin

import com.dalveren.app.apm.ApmPluginCallback
import com.dalveren.app.application.launch.framework.ValveStrategy
import com.dalveren.threadpool.ThreadTask

/** The launch step that starts the preinstalled plugins on the plugin loader's thread. */
class PluginPreinstallTask : ThreadTask {
    override fun onDoTask(): Any? {
        PluginInitHelper.initPluginsOrDefer(ValveStrategy.SKIP, ApmPluginCallback())
        return null
    }
}
