package com.dalveren.app.biz.home.js

import android.graphics.drawable.Drawable
import com.ixtefen.android.appkit.tools.DisplayUtil
import com.dalveren.app.biz.home.dagger.HomeComponents
import com.dalveren.app.biz.home.js.engine.HermesEngineLoader
import com.dalveren.app.biz.home.js.engine.JsContextExceptionCallback
import com.dalveren.app.biz.home.js.engine.JsEngineLogger
import com.dalveren.app.biz.home.js.engine.JsExceptionExtraInfo
import com.dalveren.app.biz.home.js.presenter.AbTestValueV2Callback
import com.dalveren.app.biz.home.js.presenter.AbTestingCallback
import com.dalveren.app.biz.home.js.presenter.AbTestingV2Callback
import com.dalveren.app.biz.home.js.presenter.AddressAndLocationCallback
import com.dalveren.app.biz.home.js.presenter.AdsParamsCallback
import com.dalveren.app.biz.home.js.presenter.CanOpenUrlCallback
import com.dalveren.app.biz.home.js.presenter.CheckPermissionCallback
import com.dalveren.app.biz.home.js.presenter.ClearIntervalCallback
import com.dalveren.app.biz.home.js.presenter.ClearTimeoutCallback
import com.dalveren.app.biz.home.js.presenter.DataStoreClearCallback
import com.dalveren.app.biz.home.js.presenter.DataStoreLoadCallback
import com.dalveren.app.biz.home.js.presenter.DataStoreSaveCallback
import com.dalveren.app.biz.home.js.presenter.DataStoreSavePersistentCallback
import com.dalveren.app.biz.home.js.presenter.DebugLogCallback
import com.dalveren.app.biz.home.js.presenter.FeatureToggleCallback
import com.dalveren.app.biz.home.js.presenter.FormatPriceCallback
import com.dalveren.app.biz.home.js.presenter.FormatPriceWithPrecisionCallback
import com.dalveren.app.biz.home.js.presenter.GetCookieCallback
import com.dalveren.app.biz.home.js.presenter.JsPresenter
import com.dalveren.app.biz.home.js.presenter.JsPresenter2
import com.dalveren.app.biz.home.js.presenter.LanguageCodeCallback
import com.dalveren.app.biz.home.js.presenter.LocalizeCallback
import com.dalveren.app.biz.home.js.presenter.LocationPermissionCallback
import com.dalveren.app.biz.home.js.presenter.LoggedInCallback
import com.dalveren.app.biz.home.js.presenter.NativeToastCallback
import com.dalveren.app.biz.home.js.presenter.NavigateCallback
import com.dalveren.app.biz.home.js.presenter.NetworkReachableCallback
import com.dalveren.app.biz.home.js.presenter.NotifyRnCallback
import com.dalveren.app.biz.home.js.presenter.OpenUrlCallback
import com.dalveren.app.biz.home.js.presenter.RefreshComponentByDataCallback
import com.dalveren.app.biz.home.js.presenter.RefreshComponentByRequestCallback
import com.dalveren.app.biz.home.js.presenter.RefreshHomepageCallback
import com.dalveren.app.biz.home.js.presenter.RequestApiCallback
import com.dalveren.app.biz.home.js.presenter.RequestPermissionCallback
import com.dalveren.app.biz.home.js.presenter.SetCookieCallback
import com.dalveren.app.biz.home.js.presenter.SetIntervalCallback
import com.dalveren.app.biz.home.js.presenter.SetTimeoutCallback
import com.dalveren.app.biz.home.js.presenter.ShortenedDomainCallback
import com.dalveren.app.biz.home.js.presenter.SnapshotAbConfigCallback
import com.dalveren.app.biz.home.js.presenter.TrackOperationCallback
import com.dalveren.app.biz.home.ui.home.native_home.tracker.BaseTracker
import com.dalveren.app.biz.home.ui.home.native_home.utils.HomepageLogUtil
import com.dalveren.app.biz.home.ui.home.native_home.utils.ScreenUtils
import com.dalveren.app.biz.home.ui.home.native_home.utils.file.FileSource
import com.dalveren.app.biz.home.ui.home.native_home.utils.file.FileUtils
import com.dalveren.app.biz.user.api.manager.UserSessionManager
import com.dalveren.app.commonbiz.baseui.util.theme.ThemeHelper
import com.dalveren.app.container.rn.api.RnVersionApi
import com.dalveren.app.container.rn.data.JsResult
import com.dalveren.app.infra.BuildConfig2
import com.dalveren.app.infra.appcontext.AppContextHolder
import com.dalveren.app.infra.storage.data.store.DeviceStore
import com.dalveren.app.infra.utils.AppInfoProvider
import com.dalveren.app.infra.utils.EnvironmentUtils
import com.dalveren.app.infra.utils.helper.CurrencyHelper
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.leego.js.core.engine.base.ICallback
import com.dalveren.leego.js.core.engine.jsc.JSCContext
import com.dalveren.leego.js.core.engine.jsc.jni.DREBridge
import com.dalveren.leego.js.core.engine.jsc.jni.DREException
import com.dalveren.leego.util.ImageLoaderListener
import com.dalveren.leego.vaf.virtualview.core.ViewBase
import com.dalveren.leego.vaf.virtualview.event.EventData
import org.json.JSONArray
import org.json.JSONObject
import java.util.concurrent.Callable
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Owns one JS context plus two single-thread executors; JS work is serialised on the "JSBinder"
 * thread and notifications on the "EventDispatch" thread.
 */
