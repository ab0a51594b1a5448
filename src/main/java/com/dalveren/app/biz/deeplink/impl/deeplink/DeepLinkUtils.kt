/*
 * Decides whether a URL that a WebView is about to load should go to an external app, and if so
 * opens it; it also starts dial and SMS screens and pulls web redirect URLs out of the app's own
 * deep links. checkWhitelistDeepLinkAndOpen runs the Uri predicates in a fixed order. It hands the
 * first match to one of the openApp variants, to the intent-URI fallback chain or to
 * handleSingpassDeepLink. Two remote-config lists are parsed lazily on first use and cached for
 * the process. showDialer and sendSms each share a volatile flag with their dialog callbacks, so
 * only one unavailable dialog of each kind is up at a time. The extractor functions turn query
 * parameters and navRoute JSON into candidate redirect URLs.
 */
package com.dalveren.app.biz.deeplink.impl.deeplink

import android.app.Activity
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.webkit.URLUtil
import android.webkit.WebView
import androidx.annotation.Keep
import androidx.core.net.toUri
import com.ixtefen.android.appkit.logging.FileLogger
import com.ixtefen.devalert.library.DevAlert
import com.google.gson.reflect.TypeToken
import com.dalveren.app.biz.deeplink.api.DeepLinkApi
import com.dalveren.app.biz.deeplink.impl.decouple.DeepLinkFeatureFlags
import com.dalveren.app.biz.deeplink.impl.proxy.opt.parser.DeepLinkParser
import com.dalveren.app.biz.deeplink.impl.proxy.opt.util.DeepLinkUriUtil
import com.dalveren.app.biz.deeplink.impl.tracker.DeepLinkTracker2
import com.dalveren.app.commonbiz.baseui.ui.dialog.DialogUtils
import com.dalveren.app.container.web.api.WebPageService
import com.dalveren.app.container.web.application.lifecycle.listeners.WebViewUsageListener
import com.dalveren.app.container.web.asm.fix.webviewcollect.WebViewCollectConfig
import com.dalveren.app.container.web.webview.WebViewJumpWhitelist
import com.dalveren.app.infra.AppConfig
import com.dalveren.app.infra.GsonProvider
import com.dalveren.app.infra.utils.HostWhitelistProvider
import com.dalveren.app.infra.utils.deeplink.PlayStoreAvailability
import com.dalveren.app.remoteconfig.stability.StabilityConfigProvider
import com.dalveren.app.remoteconfig.util.FeatureToggleManager
import com.dalveren.app.ui.proxy.ProxyActivity
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.luban.LuBanSDK
import java.net.URISyntaxException
import java.util.Locale
import org.json.JSONObject

@Keep
object DeepLinkUtils : DeepLinkApi {
    private const val GOOGLE_PLAY_SCHEME = "market"
    private const val GOOGLE_PLAY_HOST = "play.google.com"
    /**
     * Built-in app ids allowed to open in the store when the remote storeRedirectionWhitelist is
     * missing or unparsable; because this is a set, repeated ids collapse into one.
     */
    private val WHITE_LIST_PLAY_APP_IDS = hashSetOf(
        "com.scb.phone",
        "sg.ndi.sp",
        "com.kasikorn.retail.mbanking.wap",
        "id.co.bankbkemobile.digitalbank",
        "com.dalveren.bke.digitalbank.ph",
        "ph.seabank.seabank",
        // BBL Thailand
        "com.bbl.mobilebanking",
        // DBS
        "com.dbs.dbspaylah",
        // KRUNGTHAI BANK Thailand
        "ktbcs.netbank",
        // KTB UAT
        "com.ktb.newnext.uat",
        // KMA - Krungsri Mobile App
        "com.krungsri.kma",
        // SCB Thailand
        "com.scb.phone",
        "sg.com.maribankmobile.digitalbank",
        "com.dalveren.bke.digitalbank.sg",
        // ShopeePay Malaysia
        "com.ixbevo.my",
    )
    /**
     * Read once on first access and cached, so a later change to the remote config is not seen
     * until the process restarts.
     */
    private val packageNameWhiteList: List<String> by lazy {
        fetchPackageNameWhiteList()
    }

    /**
     * Parses the config string as a JSON string array. A parse failure and a null result both give
     * an empty list, which isValidPackagename treats as allowing every package.
     */
    private fun fetchPackageNameWhiteList(): List<String> {
        val resultListString = StabilityConfigProvider.current().getConfigString(
            "deeplinkPkgnameWhitelist",
            "shopee_platform-android"
        )
        return try {
            GsonProvider.gson().fromJson<List<String>?>(
                resultListString,
                object : TypeToken<List<String>?>() {}.type
            )
        } catch (e: Throwable) {
            emptyList()
        } ?: emptyList()
    }
    /**
     * Cached on first access like packageNameWhiteList; only isGooglePlayDeepLinkAllowToOpen reads
     * it.
     */
    private val storeRedirectionWhitelist: Set<String> by lazy {
        fetchStoreRedirectionWhitelist()
    }

