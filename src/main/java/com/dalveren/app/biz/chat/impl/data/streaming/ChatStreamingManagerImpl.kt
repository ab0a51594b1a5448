package com.dalveren.app.biz.chat.impl.data.streaming

import android.text.TextUtils
import com.ixtefen.android.appkit.logging.AppLogger
import com.ixtefen.android.appkit.tools.ResourceHelper
import com.dalveren.app.biz.chat.impl.chat.markdown.MarkdownImageCache
import com.dalveren.app.biz.chat.impl.data.typing.TypingState
import com.dalveren.app.biz.chat.impl.data.utils.ChatTextUtils
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatCustomerServiceEntrancePromptStreamingData
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatFaqQuestionListMessage
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatFaqQuestionListStreamingData
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatLiveAgentPromptStreamingData
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatMarkdownTextStreamingData
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatMessage
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatNewFaqMessage
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatNewFaqStreamingData
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatRichTextStreamingData
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatStreamingData
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatTextStreamingData
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.StreamingStatus
import com.dalveren.app.biz.chat.impl.di.ChatComponent
import com.dalveren.app.biz.chat.impl.di.ChatComponent2
import com.dalveren.app.biz.chat.impl.di.ChatComponentHolder
import com.dalveren.app.biz.chat.impl.domain.data.ChatMessageStore
import com.dalveren.app.biz.chat.impl.ui.chat2.utils.ChatBotEvaluateResponseManager
import com.dalveren.app.biz.chat.impl.ui.chat2.utils.ChatStringResolver
import com.dalveren.app.biz.chat.impl.ui.chat2.utils.queue.StreamingDataQueue
import com.dalveren.app.infra.utils.aamig.thread.ThreadExecutor
import com.dalveren.app.network.ProtobufCodec
import com.dalveren.protocol.action.ChatMsg
import com.dalveren.protocol.action.ChatStreamingMsg
import com.dalveren.protocol.action.MsgChunk
import com.dalveren.protocol.shop.ChatMarkdownInfo
import com.dalveren.protocol.shop.ChatMsgFaqQuestionList
import com.dalveren.protocol.shop.ChatMsgLiveAgentPrompt
import com.dalveren.protocol.shop.ChatMsgNewFaq
import com.dalveren.protocol.shop.ChatRichTextInfo
import com.dalveren.protocol.shop.ChatTextInfo
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgCustomerServiceEntrance
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgCustomerServiceEntranceButtonType
import com.dalveren.vn.R
import java.util.concurrent.ConcurrentHashMap

class ChatStreamingManagerImpl : ChatStreamingManager {

    companion object {
        const val STREAMING_QUEUE_NOTIFY_ACTION = "STREAMING_DATA_UPDATED"
    }

    val chatBotEvaluateManager by lazy { ChatBotEvaluateResponseManager.getInstance() }
    val typingManager by lazy { (ChatComponentHolder.chatComponent2 as ChatComponent2).typingController() }
    val lazyTracker by lazy { LazyTracker() }

    val streamStates = ConcurrentHashMap<Long, ConversationStreamState>()

    override fun scheduleStreamingUpdate(convId: Long?, msgId: Long?) {
        if (convId == null || msgId == null) return
        if (convId <= 0 || msgId <= 0) return
        val data = getStreamingData(convId, msgId) ?: return
        data.convId
        ThreadExecutor.execute(
            StreamingUpdateTask(data, this, msgId)
        )
    }

