package com.dalveren.luban.api.network.tcp

/**
 * Either field may be null when a packet yields no content or command.
 */
data class ParsedPacketResult(val content: String?, val command: String?)
