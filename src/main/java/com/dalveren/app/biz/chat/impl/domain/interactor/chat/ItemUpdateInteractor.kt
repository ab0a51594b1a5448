/*
 * Sends one blocking POST to the item API with the requested item and shop ids and turns the
 * answer into ProductEntity records. It saves them through the ProductService and adds their keys
 * to the session's ChatSyncState. A thrown call is logged through ErrorReporter before giving up.
 */
package com.dalveren.app.biz.chat.impl.domain.interactor.chat

import android.util.Pair
import com.dalveren.app.biz.chat.impl.application.ErrorReporter
import com.dalveren.app.biz.chat.impl.domain.data.ChatSyncState
import com.dalveren.plugins.chatinterface.product.ProductKey
import com.dalveren.plugins.chatinterface.product.ProductService
import com.dalveren.plugins.chatinterface.product.db.ProductEntity
import com.dalveren.sz.sellersupport.chat.network.service.ChatApiService
import com.google.gson.JsonArray
import com.google.gson.JsonObject

/**
 * Fetches the products a chat shows from the chat back end's item API and keeps them in the chat's
 * product store; the session's sync state then knows them, so they are not asked for again.
 * A failed call or an error answer stores nothing.
 */
class ItemUpdateInteractor(private val productService: ProductService) {

    /** Fetches the products given as (item id, shop id) pairs, waiting for the answer. */
    fun updateItems(items: List<Pair<Long, Long>>, batchSyncTaskInfo: ChatSyncState) {
        // For the single pair (1, 2) this builds {"items":[{"itemid":1,"shopid":2}]}; an empty
        // list sends an empty items array.
        val body = JsonObject().apply {
            add("items", JsonArray().apply {
                items.forEach { item ->
                    add(JsonObject().apply { addProperty("itemid", item.first); addProperty("shopid", item.second) })
                }
            })
        }
        // A thrown call is logged and then treated like an empty answer.
        val response = try {
            ChatApiService.get().getItems(body).execute().body()
        } catch (e: Exception) {
            ErrorReporter.logError(e, e)
            null
        }
        if (response == null || !response.isSuccess()) return
        val products = response.data.orEmpty().map {
            ProductEntity().apply { itemId = it.itemid; shopId = it.shopid; name = it.name; image = it.image; status = it.status }
        }
        productService.save(products)
        // Keys are added only after the save, and only for products the answer returned, so a
        // requested item missing from it is not marked known.
        products.forEach { batchSyncTaskInfo.knownProducts.add(ProductKey(it.itemId, it.shopId)) }
    }

    /** Fetches the products given as (shop id, item id) pairs, as the message list collects them. */
    fun fetchItems(items: List<Pair<Long, Long>>, batchSyncTaskInfo: ChatSyncState) {
        // Swaps each pair into (item, shop): the message list's (7, 42) becomes item 42 of shop 7.
        updateItems(items.map { Pair(it.second, it.first) }, batchSyncTaskInfo)
    }
}
