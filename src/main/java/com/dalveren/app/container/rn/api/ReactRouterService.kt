/*
 * Gathers what native code asks of the React container: tab views, launch intents or direct
 * navigation, and whether an activity is a React screen. Navigation comes in three shapes. The
 * first takes PushData and only required values. The second takes nullable arguments that fall
 * back to screen defaults. The third builds an Intent from a RouteInfo and a PushOption.
 */
package com.dalveren.app.container.rn.api

import android.app.Activity
import android.content.Context
import android.content.Intent
import com.google.gson.JsonObject
import com.dalveren.app.commonbiz.baseutils.react.protocol.PushData
import com.dalveren.app.container.rn.base.ReactTabView2
import com.dalveren.leego.context.DREEngine
import com.dalveren.navigator.NavigationPath
import com.dalveren.navigator.options.PushOption
import com.dalveren.navigator.routing.RouteInfo

/**
 * Opens React Native screens and tells native code about React hosts.
 */
interface ReactRouterService {

    /** The root view tag of the React host behind this context, or 0 when there is none. */
    fun getReactHostTag(context: Context): Int

    fun isShopeeReactHost(context: Context): Boolean

    /**
     * The simplest tab view; the other overloads add transparency plus either a condition or a
     * callback.
     */
    fun createReactTabView(context: Context, screenName: String, propsEvent: String): ReactTabView2

    /** A tab view that reports its condition as met while [condition] returns true. */
    fun createReactTabView(
        context: Context,
        screenName: String,
        propsEvent: String,
        isTransparent: Boolean,
        condition: () -> Boolean
    ): ReactTabView2

    /**
     * Every argument is required here, unlike the nullable overload below. The push data is passed
     * as an object, not as text.
     */
    fun navigateToRN(
        activity: Activity,
        screenName: String,
        pushData: PushData,
        propsEvent: String,
        requestCode: Int,
        orientation: Int,
        switchOrientationSuccess: Boolean
    )

    /**
     * Like the activity form of navigateToRN, but with an explicit container type and a nullable
     * propsEvent, and it hands back an Intent.
     */
    fun navigateToRNIntent(
        activity: Activity,
        screenName: String,
        pushData: PushData,
        propsEvent: String?,
        requestCode: Int,
        orientation: Int,
        switchOrientationSuccess: Boolean,
        containerType: Int
    ): Intent

    /** Opens a React page; a null argument keeps the screen's default for it. */
    fun navigateToRN(
        context: Context,
        screenName: String,
        containerType: Int?,
        propsEvent: String?,
        orientation: Int?,
        flags: Int?,
        requestCode: Int?
    )

    /** Like navigateToRN, on the transparent screen. */
    fun navigateToRNTransfer(
        context: Context,
        screenName: String,
        containerType: Int?,
        propsEvent: String?,
        flags: Int?,
        requestCode: Int?
    )

    /**
     * Takes a ReactPage rather than an Activity, plus a text saying where the open came from.
     */
    fun onReceiveOpenCSViaPN(activity: ReactPage, entrySource: String)

    /**
     * One of three fixed screen classes, beside the tab-host and transparent ones.
     * getReactActivity below chooses by container type.
     */
    fun getReactActivityClass(): Class<out Activity>

    fun getLaunchIntent(context: Context, screenName: String): Intent

    /**
     * Judges by class name, which may be null; isReactContainerActivity below takes the instance
     * instead.
     */
    fun isRNActivity(activityName: String?): Boolean

    fun getCurrentModuleIsInBlockPage(moduleName: String): Boolean

    fun getReactTabHostActivityClass(): Class<out Activity>

    fun getReactTransparentActivityClass(): Class<out Activity>

    /**
     * Nullable: there may be no module name for the activity.
     */
    fun getReactContainerCurrentModuleName(activity: Activity): String?

    fun onNavigationGC(screenName: String, dreEngine: DREEngine?)

    /**
     * Two overloads for the end of a route: by URL and params text, or by navigation path and its
     * intent.
     */
    fun onRoutingEnd(url: String, params: String)

    fun onRoutingEnd(path: NavigationPath, intent: Intent)

    /**
     * Accepts a null activity, as isPFBStatusActivity below does.
     */
    fun isReactContainerActivity(activity: Activity?): Boolean

    /**
     * All arguments are required; propsEvent is non-null here, unlike in navigateToRNIntent.
     */
    fun replaceReactContainerActivity(activity: Activity, screenName: String, containerType: Int, propsEvent: String)

    fun isPFBStatusActivity(activity: Activity?): Boolean

    /** The screen class of a container type. */
    fun getReactActivity(containerType: Int): Class<out Activity>

    /** The intent that opens the React page of a route. */
    fun getLaunchIntentRoute(
        context: Context,
        route: RouteInfo,
        nativeBundle: JsonObject,
        isTransparent: Boolean,
        extra: PushOption
    ): Intent

    /** A tab view that tells [callback] when its React context is ready and its first content rendered. */
    fun createReactTabView(
        context: Context,
        screenName: String,
        propsEvent: String,
        isTransparent: Boolean,
        callback: ReactTabView2.ReactTabViewCallback
    ): ReactTabView2
}
