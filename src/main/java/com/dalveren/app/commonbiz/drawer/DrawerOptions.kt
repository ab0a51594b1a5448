/*
 * Holds a drawer's height and mask colour, lets caller parameters override them, clamps the height
 * to the available space, and writes both out as JSON.
 */
package com.dalveren.app.commonbiz.drawer

import android.content.Context
import com.dalveren.app.container.web.protocol.NavDrawerParams
import com.google.gson.JsonObject

/** How a drawer page is shown: its height (dp; -1 for the whole space) and its mask colour. */
data class DrawerOptions(val height: Int = -1, val maskColor: String) {

    /** The given parameters win over these options. */
    fun mergeWith(params: NavDrawerParams): DrawerOptions =
        copy(height = params.height ?: height, maskColor = params.maskColor ?: maskColor)

    /** The height in dp within the available height (px): the given height, at most all of it. */
    fun computeHeight(availablePx: Int, context: Context): Int {
        // Converts px to dp and truncates; for example, 2000 px at density 2.5 gives 800 dp.
        val availableDp = (availablePx / context.resources.displayMetrics.density).toInt()
        // A height of 500 stays 500, while -1, 0 or 900 become 800, the whole space.
        return if (height in 1..availableDp) height else availableDp
    }

    fun toJsonObject(): JsonObject = JsonObject().apply {
        addProperty("height", height)
        addProperty("maskColor", maskColor)
    }
}
