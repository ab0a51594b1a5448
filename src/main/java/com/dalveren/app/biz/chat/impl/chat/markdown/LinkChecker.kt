/*
 * Hands a tapped link to the chat module's link handler when one is registered and the link has a
 * scheme.
 */
package com.dalveren.app.biz.chat.impl.chat.markdown

import android.net.Uri
import android.view.View
import com.dalveren.sdk.modules.chat.ChatModule

/**
 * Takes a tapped markdown link that can be opened (a web link, or any link with a scheme once the
 * chat's link handler is set) and opens it through the chat's link handler; any other link is not
 * taken (the caller copies it).
 */
object LinkChecker {
    fun check(view: View, url: String): Boolean {
        // With no handler registered, nothing opens and the caller gets false.
        val handler = ChatModule.getInstance().handler ?: return false
        // Relative text such as "abc" has no scheme, so it is refused.
        val scheme = Uri.parse(url).scheme?.lowercase() ?: return false
        if (scheme.isEmpty()) return false
        // Returning true tells the caller that the tap was consumed.
        handler.openLink(view.context, url)
        return true
    }
}
