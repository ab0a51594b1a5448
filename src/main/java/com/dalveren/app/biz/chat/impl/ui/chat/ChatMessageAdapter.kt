/*
 * Maps each ChatMessage to a view type by its class, then creates and binds a cell for that type.
 * Card messages go to an inner ChatRecyclerAdapter that is not attached to any list here. It is
 * used only to look up view types and create views, and its types are shifted up by TYPE_CARD so
 * they cannot clash with the local ones. The `messages` list is the only state: setMessages
 * replaces it wholesale and redraws everything.
 */
package com.dalveren.app.biz.chat.impl.ui.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatFaqMessage
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatMarkdownTextMessage
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatMessage
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatNewFaqMessage
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatRichTextMessage
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatSdkMessage
import com.dalveren.app.biz.chat.impl.ui.chat.cell.ChatMarkdownTextItemView
import com.dalveren.app.biz.chat.impl.ui.chat.cell.ChatNewFaqItemView
import com.dalveren.app.biz.chat.impl.ui.chat.cell.FaqItemView
import com.dalveren.app.biz.chat.impl.ui.chat.cell.MarkwonFactory
import com.dalveren.app.biz.chat.impl.ui.chat2.richtext.RichTextActionHandler
import com.dalveren.chat.sdk.ui.richtext.RichTextLinkSupport
import com.dalveren.chat.sdk.domain.model.genericmessage.GenericMessageItem
import com.dalveren.chat.sdk.ui.chatroom.sdk.recyclerview.ChatRecyclerAdapter
import com.dalveren.chat.sdk.ui.chatroom.sdk.recyclerview.ChatRecyclerItem
import com.dalveren.vn.R

/**
 * The chat screen's message list: a FAQ message in its FAQ cell, a shop's FAQ message in the new
 * FAQ cell, the typing placeholder (type
 * [TYPE_TYPING_MESSAGE]) as a typing row, a bot's markdown reply (types [MARKDOWN_TYPES]) as a row of
 * its text rendered by the chat's markdown renderer, a message whose type has a card handler in the
 * chat SDK module ([ChatSdkMessage]) as that card, a stored markdown reply ([ChatMarkdownTextMessage]) in
 * the markdown cell (a long press opens its menu), a rich-text message as a row of its text whose links
 * open through [RichTextActionHandler], in the chat room's cell (through
 * [ChatRecyclerAdapter], view types from [TYPE_CARD] on), any other message as a row of its text.
 */
class ChatMessageAdapter : RecyclerView.Adapter<ChatMessageAdapter.MessageHolder>() {

    companion object {
        const val TYPE_TEXT = 0
        const val TYPE_FAQ = 1
        const val TYPE_NEW_FAQ = 2
        const val TYPE_MARKDOWN = 3
        /**
         * Compared with message.type, not used as a view type. A typing row gets TYPE_TEXT unless
         * its class is one of the matched ones, and is told apart at bind time.
         */
        const val TYPE_TYPING_MESSAGE = 114
        /**
         * Message types, which are likewise checked only when a text row is bound.
         */
        val MARKDOWN_TYPES = setOf(2220, 2234)
        /**
         * Equals 16777216. Example: room type 5 becomes 16777221, far above the local types 0 to
         * 3.
         */
        const val TYPE_CARD = 1 shl 24
    }

    /**
     * Used only as a type lookup and view factory; its items list is overwritten on every card
     * type query.
     */
    private val cards = ChatRecyclerAdapter(false)

    /**
     * Wraps the SDK message so the room adapter can read its type and id. isOutgoing is the
     * inverse of isRemote.
     */
    private fun cardItem(message: ChatSdkMessage) = GenericMessageItem(message.sdkMessage).apply {
        type = message.type
        messageId = message.messageId
        chatMessage.isOutgoing = !message.isRemote
    }

    /** The room list's view type of the card, from [TYPE_CARD] on; a type without a handler is a text row. */
    private fun cardViewType(message: ChatSdkMessage): Int {
        // Clearing first leaves exactly one item, so position 0 is this message. The shared
        // adapter means these calls must not interleave.
        cards.items.clear()
        cards.items.add(cardItem(message))
        val type = cards.getItemViewType(0)
        // Example: room type 7 maps to TYPE_CARD + 7, and -1 maps to TYPE_TEXT.
        return if (type < 0) TYPE_TEXT else TYPE_CARD + type
    }

    class MessageHolder(view: View) : RecyclerView.ViewHolder(view)

    val messages = ArrayList<ChatMessage>()

    /**
     * Copies into `messages` instead of keeping the caller's list, so later changes to that list
     * do not reach the adapter.
     */
    fun setMessages(newMessages: List<ChatMessage>) {
        messages.clear()
        messages.addAll(newMessages)
        /**
         * A full rebind with no diffing: every row is bound again.
         */
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = messages.size

    /**
     * The first matching branch wins if a message is an instance of several of these classes.
     */
    override fun getItemViewType(position: Int): Int = when (messages[position]) {
        is ChatFaqMessage -> TYPE_FAQ
        is ChatNewFaqMessage -> TYPE_NEW_FAQ
        is ChatMarkdownTextMessage -> TYPE_MARKDOWN
        is ChatSdkMessage -> cardViewType(messages[position] as ChatSdkMessage)
        else -> TYPE_TEXT
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageHolder {
        // Card types are converted back to the room adapter's numbering. Only its holder's
        // itemView is kept, so binding reaches the card through that view.
        if (viewType >= TYPE_CARD) return MessageHolder(cards.onCreateViewHolder(parent, viewType - TYPE_CARD).itemView)
        val cell = when (viewType) {
            TYPE_FAQ -> FaqItemView(parent.context, null)
            TYPE_NEW_FAQ -> ChatNewFaqItemView(parent.context, null)
            // The cell itself is its long-press listener.
            TYPE_MARKDOWN -> ChatMarkdownTextItemView(parent.context, null).also { it.setOnLongClickListener(it) }
            else -> return MessageHolder(LayoutInflater.from(parent.context).inflate(R.layout.chat_text_item_layout, parent, false))
        }
        // The custom cells get full width and wrapped height; the inflated text row keeps the
        // params from its layout.
        cell.layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        return MessageHolder(cell)
    }

    override fun onBindViewHolder(holder: MessageHolder, position: Int) {
        val view = holder.itemView
        val message = messages[position]
        // Branches are tested by cell class first, then by view type, then by message fields for
        // the plain text rows.
        when {
            view is FaqItemView -> view.bind(message)
            view is ChatNewFaqItemView -> view.bind(message)
            view is ChatMarkdownTextItemView -> view.bind(message)
            // Child 0 of the card's view must be the ChatRecyclerItem. A fresh GenericMessageItem
            // is built on every bind.
            holder.itemViewType >= TYPE_CARD ->
                ((view as ViewGroup).getChildAt(0) as ChatRecyclerItem).bind(cardItem(message as ChatSdkMessage))
            // Shows a fixed string, whatever text the placeholder carries.
            message.type == TYPE_TYPING_MESSAGE -> (view as TextView).setText(R.string.chat_typing_indicator)
            // Null text renders as empty markdown. The renderer is fetched from MarkwonFactory on
            // every bind.
            message.type in MARKDOWN_TYPES ->
                MarkwonFactory.getMarkwon(view.context).markwon.setMarkdown(view as TextView, message.text ?: "")
            // Null text becomes empty. A new handler for this message is built on every bind.
            message is ChatRichTextMessage ->
                RichTextLinkSupport.setText(view as TextView, message.text ?: "", RichTextActionHandler(message, null))
            else -> (view as TextView).text = message.text
        }
    }
}