open class HomeJsBridge {

    /**
     * Listener that ignores every image-loading callback, for callers that need a listener but no
     * result.
     */
    class NoOpImageLoaderListener : ImageLoaderListener {
        override fun onStart() {

        }

        override fun onSuccess(drawable: Drawable?) {
            // do nothing
        }

        override fun onFailure() {
            // do nothing
        }

        override fun onProgressUpdate(progress: Float) {
            // do nothing
        }

        override fun onCancel() {
            // do nothing
        }
    }

    /**
     * These names must match the names the thread factories give their threads, because the
     * same-thread checks compare against them.
     */
    val jsThreadName = "JSBinder"
    val eventThreadName = "EventDispatch"
    @JvmField val dataBindingName = "DataBinding"
    @JvmField val dataBindingV9Name = "DataBinding_v9"
    val bundleSuffix = ".hbc"
    @JvmField val hummerDefinitionName = "HummerDefinition_es5"
    @JvmField val hummerDefinitionV9Name = "HummerDefinition_es5_v9"
    @JvmField val hbcSuffix = ".hbc"
    val debugFlag = lazy {
        BuildConfig2.DEBUG && !BuildConfig2.FOR_PUBLIC
    }

    val bundlePath: Lazy<String>
    @JvmField var jsContext: JSCContext? = null
    /**
     * Keyed by component id; getPresenter looks componentPresenters up by the id read from the
     * root view's component data.
     */
    @JvmField val presenters = ConcurrentHashMap<String, JsPresenter>()
    @JvmField val componentPresenters = ConcurrentHashMap<String, JsPresenter2>()

    fun isDebug(): Boolean {
        return debugFlag.value
    }

    val jsExecutor: ExecutorService = Executors.newSingleThreadScheduledExecutor(JsThreadFactory(this))
    val eventExecutor: ExecutorService = Executors.newSingleThreadScheduledExecutor(EventThreadFactory(this))
    val maxInitAttempts = 3

    companion object {
        @JvmField
        val defaultInstance: Lazy<HomeJsBridge> = lazy { HomeJsBridge() }

        /** The process-wide bridge (the debug controller's, when debugging is on). */
        @JvmStatic
        fun getHomeJsBridge(): HomeJsBridge = PresenterBinderHolder.getBinder()

    }

    /**
     * Runs inline when already on the event thread, so a notification raised during dispatch is
     * not queued behind itself; otherwise queued and not awaited.
     */
    fun notifyNotificationEvent(topic: String, params: String, targetVbKey: String = "") {
        val task = NotifyPresenterTask(targetVbKey, this, topic, params)
        if (Thread.currentThread().name == eventThreadName) {
            task.invoke()
        } else {
            eventExecutor.submit(Callable { task.invoke() })
        }
    }

    /**
     * Running inline on the JS thread avoids a deadlock when a JS-thread task waits on a result it
     * submitted to the same single-thread executor.
     */
    fun runOnJsThread(task: () -> Any?): JsResult {
        return if (Thread.currentThread().name == jsThreadName) {
            JsResult(task.invoke())
        } else {
            JsResult(jsExecutor.submit(Callable { task.invoke() }))
        }
    }

    init {
        bundlePath = lazy {
            hummerDefinitionName + hbcSuffix
        }

    }

    /**
     * Sets up the bind environment on the JS thread: the JS context once, then the presenters that
     * [presenterConfig] names in the primary and secondary name lists.
     */
    fun initBindEnv(presenterConfig: JSONObject, primaryPresenterNames: JSONArray, secondaryPresenterNames: JSONArray): JsResult =
        runOnJsThread(InitBindEnvTask(this, presenterConfig, primaryPresenterNames, secondaryPresenterNames))

