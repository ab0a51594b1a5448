/*
 * Lets any caller pass a caught throwable to LuBanSDK.nonFatal() in one call.
 */
package com.dalveren.luban.threads

import com.dalveren.luban.LuBanSDK

/** Reports an exception the SDK caught to the non-fatal module. */
object ExceptionReporter2 {
    @JvmStatic
    fun report(throwable: Throwable) {
        LuBanSDK.nonFatal().reportException(throwable)
    }
}