    override fun addOrUpdateStreamingMsg(msg: ChatMsg) {
        val oppositeUserId = msg.from_userid ?: return
        val convId = msg.conversation_id ?: return
        val content = msg.content ?: return
        val requestId = msg.requestid ?: ""
        val businessTrackingPayload = msg.business_tracking_payload ?: ""

        val streamingMsg = try {
            ProtobufCodec.wire.parseFrom(content.toByteArray(), 0, content.size, ChatStreamingMsg::class.java)
        } catch (e: Exception) {
            AppLogger.log("Failed to addOrUpdateAsync " + e.message)
            return
        }

        val state = getOrCreateConversationState(convId)
        val chunkRequests = state.chunkRequests
        val streamingQueue = state.streamingQueue

        val lock = state.lock
        val readLock = lock.readLock()
        val writeLock = lock.writeLock()
        val held =
            if (lock.writeHoldCount == 0) lock.readHoldCount else 0

        // Read holds must be released before the write lock can be taken
        repeat(held) { readLock.unlock() }
        // Any read holds this thread owned were dropped above; taking the write lock while still
        // holding them would deadlock, since a read lock cannot be upgraded. When the write lock
        // is already held, held is 0 and the lock is simply re-entered.
        writeLock.lock()
        var shouldNotify = false
        try {
            for (msgChunk in streamingMsg.msg) {
                try {
                    // Each chunk is checked on its own; a chunk missing its id, content, seq or
                    // timestamp, or with a non-positive id or timestamp, is skipped without
                    // affecting the rest of the batch.
                    val newStreamingMsgId = msgChunk.msg_id ?: continue
                    val newStreamingMsgContent = msgChunk.chunk ?: continue
                    val newStreamingMsgSeq = newStreamingMsgContent.seq ?: continue
                    val newStreamingMsgTimestamp = newStreamingMsgContent.timestamp_ns ?: continue
                    if (newStreamingMsgId <= 0 || newStreamingMsgTimestamp <= 0) continue

                    val existingRequest = chunkRequests[newStreamingMsgId]
                    val currentEntry = streamingQueue.get(newStreamingMsgId)

                    AppLogger.log(
                        "Chatboteva " +
                            "Chatbot streaming" +
                            " -- Current entry: " +
                            "msg id=${existingRequest?.msgId} " +
                            "currentSeq=${currentEntry?.seq} " +
                            "currentStreamedIndex=${currentEntry?.streamedIndex} " +
                            "-- New chunk: " +
                            "msg id=$newStreamingMsgId " +
                            "currentSeq=$newStreamingMsgSeq " +
                            "isSafe=${newStreamingMsgContent.is_safe}, " +
                            "session = ${msg.faq_info?.faq_session_id}"
                    )

                    // The first chunk for a message creates the entry only when it is marked safe;
                    // an unsafe first chunk is dropped and leaves no entry, so its later chunks
                    // are also treated as first chunks.
                    if (existingRequest == null) {
                        if (newStreamingMsgContent.is_safe == true) {
                            val sessionToken = chatBotEvaluateManager.getSessionToken(msg.business_tracking_payload)
                            val faqSessionId = msg.faq_info?.faq_session_id
                            val originMsgId = msg.msgid

                            if (faqSessionId != null && originMsgId != null) {
                                chatBotEvaluateManager.recordStep(
                                    sessionToken,
                                    ChatBotEvaluateResponseManager.StepType.T3,
                                    faqSessionId,
                                    convId,
                                    null,
                                    System.currentTimeMillis(),
                                    originMsgId,
                                    oppositeUserId
                                )
                            }
                            // The entry is keyed by the chunk's msg_id, the same id later chunks
                            // are matched by.
                            val newRequest = StreamingChunkRequest(
                                originMsgRequestId = requestId,
                                oppositeUserId = oppositeUserId,
                                convId = convId,
                                msgId = newStreamingMsgId,
                                chunk = newStreamingMsgContent,
                                faqInfo = msg.faq_info,
                                businessTrackingPayload = businessTrackingPayload
                            )
                            // Nothing is stored if the content type is unknown or fails to parse,
                            // so a later chunk can still create the entry.
                            val streamingData = createStreamingData(newRequest) ?: continue

                            chunkRequests[newStreamingMsgId] = newRequest
                            streamingQueue.put(newStreamingMsgId, streamingData)

                            AppLogger.log("Chatbot streaming -- New entry is added: msg id=$newStreamingMsgId")
                            shouldNotify = true

                            val chatMessage = buildChatMessage(streamingData, false)
                            if (chatMessage != null) {
                                ChatMessageStore.cache(chatMessage)
                                sendTypingUpdate(newStreamingMsgContent, msg, chatMessage)
                            }
                        }
                        continue
                    }

                    // Only chunks with a strictly higher seq than the last accepted one are
                    // applied; duplicates and out-of-order chunks are dropped, e.g. after seq 5,
                    // chunks 5 and 4 are ignored.
                    val previousChunkSeq = existingRequest.chunk.seq ?: continue
                    if (newStreamingMsgSeq <= previousChunkSeq) continue
                    if (currentEntry == null) continue
                    // Entries that already ended by disconnect or timeout are frozen and take no
                    // more content.
                    if (currentEntry.isStreamingEndButDisconnected) continue
                    if (currentEntry.isTimeout) continue
                    if (currentEntry.isStreamingEndButDisconnectedNoTop) continue

                    val withoutQueueItemRequest = StreamingChunkRequest(
                        originMsgRequestId = requestId,
                        oppositeUserId = oppositeUserId,
                        convId = convId,
                        msgId = newStreamingMsgId,
                        chunk = newStreamingMsgContent,
                        faqInfo = msg.faq_info,
                        businessTrackingPayload = businessTrackingPayload
                    )
                    val streamingData = createStreamingData(withoutQueueItemRequest)
                    if (streamingData != null) {
                        // The stored chunk, and so the seq used for ordering, advances only when
                        // the new content parses; a chunk that fails to parse can be followed by a
                        // retry with the same seq.
                        existingRequest.chunk = newStreamingMsgContent
                        currentEntry.copy(streamingData)
                        AppLogger.log("Chatbot streaming -- Current entry is updated: " +
                            "msg id=${existingRequest.msgId}")
                        streamingQueue.notifyChanged()
                    }
                    // An unsafe chunk after the first one revokes the whole message even if its
                    // content was just applied, and it triggers the update event.
                    if (newStreamingMsgContent.is_safe != true) {
                        currentEntry.updateStatus(StreamingStatus.REVOKED)
                        streamingQueue.notifyChanged()
                        shouldNotify = true
                    }
                    val chatMessage = buildChatMessage(currentEntry, false)
                    if (chatMessage != null) {
                        sendTypingUpdate(newStreamingMsgContent, msg, chatMessage)
                    }
                } catch (e: Exception) {
                    AppLogger.logException(e)
                }
            }
        } finally {
            // Restores exactly the read holds released before the write lock, while the write lock
            // is still held (downgrading is allowed, upgrading is not), so a caller that entered
            // with read holds leaves with the same count.
            repeat(held) { readLock.lock() }
            writeLock.unlock()
        }
        // The event is sent only after the write lock is fully released, so listeners that read
        // the queue are never blocked by this update.
        if (shouldNotify) {
            notifyStreamingDataUpdated()
        }
    }

