package com.dalveren.app.biz.chat.impl.network.http.data.chat

/**
 * Part of a chat API model (the tag update of an `UpdatedMsg`); nothing in the tree reads
 * or sets a field of it.
 */
class MsgTagUpdateOption
