/*
 * Declares what a tab embedding React Native offers its native page: the module it shows, its page
 * tracking, and the lifecycle calls the page forwards to it.
 */
package com.dalveren.app.container.rn.base

import com.dalveren.luban.common.utils.page.PageTracking

/**
 * A React Native screen shown as a tab or a panel inside a native page.
 */
interface ReactTabView2 {

    /** Told when the tab's React context is ready and when its first content has rendered. */
    interface ReactTabViewCallback {

        /**
         * Both callbacks have empty defaults, so implementers override only the ones they need.
         */
        fun onReactContextInitialized() {
        }

        fun onFirstContentRender() {
        }
    }

    /** The React module the tab shows. */
    fun getModuleName(): String

    fun getPageTracking(): PageTracking?

    fun onStart()

    fun onResume()

    fun onPause()

    fun onStop()

    fun onDestroy()
}
