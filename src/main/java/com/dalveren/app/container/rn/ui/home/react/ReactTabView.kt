package com.dalveren.app.container.rn.ui.home.react

import android.content.Context
import android.widget.FrameLayout
import com.dalveren.app.container.rn.base.ReactTabView2

/**
 * A React Native screen shown as a tab inside a native page.
 */
open class ReactTabView(
    context: Context,
    val screenName: String,
    val propsEvent: String,
    val isLazy: Boolean,
    val isTransparent: Boolean
) : FrameLayout(context), ReactTabView2 {

    /** Whether the tab may show its page; always, unless a subclass says otherwise. */
    open fun isConditionMet(): Boolean = true
}
