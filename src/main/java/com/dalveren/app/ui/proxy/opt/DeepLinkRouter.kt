/*
 * Builds one HomeActivity_ intent from the launcher's intent, then lets ProxyActivity copy the
 * referrer onto it, start it and finish itself.
 */
package com.dalveren.app.ui.proxy.opt

import android.content.Intent
import android.os.Bundle
import com.dalveren.app.ui.home.HomeActivity_
import com.dalveren.app.ui.proxy.ProxyActivity

/**
 * The optimised deep-link route: the launch goes to the home screen in one step (an app link as its
 * path "host?query", a web link as its URL, a launch with no link to the plain home screen), and the
 * launcher closes.
 */
class DeepLinkRouter(private val activity: ProxyActivity) {
    fun handle(intent: Intent?, savedInstanceState: Bundle?) {
        val data = intent?.data
        val builder = HomeActivity_.intent(activity)
        if (data != null) {
            // A scheme with the app's own prefix makes an app link; any other scheme, or none,
            // goes as a web URL.
            if (data.scheme?.startsWith("shopee") == true) {
                val query = data.encodedQuery
                // Host "a" with query "x=1" gives path "a?x=1"; without a query it is just "a",
                // and the link's own path is left out.
                builder.deepLinkPath(data.host + (if (query != null) "?" + query else ""))
            } else {
                builder.deepLinkUrl(data.toString())
            }
        }
        val homeIntent = builder.get()
        homeIntent.putExtra("KEY_FROM_PROXY", true)
        homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
        homeIntent.action = intent?.action
        homeIntent.data = data
        activity.copyReferrer(homeIntent)
        activity.startAndFinish(homeIntent)
    }
}
