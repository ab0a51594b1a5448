/*
 * Same contract as ReactViewManagerProvider, but the context and the view managers are the forked
 * React Native types.
 */
package com.dalveren.base.react

import com.facebook.shopee.react.bridge.ReactApplicationContext
import com.facebook.shopee.react.uimanager.ViewManager

/** A feature plugin that brings view managers to the app's own React host (the fork). */
interface ReactViewManagerProviderV2 {
    fun provideReactViewManagersV2(reactContext: ReactApplicationContext): List<ViewManager<*, *>>
}
