/*
 * Collects the web bridge package factories of every part, in the order they are added, for the
 * package provider to run for each page.
 */
package com.dalveren.app.bridges.web.register

import android.content.Context
import com.dalveren.web.sdk.bridge.internal.WebBridgePackage
import java.util.concurrent.CopyOnWriteArrayList

/**
 * The place where the parts put their web bridge packages, each as a factory taking the
 * page's activity. The web container touches this object before it asks
 * WebBridgesPackageProviderImpl to register the packages.
 */
object WebBridgesRegistrar {

    /**
     * Copy-on-write, so a page can go through the list while a part still appends.
     */
    @JvmField
    val packageFactories: MutableList<(Context) -> WebBridgePackage?> = CopyOnWriteArrayList()

    /**
     * The factory receives the page's activity as its Context; if it returns null, no package is
     * added.
     */
    fun addPackage(factory: (Context) -> WebBridgePackage?) {
        packageFactories.add(factory)
    }
}
