package com.dalveren.app.biz.home.ui.home.tabcontroller.components.quadetix

import ai.quadetix.plugin.api.QuadetixHostBridge
import ai.quadetix.plugin.api.QuadetixTabProvider
import android.app.Activity
import android.app.Application
import android.view.View
import com.google.gson.JsonObject
import com.google.gson.JsonPrimitive
import com.dalveren.app.biz.home.api.quadetix.QuadetixTabApi
import com.dalveren.app.biz.home.api.tab.TabTypeUtils
import com.dalveren.app.biz.home.ui.home.native_home.model.bottomtab.BottomTabData
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.luban.LuBanSDK

/**
 * Tab 宿主交互层：对外仅依赖接口 [QuadetixTabProvider]；插件未注册时返回默认值。
 */
object QuadetixTabHelper : QuadetixTabApi {

    /**
     * Written from checkQuadetixTabDisplay and read through isQuadetixTabDisplay, possibly on other
     * threads.
     */
    @Volatile
    var quadetixTabDisPlay: Boolean = false
        private set

    val isAvailable: Boolean
        get() = tabProvider() != null

    private fun tabProvider(): QuadetixTabProvider? =
        ServiceRouter.getService(QuadetixTabProvider::class.java)

    /** 未加载时抛出，调用方应先 [isAvailable] */
    fun getAssistantView(activity: Activity): View =
        tabProvider()?.getAssistantView(activity)
            ?: throw IllegalArgumentException("Quadetix plugin not loaded, check isAvailable() first")

    @JvmStatic
    fun onJumpParams(data: JsonObject?) {
        if (data == null) return
        try {
            // Only entries whose value is a primitive are forwarded, as text; the rest are dropped.
            tabProvider()?.onJumpParams(
                data.entrySet()
                    .filter { it.value is JsonPrimitive }
                    .associate { it.key to it.value.asString },
            )
        } catch (t: Throwable) {
            LuBanSDK.nonFatal().reportException(t)
        }
    }

    @JvmStatic
    fun checkQuadetixTabDisplay(tabInfo: List<BottomTabData>?): Boolean {
        // A failure in the tab check reports the error and hides the tab rather than throwing.
        quadetixTabDisPlay = try {
            tabInfo?.any { TabTypeUtils.isQuadetixTab(it.tabType) } ?: false
        } catch (t: Throwable) {
            LuBanSDK.nonFatal().reportException(t)
            false
        }
        return quadetixTabDisPlay
    }

    override fun isQuadetixTabDisplay(): Boolean = quadetixTabDisPlay

    fun notifyTabVisible(visible: Boolean) {
        try {
            tabProvider()?.notifyTabVisible(visible)
        } catch (t: Throwable) {
            LuBanSDK.nonFatal().reportException(t)
        }
    }

    @JvmStatic
    fun handleBack(): Boolean = try {
        // Returns false when the plugin is not loaded so the host handles back itself.
        tabProvider()?.handleBack() ?: false
    } catch (t: Throwable) {
        LuBanSDK.nonFatal().reportException(t)
        false
    }

    @JvmStatic
    fun notifyHostAccountChanged(accountId: String?) {
        try {
            QuadetixLogger.log("notifyHostAccountChanged: $accountId")
            tabProvider()?.notifyHostAccountChanged(accountId)
        } catch (t: Throwable) {
            LuBanSDK.nonFatal().reportException(t)
        }
    }

    /**
     * Volatile only makes the flag visible; two threads could both pass the check and register
     * twice.
     */
    @Volatile
    private var hostBridgeRegistered = false

    @JvmStatic
    fun registerHostBridge(application: Application) {
        // Once set, the flag is never reset, so later calls with another Application are ignored.
        if (hostBridgeRegistered) return
        hostBridgeRegistered = true
        // The account observer is set up before the bridge is exposed so account changes reach the
        // plugin from the start.
        QuadetixAccountObserver.registerAccountObserver()
        ServiceRouter.register(QuadetixHostBridge::class.java) { QuadetixHostApi(application) }
    }

    @JvmStatic
    fun openTrustedApprl(url: String): Boolean =
        try {
            // Returns false when the plugin is absent or throws, letting the caller fall back.
            tabProvider()?.openApprl(url) ?: false
        } catch (t: Throwable) {
            LuBanSDK.nonFatal().reportException(t)
            false
        }
}
