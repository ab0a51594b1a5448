package com.dalveren.app.biz.home.api

import com.dalveren.app.biz.home.api.debug.DebugPanelProvider

internal class HomepageDebugServiceFactory : () -> DebugPanelProvider {
    override fun invoke(): DebugPanelProvider {
        // Looked up by class name through ServiceProxyLoader, so this module needs no compile-time
        // link to the registrar; a wrong name fails only when invoked.
        return ServiceProxyLoader.loadObjectInstance(className = "com.dalveren.app.biz.home.provider.HomepageDebugServiceRegistrar") as DebugPanelProvider
    }
}
