/*
 * Runs the app's DRE start task and checks the recycler component a page names under the default
 * v1 switch. The registry must create it as an SraRecyclerVNode whose native view shows a page's
 * layout model. runTheDreStart is also used by the v2 recycler test. This test drives the node
 * only through IExtendViewInvoker.call, as a page's script would. It reads what is on screen from
 * the DRE_ITEM_KEY tag each cell view carries after a forced measure and layout.
 */
package com.dalveren.dre.sra.container.recycler

import android.app.Activity
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.alibaba.fastjson.JSONObject
import com.dalveren.app.application.launch.framework.LaunchFramework
import com.dalveren.app.remoteconfig.util.CcmsConfigManager
import com.dalveren.dre.sra.SraComponents
import com.dalveren.leego.dre.base.toggle.DRERuntimeSwitch
import com.dalveren.leego.js.core.engine.binding.DREArray
import com.dalveren.leego.js.core.engine.binding.DREPromise
import com.dalveren.leego.render.v3.DREComponentRegistry
import com.dalveren.leego.render.v3.extendview.IExtendViewInvoker
import com.dalveren.leego.renderv3.vaf.framework.VafContext
import com.dalveren.vn.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The launch list's DRE start; with no config source here its asset read is only reported. */
internal fun runTheDreStart() {
    // The config manager's factory is cleared for the task and put back in finally, even if the
    // task throws, so later tests see the same factory.
    val ccmsFactory = CcmsConfigManager.factory
    CcmsConfigManager.factory = null
    try {
        // The task is found by name in the launch framework's list; first throws if no task has
        // that name.
        LaunchFramework.instance.tasks.first { it.name == "DreInit" }.task.onDoTask()
    } finally {
        CcmsConfigManager.factory = ccmsFactory
    }
}

/** Under the v1 switch (the default) the list a page names is the v1 node over the Tangram engine. */
@RunWith(RobolectricTestRunner::class)
class SraRecyclerVNodeTest {
    @Test
    fun theDreStartRegistersTheV1ListThatShowsAPagesCards() {
        // The switch is cleared so the default v1 path is read whatever another test set.
        DRERuntimeSwitch.setConfig("sra_recycler_v2", null)
        runTheDreStart()
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val node = DREComponentRegistry.create(SraComponents.RECYCLER, VafContext(activity))
        assertTrue(node is SraRecyclerVNode)
        node.createNativeView(activity)
        activity.setContentView(node.nativeView, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        val answers = mutableListOf<Any?>()
        // Every answer, whether a resolve value, an error or a reject code, lands in answers in
        // call order, so answers.last() is the latest call's result.
        fun call(name: String, vararg args: Any) = (node as IExtendViewInvoker).call(name, DREArray(args.toList()), object : DREPromise {
            override fun resolve(value: Any?) { answers += value }
            override fun reject(error: Throwable?) { answers += error }
            override fun reject(code: String?, message: String?) { answers += code }
        })

        call("setLayoutModelArray", MODEL)
        // The host must hold exactly one RecyclerView among its direct children; single throws
        // otherwise.
        val recycler = findRecycler(node.nativeView!!)
        assertEquals(listOf("head", "a", "b"), shownKeys(recycler))
        // The two-column card's cells share a row below the banner.
        val a = recycler.getChildAt(1)
        val b = recycler.getChildAt(2)
        // Equal tops put the two cards in one row, below the banner's bottom; a's right edge at or
        // left of b's left edge means they do not overlap.
        assertEquals(a.top, b.top)
        assertTrue(a.top >= recycler.getChildAt(0).bottom && a.right <= b.left)

        // A page's data calls by key: a read, a removal, and an insert after a card.
        call("getDataByKey", "a")
        assertEquals("card", (answers.last() as JSONObject).getString("type"))
        // Removing the top container also drops its head banner. The new container goes after
        // grid, so tail follows a and b.
        call("removeDataByKey", "top")
        call("insertDataAfterKey", "grid", "{\"type\":\"container-oneColumn\",\"items\":[{\"dreKey\":\"tail\",\"type\":\"banner\",\"style\":{\"height\":40}}]}")
        assertEquals(listOf("a", "b", "tail"), shownKeys(recycler))
        node.destroy()
    }

    private fun shownKeys(recycler: RecyclerView): List<String> {
        // Runs posted main-looper work so pending updates apply, then measures and lays out at 480
        // by 800 so that the visible children exist.
        shadowOf(Looper.getMainLooper()).idle()
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(800, View.MeasureSpec.EXACTLY))
        recycler.layout(0, 0, 480, 800)
        // Children without a string key tag are skipped.
        return (0 until recycler.childCount).mapNotNull { recycler.getChildAt(it).getTag(R.id.DRE_ITEM_KEY) as? String }
    }

    private fun findRecycler(view: View): RecyclerView =
        (0 until (view as ViewGroup).childCount).map(view::getChildAt).filterIsInstance<RecyclerView>().single()

    private companion object {
        // The model has two containers: a one-column container keyed top, holding a banner head of
        // height 50, and a two-column container keyed grid, holding cards a and b of height 100.
        const val MODEL = "[" +
            "{\"type\":\"container-oneColumn\",\"dreKey\":\"top\",\"items\":[{\"dreKey\":\"head\",\"type\":\"banner\",\"style\":{\"height\":50}}]}," +
            "{\"type\":\"container-twoColumn\",\"dreKey\":\"grid\",\"items\":[" +
            "{\"dreKey\":\"a\",\"type\":\"card\",\"style\":{\"height\":100}}," +
            "{\"dreKey\":\"b\",\"type\":\"card\",\"style\":{\"height\":100}}]}]"
    }
}
