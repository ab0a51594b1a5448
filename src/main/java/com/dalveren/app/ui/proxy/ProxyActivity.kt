package com.dalveren.app.ui.proxy

import android.annotation.SuppressLint
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.nfc.Tag
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.Parcelable
import android.text.TextUtils
import android.webkit.WebView
import bolts.AppLinks
import com.appsflyer.internal.interfaces.IAFz3z
import com.google.gson.JsonObject
import com.dalveren.app.activity.stack.model.ActivityStackType
import com.dalveren.app.apm.ApmErrorReporter
import com.dalveren.app.apm.anr.AnrCounter
import com.dalveren.app.apm.anr.SplashScreenHelper
import com.dalveren.app.application.ShopeeApplication
import com.dalveren.app.application.lifecycle.listeners.ForegroundState
import com.dalveren.app.application.shopeetask.ShopeeTaskConfig
import com.dalveren.app.application.shopeetask.ShopeeTaskFlags
import com.dalveren.app.asm.anr.launch.LaunchTimer
import com.dalveren.app.nfc.NfcTagUtils
import com.dalveren.app.react.ReactManager
import com.dalveren.app.safemode.SafeModeChecker
import com.dalveren.app.safemode.util.SafeModeReporter
import com.dalveren.app.ui.floatingback.FloatingBackHandler
import com.dalveren.app.ui.proxy.opt.DeepLinkAnrOpt
import com.dalveren.app.ui.proxy.opt.DeepLinkBaseActivity
import com.dalveren.app.ui.proxy.opt.DeepLinkRouter
import com.dalveren.app.ui.proxy.opt.conf.DeepLinkConfig
import com.dalveren.app.util.AppInitHelper
import com.dalveren.app.util.IntentUtils
import com.dalveren.app.util.UrlUtils
import com.dalveren.app.util.multiapps.MultiAppSwitcher
import com.dalveren.app.web.WebUrlValidator
import com.dalveren.app.ui.home.HomeActivity_
import com.dalveren.app.ui.home.native_home.configs.HomePageConfigure
import com.dalveren.app.ui.webview.WebPageActivity_
import com.dalveren.app.web.WebRegister
import com.dalveren.luban.api.lcp.LcpModuleApi
import com.dalveren.luban.common.spear.Spear
import com.dalveren.luban.common.utils.page.PageTracking
import com.dalveren.luban.common.utils.page.PageTrackingOwner
import com.dalveren.navigator.NavigationPath
import com.dalveren.navigator.options.PushOption
import com.dalveren.navigator.routing.RouteUrl
import com.dalveren.perf.ShPerfA
import com.dalveren.perf.ShPerfB
import com.dalveren.perf.ShPerfC

open class ProxyActivity : DeepLinkBaseActivity(), PageTrackingOwner {
    override var pageTracking: PageTracking = DefaultPageTracking
    @JvmField
    var mainHandler = Handler(Looper.getMainLooper())
    @JvmField
    var isDelayedLaunch: Boolean = false
    @JvmField
    var isDeferredDispatched: Boolean = false

    @JvmField
    var pendingIntent: Intent? = null

    @JvmField
    var pendingBundle: Bundle? = null

