/*
 * Process-wide map from item key to item JSON, reached either through the object itself or through
 * Holder.INSTANCE, which are the same singleton. getItem and setItem only forward to store, so all
 * three routes touch one map.
 */
package com.dalveren.app.container.rn.react.modules.ui.pdp

import java.util.Collections

/**
 * The product pages' item JSON by item id, shared by the item data module, the product detail
 * bridge and the product-page skeleton.
 */
object PdpItemDataStore {
    @JvmField
    val store = ItemStore()

    fun getItem(itemKey: String?): String? = store.getItemJson(itemKey)

    fun setItem(itemKey: String?, data: String?) {
        store.put(itemKey, data)
    }

    object Holder {
        @JvmField
        val INSTANCE: PdpItemDataStore = PdpItemDataStore
    }

    class ItemStore {
        /**
         * A synchronized wrapper around HashMap, so single puts and gets from different threads
         * are serialised. Null keys and values are accepted, and a put with an existing key
         * replaces its JSON.
         */
        private val items: MutableMap<String?, String?> = Collections.synchronizedMap(HashMap())

        fun put(itemId: String?, itemJson: String?) {
            items[itemId] = itemJson
        }

        fun getItemJson(itemId: String?): String? = items[itemId]
    }
}
