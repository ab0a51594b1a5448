package com.dalveren.app.container.dre.ui

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.MotionEvent
import android.view.View
import android.widget.FrameLayout
import com.dalveren.addon.permissions.AppPermissionProvider
import com.dalveren.addon.permissions.PermissionRouter
import com.dalveren.app.application.schedule.ScheduleType
import com.dalveren.app.application.schedule.TaskScheduleService
import com.dalveren.app.application.shopeetask.NonFatalReporter
import com.dalveren.app.bridges.navigate.NavigateHelper
import com.dalveren.app.bridges.navigate.NavigateService
import com.dalveren.app.commonbiz.baseui.react.protocol.PopData
import com.dalveren.app.container.dre.DRENavigationLifecycle
import com.dalveren.app.container.dre.DreViewController
import com.dalveren.app.container.dre.NavigateEntryMatcher
import com.dalveren.app.container.dre.NavigateEntryStalePredicate
import com.dalveren.app.container.dre.bridge.DREAppPermissionModule
import com.dalveren.app.container.dre.bridge.DRENavigatorModule
import com.dalveren.app.container.dre.instantmodule.DRELocationModule
import com.dalveren.app.container.dre.service.DREBridgeServiceImpl
import com.dalveren.app.container.perf.FirebaseCrashLogUtils
import com.dalveren.app.infra.appcontext.AppContextHolder
import com.dalveren.app.infra.utils.aamig.thread.ThreadExecutor
import com.dalveren.app.splogger.api.SpLoggerProvider
import com.dalveren.core.servicerouter.ServiceRouter
import com.dalveren.leego.DREActivityDelegate
import com.dalveren.leego.DRERenderHost
import com.dalveren.leego.adapter.navigator.NavPage
import com.dalveren.leego.adapter.tracker.appendRenderStartTimeInDreTrackingData
import com.dalveren.leego.adapter.tracker.modifyEndStepInDreTrackingData
import com.dalveren.leego.adapter.tracker.trackBridgeContainerInitSuccess
import com.dalveren.leego.adapter.tracker.trackRenderNotShowRetryDialog
import com.dalveren.leego.context.DREContext
import com.dalveren.leego.context.DREEngine
import com.dalveren.leego.context.EngineStatus
import com.dalveren.leego.js.core.engine.JSValue
import com.dalveren.leego.js.core.engine.jsc.jni.JavaScriptRuntime
import com.dalveren.leego.js.core.util.DebugUtil
import com.dalveren.leego.packagemanager.DREAssetManager
import com.dalveren.leego.pool.DREEnginePool
import com.dalveren.leego.render.style.DRELayout
import com.dalveren.leego.utils.ScreenUtils
import com.dalveren.luban.LuBanSDK
import com.dalveren.navigator.NavigatorConst
import com.dalveren.vn.R
import java.util.ArrayList
import java.util.concurrent.ExecutorService

/**
 * An embeddable view that hosts one DRE page inside a FrameLayout and acts as its render host. It
 * is driven through DreViewController and its own LifeCycleHandler instead of an activity.
 */
