/*
 * Declares what other modules may call for deep links: deciding whether a web view's link opens
 * another app, starting the dialer or SMS screen, and pulling redirect and web URLs out of links.
 */
package com.dalveren.app.biz.deeplink.api

import android.app.Activity
import android.net.Uri
import android.webkit.WebView

/**
 * The deep-link module's API, looked up in the ServiceRouter: opens the external apps that web
 * pages link to, the dialer and SMS, and reads the web URLs that the app's deep links carry.
 */
interface DeepLinkApi {
    /**
     * Takes Any? so a caller can test any object, null included, without a cast.
     */
    fun isProxyActivity(activity: Any?): Boolean

    /** Opens the link in its app when it is one the app lets pages open; true when handled. */
    fun checkWhitelistDeepLinkAndOpen(webview: WebView, url: String?): Boolean

    fun checkWhitelistDeepLinkAndOpen(webview: WebView, isJavaScriptEnabled: Boolean, url: String?): Boolean

    fun showDialer(activity: Activity, tel: String)

    /**
     * Uri form of showDialer; unlike the String form it accepts null.
     */
    fun showDialer(activity: Activity, uri: Uri?)

    fun sendSms(activity: Activity, telStr: String)

    fun extractRedirectUrlFromShopeeUrl(shopeeUrl: String): String?

    fun extractRedirectUrlsFromShopeeUrl(deepLinkUrl: String): List<String>

    fun getRedirectLinkFromUri(uri: Uri): String?

    fun extractWebUrlsFromDeepLink(deeplink: Uri): List<String>

    fun fixMetaAffiliateParams(uri: Uri?): Uri?
}