    override fun attachBaseContext(newBase: Context?) {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(arrayOf(newBase), this, perfEntry, false, 2, arrayOf(Context::class.java), Void.TYPE)) {
            ShPerfC.perf(arrayOf(newBase), this, perfEntry, false, 2, arrayOf(Context::class.java), Void.TYPE)
            return
        }
        super.attachBaseContext(newBase)
        LaunchTimer.markAttach()
        ProxyTracker.startTracking()
    }

    fun isWhitelistedUrl(url: String): Boolean {
        return if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(arrayOf(url), this, perfEntry, false, 14, arrayOf(String::class.java), Boolean::class.javaPrimitiveType)) {
            ShPerfC.perf(arrayOf(url), this, perfEntry, false, 14, arrayOf(String::class.java), Boolean::class.javaPrimitiveType) as Boolean
        } else {
            try {
                ShopeeApplication.get().component.urlWhitelist().isAllowed(url)
            } catch (e: Exception) {
                false
            }
        }
    }

    fun handleIntent(intent: Intent?, savedInstanceState: Bundle?) {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(arrayOf(intent, savedInstanceState), this, perfEntry, false, 26, arrayOf(Intent::class.java, Bundle::class.java), Void.TYPE)) {
            ShPerfC.perf(arrayOf(intent, savedInstanceState), this, perfEntry, false, 26, arrayOf(Intent::class.java, Bundle::class.java), Void.TYPE)
            return
        }
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(arrayOf<Any>(), this, perfEntry, false, 5, arrayOf<Class<*>>(), Void.TYPE)) {
            ShPerfC.perf(arrayOf<Any>(), this, perfEntry, false, 5, arrayOf<Class<*>>(), Void.TYPE)
        } else {
            try {
                if (DeepLinkConfig.isForceLcpEnabled()) {
                    val loadService = Spear.providers[LcpModuleApi::class.java]?.invoke()
                    (loadService as LcpModuleApi?)?.forceEnableLcp()
                }
            } catch (t: Throwable) {
                t.message
            }
        }

        val config = DeepLinkConfig
        if (!config.handleSpecialDeepLink(intent)) {
            val useOptRouter = config.isOptEnabled() && config.isOptSupported() && config.shouldUseOptRouter(intent, this)
            if (!useOptRouter) {
                if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(arrayOf(intent), this, perfEntry, false, 8, arrayOf(Intent::class.java), Void.TYPE)) {
                    ShPerfC.perf(arrayOf(intent), this, perfEntry, false, 8, arrayOf(Intent::class.java), Void.TYPE)
                    return
                }
                val dataUri = intent!!.data
                var urlWeUse: String? = null
                var ecommerceUri = ""

                ProxyTracker.recordBase()

                if (dataUri != null) {
                    val scheme = dataUri.scheme!!
                    if (scheme.startsWith("shopee")) {
                        val deepLink = AppLinks.getTargetUrlFromInboundIntent(this, intent)
                        if (deepLink != null) {
                            if (deepLink.scheme!!.startsWith("shopee")) {
                                ecommerceUri = dataUri.host + (dataUri.encodedQuery?.let { "?$it" } ?: "")
                            } else {
                                val deepLinkUrl = deepLink.toString()
                                if (dataUri.toString().contains("use_deeplink=1")) {
                                    ecommerceUri = dataUri.host + "?" + dataUri.encodedQuery
                                } else {
                                    urlWeUse = deepLinkUrl
                                }
                            }
                        } else {
                            ecommerceUri = dataUri.host + (dataUri.encodedQuery?.let { "?$it" } ?: "")
                        }
                    } else {
                        val pathSegment = dataUri.lastPathSegment
                        if (pathSegment != null && pathSegment == "launchapp") {
                            ecommerceUri = pathSegment + (dataUri.encodedQuery?.let { "?$it" } ?: "")
                        } else if (pathSegment != null && pathSegment == "paylah") {
                            overridePendingTransition(0, 0)
                            finish()
                            return
                        } else if (pathSegment != null && pathSegment == "shp_app_link") {
                            if (ShPerfA.perf(arrayOf(dataUri), this, perfEntry, false, 9, arrayOf(Uri::class.java), Void.TYPE).on) return
                            try {
                                if (isTaskRoot) {
                                    val uri = Uri.parse("https://marketplace.example/").buildUpon()
                                        .appendPath("universal-link")
                                        .appendPath("wallet")
                                        .appendPath("th_bank_list")
                                        .encodedQuery(dataUri.encodedQuery)
                                        .build()
                                    val homeActivityBuilder = HomeActivity_.intent(this)
                                    homeActivityBuilder.get().putExtra("KEY_FROM_PROXY", true)
                                    val urlBuilder = homeActivityBuilder.deepLinkUrl(uri.toString())
                                    urlBuilder.get().flags = 603979776
                                    urlBuilder.start()
                                } else {
                                    sendAppLinkCallback(dataUri.toString())
                                }
                            } catch (e: Exception) {
                                ApmErrorReporter.getInstance().reportException(e)
                            } finally {
                                overridePendingTransition(0, 0)
                                finish()
                            }
                            return
                        } else {
                            urlWeUse = dataUri.toString()
                        }
                    }

                    if (FloatingBackHandler.handle(this, dataUri)) {
                        overridePendingTransition(0, 0)
                        finish()
                        return
                    }

                    var handledByDeepLinkRoute = false
                    val route = DeepLinkRouteResolver.resolve(this, dataUri)
                    if (route != null) {
                        handledByDeepLinkRoute = if (ForegroundState.isForeground()) {
                            DeepLinkRouteResolver.navigate(route, this, dataUri)
                        } else {
                            if (perfEntry == null || !(ShPerfB.perf(arrayOf(dataUri), this, perfEntry, false, 31, arrayOf(Uri::class.java), Void.TYPE)[0] as Boolean)) {
                                val currentIntent = this.intent
                                deeplinkQueryStatic = ""
                                deeplinkUrlStatic = ""
                                val homeIntent = HomeActivity_.intent(this).deepLinkUrl(deeplinkUrlStatic).deepLinkPath(deeplinkQueryStatic).get()
                                homeIntent.putExtra("KEY_FROM_PROXY", true)
                                homeIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                if (HomePageConfigure.isSingleTopEnabled()) {
                                    homeIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                }
                                homeIntent.action = currentIntent.action
                                homeIntent.data = dataUri
                                copyReferrer(homeIntent)
                                startActivity(homeIntent)
                            }
                            true
                        }
                    }
                    if (handledByDeepLinkRoute) {
                        overridePendingTransition(0, 0)
                        finish()
                        return
                    }

                    val paramUrl = if (urlWeUse == null) UrlUtils.getUrlFromUri(dataUri) else UrlUtils.getUrlFromString(urlWeUse!!)
                    if (paramUrl == null || isWhitelistedUrl(paramUrl)) {
                        if (urlWeUse == null || isWhitelistedUrl(urlWeUse!!)) {
                            if (!(dataUri.path == null || !dataUri.path!!.contains("dlink"))) {
                                val webPageActivityBuilder = WebPageActivity_.intent(this).url(dataUri.toString())
                                webPageActivityBuilder.get().flags = 65536
                                webPageActivityBuilder
                                    .fromDeepLink(true)
                                    .start()
                                finish()
                                return
                            }
                            val isPaytmWebView = if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(arrayOf(urlWeUse), this, perfEntry, false, 11, arrayOf(String::class.java), Boolean::class.javaPrimitiveType)) {
                                ShPerfC.perf(arrayOf(urlWeUse), this, perfEntry, false, 11, arrayOf(String::class.java), Boolean::class.javaPrimitiveType) as Boolean
                            } else if (UrlUtils.isExternalUrl(urlWeUse)) {
                                try {
                                    IntentUtils.startActivitySafely(this, Intent(Intent.ACTION_VIEW).apply {
                                        data = Uri.parse(urlWeUse)
                                    })
                                    true
                                } catch (e2: Exception) {
                                    false
                                }
                            } else {
                                false
                            }
                            if (!isPaytmWebView) {
                                if (paramUrl == null || WebUrlValidator.isValidUrl(paramUrl)) {
                                    if (urlWeUse == null || WebUrlValidator.isValidUrl(urlWeUse!!)) {
                                        val interceptResult = if (perfEntry != null) {
                                            ShPerfB.perf(arrayOf(dataUri), this, perfEntry, false, 7, arrayOf(Uri::class.java), Boolean::class.javaPrimitiveType)
                                        } else {
                                            null
                                        }
                                        val result = if (interceptResult != null && interceptResult[0] as Boolean) {
                                            interceptResult[1] as Boolean
                                        } else if (isTaskRoot || "shopeevn" != dataUri.scheme || "main" != dataUri.host || "1" != dataUri.getQueryParameter("push")) {
                                            false
                                        } else {
                                            val queryParameter = dataUri.getQueryParameter("apprl")
                                            if (!TextUtils.isEmpty(queryParameter)) {
                                                try {
                                                    val routing = RouteUrl(queryParameter!!)
                                                    ShopeeApplication.get().component.navigator().push(
                                                        this,
                                                        NavigationPath.fromPath(routing.path),
                                                        JsonObject(),
                                                        PushOption.of(1),
                                                    )
                                                    true
                                                } catch (e: Exception) {
                                                    false
                                                }
                                            } else {
                                                false
                                            }
                                        }
                                        if (!result) {
                                            deeplinkQueryStatic = ecommerceUri
                                            deeplinkUrlStatic = urlWeUse

                                            val homeActivityBuilder = HomeActivity_.intent(this)
                                                .deepLinkUrl(urlWeUse)
                                                .deepLinkPath(ecommerceUri)
                                            val intent2 = homeActivityBuilder.get()
                                            intent2?.let {
                                                it.putExtra("anr_opt_deeplink_set_home_gone", intent.getBooleanExtra("anr_opt_deeplink_set_home_gone", false))
                                                it.putExtra("anr_opt_deeplink_home_delay", intent.getLongExtra("anr_opt_deeplink_home_delay", 0L))
                                            }

                                            val sourceIntent = intent
                                            intent2.putExtra("KEY_FROM_PROXY", true)
                                            intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                                            if (HomePageConfigure.isSingleTopEnabled()) {
                                                intent2.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                                            }
                                            intent2.action = sourceIntent.action
                                            intent2.data = sourceIntent.data
                                            copyReferrer(intent2)
                                            startAndFinish(intent2)
                                        }
                                        return
                                    }
                                    finish()
                                    return
                                }
                                finish()
                                return
                            }
                            return
                        }
                        finish()
                        return
                    }
                    finish()
                    return
                }

                val et = intent.getParcelableExtra<Parcelable>("android.nfc.extra.TAG")
                if (et is Tag) {
                    val intent2 = HomeActivity_.intent(this)
                        .deepLinkUrl(NfcTagUtils.getNfcPageUrl())
                        .get()
                    intent2.putExtra("KEY_FROM_PROXY", true)
                    intent2.putExtra("android.nfc.extra.TAG", et)
                    intent2.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    intent2.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP)
                    startActivity(intent2)
                    overridePendingTransition(0, 0)
                    finish()
                }
                return
            }
        }

        DeepLinkRouter(this).handle(intent, savedInstanceState)
    }

    fun handleDeferredIntent(reason: String?, intent: Intent?, bundle: Bundle?) {
        if (ShPerfA.perf(arrayOf(reason, intent, bundle), this, perfEntry, false, 27, arrayOf(String::class.java, Intent::class.java, Bundle::class.java), Void.TYPE).on) return
        if (isDeferredDispatched) {
            return
        }
        isDeferredDispatched = true

        val setHomeGone = ShopeeTaskConfig.getInstance(ShopeeApplication.get()).getBoolean("anr_opt_deeplink_set_home_gone", false)
        val homeDelay = ShopeeTaskConfig.getInstance(ShopeeApplication.get()).getLong("anr_opt_deeplink_home_delay", 0L)
        if (intent != null) {
            intent.putExtra("anr_opt_deeplink_set_home_gone", setHomeGone)
            intent.putExtra("anr_opt_deeplink_home_delay", homeDelay)
        }

        handleIntent(intent, bundle)
    }

    fun startAndFinish(intent: Intent) {
        if (perfEntry != null && ShPerfB.perf(arrayOf(intent), this, perfEntry, false, 28, arrayOf(Intent::class.java), Void.TYPE)[0] as Boolean) return
        startActivity(intent)
        overridePendingTransition(0, 0)
        finish()
    }

    @SuppressLint("NewApi")
    fun copyReferrer(intent: Intent?) {
        if (ShPerfA.perf(arrayOf(intent), this, perfEntry, false, 30, arrayOf(Intent::class.java), Void.TYPE).on) return
        if (Build.VERSION.SDK_INT >= 22) {
            intent!!.putExtra("android.intent.extra.REFERRER_URI", referrer)
        } else {
            if (intent!!.hasExtra(Intent.EXTRA_REFERRER)) {
                @Suppress("DEPRECATION")
                intent.putExtra(Intent.EXTRA_REFERRER, intent.getParcelableExtra<Parcelable>(Intent.EXTRA_REFERRER))
            }
            if (intent.hasExtra(Intent.EXTRA_REFERRER_NAME)) {
                intent.putExtra(Intent.EXTRA_REFERRER_NAME, intent.getStringExtra(Intent.EXTRA_REFERRER_NAME))
            }
        }
    }

    override fun onBackPressed() {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(arrayOf<Any>(), this, perfEntry, false, 20, arrayOf<Class<*>>(), Void.TYPE)) {
            ShPerfC.perf(arrayOf<Any>(), this, perfEntry, false, 20, arrayOf<Class<*>>(), Void.TYPE)
            return
        }
        super.onBackPressed()

        ProxyTracker.recordBackPressed()

        val homeActivityBuilder = HomeActivity_.intent(this)
        val intent = homeActivityBuilder.get()
        intent.putExtra("KEY_FROM_PROXY", true)
        startAndFinish(intent)
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        if (ShPerfA.perf(arrayOf(savedInstanceState), this, perfEntry, false, 21, arrayOf(Bundle::class.java), Void.TYPE).on) return
        super.onCreate(savedInstanceState)

        val maintenance = ShopeeApplication.get().appComponent?.maintenanceManager()
        if (maintenance != null && maintenance.isInMaintenance()) {
            maintenance.showMaintenancePage(this)
            return
        }

        if (SafeModeChecker.shouldEnterSafeMode(this)) {
            finish()
            SafeModeReporter.report()
            return
        }

        val intent = intent
        AppInitHelper.init()

        DeepLinkAnrOpt.markDeepLinkLaunch()

        ShopeeTaskFlags.proxyLaunch.setEnabled(true)
        val launchCallback = ProxyLaunchCallback(this, intent, savedInstanceState)

        val shouldSkip = MultiAppSwitcher.trySwitchApp(this, intent, launchCallback)
        if (shouldSkip) return

        intent?.putExtra("KEY_FROM_PROXY", true)

        DeepLinkConfig.markLaunchedByDeepLink()

        if (!ShPerfA.perf(arrayOf(intent), this, perfEntry, false, 3, arrayOf(Intent::class.java), Void.TYPE).on) {
            val isAnrDefault = AnrCounter.count <= 1
            val isAnrWithinDelay = run {
                val enabled = ShopeeTaskConfig.getInstance(ShopeeApplication.get()).getBoolean("anr_opt_deeplink_enable", false)
                val time = ShopeeTaskConfig.getInstance(ShopeeApplication.get()).getLong("anr_opt_deeplink_enable_time", 0L)
                enabled && time > 0L && LaunchTimer.getLaunchTime() >= time
            }
            val isAnrSupported = if (android.os.Build.VERSION.SDK_INT >= 31) {
                ShopeeTaskConfig.getInstance(ShopeeApplication.get()).getBoolean("anr_opt_deeplink_enable_above_12", false)
            } else {
                true
            }

            val homeLinkResult = if (perfEntry != null) {
                ShPerfB.perf(arrayOf(intent), this, perfEntry, false, 10, arrayOf(Intent::class.java), Boolean::class.javaPrimitiveType)
            } else {
                null
            }
            val isHomeLink = if (homeLinkResult != null && homeLinkResult[0] as Boolean) {
                homeLinkResult[1] as Boolean
            } else {
                try {
                    intent?.data?.let { data ->
                        data.scheme?.startsWith("shopee") == true && "home" == data.host
                    } ?: false
                } catch (t: Throwable) {
                    t.message
                    false
                }
            }

            // Home deep links on an early launch are handled once the window is shown
            isDelayedLaunch = isAnrDefault && isAnrWithinDelay && isAnrSupported && isHomeLink
        }

        if (!isDelayedLaunch) {
            handleIntent(intent, savedInstanceState)
        } else {
            pendingIntent = intent
            pendingBundle = savedInstanceState

            if (perfEntry == null || !(ShPerfB.perf(arrayOf<Any>(), this, perfEntry, false, 4, arrayOf<Class<*>>(), Void.TYPE)[0] as Boolean)) {
                val deferDelay = ShopeeTaskConfig.getInstance(ShopeeApplication.get()).getLong("anr_opt_deeplink_proxy_delay", 5000L)
                mainHandler.postDelayed(DeferredLaunchRunnable(this), deferDelay)
            }

            if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(arrayOf<Any>(), this, perfEntry, false, 29, arrayOf<Class<*>>(), Void.TYPE)) {
                ShPerfC.perf(arrayOf<Any>(), this, perfEntry, false, 29, arrayOf<Class<*>>(), Void.TYPE)
            } else {
                if (android.os.Build.VERSION.SDK_INT >= 31) {
                    val window = window
                    window.clearFlags(android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS or android.view.WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
                    window.addFlags(android.view.WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
                    window.statusBarColor = android.graphics.Color.TRANSPARENT
                    window.navigationBarColor = android.graphics.Color.TRANSPARENT
                    @Suppress("DEPRECATION")
                    window.decorView.systemUiVisibility = (
                            android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE or
                                    android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or
                                    android.view.View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
                            )

                    if (ShopeeTaskConfig.getInstance(ShopeeApplication.get()).getBoolean("anr_opt_deeplink_fetch_background", false)) {
                        SplashScreenHelper.applyCachedBackground(this)
                    }

                    if (ShopeeTaskConfig.getInstance(ShopeeApplication.get()).getBoolean("anr_opt_deeplink_save_background", false)) {
                        SplashScreenHelper.saveBackground(this)
                    }
                }
            }
        }
    }

    override fun onDestroy() {
        if (perfEntry != null && ShPerfB.perf(arrayOf<Any>(), this, perfEntry, false, 22, arrayOf<Class<*>>(), Void.TYPE)[0] as Boolean) return
        DeepLinkConfig.parsedData = null
        DeepLinkConfig.targetPageType = ActivityStackType.UNDEFINED
        DeepLinkConfig.useOptRouter = false
        super.onDestroy()
    }

    override fun onNewIntent(intent: Intent) {
        if (ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(arrayOf(intent), this, perfEntry, false, 23, arrayOf(Intent::class.java), Void.TYPE)) {
            ShPerfC.perf(arrayOf(intent), this, perfEntry, false, 23, arrayOf(Intent::class.java), Void.TYPE)
            return
        }
        super.onNewIntent(intent)
        setIntent(intent)

        ProxyTracker.recordNewIntent(intent)

        handleIntent(intent, null)
    }

    override fun onPause() {
        if (ShPerfA.perf(arrayOf<Any>(), this, perfEntry, false, 24, arrayOf<Class<*>>(), Void.TYPE).on) return
        super.onPause()
        if (isDelayedLaunch) handleDeferredIntent("onPause", pendingIntent, pendingBundle)
    }

    @Suppress("DEPRECATION")
    override fun onWindowFocusChanged(hasFocus: Boolean) {
        if (perfEntry != null && ShPerfB.perf(arrayOf<Any>(if (hasFocus) 1.toByte() else 0.toByte()), this, perfEntry, false, 25, arrayOf(Boolean::class.javaPrimitiveType), Void.TYPE)[0] as Boolean) return

        ProxyTracker.recordWindowFocus(hasFocus)

        super.onWindowFocusChanged(hasFocus)

        if (isDelayedLaunch && !isDeferredDispatched) {
            val startTime = System.currentTimeMillis()
            val savedIntent = pendingIntent
            val savedBundle = pendingBundle

            if (!(ShPerfC.checkNotNull(perfEntry) && ShPerfC.on(arrayOf(savedIntent, savedBundle), this, perfEntry, false, 32, arrayOf(Intent::class.java, Bundle::class.java), Void.TYPE))) {
                try {
                    val enablePreloadWebview = ShopeeTaskConfig.getInstance(ShopeeApplication.get()).getBoolean("anr_opt_deeplink_preload_webview", false)
                    val enablePreloadRNManager = ShopeeTaskConfig.getInstance(ShopeeApplication.get()).getBoolean("anr_opt_deeplink_preload_rnmanager", false)

                    if (enablePreloadWebview) {
                        val webViewStartTime = System.currentTimeMillis()
                        val webView = WebView(this)
                        webView.destroy()
                        val webViewEndTime = System.currentTimeMillis()
                    }

                    if (enablePreloadRNManager) {
                        val rnStartTime = System.currentTimeMillis()
                        ReactManager.getInstance().rnComponent.preloadReactManager()
                        val rnEndTime = System.currentTimeMillis()
                    }
                } catch (t: Throwable) {
                    t.message
                }
            } else {
                ShPerfC.perf(arrayOf(savedIntent, savedBundle), this, perfEntry, false, 32, arrayOf(Intent::class.java, Bundle::class.java), Void.TYPE)
            }

            val endTime = System.currentTimeMillis()
            val waitDuration = endTime - startTime
            val waitTimeMs = ShopeeTaskConfig.getInstance(ShopeeApplication.get()).getLong("anr_opt_deeplink_min_stay_time_above_12", 0L) - waitDuration

            if (android.os.Build.VERSION.SDK_INT >= 31 && waitTimeMs > 0) {
                android.os.Handler(android.os.Looper.getMainLooper()).postDelayed(FocusDelayRunnable(this), waitTimeMs)
            } else {
                handleDeferredIntent("onWindowFocusChanged", pendingIntent, pendingBundle)
            }
        }
    }

    companion object {
        @JvmField
        var deeplinkQueryStatic: String? = ""

        @JvmField
        var deeplinkUrlStatic: String? = ""

        @JvmField
        var perfEntry: IAFz3z? = null

        @JvmStatic
        fun sendAppLinkCallback(url: String) {
            if (perfEntry != null && ShPerfB.perf(arrayOf(url), null, perfEntry, true, 19, arrayOf(String::class.java), Void.TYPE)[0] as Boolean) return
            val param = JsonObject()
            param.addProperty("url", url)
            WebRegister.sendEventToWeb("app_link_callback", param.toString())
        }
    }
}
