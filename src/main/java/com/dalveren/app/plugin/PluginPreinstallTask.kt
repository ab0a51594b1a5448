/*
 * Wires the app into the SDK and then starts the preinstalled plugins, all inside one thread task.
 * onDoTask sets the SDK app component's context and the chat module's image, error and link hooks
 * before the plugin call, so every plugin that starts finds them already in place.
 */
package com.dalveren.app.plugin

import android.app.Application
import com.dalveren.app.apm.ApmPluginCallback
import com.dalveren.app.application.launch.framework.ValveStrategy
import com.dalveren.app.infra.appcontext.AppContextHolder
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.modules.chat.ChatErrorReporter
import com.dalveren.sdk.modules.chat.ChatImageUrlProvider
import com.dalveren.sdk.modules.chat.ChatModule
import com.ixtefen.android.appkit.logging.Logger
import com.dalveren.threadpool.ThreadTask

/**
 * The launch step that starts the preinstalled plugins on the plugin loader's thread. The SDK's
 * app component gets the app's context first: the loader tells each plugin that the SDK is set up.
 */
class PluginPreinstallTask(private val application: Application) : ThreadTask {
    override fun onDoTask(): Any? {
        ShopeeSdk.getInstance().components.appComponent.context = application
        // The SDK's chat module gets the app's image server for the cards' image ids (a full URL
        // stays as it is) and the app's log for the errors the cards catch.
        ChatModule.getInstance().imageUrlProvider = ChatImageUrlProvider { id ->
            if (id.startsWith("http")) id else AppContextHolder.getInstance().config.imageServer + id
        }
        ChatModule.getInstance().errorReporter = ChatErrorReporter { Logger.error(it) }
        // and the app's deep-link routing for the links tapped in chat messages
        ChatModule.getInstance().handler = com.dalveren.app.biz.chat.impl.chat.ChatLinkHandler()
        // Runs last, after every hook above is set; ValveStrategy.SKIP and a new ApmPluginCallback
        // pass straight to PluginInitHelper.initPluginsOrDefer.
        PluginInitHelper.initPluginsOrDefer(ValveStrategy.SKIP, ApmPluginCallback())
        // The task has no result to give, so it always returns null.
        return null
    }
}
