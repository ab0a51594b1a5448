package com.dalveren.app.biz.chat.impl.ui.chat2

import com.dalveren.app.biz.chat.impl.chat.ChatMessageSyncEvent
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.ChatHistoryFetcher
import com.dalveren.app.biz.chat.impl.network.request.chat.ChatRequestDirection
import kotlinx.coroutines.withContext

/**
 * Fetches one page of chat history, then reports on the dispatcher context whether sync is
 * finished.
 */
internal class RequestSyncMessagesCoroutine(
        private val presenter: ChatCoroutinePresenter,
        private val chatId: Long,
        private val minId: Long,
        private val maxId: Long,
        private val request: ChatRequestDirection,
        private val pageSize: Int,
        private val token: String,
) {
    suspend fun run() {
        try {
            val result = presenter.chatHistoryFetcher
                    .get()
                    .execute(
                            ChatHistoryFetcher.Request(
                                    chatId,
                                    minId,
                                    maxId,
                                    request,
                                    pageSize,
                                    true,
                                    token,
                            )
                    )
            val ctx = presenter.dispatcherContext.get()
            withContext(ctx) {
                                    // Successful result with more messages: sync is not finished yet
                                    if (result?.error == null && result?.hasMore == true) {
                    presenter.chatView.presenter.dispatch(
                            ChatMessageSyncEvent(
                                    presenter.chatView.presenter.latestMessageId(),
                                    false
                            )
                    )
                } else {
                    presenter.chatView.presenter.dispatch(
                            ChatMessageSyncEvent(
                                    presenter.chatView.presenter.latestMessageId(),
                                    true
                            )
                    )
                }
            }
        } catch (e: java.lang.Exception) {
            val ctx = presenter.dispatcherContext.get()
            withContext(ctx) {
                presenter.chatView.presenter.dispatch(
                        ChatMessageSyncEvent(
                                presenter.chatView.presenter.latestMessageId(),
                                true
                        )
                )
            }
        }
    }
}
