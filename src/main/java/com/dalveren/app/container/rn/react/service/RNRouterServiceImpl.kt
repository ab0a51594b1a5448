package com.dalveren.app.container.rn.react.service

import android.app.Activity
import android.content.Context
import android.content.Intent
import androidx.annotation.Keep
import com.google.gson.JsonNull
import com.google.gson.JsonObject
import com.dalveren.app.commonbiz.baseutils.react.protocol.PushData
import com.dalveren.app.container.rn.api.ContainerTypeMapper
import com.dalveren.app.container.rn.api.ReactPage
import com.dalveren.app.container.rn.api.ReactRouterService
import com.dalveren.app.container.rn.api.ShopeeReactHost
import com.dalveren.app.container.rn.base.ReactTabView2
import com.dalveren.app.container.rn.featuretoggle.RNFeatureToggles
import com.dalveren.app.container.rn.pfb.PFBStatusActivity
import com.dalveren.app.container.rn.pfb.PfbCookieUtil
import com.dalveren.app.container.rn.react.PageNavigationGCHandler
import com.dalveren.app.container.rn.react.ReactActivity
import com.dalveren.app.container.rn.react.ReactTabContainerActivity
import com.dalveren.app.container.rn.react.ReactTransparentActivity
import com.dalveren.app.container.rn.react.context.MultiContextManager
import com.dalveren.app.container.rn.react.ReactApplication
import com.dalveren.app.container.rn.react.debug.ReactDebugActivity
import com.dalveren.app.container.rn.react.flow.ReactLaunchFlow
import com.dalveren.app.container.rn.ui.home.react.ReactTabView
import com.dalveren.app.container.rn.ui.tabbed.ReactTabHostActivity
import com.dalveren.app.infra.utils.ActivityLaunchUtils
import com.dalveren.app.infra.utils.OrientationConfig
import com.dalveren.app.splogger.PlatformLogCategory
import com.dalveren.leego.context.DREEngine
import com.dalveren.navigator.NavigationPath
import com.dalveren.navigator.options.PushOption
import com.dalveren.navigator.routing.RouteInfo
import com.dalveren.sdk.modules.ui.react.ShopeeHostProvider

@Keep
object RNRouterServiceImpl : ReactRouterService {
    override fun navigateToRN(
        activity: Activity,
        screenName: String,
        pushData: PushData,
        propsEvent: String,
        requestCode: Int,
        orientation: Int,
        switchOrientationSuccess: Boolean
    ) {
        // The request code passed to the platform is always 9281, so requestCode travels only
        // inside the intent. The orientation config is always the default and the container type
        // is 0.
        ActivityLaunchUtils.startActivityForResult(
            activity,
            ReactLaunchFlow.createIntent(
                activity,
                screenName,
                pushData,
                propsEvent,
                requestCode,
                orientation,
                false,
                OrientationConfig.DEFAULT,
                0
            ),
            9281,
            switchOrientationSuccess
        )
    }

    override fun navigateToRNIntent(
        activity: Activity,
        screenName: String,
        pushData: PushData,
        propsEvent: String?,
        requestCode: Int,
        orientation: Int,
        switchOrientationSuccess: Boolean,
        containerType: Int
    ): Intent {
        // Unlike the overload above, this one forwards the caller's container type into the
        // intent; switchOrientationSuccess is left to the caller that launches it.
        return ReactLaunchFlow.createIntent(
            activity,
            screenName,
            pushData,
            propsEvent,
            requestCode,
            orientation,
            false,
            OrientationConfig.DEFAULT,
            containerType
        )
    }

    override fun navigateToRN(
        context: Context,
        screenName: String,
        containerType: Int?,
        propsEvent: String?,
        orientation: Int?,
        flags: Int?,
        requestCode: Int?
    ) {

        // Each null argument is skipped, so the builder keeps its own default for that field.
        val builder = ReactActivity.IntentBuilder(context)
        builder.screenName(screenName)

        if (containerType != null) {
            builder.containerType(containerType)
        }

        propsEvent?.let {
            builder.propsEvent(it)
        }

        orientation?.let {
            builder.orientation(orientation)
        }

        flags?.let {
            builder.flags(flags)
        }

        // A non-null request code starts the screen for a result; null starts it without one.
        if (requestCode != null) {
            builder.startForResult(requestCode)
        } else {
            builder.start()
        }
    }

