/*
 * Sealed, so a when over it covers Success and Failure; Failure extends ChatResult<Nothing> and so
 * fits any T.
 */
package com.dalveren.plugins.chatinterface

/**
 * Outcome of a chat module call: a value, or the error that stopped it (null when there is none
 * to report).
 */
sealed class ChatResult<out T> {
    data class Success<out T>(val value: T) : ChatResult<T>()

    data class Failure(val error: Throwable?) : ChatResult<Nothing>()
}