    /**
     * The bind environment of the homepage data [serverData] (chosen layout: its "presenters" config;
     * the first screen's components are the primary names, its other components the secondary ones).
     */
    fun initBindEnv(serverData: JSONObject): JsResult {
        val ids = serverData.optJSONArray("component_list") ?: JSONArray()
        val (primary, secondary) = (0 until ids.length()).map { ids.optString(it) }
            .partition { serverData.optJSONObject(it)?.optBoolean("is_1st_screen") == true }
        return initBindEnv(serverData, JSONArray(primary), JSONArray(secondary))
    }

    /**
     * Walks up to the root view and reads "___s_com_id" from its component data; null when the
     * data is not a JSONObject.
     */
    fun getComponentId(eventData: EventData): String? {
        val rootView = getRootView(eventData.mVB)
        val jsonObject = rootView?.viewCache?.componentData as? JSONObject
        return jsonObject?.optString("___s_com_id")
    }

    fun getRootView(viewBase: ViewBase?): ViewBase? {
        val parent = viewBase?.parent
        return if (parent != null) {
            getRootView(parent)
        } else {
            viewBase
        }
    }

    /**
     * A null id yields null without a map lookup, since ConcurrentHashMap does not accept null
     * keys.
     */
    fun getPresenter(componentId: String?): JsPresenter2? {
        return if (componentId == null) null else componentPresenters[componentId]
    }

    /**
     * JS arguments arrive wrapped as a single array in args[0]; true unless that inner array has
     * exactly expectNum items.
     */
    fun argCountMismatch(expectNum: Int, args: Array<Any?>): Boolean {
        return !(args.isNotEmpty() && args[0] is Array<*> && (args[0] as Array<*>).size == expectNum)
    }

    /**
     * Same wrapping as argCountMismatch, but accepts expectNum or more items.
     */
    fun argCountTooFew(expectNum: Int, args: Array<Any?>): Boolean {
        return !(args.isNotEmpty() && args[0] is Array<*> && (args[0] as Array<*>).size >= expectNum)
    }

    /**
     * Assumes the caller has already checked args[0] is an array; otherwise this throws.
     */
    fun firstArrayArg(args: Array<Any?>): Array<Any?> {
        return args[0] as Array<Any?>
    }

