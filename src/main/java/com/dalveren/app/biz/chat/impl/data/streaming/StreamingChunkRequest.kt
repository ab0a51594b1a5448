package com.dalveren.app.biz.chat.impl.data.streaming

import com.dalveren.protocol.action.FaqInfo
import com.dalveren.protocol.action.MsgChunk

/**
 * A streamed message's last accepted chunk and the ids and tracking data of its chat message.
 */
class StreamingChunkRequest(
    val originMsgRequestId: String?,
    val oppositeUserId: Long,
    val convId: Long,
    val msgId: Long,
    var chunk: MsgChunk,
    val faqInfo: FaqInfo?,
    val businessTrackingPayload: String
)
