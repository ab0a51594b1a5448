package com.dalveren.app.ui.home.native_home.engine

import com.dalveren.app.application.ShopeeApplication

object ComponentPerformanceMetricDdPerformanceMonitorToggleOnClosure2 : () -> Boolean {

    override operator fun invoke(): Boolean {
        // Any null link in the chain, from the application instance through the feature switch
        // manager, yields false instead of throwing.
        return ShopeeApplication.getInstance()?.userComponent?.featureSwitchManager()
            ?.isEnabled("d4701f79c6800c27ef56c79dd645c9232b795f615321da7d3f252843268ec3b9") ?: false
    }
}
