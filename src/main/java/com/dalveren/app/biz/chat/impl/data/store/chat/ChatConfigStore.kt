/*
 * Holds the latest chat config as an observable value.
 */
package com.dalveren.app.biz.chat.impl.data.store.chat

import com.google.gson.JsonObject
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * The chat config the server last sent (empty until then).
 */
class ChatConfigStore {
    /**
     * Collectors get the current object at once and then each replacement.
     */
    @JvmField
    val config = MutableStateFlow(JsonObject())
}
