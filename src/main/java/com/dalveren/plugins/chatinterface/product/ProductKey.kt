package com.dalveren.plugins.chatinterface.product

/** A product by its item and shop, as a key of the products a chat has asked for. */
data class ProductKey(override val itemId: Long, override val shopId: Long) : ProductStatusQuery
