/*
 * Declares two Retrofit POST calls that fetch orders by id, one for the seller's view and one for
 * the buyer's. Each returns a Call, which sends nothing until the caller executes or enqueues it.
 * Both calls take the same two optional headers and a typed request body.
 */
package com.dalveren.app.biz.chat.impl.network.http.api

import com.dalveren.app.biz.chat.impl.network.http.data.chat.order.GetOrdersByIdsForBuyerViewRequest
import com.dalveren.app.biz.chat.impl.network.http.data.chat.order.GetOrdersByIdsForBuyerViewResponse
import com.dalveren.app.biz.chat.impl.network.http.data.chat.order.GetOrdersByIdsForSellerViewRequest
import com.dalveren.app.biz.chat.impl.network.http.data.chat.order.GetOrdersByIdsForSellerViewResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Header
import retrofit2.http.POST

/**
 * The chat's order API (on the app's Retrofit): orders by id, as their seller or as a buyer sees them.
 * A request made for a managed shop carries the shop's id and its business id; Retrofit leaves out a
 * header whose value is null.
 */
interface ChatApiService {
    /**
     * For the user's own shop, shopId and businessId are passed as null, so neither header goes
     * out.
     */
    @POST("api/v4/chat/get_orders_by_ids_for_seller_view")
    fun getOrdersForSeller(
        @Header("X-Subaccount-Shop-Id") shopId: Long?,
        @Header("X-Business-Id") businessId: String?,
        @Body request: GetOrdersByIdsForSellerViewRequest
    ): Call<GetOrdersByIdsForSellerViewResponse>

    /**
     * Mirrors the seller call, with the same headers but the buyer-view request and response
     * types.
     */
    @POST("api/v4/chat/get_orders_by_ids_for_buyer_view")
    fun getOrdersForBuyer(
        @Header("X-Subaccount-Shop-Id") shopId: Long?,
        @Header("X-Business-Id") businessId: String?,
        @Body request: GetOrdersByIdsForBuyerViewRequest
    ): Call<GetOrdersByIdsForBuyerViewResponse>
}
