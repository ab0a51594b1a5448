/*
 * Turns a tapped chat link into a VIEW intent aimed explicitly at ProxyActivity, so the app's own
 * routing handles the link rather than the system's app chooser.
 */
package com.dalveren.app.biz.chat.impl.chat

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import com.dalveren.app.ui.proxy.ProxyActivity
import com.dalveren.sdk.modules.chat.handler.LinkHandler

/**
 * Opens a link tapped in chat (the SDK chat module's link handler, which the app gives it at start)
 * through the app's deep-link routing: the launcher screen takes the link as a deep link, a web link
 * opening the web page screen.
 */
class ChatLinkHandler : LinkHandler {
    override fun openLink(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW, Uri.parse(url)).setClass(context, ProxyActivity::class.java)
        // Starting an activity from a context that is not an activity, such as the application,
        // needs NEW_TASK; an activity context keeps the new screen in its own task.
        if (context !is Activity) intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(intent)
    }
}
