package com.dalveren.app.biz.chat.impl.data.viewmodel.chat.markdown.partial

import android.widget.TextView

import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatMarkdownTextMessage
import com.dalveren.app.biz.chat.impl.di.ChatComponent2
import com.dalveren.app.biz.chat.impl.di.ChatComponentHolder

/**
 * Plain markdown segment whose displayed text is rebuilt from raw content on each update.
 */
class NormalMarkdownPartial(
    rawContent: String = "",
    fromUserId: Long,
    pchatId: Long,
    messageId: Long
) : BaseMarkdownPartial(rawContent, fromUserId, pchatId, messageId) {
    private var uiContent: CharSequence = ""

    /**
     * Builds the text once at creation with no TextView, so getUIContent has a value before any
     * view binds.
     */
    init {
        //init uiContent
        updateUIContent()
    }

    override fun getUIContent(): CharSequence {
        return uiContent
    }

    override fun updateContent(content: String, textView: TextView?) {
        super.updateContent(content, textView)
        // The base class updates the raw content first, so the rendered text is built from the new
        // content.
        updateUIContent(textView)
    }

    override fun updateUIContent(textView: TextView?) {
        uiContent = ChatMarkdownTextMessage.createMarkdownText(
            (ChatComponentHolder.chatComponent2 as ChatComponent2).chatMarkdownContext().context,
            getRawContent(),
            textView
        )
    }
}
