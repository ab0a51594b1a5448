package com.dalveren.plugins.chat.returnrefund.viewmodel

/** One button of a return/refund card: its id in the card's Wire data, its label and whether it can be tapped. */
data class RROperationButtonViewModel(
    val buttonId: Int,
    val text: CharSequence,
    val isEnabled: Boolean,
)
