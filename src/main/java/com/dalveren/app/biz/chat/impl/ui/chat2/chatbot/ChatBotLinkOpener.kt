/*
 * Builds a link from a bot's URL key and its parameters, then opens it through the chat module.
 */
package com.dalveren.app.biz.chat.impl.ui.chat2.chatbot

import android.app.Activity
import android.net.Uri
import com.dalveren.app.biz.chat.impl.data.viewmodel.chat.ChatMessage
import com.dalveren.sdk.modules.chat.ChatModule
import com.google.gson.JsonObject

/** Opens a bot's link: the page its key names, with the link's parameters as query parameters, through the chat module's link handler. */
object ChatBotLinkOpener {
    @JvmStatic
    fun open(activity: Activity, urlKey: String, params: JsonObject, message: ChatMessage) {
        // An empty key opens nothing.
        if (urlKey.isEmpty()) return
        val uri = Uri.parse(urlKey).buildUpon()
        params.entrySet().forEach { uri.appendQueryParameter(it.key, it.value.asString) }
        ChatModule.getInstance().handler?.openLink(activity, uri.build().toString())
    }
}
