/*
 * Declares only the two calls; implementing views hold any state themselves.
 */
package com.dalveren.app.commonbiz.baseui.ui.base

/** A screen's content view: its screen calls onInit once the view is set up and onDestroy when it goes. */
interface BaseView {
    fun onInit()

    fun onDestroy()
}
