/*
 * Exercises QuadetixDfManager and its callback classes for the assistant's dynamic-feature module.
 * The router registration in noPluginLoaded makes ServiceRouter return whatever the plugin field
 * holds, so a test loads the plugin by assigning loadedPlugin. preloads and events record what the
 * fake plugin and the DfLoadCallback were asked to do. The first test goes through the home
 * screen's tab bar and preloadOnRenderFinish. The second calls DfStatusCallback,
 * DownloadSessionListener, LaunchResponseCallback and InitModulesCallback directly with success
 * and error results.
 */
package com.dalveren.app.biz.home.ui.home.tabcontroller.components.quadetix

import ai.quadetix.plugin.api.QuadetixHostBridge
import ai.quadetix.plugin.api.QuadetixTabProvider
import com.dalveren.addon.common.AddonResult
import com.dalveren.addon.dynamicfeatures.DynamicFeatures
import com.dalveren.addon.dynamicfeatures.proto.BundleStatusResult
import com.dalveren.addon.dynamicfeatures.proto.ModuleStatusResponse
import com.dalveren.addon.dynamicfeatures.proto.SessionState
import com.dalveren.app.biz.home.ui.home.HomeActivity
import com.dalveren.app.biz.home.ui.home.native_home.dynamic.tabmanager.BottomTabManager
import com.dalveren.app.biz.home.ui.home.tabcontroller.components.native_home.NativeHomeTab
import com.dalveren.app.ui.home.HomeActivity_
import com.dalveren.core.servicerouter.ServiceRouter
import com.ixtefen.reactpush.usage.ShadowMMKV
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.util.concurrent.atomic.AtomicBoolean

@RunWith(RobolectricTestRunner::class)
@Config(shadows = [ShadowMMKV::class])
class QuadetixDfManagerTest {

    /** The assistant plugin as the service router gives it: none until a test loads one. */
    private var plugin: QuadetixTabProvider? = null
    /**
     * Each preload() call on the fake plugin adds one entry, so the list shows how often render
     * finish reached the plugin.
     */
    private val preloads = mutableListOf<String>()
    /**
     * Holds "ready" or "failed" for each callback call, in order, so a doubled or missing call
     * shows up in the assertions.
     */
    private val events = mutableListOf<String>()
    private val loadedPlugin = object : QuadetixTabProvider {
        override fun openApprl(apprl: String) = false
        override fun preload() { preloads += "preload" }
    }
    private val callback = object : DfLoadCallback {
        override fun onReady() { events += "ready" }
        override fun onFailed() { events += "failed" }
    }

    @Before
    fun noPluginLoaded() {
        // The cast lets the provider lambda return null. The lambda reads the field each time it
        // runs, so a later assignment to plugin takes effect without registering again.
        @Suppress("UNCHECKED_CAST")
        ServiceRouter.register(QuadetixTabProvider::class.java as Class<QuadetixTabProvider?>) { plugin }
    }

    private fun moduleStatus(module: String): Int {
        // The status callback must run before getDFModuleStatus returns, otherwise -1 comes back.
        // data!! throws on an error result.
        var status = -1
        DynamicFeatures.provider.getDFModuleStatus(listOf(module)) { status = it.data!!.modules[0].status }
        return status
    }

    @Test
    fun theHomeScreensBarRunsTheTabCheckAndRenderFinishPrefetchesTheAssistantModule() {
        val home: HomeActivity = Robolectric.buildActivity(HomeActivity_::class.java).setup().get()
        // The bar the home screen built is the tab data; the region's tabs hold no assistant tab.
        assertEquals(home.tabManager.getTabIds().size, BottomTabManager.getTabViewData()!!.size)
        assertEquals("home", BottomTabManager.getTabViewData()!![0].tabType)
        assertFalse(QuadetixTabHelper.isQuadetixTabDisplay())
        // Without an assistant tab, render finish leaves the module's reported status at 0.
        QuadetixDfManager.preloadOnRenderFinish()
        assertEquals(0, moduleStatus(QuadetixDfManager.MODULE))

        // A bar with the assistant tab: shown, and render finish downloads and initialises its module.
        BottomTabManager.setTabs(listOf(NativeHomeTab("home"), QuadetixTab("quadetix")))
        assertTrue(QuadetixTabHelper.isQuadetixTabDisplay())
        // With the assistant tab, the same call moves the reported status to 2 and puts a
        // QuadetixHostBridge into the router.
        QuadetixDfManager.preloadOnRenderFinish()
        assertEquals(2, moduleStatus(QuadetixDfManager.MODULE))
        assertNotNull(ServiceRouter.getService(QuadetixHostBridge::class.java))
        // The plugin did not register its tab: not ready, and a later prefetch may try again.
        assertFalse(QuadetixDfManager.prefetching.get())

        // Once the plugin is loaded, render finish only asks it to prepare its page.
        plugin = loadedPlugin
        // With the plugin now found, one call gives exactly one preload.
        QuadetixDfManager.preloadOnRenderFinish()
        assertEquals(listOf("preload"), preloads)
    }

    @Test
    fun statusAndSessionFailuresFailOnceAndInitIsReadyOnlyWithThePluginRegistered() {
        // The module list handed to every callback below; moduleStatus queries the same name.
        val list = listOf("rules_module")
        // A status query error fails without a download.
        DfStatusCallback(list, 0, callback, 0L).onStatusResult(AddonResult.error(3, "no service"))
        assertEquals(0, moduleStatus("rules_module"))

        // A failed session fails once; the done flag keeps a late "downloaded" from initialising.
        val done = AtomicBoolean(false)
        val listener = DownloadSessionListener(done, 0L, callback, 0L, list)
        // Four session updates arrive in this order and give a single failure, so the states that
        // follow it add nothing.
        listener.onSessionUpdate(AddonResult.success(SessionState(2, list)))
        listener.onSessionUpdate(AddonResult.success(SessionState(6, list)))
        listener.onSessionUpdate(AddonResult.success(SessionState(7, list)))
        listener.onSessionUpdate(AddonResult.success(SessionState(5, list)))
        // A launch error after that does not fail again either.
        LaunchResponseCallback(list, 0L, done, callback).onLaunchResult(AddonResult.error(4, "launch"))
        // The two entries come from the status error and the failed session; the launch error adds
        // none.
        assertEquals(listOf("failed", "failed"), events)

        // Init done: ready only once the plugin's tab is in the service router; an init error fails.
        events.clear()
        // Init succeeds, but the router still returns no plugin, so this call fails.
        InitModulesCallback(0L, callback, 0L).onInitResult(AddonResult.success())
        plugin = loadedPlugin
        // The same success with the plugin now registered gives "ready".
        InitModulesCallback(0L, callback, 0L).onInitResult(AddonResult.success())
        // An init error fails even with the plugin present.
        InitModulesCallback(0L, callback, 0L).onInitResult(AddonResult.error(1, "init"))
        assertEquals(listOf("failed", "ready", "failed"), events)

        // An installed module that is not initialised only initialises.
        events.clear()
        // The reported status equals the 1 passed to the constructor. Exactly one event comes out:
        // a failure.
        DfStatusCallback(list, 1, callback, 0L).onStatusResult(
            AddonResult.success(ModuleStatusResponse(listOf(BundleStatusResult.BundleStatus("rules_module", 1)))))
        assertEquals(listOf("failed"), events)
    }
}
