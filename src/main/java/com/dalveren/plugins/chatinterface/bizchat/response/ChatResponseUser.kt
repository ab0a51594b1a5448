package com.dalveren.plugins.chatinterface.bizchat.response

/** One user taking part in a business chat room: id, name, title and whether they are a seller. */
class ChatResponseUser(
    val userId: Long? = null,
    val name: String? = null,
    val title: String? = null,
    @get:JvmName("isSeller") val isSeller: Boolean? = null,
)
