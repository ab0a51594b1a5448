package com.dalveren.app.bridges.rn.register

import com.dalveren.app.bridges.common.addons.BridgesAddonRegistrar
import com.dalveren.app.bridges.web.register.WebBridgesPackageProviderImpl

/**
 * The bridges' part of the application's start: the addon registrar (when it is in the build; it is
 * loaded by name like the registrars it loads) and then the app-wide web bridge packages.
 */
object BridgesStart {
    @JvmStatic
    fun start() {
        (runCatching {
            Class.forName("com.dalveren.app.bridges.rn.register.BridgesAddonRegistrarImpl").getField("INSTANCE").get(null)
        }.getOrNull() as BridgesAddonRegistrar?)?.registerAddons()
        WebBridgesPackageProviderImpl.register()
    }
}
