/*
 * Shares one process-wide list of integer positions through a plain field.
 */
package com.dalveren.app.biz.home.ui.home.native_home.service

/** The feed positions that hold retreated items, in ascending order (readers lock the list). */
object RetreatPositionTracker {
    @JvmField
    val retreatPositions: MutableList<Int> = ArrayList()
}
