package com.dalveren.app.biz.chat.impl.ui.subaccount.ui.chatroom.sdk.data.viewmodel

/**
 * The state of the chat room a cell is styled for.
 */
class ChatRoomViewModel
