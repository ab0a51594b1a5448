package com.dalveren.app.biz.chat.impl.domain.interactor.chat

import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatMessage
import com.dalveren.app.biz.chat.impl.network.http.api.ChatApi
import com.dalveren.app.biz.chat.impl.network.http.data.chat.GetUpdatedMessageRequest

/**
 * Asks the chat API for a conversation's messages newer than the newest one stored and stores them;
 * gives how many came, or -1 on an error answer or a failed call.
 */
class ChatHistoryInteractor(
    private val chatApi: ChatApi,
    private val messageInteractor: ChatMessageInteractor,
) {

    fun fetchNewer(conversationId: Long): Int {
        val lastMessageId = messageInteractor.getMessages(conversationId).maxOfOrNull { it.messageId } ?: 0L
        val request = GetUpdatedMessageRequest(conversationId.toString(), lastMessageId.toString())
        val response = try {
            chatApi.getUpdatedMessage(null, null, request).execute().body()
        } catch (e: Exception) {
            null
        }
        if (response == null || !response.isSuccess()) return -1
        val messages = response.data?.messages.orEmpty().map {
            ChatMessage().apply {
                messageId = it.messageId
                chatId = if (it.conversationId != 0L) it.conversationId else conversationId
                fromUserId = it.fromId
                toUserId = it.toId
                type = it.messageType
                text = it.text
                time = it.createdAt
                isRemote = true
            }
        }
        messageInteractor.saveMessages(messages)
        return messages.size
    }
}