    override fun getStreamingData(convId: Long?, msgId: Long?): ChatStreamingData? {
        if (convId == null || msgId == null) return null
        val state = getOrCreateConversationState(convId)
        return state.streamingQueue.get(msgId)
    }

    override fun updateStreamedIndexes(convId: Long) {
        val state = getOrCreateConversationState(convId)
        val streamingQueue = state.streamingQueue
        val topStreamingData = streamingQueue.getFirst() ?: return
        if (topStreamingData.isStreaming) {
            // The top entry that is still streaming is marked fully shown, so the text already
            // received is not animated again.
            topStreamingData.streamedIndex = topStreamingData.currentContentLength
        }
        topStreamingData.requestUpdateContent = true
        // Other entries are fast-forwarded only once they are initialised and fully received;
        // entries still streaming keep their progress.
        for (streamingData in streamingQueue.snapshot() ?: return) {
            streamingData.forceTrackCompleteRead(true)
            if (streamingData.messageId == topStreamingData.messageId) continue
            if (!streamingData.isInit) continue
            if (!streamingData.isFullMsgReceived) continue
            streamingData.streamedIndex = streamingData.currentContentLength
        }
    }

    override fun removeConversation(convId: Long) {
        streamStates.remove(convId)
    }

    override fun removeStreamingMessage(convId: Long?, msgId: Long?) {
        if (convId == null || msgId == null) return
        val state = getOrCreateConversationState(convId)
        val streamingQueue = state.streamingQueue
        val entry = streamingQueue.get(msgId)
        // Revoked messages are not kept as pending, so removing them drops them for good; others
        // stay visible until they expire or are removed.
        if (entry != null && !entry.isRevoked) {
            state.pendingMessages[msgId] = PendingStreamingMessage(System.currentTimeMillis(), entry)
        }
        state.chunkRequests.remove(msgId)
        streamingQueue.remove(msgId)
    }

