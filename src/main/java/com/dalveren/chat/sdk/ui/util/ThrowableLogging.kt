/*
 * An extension on any Throwable, logged at error level under the ChatSdk tag.
 */
package com.dalveren.chat.sdk.ui.util

import android.util.Log

/** Logs a caught failure of the chat UI with its stack trace. */
fun Throwable.logException() {
    Log.e("ChatSdk", "caught exception", this)
}
