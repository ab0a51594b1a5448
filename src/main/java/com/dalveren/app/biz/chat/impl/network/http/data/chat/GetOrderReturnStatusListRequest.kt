package com.dalveren.app.biz.chat.impl.network.http.data.chat

import com.google.gson.annotations.SerializedName

/**
 * The body of the chat API's `api/v4/chat/get_order_return_status_list` request (ChatApi): whether it asks as
 * the seller, a shop id (0 for none) and the orders to check.
 */
class GetOrderReturnStatusListRequest(
    @SerializedName("is_seller") val isSeller: Boolean,
    @SerializedName("shop_id") val shopId: Long,
    @SerializedName("return_query_info") val returnQueryInfo: List<ReturnQueryParam>
)