    override fun removePendingEntry(convId: Long, msgId: Long) {
        getOrCreateConversationState(convId).pendingMessages.remove(msgId)
    }

    override fun getAll(): Map<Long, ConversationStreamState> = streamStates

    override fun getStreamingQueue(
        convId: Long
    ): StreamingDataQueue<Long, ChatStreamingData> {
        val state = getOrCreateConversationState(convId)
        return state.streamingQueue
    }

    override fun getActiveStreamingData(convId: Long?): ChatStreamingData? {
        if (convId == null) return null
        val state = getOrCreateConversationState(convId)
        val topStreamingData = state.streamingQueue.getFirst()
        if (topStreamingData != null && topStreamingData.isStreaming) {
            return topStreamingData
        }
        return null
    }

    override fun toChatMessage(data: ChatStreamingData): ChatMessage? {
        return buildChatMessage(data, false)
    }

    override fun getPendingMessages(convId: Long): List<ChatMessage> {
        val state = getOrCreateConversationState(convId)
        val snapshot = state.pendingMessages
        if (snapshot.isEmpty()) return emptyList()
        val now = System.currentTimeMillis()
        // Expired pending entries are pruned on each read, so the map only shrinks when this
        // method is called.
        snapshot.entries.removeAll(PendingExpiryPredicate(now))
        val result = mutableListOf<ChatMessage>()
        for (pending in snapshot.values) {
            val cached = pending.cachedMessage
            // The built message is cached on the pending entry so repeated calls return the same
            // instance instead of parsing again.
            val message = cached ?: buildChatMessage(
                pending.streamingData,
                isHistoryLoaded = true
            )?.also { pending.cachedMessage = it }
            if (message != null) result.add(message)
        }
        return result
    }

    fun notifyStreamingDataUpdated() {
        val eventBus = (ChatComponentHolder.component as ChatComponent).eventBus() ?: return
        StreamingEventDispatcher.dispatch(eventBus, STREAMING_QUEUE_NOTIFY_ACTION)
    }

    fun getOrCreateConversationState(convId: Long): ConversationStreamState {
        return streamStates.getOrPut(convId) { ConversationStreamState() }
    }

    fun sendTypingUpdate(
        chunk: MsgChunk,
        msg: ChatMsg,
        chatMessage: ChatMessage
    ) {
        val isFinished = chunk.finished == true
        // Typing stays in the streaming state only while chunks are unfinished and safe; a
        // finished or unsafe chunk ends it through the normal message-received path.
        if (!isFinished && chunk.is_safe == true) {
            typingManager.startTimeTyping(
                chatMessage,
                TypingState.STREAMING,
                true
            )
        } else {
            typingManager.onMessageReceived(msg)
        }
    }

