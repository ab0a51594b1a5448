package com.dalveren.app.biz.home.ui.home.native_home

import android.content.Context
import android.widget.FrameLayout
import com.dalveren.app.biz.home.ui.home.native_home.engine.NativeHomeEngine

/**
 * The home tab's page drawn natively: the home engine's list of cells. It knows whether the user
 * sees it (the home screen is resumed on the home tab); impressions are only reported then.
 */
class NativeHomeView(context: Context) : FrameLayout(context) {

    val engine = NativeHomeEngine(context)

    /** Whether the user sees this page; kept for every reader in [isVisible]. */
    @get:JvmName("getVisibleToUser")
    var isVisibleToUser = false
        set(value) {
            field = value
            isVisible = value
        }

    init {
        addView(engine.recyclerView, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT))
    }

    companion object {
        /** Whether the native home page is the one the user sees now. */
        @JvmStatic
        @Volatile
        var isVisible = false
    }
}