class DREView(
    context: Context,
    moduleName: String,
    pageKey: String? = null,
    propsString: String? = null,
    width: Int? = null,
    height: Int? = null
) : FrameLayout(context), DRERenderHost, DREContext.WorkerListener,
    DreViewController {

    companion object {
        private const val PAGE_KEY = "pageKey"
        private const val PROPS_KEY = "propsString"
        private const val WIDTH_KEY = "width"
        private const val HEIGHT_KEY = "height"
    }

    var isViewShown: Boolean = false
    var isStarted: Boolean = false
    /**
     * Volatile because it is written on destroy and read from render and worker threads.
     */
    @Volatile
    var isDestroyed: Boolean = false

    private val listeners: MutableList<DRECallbackListener> = ArrayList()
    private var removeViewsOnFailure = true
    private val activityDelegate = DREActivityDelegate(this)
    private val lifeCycleHandler = LifeCycleHandler()
    private var pageKey = ""
    private var navigateHelper: NavigateHelper? = null
    private val navigateService: NavigateService?
    private val executor: ExecutorService?

    private val lifecycleListener: LifeCycleHandler.LifeCycleListener =
        object : LifeCycleHandler.LifeCycleListener {
            override fun onResume() {
                // Lifecycle events go to the delegate only while the view is marked shown; onStop
                // also passes when the view was started.
                if (isViewShown) {
                    activityDelegate.onResume()
                    val context = activityDelegate.getDREContext()
                    resetInstantModules(context?.mEngine, false)
                }
            }

            override fun onPause() {
                if (isViewShown) {
                    activityDelegate.onPause()
                }
            }

            override fun onStop() {
                if (isViewShown || isStarted) {
                    activityDelegate.onStop()
                }
            }

            override fun onDestroy() {
                this@DREView.onDestroy()
            }

            override fun onAppInForeground() {
                activityDelegate.onAppInForeground()
            }

            override fun onAppInBackground() {
                activityDelegate.onAppInBackground()
            }

            override fun onActivityResult(
                activity: Activity?,
                requestCode: Int,
                resultCode: Int,
                intent: Intent?
            ) {
                // Failures are reported as non-fatal so that a bad result intent cannot crash the
                // host activity.
                runCatching {
                    intent?.let {
                        activityDelegate.onActivityResult(requestCode, resultCode, it)
                        // The result string sent to JS onPageResult comes from "popData" when
                        // present, else from "PUSH_DATA_KEY". Otherwise, or if popData cannot be
                        // parsed because the context is not an Activity, NavigatorConst.EMPTY_DATA
                        // is sent.
                        val resultStr: String? = when {
                            it.hasExtra("popData") -> {
                                val popData: PopData? =
                                    if (context is Activity && navigateService != null) {
                                        navigateService.parsePopData(context as Activity, it)
                                    } else {
                                        null
                                    }
                                popData?.data ?: NavigatorConst.EMPTY_DATA
                            }
                            it.hasExtra("PUSH_DATA_KEY") -> {
                                it.getStringExtra("PUSH_DATA_KEY")
                            }

                            else -> {
                                NavigatorConst.EMPTY_DATA
                            }
                        }

                        activityDelegate.getDREContext()
                            ?.jsPage?.callFunction("onPageResult", resultStr)
                    }
                }.onFailure {
                    NonFatalReporter.report("DREView#onHostActivityResult", it, LuBanSDK.nonFatal())
                }
            }
        }

    private val permissionProvider: AppPermissionProvider
    private val container: DRELayout?
    private val intent: Intent

    init {
        val permissionRouter =
            ServiceRouter.get(PermissionRouter::class.java)!!
        permissionProvider = permissionRouter.createProvider(context)
        Handler(Looper.getMainLooper())
        val service =
            ServiceRouter.get(TaskScheduleService::class.java)
        executor = service?.acquireExecutorService(
            ScheduleType.URGENT,
            "DREView"
        )
        // DebugLogger runs on the scheduled executor when one is available, else on the shared
        // ThreadExecutor; RenderRunnable follows the same rule.
        val runnable = DebugLogger()
        if (executor != null) {
            executor.execute(runnable)
        } else {
            ThreadExecutor.execute(runnable)
        }
        val page = NavPage("dre/$moduleName")
        page.params = linkedMapOf()
        if (!com.google.common.base.Strings.isNullOrEmpty(pageKey)) {
            page.params[PAGE_KEY] = pageKey
        }
        if (!com.google.common.base.Strings.isNullOrEmpty(propsString)) {
            page.params[PROPS_KEY] = propsString
        }
        // Width and height are given in dp and converted to pixels with the screen density: 100 dp
        // at density 2.75 gives 275. Both must be given, or neither is sent.
        if (width != null && height != null) {
            val density = ScreenUtils.getScreenDensity(
                context
            )
            page.params[WIDTH_KEY] =
                (width * density).toInt()
            page.params[HEIGHT_KEY] =
                (height * density).toInt()
        }
        // This intent carries the page model that the render host reads through hostIntent.
        intent = Intent()
        intent.putExtra(
            "PAGE_MODEL",
            page
        )
        // Inflated without a parent, then added with MATCH_PARENT, so the layout fills this
        // FrameLayout whatever its own root params are.
        val mRoot = LayoutInflater.from(context).inflate(R.layout.dre_view, null)
        container = mRoot.findViewById<View>(R.id.dre_view_container) as DRELayout?
        val mParams = LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        addView(mRoot, mParams)
        navigateService =
            ServiceRouter.get(NavigateService::class.java)
        // The check keeps the listener from being added twice to the handler's list.
        if (!lifeCycleHandler.listeners.contains(lifecycleListener)) {
            lifeCycleHandler.listeners.add(lifecycleListener)
        }
        this.pageKey = com.google.common.base.Strings.nullToEmpty(pageKey)
    }

    override val hostIntent: Intent
        get() = intent

    override val hostContext: Context
        get() = context

    override fun getDREActivityDelegate(): DREActivityDelegate {
        return activityDelegate
    }

    fun getDreActivityDelegate(): DREActivityDelegate {
        return activityDelegate
    }

    override fun getLifeCycleHandler2DREView(): LifeCycleHandler {
        return lifeCycleHandler
    }

    override fun getDREContainer(): DRELayout {
        // If the layout has no container view, a new, detached DRELayout is returned on each call.
        return container ?: DRELayout(context)
    }

    override fun reload() {
        activityDelegate.appActive()
    }

    override fun show() {
        // This call pauses and stops the delegate and clears isViewShown, so later onResume and
        // onPause from the lifecycle handler are ignored until pause() runs again.
        runCatching {
            activityDelegate.onPause()
            activityDelegate.onStop()
            isViewShown = false
        }.onFailure {
            NonFatalReporter.report("DREView#onHideView", it, LuBanSDK.nonFatal())
        }
    }

    override fun setPageTitle(title: String?) {
        title?.let {
            activityDelegate.getDREContext()
                ?.mEngine?.callJsFunction("DREEventEmitter", "emit", it, null)
        }
    }

    override fun loadUrl(
        moduleName: String,
        pageKey: String?,
        pageProps: String?
    ) {
        val page = NavPage("dre/$moduleName")
        page.params = linkedMapOf()
        // The new page reuses the current page id, so the engine renders into the same page.
        // Unlike in the constructor, any non-null props, including an empty string, are passed on.
        page.pageId = activityDelegate.getDREPageId()
        if (!com.google.common.base.Strings.isNullOrEmpty(pageKey)) {
            page.params[PAGE_KEY] = pageKey
        }
        if (pageProps != null) {
            page.params[PROPS_KEY] = pageProps
        }
        activityDelegate.getDREContext()?.mEngine?.render(page)
    }

    override fun pause() {
        runCatching {
            // The first call initializes data, records tracking steps and starts rendering off the
            // main thread. Later calls only resume, and ME_PAGE also gets onStart.
            if (pageInitialized) {
                if (pageKey == "ME_PAGE") {
                    activityDelegate.onStart()
                }
                activityDelegate.onResume()
            } else {
                activityDelegate.initData()
                modifyEndStepInDreTrackingData(
                    activityDelegate.page, "container"
                )
                trackBridgeContainerInitSuccess(
                    activityDelegate.page, null
                )
                appendRenderStartTimeInDreTrackingData(activityDelegate.page)
                val runnable = RenderRunnable(this@DREView)
                if (executor != null) {
                    executor.execute(runnable)
                } else {
                    ThreadExecutor.execute(runnable)
                }
                // onStart and onResume are sent right after the render is queued and do not wait
                // for it, then the instant modules are bound to the new context's engine.
                activityDelegate.onStart()
                activityDelegate.onResume()
                val context = activityDelegate.getDREContext()
                resetInstantModules(context?.mEngine, false)
                // Set only after setup succeeds, so if a step throws, the next call runs the whole
                // initialization again.
                pageInitialized = true
            }
            isViewShown = true
        }.onFailure {
            NonFatalReporter.report("DREView#onShowView", it, LuBanSDK.nonFatal())
        }
    }

    override fun resume() {
        activityDelegate.appEnterBackground()
    }

    fun hasSharedContext(engine: DREEngine?): Boolean {
        val resultMap = engine?.dreContextManager?.dreContextWefMap
        // A map with one entry or none can only hold this view's own context, so it is never
        // counted as shared.
        return if (resultMap != null && resultMap.size > 1) {
            var shared = false
            resultMap.entries.forEach { entry ->
                val context = entry.value.get()
                val dreActivityDelegateContext = activityDelegate.getDREContext()
                // Another live context counts as shared only when it was created on the same
                // Context as this view; contexts whose weak reference is cleared are ignored.
                if (context != null && context != dreActivityDelegateContext
                    && getContext() == context.context
                ) {
                    shared = true
                }
            }
            shared
        } else false
    }

    fun isActivityDestroyed(): Boolean {
        return isDestroyed || (context as? Activity)?.isDestroyed == true
    }

    fun resetInstantModules(engine: DREEngine?, isWorkerEngine: Boolean) {
        // Once the host is destroyed, nothing is rebound to it, so the modules never take a
        // reference to a finished activity.
        if (DRENavigationLifecycle.INSTANCE.isEnabled && isActivityDestroyed()) {
            return
        }
        runCatching {
            val sharedContext = hasSharedContext(engine)
            val activity = context as? Activity
            val navigatorModule =
                engine?.getInstantModule("DRENavigator") as? DRENavigatorModule
            val permissionProvider = this.permissionProvider
            // When the engine also serves another context on the same Context, modules that
            // already have a permission provider or location helper keep them, and only missing
            // ones are filled in. Otherwise every module is rebound to this view's provider.
            if (!isWorkerEngine && sharedContext) {
                if (activity != null && navigatorModule != null) {
                    if (DRENavigationLifecycle.INSTANCE.isEnabled) {
                        registerNavigateHelper(activity, navigatorModule, isWorkerEngine)
                    } else {
                        navigateHelper = navigatorModule.initNavigateHelper(activity)
                    }
                }
                val appPermissionModule =
                    engine?.getInstantModule("DREAppPermission") as? DREAppPermissionModule
                appPermissionModule.apply {
                    if (this?.provider == null) {
                        (engine?.getInstantModule("DREAppPermission") as? DREAppPermissionModule)?.provider =
                            permissionProvider
                    }
                }
                val module =
                    engine?.getInstantModule("DRELocation") as? DRELocationModule
                if (module?.helper == null) {
                    val locationModule =
                        (engine?.getInstantModule("DRELocation") as? DRELocationModule)
                    locationModule?.init(permissionProvider)
                }
            } else {
                if (DRENavigationLifecycle.INSTANCE.isEnabled && activity != null && navigatorModule != null) {
                    registerNavigateHelper(activity, navigatorModule, isWorkerEngine)
                } else if (activity != null && navigatorModule != null) {
                    navigatorModule.initNavigateHelper(activity)
                }
                (engine?.getInstantModule("DREAppPermission") as? DREAppPermissionModule)?.provider =
                    permissionProvider
                val module =
                    engine?.getInstantModule("DRELocation") as? DRELocationModule
                module?.init(permissionProvider)
            }
        }.onFailure {
            NonFatalReporter.report("DREView#resetInstantModule", it, LuBanSDK.nonFatal())
        }
    }

    fun registerNavigateHelper(
        activity: Activity,
        navigatorModule: DRENavigatorModule,
        isWorkerEngine: Boolean
    ) {
        synchronized(DRENavigationLifecycle.INSTANCE) {
            // Checked again under the lock because onDestroy can set isDestroyed from another
            // thread between the caller's check and this point; a destroyed activity must never be
            // added to activeRefs.
            if (DRENavigationLifecycle.INSTANCE.isEnabled && !activity.isDestroyed && !isActivityDestroyed()) {
                // The lifecycle callbacks are registered once per process; the flag is read and
                // written under the same lock, so concurrent views cannot register them twice.
                if (!DRENavigationLifecycle.callbacksRegistered) {
                    activity.application.registerActivityLifecycleCallbacks(DRENavigationLifecycle.INSTANCE)
                    DRENavigationLifecycle.callbacksRegistered = true
                }
                val helper = navigatorModule.initNavigateHelper(activity)
                // A worker engine gets its own helper, but only the main engine's helper is kept
                // in navigateHelper, because that is the one destroyInstantModules clears.
                if (!isWorkerEngine) {
                    navigateHelper = helper
                }
                helper?.let {
                    // The activity can be destroyed while initNavigateHelper runs, so this is
                    // checked once more; if it is gone, the new helper is cleared at once instead
                    // of being tracked.
                    if (!activity.isDestroyed && !isActivityDestroyed()) {
                        // Stale entries for this navigator module are dropped before adding, so
                        // activeRefs holds at most one live entry per module from this path.
                        DRENavigationLifecycle.activeRefs.removeAll(
                            NavigateEntryStalePredicate(navigatorModule)
                        )
                        DRENavigationLifecycle.activeRefs.add(
                            DRENavigationLifecycle.ActivityNavigateRef(
                                activity,
                                navigatorModule,
                                it
                            )
                        )
                    } else {
                        navigatorModule.clearNavigateHelper(it)
                    }
                }
            }
        }
    }

    fun destroyInstantModules(engine: DREEngine?) {
        // Modules of an engine still used by another context are left untouched
        if (hasSharedContext(engine)) {
            return
        }
        val engleCacheModelRetainCount =
            if (activityDelegate.page != null) {
                DREEnginePool.getEngineCacheModelRetainCount(
                    activityDelegate.page.moduleName
                )
            } else {
                0
            }
        // While the engine pool still retains this module's cached model, the ME_PAGE view leaves
        // the modules bound so that the cached engine stays usable.
        if (engleCacheModelRetainCount > 0 && pageKey == "ME_PAGE") {
            SpLoggerProvider.getLogger()?.log(
                "destroyInstantModule getEngleCacheModel retainCount$engleCacheModelRetainCount"
            )
            return
        }
        val permissionProvider = this.permissionProvider
        val navigateHelper = this.navigateHelper
        val navigatorModule = engine?.getInstantModule(
            "DRENavigator"
        ) as? DRENavigatorModule
        if (navigatorModule != null) {
            if (DRENavigationLifecycle.INSTANCE.isEnabled) {
                // The same lock as registerNavigateHelper, so removing this view's entry and
                // clearing its helper cannot interleave with a registration.
                synchronized(DRENavigationLifecycle.INSTANCE) {
                    DRENavigationLifecycle.activeRefs.removeAll(
                        NavigateEntryMatcher(
                            navigatorModule,
                            navigateHelper
                        )
                    )
                    navigatorModule.clearNavigateHelper(
                        navigateHelper
                    )
                }
            } else {
                navigatorModule.clearNavigateHelper(navigateHelper)
            }
        }

        (engine?.getInstantModule(
            "DREAppPermission"
        ) as? DREAppPermissionModule)
            .apply {
                // The provider is cleared only if it is still this view's own, so a provider set
                // later by another view on the same engine is kept.
                if (this?.provider == permissionProvider) {
                    this?.provider = null
                }
            }
        (engine?.getInstantModule(
            "DRELocation"
        ) as? DRELocationModule)?.destroy(
            permissionProvider
        )
    }

    override fun initDRERegister(context: DREContext) {
        super<DRERenderHost>.initDRERegister(context)
        context.mEngine.impressionListener =
            DREBridgeServiceImpl.impressionListener
        resetInstantModules(context.mEngine, false)
        activityDelegate.getDREContext()?.mWorkerListener = this
    }

    override fun onWorkerCreated(engine: DREEngine) {
        resetInstantModules(engine, true)
    }

    override fun setPageResult(
        requestCode: Int,
        resultIntent: Intent?
    ) {
    }

    override fun onPageRenderSucceed(
        context: DREContext,
        jsValue: JSValue
    ) {
        super<DRERenderHost>.onPageRenderSucceed(
            context,
            jsValue
        )
        listeners.forEach {
            it.onPageRenderSucceed(context, jsValue)
        }
    }

    override fun onPageRenderFailed(e: Exception) {
        // If the base handling or crash logging throws, the failure is reported and listeners are
        // not notified.
        runCatching {
            super<DRERenderHost>.onPageRenderFailed(e)
            val moduleName = activityDelegate.page?.moduleName ?: ""
            FirebaseCrashLogUtils.reportException(
                e,
                "onPageRenderFailed",
                mapOf("moduleName" to moduleName)
            )
        }.onFailure {
            NonFatalReporter.report("DREView#onPageRenderFailed", it, LuBanSDK.nonFatal())
            return
        }
        runCatching {
            if (listeners.isNotEmpty()) {
                listeners.forEach {
                    it.onPageRenderFailed(e)
                }
            }
            activityDelegate.getDREContext()?.mEngine?.setEngineStatus(
                EngineStatus.EngineStateError
            )
            // When no asset exists for the module, a separate built-in package failure is reported
            // and the retry-dialog tracking is skipped.
            if (activityDelegate.page != null && DREAssetManager.fetchAsset(
                    activityDelegate.page.moduleName
                ) == null
            ) {
                LuBanSDK.nonFatal()
                    .reportException(RuntimeException("build in package render fail"))
                // removeViewsOnFailure is always true here, so a failed render always clears the
                // views.
                if (removeViewsOnFailure) removeAllViews()
                return@runCatching
            }
            LuBanSDK.nonFatal().reportException(e)
            trackRenderNotShowRetryDialog(activityDelegate.page, null)
            if (removeViewsOnFailure) {
                removeAllViews()
            }
        }.onFailure {
            NonFatalReporter.report("DREView#onPageRenderFailed", it, LuBanSDK.nonFatal())
        }
    }

    override fun useSkeleton(): Boolean {
        return false
    }

    override fun getDREPageId(): Long {
        return activityDelegate.getDREPageId()
    }

    override fun initDataInHost(): Boolean {
        return true
    }

    private var pageInitialized = false

    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
    }

    override fun onDestroy() {
        // Set before any teardown, so a resetInstantModules or registerNavigateHelper running at
        // the same time sees the view as destroyed and binds nothing.
        isDestroyed = true
        runCatching {
            lifeCycleHandler.listeners.remove(lifecycleListener)
            activityDelegate.onDestroy()
            // The worker listener is cleared only if it still points at this view; another host
            // may have replaced it.
            if (activityDelegate.getDREContext()?.mWorkerListener == this@DREView) {
                activityDelegate.getDREContext()?.mWorkerListener = null
            }
            // Instant modules of the "homepageBanners" bundle are left bound when this view is
            // destroyed.
            if (activityDelegate.getDREContext()?.mEngine?.bundleInfo?.bundleName != "homepageBanners") {
                destroyInstantModules(activityDelegate.getDREContext()?.mEngine)
            }
            if (!DebugUtil.shouldDumpJsMem()) {
                return@runCatching
            }
            // The JS heap dump runs only when debug dumping is on and the engine, cache directory
            // and JS context all exist; if any is missing, it is skipped without error.
            activityDelegate.getDREContext()?.mEngine?.jsExecutor ?: return@runCatching
            val absolutePath = AppContextHolder.get().getApplication().externalCacheDir?.absolutePath
                ?: return@runCatching
            val jsContext = activityDelegate.getDREContext()?.mEngine?.jsContext
                ?: return@runCatching
            JavaScriptRuntime.dumpMemory(
                jsContext.identify,
                absolutePath + "/" + System.currentTimeMillis() + "_host.heapsnapshot"
            )
        }.onFailure {
            NonFatalReporter.report("DREView#onDestroy", it, LuBanSDK.nonFatal())
        }
    }

    override fun onAttachedToWindow() {
        super.onAttachedToWindow()
    }

    /**
     * Each touch is passed to the delegate first; the return value still comes from the normal
     * FrameLayout handling.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        activityDelegate.onTouchEvent(event)
        return super.onTouchEvent(event)
    }
}
