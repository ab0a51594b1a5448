/*
 * Global holder that the attach code writes and any thread reads. @Volatile makes a write on one
 * thread visible to readers on other threads without locking.
 */
package com.dalveren.luban.common.utils.context

import android.app.Application
import android.content.Context

/**
 * The application the SDK runs in and the environment flags the app hands it when the SDK
 * attaches (see LuBanSDKImpl.attach). Null / false until then.
 */
object AppContextHolder {
    /**
     * application and context are separate fields; the readers shown here, such as CommonInfo and
     * AppUtils, use only context.
     */
    @JvmStatic @Volatile var application: Application? = null

    @JvmStatic @Volatile var context: Context? = null

    /** Debug build of the app. */
    @JvmStatic @Volatile var isDebug = false

    /** Test environment chosen by the app; null while it has chosen none. */
    @JvmStatic @Volatile var testEnv: Boolean? = null

    /** Environment used while [testEnv] is null. */
    @JvmStatic @Volatile var defaultTestEnv = false

    /**
     * Read-only views that always return the current isDebug and context.
     */
    val debugMode: Boolean get() = isDebug

    val appContext: Context? get() = context
}
