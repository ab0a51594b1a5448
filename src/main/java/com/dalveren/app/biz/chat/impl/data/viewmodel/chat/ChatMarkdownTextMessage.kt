/*
 * Holds a stored markdown reply and renders it on demand. rawText prefers the info's text over the
 * message text, shownText swaps in the translation when the room allows it, and getText renders
 * the result through the given Markwon. The message's own handler rebuilds the partial list on
 * every read. Helpers that need no message state take their renderer from MarkwonFactory.
 */
package com.dalveren.app.biz.chat.impl.data.viewmodel.chat

import android.content.Context
import android.widget.TextView
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.markdown.MarkdownPartialHandlerImpl
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.markdown.partial.BaseMarkdownPartial
import com.dalveren.app.biz.chat.impl.ui.chat.cell.MarkwonFactory
import com.dalveren.protocol.shop.ChatMarkdownInfo
import io.noties.markwon.Markwon

/**
 * A bot's markdown reply (content types 2220 and 2234) as stored: its markdown text ([rawText]) and
 * the inline components its text names ([info]); shown rendered by the chat's markdown renderer,
 * whole or as its text and component partials.
 */
class ChatMarkdownTextMessage(val info: ChatMarkdownInfo?) : ChatMessage() {

    /**
     * If the info is null, or the info is present but its text is null, this falls back to the
     * message's own text.
     */
    val rawText: String? get() = info?.text ?: text

    /** Whether the room shows the reply's translation when it has one. */
    var isTranslationEnable = false

    /** A reply to a FAQ pick: its links are highlighted. */
    val isFaqReply: Boolean get() = faqInfo != null

    /**
     * There is one handler per message, and every read of markDownPartialList reuses it.
     */
    private val partialHandler = MarkdownPartialHandlerImpl()

    /** The reply's text and component partials, split again when its shown text changes. */
    val markDownPartialList: List<BaseMarkdownPartial>
        get() {
            // The list is rebuilt before each read, so it reflects the message as it stands at
            // that read and not as it stood at the first one.
            partialHandler.buildStaticMarkDownPartialList(this)
            return partialHandler.getMarkDownPartialList()
        }

    /**
     * The translation is used only when translation is enabled, showOriginalText is false and a
     * translated text exists. For example, translation enabled with no translationInfo gives
     * rawText, and a null rawText then gives "".
     */
    private fun shownText(): String =
        (if (isTranslationEnable && !shouldShowOriginalText()) translationInfo?.translatedText else null) ?: rawText ?: ""

    /** The shown text (its translation when on and not asked for the original), rendered. */
    fun getText(markwon: Markwon, textView: TextView?): CharSequence = markwon.toMarkdown(shownText())

    /** The streamed text of [data], rendered; none while nothing came. */
    fun getStreamingText(markwon: Markwon, textView: TextView?, data: ChatMarkdownTextStreamingData): CharSequence? =
        data.text.takeIf { it.isNotEmpty() }?.let { markwon.toMarkdown(it) }

    /** The translation as plain text, its markdown taken out. */
    fun getDeMarkdownedTranslatedText(): String? = translationInfo?.translatedText?.let {
        // Rendering through Markwon and then calling toString drops the spans, which leaves the
        // translation's visible text without markdown syntax. The renderer comes from the app-wide
        // context, not from a view.
        MarkwonFactory.getMarkwon(com.dalveren.app.infra.appcontext.AppContextHolder.getInstance().getContext())
            .markwon.toMarkdown(it).toString()
    }

    companion object {
        /** [raw] rendered by the chat's markdown renderer. */
        @JvmStatic
        fun createMarkdownText(context: Context, raw: String, textView: TextView?): CharSequence =
            MarkwonFactory.getMarkwon(context).markwon.toMarkdown(raw)
    }
}
