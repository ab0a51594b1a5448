package com.dalveren.app.biz.chat.impl.network.http.data.chat

import com.dalveren.app.infra.utils.network.http.data.BaseResponse

/**
 * The answer of the chat API's `api/v4/chat/on_click_customer_service_entrance` (ChatApi): the common error fields; nothing in the tree reads
 * more of it.
 */
class OnClickCustomerServiceEntranceResponse : BaseResponse()