    /**
     * Unlike the package list, a missing or bad config falls back to WHITE_LIST_PLAY_APP_IDS
     * rather than to empty, so store redirects stay limited to known ids.
     */
    private fun fetchStoreRedirectionWhitelist(): Set<String> {
        val resultListString = StabilityConfigProvider.current().getConfigString(
            "storeRedirectionWhitelist",
            "shopee_platform-android"
        )
        return try {
            GsonProvider.gson().fromJson<List<String>?>(
                resultListString,
                object : TypeToken<List<String>?>() {}.type
            )?.toSet()
        } catch (e: Throwable) {
            null
        } ?: WHITE_LIST_PLAY_APP_IDS
    }

    /**
     * Looks up a string resource by name at runtime; getIdentifier returns 0 when no such name
     * exists, and then the given literal is used.
     */
    private fun getAppString(activity: Activity, resName: String, fallback: String): String {
        val stringId = activity.resources.getIdentifier(resName, "string", activity.packageName)
        return if (stringId != 0) {
            activity.getString(stringId)
        } else {
            fallback
        }
    }

    /**
     * Either scheme matches case-insensitively, and only when the build's country is SG.
     */
    private fun Uri.isSeaBankSGDeepLink(): Boolean {
        val supportedScheme = listOf("bkebanksg", "seabanksg")
        return AppConfig.COUNTRY == "SG" && supportedScheme.any { it.equals(scheme, true) }
    }

    private fun Uri.isKTBAppDeepLink(): Boolean {
        // Non-production builds also accept the uat scheme. Scheme and host are lowercased, so
        // matching ignores case, and the country must be TH.
        val supportingSchemes = mutableListOf("ktbnext").apply {
            if (!DeepLinkFeatureFlags.isProduction) add("ktbnextuat")
        }
        val isSchemeValid = supportingSchemes.contains(scheme?.lowercase())
        val isHostValid = host?.lowercase() == "next.co.th"
        return AppConfig.COUNTRY == "TH" && isSchemeValid && isHostValid
    }

    private fun Uri.isBBLBankAppDeepLink(): Boolean {
        val supportingScheme = "bualuangmbanking"
        val supportingHost = "mbanking.payment"
        val supportingQuery = "paymentRequestId"
        // All three must hold: the scheme, the host and a paymentRequestId query parameter;
        // checkWhitelistDeepLinkAndOpen opens this variant for a result.
        return scheme.equals(supportingScheme, true) && host.equals(supportingHost, true) && queryParameterNames.contains(supportingQuery)
    }

    /**
     * A scheme-only check; its scheme string differs from the one in isBBLBankAppDeepLink, so the
     * two never match the same Uri.
     */
    private fun Uri.isBBLBankAppAnotherDeepLink(): Boolean {
        val supportingScheme = "bualuangmbankingapp"
        return scheme.equals(supportingScheme, true)
    }

    private fun Uri.isKMBankAppDeepLink(): Boolean {
        val supportingScheme = "kbank.kplus"

        return scheme.equals(supportingScheme, true)
    }

    private fun Uri.isSCBBankAppDeepLink(): Boolean {
        val supportingScheme = "scbeasy"

        return scheme.equals(supportingScheme, true)
    }

    private fun Uri.isSingpassDeepLink(): Boolean {
        val singpassScheme = listOf("intent", "https")
        val singpassHost = arrayListOf(
            "singpassmobile.sg",
            "www.singpassmobile.sg",
            "app.singpass.gov.sg",
            "www.app.singpass.gov.sg"
        )
        val deepLinkPath = "qrlogin"

        // The host must equal a listed entry exactly (case-sensitive), and the path only has to
        // contain qrlogin somewhere.
        return singpassScheme.any { it.equals(scheme, true) } &&
            singpassHost.any { it == host } &&
            path?.contains(deepLinkPath) == true
    }

    private fun Uri.isIntentSchema(): Boolean {
        return scheme.equals("intent", true)
    }

    private fun Uri.isHttpsSchema(): Boolean {
        return scheme.equals("https", true)
    }

    private fun Uri.isDBSPayLahLink(): Boolean {
        return this.scheme?.equals("dbspaylah", true) ?: false
    }

