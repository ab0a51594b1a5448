package com.dalveren.app.biz.chat.impl.ui.chat

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatFaqMessage
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatMessage
import com.dalveren.app.biz.chat.impl.ui.chat.cell.FaqItemView
import com.dalveren.vn.R

/**
 * The chat screen's message list: a FAQ message in its FAQ cell, the typing placeholder (type
 * [TYPE_TYPING_MESSAGE]) as a typing row, any other message as a row of its text.
 */
class ChatMessageAdapter : RecyclerView.Adapter<ChatMessageAdapter.MessageHolder>() {

    companion object {
        const val TYPE_TEXT = 0
        const val TYPE_FAQ = 1
        const val TYPE_TYPING_MESSAGE = 114
    }

    class MessageHolder(view: View) : RecyclerView.ViewHolder(view)

    val messages = ArrayList<ChatMessage>()

    fun setMessages(newMessages: List<ChatMessage>) {
        messages.clear()
        messages.addAll(newMessages)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = messages.size

    override fun getItemViewType(position: Int): Int =
        if (messages[position] is ChatFaqMessage) TYPE_FAQ else TYPE_TEXT

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MessageHolder =
        MessageHolder(
            if (viewType == TYPE_FAQ) {
                FaqItemView(parent.context, null).apply {
                    layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
                }
            } else {
                LayoutInflater.from(parent.context).inflate(R.layout.chat_text_item_layout, parent, false)
            }
        )

    override fun onBindViewHolder(holder: MessageHolder, position: Int) {
        val view = holder.itemView
        val message = messages[position]
        when {
            view is FaqItemView -> view.bind(message)
            message.type == TYPE_TYPING_MESSAGE -> (view as TextView).setText(R.string.chat_typing_indicator)
            else -> (view as TextView).text = message.text
        }
    }
}
