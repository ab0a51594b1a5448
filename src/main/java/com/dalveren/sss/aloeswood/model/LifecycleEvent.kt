package com.dalveren.sss.aloeswood.model

/**
 * Page fields are nullable, so an event may carry no page data.
 */
data class LifecycleEvent(
    val dtMs: Int,
    val lifecycleEvent: LifecycleType,
    val pageType: Int?,
    val pageName: String?,
    val pageId: String?,
)
