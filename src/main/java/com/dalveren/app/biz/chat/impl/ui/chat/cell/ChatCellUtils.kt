/*
 * Holds static helpers that message cells call, and JvmStatic makes them reachable from Java
 * without the object instance.
 */
package com.dalveren.app.biz.chat.impl.ui.chat.cell

import android.content.Context
import com.dalveren.sdk.modules.chat.ChatModule

/** Helpers of the chat cells. */
object ChatCellUtils {
    /** Opens a web link tapped in a cell through the chat module's link handler (the app's deep-link routing); a censored link opens the same way. */
    @JvmStatic
    fun openUrl(context: Context, url: String, isWhitelistCensored: Boolean) {
        // When the chat module has no handler set, the null check skips the open and the tap does
        // nothing.
        ChatModule.getInstance().handler?.openLink(context, url)
    }
}
