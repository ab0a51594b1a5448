/*
 * Finds the newest stored message id and fetches the later messages with a blocking API call on
 * the caller's thread. It then maps them to BizChatMessage records and saves them through
 * ChatMessageInteractor.
 */
package com.dalveren.app.biz.chat.impl.domain.interactor.chat

import com.dalveren.app.biz.chat.impl.network.http.api.ChatApi
import com.dalveren.app.biz.chat.impl.network.http.data.chat.GetUpdatedMessageRequest
import com.dalveren.plugins.chatinterface.bizchat.BizChatMessage
import com.dalveren.protocol.shop.ChatTextInfo

/**
 * Asks the chat API for a conversation's messages newer than the newest one stored and stores them
 * (a text message's text as its Wire text content);
 * gives how many came, or -1 on an error answer or a failed call.
 */
class ChatHistoryInteractor(
    private val chatApi: ChatApi,
    private val messageInteractor: ChatMessageInteractor,
) {

    fun fetchNewer(conversationId: Long): Int {
        // With no stored messages the newest id is 0, so the request asks from the start; stored
        // ids 5 and 9 give "9".
        val lastMessageId = messageInteractor.getMessages(conversationId).maxOfOrNull { it.messageId } ?: 0L
        val request = GetUpdatedMessageRequest(conversationId.toString(), lastMessageId.toString())
        // Any exception, network or parsing, becomes a null answer and so a -1 result.
        val response = try {
            chatApi.getUpdatedMessage(null, null, request).execute().body()
        } catch (e: Exception) {
            null
        }
        if (response == null || !response.isSuccess()) return -1
        val messages = response.data?.messages.orEmpty().map {
            BizChatMessage().apply {
                messageId = it.messageId
                // A message whose conversationId is 0 is filed under the requested conversation.
                convId = if (it.conversationId != 0L) it.conversationId else conversationId
                fromUserId = it.fromId
                // Type 0 is the only type given payload bytes below; every other type is stored
                // with a null payload.
                type = it.messageType
                // the answer gives a message's text: the content of a text message
                payloadBytes = if (it.messageType == 0) ChatTextInfo.Builder().text(it.text).build().toByteArray() else null
                time = it.createdAt
            }
        }
        messageInteractor.saveMessages(messages)
        // 0 means a successful call with nothing new; an empty or missing message list saves
        // nothing.
        return messages.size
    }
}
