/*
 * Gives each feedback display state a fixed Int in value, from 0 for HIDDEN up to 3 for NEGATIVE.
 */
package com.dalveren.app.biz.chat.impl.data.viewmodel.chat.feedback

/** How a bot reply's feedback thumbs show; the numbers are chosen here. */
enum class ChatMessageFeedbackDisplay(val value: Int) {
    HIDDEN(0),
    WAITING_FOR_FEEDBACK(1),
    POSITIVE(2),
    NEGATIVE(3),
}
