/*
 * runTheDreStart registers the components, and DREComponentRegistry.create builds the overlay
 * panel and the drawer over a VafContext of a real activity. call passes one DREMap of parameters
 * through IExtendViewInvoker and then idles the main looper, so UI-thread work has run before
 * anything is checked. Every promise appends to the shared answers list, which keeps a record of
 * results in call order.
 */
package com.dalveren.dre.sra.invokerhelper

import android.app.Activity
import android.content.res.Resources
import android.os.Looper
import android.view.View
import com.dalveren.dre.sra.SraComponents
import com.dalveren.dre.sra.container.recycler.runTheDreStart
import com.dalveren.leego.js.core.engine.binding.DREArray
import com.dalveren.leego.js.core.engine.binding.DREMap
import com.dalveren.leego.js.core.engine.binding.DREPromise
import com.dalveren.leego.render.v3.DREComponentRegistry
import com.dalveren.leego.render.v3.extendview.IExtendViewInvoker
import com.dalveren.leego.renderv3.vaf.framework.VafContext
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The drawer and overlay-panel nodes the DRE start registers take a page's calls through the drawer bridge. */
@RunWith(RobolectricTestRunner::class)
class SraDrawerInvokerHelperTest {
    /**
     * This holds resolved values, thrown errors and rejection codes in the order they arrive.
     */
    private val answers = mutableListOf<Any?>()

    @Test
    fun aPageMovesThePanelBetweenItsStatesAndShowsTheDrawer() {
        // The DRE start must run first so that the registry can create these component types.
        runTheDreStart()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val panel = DREComponentRegistry.create(SraComponents.OVERLAY_PANEL, VafContext(activity))
        // The native view has to exist before calls move it or change its visibility.
        panel.createNativeView(activity)
        call(panel, "updateStateValue", mapOf("state" to 1, "offset" to "120px"))
        call(panel, "moveToState", mapOf("state" to 1, "isAnimation" to false))
        // An offset of "120px" becomes a translationY of 120 times the system display density.
        assertEquals(120 * Resources.getSystem().displayMetrics.density, panel.nativeView!!.translationY, 0.01f)
        // An offset that is no size rejects from the UI thread's task (run at once here), and the call
        // still resolves after it.
        call(panel, "updateStateValue", mapOf("state" to 1, "offset" to "half"))
        // Three calls leave four entries: the bad offset adds the rejection code "-1" and then its
        // own resolution.
        assertEquals(listOf<Any?>("", "", "-1", ""), answers)

        val drawer = DREComponentRegistry.create(SraComponents.DRAWER, VafContext(activity))
        drawer.createNativeView(activity)
        (drawer as IExtendViewInvoker).call("show", DREArray(), promise())
        // show makes the drawer's view VISIBLE, and hide below makes it GONE.
        assertEquals(View.VISIBLE, drawer.nativeView!!.visibility)
        drawer.call("hide", DREArray(), promise())
        assertEquals(View.GONE, drawer.nativeView!!.visibility)
    }

    /**
     * The main looper is idled after each call so that tasks posted to the UI thread run before
     * the answers are read.
     */
    private fun call(node: Any, name: String, params: Map<String, Any>) {
        (node as IExtendViewInvoker).call(name, DREArray(listOf<Any>(DREMap(params))), promise())
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Each promise records only one thing per outcome: the resolved value, the Throwable, or only
     * the code of a coded rejection.
     */
    private fun promise() = object : DREPromise {
        override fun resolve(value: Any?) { answers += value }
        override fun reject(error: Throwable?) { answers += error }
        override fun reject(code: String?, message: String?) { answers += code }
    }
}