    private fun Uri.isBayBankAppDeepLink(): Boolean {
        val supportingScheme = "krungsri-kma"

        return this.scheme.equals(supportingScheme, true)
    }

    /**
     * Only the host is compared, exactly, so any scheme pointing at that host qualifies.
     */
    private fun Uri.isZoomMeetingLink(): Boolean {
        val zoomHost = "sea.zoom.us"

        return this.host?.let { host ->
            host == zoomHost
        } ?: false
    }

    /**
     * Rejects only when the scheme is not market and the host is not the store host, so either one
     * is enough to go on. The id query value is then allowed if it is a prefix of this app's
     * package name or is in storeRedirectionWhitelist.
     */
    private fun isGooglePlayDeepLinkAllowToOpen(uri: String?, webviewPackageName: String): Boolean {
        if (uri.isNullOrBlank()) {
            return false
        }

        val parsedUri = Uri.parse(uri)
        if (GOOGLE_PLAY_SCHEME != parsedUri.scheme && GOOGLE_PLAY_HOST != parsedUri.host) {
            return false
        }

        val appId = parsedUri.getQueryParameter("id") ?: ""
        return webviewPackageName.startsWith(appId) || storeRedirectionWhitelist.contains(appId)
    }

    /**
     * A plain prefix test on the raw string, so it is case-sensitive, unlike isIntentSchema.
     */
    private fun isIntentDeepLink(url: String): Boolean {
        return url.startsWith("intent:")
    }

    private fun Uri.isShopeePayDeepLink(): Boolean {
        // Builds the expected scheme by substring replacement on AppConfig.SCHEME and compares it
        // with the lowercased scheme; AppConfig.SCHEME itself is not lowercased.
        return scheme?.lowercase() == AppConfig.SCHEME.replace("shopee", "shopeepay")
    }

    /**
     * Fires an implicit VIEW intent; ActivityNotFoundException is not caught here and reaches the
     * catch in checkWhitelistDeepLinkAndOpen.
     */
    private fun openApp(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        context.startActivity(intent)
    }

    /**
     * Same as openApp, but FLAG_ACTIVITY_NEW_TASK makes the target start in its own task.
     */
    private fun openAppInNewTask(context: Context, uri: Uri) {
        val shopeePayIntent = Intent(Intent.ACTION_VIEW)
        shopeePayIntent.data = uri
        shopeePayIntent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        context.startActivity(shopeePayIntent)
    }

    private fun openAppForResult(context: Context, url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        intent.data = Uri.parse(url)
        // The cast throws ClassCastException if the WebView's context is not an Activity;
        // checkWhitelistDeepLinkAndOpen catches it and still returns true.
        val webContext = context as Activity
        // An onActivityResult handler would match on this fixed request code.
        webContext.startActivityForResult(intent, 53662)
    }

    /**
     * Tries three outcomes in order and stops at the first that succeeds: start the parsed intent,
     * load its browser_fallback_url in this WebView, then open the store page for its package.
     * Returns false when the package check fails or the intent names no package.
     */
    private fun WebView.openAppUsingIntent(context: Context, uri: String): Boolean {
        return try {
            val parsedIntent = Intent.parseUri(uri, Intent.URI_INTENT_SCHEME)
            // A rejected package gets no launch and no fallback of any kind.
            if (!isValidPackagename(parsedIntent)) {
                return false
            }
            // try launching intent if it exists on device
            if (launchIntent(context, parsedIntent)) {
                return true
            }

            // try launching fallback url in webview
            if (launchFallbackInWebview(parsedIntent)) {
                return true
            }

            // try launching fallback in play store
            val packageName = parsedIntent.`package` ?: return false
            launchFallbackInPlayStore(context, packageName)
        } catch (e: URISyntaxException) {
            // Only URI parse errors are handled here; other exceptions propagate to the caller.
            DevAlert.reportError("Unable to parse url into into intent", e.message, e)
            false
        }
    }

    /**
     * Everything passes when the list is empty or is exactly ["*"]. Otherwise an explicit
     * component's package is checked first and reported as a non-fatal event; failing that, the
     * intent's package is checked. An intent naming neither passes.
     */
    private fun isValidPackagename(intent: Intent?): Boolean {
        if (packageNameWhiteList.isEmpty() || packageNameWhiteList.size == 1 && packageNameWhiteList[0] == "*") {
            return true
        }
        intent?.let {
            it.component?.let { component ->
                val pkgName = component.packageName
                val clsName = component.className
                LuBanSDK.nonFatal().reportException(
                    Exception(
                        "DeepLinkIntentName pkg:$pkgName clsName:$clsName"
                    ),
                    null
                )
                return packageNameWhiteList.contains(pkgName)
            }
            it.`package`?.let { pkgName ->
                return packageNameWhiteList.contains(pkgName)
            }
        }
        return true
    }

