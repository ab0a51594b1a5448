/*
 * Tracks one bot reply across its chunks, where each newer chunk arrives as another instance. copy
 * pulls that chunk's content in through the subclass's copyContent, then its sequence and time,
 * then refreshes uiContent from rawContent and applies the finished flag. Status starts as
 * STREAMING and changes only through updateLastChunkReceived or updateStatus. The cell compares
 * streamedIndex with the shown text's length to know when to stop. Subclasses supply rawContent
 * and the chat message built from their own fields.
 */
package com.dalveren.app.biz.chat.impl.data.viewmodel.chat

import com.dalveren.protocol.action.FaqInfo

/**
 * A bot message while it streams: the content received so far (a newer chunk's content replaces
 * it through copy), how much of it is shown, and its status. Subclasses build the chat message
 * of their content type.
 */
abstract class ChatStreamingData(
    val oppositeUserId: Long,
    val convId: Long,
    val messageId: Long,
    var seq: Long,
    var timeInSec: Int,
    val requestId: String,
    val faqInfo: FaqInfo?,
    val businessTrackingPayload: String
) {
    var status = StreamingStatus.STREAMING
        private set
    /**
     * Compared against currentContentLength by shouldStreamingContent. For example, 25 of 40
     * characters shown still returns true even after the status has become FINISHED.
     */
    var streamedIndex = 0
    /**
     * Public and read through isRequestToUpdateContent; nothing in this class resets it.
     */
    var requestUpdateContent = false
    var isInit = false
        private set
    /**
     * Only updateLastChunkReceived writes this, and so does copy, which calls it.
     */
    var isFullMsgReceived = false
        private set
    var isCompleteReadTracked = false
        private set

    /** The text this message shows when fully streamed. */
    abstract val rawContent: String

    /** The text shown so far (a markdown cell keeps it rendered). */
    var uiContent: CharSequence = ""

    /**
     * Counts uiContent, not rawContent, so it is 0 until initUIContent first runs, and until then
     * shouldStreamingContent depends on the status alone.
     */
    val currentContentLength: Int get() = uiContent.length

    val isStreaming: Boolean get() = status == StreamingStatus.STREAMING
    val isRevoked: Boolean get() = status == StreamingStatus.REVOKED
    val isTimeout: Boolean get() = status == StreamingStatus.TIMEOUT
    val isStreamingEndButDisconnected: Boolean get() = status == StreamingStatus.DISCONNECTED
    val isStreamingEndButDisconnectedNoTop: Boolean get() = status == StreamingStatus.DISCONNECTED_NO_TOP

    val isRequestToUpdateContent: Boolean get() = requestUpdateContent

    /** Whether a cell still streams this message out: while chunks come or its text is not all shown. */
    fun shouldStreamingContent(): Boolean = isStreaming || streamedIndex < currentContentLength

    /** A reply cut off (timed out or disconnected) shows whole, with its retry. */
    val isShouldDisplayRetryUI: Boolean
        get() = isTimeout || isStreamingEndButDisconnected || isStreamingEndButDisconnectedNoTop

    /** Whether the response tracking is still to start for this message; [setIsStartTracking] marks it started. */
    var isStartTracking = true
        private set

    /**
     * One-way: nothing here sets isStartTracking back to true.
     */
    fun setIsStartTracking() {
        isStartTracking = false
    }

    abstract fun copyContent(other: ChatStreamingData)

    /** The message as it shows while streaming. */
    abstract fun parseToChatMessage(): ChatMessage?

    /** The message as it shows once streamed (history): the same content, marked finished. */
    open fun parseToFinalChatMessage(): ChatMessage? = parseToChatMessage()

    /**
     * Replaces uiContent with the whole current rawContent at once and marks the data as
     * initialised.
     */
    fun initUIContent() {
        uiContent = rawContent
        isInit = true
    }

    /**
     * A finished chunk moves only a STREAMING status to FINISHED, so revoked, timed-out and
     * disconnected states stay as they are. False clears the flag but never moves the status back.
     */
    fun updateLastChunkReceived(finished: Boolean) {
        isFullMsgReceived = finished
        if (finished && status == StreamingStatus.STREAMING) status = StreamingStatus.FINISHED
    }

    /**
     * Sets any status directly, with no check on the transition; it is the only way back to
     * STREAMING.
     */
    fun updateStatus(newStatus: StreamingStatus) {
        status = newStatus
    }

    fun forceTrackCompleteRead(tracked: Boolean) {
        isCompleteReadTracked = tracked
    }

    /** Takes a newer chunk's content, sequence, time and finished flag. */
    fun copy(other: ChatStreamingData) {
        // Content must be copied first, because initUIContent below reads rawContent, which
        // subclasses derive from the fields that copyContent replaces. In the other order the
        // previous chunk's text would be shown.
        copyContent(other)
        seq = other.seq
        timeInSec = other.timeInSec
        initUIContent()
        // The finished flag comes from the other chunk; if it is set while this message still
        // streams, the status becomes FINISHED.
        updateLastChunkReceived(other.isFullMsgReceived)
    }
}
