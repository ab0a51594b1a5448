/*
 * Supplies a fixed parameter map naming the platform for chat requests.
 */
package com.dalveren.app.biz.chat.impl.util.chat

/** The common parameters that the chat's requests carry. */
object ChatRequestUtil {
    fun defaultParams(): Map<String, String> = mapOf("platform" to "android")
}