    /**
     * Returns false only for ActivityNotFoundException; any other start failure propagates.
     */
    fun launchIntent(context: Context, intent: Intent): Boolean {
        return try {
            context.startActivity(intent)
            true
        } catch (e: ActivityNotFoundException) {
            false
        }
    }

    /**
     * A missing extra is turned into an exception, so the single catch logs it and returns false.
     */
    private fun WebView.launchFallbackInWebview(intent: Intent): Boolean {
        return try {
            val u = intent.getStringExtra("browser_fallback_url") ?: throw IllegalArgumentException("Required value was null.")
            loadUrlWithWebViewCollect(this, u)
            true
        } catch (e: Throwable) {
            DevAlert.log("DeepLinkUtils", "Unable to launch fallback browser URL.")
            false
        }
    }

    /**
     * Appends the package name to AppConfig.PLAY_STORE_URL_PREFIX; any start failure is logged and
     * gives false.
     */
    private fun launchFallbackInPlayStore(context: Context, packageName: String): Boolean {
        return try {
            val u = AppConfig.PLAY_STORE_URL_PREFIX + packageName
            context.startActivity(Intent(Intent.ACTION_VIEW).setData(Uri.parse(u)))
            true
        } catch (e: Throwable) {
            DevAlert.log("DeepLinkUtils", "Unable to launch fallback Play Store link.")
            false
        }
    }

    /**
     * Three remote lists are tried in order: a substring of the whole Uri string, then an exact
     * scheme, then an exact host. Empty entries are skipped so they never match everything, and
     * errors reading the lists are reported and count as no match.
     */
    private fun Uri.inWebJumpWhiteList(): Boolean {
        try {
            WebViewJumpWhitelist.urlContains.value.forEach {
                if (it.isNotEmpty() && this.toString().contains(it)) {
                    return true
                }
            }
            WebViewJumpWhitelist.schemes.value.forEach {
                if (it.isNotEmpty() && this.scheme == it) {
                    return true
                }
            }
            WebViewJumpWhitelist.hosts.value.forEach {
                if (it.isNotEmpty() && this.host == it) {
                    return true
                }
            }
        } catch (e: Throwable) {
            LuBanSDK.nonFatal().reportException(e)
        }

        return false
    }

    /**
     * With JavaScript enabled, the URL opens in a new web page activity from WebPageService, and
     * the !! throws if that service is not registered. Otherwise the URL replaces the content of
     * this WebView.
     */
    private fun WebView.loadUrlInWebView(isJavaScriptEnabled: Boolean, url: String) {
        if (isJavaScriptEnabled) {
            context.startActivity(
                ServiceRouter.get(WebPageService::class.java)!!
                    .createWebPageIntent(context, url, null, null)
            )
        } else {
            loadUrlWithWebViewCollect(this, url)
        }
    }

    /**
     * For intent URIs it tries the resolved app, then browser_fallback_url. For https URIs it
     * opens only if the expected package is among the handlers. Every other path, errors included,
     * ends by loading the fixed qrlogin page.
     */
    private fun WebView.handleSingpassDeepLink(isJavaScriptEnabled: Boolean, uri: Uri) {
        try {
            with(context.packageManager) {
                if (uri.scheme.equals("intent", true)) {
                    // Open the intent if a handler exists, else use its fallback URL
                    val intent = Intent.parseUri(uri.toString(), Intent.URI_INTENT_SCHEME)
                    intent.addCategory(Intent.CATEGORY_BROWSABLE)
                    // With component and selector cleared and BROWSABLE added, the parsed intent
                    // can only resolve through a browsable intent filter, not a named component.
                    intent.component = null
                    intent.selector = null
                    if (resolveActivity(intent, 0) != null) {
                        context.startActivity(intent)

                        return
                    }

                    // A fallback URL returns early. Without one, control falls through the https
                    // check, which fails because the scheme is intent, and ends at the fixed page.
                    intent.getStringExtra("browser_fallback_url")
                        ?.let {
                            loadUrlInWebView(isJavaScriptEnabled, it)
                            return
                        }
                }
                if (uri.scheme.equals("https", true)) {
                    // If the https deeplink can be handled by an app; open it with the external app
                    val intent = Intent(Intent.ACTION_VIEW, uri)
                    val supportedPackageName = "sg.ndi.sp"
                    if (resolveActivity(intent, 0) != null) {
                        // if it is installed, then proceed to next step
                        val installedPackages = queryIntentActivities(intent, 0)
                        // resolveActivity may point at a chooser or another app, so the handler
                        // list is searched for the expected package, and setPackage then pins the
                        // intent to it.
                        if (installedPackages.any { it.activityInfo.packageName.equals(supportedPackageName, true) }) {
                            // If the app is installed, open external app
                            intent.setPackage(supportedPackageName)
                            context.startActivity(intent)

                            return
                        }
                    }
                }
            }
        } catch (e: Exception) {
            FileLogger.error(e)
            DeepLinkTracker2.reportError("DeepLinkUtils", e.message ?: "unknown error", null)
        }
        // Reached when there is no handler and no fallback, or after an exception.
        loadUrlInWebView(isJavaScriptEnabled, "https://singpassmobile.sg/qrlogin")
    }

