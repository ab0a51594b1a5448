/*
 * Prefixes the message with its category and drops it when no logger is registered; PLATFORM with
 * "ok" logs "[platform] ok".
 */
package com.dalveren.app.splogger

import com.dalveren.app.splogger.api.SpLoggerProvider

/**
 * Writes categorised info lines to the registered SpLogger.
 */
object SpLoggerHolder {
    fun logInfo(category: PlatformLogCategory, message: String) {
        SpLoggerProvider.get()?.logInfo("[${category.value()}] $message")
    }
}
