/*
 * Gson reads the answer into this shape. The orders stay unparsed JSON elements, and whoever reads
 * them converts each one.
 */
package com.dalveren.app.biz.chat.impl.network.http.data.chat.order

import com.dalveren.app.infra.utils.network.http.data.BaseResponse
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/** The answer of the chat order API's buyer view request (ChatApiService): each order's raw JSON. */
class GetOrdersByIdsForBuyerViewResponse : BaseResponse() {
    /**
     * Null when the JSON has no `data` key, so read it with a null check.
     */
    @SerializedName("data")
    val data: Data? = null

    class Data {
        @SerializedName("orders")
        val orders: List<JsonElement>? = null
    }
}