    /**
     * Must run after initJsContext has set jsContext; registerCallback and setGlobalValue do
     * nothing while it is null.
     */
    fun registerNativeFunctions() {
        registerCallback("nativeLog", NativeLogCallback(this))
        registerCallback("nativeDownloadImageURLForCache", ImageCacheCallback(this))
        registerCallback("componentListIsDreReady", DreReadyCallback(this))
        registerCallback("nativeCurrentTimeMillis", CurrentTimeMillisCallback())
        registerCallback("nativeGetStatusBarHeight", StatusBarHeightCallback())
        registerCallback("nativePixelsToDp", PixelsToDpCallback(this))
        registerCallback("componentListMeasureTextWidth", MeasureTextWidthCallback(this))
        registerCallback("componentListCheckLowEndDevice", LowEndDeviceCallback())
        registerCallback("componentListSupportGif", SupportGifCallback())
        registerCallback("nativeGetHomeLayoutId", HomeLayoutIdCallback())
        registerCallback("nativeGetHomeLayoutType", HomeLayoutTypeCallback())
        registerCallback("nativeGetHomeLayoutTrackId", HomeLayoutTrackIdCallback())
        registerCallback("NativeUtil.reRenderComponentWithData", ReRenderComponentCallback(this))

        // basic native values and functions, exposed through the shared instance
        getHomeJsBridge().setGlobalValue(DisplayUtil.pxToDp(ScreenUtils.getScreenWidth()), "NativeUtil.screenWidth")
        // Global values are read once here, so later changes to region, currency or versions are
        // not seen by JS until this runs again.
        getHomeJsBridge().setGlobalValue(
            AppContextHolder.getInstance().getRegionConfig().defaultRegionCode,
            "NativeUtil.countryCode")
        getHomeJsBridge().setGlobalValue(
            DisplayUtil.pxToDp(ThemeHelper.getInstance().getStatusBarHeight(AppContextHolder.getInstance().getContext())),
            "NativeUtil.statusBarSize.height")
        getHomeJsBridge().setGlobalValue(
            CurrencyHelper.getCurrencySymbol(AppContextHolder.getInstance().getRegionConfig().currency),
            "NativeUtil.currencyPriceHelper.currencySymbol")
        val appVersion = AppInfoProvider.get()?.getAppVersion() ?: ""
        getHomeJsBridge().setGlobalValue(appVersion, "NativeUtil.appVersion")
        val rnVersion = ServiceRouter.instance.get(RnVersionApi::class.java)?.getRNVersion() ?: ""
        getHomeJsBridge().setGlobalValue(rnVersion, "NativeUtil.rnVersion")
        getHomeJsBridge().setGlobalValue(BaseTracker.riskToken.value, "NativeUtil.getRiskToken")
        getHomeJsBridge().setGlobalValue("android", "NativeUtil.platform")
        getHomeJsBridge().setGlobalValue(EnvironmentUtils.getEnvironmentName(), "NativeUtil.appEnvironment")
        getHomeJsBridge().setGlobalValue(true, "NativeUtil.isModularizedApp")
        getHomeJsBridge().registerCallback("NativeUtil.currencyPriceHelper.formatPrice", FormatPriceCallback())
        getHomeJsBridge().registerCallback(
            "NativeUtil.currencyPriceHelper.formatPriceWithPrecision",
            FormatPriceWithPrecisionCallback())
        getHomeJsBridge().registerCallback("NativeUtil.currencyPriceHelper._isNetworkReachable", NetworkReachableCallback())
        getHomeJsBridge().registerCallback("NativeUtil.currencyPriceHelper._hasLocationPermission", LocationPermissionCallback())
        getHomeJsBridge().registerCallback("NativeUtil.userInfoHelper.getLanguageCode", LanguageCodeCallback())
        getHomeJsBridge().registerCallback("NativeUtil.userInfoHelper._isLoggedIn", LoggedInCallback())
        getHomeJsBridge().registerCallback("NativeUtil.userInfoHelper.getAddressAndLocation", AddressAndLocationCallback())
        getHomeJsBridge().registerCallback("NativeUtil.currencyPriceHelper._adsParams", AdsParamsCallback())
        getHomeJsBridge().registerCallback("NativeUtilModule.localize", LocalizeCallback())
        getHomeJsBridge().registerCallback("debugLog", DebugLogCallback())
        getHomeJsBridge().registerCallback("NativeUtil.configHelper.valueForFT", FeatureToggleCallback())
        getHomeJsBridge().registerCallback("NativeUtil.configHelper.valueForSnapshotABConfig", SnapshotAbConfigCallback())
        getHomeJsBridge().registerCallback("NativeUtil.configHelper.valueForABTesting", AbTestingCallback())
        getHomeJsBridge().registerCallback("NativeUtil.configHelper.valueForABTestingV2", AbTestingV2Callback())
        getHomeJsBridge().registerCallback("NativeUtil.configHelper.getShortenedDomain", ShortenedDomainCallback())
        getHomeJsBridge().registerCallback("NativeUtil.abtest.valueForV2", AbTestValueV2Callback())
        getHomeJsBridge().registerCallback("NativeUtil.checkPermission", CheckPermissionCallback())
        getHomeJsBridge().registerCallback("NativeUtil.requestPermission", RequestPermissionCallback())
        getHomeJsBridge().registerCallback("NativeUtil.showNativeToast", NativeToastCallback())
        getHomeJsBridge().registerCallback("NativeUtil.refreshHomepage", RefreshHomepageCallback())
        getHomeJsBridge().registerCallback("NativeUtil.refreshComponentByRequest", RefreshComponentByRequestCallback())
        getHomeJsBridge().registerCallback("NativeUtil.refreshComponentByData", RefreshComponentByDataCallback())
        getHomeJsBridge().registerCallback("NativeUtil.openUrl", OpenUrlCallback())
        getHomeJsBridge().registerCallback("NativeUtil.canOpenUrl", CanOpenUrlCallback())
        getHomeJsBridge().registerCallback("NativeUtil.navigate", NavigateCallback())
        getHomeJsBridge().registerCallback("NativeUtil.requestAPIFromJs", RequestApiCallback())
        getHomeJsBridge().registerCallback("NativeUtil.setCookie", SetCookieCallback())
        getHomeJsBridge().registerCallback("NativeUtil.getCookie", GetCookieCallback())
        getHomeJsBridge().registerCallback("NativeUtil.setTimeout", SetTimeoutCallback())
        getHomeJsBridge().registerCallback("NativeUtil.clearTimeout", ClearTimeoutCallback())
        getHomeJsBridge().registerCallback("NativeUtil.setInterval", SetIntervalCallback())
        getHomeJsBridge().registerCallback("NativeUtil.clearInterval", ClearIntervalCallback())
        getHomeJsBridge().registerCallback("NativeDataStore.save", DataStoreSaveCallback())
        getHomeJsBridge().registerCallback("NativeDataStore.savePersistent", DataStoreSavePersistentCallback())
        getHomeJsBridge().registerCallback("NativeDataStore.load", DataStoreLoadCallback())
        getHomeJsBridge().registerCallback("NativeDataStore.clear", DataStoreClearCallback())
        getHomeJsBridge().registerCallback("NativeUtil.notifyRN", NotifyRnCallback())
        getHomeJsBridge().registerCallback("NativeUtil.trackOperation", TrackOperationCallback())
        getHomeJsBridge().registerCallback("NativeUtil.getThemeInfo", ThemeCallback())
    }

