package com.dalveren.app.biz.home.dre

import ai.quadetix.plugin.api.QuadetixTabProvider
import com.facebook.react.bridge.UiThreadUtil
import com.dalveren.app.biz.home.api.HomepageServiceProvider
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.leego.annotation.InstantModuleComponent
import com.dalveren.leego.js.core.engine.binding.DREPromise
import com.dalveren.leego.js.core.instantmodule.DREQuadetixBridgeSpec
import com.dalveren.leego.js.core.instantmodule.InstantModuleContext

@InstantModuleComponent("DREQuadetixBridge")
class DREQuadetixBridge(context: InstantModuleContext) :
    DREQuadetixBridgeSpec(context) {
    /**
     * Resolves false when no homepage service or Quadetix tab is available, never rejects.
     */
    override fun isQuadetixTabExisting(promise: DREPromise?) {
        promise?.resolve(
            HomepageServiceProvider.get()?.quadetixTabHelper?.isQuadetixTabDisplay ?: false)
    }

    /**
     * Null or empty apprl rejects at once; otherwise the open runs on the UI thread and its
     * result, or null when no provider is registered, resolves the promise.
     */
    override fun openTrustedApprl(apprl: String?, promise: DREPromise?) {
        if (apprl.isNullOrEmpty()) {
            promise?.reject(Exception("apprl is null or empty"))
            return
        }
        UiThreadUtil.runOnUiThread {
            promise?.resolve(
                ServiceRouter.instance
                    .get(QuadetixTabProvider::class.java)
                    ?.openApprl(apprl))
        }
    }
}
