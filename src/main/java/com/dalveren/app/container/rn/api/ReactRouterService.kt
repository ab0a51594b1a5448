package com.dalveren.app.container.rn.api

import android.content.Context
import com.dalveren.app.container.rn.base.ReactTabView2

/**
 * Opens React Native screens and tells native code about React hosts.
 */
interface ReactRouterService {

    /** The root view tag of the React host behind this context, or 0 when there is none. */
    fun getReactHostTag(context: Context): Int

    fun isShopeeReactHost(context: Context): Boolean

    fun createReactTabView(context: Context, screenName: String, propsEvent: String): ReactTabView2

    /** A tab view that reports its condition as met while [condition] returns true. */
    fun createReactTabView(
        context: Context,
        screenName: String,
        propsEvent: String,
        isTransparent: Boolean,
        condition: () -> Boolean
    ): ReactTabView2
}
