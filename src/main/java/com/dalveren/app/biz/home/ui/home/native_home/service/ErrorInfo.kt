package com.dalveren.app.biz.home.ui.home.native_home.service

/**
 * A request failure, with errors keyed by name; componentId is set when only one component API
 * failed.
 */
data class ErrorInfo(
    val isSingleApiError: Boolean,
    val componentId: String?,
    val error: Map<String, Throwable>
)
