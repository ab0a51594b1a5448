/*
 * Plain mutable holder of a stored business chat message: numbers default to 0, and strings and
 * byte arrays to null. It has no behaviour, so whoever fills it decides which fields are set.
 */
package com.dalveren.plugins.chatinterface.bizchat

/**
 * One message of a business chat as stored by the chat SDK, with its raw payloads.
 */
class BizChatMessage {
    var messageId: Long = 0
    var type: Int = 0
    var convId: Long = 0
    var bizId: Int = 0
    var fromUserId: Long = 0
    var time: Int = 0
    var sendStatus: Int = 0
    var requestId: String? = null
    var opt: Int = 0
    var warningTipOption: Int = 0
    var scamOption: Int = 0
    var payloadBytes: ByteArray? = null
    var customPreviewBytes: ByteArray? = null
    var unsupportedBytes: ByteArray? = null
    var renderCacheData: String? = null
    var renderNodeId: String? = null
    var chatMsgJson: String? = null
    var viewWidth: Int = 0
    var viewHeight: Int = 0
}
