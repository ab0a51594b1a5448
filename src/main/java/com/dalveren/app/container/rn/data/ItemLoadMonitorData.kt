package com.dalveren.app.container.rn.data

/**
 * Load timings of one product-page item image, from its init to the end of its fade animation;
 * a list of them goes to the monitor event as JSON.
 */
data class ItemLoadMonitorData(
    val itemCode: String,
    val imageUrl: String,
    var startTimeStamp: Long = 0L,
    var realStartLoadTime: Long = 0L,
    var endTimeStamp: Long = 0L,
    var animateEndTimeStamp: Long = 0L,
    var scrollOutScreenTimeStamp: Long = 0L,
    var fadeStartTimeStamp: Long = 0L,
    val moduleName: String? = null,
    var loadingTime: Long = 0L,
    var screenOutLoadTime: Long = 0L,
    var loadSource: Int = 0,
    val index: Int = -1,
    var hasFadeStart: Boolean = false,
    var fadeDuration: Int = 0
)
