package com.dalveren.app.biz.home.ui.home.native_home.monitor

/**
 * Holds one item's render duration for a given phase and render type.
 */
data class ItemPerfData(val name: String, val phase: String, val renderType: String, val duration: Long) {

}
