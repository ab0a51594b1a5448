package com.dalveren.app.container.rn.react.protocol

/**
 * Carries only the prefill type string; no other fields are sent with the request.
 */
data class SearchPrefillDataRequest(
    val type: String
)
