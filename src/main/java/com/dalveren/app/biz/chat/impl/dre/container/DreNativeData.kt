package com.dalveren.app.biz.chat.impl.dre.container

/**
 * The native data a DRE template of a markdown component reads (as JSON): the component's type,
 * the two users, the conversation, its id, its content ([mergeUseCaseBundle]), the width it may take
 * (dp) and whether its reply still streams.
 */
data class DreNativeData(
    val msgType: Int?,
    val oppositeUserId: Long,
    val selfUserId: Long,
    val convId: Long,
    val msgId: Long,
    val mergeUseCaseBundle: Any?,
    val markdown: Boolean,
    val maxMessageWidth: Int,
    val isStreaming: Boolean
)
