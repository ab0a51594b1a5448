package com.dalveren.app.infra.tms.tracking.trackingv3.model

/**
 * Common fields of a view (page shown) event.
 */
data class ViewCommon(
    val isInitial: Boolean,
    val isBackTo: Boolean,
    val previousPage: String,
    val viewId: String,
)