    override fun navigateToRNTransfer(
        context: Context,
        screenName: String,
        containerType: Int?,
        propsEvent: String?,
        flags: Int?,
        requestCode: Int?
    ) {
        // Same flow as navigateToRN, but it opens the transparent activity and takes no
        // orientation argument.
        val builder = ReactTransparentActivity.IntentBuilder(context)
        builder.screenName(screenName)

        if (containerType != null) {
            builder.containerType(containerType)
        }

        propsEvent?.let {
            builder.propsEvent(it)
        }

        flags?.let {
            builder.flags(it)
        }

        if (requestCode != null) {
            builder.startForResult(requestCode)
        } else {
            builder.start()
        }
    }

    override fun getReactHostTag(context: Context): Int {
        // A ShopeeHostProvider counts only when its shopeeHost is a ShopeeReactHost. A host of any
        // other type makes the cast throw instead of yielding null.
        val reactHost = when (context) {
            is ShopeeReactHost -> context
            is ShopeeHostProvider -> context.shopeeHost as ShopeeReactHost?
            else -> null
        }
        // 0 is returned when the context has no React host.
        return reactHost?.reactTag ?: 0
    }

    override fun isShopeeReactHost(context: Context): Boolean {
        val reactHost = when (context) {
            is ShopeeReactHost -> context
            is ShopeeHostProvider -> context.shopeeHost as ShopeeReactHost?
            else -> null
        }
        return reactHost != null
    }

    override fun onReceiveOpenCSViaPN(activity: ReactPage, entrySource: String) {
        (activity as ReactActivity).handleOpenCSViaPN(entrySource)
    }

    override fun getReactActivityClass(): Class<out Activity> {
        return ReactActivity::class.java
    }

    override fun getLaunchIntent(context: Context, screenName: String): Intent {
        return ReactActivity.IntentBuilder(context).screenName(screenName).get()
    }

    /**
     * This compares the exact class name, so a subclass of ReactActivity does not match.
     */
    override fun isRNActivity(activityName: String?): Boolean {
        return activityName == ReactActivity::class.java.name
    }

    override fun getCurrentModuleIsInBlockPage(moduleName: String): Boolean {
        return MultiContextManager.getCurrentModuleIsInBlockPage(moduleName)
    }

    override fun getReactTabHostActivityClass(): Class<out Activity> {
        return ReactTabHostActivity::class.java
    }

    override fun getReactTransparentActivityClass(): Class<out Activity> {
        return ReactTransparentActivity::class.java
    }

    override fun createReactTabView(context: Context, screenName: String, propsEvent: String): ReactTabView2 {
        return createReactTabView(context, screenName, propsEvent, false)
    }

    override fun getReactContainerCurrentModuleName(activity: Activity): String? {
        return (activity as? ReactTabContainerActivity)?.screenName
    }

    override fun onNavigationGC(screenName: String, dreEngine: DREEngine?) {
        // The handler catches and logs any exception thrown during the cleanup
        PageNavigationGCHandler.onNavigationGC(screenName, dreEngine)
    }

    override fun onRoutingEnd(url: String, params: String) {
        ReactApplication.getInstance().daggerComponent.routingObserver().onRoutingEnd(url, params)
    }

    override fun isReactContainerActivity(activity: Activity?): Boolean {
        return activity is ReactTabContainerActivity
    }

    override fun replaceReactContainerActivity(
        activity: Activity,
        screenName: String,
        containerType: Int,
        propsEvent: String
    ) {
        (activity as? ReactTabContainerActivity)?.let { tabContainerActivity ->
            PlatformLogCategory.RN_TAB.value()
            // All three fields are set before reloadContainer, so the reload sees the new screen.
            // Any activity that is not a tab container is ignored.
            tabContainerActivity.screenName = screenName
            tabContainerActivity.containerType = containerType
            tabContainerActivity.propsEvent = propsEvent
            tabContainerActivity.reloadContainer()
        }
    }

    fun doInternalBuildCleanup() {
        PfbCookieUtil.clearPfbCookie()
    }

    fun startPFBStatusActivity(context: Context, channelId: String) {
        PFBStatusActivity.IntentBuilder(context)
            .action(channelId)
            .start()
    }

    override fun isPFBStatusActivity(activity: Activity?): Boolean {
        return activity is PFBStatusActivity
    }

    fun startReactDebugActivity(context: Context) {
        context.startActivity(Intent(context, ReactDebugActivity::class.java))
    }

