/*
 * Logs the path and params at debug level, then opens the page through the SDK's navigator; a
 * context that is not an Activity makes the cast throw ClassCastException before navigating.
 */
package com.dalveren.plugins.chat.utils

import android.app.Activity
import android.content.Context
import com.google.gson.JsonObject
import com.ixtefen.android.appkit.logging.Logger
import com.dalveren.sdk.ShopeeSdk
import com.dalveren.sdk.modules.ui.navigator.NavigationPath

/** Opens the chat cards' pages on the SDK's navigator, logging each page opened. */
object DebugLogger {
    /** Opens [path] with [params] from [context], which must be an Activity. */
    fun navigate(context: Context, path: String, params: JsonObject) {
        Logger.d("chat card opens $path $params")
        ShopeeSdk.getInstance().navigator.navigate(context as Activity, NavigationPath.of(path), params)
    }
}
