package com.dalveren.app.biz.chat.impl.network.http.data.chat

/**
 * One size profile card of a measurement intention answer; nothing in the tree reads a field of it.
 */
class ChatSizeProfileCard