    fun getReactTabContainerActivity(): Class<out Activity> {
        return ReactTabContainerActivity::class.java
    }

    override fun getReactActivity(containerType: Int): Class<out Activity> {
        // Container type 3 is the transparent container; getLaunchIntentRoute uses the same value
        // when isTransparent is set.
        return if (containerType == 3) {
            ReactTransparentActivity::class.java
        } else {
            ReactActivity::class.java
        }
    }

    override fun onRoutingEnd(path: NavigationPath, intent: Intent) {
        ReactApplication.getInstance().daggerComponent.routingObserver().onRoutingEnd(path, intent)
    }

    fun createReactTabView(
        context: Context,
        screenName: String,
        propsEvent: String,
        isTransparent: Boolean
    ): ReactTabView2 {
        return ReactTabView(context, screenName, propsEvent, false, isTransparent)
    }

    override fun createReactTabView(
        context: Context,
        screenName: String,
        propsEvent: String,
        isTransparent: Boolean,
        condition: () -> Boolean
    ): ReactTabView2 {
        // This tab view reports its condition as met only while the given lambda returns true; the
        // lambda runs on every check.
        return object : ReactTabView(context, screenName, propsEvent, false, isTransparent) {
            override fun isConditionMet(): Boolean {
                return condition()
            }
        }
    }

    override fun getLaunchIntentRoute(
        context: Context,
        route: RouteInfo,
        nativeBundle: JsonObject,
        isTransparent: Boolean,
        extra: PushOption
    ): Intent {
        val screenName = route.moduleName
        val containerType =
            if (isTransparent) {
                // The transparent flag takes priority over extra.presentType.
                3
            } else {
                ContainerTypeMapper.map(
                    extra.presentType
                )
            }
        val propsEvent = PushData(nativeBundle.toString())
        val nativeBundleValue =
            if (nativeBundle.has("__secure__")) {
                nativeBundle.get("__secure__").asBoolean
            } else {
                extra.isSecure
            }
        val extraBundle = extra.extras

        // Defaults to an empty string. A non-primitive value makes asString throw.
        val propsString = if (extraBundle.has("propsEvent")) {
            extraBundle.get("propsEvent").asString
        } else {
            ""
        }

        // Defaults to 0 when no indicator is given. The value is then passed as the request code
        // argument of createIntent.
        val directionParam = if (extraBundle.has("indicator")) {
            extraBundle.get("indicator").asInt
        } else {
            0
        }

        // The orientation is read from the native bundle only when it has an __orient__ key;
        // otherwise the extras are used.
        val orientationConfig = if (nativeBundle.has("__orient__")) {
            OrientationConfig.fromJson(nativeBundle)
        } else {
            OrientationConfig.fromJson(extraBundle)
        }
        val rnOpenType = if (nativeBundle.has("__rnOpenType__")) {
            nativeBundle.get("__rnOpenType__").asInt
        } else {
            0
        }

        val launchIntent = ReactLaunchFlow.createIntent(
            context,
            screenName,
            propsEvent,
            propsString,
            directionParam,
            orientationConfig.orientation,
            nativeBundleValue,
            orientationConfig,
            containerType
        )
        // When both bundles have the key, the native bundle wins. An explicit JSON null is
        // skipped, and a value that cannot be read as a boolean is dropped, so the extra is left
        // unset and the launch still goes ahead.
        if (RNFeatureToggles.isAutoRouteLoadErrorEnabled()) {
            val bundle = if (nativeBundle.has("isManualRoute")) nativeBundle else extraBundle
            if (bundle.has("isManualRoute") && bundle.get("isManualRoute") !is JsonNull) {
                try {
                    launchIntent.putExtra("isManualRoute", bundle.get("isManualRoute").asBoolean)
                } catch (ignore: UnsupportedOperationException) {
                    // ignore, the value is not a boolean
                } catch (ignore: IllegalStateException) {
                    // ignore, the value is not a boolean
                }
            }
        }
        return launchIntent
    }

    // The tab's React context comes from the JS engine, which does not run here, so the callback is
    // never told.
    override fun createReactTabView(
        context: Context,
        screenName: String,
        propsEvent: String,
        isTransparent: Boolean,
        callback: ReactTabView2.ReactTabViewCallback
    ): ReactTabView2 = createReactTabView(context, screenName, propsEvent, isTransparent)
}
