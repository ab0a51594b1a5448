/*
 * Mutable message row with every field defaulting to 0 or null; its only logic is clientMsgId
 * choosing between the two ids.
 */
package com.dalveren.app.biz.chat.impl.database.orm.bean

/**
 * A chat message as the chat stores it: sender, receiver and shop, its content type and Wire
 * content, item, time (seconds), ids, send state, entry point and source, extra JSON, bubble type
 * and the message it quotes.
 */
class DBChatMessage {
    var fromId: Long = 0
    var toId: Long = 0
    var shopId: Long = 0
    var status: Long = 0
    var content: ByteArray? = null
    var contentType: Int = 0
    var itemId: Long = 0
    var createdTime: Int = 0
    var messageId: String? = null
    /**
     * When set it wins in clientMsgId: localId "a" with messageId "b" gives "a"; with localId null
     * it gives "b", and both null give null.
     */
    var localId: String? = null
    var _sendState: Int = 0
    var entryPoint: Int = 0
    var msgSrc: Int = 0
    var extra: String? = null
    var bubbleType: Long = 0
    var quoteMessageId: String? = null

    /** The id the app gave the message: its local id, or its message id while it has none. */
    val clientMsgId: String?
        get() = localId ?: messageId
}