    @Deprecated("")
    fun isPlayStoreAvailable(): Boolean = PlayStoreAvailability.isAvailable()

    /**
     * Requires country PH, the https scheme and a host in the listed one-link hosts.
     */
    private fun isBKEBankOneLink(uri: Uri): Boolean {
        val deepLinkHosts = listOf("seabankph.onelink.me", "seabanktestph.onelink.me")
        val currentCountry = AppConfig.COUNTRY
        return currentCountry == "PH" && uri.scheme.equals("https", true) && deepLinkHosts.contains(uri.host)
    }

    private fun Uri.isBKEBankAppDeepLink(): Boolean {
        val supportingScheme = "bkebankid"
        val supportingHost = "app"
        return scheme.equals(supportingScheme, true) && host.equals(supportingHost, true)
    }

    override fun isProxyActivity(activity: Any?): Boolean {
        return activity is ProxyActivity
    }

    fun isProxyActivityClassName(className: String?): Boolean {
        return className == ProxyActivity::class.java.name
    }

    /**
     * Defaults isJavaScriptEnabled to false, so any fallback page loads inside this WebView.
     */
    override fun checkWhitelistDeepLinkAndOpen(webview: WebView, url: String?): Boolean {
        return checkWhitelistDeepLinkAndOpen(webview, false, url)
    }

    /**
     * Returns true when the URL was routed away from the normal page load, or failed while trying;
     * returns false when the WebView should load it itself. The checks run in a fixed order and
     * the first match wins.
     */
    override fun checkWhitelistDeepLinkAndOpen(
        webview: WebView,
        isJavaScriptEnabled: Boolean,
        url: String?
    ): Boolean {
        if (url.isNullOrBlank()) {
            return false
        }

        try {
            // This tests the page currently shown, not the new url, and opens that current page's
            // URL.
            webview.url?.let { currentUrl ->
                if (isBKEBankOneLink(Uri.parse(currentUrl))) {
                    openApp(webview.context, currentUrl)
                    return true
                }
            }
            if (isGooglePlayDeepLinkAllowToOpen(url, webview.context.packageName)) {
                openApp(webview.context, url)
                return true
            }

            val parsedUri = Uri.parse(url)

            if (parsedUri.isZoomMeetingLink()) {
                openApp(webview.context, url)
                return true
            }

            if (parsedUri.isSingpassDeepLink()) {
                webview.handleSingpassDeepLink(isJavaScriptEnabled, parsedUri)
                return true
            }

            // Scheme-based app links that are simply opened with a plain VIEW intent.
            if (
                parsedUri.isKMBankAppDeepLink() ||
                parsedUri.isBKEBankAppDeepLink() ||
                parsedUri.isDBSPayLahLink() ||
                parsedUri.isKTBAppDeepLink() ||
                parsedUri.isBayBankAppDeepLink() ||
                parsedUri.isSCBBankAppDeepLink() ||
                parsedUri.isSeaBankSGDeepLink() ||
                parsedUri.isBBLBankAppAnotherDeepLink()
            ) {
                openApp(webview.context, url)
                return true
            }

            if (parsedUri.isBBLBankAppDeepLink()) {
                openAppForResult(webview.context, url)
                return true
            }

            if (parsedUri.isShopeePayDeepLink()) {
                openAppInNewTask(webview.context, parsedUri)
                return true
            }
            // An intent URL that none of the three steps handles is logged and then still checked
            // against the web jump lists below.
            if (isIntentDeepLink(url)) {
                // if intent not supported by current device; try to fallback
                if (webview.openAppUsingIntent(webview.context, url)) {
                    return true
                }
                DevAlert.log("WebPageView", "Unhandled intent url: $url")
            }

            if (parsedUri.inWebJumpWhiteList()) {
                openApp(webview.context, url)
                return true
            }
        } catch (e: Exception) {
            // Any exception is reported and the method returns true, so the URL counts as handled.
            DevAlert.reportException("Cannot open app with deeplink $url", e)
            return true
        }
        return false
    }

