package com.dalveren.app.plugin

import com.dalveren.base.BaseFeatureProvider

/** What the plugin loader hands the init notifier: the plugin just initialised. */
class PluginInitedCallback(val plugin: BaseFeatureProvider)