    /**
     * History-loaded messages use the final rendering; live ones use the in-progress rendering.
     */
    fun buildChatMessage(data: ChatStreamingData, isHistoryLoaded: Boolean): ChatMessage? {
        val chatMessage = when {
            isHistoryLoaded -> data.parseToFinalChatMessage()
            else -> data.parseToChatMessage()
        } ?: return null
        chatMessage.text = data.rawContent
        chatMessage.setRemote(true)
        chatMessage.setMessageId(data.messageId)
        chatMessage.setChatId(data.convId)
        // A prefixed generated id keeps streaming messages apart from regular messages with the
        // same message id.
        chatMessage.setGeneratedId("streaming_msg_" + chatMessage.messageId)
        chatMessage.setRequestId(data.requestId)
        chatMessage.setFromUserId(data.oppositeUserId)
        chatMessage.setFaqInfo(data.faqInfo)
        chatMessage.businessTrackingPayload =
            data.businessTrackingPayload
        chatMessage.setPchatId(data.convId)
        chatMessage.time = data.timeInSec
        return chatMessage
    }

    fun createStreamingData(request: StreamingChunkRequest): ChatStreamingData? {
        val chunk = request.chunk
        val contentType = chunk.content?.type ?: return null
        val rawContent = chunk.content?.content?.toByteArray() ?: ByteArray(0)
        val seq = chunk.seq ?: return null
        val timestampInNanoSeconds = chunk.timestamp_ns ?: 0L
        // Nanoseconds are converted to whole seconds with truncation, e.g.
        // 1_700_000_000_999_999_999 ns becomes 1_700_000_000 s; a missing timestamp gives 0.
        val timestampInSeconds = (timestampInNanoSeconds / 1000000000).toInt()
        val oppositeUserId = request.oppositeUserId
        val convId = request.convId
        val msgId = request.msgId
        val requestId = request.originMsgRequestId ?: ""
        val faqInfo = request.faqInfo
        val businessTrackingPayload = request.businessTrackingPayload
        // Any parse or build failure returns null instead of throwing, so one bad chunk cannot
        // break the batch loop.
        val data: ChatStreamingData? = try {
            when (contentType) {
                0 -> {
                    val textInfo = ProtobufCodec.wire.parseFrom(rawContent, 0, rawContent.size, ChatTextInfo::class.java)
                    val text = textInfo?.text ?: return null
                    ChatTextStreamingData(
                        oppositeUserId,
                        convId,
                        msgId,
                        seq.toLong(),
                        timestampInSeconds,
                        requestId,
                        text,
                        faqInfo,
                        businessTrackingPayload
                    )
                }
                2001 -> {
                    val newFaq = ProtobufCodec.wire.parseFrom(rawContent, 0, rawContent.size, ChatMsgNewFaq::class.java)
                    val tempMessage = ChatNewFaqMessage(newFaq)
                    ChatNewFaqStreamingData(
                        oppositeUserId,
                        convId,
                        msgId,
                        seq.toLong(),
                        timestampInSeconds,
                        requestId,
                        tempMessage,
                        faqInfo,
                        businessTrackingPayload
                    )
                }
                2003 -> {
                    val questionList = ProtobufCodec.wire.parseFrom(rawContent, 0, rawContent.size, ChatMsgFaqQuestionList::class.java)
                    val tempMessage = ChatFaqQuestionListMessage(questionList)
                    ChatFaqQuestionListStreamingData(
                        oppositeUserId,
                        convId,
                        msgId,
                        seq.toLong(),
                        timestampInSeconds,
                        requestId,
                        tempMessage,
                        faqInfo,
                        businessTrackingPayload
                    )
                }
                15 -> {
                    val liveAgentPrompt = ProtobufCodec.wire.parseFrom(rawContent, 0, rawContent.size, ChatMsgLiveAgentPrompt::class.java)
                    val liveAgentText =
                        ChatTextUtils.getTranslatedText(liveAgentPrompt.live_agent_text)
                    ChatLiveAgentPromptStreamingData(
                        oppositeUserId,
                        convId,
                        msgId,
                        seq.toLong(),
                        timestampInSeconds,
                        requestId,
                        liveAgentText.ifEmpty {
                            ChatStringResolver.resolve(
                                R.string.sp_chat_msg_faq_agent_promt,
                                R.string.sp_chat_msg_faq_agent_promt_idscs,
                                oppositeUserId
                            )
                        },
                        faqInfo,
                        businessTrackingPayload,
                        liveAgentPrompt.pass_through_data,
                        liveAgentPrompt.live_agent_text
                    )
                }
                2015 -> {
                    val richTextInfo = ProtobufCodec.wire.parseFrom(rawContent, 0, rawContent.size, ChatRichTextInfo::class.java)
                    val hasRichText = richTextInfo?.has_rich_text ?: false
                    val text = richTextInfo?.text ?: ""
                    ChatRichTextStreamingData(
                        oppositeUserId,
                        convId,
                        msgId,
                        seq.toLong(),
                        timestampInSeconds,
                        requestId,
                        hasRichText,
                        text,
                        faqInfo,
                        businessTrackingPayload
                    )
                }
                2220, 2234 -> {
                    val markdownInfo = ProtobufCodec.wire.parseFrom(rawContent, 0, rawContent.size, ChatMarkdownInfo::class.java)
                    val mdInfo = markdownInfo?.markdown_info
                    // Image sizes are cached by URL before rendering, so images can reserve their
                    // space; entries with an empty URL are skipped.
                    mdInfo?.image_size_info?.forEach {
                        if (!TextUtils.isEmpty(it.url)) {
                            MarkdownImageCache.imageSizes[it.url] = it
                        }
                    }
                    ChatMarkdownTextStreamingData(
                        oppositeUserId,
                        convId,
                        msgId,
                        seq.toLong(),
                        timestampInSeconds,
                        requestId,
                        markdownInfo?.text ?: "",
                        faqInfo,
                        businessTrackingPayload,
                        contentType,
                        markdownInfo.inline_components
                    )
                }
                19 -> {
                    val entrancePrompt = ProtobufCodec.wire.parseFrom(rawContent, 0, rawContent.size, ChatMsgCustomerServiceEntrance::class.java)
                    val rawText = entrancePrompt.guide_message ?: ""
                    val buttonType = entrancePrompt.button_type?.toInt() ?: 0

                    // Only the order-with-context button type shows the server's guide text,
                    // falling back to a default when it is blank; every other type always uses the
                    // fixed prompt string.
                    val text = if (buttonType ==
                        ChatMsgCustomerServiceEntranceButtonType.ORDER_ID_WITH_CONTEXT.value
                    ) {
                        if (rawText.isBlank()) {
                            ResourceHelper.getString(R.string.sp_chat_with_cs)
                        } else {
                            rawText
                        }
                    } else {
                        ResourceHelper.getString(R.string.sp_chat_with_cs_prompt)
                    }

                    val itemButtonType = entrancePrompt.button_type
                    val conversationContext = entrancePrompt.conversation_context ?: ""
                    val orderId = entrancePrompt.order_id
                    ChatCustomerServiceEntrancePromptStreamingData(
                        oppositeUserId,
                        convId,
                        msgId,
                        seq.toLong(),
                        timestampInSeconds,
                        requestId,
                        text,
                        faqInfo,
                        businessTrackingPayload,
                        rawText,
                        itemButtonType,
                        conversationContext,
                        orderId
                    )
                }
                else -> {
                    null
                }
            }
        } catch (ignored: Exception) {
            null
        }
        // The UI content and the finished flag are set on every new data object, because each
        // chunk builds a fresh object whose content is then copied into the entry.
        data?.initUIContent()
        data?.updateLastChunkReceived(chunk.finished ?: false)
        return data
    }
}
