/*
 * Called with the React application context, from which the plugin builds the list of view
 * managers it contributes.
 */
package com.dalveren.base.react

import com.facebook.react.bridge.ReactApplicationContext
import com.facebook.react.uimanager.ViewManager

/** A feature plugin that brings view managers to the app's React host. */
interface ReactViewManagerProvider {
    fun provideReactViewManagers(reactContext: ReactApplicationContext): List<ViewManager<*, *>>
}
