package com.dalveren.app.container.rn.data

/**
 * Load timings of one product-page item image, from its init to the end of its fade animation;
 * a list of them goes to the monitor event as JSON. The start time is when the item first shows
 * on screen (0 until then); the init time is when its view was bound.
 */
data class ItemLoadMonitorData(
    val itemCode: String,
    val imageUrl: String,
    val initTimeStamp: Long = 0L,
    var startTimeStamp: Long = 0L,
    var realStartLoadTime: Long = 0L,
    var endTimeStamp: Long = 0L,
    var animateEndTimeStamp: Long = 0L,
    var scrollOutScreenTimeStamp: Long = 0L,
    val moduleName: String? = null,
    var loadingTime: Long = 0L,
    var screenOutLoadTime: Long = 0L,
    var loadSource: Int = 0,
    val index: Int = -1,
    var hasFadeStart: Boolean = false,
    var fadeDuration: Int = 0
)
