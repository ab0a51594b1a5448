/*
 * Two-state visibility flag for a message's feedback reasons.
 */
package com.dalveren.app.biz.chat.impl.data.store.chat

/** Whether a message shows the reasons the seller gave with their feedback. */
enum class SellerFeedbackReasonDisplayState {
    HIDDEN,
    SHOWN,
}