    /**
     * Silently skipped when no JS context exists; the result is not awaited.
     */
    open fun registerCallback(funcName: String, callback: ICallback) {
        jsContext?.let {
            runOnJsThread(RegisterCallbackTask(it, funcName, callback))
        }
    }

    open fun setGlobalValue(obj: Any, funcName: String) {
        jsContext?.let {
            runOnJsThread(SetGlobalValueTask(it, funcName, obj))
        }
    }

    /**
     * The returned JsResult wraps either the inline value or the pending future, depending on the
     * calling thread.
     */
    fun evaluateScript(script: String?): JsResult {
        return runOnJsThread(EvaluateJsTask(this, script))
    }

    /**
     * Tries up to maxInitAttempts times, creating a fresh context each time, and returns on the
     * first attempt where the bundle runs and the check script gives a value.
     */
    open fun initJsContext(
        bundle: ByteArray?,
        entryPath: String?,
        executeFunc: (ByteArray?, String?) -> Int
    ) {
        // If every attempt fails, jsContext is left null and the method returns without an error.
        for (i in 1..maxInitAttempts) {
            HermesEngineLoader.context = JSCContext.create()
            // Failing to attach user and device info is not fatal; the context is still set up.
            try {
                val uid = java.lang.String.valueOf(UserSessionManager.instance.userId)
                val deviceStore: DeviceStore = HomeComponents
                    .getHomeComponent()
                    .deviceStore
                HermesEngineLoader.context?.let {
                    DREException.setExtraInfo(it.identify, null, JsExceptionExtraInfo(uid, deviceStore))
                }
            } catch (ex: Throwable) {
                if (!BuildConfig2.FOR_PUBLIC) {
                    ex.printStackTrace()
                }
            }
            DREException.addJSContextExceptionCallback(
                HermesEngineLoader.context,
                null,
                JsContextExceptionCallback()
            )

            val context = HermesEngineLoader.context
            // The bridge is created once and bound to the context's identify; a later attempt
            // binds it again to that attempt's new context.
            if (HermesEngineLoader.bridge == null || i > 1) {
                HermesEngineLoader.bridge = if (context != null) DREBridge(context.identify) else null
                HermesEngineLoader.bridge?.setCallback(HermesEngineLoader)

            }

            // Defines an empty Recycler before the Hummer definitions are evaluated.
            context?.evaluateJavaScript("function Recycler() {}")

            // load the Hummer definition bundle
            getHomeJsBridge().bundlePath.value
                .let { path ->
                    FileUtils.readBytes(
                        path,
                        FileSource.Type.BUILT_IN
                    )?.let {
                        JsEngineLogger.log(JsEngineLogger.BundleType.HUMMERDEFINITION_ES5, it, null)
                        context?.evaluateJavaScriptBinary(it, path)
                    }
                }

            // debug mode on
            if (BuildConfig2.DEBUG && context != null) {
                context.evaluateJavaScript("__IS_DEBUG__ = true")
            }

            // jsContext must be set before executeFunc runs, because LoadFromSourcesFunction
            // evaluates through receiver.jsContext.
            jsContext = HermesEngineLoader.context
            jsContext?.let {
                val result = executeFunc(bundle, entryPath)
                // Negative codes come from executeFunc, e.g. -1 for a null bundle and -2 for an
                // evaluation exception.
                if (result < 0) {
                    HomepageLogUtil.log("js_error: executeFunc$result")
                    jsContext?.release()
                    jsContext = null
                    return@let
                }
                var statusCode = 0
                val checkScript = String.format("dailyDiscover.PARAM_KEY")
                // A null value for dailyDiscover.PARAM_KEY is taken as the bundle not having run,
                // recorded as -3; get() blocks until the JS thread answers.
                if (evaluateScript(checkScript).get() == null) {
                    statusCode = -3
                }
                if (statusCode < 0) {
                    HomepageLogUtil.log("js_error: checkJSRunStatus$statusCode")
                    jsContext?.release()
                    jsContext = null
                    return@let
                }
                HomepageLogUtil.log("js context init successfully")
                return
            }
        }
    }
}
