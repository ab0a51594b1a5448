package com.dalveren.app.biz.chat.impl.network.http.data.chat.ksp

import com.dalveren.app.infra.utils.network.http.data.BaseResponse

/**
 * The answer of the chat API's `api/v4/chat/get_shop_extra_data` (ChatApi): the common error fields; nothing in the tree reads
 * more of it.
 */
class GetShopExtraDataResponse : BaseResponse()
