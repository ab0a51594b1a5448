package com.dalveren.app.biz.chat.impl.ui.chat

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatMessage
import com.dalveren.vn.R

/** The chat screen's message list: one row a message, showing its text. */
class ChatMessageAdapter : RecyclerView.Adapter<ChatMessageAdapter.TextHolder>() {

    class TextHolder(val textView: TextView) : RecyclerView.ViewHolder(textView)

    val messages = ArrayList<ChatMessage>()

    fun setMessages(newMessages: List<ChatMessage>) {
        messages.clear()
        messages.addAll(newMessages)
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = messages.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TextHolder =
        TextHolder(LayoutInflater.from(parent.context).inflate(R.layout.chat_text_item_layout, parent, false) as TextView)

    override fun onBindViewHolder(holder: TextHolder, position: Int) {
        holder.textView.text = messages[position].text
    }
}
