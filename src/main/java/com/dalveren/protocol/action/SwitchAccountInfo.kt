package com.dalveren.protocol.action

/** An account the user may switch to: its id and its session token. */
data class SwitchAccountInfo(
    val userId: Long,
    val token: String?,
)