    override fun showDialer(activity: Activity, tel: String) {
        showDialer(activity, tel, true)
    }

    /**
     * Example: tel "123" with withDialCode true becomes tel:+123, while "+123" is left as it is.
     */
    fun showDialer(activity: Activity, tel: String, withDialCode: Boolean) {
        val phoneNumber = if (withDialCode && !tel.startsWith("+")) {
            "+$tel"
        } else {
            tel
        }
        val uri = Uri.parse("tel:$phoneNumber")
        showDialer(activity, uri)
    }

    /**
     * Shows a dialog to the user if no app can handle the dial intent
     */
    @Synchronized
    override fun showDialer(activity: Activity, uri: Uri?) {
        // @Synchronized on the object makes the flag check and the flag set happen together. After
        // a failure, at most one dialog shows until its OK or cancel callback clears
        // dialerUnavailableDialogShown. A null uri still starts ACTION_DIAL, just with no data.
        var possiblyWorked = false
        try {
            activity.startActivity(Intent(Intent.ACTION_DIAL).setData(uri))
            possiblyWorked = true
        } catch (ignored: Throwable) {
        }
        if (!possiblyWorked && !dialerUnavailableDialogShown) {
            // Show a dialog.
            DialogUtils.showAlertDialog(
                activity,
                getAppString(activity, "sp_function_unavailable_title", "Function unavailable"),
                getAppString(
                    activity,
                    "sp_function_unavailable_message",
                    "This function is unavailable on your device."
                ),
                null,
                getAppString(activity, "sp_label_ok", "OK"),
                dialerConfirmDialogCallback,
                dialerCancelDialogCallback
            )
            dialerUnavailableDialogShown = true
        }
    }

    /**
     * Shows a dialog to the user if no app can handle the SMS intent
     */
    @Synchronized
    override fun sendSms(activity: Activity, telStr: String) {
        // Same flow as showDialer but with its own flag, so a dialer dialog on screen does not
        // block the SMS one.
        var possiblyWorked = false
        try {
            activity.startActivity(
                Intent(Intent.ACTION_SENDTO).setData(Uri.parse("smsto:$telStr"))
            )
            possiblyWorked = true
        } catch (ignored: Throwable) {
        }
        if (!possiblyWorked && !smsUnavailableDialogShown) {
            // Show a dialog.
            DialogUtils.showAlertDialog(
                activity,
                getAppString(activity, "sp_function_unavailable_title", "Function unavailable"),
                getAppString(
                    activity,
                    "sp_function_unavailable_message",
                    "This function is unavailable on your device."
                ),
                null,
                getAppString(activity, "sp_label_ok", "OK"),
                smsConfirmDialogCallback,
                smsCancelDialogCallback
            )
            smsUnavailableDialogShown = true
        }
    }

    /**
     * The first of the extracted URLs, or null when there are none.
     */
    override fun extractRedirectUrlFromShopeeUrl(shopeeUrl: String): String? {
        return extractRedirectUrlsFromShopeeUrl(shopeeUrl).firstOrNull()
    }
    override fun extractRedirectUrlsFromShopeeUrl(deepLinkUrl: String): List<String> {
        try {
            val uri = Uri.parse(deepLinkUrl)

            // A feature toggle picks the host check. One option is the provider's allow list,
            // where a null provider means not allowed. The other is AppConfig.WEB_HOST itself or
            // any host ending in "." plus it, so "m.<host>" passes but "x<host>" does not.
            val isWhitelisted = if (FeatureToggleManager.getInstance()
                .isFeatureEnabled("2af20cdfd6f033a339b12b64e2af1022c5f474f40b7ef042e3e032378451b90a")
            ) {
                HostWhitelistProvider.get()?.isHostAllowed(uri.host) == true
            } else {
                uri.host?.let { it.equals(AppConfig.WEB_HOST, true) || it.endsWith("." + AppConfig.WEB_HOST, true) } == true
            }
            if (isWhitelisted) {
                val deepLink = Uri.decode(uri.getQueryParameter("deep_link"))
                return deepLink?.let { extractWebUrlsFromDeepLink(Uri.parse(AppConfig.SCHEME + "://" + it)) } ?: emptyList()
            }
        } catch (e: Exception) {
            // A parse failure gives an empty list instead of an exception.
            return emptyList()
        }
        return emptyList()
    }

