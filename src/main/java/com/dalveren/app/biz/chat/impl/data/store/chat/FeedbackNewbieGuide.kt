/*
 * Holds the single message id the feedback guide is attached to.
 */
package com.dalveren.app.biz.chat.impl.data.store.chat

/** The first-use guide of the feedback thumbs: the message it shows on, none while it shows on none. */
class FeedbackNewbieGuide {
    /**
     * Volatile makes a write on one thread visible to reads on other threads.
     */
    @JvmField
    @Volatile
    var guideMessageId: Long? = null
}
