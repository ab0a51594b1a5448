/*
 * Unpacks the DrawerData.React extra, takes the drawer options out of its params, and builds a
 * mask FrameLayout with a DrawerView pinned to its bottom. A ReactDrawerWrapper is then added into
 * the DrawerView by id. Mask taps and activity results reach the page later through
 * reactContainer, which finds the wrapper by that same id. The companion's intent() is the
 * matching way in: it wraps the props as PushData JSON, and onCreate unwraps them.
 */
package com.dalveren.app.commonbiz.drawer.impl

import android.content.Context
import android.content.Intent
import android.graphics.Color
import android.os.Bundle
import android.view.Gravity
import android.widget.FrameLayout
import androidx.fragment.app.FragmentActivity
import com.dalveren.app.commonbiz.drawer.impl.react.ReactDrawerWrapper
import com.dalveren.app.commonbiz.baseutils.react.protocol.PushData
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser

/**
 * The drawer screen: the page ("extra_data", a React module and its push data) in a drawer at the
 * bottom, as high as its drawer options ("__dp__" of the props: height in px, mask colour #RRGGBBAA)
 * say, over a mask that closes the drawer when tapped. The drawer holds the page's React container.
 */
class DrawerActivity : FragmentActivity() {
    lateinit var drawerView: DrawerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Null when the screen was started without the extra; the data!! below then throws inside
        // runCatching.
        val data = intent.getParcelableExtra<DrawerData.React>(EXTRA_DATA)
        // Any failure yields empty options, so the drawer falls back to full height and the
        // default mask. Failures include a missing extra, params that are not PushData JSON, props
        // that are not an object, or an __dp__ that is absent or not an object.
        val options = runCatching {
            val props = JsonParser.parseString(Gson().fromJson(data!!.params, PushData::class.java).propsString).asJsonObject
            props.getAsJsonObject("__dp__")
        }.getOrNull() ?: JsonObject()
        val mask = FrameLayout(this)
        // Default trace: "#00000066" gives rgb 0x000000 and alpha 0x66 (102), so the mask is
        // 0x66000000, black at about 40% opacity.
        mask.setBackgroundColor(rgba(options.get("maskColor")?.asString ?: "#00000066"))
        mask.setOnClickListener {
            // The page hears the dismiss before finish(), while it is still attached; only mask
            // taps send it.
            reactContainer.value?.page?.emitDismissEvent()
            finish()
        }
        // An absent, zero or negative height means full height. For example, 600 lays the drawer
        // out 600 px tall at the bottom.
        val height = options.get("height")?.asInt ?: -1
        // The view keeps the same value, or MATCH_PARENT (-1), which getDrawerHeight reports as
        // -1.
        drawerView = DrawerView(this, if (height > 0) height else FrameLayout.LayoutParams.MATCH_PARENT)
        drawerView.id = R_ID_DRAWER
        drawerView.setBackgroundColor(Color.WHITE)
        mask.addView(drawerView, FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
            if (height > 0) height else FrameLayout.LayoutParams.MATCH_PARENT, Gravity.BOTTOM))
        setContentView(mask)
        // Only on a fresh start. After recreation the fragment manager restores the wrapper
        // itself, and adding it again would stack a second one in the same container. Without data
        // the drawer stays empty.
        if (savedInstanceState == null && data != null) {
            // commitNow makes the wrapper findable as soon as onCreate returns.
            supportFragmentManager.beginTransaction()
                .add(R_ID_DRAWER, ReactDrawerWrapper().also { it.arguments = Bundle().apply { putParcelable(EXTRA_DATA, data) } })
                .commitNow()
        }
    }

    /** The React page's container in the drawer, which takes the page's back presses. */
    val reactContainer: Lazy<ReactDrawerWrapper?> = lazy { supportFragmentManager.findFragmentById(R_ID_DRAWER) as? ReactDrawerWrapper }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is passed on, whatever its request code. Nothing is passed when there is no
        // wrapper or page.
        reactContainer.value?.page?.forwardActivityResult(this, requestCode, resultCode, data)
    }

    /** The drawer: its height in dp is what a drawer pushed from it starts from. */
    class DrawerView(context: Context, private val heightPx: Int) : FrameLayout(context) {
        /**
         * Pixels to dp, truncated. For example, 601 px at density 2.0 gives 300.5, so 300. A
         * MATCH_PARENT height stays -1.
         */
        fun getDrawerHeight(): Int =
            if (heightPx > 0) (heightPx / resources.displayMetrics.density).toInt() else -1
    }

    companion object {
        const val EXTRA_DATA = "extra_data"
        /**
         * The container id that onCreate adds the wrapper into and that reactContainer looks it up
         * by.
         */
        private const val R_ID_DRAWER = 0x0d0a0001

        /** #RRGGBBAA (or #RRGGBB) to a colour. */
        private fun rgba(text: String): Int {
            // Trace "#FF8800": no eighth digit, so alpha is 0xff and the result is 0xFFFF8800. The
            // top byte makes the Int negative, which is how ARGB colours are held.
            val hex = text.removePrefix("#")
            val rgb = hex.take(6).toLong(16).toInt()
            val alpha = if (hex.length >= 8) hex.substring(6, 8).toInt(16) else 0xff
            // The alpha goes into the top byte, giving the ARGB layout that setBackgroundColor
            // expects.
            return (alpha shl 24) or rgb
        }

        /** Opens a React module with its props (the drawer options in "__dp__") in the drawer screen. */
        @JvmStatic
        fun intent(context: Context, module: String, props: JsonObject): Intent =
            Intent(context, DrawerActivity::class.java)
                .putExtra(EXTRA_DATA, DrawerData.React(module, Gson().toJson(PushData(props.toString()))))
    }
}