    /**
     * Returns null for unsupported Uris, for hosts other than the listed ones and on any error.
     */
    override fun getRedirectLinkFromUri(uri: Uri): String? {
        try {
            if (!DeepLinkUriUtil.isSupportedDeepLink(uri)) {
                return null
            }
            var redirect: String? = null
            val params = DeepLinkParser.parse(uri.toString())
            // For app-scheme links the host is compared. For others, the whole text before the
            // first "?" is compared, so only a string equal to one of the names below matches.
            val host = if (uri.scheme?.startsWith(AppConfig.SCHEME) == true) {
                uri.host
            } else {
                uri.toString().split("?")[0]
            }
            when (host) {
                "reactPath", "reactpath" ->
                    redirect = getRedirectLinkFromReactHost(uri, params)

                "home", "main" ->
                    return getRedirectLinkFromHomeHost(uri, params)
            }
            return redirect
        } catch (e: Throwable) {
            return null
        }
    }
    /**
     * The listed host names are matched case-sensitively, and any other host returns an empty
     * list.
     */
    override fun extractWebUrlsFromDeepLink(deeplink: Uri): List<String> {
        if (deeplink.host == null) {
            return emptyList()
        }
        val enableApprlParser = StabilityConfigProvider.current().isEnabled("", null, "bd046b2b77617b1a52962cf0c0cbb23bab4ff3f4d7ed37e94b2b2fd7eb2ffe0b", true)
        // With the flag on, path or apprl is unpacked by extractPotentialUrlsFromAppRL; with it
        // off, the raw apprl or navigate_url is kept and must pass the URL filter below.
        val params: List<String?> = when (deeplink.host) {
            // URL that can be in deep link host
            "reactPath", "reactpath" -> {
                if (enableApprlParser) {
                    deeplink.getQueryParameter("path").extractPotentialUrlsFromAppRL() +
                        listOf(deeplink.getQueryParameter("navigate_url"))
                } else {
                    listOf(deeplink.getQueryParameter("navigate_url"))
                }
            }

            "me",
            "main",
            "home",
            "notifications",
            "mall",
            "follow",
            -> if (enableApprlParser) {
                deeplink.getQueryParameter("apprl").extractPotentialUrlsFromAppRL()
            } else {
                listOf(deeplink.getQueryParameter("apprl"))
            }

            else -> return emptyList()
        }

        // Keeps only http(s) and javascript: URLs, dropping nulls and repeats while keeping
        // first-seen order.
        return params.filterNotNull()
            .filter { URLUtil.isNetworkUrl(it) || URLUtil.isJavaScriptUrl(it) }
            .distinct()
    }

    // ==========================================
    // _EXTRACTOR_
    //
    // The following functions extract the plain
    // redirect URL carried inside a deep link
    // ==========================================

    private fun getRedirectLinkFromReactHost(deepLinkUri: Uri, paramMap: HashMap<String, String>): String? {
        // navigate_url is returned only when a non-empty path parameter is also present.
        val path = paramMap["path"]
        if (path.isNullOrEmpty()) return null
        return paramMap["navigate_url"]
    }

    /**
     * A non-empty apprl wins. Otherwise navRoute is converted to JSON and each "paths" entry is
     * scanned, rnNav.url before webNav.url, and the first non-empty value is returned. optString
     * gives "" for absent keys, which is skipped, and any error, including a non-object entry,
     * gives null.
     */
    fun getRedirectLinkFromHomeHost(deepLinkUri: Uri, paramMap: HashMap<String, String>): String? {
        return try {
            var apprl = paramMap["apprl"]
            var redirect: String? = null
            if (!apprl.isNullOrEmpty()) {
                redirect = apprl
            } else {
                val navRoute = paramMap["navRoute"]
                if (!navRoute.isNullOrEmpty()) {
                    val navParamsString = DeepLinkParser.convertNavRoute(navRoute)
                    val navParams = JSONObject(navParamsString)
                    val paths = navParams.optJSONArray("paths")
                    paths?.let {
                        for (i in 0 until paths.length()) {
                            val path = paths[i] as JSONObject
                            val rnNav = path.optJSONObject("rnNav")
                            apprl = rnNav?.optString("url")
                            if (!apprl.isNullOrEmpty()) {
                                redirect = apprl
                                break
                            }
                            val webNav = path.optJSONObject("webNav")
                            apprl = webNav?.optString("url")
                            if (!apprl.isNullOrEmpty()) {
                                redirect = apprl
                                break
                            }
                        }
                    }
                }
            }
            redirect
        } catch (e: Throwable) {
            null
        }
    }

    // ==========================================
    // _EXTRACTOR_ END
    // ==========================================

