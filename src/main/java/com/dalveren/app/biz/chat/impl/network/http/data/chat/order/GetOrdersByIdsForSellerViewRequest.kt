package com.dalveren.app.biz.chat.impl.network.http.data.chat.order

import com.google.gson.annotations.SerializedName

/** The body of the chat order API's seller view request (ChatApiService): the orders asked for. */
class GetOrdersByIdsForSellerViewRequest(@SerializedName("order_ids") val orderIds: List<Long>)
