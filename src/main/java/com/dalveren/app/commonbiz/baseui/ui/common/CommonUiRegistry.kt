/*
 * Keeps only the last registered view, and holds it weakly: registering replaces it, and a view
 * that is gone can still be collected.
 */
package com.dalveren.app.commonbiz.baseui.ui.common

import android.view.View
import java.lang.ref.WeakReference

/** The view whose common UI (a long-press menu) shows now. */
object CommonUiRegistry {
    private var current: WeakReference<View>? = null

    @JvmStatic
    fun register(view: View) {
        current = WeakReference(view)
    }
}