    override fun fixMetaAffiliateParams(uri: Uri?): Uri? {
        // The Uri comes back unchanged unless every gate passes: it is hierarchical, the flag is
        // on, it has the app scheme, its host is reactpath in any case, navigate_url contains
        // /opaanlp/ or /product/, and at least one other query parameter exists.
        if (uri == null || !uri.isHierarchical) {
            return uri
        }

        val enableMetaAffiliateFix = StabilityConfigProvider.current().isEnabled("ac9a47baa0c8864c15560bfd51258ba2307af948768fdfb7129a8943ce43e5f3", null, "ac9a47baa0c8864c15560bfd51258ba2307af948768fdfb7129a8943ce43e5f3", true)
        if (!enableMetaAffiliateFix) {
            return uri
        }

        if (uri.scheme?.startsWith(AppConfig.SCHEME) != true) {
            return uri
        }

        val host = uri.host?.lowercase(Locale.ROOT)
        if (host != "reactpath") {
            return uri
        }

        val nativeUri = uri.getQueryParameter("navigate_url")
        if (nativeUri?.contains("/opaanlp/") != true && nativeUri?.contains("/product/") != true) {
            return uri
        }
        val cgenOuterParams = JSONObject()
        // Gathers every query parameter except navigate_url into one JSON object; for a repeated
        // key only its first value is kept.
        uri.queryParameterNames?.forEach { key ->
            val value = uri.getQueryParameter(key)
            if (value != null && key != "navigate_url") {
                cgenOuterParams.put(key, value)
            }
        }

        if (cgenOuterParams.length() == 0) {
            return uri
        }

        // Add cgen_outer_params to the navigate_url of the deeplink
        val navigateUrl = uri.getQueryParameter("navigate_url") ?: return uri
        return try {
            val navigateUrlWithParams = navigateUrl.toUri().buildUpon()
                .appendQueryParameter("cgen_outer_params", cgenOuterParams.toString())
                .toString()

            // The query is rebuilt in queryParameterNames order, so the other parameters keep
            // their place, and each name appears once.
            val builder = uri.buildUpon().clearQuery()
            uri.queryParameterNames?.forEach { paramName ->
                if (paramName == "navigate_url") {
                    builder?.appendQueryParameter(paramName, navigateUrlWithParams)
                } else {
                    builder?.appendQueryParameter(paramName, uri.getQueryParameter(paramName))
                }
            }
            builder.build()
        } catch (e: Exception) {
            uri
        }
    }

    /**
     * When webCollectToggle is on, records the WebView class name and the URL with
     * WebViewUsageListener before loading. If recording fails, the URL is still loaded.
     */
    private fun loadUrlWithWebViewCollect(webView: WebView, url: String) {
        try {
            val re = WebViewCollectConfig.webCollectToggle
            if (re) {
                FileLogger.info("WebViewUsedCollect loadUrl webCollectToggle == $re")
                var url1 = webView.javaClass.simpleName + " $ " + url
                FileLogger.info("WebViewUsedCollect loadUrl  url == $url1")
                WebViewUsageListener.record(url1)
            }
            webView.loadUrl(url)
        } catch (e: Exception) {
            webView.loadUrl(url)
        }
    }

    // Returns the value itself if it is a network URL, else its navigate_url/url query values that are network URLs
    private fun String?.extractPotentialUrlsFromAppRL(): List<String> {
        if (isNullOrEmpty()) {
            return listOf()
        }
        if (URLUtil.isNetworkUrl(this)) {
            return listOf(this)
        }

        return try {
            val parsedApprl = this.toUri()
            listOf("navigate_url", "url")
                .mapNotNull {
                    parsedApprl.getQueryParameter(it)
                }
                .filter {
                    URLUtil.isNetworkUrl(it)
                }
        } catch (e: Throwable) {
            listOf()
        }
    }

    /**
     * OK and cancel both clear the flag, so the next failed dial can show the dialog again.
     */
    private val dialerConfirmDialogCallback: DialogUtils.DialogCallback = object : DialogUtils.DialogCallback {
        override fun onPositive() {
            dialerUnavailableDialogShown = false
        }
    }
    private val dialerCancelDialogCallback = DialogUtils.OnCancelListener { dialerUnavailableDialogShown = false }
    /**
     * The SMS counterparts, which clear smsUnavailableDialogShown on OK or cancel.
     */
    private val smsConfirmDialogCallback: DialogUtils.DialogCallback = object : DialogUtils.DialogCallback {
        override fun onPositive() {
            smsUnavailableDialogShown = false
        }
    }
    private val smsCancelDialogCallback = DialogUtils.OnCancelListener { smsUnavailableDialogShown = false }

    /**
     * Volatile, so a reset made by a dialog callback is seen by the next synchronized call on any
     * thread.
     */
    @Volatile
    private var dialerUnavailableDialogShown = false

    @Volatile
    private var smsUnavailableDialogShown = false
}
