/*
 * Checks links against the app's host whitelist provider.
 */
package com.dalveren.app.biz.deeplink.impl.proxy.opt.util

import android.net.Uri
import com.dalveren.app.infra.utils.HostWhitelistProvider

/**
 * With no provider available the answer is false, through the == true comparison.
 */
object DeepLinkUriUtil {
    /** Whether the link is one the app takes: its own scheme, or a web link to an allowed host. */
    @JvmStatic
    fun isSupportedDeepLink(uri: Uri): Boolean = HostWhitelistProvider.get()?.isSupportedUri(uri) == true
}
