/*
 * Each event subclass carries only what its handler needs: a URL, a link id, or a link id plus the
 * text to send.
 */
package com.dalveren.chat.sdk.ui.richtext

/** A tap on a link in a rich text: a web link, a link that opens a page, or a link that sends a message. */
sealed class RichTextClickEvent {
    class WebUrl(val url: String) : RichTextClickEvent()
    class OpenLink(val linkId: String) : RichTextClickEvent()
    class SendMessage(val linkId: String, val text: String) : RichTextClickEvent()
}
