/*
 * Subclasses supply createView; the base decides when it runs.
 */
package com.dalveren.app.biz.home.ui.home.tabcontroller.components

import android.content.Context
import android.view.View
import com.dalveren.app.commonbiz.baseui.ui.base.BaseFragment

/** The page of a bottom tab [tab], shown in the page host [fragment]; its view is made once, when first asked. */
abstract class TabComponent<T : HomeTabComponent>(val fragment: BaseFragment, val tab: T) {

    /**
     * requireContext throws when the fragment is not attached, so the first read of view must come
     * while it is.
     */
    val view: View by lazy { createView(fragment.requireContext()) }

    protected abstract fun createView(context: Context): View
}
