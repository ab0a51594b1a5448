package com.dalveren.app.biz.chat.impl.data.viewmodel.chat.comparisoncard

import com.dalveren.plugins.chat.suggestionshortcut.data.TrackingData

/**
 * Click event payload: the message id, its tracking data, and the chosen suggestion text.
 */
data class SuggestionClickedData(
    val msgId: Long,
    val trackingData: TrackingData,
    val selectedSuggestion: String,
)
