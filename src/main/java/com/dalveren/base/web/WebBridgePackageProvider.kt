/*
 * Called with an activity, so the packages a plugin returns can be built for that screen.
 */
package com.dalveren.base.web

import android.app.Activity
import com.dalveren.web.sdk.bridge.internal.WebBridgePackage

/** A feature plugin that brings web bridge packages to the open web page screens. */
interface WebBridgePackageProvider {
    fun provideWebBridgePackages(activity: Activity): List<WebBridgePackage>
}
