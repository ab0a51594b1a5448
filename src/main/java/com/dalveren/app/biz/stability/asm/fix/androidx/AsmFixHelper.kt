package com.dalveren.app.biz.stability.asm.fix.androidx

import android.view.ViewTreeObserver

/**
 * The hook that code calls just before it adds or removes a global layout listener on a
 * ViewTreeObserver; the observer call itself stays with the caller.
 */
object AsmFixHelper {

    /** Receives the listener before each add or remove; nothing is changed on the listener. */
    @JvmStatic
    fun handleGlobalLayoutListener(listener: ViewTreeObserver.OnGlobalLayoutListener?) {
    }
}
