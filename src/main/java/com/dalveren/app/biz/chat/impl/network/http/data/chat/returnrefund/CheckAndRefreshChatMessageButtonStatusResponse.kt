package com.dalveren.app.biz.chat.impl.network.http.data.chat.returnrefund

import com.dalveren.app.infra.utils.network.http.data.BaseResponse

/**
 * The answer of the chat API's `api/v4/chat/check_and_refresh_chat_message_button_status` (ChatApi): the common error fields; nothing in the tree reads
 * more of it.
 */
class CheckAndRefreshChatMessageButtonStatusResponse : BaseResponse()
