package com.dalveren.app.biz.chat.impl.network.http.data.chat

/**
 * Part of a chat API model (an unreplied conversation of `UnrepliedConvInfoData`); nothing in the tree reads
 * or sets a field of it.
 */
class Conversation
