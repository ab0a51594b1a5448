package com.dalveren.shopeetracker.model

/** One UBT tracking event: its name, where on the page it happened, and its extra data. */
data class EventDataSource(
    val event: String = "",
    val operation: String = "",
    val page_type: String = "",
    val page_section: String = "",
    val target_type: String = "",
    val extraData: Map<String, Any?> = emptyMap(),
)
