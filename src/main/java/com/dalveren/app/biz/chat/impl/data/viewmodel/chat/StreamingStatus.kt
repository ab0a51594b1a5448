/*
 * Names the states of a streamed bot message; the enum carries no values or behavior beyond its
 * constants.
 */
package com.dalveren.app.biz.chat.impl.data.viewmodel.chat

/**
 * Where a streamed bot message stands: still streaming, fully received, revoked as unsafe, or
 * ended by a timeout or a lost connection (shown on top or not).
 */
enum class StreamingStatus {
    STREAMING,
    FINISHED,
    REVOKED,
    TIMEOUT,
    DISCONNECTED,
    DISCONNECTED_NO_TOP
}
