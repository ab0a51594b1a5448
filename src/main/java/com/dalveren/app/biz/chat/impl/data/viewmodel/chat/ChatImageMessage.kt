/*
 * Carries an image message's links and thumbnail size, which stay null and 0 until set. The
 * tracking option can be written only through setCBCMessageTrackOption.
 */
package com.dalveren.app.biz.chat.impl.data.viewmodel.chat

/** An image message (type 1): the image, its thumbnail and the thumbnail's size. */
class ChatImageMessage : ChatMessage() {
    var imageUrl: String? = null
    var thumbUrl: String? = null
    var thumbWidth: Int = 0
    var thumbHeight: Int = 0

    /** How the message's clicks are tracked (the image's CBC tracking option). */
    var cbcMessageTrackOption: Int? = null
        private set

    fun setCBCMessageTrackOption(option: Int?) {
        cbcMessageTrackOption = option
    }
}
