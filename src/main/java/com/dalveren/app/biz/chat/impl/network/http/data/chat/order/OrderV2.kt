/*
 * Adds the buyer view's translated title to the shared order model, so a single Gson pass reads
 * the common order fields and the translation into one object.
 */
package com.dalveren.app.biz.chat.impl.network.http.data.chat.order

import com.dalveren.app.network.http.data.chat.order.Order
import com.google.gson.JsonElement
import com.google.gson.annotations.SerializedName

/**
 * An order as the buyer's view of the chat's order API gives it: the order's fields and, when the
 * server translated it, its translated title. Gson fills the fields; the constructor sets none.
 */
class OrderV2 : Order(null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null, null) {
    /**
     * A raw JsonElement, so any JSON shape under this key is accepted. It is null when the key is
     * absent.
     */
    @SerializedName("translated_order_title")
    val translatedOrderTitle: JsonElement? = null
}
